/*
 * Holds a customer's details as two parts side by side: one BizCustomerBean for the company and a
 * list of ListBean agent accounts. Nothing here links the two parts; they share only fields with
 * the same name, such as mainAccountId, and no check makes those agree. Accessors read or write
 * one field with no checks, so bizCustomer and list stay null until they are set.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the customer details: the company account and the list of its agents.
 */
public class ShipAgencyDetailsBean {

    /**
     * Each part is set on its own, so one can be present while the other is null.
     */
    private BizCustomerBean bizCustomer;
    /**
     * setList keeps the given list itself, so edits made through getList change this object.
     */
    private List<ListBean> list;

    public BizCustomerBean getBizCustomer() {
        return bizCustomer;
    }

    public void setBizCustomer(BizCustomerBean bizCustomer) {
        this.bizCustomer = bizCustomer;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The customer company: names, contact, main account, status (0 normal, 1 frozen), fees as
     * text, job count and overdue days.
     */
    public static class BizCustomerBean {

        private String id;
        /**
         * Kept as text; nothing here checks that it matches the id of any account in list.
         */
        private String mainAccountId;
        private String companyAbbr;
        private String companyName;
        private String realName;
        private String phone;
        /**
         * The three fee fields are text, so no sum is kept here. Paid plus arrears is not checked
         * against total, and each value must be parsed before any arithmetic.
         */
        private String totalFees;
        private String paidFees;
        private String arrearFees;
        /**
         * jobCount and overdueTime are ints that default to 0 when never set, so a real 0 cannot
         * be told apart from a missing value.
         */
        private int jobCount;
        private int overdueTime;
        /**
         * Same default as the fields above: an unset status reads as 0, the normal state.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMainAccountId() {
            return mainAccountId;
        }

        public void setMainAccountId(String mainAccountId) {
            this.mainAccountId = mainAccountId;
        }

        public String getCompanyAbbr() {
            return companyAbbr;
        }

        public void setCompanyAbbr(String companyAbbr) {
            this.companyAbbr = companyAbbr;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTotalFees() {
            return totalFees;
        }

        public void setTotalFees(String totalFees) {
            this.totalFees = totalFees;
        }

        public String getPaidFees() {
            return paidFees;
        }

        public void setPaidFees(String paidFees) {
            this.paidFees = paidFees;
        }

        public String getArrearFees() {
            return arrearFees;
        }

        public void setArrearFees(String arrearFees) {
            this.arrearFees = arrearFees;
        }

        public int getJobCount() {
            return jobCount;
        }

        public void setJobCount(int jobCount) {
            this.jobCount = jobCount;
        }

        public int getOverdueTime() {
            return overdueTime;
        }

        public void setOverdueTime(int overdueTime) {
            this.overdueTime = overdueTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One agent account of the company. mainAccountId is set on the main account; status 0 and 2
     * are the states the list offers actions for.
     */
    public static class ListBean {

        private String id;
        private String companyId;
        private String station;
        private String realName;
        private String phone;
        /**
         * Nullable text; nothing here derives it from id or checks it against the company's
         * mainAccountId.
         */
        private String mainAccountId;
        /**
         * Defaults to 0 when never set, which is one of the two states that have actions. Any
         * other value, such as 1, is kept as it is, with no check.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getStation() {
            return station;
        }

        public void setStation(String station) {
            this.station = station;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMainAccountId() {
            return mainAccountId;
        }

        public void setMainAccountId(String mainAccountId) {
            this.mainAccountId = mainAccountId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
