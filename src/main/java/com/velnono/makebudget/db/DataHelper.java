/*
 * Opens the app's SQLite database through ORMLite and hands out one cached DAO for each of the
 * five entity classes. When the database file is first created, onCreate builds all five tables,
 * then fills the decoration template table with fixed prices, one area at a time. The rows come
 * from parallel arrays. Each getter creates its DAO on the first call and keeps it in a field
 * until close() clears every field, so the next call after closing builds a fresh DAO.
 */
package com.velnono.makebudget.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velnono.makebudget.domain.Category;
import com.velnono.makebudget.domain.DecorationTemplate;
import com.velnono.makebudget.domain.Expenses;
import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.domain.Userinfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

//数据库操作类
public class DataHelper extends OrmLiteSqliteOpenHelper {

	public static final String TABLE_ID_COL = "_id";
	/**
	 * The file name and schema version are passed to the open helper. Raising VERSION on an
	 * existing install calls onUpgrade instead of onCreate.
	 */
	private static final String NAME = "17houses.db";
	private static final int VERSION = 1;

	/**
	 * Cached DAOs stay null until their getter first runs, and close() sets them back to null.
	 */
	private Dao<Category, Integer> categoryDao;
	private Dao<DecorationTemplate, Integer> templateDao;
	private Dao<Userinfo, Integer> userinfoDao;
	private Dao<UserData, Integer> userdataDao;
	private Dao<Expenses, Integer> expensesDao;

	public DataHelper(Context context) {
		// The null cursor factory makes SQLite use its default cursors.
		super(context, NAME, null, VERSION);
	}

