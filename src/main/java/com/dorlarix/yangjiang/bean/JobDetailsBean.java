/*
 * Holds one invoice reply as plain nested data. The outer bean wraps a single ResultBean, which
 * carries the ship, time text and total plus a list of ChargingInfoListBean rows, one per charged
 * job. No method computes anything: each getter returns the field as stored and each setter
 * replaces it. Every value therefore stays at its Java default (null, 0 or 0.0) until it is set.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of one invoice read by id: the ship, time text, total and the charged jobs.
 */
public class JobDetailsBean {

    /**
     * Null until setResult is called, so a caller chaining getResult().getShipName() has to check
     * it first.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The invoice with its ship certificate and charged jobs.
     */
    public static class ResultBean {

        private String shipName;
        private String timeStr;
        /**
         * A double, so a total built from summed fees can carry binary rounding; for example 0.1 +
         * 0.2 gives 0.30000000000000004, and printing it raw shows those digits.
         */
        private double totalAmount;
        /**
         * The underscore carries into the accessor names getShip_certificate and
         * setShip_certificate, so renaming the field means renaming both methods and their
         * callers.
         */
        private String ship_certificate;
        /**
         * Stored and returned as the same list reference, not a copy, so a caller that edits the
         * returned list edits this bean.
         */
        private List<ChargingInfoListBean> chargingInfoList;

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getShip_certificate() {
            return ship_certificate;
        }

        public void setShip_certificate(String ship_certificate) {
            this.ship_certificate = ship_certificate;
        }

        public List<ChargingInfoListBean> getChargingInfoList() {
            return chargingInfoList;
        }

        public void setChargingInfoList(List<ChargingInfoListBean> chargingInfoList) {
            this.chargingInfoList = chargingInfoList;
        }

        /**
         * One charged job: job type code, total fee, rate text and the visa it was charged on.
         */
        public static class ChargingInfoListBean {

            /**
             * A plain int code that starts at 0 when never set, so an unset row reports 0 like any
             * row whose code really is 0.
             */
            private int jobType;
            private double totalFees;
            private String rateStr;
            private String visaId;

            public int getJobType() {
                return jobType;
            }

            public void setJobType(int jobType) {
                this.jobType = jobType;
            }

            public double getTotalFees() {
                return totalFees;
            }

            public void setTotalFees(double totalFees) {
                this.totalFees = totalFees;
            }

            public String getRateStr() {
                return rateStr;
            }

            public void setRateStr(String rateStr) {
                this.rateStr = rateStr;
            }

            public String getVisaId() {
                return visaId;
            }

            public void setVisaId(String visaId) {
                this.visaId = visaId;
            }
        }
    }
}
