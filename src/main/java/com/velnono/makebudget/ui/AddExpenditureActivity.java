/*
 * Screen for entering a new expense or editing one passed in as the "expenses" intent extra; a
 * null extra means a new record. onCreate opens ORMLite DAOs through a shared helper, binds the
 * views and listeners, and either shows today's date or fills every field from the given expense.
 * The save buttons read the fields through getData, check the amount and category, then call
 * saveDataBase to insert a Category and an Expenses row, or addDatabase to update the edited row.
 * A two-wheel popup picks a group and a sub-item and writes the chosen positions into shared
 * fields that the save paths read. Photo paths come back from two child activities and are cleared
 * when the photo is gone.
 */
package com.velnono.makebudget.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnono.makebudget.R;
import com.velnono.makebudget.adapter.ArrayWheelAdapter;
import com.velnono.makebudget.db.DataHelper;
import com.velnono.makebudget.domain.Category;
import com.velnono.makebudget.domain.Expenses;
import com.velnono.makebudget.utils.OnWheelChangedListener;
import com.velnono.makebudget.utils.WheelView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 新增支出的页面
 */

public class AddExpenditureActivity extends Activity implements OnClickListener {
	private LinearLayout fanhui;
	private Button baoc, zai;
	private ImageView tup, shanc,duihao;
	private RelativeLayout dhs, sd, shiqi, dh, beizu;
	private View xian;
	private TextView zhu, fen, shij, xinx, shi;
	private EditText jin, pin, ming, haoma;
	private CheckBox dzc, dkt;
	/**
	 * picPath comes from the "photo_path" result and pickedPath from "path". Wherever both are set,
	 * picPath wins.
	 */
	private String picPath = null;
	private DataHelper databaseHelper = null;
	/**
	 * riqi holds the date text that getData reads from shij; both save paths store it as the
	 * expense's time.
	 */
	private String pickedPath = null, riqi;
	Category c = new Category();
	private PopupWindow popup;
	/**
	 * Positions on the second and first wheels. The wheel listeners write them, and the save paths
	 * store them as erji and yiji.
	 */
	private int currentCitys,currentCountry;
	private boolean is = true;
	private ContentObserver photoObserver;
	/**
	 * getData sets staff_id to the group name with the trailing ">" removed. times holds today's
	 * date text, shown only for a new record.
	 */
	private String staff_id, times;
	private String hao,ketui;
	private String lei, mingzi, pinp;
	private String qian, zonglei, qin, zhic, zhu2, mi,xin;
	private int mYear;
	private int mMonth;
	private int mDay;
	private static final int DATE_DIALOG_ID = 1;// 日期对话框
	private static final int SHOW_DATAPICK = 0;
	/**
	 * Created once in onCreate. addDatabase, saveDataBase and the delete dialog then take
	 * expensesDao again from the helper.
	 */
	private Dao<Category, Integer> categoryDao;
	private Dao<Expenses, Integer> expensesDao;
	private List<Category> category;
	private DataHelper dataHelper;
	LinearLayout menuGridView;
	Expenses expense;
	boolean bs = false;
	/**
	 * biao becomes 1 once the category popup has been built, and dian becomes 1 once a wheel
	 * listener has shown a selection. Neither is reset while this instance lives, so the edit
	 * paths use them to decide whether to keep the stored wheel positions.
	 */
	private int biao = 0,dian = 0;
	/*
	 * 通过Handler弹出日期对话框
	 */
	Handler saleHandler = new Handler() {

		// Only SHOW_DATAPICK is handled; it opens the managed date dialog built by onCreateDialog.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Read before the layout is set; whether it is null decides new or edit mode for the whole
		// screen.
		expense = (Expenses) getIntent().getSerializableExtra("expenses"); // 接收传递的值
		setContentView(R.layout.addexpenditure);
		fanhui = (LinearLayout) findViewById(R.id.jiaohu);
		
		// These DAOs use the helper from getHelper(), which the save, update and delete methods
		// reuse.
		DataHelper daos = getHelper();
		ConnectionSource connectionSource = daos.getConnectionSource();
		try {
			expensesDao = DaoManager.createDao(connectionSource,Expenses.class);
			categoryDao = DaoManager
				.createDao(connectionSource, Category.class);
		} catch (SQLException e) {
			e.printStackTrace();
		} 
		// iniView must run first, because iniData, Listener and the field filling below all use
		// the view fields it assigns.
		iniView();
		iniData();
		initImageLoader();
		Listener();
		/** 初始化日期 */
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// 设置日期的显示
		setDateTime();
		// In new mode the delete icon, its divider and the check icon are hidden, and the date
		// shows today in the same 年/月/日 pattern that updateDisplay writes.
		if (expense == null) {
			shanc.setVisibility(View.GONE);
			xian.setVisibility(View.GONE);
			duihao.setVisibility(View.GONE);
			Time today = new Time(Time.getCurrentTimezone());
			today.setToNow();
			times = today.format("%Y年%m月%d日");
			shij.setText(times);
		} else {
			shanc.setOnClickListener(this);
			duihao.setOnClickListener(this);
			// Both paths take the stored URI, so a tap on the image opens the delete view instead
			// of the camera.
			picPath = expense.getUri();
			pickedPath = expense.getUri();
			if (picPath != null) {
				String url2 = URLDecoder.decode(Uri.fromFile(new File(picPath))
						.toString());
				ImageLoader.getInstance().displayImage(url2, tup);
			} else {
				if (pickedPath != null) {
					String url2 = URLDecoder.decode(Uri.fromFile(
							new File(pickedPath)).toString());
					ImageLoader.getInstance().displayImage(url2, tup);
				}
			}
			// Shown with two decimals, so a stored 12.5 appears as 12.50.
			jin.setText(String.format("%.2f", expense.getPrice()));
			// The ">" is appended because getData cuts the group name at the last ">".
			zhu.setText(expense.getZong() + ">");
			fen.setText(expense.getZixiang());
			shij.setText(expense.getTime());
			pin.setText(expense.getBrand());
			ming.setText(expense.getContactsname());
			haoma.setText(expense.getTelephone());
			// condition 1 and conditions 2 are the stored forms of the two checkboxes; the save
			// paths write these same values back.
			if (expense.getCondition() == 1) {
				dzc.setChecked(true);
			}
			if (expense.getConditions() == 2) {
				dkt.setChecked(true);
			}
			xinx.setText(expense.getRemarks());
		}
	}

