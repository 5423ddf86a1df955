/*
 * Collects the fields of one application record as a mutable bean: arrival, departure and general
 * job details, plus a nested ShipInfoRequest for the vessel. Values that may be left out use
 * wrapper types and stay null until set. arrivalPlan, leavePlan and isDangerous are primitives
 * that default to 0. Times and ports are kept as free-form strings, and nothing here validates or
 * converts them.
 */
package com.dorlarix.yangjiang.httpinterface.agent;

public class CreateApplyRequest {
    private String aimPort;
    /**
     * Draughts and cargo weights are Double, so each can stay null to mean not given. The arrival,
     * leave and unprefixed sets are separate fields, and setting one never fills another.
     */
    private Double arrivalBackDraught;
    private String arrivalBerth;
    /**
     * arrivalBerthName and predictionId have package access, so code in this package can read or
     * write them without the accessors.
     */
    String arrivalBerthName;
    private String arrivalCargoName;
    private Double arrivalCargoWeight;
    private Double arrivalFrontDraught;
    /**
     * arrivalPlan and leavePlan are int, so an unset plan reads as 0 and cannot be told apart from
     * a plan explicitly set to 0.
     */
    private int arrivalPlan;
    /**
     * Times are plain strings, stored in whatever format the caller supplies, with no parsing
     * here.
     */
    private String arrivalTime;
    private Double backDraught;
    private String beginPort;
    private String beginTime;
    private String captainName;
    private String captainNationality;
    private String cargoName;
    private Double cargoWeight;
    private String certificateDuration;
    private String contactNumber;
    private String declaration;
    private Double frontDraught;
    /**
     * id and shipId are separate from ship.getId(), and setting one does not change the others.
     */
    private String id;
    /**
     * isDangerous is an int, while isPilot, jobType and tradeType are Integer, so only those three
     * can be left null.
     */
    private int isDangerous;
    private Integer isPilot;
    private String ispsNo;
    private String jobTime;
    private Integer jobType;
    private String language;
    private Double leaveBackDraught;
    private String leaveCargoName;
    private Double leaveCargoWeight;
    private Double leaveFrontDraught;
    private int leavePlan;
    private String leaveTime;
    private String nextPort;
    String predictionId;
    private String sendReceive;
    /**
     * Vessel details sit in a nested object rather than in flattened fields of this request.
     */
    private ShipInfoRequest ship;
    private String shipCertificate;
    private String shipId;
    private Integer tradeType;
    /**
     * tug is a single string field, not a list.
     */
    private String tug;
    private String wharfCompany;


    public String getPredictionId() {
        return predictionId;
    }

    public void setPredictionId(String predictionId) {
        this.predictionId = predictionId;
    }

    public String getArrivalBerthName() {
        return arrivalBerthName;
    }

