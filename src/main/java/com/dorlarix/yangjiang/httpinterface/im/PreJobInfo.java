/*
 * Holds the prediction id, time, cargo and draught fields that also appear in ImJobAddRequest, as
 * a plain bean with no logic.
 */
package com.dorlarix.yangjiang.httpinterface.im;

public class PreJobInfo {
    private String predictionId;
    /**
     * Time is a raw string with no format check.
     */
    private String jobTime;
    private String cargoName;
    /**
     * Weight and both draughts are primitive doubles that default to 0.0 and are never null, so a
     * 0.0 may mean either a real zero or a field that was never set.
     */
    private double cargoWeight;
    private double frontDraught;
    private double backDraught;

    public double getBackDraught() {
        return backDraught;
    }

    public void setBackDraught(double backDraught) {
        this.backDraught = backDraught;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public double getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(double cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public double getFrontDraught() {
        return frontDraught;
    }

    public void setFrontDraught(double frontDraught) {
        this.frontDraught = frontDraught;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getPredictionId() {
        return predictionId;
    }

    public void setPredictionId(String predictionId) {
        this.predictionId = predictionId;
    }
}
