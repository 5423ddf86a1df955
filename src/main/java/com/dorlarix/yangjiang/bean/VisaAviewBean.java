/*
 * Holds one page of pilots for the visa overview as a list of rows. Each row is a plain holder
 * whose setters store values and whose getters return them unchanged.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the pilot list of the visa overview: one page of pilots.
 */
public class VisaAviewBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One pilot: user id, name, photo, level code ("0" to "4") and visa count.
     */
    public static class ListBean {

        private String userId;
        private String name;
        private String picUrl;
        /**
         * Kept as a String, so compare it with equals against "0" to "4", not with == or as a
         * number.
         */
        private String level;
        /**
         * An int, so an unset count reads as 0.
         */
        private int visaCount;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getVisaCount() {
            return visaCount;
        }

        public void setVisaCount(int visaCount) {
            this.visaCount = visaCount;
        }
    }
}
