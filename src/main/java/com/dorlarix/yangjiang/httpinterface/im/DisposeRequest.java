/*
 * Request body for disposing of a job: a predictionId, an int type, a jobId and a list of
 * PilotDispose entries. It has only getters and setters.
 */
package com.dorlarix.yangjiang.httpinterface.im;

import java.util.ArrayList;
import java.util.List;

public class DisposeRequest {
    private String predictionId;
    private int type;
    public int getType() {
        return type;
    }
    private String jobId;

    public String getPredictionId() {
        return predictionId;
    }

    public void setPredictionId(String predictionId){this.predictionId=predictionId;}

    public void setType(int type) {
        this.type = type;
    }

    public List<PilotDispose> getList() {
        return list;
    }

    public void setList(List<PilotDispose> list) {
        this.list = list;
    }

    /**
     * Starts as an empty ArrayList, so getList returns a non-null list unless setList was given
     * null.
     */
    private List<PilotDispose> list = new ArrayList<>();

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