    public void setArrivalBerthName(String arrivalBerthName) {
        this.arrivalBerthName = arrivalBerthName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShipId() {
        return shipId;
    }

    public void setShipId(String shipId) {
        this.shipId = shipId;
    }

    /**
     * Returns the boxed value, which may be null. Unboxing it into an int without a check throws
     * NullPointerException.
     */
    public Integer getIsPilot() {
        return isPilot;
    }

    public void setIsPilot(Integer isPilot) {
        this.isPilot = isPilot;
    }

    public Integer getJobType() {
        return jobType;
    }

    public void setJobType(Integer jobType) {
        this.jobType = jobType;
    }

    public Integer getTradeType() {
        return tradeType;
    }

    public void setTradeType(Integer tradeType) {
        this.tradeType = tradeType;
    }

    public String getBeginPort() {
        return beginPort;
    }

    public void setBeginPort(String beginPort) {
        this.beginPort = beginPort;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getAimPort() {
        return aimPort;
    }

    public void setAimPort(String aimPort) {
        this.aimPort = aimPort;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getNextPort() {
        return nextPort;
    }

    public void setNextPort(String nextPort) {
        this.nextPort = nextPort;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    /**
     * Returns null when no arrival front draught was set. The unprefixed getFrontDraught reads a
     * different field.
     */
    public Double getArrivalFrontDraught() {
        return arrivalFrontDraught;
    }

    public void setArrivalFrontDraught(Double arrivalFrontDraught) {
        this.arrivalFrontDraught = arrivalFrontDraught;
    }

    public Double getArrivalBackDraught() {
        return arrivalBackDraught;
    }

    public void setArrivalBackDraught(Double arrivalBackDraught) {
        this.arrivalBackDraught = arrivalBackDraught;
    }

    public String getArrivalCargoName() {
        return arrivalCargoName;
    }

    public void setArrivalCargoName(String arrivalCargoName) {
        this.arrivalCargoName = arrivalCargoName;
    }

    public Double getArrivalCargoWeight() {
        return arrivalCargoWeight;
    }

    public void setArrivalCargoWeight(Double arrivalCargoWeight) {
        this.arrivalCargoWeight = arrivalCargoWeight;
    }

    public Double getLeaveFrontDraught() {
        return leaveFrontDraught;
    }

    public void setLeaveFrontDraught(Double leaveFrontDraught) {
        this.leaveFrontDraught = leaveFrontDraught;
    }

    public Double getLeaveBackDraught() {
        return leaveBackDraught;
    }

    public void setLeaveBackDraught(Double leaveBackDraught) {
        this.leaveBackDraught = leaveBackDraught;
    }

    public String getLeaveCargoName() {
        return leaveCargoName;
    }

    public void setLeaveCargoName(String leaveCargoName) {
        this.leaveCargoName = leaveCargoName;
    }

    public Double getLeaveCargoWeight() {
        return leaveCargoWeight;
    }

    public void setLeaveCargoWeight(Double leaveCargoWeight) {
        this.leaveCargoWeight = leaveCargoWeight;
    }

    public String getCaptainName() {
        return captainName;
    }

    public void setCaptainName(String captainName) {
        this.captainName = captainName;
    }

    public String getCaptainNationality() {
        return captainNationality;
    }

    public void setCaptainNationality(String captainNationality) {
        this.captainNationality = captainNationality;
    }

    public String getIspsNo() {
        return ispsNo;
    }

    public void setIspsNo(String ispsNo) {
        this.ispsNo = ispsNo;
    }

    public String getCertificateDuration() {
        return certificateDuration;
    }

    public void setCertificateDuration(String certificateDuration) {
        this.certificateDuration = certificateDuration;
    }

    public String getSendReceive() {
        return sendReceive;
    }

    public void setSendReceive(String sendReceive) {
        this.sendReceive = sendReceive;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getWharfCompany() {
        return wharfCompany;
    }

    public void setWharfCompany(String wharfCompany) {
        this.wharfCompany = wharfCompany;
    }

    /**
     * Returns 0 when never set, because the field is a primitive int.
     */
    public int getIsDangerous() {
        return isDangerous;
    }

    public void setIsDangerous(int isDangerous) {
        this.isDangerous = isDangerous;
    }

    public String getArrivalBerth() {
        return arrivalBerth;
    }

    public void setArrivalBerth(String arrivalBerth) {
        this.arrivalBerth = arrivalBerth;
    }

    public String getTug() {
        return tug;
    }

    public void setTug(String tug) {
        this.tug = tug;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public ShipInfoRequest getShip() {
        return ship;
    }

    /**
     * Stores the given reference itself, so later changes to that ShipInfoRequest show through
     * getShip. Null is accepted.
     */
    public void setShip(ShipInfoRequest ship) {
        this.ship = ship;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public Double getFrontDraught() {
        return frontDraught;
    }

    public void setFrontDraught(Double frontDraught) {
        this.frontDraught = frontDraught;
    }

    public Double getBackDraught() {
        return backDraught;
    }

    public void setBackDraught(Double backDraught) {
        this.backDraught = backDraught;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public Double getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(Double cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public int getArrivalPlan() {
        return arrivalPlan;
    }

    public void setArrivalPlan(int arrivalPlan) {
        this.arrivalPlan = arrivalPlan;
    }

    public int getLeavePlan() {
        return leavePlan;
    }

    public void setLeavePlan(int leavePlan) {
        this.leavePlan = leavePlan;
    }

    /**
     * This shipCertificate is independent of ShipInfoRequest's shipCertificate, and the two are
     * read and written separately.
     */
    public String getShipCertificate() {
        return shipCertificate;
    }

    public void setShipCertificate(String shipCertificate) {
        this.shipCertificate = shipCertificate;
    }

    /**
     * Returns whatever string was set, or null; no default is applied.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
