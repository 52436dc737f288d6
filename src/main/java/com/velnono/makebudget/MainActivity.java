/*
 * Chooses the start screen from a first-run flag kept in private preferences. While the flag is
 * set, the house information screen opens and this activity finishes. Otherwise a tab host gets
 * budget, expense and about tabs, and each tab hosts its own activity. On every tab change it
 * posts a change notice on a fixed content URI, but only while the expense screen's static edit
 * flag is set.
 */
package com.velnono.makebudget;

import android.app.TabActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TabHost;

import com.velnono.makebudget.ui.AboutActivity;
import com.velnono.makebudget.ui.Add_Housing_InformationActivity;
import com.velnono.makebudget.ui.BudgetHomepageActivity;
import com.velnono.makebudget.ui.ExpenditureActivity;

/**
 * 启动页面：首次运行进入房屋信息页面，之后显示预算、支出、关于三个标签页
 */
public class MainActivity extends TabActivity {
	private static final String SHAREDPREFERENCES_NAMES = "first_prefs";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "is" stays true until Add_Housing_InformationActivity or AppendInformationActivity
		// writes false.
		if (getSharedPreferences(SHAREDPREFERENCES_NAMES, MODE_PRIVATE).getBoolean("is", true)) {
			startActivity(new Intent(this, Add_Housing_InformationActivity.class));
			// Finishing here keeps Back from returning to an empty tab host, and the return below
			// stops the tabs from being built.
			finish();
			return;
		}
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("yusuan").setIndicator("预算")
				.setContent(new Intent(this, BudgetHomepageActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("zhichu").setIndicator("支出")
				.setContent(new Intent(this, ExpenditureActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("guanyu").setIndicator("关于")
				.setContent(new Intent(this, AboutActivity.class)));
		// Leaving the expense tab while it is in edit mode tells it to leave that mode.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (ExpenditureActivity.bianji) {
					getContentResolver().notifyChange(Uri.parse("content://dateChange"), null);
				}
			}
		});
	}
}
