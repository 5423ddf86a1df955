/*
 * Carries a list of job entries, each a ListBean of mutable fields with plain getters and setters
 * and no logic or serialization code of its own. The outer class only wraps the list, which stays
 * null until setList is called. Most ListBean fields hold values for one job, while isCheck and
 * isSave are local flags with their own defaults. Several fields overlap JobDetailBean under
 * different spellings or types, so moving data between the two needs explicit conversion rather
 * than a field-by-field copy.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

public class JobTickentBean {

    /**
     * getList returns this list itself, not a copy, so adding or removing entries through the
     * returned reference changes the bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Compared with JobDetailBean, jobType and tradeType here are ints rather than Strings, the
     * draft fields are spelled draught, and domesticCertificate is a single String instead of a
     * list of strings.
     */
    public static class ListBean {
        private String id;
        private String agentId;
        private String predictionId;
        /**
         * isPilot is an int, not a boolean, and like state, confirmFlag and planFlag it defaults
         * to 0 when no value is set; nothing in this class limits the range of any of them.
         */
        private int isPilot;
        private int jobType;
        private String jobTypeName;
        private int tradeType;
        private String jobTime;
        private String startSite;
        private String arrivalBerth;
        /**
         * The three draught values and cargoWeight are doubles starting at 0.0, so an absent value
         * reads the same as zero.
         */
        private double frontDraught;
        private double backDraught;
        private double maxDraught;
        private String cargoName;
        private double cargoWeight;
        private String wharfCompany;
        /**
         * newestJob is kept as a String, not a boolean or number, so any test on it has to be a
         * string comparison.
         */
        private String newestJob;
        private String shipSide;
        private String remarks;
        private int state;
        private int confirmFlag;
        private int planFlag;
        private String startPath;
        private String aimPath;
        private String startSiteName;
        private String aimSiteName;
        private String beginPortName;
        private String aimPort;
        /**
         * isCheck starts false and isSave starts true; only setCheck and setSave change them, and
         * nothing else in this class reads or updates them.
         */
        private boolean isCheck = false;
        private String nextPort;
        private String nextPortName;
        private String channelId;
        private String loadCondition;
        private String domesticCertificate;
        /**
         * Both lists are null until set and are returned as the same instances, so callers need a
         * null check before iterating and share any changes they make.
         */
        private List<CompanyUserBean.ListBean> outerWork;
        private List<TugInfoBean> tugCompanyList;
        private boolean isSave = true;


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

        public String getPredictionId() {
            return predictionId;
        }

        public void setPredictionId(String predictionId) {
            this.predictionId = predictionId;
        }

        public int getIsPilot() {
            return isPilot;
        }

        public void setIsPilot(int isPilot) {
            this.isPilot = isPilot;
        }

        public int getJobType() {
            return jobType;
        }

        public void setJobType(int jobType) {
            this.jobType = jobType;
        }

        public String getJobTypeName() {
            return jobTypeName;
        }

        public void setJobTypeName(String jobTypeName) {
            this.jobTypeName = jobTypeName;
        }

        public int getTradeType() {
            return tradeType;
        }

        public void setTradeType(int tradeType) {
            this.tradeType = tradeType;
        }

        public String getJobTime() {
            return jobTime;
        }

        public void setJobTime(String jobTime) {
            this.jobTime = jobTime;
        }

        public String getStartSite() {
            return startSite;
        }

        public void setStartSite(String startSite) {
            this.startSite = startSite;
        }

        public String getArrivalBerth() {
            return arrivalBerth;
        }

        public void setArrivalBerth(String arrivalBerth) {
            this.arrivalBerth = arrivalBerth;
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

        public double getMaxDraught() {
            return maxDraught;
        }

        public void setMaxDraught(double maxDraught) {
            this.maxDraught = maxDraught;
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

        public String getWharfCompany() {
            return wharfCompany;
        }

        public void setWharfCompany(String wharfCompany) {
            this.wharfCompany = wharfCompany;
        }

        public String getNewestJob() {
            return newestJob;
        }

        public void setNewestJob(String newestJob) {
            this.newestJob = newestJob;
        }

        public String getShipSide() {
            return shipSide;
        }

        public void setShipSide(String shipSide) {
            this.shipSide = shipSide;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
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

        public int getPlanFlag() {
            return planFlag;
        }

        public void setPlanFlag(int planFlag) {
            this.planFlag = planFlag;
        }

        public String getStartPath() {
            return startPath;
        }

        public void setStartPath(String startPath) {
            this.startPath = startPath;
        }

        public String getAimPath() {
            return aimPath;
        }

        public void setAimPath(String aimPath) {
            this.aimPath = aimPath;
        }

        public String getStartSiteName() {
            return startSiteName;
        }

        public void setStartSiteName(String startSiteName) {
            this.startSiteName = startSiteName;
        }

        public String getAimSiteName() {
            return aimSiteName;
        }

        public void setAimSiteName(String aimSiteName) {
            this.aimSiteName = aimSiteName;
        }

        public String getBeginPortName() {
            return beginPortName;
        }

        public void setBeginPortName(String beginPortName) {
            this.beginPortName = beginPortName;
        }

        public String getAimPort() {
            return aimPort;
        }

        public void setAimPort(String aimPort) {
            this.aimPort = aimPort;
        }

        /**
         * The boolean accessors follow the bean naming for properties called check and save, while
         * the fields are named isCheck and isSave, so a tool that maps by property name and one
         * that maps by field name see different keys.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getNextPort() {
            return nextPort;
        }

        public void setNextPort(String nextPort) {
            this.nextPort = nextPort;
        }

        public String getNextPortName() {
            return nextPortName;
        }

        public void setNextPortName(String nextPortName) {
            this.nextPortName = nextPortName;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getLoadCondition() {
            return loadCondition;
        }

        public void setLoadCondition(String loadCondition) {
            this.loadCondition = loadCondition;
        }

        public String getDomesticCertificate() {
            return domesticCertificate;
        }

        public void setDomesticCertificate(String domesticCertificate) {
            this.domesticCertificate = domesticCertificate;
        }

        public List<CompanyUserBean.ListBean> getOuterWork() {
            return outerWork;
        }

        public void setOuterWork(List<CompanyUserBean.ListBean> outerWork) {
            this.outerWork = outerWork;
        }

        public List<TugInfoBean> getTugCompanyList() {
            return tugCompanyList;
        }

        public void setTugCompanyList(List<TugInfoBean> tugCompanyList) {
            this.tugCompanyList = tugCompanyList;
        }

        public boolean isSave() {
            return isSave;
        }

        public void setSave(boolean save) {
            isSave = save;
        }

    }
}
