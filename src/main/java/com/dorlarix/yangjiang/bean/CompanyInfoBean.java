package com.dorlarix.yangjiang.bean;


/**
 * Reply with the user's company (users companyInfo), also used for the check of a company by name.
 * It is read directly, not through Response; result is null when there is no company.
 */
public class CompanyInfoBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The company as shown and edited on the approval screen, and as submitted back.
     */
    public static class ResultBean {

        private String id;
        private String companyName;
        private String ename;
        private String companyAbbr;
        private String station;
        private String stationName;
        /**
         * "0" not certified, "1" certified, "2" pending review.
         */
        private String companyStatus;
        /**
         * Set on the client before submitting: 1 updates the known company, 0 joins or creates one.
         */
        private int isUpdate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getEname() {
            return ename;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public String getCompanyAbbr() {
            return companyAbbr;
        }

        public void setCompanyAbbr(String companyAbbr) {
            this.companyAbbr = companyAbbr;
        }

        public String getStation() {
            return station;
        }

        public void setStation(String station) {
            this.station = station;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getCompanyStatus() {
            return companyStatus;
        }

        public void setCompanyStatus(String companyStatus) {
            this.companyStatus = companyStatus;
        }

        public int getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(int isUpdate) {
            this.isUpdate = isUpdate;
        }
    }
}
