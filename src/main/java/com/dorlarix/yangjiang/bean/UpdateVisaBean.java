/*
 * Carries the text fields of one job record: the job type, pilot, content, attachment id, agent,
 * ship names and code, length, draught, start and end points, and job time. Every field is a
 * String that starts as null, and the accessors only store and return values. Numeric-looking
 * values such as ship length and draught are not parsed, given units or range-checked here, so any
 * conversion is left to the caller.
 */
package com.dorlarix.yangjiang.bean;

public class UpdateVisaBean {

    private String jobType;
    private String pilotName;
    private String content;
    private String attachedId;

    /**
     * This second group of fields works exactly like the first, with plain storage and no links
     * between any two fields.
     */
    private String agentName;
    private String shipName;
    private String code;
    /**
     * Length is kept as text, so "120" and "120.0" stay different strings, and comparing or
     * summing them needs parsing by the caller.
     */
    private String shipLong;
    private String shipEname;
    private String startPoint;
    private String endPoint;
    private String jobTime;
    private String draught;

    public String getShipEname() {
        return shipEname;
    }

    public void setShipEname(String shipEname) {
        this.shipEname = shipEname;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getShipLong() {
        return shipLong;
    }

    public void setShipLong(String shipLong) {
        this.shipLong = shipLong;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDraught() {
        return draught;
    }

    public void setDraught(String draught) {
        this.draught = draught;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getAttachedId() {
        return attachedId;
    }

    public void setAttachedId(String attachedId) {
        this.attachedId = attachedId;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getPilotName() {
        return pilotName;
    }

    public void setPilotName(String pilotName) {
        this.pilotName = pilotName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }
}
