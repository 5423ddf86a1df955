/*
 * Holds one paged reply as plain data: an outer object with the page list and a total, and a
 * nested row type. Setters store values and getters return them unchanged. Nothing is computed or
 * checked, so each field keeps whatever was last set, including null.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the customer query of the terminal and tug tabs: one page of companies and the total
 * count shown on the tab.
 */
public class TerminalBean {

    /**
     * Null until set, so callers that loop over it need their own null check.
     */
    private List<ListBean> list;
    /**
     * Defaults to 0 when unset, and nothing here ties it to list.size(), so a page can hold fewer
     * rows than total.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One company: names, contact, status (1 frozen), days of arrears and the arrears as text.
     */
    public static class ListBean {

        private String id;
        private String companyId;
        private String companyAbbr;
        private String realName;
        private String phone;
        /**
         * An int, so an absent value reads as 0, which is not the frozen code 1.
         */
        private int status;
        /**
         * Whole days kept as an int; an unset value reads as 0.
         */
        private int arrearsTime;
        /**
         * The arrears arrive as ready-made text rather than a number, so no sums or comparisons
         * can be done on them here.
         */
        private String arrearFeesStr;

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

        public String getCompanyAbbr() {
            return companyAbbr;
        }

        public void setCompanyAbbr(String companyAbbr) {
            this.companyAbbr = companyAbbr;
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

        public int getArrearsTime() {
            return arrearsTime;
        }

        public void setArrearsTime(int arrearsTime) {
            this.arrearsTime = arrearsTime;
        }

        public String getArrearFeesStr() {
            return arrearFeesStr;
        }

        public void setArrearFeesStr(String arrearFeesStr) {
            this.arrearFeesStr = arrearFeesStr;
        }
    }
}
