/*
 * Shows three decoration budget levels with their totals, lets the user pick one, and turns that
 * level plus the house details from the Intent into UserData rows in the local ORMLite database.
 * onCreate reads the extras, builds the views, fills the radio labels and wires listeners, and a
 * non-null marked flag switches the screen from confirm mode to import mode. Confirming, or
 * importing after every existing UserData row is deleted, runs queryDatabase and then saveDataBase
 * on a background task. saveDataBase expands each DecorationTemplate once per room and sums shared
 * item quantities into summary rows. Skipping instead stores two zero-priced fee rows and updates
 * the user info, and the database helper is fetched lazily and released in onDestroy.
 */
package com.velnono.makebudget.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnono.makebudget.MainActivity;
import com.velnono.makebudget.R;
import com.velnono.makebudget.db.DataHelper;
import com.velnono.makebudget.domain.DecorationTemplate;
import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.domain.Userinfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 生成预算方案
 */
public class GenerateBudgetActivity extends Activity implements View.OnClickListener {
	/**
	 * Cached helper from OpenHelperManager; getHelper fills it once and onDestroy releases it, so
	 * every database call in this activity shares one acquisition.
	 */
	private DataHelper databaseHelper = null;
	private Button importButton;
	private Button backButton;
	private Button confirmButton;
	private LinearLayout skipLayout;
	/**
	 * Room counts and gross area on this object set how many rows saveDataBase writes; it is also
	 * passed on when navigating back and is updated by addDatabase.
	 */
	private Userinfo userinfo;
	/**
	 * Price strings for the three levels; iniData parses them, so all three extras must be present
	 * and numeric or onCreate throws.
	 */
	private String simplePrice;
	private String refinedPrice;
	private String luxuryPrice;
	/**
	 * Only tested for null: any non-null value puts the screen in import mode. It is also
	 * forwarded unchanged to the housing input screen.
	 */
	private String markedFlag;
	/**
	 * This and the next four room extras are only passed through to the housing input screen,
	 * under different extra keys; nothing here reads their values.
	 */
	private String livingExtra;
	private String diningExtra;
	private String bedroomExtra;
	private String kitchenExtra;
	private String bathroomExtra;
	private RadioGroup optionGroup;
	private RadioButton simpleRadio;
	private RadioButton refinedRadio;
	private RadioButton luxuryRadio;
	private LinearLayout guideLayout;
	private LinearLayout statusLayout;
	/**
	 * Filled by queryDatabase and read by saveDataBase; it stays null until queryDatabase
	 * succeeds.
	 */
	private List<DecorationTemplate> templates;
	private Dao<DecorationTemplate, Integer> templateDao;
	/**
	 * Created in onCreate through DaoManager and replaced in the import path by the helper's own
	 * DAO; every row insert goes through it.
	 */
	private Dao<UserData, Integer> userdataDao;
	private Dao<Userinfo, Integer> userinfoDao;
	/**
	 * One object reused for every row written: each create stores whatever field values it holds
	 * at that moment, including values left by earlier rows that the current branch does not
	 * overwrite.
	 */
	UserData budgetData = new UserData();
	int decorationType = 1;// 装修类型，简装修=1，精装修=2，豪华装修=3
	ProgressDialog m_pDialog;
	private ImageView returnImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 初始化信息
		setContentView(R.layout.generate_budget);
		// 初始化数据库，提前预加载
		DataHelper dbHelper = getHelper();
		ConnectionSource source = dbHelper.getConnectionSource();
		try {
			// If this throws, userdataDao stays null and later inserts fail; the exception is only
			// printed.
			userdataDao = DaoManager.createDao(source, UserData.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// 从Intent接受用户基本信息
		Intent intent = getIntent();
		// Extras are read before iniView and iniData because iniData parses the price strings.
		userinfo = (Userinfo) intent.getSerializableExtra("userinfo");
		simplePrice = intent.getStringExtra("jianzhuang");
		refinedPrice = intent.getStringExtra("jingzhuang");
		luxuryPrice = intent.getStringExtra("haohua");
		markedFlag = intent.getStringExtra("bij");
		livingExtra = intent.getStringExtra("kt");
		diningExtra = intent.getStringExtra("cst");
		bedroomExtra = intent.getStringExtra("wss");
		kitchenExtra = intent.getStringExtra("cfs");
		bathroomExtra = intent.getStringExtra("wsjs");
		// Views must be found before iniData sets their text and Listener attaches handlers.
		iniView();
		iniData();
		Listener();
		// The import and back buttons get listeners only here, so in confirm mode they stay inert.
		if(markedFlag != null){//若是标记生成的装修预算，导入预算方案按钮将会出现，确认装修方案将会消失
			statusLayout.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.GONE);
			skipLayout.setVisibility(View.GONE);
			importButton.setOnClickListener(this);
			backButton.setOnClickListener(this);
		}
	}

