package com.dorlarix.yangjiang.httpinterface.im;

/**
 * The job of one kind (arrival, move or leave) inside an IMJobResult.
 */
public class IMJobCompose {
    private String jobId;
    private String jobTime;    //作业时间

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
}
