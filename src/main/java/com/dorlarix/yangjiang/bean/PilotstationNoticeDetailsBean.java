/*
 * Holds one notice read by id as two levels. The outer bean wraps a single DataDTO whose fields
 * are the notice itself, with no list level between them. Each accessor reads or writes one field
 * with no checks, so callers go through getData() and must test it for null.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of one station notice read by id.
 */
public class PilotstationNoticeDetailsBean {

    /**
     * Null until setData is called.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * The notice: title, sender and sender photo, send time, text and photo urls.
     */
    public static class DataDTO {

        private String title;
        private String sender;
        private String senderPhotoUrl;
        /**
         * Plain text that nothing here parses, so any date layout passes through unchanged.
         */
        private String sendTime;
        private String content;
        /**
         * setPhotos keeps the given list itself, not a copy; null means no list was set, which is
         * not the same as an empty list.
         */
        private List<String> photos;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getSenderPhotoUrl() {
            return senderPhotoUrl;
        }

        public void setSenderPhotoUrl(String senderPhotoUrl) {
            this.senderPhotoUrl = senderPhotoUrl;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }
    }
}