	/**
	 * Runs only when the database does not exist yet, so the seed rows below are inserted once per
	 * install.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, DecorationTemplate.class);
			TableUtils.createTable(connectionSource, Userinfo.class);
			TableUtils.createTable(connectionSource, UserData.class);
			TableUtils.createTable(connectionSource, Expenses.class);
			TableUtils.createTable(connectionSource, Category.class);
			// The template DAO is fetched only after every table exists, because the inserts below
			// need the template table.
			Dao<DecorationTemplate, Integer> dao2 = getDecorationTemplate();

			// 初始化模板
			// 卧室
			String[] item1 = { "卧室(地面)", "卧室(墙和顶)", "卧室门", "卧室灯", "衣柜", "写字台", "床",
					"床垫", "床头柜", "开关插座", "柜式空调", "窗帘(卧室)", "杆(卧室)" };
			// These arrays are parallel to item1: index i of each price, type and quantity array
			// describes item1[i].
			double[] jiandanjia1 = { 39, 30, 800, 100, 1000, 300, 800, 800, 150,
					10, 1800, 40, 50 };// 简单价
			double[] jingdanjia1 = { 117, 50, 2000, 300, 3000, 800, 2500, 1500,
					450, 30, 2800, 65, 80 };// 精致价
			double[] haohuadanjia1 = { 234, 100, 4000, 800, 6000, 1500, 4000,
					3000, 750, 60, 4500, 100, 120 };// 豪华价
			int[] shangpleix1={2,4,3,8,9,9,9,9,9,11,10,17,17};//价格类型
			double[] guige1={14.3,46.6,1,1,1,1,1,1,2,4,1,2.5,1};//规格
			// A single object is refilled and passed to create on each pass, so every field that
			// should change per row must be set inside the loop.
			DecorationTemplate moban1 = new DecorationTemplate();			
			// The bound comes from the name array. Every parallel array must be at least that
			// long, or an ArrayIndexOutOfBoundsException ends the seeding.
			for (int i = 0; i < item1.length; i++) {
				moban1.setArea("卧室");
				moban1.setSubitem(item1[i]);
				moban1.setSimple_unit_price(jiandanjia1[i]);
				moban1.setPicked_unit_price(jingdanjia1[i]);
				moban1.setLuxurious_unit_price(haohuadanjia1[i]);
				// The area totals are the sum of unit price times quantity over the area's items,
				// repeated on every row. For simple prices: 39×14.3 + 30×46.6 + 800 + 100 + 1000 +
				// 300 + 800 + 800 + 150×2 + 10×4 + 1800 + 40×2.5 + 50 = 8045.7.
				moban1.setSimple_total(8045.7);
				moban1.setPicked_total(18165.6);
				moban1.setLuxurious_total(33916.2);
				moban1.setQuantity(guige1[i]);
				moban1.setAreatype(1);
				// Each type code is stored exactly as written in the array.
				moban1.setWaretype(shangpleix1[i]);
				dao2.create(moban1);
				}

			// 客厅
			moban1 = new DecorationTemplate();
			String[] item2 = { "客厅(地面)", "客厅(墙和顶)", "客厅灯", "沙发", "电视柜", "茶几", "电视机",
					"立式空调", "开关插座", "鞋柜", "窗帘(客厅)", "杆(客厅)" };
			double[] jiandanjia2 = { 39, 30, 400, 1500, 800, 400, 3000, 4500, 10,
					150, 40, 50 };// 简单价
			double[] jingdanjia2 = { 117, 50, 800, 3500, 1500, 1000, 5000, 6000,
					30, 350, 65, 80 };// 精致价
			double[] haohuadanjia2 = { 234, 100, 2000, 10000, 3000, 2000, 13000,
					13000, 60, 500, 100, 120 };// 豪华价
			int[] shangpleix2={2,4,8,9,9,9,10,10,11,9,17,17};//价格类型
			double[] guige2={22,49.5,1,1,1,1,1,1,6,1,10,2};//规格
			for (int i = 0; i < item2.length; i++) {
				moban1.setArea("客厅");
				moban1.setSubitem(item2[i]);
				moban1.setSimple_unit_price(jiandanjia2[i]);
				moban1.setPicked_unit_price(jingdanjia2[i]);
				moban1.setLuxurious_unit_price(haohuadanjia2[i]);
				// Same rule as the bedroom totals: 39×22 + 30×49.5 + 400 + 1500 + 800 + 400 + 3000
				// + 4500 + 10×6 + 150 + 40×10 + 50×2 = 13653.
				moban1.setSimple_total(13653.0);
				moban1.setPicked_total(24189.0);
				moban1.setLuxurious_total(55198.0);
				moban1.setQuantity(guige2[i]);
				moban1.setAreatype(2);
				moban1.setWaretype(shangpleix2[i]);
				dao2.create(moban1);
			}

			// 餐厅
			moban1 = new DecorationTemplate();
			String[] item3 = { "餐厅(地面)", "餐厅(墙和顶)", "餐厅灯", "餐桌椅", "开关插座" };
			double[] jiandanjia3 = { 39, 30, 350, 1000, 10 };// 简单价
			double[] jingdanjia3 = { 117, 50, 600, 3000, 30 };// 精致价
			double[] haohuadanjia3 = { 234, 100, 1500, 6000, 60 };// 豪华价
			double[] guige3= { 8.8,19.8,1,1,2 };//规格
			int[] shangpleix3={2,4,8,9,11};//价格类型
			for (int i = 0; i < item3.length; i++) {
				moban1.setArea("餐厅");
				moban1.setSubitem(item3[i]);
				moban1.setSimple_unit_price(jiandanjia3[i]);
				moban1.setPicked_unit_price(jingdanjia3[i]);
				moban1.setLuxurious_unit_price(haohuadanjia3[i]);
				moban1.setSimple_total(2307.2);
				moban1.setPicked_total(5679.6);
				moban1.setLuxurious_total(11659.2);
				moban1.setQuantity(guige3[i]);
				moban1.setAreatype(3);
				moban1.setWaretype(shangpleix3[i]);
				dao2.create(moban1);
			}

			// 厨房
			moban1 = new DecorationTemplate();
			String[] item4 = { "厨房(地面)", "厨房(墙面)", "厨房吊顶", "厨房灯", "橱柜水槽龙头",
					"抽油烟机", "灶具", "电冰箱", "热水器", "开关插座", "角阀", "地漏", "厨房门" };
			double[] jiandanjia4 = { 42, 42, 117, 50, 5000, 800, 400, 1600, 1000,
					10, 20, 15, 800 };// 简单价
			double[] jingdanjia4 = { 111, 111, 167, 150, 10000, 2000, 1500, 3000,
					2000, 30, 50, 45, 1500 };// 精致价
			double[] haohuadanjia4 = { 194, 194, 250, 300, 30000, 3500, 2500, 9000,
					5000, 60, 100, 130, 4000 };// 豪华价
			int[] shangpleix4={2,2,7,8,5,5,5,10,5,11,6,6,3};//价格类型
			double[] guige4= { 7.3,17.0,7.3,1,1,1,1,1,1,3,4,1,1 };//规格
			for (int i = 0; i < item4.length; i++) {
				moban1.setArea("厨房");
				moban1.setSubitem(item4[i]);
				moban1.setSimple_unit_price(jiandanjia4[i]);
				moban1.setPicked_unit_price(jingdanjia4[i]);
				moban1.setLuxurious_unit_price(haohuadanjia4[i]);
				moban1.setSimple_total(11649.7);
				moban1.setPicked_total(24401.4);
				moban1.setLuxurious_total(61549.2);
				moban1.setQuantity(guige4[i]);
				moban1.setWaretype(shangpleix4[i]);
				moban1.setAreatype(4);
				dao2.create(moban1);
			}

			// 卫生间
			moban1 = new DecorationTemplate();
			String[] item5 = { "卫生间(地面)", "卫生间(墙面)", "卫生间吊顶", "卫生间灯", "开关插座",
					"马桶", "浴室柜", "花洒淋头", "卫生间门", "角阀", "地漏" };
			double[] jiandanjia5 = { 42, 42, 117, 50, 10, 500, 300, 300, 500, 20,
					15 };// 简单价
			double[] jingdanjia5 = { 111, 111, 167, 150, 30, 1500, 1800, 1000,

					1000, 50, 45 };// 精致价
			double[] haohuadanjia5 = { 194, 194, 250, 300, 60, 3000, 4000, 2000,
					2500, 100, 130 };// 豪华价
			double[] guige5= { 5.6,23.5,5.6,1,4,1,1,1,1,7,2,1 };//规格
			int[] shangpleix5={2,2,7,8,11,6,6,6,3,6,6,10};//价格类型
			for (int i = 0; i < item5.length; i++) {
				moban1.setArea("卫生间");
				moban1.setSubitem(item5[i]);
				moban1.setSimple_unit_price(jiandanjia5[i]);
				moban1.setPicked_unit_price(jingdanjia5[i]);
				moban1.setLuxurious_unit_price(haohuadanjia5[i]);
				moban1.setSimple_total(3737.4);
				moban1.setPicked_total(10175.3);
				moban1.setLuxurious_total(20045.4);
				moban1.setQuantity(guige5[i]);
				moban1.setAreatype(5);
				moban1.setWaretype(shangpleix5[i]);
				dao2.create(moban1);
			}

			// 施工设计
			moban1 = new DecorationTemplate();
			String[] item6 = { "设计费", "施工费" };
			double[] jiandanjia6 = { 0, 250 };// 简单价
			double[] jingdanjia6 = { 0, 320 };// 精致价
			double[] haohuadanjia6 = { 0, 450 };// 豪华价
			int[] shangpleix6={1,12};//价格类型
			// Quantity is never set for these two rows. Each area total equals the second item's
			// unit price for that level, for example 250 for simple.
			for (int i = 0; i < item6.length; i++) {
				moban1.setArea("施工设计");
				moban1.setSubitem(item6[i]);
				moban1.setSimple_unit_price(jiandanjia6[i]);
				moban1.setPicked_unit_price(jingdanjia6[i]);
				moban1.setLuxurious_unit_price(haohuadanjia6[i]);
				moban1.setAreatype(6);
				moban1.setSimple_total(250);
				moban1.setPicked_total(320);
				moban1.setLuxurious_total(450);
				moban1.setWaretype(shangpleix6[i]);
				dao2.create(moban1);
			}
			
			// 其他
			moban1=new DecorationTemplate();
			// Repeats items from the room areas, with the same simple, refined and luxury prices,
			// under a separate area with its own type codes.
			String[] item7={"橱柜水槽龙头","抽油烟机","热水器","灶具",
                             "马桶","浴室柜","花洒淋头","角阀","地漏",
                             "床","床垫","床头柜","衣柜","沙发",
                             "写字台","茶几","电视柜","鞋柜","餐桌椅",
                             "柜式空调","立式空调","洗衣机","电冰箱","电视机",
                             "开关插座"
			};
			double[] jiandanjia7={5000,800,1000,400,
	                      500,300,300,20,15,
	                      800,800,150,1000,1500,
	                      300,400,800,150,1000,
	                      1800,4500,1000,1600,3000,
	                      10
	             };
	double[] jingdanjia7={10000,2000,2000,1500,
	                      1500,1800,1000,50,45,
	                      2500,1500,450,3000,3500,
	                      800,1000,1500,350,3000,
	                      2800,6000,1500,3000,5000,
	                      30
	             };
	double[] haohuadanjia7={30000,3500,5000,2500,
	                        3000,4000,2000,100,130,
	                        4000,3000,750,6000,10000,
	                        1500,2000,3000,500,6000,
	                        4500,13000,3500,9000,13000,
	                        60};
	// Type codes are grouped in runs that follow the item groups on the lines of item7.
	int[] shangpleix7={13,13,13,13,
	                   14,14,14,14,14,
	                   15,15,15,15,15,
	                   15,15,15,15,15,
	                   16,16,16,16,16,
	                   17};
	// This loop sets neither the totals nor the quantity, so these rows keep whatever a new
	// DecorationTemplate starts with.
	for (int i = 0; i < item7.length; i++) {
		moban1.setArea("其他");
		moban1.setSubitem(item7[i]);
		moban1.setSimple_unit_price(jiandanjia7[i]);
		moban1.setPicked_unit_price(jingdanjia7[i]);
		moban1.setLuxurious_unit_price(haohuadanjia7[i]);		
		moban1.setWaretype(shangpleix7[i]);
		moban1.setAreatype(7);
		dao2.create(moban1);
	}
		} catch (SQLException e) {
			// The exception is only printed. A failing insert stops the remaining seed rows, and
			// onCreate still returns normally.
			e.printStackTrace();
		}
	}

	/**
	 * Empty, so a higher VERSION leaves existing tables and rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {

	}

	/**
	 * Lazily creates the DAO through getDao and reuses it until close(). The other four getters
	 * follow the same pattern for their entity.
	 */
	public Dao<DecorationTemplate, Integer> getDecorationTemplate()
			throws SQLException {
		if (templateDao == null) {
			templateDao = getDao(DecorationTemplate.class);
		}
		return templateDao;
	}

	public Dao<Userinfo, Integer> getUserinfo() throws SQLException {
		if (userinfoDao == null) {
			userinfoDao = getDao(Userinfo.class);
		}
		return userinfoDao;
	}

	public Dao<UserData, Integer> getUserData() throws SQLException {
		if (userdataDao == null) {
			userdataDao = getDao(UserData.class);
		}
		return userdataDao;
	}

	public Dao<Expenses, Integer> getExpenses() throws SQLException {
		if (expensesDao == null) {
			expensesDao = getDao(Expenses.class);
		}
		return expensesDao;
	}

	public Dao<Category, Integer> getCategory() throws SQLException {
		if (categoryDao == null) {
			categoryDao = getDao(Category.class);
		}
		return categoryDao;
	}

	/**
	 * The superclass closes the connection first, and then every cached DAO is dropped. Callers
	 * holding a DAO from before the close keep a reference the helper no longer tracks.
	 */
	@Override
	public void close() {
		super.close();
		templateDao = null;
		userinfoDao = null;
		userdataDao=null;
		expensesDao=null;
		categoryDao=null;
	}
}
