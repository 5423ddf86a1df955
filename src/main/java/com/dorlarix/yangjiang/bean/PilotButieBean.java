/*
 * Holds one month of a pilot's subsidies: two double totals on the outer bean and a list of
 * ListBean rows, one per job. No method derives the totals from the rows. totalSubsidy,
 * otherSubsidy and each row's subsidy are stored independently, so code that shows a total next to
 * its rows shows both as given. Accessors only store and return references.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of a pilot's subsidies for one month: the totals and one entry per job.
 */
public class PilotButieBean {

    /**
     * Set on its own; summing the rows' subsidy values as doubles may not equal it exactly, since
     * for example 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double totalSubsidy;
    /**
     * A separate amount from the per-job rows; whether it is part of totalSubsidy is not decided
     * in this class.
     */
    private double otherSubsidy;
    /**
     * Null until setList is called, so readers check it before iterating.
     */
    private List<ListBean> list;

    public double getTotalSubsidy() {
        return totalSubsidy;
    }

    public void setTotalSubsidy(double totalSubsidy) {
        this.totalSubsidy = totalSubsidy;
    }

    public double getOtherSubsidy() {
        return otherSubsidy;
    }

    public void setOtherSubsidy(double otherSubsidy) {
        this.otherSubsidy = otherSubsidy;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One subsidised job: the pilot's role (type 1 main, 2 deputy, 6 accompanying, 7 learning, else
     * trainee), ship, agent, times, job type code as text, sites, ship length and draught text, the
     * subsidy, night and holiday flags (1 when set) and its visa.
     */
    public static class ListBean {

        /**
         * An int role code that starts at 0 when not set; the role mapping above is applied by
         * readers, not by this class.
         */
        private int type;
        private String shipName;
        private String agentName;
        private String startTime;
        private String endTime;
        /**
         * Text here, while JobDetailsBean and JobDisposeBean hold jobType as an int, so moving a
         * value between them needs a conversion. For example, Integer.parseInt("3") gives 3, and a
         * non-numeric string throws NumberFormatException.
         */
        private String jobType;
        private String startSite;
        private String endSite;
        /**
         * Length and draught are kept as display text, so no unit conversion or arithmetic happens
         * on them here.
         */
        private String shipLongStr;
        private String frontDraughtStr;
        private double subsidy;
        private int isNight;
        /**
         * Both flags are ints rather than booleans, so a test for set compares with 1, and the
         * default 0 reads as not set.
         */
        private int isHoliday;
        /**
         * A plain String, as in ChargingInfoListBean; nothing here checks or resolves it.
         */
        private String visaId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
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

        public String getJobType() {
            return jobType;
        }

        public void setJobType(String jobType) {
            this.jobType = jobType;
        }

        public String getStartSite() {
            return startSite;
        }

        public void setStartSite(String startSite) {
            this.startSite = startSite;
        }

        public String getEndSite() {
            return endSite;
        }

        public void setEndSite(String endSite) {
            this.endSite = endSite;
        }

        public String getShipLongStr() {
            return shipLongStr;
        }

        public void setShipLongStr(String shipLongStr) {
            this.shipLongStr = shipLongStr;
        }

        public String getFrontDraughtStr() {
            return frontDraughtStr;
        }

        public void setFrontDraughtStr(String frontDraughtStr) {
            this.frontDraughtStr = frontDraughtStr;
        }

        public double getSubsidy() {
            return subsidy;
        }

        public void setSubsidy(double subsidy) {
            this.subsidy = subsidy;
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

        public String getVisaId() {
            return visaId;
        }

        public void setVisaId(String visaId) {
            this.visaId = visaId;
        }
    }
}
