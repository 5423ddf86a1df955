/*
 * Holds a vessel's identifiers, names, owners and measurements as a mutable bean, used as the
 * nested ship object of CreateApplyRequest. Every measurement is a Double and every identifier a
 * String, so any field can be left null until set. No accessor checks or converts a value.
 */
package com.dorlarix.yangjiang.httpinterface.agent;

public class ShipInfoRequest {

    /**
     * agentId and id are separate strings; this class only stores them and links nothing.
     */
    private String agentId;
    private String callSign;
    private String chnName;

    private String engName;
    /**
     * Measurement getters return boxed Doubles that may be null, so code unboxing them into double
     * must check first. CalculateFeeRequest holds netTon and shipLong as primitive doubles
     * instead.
     */
    private Double grossTon;
    private String id;
    private String imoNo;
    private Double loadTon;

    private Double mainPower;
    private String mmsiNo;
    private String nationality;
    private Double netTon;
    private String ownerChn;

    private String ownerEng;
    private String shipCertificate;
    private Double shipLong;
    /**
     * shipType is a String here as in CalculateFeeRequest, so the value can be copied across
     * without conversion.
     */
    private String shipType;
    private Double shipWide;

    private Double speedMax;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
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

    public String getOwnerEng() {
        return ownerEng;
    }

    public void setOwnerEng(String ownerEng) {
        this.ownerEng = ownerEng;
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

    public Double getShipLong() {
        return shipLong;
    }

    /**
     * Accepts null, which clears a length set earlier.
     */
    public void setShipLong(Double shipLong) {
        this.shipLong = shipLong;
    }

    public Double getShipWide() {
        return shipWide;
    }

    public void setShipWide(Double shipWide) {
        this.shipWide = shipWide;
    }

    public Double getGrossTon() {
        return grossTon;
    }

    public void setGrossTon(Double grossTon) {
        this.grossTon = grossTon;
    }

    public Double getLoadTon() {
        return loadTon;
    }

    public void setLoadTon(Double loadTon) {
        this.loadTon = loadTon;
    }

    public Double getNetTon() {
        return netTon;
    }

    public void setNetTon(Double netTon) {
        this.netTon = netTon;
    }

    public Double getSpeedMax() {
        return speedMax;
    }

    public void setSpeedMax(Double speedMax) {
        this.speedMax = speedMax;
    }

    public Double getMainPower() {
        return mainPower;
    }

    public void setMainPower(Double mainPower) {
        this.mainPower = mainPower;
    }

    public String getShipType() {
        return shipType;
    }

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    public String getShipCertificate() {
        return shipCertificate;
    }

    public void setShipCertificate(String shipCertificate) {
        this.shipCertificate = shipCertificate;
    }
}
