/*
 * Describes the job tickets of one prediction as nested plain data. JobDisposeBean holds a list of
 * ListBean tickets, and each ticket holds three more lists: pilots, tugs and traffic boats, each
 * keyed by an id. The accessors only store and return references, so a ticket or list read through
 * a getter is the same object every other holder sees. The check flag lives on that same ticket
 * object, so setting it is visible wherever the ticket is held.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the job parameters of one prediction: one ticket per job with its state, time, pilots,
 * tugs and traffic boats.
 */
public class JobDisposeBean {

    /**
     * Null until setList is called, so code that iterates it must handle null as well as an empty
     * list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One job ticket. check only marks the ticket selected in a dialog.
     */
    public static class ListBean {

        private String jobId;
        private int jobType;
        /**
         * state and status are two separate int codes; nothing here links them, each is set on its
         * own, and both start at 0.
         */
        private int state;
        private int status;
        /**
         * Kept as the text given; no date parsing happens in this class.
         */
        private String jobTime;
        private List<PilotListBean> pilotList;
        private List<TugListBean> tugList;
        private List<TrafficListBean> trafficList;
        /**
         * Starts false for every ticket built through the default constructor, so a dialog begins
         * with nothing selected unless code sets it.
         */
        private boolean check;

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getJobTime() {
            return jobTime;
        }

        public void setJobTime(String jobTime) {
            this.jobTime = jobTime;
        }

        public List<PilotListBean> getPilotList() {
            return pilotList;
        }

        public void setPilotList(List<PilotListBean> pilotList) {
            this.pilotList = pilotList;
        }

        public List<TugListBean> getTugList() {
            return tugList;
        }

        public void setTugList(List<TugListBean> tugList) {
            this.tugList = tugList;
        }

        public List<TrafficListBean> getTrafficList() {
            return trafficList;
        }

        public void setTrafficList(List<TrafficListBean> trafficList) {
            this.trafficList = trafficList;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * A pilot on the job. type is 1 main, 2 deputy, 6 accompanying, 7 learning, 9 trainee and
         * 10 supervising.
         */
        public static class PilotListBean {

            private String id;
            /**
             * A separate string from the owning ticket's jobId; nothing here checks that the two
             * match.
             */
            private String job_id;
            private String pilot_id;
            private String pilot_name;
            /**
             * Stays 0 until set, which is none of the role codes listed above.
             */
            private int type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getJob_id() {
                return job_id;
            }

            public void setJob_id(String job_id) {
                this.job_id = job_id;
            }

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
         * A tug already on the job, matched by tugId.
         */
        public static class TugListBean {

            /**
             * Only the tug's id is held; no name or other detail is part of this row.
             */
            private String tugId;

            public String getTugId() {
                return tugId;
            }

            public void setTugId(String tugId) {
                this.tugId = tugId;
            }
        }

        /**
         * A traffic boat already on the job, matched by id.
         */
        public static class TrafficListBean {

            /**
             * Like TugListBean this holds only an id, but the field is named id rather than tugId,
             * so matching code reads getId for boats and getTugId for tugs.
             */
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
