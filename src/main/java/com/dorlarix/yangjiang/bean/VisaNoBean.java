/*
 * Models a result holding two pilot count strings and a list of job records. Each ListBean record
 * carries ship particulars, route points, start and end times, signature images, tug entries and
 * pilot assignments. Values enter and leave through plain setters and getters that store and
 * return references without copying or checking them. Three getters derive text from numeric ship
 * dimensions through one static formatter shared by every instance. isMainPilot walks a record's
 * pilot assignment list to decide whether a given pilot id holds type "1" on that job, while
 * TugInfo and VisaForPilotsBean are leaf records held in ListBean's lists.
 */
package com.dorlarix.yangjiang.bean;

import java.text.DecimalFormat;
import java.util.List;

public class VisaNoBean {



    /**
     * Static, so one formatter serves this class and every ListBean. The pattern "#.#" keeps at
     * most one fraction digit and drops a trailing zero, so 5.46 becomes "5.5", 6.0 becomes "6"
     * and 12.04 becomes "12". Rounding uses DecimalFormat's default half-even mode.
     */
    private static DecimalFormat df = new DecimalFormat("#.#");

    /**
     * Both counts are kept as strings exactly as set. Nothing in this class parses or sums them,
     * and neither is derived from the size or contents of list.
     */
    private String mainPilotCounts;
    private String assistantpilotCounts;


    /**
     * Stays null until setList is called. getList hands back this same list object, so changes
     * made through the returned list show up in this bean.
     */
    private List<ListBean> list;


    public List<ListBean> getList() {
        return list;
    }

    public String getMainPilotCounts() {
        return mainPilotCounts;
    }

    public void setMainPilotCounts(String mainPilotCounts) {
        this.mainPilotCounts = mainPilotCounts;
    }

    public String getAssistantpilotCounts() {
        return assistantpilotCounts;
    }

