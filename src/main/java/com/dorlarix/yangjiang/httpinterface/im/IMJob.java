/*
 * Plain data holder for one pilotage job as listed in the IM views: ship identity, route points,
 * times, draughts, cargo, assigned pilots and several int flags. It has no logic; whatever fills
 * it and whatever reads it meet only through the getters and setters. Numeric fields read 0 until
 * set.
 */
package com.dorlarix.yangjiang.httpinterface.im;

public class IMJob {
    /**
     * Job key, kept separate from predictionId; nothing here links the two.
     */
    private String id;
    private String shipName;	// 船名
    private String startPoint;	// 起泊点
    private String endPoint;	// 靠泊点
    private String berth;		// 泊位
    /**
     * Kept as a String, so the time passes through unparsed in whatever format it was set.
     */
    private String jobTime;
    // 计划开始时间
    private double frontDraught;//船首吃水
    private double backDraught;//尾吃水
    private double shipLong;	// 船长
    private double loadTon;//载货，要显示是空载还是重载
    private int state;	// 0：未完成
    /**
     * Independent of state; the class never derives one from the other.
     */
    private int status;	// 作业描述
    /**
     * Int flag whose values are not defined in this class.
     */
    private int isPilot;
    /**
     * Departure values are Strings, so empty or non-numeric text is stored unchanged.
     */
    private String leaveTime;
    private String leaveFrontDraught;//船首吃水
    private String leaveBackDraught;//尾吃水
    private String leaveCargoWeight;//载货，要显示是空载还是重载
    private String leaveCargoName;//货物名称，若载货状态是重载，就需要显示
    private String engName;        //代理公司名称
    /**
     * Grouped with engName and tradeType as extension fields by the comment above getEngName.
     */
    private String tugName;

    private String predictionId;

    private String piloter;//引航员,用中文逗号隔开
    private int jobType; // 作业类型 0：靠泊，1：离泊 2：移泊
    /**
     * The explicit 0 equals the int default, so a job never given setMessages reads 0.
     */
    private int messages = 0;
    private int borderFlag = 0; // 0：未进入预警区域
    /**
     * planFlag uses 1 for "no plan" while isProgramme uses 0 for "no plan", so the two encodings
     * run opposite ways; check which one a screen reads before changing either.
     */
    private int planFlag = 0; // 1：未制定plan
    private int isProgramme;  //0:未制定计划，1:制定计划
    private int confirmFlag;  //1:已确认计划,0:未确认计划；

    /**
     * Int code whose values are not listed in this class.
     */
    private int tradeType;        //业务类型
    private String cargoName;   //货物名称
    private String shipMmsi;    //船舶MMSI
    private String callSign;    //船舶呼号
    private String agentCompany;    //代理公司

    public String getBerth() {
        return berth;
    }

    public void setBerth(String berth) {
        this.berth = berth;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPredictionId() {
        return predictionId;
    }

    public void setPredictionId(String predictionId) {
        this.predictionId = predictionId;
    }

    public int getIsPilot() {
        return isPilot;
    }

    public void setIsPilot(int isPilot) {
        this.isPilot = isPilot;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public double getFrontDraught() {
        return frontDraught;
    }

    public void setFrontDraught(double frontDraught) {
        this.frontDraught = frontDraught;
    }

    public double getBackDraught() {
        return backDraught;
    }

    public void setBackDraught(double backDraught) {
        this.backDraught = backDraught;
    }

    public double getShipLong() {
        return shipLong;
    }

    public void setShipLong(double shipLong) {
        this.shipLong = shipLong;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPiloter() {
        return piloter;
    }

    public void setPiloter(String piloter) {
        this.piloter = piloter;
    }

    public double getLoadTon() {
        return loadTon;
    }

    public void setLoadTon(double loadTon) {
        this.loadTon = loadTon;
    }


    public int getMessages() {
        return messages;
    }

    public void setMessages(int messages) {
        this.messages = messages;
    }

    public int getBorderFlag() {
        return borderFlag;
    }

    public void setBorderFlag(int borderFlag) {
        this.borderFlag = borderFlag;
    }

    public int getPlanFlag() {
        return planFlag;
    }

    public void setPlanFlag(int planFlag) {
        this.planFlag = planFlag;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getLeaveFrontDraught() {
        return leaveFrontDraught;
    }

    public void setLeaveFrontDraught(String leaveFrontDraught) {
        this.leaveFrontDraught = leaveFrontDraught;
    }

    public String getLeaveBackDraught() {
        return leaveBackDraught;
    }

    public void setLeaveBackDraught(String leaveBackDraught) {
        this.leaveBackDraught = leaveBackDraught;
    }

    public String getLeaveCargoWeight() {
        return leaveCargoWeight;
    }

    public void setLeaveCargoWeight(String leaveCargoWeight) {
        this.leaveCargoWeight = leaveCargoWeight;
    }

    public String getLeaveCargoName() {
        return leaveCargoName;
    }

    public void setLeaveCargoName(String leaveCargoName) {
        this.leaveCargoName = leaveCargoName;
    }

    public int getIsProgramme() {
        return isProgramme;
    }

    public void setIsProgramme(int isProgramme) {
        this.isProgramme = isProgramme;
    }

    public int getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(int confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public String getAgentCompany() {
        return agentCompany;
    }

    /**
     * agentCompany and engName both describe the agency company in their field comments, yet they
     * are separate fields; setting one leaves the other unchanged.
     */
    public void setAgentCompany(String agentCompany) { this.agentCompany = agentCompany; }

    //扩展字段：代理公司，拖轮名称，业务类型
    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getTugName() {return tugName; }

    public void setTugName(String tugName) { this.tugName = tugName; }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getShipMmsi() { return shipMmsi; }

    public void setShipMmsi(String shipMmsi) { this.shipMmsi = shipMmsi; }

    public String getCallSign() { return callSign; }

    public void setCallSign(String callSign) { this.callSign = callSign; }
}
