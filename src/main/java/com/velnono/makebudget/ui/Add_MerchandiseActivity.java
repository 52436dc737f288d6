/*
 * Shows a form for adding one custom budget line item: a name, an amount (area, or a count for
 * some categories), and a unit price. The category arrives as the `xinghao` intent extra. Two text
 * watchers recompute a live total as amount × unit price. Either save control (the `baoc` image or
 * the `baocun` button) runs the same validation. On success, `saveDataBase` writes one `UserData`
 * row through an ORMLite DAO and the screen closes. The database helper is fetched lazily on first
 * save and released in `onDestroy`.
 */
package com.velnono.makebudget.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Handles clicks on the back area and the `baoc` image itself; the `baocun` button uses its own
 * anonymous listener with identical checks.
 */
public class Add_MerchandiseActivity extends Activity implements OnClickListener {
	private LinearLayout jiaohu;
	/**
	 * Category chosen on the previous screen. It decides the amount label, which prompt a missing
	 * amount gets, and which `Waret_ype` code is stored.
	 */
	private String xinghao; // 类型
	/**
	 * Raw amount and unit-price text, captured only at save time and parsed with
	 * `Double.parseDouble` in `saveDataBase`.
	 */
	private String shuliang, danjia;

	private EditText ed_mian, ed_jia;

