/*
 * Holds one page of notices as three levels: the outer bean wraps a DataDTO, which wraps a list of
 * ListDTO rows. Unlike the home-page reply, each row also carries an id and a sender with a photo
 * url, so a row can be tied to one notice by its id. Every accessor only reads or writes one
 * field. Objects and lists that are never set stay null, so callers must check each level.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of one page of station notices.
 */
public class PilotstationNoticeListBean {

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
     * Holds the notices of the page.
     */
    public static class DataDTO {

        /**
         * Kept by reference: setList stores the list it is passed, and edits made through getList
         * change it here. Only the rows are held, with no page number or size.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * One notice: its id, the sender and sender photo, send time, title, text, photo urls and
         * the sending units.
         */
        public static class ListDTO {

            /**
             * The id is text, not a number; nothing here checks that it is set or unique within
             * the page.
             */
            private String id;
            private String sender;
            private String senderPhotoUrl;
            /**
             * This and the other text fields are stored as they are set; none is parsed or
             * trimmed.
             */
            private String sendTime;
            private String title;
            private String content;
            private List<String> photos;
            private String units;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public String getUnits() {
                return units;
            }

            public void setUnits(String units) {
                this.units = units;
            }
        }
    }
}
