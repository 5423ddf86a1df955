/*
 * Holds an invoice notice for one ship as plain data: the invoice fields and a list of charged
 * jobs, each with its type, start time, night and holiday flags and fees. Nothing is computed;
 * setters store what they are given and getters return it.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * An invoice notice for one ship, as carried in a push message and parsed from its JSON: the
 * invoice id, agent, ship, closing date, total and its charging items.
 */
public class DIalogShipBean {

    private String id;
    private String agentName;
    private String shipName;
    /**
     * The closing date is text and is left unparsed here.
     */
    private String closingDate;
    /**
     * Stored as given, not summed from chargingInfoList, so it can differ from the sum of the
     * items' totalFees. A reader who needs the list total adds the items up; for example, 300.0
     * and 450.5 give 750.5.
     */
    private double totalAmount;
    /**
     * Null when the notice carries no items; the getter returns the stored list itself.
     */
    private List<ChargingInfoListBean> chargingInfoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getClosingDate() {
        return closingDate;
    }

    public void setClosingDate(String closingDate) {
        this.closingDate = closingDate;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<ChargingInfoListBean> getChargingInfoList() {
        return chargingInfoList;
    }

    public void setChargingInfoList(List<ChargingInfoListBean> chargingInfoList) {
        this.chargingInfoList = chargingInfoList;
    }

    /**
     * One charged job of the invoice: type (1 in, 2 shift, 3 out), start time, night and holiday
     * flags (0 = no) and its fees.
     */
    public static class ChargingInfoListBean {

        private int jobType;
        private String startTime;
        /**
         * Unlike the string flags of ChargingBean, these are ints, so they are tested with == and
         * a missing flag reads as 0.
         */
        private int isNight;
        private int isHoliday;
        private double totalFees;

        public int getJobType() {
            return jobType;
        }

        public void setJobType(int jobType) {
            this.jobType = jobType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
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

        public double getTotalFees() {
            return totalFees;
        }

        public void setTotalFees(double totalFees) {
            this.totalFees = totalFees;
        }
    }
}
