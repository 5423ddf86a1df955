package com.dorlarix.yangjiang.httpinterface;

/**
 * The backend's reply to a single-object call: the HTTP-like status, the result, a message and the error,
 * whose message is empty when the call succeeded.
 */
public class Response<T> {

    private int status;
    private T result;
    private ResponseError error;
    private String message;
    private String predictionId;
    private String jobId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    /** The id of the port-arrival application that a create call made. */
    public String getPredictionId() {
        return predictionId;
    }

    /** The id of the job that a job-ticket call made or changed. */
    public String getJobId() {
        return jobId;
    }

    public ResponseError getError() {
        return error;
    }

    public void setError(ResponseError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "Response{status=" + status + ", result=" + result + ", error=" + error + "}";
    }
}
