/*
 * Holds one paged response of visa history records as plain mutable data: a status, a message and
 * an optional error, paging counts, per-month counts, several tallies, and a list of record
 * entries, each of which may carry its own list of pilot entries. Every class here only stores and
 * returns values through paired getters and setters; none computes, checks or converts anything,
 * so callers can fill fields in any order and read back exactly what was set. Unset fields keep
 * Java defaults: zero for numbers, false for booleans, and null for strings, lists and nested
 * beans.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Top-level container; its nested ErrorBean, MonthListBean and ListBean are static, so each can be
 * built and passed around without an enclosing VisaHistoryBean instance.
 */
public class VisaHistoryBean {

    /**
     * Plain int defaulting to 0, so an object whose status was never set reads as 0; nothing here
     * ties the status value to whether error is null.
     */
    private int status;
    private String message;
    /**
     * Null unless setError is called, since nothing here creates an ErrorBean; chained calls like
     * getError().getCode() throw a NullPointerException when it was never set.
     */
    private ErrorBean error;
    /**
     * total, page_size, current_page and max_page are stored independently; nothing derives
     * max_page from total and page_size or keeps current_page in range. For example, with total 45
     * and page_size 20, a ceiling division gives 3 pages, yet setMax_page accepts whatever is
     * passed.
     */
    private int total;
    /**
     * Field and accessor names keep their underscores (getPage_size, getCurrent_page); if a
     * name-matching mapper fills or reads this bean, renaming either side changes which key lands
     * here.
     */
    private int page_size;
    private int current_page;
    private int max_page;
    /**
     * mainPilotCounts, yearCount and assistantpilotCounts are separate tallies set directly; none
     * is summed from monthList or list here, so they can disagree with the list contents.
     */
    private int mainPilotCounts;
    private int yearCount;
    private int assistantpilotCounts;
    /**
     * Null until set; setMonthList keeps the caller's list reference rather than a copy, so later
     * changes to that list show through getMonthList and the reverse.
     */
    private List<MonthListBean> monthList;
    /**
     * Record entries for the current page; like monthList, this list is stored and returned by
     * reference and is null when never set, so iterate only after a null check.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getMax_page() {
        return max_page;
    }

    public void setMax_page(int max_page) {
        this.max_page = max_page;
    }

    public int getMainPilotCounts() {
        return mainPilotCounts;
    }

    public void setMainPilotCounts(int mainPilotCounts) {
        this.mainPilotCounts = mainPilotCounts;
    }

    public int getYearCount() {
        return yearCount;
    }

    public void setYearCount(int yearCount) {
        this.yearCount = yearCount;
    }

    public int getAssistantpilotCounts() {
        return assistantpilotCounts;
    }

    public void setAssistantpilotCounts(int assistantpilotCounts) {
        this.assistantpilotCounts = assistantpilotCounts;
    }

    public List<MonthListBean> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<MonthListBean> monthList) {
        this.monthList = monthList;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Error detail with its own code and message, separate from the outer message; code is kept as
     * a String although the sample above shows a number, so checks against it must compare text
     * such as "0" or parse it first.
     */
    public static class ErrorBean {
        /**
         * code : 0
         * message : string
         */

        private String code;
        /**
         * Independent of VisaHistoryBean.message; a response may carry text in either, both or
         * neither, and nothing copies one into the other.
         */
        private String message;

        /**
         * Returns the stored text or null; writing "0".equals(getCode()) avoids the
         * NullPointerException that getCode().equals("0") would throw when the code is unset.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * One month's tally; month is kept as text in the six-digit form shown above, so sorting
     * months by plain string comparison gives date order only while every value keeps that fixed
     * width, e.g. "201801" before "201812".
     */
    public static class MonthListBean {
        /**
         * month : 201801
         * count : 0
         */
        private boolean check;
        private String month;
        private int count;

        /**
         * check is not among the keys listed above and starts false on every new instance; it
         * changes only through setCheck, so any toggled state lives only in this object.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        /**
         * int defaulting to 0, so a month whose count was never set reads the same as one
         * explicitly set to 0.
         */
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * One record row carrying ship, job, time, route, signature and pilot details. Every field is
     * independent; values that look related, such as a time and its _abbr form, or pilotId and the
     * ids inside visaForPilots, are never derived or synced here, so setting one leaves the others
     * unchanged.
     */
    public static class ListBean {

