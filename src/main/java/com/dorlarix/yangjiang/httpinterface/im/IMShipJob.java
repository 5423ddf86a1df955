/*
 * Data holder for one pilotage job, with route, time, pilots, state flags and draught figures, and
 * only getters and setters. Its fields match IMJob's by name and type, except piloterIds, which
 * IMJob lacks. IMJob in turn carries shipName, departure details and extra flags that are absent
 * here.
 */
package com.dorlarix.yangjiang.httpinterface.im;

public class IMShipJob {//引航作业

    /**
     * Job key as a String; no format is checked.
     */
    private String id;
    private String berth;		// 泊位
    private String startPoint;	// 起泊点
    private String endPoint;	// 靠泊点
    private String jobTime;//开始时间
    /**
     * piloterIds and piloter are separate Strings; nothing here keeps their entries aligned, so
     * changing one without the other leaves them out of step.
     */
    private String piloterIds;//引航员编号
    private String piloter;//引航员名称
    /**
     * Int flag whose values are not defined here; it reads 0 until set.
     */
    private int isPilot;
    private int state;	// 0：未完成
    private int jobType; // 作业类型 0：靠泊，1：离泊 2：移泊
    private int confirmFlag;  //1:已确认计划,0:未确认计划；
    /**
     * These doubles default to 0.0, so an unset draught, length or load cannot be told apart from
     * a real zero.
     */
    private double frontDraught;//船首吃水
    private double backDraught;//尾吃水
    private double shipLong;	// 船长
    private double loadTon;//载货，要显示是空载还是重载

    public String getBerth() {
        return berth;
    }

    public void setBerth(String berth) {
        this.berth = berth;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsPilot() {
        return isPilot;
    }

    public void setIsPilot(int isPilot) {
        this.isPilot = isPilot;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getPiloter() {
        return piloter;
    }

    public void setPiloter(String piloter) {
        this.piloter = piloter;
    }

    public String getPiloterIds() {
        return piloterIds;
    }

    public void setPiloterIds(String piloterIds) {
        this.piloterIds = piloterIds;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getShipLong() {
        return shipLong;
    }

    public void setShipLong(double shipLong) {
        this.shipLong = shipLong;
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

    public double getLoadTon() {
        return loadTon;
    }

    public void setLoadTon(double loadTon) {
        this.loadTon = loadTon;
    }

    public int getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(int confirmFlag) {
        this.confirmFlag = confirmFlag;
    }
}
