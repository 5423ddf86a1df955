package com.dorlarix.yangjiang.httpinterface.im;

/**
 * Body of the job time changes (setTime, setPilotTime): the prediction, the job, its type, the new
 * time and the reason.
 */
public class PilotTimeRequest {
    private String predictionId;
    private String jobId;
    private int type;    //作业类型
    private String jobTime;    //作业时间
    private String updateReason;    //修改原因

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

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getUpdateReason() {
        return updateReason;
    }

    public void setUpdateReason(String updateReason) {
        this.updateReason = updateReason;
    }
}
