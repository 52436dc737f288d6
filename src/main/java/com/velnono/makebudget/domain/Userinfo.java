/*
 * Persists a profile in the userinfo table through ORMLite. It holds a nickname, one text value
 * for each room kind (living room, dining room, bedroom, kitchen, toilet), a gross area, a count
 * for each of those room kinds, and an int biaos. The counts are doubles rather than ints, so
 * fractional values are accepted and kept as given. As in the other entities, each field is
 * reached only through a getter and a setter with no validation.
 */
package com.velnono.makebudget.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "userinfo")
public class Userinfo implements Serializable {
    /**
     * ORMLite sets this on insert; it holds 0 before the row is saved.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    @DatabaseField
    private String nickname; //名称

    @DatabaseField
    private String parlour;  //客厅

    @DatabaseField
    private String refectory;  //饭厅

    @DatabaseField
    private String bedroom;  //卧室

    @DatabaseField
    private String cookroom;  //厨房
    @DatabaseField
    private String toilet; //厕所

    /**
     * Stored as a double with no range check, so a zero or negative area is kept as given.
     */
    @DatabaseField //毛面积
    private double grossarea;

    /**
     * The five count fields are doubles: a value such as 1.5 is stored unchanged, and a whole
     * count such as 2 comes back as 2.0.
     */
    @DatabaseField
    private double sittingroomnumber; //客厅个数

    @DatabaseField
    private double diningroomnumber; //饭厅个数

    @DatabaseField
    private double bedroomsnumber;  //卧室个数


    @DatabaseField
    private double bathroomnumber; //卫生间个数

    @DatabaseField
    private double kitchennumber; //厨房个数

    /**
     * Plain int column that holds 0 if never set.
     */
    @DatabaseField
    private int biaos;
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getParlour() {
        return parlour;
    }

    public void setParlour(String parlour) {
        this.parlour = parlour;
    }

    public String getRefectory() {
        return refectory;
    }

    public void setRefectory(String refectory) {
        this.refectory = refectory;
    }

    public String getBedroom() {
        return bedroom;
    }

    public void setBedroom(String bedroom) {
        this.bedroom = bedroom;
    }

    public String getCookroom() {
        return cookroom;
    }

    public void setCookroom(String cookroom) {
        this.cookroom = cookroom;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public double getGrossarea() {
        return grossarea;
    }

    public void setGrossarea(double grossarea) {
        this.grossarea = grossarea;
    }

    public double getSittingroomnumber() {
        return sittingroomnumber;
    }

    public void setSittingroomnumber(double sittingroomnumber) {
        this.sittingroomnumber = sittingroomnumber;
    }

    public double getDiningroomnumber() {
        return diningroomnumber;
    }

    public void setDiningroomnumber(double diningroomnumber) {
        this.diningroomnumber = diningroomnumber;
    }

    public double getBedroomsnumber() {
        return bedroomsnumber;
    }

    public void setBedroomsnumber(double bedroomsnumber) {
        this.bedroomsnumber = bedroomsnumber;
    }

	public double getBathroomnumber() {
		return bathroomnumber;
	}

	public void setBathroomnumber(double bathroomnumber) {
		this.bathroomnumber = bathroomnumber;
	}

	public double getKitchennumber() {
		return kitchennumber;
	}

	public void setKitchennumber(double kitchennumber) {
		this.kitchennumber = kitchennumber;
	}

	public int getBiaos() {
		return biaos;
	}

	public void setBiaos(int biaos) {
		this.biaos = biaos;
	}
}