    public void setAssistantpilotCounts(String assistantpilotCounts) {
        this.assistantpilotCounts = assistantpilotCounts;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One job record. Most members are plain fields with matching accessors. The exceptions are
     * the three Str getters, isMainPilot, and the accessors for overArea, isEnglish and
     * isendJobNosubmit, whose names differ from their field names.
     */
    public static class ListBean {


        private String jobTime;
        private String chn_name;
        private String start_point;
        private String end_point;
        /**
         * Tonnages, dimensions, draughts and load are primitive doubles, so a value never set
         * reads as 0.0 rather than null, and the Str getters print such a 0.0 as "0".
         */
        private double gross_ton;
        private double net_ton;
        private String trade_type;
        private String nationality;
        private String imo_no;
        private String mmsi_no;
        private String agent_id;
        private String agent_name;
        private double ship_long;
        private double ship_wide;
        private double front_draught;
        private double back_draught;
        private String eng_name;
        private String berth;
        private double load_ton;
        private String ship_id;
        private String comment;
        /**
         * Read by isMainPilot. It may be null, which that method treats the same as having no
         * assignments.
         */
        private List<VisaForPilotsBean> visaForPilots;
        private String start_time;
        private String end_time;
        private String start_time_abbr;
        private String end_time_abbr;

        private String mainPilotId;
        /**
         * Starts as an empty string rather than null, as id does, so both getters return non-null
         * values until a setter stores null.
         */
        private String uploadSignImage = "";

        private String selectedReportImage;// 电子签名认证
        private String captain_sign;


        private String id = "";
        private String aimPort;
        private String aimPath;
        private String startPath;
        private String type;

        private String ship_certificate;
        private String company_name;
        private String start_epoint;
        private String end_epoint;
        private String portId;
        private String pilotId;
        /**
         * Null until setTugList is called; getTugList returns the stored list itself.
         */
        private List<TugInfo> tugList;
        private String predictionId;

        /**
         * jobTypeName and job_type are separate fields, and nothing in this class keeps them
         * consistent with each other.
         */
        private String jobTypeName;// 班次

        private String callSign;//呼号

        /**
         * Defaults are isStart false, isendJobNosubmit false and isSubmit true. Each changes only
         * through its own setter.
         */
        private boolean isStart = false;
        private boolean isendJobNosubmit = false;

        /**
         * The Str getters build their text from front_draught, back_draught and ship_long, not
         * from these three fields. A value passed to setFrontDraughtStr, setBackDraughtStr or
         * setShipLongStr is therefore not what the matching getter returns.
         */
        private String frontDraughtStr; // 首吃水
        private String backDraughtStr; // 尾吃水

        private boolean isSubmit = true;
        private String shipLongStr; // 全长
        private String shipSeal;
        /**
         * Exposed as getOver_area and setOver_area, so the accessor names follow a different
         * spelling from the field. As an int it reads 0 when never set.
         */
        private int overArea;
        /**
         * Kept as a raw double. Unlike the draughts and length, it has no formatted getter.
         */
        private double miles; // 航行日志 航程
        private String startSite; // 航行日志 起始地点
        private String aimSite; // 航行日志 至
        private int unpower;

        private String shipType;
        private List<String> signUrlList;

        private boolean isEnglish;
        private int job_type;
        private String job_id;

        /**
         * An int, so it reads 0 if setJob_type is never called.
         */
        public int getJob_type() {
            return job_type;
        }

        public void setJob_type(int job_type) {
            this.job_type = job_type;

        }

        public String getJob_id() {
            return job_id;
        }

        public void setJob_id(String job_id) {
            this.job_id = job_id;
        }


        /**
         * These five fields have package access, so other classes in this package can read or
         * write them directly as well as through their getters.
         */
        String revocation;// 撤销原因
        String retentionStartTime;
        String retentionEndTime;
        String tugStartTime;
        String tugEndTime;

        public String getJobTypeName() {
            return jobTypeName;
        }

        public void setJobTypeName(String jobTypeName) {
            this.jobTypeName = jobTypeName;
        }

        /**
         * The stored list is returned as is, so callers share the same list object with this
         * record.
         */
        public List<String> getSignUrlList() {
            return signUrlList;
        }

        public void setSignUrlList(List<String> signUrlList) {
            this.signUrlList = signUrlList;
        }

        public String getCallSign() {
            return callSign;
        }

        public void setCallSign(String callSign) {
            this.callSign = callSign;
        }

        /**
         * The result depends only on front_draught and the shared formatter. For example, 3.78
         * gives "3.8" and 4.0 gives "4".
         */
        public String getFrontDraughtStr() {
            return df.format(front_draught);
        }

        public void setFrontDraughtStr(String frontDraughtStr) {
            this.frontDraughtStr = frontDraughtStr;
        }

        /**
         * Applies the same one-digit formatting to back_draught, so 7.12 gives "7.1".
         */
        public String getBackDraughtStr() {
            return df.format(back_draught);
        }

        public void setBackDraughtStr(String backDraughtStr) {
            this.backDraughtStr = backDraughtStr;
        }

        /**
         * Applies the same formatting to ship_long, so 189.96 rounds to 190.0 and prints as "190".
         */
        public String getShipLongStr() {
            return df.format(ship_long);
        }

        public void setShipLongStr(String shipLongStr) {
            this.shipLongStr = shipLongStr;
        }

        public String getJobTime() {
            return jobTime;
        }

        public void setJobTime(String jobTime) {
            this.jobTime = jobTime;
        }

        public String getChn_name() {
            return chn_name;
        }

        public void setChn_name(String chn_name) {
            this.chn_name = chn_name;
        }

        public String getStart_point() {
            return start_point;
        }

        public void setStart_point(String start_point) {
            this.start_point = start_point;
        }

        public String getEnd_point() {
            return end_point;
        }

        public void setEnd_point(String end_point) {
            this.end_point = end_point;
        }

        public double getGross_ton() {
            return gross_ton;
        }

        public void setGross_ton(double gross_ton) {
            this.gross_ton = gross_ton;
        }

        public double getNet_ton() {
            return net_ton;
        }

        public void setNet_ton(double net_ton) {
            this.net_ton = net_ton;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }

        public String getNationality() {
            return nationality;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public String getImo_no() {
            return imo_no;
        }

        public void setImo_no(String imo_no) {
            this.imo_no = imo_no;
        }

        public String getMmsi_no() {
            return mmsi_no;
        }

        public void setMmsi_no(String mmsi_no) {
            this.mmsi_no = mmsi_no;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public String getAgent_name() {
            return agent_name;
        }

        public void setAgent_name(String agent_name) {
            this.agent_name = agent_name;
        }

        public double getShip_long() {
            return ship_long;
        }

        public void setShip_long(double ship_long) {
            this.ship_long = ship_long;
        }

        public double getShip_wide() {
            return ship_wide;
        }

        public void setShip_wide(double ship_wide) {
            this.ship_wide = ship_wide;
        }

        public double getFront_draught() {
            return front_draught;
        }

        public void setFront_draught(double front_draught) {
            this.front_draught = front_draught;
        }

        public double getBack_draught() {
            return back_draught;
        }

        public void setBack_draught(double back_draught) {
            this.back_draught = back_draught;
        }

        public String getEng_name() {
            return eng_name;
        }

        public void setEng_name(String eng_name) {
            this.eng_name = eng_name;
        }

        public String getBerth() {
            return berth;
        }

        public void setBerth(String berth) {
            this.berth = berth;
        }

        public double getLoad_ton() {
            return load_ton;
        }

        public void setLoad_ton(double load_ton) {
            this.load_ton = load_ton;
        }

        public String getShip_id() {
            return ship_id;
        }

        public void setShip_id(String ship_id) {
            this.ship_id = ship_id;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        /**
         * Returns the live list that isMainPilot scans, so edits made through it change that
         * method's later results.
         */
        public List<VisaForPilotsBean> getVisaForPilots() {
            return visaForPilots;
        }

        public void setVisaForPilots(List<VisaForPilotsBean> visaForPilots) {
            this.visaForPilots = visaForPilots;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getMainPilotId() {
            return mainPilotId;
        }

        public void setMainPilotId(String mainPilotId) {
            this.mainPilotId = mainPilotId;
        }

        public String getUploadSignImage() {
            return uploadSignImage;
        }

        public void setUploadSignImage(String uploadSignImage) {
            this.uploadSignImage = uploadSignImage;
        }

        public String getSelectedReportImage() {
            return selectedReportImage;
        }

        public void setSelectedReportImage(String selectedReportImage) {
            this.selectedReportImage = selectedReportImage;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAimPort() {
            return aimPort;
        }

        public void setAimPort(String aimPort) {
            this.aimPort = aimPort;
        }

        public String getAimPath() {
            return aimPath;
        }

        public void setAimPath(String aimPath) {
            this.aimPath = aimPath;
        }

        public String getStartPath() {
            return startPath;
        }

        public void setStartPath(String startPath) {
            this.startPath = startPath;
        }

        public String getCaptain_sign() {
            return captain_sign;
        }

        public void setCaptain_sign(String captain_sign) {
            this.captain_sign = captain_sign;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getShip_certificate() {
            return ship_certificate;
        }

        public void setShip_certificate(String ship_certificate) {
            this.ship_certificate = ship_certificate;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getPilotId() {
            return pilotId;
        }

        public void setPilotId(String pilotId) {
            this.pilotId = pilotId;
        }

        public List<TugInfo> getTugList() {
            return tugList;
        }

        public void setTugList(List<TugInfo> tugList) {
            this.tugList = tugList;
        }

        public String getStart_epoint() {
            return start_epoint;
        }

        public void setStart_epoint(String start_epoint) {
            this.start_epoint = start_epoint;
        }

        public String getEnd_epoint() {
            return end_epoint;
        }

        public void setEnd_epoint(String end_epoint) {
            this.end_epoint = end_epoint;
        }

        /**
         * Follows the isX/setX form for a boolean property, so the accessor names drop the field's
         * is prefix. isStart and isSubmit follow the same pattern.
         */
        public boolean isEnglish() {
            return isEnglish;
        }

        public void setEnglish(boolean english) {
            isEnglish = english;
        }

        public String getPredictionId() {
            return predictionId;
        }

        public void setPredictionId(String predictionId) {
            this.predictionId = predictionId;
        }

        public String getPortId() {
            return portId;
        }

        public void setPortId(String portId) {
            this.portId = portId;
        }

        public boolean isStart() {
            return isStart;
        }

        public void setStart(boolean start) {
            isStart = start;
        }

        public String getStart_time_abbr() {
            return start_time_abbr;
        }

        public void setStart_time_abbr(String start_time_abbr) {
            this.start_time_abbr = start_time_abbr;
        }

        public String getEnd_time_abbr() {
            return end_time_abbr;
        }

        public void setEnd_time_abbr(String end_time_abbr) {
            this.end_time_abbr = end_time_abbr;
        }

        /**
         * Here the accessor keeps the field's is prefix and adds another, giving
         * isIsendJobNosubmit.
         */
        public boolean isIsendJobNosubmit() {
            return isendJobNosubmit;
        }

        public void setIsendJobNosubmit(boolean isendJobNosubmit) {
            this.isendJobNosubmit = isendJobNosubmit;
        }

        public boolean isSubmit() {
            return isSubmit;
        }

        public void setSubmit(boolean submit) {
            isSubmit = submit;
        }

        public String getShipSeal() {
            return shipSeal;
        }

        public void setShipSeal(String shipSeal) {
            this.shipSeal = shipSeal;
        }

        /**
         * Returns true only when some entry in visaForPilots has pilotType "1" and a pilotId equal
         * to the argument. A null list, an empty list or no match gives false. The parameter
         * shadows this record's own pilotId field, so that field plays no part. Example: with
         * entries (id "7", type "2") and (id "9", type "1"), the argument "9" gives true and "7"
         * gives false.
         */
        public boolean isMainPilot(String pilotId) {
            if (visaForPilots != null) {
                // The loop returns at the first matching entry, so duplicate entries for the same
                // pilot do not change the result.
                for (VisaNoBean.ListBean.VisaForPilotsBean visaForPilotsBean : visaForPilots) {
                    // Putting the literal on the left means an entry whose pilotType is null is
                    // skipped rather than throwing.
                    if ("1".equals(visaForPilotsBean.pilotType)) {
                        // equals is called on the entry's pilotId, so an entry of type "1" with a
                        // null pilotId throws NullPointerException. A null argument simply fails
                        // to match any non-null id.
                        if (visaForPilotsBean.pilotId.equals(pilotId)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        public double getMiles() {
            return miles;
        }

        public void setMiles(double miles) {
            this.miles = miles;
        }

        public String getStartSite() {
            return startSite;
        }

        public void setStartSite(String startSite) {
            this.startSite = startSite;
        }

        public int getOver_area() {
            return overArea;
        }

        public void setOver_area(int over_area) {
            this.overArea = over_area;
        }

        public String getAimSite() {
            return aimSite;
        }

        public void setAimSite(String aimSite) {
            this.aimSite = aimSite;
        }

        public int getUnpower() {
            return unpower;
        }

        public void setUnpower(int unpower) {
            this.unpower = unpower;
        }

        public String getShipType() {
            return shipType;
        }

        public void setShipType(String shipType) {
            this.shipType = shipType;
        }


        public String getRetentionEndTime() {
            return retentionEndTime;
        }

        public void setRetentionEndTime(String retentionEndTime) {
            this.retentionEndTime = retentionEndTime;
        }

        public String getRetentionStartTime() {
            return retentionStartTime;
        }

        public void setRetentionStartTime(String retentionStartTime) {
            this.retentionStartTime = retentionStartTime;
        }

        public String getRevocation() {
            return revocation;
        }

        public void setRevocation(String revocation) {
            this.revocation = revocation;
        }

        public String getTugEndTime() {
            return tugEndTime;
        }

        public void setTugEndTime(String tugEndTime) {
            this.tugEndTime = tugEndTime;
        }

        public String getTugStartTime() {
            return tugStartTime;
        }

        public void setTugStartTime(String tugStartTime) {
            this.tugStartTime = tugStartTime;
        }



        /**
         * One pilot assignment within a job record. isMainPilot reads pilotType and pilotId
         * directly rather than through getters, which Java allows because this class is nested
         * inside ListBean.
         */
        public static class VisaForPilotsBean {
            /**
             * pilotId : 1000003
             * pilotType : 1
             * pilot_type : 3
             */

            private String pilotId;
            private String pilotName;
            private String pilotType;
            /**
             * A separate field from pilotType. Only pilotType is consulted by isMainPilot.
             */
            private String pilot_type;

            public String getPilotId() {
                return pilotId;
            }

            public void setPilotId(String pilotId) {
                this.pilotId = pilotId;
            }

            public String getPilotName() {
                return pilotName;
            }

            public void setPilotName(String pilotName) {
                this.pilotName = pilotName;
            }

            public String getPilotType() {
                return pilotType;
            }

            public void setPilotType(String pilotType) {
                this.pilotType = pilotType;
            }

            /**
             * Returns pilot_type, not pilotType; the two accessor pairs differ only by the
             * underscore and camel case.
             */
            public String getPilot_type() {
                return pilot_type;
            }

            public void setPilot_type(String pilot_type) {
                this.pilot_type = pilot_type;
            }
        }

    }

    /**
     * One tug entry, held in ListBean's tugList. It has no behaviour beyond storing four strings.
     */
    public static class TugInfo {

        /**
         * Stored exactly as given. Nothing here checks that it matches the job_id of the record
         * whose tugList holds this entry.
         */
        private String jobId;
        private String tugCompany;
        private String tugId;
        private String tugName;

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public String getTugCompany() {
            return tugCompany;
        }

        public void setTugCompany(String tugCompany) {
            this.tugCompany = tugCompany;
        }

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
    }
}
