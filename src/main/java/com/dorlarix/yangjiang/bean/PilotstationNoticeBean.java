/*
 * Holds the home-page notice reply as three nested levels. The outer bean wraps one DataDTO, which
 * wraps a list of ListDTO notices, and each notice has plain text fields and a list of photo urls.
 * Every accessor only reads or writes its field, with no checks. Callers reach a notice through
 * getData().getList().get(i) and must test each level for null, because an object or list field
 * that is never set stays null.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the newest station notices shown on the home page.
 */
public class PilotstationNoticeBean {

    /**
     * Stays null until setData is called, so getData can return null.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Holds the notices, newest first.
     */
    public static class DataDTO {

        /**
         * Stored by reference: setList keeps the list it is passed, so changes made through
         * getList show up in this object.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * One notice: title, text, photo urls, the sending units and the send time.
         */
        public static class ListDTO {

            private String title;
            private String content;
            private List<String> photos;
            private String units;
            /**
             * Kept as the text it was set to; nothing here parses it or checks its format.
             */
            private String sendTime;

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

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }
        }
    }
}
