/*
 * Holds one ship record returned by the ship lookup, with a getter and setter for each field.
 * Nothing here checks or converts a value, so callers read whatever the reply filled in. Any field
 * the reply leaves out keeps its Java default: null for the strings, 0.0 for the numbers.
 */
package com.dorlarix.yangjiang.httpinterface.agent;

/**
 * One ship found by the ship lookup. Sizes, tonnages, speed and power are plain doubles, so a
 * value the server leaves out reads as 0.
 */
public class ShipInfo {
    /**
     * Record id of the ship entry. It is separate from mmsiNo, which is the number the lookup
     * searches by.
     */
    private String id;
    /**
     * Held as a String, so leading zeros survive and no arithmetic applies. A caller comparing it
     * with the typed search text compares strings.
     */
    private String mmsiNo;    //MMSI
    private String imoNo;    //IMO编号
    private String chnName;    //中文船名
    private String engName;    //英文船名
    private String ownerChn;    //船舶所有人
    private String callSign;    //呼号
    private String nationality;    //国籍
    private String shipType;    //船舶类型
    /**
     * This and the five numeric fields after it are primitives. A real 0 and a missing value look
     * the same, so a screen that must show "unknown" cannot tell them apart from this object
     * alone.
     */
    private double shipLong;    //船长
    private double shipWide;    //船宽
    private double grossTon;    //总吨
    private double netTon;    //净吨
    private double loadTon;    //载重吨
    private double speedMax;    //最大航速
    private double mainPower;    //主机功率
    /**
     * Holds a URL as text, not the image. Fetching and showing the picture is left to the caller.
     */
    private String shipCertificate;    //吨位证书图片url

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMmsiNo() {
        return mmsiNo;
    }

    public void setMmsiNo(String mmsiNo) {
        this.mmsiNo = mmsiNo;
    }

    public String getImoNo() {
        return imoNo;
    }

    public void setImoNo(String imoNo) {
        this.imoNo = imoNo;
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

    public String getOwnerChn() {
        return ownerChn;
    }

    public void setOwnerChn(String ownerChn) {
        this.ownerChn = ownerChn;
    }

    public String getCallSign() {
        return callSign;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getShipType() {
        return shipType;
    }

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    /**
     * Returns 0.0 rather than null when the reply had no length, because a double cannot be null.
     */
    public double getShipLong() {
        return shipLong;
    }

    public void setShipLong(double shipLong) {
        this.shipLong = shipLong;
    }

    public double getShipWide() {
        return shipWide;
    }

    public void setShipWide(double shipWide) {
        this.shipWide = shipWide;
    }

    public double getGrossTon() {
        return grossTon;
    }

    public void setGrossTon(double grossTon) {
        this.grossTon = grossTon;
    }

    public double getNetTon() {
        return netTon;
    }

    public void setNetTon(double netTon) {
        this.netTon = netTon;
    }

    public double getLoadTon() {
        return loadTon;
    }

    public void setLoadTon(double loadTon) {
        this.loadTon = loadTon;
    }

    public double getSpeedMax() {
        return speedMax;
    }

    public void setSpeedMax(double speedMax) {
        this.speedMax = speedMax;
    }

    public double getMainPower() {
        return mainPower;
    }

    public void setMainPower(double mainPower) {
        this.mainPower = mainPower;
    }

    public String getShipCertificate() {
        return shipCertificate;
    }

    public void setShipCertificate(String shipCertificate) {
        this.shipCertificate = shipCertificate;
    }
}
