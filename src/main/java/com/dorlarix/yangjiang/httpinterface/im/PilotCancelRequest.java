package com.dorlarix.yangjiang.httpinterface.im;

/**
 * Body of the job cancel call (POST dispatch/jobInfo): the prediction, the job, its type and the
 * reason chosen or typed.
 */
public class PilotCancelRequest {
    private String predictionId;
    private String jobId;
    private int type;    //作业类型
    private String reason;    //取消原因

    public String getPredictionId() {
        return predictionId;
    }

    public void setPredictionId(String predictionId) {
        this.predictionId = predictionId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
