/*
 * Holds a dispatch job's editable details (sites, draft values and job time) and is the JSON body
 * that ScheduleManagementDetailsService.submitJobInfo sends by PUT. Its getters and setters only
 * read and write the fields.
 */
package com.dorlarix.yangjiang.httpinterface;

public class ScheduleDetailsJobInfoRequest {


    private String aimSite;

    /**
     * The drafts are primitive doubles, so an unset one reads 0.0 instead of null and can't be
     * told apart from a real zero.
     */
    private double backDraft;

    private double frontDraft;

    private String jobId;

    private String jobTime;

    private double maxDraft;

    private String startSite;

    public String getAimSite() {
        return aimSite;
    }

    public void setAimSite(String aimSite) {
        this.aimSite = aimSite;
    }

    public double getBackDraft() {
        return backDraft;
    }

    public void setBackDraft(double backDraft) {
        this.backDraft = backDraft;
    }

    public double getFrontDraft() {
        return frontDraft;
    }

    public void setFrontDraft(double frontDraft) {
        this.frontDraft = frontDraft;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String  getStartSite() {
        return startSite;
    }

    public void setStartSite(String startSite) {
        this.startSite = startSite;
    }

    public double getMaxDraft() {
        return maxDraft;
    }

    public void setMaxDraft(double maxDraft) {
        this.maxDraft = maxDraft;
    }
}
