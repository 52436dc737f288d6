package com.velnono.makebudget.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velnono.makebudget.R;
import com.velnono.makebudget.db.DataHelper;
import com.velnono.makebudget.domain.Expenses;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;

public class Deleting_a_viewActivity extends Activity implements View.OnClickListener {

	private LinearLayout chak;
	private LinearLayout shanc;
	private LinearLayout cancelButton;
	private Expenses expense;
	private String picPath=null;
	private DataHelper databaseHelper = null;
	private Dao<Expenses, Integer> expensesDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deleting_a_view);
		// "tup" holds the absolute file path used both for viewing and for deleting.
		picPath=(String) getIntent().getSerializableExtra("tup");
		expense=(Expenses) getIntent().getSerializableExtra("expenses");
		iniView();
		Listener();
	}

	private void iniView() {
		chak = (LinearLayout) findViewById(R.id.chak);
		shanc = (LinearLayout) findViewById(R.id.shanc);
		cancelButton = (LinearLayout) findViewById(R.id.btn_cancel);

	}

	private void Listener() {
		// 设置各个按钮的点击监听
		chak.setOnClickListener(this);
		shanc.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chak:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri mUri = Uri.parse("file://" + picPath);
			intent.setDataAndType(mUri, "image/*");
			startActivity(intent);
			finish();
			break;
		case R.id.shanc:
			if (expense != null) {
				// Deletes the file shown, which a new photo may have replaced since the last save.
				File deletefile = new File(picPath);
				deletefile.delete();
				// Clearing the stored uri keeps the saved row from pointing at the deleted file.
				expense.setUri("");
				addDatabase();
				Intent mIntent = new Intent();
				mIntent.putExtra("e", expense);
				Uri uri = Uri.parse("content://dateChang");
				getContentResolver().notifyChange(uri, null);
				// Without an expense no result is set, so the caller sees the default
				// RESULT_CANCELED.
				setResult(RESULT_OK, mIntent);

			} else {
				File deletefile = new File(picPath);
				deletefile.delete();
				Uri uri = Uri.parse("content://dateChang");
				getContentResolver().notifyChange(uri, null);

			}

			finish();
			break;
		case R.id.btn_cancel:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Returns the OrmLite database helper for this context.
	 */
	private DataHelper getHelper() {
		// Caching the helper means one acquisition per activity, matched by the single release in
		// onDestroy.
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this,
					DataHelper.class);
		}
		return databaseHelper;
	}

	/**
	 * Updates the current expense in the database.
	 */
	private void addDatabase() {
		try {
			databaseHelper = getHelper();
			expensesDao = databaseHelper.getExpenses();
			// update matches the row by the expense's id; an SQLException is only printed, so the
			// result is still returned.
			expensesDao.update(expense);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper is acquired only on the delete path with an expense, so release happens only
		// if it was taken.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
}
