/*
 * Collects a floor area and room counts, stores them as a Userinfo row, and turns them into three
 * budget totals for the next screen. onCreate builds two DAOs, restores wheel indices and label
 * texts from Intent extras, sizes views by screen density and wires the click handlers. The
 * room-type button opens a popup with two wheels, and their listeners write both a wheel position
 * index and a label such as "2卧室"; later the labels, not the indices, are parsed into counts. On
 * generate, readInputs runs before validation and saveDataBase, then queryDatabase reloads
 * templates and user rows, the template totals are weighted by counts and area, and the results go
 * to GenerateBudgetActivity. The database helper is acquired lazily once and released in
 * onDestroy.
 */
package com.velnono.makebudget.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnono.makebudget.MainActivity;
import com.velnono.makebudget.R;
import com.velnono.makebudget.adapter.ArrayWheelAdapter;
import com.velnono.makebudget.db.DataHelper;
import com.velnono.makebudget.domain.DecorationTemplate;
import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.domain.Userinfo;
import com.velnono.makebudget.utils.OnWheelChangedListener;
import com.velnono.makebudget.utils.WheelView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.List;

/**
 * 装修预算输入页面：在本页面输入面积和户型(输入完成后进入预算结果界面)，也可返回主页面，点击户型按钮进行房型选择
 */
