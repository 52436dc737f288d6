/*
 * Lets the user pick one of three decoration grades and turns the stored decoration template into
 * per-user budget rows. onCreate reads a Userinfo object and three label strings from the
 * launching Intent, shows the labels and sets one click listener for all controls. Picking a grade
 * shows a modal spinner. A background task then loads every template row, takes the grade label
 * from the chosen TextView into leix, and writes UserData rows: room items once per room of that
 * type, plus summary rows that carry totals gathered from earlier rows. Reset, the header area and
 * the back key all return to AppendInformationActivity carrying the same Userinfo.
 */
package com.velnono.makebudget.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnono.makebudget.MainActivity;
import com.velnono.makebudget.R;
import com.velnono.makebudget.db.DataHelper;
import com.velnono.makebudget.domain.DecorationTemplate;
import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.domain.Userinfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.List;

/**
 * Holds one database helper for its whole lifetime: onCreate obtains it through getHelper,
 * queryDatabase reuses it, and onDestroy releases it.
 */
public class SelectDecoratEmoneyActivity extends Activity implements View.OnClickListener {

    /**
     * Click targets are the three grade panels and the header area; all of them share this
     * activity as their listener.
     */
    private LinearLayout  haohuaz,jingz,jianz,fanhui;
    private TextView hao2,jians,jings;//中等，豪华、精装相关文字
	private TextView haohuas,jianzhuangs,jingzhuangs;//豪华、精装相关文字
	private Button cz;//重置
    /**
     * Holds every template row from the last queryDatabase call. saveDataBase walks it in list
     * order, so where a summary row sits relative to the room rows decides which counts it sees.
     */
    private List<DecorationTemplate>            stencil;//模板数据
    private Dao<DecorationTemplate, Integer>    templateDao;//模板数据对象
    /**
     * leix is set on the worker thread just before saveDataBase, which writes it into each
     * room-level row.
     */
    private String hao, jian, jing, leix;// 字符串，中等、豪华、精装类型
    /**
     * Null until getHelper first runs; onDestroy treats a non-null value as the sign that a
     * release is owed.
     */
    private DataHelper databaseHelper = null;// 数据库对象
    private Dao<UserData, Integer>              userdataDao;//用户装修数据
    private Userinfo u;//用户基础信息
      /**
       * The spinner shown when a grade is picked; onDestroy dismisses it if it was ever created.
       */
      private Dialog mDialog;	//转圈动画
  	ProgressDialog m_pDialog;//进程对话框
  	  /**
  	   * One instance is reused for every insert: saveDataBase overwrites its fields and calls
  	   * create again, so any field not set for a row keeps the value from the row before.
  	   */
  	  UserData d = new UserData();//用户装修数据
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Must run before setContentView, because the window's features are fixed once its content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.budget_money);
      TextView biaoti= (TextView) findViewById(R.id.mingzi);
      biaoti.setText("做预算");
        // The header area acts as a second back button and is handled by the jiaohu case in
        // onClick.
        fanhui=(LinearLayout) findViewById(R.id.jiaohu);
        // The shared helper from getHelper backs userdataDao.
        DataHelper databaseHelper = getHelper();
        ConnectionSource connectionSource = databaseHelper.getConnectionSource();
        try {   
            // userdataDao is built once here; every create call in saveDataBase goes through this
            // DAO and the helper's connection.
            userdataDao = DaoManager.createDao(connectionSource, UserData.class);//用户装修数据
            
        } catch (SQLException e) {
            // On failure the error is only printed and userdataDao stays null.
            e.printStackTrace();
        }
        // Userinfo supplies the room counts and gross area that saveDataBase reads. It is passed
        // back unchanged under the shuju key when leaving this screen.
        u = (Userinfo) getIntent().getSerializableExtra("userinfo");//基础信息
        jian = getIntent().getStringExtra("jianzhuang");//接收简装类型
        jing = getIntent().getStringExtra("jingzhuang");//接收精装类型
        hao = getIntent().getStringExtra("haohua");//接收豪华类型
        // Views must be looked up before iniData and Listener run, because both use the fields
        // that iniView fills.
        iniView();//初化view
        iniData();//获取数据
        Listener();//监听装置
    }

    /**
     * 方法名:Listener
     * 作用:注册监听器
     */
    private void Listener() {
        haohuaz.setOnClickListener(this);
        jingz.setOnClickListener(this);
        jianz.setOnClickListener(this);
        cz.setOnClickListener(this);
        fanhui.setOnClickListener(this);
    }

    /**
     * 方法名:iniData
     * 作用:将Intent传递过来的数据设置到相应的TextView上
     */
    private void iniData() {
        // If an extra is missing, getStringExtra returns null, and TextView shows null as empty
        // text.
        hao2.setText(hao);
        jings.setText(jing);
        jians.setText(jian);
    }

    /**
     * 方法名:iniView
     * 作用:初始化View
     */
    private void iniView() {
        haohuaz = (LinearLayout) findViewById(R.id.haohua);
        jingz = (LinearLayout) findViewById(R.id.jingzhuang);
        jianz = (LinearLayout) findViewById(R.id.jianzhuang);
        hao2 = (TextView) findViewById(R.id.haoss);
        // jings is bound to the view whose id is jianzhuangss.
        jings = (TextView) findViewById(R.id.jianzhuangss);
        jians = (TextView) findViewById(R.id.jianss);
        haohuas=(TextView) findViewById(R.id.haohuas);
        cz = (Button) findViewById(R.id.chongzhi);//重置
        // jingzhuangs is bound to the view whose id is jians; its text becomes leix when the
        // jingzhuang panel is clicked.
        jingzhuangs=(TextView) findViewById(R.id.jians);
        jianzhuangs=(TextView) findViewById(R.id.jianzhuangs);
    }

    /**
     * 方法名:onClick
     * 作用:各个View的按钮回调
     */
	@Override
    public void onClick(View v) {
        // The three grade cases differ only in which TextView supplies leix. Reset and the header
        // area both return to AppendInformationActivity without touching the database.
        switch (v.getId()) {
        case R.id.haohua:
        	// The dialog is shown on the UI thread before the task starts. It cannot be cancelled,
        	// so it stays over the screen while rows are written.
        	showRoundProcessDialog(this, R.layout.loading_process_dialog_color);
        	
        	 	// The whole load, write and navigation sequence runs in doInBackground. No
        	 	// onPostExecute is defined, so startActivity and finish are called from the worker
        	 	// thread.
        	 	AsyncTask<Void,Void,Void> textz = new AsyncTask<Void, Void, Void>(){   	
        		
        		@Override
        		protected Void doInBackground(Void... arg0) {
        	 		// queryDatabase must come first, because saveDataBase iterates stencil and
        	 		// only this call fills it.
        	 		queryDatabase();//查询并方到队列     	
        	 		// leix must be set before saveDataBase runs, because every room row copies it
        	 		// through setDecorateype.
        	 		leix=haohuas.getText().toString().trim();//装修类型		
        	 		saveDataBase();//保存到数据库
        	 		Intent intent = new Intent(SelectDecoratEmoneyActivity.this,MainActivity.class);
        	 		startActivity(intent);
        	 		// finish removes this screen from the back stack, so going back from
        	 		// MainActivity does not return to the grade choice.
        	 		finish();
        	 		return null;
        		}
        	};
        	textz.execute();
        	        	       
        	 		break;
        
        
        case R.id.jingzhuang:
         	showRoundProcessDialog(this, R.layout.loading_process_dialog_color);
        	
        	AsyncTask<Void,Void,Void> textz2 = new AsyncTask<Void, Void, Void>(){

				@Override
				protected Void doInBackground(Void... arg0) {
					queryDatabase();//查询并存到队列
            		// Same sequence as the haohua case, with the grade text taken from
            		// jingzhuangs.
            		leix=jingzhuangs.getText().toString().trim();//装修类型
        			saveDataBase();//保存到数据库
        			Intent intent = new Intent(
        					SelectDecoratEmoneyActivity.this,
        					MainActivity.class);
        			startActivity(intent);
        			finish();
        			return null;
				}
        		
        	};
        	textz2.execute();
        
        	
            break;
        case R.id.jianzhuang:
           	showRoundProcessDialog(this, R.layout.loading_process_dialog_color);
        	
        	AsyncTask<Void,Void,Void> textz3 = new AsyncTask<Void, Void, Void>(){

				@Override
				protected Void doInBackground(Void... arg0) {
					queryDatabase();//查询并存到队列
            		// Same sequence again, with the grade text taken from jianzhuangs.
            		leix=jianzhuangs.getText().toString().trim();//装修类型
        			saveDataBase();//保存到数据库
        			Intent intent = new Intent(
        					SelectDecoratEmoneyActivity.this,
        					MainActivity.class);
        			startActivity(intent);
        			finish();
        			return null;
				}
        		
        	};
        	textz3.execute();
        	     
        	 
            break;
        // Reset passes the unchanged Userinfo to AppendInformationActivity under the shuju key and
        // closes this screen.
        case R.id.chongzhi://重置
            Intent intent = new Intent(this, AppendInformationActivity.class);
            intent.putExtra("shuju", u);
            startActivity(intent);
            finish();
            break;
        case R.id.jiaohu:
            Intent intent3 = new Intent(this, AppendInformationActivity.class);
            intent3.putExtra("shuju", u);
            startActivity(intent3);
            finish();
            break;
        default:
            break;
        }

    }

    /**
     * 方法名:saveDataBase
     * 功能描述:将数据保存到数据库
     * 
     */
    private void saveDataBase() {
        // Running totals per item name, summed over the room rows in list order and read later by
        // summary rows of area type 7. All start at zero on each call, so totals never carry over
        // between clicks.
        double socketSwitch = 0, standingAc = 0, wardrobe = 0, bedsideCabinet = 0, mattress = 0, bed = 0, desk = 0,
                shoeCabinet = 0, tvCabinet = 0, coffeeTable = 0, sofa = 0, television = 0, floorDrain = 0, cornerValve = 0,
                diningChair = 0, stove = 0, waterHeater = 0, rangeHood = 0, sinkFaucet = 0, showerHead = 0, bathroomCabinet = 0,
                toilet = 0, refrigerator = 0, cabinetAc = 0;
      
        // Area types 1 to 5 are each tied to one room count in Userinfo, and a row of such a type
        // is written once per room. A room count of 0 writes nothing and adds nothing to the
        // totals. Type 6 rows are written once, type 7 rows once with a total, and rows of any
        // other type are skipped.
        for (int i = 0; i < stencil.size(); i++) {
            if (stencil.get(i).getAreatype() == 1) {
                // Example: a bedroom row whose subitem contains 衣柜 with quantity 2, and 3
                // bedrooms, adds 2 three times. That gives wardrobe = 6 and inserts three
                // identical rows.
                for (int j = 0; j < u.getBedroomsnumber(); j++) {//卧室
                    // The checks run top down and stop at the first match, so each item name adds
                    // to at most one total. 开关插座 is tested first in every room type.
                    if (stencil.get(i).getSubitem().contains("开关插座")) {//当前项目名包含开关插座
                        socketSwitch += stencil.get(i).getQuantity();//=开关插座数量+当前子项目数量
                    } else if (stencil.get(i).getSubitem().equals("柜式空调")) {//柜式空调时
                        cabinetAc+=stencil.get(i).getQuantity();//=数据库柜式空调数量
                    } else if (stencil.get(i).getSubitem().contains("衣柜")) {//=数据库衣柜数量
                        wardrobe += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("床头柜")) {//=数据库床头柜数量
                        bedsideCabinet += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("床垫")) {//=数据库床垫数量
                        mattress += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("床")) {//=数据库床数量
                        bed += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("写字台")) {//=数据库写字台数量
                        desk += stencil.get(i).getQuantity();
                    }
                    // Each field is copied from the template row into the shared d before create.
                    // The stored quantity is the per-room template quantity, not the running
                    // total.
                    d.setArea(stencil.get(i).getArea());//面积
                    d.setAreatype(stencil.get(i).getAreatype());//项目类别
                    d.setLuxurious_unit_price(stencil.get(i).getLuxurious_unit_price());//奢华单价
                    d.setPicked_unit_price(stencil.get(i).getPicked_unit_price());//精装单价
                    d.setQuantity(stencil.get(i).getQuantity());//单项数量
                    d.setSimple_unit_price(stencil.get(i).getSimple_unit_price());//简单单价
                    d.setSubitem(stencil.get(i).getSubitem());//子项名字
                    d.setDecorateype(leix);//保存装修类型
                    d.setWaret_ype(stencil.get(i).getWaretype());
                    // Every room row also records the user's gross area from Userinfo.
                    d.setZmj(u.getGrossarea());
                    try {
                        // create inserts d as a new row. A failed insert is only printed, and the
                        // loop goes on with the next room.
                        userdataDao.create(d);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            } else if (stencil.get(i).getAreatype() == 2) {
                // Area type 2 repeats once per sitting room and feeds the sitting-room totals,
                // such as sofa and tvCabinet.
                for (int j = 0; j < u.getSittingroomnumber(); j++) {
                    if (stencil.get(i).getSubitem().contains("开关插座")) {
                        socketSwitch += stencil.get(i).getQuantity();//=数据库开关插座数量
                    } else if (stencil.get(i).getSubitem().contains("鞋柜")) {
                        shoeCabinet += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("电视柜")) {
                        tvCabinet += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("茶几")) {
                        coffeeTable += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("沙发")) {// =数据库沙发数量
                        sofa += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("电视机")) {
                        television += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().equals("立式空调")) {
                        standingAc+=stencil.get(i).getQuantity();
                    } 
                    d.setArea(stencil.get(i).getArea());
                    d.setAreatype(stencil.get(i).getAreatype());
                    d.setLuxurious_unit_price(stencil.get(i).getLuxurious_unit_price());
                    d.setPicked_unit_price(stencil.get(i).getPicked_unit_price());
                    d.setQuantity(stencil.get(i).getQuantity());
                    d.setSimple_unit_price(stencil.get(i).getSimple_unit_price());
                    d.setSubitem(stencil.get(i).getSubitem());
                    d.setDecorateype(leix);
                    d.setWaret_ype(stencil.get(i).getWaretype());
                    d.setZmj(u.getGrossarea());
                    try {
                        userdataDao.create(d);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            } else if (stencil.get(i).getAreatype() == 3) {
                // Area type 3 repeats once per dining room; only sockets and dining chairs are
                // totalled.
                for (int j = 0; j < u.getDiningroomnumber(); j++) {
                    if (stencil.get(i).getSubitem().contains("开关插座")) {
                        socketSwitch += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("餐桌椅")) {// 餐桌椅
                        diningChair += stencil.get(i).getQuantity();
                    } 
                    d.setArea(stencil.get(i).getArea());
                    d.setAreatype(stencil.get(i).getAreatype());
                    d.setLuxurious_unit_price(stencil.get(i).getLuxurious_unit_price());
                    d.setPicked_unit_price(stencil.get(i).getPicked_unit_price());
                    d.setQuantity(stencil.get(i).getQuantity());
                    d.setSimple_unit_price(stencil.get(i).getSimple_unit_price());
                    d.setSubitem(stencil.get(i).getSubitem());
                    d.setDecorateype(leix);
                    d.setWaret_ype(stencil.get(i).getWaretype());
                    d.setZmj(u.getGrossarea());
                    try {
                        userdataDao.create(d);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            } else if (stencil.get(i).getAreatype() == 4) {
                // Area type 4 repeats once per kitchen. 地漏 and 角阀 share their totals with the
                // bathroom branch. Example: 1 kitchen with floor-drain quantity 1 and 2 bathrooms
                // with quantity 1 each give floorDrain = 3.
                for (int j = 0; j < u.getKitchennumber(); j++) {
                    if (stencil.get(i).getSubitem().contains("开关插座")) {
                        socketSwitch += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("地漏")) {// =数据库地漏数量
                        floorDrain +=stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("角阀")) {// =数据库角阀数量
                        cornerValve += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("电冰箱")) {// =数据库电冰箱数量
                        refrigerator += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("灶具")) {// =数据库灶具数量
                        stove += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("热水器")) {// =数据库热水器数量
                        waterHeater += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("抽油烟机")) {// =数据库抽油烟机
                        rangeHood += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("橱柜水槽龙头")) {// =数据库橱柜水槽龙头
                        sinkFaucet += stencil.get(i).getQuantity();
                    } 
                    d.setArea(stencil.get(i).getArea());
                    d.setAreatype(stencil.get(i).getAreatype());
                    d.setLuxurious_unit_price(stencil.get(i).getLuxurious_unit_price());
                    d.setPicked_unit_price(stencil.get(i).getPicked_unit_price());
                    d.setQuantity(stencil.get(i).getQuantity());
                    d.setSimple_unit_price(stencil.get(i).getSimple_unit_price());
                    d.setSubitem(stencil.get(i).getSubitem());
                    d.setDecorateype(leix);
                    d.setWaret_ype(stencil.get(i).getWaretype());
                    d.setZmj(u.getGrossarea());
                    try {
                        userdataDao.create(d);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            } else if (stencil.get(i).getAreatype() == 5) {
                // Area type 5 repeats once per bathroom.
                for (int j = 0; j < u.getBathroomnumber(); j++) {
                    if (stencil.get(i).getSubitem().contains("开关插座")) {
                        socketSwitch += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("地漏")) {// =数据库地漏数量
                        floorDrain += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("角阀")) {// =数据库角阀数量
                        cornerValve += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("花洒淋头")) {// =数据库花洒淋头
                        showerHead += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("浴室柜")) {// =数据库浴室柜
                        bathroomCabinet += stencil.get(i).getQuantity();
                    } else if (stencil.get(i).getSubitem().contains("马桶")) {// =数据库马桶
                        toilet += stencil.get(i).getQuantity();
                    } 
                    d.setArea(stencil.get(i).getArea());
                    d.setAreatype(stencil.get(i).getAreatype());
                    d.setLuxurious_unit_price(stencil.get(i).getLuxurious_unit_price());
                    d.setPicked_unit_price(stencil.get(i).getPicked_unit_price());
                    d.setQuantity(stencil.get(i).getQuantity());
                    d.setSimple_unit_price(stencil.get(i).getSimple_unit_price());
                    d.setSubitem(stencil.get(i).getSubitem());
                    d.setDecorateype(leix);
                    d.setWaret_ype(stencil.get(i).getWaretype());
                    d.setZmj(u.getGrossarea());
                    try {
                        userdataDao.create(d);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }else if (stencil.get(i).getAreatype() == 6) {
            	d.setArea(stencil.get(i).getArea());
                d.setAreatype(stencil.get(i).getAreatype());
                d.setLuxurious_unit_price(stencil.get(i).getLuxurious_unit_price());
                d.setPicked_unit_price(stencil.get(i).getPicked_unit_price());
                d.setQuantity(stencil.get(i).getQuantity());
                d.setSimple_unit_price(stencil.get(i).getSimple_unit_price());
                d.setSubitem(stencil.get(i).getSubitem());
                d.setDecorateype(leix);
                d.setWaret_ype(stencil.get(i).getWaretype());
                d.setZmj(u.getGrossarea());
                try {
                    userdataDao.create(d);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
			}else if (stencil.get(i).getAreatype() == 7) {
				// 汇总项：写入前面各房间累计的单项总数量
				d.setArea(stencil.get(i).getArea());
				d.setAreatype(stencil.get(i).getAreatype());
				d.setQuantity(stencil.get(i).getQuantity());
				d.setSubitem(stencil.get(i).getSubitem());
				d.setSimple_unit_price(stencil.get(i).getSimple_unit_price());
				d.setPicked_unit_price(stencil.get(i).getPicked_unit_price());
				d.setLuxurious_unit_price(stencil.get(i).getLuxurious_unit_price());
				 // Only totals gathered from rows earlier in stencil count here. A summary row
				 // listed before a room row misses that row's quantity. The same substring order
				 // applies: 床头柜 and 床垫 are tested before 床.
				 if (stencil.get(i).getSubitem().contains("开关插座")) {
		            	d.setMonomer_total_quantity(socketSwitch);
		            } else if (stencil.get(i).getSubitem().contains("电视机")) {
		                d.setMonomer_total_quantity(television);
		            } else if (stencil.get(i).getSubitem().contains("电冰箱")) {
		            	d.setMonomer_total_quantity(refrigerator);
		            } else if (stencil.get(i).getSubitem().contains("洗衣机")) {
		            	// 洗衣机 has no running total; its total is fixed at 1 whatever the room
		            	// counts.
		            	d.setMonomer_total_quantity(1d);
		            } else if (stencil.get(i).getSubitem().equals("立式空调")) {
		            	d.setMonomer_total_quantity(standingAc);
		            } else if (stencil.get(i).getSubitem().contains("餐桌椅")) {
		            	d.setMonomer_total_quantity(diningChair);
		            } else if (stencil.get(i).getSubitem().contains("鞋柜")) {
		            	d.setMonomer_total_quantity(shoeCabinet);
		            } else if (stencil.get(i).getSubitem().contains("电视柜")) {
		            	d.setMonomer_total_quantity(tvCabinet);
		            } else if (stencil.get(i).getSubitem().contains("茶几")) {
		            	d.setMonomer_total_quantity(coffeeTable);
		            } else if (stencil.get(i).getSubitem().contains("写字台")) {
		            	d.setMonomer_total_quantity(desk);
		            } else if (stencil.get(i).getSubitem().contains("沙发")) {
		            	d.setMonomer_total_quantity(sofa);
		            } else if (stencil.get(i).getSubitem().contains("衣柜")) {
		            	d.setMonomer_total_quantity(wardrobe);
		            } else if (stencil.get(i).getSubitem().contains("床头柜")) {
		            	d.setMonomer_total_quantity(bedsideCabinet);
		            } else if (stencil.get(i).getSubitem().contains("床垫")) {
		            	d.setMonomer_total_quantity(mattress);
		            } else if (stencil.get(i).getSubitem().contains("床")) {
		            	d.setMonomer_total_quantity(bed);
		            }else if (stencil.get(i).getSubitem().contains("地漏")){
		        		d.setMonomer_total_quantity(floorDrain);
		            }else if (stencil.get(i).getSubitem().contains("角阀")) {
		            	d.setMonomer_total_quantity(cornerValve);
		            } else if (stencil.get(i).getSubitem().contains("花洒淋头")) {
		            	d.setMonomer_total_quantity(showerHead);
		            } else if (stencil.get(i).getSubitem().contains("浴室柜")) {
		            	d.setMonomer_total_quantity(bathroomCabinet);
		            } else if (stencil.get(i).getSubitem().contains("马桶")) {
		            	d.setMonomer_total_quantity(toilet);
		            } else if (stencil.get(i).getSubitem().contains("灶具")) {
		            	d.setMonomer_total_quantity(stove);
		            } else if (stencil.get(i).getSubitem().contains("热水器")) {
		            	d.setMonomer_total_quantity(waterHeater);
		            } else if (stencil.get(i).getSubitem().contains("抽油烟机")) {
		            	d.setMonomer_total_quantity(rangeHood);
		            } else if (stencil.get(i).getSubitem().contains("橱柜水槽龙头")) {
		            	d.setMonomer_total_quantity(sinkFaucet);
		            } else if (stencil.get(i).getSubitem().equals("柜式空调")) {
		            	d.setMonomer_total_quantity(cabinetAc);
		            } 
		       
				// If no name above matches, setMonomer_total_quantity is not called, and d keeps
				// the total from the previous summary row. Decoration type and gross area are not
				// set in this branch, so the row keeps the values d held from the last room row.
				d.setWaret_ype(stencil.get(i).getWaretype());
				try {
					userdataDao.create(d);
				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
        }

    }

    /**
     * 方法名:queryDatabase
     * 功能描述:查询数据库
     * 
     */
    private void queryDatabase() {
        // getHelper returns the helper already held. stencil is then replaced by a fresh read of
        // the whole template table on each click.
        try {
            databaseHelper = getHelper();
            templateDao = databaseHelper.getDecorationTemplate();
            stencil = templateDao.queryForAll();//查询数据库，放到List集合
        } catch (SQLException e) {
            // On failure stencil keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * 方法名:getHelper
     * 功能描述:Orm方式连接数据库
     * 
     * @return
     */
    private DataHelper getHelper() {
        // The first call opens the helper through OpenHelperManager and later calls reuse it. That
        // keeps to one acquisition, matching the single release in onDestroy.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
        }
        return databaseHelper;
    }
    /**
	 * 方法名:showRoundProcessDialog
	 * 功能描述:展现动画效果
	 * @param mContext
	 * @param layout
	 */
	public void showRoundProcessDialog(Context mContext, int layout){  
	    // show comes before setContentView because an AlertDialog builds its own content when it
	    // is first shown, which would replace a layout set earlier.
	    mDialog = new AlertDialog.Builder(mContext).create();  
	    mDialog.show();  
	    mDialog.setContentView(layout);  
	    // Not cancelable, so neither the back key nor a touch outside closes the spinner.
	    mDialog.setCancelable(false);  
	}  
    
    /**
     * 方法名:onKeyDown
     * 功能描述:重写按键事件，跳转回AppendInformationActivity
     * @param keyCode		键码
     * @param event			事件
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the user to AppendInformationActivity with the user info and closes
        // this screen.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Keys other than back keep their default handling.
            return super.onKeyDown(keyCode, event);
        }
        // Same navigation as reset: back to AppendInformationActivity with the Userinfo under
        // shuju.
        Intent intent = new Intent(SelectDecoratEmoneyActivity.this, AppendInformationActivity.class);
        intent.putExtra("shuju", u);
        startActivity(intent);
        finish();
      
       // After finish, the back key still falls through to the default handling.
       return super.onKeyDown(keyCode, event);
  }

    /**
     * 方法名:onResume
     * 功能描述:onResume事件回调
     */
    public void onResume() 
    {
		super.onResume();
		// Paired with the call in onPause so the analytics library can measure time spent on this
		// screen.
		MobclickAgent.onResume(this);
	}
    /**
     * 方法名:onPause
     * 功能描述:onPause事件回调
     */
    public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the spinner's window from staying attached to an activity that is
		// being destroyed.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (databaseHelper != null) {
			// releaseHelper lowers the usage count that getHelper raised in OpenHelperManager.
			// Clearing the field keeps the release from running twice.
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
}
