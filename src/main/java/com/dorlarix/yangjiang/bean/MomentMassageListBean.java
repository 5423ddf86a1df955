package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of one page of the user's moment messages (likes and comments on their moments).
 */
public class MomentMassageListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One message: who sent it (name, photo_url), type "0" for a like or else a comment with its
     * text, the time, and the moment it refers to (its content, or its img when it has no text).
     */
    public static class ListBean {

        private String photo_url;
        private String name;
        private String type;
        private String comment;
        private String time;
        private String content;
        private String img;

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