	/**
	 * Finds the views and makes the confirm button and return image visible; onCreate may hide the
	 * confirm button again afterwards in import mode.
	 */
	private void iniView() {
		statusLayout = (LinearLayout) findViewById(R.id.zt);
		guideLayout = (LinearLayout) findViewById(R.id.yindao);
		optionGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		simpleRadio = (RadioButton) findViewById(R.id.radio0);
		refinedRadio = (RadioButton) findViewById(R.id.radio1);
		luxuryRadio = (RadioButton) findViewById(R.id.radio2);
		skipLayout = (LinearLayout) findViewById(R.id.tiaoguo);
		confirmButton = (Button) findViewById(R.id.queren);
		confirmButton.setVisibility(View.VISIBLE);
		importButton = (Button) findViewById(R.id.shiy);
		backButton = (Button) findViewById(R.id.fanz);
		returnImage = (ImageView) findViewById(R.id.fanh);
		returnImage.setVisibility(View.VISIBLE);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int densityDPI = dm.densityDpi;
		// Margins are in pixels, as setMargins takes, and text sizes are in sp. At or above xhigh
		// density the radios get 45 px and 18 sp, high and medium get 30 px and 16 sp, and any
		// other density, such as low, keeps the layout's values.
		if (densityDPI >= DisplayMetrics.DENSITY_XHIGH) {
			LayoutParams lp = simpleRadio.getLayoutParams();
			((MarginLayoutParams) lp).setMargins(45, 0, 0, 0);
			lp = refinedRadio.getLayoutParams();
			((MarginLayoutParams) lp).setMargins(45, 0, 0, 0);
			lp = luxuryRadio.getLayoutParams();
			((MarginLayoutParams) lp).setMargins(45, 0, 0, 0);
			simpleRadio.setTextSize(18);
			refinedRadio.setTextSize(18);
			luxuryRadio.setTextSize(18);
		} else if (densityDPI == DisplayMetrics.DENSITY_HIGH) {
			LayoutParams lp = simpleRadio.getLayoutParams();
			((MarginLayoutParams) lp).setMargins(30, 0, 0, 0);
			// Only the high and medium branches also move the confirm button.
			lp = confirmButton.getLayoutParams();
			((MarginLayoutParams) lp).setMargins(30, 25, 20, 0);
			lp = refinedRadio.getLayoutParams();
			((MarginLayoutParams) lp).setMargins(30, 0, 0, 0);
			lp = luxuryRadio.getLayoutParams();
			((MarginLayoutParams) lp).setMargins(30, 0, 0, 0);
			simpleRadio.setTextSize(16);
			refinedRadio.setTextSize(16);
			luxuryRadio.setTextSize(16);
		} else if (densityDPI == DisplayMetrics.DENSITY_MEDIUM) {
			LayoutParams lp = simpleRadio.getLayoutParams();
			((MarginLayoutParams) lp).setMargins(30, 0, 0, 0);
			lp = confirmButton.getLayoutParams();
			((MarginLayoutParams) lp).setMargins(30, 25, 20, 0);
			lp = refinedRadio.getLayoutParams();
			((MarginLayoutParams) lp).setMargins(30, 0, 0, 0);
			lp = luxuryRadio.getLayoutParams();
			((MarginLayoutParams) lp).setMargins(30, 0, 0, 0);
			simpleRadio.setTextSize(16);
			refinedRadio.setTextSize(16);
			luxuryRadio.setTextSize(16);
		}
	}

	// 针对3种装修类型，初始化按钮文字内容
	private void iniData() {
		// Each label shows its price in units of ten thousand rounded to a whole number.
		// DecimalFormat("0") rounds half-even, so 85000 gives 8.5 and shows 8, while 95000 gives
		// 9.5 and shows 10.
		double jz = Double.parseDouble(simplePrice);
		double jiz = Double.parseDouble(refinedPrice);
		double hz = Double.parseDouble(luxuryPrice);
		DecimalFormat decimalFormat = new DecimalFormat("0");
		int jzj = Integer.parseInt(decimalFormat.format(jz));
		double w = jz / 10000;
		int z = Integer.parseInt(decimalFormat.format(w));
		double w2 = jiz / 10000;
		int z2 = Integer.parseInt(decimalFormat.format(w2));
		double w3 = hz / 10000;
		int z3 = Integer.parseInt(decimalFormat.format(w3));
		simpleRadio.setText("简装修                    " + z + "万元");
		refinedRadio.setText("精装修                    " + z2 + "万元");
		luxuryRadio.setText("豪华装修                " + z3 + "万元");
	}

