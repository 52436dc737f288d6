/*
 * Shows the stored expense records in two switchable views, a sticky-header list ordered by sort
 * key and an expandable list grouped by each record's getZong value, under a header with total
 * budget, total spending and remaining balance. onCreate finds the views, shijiancha loads
 * expenses through queryDataBase and rebuilds both adapters, and iniData sums the budget per
 * category with jisuan. Edit mode is shared by the long-press, item click, toolbar buttons and a
 * content observer: selected rows gather in delDatas, and the delete dialog removes them through
 * the DAO and recomputes the totals. The static bianji flag tells onRestart whether to reload, and
 * the lazily obtained database helper is released in onDestroy.
 */
package com.velnono.makebudget.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnono.makebudget.R;
import com.velnono.makebudget.adapter.CategoryAdapter;
import com.velnono.makebudget.adapter.ClassListAdapter;
import com.velnono.makebudget.db.DataHelper;
import com.velnono.makebudget.domain.Category;
import com.velnono.makebudget.domain.Expenses;
import com.velnono.makebudget.domain.UserData;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ExpenditureActivity extends Activity implements View.OnClickListener{
	private StickyListHeadersListView zichuList;
	private ExpandableListView elv_my_house;

	private DataHelper databaseHelper = null;// 数据库

	/**
	 * Static, so every instance and any other class share one value. The edit button and a long
	 * press set it, while the save button, a confirmed delete and the date observer clear it.
	 */
	public static boolean bianji = false;// 编辑状态，为true时onRestart不刷新界面

	/**
	 * Replaced by each queryDataBase call; shijiancha then builds new adapters so the lists show
	 * the freshly queried rows.
	 */
	private List<Expenses> expenses = new ArrayList<Expenses>();
	private Dao<Expenses, Integer> expensesDao;

	private List<Category> category = new ArrayList<Category>();
	private Dao<Category, Integer> categoryDao;

	/**
	 * Filled only by queryDataBases, with one list of expenses per category.
	 */
	private List<List<Expenses>> lexpenses = new ArrayList<List<Expenses>>();// 去重复
	/**
	 * Distinct getZong values of the loaded expenses, in first-seen order, given to
	 * CategoryAdapter as its groups.
	 */
	private List<String> list;// 类别

	private Button tiaoz, jiyibi;// 编辑、记一笔
	private TextView dd;// 编辑
	private LinearLayout tiaom, yinca;// 跳码
	private boolean iszhuan = true;
	private ImageView duihao, shanchu;// 打对号、删除
	private View shux, vie, vie1;// 删除中间竖线
	private ClassListAdapter classListAdapter;// 支出列表适配器
	private int lvTop = -1;
	private int eGroup = 0;
	private int ePosition = 0;
	private int eTop = 0;
	private CategoryAdapter categoryAdapter;// ListView适配器
	/**
	 * First visible list position and that row's top offset, recorded when scrolling stops;
	 * onRestart restores position.
	 */
	private int position, positions;
	private TextView zj, zc, ye, tishi;
	private CheckBox cb,cbs;
	/**
	 * Kept in a field so onDestroy can unregister the same observer instance.
	 */
	private ContentObserver dateObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.expenditure_main);
		ImageView tou = (ImageView) this.findViewById(R.id.tubiao);
		dd = (TextView) this.findViewById(R.id.yd);
		dd.setText("编辑");
		TextView ne = (TextView) this.findViewById(R.id.mingz);
		tou.setImageResource(R.drawable.zhichu_icon_top);
		ne.setText("支出");
		// Order matters: iniView must find the views before shijiancha uses zichuList, tiaom and
		// tishi, and iniData needs both zc and the expenses that shijiancha loads before it can
		// total them.
		iniView();
		shijiancha();
		iniData();
		Listener();

		zichuList.setDrawingListUnderStickyHeader(true);
		zichuList.setAreHeadersSticky(true);

		Log.v("TAG", "ExpenditureActivity");
	}

	// 时间查
	private void shijiancha() {
		// A return of 0 means either no rows or a failed query; in both cases the time list is
		// made visible, so the header with its empty hint still shows.
		int queryReturn = queryDataBase();
		if (queryReturn == 0) {
			zichuList.setVisibility(View.VISIBLE);
		}
		tiaom.setVisibility(View.GONE);// 隐藏跳码

		// New adapters are created on every call, because queryDataBase assigns a new list object
		// to expenses.
		classListAdapter = new ClassListAdapter(this, expenses);
		zichuList.setAdapter(classListAdapter);
		categoryAdapter = new CategoryAdapter(this, list, expenses);
		elv_my_house.setAdapter(categoryAdapter);
		Log.v("TAG", "ExpenditureActivity-->shijiancha");
	}

	private void Listener() {
		shanchu.setOnClickListener(this);
		shux.setOnClickListener(this);
		duihao.setOnClickListener(this);
		dd.setOnClickListener(this);
		jiyibi.setOnClickListener(this);
		vie.setOnClickListener(this);
		vie1.setOnClickListener(this);

		// A long press on a data row enters edit mode with that row as the first selection; when
		// edit mode is already on, false is returned so the press is not consumed.
		zichuList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				boolean result = true;
				classListAdapter.notifyDataSetChanged();
				bianji = true;
				// Subtracts one because the header view sits at position 0, e.g. the first data
				// row arrives as position 1 and maps to index 0.
				Expenses es = expenses.get(position - 1);
				cbs = (CheckBox) view.findViewById(R.id.xuanz);
				if (!isEditMode) {
					// Any earlier selection and the last touched checkboxes are cleared before the
					// pressed row is added, so the delete count starts at one.
					delDatas.clear();
					if(cb != null){
						cb.setChecked(false);
					}
					if (cbs != null) {
						cbs.setChecked(false);
					}
					shanchu.setImageResource(R.drawable.shanchu_icon_weijihuo);
					isEditMode = !isEditMode;
					classListAdapter.setMode(isEditMode);
					dd.setVisibility(View.GONE);
					shanchu.setVisibility(View.VISIBLE);
					shux.setVisibility(View.VISIBLE);
					duihao.setVisibility(View.VISIBLE);
					delDatas.add(es);
					cbs.setChecked(true);
					// The delete icon switches to its active image because one row is now
					// selected.
					shanchu.setImageResource(R.drawable.add_button_shanchu);
					classListAdapter.notifyDataSetChanged();
				} else {
					result = false;
				}
				return result;
			}
		});

		zichuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In edit mode a tap toggles the row's selection; otherwise it opens
				// AddExpenditureActivity with the tapped expense under the "expenses" extra.
				Expenses e = expenses.get(position - 1);
				cb = (CheckBox) view.findViewById(R.id.xuanz);
				if (isEditMode) {
					// Membership uses List.contains and remove, so it depends on how Expenses
					// defines equality; the rows added come from the same expenses list.
					if(delDatas.contains(e)) {
						delDatas.remove(e);
						cb.setChecked(false);
						// Once the last selection is removed, the delete icon returns to its
						// inactive image.
						if (delDatas.size() == 0){
							shanchu.setImageResource(R.drawable.shanchu_icon_weijihuo);
						}
					}else{
						delDatas.add(e);
						cb.setChecked(true);
						shanchu.setImageResource(R.drawable.add_button_shanchu);
					}
				}else{
					Intent intent = new Intent(ExpenditureActivity.this, AddExpenditureActivity.class);
					intent.putExtra("expenses", e);
					startActivity(intent);
				}
			}
		});
	}

	private void iniView() {
		// The header layout holds the record button, the three total fields, the tiao bar and the
		// empty hint, so those are found on this view rather than on the activity.
		final View view = View.inflate(getApplicationContext(), R.layout.zhichu_tou, null);
		zichuList = (StickyListHeadersListView) this.findViewById(R.id.list);
		// Passing false makes the header unselectable, so the item handlers only see data rows.
		zichuList.addHeaderView(view, null, false);

		jiyibi = (Button) view.findViewById(R.id.jiyibi);
		shanchu = (ImageView) this.findViewById(R.id.sc);
		shux = this.findViewById(R.id.sx);
		duihao = (ImageView) this.findViewById(R.id.baoc);
		zj = (TextView) view.findViewById(R.id.zongqian);
		zc = (TextView) view.findViewById(R.id.huafei);
		ye = (TextView) view.findViewById(R.id.yuer);
		tiaom = (LinearLayout) view.findViewById(R.id.tiao);
		tishi = (TextView) view.findViewById(R.id.empty);

		vie = this.findViewById(R.id.shijj);
		vie1 = this.findViewById(R.id.pinl);
		elv_my_house = (ExpandableListView) this.findViewById(R.id.elv_my_house);

		// Any change notified on this URI or its descendants cancels edit mode with the same
		// resets as the save button. The Handler is created on the main thread, so onChange runs
		// on the UI thread and may touch views.
		Uri uri = Uri.parse("content://dateChange");
		getContentResolver().registerContentObserver(uri, true, dateObserver = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);
				bianji = false;
				delDatas.clear();
				isEditMode = false;
				classListAdapter.setMode(isEditMode);
				shanchu.setVisibility(View.GONE);
				shux.setVisibility(View.GONE);
				duihao.setVisibility(View.GONE);
				dd.setVisibility(View.VISIBLE);
				if (cbs != null) {
					cbs.setChecked(false);
				}
				if (cb != null){
					cb.setChecked(false);
				}
			}
		});

		zichuList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The first visible position is saved only when scrolling stops, and onRestart
				// restores it.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					position = zichuList.getFirstVisiblePosition();
					if (expenses != null) {
						View v = zichuList.getChildAt(0);
						positions = (v == null) ? 0 : v.getTop();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	// 界面、数据初始化
	private void iniData() {
		// The twelve category names whose budgets are summed; each must match a branch in
		// queryDatabase, since jisuan loops over the list that method returns.
		shuj = new ArrayList<String>();
		shuj.add("施工费");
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
		// Totals: budget is the sum of jisuan over all categories, and balance is budget minus
		// spending, e.g. 5000 and 1200 show ￥5000.00, ￥1200.00 and ￥3800.00.
		zc.setText(String.format("￥%.2f", zhichuhe()));
		double zongjiage = 0;
		for (String s : shuj) {
			double shu = jisuan(s);
			zongjiage = zongjiage + shu;
		}
		zj.setText(String.format("￥%.2f", zongjiage));
		ye.setText(String.format("￥%.2f", zongjiage - zhichuhe()));
	}

	// 按时间查询
	private int queryDataBase() {
		Log.v("TAG", "ExpenditureActivity-->queryDataBase");
		try {
			databaseHelper = getHelper();
			expensesDao = databaseHelper.getExpenses();
			// Rows come back newest sort key first; the loop below keeps the first occurrence of
			// each getZong value, so values A, B, A give [A, B].
			expenses = expensesDao.queryBuilder().orderByRaw("sortKey DESC").query();
			list = new ArrayList<String>();
			if (expenses.size() != 0) {
				tishi.setVisibility(View.GONE);
				for (Expenses e : expenses) {
					if (!list.contains(e.getZong())) {
						list.add(e.getZong());
					}
				}
				System.out.println(list.toString());
				return 1;
			} else {
				tishi.setVisibility(View.VISIBLE);
				return 0;

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return 0;
	}


	/**
	 * Loads categories ordered by paix, then for each one queries expenses whose category_id
	 * equals its _id. It checks the already loaded expenses list, so queryDataBase must have run
	 * first. Lists are compared with List.equals, so two categories with no expenses add only one
	 * empty list.
	 */
	private int queryDataBases() {
		try {
			databaseHelper = getHelper();
			categoryDao = databaseHelper.getCategory();
			expensesDao = databaseHelper.getExpenses();
			category = categoryDao.queryBuilder().orderByRaw("paix ASC").query();
			if (expenses.size() != 0) {
				tishi.setVisibility(View.GONE);
				tiaom.setVisibility(View.GONE);
				for (int i = 0; i < category.size(); i++) {
					Category house = category.get(i);
					int houseId = house.get_id();
					Map<String, Object> hashMap = new HashMap<>();
					hashMap.put("category_id", houseId);
					List<Expenses> placeForId = null;
					try {
						placeForId = expensesDao.queryForFieldValues(hashMap);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					if (!lexpenses.contains(placeForId)){
						lexpenses.add(placeForId);
					}
				}
				return 1;
			} else {
				tishi.setVisibility(View.VISIBLE);
				return 0;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Obtains the ORMLite helper once and reuses it; onDestroy releases it through
	 * OpenHelperManager.
	 */
	private DataHelper getHelper() { // 数据库获取方式
		if (databaseHelper == null)
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		return databaseHelper;
	}

	@Override
	public void onClick(View v) {
		
			switch (v.getId()) {
			// Save button: flips isEditMode, which ends edit mode when it was on, clears all
			// selections and the two remembered checkboxes, and restores the edit label in place
			// of the delete controls.
			case R.id.baoc:
				bianji = false;
				delDatas.clear();
				isEditMode = !isEditMode;
				classListAdapter.setMode(isEditMode);
				shanchu.setVisibility(View.GONE);
				shux.setVisibility(View.GONE);
				duihao.setVisibility(View.GONE);
				dd.setVisibility(View.VISIBLE);
				if (cbs != null) {
					cbs.setChecked(false);
				}
				if (cb != null){
					cb.setChecked(false);
				}
				break;
			case R.id.sc:
				// Nothing happens with an empty selection; otherwise the dialog shows how many
				// rows will be deleted.
				if (delDatas.size() != 0) {
					shanchu.setImageResource(R.drawable.add_button_shanchu);
					new AlertDialog.Builder(this).setMessage("删除已选中的" + delDatas.size() + "条预算吗？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The check makes a late confirm do nothing if edit mode already
                            // ended, for example through the date observer.
                            if (isEditMode) {
                                isEditMode = !isEditMode;
                                try {
                                    // Batch delete of all selected rows; a failure is only
                                    // printed, and the list is reloaded and the totals recomputed
                                    // either way.
                                    expensesDao.delete(delDatas);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                delDatas.clear();
                                shijiancha();
                                double zongjiage = 0;
                                for (String s : shuj) {
                                    double shu = jisuan(s);
                                    zongjiage = zongjiage + shu;
                                }
                                zj.setText(String.format("￥%.2f", zongjiage));
                                ye.setText(String.format("￥%.2f", zongjiage - zhichuhe()));
                                zc.setText(String.format("￥%.2f", zhichuhe()));
                                shanchu.setVisibility(View.GONE);
                                shux.setVisibility(View.GONE);
                                duihao.setVisibility(View.GONE);
                                dd.setVisibility(View.VISIBLE);
                                bianji = false;
                            }
                        }
                    }).setNegativeButton("取消", null).show();
				}
				break;
			// Edit label: when not yet editing, reloads the data and rebuilds the adapters before
			// switching the adapter into edit mode, so selection starts from a fresh list.
			case R.id.yd:
				bianji = true;
				if (!isEditMode) {
					delDatas.clear();
					queryDataBase();
					shijiancha();
					isEditMode = !isEditMode;
					classListAdapter.setMode(isEditMode);
				}
				shanchu.setImageResource(R.drawable.shanchu_icon_weijihuo);
				dd.setVisibility(View.GONE);
				shanchu.setVisibility(View.VISIBLE);
				shux.setVisibility(View.VISIBLE);
				duihao.setVisibility(View.VISIBLE);

				break;

			// Category and time buttons swap which of the two lists is visible; both keep their
			// own adapter.
			case R.id.pinl:// 按品类显示
				zichuList.setVisibility(View.GONE);
				elv_my_house.setVisibility(View.VISIBLE);
				break;
			case R.id.shijj:// 按时间显示
				elv_my_house.setVisibility(View.GONE);
				zichuList.setVisibility(View.VISIBLE);
				break;
			case R.id.jiyibi:
				Intent intent = new Intent(this, AddExpenditureActivity.class);
				startActivity(intent);
				// The transition is set on the parent activity, so this assumes the activity runs
				// embedded in one.
				getParent().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				break;
			default:
				break;
			}
	}

	private List<String> shuj;
	// 计算方式
	public double jisuan(String fenlei) {
		List<UserData> list = queryDatabase(fenlei);
		double num = 0;
		for (UserData dt : list) {
			// The two fee categories use getZmj as the quantity and match shorter type keywords;
			// e.g. zongjia 0, luxurious price 100, getZmj 80 gives 8000.
			if ("设计费".equals(fenlei) || "施工费".equals(fenlei)) {
				if (dt.getZongjia() == 0) {
					if (dt.getDecorateype().contains("豪华")) {
						num = num + dt.getLuxurious_unit_price() * dt.getZmj();
					} else if (dt.getDecorateype().contains("简")) {
						num = num + dt.getSimple_unit_price() * dt.getZmj();
					} else if (dt.getDecorateype().contains("精")) {
						num = num + dt.getPicked_unit_price() * dt.getZmj();
					}
				} else {
					num = num + dt.getZongjia();
				}
				// 设计费、施工费只计第一条
				break;
			} else if ("厨房设备".equals(fenlei)) {
				if (dt.getDecorateype().contains("豪华装修")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getLuxurious_unit_price() * dt.getMonomer_total_quantity();
					} else {
						num = num + dt.getZongjia();
					}
				} else if (dt.getDecorateype().contains("简装")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getSimple_unit_price() * dt.getMonomer_total_quantity();
					} else {
						num = num + dt.getZongjia();
					}
				} else if (dt.getDecorateype().contains("精装修")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getPicked_unit_price() * dt.getMonomer_total_quantity();
					} else {
						num = num + dt.getZongjia();
					}
				}
			} else if ("浴室设备".equals(fenlei)) {
				if (dt.getDecorateype().contains("豪华装修")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getLuxurious_unit_price() * dt.getMonomer_total_quantity();
					} else {
						num = num + dt.getZongjia();
					}
				} else if (dt.getDecorateype().contains("简装")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getSimple_unit_price() * dt.getMonomer_total_quantity();
					} else {
						num = num + dt.getZongjia();
					}
				} else if (dt.getDecorateype().contains("精装修")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getPicked_unit_price() * dt.getMonomer_total_quantity();
					} else {
						num = num + dt.getZongjia();
					}
				}
			} else if ("家具".equals(fenlei)) {
				if (dt.getDecorateype().contains("豪华装修")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getLuxurious_unit_price() * dt.getMonomer_total_quantity();
					} else {
						num = num + dt.getZongjia();
					}
				} else if (dt.getDecorateype().contains("简装")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getSimple_unit_price() * dt.getMonomer_total_quantity();
					} else {
						num = num + dt.getZongjia();
					}
				} else if (dt.getDecorateype().contains("精装修")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getPicked_unit_price() * dt.getMonomer_total_quantity();
					} else {
						num = num + dt.getZongjia();
					}
				}
			} else if ("家电".equals(fenlei)) {
				if (dt.getDecorateype().contains("豪华装修")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getLuxurious_unit_price() * dt.getMonomer_total_quantity();
					} else {
						num = num + dt.getZongjia();
					}
				} else if (dt.getDecorateype().contains("简装")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getSimple_unit_price() * dt.getMonomer_total_quantity();
					} else {
						num = num + dt.getZongjia();
					}
				} else if (dt.getDecorateype().contains("精装修")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getPicked_unit_price() * dt.getMonomer_total_quantity();
					} else {
						num = num + dt.getZongjia();
					}
				}
			} else if ("其他".equals(fenlei)) {
				if (dt.getDecorateype().contains("豪华装修")) {
					// In this category, subitems containing either of these two characters use
					// getQuantity, and all other subitems use getMonomer_total_quantity.
					if (dt.getSubitem().contains("窗") || dt.getSubitem().contains("杆")) {
						if (dt.getZongjia() == 0) {
							num = num + dt.getLuxurious_unit_price() * dt.getQuantity();
						} else {
							num = num + dt.getZongjia();
						}
					} else {
						if (dt.getZongjia() == 0) {
							num = num + dt.getLuxurious_unit_price() * dt.getMonomer_total_quantity();
						} else {
							num = num + dt.getZongjia();
						}
					}
				} else if (dt.getDecorateype().contains("简装")) {
					if (dt.getSubitem().contains("窗") || dt.getSubitem().contains("杆")) {
						if (dt.getZongjia() == 0) {
							num = num + dt.getSimple_unit_price() * dt.getQuantity();
						} else {
							num = num + dt.getZongjia();
						}
					} else {
						if (dt.getZongjia() == 0) {
							num = num + dt.getSimple_unit_price() * dt.getMonomer_total_quantity();
						} else {
							num = num + dt.getZongjia();
						}
					}
				} else if (dt.getDecorateype().contains("精装修")) {
					if (dt.getSubitem().contains("窗") || dt.getSubitem().contains("杆")) {
						if (dt.getZongjia() == 0) {
							num = num + dt.getPicked_unit_price() * dt.getQuantity();
						} else {
							num = num + dt.getZongjia();
						}
					} else {
						if (dt.getZongjia() == 0) {
							num = num + dt.getPicked_unit_price() * dt.getMonomer_total_quantity();
						} else {
							num = num + dt.getZongjia();
						}
					}

				}
			} else {
				// All remaining categories multiply the unit price by getQuantity.
				if (dt.getDecorateype().contains("豪华装修")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getLuxurious_unit_price() * dt.getQuantity();
					} else {
						num = num + dt.getZongjia();
					}
				} else if (dt.getDecorateype().contains("简装")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getSimple_unit_price() * dt.getQuantity();
					} else {
						num = num + dt.getZongjia();
					}
				} else if (dt.getDecorateype().contains("精装修")) {
					if (dt.getZongjia() == 0) {
						num = num + dt.getPicked_unit_price() * dt.getQuantity();
					} else {
						num = num + dt.getZongjia();
					}
				}
			}
		}
		return num;
	}
	// 按分类查询
	private List<UserData> queryDatabase(String fenlei) {
		List<UserData> list = null;
		try {
			Dao<UserData, Integer> userdataDao = getHelper().getUserData();
			if ("施工费".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 12).query();
			} else if ("设计费".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 1).query();
			} else if ("瓷砖地板".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 2).query();
			} else if ("门窗".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 3).query();
			} else if ("壁纸涂料".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 4).query();
			} else if ("厨房设备".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 13).query();
			} else if ("浴室设备".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 14).query();
			} else if ("吊顶".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 7).query();
			} else if ("灯饰".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 8).query();
			} else if ("家具".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 15).query();
			} else if ("家电".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 16).query();
			} else if ("其他".equals(fenlei)) {
				list = userdataDao.queryBuilder().where().like("waret_ype", 17).query();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Sum of getPrice over the currently loaded expenses; 0 when there are none.
	 */
	private double zhichuhe() {
		double nums = 0;
		for (int i = 0; i < expenses.size(); i++) {
			nums = nums + expenses.get(i).getPrice();
		}
		return nums;
	}

	/**
	 * Rows selected for deletion; cleared when edit mode starts or ends and after a delete.
	 */
	private List<Expenses> delDatas = new ArrayList<Expenses>();
	private boolean isEditMode = false;

	@Override
	protected void onRestart() {
		super.onRestart();
		if (!bianji) {
			shijiancha();
			double zongjiage = 0;
			for (String s : shuj) {
				double shu = jisuan(s);
				zongjiage = zongjiage + shu;
			}
			zj.setText(String.format("￥%.2f", zongjiage));
			ye.setText(String.format("￥%.2f", zongjiage - zhichuhe()));
			zc.setText(String.format("￥%.2f", zhichuhe()));
			// The saved position already counts the header at 0, so it is restored as is.
			zichuList.setSelection(position);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking; each onResume is paired with the onPause call below.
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
		// Unregistering stops the observer from touching this activity's views after it is gone;
		// the helper is nulled so it is released only once.
		getContentResolver().unregisterContentObserver(dateObserver);
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
}
