/*
 * Carries one summary row of a planned job as text fields, an int job type and two lists of names;
 * each accessor only reads or writes its own field.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

public class PlanJobInfo {
    private String jobId;
    private String shipCName;
    private String shipEName;
    private String startSite;
    private String aimSite;
    private String jobTime;
    private String agent;
    /**
     * jobTypeName and the int jobType below are separate fields: setting one does not update the
     * other, so callers must keep them consistent.
     */
    private String jobTypeName;
    /**
     * A single name, not checked against the entries of pilotList.
     */
    private String mainPilot;
    /**
     * pilotList and tugs are null until assigned, and the getters hand back the stored list
     * itself, so changes through them affect this object.
     */
    private List<String> pilotList;
    private List<String> tugs;

    /**
     * 作业类型
     */
    private int jobType;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getShipCName() {
        return shipCName;
    }

    public void setShipCName(String shipCName) {
        this.shipCName = shipCName;
    }

    public String getShipEName() {
        return shipEName;
    }

    public void setShipEName(String shipEName) {
        this.shipEName = shipEName;
    }

    public String getStartSite() {
        return startSite;
    }

    public void setStartSite(String startSite) {
        this.startSite = startSite;
    }

    public String getAimSite() {
        return aimSite;
    }

    public void setAimSite(String aimSite) {
        this.aimSite = aimSite;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getJobTypeName() {
        return jobTypeName;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public void setJobTypeName(String jobTypeName) {
        this.jobTypeName = jobTypeName;
    }

    public String getMainPilot() {
        return mainPilot;
    }

    public void setMainPilot(String mainPilot) {
        this.mainPilot = mainPilot;
    }

    public List<String> getPilotList() {
        return pilotList;
    }

    public void setPilotList(List<String> pilotList) {
        this.pilotList = pilotList;
    }

    public List<String> getTugs() {
        return tugs;
    }

    public void setTugs(List<String> tugs) {
        this.tugs = tugs;
    }
}
