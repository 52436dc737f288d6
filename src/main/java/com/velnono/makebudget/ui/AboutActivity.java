/*
 * Shows the About screen: the installed version name, a website link, a feedback entry and the
 * result of an online update check. onCreate inflates the layout, starts the feedback sync and
 * binds the views in initView, which must run before any view field is touched. It then fills in
 * the version text and the link, and registers an update listener before calling
 * UmengUpdateAgent.update, so the callback is in place when a result arrives. The listener hides
 * the spinner and the refresh text; when a newer version is reported, it also moves several views
 * and shows a tappable upgrade line. onDestroy clears the shared update listener.
 */
package com.velnono.makebudget.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnono.makebudget.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class AboutActivity  extends Activity {
	FeedbackAgent agent ;
	private TextView banben,dd,shua,wang,fankui,kouh,xbanben,jianjie;
	private ImageView baio,baio1,newd;
	private ProgressBar jindu ;
	private LinearLayout xind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_jiemian);

		ImageView tou = (ImageView) findViewById(R.id.tubiao);
		dd = (TextView)findViewById(R.id.yd);
		// dd is looked up only to hide it and is not touched again in this class.
		dd.setVisibility(View.GONE);
		TextView ne = (TextView)findViewById(R.id.mingz);
		tou.setImageResource(R.drawable.guanyu_top_icon);
		ne.setText("关于");
		//初始化反馈
		agent = new FeedbackAgent(this);
		//首次初始化Conversation，联网同步数据
		agent.sync();
		//初始化控件
		initView();
		//设置控件显示
		jindu.setVisibility(View.VISIBLE);
		// shua stays visible together with the spinner until the update callback hides both.
		shua.setVisibility(View.VISIBLE);
		fankui.setVisibility(View.VISIBLE);
		//获取版本信息
		try {
			// If the lookup throws, the field keeps its current value, which is null on a first
			// create, so the label below would then append the text null.
			versionName = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		banben.setText("版本"+versionName);
		//初始化控件数据
		initData();
		
		// These update settings are all made before the update call at the end of onCreate, which
		// starts the check they govern.
		UmengUpdateAgent.forceUpdate(this);
		//只在wifi下更新
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		//设置为false   不自动弹出更新提示
		UmengUpdateAgent.setUpdateAutoPopup(false);
		//监听
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
				// Only statuses 0, 1, 2 and 3 hide the spinner; any other status leaves it showing.
				switch (updateStatus) {
				case 0: 
					//有更新
					
					DisplayMetrics dm = getResources().getDisplayMetrics();
					// The threshold differs from the one in initView. A 300 dpi screen fails the <
					// 300 test there, so it keeps the layout margins, and it fails the > 300 test
					// here, so it takes the else branch. The values are raw pixels, since
					// setMargins takes pixels.
					if(dm.densityDpi > 300){
						((ViewGroup.MarginLayoutParams)baio.getLayoutParams()).setMargins(0, 55, 0, 0);
						((ViewGroup.MarginLayoutParams)baio1.getLayoutParams()).setMargins(0, 45, 0, 0);
					}else { 
						((ViewGroup.MarginLayoutParams)baio.getLayoutParams()).setMargins(0, 30, 0, 0);
						((ViewGroup.MarginLayoutParams)baio1.getLayoutParams()).setMargins(0, 25, 0, 0);
						((ViewGroup.MarginLayoutParams)kouh.getLayoutParams()).setMargins(0, 15, 0, 0);
						((ViewGroup.MarginLayoutParams)banben.getLayoutParams()).setMargins(0, 15, 0, 0);
						((ViewGroup.MarginLayoutParams)xind.getLayoutParams()).setMargins(0, 10, 0, 0);
						((ViewGroup.MarginLayoutParams)jianjie.getLayoutParams()).setMargins(15, 50, 10, 0);
						((ViewGroup.MarginLayoutParams)wang.getLayoutParams()).setMargins(0, 50, 0, 0);			
					}
					
					// Overwrites the field with the reported new version, so after this the field
					// no longer holds the installed version.
					versionName = updateInfo.version;
					jindu.setVisibility(View.GONE);
					shua.setVisibility(View.GONE);
					newd.setVisibility(View.VISIBLE);
					xbanben.setVisibility(View.VISIBLE);
					xbanben.setText(Html.fromHtml("<font color='#106cd4'><u>"+"升级新版本"+":"+versionName+"</u></font>"));
					// The click handler captures updateInfo from this callback and opens the
					// update dialog for that response, calling forceUpdate again first.
					xbanben.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							UmengUpdateAgent.forceUpdate(AboutActivity.this);
							UmengUpdateAgent.showUpdateDialog(AboutActivity.this, updateInfo);
						}
					});
					break;
				case 1:   //无更新
					jindu.setVisibility(View.GONE);
					shua.setVisibility(View.GONE);
					try {
						// A local versionName shadows the field, so the field keeps its earlier
						// value in this branch.
						String versionName = getVersionName();
						banben.setText("版本"+versionName+"(最新版)");
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 2:
				case 3:
					jindu.setVisibility(View.GONE);
					shua.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		});
		// Starts the check last, after the listener and the flags above are in place.
		UmengUpdateAgent.update(this);
	}

	private void initView() {
		banben = (TextView)findViewById(R.id.banben);
		xbanben = (TextView)findViewById(R.id.xinbanben);
		wang = (TextView)findViewById(R.id.wangzhi);
		shua = (TextView)findViewById(R.id.shuaxin);
		fankui = (TextView)findViewById(R.id.fankui);
		jianjie = (TextView)findViewById(R.id.jianjie);
		kouh = (TextView)findViewById(R.id.textView2);
		newd = (ImageView)findViewById(R.id.new_xinde);
		baio = (ImageView)findViewById(R.id.imageView1);
		baio1 = (ImageView)findViewById(R.id.imageView2);
		jindu=(ProgressBar)findViewById(R.id.progressBar1);
		xind=(LinearLayout)findViewById(R.id.xin);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Margins change at bind time only below 300 dpi; at 300 dpi or above, the layout's own
		// margins stay until the update callback may change them.
		if(dm.densityDpi < 300){
			((ViewGroup.MarginLayoutParams)baio.getLayoutParams()).setMargins(0, 35, 0, 0);
			((ViewGroup.MarginLayoutParams)baio1.getLayoutParams()).setMargins(0, 25, 0, 0);
			((ViewGroup.MarginLayoutParams)kouh.getLayoutParams()).setMargins(0, 20, 0, 0);
			((ViewGroup.MarginLayoutParams)banben.getLayoutParams()).setMargins(0, 20, 0, 0);
			((ViewGroup.MarginLayoutParams)xind.getLayoutParams()).setMargins(0, 15, 0, 0);
			((ViewGroup.MarginLayoutParams)jianjie.getLayoutParams()).setMargins(15, 55, 10, 0);
			((ViewGroup.MarginLayoutParams)wang.getLayoutParams()).setMargins(0, 55, 0, 0);			
		}
		//意见反馈
		fankui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the agent created in onCreate, which is assigned before initView runs, so
				// it is set by the time a click arrives.
				agent.startFeedbackActivity();
			}
		});
	}
	private void initData() {
		// Html.fromHtml turns the anchor into a link span, and the LinkMovementMethod set on the
		// next line is what lets a tap open it.
		wang.setText(Html.fromHtml(
				"<font color='#106cd4'>"+"<a href=\"http://www.house-budget.example\">www.house-budget.example</a> "));
	wang.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private String versionName;
	/**
	 * 获取版本号
	 */
	private String getVersionName() throws Exception{
		//getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageManager packageManager = getPackageManager();
		// Flag 0 requests no extra package details; a missing package throws
		// NameNotFoundException, which both callers catch.
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		return packInfo.versionName;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each MobclickAgent.onResume here is matched by MobclickAgent.onPause in onPause.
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
		// The update listener is set through a static call, so it is cleared here to keep later
		// results from reaching the views of this destroyed activity.
		UmengUpdateAgent.setUpdateListener(null);
	}
}
