package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the freeze details of a company: its unpaid ships. The first entry also gives the
 * company and contact shown at the top of the dialog.
 */
public class TerminalDialogBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One unpaid ship with the company contact, the company's total owed (text) and its overdue
     * days.
     */
    public static class ListBean {

        private String companyAbbr;
        private String name;
        private String phone;
        private String photoUrl;
        private String totalAmountStr;
        private int overdueDays;
        private String shipName;
        private String totalFeesStr;

        public String getCompanyAbbr() {
            return companyAbbr;
        }

        public void setCompanyAbbr(String companyAbbr) {
            this.companyAbbr = companyAbbr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getTotalAmountStr() {
            return totalAmountStr;
        }

        public void setTotalAmountStr(String totalAmountStr) {
            this.totalAmountStr = totalAmountStr;
        }

        public int getOverdueDays() {
            return overdueDays;
        }

        public void setOverdueDays(int overdueDays) {
            this.overdueDays = overdueDays;
        }

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public String getTotalFeesStr() {
            return totalFeesStr;
        }

        public void setTotalFeesStr(String totalFeesStr) {
            this.totalFeesStr = totalFeesStr;
        }
    }
}
