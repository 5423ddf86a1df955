package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the recommended heart words (xinyu) shown in the home carousel. It is read directly,
 * not through Response, and cached as it came.
 */
public class HomeXinyuBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One message: its text, the place it was written, and the author's name and photo.
     */
    public static class DataBean {

        private String context;
        private String where;
        private String real_name;
        private String photo_url;

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getWhere() {
            return where;
        }

        public void setWhere(String where) {
            this.where = where;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }
    }
}
