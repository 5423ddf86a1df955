/*
 * Models tugs grouped under one company name: the outer bean holds the company and its TugListBean
 * entries, and each entry repeats companyName beside its own tugId and tugName.
 */
package com.dorlarix.yangjiang.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobTugBean {

    @SerializedName("companyName")
    private String companyName;
    @SerializedName("tugList")
    private List<TugListBean> tugList;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public List<TugListBean> getTugList() {
        return tugList;
    }

    public void setTugList(List<TugListBean> tugList) {
        this.tugList = tugList;
    }

    public static class TugListBean {
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("tugId")
        private String tugId;
        @SerializedName("tugName")
        private String tugName;
        private boolean isSelect = false;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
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

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
