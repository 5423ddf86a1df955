/*
 * Holds one page of customer companies as a bare list of ListBean rows. Each row keeps its ids,
 * names, contact and arrears as text, and only status as an int. Accessors read or write one
 * field, with no checks.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the customer (ship agency) search: one page of companies.
 */
public class ShipAgencyBean {

    /**
     * Null until setList is called; setList stores the list it is given.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One customer company: names, contact, status (0 normal, 1 frozen) and the arrears as text.
     */
    public static class ListBean {

        /**
         * companyId and station are text ids; nothing here checks that they are set.
         */
        private String companyId;
        private String station;
        private String companyAbbr;
        private String companyName;
        private String realName;
        private String phone;
        /**
         * A primitive int that defaults to 0, so a row whose status is never set reads as normal
         * rather than frozen. Any value other than 0 or 1 is kept as it is.
         */
        private int status;
        /**
         * The arrears stay text, so summing or comparing them needs parsing first, and a value
         * that is not a number passes through unchanged.
         */
        private String arrearFees;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getArrearFees() {
            return arrearFees;
        }

        public void setArrearFees(String arrearFees) {
            this.arrearFees = arrearFees;
        }
    }
}
