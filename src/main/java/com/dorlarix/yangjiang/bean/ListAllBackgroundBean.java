package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the background images list. Each entry names a screen and mode by key (for example
 * HomeDay, HomeNight, MineDay, MineNight) and gives the image url.
 */
public class ListAllBackgroundBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One background image: its key and url.
     */
    public static class ResultBean {

        private String key;
        private String url;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
