/*
 * Feeds an expandable list where each group is a category name and each child is an expense whose
 * zong equals that name. For a group row, the budget figure is built from UserData rows read
 * through queryDatabase, using jisuan or jisuans depending on the name. The spent figure comes
 * from zozhuc, which sums Expenses prices read through queryDatabases. Child rows come from the
 * in-memory expenses list given to the constructor, while group totals are read from the database
 * on every getGroupView call. Each query opens the ORMLite helper and releases it before
 * returning.
 */
package com.velnono.makebudget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnono.makebudget.R;
import com.velnono.makebudget.db.DataHelper;
import com.velnono.makebudget.domain.Expenses;
import com.velnono.makebudget.domain.UserData;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Group names in display order; each is compared with Expenses.getZong() to find children and
	 * is also the lookup key for both the budget and the spending queries.
	 */
	List<String> list;
	/**
	 * Scratch list rebuilt by getChildrenCount and getChildView for whichever group was asked
	 * about last, so its contents depend on call order and should not be read anywhere else.
	 */
	private List<Expenses> matchedExpenses;
	private TextView areaText;
	/**
	 * In-memory expenses that supply the child rows; the group totals do not use it but query the
	 * database instead.
	 */
	List<Expenses> expenses;
	
	public CategoryAdapter(Context context, List<String> list,List<Expenses> expenses) {
		this.context = context;
		this.list = list;
		this.expenses = expenses;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		System.out.println("aaa");
		// 根据组的position, 在expenses(源数据)中得到对应的zong字段的中文字段，如"吊顶"
		String groupName = list.get(groupPosition);
		// 存储key为zong为"吊顶"的所有minItem
		matchedExpenses = new ArrayList<Expenses>();
		// A group with no matching expense gets zero children, so expanding it shows nothing.
		for (Expenses e : expenses) {
			if (groupName.equals(e.getZong())) {
				matchedExpenses.add(e);
			}
		}
		// 最后matchedExpenses.size()就为对应组的孩子的个数
		return matchedExpenses.size();
	}
	
	/**
	 * getGroup and getChild return null and every id is 0, so callers must identify rows by
	 * position rather than by these values.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// 在adapter视图中手动设置listview组的按钮图片
		View view = View.inflate(context, R.layout.calculation_account_group_item, null);
		ImageView mGroupIndicator =(ImageView) view.findViewById(R.id.mGroupimage);
		// The indicator image is chosen from the expanded flag on every call because the view is
		// inflated fresh each time and convertView is never reused.
		if (isExpanded) {
			mGroupIndicator.setImageResource(R.drawable.sanjia_btn);
		} else {
			mGroupIndicator.setImageResource(R.drawable.sanjiao);
		}
		// 按照布局文件上的资源id得到各个控件，然后设置控件内容
		TextView tv_roome = (TextView) view.findViewById(R.id.tv_roome);
		TextView budgetText = (TextView) view.findViewById(R.id.yusuan);
		TextView balanceText = (TextView)view.findViewById(R.id.yue);
		tv_roome.setText(list.get(groupPosition));
		// 按父项名称，如"厨房设备"、"浴室设备"等，计算预算和支出并设置值
		String name = list.get(groupPosition);
		// The contains checks run in order and a name is handled by its first match: the five
		// listed names use jisuans, names containing 费 use jisuan with a ￥ prefix, and any other
		// name uses jisuan without one.
		if (name.contains("厨房设备")) {
			budgetText.setText(String.format("%.2f", jisuans(name)));
			balanceText.setText(String.format("%.2f", (zozhuc(name))));
		}else if (name.contains("浴室设备")) {
			balanceText.setText(String.format("%.2f", (zozhuc(name))));
			budgetText.setText(String.format("%.2f", (jisuans(name))));
		}else if (name.contains("家具")) {
			budgetText.setText(String.format("%.2f", (jisuans(name))));
			balanceText.setText(String.format("%.2f", (zozhuc(name))));
		}else if (name.contains("家电")) {
			budgetText.setText(String.format("%.2f", (jisuans(name))));
			balanceText.setText(String.format("%.2f", (zozhuc(name))));
		}else if (name.contains("其他")) {
			budgetText.setText(String.format("%.2f", (jisuans(name))));
			balanceText.setText(String.format("%.2f", (zozhuc(name))));
		}else if (name.contains("费")) {
			// For 费 names each returned row sets the budget text again, so the last row decides
			// what is shown: its zongjia when nonzero, otherwise the computed jisuan total.
			List<UserData> list=queryDatabase(name);
			   for (UserData userData:list) {
			 if (userData.getZongjia()==0) {
				 budgetText.setText(String.format("￥%.2f", jisuan(name)));
				 balanceText.setText(String.format("%.2f", (zozhuc(name))));
				}else {
					budgetText.setText(String.format("￥%.2f",userData.getZongjia()));
					balanceText.setText(String.format("%.2f", (zozhuc(name))));
				}
			}
		}else {
			budgetText.setText(String.format("%.2f", (jisuan(name))));
			balanceText.setText(String.format("%.2f", (zozhuc(name))));
		}
		
		
		
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// 按当前组重新筛选子项，避免使用最后计算的其他组的数据
		String groupName = list.get(groupPosition);
		matchedExpenses = new ArrayList<Expenses>();
		for (Expenses e : expenses) {
			if (groupName.equals(e.getZong())) {
				matchedExpenses.add(e);
			}
		}
		// 在视图中设置listview的item的内容
		View view = View.inflate(context, R.layout.calculation_account_child_item, null);
		TextView tv_name=(TextView)view.findViewById(R.id.tv_name_foor_or_wall_and_so_on);
		areaText=(TextView)view.findViewById(R.id.pingfangmi);
		// Child amounts are shown with a leading minus as spending, so a price of 35.5 appears as
		// -35.50.
		areaText.setText(String.format("-%.2f",matchedExpenses.get(childPosition).getPrice()));
		String zong = matchedExpenses.get(childPosition).getZixiang();
		tv_name.setText(zong);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * 
	 * 返回数据库得到的预算数据，根据名字确定总价格的值
	 * @param fenlei
	 * @return
	 */
	public double jisuan(String fenlei){
		
	     List<UserData> list=queryDatabase(fenlei);
		 	   double num=0;
		  for (UserData userData:list) {
			// 施工费 and 设计费 use only the first row: the unit price for its decoration type times
			// getZmj, plus zongjia. For example, luxurious price 100, zmj 80 and zongjia 500 give
			// 8500. The break stops any further rows.
			if ("施工费".equals(fenlei)||"设计费".equals(fenlei)) {
				if (userData.getDecorateype().contains("豪华装修")) {
					num=userData.getLuxurious_unit_price()*userData.getZmj()+userData.getZongjia();
				} else if(userData.getDecorateype().contains("简装")){
					num=userData.getSimple_unit_price()*userData.getZmj()+userData.getZongjia();
				}else if (userData.getDecorateype().contains("精装修")) {
					num=userData.getPicked_unit_price()*userData.getZmj()+userData.getZongjia();
				}
				
				break;
			}else {
			// Every other name sums all rows. Each row adds zongjia when it is nonzero and
			// otherwise the decoration type's unit price times quantity; a row whose type contains
			// none of the three labels adds nothing.
			if (userData.getDecorateype().contains("豪华装修")) {
				if (userData.getZongjia()==0) {
					num=num+userData.getLuxurious_unit_price()*userData.getQuantity();
				}else {
					num=num+userData.getZongjia();
				}				
			}else if (userData.getDecorateype().contains("简装")) {
				if (userData.getZongjia()==0) {
					num=num+userData.getSimple_unit_price()*userData.getQuantity();
				}else {
					num=num+userData.getZongjia();
				}
			}else if (userData.getDecorateype().contains("精装修")) {
				if (userData.getZongjia()==0) {
					num=num+userData.getPicked_unit_price()*userData.getQuantity();
				}else {
					num=num+userData.getZongjia();
				}
			}
			}
		}
		
		return num;
		
	}
	
	/**
	 * 根据传来的参数进行数据库查找
	 * @param fenlei:	长按部分组件名	
	 * @return
	 */
	private List<UserData> queryDatabase(String fenlei) {
		// list stays null when the name matches none of the branches below or when the query
		// throws.
		List<UserData> list = null;
		try {
			//通过OpenHelperManager得到一个DataHelper实例
			DataHelper helper=OpenHelperManager.getHelper(context, DataHelper.class);
			//调用helper实例得到userData实例
			Dao<UserData, Integer> userdataDao=helper.getUserData();
			// Each known category name maps to its own numeric code, which is compared with a LIKE
			// on the waret_ype column.
			if ("施工费".equals(fenlei)) {
				list=userdataDao.queryBuilder().where().like("waret_ype", 12).query();
			}else if ("设计费".equals(fenlei)) {
				list=userdataDao.queryBuilder().where().like("waret_ype", 1).query();
			}else if ("瓷砖地板".equals(fenlei)) {
				list=userdataDao.queryBuilder().where().like("waret_ype", 2).query();
			}else if ("门窗纱窗".equals(fenlei)) {
				list=userdataDao.queryBuilder().where().like("waret_ype", 3).query();
			}else if ("壁纸涂料".equals(fenlei)) {
				list=userdataDao.queryBuilder().where().like("waret_ype", 4).query();
			}else if ("厨房设备".equals(fenlei)) {
				list=userdataDao.queryBuilder().where().like("waret_ype", 13).query();
			}else if ("浴室设备".equals(fenlei)) {
				list=userdataDao.queryBuilder().where().like("waret_ype", 14).query();
			}else if ("吊顶".equals(fenlei)) {
				list=userdataDao.queryBuilder().where().like("waret_ype", 7).query();
			}else if("灯饰".equals(fenlei)){
				list=userdataDao.queryBuilder().where().like("waret_ype", 8).query();
			}else if ("家具".equals(fenlei)) {
				list=userdataDao.queryBuilder().where().like("waret_ype", 15).query();
			}else if ("家电".equals(fenlei)) {
				list=userdataDao.queryBuilder().where().like("waret_ype", 16).query();
			}else if ("其他".equals(fenlei)) {
				list=userdataDao.queryBuilder().where().like("waret_ype", 17).query();
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The release sits after the try/catch, so each getHelper here is paired with a release
		// even when the query throws.
		OpenHelperManager.releaseHelper();
		return list;
	}
	
	public double jisuans(String fenlei){
		List<UserData> list=queryDatabase(fenlei);
        double num=0;
        // Uses the same per-row rule as the non-fee branch of jisuan. The difference is that rows
        // whose subitem contains 窗 or 杆 multiply by quantity and the others by monomer total
        // quantity; for example, a 简 row with price 20, monomer total 5 and zongjia 0 adds 100.
        for (UserData userData:list) {
			// The decoration type is matched by the shorter substrings 豪华, 简 and 精, checked in
			// that order.
			if (userData.getDecorateype().contains("豪华")) {
				if (userData.getSubitem().contains("窗")||userData.getSubitem().contains("杆")) {
					if (userData.getZongjia()==0) {
						num=num+userData.getLuxurious_unit_price()*userData.getQuantity();
					}else {
						num=num+userData.getZongjia();
					}
				}else {
					if (userData.getZongjia()==0) {
						num=num+userData.getLuxurious_unit_price()*userData.getMonomer_total_quantity();
					}else {
						num=num+userData.getZongjia();
					}
				}
				}else if (userData.getDecorateype().contains("简")) {
					if (userData.getSubitem().contains("窗")||userData.getSubitem().contains("杆")) {
						if (userData.getZongjia()==0) {
							num=num+userData.getSimple_unit_price()*userData.getQuantity();
						}else {
							num=num+userData.getZongjia();
						}
					}else {
						if (userData.getZongjia()==0) {
							num=num+userData.getSimple_unit_price()*userData.getMonomer_total_quantity();
						}else {
							num=num+userData.getZongjia();
						}
					}	
				}else if (userData.getDecorateype().contains("精")) {
						if (userData.getSubitem().contains("窗")||userData.getSubitem().contains("杆")) {
							if (userData.getZongjia()==0) {
								num=num+userData.getPicked_unit_price()*userData.getQuantity();
							}else {
								num=num+userData.getZongjia();
							}
						}else {
							if (userData.getZongjia()==0) {
								num=num+userData.getPicked_unit_price()*userData.getMonomer_total_quantity();
							}else {
								num=num+userData.getZongjia();
							}
						}	
			}
		
		}
              
		return num;
	}
	
	
	
	
	//支出部分：
	public double zozhuc(String name) {
		double num=0;
		List<Expenses> list = queryDatabases(name);
		
		// Spending for a group is the plain sum of the prices of the returned Expenses rows, with
		// no decoration-type logic.
		for (Expenses expenses : list) {
			num+=expenses.getPrice();
		}
		return num;
	}	
	/**
	 * 根据传来的参数进行数据库查找
	 * @param fenlei:	长按部分组件名	
	 * @return
	 */
	private List<Expenses> queryDatabases(String fenlei) {
		List<Expenses> list = null;
		try {
			//通过OpenHelperManager得到一个DataHelper实例
			DataHelper helper=OpenHelperManager.getHelper(context, DataHelper.class);
		//调用helper实例得到Expenses的Dao
			Dao<Expenses, Integer> expensesDao=helper.getExpenses();
			// The name itself is the LIKE pattern on the zong column, so a name without wildcard
			// characters selects the rows whose zong equals it.
			list=expensesDao.queryBuilder().where().like("zong", fenlei).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		OpenHelperManager.releaseHelper();
		return list;
	}
		
}
