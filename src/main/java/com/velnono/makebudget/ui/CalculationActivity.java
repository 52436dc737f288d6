/*
 * Shows one budget item from the "userData" intent extra so it can be edited, saved or deleted.
 * onCreate fills the name, the area or quantity, the unit price for the item's decoration type,
 * and the total. Two text watchers recompute the total as area times unit price. A dialog takes a
 * typed total and works the unit price back from it. The save paths copy the cached edit text into
 * the same UserData object and update its row through an ORMLite DAO. The field inputAmount
 * carries a typed total from the dialog into the unit-price watcher.
 */
package com.velnono.makebudget.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.PatternSyntaxException;

/*
 * 计算页面或者说是详细预算页面
 */
public class CalculationActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	// 用户返回的数据
	private UserData userData;
	private TextView hintText;
	// 占位布局
	private View hiddenView;
	// 施工费计算面积的布局
	private LinearLayout areaLayout;
	// 数据库
	private DataHelper databaseHelper = null;
	/**
	 * DAO for UserData rows, fetched from the helper before each update or delete.
	 */
	private Dao<UserData, Integer> userDataDao;
	// 隐藏的线父布局
	private LinearLayout hiddenLayout;
	// 隐藏的线
	private View divider2;
	private ImageView deleteImage;
	private ImageView saveImage;
	//底部保存按钮
	private Button saveButton;
	private TextView squareMeterLabel, squareMeterUnit;
	// 面积Edit
	private EditText areaEdit;
	// 清单Edit
	private EditText nameEdit;
	// 单价Edit
	private EditText unitPriceEdit;
	// 直接输入金额的点击
	private TextView directInputLink;
	// 对话框中输入的金额
	private EditText inputEdit;

	/**
	 * Always shows "￥" followed by a two-decimal amount; the save code drops the first character
	 * and parses the rest, so the text must keep that one-character prefix.
	 */
	private TextView totalPriceText;
	// 缓存文字
	private String areaText, unitPriceText, cachedText, areaSnapshot,
			inputAmount;
	// 手写缓存旧值
	private String nameText, initialUnitPrice, initialArea;
	/**
	 * Tapping this layout only finishes the activity, so unsaved edits are discarded.
	 */
	private LinearLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mianji_calculation);
		// This single object is both the source for the screen and the record the save and delete
		// paths write back through the DAO.
		this.userData = (UserData) getIntent().getSerializableExtra("userData");
		TextView textView = (TextView) findViewById(R.id.mingzi);
		textView.setText(userData.getSubitem() + "预算");
		// Order matters: the views must be bound before iniData reads their text and before
		// Listener attaches watchers. The watchers are live before the setText calls below, so
		// filling the fields already fires them.
		iniView();
		iniData();
		Listener();
		if (this.userData != null) {
			nameEdit.setText(userData.getSubitem());
			// 设计费或者施工费的面积和简装修单价会不一样
			if (userData.getSubitem().contains("施工费")) {
				areaLayout.setVisibility(View.VISIBLE);
				hintText.setVisibility(View.GONE);
				// 父布局被隐藏了,子布局的分割线也需要隐藏一个
				hiddenLayout.setVisibility(View.GONE);
				hiddenView.setVisibility(View.GONE);
				// 删除小图标也隐藏掉
				deleteImage.setVisibility(View.GONE);
				// 图标下的分割线也隐藏掉
				divider2.setVisibility(View.GONE);
				// Whole areas drop the ".0", for example 80.0 becomes "80" and 80.5 stays "80.5";
				// zero leaves the field empty so the hint shows instead of "0".
				if (String.valueOf(userData.getZmj()).endsWith(".0")) {
					int mjs = (int) userData.getZmj();
					if (mjs == 0) {
						areaEdit.setText("");
					} else {
						areaEdit.setText(String.valueOf(mjs));
					}
				} else {
					areaEdit.setText(String.valueOf(userData.getZmj()));
				}
			} else if (userData.getSubitem().contains("设计费")) {
				hiddenLayout.setVisibility(View.GONE);
				hiddenView.setVisibility(View.GONE);
				// 删除小图标也隐藏掉
				deleteImage.setVisibility(View.GONE);
				// 图标下的分割线也隐藏掉
				divider2.setVisibility(View.GONE);
				if (String.valueOf(userData.getZmj()).endsWith(".0")) {
					int mjs = (int) userData.getZmj();
					if (mjs == 0) {
						areaEdit.setText("");
					} else {
						areaEdit.setText(String.valueOf(mjs));
					}
				} else {
					areaEdit.setText(String.valueOf(userData.getZmj()));
				}
			} else {
				// Items that are neither "施工费" nor "设计费" keep their amount in getQuantity() rather
				// than getZmj().
				if (String.valueOf(userData.getQuantity()).endsWith(".0")) {
					int smj = (int) userData.getQuantity();
					if (smj == 0) {
						areaEdit.setText("");
					} else {
						areaEdit.setText(String.valueOf(smj));
					}
				} else {
					areaEdit.setText(String.valueOf(userData.getQuantity()));
				}
			}
			// The price setText below fires the unit-price watcher, which may already write area
			// times price. The explicit total set afterwards is what finally shows, and a stored
			// nonzero getZongjia() wins over the product.
			if (userData.getDecorateype().equals("简装修")) {
				if (userData.getSimple_unit_price() == 0) {
					unitPriceEdit.setText("0.00");
				} else {
					unitPriceEdit.setText(String.format("%.2f",
							userData.getSimple_unit_price()));
				}
				if (userData.getSubitem().contains("施工费")) {
					// A zero stored total is treated as none, so it is derived: getZmj() 20 and
					// unit price 150 give "￥3000.00".
					if (userData.getZongjia() == 0) {
						totalPriceText.setText(String.format(
								"￥%.2f",
								(userData.getZmj() * userData
										.getSimple_unit_price())));
					} else {
						totalPriceText.setText(String.format("￥%.2f",
								userData.getZongjia()));
					}

				} else if (userData.getSubitem().contains("设计费")) {
					if (userData.getZongjia() == 0) {
						totalPriceText.setText(String.format(
								"￥%.2f",
								(userData.getZmj() * userData
										.getSimple_unit_price())));
					} else {

						totalPriceText.setText(String.format("￥%.2f",
								userData.getZongjia()));
					}

				} else {
					if (userData.getZongjia() == 0) {
						totalPriceText.setText(String.format(
								"￥%.2f",
								(userData.getQuantity() * userData
										.getSimple_unit_price())));
					} else {
						totalPriceText.setText(String.format("￥%.2f",
								userData.getZongjia()));
					}

				}

			} else if (userData.getDecorateype().equals("精装修")) {
				// Unlike the "简装修" branch, a zero price here leaves the field empty instead of
				// showing "0.00".
				if (userData.getPicked_unit_price() == 0) {
					unitPriceEdit.setText("");
				} else {
					unitPriceEdit.setText(String.format("%.2f",
							userData.getPicked_unit_price()));

				}
				if (userData.getSubitem().contains("施工费")) {
					if (userData.getZongjia() == 0) {
						totalPriceText.setText(String.format(
								"￥%.2f",
								(userData.getZmj() * userData
										.getPicked_unit_price())));
					} else {
						totalPriceText.setText(String.format("￥%.2f",
								userData.getZongjia()));
					}

				} else if (userData.getSubitem().contains("设计费")) {
					if (userData.getZongjia() == 0) {
						totalPriceText.setText(String.format(
								"￥%.2f",
								(userData.getZmj() * userData
										.getPicked_unit_price())));
					} else {

						totalPriceText.setText(String.format("￥%.2f",
								userData.getZongjia()));
					}

				} else {
					if (userData.getZongjia() == 0) {
						totalPriceText.setText(String.format(
								"￥%.2f",
								(userData.getQuantity() * userData
										.getPicked_unit_price())));
					} else {
						totalPriceText.setText(String.format("￥%.2f",
								userData.getZongjia()));
					}

				}

			} else if (userData.getDecorateype().equals("豪华装修")) {
				if (userData.getLuxurious_unit_price() == 0) {
					unitPriceEdit.setText("");
				} else {
					unitPriceEdit.setText(String.format("%.2f",
							userData.getLuxurious_unit_price()));
				}
				if (userData.getSubitem().contains("施工费")) {
					if (userData.getZongjia() == 0) {
						totalPriceText.setText(String
								.format("￥%.2f",
										(userData.getZmj() * userData
												.getLuxurious_unit_price())));
					} else {
						totalPriceText.setText(String.format("￥%.2f",
								userData.getZongjia()));
					}

				} else if (userData.getSubitem().contains("设计费")) {
					if (userData.getZongjia() == 0) {
						totalPriceText.setText(String
								.format("￥%.2f",
										(userData.getZmj() * userData
												.getLuxurious_unit_price())));
					} else {
						totalPriceText.setText(String.format("￥%.2f",
								userData.getZongjia()));
					}

				} else {
					if (userData.getZongjia() == 0) {
						totalPriceText.setText(String.format(
								"￥%.2f",
								(userData.getQuantity() * userData
										.getLuxurious_unit_price())));
					} else {
						totalPriceText.setText(String.format("￥%.2f",
								userData.getZongjia()));
					}

				}
			}
		}
	}

	// 控件的初始化
	private void iniView() {
		this.titleView = (TextView) findViewById(R.id.mingzi);
		this.directInputLink = (TextView) findViewById(R.id.zhijshur);
		this.hintText = (TextView) findViewById(R.id.tis);
		this.totalPriceText = (TextView) findViewById(R.id.zongjiage);
		this.areaEdit = (EditText) findViewById(R.id.jsmj);
		this.nameEdit = (EditText) findViewById(R.id.mc);
		this.deleteImage = (ImageView) findViewById(R.id.sc);
		this.saveImage = (ImageView) findViewById(R.id.baoc);
		this.unitPriceEdit = (EditText) findViewById(R.id.jsdanjia);
		// Select-all on focus makes the first keystroke replace the old value instead of appending
		// to it.
		unitPriceEdit.setSelectAllOnFocus(true);
		areaEdit.setSelectAllOnFocus(true);
		nameEdit.setSelectAllOnFocus(true);
		// 返回上一个界面的布局
		this.backLayout = (LinearLayout) findViewById(R.id.jiaohu);
		this.hiddenLayout = (LinearLayout) findViewById(R.id.yinc);
		this.hiddenView = findViewById(R.id.yind2);
		this.divider2 = findViewById(R.id.sx);
		// 施工费计算面积的父布局
		this.areaLayout = (LinearLayout) findViewById(R.id.ts);
		//底部保存按钮
		this.saveButton = (Button) findViewById(R.id.baochun);
	}

	/**
	 * Runs before onCreate fills the fields, so the two snapshots hold the layout's initial text,
	 * not the record's values.
	 */
	private void iniData() {
		// 直接输入的下划线
		directInputLink.setText(Html
				.fromHtml("<font color='#0c7bbb'><u>直接输入预算金额</u></font>"));
		// 这里要获取面积的旧值和单价的旧值,免得数据发生了变化
		initialArea = areaEdit.getText().toString();
		// EditText text converted with toString() is never null, so both null checks in Listener
		// pass and both watchers get attached.
		initialUnitPrice = unitPriceEdit.getText().toString();
	}

	private void Listener() {
		saveImage.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		areaEdit.setOnClickListener(this);
		directInputLink.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		if (initialUnitPrice != null) {
			unitPriceEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int st, int b, int c) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int st, int b,
						int c) {
				}

				// 单价变化时重新计算总价
				@Override
				public void afterTextChanged(Editable e) {
					// Recomputes the total whenever the unit price changes. An empty area or "0"
					// leaves the total as it was, and a zero parsed area or price shows "￥0.00".
					String enteredArea = areaEdit.getText().toString();
					String v = unitPriceEdit.getText().toString();
					if (v.equals("NaN") || v.equals("") || v.equals(".")) {
						totalPriceText.setText("￥0.00");
					} else {
						String filteredPrice = stringFilter(v);
						// 面积不能为空和零
						if (!enteredArea.equals("") && !enteredArea.equals(".") && !enteredArea.equals("0")) {
							String filteredArea = stringFilter(enteredArea);
							if (filteredPrice != null && filteredPrice.length() > 0) {
								double m = Double.parseDouble(filteredArea);
								double q = Double.parseDouble(filteredPrice);
								if (m == 0 || q == 0) {
									totalPriceText.setText("￥0.00");
								} else {
									// 这里的金额可能会是手动的输入来的重新算的单价才开始计算金额,避免单价重新计算的时候金额不变
									if (inputAmount == null) {
										totalPriceText.setText(String.format(
												"￥%.2f", m * q));
									} else {
										double amount =Double.parseDouble(inputAmount);
										totalPriceText.setText(String.format("￥%.2f", amount));
										inputAmount=null;
									}
								}
							}
						}
					}

				}
			});
		}
		if (initialArea != null) {
			areaEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int st, int b, int c) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int st, int b,
						int c) {
				}

				// 面积变化时重新计算总价
				@Override
				public void afterTextChanged(Editable e) {
					// Recomputes the total when the area changes. If the unit price is empty or
					// ".", the total is left untouched and only a tag is set on the price field.
					areaSnapshot = areaEdit.getText().toString();
					String v = unitPriceEdit.getText().toString();
					String filteredPrice = stringFilter(v);
					if (areaSnapshot.equals(".") || areaSnapshot.equals("")) {
						totalPriceText.setText("￥0.00");
					} else {
						String filteredArea = stringFilter(areaSnapshot);
						if (filteredArea != null && filteredArea.length() > 0) {
							double m = Double.parseDouble(filteredArea);
							if (v.equals(".") || v.equals("")) {
								unitPriceEdit.setTag("0.0");
							} else {
								double q = Double.parseDouble(filteredPrice);
								totalPriceText.setText(String.format("￥%.2f",
										m * q));
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// The back layout, both save controls, the delete icon and the direct-input link all come
		// through this switch. The area field is also registered but has no case of its own.
		switch (v.getId()) {
		case R.id.jiaohu:
			this.finish();
			break;
		case R.id.baoc:
			huoqushuju();
			// 取出来是带了￥符号的
			String total = totalPriceText.getText().toString().substring(1);
			userData.setZongjia(Double.parseDouble(total));
			if (userData.getSubitem().contains("施工费")
					|| userData.getSubitem().contains("设计费")) {
				if (areaText.equals("") || areaText.equals(".")
						|| areaText.equals("0.0") || areaText.equals("0")
						|| areaText.equals("00")) {
					userData.setZmj(0.0);
				} else {
					// Rounds the typed area to two decimals before storing it, for example
					// "80.126" is stored as 80.13. The listed zero-like and incomplete entries
					// store 0.0 instead.
					String mj = String.format("%.2f", Double.parseDouble(areaText));
					userData.setZmj(Double.parseDouble(mj));
				}

				if (userData.getDecorateype().equals("简装")) {
					if (unitPriceText.equals("") || unitPriceText.equals(".")
							|| unitPriceText.equals("0.0")
							|| unitPriceText.equals("0")
							|| unitPriceText.equals("00")) {
						userData.setSimple_unit_price(0.0);
					} else {
						userData.setSimple_unit_price(Double
								.parseDouble(unitPriceText));
					}
				} else if (userData.getDecorateype().equals("精装修")) {
					if (unitPriceText.equals("") || unitPriceText.equals(".")
							|| unitPriceText.equals("0.0")
							|| unitPriceText.equals("0")
							|| unitPriceText.equals("00")) {
						userData.setPicked_unit_price(0.0);
					} else {
						userData.setPicked_unit_price(Double
								.parseDouble(unitPriceText));
					}
				} else if (userData.getDecorateype().equals("豪华装修")) {
					if (unitPriceText.equals("") || unitPriceText.equals(".")
							|| unitPriceText.equals("0.0")
							|| unitPriceText.equals("0")
							|| unitPriceText.equals("00")) {
						userData.setLuxurious_unit_price(0.0);
					} else {
						userData.setLuxurious_unit_price(Double
								.parseDouble(unitPriceText));
					}
				}
				// Updates the existing row with the values copied above, then closes the screen.
				addDatabase();
				finish();
			}
			// 这里没有break,接着执行底部保存按钮的逻辑
		case R.id.baochun:
			// Refreshes areaText, unitPriceText and nameText from the edits; every check below
			// reads these cached strings, not the views.
			huoqushuju();
			// 取出来是带了￥符号的
			String buttonTotal = totalPriceText.getText().toString()
					.substring(1, totalPriceText.getText().toString().length());
			// 保存一下总价
			userData.setZongjia(Double.parseDouble(buttonTotal));
			if (userData.getSubitem().contains("施工费")
					|| userData.getSubitem().contains("设计费")) {
				if (areaText.equals("") || areaText.equals(".")
						|| areaText.equals("0.0") || areaText.equals("0")
						|| areaText.equals("00")) {
					userData.setZmj(0.0);
				} else {
					String mj = String.format("%.2f", Double.parseDouble(areaText));
					userData.setZmj(Double.parseDouble(mj));
				}

				if (userData.getDecorateype().equals("简装修")) {
					if (unitPriceText.equals("") || unitPriceText.equals(".")
							|| unitPriceText.equals("0.0")
							|| unitPriceText.equals("0")
							|| unitPriceText.equals("00")) {
						userData.setSimple_unit_price(0.0);
					} else {
						userData.setSimple_unit_price(Double
								.parseDouble(unitPriceText));
					}
				} else if (userData.getDecorateype().equals("精装修")) {
					if (unitPriceText.equals("") || unitPriceText.equals(".")
							|| unitPriceText.equals("0.0")
							|| unitPriceText.equals("0")
							|| unitPriceText.equals("00")) {
						userData.setPicked_unit_price(0.0);
					} else {
						userData.setPicked_unit_price(Double
								.parseDouble(unitPriceText));
					}
				} else if (userData.getDecorateype().equals("豪华装修")) {
					if (unitPriceText.equals("") || unitPriceText.equals(".")
							|| unitPriceText.equals("0.0")
							|| unitPriceText.equals("0")
							|| unitPriceText.equals("00")) {
						userData.setLuxurious_unit_price(0.0);
					} else {
						userData.setLuxurious_unit_price(Double
								.parseDouble(unitPriceText));
					}
				}
				addDatabase();
				finish();
			} else {
				// Ordinary items store the edited amount as quantity and may be renamed, unlike
				// the two fee items whose name is fixed.
				String buttonItemTotal = totalPriceText.getText().toString().substring(1,
						totalPriceText.getText().toString().length());
				// 取出来是带了￥符号的
				userData.setZongjia(Double.parseDouble(buttonItemTotal));
				if (areaText.equals("") || areaText.equals(".")
						|| areaText.equals("0.0") || areaText.equals("0")
						|| areaText.equals("00")) {
					userData.setQuantity(0.0);
				} else {
					String mj = String.format("%.2f", Double.parseDouble(areaText));
					userData.setQuantity(Double.parseDouble(mj));
				}
				if (userData.getDecorateype().equals("简装修")) {
					if (unitPriceText.equals("") || unitPriceText.equals(".")
							|| unitPriceText.equals("0.0")
							|| unitPriceText.equals("0")
							|| unitPriceText.equals("00")) {
						userData.setSimple_unit_price(0.0);
					} else {
						userData.setSimple_unit_price(Double
								.parseDouble(unitPriceText));
					}
				} else if (userData.getDecorateype().equals("精装修")) {
					if (unitPriceText.equals("") || unitPriceText.equals(".")
							|| unitPriceText.equals("0.0")
							|| unitPriceText.equals("0")
							|| unitPriceText.equals("00")) {
						userData.setPicked_unit_price(0.0);
					} else {
						userData.setPicked_unit_price(Double
								.parseDouble(unitPriceText));
					}
				} else if (userData.getDecorateype().equals("豪华装修")) {
					if (unitPriceText.equals("") || unitPriceText.equals(".")
							|| unitPriceText.equals("0.0")
							|| unitPriceText.equals("0")
							|| unitPriceText.equals("00")) {
						userData.setLuxurious_unit_price(0.0);
					} else {
						userData.setLuxurious_unit_price(Double
								.parseDouble(unitPriceText));
					}
				}
				// nameText is already trimmed, so a blank name keeps the screen open with a toast
				// and nothing is written to the database.
				if (nameText.equals("")) {
					Toast.makeText(getApplicationContext(), "请输入名称",
							Toast.LENGTH_SHORT).show();

				} else {
					userData.setSubitem(nameText);
					addDatabase();
					finish();
				}
			}
			break;
		case R.id.sc:
			// Items whose name is exactly "施工费" or "设计费" cannot be deleted; a tap does nothing.
			if (userData.getSubitem().equals("施工费")
					|| userData.getSubitem().equals("设计费")) {

			} else {
				new AlertDialog.Builder(this)
						.setMessage("删除" + userData.getSubitem() + "预算项目吗？")
						.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface di,
											int arg1) {
										try {
											databaseHelper = getHelper();
											userDataDao = databaseHelper
													.getUserData();
											// Removes the row for this record and closes the
											// screen. On SQLException the trace is printed and the
											// screen stays open.
											userDataDao.delete(userData);
											CalculationActivity.this.finish();
										} catch (SQLException e) {
											e.printStackTrace();
										}
									}
								}).setNegativeButton("取消", null).show();

			}
			break;
		case R.id.zhijshur:
			// Builds the direct-input dialog from its own layout; its EditText is kept in
			// inputEdit so the confirm handler and the timer task can read it.
			View view = View
					.inflate(CalculationActivity.this, R.layout.dialog_shurk,
							null);
			// 接受输入的
			inputEdit = (EditText) view.findViewById(R.id.shurz);
			inputEdit.setSelectAllOnFocus(true);
			inputEdit.setFocusable(true);
			inputEdit.setFocusableInTouchMode(true);
			inputEdit.requestFocus();
			// 延迟弹出软键盘
			Timer timer = new Timer();
			// Waits 100 ms so the dialog's field can take focus before the soft keyboard is
			// requested. Cancelling after the single run ends the Timer's thread.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) inputEdit
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(inputEdit, 0);
					timer.cancel();
				}
			}, 100);
			new AlertDialog.Builder(CalculationActivity.this)
					.setTitle("直接输入预算金额")
					.setView(view)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Stored in the field rather than a local so the unit-price watcher,
							// fired by the setText below, can show this exact amount.
							inputAmount = inputEdit.getText().toString();
							if (inputAmount.equals("") || inputAmount.equals(".")) {
								Toast.makeText(getApplicationContext(), "请输入预算金额",
										Toast.LENGTH_SHORT).show();
								inputAmount = null;
							} else {
								// 缓存的面积和输入的金额都不能为空和零
								String enteredArea = areaEdit.getText().toString();
								// 考虑到两种情况无论是面积输入了零还是没有输入,金额要直接显示出来
								if ("".equals(enteredArea) || enteredArea.equals("0")
										|| enteredArea.equals("0.00")
										|| enteredArea.equals("0.0")
										|| enteredArea.equals(".")) {
									// With no usable area there is no price to derive, so the
									// typed amount is shown as the total directly.
									totalPriceText.setText(String
											.format("￥%.2f", Double
													.parseDouble(inputAmount)));
								} else {
									// 在这里是只有当输入输入金额和面积都不为零的时候才会去计算的，
									if ("".equals(inputAmount)
											|| inputAmount.equals("0")
											|| inputAmount.equals("0.00")
											|| inputAmount.equals("0.0")
											|| inputAmount.equals(".")) {
										// Only zero forms reach this branch, because "" and "."
										// were rejected above, so it shows "￥0.00".
										totalPriceText.setText(String
												.format("￥%.2f", Double
														.parseDouble(inputAmount)));
									} else {
										String filteredAmount = stringFilter(inputAmount);
										String filteredArea = stringFilter(enteredArea);
										// 避免空和零的情况
										if (!filteredAmount.equals("0")
												&& !filteredArea.equals("0")) {
											double zj = Double
													.parseDouble(filteredAmount);
											double mj = Double
													.parseDouble(filteredArea);
												// Example: amount 3000 over area 20 gives 150.00.
												// Setting that text fires the unit-price watcher,
												// which shows ￥3000.00 and clears inputAmount.
												double dan =zj / mj;
												unitPriceEdit.setText(String
														.format("%.2f", dan));
										}
									}
								}
								// The amount is shown once; later edits show area times price.
								inputAmount = null;
							}
						}
					}).setNegativeButton("取消", null).show();
			break;
		default:
			break;
		}
	}

	// 初始化数据计算时需要用到的数据
	private void huoqushuju() {
		// Must run before any save branch, since those branches read only these three cached
		// strings.
		areaText = areaEdit.getText().toString();// 面积
		unitPriceText = unitPriceEdit.getText().toString();
		nameText = nameEdit.getText().toString().trim();// 项目名称、清单名称
	}

	// 过滤特殊字符
	public static String stringFilter(String str) throws PatternSyntaxException {
		// 清除掉所有特殊字符
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
		// Deletes every character in the class, for example "￥1,250.5" becomes "1250.5". The "."
		// is not in the class, so decimals survive.
		return str.replaceAll(regEx, "");
	}

	/**
	 * Writes the current userData over its existing row. A SQLException is only printed, and
	 * callers still finish the activity afterwards.
	 */
	private void addDatabase() {
		try {
			databaseHelper = getHelper();
			userDataDao = databaseHelper.getUserData();
			userDataDao.update(userData);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the helper lazily once; later calls reuse it, and onDestroy releases it.
	 */
	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics agent can measure the time spent on this
		// screen.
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
		// Releases the helper only if getHelper actually acquired one, keeping the acquire and
		// release calls balanced.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
}
