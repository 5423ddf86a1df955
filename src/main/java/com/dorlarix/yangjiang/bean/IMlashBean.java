/*
 * Models the lash reply of one prediction as nested plain objects: a top holder, a result with the
 * port id and rows, each row with its jobs, and each job with its pilots and tugs. Reading goes
 * down that chain, and any level may be null because no field is given a default object. A row's
 * ship, draught, cargo, site and channel fields have the same names and types as a lash ship in
 * IMBoatBean, which lets one fill the other field by field. Getters return the stored references,
 * so edits to a returned list or element change the bean itself.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the lash rows of one prediction. The result carries the port id and the rows; a row
 * (ListBean) is also the body that saves one lash entry.
 */
public class IMlashBean {

    /**
     * Null until set; check it before reading portId or the rows.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The port the prediction belongs to and its lash rows.
     */
    public static class ResultBean {

        /**
         * Kept as text; nothing here links it to the predictionId of the rows.
         */
        private String portId;
        /**
         * Rows keep the received order and are null, not empty, until set, so callers check before
         * looping.
         */
        private List<ListBean> list;

        public String getPortId() {
            return portId;
        }

        public void setPortId(String portId) {
            this.portId = portId;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One lash row: the lash ship, draughts, cargo, anchorage site, channel, remark and its
         * jobs. select only marks the row shown in the list.
         */
        public static class ListBean {

            /**
             * Each row names its own prediction, and nothing here checks that all rows of one
             * result share the same one.
             */
            private String predictionId;
            private String shipId;
            /**
             * Both draughts and cargoWeight start at 0.0, so a missing value and a real zero look
             * the same to readers.
             */
            private double frontDraught;
            private double backDraught;
            private String cargoName;
            private double cargoWeight;
            private String site;
            private String channelId;
            private String remark;
            /**
             * Null until set, so a row with no jobs may hold a null list rather than an empty one.
             */
            private List<JobsBean> jobs;
            /**
             * select starts false and is not tied to any other row; nothing here keeps it to a
             * single row.
             */
            private boolean select;

            public String getPredictionId() {
                return predictionId;
            }

            public void setPredictionId(String predictionId) {
                this.predictionId = predictionId;
            }

            public String getShipId() {
                return shipId;
            }

            public void setShipId(String shipId) {
                this.shipId = shipId;
            }

            public double getFrontDraught() {
                return frontDraught;
            }

            public void setFrontDraught(double frontDraught) {
                this.frontDraught = frontDraught;
            }

            public double getBackDraught() {
                return backDraught;
            }

            public void setBackDraught(double backDraught) {
                this.backDraught = backDraught;
            }

            public String getCargoName() {
                return cargoName;
            }

            public void setCargoName(String cargoName) {
                this.cargoName = cargoName;
            }

            public double getCargoWeight() {
                return cargoWeight;
            }

            public void setCargoWeight(double cargoWeight) {
                this.cargoWeight = cargoWeight;
            }

            public String getSite() {
                return site;
            }

            public void setSite(String site) {
                this.site = site;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public List<JobsBean> getJobs() {
                return jobs;
            }

            public void setJobs(List<JobsBean> jobs) {
                this.jobs = jobs;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            /**
             * One job of a lash row, told apart by jobType (3, 7, 8 or 1), with its time, berth and
             * the pilots and tugs put on it.
             */
            public static class JobsBean {

                /**
                 * jobType starts at 0, which is none of the codes 3, 7, 8 and 1, so a job read
                 * before this is set matches none of them.
                 */
                private int jobType;
                /**
                 * jobTime and berth are text as received; no format is checked here.
                 */
                private String jobTime;
                private String berth;
                /**
                 * berthPath is text apart from berth; this class keeps no link between the two.
                 */
                private String berthPath;
                /**
                 * Null until set, like tugList; a job may carry any number of pilots, including
                 * several of one type, since nothing here counts them.
                 */
                private List<PilotListBean> pilotList;
                private List<TugListBean> tugList;

                public int getJobType() {
                    return jobType;
                }

                public void setJobType(int jobType) {
                    this.jobType = jobType;
                }

                public String getJobTime() {
                    return jobTime;
                }

                public void setJobTime(String jobTime) {
                    this.jobTime = jobTime;
                }

                public String getBerth() {
                    return berth;
                }

                public void setBerth(String berth) {
                    this.berth = berth;
                }

                public String getBerthPath() {
                    return berthPath;
                }

                public void setBerthPath(String berthPath) {
                    this.berthPath = berthPath;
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

                /**
                 * A pilot on a job; type is 1 for the main pilot, 2 for a deputy and 9 for a
                 * trainee.
                 */
                public static class PilotListBean {

                    private String pilot_id;
                    private String pilot_name;
                    /**
                     * type starts at 0, which matches none of 1, 2 or 9, so a pilot without it
                     * counts as none of the three.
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
                 * A tug on a job.
                 */
                public static class TugListBean {

                    /**
                     * tugId, tugName and companyName are text as received; repeats of one tug in a
                     * job's list are not removed.
                     */
                    private String tugId;
                    private String tugName;
                    private String companyName;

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

                    public String getCompanyName() {
                        return companyName;
                    }

                    public void setCompanyName(String companyName) {
                        this.companyName = companyName;
                    }
                }
            }
        }
    }
}