public class Add_Housing_InformationActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Preferences file that setGuided writes to on every onCreate.
	 */
	private static final String SHAREDPREFERENCES_NAMES = "first_prefs";

	LinearLayout menuGridView;
	private TextView sittingRoomText;// 客厅个数
	private TextView diningRoomText;// 餐厅个数
	private TextView bedroomText;// 卧室个数
	private TextView kitchenText;// 厨房个数
	private TextView bathroomText;// 卫生间个数

	/**
	 * Userinfo handed over by the previous screen; when present, onCreate uses it to refill the
	 * area field, the labels and the wheel indices.
	 */
	private Userinfo userinfoExtra;// 定义一个用户信息表实例
	private Dao<DecorationTemplate, Integer> templateDao;// 装修模版DAO
	private List<DecorationTemplate> decorationTemplates;// 定义一个装修模版存储列表
	private Dao<UserData, Integer> userdataDao;// 装修项目目录信息DAO
	private Dao<Userinfo, Integer> userinfoDao;// 定义一个数据库中表的用户输入信息DAO
	private List<Userinfo> userinfoList;// 定义一个用户信息表保存用户输入信息
	private String parlourValue;// 客厅个数字段
	private String refectoryValue;// 餐厅个数字段
	private String bedroomValue;// 卧室个数字段
	private String kitchenValue;// 厨房个数字段
	private String toiletValue;// 卫生间个数字段
	private String areaValue;// 面积字段

	// 从前一页面传递过来的各房间选择位置
	private String parlourExtra;
	private String refectoryExtra;
	private String bedroomExtra;
	private String kitchenExtra;
	private String toiletExtra;

	LinearLayout skipLayout;// 跳过用户指南定义
	private LinearLayout fanh;// 返回按钮布局
	private ImageView jian;// 返回箭头图片
	/**
	 * When non-null, the back arrow is shown, the skip row is hidden, and the back row becomes
	 * clickable.
	 */
	private String guideExtra;// 用户指南箭头图标判别
	private RelativeLayout huxing; // 户型按钮目标
	private EditText areaEdit;
	private Button generateButton;
	private LinearLayout roomLayout;
	private TextView huxingLabel;

	private TextView areaLabel;
	private double haohua;
	private double jianzhuang;
	private double jingzhuang;
	private PopupWindow popup;
	/**
	 * Each index is a position in that room type's count list in initPopuWindows, not a count: for
	 * the living room, 0 is "1 间", 1 is "2 间" and 2 is "不装修". Each is sent on as an extra and
	 * stored in the Userinfo row.
	 */
	private int parlourIndex = 0;
	private int refectoryIndex = 0;
	private int bedroomIndex = 0;
	private int kitchenIndex = 0;
	private int toiletIndex = 0;
	/**
	 * Last positions written by the wheel listeners.
	 */
	private int currentCountry;
	private int currentCitys;
	/**
	 * Per areatype, the simple, picked and luxurious totals copied from the templates during
	 * generation; a type with no template row stays 0 and adds nothing to the sums.
	 */
	private double areaType1Simple;// 面积类型1的简装、精装、豪华总价
	private double areaType1Picked;
	private double areaType1Luxurious;
	private double areaType2Simple;// 面积类型2的简装、精装、豪华总价

	private double areaType2Picked;
	private double areaType2Luxurious;
	private double areaType3Simple;// 面积类型3的简装、精装、豪华总价
	private double areaType3Picked;
	private double areaType3Luxurious;
	private double areaType4Simple;// 面积类型4的简装、精装、豪华总价
	private double areaType4Picked;
	private double areaType4Luxurious;
	private double areaType5Simple;// 面积类型5的简装、精装、豪华总价
	private double areaType5Picked;
	private double areaType5Luxurious;
	private double areaType6Simple;// 面积类型6的简装、精装、豪华总价
	private double areaType6Picked;
	private double areaType6Luxurious;

	private DataHelper databaseHelper = null;// 数据库处理器
	/**
	 * A single instance reused by every saveDataBase call, so a field that a call does not set
	 * keeps its earlier value.
	 */
	Userinfo userinfo = new Userinfo();// 定义一个用户输入信息实例
	UserData userdata = new UserData();// 定义一个项目目录信息实例
	private boolean popupHidden = true; // 户型选择弹出框是否未显示
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除窗口标题样式
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.to_guide_the_budget);
		setGuided();
		// The shared helper's connection serves the two DAOs created here. On failure the DAOs
		// stay null.
		DataHelper helper = getHelper();// 获取数据库处理器
		ConnectionSource cs = helper.getConnectionSource();// 获取数据库连接
		try {
			userdataDao = DaoManager.createDao(cs, UserData.class);// 根据数据库创建装修项目的DAO
			userinfoDao = DaoManager.createDao(cs, Userinfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// 获取从前面传递过来的用户输入信息实体类，为了再次修改时实现数据的继续保留
		userinfoExtra = (Userinfo) this.getIntent().getSerializableExtra("user");
		// The string extras arrive as Serializable, so each one is cast back to String.
		guideExtra = (String) this.getIntent().getSerializableExtra("issd");
		parlourExtra = (String) this.getIntent().getSerializableExtra("keting");
		refectoryExtra = (String) this.getIntent().getSerializableExtra("chant");
		bedroomExtra = (String) this.getIntent().getSerializableExtra("wos");
		kitchenExtra = (String) this.getIntent().getSerializableExtra("chuf");
		toiletExtra = (String) this.getIntent().getSerializableExtra("weisj");

		// An index extra that is absent leaves the default position 0.
		if (parlourExtra != null) {
			parlourIndex = Integer.parseInt(parlourExtra);
		}
		if (refectoryExtra != null) {
			refectoryIndex = Integer.parseInt(refectoryExtra);
		}
		if (bedroomExtra != null) {
			bedroomIndex = Integer.parseInt(bedroomExtra);
		}
		if (kitchenExtra != null) {
			kitchenIndex = Integer.parseInt(kitchenExtra);
		}
		if (toiletExtra != null) {
			toiletIndex = Integer.parseInt(toiletExtra);
		}
		// 页面布局加载指控和初始化
		iniView();
		iniData();
		// 和控件相关的一些监听事件
		Listener();
		// Area restore: a stored 90.0 prints as "90.0", ends with ".0", and shows "90"; 85.5 shows
		// "85.50" through %.2f; 0.0 leaves the field empty.
		if (userinfoExtra != null) {
			String zmj = userinfoExtra.getGrossarea() + "";
			if (!zmj.equals("0.0")) {
				if (zmj.endsWith(".0")) {
					areaEdit.setText((int) (userinfoExtra.getGrossarea()) + "");
				} else {

					areaEdit.setText(String.format("%.2f",
							userinfoExtra.getGrossarea()));
				}
			}
			// Counts and indices are restored only when biaos is not 1; saveDataBase always writes
			// 0, so rows saved here qualify.
			if (userinfoExtra.getBiaos() != 1) {
				sittingRoomText.setText(((int) (userinfoExtra
						.getSittingroomnumber())) + "客厅");

				diningRoomText.setText(((int) (userinfoExtra
						.getDiningroomnumber())) + "餐厅");
				bedroomText.setText(((int) (userinfoExtra
						.getBedroomsnumber())) + "卧室");
				kitchenText.setText(((int) (userinfoExtra.getKitchennumber()))
						+ "厨房");

				bathroomText.setText(((int) (userinfoExtra
						.getBathroomnumber())) + "卫生间");

				// A null index string falls back to position 0 instead of being parsed.
				if (userinfoExtra.getParlour() == null) {
					parlourIndex = 0;
				} else {

					parlourIndex = Integer
							.parseInt(userinfoExtra.getParlour());
				}

				if (userinfoExtra.getRefectory() == null) {
					refectoryIndex = 0;
				} else {
					refectoryIndex = Integer.parseInt(userinfoExtra
							.getRefectory());
				}

				if (userinfoExtra.getBedroom() == null) {
					bedroomIndex = 0;
				} else {
					bedroomIndex = Integer.parseInt(userinfoExtra.getBedroom());
				}

				if (userinfoExtra.getCookroom() == null) {
					kitchenIndex = 0;
				} else {
					kitchenIndex = Integer.parseInt(userinfoExtra.getCookroom());
				}

				if (userinfoExtra.getToilet() == null) {
					toiletIndex = 0;
				} else {
					toiletIndex = Integer.parseInt(userinfoExtra.getToilet());
				}
			}
		}
		// The click listener for the back row is set only here, so the yindao case in onClick
		// fires only on this path.
		if (guideExtra != null) {
			jian.setVisibility(View.VISIBLE);
			skipLayout.setVisibility(View.GONE);
			fanh.setOnClickListener(this);
		}
	}

	// 页面布局加载指控和初始化
	private void iniView() {

		// Looks up every view that later code writes to; onCreate calls this before Listener and
		// before restoring texts, since both use these fields.
		fanh = (LinearLayout) findViewById(R.id.yindao);
		roomLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		jian = (ImageView) findViewById(R.id.fanh);
		areaEdit = (EditText) findViewById(R.id.mianji);
		sittingRoomText = (TextView) findViewById(R.id.ketshu);

		diningRoomText = (TextView) findViewById(R.id.cantshu);
		bedroomText = (TextView) findViewById(R.id.wosshu);
		kitchenText = (TextView) findViewById(R.id.chufshu);
		bathroomText = (TextView) findViewById(R.id.weisjshu);
		areaLabel = (TextView) findViewById(R.id.mj);
		huxingLabel = (TextView) findViewById(R.id.textView1);
		generateButton = (Button) findViewById(R.id.shengcheng);

		huxing = (RelativeLayout) findViewById(R.id.hux);

		skipLayout = (LinearLayout) findViewById(R.id.tiaoguo);
		// /获取分辨率

		int densityDPI = this.getResources().getDisplayMetrics().densityDpi;

		// Densities at or above XHIGH get size 18 and the wider margins. MEDIUM and HIGH have
		// their own exact-match branches. Any other value, such as LOW or a density between HIGH
		// and XHIGH, keeps the sizes and margins from the layout.
		if (densityDPI >= DisplayMetrics.DENSITY_XHIGH) {
			// setTextSize(float) takes scaled-pixel units. The setMargins values below are raw
			// pixels, and they change the existing layout params in place before the first layout
			// pass.
			sittingRoomText.setTextSize(18);
			diningRoomText.setTextSize(18);
			bedroomText.setTextSize(18);
			kitchenText.setTextSize(18);
			bathroomText.setTextSize(18);
			((MarginLayoutParams) areaLabel.getLayoutParams()).setMargins(50,
					0, 0, 0);
			((MarginLayoutParams) areaEdit.getLayoutParams()).setMargins(35, 0,
					45, 0);
			((MarginLayoutParams) huxingLabel.getLayoutParams()).setMargins(50,
					0, 0, 0);
			((MarginLayoutParams) bathroomText.getLayoutParams()).setMargins(15,
					15, 0, 0);
			((MarginLayoutParams) roomLayout.getLayoutParams()).setMargins(36,
					15, 0, 0);
			((MarginLayoutParams) diningRoomText.getLayoutParams()).setMargins(
					15, 0, 0, 0);
			((MarginLayoutParams) bedroomText.getLayoutParams()).setMargins(15,
					0, 0, 0);
			((MarginLayoutParams) kitchenText.getLayoutParams()).setMargins(0,
					20, 0, 0);
		} else if (densityDPI == DisplayMetrics.DENSITY_MEDIUM) {
			sittingRoomText.setTextSize(15);
			diningRoomText.setTextSize(15);
			bedroomText.setTextSize(15);
			kitchenText.setTextSize(15);
			bathroomText.setTextSize(15);
			((MarginLayoutParams) areaLabel.getLayoutParams()).setMargins(30,
					0, 0, 0);
			((MarginLayoutParams) areaEdit.getLayoutParams()).setMargins(25, 0,
					35, 0);
			((MarginLayoutParams) huxingLabel.getLayoutParams()).setMargins(25,
					0, 0, 0);
			((MarginLayoutParams) bathroomText.getLayoutParams()).setMargins(10,
					10, 0, 0);
			((MarginLayoutParams) roomLayout.getLayoutParams()).setMargins(26,
					10, 0, 0);
			((MarginLayoutParams) diningRoomText.getLayoutParams()).setMargins(
					10, 0, 0, 0);
			((MarginLayoutParams) bedroomText.getLayoutParams()).setMargins(10,
					0, 0, 0);
			((MarginLayoutParams) kitchenText.getLayoutParams()).setMargins(0,
					10, 0, 0);
		} else if (densityDPI == DisplayMetrics.DENSITY_HIGH) {
			// HIGH uses the same text size as XHIGH with the smaller MEDIUM margins, except the
			// bathroom label's top margin, which is 15.
			sittingRoomText.setTextSize(18);
			diningRoomText.setTextSize(18);
			bedroomText.setTextSize(18);
			kitchenText.setTextSize(18);
			bathroomText.setTextSize(18);
			((MarginLayoutParams) areaLabel.getLayoutParams()).setMargins(30,
					0, 0, 0);
			((MarginLayoutParams) areaEdit.getLayoutParams()).setMargins(25, 0,
					35, 0);
			((MarginLayoutParams) huxingLabel.getLayoutParams()).setMargins(25,
					0, 0, 0);
			((MarginLayoutParams) bathroomText.getLayoutParams()).setMargins(10,
					15, 0, 0);
			((MarginLayoutParams) roomLayout.getLayoutParams()).setMargins(26,
					10, 0, 0);
			((MarginLayoutParams) diningRoomText.getLayoutParams()).setMargins(
					10, 0, 0, 0);
			((MarginLayoutParams) bedroomText.getLayoutParams()).setMargins(10,
					0, 0, 0);
			((MarginLayoutParams) kitchenText.getLayoutParams()).setMargins(0,
					10, 0, 0);
		}

	}
	private void iniData(){
		
	}

	/**
	 * Registers this activity for the room button, generate and skip; the back row is registered
	 * separately in onCreate.
	 */
	private void Listener() {
		huxing.setOnClickListener(this);
		generateButton.setOnClickListener(this);
		skipLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hux:
			// The flag records only whether this button opened the popup last. A popup closed and
			// set to null elsewhere opens again; the else branch handles one an outside touch closed.
			if (popupHidden || popup == null) {
				initPopuWindows();
				// The popup opens at the bottom of the window found through the view R.id.yonghu.
				popup.showAtLocation((View) findViewById(R.id.yonghu), Gravity.BOTTOM,
						0, 0);
				popupHidden = false;
			} else {
				if (popup != null && popup.isShowing()) {
					popup.dismiss();
					popup = null;
				}
				popupHidden = true;
			}
			// The soft keyboard is hidden on every tap of the room button, whether the popup was
			// just opened or closed.
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.shengcheng:// 生成预算

			// Label and area fields must be read first, because the checks and saveDataBase below
			// use them.
			readInputs();// 读取输入数据
			// 验证客厅、厨房等各项个数不能都为空
			if (!areaValue.equals("") && !areaValue.equals(".")) {
				// The row is rejected only when all five labels read zero; for example, "0客厅",
				// "0餐厅", "1卧室", "0厨房", "0卫生间" passes.
				if ("0客厅".equals(parlourValue) && "0餐厅".equals(refectoryValue)
						&& "0卧室".equals(bedroomValue) && "0厨房".equals(kitchenValue)
						&& "0卫生间".equals(toiletValue)) {
					Toast.makeText(getApplicationContext(), "请至少选择一间装修房屋",
							Toast.LENGTH_SHORT).show();
				} else {
					// 保存用户输入信息
					saveDataBase();
					// 重新查询装修模版和用户信息
					queryDatabase();
					// Each template copies its three totals into the fields for its areatype, 1 to
					// 6. A later row with the same type overwrites an earlier one, and types
					// outside 1 to 6 are ignored.
					for (int i = 0; i < decorationTemplates.size(); i++) {//进行遍历取值
						if (decorationTemplates.get(i).getAreatype() == 1) {
							areaType1Simple = decorationTemplates.get(i)
									.getSimple_total();
							areaType1Picked = decorationTemplates.get(i)
									.getPicked_total();
							areaType1Luxurious = decorationTemplates.get(i)
									.getLuxurious_total();
							System.out.println(areaType1Simple + ""
									+ areaType1Picked + "" + areaType1Luxurious);
						} else if (decorationTemplates.get(i).getAreatype() == 2) {
							areaType2Simple = decorationTemplates.get(i)
									.getSimple_total();
							areaType2Picked = decorationTemplates.get(i)
									.getPicked_total();
							areaType2Luxurious = decorationTemplates.get(i)
									.getLuxurious_total();
							System.out.println(areaType2Simple + ""
									+ areaType2Picked + "" + areaType2Luxurious);
						} else if (decorationTemplates.get(i).getAreatype() == 3) {
							areaType3Simple = decorationTemplates.get(i)
									.getSimple_total();
							areaType3Picked = decorationTemplates.get(i)
									.getPicked_total();
							areaType3Luxurious = decorationTemplates.get(i)
									.getLuxurious_total();
							System.out.println(areaType3Simple + ""
									+ areaType3Picked + "" + areaType3Luxurious);

						} else if (decorationTemplates.get(i).getAreatype() == 4) {
							areaType4Simple = decorationTemplates.get(i)
									.getSimple_total();
							areaType4Picked = decorationTemplates.get(i)
									.getPicked_total();
							areaType4Luxurious = decorationTemplates.get(i)
									.getLuxurious_total();
							System.out.println(areaType4Simple + ""
									+ areaType4Picked + "" + areaType4Luxurious);

						} else if (decorationTemplates.get(i).getAreatype() == 5) {
							areaType5Simple = decorationTemplates.get(i)
									.getSimple_total();
							areaType5Picked = decorationTemplates.get(i)
									.getPicked_total();
							areaType5Luxurious = decorationTemplates.get(i)
									.getLuxurious_total();
							System.out.println(areaType5Simple + ""
									+ areaType5Picked + "" + areaType5Luxurious);

						} else if (decorationTemplates.get(i).getAreatype() == 6) {
							areaType6Simple = decorationTemplates.get(i)
									.getSimple_total();
							areaType6Picked = decorationTemplates.get(i)
									.getPicked_total();
							areaType6Luxurious = decorationTemplates.get(i)
									.getLuxurious_total();
							System.out.println(areaType6Simple + ""
									+ areaType6Picked + "" + areaType6Luxurious);

						}

					}
					// Weights: type 1 by bedrooms, 2 by sitting rooms, 3 by dining rooms, 4 by
					// kitchens, 5 by bathrooms, 6 by gross area. Each pass overwrites the three
					// totals, so the values kept come from the last row queryForAll returned.
					for (int i = 0; i < userinfoList.size(); i++) {//根据面积模版进行各个装修面积计算并生成预算
						// Example: with areaType1Simple 2000, areaType6Simple 300, 2 bedrooms, 80
						// of area and the other terms zero, jianzhuang is 4000 + 24000 = 28000.
						jianzhuang = areaType1Simple
								* userinfoList.get(i).getBedroomsnumber()
								+ areaType2Simple
								* userinfoList.get(i).getSittingroomnumber()
								+ areaType3Simple
								* userinfoList.get(i).getDiningroomnumber()
								+ areaType4Simple
								* userinfoList.get(i).getKitchennumber()
								+ areaType5Simple
								* userinfoList.get(i).getBathroomnumber()
								+ areaType6Simple
								* userinfoList.get(i).getGrossarea();
						jingzhuang = areaType1Picked
								* userinfoList.get(i).getBedroomsnumber()
								+ areaType2Picked
								* userinfoList.get(i).getSittingroomnumber()
								+ areaType3Picked
								* userinfoList.get(i).getDiningroomnumber()
								+ areaType4Picked
								* userinfoList.get(i).getKitchennumber()
								+ areaType5Picked
								* userinfoList.get(i).getBathroomnumber()
								+ areaType6Picked
								* userinfoList.get(i).getGrossarea();
						haohua = areaType1Luxurious
								* userinfoList.get(i).getBedroomsnumber()
								+ areaType2Luxurious
								* userinfoList.get(i).getSittingroomnumber()
								+ areaType3Luxurious
								* userinfoList.get(i).getDiningroomnumber()
								+ areaType4Luxurious
								* userinfoList.get(i).getKitchennumber()
								+ areaType5Luxurious
								* userinfoList.get(i).getBathroomnumber()
								+ areaType6Luxurious
								* userinfoList.get(i).getGrossarea();
					}

					Intent keshous = new Intent(this,
							GenerateBudgetActivity.class);
					// A fixed amount is added to each total before two-decimal formatting, so the
					// 28000 above is sent as "29000.00".
					keshous.putExtra("jianzhuang",
							String.format("%.2f", jianzhuang + 1000));
					keshous.putExtra("jingzhuang",
							String.format("%.2f", jingzhuang + 1500));
					keshous.putExtra("haohua",
							String.format("%.2f", haohua + 3500));
					// Besides the totals, the target receives the saved Userinfo, the guide flag
					// under "bij", and the five indices as strings under short keys that differ
					// from the ones onCreate reads.
					keshous.putExtra("userinfo", userinfo);
					keshous.putExtra("bij", guideExtra);
					keshous.putExtra("kt", parlourIndex + "");
					keshous.putExtra("cst", refectoryIndex + "");
					keshous.putExtra("wss", bedroomIndex + "");
					keshous.putExtra("cfs", kitchenIndex + "");
					keshous.putExtra("wsjs", toiletIndex + "");
					startActivity(keshous);
					// The activity finishes after starting the next screen, so going back does not
					// return here.
					finish();
				}
			} else {
				Toast.makeText(getApplicationContext(), "请输入房屋面积",
						Toast.LENGTH_SHORT).show();
			}

			break;

		// Skip saves the two fixed UserData rows and the current inputs without validation, then
		// returns to MainActivity.
		case R.id.tiaoguo:// 跳过按钮
			readInputs();
			saveDataBases();
			saveDataBase();
			Intent tiaoguo = new Intent(this, MainActivity.class);
			startActivity(tiaoguo);
			finish();
			break;
		case R.id.yindao:
			Intent fan = new Intent(this, MainActivity.class);
			startActivity(fan);
			finish();
			break;
		default:
			break;
		}

	}
	// 存储一部分初始化数据

	private void saveDataBases() {
		// Both inserts reuse this one UserData object and overwrite only the item-specific fields
		// between them.
		userdata.setDecorateype("简装修");
		userdata.setArea("施工设计");
		// 预先写好数据快速插值

		String[] itemw = { "施工费", "设计费", };
		// Zero unit prices for both items in all three grades. The second array gives ware types
		// 12 and 1, paired with the items by position.
		double[] jiandanjiaw = { 0, 0 };
		int[] shangpleid = { 12, 1 };
		for (int i = 0; i < itemw.length; i++) {
			userdata.setWaret_ype(shangpleid[i]);
			userdata.setSubitem(itemw[i]);
			userdata.setLuxurious_unit_price(jiandanjiaw[i]);
			userdata.setPicked_unit_price(jiandanjiaw[i]);
			userdata.setSimple_unit_price(jiandanjiaw[i]);
			try {
				// A failed insert is printed and the loop goes on to the next item.
				userdataDao.create(userdata);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Stores the wheel positions, and counts parsed from the label texts. A label that matches no
	 * branch leaves the count this reused userinfo object already had. An empty or lone "." area is
	 * stored as 0. Each call inserts a new row through create.
	 */
	private void saveDataBase() {
		// readInputs must have run first; otherwise these String fields are still null.
		if (areaValue.equals("") || areaValue.equals(".")) {
			userinfo.setGrossarea(0);
		} else {
			userinfo.setGrossarea(Double.parseDouble(areaValue));
		}

		// The wheel positions are stored as strings, which onCreate later parses back with
		// Integer.parseInt.
		userinfo.setParlour(parlourIndex + "");
		userinfo.setRefectory(refectoryIndex + "");
		userinfo.setBedroom(bedroomIndex + "");
		userinfo.setCookroom(kitchenIndex + "");
		userinfo.setToilet(toiletIndex + "");

		userinfo.setBiaos(0);
		// The count comes from the leading digit of the label text, not from the index; "3卧室"
		// stores 3 even when bedroomIndex is 2.
		if (parlourValue.equals("0客厅")) {
			userinfo.setSittingroomnumber(0);
		} else if (parlourValue.equals("1客厅")) {
			userinfo.setSittingroomnumber(1);
		} else if (parlourValue.equals("2客厅")) {
			userinfo.setSittingroomnumber(2);
		}
		if (refectoryValue.equals("0餐厅")) {
			userinfo.setDiningroomnumber(0);
		} else if (refectoryValue.equals("1餐厅")) {
			userinfo.setDiningroomnumber(1);
		}
		if (bedroomValue.equals("0卧室")) {
			userinfo.setBedroomsnumber(0);
		} else if (bedroomValue.equals("1卧室")) {
			userinfo.setBedroomsnumber(1);
		} else if (bedroomValue.equals("2卧室")) {
			userinfo.setBedroomsnumber(2);
		} else if (bedroomValue.equals("3卧室")) {
			userinfo.setBedroomsnumber(3);
		} else if (bedroomValue.equals("4卧室")) {
			userinfo.setBedroomsnumber(4);
		} else if (bedroomValue.equals("5卧室")) {
			userinfo.setBedroomsnumber(5);
		}
		if (kitchenValue.equals("0厨房")) {
			userinfo.setKitchennumber(0);
		} else if (kitchenValue.equals("1厨房")) {
			userinfo.setKitchennumber(1);
		}
		if (toiletValue.equals("0卫生间")) {
			userinfo.setBathroomnumber(0);
		} else if (toiletValue.equals("1卫生间")) {
			userinfo.setBathroomnumber(1);
		} else if (toiletValue.equals("2卫生间")) {
			userinfo.setBathroomnumber(2);
		} else if (toiletValue.equals("3卫生间")) {
			userinfo.setBathroomnumber(3);
		} else if (toiletValue.equals("4卫生间")) {
			userinfo.setBathroomnumber(4);
		} else if (toiletValue.equals("5卫生间")) {
			userinfo.setBathroomnumber(5);
		}

		try {
			userinfoDao.create(userinfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Snapshot of the area field and the five labels. The labels carry counts as text such as
	 * "2卫生间", which saveDataBase and the zero-room check compare against fixed strings.
	 */
	private void readInputs() {
		areaValue = areaEdit.getText().toString().trim();// 获取面积
		parlourValue = sittingRoomText.getText().toString().trim();// 获取客厅个数
		refectoryValue = diningRoomText.getText().toString().trim();// 获取餐厅个数
		bedroomValue = bedroomText.getText().toString().trim();// 获取卧室个数
		kitchenValue = kitchenText.getText().toString().trim();// 获取厨房个数
		toiletValue = bathroomText.getText().toString().trim();// 获取卫生间个数
	}
	// 初始化户型选择弹出框

	private void initPopuWindows() {
		// Room types for the first wheel. cities holds each type's count choices in the same
		// order, so cities[i] belongs to countries[i].
		String[] countries = { "客厅", "餐厅", "卧室", "厨房", "卫生间" };
		String[][] cities = {
				{ "1 间", "2 间", "不装修" },
				{ "1 间", "不装修" },
				{ "1 间", "2 间", "3 间", "4 间", "5 间", "不装修" },

				{ "1 间", "不装修" },

				{ "1 间", "2 间", "3 间", "4 间", "5 间", "不装修" }, };
		// A new layout and PopupWindow are built on every open, and the field popup is replaced
		// with the new one.
		View contentView = this.getLayoutInflater().inflate(R.layout.cities,
				null, false);
		ImageButton guan = (ImageButton) contentView.findViewById(R.id.guanbi);
		// 创建一个PopupWindow
		// 参数1：contentView 指定PopupWindow的内容

		// 参数2：width 指定PopupWindow的宽度

		// 参数3：height 指定PopupWindow的高度

		popup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow外部区域是否可触摸
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.menushow);

		// 创建房间类型WheelView

		final WheelView country = (WheelView) contentView
				.findViewById(R.id.wheel_country);

		country.setVisibleItems(7); // Number of items

		country.setCyclic(false); // Whether items repeat cyclically

		country.setAdapter(new ArrayWheelAdapter<>(countries));

		// 创建房间数量WheelView

		final WheelView city = (WheelView) contentView
				.findViewById(R.id.wheel_city);

		city.setVisibleItems(7);

		city.setCyclic(false);

		// The first wheel starts on the living room, so the count wheel starts with cities[0],
		// positioned at parlourIndex when that is not 0.
		city.setAdapter(new ArrayWheelAdapter<>(cities[0]));
		if (parlourIndex != 0) {
			city.setCurrentItem(parlourIndex);

		}

		// 添加监听器

		country.addChangingListener(new OnWheelChangedListener() {
			private String countryStr;

			private String cityStr;

			private boolean s = true;

			// When the room type changes, the count wheel gets that type's list. If the type's
			// saved index is non-zero, the wheel moves to it and the label is rewritten from that
			// entry. If it is 0, only the wheel is reset and the label is left as it was.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// 切换房间类型后更新数量列表

				city.setAdapter(new ArrayWheelAdapter<>(cities[newValue]));

				currentCountry = country.getCurrentItem();

				// 获取当前数量位置

				int currentCity = city.getCurrentItem();

				// 获取房间类型和数量名称

				countryStr = country.getAdapter().getItem(currentCountry);// 父条目
				cityStr = city.getAdapter().getItem(currentCity);// 子条目
				if (!countryStr.equals("")) {
					if (countryStr.equals("客厅")) {
						if (parlourIndex != 0) {
							city.setCurrentItem(parlourIndex);
							cityStr = city.getAdapter().getItem(parlourIndex);// 子条目
							// Example: parlourIndex 2 selects "不装修" in {"1 间","2 间","不装修"}, so the
							// label becomes "0客厅".
							if (cityStr.equals("不装修")) {
								sittingRoomText.setText("0客厅");
							} else if (cityStr.equals("1 间")) {
								sittingRoomText.setText("1客厅");
							} else if (cityStr.equals("2 间")) {
								sittingRoomText.setText("2客厅");
							}
						} else {
							city.setCurrentItem(0);
						}

					} else if (countryStr.equals("餐厅")) {
						if (refectoryIndex != 0) {
							city.setCurrentItem(refectoryIndex);
							cityStr = city.getAdapter().getItem(refectoryIndex);// 子条目
							if (cityStr.equals("不装修")) {
								diningRoomText.setText("0餐厅");
							} else {
								diningRoomText.setText("1餐厅");
							}
						} else {
							city.setCurrentItem(0);
						}
					} else if (countryStr.equals("卧室")) {
						if (bedroomIndex != 0) {
							city.setCurrentItem(bedroomIndex);
							cityStr = city.getAdapter().getItem(bedroomIndex);// 子条目
							if (cityStr.equals("不装修")) {
								bedroomText.setText("0卧室");
							} else if (cityStr.equals("1 间")) {
								bedroomText.setText("1卧室");
							} else if (cityStr.equals("2 间")) {
								bedroomText.setText("2卧室");
							} else if (cityStr.equals("3 间")) {
								bedroomText.setText("3卧室");
							} else if (cityStr.equals("4 间")) {
								bedroomText.setText("4卧室");
							} else if (cityStr.equals("5 间")) {
								bedroomText.setText("5卧室");
							}
						} else {
							city.setCurrentItem(0);
						}
					} else if (countryStr.equals("厨房")) {

						if (kitchenIndex != 0) {
							city.setCurrentItem(kitchenIndex);
							cityStr = city.getAdapter().getItem(kitchenIndex);// 子条目
							if (cityStr.equals("不装修")) {
								kitchenText.setText("0厨房");
							} else if (cityStr.equals("1 间")) {
								kitchenText.setText("1厨房");
							}
						} else {
							city.setCurrentItem(0);
						}
					} else if (countryStr.equals("卫生间")) {
						if (toiletIndex != 0) {
							city.setCurrentItem(toiletIndex);
							cityStr = city.getAdapter().getItem(toiletIndex);// 子条目
							if (cityStr.equals("不装修")) {
								bathroomText.setText("0卫生间");
							} else if (cityStr.equals("1 间")) {
								bathroomText.setText("1卫生间");
							} else if (cityStr.equals("2 间")) {
								bathroomText.setText("2卫生间");
							} else if (cityStr.equals("3 间")) {
								bathroomText.setText("3卫生间");
							} else if (cityStr.equals("4 间")) {
								bathroomText.setText("4卫生间");
							} else if (cityStr.equals("5 间")) {
								bathroomText.setText("5卫生间");
							}
						} else {
							city.setCurrentItem(0);
						}

					}

				}

			}

		});
		// The country listener is already attached at this call, and the city listener is attached
		// after it.
		country.setCurrentItem(0);
		city.addChangingListener(new OnWheelChangedListener() {

			private String cityStr;
			boolean s = true;

			// The type is read from the country wheel, then the new position is saved into that
			// type's index field and the matching label is rewritten; for example, bedroom
			// position 3 is "4 间", which gives "4卧室".
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// 获取选中的房间类型

				int currentCountry = country.getCurrentItem();

				// 获取当前数量位置

				currentCitys = city.getCurrentItem();

				// 获取房间类型和数量名称

				String countryStr = country.getAdapter().getItem(currentCountry);// 父条目

				cityStr = city.getAdapter().getItem(currentCitys);// 子条目

				if (countryStr.equals("客厅")) {
					parlourIndex = city.getCurrentItem();
					if (cityStr.equals("不装修")) {
						sittingRoomText.setText("0客厅");
					} else if (cityStr.equals("1 间")) {
						sittingRoomText.setText("1客厅");
					} else if (cityStr.equals("2 间")) {
						sittingRoomText.setText("2客厅");
					}
				} else if (countryStr.equals("餐厅")) {
					refectoryIndex = city.getCurrentItem();
					if (cityStr.equals("不装修")) {
						diningRoomText.setText("0餐厅");
					} else {
						diningRoomText.setText("1餐厅");
					}
				} else if (countryStr.equals("卧室")) {
					bedroomIndex = city.getCurrentItem();
					if (cityStr.equals("不装修")) {
						bedroomText.setText("0卧室");
					} else if (cityStr.equals("1 间")) {
						bedroomText.setText("1卧室");
					} else if (cityStr.equals("2 间")) {
						bedroomText.setText("2卧室");
					} else if (cityStr.equals("3 间")) {
						bedroomText.setText("3卧室");
					} else if (cityStr.equals("4 间")) {
						bedroomText.setText("4卧室");
					} else if (cityStr.equals("5 间")) {
						bedroomText.setText("5卧室");
					}
				} else if (countryStr.equals("厨房")) {

					kitchenIndex = city.getCurrentItem();
					if (cityStr.equals("不装修")) {
						kitchenText.setText("0厨房");
					} else if (cityStr.equals("1 间")) {
						kitchenText.setText("1厨房");
					}
				} else if (countryStr.equals("卫生间")) {
					toiletIndex = city.getCurrentItem();
					if (cityStr.equals("不装修")) {
						bathroomText.setText("0卫生间");
					} else if (cityStr.equals("1 间")) {
						bathroomText.setText("1卫生间");
					} else if (cityStr.equals("2 间")) {
						bathroomText.setText("2卫生间");
					} else if (cityStr.equals("3 间")) {
						bathroomText.setText("3卫生间");
					} else if (cityStr.equals("4 间")) {
						bathroomText.setText("4卫生间");
					} else if (cityStr.equals("5 间")) {
						bathroomText.setText("5卫生间");
					}
				}
			}

		});
		// The close button dismisses and clears popup but leaves popupHidden as it was; the null
		// check in onClick then opens a new popup on the next tap.
		guan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (popup != null && popup.isShowing()) {
					popup.dismiss();
					popup = null;
				}

			}
		});

		// Any touch that reaches the content view closes the popup. Returning false lets the
		// view's own touch handling still run.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popup != null && popup.isShowing()) {
					popup.dismiss();
					popup = null;
				}
				return false;
			}
		});

	}

	// 给手机自带返回键添加监听事件

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back-key event is handled, so holding the key does not repeat the action.
		// Back closes an open popup first, and otherwise goes to MainActivity; returning true
		// consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			if (popup != null && popup.isShowing()) {

				popup.dismiss();

				popup = null;
			} else {
				Intent fan = new Intent(this, MainActivity.class);
				startActivity(fan);
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 查询数据
	 */
	private void queryDatabase() {

		// Swaps in the helper's own DAOs and reloads both tables. On SQLException the lists keep
		// their previous contents, which are null before the first successful query.
		try {
			databaseHelper = getHelper();//重新获取数据库连接器
			templateDao = databaseHelper.getDecorationTemplate();//重新获取DAO
			userinfoDao = databaseHelper.getUserinfo();//重新获取DAO
			userinfoList = userinfoDao.queryForAll();//查询所有
			decorationTemplates = templateDao.queryForAll();//查询所有
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The helper is acquired at most once per activity, which matches the single releaseHelper
	 * call in onDestroy and keeps OpenHelperManager's usage count balanced.
	 */
	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager
					.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	/**
	 * Writes false under the key "is". commit writes synchronously, before onCreate goes on.
	 */
	private void setGuided() {
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAMES, MODE_PRIVATE);
		// 存入数据
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("is", false);
		editor.commit();
	}
	
	/* 友盟监听进入某一页面 */
	@Override
	public void onResume() {
		super.onResume();
		// Each resume is reported to the analytics agent and paired with the onPause call below.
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
		// Releases the helper only if getHelper acquired one, then clears the field so it is not
		// released twice.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
}
