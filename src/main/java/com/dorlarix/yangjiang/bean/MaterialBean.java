package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of one page of the shared documents list.
 */
public class MaterialBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the documents of the page.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One document: title, file url, creation time and the pinned flag ("1" when pinned). image
         * and percent are local download state: image is 0 not downloaded, 1 downloaded, 2
         * downloading.
         */
        public static class ListBean {

            private String title;
            private String url;
            private String createTime;
            private String top;
            private int image;
            private int percent;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTop() {
                return top;
            }

            public void setTop(String top) {
                this.top = top;
            }

            public int isImage() {
                return image;
            }

            public void setImage(int image) {
                this.image = image;
            }

            public int getPercent() {
                return percent;
            }

            public void setPercent(int percent) {
                this.percent = percent;
            }
        }
    }
}
