/*
 * Lets the user edit one budget item, passed in the launching intent as a serialized UserData, as
 * a quantity or area, a unit price and the total that results. onCreate finds the views, picks the
 * labels and one of two watcher sets from the item's subitem text, then fills the fields from the
 * stored values. The text watchers on the area and price fields keep the total shown as area times
 * price. A budget dialog can instead fix the total and work the price back from it, using
 * budgetInput as a one-shot flag that the price watcher consumes. Both save controls copy the
 * fields into the same UserData and update it through the ORMLite DAO, and the delete icon removes
 * it after confirmation.
 */
package com.velnono.makebudget.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnono.makebudget.R;
import com.velnono.makebudget.db.DataHelper;
import com.velnono.makebudget.domain.UserData;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class NumCalculationActivity extends Activity implements View.OnClickListener {

	
	private LinearLayout backLayout;
	private EditText unitPriceEdit;// 单价
	private EditText areaEdit; // 面积
	private TextView pingmi;//平米
	private TextView totalView;// 总价
	/**
	 * Underlined link-style text that opens the budget dialog; iniData sets its markup.
	 */
	private TextView budgetButton;
	private String areaInput;// 面积输入
	private String unitPriceInput;// 单价输入
	/**
	 * Holds the budget typed in the dialog only until the next price-watcher pass shows it as the
	 * total and clears it; null means no budget is pending.
	 */
	private String budgetInput;// 预算输入
	/**
	 * Texts captured by iniData before onCreate fills the fields; each watcher is attached only
	 * when the matching value is non-null.
	 */
	private String initialAreaText; // 面积初值
	private String unitPriceText; // 单价初值
	private String pendingValue;
	private Button saveButton; // 保存
	private EditText nameEdit; // 名称输入
	private String nameInput; // 名称输入
	
	
	private ImageView deleteImage;//删除图片
	private ImageView saveImage;//保存图片
	private EditText budgetEdit;
	private UserData userData;
	private TextView nameLabel;//名称
	
	private TextView yuanLabel;
	
	Drawable yuanDrawable;
	/**
	 * Raw area or quantity text, filled by loadInputs together with nameInput and unitPriceInput
	 * just before a save parses them.
	 */
	private String quantityInput;

	/**
	 * 数据库
	 */
	private DataHelper databaseHelper = null;
	/**
	 * Fetched again from the lazily created helper each time a save or a delete runs.
	 */
	private Dao<UserData, Integer> userDataDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.mianji_calculation);
	    // The caller must supply the item under the key "userData", since the lines below read its
	    // subitem straight away.
	    userData=(UserData) getIntent().getSerializableExtra("userData");
		// iniView must run before iniData, which reads the edit texts. Both must run before
		// Listener or curtainListener, whose watchers are attached only once the initial texts
		// have been captured.
		iniView();
		iniData();
		TextView mingzi=(TextView) findViewById(R.id.mingzi);
		TextView mj=(TextView) findViewById(R.id.xius);
		// Any subitem containing 窗帘 is labelled as an area; every other item, rods (杆) included,
		// is labelled as a count.
		if(userData.getSubitem().contains("窗帘")){
			mj.setText("面积:");
		}else if(userData.getSubitem().contains("杆")){
			mj.setText("数量:");
		}else{
			mj.setText("数量:");
		}
		// Rod items get 窗帘 as a prefix, so 杆 is titled 窗帘杆; every other item gets 预算 appended.
		if(userData.getSubitem().contains("杆")){
			mingzi.setText("窗帘"+userData.getSubitem());
		}else{
			mingzi.setText(userData.getSubitem()+"预算");
		}
		
		// Only a subitem exactly equal to 窗帘 gets the curtain watchers; a name that merely
		// contains it uses the generic ones.
		if(userData.getSubitem().equals("窗帘")){
			curtainListener();
		}else{
			Listener();
		}
		//编辑时用,回显数据
		if(userData!=null){
			  nameEdit.setText(userData.getSubitem());
			  
			  // Names containing 门, 灯, 窗 or 杆 keep their count in Quantity, and 窗帘 falls in this
			  // group through 窗. The save branches in onClick write to the same field by the same
			  // test, so both places must change together.
			  if(userData.getSubitem().contains("门")||userData.getSubitem().contains("灯")||userData.getSubitem().contains("窗")
					  ||userData.getSubitem().contains("杆")){
				  // A whole number is shown without its fraction and zero as an empty field: 12.0
				  // shows as 12, 0.0 as blank and 12.5 as 12.5.
				  if((userData.getQuantity()+"").endsWith(".0")){
					  int qua=(int)userData.getQuantity();
					  if(qua==0){
						  areaEdit.setText("");
						  
					  }else{
						  areaEdit.setText(((int)userData.getQuantity())+"");  
					  }
				  }else{
					  areaEdit.setText(userData.getQuantity()+"");  
				  }
			  }else{
				  // 施工费 and 设计费 keep their area in Zmj, as saved below.
				  double shu=userData.getSubitem().contains("施工费")||userData.getSubitem().contains("设计费")?userData.getZmj():userData.getMonomer_total_quantity();
				  if((shu+"").endsWith(".0")){
					  int mjj=(int)shu;
					  if(mjj==0){
						  areaEdit.setText("");
					  }else{
						  areaEdit.setText(((int)shu)+"");  
					  }
				  }else{
					  areaEdit.setText(shu+"");  
				  }
			  }
			  // These setText calls run after the watchers were attached, so setting the area and
			  // then the price fires them and puts area times price in the total; the explicit
			  // total set afterwards then overwrites it. A stored Zongjia of 0 counts as no saved
			  // total and is recomputed: quantity 4 at price 150 shows ￥600.00.
			  if(userData.getSubitem().contains("窗帘")){
				  //单价
				  if(userData.getDecorateype().equals("简装修")){
					  if(userData.getSimple_unit_price()==0.0){
						  unitPriceEdit.setText("");  
					  }else{
						  unitPriceEdit.setText(String.format("%.2f", userData.getSimple_unit_price()));//简单装修
					  }
					  if(userData.getZongjia()==0){
						  totalView.setText(String.format("￥%.2f", userData.getQuantity()*userData.getSimple_unit_price()));//简单装修
					  }else{
						  totalView.setText(String.format("￥%.2f", userData.getZongjia()));//简单装修
					  }
				  }else if(userData.getDecorateype().equals("精装修")){
					  if(userData.getPicked_unit_price()==0.0){
						  unitPriceEdit.setText("");
					  }else{
						  unitPriceEdit.setText(String.format("%.2f", userData.getPicked_unit_price()));//精装修
					  }
					  if(userData.getZongjia()==0){
						  totalView.setText(String.format("￥%.2f", userData.getQuantity()*userData.getPicked_unit_price()));//精装修
					  }else{
						  totalView.setText(String.format("￥%.2f", userData.getZongjia()));//精装修
					  }
				  }else if(userData.getDecorateype().equals("豪华装修")){
					  if(userData.getLuxurious_unit_price()==0.0){
						  unitPriceEdit.setText("");
					  }else{
						  unitPriceEdit.setText(String.format("%.2f", userData.getLuxurious_unit_price()));//豪华装修
					  }
					  if(userData.getZongjia()==0){
						  totalView.setText(String.format("￥%.2f", userData.getQuantity()*userData.getLuxurious_unit_price()));//豪华装修
					  }else{
						  totalView.setText(String.format("￥%.2f", userData.getZongjia()));//豪华装修
					  }
				  }
			  }else{
				//单价
				  if(userData.getDecorateype().equals("简装修")){
					  if(userData.getSimple_unit_price()==0.0){
						  unitPriceEdit.setText("");
					  }else{
						  unitPriceEdit.setText(String.format("%.2f", userData.getSimple_unit_price()));//简单装修
					  }
					  // Counted items multiply Quantity by the price, as for the area above; every
					  // other item multiplies Monomer_total_quantity.
					  if(userData.getSubitem().contains("门")||userData.getSubitem().contains("灯")||userData.getSubitem().contains("窗")
							  ||userData.getSubitem().contains("杆")){
						  if(userData.getZongjia()==0){
							  totalView.setText(String.format("￥%.2f", userData.getQuantity()*userData.getSimple_unit_price()));//简单装修
						  }else{
							  totalView.setText(String.format("￥%.2f", userData.getZongjia()));//简单装修
						  }
					  }else{
						  if(userData.getZongjia()==0){
						    totalView.setText(String.format("￥%.2f", userData.getMonomer_total_quantity()*userData.getSimple_unit_price()));//简单装修
						  }else{
							totalView.setText(String.format("￥%.2f", userData.getZongjia()));//简单装修 
						  }
					  }
				}else if(userData.getDecorateype().equals("精装修")){
					if(userData.getPicked_unit_price()==0.0){
						unitPriceEdit.setText("");
					}else{
						unitPriceEdit.setText(String.format("%.2f", userData.getPicked_unit_price()));//精装修
					}
					if(userData.getSubitem().contains("门")||userData.getSubitem().contains("灯")||userData.getSubitem().contains("窗")
							  ||userData.getSubitem().contains("杆")){
						if(userData.getZongjia()==0){
							totalView.setText(String.format("￥%.2f", userData.getQuantity()*userData.getPicked_unit_price()));//精装修
						}else{
							totalView.setText(String.format("￥%.2f", userData.getZongjia()));//精装修
						}
					}else{
						
						if(userData.getZongjia()==0){
						    totalView.setText(String.format("￥%.2f", userData.getMonomer_total_quantity()*userData.getPicked_unit_price()));//精装修
						}else{
							totalView.setText(String.format("￥%.2f", userData.getZongjia()));//精装修
						}
					}
				}else if(userData.getDecorateype().equals("豪华装修")){
					if(userData.getLuxurious_unit_price()==0.0){
						unitPriceEdit.setText("");
					}else{
						unitPriceEdit.setText(String.format("%.2f", userData.getLuxurious_unit_price()));//豪华装修
					}
					if(userData.getSubitem().contains("门")||userData.getSubitem().contains("灯")||userData.getSubitem().contains("窗")
							  ||userData.getSubitem().contains("杆")){
						if(userData.getZongjia()==0){
							totalView.setText(String.format("￥%.2f", userData.getQuantity()*userData.getLuxurious_unit_price()));//豪华装修
						}else{
							totalView.setText(String.format("￥%.2f", userData.getZongjia()));//豪华装修
						}
					}else{
						if(userData.getZongjia()==0){
							totalView.setText(String.format("￥%.2f", userData.getMonomer_total_quantity()*userData.getLuxurious_unit_price()));//豪华装修
						}else{
							totalView.setText(String.format("￥%.2f", userData.getZongjia()));//豪华装修
						}
					}
				}
			  }
		}
		
	}
	

	
	
	
	/**
	 * Curtain variant of the watchers. Unlike Listener it never resets the total to ￥0.00: when
	 * either field is empty or holds only a dot, the previous total stays on screen.
	 */
	private void curtainListener() {
		backLayout.setOnClickListener(this);
		areaEdit.setOnClickListener(this);
		budgetButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		saveImage.setOnClickListener(this);
		
		if (unitPriceText != null) {
			// Recomputes the total when the price changes, provided both filtered fields hold more
			// than a lone dot. If a budget is pending from the dialog, that budget is shown
			// instead of the product and the flag is cleared, so the back-computed price, which is
			// rounded, does not alter the amount the user typed.
			unitPriceEdit.addTextChangedListener(new TextWatcher() {//单价输入框改变
				@Override
				public void afterTextChanged(Editable arg0) {
					String s1=areaEdit.getText().toString();//获取面积
				    String s=unitPriceEdit.getText().toString();
					String filteredPrice=stringFilter(s);
					String filteredArea=stringFilter(s1);
					//单价
					if (filteredArea.equals("") || filteredArea.equals(".")){
					} else {

						if (filteredPrice != null && filteredPrice.length() > 0 && !filteredPrice.equals(".")) {//用户输入了单价
							double mj=Double.parseDouble(filteredArea);
						    double dan= Double.parseDouble(filteredPrice);
							if (budgetInput == null) {//用户没有输入预算
								totalView.setText(String.format("￥%.2f", mj*dan));//总价精确到小数点后两位
				                //判断用户是否输入了预算
							}else { 
								double yusuan = Double.parseDouble(budgetInput);//输入了
								totalView.setText(String.format("￥%.2f", yusuan));
								budgetInput = null;
							}

						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}

				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}
				
			});
		}
		
		if (initialAreaText != null) {//面积输入框改变
			// Area changes always show area times price and ignore any pending budget: area 12.5
			// with price 80 gives ￥1000.00.
			areaEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable arg0) {
					areaInput = areaEdit.getText().toString();//获取面积
				    String s=unitPriceEdit.getText().toString();
					String filteredPrice=stringFilter(s);
					String filteredArea=stringFilter(areaInput);
					if (filteredPrice.equals("") || filteredPrice.equals(".")){//如果单价为空
					} 
					else {
						
						        //总价为单价乘以面积
								if (filteredArea != null && filteredArea.length() > 0 && !filteredArea.equals(".")) {
									double mj=Double.parseDouble(filteredArea);
								    double dan= Double.parseDouble(filteredPrice);
							 
								    totalView.setText(String.format("￥%.2f", mj*dan));
									
								}
								   
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}

				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}
				
			});
		}
	}





	private void iniView() {

		nameLabel=(TextView) findViewById(R.id.mingzi);//名称
		
		budgetButton = (TextView) findViewById(R.id.zhijshur);//输入预算
		totalView = (TextView) findViewById(R.id.zongjiage);//总价格

		areaEdit = (EditText) findViewById(R.id.jsmj);
		areaEdit.setCompoundDrawables(null, null, null, null);
		
		deleteImage=(ImageView) findViewById(R.id.sc);//删除
		saveImage=(ImageView) findViewById(R.id.baoc);//保存
		
		// Both numeric fields select all their text on focus, so a tap and a typed value replace
		// the old value.
		areaEdit.setSelectAllOnFocus(true);
		unitPriceEdit=(EditText) findViewById(R.id.jsdanjia);//单价
		
		// setCompoundDrawables does not size the drawable itself, so the yuan icon gets explicit
		// bounds from its minimum size before it is placed on the right of the price field.
		yuanDrawable = getResources().getDrawable(R.drawable.yuan);
		yuanDrawable.setBounds(0,0,yuanDrawable.getMinimumWidth(),yuanDrawable.getMinimumHeight());
		unitPriceEdit.setCompoundDrawables(null, null, yuanDrawable, null);
		
		
		// 预算物品名称
		nameEdit = (EditText) findViewById(R.id.mc);
		
		unitPriceEdit.setMaxLines(5);
		unitPriceEdit.setSelectAllOnFocus(true);
		nameEdit.setSelectAllOnFocus(true);
		backLayout = (LinearLayout) findViewById(R.id.jiaohu);
		
		saveButton = (Button) findViewById(R.id.baochun);

	}

	/**
	 * Renders the budget link as blue underlined HTML and snapshots the two field texts that gate
	 * attaching the watchers.
	 */
	private void iniData() {
		
		budgetButton.setText(Html.fromHtml("<font color='#0c7bbb'><u>直接输入预算金额</u></font>"));
		
		initialAreaText = areaEdit.getText().toString();
		unitPriceText = unitPriceEdit.getText().toString();

	}
	
	/**
	 * Generic watcher set for every item other than the plain curtain. Here empty input resets the
	 * total to ￥0.00 instead of leaving the old value.
	 */
	private void Listener() {
		deleteImage.setOnClickListener(this);
		saveImage.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		areaEdit.setOnClickListener(this);
		budgetButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		if (unitPriceText != null) {
			unitPriceEdit.addTextChangedListener(new TextWatcher() {//单价输入框改变
				@Override
				public void afterTextChanged(Editable arg0) {
					String s1=areaEdit.getText().toString();//获取面积
				    String s=unitPriceEdit.getText().toString();
				    
				    // An empty price, a lone dot or the literal text NaN zeroes the total and
				    // returns before anything is parsed.
				    if(s.equals("NaN")||s.equals("")||s.equals(".")){
				    	totalView.setText("￥0.00");
				    	return;
				    }
					String filteredPrice=stringFilter(s);
					// With no area the total is left as it was.
					if(s1.equals("")|s1.equals(".")){
						
					}else{
						String filteredArea=stringFilter(s1);
						//单价
						if (filteredPrice != null && filteredPrice.length() > 0) {//用户输入了单价
									// Both parses use the filtered texts, so characters in
									// stringFilter's class are dropped first: 1,200 is read as
									// 1200. If either factor is zero the total shows ￥0.00, and a
									// pending budget is then kept for a later pass.
									double mj=Double.parseDouble(filteredArea);
								    double dan= Double.parseDouble(filteredPrice);
								    if(mj==0|dan==0){
								    	totalView.setText("￥0.00");//总价精确到小数点后两位
								    }else{
								    	// budgetInput is one-shot, as in the curtain listener. It
								    	// is only shown when both area and price are non-zero; a
								    	// zero factor shows ￥0.00.
								    	if (budgetInput == null) {//用户没有输入预算
											totalView.setText(String.format("￥%.2f", mj*dan));//总价精确到小数点后两位
							                //判断用户是否输入了预算
										}else { 
											double yusuan = Double.parseDouble(budgetInput);//输入了
											totalView.setText(String.format("￥%.2f", yusuan));
											budgetInput = null;
										}
								    }
						}
					}
					
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}

				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}
				
			});
		}
		
		if (initialAreaText != null) {//面积输入框改变
			// Area changes recompute the product whenever the price is usable. An empty or
			// dot-only area shows ￥0.00, while an empty price leaves the total unchanged.
			areaEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable arg0) {
					areaInput = areaEdit.getText().toString();//获取面积
				    String s=unitPriceEdit.getText().toString();
					String filteredPrice=stringFilter(s);
					if (areaInput.equals(".")||areaInput.equals("")){//如果面积为空
						totalView.setText("￥0.00");
					} 
					else {
							String filteredArea=stringFilter(areaInput);
						        //总价为单价乘以面积
								if (filteredPrice.equals("") || filteredPrice.equals(".")) {
									
								}else{
									if (filteredArea != null && filteredArea.length() > 0) {
										double mj=Double.parseDouble(filteredArea);
									    double dan= Double.parseDouble(filteredPrice);
								 
									    totalView.setText(String.format("￥%.2f", mj*dan));
										
									}
								}
								   
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}

				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}
				
			});
		}
	}
	

	/**
	 * Dispatches every registered click. The save icon and the save button run the same steps.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		case R.id.jiaohu://点击关闭按钮
			// Tapping the backdrop layout closes the screen without saving.
			finish();
			break;

		case R.id.baoc://保存
			// The inputs are read fresh at click time, since the fields may have changed after the
			// watchers last ran.
			loadInputs();//获取输入的值
			
			// Every total written in this class starts with ￥, so dropping the first character
			// leaves a number that can be parsed: ￥1000.00 gives 1000.00.
			String total=totalView.getText().toString().substring(1);
			userData.setZongjia(Double.parseDouble(total));//获取总价
			// Fee items keep their area in Zmj. They are updated without the name check and
			// without closing, so the user stays on the screen after saving.
			if(userData.getSubitem().contains("施工费")||userData.getSubitem().contains("设计费")){
				// Empty, dot-only and the zero spellings 0, 00 and 0.0 store 0. Any other text is
				// rounded to two decimals by formatting it and parsing it back, so 12.346 stores
				// 12.35.
				if(quantityInput.equals("")||quantityInput.equals(".")||quantityInput.equals("0.0")||quantityInput.equals("0")||quantityInput.equals("00")){
					userData.setZmj(0);
				}else{
					String mj=String.format("%.2f", Double.parseDouble(quantityInput));
					userData.setZmj(Double.parseDouble(mj));
				}
				// The price goes only to the field that matches the decoration type and is stored
				// unrounded; a type matching none of the three saves no price.
				if(userData.getDecorateype().equals("简装修")){
					if(unitPriceInput.equals("")||unitPriceInput.equals(".")||unitPriceInput.equals("0.0")||unitPriceInput.equals("0")||unitPriceInput.equals("00")){
						userData.setSimple_unit_price(0);
					}else{
						userData.setSimple_unit_price(Double.parseDouble(unitPriceInput));
					}
				}else if(userData.getDecorateype().equals("精装修")){
					if(unitPriceInput.equals("")||unitPriceInput.equals(".")||unitPriceInput.equals("0.0")||unitPriceInput.equals("0")||unitPriceInput.equals("00")){
						userData.setPicked_unit_price(0);
					}else{
						userData.setPicked_unit_price(Double.parseDouble(unitPriceInput));
					}
				}else if(userData.getDecorateype().equals("豪华装修")){
					if(unitPriceInput.equals("")||unitPriceInput.equals(".")||unitPriceInput.equals("0.0")||unitPriceInput.equals("0")||unitPriceInput.equals("00")){
						userData.setLuxurious_unit_price(0);
					}else{
						userData.setLuxurious_unit_price(Double.parseDouble(unitPriceInput));
					}
				}
				addDatabase();
			}else{
				// Named items re-read the total, choose Quantity or Monomer_total_quantity by the
				// same name test as onCreate, and store the price as for fee items.
				String itemTotal=totalView.getText().toString().substring(1);
				userData.setZongjia(Double.parseDouble(itemTotal));//获取总价
				if(userData.getSubitem().contains("门")||userData.getSubitem().contains("灯")||userData.getSubitem().contains("窗")
						  ||userData.getSubitem().contains("杆")){
					
					if(quantityInput.equals("")||quantityInput.equals(".")||quantityInput.equals("0.0")||quantityInput.equals("0")||quantityInput.equals("00")){
						userData.setQuantity(0.0);
					}else{
						String mj=String.format("%.2f", Double.parseDouble(quantityInput));
						userData.setQuantity(Double.parseDouble(mj));//数量
					}
				}else{
					if(quantityInput.equals("")||quantityInput.equals(".")||quantityInput.equals("0.0")||quantityInput.equals("0")||quantityInput.equals("00")){
						userData.setMonomer_total_quantity(0.0);
					}else{
						String mj=String.format("%.2f", Double.parseDouble(quantityInput));
						userData.setMonomer_total_quantity(Double.parseDouble(mj));
					}
				}
				if(userData.getDecorateype().equals("简装修")){
					if(unitPriceInput.equals("")||unitPriceInput.equals(".")||unitPriceInput.equals("0.0")||unitPriceInput.equals("0")||unitPriceInput.equals("00")){
						userData.setSimple_unit_price(0);
					}else{
						userData.setSimple_unit_price(Double.parseDouble(unitPriceInput));
					}
				}else if(userData.getDecorateype().equals("精装修")){
					if(unitPriceInput.equals("")||unitPriceInput.equals(".")||unitPriceInput.equals("0.0")||unitPriceInput.equals("0")||unitPriceInput.equals("00")){
						userData.setPicked_unit_price(0);
					}else{
						userData.setPicked_unit_price(Double.parseDouble(unitPriceInput));
					}
				}else if(userData.getDecorateype().equals("豪华装修")){
					if(unitPriceInput.equals("")||unitPriceInput.equals(".")||unitPriceInput.equals("0.0")||unitPriceInput.equals("0")||unitPriceInput.equals("00")){
						userData.setLuxurious_unit_price(0);
					}else{
						userData.setLuxurious_unit_price(Double.parseDouble(unitPriceInput));
					}
				}
				// An empty name shows a prompt and breaks out before the update, although the
				// total, quantity and price are already set on the in-memory object.
				if (nameInput.equals("")) {
					Toast.makeText(getApplicationContext(), "请输入名称", Toast.LENGTH_SHORT).show();
					break;
				}else{
					// The typed name replaces the subitem, so the labels, the watcher choice and
					// the quantity field used the next time the item opens follow the new name.
					userData.setSubitem(nameInput);
					addDatabase();
					finish();
				}
			
			}
			break;
			case R.id.sc://删除
				// Deletion waits for confirmation. The screen closes only when the DAO delete
				// returns; on SQLException the trace is printed and the screen stays open.
				new AlertDialog.Builder(this)
					.setMessage("删除"+userData.getSubitem()+"预算项目吗？")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									try {
										databaseHelper=getHelper();
										userDataDao =databaseHelper. getUserData();
										userDataDao .delete(userData);
										finish();
									} catch (SQLException e) {
										e.printStackTrace();
									}
								}
					}).setNegativeButton("取消", null).show();
			break;
			case R.id.zhijshur:// 输入预算
				// The budget dialog is built from its own layout, and focus is requested on its
				// input field before the dialog is shown.
				View view = View.inflate(this, R.layout.dialog_shurk, null);// 输入框自定义弹出框
				budgetEdit = (EditText) view.findViewById(R.id.shurz);
				budgetEdit.setSelectAllOnFocus(true);
				budgetEdit.setFocusable(true);
				budgetEdit.setFocusableInTouchMode(true);
				budgetEdit.requestFocus();
				// The keyboard is requested on a timer thread 100 ms later, after the dialog below
				// has been shown, and the task cancels its timer so the thread ends.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						InputMethodManager inputManager = (InputMethodManager) budgetEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(budgetEdit, 0);
						timer.cancel();
					}
				}, 100);
				// 在点击编辑框的时候 调用系统的键盘
				new AlertDialog.Builder(this)
						.setTitle("请输入预算").setView(view)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,	int which) {
						// An empty or dot-only budget is rejected with a toast and budgetInput is
						// reset to null, so no pending budget carries over into later price edits.
						budgetInput = budgetEdit.getText().toString();
						
						if(budgetInput.equals("")||budgetInput.equals(".")){
							Toast.makeText(getApplicationContext(), "请输入预算金额", Toast.LENGTH_SHORT).show();
							budgetInput = null;
							return;
						}else{
							String enteredArea=areaEdit.getText().toString();
							String filteredBudget= stringFilter(budgetInput);
							String filteredArea=stringFilter(enteredArea);
							// With a usable area the price is worked back as budget over area, so
							// 1000 over 12.5 gives 80.00. Setting the price fires the price
							// watcher while budgetInput is still set, so the total shows the typed
							// budget rather than the rounded price times area: budget 100 over
							// area 3 gives price 33.33 but a total of ￥100.00.
							if (!"".equals(enteredArea)&&!enteredArea.equals("0")&&!enteredArea.equals("0.0")&&!enteredArea.equals("0.00")&&!enteredArea.equals(".")){//如果面积不等于空，且不等于0，0.0,0.00,.
								
								double zj=Double.parseDouble(filteredBudget);
								double mj=Double.parseDouble(filteredArea);
								
								double dan=zj/mj;
								unitPriceEdit.setText(String.format("%.2f", dan));//根据预算推算出单价
							}else{
								// With no usable area the budget becomes the total directly.
								totalView.setText(String.format("￥%.2f", Double.parseDouble(budgetInput)));//输入预算金额无面积
							}
							// The budget is shown once; later edits show area times price.
							budgetInput = null;
						}
					}
				}).setNegativeButton("取消", null).show();
				break;
				
			case R.id.baochun://保存
				// Same steps as the save icon: fee items store Zmj and stay open, while named
				// items need a name, then are updated and the screen closes.
				loadInputs();//获取输入的值
				
				//总价
				String buttonTotal=totalView.getText().toString().substring(1);
				userData.setZongjia(Double.parseDouble(buttonTotal));
				
				//面积
				if(userData.getSubitem().contains("施工费")||userData.getSubitem().contains("设计费")){
					if(quantityInput.equals("")||quantityInput.equals(".")||quantityInput.equals("0.0")||quantityInput.equals("0")||quantityInput.equals("00")){
						userData.setZmj(0);
					}else{
						String mj=String.format("%.2f", Double.parseDouble(quantityInput));
						userData.setZmj(Double.parseDouble(mj));
					}
					
					if(userData.getDecorateype().equals("简装修")){
						if(unitPriceInput.equals("")||unitPriceInput.equals(".")||unitPriceInput.equals("0.0")||unitPriceInput.equals("0")||unitPriceInput.equals("00")){
							userData.setSimple_unit_price(0);
						}else{
							userData.setSimple_unit_price(Double.parseDouble(unitPriceInput));
						}
					}else if(userData.getDecorateype().equals("精装修")){
						if(unitPriceInput.equals("")||unitPriceInput.equals(".")||unitPriceInput.equals("0.0")||unitPriceInput.equals("0")||unitPriceInput.equals("00")){
							userData.setPicked_unit_price(0);
						}else{
							userData.setPicked_unit_price(Double.parseDouble(unitPriceInput));
						}
					}else if(userData.getDecorateype().equals("豪华装修")){
						if(unitPriceInput.equals("")||unitPriceInput.equals(".")||unitPriceInput.equals("0.0")||unitPriceInput.equals("0")||unitPriceInput.equals("00")){
							userData.setLuxurious_unit_price(0);
						}else{
							userData.setLuxurious_unit_price(Double.parseDouble(unitPriceInput));
						}
					}
					
					addDatabase();
				}else{
					String buttonItemTotal=totalView.getText().toString().substring(1);
					userData.setZongjia(Double.parseDouble(buttonItemTotal));
					if(userData.getSubitem().contains("门")||userData.getSubitem().contains("灯")||userData.getSubitem().contains("窗")
							  ||userData.getSubitem().contains("杆")){
						if(quantityInput.equals("")||quantityInput.equals(".")||quantityInput.equals("0.0")||quantityInput.equals("0")||quantityInput.equals("00")){
							userData.setQuantity(0.0);
						}else{
							String mj=String.format("%.2f", Double.parseDouble(quantityInput));
							userData.setQuantity(Double.parseDouble(mj));
						}
					}else{
						if(quantityInput.equals("")||quantityInput.equals(".")||quantityInput.equals("0.0")||quantityInput.equals("0")||quantityInput.equals("00")){
							userData.setMonomer_total_quantity(0.0);
						}else{
							String mj=String.format("%.2f", Double.parseDouble(quantityInput));
							userData.setMonomer_total_quantity(Double.parseDouble(mj));
						}
					}
						if(userData.getDecorateype().equals("简装修")){
							if(unitPriceInput.equals("")||unitPriceInput.equals(".")||unitPriceInput.equals("0.0")||unitPriceInput.equals("0")||unitPriceInput.equals("00")){
								userData.setSimple_unit_price(0);
							}else{
								userData.setSimple_unit_price(Double.parseDouble(unitPriceInput));
							}
						}else if(userData.getDecorateype().equals("精装修")){
							if(unitPriceInput.equals("")||unitPriceInput.equals(".")||unitPriceInput.equals("0.0")||unitPriceInput.equals("0")||unitPriceInput.equals("00")){
								userData.setPicked_unit_price(0);
							}else{
								userData.setPicked_unit_price(Double.parseDouble(unitPriceInput));
							}
						}else if(userData.getDecorateype().equals("豪华装修")){
							if(unitPriceInput.equals("")||unitPriceInput.equals(".")||unitPriceInput.equals("0.0")||unitPriceInput.equals("0")||unitPriceInput.equals("00")){
								userData.setLuxurious_unit_price(0);
							}else{
								userData.setLuxurious_unit_price(Double.parseDouble(unitPriceInput));
							}
						}
					// As with the icon, an empty name stops the save with a prompt.
					if (nameInput.equals("")) {
						Toast.makeText(getApplicationContext(), "请输入名称", Toast.LENGTH_SHORT).show();
						break;
					}else{
						userData.setSubitem(nameInput);
						addDatabase();
						finish();
					}
				}
				break;
		}
	}

	/**
	 * 获取输入的值
	 */
	private void loadInputs() {
		// Captures the three raw texts that both save paths parse; it must run before they read
		// nameInput, quantityInput or unitPriceInput.
		nameInput = nameEdit.getText().toString();
		quantityInput=areaEdit.getText().toString();
		unitPriceInput = unitPriceEdit.getText().toString();
		
	}

	
	/**
	   * 
	   * @param src，字符串输入
	   * @return 去除特殊字符的字符串
	   *  @throws PatternSyntaxException
	   */
	  public static String stringFilter(String src) throws PatternSyntaxException {
	    // 清除掉所有特殊字符
	    String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
	    // Removes every character in the class above, which holds ASCII and full-width punctuation
	    // among others. Digits and the ASCII period are not in it, so 1,200.50 becomes 1200.50.
	    // The pattern is compiled again on each call, which means on every watcher pass.
	    Pattern p = Pattern.compile(regEx);
	    Matcher m = p.matcher(src);
	    return m.replaceAll("");
	   }
	  
	  
	  
	  /**
	     * 将信息存入数据库
	     */
	    private void addDatabase(){
	        // Saves by update, so only a row that already exists for the item's id is changed. An
	        // SQLException is only printed, and callers such as the save paths carry on and finish
	        // anyway.
	        try {
	        	databaseHelper=getHelper();
	        	userDataDao =databaseHelper. getUserData();
	        	userDataDao .update(userData);
	        	
	        	
	        
	        } catch (SQLException e) {
	            e.printStackTrace();
	        }
	        
	        
	        
	        
	    }
	    /**
	     * Acquires the shared ORMLite helper at most once per activity and reuses it afterwards
	     * for both saves and deletes.
	     */
	    private DataHelper getHelper() {
	    	if(databaseHelper == null){
	            databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
	        }
	        return databaseHelper;
		}
	    /**
	     * The analytics agent's resume and pause calls are paired across onResume and onPause so
	     * it can time the screen's session.
	     */
	    @Override
		public void onResume() {
			super.onResume();
		/**友盟统计功能*/
			MobclickAgent.onResume(this);
	      
		}

	    @Override
		public void onPause() {
			super.onPause();
		/**友盟统计功能*/
			MobclickAgent.onPause(this);
		
		}

	    @Override
		protected void onDestroy() {
			super.onDestroy();
			// Releasing only when a helper was obtained keeps OpenHelperManager's acquire and
			// release calls balanced, and clearing the field afterwards prevents a second release.
			if (databaseHelper != null) {
				OpenHelperManager.releaseHelper();
				databaseHelper = null;
			}
		}
}
