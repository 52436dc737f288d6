/*
 * Holds one priced line of a decoration template as an ORMLite row in the template table: an area
 * and a subitem, three parallel tiers of unit price and total (simple, picked, luxurious), a
 * quantity and two int type codes. Each persisted field is read and written only through plain
 * getters and setters. Nothing here derives a total from a unit price and a quantity, so callers
 * must set every value themselves. Column names come from the field names, because no columnName
 * is given.
 */
package com.velnono.makebudget.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "template")
public class DecorationTemplate implements Serializable {
    /**
     * ORMLite fills this on insert; until then it keeps the int default 0.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String area; //区域名称
    @DatabaseField
    private int areatype;

    @DatabaseField
    private String subitem;  //细分项

    /**
     * The capital S carries into the column name, so renaming this field changes the column
     * ORMLite reads and writes; the same holds for Simple_total below.
     */
    @DatabaseField
    private double Simple_unit_price;  //简约单价

    @DatabaseField
    private double picked_unit_price;  //甄选单价

    @DatabaseField
    private double luxurious_unit_price;  //豪华单价

    @DatabaseField
    private double Simple_total;  //简约总价

    @DatabaseField
    private double picked_total;  //甄选总价

    @DatabaseField
    private double luxurious_total;  //豪华总价

    @DatabaseField
    private double quantity; //数量

    /**
     * Plain int with no range check; it holds 0 when never set.
     */
    @DatabaseField
    private int waretype;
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
     * Assigns without this. because the parameter's lower-case s already differs from the field
     * name.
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

    public double getSimple_total() {
        return Simple_total;
    }

    public void setSimple_total(double simple_total) {
        Simple_total = simple_total;
    }

    public double getPicked_total() {
        return picked_total;
    }

    public void setPicked_total(double picked_total) {
        this.picked_total = picked_total;
    }

    public double getLuxurious_total() {
        return luxurious_total;
    }

    public void setLuxurious_total(double luxurious_total) {
        this.luxurious_total = luxurious_total;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public int getAreatype() {
        return areatype;
    }

    public void setAreatype(int areatype) {
        this.areatype = areatype;
    }

    public int getWaretype() {
		return waretype;
	}

	public void setWaretype(int waretype) {
		this.waretype = waretype;
	}
}
