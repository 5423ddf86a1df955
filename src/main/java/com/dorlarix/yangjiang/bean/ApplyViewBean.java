/*
 * Plain holder for the ship-dynamics reply: a total count and one page of predictions, each
 * holding its list of jobs. Every field has a bare getter and setter with no checks. Fields not
 * set keep Java defaults: null for strings and lists, 0 for numbers.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the ship-dynamics view (jobs v2 applyView): one page of predictions and the total
 * count. It is read directly, not through Response.
 */
public class ApplyViewBean {

    /**
     * Counts all predictions, not just this page, so it can be larger than the size of list.
     */
    private int total;
    /**
     * Null when no list was set; check it before iterating.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One prediction card: the ship, its agent, arrival and submit times, the count of unread group
     * messages (kept on the client) and the jobs of the prediction.
     */
    public static class ListBean {

        /**
         * Identifies the prediction.
         */
        private String id;
        private String shipName;
        private String engName;
        private String agentName;
        /**
         * Arrival, standard and create times are kept as plain strings; nothing here parses them.
         */
        private String arrivalTime;
        private String standardTime;
        private String createTime;
        /**
         * An int, so it reads 0 until it is set.
         */
        private int messages;
        /**
         * Null when the prediction carries no jobs.
         */
        private List<JobsBean> jobs;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public String getEngName() {
            return engName;
        }

        public void setEngName(String engName) {
            this.engName = engName;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getStandardTime() {
            return standardTime;
        }

        public void setStandardTime(String standardTime) {
            this.standardTime = standardTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getMessages() {
            return messages;
        }

        public void setMessages(int messages) {
            this.messages = messages;
        }

        public List<JobsBean> getJobs() {
            return jobs;
        }

        public void setJobs(List<JobsBean> jobs) {
            this.jobs = jobs;
        }

        /**
         * One job of a prediction, with its type, state, time, places and pilot.
         */
        public static class JobsBean {

            /**
             * Job type and state are numeric codes; this class gives them no meaning.
             */
            private int jobType;
            private int state;
            /**
             * Both flags are ints and read 0 unless set.
             */
            private int confirmFlag;
            private int isPilot;
            /**
             * Kept as the text received.
             */
            private String jobTime;
            /**
             * Start and end places are plain text, shown as they are.
             */
            private String startPoint;
            private String endPoint;
            /**
             * The pilot's name; it may be null or empty for a job with no pilot assigned.
             */
            private String piloter;

            public int getJobType() {
                return jobType;
            }

            public void setJobType(int jobType) {
                this.jobType = jobType;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getConfirmFlag() {
                return confirmFlag;
            }

            public void setConfirmFlag(int confirmFlag) {
                this.confirmFlag = confirmFlag;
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

            public String getStartPoint() {
                return startPoint;
            }

            public void setStartPoint(String startPoint) {
                this.startPoint = startPoint;
            }

            public String getEndPoint() {
                return endPoint;
            }

            public void setEndPoint(String endPoint) {
                this.endPoint = endPoint;
            }

            public String getPiloter() {
                return piloter;
            }

            public void setPiloter(String piloter) {
                this.piloter = piloter;
            }
        }
    }
}