        private String id;
        private String job_id;
        private String ship_id;
        private String chn_name;
        private String eng_name;
        private String trade_type;
        /**
         * Tonnage, dimension, draught, power, speed and mileage values are doubles defaulting to
         * 0.0, so an unset value and a real zero read the same and cannot be told apart from this
         * object alone.
         */
        private double gross_ton;
        private double net_ton;
        private double load_ton;
        private String job_type;
        /**
         * fee is text, not a number, so any arithmetic on it needs parsing by the caller, and an
         * unset fee is null rather than zero.
         */
        private String fee;
        private String nationality;
        private String imo_no;
        private String mmsi_no;
        private String agent_id;
        private String agent_name;
        private String company_name;
        private double ship_long;
        private double ship_wide;
        private double front_draught;
        private double back_draught;
        private String berth;
        /**
         * Times are kept as strings in whatever form they were supplied; no parsing or formatting
         * happens here, so comparing or sorting them depends entirely on that form.
         */
        private String board_time;
        /**
         * Each _abbr string is stored alongside its full time and is not computed from it;
         * updating board_time alone leaves board_time_abbr holding its old value.
         */
        private String board_time_abbr;
        private String start_time;
        private String start_time_abbr;
        private String end_time;
        private String end_time_abbr;
        private String comment;
        private String pilot_sign;
        private String captain_sign;
        private String visa_pic;
        /**
         * is_night and is_holiday are ints rather than booleans; they default to 0 and accept any
         * int, so test them against the exact values the data uses rather than assuming only 0 or
         * 1.
         */
        private int is_night;
        private int is_holiday;
        private int overMiles;
        private int overArea;
        private double seaMiles;
        private double miles;
        private int unpower;
        private String nationalityEname;
        private String shipTypeEName;
        private String companyEname;

        private String shipSeal;
        /**
         * visaForPilots, tugList, pilotList and signUrlList are held by reference and are null
         * until set; an empty list and a missing one are different states that callers must handle
         * separately.
         */
        private List<VisaForPilotsBean> visaForPilots;
        private List<String> tugList;
        /**
         * certificateList is a single String, not a List, so splitting it into items, if needed,
         * falls to the caller; it is also kept apart from ship_certificate.
         */
        private String certificateList;
        private String type;
        private String jobTime;
        private String shipmaster;
        private String cargoName;
        private String startSite;
        private String aimSite;
        private double mainPower;
        private double speedMax;
        private double cargoWeight;
        /**
         * auditState, isCreate, scoreB, scoreC and demotion are plain ints defaulting to 0 with no
         * range checks, so any int passed to their setters is returned as is.
         */
        private int auditState;
        private int isCreate;
        private int scoreB;
        private int scoreC;
        private int demotion;
        private String create_time;
        private String tradeTypeName;
        private String jobTypeName;
        private String ship_certificate;
        private String aimPort;
        private String aimPath;
        private String startPath;
        private String dispatcherId;
        private String loadCondition;
        private double maxDraught;
        /**
         * tugName is a single string kept separately from tugList; neither is built from the
         * other, so both must be set when both are read.
         */
        private String tugName;
        private List<String> pilotList;
        /**
         * mainPilotId, createrId and pilotId are stored as given; nothing checks that mainPilotId
         * or pilotId appears in pilotList or in visaForPilots.
         */
        private String mainPilotId;
        private String createrId;
        // longitude/latitude of the end and start points
        private String end_epoint;
        private String start_epoint;
        /**
         * end_point and start_point are held apart from end_epoint and start_epoint; all four are
         * plain text with no parsing into numbers here.
         */
        private String end_point;
        private String start_point;
        private String shipType;
        private String shipTypeName;
        private List<String> signUrlList;
        private String pilotId;
        private String predictionId;
        private String callSign;
        private String ownerChn;
        private String language;
        private int isDangerous;

        /**
         * Accessors below are not in field order; each still reads or writes only its own field,
         * so reordering them changes no behaviour.
         */
        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getPredictionId() {
            return predictionId;
        }

        public void setPredictionId(String predictionId) {
            this.predictionId = predictionId;
        }

        public String getCallSign() {
            return callSign;
        }

        public void setCallSign(String callSign) {
            this.callSign = callSign;
        }

        public String getOwnerChn() {
            return ownerChn;
        }

