/*
 * Holds one page of dispatch jobs as a list of ListBean rows, with no wrapper object between the
 * bean and the list. Each row mixes display fields (jobType and its short name, chnName, start and
 * aim site, job time) with three ids (jobId, portId, predictionId) and the int receiveFlag.
 * Accessors only read or write one field, with no checks or conversion.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the dispatch job lists (to schedule, scheduled and history): one page of jobs.
 */
public class SchedulingBean {

    /**
     * Null when no list was set, so a missing list and an empty page are two cases that callers
     * must tell apart.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One job row: type, ship, start and end site, job time, the receive flag (1 = received)
     * and the ids handed to the detail screens.
     */
    public static class ListBean {

        /**
         * The three ids stay text as given; nothing here checks that they are set, so any of them
         * may be null.
         */
        private String jobId;
        private String portId;
        private String predictionId;
        private String jobType;
        private String jobTypeShortName;
        private String chnName;
        private String startSite;
        private String aimSite;
        /**
         * Text, not a date type; formatting or ordering by time is left to the caller.
         */
        private String jobTime;
        /**
         * A primitive int, so a flag that is never set reads as 0, which is not 1. For example, a
         * row whose flag was left unset counts as not received.
         */
        private int receiveFlag;

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public String getPortId() {
            return portId;
        }

        public void setPortId(String portId) {
            this.portId = portId;
        }

        public String getPredictionId() {
            return predictionId;
        }

        public void setPredictionId(String predictionId) {
            this.predictionId = predictionId;
        }

        public String getJobType() {
            return jobType;
        }

        public void setJobType(String jobType) {
            this.jobType = jobType;
        }

        public String getJobTypeShortName() {
            return jobTypeShortName;
        }

        public void setJobTypeShortName(String jobTypeShortName) {
            this.jobTypeShortName = jobTypeShortName;
        }

        public String getChnName() {
            return chnName;
        }

        public void setChnName(String chnName) {
            this.chnName = chnName;
        }

        public String getStartSite() {
            return startSite;
        }

        public void setStartSite(String startSite) {
            this.startSite = startSite;
        }

        public String getAimSite() {
            return aimSite;
        }

        public void setAimSite(String aimSite) {
            this.aimSite = aimSite;
        }

        public String getJobTime() {
            return jobTime;
        }

        public void setJobTime(String jobTime) {
            this.jobTime = jobTime;
        }

        public int getReceiveFlag() {
            return receiveFlag;
        }

        public void setReceiveFlag(int receiveFlag) {
            this.receiveFlag = receiveFlag;
        }
    }
}
