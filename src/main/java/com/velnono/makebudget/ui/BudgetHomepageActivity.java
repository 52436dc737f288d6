/*
 * Shows a budget summary screen. It loads UserData, Userinfo and Expenses rows through an ORMLite
 * helper, prices each of twelve category labels with jisuan and adds them into a planned total,
 * then subtracts the summed expense prices to show the amount spent, the amount remaining and a
 * remaining percentage on a progress bar. onCreate must call queryDatabase() before iniView, which
 * copies Userinfo rows into u, and iniView before iniData, which writes into the header views;
 * Listener runs last because the adapter needs the category list. onResume, onRestart and onPause
 * recompute the same figures, and onDestroy releases the one helper that getHelper acquires.
 * Tapping a category row opens a calculation or sorting screen, and tapping the yd view opens the
 * housing-information screen with u and closes this one.
 */
package com.velnono.makebudget.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnono.makebudget.R;
import com.velnono.makebudget.adapter.TypesofMenusAdapter;
import com.velnono.makebudget.db.DataHelper;
import com.velnono.makebudget.domain.Expenses;
import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.domain.Userinfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that onClick handles the yd view; list rows are handled by the
 * anonymous OnItemClickListener set in Listener.
 */
public class BudgetHomepageActivity extends Activity implements
		OnClickListener {

	/**
	 * zong shows the planned total, hua the summed expenses, sheng the remainder and jindu the
	 * remaining percentage; yind is looked up from the activity, the others from the inflated list
	 * header.
	 */
	private TextView yind, dd, zong, hua, sheng, sy, xm, jindu;

	private ListView listView;// 此处是预算类型

	/**
	 * Category labels in display order; the order also fixes row positions, because a row's pos
	 * equals its index + 1 once the header takes position 0.
	 */
	private ArrayList<String> shuj;// 预算分类，作为参数传给适配器

	@SuppressWarnings("unused")
	private String lexi;

	private TypesofMenusAdapter adapter;// 自定义预算的listView适配器



	/**
	 * After iniView this holds the values of the last Userinfo row, and onClick sends it to the
	 * housing-information screen.
	 */
	Userinfo u = new Userinfo();

	/**
	 * Filled lazily by getHelper and released in onDestroy; null means no helper is held.
	 */
	private DataHelper databaseHelper = null;
	// 数据库
	private Dao<UserData, Integer> userdataDao;
	private Dao<Userinfo, Integer> userinfoDao;
	private Dao<Expenses, Integer> expensesDao;

	/**
	 * Snapshots filled by queryDatabase(); userinfo feeds iniView and the adapter, expensess feeds
	 * zhichuhe, so both reflect the last load.
	 */
	private List<UserData> userdata;
	private List<Userinfo> userinfo;
	private List<Expenses> expensess;

	UserData fe = new UserData();
	private TextView deng;

	private static final String SHAREDPREFERENCES_NAME = "first_pref"; //sharedpreferences文件名
	private static final String HOMEPAGE_NAME = "shouye_jiemian"; //sharedpreferences文件名

	/**
	 * Full versionName of the package; only its first three characters are stored.
	 */
	private String v = "";
	ProgressBar pb;
	private TextView pim, hux, fangm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.budget_homepage);

		setGuideds();

		// A missing package or a versionName shorter than three characters makes this block throw;
		// the error is only printed, nothing is stored, and the rest of onCreate still runs.
		try {
			v = getVersionName();
			setGuided(v.substring(0, 3));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The order matters: the tables must be loaded before iniView reads userinfo, the views
		// must be bound before iniData writes to them, and shuj must be filled before Listener
		// builds the adapter.
		queryDatabase();
		iniView();
		iniData();
		Listener();

	}

	private void iniView() {
		listView = (ListView) findViewById(R.id.leir);
		View view = View.inflate(getApplicationContext(),
				R.layout.list_toubu_xinx, null);
		// isSelectable false makes the header unclickable, but it still takes list position 0. On
		// older platforms headers must also be added before setAdapter, which Listener calls
		// later.
		listView.addHeaderView(view, null, false);
		yind = (TextView) findViewById(R.id.yd);
		dd = (TextView) view.findViewById(R.id.textView1);
		zong = (TextView) view.findViewById(R.id.zongjia);
		hua = (TextView) view.findViewById(R.id.huafei);
		sheng = (TextView) view.findViewById(R.id.shengyu);
		sy = (TextView) view.findViewById(R.id.sy);
		xm = (TextView) view.findViewById(R.id.xm);
		pb = (ProgressBar) view.findViewById(R.id.pb);
		jindu = (TextView) view.findViewById(R.id.jind);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int densityDPI = dm.densityDpi;

		// Above 300 dpi the money figures use 20sp. Otherwise they use 16sp, and xm and sy get
		// 30-pixel margins, because setMargins takes pixels.
		if (densityDPI > 300) {
			zong.setTextSize(20);
			hua.setTextSize(20);
			sheng.setTextSize(20);
		} else {
			ViewGroup.MarginLayoutParams llp = (ViewGroup.MarginLayoutParams) xm
					.getLayoutParams();
			llp.setMargins(30, 0, 0, 0);
			llp = (ViewGroup.MarginLayoutParams) sy.getLayoutParams();
			llp.setMargins(0, 0, 30, 0);
			zong.setTextSize(16);
			hua.setTextSize(16);
			sheng.setTextSize(16);
		}

		// Each row overwrites u, so u ends with the last row's values; with no rows u keeps its
		// defaults.
		for (int i = 0; i < userinfo.size(); i++) {
			u.setBathroomnumber(userinfo.get(i).getBathroomnumber());
			u.setBedroomsnumber(userinfo.get(i).getBedroomsnumber());
			u.setDiningroomnumber(userinfo.get(i).getDiningroomnumber());
			u.setGrossarea(userinfo.get(i).getGrossarea());
			u.setKitchennumber(userinfo.get(i).getKitchennumber());
			u.setNickname(userinfo.get(i).getNickname());
			u.setSittingroomnumber(userinfo.get(i).getSittingroomnumber());

			u.setParlour(userinfo.get(i).getParlour());
			u.setRefectory(userinfo.get(i).getRefectory());
			u.setBedroom(userinfo.get(i).getBedroom());
			u.setCookroom(userinfo.get(i).getCookroom());
			u.setToilet(userinfo.get(i).getToilet());
		}



	}

	private void iniData() {

		// Replaced on every call; the adapter keeps the list it received in Listener, which has
		// the same twelve labels.
		shuj = new ArrayList<String>();
		// 数据

		shuj.add("施工费");
		// The label order must match the pos branches in Listener and the keys in
		// queryDatabase(String).
		shuj.add("设计费");
		shuj.add("瓷砖地板");
		shuj.add("门窗");
		shuj.add("壁纸涂料");
		shuj.add("厨房设备");
		shuj.add("浴室设备");
		shuj.add("吊顶");
		shuj.add("灯饰");
		shuj.add("家具");
		shuj.add("家电");
		shuj.add("其他");

		double zongjiage = 0;

		for (String s : shuj) {

			double shu = jisuan(s);

			zongjiage = zongjiage + shu;

		}
		System.out.println(zongjiage);
		zong.getPaint().setFakeBoldText(true);

		// Two decimals with a ￥ prefix; spent and remaining use the same format.
		zong.setText(String.format("￥%.2f", zongjiage));

		sheng.getPaint().setFakeBoldText(true);
		hua.getPaint().setFakeBoldText(true);

		// zhi is the sum of all expense prices; remaining = total - zhi, and the percentage is
		// remaining / total * 100.
		double zhi = zhichuhe();

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);

		// With nothing spent and a positive total, the percentage is 100. With a zero total it is
		// 0f/0f, which is NaN, and the progress bar is reset to 0.
		if (zhi == 0) {
			sheng.setText(String.format("￥%.2f", zongjiage - zhi));

			float zi = (float) ((float) zongjiage - zhi);

			String s = nf.format((zi / (float) zongjiage) * 100);

			jindu.setText(s + "%");
			hua.setText(String.format("￥%.2f", zhi));
			if (s.equals("NaN")) {
				pb.setProgress(0);
			}


		} else {

			sheng.setText(String.format("￥%.2f", zongjiage - zhi));
			hua.setText(String.format("￥%.2f", zhi));

			float zi = (float) ((float) zongjiage - zhi);

			// The percentage is truncated to int before formatting. Example: total 1000 and spent
			// 250 give 750 / 1000 * 100 = 75, shown as 75% with progress 75.
			String s = nf.format((int) ((zi / (float) zongjiage) * 100));

			// Overspending gives a negative value; for example, total 1000 and spent 1200 give
			// -20, shown as 0%. With a zero total, the negative remainder divided by 0 is
			// -Infinity, which casts to Integer.MIN_VALUE and also lands here, so parseInt never
			// sees negative text.
			if (s.contains("-")) {

				jindu.setText("0%");

			} else {

				jindu.setText(s + "%");
				pb.setProgress(Integer.parseInt(s));

			}
		}
	}

	private void Listener() {

		// userinfo is passed as last loaded by queryDatabase(); notifyDataSetChanged redraws rows
		// after later recomputations.
		adapter = new TypesofMenusAdapter(this, shuj, userinfo);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		yind.setOnClickListener(this);

		listView.setOnItemClickListener(new OnItemClickListener() {
			private Intent intent;
			private Intent intent1;

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
									long arg3) {
				// Records the first visible row so that onRestart can scroll back to it when the
				// opened screen returns.
				position = listView.getFirstVisiblePosition();

				// The header is pos 0, so pos 1 is the first label in shuj.
				if (pos == 1) {

					List<UserData> list = queryDatabase("施工费");

					// A new intent is built for each row, so only the last matching UserData is
					// sent. With no row there is nothing to open.
					for (UserData u : list) {
						intent = new Intent(BudgetHomepageActivity.this,
								CalculationActivity.class);

						intent.putExtra("userData", u);
					}
					if (!list.isEmpty()) {
						startActivity(intent);
					}

				} else if (pos == 2) {

					// Like pos 1, this opens CalculationActivity with a single UserData row rather
					// than with a label.
					List<UserData> list = queryDatabase("设计费");

					for (UserData u : list) {
						intent1 = new Intent(BudgetHomepageActivity.this,
								CalculationActivity.class);
						intent1.putExtra("userData", u);

					}
					if (!list.isEmpty()) {
						startActivity(intent1);
					}

				} else if (pos == 3) {

					// pos 3 to 12 open SortingItemActivity and pass the label as fenxiang, with no
					// database lookup.
					Intent intent = new Intent(BudgetHomepageActivity.this,
							SortingItemActivity.class);
					intent.putExtra("fenxiang", "瓷砖地板");
					startActivity(intent);

				} else if (pos == 4) {
					Intent intent = new Intent(BudgetHomepageActivity.this,
							SortingItemActivity.class);
					intent.putExtra("fenxiang", "门窗");
					startActivity(intent);

				} else if (pos == 5) {
					Intent intent = new Intent(BudgetHomepageActivity.this,
							SortingItemActivity.class);
					intent.putExtra("fenxiang", "壁纸涂料");
					startActivity(intent);

				} else if (pos == 6) {
					Intent intent = new Intent(BudgetHomepageActivity.this,
							SortingItemActivity.class);
					intent.putExtra("fenxiang", "厨房设备");
					startActivity(intent);

				} else if (pos == 7) {
					Intent intent = new Intent(BudgetHomepageActivity.this,
							SortingItemActivity.class);
					intent.putExtra("fenxiang", "浴室设备");
					startActivity(intent);

				} else if (pos == 8) {
					Intent intent = new Intent(BudgetHomepageActivity.this,
							SortingItemActivity.class);
					intent.putExtra("fenxiang", "吊顶");
					startActivity(intent);

				} else if (pos == 9) {
					Intent intent = new Intent(BudgetHomepageActivity.this,
							SortingItemActivity.class);
					intent.putExtra("fenxiang", "灯饰");
					startActivity(intent);

				} else if (pos == 10) {
					Intent intent = new Intent(BudgetHomepageActivity.this,
							SortingItemActivity.class);
					intent.putExtra("fenxiang", "家具");
					startActivity(intent);

				} else if (pos == 11) {
					Intent intent = new Intent(BudgetHomepageActivity.this,
							SortingItemActivity.class);
					intent.putExtra("fenxiang", "家电");
					startActivity(intent);

				} else if (pos == 12) {
					Intent intent = new Intent(BudgetHomepageActivity.this,
							SortingItemActivity.class);
					intent.putExtra("fenxiang", "其他");
					startActivity(intent);

				}
			}
		});

	}

	private int position;

	@Override
	public void onClick(View v) {//此处是textview适用范围的点击事件

		// Only the yd view is registered with this listener, in Listener.
		switch (v.getId()) {
			case R.id.yd:
				Intent ir = new Intent(BudgetHomepageActivity.this,
						Add_Housing_InformationActivity.class);
				ir.putExtra("issd", "chuan");
				ir.putExtra("user", u);
				startActivity(ir);
				// finish() ends this instance, so going back from the opened screen does not
				// return to it.
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 *
	 * 此处是需要显示的其他事项等数据
	 */
	private void queryDatabase() {
		// Reloads every row of the three tables. On SQLException the error is only printed, and
		// each field keeps its previous contents, which are null before the first successful load.
		try {
			databaseHelper = getHelper();

			userdataDao = databaseHelper.getUserData();
			userinfoDao = databaseHelper.getUserinfo();
			expensesDao = databaseHelper.getExpenses();

			expensess = expensesDao.queryForAll();
			userinfo = userinfoDao.queryForAll();
			userdata = userdataDao.queryForAll();

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private DataHelper getHelper() {
		// Only the first call reaches OpenHelperManager, so this single acquire matches the single
		// releaseHelper in onDestroy.
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	/**
	 *
	 * @param fenlei
	 * @return 此处是计算总价钱
	 */
	public double jisuan(String fenlei) {

		// Adds up the planned cost of one label from the rows that queryDatabase(String) returns.
		// A nonzero zongjia replaces the unit-price product. For the two fee labels it is checked
		// before the type; for the others only after a type keyword matches, so there a row with
		// an unmatched type adds nothing.
		double num = 0;

		List<UserData> list = queryDatabase(fenlei);

		for (UserData u : list) {

			// The break ends the loop after the first row, so only one row counts for each fee
			// label. Keywords are tried in the order 豪华, 简, 精. Example: zongjia 0, a type
			// containing 精, picked unit price 50 and getZmj 100 add 5000.
			if ("设计费".equals(fenlei)) {

				if (u.getZongjia() == 0) {

					if (u.getDecorateype().contains("豪华")) {

						num += u.getLuxurious_unit_price() * u.getZmj();

					} else if (u.getDecorateype().contains("简")) {
						num += u.getSimple_unit_price() * u.getZmj();

					} else if (u.getDecorateype().contains("精")) {
						num += u.getPicked_unit_price() * u.getZmj();

					}

				} else {
					num += u.getZongjia();
				}
				break;

			} else if ("施工费".equals(fenlei)) {

				if (u.getZongjia() == 0) {

					if (u.getDecorateype().contains("豪华")) {

						num += u.getLuxurious_unit_price() * u.getZmj();

					} else if (u.getDecorateype().contains("简")) {
						num += u.getSimple_unit_price() * u.getZmj();

					} else if (u.getDecorateype().contains("精")) {
						num += u.getPicked_unit_price() * u.getZmj();

					}

				} else {
					num += u.getZongjia();
				}

				break;

			}else if ("厨房设备".equals(fenlei)) {

				// Equipment, furniture and appliance labels multiply the unit price by
				// getMonomer_total_quantity. Example: a 简装 row with zongjia 0, simple unit price
				// 200 and monomer total quantity 3 adds 600.
				if (u.getDecorateype().contains("豪华装修")) {

					if (u.getZongjia() == 0) {

						num += u.getLuxurious_unit_price()
								* u.getMonomer_total_quantity();

					} else {
						num += u.getZongjia();
					}

				} else if (u.getDecorateype().contains("简装")) {

					if (u.getZongjia() == 0) {

						num += u.getSimple_unit_price()
								* u.getMonomer_total_quantity();

					} else {
						num += u.getZongjia();
					}

				} else if (u.getDecorateype().contains("精装修")) {

					if (u.getZongjia() == 0) {

						num += u.getPicked_unit_price()
								* u.getMonomer_total_quantity();

					} else {
						num += u.getZongjia();
					}
				}

			} else if ("浴室设备".equals(fenlei)) {

				if (u.getDecorateype().contains("豪华装修")) {

					if (u.getZongjia() == 0) {

						num += u.getLuxurious_unit_price()
								* u.getMonomer_total_quantity();

					} else {
						num += u.getZongjia();
					}

				} else if (u.getDecorateype().contains("简装")) {

					if (u.getZongjia() == 0) {

						num += u.getSimple_unit_price()
								* u.getMonomer_total_quantity();

					} else {
						num += u.getZongjia();
					}

				} else if (u.getDecorateype().contains("精装修")) {

					if (u.getZongjia() == 0) {

						num += u.getPicked_unit_price()
								* u.getMonomer_total_quantity();

					} else {
						num += u.getZongjia();
					}
				}

			} else if ("家具".equals(fenlei)) {

				if (u.getDecorateype().contains("豪华装修")) {
					if (u.getZongjia() == 0) {
						num += u.getLuxurious_unit_price()
								* u.getMonomer_total_quantity();
					} else {
						num += u.getZongjia();
					}

				} else if (u.getDecorateype().contains("简装")) {
					if (u.getZongjia() == 0) {
						num += u.getSimple_unit_price()
								* u.getMonomer_total_quantity();
					} else {
						num += u.getZongjia();
					}

				} else if (u.getDecorateype().contains("精装修")) {
					if (u.getZongjia() == 0) {
						num += u.getPicked_unit_price()
								* u.getMonomer_total_quantity();
					} else {
						num += u.getZongjia();
					}
				}

			} else if ("家电".equals(fenlei)) {

				if (u.getDecorateype().contains("豪华装修")) {
					if (u.getZongjia() == 0) {
						num += u.getLuxurious_unit_price()
								* u.getMonomer_total_quantity();
					} else {
						num += u.getZongjia();
					}

				} else if (u.getDecorateype().contains("简装")) {
					if (u.getZongjia() == 0) {
						num += u.getSimple_unit_price()
								* u.getMonomer_total_quantity();
					} else {
						num += u.getZongjia();
					}

				} else if (u.getDecorateype().contains("精装修")) {
					if (u.getZongjia() == 0) {
						num += u.getPicked_unit_price()
								* u.getMonomer_total_quantity();
					} else {
						num += u.getZongjia();
					}
				}

			} else if ("其他".equals(fenlei)) {

				if (u.getDecorateype().contains("豪华装修")) {

					// Within 其他, subitems containing 窗 or 杆 are priced by getQuantity; all other
					// subitems use getMonomer_total_quantity.
					if (u.getSubitem().contains("窗") || u.getSubitem().contains("杆")) {
						if (u.getZongjia() == 0) {
							num += u.getLuxurious_unit_price() * u.getQuantity();
						} else {
							num += u.getZongjia();
						}
					} else {

						if (u.getZongjia() == 0) {
							num += u.getLuxurious_unit_price()
									* u.getMonomer_total_quantity();
						} else {
							num += u.getZongjia();
						}
					}

				} else if (u.getDecorateype().contains("简装")) {

					if (u.getSubitem().contains("窗") || u.getSubitem().contains("杆")) {
						if (u.getZongjia() == 0) {
							num += u.getSimple_unit_price() * u.getQuantity();
						} else {
							num += u.getZongjia();
						}
					} else {
						if (u.getZongjia() == 0) {
							num += u.getSimple_unit_price()
									* u.getMonomer_total_quantity();
						} else {
							num += u.getZongjia();
						}
					}

				} else if (u.getDecorateype().contains("精装修")) {

					if (u.getSubitem().contains("窗") || u.getSubitem().contains("杆")) {
						if (u.getZongjia() == 0) {
							num += u.getPicked_unit_price() * u.getQuantity();
						} else {
							num += u.getZongjia();
						}
					} else {
						if (u.getZongjia() == 0) {
							num += u.getPicked_unit_price()
									* u.getMonomer_total_quantity();
						} else {
							num += u.getZongjia();
						}
					}
				}

			}

			// 其余分类按数量计算

			else {

				// Reached for 瓷砖地板, 门窗, 壁纸涂料, 吊顶 and 灯饰, which are priced by getQuantity.
				if (u.getDecorateype().contains("豪华装修")) {

					if (u.getZongjia() == 0) {
						num += u.getLuxurious_unit_price() * u.getQuantity();
					} else {
						num += u.getZongjia();
					}

				} else if (u.getDecorateype().contains("简装")) {

					if (u.getZongjia() == 0) {
						num += u.getSimple_unit_price() * u.getQuantity();
					} else {
						num += u.getZongjia();
					}

				} else if (u.getDecorateype().contains("精装修")) {

					if (u.getZongjia() == 0) {
						num += u.getPicked_unit_price() * u.getQuantity();
					} else {
						num += u.getZongjia();
					}
				}

			}

		}

		return num;
	}

	/**
	 *
	 * @param fenlei
	 * @return 返回根据不同的分类可以查询出UserData的列表
	 */
	private List<UserData> queryDatabase(String fenlei) {

		// Stays null when the label matches no branch or the query throws.
		List<UserData> list = null;

		try {
			DataHelper databaseHelper = getHelper();

			Dao<UserData, Integer> userdataDao = databaseHelper.getUserData();

			if ("施工费".equals(fenlei)) {
				// Each label maps to one numeric key matched on the waret_ype column. With no
				// wildcard, LIKE compares the whole value, so key 1 does not match rows with 12.
				list = userdataDao.queryBuilder().where()
						.like("waret_ype", 12).query();

			} else if ("设计费".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 1)
						.query();

			}

			else if ("瓷砖地板".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 2)
						.query();

			}

			else if ("门窗".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 3)
						.query();

			}

			else if ("壁纸涂料".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 4)
						.query();

			}

			else if ("厨房设备".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 13)
						.query();

			}

			else if ("浴室设备".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 14)
						.query();

			}

			else if ("吊顶".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 7)
						.query();

			}

			else if ("灯饰".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 8)
						.query();

			}

			else if ("家具".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 15)
						.query();

			}

			else if ("家电".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 16)
						.query();

			}

			else if ("其他".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 17)
						.query();

			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Inserts seper between groups of three characters counted from the right. Example: "1234567"
	 * with ',' has 7 % 3 = 1 leading character and gives "1,234,567"; "123" gives "123", and an
	 * empty string gives "".
	 */
	public static String SCut1(String s, char seper) {
		StringBuilder temp = new StringBuilder();
		int number = s.length();
		if (number % 3 != 0) {
			temp.append(s.substring(0, number % 3));
			// Adds a separator after the leading group only when full groups follow it.
			if (number > 3) {
				temp.append(seper);
			}
		}
		for (int i = number % 3; i < number; i += 3) {
			temp.append(s.substring(i, i + 3));
			if (i < number - 3) {
				temp.append(seper);
			}
		}
		return temp.toString();
	}

	/**
	 *
	 * @return 总开支
	 */
	private double zhichuhe() {

		double nums = 0;

		// Reads the expensess list from the last queryDatabase() call; an empty list gives 0.
		for (int i = 0; i < expensess.size(); i++) {

			nums += expensess.get(i).getPrice();

		}

		return nums;

	}

	/**
	 * 此处是总开支的多少
	 */

	@Override
	protected void onRestart() {

		// Runs when the stopped activity comes back; onStart and onResume follow it.
		super.onRestart();

		queryDatabase();

		iniData();
		adapter.notifyDataSetChanged();

		double zongjiage = 0;

		for (String s : shuj) {
			double shu = jisuan(s);
			zongjiage = zongjiage + shu;
		}

		zong.setText(String.format("￥%.2f", zongjiage));

		double zhi = zhichuhe();

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);

		if (zhi == 0) {
			sheng.setText(String.format("￥%.2f", zongjiage - zhi));

			// Here the total is truncated to int before subtracting. Example: a total of 1000.75
			// with nothing spent gives zi 1000, and 1000 / 1000.75 * 100 = 99.9 is shown as 99%.
			int zi = (int) ((int) zongjiage - zhi);

			String s = nf.format((int) (((float) zi / (float) zongjiage) * 100));

			jindu.setText(s + "%");

			// With a zero total this divides 0 by 0, and (int) of NaN is 0, so the bar shows 0.
			pb.setProgress((int) (((float) zongjiage - zhi) / (float) zongjiage * 100));

		} else {

			sheng.setText(String.format("￥%.2f", zongjiage - zhi));
			hua.setText(String.format("￥%.2f", zhi));

			int zi = (int) ((int) zongjiage - zhi);

			String s = nf.format((int) (((float) zi / (float) zongjiage) * 100));

			pb.setProgress((int) (((float) zongjiage - zhi) / (float) zongjiage * 100));

			if (s.contains("-")) {

				jindu.setText("0%");

				pb.setProgress(0);

			} else {

				jindu.setText(s + "%");

				pb.setProgress((int) (((float) zi / (float) zongjiage) * 100));
			}

		}


		// Scrolls back to the row recorded in onItemClick; lvTop is the pixel offset from the top.
		listView.setSelectionFromTop(position, lvTop);

	}

	/**
	 * Nothing here changes this from 0.
	 */
	private int lvTop = 0;

	/**
	 * Stores the three-character version prefix under isFirstIn in first_pref; commit writes
	 * synchronously before returning.
	 */
	private void setGuided(String v) {
		// 步骤1：创建一个SharedPreferences对象
		SharedPreferences sharedPreferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		// 步骤2： 实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// 步骤3：将获取过来的值放入文件
		editor.putString("isFirstIn", v);
		// 步骤4：提交
		editor.commit();
	}

	/**
	 * Reads the versionName of this app's own package; for example, "1.2.5" becomes "1.2" once
	 * onCreate takes the first three characters.
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名，flags为0
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionName;
	}

	/**
	 * Writes isHome false to shouye_jiemian on every onCreate, with a synchronous commit.
	 */
	private void setGuideds() {
		// 步骤1：创建一个SharedPreferences对象
		SharedPreferences sharedPreferencess = getSharedPreferences(
				HOMEPAGE_NAME, Context.MODE_PRIVATE);
		// 步骤2： 实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = sharedPreferencess.edit();
		// 步骤3：将获取过来的值放入文件
		editor.putBoolean("isHome", false);
		// 步骤4：提交
		editor.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking, paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
		// Reloads every table so that the figures include changes made on screens opened from
		// here.
		queryDatabase();

		iniData();
		adapter.notifyDataSetChanged();

		double zongjiage = 0;

		for (String s : shuj) {
			double shu = jisuan(s);

			zongjiage = zongjiage + shu;

		}

		double zhi = zhichuhe();

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);

		// A zero total with nothing spent gives (int) NaN = 0, so s is "0" and parseInt succeeds;
		// with a positive total s is "100".
		if (zhi == 0) {
			sheng.setText(String.format("￥%.2f", zongjiage - zhi));

			float zi = (float) ((float) zongjiage - zhi);

			String s = nf.format((int) ((zi / (float) zongjiage) * 100));

			jindu.setText(s + "%");

			hua.setText(String.format("￥%.2f", zhi));

			pb.setProgress(Integer.parseInt(s));

		} else {

			sheng.setText(String.format("￥%.2f", zongjiage - zhi));

			float zi = (float) ((float) zongjiage - zhi);

			String s = nf.format((int) ((zi / (float) zongjiage) * 100));

			// Negative text is caught before parseInt, which cannot read the grouped form that
			// large negative values produce.
			if (s.contains("-")) {

				jindu.setText("0%");
				pb.setProgress(0);

			} else {

				jindu.setText(s + "%");

				pb.setProgress(Integer.parseInt(s));

			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// jisuan queries each label again, but zhichuhe reads the expensess list from the last
		// queryDatabase() call, because nothing is reloaded here.
		iniData();
		adapter.notifyDataSetChanged();

		double zongjiage = 0;

		for (String s : shuj) {
			double shu = jisuan(s);

			zongjiage = zongjiage + shu;

		}

		double zhi = zhichuhe();

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);

		if (zhi == 0) {
			sheng.setText(String.format("￥%.2f", zongjiage - zhi));

			float zi = (float) ((float) zongjiage - zhi);

			String s = nf.format((int) ((zi / (float) zongjiage) * 100));

			jindu.setText(s + "%");

			pb.setProgress(Integer.parseInt(s));

		} else {

			sheng.setText(String.format("￥%.2f", zongjiage - zhi));
			hua.setText(String.format("￥%.2f", zhi));

			float zi = (float) ((float) zongjiage - zhi);

			String s = nf.format((int) ((zi / (float) zongjiage) * 100));

			if (s.contains("-")) {

				jindu.setText("0%");
				pb.setProgress(0);

			} else {

				jindu.setText(s + "%");

				pb.setProgress(Integer.parseInt(s));

			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases only when getHelper acquired a helper; nulling the field stops a later
		// getHelper from reusing the released one.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
}