        public void setOwnerChn(String ownerChn) {
            this.ownerChn = ownerChn;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public int getIsDangerous() {
            return isDangerous;
        }

        public void setIsDangerous(int isDangerous) {
            this.isDangerous = isDangerous;
        }

        public String getShipmaster() {
            return shipmaster;
        }

        public void setShipmaster(String shipmaster) {
            this.shipmaster = shipmaster;
        }

        public String getShipType() {
            return shipType;
        }

        public void setShipType(String shipType) {
            this.shipType = shipType;
        }

        public String getCargoName() {
            return cargoName;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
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

        public double getMainPower() {
            return mainPower;
        }

        public void setMainPower(double mainPower) {
            this.mainPower = mainPower;
        }

        public double getSpeedMax() {
            return speedMax;
        }

        public void setSpeedMax(double speedMax) {
            this.speedMax = speedMax;
        }

        public double getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(double cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public int getAuditState() {
            return auditState;
        }

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }

        public int getIsCreate() {
            return isCreate;
        }

        public void setIsCreate(int isCreate) {
            this.isCreate = isCreate;
        }

        public int getScoreB() {
            return scoreB;
        }

        public void setScoreB(int scoreB) {
            this.scoreB = scoreB;
        }

        public int getScoreC() {
            return scoreC;
        }

        public void setScoreC(int scoreC) {
            this.scoreC = scoreC;
        }

        public int getDemotion() {
            return demotion;
        }

        public void setDemotion(int demotion) {
            this.demotion = demotion;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getTradeTypeName() {
            return tradeTypeName;
        }

        public void setTradeTypeName(String tradeTypeName) {
            this.tradeTypeName = tradeTypeName;
        }

        public String getJobTypeName() {
            return jobTypeName;
        }

        public void setJobTypeName(String jobTypeName) {
            this.jobTypeName = jobTypeName;
        }

        public String getShip_certificate() {
            return ship_certificate;
        }

        public void setShip_certificate(String ship_certificate) {
            this.ship_certificate = ship_certificate;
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

        public String getDispatcherId() {
            return dispatcherId;
        }

        public void setDispatcherId(String dispatcherId) {
            this.dispatcherId = dispatcherId;
        }

        /**
         * id is distinct from job_id, ship_id and predictionId; each is read and written on its
         * own, and none is generated here.
         */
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

        public String getShip_id() {
            return ship_id;
        }

        public void setShip_id(String ship_id) {
            this.ship_id = ship_id;
        }

        public String getChn_name() {
            return chn_name;
        }

        public void setChn_name(String chn_name) {
            this.chn_name = chn_name;
        }

        public String getEng_name() {
            return eng_name;
        }

        public void setEng_name(String eng_name) {
            this.eng_name = eng_name;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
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

        public double getLoad_ton() {
            return load_ton;
        }

        public void setLoad_ton(double load_ton) {
            this.load_ton = load_ton;
        }

        public String getJob_type() {
            return job_type;
        }

        public void setJob_type(String job_type) {
            this.job_type = job_type;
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

        public String getBerth() {
            return berth;
        }

        public void setBerth(String berth) {
            this.berth = berth;
        }

        /**
         * Returns the full board time only; its shortened form comes from getBoard_time_abbr,
         * which must be set separately.
         */
        public String getBoard_time() {
            return board_time;
        }

        public void setBoard_time(String board_time) {
            this.board_time = board_time;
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

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getPilot_sign() {
            return pilot_sign;
        }

        public void setPilot_sign(String pilot_sign) {
            this.pilot_sign = pilot_sign;
        }

        public String getCaptain_sign() {
            return captain_sign;
        }

        public void setCaptain_sign(String captain_sign) {
            this.captain_sign = captain_sign;
        }

        public String getVisa_pic() {
            return visa_pic;
        }

        public void setVisa_pic(String visa_pic) {
            this.visa_pic = visa_pic;
        }

        /**
         * Returns 0 when never set; because the type is int, values other than 0 and 1 pass
         * through unchanged.
         */
        public int getIs_night() {
            return is_night;
        }

        public void setIs_night(int is_night) {
            this.is_night = is_night;
        }

        public int getIs_holiday() {
            return is_holiday;
        }

        public void setIs_holiday(int is_holiday) {
            this.is_holiday = is_holiday;
        }

        public int getOverMiles() {
            return overMiles;
        }

        public void setOverMiles(int overMiles) {
            this.overMiles = overMiles;
        }

        public int getOverArea() {
            return overArea;
        }

        public void setOverArea(int overArea) {
            this.overArea = overArea;
        }

        public double getSeaMiles() {
            return seaMiles;
        }

        public void setSeaMiles(double seaMiles) {
            this.seaMiles = seaMiles;
        }

        public double getMiles() {
            return miles;
        }

        public void setMiles(double miles) {
            this.miles = miles;
        }

        public String getShipSeal() {
            return shipSeal;
        }

        public void setShipSeal(String shipSeal) {
            this.shipSeal = shipSeal;
        }

        /**
         * Plain int defaulting to 0; no conversion to boolean is done here, so callers decide what
         * each value means.
         */
        public int getUnpower() {
            return unpower;
        }

        public void setUnpower(int unpower) {
            this.unpower = unpower;
        }

        public String getNationalityEname() {
            return nationalityEname;
        }

        public void setNationalityEname(String nationalityEname) {
            this.nationalityEname = nationalityEname;
        }

        public String getShipTypeEName() {
            return shipTypeEName;
        }

        public void setShipTypeEName(String shipTypeEName) {
            this.shipTypeEName = shipTypeEName;
        }

        public String getCompanyEname() {
            return companyEname;
        }

        public void setCompanyEname(String companyEname) {
            this.companyEname = companyEname;
        }

        public String getShipTypeName() {
            return shipTypeName;
        }

        public void setShipTypeName(String shipTypeName) {
            this.shipTypeName = shipTypeName;
        }

        public String getTugName() {
            return tugName;
        }

        public void setTugName(String tugName) {
            this.tugName = tugName;
        }

        public String getLoadCondition() {
            return loadCondition;
        }

        public void setLoadCondition(String loadCondition) {
            this.loadCondition = loadCondition;
        }

        /**
         * maxDraught is not computed from front_draught and back_draught; with front 8.5 and back
         * 9.2 set, this still returns 0.0 until setMaxDraught is called, so all three must be
         * filled individually.
         */
        public double getMaxDraught() {
            return maxDraught;
        }

        public void setMaxDraught(double maxDraught) {
            this.maxDraught = maxDraught;
        }

        public String getCertificateList() {
            return certificateList;
        }

        public void setCertificateList(String certificateList) {
            this.certificateList = certificateList;
        }

        public String getBoard_time_abbr() {
            return board_time_abbr;
        }

        public void setBoard_time_abbr(String board_time_abbr) {
            this.board_time_abbr = board_time_abbr;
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

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getMainPilotId() {
            return mainPilotId;
        }

        public void setMainPilotId(String mainPilotId) {
            this.mainPilotId = mainPilotId;
        }

        public String getCreaterId() {
            return createrId;
        }

        public void setCreaterId(String createrId) {
            this.createrId = createrId;
        }

        public String getPilotId() {
            return pilotId;
        }

        public void setPilotId(String pilotId) {
            this.pilotId = pilotId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getJobTime() {
            return jobTime;
        }

        public void setJobTime(String jobTime) {
            this.jobTime = jobTime;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to it changes this bean; returns
         * null if setTugList was never called.
         */
        public List<String> getTugList() {
            return tugList;
        }

        public void setTugList(List<String> tugList) {
            this.tugList = tugList;
        }

        public List<String> getPilotList() {
            return pilotList;
        }

        public void setPilotList(List<String> pilotList) {
            this.pilotList = pilotList;
        }

        public List<String> getSignUrlList() {
            return signUrlList;
        }

        public void setSignUrlList(List<String> signUrlList) {
            this.signUrlList = signUrlList;
        }

        /**
         * Returns the stored pilot entries by reference; null until setVisaForPilots runs, so
         * loops over it need a null check.
         */
        public List<VisaForPilotsBean> getVisaForPilots() {
            return visaForPilots;
        }

        public void setVisaForPilots(List<VisaForPilotsBean> visaForPilots) {
            this.visaForPilots = visaForPilots;
        }

        /**
         * One pilot entry attached to a record; static and nested inside ListBean, so it can be
         * created on its own without a ListBean instance.
         */
        public static class VisaForPilotsBean {

            private String pilotId;
            private String pilotName;
            /**
             * pilotType and pilot_type are two distinct fields with their own accessors; writing
             * one leaves the other unchanged, so a reader must know which one the data source
             * filled or check both.
             */
            private String pilotType;
            private String pilot_type;

            /**
             * Reads only pilot_type; getPilotType reads the camelCase field, and the two can hold
             * different values at the same time.
             */
            public String getPilot_type() {
                return pilot_type;
            }

            public void setPilot_type(String pilot_type) {
                this.pilot_type = pilot_type;
            }

            /**
             * This pilotId belongs to the entry and is not linked to the enclosing record's
             * pilotId or mainPilotId; nothing here keeps them matching.
             */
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

        }
    }
}
