/*
 * Holds the reply listing the user's certificates as plain data: an outer object with one list,
 * and one entry type carrying ids, a name, a picture link, two dates, the days left and four
 * integer flags. Dates and days stay text exactly as set; nothing here parses or checks them.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply listing the user's certificates. It is read directly, not through Response.
 */
public class CertificateListBean {

    /**
     * Null until set; the getter returns the stored list itself, so edits made through it change
     * this bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One certificate: its name, picture, expiry date and the days left. The same shape is sent when a
     * certificate is added or updated.
     */
    public static class ListBean {

        private String id;
        private String userId;
        private String name;
        private String picUrl;
        /**
         * Kept as text, so any comparison of validDate with warnDate is up to the caller.
         */
        private String validDate;
        private String warnDate;
        /**
         * Days left until expiry, as an integer in text; negative when expired, empty when unknown.
         */
        private String days;
        /**
         * The four int fields start at 0 when never set, so an absent flag cannot be told apart
         * from one set to 0.
         */
        private int isUpload;
        private int isWork;
        private int noticeFlag;
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        public String getWarnDate() {
            return warnDate;
        }

        public void setWarnDate(String warnDate) {
            this.warnDate = warnDate;
        }

        /**
         * Returns the text unchanged. A caller turning it into a number must handle the empty
         * case, since Integer.parseInt throws NumberFormatException on "", while "-3" gives -3 for
         * an expired certificate.
         */
        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public int getIsUpload() {
            return isUpload;
        }

        public void setIsUpload(int isUpload) {
            this.isUpload = isUpload;
        }

        public int getIsWork() {
            return isWork;
        }

        public void setIsWork(int isWork) {
            this.isWork = isWork;
        }

        public int getNoticeFlag() {
            return noticeFlag;
        }

        public void setNoticeFlag(int noticeFlag) {
            this.noticeFlag = noticeFlag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
