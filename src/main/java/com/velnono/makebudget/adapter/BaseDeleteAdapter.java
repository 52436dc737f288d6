/*
 * Base list adapter holding an edit-mode flag; setMode stores it and refreshes rows so subclasses
 * redraw accordingly.
 */
package com.velnono.makebudget.adapter;

import android.widget.BaseAdapter;

public abstract class BaseDeleteAdapter extends BaseAdapter{
	protected boolean isEditMode = false;

	/**
	 * 设置是否为编辑模式
	 * @param isMode
	 */
	public void setMode(boolean isMode) {
		isEditMode = isMode;
		notifyDataSetChanged();
	}
	
	
}
