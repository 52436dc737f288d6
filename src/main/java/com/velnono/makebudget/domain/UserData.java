/*
 * Stores a budget line for an area and a subitem as a row of the userdata table through ORMLite.
 * The row holds the three tiers of unit price, a quantity, a summed quantity, a summed area, a
 * total in zongjia, and type values for area, decoration and ware. It repeats the price fields of
 * DecorationTemplate and adds these totals. Each value is set by callers, and nothing here
 * computes one field from another. Columns take their names from the fields, so waret_ype and
 * decorateype are stored under exactly those names.
 */
package com.velnono.makebudget.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "userdata")
public class UserData implements Serializable {
    /**
     * ORMLite assigns this on insert; it stays 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    /**
     * Not derived from the unit prices and the quantity in this class; whoever saves the row must
     * fill it.
     */
    @DatabaseField
    private double zongjia; //总价

    @DatabaseField
    private String area; //区域名称

    @DatabaseField
    private String subitem;  //细分项

    @DatabaseField
    private double Simple_unit_price;  //简约单价

    @DatabaseField
    private double picked_unit_price;  //甄选单价

    @DatabaseField
    private double luxurious_unit_price;  //豪华单价
    @DatabaseField
    private double quantity; //数量

    @DatabaseField
    private double monomer_total_quantity; //每个单体数量相加

    @DatabaseField
    private double zmj; //每个单体面积相加

    @DatabaseField
    private int areatype;
    /**
     * Unlike areatype and waret_ype, this type value is stored as text rather than as an int, and
     * it is null when never set.
     */
    @DatabaseField
    private String decorateype;

    /**
     * The getter and setter keep the underscore, as getWaret_ype and setWaret_ype, so anything
     * that uses them must match that spelling.
     */
    @DatabaseField
    private int waret_ype; //选择产品, 性价比最高，甄选
    

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getZmj() {
        return zmj;
    }

    public void setZmj(double zmj) {
        this.zmj = zmj;
    }

    public double getZongjia() {
        return zongjia;
    }

    public void setZongjia(double zongjia) {
        this.zongjia = zongjia;
    }

    public String getSubitem() {
        return subitem;
    }

    public void setSubitem(String subitem) {
        this.subitem = subitem;
    }

    public double getSimple_unit_price() {
        return Simple_unit_price;
    }

    /**
     * Assigns without this. because the parameter's lower-case s differs from the field
     * Simple_unit_price.
     */
    public void setSimple_unit_price(double simple_unit_price) {
        Simple_unit_price = simple_unit_price;
    }

    public double getPicked_unit_price() {
        return picked_unit_price;
    }

    public void setPicked_unit_price(double picked_unit_price) {
        this.picked_unit_price = picked_unit_price;
    }

    public double getLuxurious_unit_price() {
        return luxurious_unit_price;
    }

    public void setLuxurious_unit_price(double luxurious_unit_price) {
        this.luxurious_unit_price = luxurious_unit_price;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getMonomer_total_quantity() {
        return monomer_total_quantity;
    }

    public void setMonomer_total_quantity(double monomer_total_quantity) {
        this.monomer_total_quantity = monomer_total_quantity;
    }

    public int getAreatype() {
        return areatype;
    }

    public void setAreatype(int areatype) {
        this.areatype = areatype;
    }

    public String getDecorateype() {
        return decorateype;
    }

    public void setDecorateype(String decorateype) {
        this.decorateype = decorateype;
    }

    public int getWaret_ype() {
		return waret_ype;
	}

	public void setWaret_ype(int waret_ype) {
		this.waret_ype = waret_ype;
	}
}