	// 初始化监听器
	private void Listener() {
		// Confirm, guide area and skip are wired in every mode; in import mode confirm and skip
		// are hidden but keep their listeners.
		confirmButton.setOnClickListener(this);
		guideLayout.setOnClickListener(this);
		skipLayout.setOnClickListener(this);
		// 单选按钮监听器
		optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// decorationType follows the checked button, and an id outside these three leaves
				// the previous value. It starts at 1, so the simple level is saved if the user
				// never changes the selection.
				if (checkedId == R.id.radio0) {
					decorationType = 1;
				} else if (checkedId == R.id.radio1) {
					decorationType = 2;
				} else if (checkedId == R.id.radio2) {
					decorationType = 3;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; every branch that leaves this screen also calls finish, so
		// returning needs a new launch.
		switch (v.getId()) {
		// The guide area returns to the housing input screen with the user info and room extras,
		// under the keys that screen reads.
		case R.id.yindao:
			Intent intent = new Intent(this,
					Add_Housing_InformationActivity.class);
			intent.putExtra("user", userinfo);
			intent.putExtra("issd", markedFlag);
			intent.putExtra("keting", livingExtra);
			intent.putExtra("chant", diningExtra);
			intent.putExtra("wos", bedroomExtra);
			intent.putExtra("chuf", kitchenExtra);
			intent.putExtra("weisj", bathroomExtra);
			startActivity(intent);
			finish();
			break;
		case R.id.tiaoguo:// 跳过按钮监听器
			// Skip path: writes the two fee rows, marks the user info, then opens the main screen,
			// all on the UI thread.
			saveDataBases();
			addDatabase();
			Intent intent2 = new Intent(this, MainActivity.class);
			startActivity(intent2);
			finish();
			break;
		case R.id.queren:
			// The dialog cannot be cancelled, so the user stays on this screen while rows are
			// being written.
			showRoundProcessDialog(GenerateBudgetActivity.this,
					R.layout.loading_process_dialog_color);
			new AsyncTask<Void, Void, Void>() {

				// Runs off the UI thread so the many inserts don't block the screen; the task
				// returns nothing and defines no onPostExecute.
				protected Void doInBackground(Void... params) {
					// 确认装修类型后在把它保存到本地数据库
					queryDatabase();
					saveDataBase();
					Intent intent = new Intent(GenerateBudgetActivity.this,
							MainActivity.class);
					// The main screen opens only after saveDataBase returns, which happens once
					// every template has been processed.
					startActivity(intent);
					finish();
					return null;
				}

			}.execute();
			break;
		case R.id.shiy:
			// 点击导入方案时提醒用户数据的覆盖，并给出选择，由此要先删除旧数据
			new AlertDialog.Builder(this)
					.setTitle("导入提醒")
					.setMessage("导入预算方案将覆盖您当前的预算方案。")
					.setPositiveButton("确认导入",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										// Uses the helper's UserData DAO, replacing the one
										// created in onCreate.
										databaseHelper = getHelper();
										userdataDao = databaseHelper
												.getUserData();
										DeleteBuilder<UserData, Integer> deleteBuilder = userdataDao
												.deleteBuilder();
										// A DeleteBuilder with no where clause removes every
										// UserData row, which is what the dialog warns about; on
										// failure the exception is printed and the import still
										// goes ahead.
										deleteBuilder.delete();
									} catch (SQLException e) {
										e.printStackTrace();
									}
									// Runs the same query-then-save sequence as the confirm
									// button.
									showRoundProcessDialog(
											GenerateBudgetActivity.this,
											R.layout.loading_process_dialog_color);
									new AsyncTask<Void, Void, Void>() {

										protected Void doInBackground(
												Void... params) {
											// 确认装修类型后在把它保存到本地数据库
											queryDatabase();
											saveDataBase();
											Intent intent = new Intent(
													GenerateBudgetActivity.this,
													MainActivity.class);
											startActivity(intent);
											finish();
											return null;
										}

									}.execute();
								}
							}).setNegativeButton("取消", null).show();
			break;
		case R.id.fanz:
			// The back button of import mode goes to the main screen without writing anything.
			Intent intent3 = new Intent(this,MainActivity.class);
			startActivity(intent3);
			finish();
			break;	
		default:
			break;
		}
	}

	/**
	 * Holds the most recent progress dialog so onDestroy can dismiss it; each call to
	 * showRoundProcessDialog replaces the reference.
	 */
	private Dialog mDialog;

	public void showRoundProcessDialog(Context mContext, int layout) {
		mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();
		// The layout is set after show() because an AlertDialog installs its own content when
		// first shown, which would replace a layout set earlier.
		mDialog.setContentView(layout);
		// The dialog is dismissed in onDestroy, when the activity finishes.
		mDialog.setCancelable(false);// 按返回键不取消
	}

	// 查询数据库，生成预算方案
	private void queryDatabase() {
		try {
			databaseHelper = getHelper();
			// Loads every template row; an empty table gives an empty list, and saveDataBase then
			// writes nothing.
			templateDao = databaseHelper.getDecorationTemplate();
			templates = templateDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private DataHelper getHelper() {
		// Lazy fetch, so OpenHelperManager is asked only once; onDestroy pairs that with a single
		// releaseHelper call.
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager
					.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	private void saveDataBase() {
		// 数据集与明细统一
		String[] bedroomFloor = { "卧室①(地面)", "卧室②(地面)", "卧室③(地面)",
				"卧室④(地面)", "卧室⑤(地面)" };
		String[] bedroomWallCeiling = { "卧室①(墙和顶)", "卧室②(墙和顶)", "卧室③(墙和顶)",
				"卧室④(墙和顶)", "卧室⑤(墙和顶)" };
		String[] bedroomDoor = { "卧室门①", "卧室门②", "卧室门③", "卧室门④", "卧室门⑤" };
		String[] bedroomLight = { "卧室灯①", "卧室灯②", "卧室灯③", "卧室灯④", "卧室灯⑤" };
		String[] bedroomCurtain = { "窗帘①(卧室)", "窗帘②(卧室)", "窗帘③(卧室)", "窗帘④(卧室)",
				"窗帘⑤(卧室)" };
		String[] bedroomRod = { "杆①(卧室)", "杆②(卧室)", "杆③(卧室)", "杆④(卧室)",
				"杆⑤(卧室)" };
		String[] livingFloor = { "客厅①(地面)", "客厅②(地面)" };
		String[] livingCurtain = { "窗帘①(客厅)", "窗帘②(客厅)" };
		String[] livingRod = { "杆①(客厅)", "杆②(客厅)" };
		String[] livingLight = { "客厅灯①", "客厅灯②" };
		String[] livingWallCeiling = { "客厅①(墙和顶)", "客厅②(墙和顶)" };

		String[] bathroomWall = { "卫生间①(墙面)", "卫生间②(墙面)", "卫生间③(墙面)",
				"卫生间④(墙面)", "卫生间⑤(墙面)" };
		String[] bathroomFloor = { "卫生间①(地面)", "卫生间②(地面)", "卫生间③(地面)",
				"卫生间④(地面)", "卫生间⑤(地面)" };
		String[] bathroomDoor = { "卫生间门①", "卫生间门②", "卫生间门③", "卫生间门④", "卫生间门⑤" };
		String[] bathroomLight = { "卫生间灯①", "卫生间灯②", "卫生间灯③", "卫生间灯④", "卫生间灯⑤" };
		String[] bathroomCeiling = { "卫生间吊顶①", "卫生间吊顶②", "卫生间吊顶③", "卫生间吊顶④",
				"卫生间吊顶⑤" };
		// 业务集
		double socket = 0; // 开关插座
		double windowAir = 0; // 柜式空调
		double wardrobe = 0; // 衣柜
		double headboardCabinet = 0; // 床头柜
		double mattress = 0; // 床垫
		double bed = 0; // 床
		double desk = 0; // 写字台
		double shoeCabinet = 0; // 鞋柜
		double tvCabinet = 0; // 电视柜
		double teaTable = 0; // 茶几
		double sofa = 0; // 沙发
		double tv = 0; // 电视机
		double floorDrain = 0; // 地漏
		double angleStopValve = 0; // 角阀
		double diningChair = 0; // 餐桌椅
		double stove = 0; // 灶具
		double waterHeater = 0; // 热水器
		double range = 0; // 抽油烟机
		double faucet = 0; // 橱柜水槽龙头
		double showerHead = 0; // 花洒淋头
		double bathroomCabinet = 0; // 浴室柜
		double toilet = 0; // 马桶
		double fridge = 0;// 电冰箱
		double airConditioner = 0; // 立式空调
		// Templates are handled in list order, so a type 7 row sees only the totals from room
		// templates that come before it.
		for (int i = 0; i < templates.size(); i++) {
			// Area types 1 to 5 write one row per room, looping as many times as the matching
			// count in userinfo; a count of zero writes no row and adds nothing to the totals.
			// Type 6 writes one row and type 7 one summary row.
			if (templates.get(i).getAreatype() == 1) {
				// Each iteration adds the template quantity again, so with quantity 1 and three
				// bedrooms the wardrobe total reaches 3.
				for (int j = 0; j < userinfo.getBedroomsnumber(); j++) {
					// The chain stops at the first match, so 床头柜 and 床垫 are tested before the
					// broader 床, which both contain; 柜式空调 is matched exactly.
					if (templates.get(i).getSubitem().contains("开关插座")) {
						socket += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().equals("柜式空调")) {
						windowAir += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("衣柜")) {
						wardrobe += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("床头柜")) {
						headboardCabinet += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("床垫")) {
						mattress += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("床")) {
						bed += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("写字台")) {
						desk += templates.get(i).getQuantity();
					}
					// Copies the template's area, type, prices and quantity; the name set below
					// may be a numbered one instead of the template's.
					budgetData.setArea(templates.get(i).getArea());
					budgetData.setAreatype(templates.get(i).getAreatype());
					budgetData.setLuxurious_unit_price(templates.get(i)
							.getLuxurious_unit_price());
					budgetData.setPicked_unit_price(templates.get(i)
							.getPicked_unit_price());
					budgetData.setQuantity(templates.get(i).getQuantity());
					budgetData.setSimple_unit_price(templates.get(i)
							.getSimple_unit_price());
					// When there is more than one bedroom, row j takes the j-th numbered name. The
					// bedroom arrays hold 5 names, so six or more bedrooms throw
					// ArrayIndexOutOfBoundsException. With a single bedroom, and for items without
					// numbered names, the template name is kept.
					if (templates.get(i).getSubitem().equals("卧室(地面)")) {
						if (userinfo.getBedroomsnumber() > 1) {
							budgetData.setSubitem(bedroomFloor[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else if (templates.get(i).getSubitem()
							.equals("卧室(墙和顶)")) {
						if (userinfo.getBedroomsnumber() > 1) {
							budgetData.setSubitem(bedroomWallCeiling[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else if (templates.get(i).getSubitem().equals("卧室门")) {
						if (userinfo.getBedroomsnumber() > 1) {
							budgetData.setSubitem(bedroomDoor[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else if (templates.get(i).getSubitem().equals("卧室灯")) {
						if (userinfo.getBedroomsnumber() > 1) {
							budgetData.setSubitem(bedroomLight[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else if (templates.get(i).getSubitem().equals("窗帘(卧室)")) {
						if (userinfo.getBedroomsnumber() > 1) {
							budgetData.setSubitem(bedroomCurtain[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else if (templates.get(i).getSubitem().equals("杆(卧室)")) {
						if (userinfo.getBedroomsnumber() > 1) {
							budgetData.setSubitem(bedroomRod[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else {
						budgetData.setSubitem(templates.get(i).getSubitem());
					}
					// decorationType 1, 2 or 3 selects the stored level name; any other value
					// leaves the previous name on budgetData.
					if (decorationType == 1) {
						budgetData.setDecorateype("简装修");
					} else if (decorationType == 2) {
						budgetData.setDecorateype("精装修");
					} else if (decorationType == 3) {
						budgetData.setDecorateype("豪华装修");
					}
					budgetData.setWaret_ype(templates.get(i).getWaretype());
					// Every room row records the house's gross area from userinfo.
					budgetData.setZmj(userinfo.getGrossarea());
					try {
						userdataDao.create(budgetData);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			} else if (templates.get(i).getAreatype() == 2) {
				// Sitting-room rows follow the bedroom rule, but the living-room name arrays hold
				// two entries; 立式空调 is matched exactly.
				for (int j = 0; j < userinfo.getSittingroomnumber(); j++) {
					if (templates.get(i).getSubitem().contains("开关插座")) {
						socket += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("鞋柜")) {
						shoeCabinet += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("电视柜")) {
						tvCabinet += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("茶几")) {
						teaTable += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("沙发")) {
						sofa += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("电视机")) {
						tv += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().equals("立式空调")) {
						airConditioner += templates.get(i).getQuantity();
					}
					budgetData.setArea(templates.get(i).getArea());
					budgetData.setAreatype(templates.get(i).getAreatype());
					budgetData.setLuxurious_unit_price(templates.get(i)
							.getLuxurious_unit_price());
					budgetData.setPicked_unit_price(templates.get(i)
							.getPicked_unit_price());
					budgetData.setQuantity(templates.get(i).getQuantity());
					budgetData.setSimple_unit_price(templates.get(i)
							.getSimple_unit_price());
					if (templates.get(i).getSubitem().equals("客厅(地面)")) {
						if (userinfo.getSittingroomnumber() > 1) {
							budgetData.setSubitem(livingFloor[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else if (templates.get(i).getSubitem()
							.equals("客厅(墙和顶)")) {
						if (userinfo.getSittingroomnumber() > 1) {
							budgetData.setSubitem(livingWallCeiling[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else if (templates.get(i).getSubitem().equals("客厅灯")) {
						if (userinfo.getSittingroomnumber() > 1) {
							budgetData.setSubitem(livingLight[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else if (templates.get(i).getSubitem().equals("窗帘(客厅)")) {
						if (userinfo.getSittingroomnumber() > 1) {
							budgetData.setSubitem(livingCurtain[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else if (templates.get(i).getSubitem().equals("杆(客厅)")) {
						if (userinfo.getSittingroomnumber() > 1) {
							budgetData.setSubitem(livingRod[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else {
						budgetData.setSubitem(templates.get(i).getSubitem());
					}
					if (decorationType == 1) {
						budgetData.setDecorateype("简装修");
					} else if (decorationType == 2) {
						budgetData.setDecorateype("精装修");
					} else if (decorationType == 3) {
						budgetData.setDecorateype("豪华装修");
					}
					budgetData.setWaret_ype(templates.get(i).getWaretype());
					budgetData.setZmj(userinfo.getGrossarea());
					try {
						userdataDao.create(budgetData);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			} else if (templates.get(i).getAreatype() == 3) {
				// Dining rows always keep the template name, so several dining rooms write rows
				// with the same name.
				for (int j = 0; j < userinfo.getDiningroomnumber(); j++) {
					if (templates.get(i).getSubitem().contains("开关插座")) {
						socket += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("餐桌椅")) {
						diningChair += templates.get(i).getQuantity();
					}
					budgetData.setArea(templates.get(i).getArea());
					budgetData.setAreatype(templates.get(i).getAreatype());
					budgetData.setLuxurious_unit_price(templates.get(i)
							.getLuxurious_unit_price());
					budgetData.setPicked_unit_price(templates.get(i)
							.getPicked_unit_price());
					budgetData.setQuantity(templates.get(i).getQuantity());
					budgetData.setSimple_unit_price(templates.get(i)
							.getSimple_unit_price());
					budgetData.setSubitem(templates.get(i).getSubitem());
					if (decorationType == 1) {
						budgetData.setDecorateype("简装修");
					} else if (decorationType == 2) {
						budgetData.setDecorateype("精装修");
					} else if (decorationType == 3) {
						budgetData.setDecorateype("豪华装修");
					}
					budgetData.setWaret_ype(templates.get(i).getWaretype());
					budgetData.setZmj(userinfo.getGrossarea());
					try {
						userdataDao.create(budgetData);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			} else if (templates.get(i).getAreatype() == 4) {
				// Kitchen rows also keep the template name; the 地漏 and 角阀 totals are shared with
				// the bathroom branch.
				for (int j = 0; j < userinfo.getKitchennumber(); j++) {
					if (templates.get(i).getSubitem().contains("开关插座")) {
						socket += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("地漏")) {
						floorDrain += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("角阀")) {
						angleStopValve += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("电冰箱")) {
						fridge += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("灶具")) {
						stove += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("热水器")) {
						waterHeater += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("抽油烟机")) {
						range += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("橱柜水槽龙头")) {
						faucet += templates.get(i).getQuantity();
					}
					budgetData.setArea(templates.get(i).getArea());
					budgetData.setAreatype(templates.get(i).getAreatype());
					budgetData.setLuxurious_unit_price(templates.get(i)
							.getLuxurious_unit_price());
					budgetData.setPicked_unit_price(templates.get(i)
							.getPicked_unit_price());
					budgetData.setQuantity(templates.get(i).getQuantity());
					budgetData.setSimple_unit_price(templates.get(i)
							.getSimple_unit_price());
					budgetData.setSubitem(templates.get(i).getSubitem());
					if (decorationType == 1) {
						budgetData.setDecorateype("简装修");
					} else if (decorationType == 2) {
						budgetData.setDecorateype("精装修");
					} else if (decorationType == 3) {
						budgetData.setDecorateype("豪华装修");
					}
					budgetData.setWaret_ype(templates.get(i).getWaretype());
					budgetData.setZmj(userinfo.getGrossarea());
					try {
						userdataDao.create(budgetData);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			} else if (templates.get(i).getAreatype() == 5) {
				// Bathroom rows take numbered names from five-entry arrays when there is more than
				// one bathroom, as bedrooms do.
				for (int j = 0; j < userinfo.getBathroomnumber(); j++) {
					if (templates.get(i).getSubitem().contains("开关插座")) {
						socket += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("地漏")) {
						floorDrain += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("角阀")) {
						angleStopValve += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("花洒淋头")) {
						showerHead += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("浴室柜")) {
						bathroomCabinet += templates.get(i).getQuantity();
					} else if (templates.get(i).getSubitem().contains("马桶")) {
						toilet += templates.get(i).getQuantity();
					}
					budgetData.setArea(templates.get(i).getArea());
					budgetData.setAreatype(templates.get(i).getAreatype());
					budgetData.setLuxurious_unit_price(templates.get(i)
							.getLuxurious_unit_price());
					budgetData.setPicked_unit_price(templates.get(i)
							.getPicked_unit_price());
					budgetData.setQuantity(templates.get(i).getQuantity());
					budgetData.setSimple_unit_price(templates.get(i)
							.getSimple_unit_price());

					if (templates.get(i).getSubitem().equals("卫生间(地面)")) {
						if (userinfo.getBathroomnumber() > 1) {
							budgetData.setSubitem(bathroomFloor[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else if (templates.get(i).getSubitem().equals("卫生间(墙面)")) {
						if (userinfo.getBathroomnumber() > 1) {
							budgetData.setSubitem(bathroomWall[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else if (templates.get(i).getSubitem().equals("卫生间吊顶")) {
						if (userinfo.getBathroomnumber() > 1) {
							budgetData.setSubitem(bathroomCeiling[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else if (templates.get(i).getSubitem().equals("卫生间灯")) {
						if (userinfo.getBathroomnumber() > 1) {
							budgetData.setSubitem(bathroomLight[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else if (templates.get(i).getSubitem().equals("卫生间门")) {
						if (userinfo.getBathroomnumber() > 1) {
							budgetData.setSubitem(bathroomDoor[j]);
						} else {
							budgetData.setSubitem(templates.get(i).getSubitem());
						}
					} else {
						budgetData.setSubitem(templates.get(i).getSubitem());
					}
					if (decorationType == 1) {
						budgetData.setDecorateype("简装修");
					} else if (decorationType == 2) {
						budgetData.setDecorateype("精装修");
					} else if (decorationType == 3) {
						budgetData.setDecorateype("豪华装修");
					}
					budgetData.setWaret_ype(templates.get(i).getWaretype());
					budgetData.setZmj(userinfo.getGrossarea());
					try {
						userdataDao.create(budgetData);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			} else if (templates.get(i).getAreatype() == 6) {
				// Type 6 writes exactly one row whatever the room counts and adds nothing to the
				// totals.
				budgetData.setArea(templates.get(i).getArea());
				budgetData.setAreatype(templates.get(i).getAreatype());
				budgetData.setLuxurious_unit_price(templates.get(i)
						.getLuxurious_unit_price());
				budgetData.setPicked_unit_price(templates.get(i)
						.getPicked_unit_price());
				budgetData.setQuantity(templates.get(i).getQuantity());
				budgetData.setSimple_unit_price(templates.get(i)
						.getSimple_unit_price());
				budgetData.setSubitem(templates.get(i).getSubitem());
				if (decorationType == 1) {
					budgetData.setDecorateype("简装修");
				} else if (decorationType == 2) {
					budgetData.setDecorateype("精装修");
				} else if (decorationType == 3) {
					budgetData.setDecorateype("豪华装修");
				}
				budgetData.setWaret_ype(templates.get(i).getWaretype());
				budgetData.setZmj(userinfo.getGrossarea());
				try {
					userdataDao.create(budgetData);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			// 业务集与明细统一
			else if (templates.get(i).getAreatype() == 7) {
				// Summary rows set neither decoration type nor gross area, so the values left by
				// the previous row stay on budgetData and are stored with it.
				budgetData.setArea(templates.get(i).getArea());
				budgetData.setAreatype(templates.get(i).getAreatype());
				budgetData.setQuantity(templates.get(i).getQuantity());
				budgetData.setSubitem(templates.get(i).getSubitem());
				budgetData.setSimple_unit_price(templates.get(i)
						.getSimple_unit_price());
				budgetData.setPicked_unit_price(templates.get(i)
						.getPicked_unit_price());
				budgetData.setLuxurious_unit_price(templates.get(i)
						.getLuxurious_unit_price());
				// Each summary row takes the total of its matching running sum, with the same
				// first-match order (床头柜 and 床垫 before 床); 洗衣机 is fixed at 1, and a name that
				// matches nothing keeps the previous total.
				if (templates.get(i).getSubitem().contains("开关插座")) {
					budgetData.setMonomer_total_quantity(socket);
				} else if (templates.get(i).getSubitem().contains("电视机")) {
					budgetData.setMonomer_total_quantity(tv);
				} else if (templates.get(i).getSubitem().contains("电冰箱")) {
					budgetData.setMonomer_total_quantity(fridge);
				} else if (templates.get(i).getSubitem().contains("洗衣机")) {
					budgetData.setMonomer_total_quantity(1);
				} else if (templates.get(i).getSubitem().equals("立式空调")) {
					budgetData.setMonomer_total_quantity(airConditioner);
				} else if (templates.get(i).getSubitem().contains("餐桌椅")) {
					budgetData.setMonomer_total_quantity(diningChair);
				} else if (templates.get(i).getSubitem().contains("鞋柜")) {
					budgetData.setMonomer_total_quantity(shoeCabinet);
				} else if (templates.get(i).getSubitem().contains("电视柜")) {
					budgetData.setMonomer_total_quantity(tvCabinet);
				} else if (templates.get(i).getSubitem().contains("茶几")) {
					budgetData.setMonomer_total_quantity(teaTable);
				} else if (templates.get(i).getSubitem().contains("写字台")) {
					budgetData.setMonomer_total_quantity(desk);
				} else if (templates.get(i).getSubitem().contains("沙发")) {
					budgetData.setMonomer_total_quantity(sofa);
				} else if (templates.get(i).getSubitem().contains("衣柜")) {
					budgetData.setMonomer_total_quantity(wardrobe);
				} else if (templates.get(i).getSubitem().contains("床头柜")) {
					budgetData.setMonomer_total_quantity(headboardCabinet);
				} else if (templates.get(i).getSubitem().contains("床垫")) {
					budgetData.setMonomer_total_quantity(mattress);
				} else if (templates.get(i).getSubitem().contains("床")) {
					budgetData.setMonomer_total_quantity(bed);
				} else if (templates.get(i).getSubitem().contains("地漏")) {
					budgetData.setMonomer_total_quantity(floorDrain);
				} else if (templates.get(i).getSubitem().contains("角阀")) {
					budgetData.setMonomer_total_quantity(angleStopValve);
				} else if (templates.get(i).getSubitem().contains("花洒淋头")) {
					budgetData.setMonomer_total_quantity(showerHead);
				} else if (templates.get(i).getSubitem().contains("浴室柜")) {
					budgetData.setMonomer_total_quantity(bathroomCabinet);
				} else if (templates.get(i).getSubitem().contains("马桶")) {
					budgetData.setMonomer_total_quantity(toilet);
				} else if (templates.get(i).getSubitem().contains("灶具")) {
					budgetData.setMonomer_total_quantity(stove);
				} else if (templates.get(i).getSubitem().contains("热水器")) {
					budgetData.setMonomer_total_quantity(waterHeater);
				} else if (templates.get(i).getSubitem().contains("抽油烟机")) {
					budgetData.setMonomer_total_quantity(range);
				} else if (templates.get(i).getSubitem().contains("橱柜水槽龙头")) {
					budgetData.setMonomer_total_quantity(faucet);
				} else if (templates.get(i).getSubitem().equals("柜式空调")) {
					budgetData.setMonomer_total_quantity(windowAir);
				}
				budgetData.setWaret_ype(templates.get(i).getWaretype());
				try {
					userdataDao.create(budgetData);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 按返回键系统自动执行此方法，本activity跳转到输入界面方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; it returns to the housing input screen with the same
		// extras as the guide area.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		Intent intent = new Intent(this, Add_Housing_InformationActivity.class);
		intent.putExtra("user", userinfo);
		intent.putExtra("issd", markedFlag);
		intent.putExtra("keting", livingExtra);
		intent.putExtra("chant", diningExtra);
		intent.putExtra("wos", bedroomExtra);
		intent.putExtra("chuf", kitchenExtra);
		intent.putExtra("weisj", bathroomExtra);
		startActivity(intent);
		finish();
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause so the Umeng analytics SDK can time this page's session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Releases the single helper reference taken by getHelper and clears the field so it is
		// not released twice.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	// 选择跳过时，以简装修导入施工费和设计费两个条目
	private void saveDataBases() {
		// Area and decoration type are set once before the loop; each iteration changes only the
		// ware type, name and prices.
		budgetData.setDecorateype("简装修");
		budgetData.setArea("施工设计");
		// 两个条目：施工费和设计费，价格都设置为0，商品类型分别为12和1
		String[] subitem = { "施工费", "设计费" };
		// Prices and ware types pair with subitem by index: 施工费 gets ware type 12 and 设计费 gets 1,
		// both priced 0.
		double[] price = { 0.0, 0.0 };
		int[] id = { 12, 1 };
		for (int i = 0; i < subitem.length; i++) {
			budgetData.setWaret_ype(id[i]);
			budgetData.setSubitem(subitem[i]);
			budgetData.setLuxurious_unit_price(price[i]);
			budgetData.setPicked_unit_price(price[i]);
			budgetData.setSimple_unit_price(price[i]);
			try {
				userdataDao.create(budgetData);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	private void addDatabase() {// 将用户信息的标记设为2并更新到数据库
		// Sets biaos to 2 before the update so the stored user info records it; Dao.update matches
		// by id, so the userinfo from the Intent must correspond to an existing row.
		userinfo.setBiaos(2);
		try {
			databaseHelper = getHelper();
			userinfoDao = databaseHelper.getUserinfo();
			userinfoDao.update(userinfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
