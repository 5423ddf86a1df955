package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the navigation notices shown on the home page, newest first. It is read directly, not
 * through Response, and cached as it came.
 */
public class HomeVoyageNoticeBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One notice: its title, publish time and the file it opens.
     */
    public static class ResultBean {

        private String title;
        private String createTime;
        private String fileUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