	private TextView tv_total, tv_title;
	private EditText ed_jiancheng;
	private String name, m, j;
	private TextView tv_jia, tv_jiancheng;
	private TextView tv_mian;
	private String leixing;
	private Dao<UserData, Integer> userDataDao;
	private List<UserData> userDataList;
	private String decorateType;
	/**
	 * One instance per activity; the screen finishes right after a successful save, so it is
	 * filled and created at most once.
	 */
	UserData userData = new UserData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_merchandise);
		// `xinghao` must be non-null, because `iniView`, the save checks and `saveDataBase` all
		// call `equals` on it.
		xinghao = (String) getIntent().getSerializableExtra("xinghao");
		leixing = (String) getIntent().getSerializableExtra("leixing");
		jiaohu = (LinearLayout) findViewById(R.id.jiaohu);
		TextView mingzi = (TextView) findViewById(R.id.mingzi);
		mingzi.setText("新建预算");
		// Order matters: `iniView` assigns `baocun` and the edit fields that `Listener` later
		// attaches to.
		iniView();
		iniData();
		Listener();
	}

	private void iniView() {
		ImageView sc = (ImageView) findViewById(R.id.sc);
		sc.setVisibility(View.GONE);
		View sx = findViewById(R.id.sx);
		sx.setVisibility(View.GONE);
		ImageView baoc = (ImageView) findViewById(R.id.baoc);
		baoc.setOnClickListener(this);
		ed_jiancheng = (EditText) findViewById(R.id.kongjian);
		ed_mian = (EditText) findViewById(R.id.tjmj);
		ed_jia = (EditText) findViewById(R.id.tjjg);
		tv_total = (TextView) findViewById(R.id.heji);

		tv_jia = (TextView) findViewById(R.id.xiug);
		baocun = (Button) findViewById(R.id.tjbaochun);
		// These seven categories are counted in units rather than measured by area. The amount
		// label is switched to a quantity prompt, and the same list picks the quantity toast on
		// save.
		if (xinghao.equals("厨房设备") || xinghao.equals("浴室设备")
				|| xinghao.equals("家具") || xinghao.equals("家电")
				|| xinghao.equals("其他") || xinghao.equals("门窗")
				|| xinghao.equals("灯饰")) {
			tv_jia.setText("数量:");
			ed_mian.setMaxLines(5);
		}
	}

	/**
	 * Snapshots the fields' text at creation, before the user types, and makes the `jiaohu` area
	 * close the screen.
	 */
	private void iniData() {
		name = ed_jiancheng.getText().toString().trim();
		m = ed_mian.getText().toString();
		j = ed_jia.getText().toString();

		jiaohu.setOnClickListener(this);
	}

	/**
	 * Both watchers recompute the same product, so the total stays current whichever field
	 * changes.
	 */
	private void Listener() {
		ed_mian.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String mian = ed_mian.getText().toString();
				String jia = ed_jia.getText().toString();
				// An empty field or a lone decimal point would make `parseDouble` fail, so the
				// total is reset to zero instead.
				if (mian.equals("") || mian.equals(".") || jia.equals("")
						|| jia.equals(".")) {
					tv_total.setText("￥" + "0.00");
				} else {
					// Strips the punctuation listed in `stringFilter`. An ASCII period is not in
					// that set, so decimals survive: "12.5" and "80" give "￥1000.00".
					mian = stringFilter(mian);
					jia = stringFilter(jia);
					// If filtering leaves the price empty, the previous total is left unchanged.
					if (jia != null && jia.length() > 0) {
						double newM = Double.parseDouble(mian);
						double newJ = Double.parseDouble(ed_jia.getText()
								.toString());
						tv_total.setText(String.format("￥%.2f", newM * newJ));
					}

				}
			}
		});
		ed_jia.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String mian = ed_mian.getText().toString();
				String jia = ed_jia.getText().toString();
				if (jia.equals(".") || mian.equals(".") || mian.equals("")
						|| jia.equals("")) {
					tv_total.setText("￥" + "0.00");
				} else {
					mian = stringFilter(mian);
					jia = stringFilter(jia);
					if (jia != null && jia.length() > 0) {
						double newM = Double.parseDouble(mian);
						double newJ = Double.parseDouble(jia);
						// `%.2f` rounds to two decimals, so 3 × 0.333 shows "￥1.00".
						tv_total.setText(String.format("￥%.2f", newM * newJ));
					}
				}
			}
		});
		// Same validation as the `baoc` case in `onClick`; a change to one path has to be copied
		// to the other.
		baocun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				name = ed_jiancheng.getText().toString();
				shuliang = ed_mian.getText().toString();
				danjia = ed_jia.getText().toString();
				// Checks run in order (name, then amount, then price), so only the first missing
				// value is reported.
				if (name.equals("")) {
					Toast.makeText(getApplicationContext(), "请输入名称", Toast.LENGTH_SHORT)
							.show();
				} else if (shuliang.equals("") || shuliang.equals("0")
						|| shuliang.equals(".") || shuliang.equals("0.0")
						|| shuliang.equals("00") || shuliang.equals("0.00")) {
					// Zero amounts are rejected only by exact text match: "0", "00", "0.0" and
					// "0.00" are caught, while "000" or "0.000" reach the save.
					if (xinghao.equals("厨房设备") || xinghao.equals("浴室设备")
							|| xinghao.equals("家具") || xinghao.equals("家电")
							|| xinghao.equals("其他") || xinghao.equals("门窗")
							|| xinghao.equals("灯饰")) {
						Toast.makeText(getApplicationContext(), "请输入数量", Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(getApplicationContext(), "请输入面积", Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					// Unit price uses the same exact-match zero list as the amount.
					if (danjia.equals("") || danjia.equals("0")
							|| danjia.equals(".") || danjia.equals("0.0")
							|| danjia.equals("00") || danjia.equals("0.00")) {
						Toast.makeText(getApplicationContext(), "请输入单价", Toast.LENGTH_SHORT)
								.show();
					} else {
						// The screen closes only after the save attempt returns. A failed insert
						// is printed but not reported, so the screen still finishes.
						saveDataBase();
						finish();
					}
				}
			}
		});
	}

	/**
	 * Declared after the methods that use it, but set in `iniView` before `Listener` reads it.
	 */
	private Button baocun;

	@Override
	public void onClick(View v) {
		// Only `jiaohu` and `baoc` register this activity as their listener, so these two cases
		// cover every click it receives.
		switch (v.getId()) {
		case R.id.jiaohu:
			finish();
			break;
		case R.id.baoc:
			name = ed_jiancheng.getText().toString();
			shuliang = ed_mian.getText().toString();
			danjia = ed_jia.getText().toString();
			if (name.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入名称", Toast.LENGTH_SHORT).show();
			} else if (shuliang.equals("") || shuliang.equals("0")
					|| shuliang.equals(".") || shuliang.equals("0.0")
					|| shuliang.equals("00") || shuliang.equals("0.00")) {
				if (xinghao.equals("厨房设备") || xinghao.equals("浴室设备")
						|| xinghao.equals("家具") || xinghao.equals("家电")
						|| xinghao.equals("其他") || xinghao.equals("门窗")
						|| xinghao.equals("灯饰")) {
					Toast.makeText(getApplicationContext(), "请输入数量", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "请输入面积", Toast.LENGTH_SHORT).show();
				}

			} else {
				if (danjia.equals("") || danjia.equals("0")
						|| danjia.equals(".") || danjia.equals("0.0")
						|| danjia.equals("00") || danjia.equals("0.00")) {
					Toast.makeText(getApplicationContext(), "请输入单价", Toast.LENGTH_SHORT).show();
				} else {
					saveDataBase();
					finish();
				}
			}
			break;
		}
	}

	/**
	 * Removes every character in the bracketed class from `str` in one `replaceAll` pass and
	 * returns the rest. `str` must be non-null, since it goes straight to the matcher.
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		// 清除掉所有特殊字符
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	/**
	 * 保存到本地
	 */
	private void saveDataBase() {
		// Every existing row is loaded only so a decoration type can be copied from it onto the
		// new row.
		try {
			DataHelper dataHelper = getHelper();
			userDataDao = dataHelper.getUserData();
			userDataList = userDataDao.queryForAll();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		// Each pass overwrites `decorateType`, so the value kept is the last row's. With no rows
		// it stays at its prior value, null on first use.
		for (int i = 0; i < userDataList.size(); i++) {
			decorateType = userDataList.get(i).getDecorateype();
		}
		// All branches store the same fields: area "其他", area type 7, the name, the amount as both
		// quantity fields, and the price as all three unit prices. Only the `Waret_ype` code
		// differs. A category matching no branch leaves `userData` untouched before `create`.
		if (xinghao.equals("厨房设备")) {
			userData.setSubitem(name);
			userData.setDecorateype(decorateType);
			userData.setArea("其他");
			userData.setAreatype(7);
			userData.setMonomer_total_quantity(Double.parseDouble(shuliang));
			userData.setQuantity(Double.parseDouble(shuliang));
			userData.setWaret_ype(13);
			userData.setLuxurious_unit_price(Double.parseDouble(danjia));
			userData.setPicked_unit_price(Double.parseDouble(danjia));
			userData.setSimple_unit_price(Double.parseDouble(danjia));
		} else if (xinghao.equals("瓷砖地板")) {
			userData.setSubitem(name);
			userData.setArea("其他");
			userData.setAreatype(7);
			userData.setDecorateype(decorateType);
			userData.setQuantity(Double.parseDouble(shuliang));
			userData.setMonomer_total_quantity(Double.parseDouble(shuliang));
			userData.setWaret_ype(2);
			userData.setLuxurious_unit_price(Double.parseDouble(danjia));
			userData.setPicked_unit_price(Double.parseDouble(danjia));
			userData.setSimple_unit_price(Double.parseDouble(danjia));
		} else if (xinghao.equals("门窗")) {
			userData.setSubitem(name);
			userData.setArea("其他");
			userData.setDecorateype(decorateType);
			userData.setAreatype(7);
			userData.setQuantity(Double.parseDouble(shuliang));
			userData.setMonomer_total_quantity(Double.parseDouble(shuliang));
			userData.setWaret_ype(3);
			userData.setLuxurious_unit_price(Double.parseDouble(danjia));
			userData.setPicked_unit_price(Double.parseDouble(danjia));
			userData.setSimple_unit_price(Double.parseDouble(danjia));
		} else if (xinghao.equals("壁纸涂料")) {
			userData.setArea("其他");
			userData.setAreatype(7);
			userData.setSubitem(name);
			userData.setDecorateype(decorateType);
			userData.setQuantity(Double.parseDouble(shuliang));
			userData.setMonomer_total_quantity(Double.parseDouble(shuliang));
			userData.setWaret_ype(4);
			userData.setLuxurious_unit_price(Double.parseDouble(danjia));
			userData.setPicked_unit_price(Double.parseDouble(danjia));
			userData.setSimple_unit_price(Double.parseDouble(danjia));
		} else if (xinghao.equals("浴室设备")) {
			userData.setArea("其他");
			userData.setAreatype(7);
			userData.setSubitem(name);
			userData.setQuantity(Double.parseDouble(shuliang));
			userData.setMonomer_total_quantity(Double.parseDouble(shuliang));
			userData.setWaret_ype(14);
			userData.setDecorateype(decorateType);
			userData.setLuxurious_unit_price(Double.parseDouble(danjia));
			userData.setPicked_unit_price(Double.parseDouble(danjia));
			userData.setSimple_unit_price(Double.parseDouble(danjia));
		} else if (xinghao.equals("吊顶")) {
			userData.setArea("其他");
			userData.setAreatype(7);
			userData.setDecorateype(decorateType);
			userData.setSubitem(name);
			userData.setQuantity(Double.parseDouble(shuliang));
			userData.setMonomer_total_quantity(Double.parseDouble(shuliang));
			userData.setWaret_ype(7);
			userData.setLuxurious_unit_price(Double.parseDouble(danjia));
			userData.setPicked_unit_price(Double.parseDouble(danjia));
			userData.setSimple_unit_price(Double.parseDouble(danjia));
		} else if (xinghao.equals("灯饰")) {
			userData.setArea("其他");
			userData.setAreatype(7);
			userData.setDecorateype(decorateType);
			userData.setSubitem(name);
			userData.setQuantity(Double.parseDouble(shuliang));
			userData.setMonomer_total_quantity(Double.parseDouble(shuliang));
			userData.setWaret_ype(8);
			userData.setLuxurious_unit_price(Double.parseDouble(danjia));
			userData.setPicked_unit_price(Double.parseDouble(danjia));
			userData.setSimple_unit_price(Double.parseDouble(danjia));
		} else if (xinghao.equals("家具")) {
			userData.setArea("其他");
			userData.setAreatype(7);
			userData.setDecorateype(decorateType);
			userData.setSubitem(name);
			userData.setQuantity(Double.parseDouble(shuliang));
			userData.setMonomer_total_quantity(Double.parseDouble(shuliang));
			userData.setWaret_ype(15);
			userData.setLuxurious_unit_price(Double.parseDouble(danjia));
			userData.setPicked_unit_price(Double.parseDouble(danjia));
			userData.setSimple_unit_price(Double.parseDouble(danjia));
		} else if (xinghao.equals("家电")) {
			userData.setArea("其他");
			userData.setAreatype(7);
			userData.setSubitem(name);
			userData.setQuantity(Double.parseDouble(shuliang));
			userData.setMonomer_total_quantity(Double.parseDouble(shuliang));
			userData.setDecorateype(decorateType);
			userData.setWaret_ype(16);
			userData.setLuxurious_unit_price(Double.parseDouble(danjia));
			userData.setPicked_unit_price(Double.parseDouble(danjia));
			userData.setSimple_unit_price(Double.parseDouble(danjia));
		} else if (xinghao.equals("其他")) {
			userData.setArea("其他");
			userData.setDecorateype(decorateType);
			userData.setAreatype(7);
			userData.setSubitem(name);
			userData.setQuantity(Double.parseDouble(shuliang));
			userData.setMonomer_total_quantity(Double.parseDouble(shuliang));
			userData.setWaret_ype(17);
			userData.setLuxurious_unit_price(Double.parseDouble(danjia));
			userData.setPicked_unit_price(Double.parseDouble(danjia));
			userData.setSimple_unit_price(Double.parseDouble(danjia));
		}
		// Inserts the single row and reuses the DAO obtained in the first try block.
		try {
			userDataDao.create(userData);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private DataHelper databaseHelper = null;

	/**
	 * Fetches the ORMLite helper once and caches it. `OpenHelperManager` keeps a usage count, so
	 * each `getHelper` needs the matching release done in `onDestroy`.
	 */
	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager
					.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics agent's resume and pause calls are paired so it can time each visit to
		// this screen.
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
		// Releases the helper only if a save fetched it, keeping the manager's usage count
		// balanced. Clearing the field prevents a second release.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
}
