package com.velnono.makebudget.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Stored in the "category" table: the expense group that Expenses.category_id points to. paix
 * orders the groups.
 */
@DatabaseTable(tableName = "category")
public class Category implements Serializable {
	@DatabaseField(generatedId = true)
	private int _id;
	@DatabaseField
	private String zonglei; //总类
	@DatabaseField
	private int paix; //排序

	public int get_id() {
		return _id;
	}
	public void setZonglei(String zonglei) {
		this.zonglei = zonglei;
	}
	public void setPaix(int paix) {
		this.paix = paix;
	}
}
