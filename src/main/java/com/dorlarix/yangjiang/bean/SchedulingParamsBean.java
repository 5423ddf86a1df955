/*
 * Holds one job's scheduling parameters as a single ResultBean that is read and then, after
 * editing, written back. ResultBean joins jobId and a remark with three lists: pilots with an int
 * role, traffic entries with an int type that separates boats from drivers, and tugs with text
 * fields only. Setters store the value they are given, lists included by reference, so edits made
 * to a list obtained from a getter stay in this object and go out with it. Lists that are never
 * set stay null, so code adding a pilot, boat or tug must create the list first.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Scheduling parameters of one job. The same result is edited on screen and sent back to save
 * the schedule.
 */
public class SchedulingParamsBean {

    /**
     * Null until setResult is called; every read of the parameters goes through it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The job's pilots, traffic boats and drivers, tugs and the remark. jobId comes with the
     * params and goes back with them on save, so the server knows the job.
     */
    public static class ResultBean {

        /**
         * Nothing here guards this field, so it can be overwritten or left null before the bean is
         * sent back.
         */
        private String jobId;
        /**
         * Each list is the same object the setter received, so adding to the list returned by
         * getPilotList changes this bean without a setter call.
         */
        private List<PilotListBean> pilotList;
        private List<TrafficListBean> trafficList;
        private List<TugListBean> tugList;
        private String remark;

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public List<PilotListBean> getPilotList() {
            return pilotList;
        }

        public void setPilotList(List<PilotListBean> pilotList) {
            this.pilotList = pilotList;
        }

        public List<TrafficListBean> getTrafficList() {
            return trafficList;
        }

        public void setTrafficList(List<TrafficListBean> trafficList) {
            this.trafficList = trafficList;
        }

        public List<TugListBean> getTugList() {
            return tugList;
        }

        public void setTugList(List<TugListBean> tugList) {
            this.tugList = tugList;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * A pilot on the job. type is the role: 1 main, 2 vice, 6 follow, 7 learn, 10 dudao.
         */
        public static class PilotListBean {

            private String pilot_id;
            private String pilot_name;
            /**
             * An int that defaults to 0, which is none of the listed roles, so a new entry carries
             * 0 until setType is called.
             */
            private int type;

            public String getPilot_id() {
                return pilot_id;
            }

            public void setPilot_id(String pilot_id) {
                this.pilot_id = pilot_id;
            }

            public String getPilot_name() {
                return pilot_name;
            }

            public void setPilot_name(String pilot_name) {
                this.pilot_name = pilot_name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * A traffic boat (type 1) or a driver (type 2) picked for the job.
         */
        public static class TrafficListBean {

            private String id;
            private String name;
            private String company;
            /**
             * Defaults to 0, which is neither 1 nor 2, so a new entry is neither a boat nor a
             * driver until setType is called.
             */
            private int type;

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

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * A tug picked for the job.
         */
        public static class TugListBean {

            /**
             * Unlike the other two lists, tug entries have no type field, and each entry is one
             * tug identified by tugId.
             */
            private String tugId;
            private String tugName;
            private String tugCompany;

            public String getTugId() {
                return tugId;
            }

            public void setTugId(String tugId) {
                this.tugId = tugId;
            }

            public String getTugName() {
                return tugName;
            }

            public void setTugName(String tugName) {
                this.tugName = tugName;
            }

            public String getTugCompany() {
                return tugCompany;
            }

            public void setTugCompany(String tugCompany) {
                this.tugCompany = tugCompany;
            }
        }
    }
}
