/*
 * Pairs a job id with an int borderState for a confirmation request; borderState reads 0 until set
 * and has no range check.
 */
package com.dorlarix.yangjiang.httpinterface.im;

public class JobTimeConfirmRequest {


    private String jobId;
    private int borderState;

    public int getBorderState() {
        return borderState;
    }

    public void setBorderState(int borderState) {
        this.borderState = borderState;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
