/*
 * Carries progress figures for one job, keyed by jobId, as a settable bean with no logic of its
 * own.
 */
package com.dorlarix.yangjiang.httpinterface.im;

public class JobProcess {

    private String jobId;

    /**
     * Both times are raw strings; nothing parses them or checks their order.
     */
    private String preCompleteTime;
    private String preLeaveTime;
    /**
     * Primitive int, so an unset rate reads as 0.
     */
    private int handlingRate;
    /**
     * Boxed Double, so totalTon and unloadTon may be null; unboxing either into a double throws
     * NullPointerException while it is unset.
     */
    private Double totalTon;
    private Double unloadTon;

    public Double getTotalTon() {
        return totalTon;
    }

    public void setTotalTon(Double totalTon) {
        this.totalTon = totalTon;
    }

    public Double getUnloadTon() {
        return unloadTon;
    }

    public void setUnloadTon(Double unloadTon) {
        this.unloadTon = unloadTon;
    }

    public int getHandlingRate() {
        return handlingRate;
    }

    public void setHandlingRate(int handlingRate) {
        this.handlingRate = handlingRate;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getPreCompleteTime() {
        return preCompleteTime;
    }

    public void setPreCompleteTime(String preCompleteTime) {
        this.preCompleteTime = preCompleteTime;
    }

    public String getPreLeaveTime() {
        return preLeaveTime;
    }

    public void setPreLeaveTime(String preLeaveTime) {
        this.preLeaveTime = preLeaveTime;
    }
}
