/*
 * Holds three fee amounts (pilot, tug and a general fee) as strings; the sample values are
 * numbers, and nothing here parses or adds them.
 */
package com.dorlarix.yangjiang.bean;

public class FeeComputeBean {

    /**
     * pilotFee : 15
     * tugFee : 0
     * fee : 10
     */

    private String pilotFee;
    private String tugFee;
    /**
     * A String like the other two, so callers must convert it before doing any arithmetic.
     */
    private String fee;

    public String getPilotFee() {
        return pilotFee;
    }

    public void setPilotFee(String pilotFee) {
        this.pilotFee = pilotFee;
    }

    public String getTugFee() {
        return tugFee;
    }

    public void setTugFee(String tugFee) {
        this.tugFee = tugFee;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
