/*
 * Maps one row of the expenses table through ORMLite, with a link to a Category row. The row keeps
 * a price, a brand, purchase and deadline times, contact details, remarks, two int level codes and
 * two int flags. All state is plain fields behind getters and setters with no checks or derived
 * values, so zongjia is not computed from price here. Times are stored as strings, and this class
 * does not parse them.
 */
package com.velnono.makebudget.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "expenses")
public class Expenses implements Serializable{
	/**
	 * ORMLite assigns this on insert; before that it stays 0.
	 */
	@DatabaseField(generatedId=true)   
	private int _id;
	@DatabaseField
    private String Uri; 
	/**
	 * Boxed Long, so unlike the primitive columns it can be null when no sort key has been set,
	 * and unboxing it then would throw.
	 */
	@DatabaseField
	private Long sortKey;
	/**
	 * Only the Category id is stored, in category_id. With foreignAutoRefresh, ORMLite loads the
	 * full Category for each Expenses row it reads, which adds one lookup per row.
	 */
	@DatabaseField(columnName="category_id",foreign = true, foreignAutoRefresh = true)  
	private Category category;
	@DatabaseField
	private int erji; //二级种类
	@DatabaseField
	private double price; //单价
	@DatabaseField
	private int yiji;           //一级种类
	@DatabaseField
	private String brand; //品牌
	@DatabaseField
    private String time;  //购买时间
	@DatabaseField
	private String contactsname;   //联系人
   @DatabaseField
	private String stime; //截止时间
	/**
	 * This is a separate column from conditions below, though the two names differ only by a final
	 * s, so the getters and setters are easy to swap.
	 */
	@DatabaseField
	private int condition;  //过期提醒
	@DatabaseField
	private int conditions; //完成
	@DatabaseField
	private String remarks; //备注
	@DatabaseField
	private String telephone;
	@DatabaseField
	private String zixiang;
	@DatabaseField
	private String zong;
	/**
	 * Stored as given; no setter here keeps it in step with price.
	 */
	@DatabaseField
	private double zongjia;
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	
	public String getContactsname() {
		return contactsname;
	}
	public void setContactsname(String contactsname) {
		this.contactsname = contactsname;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getZongjia() {
		return zongjia;
	}
	public void setZongjia(double zongjia) {
		this.zongjia = zongjia;
	}
	public int getYiji() {
		return yiji;
	}
	public void setYiji(int yiji) {
		this.yiji = yiji;
	}
	public int getErji() {
		return erji;
	}
	public void setErji(int erji) {
		this.erji = erji;
	}
	public String getZixiang() {
		return zixiang;
	}
	public void setZixiang(String zixiang) {
		this.zixiang = zixiang;
	}
	public String getZong() {
		return zong;
	}
	public void setZong(String zong) {
		this.zong = zong;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	
	public int getCondition() {
		return condition;
	}
	public void setCondition(int condition) {
		this.condition = condition;
	}
	public int getConditions() {
		return conditions;
	}
	public void setConditions(int conditions) {
		this.conditions = conditions;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getUri() {
		return Uri;
	}
	/**
	 * Assigns without this. because the parameter's lower-case u differs from the field Uri.
	 */
	public void setUri(String uri) {
		Uri = uri;
	}
	public Long getSortKey() {
		return sortKey;
	}
	public void setSortKey(Long sortKey) {
		this.sortKey = sortKey;
	}
	public Category getCategory() {
		return category;
	}
	public void setCategory(Category category) {
		this.category = category;
	}
}