	// 初始化控件
	private void iniView() {
		// Finds every view used later and registers the observer that onDestroy unregisters.
		duihao = (ImageView) findViewById(R.id.baoc);
		shanc = (ImageView) findViewById(R.id.sc);
		xian = findViewById(R.id.sx);
		tup = (ImageView) findViewById(R.id.toux);
		dhs = (RelativeLayout) findViewById(R.id.tanchu);
		sd = (RelativeLayout) findViewById(R.id.leix);
		shiqi = (RelativeLayout) findViewById(R.id.shij);
		beizu = (RelativeLayout) findViewById(R.id.bei);
		jin = (EditText) findViewById(R.id.jine);
		shij = (TextView) findViewById(R.id.shijiann);
		fen = (TextView) findViewById(R.id.fenlei);
		zhu = (TextView) findViewById(R.id.zhu);
		xinx = (TextView) findViewById(R.id.beizhu);
		pin = (EditText) findViewById(R.id.pinpai);
		ming = (EditText) findViewById(R.id.xingming);
		haoma = (EditText) findViewById(R.id.shoujihao);
		dzc = (CheckBox) findViewById(R.id.dingjinzhichu);
		dkt = (CheckBox) findViewById(R.id.dingjinketui);
		baoc = (Button) findViewById(R.id.bao);
		zai = (Button) findViewById(R.id.zaiji);
		// 删除图片时获取数据
		Uri uri = Uri.parse("content://dateChang");
		getContentResolver().registerContentObserver(uri, true,
				photoObserver = new ContentObserver(new Handler()) {
					public void onChange(boolean selfChange) {
						super.onChange(selfChange);
						tup.setImageResource(R.drawable.paizhao_icon);
						picPath = null;
						pickedPath = null;
					};
				});
		// Phone input type for the number field, which gives a dial-pad style keyboard.
		haoma.setInputType(InputType.TYPE_CLASS_PHONE);
	}

