/*
 * Holds the fields of a job-add request as plain mutable state, read and written through paired
 * getters and setters with no validation or conversion. No rule ties the fields together:
 * draughts, weight and the int codes accept any value, and each String stays null until its setter
 * runs.
 */
package com.dorlarix.yangjiang.httpinterface.im;

public class ImJobAddRequest {
    private String id;
    private String predictionId;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String jobTime;
    /**
     * The three int codes (tradeType, jobType, isPilot) default to 0 when unset, so a 0 cannot be
     * told apart from a missing value.
     */
    private int tradeType;
    private int jobType;
    private String arrivalBerth;
    private String cargoName;
    /**
     * Primitive doubles default to 0.0 and can never be null, unlike the boxed tonnage fields in
     * JobProcess.
     */
    private double cargoWeight;
    private double frontDraught;
    private double backDraught;
    private String wharfCompany;
    /**
     * Stored as a String, not a boolean or object; this class gives it no meaning of its own.
     */
    private String newestJob;
    private int isPilot;


    public String getArrivalBerth() {
        return arrivalBerth;
    }

    public void setArrivalBerth(String arrivalBerth) {
        this.arrivalBerth = arrivalBerth;
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsPilot() {
        return isPilot;
    }

    public void setIsPilot(int isPilot) {
        this.isPilot = isPilot;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getNewestJob() {
        return newestJob;
    }

    public void setNewestJob(String newestJob) {
        this.newestJob = newestJob;
    }

    public String getPredictionId() {
        return predictionId;
    }

    public void setPredictionId(String predictionId) {
        this.predictionId = predictionId;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getWharfCompany() {
        return wharfCompany;
    }

    public void setWharfCompany(String wharfCompany) {
        this.wharfCompany = wharfCompany;
    }
}
