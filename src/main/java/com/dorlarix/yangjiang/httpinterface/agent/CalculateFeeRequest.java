/*
 * Holds the inputs to a fee calculation as a plain mutable bean, with one getter and setter per
 * field and no checks on any value.
 */
package com.dorlarix.yangjiang.httpinterface.agent;

public class CalculateFeeRequest {
    /**
     * Flags and counts are primitives, so any field never set reads as 0 or 0.0 and cannot be told
     * apart from an explicit zero. shipType is the only field that starts null.
     */
    private int isHoliday;
    private int isNight;
    private int jobType;
    private double netTon;
    private double shipLong;
    private String shipType;
    private int tradeType;
    private int tugCount;

    public int getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(int isHoliday) {
        this.isHoliday = isHoliday;
    }

    public int getIsNight() {
        return isNight;
    }

    public void setIsNight(int isNight) {
        this.isNight = isNight;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public double getNetTon() {
        return netTon;
    }

    public void setNetTon(double netTon) {
        this.netTon = netTon;
    }

    public double getShipLong() {
        return shipLong;
    }

    public void setShipLong(double shipLong) {
        this.shipLong = shipLong;
    }

    public String getShipType() {
        return shipType;
    }

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getTugCount() {
        return tugCount;
    }

    public void setTugCount(int tugCount) {
        this.tugCount = tugCount;
    }
}
