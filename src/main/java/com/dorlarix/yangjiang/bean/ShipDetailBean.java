/*
 * Carries one ship's particulars (names, identifiers, tonnage, dimensions, power, ownership and a
 * list of certificate strings) and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens all 21 fields in a fixed order. The Parcel constructor reads them back in
 * that same order, and CREATOR is the entry point the framework calls to rebuild single instances
 * or arrays. The getters and setters hold no logic, so the parcel order is the only rule that ties
 * the class together.
 */
package com.dorlarix.yangjiang.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShipDetailBean implements Parcelable {

    private String backPower;
    private String buildTime;
    private String callSign;
    private String chnName;
    private String engName;
    /**
     * The tonnage and dimension fields are doubles and default to 0.0 when unset, while the power
     * and speed fields are Strings and default to null.
     */
    private double grossTon;
    private String isDangerous;
    private double loadTon;
    private String mainPower;
    private String mmsi;
    private String nationality;
    private double netTon;
    private String owner;
    private String shipId;
    private double shipLong;
    private String shipSeal;
    private String shipType;
    private double shipWide;
    private String speed;
    private String startTimes;

    /**
     * May be null; the parcel code keeps null distinct from an empty list.
     */
    private List<String> certificateList;

    public String getBackPower() {
        return backPower;
    }

    public void setBackPower(String backPower) {
        this.backPower = backPower;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getCallSign() {
        return callSign;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    public String getChnName() {
        return chnName;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public double getGrossTon() {
        return grossTon;
    }

    public void setGrossTon(double grossTon) {
        this.grossTon = grossTon;
    }

    public String getIsDangerous() {
        return isDangerous;
    }

    public void setIsDangerous(String isDangerous) {
        this.isDangerous = isDangerous;
    }

    public double getLoadTon() {
        return loadTon;
    }

    public void setLoadTon(double loadTon) {
        this.loadTon = loadTon;
    }

    public String getMainPower() {
        return mainPower;
    }

    public void setMainPower(String mainPower) {
        this.mainPower = mainPower;
    }

    public String getMmsi() {
        return mmsi;
    }

    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public double getNetTon() {
        return netTon;
    }

    public void setNetTon(double netTon) {
        this.netTon = netTon;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getShipId() {
        return shipId;
    }

    public void setShipId(String shipId) {
        this.shipId = shipId;
    }

    public double getShipLong() {
        return shipLong;
    }

    public void setShipLong(double shipLong) {
        this.shipLong = shipLong;
    }

    public String getShipSeal() {
        return shipSeal;
    }

    public void setShipSeal(String shipSeal) {
        this.shipSeal = shipSeal;
    }

    public String getShipType() {
        return shipType;
    }

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    public double getShipWide() {
        return shipWide;
    }

    public void setShipWide(double shipWide) {
        this.shipWide = shipWide;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(String startTimes) {
        this.startTimes = startTimes;
    }

    public List<String> getCertificateList() {
        return certificateList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are visible through this
     * bean.
     */
    public void setCertificateList(List<String> certificateList) {
        this.certificateList = certificateList;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors; none of the fields hold one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so this write order and the read order in the Parcel
        // constructor must match field for field and type for type. Inserting a String before
        // grossTon only here would make the constructor read that string's bytes as grossTon's
        // double, shifting every later field.
        dest.writeString(this.backPower);
        dest.writeString(this.buildTime);
        dest.writeString(this.callSign);
        dest.writeString(this.chnName);
        dest.writeString(this.engName);
        dest.writeDouble(this.grossTon);
        dest.writeString(this.isDangerous);
        dest.writeDouble(this.loadTon);
        dest.writeString(this.mainPower);
        dest.writeString(this.mmsi);
        dest.writeString(this.nationality);
        dest.writeDouble(this.netTon);
        dest.writeString(this.owner);
        dest.writeString(this.shipId);
        dest.writeDouble(this.shipLong);
        dest.writeString(this.shipSeal);
        dest.writeString(this.shipType);
        dest.writeDouble(this.shipWide);
        dest.writeString(this.speed);
        dest.writeString(this.startTimes);
        // A null list is written as a length of -1, which createStringArrayList turns back into
        // null.
        dest.writeStringList(this.certificateList);
    }

    /**
     * Leaves every String and the list null and every double 0.0.
     */
    public ShipDetailBean() {
    }

    /**
     * Rebuilds a bean from a parcel produced by writeToParcel, reading the same sequence of 15
     * strings, 5 doubles and one string list. Being protected, it is reachable from subclasses and
     * the package.
     */
    protected ShipDetailBean(Parcel in) {
        this.backPower = in.readString();
        this.buildTime = in.readString();
        this.callSign = in.readString();
        this.chnName = in.readString();
        this.engName = in.readString();
        this.grossTon = in.readDouble();
        this.isDangerous = in.readString();
        this.loadTon = in.readDouble();
        this.mainPower = in.readString();
        this.mmsi = in.readString();
        this.nationality = in.readString();
        this.netTon = in.readDouble();
        this.owner = in.readString();
        this.shipId = in.readString();
        this.shipLong = in.readDouble();
        this.shipSeal = in.readString();
        this.shipType = in.readString();
        this.shipWide = in.readDouble();
        this.speed = in.readString();
        this.startTimes = in.readString();
        this.certificateList = in.createStringArrayList();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling the class, so
     * it must keep that name.
     */
    public static final Creator<ShipDetailBean> CREATOR = new Creator<ShipDetailBean>() {
        @Override
        public ShipDetailBean createFromParcel(Parcel source) {
            return new ShipDetailBean(source);
        }

        @Override
        public ShipDetailBean[] newArray(int size) {
            // Returns an array of size null slots; it does not create any beans.
            return new ShipDetailBean[size];
        }
    };
}
