/*
 * Builds one list row per budget category, showing the category name, a computed budget total, the
 * amount left after subtracting recorded expenses, and a category icon. getView uses the category
 * text to pick one of two totalling methods, jisuan or jisuans. Both load UserData records through
 * queryDatabase. getView then subtracts zhichu, which sums Expenses prices loaded through
 * queryDatabases. Both query methods get the ORMLite helper from OpenHelperManager and release it
 * before returning, so each lookup pairs one getHelper with one releaseHelper. Each getView call
 * queries the database afresh.
 */
package com.velnono.makebudget.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnono.makebudget.R;
import com.velnono.makebudget.db.DataHelper;
import com.velnono.makebudget.domain.Expenses;
import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.domain.Userinfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TypesofMenusAdapter extends BaseAdapter {
	/**
	 * Row labels. A label's position in this list is its row position, and its text selects the
	 * query, the formula and the icon.
	 */
	public ArrayList<String> categories = new ArrayList<String>();
	private List<Userinfo> userinfo;
	private DataHelper databaseHelper = null;
	private Context context;

	public TypesofMenusAdapter(Context context, ArrayList<String> categories,
			List<Userinfo> userinfo) {
		this.context = context;
		this.categories = categories;
		this.userinfo = userinfo;

	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are stable only while the categories list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = View.inflate(context, R.layout.itme_list, null);
		TextView textView1 = (TextView) view.findViewById(R.id.textView1);
		TextView textView2 = (TextView) view.findViewById(R.id.textView2);
		TextView textView3 = (TextView) view.findViewById(R.id.textView3);
		
		ImageView tup = (ImageView) view.findViewById(R.id.imageView1);
		
		 // Screens above 300 dpi, such as a 480 dpi device, get 18sp text in all three columns.
		 // Screens at 300 dpi or below get 15sp.
		 int density = context.getResources().getDisplayMetrics().densityDpi;
		 if(density>300){
		 textView1.setTextSize(18);
		 textView2.setTextSize(18);
		 textView3.setTextSize(18);
		 }else{
			 textView1.setTextSize(15);
			 textView2.setTextSize(15);
			 textView3.setTextSize(15);
		 }
		String fenlei = categories.get(position);
		textView1.setText(fenlei);
		// Categories that contain these substrings are totalled by jisuans, which prices each
		// record by its subitem. The int casts truncate: a 1000 total with 250.5 of expenses shows
		// ￥1000 and ￥749.
		if (fenlei.contains("厨房设备")) {
			int cf = (int) jisuans(fenlei);
			
			int cfs = (int) (((int) jisuans(fenlei)) - zhichu(fenlei));
		
			textView2.setText("￥" + cf);
			textView3.setText("￥" + cfs);
		} else if (fenlei.contains("浴室设备")) {
			int ys = (int) jisuans(fenlei);
			int yss = (int) (((int) jisuans(fenlei)) - zhichu(fenlei));
			
			textView3.setText("￥" + yss);
			textView2.setText("￥" + ys);
		} else if (fenlei.contains("家具")) {
			int jiaju = (int) jisuans(fenlei);
			int jiajus = (int) (((int) jisuans(fenlei)) - zhichu(fenlei));
			
			textView2.setText("￥" + jiaju);
			textView3.setText("￥" + jiajus);
		} else if (fenlei.contains("家电")) {
			int jiadian = (int) jisuans(fenlei);
			int jiadians = (int) (((int) jisuans(fenlei)) - zhichu(fenlei));
		
			textView2.setText("￥" + jiadian);
			textView3.setText("￥" + jiadians);
		} else if (fenlei.contains("其他")) {
			int qt = (int) jisuans(fenlei);
			int qts = (int) (((int) jisuans(fenlei)) - zhichu(fenlei));
			textView2.setText("￥" + qt);
			textView3.setText("￥" + qts);
		} else if (fenlei.equals("设计费") || fenlei.equals("施工费")) {
			List<UserData> list = queryDatabase(fenlei);
			for (UserData us : list) {
				if (us.getZongjia() == 0) {
					int sj = (int) jisuan(fenlei);
					int sjs = (int) (((int) jisuan(fenlei)) - zhichu(fenlei));
					textView2.setText("￥" + sj);
					textView3.setText("￥" + sjs);
				} else {
					textView2.setText("￥" + (int) us.getZongjia());
					// Both operands are truncated before subtracting, so 5000.8 and 1200.6 give
					// 5000 - 1200 = 3800.
					int z =((int) us.getZongjia()) - ((int)zhichu(fenlei)) ;
					
					textView3.setText("￥" + z);
				}
			}
			
		} else {
			// Any category not caught above is totalled by jisuan.
			int shu = (int) jisuan(fenlei);
			int shus = (int) (((int) jisuan(fenlei)) - zhichu(fenlei));
			textView2.setText("￥" + shu);	
			textView3.setText("￥" + shus);
		}
		
		// Icons need an exact text match. A category missing from this chain keeps whatever image
		// the row layout defines.
		if ("施工费".equals(fenlei)) {
			tup.setImageResource(R.drawable.shigong);
		} else if ("设计费".equals(fenlei)) {
			tup.setImageResource(R.drawable.shigongsheji);
		} else if ("瓷砖地板".equals(fenlei)) {
			tup.setImageResource(R.drawable.cizhuandiban);
		} else if ("门窗".equals(fenlei)) {
			tup.setImageResource(R.drawable.menchuang);
		} else if ("壁纸涂料".equals(fenlei)) {
			tup.setImageResource(R.drawable.tuliaobizhi);
		} else if ("厨房设备".equals(fenlei)) {
			tup.setImageResource(R.drawable.chugui);
		} else if ("浴室设备".equals(fenlei)) {
			tup.setImageResource(R.drawable.weiyuwujin);
		} else if ("吊顶".equals(fenlei)) {
			tup.setImageResource(R.drawable.diaoding);
		} else if ("灯饰".equals(fenlei)) {
			tup.setImageResource(R.drawable.dengshi);
		} else if ("家具".equals(fenlei)) {
			tup.setImageResource(R.drawable.jiaju);
		} else if ("家电".equals(fenlei)) {
			tup.setImageResource(R.drawable.jiadian);
		} else if ("其他".equals(fenlei)) {
			tup.setImageResource(R.drawable.kaiguan);
		}

		return view;
	}

	/**
	 * Sums the cost of a category's records. The decoration-type marker each record contains picks
	 * the luxurious, simple or picked unit price, tested in that order. A record with none of the
	 * three markers adds nothing.
	 */
	public double jisuan(String fenlei) {
		double num = 0;
		List<UserData> list = queryDatabase(fenlei);
		for (UserData us : list) {
			if (("施工费".equals(fenlei) || "设计费".equals(fenlei))) {
				// only the first record counts for these fees
				if (us.getDecorateype().contains("豪华装修")) {
					// A fee record adds unit price times zmj plus zongjia, so price 80, zmj 100
					// and zongjia 500 give 8500.
					num += us.getLuxurious_unit_price() * us.getZmj()
							+ us.getZongjia();
				} else if (us.getDecorateype().contains("简装")) {
					num += us.getSimple_unit_price() * us.getZmj()
							+ us.getZongjia();
				} else if (us.getDecorateype().contains("精装修")) {
					num += us.getPicked_unit_price() * us.getZmj()
							+ us.getZongjia();
				}
				break;
			} else {
				// Other categories add zongjia when it is non-zero, and otherwise unit price times
				// quantity, for example 200 x 3 = 600.
				if (us.getDecorateype().contains("豪华装修")) {
					if (us.getZongjia() == 0) {
						num += us.getLuxurious_unit_price() * us.getQuantity();
					} else {
						num += us.getZongjia();
					}
				} else if (us.getDecorateype().contains("简装")) {
					if (us.getZongjia() == 0) {
						num += us.getSimple_unit_price() * us.getQuantity();
					} else {
						num += us.getZongjia();
					}
				} else if (us.getDecorateype().contains("精装修")) {
					if (us.getZongjia() == 0) {
						num += us.getPicked_unit_price() * us.getQuantity();
					} else {
						num += us.getZongjia();
					}
				}
			}

		}
		return num;
	}

	// 通过查询数据库来条件查询
	private List<UserData> queryDatabase(String fenlei) {
		// The list stays null if the category matches no branch or the query throws.
		List<UserData> list = null;
		try {
			Dao<UserData, Integer> userdataDao = OpenHelperManager.getHelper(context,
					DataHelper.class).getUserData();
			// Each category maps to a fixed waret_ype code. The pattern has no wildcard, so LIKE
			// matches only values whose text equals the code.
			if ("施工费".equals(fenlei)) {
				list = userdataDao.queryBuilder().where()
						.like("waret_ype", 12).query();
			} else if ("设计费".equals(fenlei)) {
				list = userdataDao.queryBuilder().where()
						.like("waret_ype", 1).query();
			} else if ("瓷砖地板".equals(fenlei)) {
				list = userdataDao.queryBuilder().where()
						.like("waret_ype", 2).query();
			} else if ("门窗".contains(fenlei)) {
				list = userdataDao.queryBuilder().where()
						.like("waret_ype", 3).query();
			} else if ("壁纸涂料".equals(fenlei)) {
				list = userdataDao.queryBuilder().where()
						.like("waret_ype", 4).query();
			} else if ("厨房设备".equals(fenlei)) {
				list = userdataDao.queryBuilder().where()
						.like("waret_ype", 13).query();
			} else if ("浴室设备".equals(fenlei)) {
				list = userdataDao.queryBuilder().where()
						.like("waret_ype", 14).query();
			} else if ("吊顶".equals(fenlei)) {
				list = userdataDao.queryBuilder().where()
						.like("waret_ype", 7).query();
			} else if ("灯饰".equals(fenlei)) {
				list = userdataDao.queryBuilder().where()
						.like("waret_ype", 8).query();
			} else if ("家具".equals(fenlei)) {
				list = userdataDao.queryBuilder().where()
						.like("waret_ype", 15).query();
			} else if ("家电".equals(fenlei)) {
				list = userdataDao.queryBuilder().where()
						.like("waret_ype", 16).query();
			} else if ("其他".equals(fenlei)) {
				list = userdataDao.queryBuilder().where()
						.like("waret_ype", 17).query();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		// This runs after the catch as well, so a failed query still releases the helper obtained
		// above.
		OpenHelperManager.releaseHelper();

		return list;
	}
	
	/**
	 * Sums record costs like jisuan but tests shorter type markers, and picks the multiplier by
	 * subitem. Subitems containing 窗 or 杆 use quantity; all others use the monomer total quantity.
	 * A non-zero zongjia replaces the product, so a plain subitem priced 50 with a monomer total
	 * of 40 adds 2000.
	 */
	public double jisuans(String fenlei) {
		double num = 0;
		List<UserData> list = queryDatabase(fenlei);
		for (UserData us : list) {
			if (us.getDecorateype().contains("豪华")) {
				if (us.getSubitem().contains("窗") || us.getSubitem().contains("杆")) {
					if (us.getZongjia() == 0) {
						num += us.getLuxurious_unit_price() * us.getQuantity();
					} else {
						num += us.getZongjia();
					}

				} else {
					if (us.getZongjia() == 0) {
						num += us.getLuxurious_unit_price()
								* us.getMonomer_total_quantity();
					} else {
						num += us.getZongjia();
					}

				}

			} else if (us.getDecorateype().contains("简")) {
				if (us.getSubitem().contains("窗") || us.getSubitem().contains("杆")) {
					if (us.getZongjia() == 0) {
						num += us.getSimple_unit_price() * us.getQuantity();
					} else {
						num += us.getZongjia();
					}

				} else {
					if (us.getZongjia() == 0) {
						num += us.getSimple_unit_price()
								* us.getMonomer_total_quantity();
					} else {
						num += us.getZongjia();
					}

				}

			} else if (us.getDecorateype().contains("精")) {
				if (us.getSubitem().contains("窗") || us.getSubitem().contains("杆")) {
					if (us.getZongjia() == 0) {
						num += us.getPicked_unit_price() * us.getQuantity();
					} else {
						num += us.getZongjia();
					}
				} else {
					if (us.getZongjia() == 0) {
						num += us.getPicked_unit_price()
								* us.getMonomer_total_quantity();
					} else {
						num += us.getZongjia();
					}

				}
			}

		}
		
		return num;
	}

	// 基础支出总和
	public double zhichu(String name) {
		// The name 门窗 is looked up under the expense key 门窗纱窗, and any other name serves as its
		// own key. Matching prices are summed, so 300 and 450 give 750.
		double num = 0;
		if(name.equals("门窗")){
			List<Expenses> list = queryDatabases("门窗纱窗");
			for (Expenses exp : list) {
				num += exp.getPrice();
			}
			return num;
		}else{
			List<Expenses> list = queryDatabases(name);
			for (Expenses exp : list) {
				num += exp.getPrice();
			}

			return num;
		}
		
	}

	// 通过查询数据库来条件查询
	private List<Expenses> queryDatabases(String fenlei) {
		// Matches Expenses rows whose zong column is like fenlei. With no wildcard in fenlei, only
		// equal text matches. The list stays null if the query throws.
		List<Expenses> list = null;
		try {
			Dao<Expenses, Integer> expensesDao = OpenHelperManager.getHelper(context,
					DataHelper.class).getExpenses();
			list = expensesDao.queryBuilder().where()
					.like("zong", fenlei).query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		OpenHelperManager.releaseHelper();

		return list;
	}
}
