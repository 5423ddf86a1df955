/*
 * Holds the charging query reply as plain data: a list of charging records, each with the job's
 * ship, agent, times, trade and tonnage, some flags, the chosen rate, the fees and a list of rates
 * it may be priced with. One field, chick, does not come from the reply; it marks on the client
 * which rows are picked for confirming. Accessors neither check nor convert; setters keep the
 * reference they get and getters return it.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the charging query: the charging records of the company still to be confirmed. It is
 * read directly, not through Response.
 */
public class ChargingBean {

    /**
     * Null until set; the records come back in the order they were set.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One charging record of a job: ship, agent, trade, tonnage, times, flags, the rate used with the
     * rates to choose from, and the fees.
     */
    public static class ListBean {

        private String id;
        private String agentId;
        private String agentName;
        private String shipId;
        private String shipName;
        /**
         * Ints default to 0 when never set, so a missing jobType, seaMiles, overArea or unpower
         * reads as 0.
         */
        private int jobType;
        /**
         * jobTimeStr is ready-made text, separate from startTime and endTime; none of the three is
         * derived from the others here.
         */
        private String jobTimeStr;
        /**
         * startTime and endTime are text, so no duration is worked out here; any arithmetic needs
         * them parsed first.
         */
        private String startTime;
        private String endTime;
        private String tradeTypeName;
        /**
         * Tonnage is text here, so a value such as "1200.5" must be parsed before it is used in a
         * sum.
         */
        private String shipNetT;
        private int seaMiles;
        /**
         * "1" when the job was at night.
         */
        private String isNight;
        /**
         * "1" when the job was on a holiday.
         */
        private String isHoliday;
        private int overArea;
        private int unpower;
        /**
         * rateId and rateStr are plain fields apart from rateList; nothing in this class keeps
         * them matched with an entry of that list.
         */
        private String rateId;
        private String rateStr;
        /**
         * totalFees and totalFeesStr are stored independently, so setting one leaves the other as
         * it was.
         */
        private double totalFees;
        private String totalFeesStr;
        private String visaId;
        private String shipCertificate;
        /**
         * Null when never set; an empty list and a missing one are different cases for a caller
         * that iterates it.
         */
        private List<RateListBean> rateList;
        /**
         * Set on the client when the row is picked for confirming; not part of the reply.
         */
        private boolean chick;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAgentId() {
            return agentId;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getShipId() {
            return shipId;
        }

        public void setShipId(String shipId) {
            this.shipId = shipId;
        }

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public int getJobType() {
            return jobType;
        }

        public void setJobType(int jobType) {
            this.jobType = jobType;
        }

        public String getJobTimeStr() {
            return jobTimeStr;
        }

        public void setJobTimeStr(String jobTimeStr) {
            this.jobTimeStr = jobTimeStr;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getTradeTypeName() {
            return tradeTypeName;
        }

        public void setTradeTypeName(String tradeTypeName) {
            this.tradeTypeName = tradeTypeName;
        }

        public String getShipNetT() {
            return shipNetT;
        }

        public void setShipNetT(String shipNetT) {
            this.shipNetT = shipNetT;
        }

        public int getSeaMiles() {
            return seaMiles;
        }

        public void setSeaMiles(int seaMiles) {
            this.seaMiles = seaMiles;
        }

        /**
         * These flags are strings, so a check must compare them with "1" through equals, not ==,
         * because a string read in at run time need not be the same object as the literal.
         */
        public String getIsNight() {
            return isNight;
        }

        public void setIsNight(String isNight) {
            this.isNight = isNight;
        }

        public String getIsHoliday() {
            return isHoliday;
        }

        public void setIsHoliday(String isHoliday) {
            this.isHoliday = isHoliday;
        }

        public int getOverArea() {
            return overArea;
        }

        public void setOverArea(int overArea) {
            this.overArea = overArea;
        }

        public int getUnpower() {
            return unpower;
        }

        public void setUnpower(int unpower) {
            this.unpower = unpower;
        }

        public String getRateId() {
            return rateId;
        }

        public void setRateId(String rateId) {
            this.rateId = rateId;
        }

        public String getRateStr() {
            return rateStr;
        }

        public void setRateStr(String rateStr) {
            this.rateStr = rateStr;
        }

        public double getTotalFees() {
            return totalFees;
        }

        public void setTotalFees(double totalFees) {
            this.totalFees = totalFees;
        }

        public String getTotalFeesStr() {
            return totalFeesStr;
        }

        public void setTotalFeesStr(String totalFeesStr) {
            this.totalFeesStr = totalFeesStr;
        }

        public String getVisaId() {
            return visaId;
        }

        public void setVisaId(String visaId) {
            this.visaId = visaId;
        }

        public String getShipCertificate() {
            return shipCertificate;
        }

        public void setShipCertificate(String shipCertificate) {
            this.shipCertificate = shipCertificate;
        }

        public List<RateListBean> getRateList() {
            return rateList;
        }

        public void setRateList(List<RateListBean> rateList) {
            this.rateList = rateList;
        }

        public boolean isChick() {
            return chick;
        }

        /**
         * Starts false for each newly built record, so no row is picked until the client calls
         * this.
         */
        public void setChick(boolean chick) {
            this.chick = chick;
        }

        /**
         * One rate that the record may be priced with.
         */
        public static class RateListBean {

            private String id;
            private String name;

            /**
             * Each rate carries only an id and a name, both null until set, so a list built by
             * hand needs both filled before it is shown or compared.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
