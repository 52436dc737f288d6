/*
 * Collects a household's nickname, gross area and per-room counts on one screen, saves them as a
 * Userinfo row through ORMLite, and turns them into three budget figures for
 * SelectDecoratEmoneyActivity. onCreate gets the shared DataHelper, writes a flag into the
 * "first_prefs" preferences, binds views and listeners, and prefills the form from an optional
 * serialized Userinfo extra. Each room row opens a single-choice dialog whose pick writes the
 * count text and shows or hides a companion view. The generate button reads all texts back,
 * validates them, inserts the row, then queries every template and user row to compute the totals.
 * onDestroy releases the helper.
 */
package com.velnono.makebudget.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnono.makebudget.R;
import com.velnono.makebudget.db.DataHelper;
import com.velnono.makebudget.domain.DecorationTemplate;
import com.velnono.makebudget.domain.Userinfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.List;

public class AppendInformationActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Preferences file that setGuided writes its flag into.
	 */
	private static final String SHAREDPREFERENCES_NAMES = "first_prefs";
	/**
	 * Filled lazily by getHelper; onDestroy releases it only when non-null, so it should be
	 * obtained only through getHelper to keep one get paired with one release.
	 */
	private DataHelper databaseHelper = null;
	/**
	 * Record passed in under the "shuju" extra; null when the screen opens without one, and the
	 * views then keep their layout defaults.
	 */
	private Userinfo u;
	private Button create;
	private TextView nicheng;
	private EditText mianji;
	private String mingzi, zongmianji;
	private String ket;
	private TextView keting;
	private String ct;
	private TextView canting;
	private String ws;
	private TextView woshi;
	private String wsj;
	private TextView weishengjian;
	private String cf;
	private TextView chufang;
	private LinearLayout nic, mia, wos, keti, canti, chuf, wc;
	/**
	 * Filled by saveDataBase, inserted, then sent on as the "userinfo" extra; the same instance is
	 * reused for every save in this activity.
	 */
	Userinfo shuj = new Userinfo();
	/**
	 * Companion views beside each count: j1 bedroom, j2 sitting room, j3 dining room, j4 kitchen,
	 * j5 bathroom; visible for a number, GONE for "不装修".
	 */
	private TextView j1, j2, j3, j4, j5;
	/**
	 * Set from the helper in queryDatabase; templateDao supplies the per-area-type rate rows.
	 */
	private Dao<DecorationTemplate, Integer> templateDao;
	private Dao<Userinfo, Integer> userinfoDao;
	private double jianzhuang, jingzhuang, haohua;
	/**
	 * Rates copied from template rows whose areatype is 1 to 6; a type with no row stays 0 and
	 * contributes nothing to the totals.
	 */
	private double areaType1Simple, areaType2Simple, areaType3Simple, areaType4Simple,
			areaType5Simple, areaType6Simple;
	private double areaType1Picked, areaType2Picked, areaType3Picked, areaType4Picked,
			areaType5Picked, areaType6Picked;
	private double areaType1Luxurious, areaType2Luxurious, areaType3Luxurious,
			areaType4Luxurious, areaType5Luxurious, areaType6Luxurious;
	private List<Userinfo> userinfo;
	private List<DecorationTemplate> collect;
	/**
	 * Choice lists for the bedroom, sitting room, dining room, kitchen and bathroom dialogs in
	 * that order; each list ends with "不装修", and entry positions match the indexes that onClick
	 * derives from the current text.
	 */
	String[] itme = new String[] { "1  间", "2  间", "3  间", "4  间", "5 间", "不装修" };
	String[] itme2 = new String[] { "1  间", "2  间", "不装修" };
	String[] itme3 = new String[] { "1  间", "不装修" };
	String[] itme4 = new String[] { "1  间", "不装修" };
	String[] itme5 = new String[] { "1  间", "2  间", "3  间", "4  间", "5 间", "不装修" };
	/**
	 * Index preselected in whichever dialog opens next; shared by all five dialogs and set only
	 * when the current text matches one of the labels.
	 */
	private int zuobiao;
	private String v = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.housing_main);

		// The shared helper's connection source builds userinfoDao for the first save.
		// queryDatabase later fetches userinfoDao again from the same helper.
		DataHelper dataHelper = getHelper();
		ConnectionSource connectionSource = dataHelper.getConnectionSource();
		try {
			userinfoDao = DaoManager.createDao(connectionSource, Userinfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// getSerializableExtra returns null when the extra is missing, which the check below
		// handles.
		u = (Userinfo) getIntent().getSerializableExtra("shuju");
		setGuided();
		// Views must be bound before Listener and the prefill below dereference them.
		iniView();
		iniData();
		Listener();

		if (u != null) {
			nicheng.setText(u.getNickname());
			// Text ending in ".0" is shown as a truncated int, so 85.0 becomes "85"; any other
			// value gets two decimals, so 85.5 becomes "85.50".
			if ((u.getGrossarea() + "").endsWith(".0")) {
				mianji.setText((int) u.getGrossarea() + "");
			} else {
				mianji.setText(String.format("%.2f", u.getGrossarea()));
			}

			// Counts are doubles; the int cast truncates, so 2.0 shows "2", and 0 maps to "不装修"
			// with the companion hidden, the same texts the dialogs write and saveDataBase parses.
			if ((int) u.getBedroomsnumber() == 0) {
				woshi.setText("不装修");
				j1.setVisibility(View.GONE);
			} else {
				j1.setVisibility(View.VISIBLE);
				woshi.setText((int) u.getBedroomsnumber() + "");
			}

			if ((int) u.getSittingroomnumber() == 0) {
				keting.setText("不装修");
				j2.setVisibility(View.GONE);
			} else {
				j2.setVisibility(View.VISIBLE);
				keting.setText((int) u.getSittingroomnumber() + "");
			}

			if ((int) u.getDiningroomnumber() == 0) {
				canting.setText("不装修");
				j3.setVisibility(View.GONE);
			} else {
				j3.setVisibility(View.VISIBLE);
				canting.setText((int) u.getDiningroomnumber() + "");
			}

			if ((int) u.getKitchennumber() == 0) {
				chufang.setText("不装修");
				j4.setVisibility(View.GONE);
			} else {
				j4.setVisibility(View.VISIBLE);
				chufang.setText((int) u.getKitchennumber() + "");
			}

			if ((int) u.getBathroomnumber() == 0) {
				weishengjian.setText("不装修");
				j5.setVisibility(View.GONE);
			} else {
				weishengjian.setText((int) u.getBathroomnumber() + "");
				j5.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sends the generate button and the nickname and five room rows to onClick; the nickname row
	 * has no case there and falls to default, and the area row is not registered.
	 */
	private void Listener() {
		create.setOnClickListener(this);
		wos.setOnClickListener(this);
		keti.setOnClickListener(this);
		canti.setOnClickListener(this);
		nic.setOnClickListener(this);
		chuf.setOnClickListener(this);
		wc.setOnClickListener(this);
	}

	private void iniData() {

	}

	private void iniView() {
		create = (Button) findViewById(R.id.shengcheng);
		nicheng = (TextView) findViewById(R.id.mingc);
		mianji = (EditText) findViewById(R.id.mianji);
		keting = (TextView) findViewById(R.id.keting);
		canting = (TextView) findViewById(R.id.canting);
		woshi = (TextView) findViewById(R.id.woshi);
		chufang = (TextView) findViewById(R.id.chufang);
		j1 = (TextView) findViewById(R.id.j1);
		j2 = (TextView) findViewById(R.id.j2);
		j3 = (TextView) findViewById(R.id.j3);
		j4 = (TextView) findViewById(R.id.j4);
		j5 = (TextView) findViewById(R.id.j5);
		weishengjian = (TextView) findViewById(R.id.weishengjian);
		nic = (LinearLayout) findViewById(R.id.ll_2);
		mia = (LinearLayout) findViewById(R.id.ll_3);
		wos = (LinearLayout) findViewById(R.id.ll_4);
		keti = (LinearLayout) findViewById(R.id.ll_5);
		canti = (LinearLayout) findViewById(R.id.ll_6);
		chuf = (LinearLayout) findViewById(R.id.ll_7);
		wc = (LinearLayout) findViewById(R.id.ll_8);
	}

	@Override
	public void onClick(View v) {
		// Each room case first maps the current text to a list index so the current value appears
		// checked, then shows a dialog whose pick overwrites that text.
		switch (v.getId()) {
		case R.id.ll_4:// 卧室数量
			// "1" to "5" map to 0 to 4 and "不装修" to 5, matching positions in itme.
			String shu = woshi.getText().toString().trim();
			if (shu.equals("1")) {
				zuobiao = 0;
			} else if (shu.equals("2")) {
				zuobiao = 1;
			} else if (shu.equals("3")) {
				zuobiao = 2;
			} else if (shu.equals("4")) {
				zuobiao = 3;
			} else if (shu.equals("5")) {
				zuobiao = 4;
			} else if (shu.equals("不装修")) {
				zuobiao = 5;
			}
			new AlertDialog.Builder(this).setTitle("请选择卧室数量")
					.setSingleChoiceItems(itme, zuobiao, new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								woshi.setText("1");
								j1.setVisibility(View.VISIBLE);
							} else if (which == 1) {
								j1.setVisibility(View.VISIBLE);
								woshi.setText("2");
							} else if (which == 2) {
								j1.setVisibility(View.VISIBLE);
								woshi.setText("3");
							} else if (which == 3) {
								j1.setVisibility(View.VISIBLE);
								woshi.setText("4");
							} else if (which == 4) {
								j1.setVisibility(View.VISIBLE);
								woshi.setText("5");
							} else if (which == 5) {
								woshi.setText("不装修");
								j1.setVisibility(View.GONE);
							}
							// Dismissing here lets one tap both choose and close; Cancel leaves
							// the text unchanged.
							dialog.dismiss();
						}
					}).setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			break;

		case R.id.ll_5:// 客厅数量
			// Sitting room allows 1 or 2; "不装修" is position 2 in itme2.
			String ketings = keting.getText().toString().trim();
			if (ketings.equals("1")) {
				zuobiao = 0;
			} else if (ketings.equals("2")) {
				zuobiao = 1;
			} else if (ketings.equals("不装修")) {
				zuobiao = 2;
			}
			new AlertDialog.Builder(this)
					.setTitle("请选择客厅数量")
					.setSingleChoiceItems(itme2, zuobiao,
							new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == 0) {
										keting.setText("1");
										j2.setVisibility(View.VISIBLE);
									} else if (which == 1) {
										j2.setVisibility(View.VISIBLE);
										keting.setText("2");
									} else if (which == 2) {
										keting.setText("不装修");
										j2.setVisibility(View.GONE);
									}
									dialog.dismiss();
								}
							}).setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
			break;

		case R.id.ll_6:// 餐厅数量

			// Dining room allows only 1 or "不装修", positions 0 and 1 in itme3.
			String keti = canting.getText().toString().trim();
			if (keti.equals("1")) {
				zuobiao = 0;
			} else if (keti.equals("不装修")) {
				zuobiao = 1;
			}
			new AlertDialog.Builder(this)
					.setTitle("请选择餐厅数量")
					.setSingleChoiceItems(itme3, zuobiao,
							new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == 0) {
										canting.setText("1");
										j3.setVisibility(View.VISIBLE);
									} else if (which == 1) {
										canting.setText("不装修");
										j3.setVisibility(View.GONE);
									}
									dialog.dismiss();
								}
							}).setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
			break;

		case R.id.ll_7:// 厨房数量
			// Kitchen follows the same two-choice mapping as the dining room, using itme4.
			String ketis = chufang.getText().toString().trim();
			if (ketis.equals("1")) {
				zuobiao = 0;
			} else if (ketis.equals("不装修")) {
				zuobiao = 1;
			}
			new AlertDialog.Builder(this)
					.setTitle("请选择厨房数量")
					.setSingleChoiceItems(itme4, zuobiao,
							new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == 0) {
										chufang.setText("1");
										j4.setVisibility(View.VISIBLE);
									} else if (which == 1) {
										chufang.setText("不装修");
										j4.setVisibility(View.GONE);
									}
									dialog.dismiss();
								}
							}).setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
			break;

		case R.id.ll_8:// 卫生间数量
			// Bathroom uses the same six-entry mapping as bedrooms, with itme5.
			String shus = weishengjian.getText().toString().trim();
			if (shus.equals("1")) {
				zuobiao = 0;
			} else if (shus.equals("2")) {
				zuobiao = 1;
			} else if (shus.equals("3")) {
				zuobiao = 2;
			} else if (shus.equals("4")) {
				zuobiao = 3;
			} else if (shus.equals("5")) {
				zuobiao = 4;
			} else if (shus.equals("不装修")) {
				zuobiao = 5;
			}
			new AlertDialog.Builder(this).setTitle("请请选择卫生间数量")
					.setSingleChoiceItems(itme5, zuobiao, new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								weishengjian.setText("1");
								j5.setVisibility(View.VISIBLE);
							} else if (which == 1) {
								weishengjian.setText("2");
								j5.setVisibility(View.VISIBLE);
							} else if (which == 2) {
								weishengjian.setText("3");
								j5.setVisibility(View.VISIBLE);
							} else if (which == 3) {
								weishengjian.setText("4");
								j5.setVisibility(View.VISIBLE);
							} else if (which == 4) {
								weishengjian.setText("5");
								j5.setVisibility(View.VISIBLE);
							} else if (which == 5) {
								weishengjian.setText("不装修");
								j5.setVisibility(View.GONE);
							}
							dialog.dismiss();
						}
					}).setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			break;
		case R.id.shengcheng:// 生成预算

			// Must run first because every check below reads the fields it fills.
			huoqushuj();
			if (mingzi.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入昵称", Toast.LENGTH_SHORT).show();
			} else if (zongmianji.equals("") || zongmianji.equals(".")) {
				Toast.makeText(getApplicationContext(), "请输入房屋面积", Toast.LENGTH_SHORT).show();
			} else if ("不装修".equals(ket) && "不装修".equals(ct) && "不装修".equals(ws)
					&& "不装修".equals(wsj) && "不装修".equals(cf)) {
				Toast.makeText(getApplicationContext(), "请至少选择一间装修房屋", Toast.LENGTH_SHORT).show();
			} else {
				// Saving before querying lets queryForAll include the row just inserted.
				saveDataBase();
				queryDatabase();
				// Each template row's areatype picks which rate trio it fills; a later row with
				// the same type overwrites an earlier one.
				for (int i = 0; i < collect.size(); i++) {
					if (collect.get(i).getAreatype() == 1) {
						areaType1Simple = collect.get(i).getSimple_total();
						areaType1Picked = collect.get(i).getPicked_total();
						areaType1Luxurious = collect.get(i).getLuxurious_total();
						System.out.println(areaType1Simple + ""
								+ areaType1Picked + "" + areaType1Luxurious);
					} else if (collect.get(i).getAreatype() == 2) {
						areaType2Simple = collect.get(i).getSimple_total();
						areaType2Picked = collect.get(i).getPicked_total();
						areaType2Luxurious = collect.get(i).getLuxurious_total();
						System.out.println(areaType2Simple + ""
								+ areaType2Picked + "" + areaType2Luxurious);
					} else if (collect.get(i).getAreatype() == 3) {
						areaType3Simple = collect.get(i).getSimple_total();
						areaType3Picked = collect.get(i).getPicked_total();
						areaType3Luxurious = collect.get(i).getLuxurious_total();
						System.out.println(areaType3Simple + ""
								+ areaType3Picked + "" + areaType3Luxurious);
					} else if (collect.get(i).getAreatype() == 4) {
						areaType4Simple = collect.get(i).getSimple_total();
						areaType4Picked = collect.get(i).getPicked_total();
						areaType4Luxurious = collect.get(i).getLuxurious_total();
						System.out.println(areaType4Simple + ""
								+ areaType4Picked + "" + areaType4Luxurious);
					} else if (collect.get(i).getAreatype() == 5) {
						areaType5Simple = collect.get(i).getSimple_total();
						areaType5Picked = collect.get(i).getPicked_total();
						areaType5Luxurious = collect.get(i).getLuxurious_total();
						System.out.println(areaType5Simple + ""
								+ areaType5Picked + "" + areaType5Luxurious);
					} else if (collect.get(i).getAreatype() == 6) {
						areaType6Simple = collect.get(i).getSimple_total();
						areaType6Picked = collect.get(i).getPicked_total();
						areaType6Luxurious = collect.get(i).getLuxurious_total();
						System.out.println(areaType6Simple + ""
								+ areaType6Picked + "" + areaType6Luxurious);
					}

				}
				// Every stored row overwrites the three totals, so only the last row from
				// queryForAll decides the result. Example: areaType1Simple=5000,
				// areaType6Simple=300, 2 bedrooms, area 80, all other rates zero gives
				// jianzhuang = 10000 + 24000 = 34000.
				for (int i = 0; i < userinfo.size(); i++) {
					jianzhuang = areaType1Simple * userinfo.get(i).getBedroomsnumber()
							+ areaType2Simple * userinfo.get(i).getSittingroomnumber()
							+ areaType3Simple * userinfo.get(i).getDiningroomnumber()
							+ areaType4Simple * userinfo.get(i).getKitchennumber()
							+ areaType5Simple * userinfo.get(i).getBathroomnumber()
							+ areaType6Simple * userinfo.get(i).getGrossarea();
					jingzhuang = areaType1Picked * userinfo.get(i).getBedroomsnumber()
							+ areaType2Picked * userinfo.get(i).getSittingroomnumber()
							+ areaType3Picked * userinfo.get(i).getDiningroomnumber()
							+ areaType4Picked * userinfo.get(i).getKitchennumber()
							+ areaType5Picked * userinfo.get(i).getBathroomnumber()
							+ areaType6Picked * userinfo.get(i).getGrossarea();
					haohua = areaType1Luxurious * userinfo.get(i).getBedroomsnumber()
							+ areaType2Luxurious * userinfo.get(i).getSittingroomnumber()
							+ areaType3Luxurious * userinfo.get(i).getDiningroomnumber()
							+ areaType4Luxurious * userinfo.get(i).getKitchennumber()
							+ areaType5Luxurious * userinfo.get(i).getBathroomnumber()
							+ areaType6Luxurious * userinfo.get(i).getGrossarea();
				}

				// Each total gets a fixed amount added and is formatted to two decimals with a
				// yuan sign; jianzhuang 34000 becomes "￥35000.00", jingzhuang 34000 becomes
				// "￥35500.00".
				Intent intent = new Intent(AppendInformationActivity.this,
						SelectDecoratEmoneyActivity.class);
				intent.putExtra("jianzhuang",
						String.format("￥%.2f", (jianzhuang + 1000)));
				intent.putExtra("jingzhuang",
						String.format("￥%.2f", (jingzhuang + 1500)));
				intent.putExtra("haohua",
						String.format("￥%.2f", (haohua + 3500)));
				intent.putExtra("userinfo", shuj);
				startActivity(intent);
				// Finishing removes this form from the back stack, so Back from the result screen
				// does not return here.
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Snapshots the trimmed text of every input into fields that the validation in onClick and
	 * saveDataBase read.
	 */
	private void huoqushuj() {
		mingzi = nicheng.getText().toString().trim();
		zongmianji = mianji.getText().toString().trim();
		ket = keting.getText().toString().trim();
		ct = canting.getText().toString().trim();
		ws = woshi.getText().toString().trim();
		wsj = weishengjian.getText().toString().trim();
		cf = chufang.getText().toString().trim();
	}

	/**
	 * Turns each count text into a number: "不装修" becomes 0, any other text is parsed, so "3"
	 * becomes 3.0; an insert failure is only printed and the budget flow continues.
	 */
	private void saveDataBase() {
		shuj.setNickname(mingzi);
		shuj.setGrossarea(Double.parseDouble(zongmianji));
		if (ket.equals("不装修")) {
			shuj.setSittingroomnumber(0);
		} else {
			shuj.setSittingroomnumber(Double.parseDouble(ket));
		}
		if (ct.equals("不装修")) {
			shuj.setDiningroomnumber(0);
		} else {
			shuj.setDiningroomnumber(Double.parseDouble(ct));
		}
		if (ws.equals("不装修")) {
			shuj.setBedroomsnumber(0);
		} else {
			shuj.setBedroomsnumber(Double.parseDouble(ws));
		}
		if (wsj.equals("不装修")) {
			shuj.setBathroomnumber(0);
		} else {
			shuj.setBathroomnumber(Double.parseDouble(wsj));
		}
		if (cf.equals("不装修")) {
			shuj.setKitchennumber(0);
		} else {
			shuj.setKitchennumber(Double.parseDouble(cf));
		}
		try {
			userinfoDao.create(shuj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces userinfoDao with the helper's own DAO and loads every user and template row into
	 * userinfo and collect for the totals loop.
	 */
	private void queryDatabase() {
		try {
			databaseHelper = getHelper();
			templateDao = databaseHelper.getDecorationTemplate();
			userinfoDao = databaseHelper.getUserinfo();
			userinfo = userinfoDao.queryForAll();
			collect = templateDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * OpenHelperManager counts each getHelper call and releaseHelper undoes one, so fetching once
	 * and caching keeps that count balanced with the single release in onDestroy.
	 */
	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, 
					 DataHelper.class);
		}
		return databaseHelper;
	}

	/**
	 * Writes false under the key "is" in "first_prefs"; commit writes synchronously before
	 * returning.
	 */
	private void setGuided() {
		// 获取SharedPreferences对象
		Context ctx = AppendInformationActivity.this;
		SharedPreferences sharedPre = ctx.getSharedPreferences(
				SHAREDPREFERENCES_NAMES, MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		// 首次运行标识
		editor.putBoolean("is", false);
		// 提交
		editor.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics session for this screen, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the helper only if one was obtained, then clears the field so it cannot be
		// released twice.
		super.onDestroy();
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
}