	// 数据
	private void iniData() {
		// Tapping the date row posts a message, so the dialog opens from the handler rather than
		// inside the click callback.
		shiqi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new Message has what 0, the same value as SHOW_DATAPICK, so the dialog opens
				// even if the check below fails.
				Message msg = new Message();
				if (shiqi.equals(v)) {
					msg.what = SHOW_DATAPICK;
				}
				saleHandler.sendMessage(msg);
			}
		});
	}

	// 查询数据
	private int queryDataBases() {
		// Returns 1 when the Category table has any row and 0 when it is empty or the query fails.
		int buy = 0;
		try {
			dataHelper = getHelper();
			// getHelper also assigns databaseHelper, so this reads from the same helper that was
			// just fetched.
			categoryDao = databaseHelper.getCategory();
			category = categoryDao.queryForAll();
			if (category.size() == 0) {
				buy = 0;
			} else {
				buy = 1;
			}
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return buy;
	}

	/**
	 * 设置日期的显示
	 */
	private void setDateTime() {
		// Resets the stored picker date to the current day. The date dialog opens on this date
		// until the user picks another.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * 更新日期的显示
	 */
	private void updateDisplay() {
		// mMonth is zero-based, so month index 2 and day 7 append 年03 and 月07, then 日.
		shij.setText(new StringBuilder()
		// 月份是从0开始的，所以要+1
				.append(mYear)
				.append(mMonth + 1 < 10 ? "年0" + (mMonth + 1) : "年" + (mMonth + 1))
				.append((mDay < 10) ? "月0" + mDay : "月" + mDay).append("日"));
	}

	// 监听时间
	private void Listener() {
		// Each of these views is handled in onClick by its view id.
		tup.setOnClickListener(this);
		sd.setOnClickListener(this);
		beizu.setOnClickListener(this);
		baoc.setOnClickListener(this);
		zai.setOnClickListener(this);
		fanhui.setOnClickListener(this);
	}

	//图片显示加载插件的定义及参数设置
	private void initImageLoader() {
		// Configures the global ImageLoader singleton. It runs in onCreate before the displayImage
		// calls there, which need an initialised loader.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				AddExpenditureActivity.this)
				.defaultDisplayImageOptions(defaultOptions)
				.threadPriority(Thread.NORM_PRIORITY - 2)// 设置线程的优先级
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())// 将保存的时候的URI名称用MD5加密
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toux:
			// With no photo the camera screen opens under request 23. Otherwise the delete view
			// opens under request 10000 with the current path, picPath first, and the expense.
			if (picPath == null && pickedPath == null) {
				Intent intent = new Intent(getApplicationContext(),TakePhotoActivity.class);
				startActivityForResult(intent, 23);
			} else {
				Intent intent = new Intent(this, Deleting_a_viewActivity.class);
				if (picPath != null) {
					intent.putExtra("tup", picPath);
				} else {
					intent.putExtra("tup", pickedPath);
				}
				intent.putExtra("expenses", expense);
				startActivityForResult(intent, 10000);
			}
			break;
		case R.id.leix:
			// is alternates on each press of this row, between building and showing the popup and
			// closing it; a popup closed and set to null elsewhere opens again.
			if (is || popup == null) {
				initPopuWindows();// 显示弹出窗体
				popup.showAtLocation((View) findViewById(R.id.tanchu), Gravity.BOTTOM,
						0, 0);
				is = false;
			} else {
				if (popup != null && popup.isShowing()) {
					popup.dismiss();
					popup = null;
				}
				is = true;
			}
			// The keyboard is hidden each time the category row is pressed, so it does not cover
			// the popup.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.bao:
			// Edit mode: the existing expense is changed in place and updated, not inserted.
			if (expense != null) {
				getData();
				// After filtering, the amount must not be empty, "0", "0.0" or "."; any other text
				// goes on to Double.parseDouble.
				if (!"".equals(qian) && !qian.equals("0") && !qian.equals("0.0") && !qian.equals(".")) {
					if (!"".equals(qian) && !qian.equals("0")&& !qian.equals("0.0")) {
						expense.setPrice(Double.parseDouble(qian));
						expense.setZixiang(lei);
						expense.setBrand(pinp);
						expense.setContactsname(mingzi);
						expense.setTelephone(hao);
						expense.setZong(staff_id);
						// biao 0 means the popup was never opened, so the stored first- and
						// second-level positions are kept.
						if (biao == 0) {
							expense.setYiji(expense.getYiji());
						} else {
							expense.setYiji(currentCountry);
						}
						if (biao == 0){
							expense.setErji(expense.getErji());
						} else {
							// The second-level position is taken from the wheel only when a
							// listener has written one (dian 1).
							if (dian == 1) {
								expense.setErji(currentCitys);
							} else {
								expense.setErji(expense.getErji());								
							}
						}
						// Unchecked boxes store 0, checked ones store 1 and 2, matching how
						// onCreate reads them back.
						if (!dzc.isChecked()) {
							expense.setCondition(0);
						} else {
							expense.setCondition(1);
						}
						if (!dkt.isChecked()) {
							expense.setConditions(0);
						} else {
							expense.setConditions(2);
						}
						expense.setRemarks(xin);
						expense.setTime(riqi);
						// The photo URI is replaced only when a path is set; with both paths null
						// the stored URI stays as it was.
						if (picPath != null) {
							expense.setUri(picPath);
						} else if (pickedPath != null) {
							expense.setUri(pickedPath);
						}
						// Toast, finish and the slide animation run after the update call returns,
						// even if that update threw and was caught inside addDatabase.
						addDatabase();
						Toast.makeText(getApplicationContext(), "修改成功",
								Toast.LENGTH_SHORT).show();
						finish();
						overridePendingTransition(R.anim.slide_up_in,
								R.anim.slide_down_out);
					} else {
						Toast.makeText(getApplicationContext(), "请选择类别",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "请输入金额",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// New mode: a category must be chosen (fen not empty) before saveDataBase inserts
				// the record.
				getData();
				if (!"".equals(qian) && !qian.equals("0") && !qian.equals("0.0") && !qian.equals(".")) {
					if ("".equals(lei)) {
						Toast.makeText(getApplicationContext(), "请选择类别",
								Toast.LENGTH_SHORT).show();
					} else {
						saveDataBase();
						Toast.makeText(getApplicationContext(), "保存成功",
								Toast.LENGTH_SHORT).show();
						finish();
						overridePendingTransition(R.anim.slide_up_in,
								R.anim.slide_down_out);
					}
				} else {
					Toast.makeText(getApplicationContext(), "请输入金额",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.zaiji:
			if (expense != null) {
				getData();
				// The save-and-next edit path also rejects "00"; the other amount checks do not.
				if (!"".equals(qian) && !qian.equals("0") && !qian.equals("0.0") && !qian.equals("00") && !qian.equals(".")) {
					if ("".equals(lei)) {
						Toast.makeText(getApplicationContext(), "请选择类别",
								Toast.LENGTH_SHORT).show();
					} else {
						expense.setPrice(Double.parseDouble(qian));
						expense.setZixiang(lei);
						expense.setBrand(pinp);
						expense.setContactsname(mingzi);
						if (biao == 0) {
							expense.setYiji(expense.getYiji());
						} else {
							expense.setYiji(currentCountry);
						}
						if (biao == 0){
							expense.setErji(expense.getErji());
						} else {
							if (dian == 1) {
								expense.setErji(currentCitys);
							} else {
								expense.setErji(expense.getErji());								
							}
						}
						expense.setTelephone(hao);
						expense.setZong(staff_id);
						if (!dzc.isChecked()) {
							expense.setCondition(0);
						} else {
							expense.setCondition(1);
						}
						if (!dkt.isChecked()) {
							expense.setConditions(0);
						} else {
							expense.setConditions(2);
						}
						expense.setRemarks(xin);
						expense.setTime(riqi);
						if (picPath != null) {
							expense.setUri(picPath);
						} else if (pickedPath != null) {
							expense.setUri(pickedPath);
						}
						addDatabase();
						Empty();
						Toast.makeText(getApplicationContext(), "修改成功",
								Toast.LENGTH_SHORT).show();
						// After the update, a fresh copy of this screen starts with no "expenses"
						// extra, so it opens in new mode, and this one finishes.
						Intent intent = new Intent(this,
								AddExpenditureActivity.class);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}
				} else {
					Toast.makeText(getApplicationContext(), "请输入金额",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				getData();
				if (!"".equals(qian) && !qian.equals("0") && !qian.equals("0.0") && !qian.equals(".")) {
					if ("".equals(lei)) {
						Toast.makeText(getApplicationContext(), "请选择类别",
								Toast.LENGTH_SHORT).show();
					} else {
							// Same as the edit branch above, except that the record is inserted by
							// saveDataBase.
							saveDataBase();
							Empty();
							Toast.makeText(getApplicationContext(), "保存成功",
									Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(this,
									AddExpenditureActivity.class);
							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
					}
				} else {
					Toast.makeText(getApplicationContext(), "请输入金额",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// 取消编辑支出时的按钮
		case R.id.jiaohu:
			// Leaves without saving and plays the same slide animation as the other exits.
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;
		// 点击对号保存
		case R.id.baoc:
			// The check icon repeats the save button's logic for both modes.
			if (expense != null) {
				getData();
				if (!"".equals(qian) && !qian.equals("0") && !qian.equals("0.0") && !qian.equals(".")) {
					if (!"".equals(qian) && !qian.equals("0")&& !qian.equals("0.0")) {
						expense.setPrice(Double.parseDouble(qian));
						expense.setZixiang(lei);
						expense.setBrand(pinp);
						expense.setContactsname(mingzi);
						expense.setTelephone(hao);
						expense.setZong(staff_id);
						if (biao == 0) {
							expense.setYiji(expense.getYiji());
						} else {
							expense.setYiji(currentCountry);
						}
						if (biao == 0){
							expense.setErji(expense.getErji());
						} else {
							if (dian == 1) {
								expense.setErji(currentCitys);
							} else {
								expense.setErji(expense.getErji());								
							}
						}
						if (!dzc.isChecked()) {
							expense.setCondition(0);
						} else {
							expense.setCondition(1);
						}
						if (!dkt.isChecked()) {
							expense.setConditions(0);
						} else {
							expense.setConditions(2);
						}
						expense.setRemarks(xin);
						expense.setTime(riqi);
						if (picPath != null) {
							expense.setUri(picPath);
						} else if (pickedPath != null) {
							expense.setUri(pickedPath);
						}
						addDatabase();
						Toast.makeText(getApplicationContext(), "修改成功",
								Toast.LENGTH_SHORT).show();
						finish();
						overridePendingTransition(R.anim.slide_up_in,
								R.anim.slide_down_out);
					} else {
						Toast.makeText(getApplicationContext(), "请选择类别",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "请输入金额",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				getData();
				if (!"".equals(qian) && !qian.equals("0") && !qian.equals("0.0") && !qian.equals(".")) {
					if ("".equals(lei)) {
						Toast.makeText(getApplicationContext(), "请选择类别",
								Toast.LENGTH_SHORT).show();
					} else {
						saveDataBase();
						Toast.makeText(getApplicationContext(), "保存成功",
								Toast.LENGTH_SHORT).show();
						finish();
						overridePendingTransition(R.anim.slide_up_in,
								R.anim.slide_down_out);
					}
				} else {
					Toast.makeText(getApplicationContext(), "请输入金额",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// 编辑支出时删除这条支出记录
		case R.id.sc:
			// Deletion happens only after the user confirms. The screen then closes; if the delete
			// throws, it stays open.
			new AlertDialog.Builder(this).setMessage("删除这条支出记录吗？")
					.setPositiveButton("删除", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								databaseHelper = getHelper();
								expensesDao = databaseHelper.getExpenses();
								expensesDao.delete(expense);
								finish();
							} catch (java.sql.SQLException f) {
								f.printStackTrace();
							}
						}
					}).setNegativeButton("取消", null).show();
			break;
		default:
			break;
		}
	}

	// 更新正在编辑的支出记录
	private void addDatabase() {		
		// Writes every field of the edited expense to its existing row. SQL failures are printed
		// and not reported to the caller.
		try {						
			databaseHelper = getHelper();
			expensesDao = databaseHelper.getExpenses();
			expensesDao.update(expense);
		} catch (java.sql.SQLException b) { // sql异常捕捉
			b.printStackTrace(); // 输出异常信息
		}
	}

	// startActivityForResult方法的返回值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, and the current paths stay as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 23:
				tup.setImageBitmap(null);
				// The camera screen may return "photo_path" or "path". The one kept is displayed,
				// and the other is nulled so only one path is ever set.
				picPath = data.getStringExtra("photo_path");
				pickedPath = data.getStringExtra("path");
				if (picPath != null) {
					String url = URLDecoder.decode(Uri.fromFile(
							new File(picPath)).toString());
					ImageLoader.getInstance().displayImage(url, tup);
					pickedPath = null;
				} else {
					String url2 = URLDecoder.decode(Uri.fromFile(
							new File(pickedPath)).toString());
					ImageLoader.getInstance().displayImage(url2, tup);
					picPath = null;
					System.out.println(333);
					Log.i("uploadImage", "最终选择的图片路径=" + picPath);
				}
				break;
			case 10000:
				// The delete view hands back the expense under "e"; an empty URI there means the
				// photo was removed, so the placeholder is shown.
				expense = (Expenses) data.getExtras().get("e");
				if (expense != null) {
					if (expense.getUri().equals("")) {
						tup.setImageResource(R.drawable.paizhao_icon);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	// 获取输入框里面的内容
	private void getData() {
		// Reads all inputs into the string fields used by the save paths. It must be called before
		// any validation, since the checks read qian and lei.
		qian = jin.getText().toString().trim();
		lei = fen.getText().toString().trim();
		// The amount is filtered after trimming, so "1,234.5" becomes "1234.5".
		qian = stringFilter(qian);
		pinp = pin.getText().toString().trim();
		mingzi = ming.getText().toString().trim();
		hao = haoma.getText().toString().trim();
		xin = xinx.getText().toString().trim();
		zonglei = zhu.getText().toString().trim();
		riqi = shij.getText().toString().trim();
		// Cuts at the last ">", e.g. "家具>" gives "家具". zhu must contain ">", or substring throws
		// because lastIndexOf returns -1.
		staff_id = zonglei.substring(0, zonglei.lastIndexOf(">"));
	}

	// 将输入框里的内容保存到数据库
	private void saveDataBase() {
		// Inserts a new Category for the chosen group, then an Expenses row linked to it.
		try {
			databaseHelper = getHelper();
			expensesDao = databaseHelper.getExpenses();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		// Each listed group name gets a fixed paix value from 1 to 11; 施工费 and 设计费 share 1. A
		// name that matches none leaves c with whatever it held from the last assignment.
		if (staff_id.equals("施工费") || staff_id.equals("设计费")) {
			c.setZonglei(staff_id);
			c.setPaix(1);
		} else if (staff_id.equals("瓷砖地板")) {
			c.setZonglei(staff_id);
			c.setPaix(2);
		} else if (staff_id.equals("门窗纱窗")) {
			c.setZonglei(staff_id);
			c.setPaix(3);
		} else if (staff_id.equals("壁纸涂料")) {
			c.setZonglei(staff_id);
			c.setPaix(4);
		} else if (staff_id.equals("厨房设备")) {
			c.setZonglei(staff_id);
			c.setPaix(5);
		} else if (staff_id.equals("浴室设备")) {
			c.setZonglei(staff_id);
			c.setPaix(6);
		} else if (staff_id.equals("吊顶")) {
			c.setZonglei(staff_id);
			c.setPaix(7);
		} else if (staff_id.equals("灯饰")) {
			c.setZonglei(staff_id);
			c.setPaix(8);
		} else if (staff_id.equals("家具")) {
			c.setZonglei(staff_id);
			c.setPaix(9);
		} else if (staff_id.equals("家电")) {
			c.setZonglei(staff_id);
			c.setPaix(10);
		} else if (staff_id.equals("其他")) {
			c.setZonglei(staff_id);
			c.setPaix(11);
		}
		try {
			// c is one field reused across saves. It is inserted before the expense so that the
			// expense can refer to it through setCategory.
			categoryDao.create(c);
			Expenses e = new Expenses();
			e.setPrice(Double.parseDouble(qian));
			e.setZixiang(lei);
			e.setBrand(pinp);
			e.setContactsname(mingzi);
			e.setTelephone(hao);
			e.setZong(staff_id);
			// New records take the wheel positions directly; with the popup never opened, both are
			// 0.
			e.setYiji(currentCountry);
			e.setErji(currentCitys);
			// Unchecked boxes leave the conditions at the values a new Expenses starts with.
			if (dzc.isChecked()) {
				e.setCondition(1);
			}
			if (dkt.isChecked()) {
				e.setConditions(2);
			}
			e.setRemarks(xin);
			if (picPath != null) {
				e.setUri(picPath);
			} else if (pickedPath != null) {
				e.setUri(pickedPath);
			}
			Time today = new Time(Time.getCurrentTimezone());
			today.setToNow();
			// A 14-digit year-to-second number, so later saves give larger keys. If it is not
			// numeric, sortKey stays 0.
			String strSortkey = today.format("%Y%m%d%H%M%S");
			String timess = today.format("%m月%d日");
			Long sortKey = 0L;
			if (NumberUtils.isNumber(strSortkey)) {
				sortKey = NumberUtils.toLong(strSortkey);
			}
			e.setTime(riqi);
			e.setSortKey(sortKey);
			e.setStime(timess);
			// Links the expense to the Category row just created.
			e.setCategory(c);
			expensesDao.create(e);
		} catch (java.sql.SQLException f) {
			f.printStackTrace();
		}
	}

	/**
	 * Lazily gets the ORMLite helper once and caches it in databaseHelper. onDestroy releases it
	 * only when it was obtained.
	 */
	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	// 保存后清空
	private void Empty() {
		// Clears the inputs, checkboxes and photo paths, and restores the placeholder icon; the
		// category and date labels are left as they are.
		jin.setText(null);
		pin.setText(null);
		ming.setText(null);
		haoma.setText(null);
		xinx.setText(null);
		dzc.setChecked(false);
		dkt.setChecked(false);
		picPath = null;
		pickedPath = null;
		tup.setImageResource(R.drawable.paizhao_icon);
	}
	
	//限制表情专用的
	public static String stringFilter(String str) throws PatternSyntaxException {
		// 清除掉所有特殊字符
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
		// Removes every character listed in the bracket class, such as commas, spaces and hyphens,
		// but keeps the ASCII period, so "-5" becomes "5" and "12.50" is unchanged.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	/**
	 * * 选择类别（弹出窗体）*
	 */
	private void initPopuWindows() {
		// 一级分类
		String countries[] = new String[] { "施工费", "设计费", "瓷砖地板", "门窗纱窗",
				"壁纸涂料", "厨房设备", "浴室设备", "吊顶", "灯饰", "家具", "家电", "其他" };
		// 按一级分类的顺序定义二级分类
		String cities[][] = new String[][] {
				new String[] { "人工费", "施工费", "运输费", "其他" }, new String[] { "设计费", "其他"},
				new String[] {"瓷砖", "地板", "其他" }, new String[] { "门", "窗", "纱窗", "其他" },
				new String[] { "涂料", "壁纸", "其他" }, new String[] { "橱柜", "水槽", "龙头", "抽油烟机", "热水器", "灶具", "微波炉", "消毒柜", "其他" },
				new String[] { "马桶", "浴室柜", "花洒淋头", "浴霸", "其他" },
				new String[] { "卫生间", "厨房", "客厅", "餐厅", "阳台", "卧室", "其他" },
				new String[] { "吊灯", "呼吸灯", "台灯", "射灯", "其他" },
				new String[] { "床", "床垫", "床头柜", "衣柜", "沙发", "写字台", "茶几", "电视柜",
						"鞋柜", "餐桌椅", "其他" },
				new String[] { "空调", "洗衣机", "电冰箱", "电视机", "音响", "其他" },
				new String[] { "窗帘", "暖气", "窗帘杆", "开关插座", "角阀", "地漏", "其他" } };

		// 弹出选择类别的窗体
		View customView = this.getLayoutInflater().inflate(R.layout.cities,
				null, false);
		// The close button and a touch on the popup's view both dismiss the popup and null it,
		// which makes the next category press rebuild it.
		ImageButton guan = (ImageButton) customView.findViewById(R.id.guanbi);
		popup = new PopupWindow(customView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable lets touches outside the window
		// dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.menushow);
		final WheelView country = (WheelView) customView
				.findViewById(R.id.wheel_country);
		country.setVisibleItems(7);
		country.setCyclic(false);
		country.setAdapter(new ArrayWheelAdapter<String>(countries));
		final WheelView city = (WheelView) customView
				.findViewById(R.id.wheel_city);
		city.setVisibleItems(7);
		city.setCyclic(false);
		// Marks that the popup has been built, so the edit paths start using the wheel positions.
		biao = 1;
		city.setAdapter(new ArrayWheelAdapter<String>(cities[0]));
		// In edit mode the second wheel starts at the stored second-level position.
		if (expense == null) {
			city.setCurrentItem(0);
		} else {
			city.setCurrentItem(expense.getErji());
		}
		country.addChangingListener(new OnWheelChangedListener() {
			private String cityStr;
			private boolean s = true;
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// cities is indexed by the first wheel's position, so both arrays must keep the
				// same order and the same count of 12 groups.
				city.setAdapter(new ArrayWheelAdapter<String>(cities[newValue]));
				// The first change restores an edited expense's stored second-level position;
				// every later change resets the second wheel to its first entry.
				if (s) {
					city.setCurrentItem(0);
					if (expense == null) {
						city.setCurrentItem(0);
					} else {
						city.setCurrentItem(expense.getErji());
					}
					s = false;
				} else {
					city.setCurrentItem(0);				
				}
				// Both positions are written to the fields, and the two labels show the group
				// followed by ">" and the sub-item, which getData later reads.
				currentCountry = country.getCurrentItem();
				currentCitys = city.getCurrentItem();
				String countryStr = country.getAdapter().getItem(currentCountry);
				 cityStr = city.getAdapter().getItem(currentCitys);
				if (cityStr != null) {
					dian = 1;
					zhu.setText(countryStr + ">");
					fen.setText(cityStr);
				}
			}
		});
		// In edit mode the first wheel starts at the stored group position.
		if (expense == null) {
			country.setCurrentItem(0);
		} else {
			country.setCurrentItem(expense.getYiji());
		}
		city.addChangingListener(new OnWheelChangedListener() {
			private String cityStr;
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// This local shadows the field, so moving only the second wheel leaves the saved
				// first-level position as the first wheel's listener last set it.
				int currentCountry = country.getCurrentItem();
				currentCitys = city.getCurrentItem();
				String countryStr = country.getAdapter().getItem(currentCountry);
				cityStr = city.getAdapter().getItem(currentCitys);
				dian = 1;
				zhu.setText(countryStr + ">");
				fen.setText(cityStr);
			}
		});
		guan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popup != null && popup.isShowing()) {
					popup.dismiss();
					popup = null;
				}
			}
		});
		customView.setOnTouchListener(new OnTouchListener() {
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

	// 点击手机返回键的事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press is handled: it closes an open popup, or otherwise
		// leaves the screen. Repeated events go to the default handler.
		boolean t;
		int num = event.getRepeatCount();
		if (keyCode == KeyEvent.KEYCODE_BACK && num == 0) {
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
				popup = null;
			} else {
				finish();
				overridePendingTransition(R.anim.slide_up_in,
						R.anim.slide_down_out);
			}
			t = true;
		} else {
			t = super.onKeyDown(keyCode, event);
		}
		return t;
	}

	/**
	 * * 选择日期的显示框*
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the date dialog once, starting at the stored year, month and day.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs on each showing, so the reused dialog opens on the currently stored date.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	/**
	 * * 日期的设置*
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Stores the picked date so that the dialog reopens on it, then writes it into the
			// date label.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	@Override
	public void onResume() {
		// Asks the media scanner to scan both paths, using an empty path for a null one. When
		// neither file exists, the paths are cleared and the placeholder is shown, so a deleted
		// photo is no longer referenced.
		super.onResume();
		MobclickAgent.onResume(this);
		String path = pickedPath;
		String path2 = picPath;
		if (path == null) {
			path = "";
		}
		if (path2 == null) {
			path2 = "";
		}
		File f = new File(path);
		File f2 = new File(path2);
		if (f != null) {
			Uri uri = Uri.fromFile(f);
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					uri);
			sendBroadcast(intent);
		}
		if (f2 != null) {
			Uri uri = Uri.fromFile(f2);
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					uri);
			sendBroadcast(intent);
		}
		if (!f.exists() && !f2.exists()) {
			pickedPath = null;
			picPath = null;
			tup.setImageDrawable(getResources().getDrawable(R.drawable.paizhao_icon));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the photo observer added in iniView and releases the helper obtained through
		// getHelper.
		getContentResolver().unregisterContentObserver(photoObserver);
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
}
