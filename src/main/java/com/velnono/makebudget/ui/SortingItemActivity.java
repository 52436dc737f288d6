/*
 * Shows the budget entries of one category, whose name arrives as the "fenxiang" intent extra, in
 * a list with a header holding the category total. onCreate reads the name, iniView computes the
 * header total through jisuans or jisuan, and iniData reloads the rows through queryDatabases and
 * attaches one of two adapters. queryDatabases overwrites the shared fields fenxiang, userinfo and
 * the DAOs, and jisuan and jisuans call it too, so computing a total also replaces the list
 * contents. A long press or the edit button turns on edit mode; selected rows collect in the
 * static delDatas and delDataIds lists, and a confirm dialog deletes them through userdataDao
 * before reloading.
 */
package com.velnono.makebudget.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnono.makebudget.R;
import com.velnono.makebudget.adapter.SortingItemAdapter;
import com.velnono.makebudget.adapter.SortinggeshuItemAdapter;
import com.velnono.makebudget.db.DataHelper;
import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.domain.Userinfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SortingItemActivity extends Activity implements View.OnClickListener {
	private TextView add;
	private ImageView sc;
	private LinearLayout fan;
	private TextView zj;
	private ListView views;
	private SortinggeshuItemAdapter adapters;
	private SortingItemAdapter adapter;
	/**
	 * Set whenever edit mode is entered and cleared when it is left; onRestart skips reloading and
	 * the back key leaves edit mode instead of finishing while it is true.
	 */
	private boolean bianji = false;
	private List<UserData> fenxiang;
	/**
	 * Static, so the selection outlives this instance; it is cleared on entering edit mode by long
	 * press and on leaving it through confirm, delete or back.
	 */
	public static List<Integer> delDataIds = new ArrayList<Integer>();
	public static List<UserData> delDatas = new ArrayList<UserData>();
	private Dao<UserData, Integer> userdataDao;
	private Dao<Userinfo, Integer> userinfoDao;
	// 管理数据库
	private DataHelper databaseHelper = null;
	private int lvTop = 0;
	private String dengji;
	private TextView bj;
	private ImageView qd;
	private ImageView tian;
	private RelativeLayout ti;
	private List<Userinfo> userinfo;
	/**
	 * Passed to whichever adapter exists through setMode, and it decides whether a row click
	 * toggles selection or opens the entry.
	 */
	private boolean isEditMode = false;
	UserData fe;
	private double nu;
	/**
	 * First visible list position, saved when scrolling stops and restored in onResume.
	 */
	private int position;
	String fen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sorting_item);
		TextView mingz = (TextView) findViewById(R.id.mingzis);

		fen = (String) getIntent().getSerializableExtra("fenxiang"); // 页面名字
		mingz.setText(fen);
		fan = (LinearLayout) findViewById(R.id.jiaohus);
		iniView();
		iniData();
		Listener();

	}

	private void iniView() {
		add = (TextView) findViewById(R.id.tianjia);
		sc = (ImageView) findViewById(R.id.shancu);
		bj = (TextView) findViewById(R.id.bj);
		qd = (ImageView) findViewById(R.id.qd);
		views = (ListView) findViewById(R.id.list2);
		View view = View.inflate(getApplicationContext(), R.layout.fenxiang_list_tou, null);

		// The header is added as not selectable and takes list position 0, which is why every row
		// lookup below uses position - 1.
		views.addHeaderView(view, null, false);

		zj = (TextView) view.findViewById(R.id.erjijine);
		ti = (RelativeLayout) view.findViewById(R.id.tishi);
		// These five categories are totalled with jisuans, which prices by monomer total quantity;
		// every other name goes through jisuan.
		if (fen.contains("厨房设备")) {
			zj.setText(String.format("￥%.2f", jisuans(fen)));
		} else if (fen.contains("浴室设备")) {
			zj.setText(String.format("￥%.2f", jisuans(fen)));
		} else if (fen.contains("家具")) {
			zj.setText(String.format("￥%.2f", jisuans(fen)));
		} else if (fen.contains("家电")) {
			zj.setText(String.format("￥%.2f", jisuans(fen)));
		} else if (fen.contains("其他")) {
			zj.setText(String.format("￥%.2f", jisuans(fen)));
		} else {
			zj.setText(String.format("￥%.2f", jisuan(fen)));
		}
	}

	private void iniData() {
		// Checks run in order with contains, so the first matching name wins. Tile, paint and
		// ceiling use SortingItemAdapter, which matches the waret_ype codes 2, 4 and 7 that the
		// row click sends to CalculationActivity; the rest use SortinggeshuItemAdapter.
		if (fen.contains("瓷砖地板")) {
			queryDatabases("瓷砖地板");
			adapter = new SortingItemAdapter(SortingItemActivity.this, fenxiang, userinfo);
			views.setAdapter(adapter);
		} else if (fen.contains("门窗")) {
			queryDatabases("门窗");
			adapters = new SortinggeshuItemAdapter(SortingItemActivity.this, fenxiang, userinfo);
			views.setAdapter(adapters);
		} else if (fen.contains("壁纸涂料")) {
			queryDatabases("壁纸涂料");
			adapter = new SortingItemAdapter(SortingItemActivity.this, fenxiang, userinfo);
			views.setAdapter(adapter);
		} else if (fen.contains("吊顶")) {
			queryDatabases("吊顶");
			adapter = new SortingItemAdapter(SortingItemActivity.this, fenxiang, userinfo);
			views.setAdapter(adapter);
		} else if (fen.contains("灯饰")) {
			queryDatabases("灯饰");
			adapters = new SortinggeshuItemAdapter(SortingItemActivity.this, fenxiang, userinfo);
			views.setAdapter(adapters);
		} else if (fen.contains("厨房设备")) {
			queryDatabases("厨房设备");
			adapters = new SortinggeshuItemAdapter(SortingItemActivity.this, fenxiang, userinfo);
			views.setAdapter(adapters);
		} else if (fen.contains("浴室设备")) {
			queryDatabases("浴室设备");
			adapters = new SortinggeshuItemAdapter(SortingItemActivity.this, fenxiang, userinfo);
			views.setAdapter(adapters);
		} else if (fen.contains("家具")) {
			queryDatabases("家具");
			adapters = new SortinggeshuItemAdapter(SortingItemActivity.this, fenxiang, userinfo);
			views.setAdapter(adapters);
		} else if (fen.contains("家电")) {
			queryDatabases("家电");
			adapters = new SortinggeshuItemAdapter(SortingItemActivity.this, fenxiang, userinfo);
			views.setAdapter(adapters);
		} else if (fen.contains("其他")) {
			queryDatabases("其他");
			adapters = new SortinggeshuItemAdapter(SortingItemActivity.this, fenxiang, userinfo);
			views.setAdapter(adapters);
		}
		// The hint view in the header is shown only when the category has no entries.
		if (fenxiang.size() == 0) {
			ti.setVisibility(View.VISIBLE);
		} else {
			ti.setVisibility(View.GONE);
		}
	}

	private void Listener() {

		sc.setOnClickListener(SortingItemActivity.this);
		bj.setOnClickListener(SortingItemActivity.this);

		add.setOnClickListener(SortingItemActivity.this);
		qd.setOnClickListener(SortingItemActivity.this);

		fan.setOnClickListener(SortingItemActivity.this);

		views.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// A long press works only outside edit mode: it enters edit mode, selects the
				// pressed row and consumes the event by returning true. Inside edit mode it
				// returns false and does nothing.
				bianji = true;
				CheckBox cbs = (CheckBox) view.findViewById(R.id.xuanz);
				if (!isEditMode) {

					isEditMode = !isEditMode;

					// Leftover selections from an earlier session are dropped before the pressed
					// row becomes the first one selected.
					delDatas.clear();
					delDataIds.clear();
					if (adapter != null) {
						adapter.setMode(isEditMode);
					}
					if (adapters != null) {
						adapters.setMode(isEditMode);
					}
					add.setVisibility(View.GONE);
					bj.setVisibility(View.GONE);
					sc.setImageResource(R.drawable.shanchu_icon_weijihuo);
					sc.setVisibility(View.VISIBLE);
					qd.setVisibility(View.VISIBLE);
					UserData data = fenxiang.get(position - 1);
					// The delete icon is switched straight to its active image because one row is
					// already selected at this point.
					sc.setImageResource(R.drawable.add_button_shanchu);
					delDataIds.add(data.get_id());
					delDatas.add(data);

					cbs.setChecked(true);

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					if (adapters != null) {
						adapters.notifyDataSetChanged();
					}
					return true;
				}
				return false;
			}

		});

		// 滚动的时候
		views.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 滚动停止
					// Only the idle state records the position, so the value is always a settled
					// scroll offset rather than one taken mid-fling.
					position = views.getFirstVisiblePosition();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 滚动

					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 开始滚动

					break;
				}
			}

			// firstVisibleItem第一个可见条目
			// visibleItemCount可见的条目数
			// totalItemCount所有条目
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

		});
		// 条目被点击的时候，进入页面
		views.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckBox cb = (CheckBox) view.findViewById(R.id.xuanz);
				// In edit mode a click toggles the row in the selection lists instead of opening
				// it.
				if (isEditMode) {
					UserData data = fenxiang.get(position - 1);
					if (data != null) {
						if (delDatas.contains(data)) {
							cb.setChecked(false);
							delDatas.remove(data);
							// The cast makes this remove(Object), matching the stored id, rather
							// than remove(int), which would remove by index.
							delDataIds.remove((Integer) data.get_id());
							// Once the last selection is undone, the delete icon goes back to its
							// inactive image.
							if (delDatas.size() == 0) {
								sc.setImageResource(R.drawable.shanchu_icon_weijihuo);
							}
						} else {
							sc.setImageResource(R.drawable.add_button_shanchu);
							cb.setChecked(true);
							delDataIds.add(data.get_id());
							delDatas.add(data);
						}
					}
				} else {
					// Codes 2, 4 and 7 open CalculationActivity, and any other code opens
					// NumCalculationActivity; for example, an entry with waret_ype 7 opens
					// CalculationActivity.
					if (fenxiang.get(position - 1).getWaret_ype() == 2) { // 瓷砖地板
						fe = fenxiang.get(position - 1);
						Intent inte = new Intent(SortingItemActivity.this, CalculationActivity.class);
						inte.putExtra("userData", fe);
						startActivity(inte);
					} else if (fenxiang.get(position - 1).getWaret_ype() == 4) {// 涂料
						fe = fenxiang.get(position - 1);
						Intent inte = new Intent(SortingItemActivity.this, CalculationActivity.class);
						inte.putExtra("userData", fe);
						startActivity(inte);
					} else if (fenxiang.get(position - 1).getWaret_ype() == 7) {// 吊顶
						fe = fenxiang.get(position - 1);
						Intent inte = new Intent(SortingItemActivity.this, CalculationActivity.class);
						inte.putExtra("userData", fe);
						startActivity(inte);
					} else {// 按数量
						fe = fenxiang.get(position - 1);
						Intent inte = new Intent(SortingItemActivity.this, NumCalculationActivity.class);
						inte.putExtra("userData", fe);

						startActivity(inte);
					}

				}
			}
		});
	}

	// 按钮点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiaohus:
			finish();
			break;
		case R.id.tianjia:
			// The loop keeps overwriting dengji, so it ends as the decoration type of the last
			// entry; with an empty list dengji keeps whatever value it held before.
			for (int i = 0; i < fenxiang.size(); i++) {
				dengji = fenxiang.get(i).getDecorateype();
			}
			Intent intent = new Intent(this, Add_MerchandiseActivity.class);
			intent.putExtra("leixing", dengji);
			intent.putExtra("xinghao", fen);
			startActivity(intent);
			break;
		case R.id.bj:
			// Unlike the long press, the edit button enters edit mode with nothing selected, so
			// the delete icon starts inactive.
			bianji = true;
			if (!isEditMode) {
				isEditMode = !isEditMode;
				if (adapter != null) {
					adapter.setMode(isEditMode);
				}
				if (adapters != null) {
					adapters.setMode(isEditMode);
				}
				sc.setImageResource(R.drawable.shanchu_icon_weijihuo);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				if (adapters != null) {
					adapters.notifyDataSetChanged();
				}
			}
			add.setVisibility(View.GONE);
			bj.setVisibility(View.GONE);

			sc.setVisibility(View.VISIBLE);
			qd.setVisibility(View.VISIBLE);

			break;
		case R.id.qd:
			// This flips isEditMode instead of setting it to false. It relies on the confirm
			// button being shown only after edit mode has been entered.
			bianji = false;
			delDatas.clear();
			delDataIds.clear();
			isEditMode = !isEditMode;
			if (adapter != null) {
				adapter.setMode(isEditMode);
			}
			if (adapters != null) {
				adapters.setMode(isEditMode);
			}

			bj.setVisibility(View.VISIBLE);
			add.setVisibility(View.VISIBLE);
			sc.setVisibility(View.GONE);
			qd.setVisibility(View.GONE);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (adapters != null) {
				adapters.notifyDataSetChanged();
			}
			break;
		case R.id.shancu:
			// With no selection, the button shows no dialog.
			if (delDatas.size() != 0) {
				sc.setImageResource(R.drawable.add_button_shanchu);
				new AlertDialog.Builder(SortingItemActivity.this).setMessage(
						"删除已选中的" + delDatas.size() + "条预算吗？").setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									if (isEditMode) {
										bianji = false;
										// All selected rows are deleted in one DAO call. iniData
										// then re-queries and builds a new adapter, and the header
										// total is recomputed with the same category split as
										// iniView.
										userdataDao.delete(delDatas);
										delDatas.clear();
										delDataIds.clear();
										isEditMode = !isEditMode;
										if (adapter != null) {
											adapter.setMode(isEditMode);
										}
										if (adapters != null) {
											adapters.setMode(isEditMode);
										}
										iniData();
										if (fen.contains("厨房设备")) {
											zj.setText(String.format("￥%.2f", jisuans(fen)));
										} else if (fen.contains("浴室设备")) {
											zj.setText(String.format("￥%.2f", jisuans(fen)));
										} else if (fen.contains("家具")) {
											zj.setText(String.format("￥%.2f", jisuans(fen)));
										} else if (fen.contains("家电")) {
											zj.setText(String.format("￥%.2f", jisuans(fen)));
										} else if (fen.contains("其他")) {
											zj.setText(String.format("￥%.2f", jisuans(fen)));
										} else {
											zj.setText(String.format("￥%.2f", jisuan(fen)));
										}
									}
								} catch (SQLException e) {
									e.printStackTrace();
								}

								// The buttons are restored outside the try, so the screen leaves
								// its edit layout even if the delete throws SQLException.
								bj.setVisibility(View.VISIBLE);
								add.setVisibility(View.VISIBLE);
								sc.setVisibility(View.GONE);
								qd.setVisibility(View.GONE);
							}
						}).setNegativeButton("取消", null).show();

			}
			break;
		}
	}

	private void queryDatabases(String ren) {
		// Maps the exact category name to a waret_ype code and fetches the matching rows; for
		// example, "门窗" gives code 3. A name that matches none of the branches leaves fenxiang as
		// it was, while userinfo is reloaded on every call.
		try {
			// 得到 UserData / Userinfo 数据访问对象
			databaseHelper = getHelper();
			userdataDao = databaseHelper.getUserData();
			userinfoDao = databaseHelper.getUserinfo();

			userinfo = userinfoDao.queryForAll();
			if ("施工设计".equals(ren)) {
				fenxiang = userdataDao.queryBuilder().where().like("waret_ype", 1).query();
			} else if ("瓷砖地板".equals(ren)) {
				fenxiang = userdataDao.queryBuilder().where().like("waret_ype", 2).query();
			} else if ("门窗".equals(ren)) {
				fenxiang = userdataDao.queryBuilder().where().like("waret_ype", 3).query();
			} else if ("壁纸涂料".equals(ren)) {
				fenxiang = userdataDao.queryBuilder().where().like("waret_ype", 4).query();
			} else if ("厨房设备".equals(ren)) {
				fenxiang = userdataDao.queryBuilder().where().like("waret_ype", 13).query();
			} else if ("浴室设备".equals(ren)) {
				fenxiang = userdataDao.queryBuilder().where().like("waret_ype", 14).query();
			} else if ("吊顶".equals(ren)) {
				fenxiang = userdataDao.queryBuilder().where().like("waret_ype", 7).query();
			} else if ("灯饰".equals(ren)) {
				fenxiang = userdataDao.queryBuilder().where().like("waret_ype", 8).query();
			} else if ("家具".equals(ren)) {
				fenxiang = userdataDao.queryBuilder().where().like("waret_ype", 15).query();
			} else if ("家电".equals(ren)) {
				fenxiang = userdataDao.queryBuilder().where().like("waret_ype", 16).query();
			} else if ("其他".equals(ren)) {
				fenxiang = userdataDao.queryBuilder().where().like("waret_ype", 17).query();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private DataHelper getHelper() {
		// Creates the helper on first use and reuses it afterwards; onDestroy releases it once.
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	/* ---设计费、施工费按面积计算（只取第一条），其余按数量或总价---- */

	public double jisuan(String ta) {
		// Calls queryDatabases, so fenxiang is replaced with this category's rows. For "设计费" and
		// "施工费" only the first row counts, priced as the grade's unit price times getZmj. For any
		// other category, a nonzero zongjia overrides the computed price; for example, a 简装 row
		// with simple price 50, quantity 4 and zongjia 0 adds 200. A row whose type matches no
		// grade adds nothing.
		double sum = 0;
		queryDatabases(ta);
		for (UserData l : fenxiang) {
			if ("设计费".equals(ta)) {
				if (l.getDecorateype().contains("豪华")) {
					sum += l.getLuxurious_unit_price() * l.getZmj();
				} else if (l.getDecorateype().contains("简")) {
					sum += l.getSimple_unit_price() * l.getZmj();
				} else if (l.getDecorateype().contains("精")) {
					sum += l.getPicked_unit_price() * l.getZmj();
				}
				// The break stops the loop after the first row, so later rows of a fee category
				// are never added.
				break;
			} else if ("施工费".equals(ta)) {
				if (l.getDecorateype().contains("豪华")) {
					sum += l.getLuxurious_unit_price() * l.getZmj();
				} else if (l.getDecorateype().contains("简")) {
					sum += l.getSimple_unit_price() * l.getZmj();
				} else if (l.getDecorateype().contains("精")) {
					sum += l.getPicked_unit_price() * l.getZmj();
				}
				break;
			}
			// These grade checks use the full names 豪华装修, 简装 and 精装修, while the fee branches above
			// match the shorter 豪华, 简 and 精.
			if (l.getDecorateype().contains("豪华装修")) {
				if (l.getZongjia() == 0) {
					sum += (l.getLuxurious_unit_price() * l.getQuantity());
				} else {
					sum += l.getZongjia();
				}

			} else if (l.getDecorateype().contains("简装")) {
				if (l.getZongjia() == 0) {
					sum += (l.getSimple_unit_price() * l.getQuantity());
				} else {
					sum += l.getZongjia();
				}

			}

			else if (l.getDecorateype().contains("精装修")) {
				if (l.getZongjia() == 0) {
					sum += (l.getPicked_unit_price() * l.getQuantity());
				} else {
					sum += l.getZongjia();
				}

			}
		}
		return sum;
	}

	/* ---窗帘按数量计算，其余按单体总数量计算--- */
	public double jisuans(String ta) {
		// Also reloads fenxiang through queryDatabases. Each row is priced by its grade's unit
		// price, and a nonzero zongjia replaces the computed value; for example, a 精 row that is
		// not a curtain, with price 30, monomer total 10 and zongjia 0, adds 300.
		double sum = 0;
		queryDatabases(ta);
		for (UserData l : fenxiang) {
			// The 豪华 check comes first, so a type containing both 豪华 and 简 is priced as 豪华.
			if (l.getDecorateype().contains("豪华")) {
				// Curtains and rods are priced by quantity and everything else by monomer total
				// quantity.
				if (l.getSubitem().contains("窗帘") || l.getSubitem().contains("杆")) {
					if (l.getZongjia() == 0) {
						sum += (l.getLuxurious_unit_price() * l.getQuantity());
					} else {
						sum += l.getZongjia();
					}
				} else {
					if (l.getZongjia() == 0) {

						sum += (l.getLuxurious_unit_price() * l.getMonomer_total_quantity());
					} else {
						sum += l.getZongjia();
					}
				}

			} else if (l.getDecorateype().contains("简")) {
				if (l.getSubitem().contains("窗帘") || l.getSubitem().contains("杆")) {
					if (l.getZongjia() == 0) {
						sum += (l.getSimple_unit_price() * l.getQuantity());
					} else {
						sum += l.getZongjia();
					}
				} else {

					if (l.getZongjia() == 0) {

						sum += (l.getSimple_unit_price() * l.getMonomer_total_quantity());
					} else {
						sum += l.getZongjia();
					}
				}

			} else if (l.getDecorateype().contains("精")) {
				if (l.getSubitem().contains("窗帘") || l.getSubitem().contains("杆")) {
					if (l.getZongjia() == 0) {
						sum += (l.getPicked_unit_price() * l.getQuantity());
					} else {
						sum += l.getZongjia();
					}
				} else {
					if (l.getZongjia() == 0) {

						sum += (l.getPicked_unit_price() * l.getMonomer_total_quantity());
					} else {
						sum += l.getZongjia();
					}
				}

			}
		}
		return sum;
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Reloads rows and the total after returning from the add or calculation screens, but not
		// while editing, so that rebuilding the adapter does not wipe the visible selection.
		if (bianji == false) {
			iniData();
			if (fen.contains("厨房设备")) {
				zj.setText(String.format("￥%.2f", jisuans(fen)));
			} else if (fen.contains("浴室设备")) {
				zj.setText(String.format("￥%.2f", jisuans(fen)));
			} else if (fen.contains("家具")) {
				zj.setText(String.format("￥%.2f", jisuans(fen)));
			} else if (fen.contains("家电")) {
				zj.setText(String.format("￥%.2f", jisuans(fen)));
			} else if (fen.contains("其他")) {
				zj.setText(String.format("￥%.2f", jisuans(fen)));
			} else {
				zj.setText(String.format("￥%.2f", jisuan(fen)));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Only the back key is handled: while editing it leaves edit mode and is consumed.
		// Otherwise the activity finishes.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// In edit mode the key clears the selection, flips isEditMode back, restores the normal
		// buttons and refreshes the list instead of leaving the screen.
		if (bianji == true) {
			delDatas.clear();
			delDataIds.clear();
			isEditMode = !isEditMode;

			if (adapter != null) {
				adapter.setMode(isEditMode);
			}
			if (adapters != null) {
				adapters.setMode(isEditMode);
			}
			bj.setVisibility(View.VISIBLE);
			add.setVisibility(View.VISIBLE);
			sc.setVisibility(View.GONE);
			qd.setVisibility(View.GONE);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (adapters != null) {
				adapters.notifyDataSetChanged();
			}
			// Cleared so the next back press finishes the activity.
			bianji = false;
		} else {
			finish();
			// finish is already requested, and the result of the default handling is returned as
			// the consumed flag.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onResume() {
		super.onResume();
		//友盟
		MobclickAgent.onResume(this);
		
		// The saved position already counts the header at 0, so no offset is applied.
		views.setSelection(position);
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the helper only if getHelper obtained one, and nulls it so it cannot be
		// released twice.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
}
