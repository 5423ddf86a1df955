/*
 * Holds the result of one charge calculation for a single job: ids, trade and job codes, night and
 * holiday flags, tonnage, a rate description, and the fee amounts as doubles plus a formatted
 * total. The only behaviour is in the field annotations, where the holiday fee is read from either
 * of two JSON keys; everything else is getters and setters.
 */
package com.dorlarix.yangjiang.bean;

import com.google.gson.annotations.SerializedName;

public class ChargingDialogBean {

    /**
     * result : {"id":"AM3661","trialFees":0,"totalFees":300,"holidayFees":0,"unpower":0,"shiftingFees":0,"isNight":0,"nightFees":0,"isHoliday":0,"chargingTradeType":3,"isException":0,"exceptionFees":0,"shipActualNet":51,"shipNetT":4000,"constantFees":100,"jobType":9,"rateId":"395257064017312765","rateStr":"固定费率100","totalFeesStr":"300.00"}
     */

    private ResultBean result;

    /**
     * Null until setResult is called.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * One calculation result; several sample keys, such as trialFees, constantFees, exceptionFees,
     * isException and shipActualNet, have no field here, while overArea, seaMiles and pilotageFees
     * are not in the sample and stay 0 unless set.
     */
    public static class ResultBean {
        /**
         * id : AM3661
         * trialFees : 0
         * totalFees : 300
         * holidayFees : 0
         * unpower : 0
         * shiftingFees : 0
         * isNight : 0
         * nightFees : 0
         * isHoliday : 0
         * chargingTradeType : 3
         * isException : 0
         * exceptionFees : 0
         * shipActualNet : 51
         * shipNetT : 4000
         * constantFees : 100
         * jobType : 9
         * rateId : 395257064017312765
         * rateStr : 固定费率100
         * totalFeesStr : 300.00
         */

        private String id;
        /**
         * Numeric codes; the sample has jobType 9 and chargingTradeType 3, and nothing here maps
         * them to names.
         */
        private int jobType;
        private int chargingTradeType;
        /**
         * 0/1 flags held as ints, not booleans; both are 0 in the sample.
         */
        private int isNight;
        private int isHoliday;
        private int overArea;
        private int seaMiles;
        /**
         * Another int flag, 0 in the sample.
         */
        private int unpower;
        /**
         * Tonnage as a double, 4000 in the sample.
         */
        private double shipNetT;
        private String rateStr;
        private String totalFeesStr;
        /**
         * Kept as a String; an 18-digit id like the sample's is larger than 2^53, so a double
         * could not hold it exactly.
         */
        private String rateId;
        /**
         * Numeric total, 300 in the sample, beside totalFeesStr "300.00"; the two are set
         * separately and nothing here keeps them equal.
         */
        private double totalFees;
        /**
         * Read from the documented key holidayFees as well; sent back as hoildayFees, as before.
         */
        @SerializedName(value = "hoildayFees", alternate = {"holidayFees"})
        private double hoildayFees;
        /**
         * Default to 0.0 when the response has no such key.
         */
        private double nightFees;
        private double pilotageFees;
        private double shiftingFees;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getJobType() {
            return jobType;
        }

        public void setJobType(int jobType) {
            this.jobType = jobType;
        }

        public int getChargingTradeType() {
            return chargingTradeType;
        }

        public void setChargingTradeType(int chargingTradeType) {
            this.chargingTradeType = chargingTradeType;
        }

        public int getIsNight() {
            return isNight;
        }

        public void setIsNight(int isNight) {
            this.isNight = isNight;
        }

        public int getIsHoliday() {
            return isHoliday;
        }

        public void setIsHoliday(int isHoliday) {
            this.isHoliday = isHoliday;
        }

        public int getOverArea() {
            return overArea;
        }

        public void setOverArea(int overArea) {
            this.overArea = overArea;
        }

        public int getSeaMiles() {
            return seaMiles;
        }

        public void setSeaMiles(int seaMiles) {
            this.seaMiles = seaMiles;
        }

        public int getUnpower() {
            return unpower;
        }

        public void setUnpower(int unpower) {
            this.unpower = unpower;
        }

        public double getShipNetT() {
            return shipNetT;
        }

        public void setShipNetT(double shipNetT) {
            this.shipNetT = shipNetT;
        }

        public String getRateStr() {
            return rateStr;
        }

        public void setRateStr(String rateStr) {
            this.rateStr = rateStr;
        }

        public String getTotalFeesStr() {
            return totalFeesStr;
        }

        public void setTotalFeesStr(String totalFeesStr) {
            this.totalFeesStr = totalFeesStr;
        }

        public String getRateId() {
            return rateId;
        }

        public void setRateId(String rateId) {
            this.rateId = rateId;
        }

        public double getTotalFees() {
            return totalFees;
        }

        public void setTotalFees(double totalFees) {
            this.totalFees = totalFees;
        }

        /**
         * The getter and setter keep the hoildayFees spelling, whatever JSON key the value came
         * from.
         */
        public double getHoildayFees() {
            return hoildayFees;
        }

        public void setHoildayFees(double hoildayFees) {
            this.hoildayFees = hoildayFees;
        }

        public double getNightFees() {
            return nightFees;
        }

        public void setNightFees(double nightFees) {
            this.nightFees = nightFees;
        }

        public double getPilotageFees() {
            return pilotageFees;
        }

        public void setPilotageFees(double pilotageFees) {
            this.pilotageFees = pilotageFees;
        }

        public double getShiftingFees() {
            return shiftingFees;
        }

        public void setShiftingFees(double shiftingFees) {
            this.shiftingFees = shiftingFees;
        }
    }
}
