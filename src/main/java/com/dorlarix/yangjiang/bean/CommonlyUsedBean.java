package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the commonly used ports for the global port choice. It is read directly, not through
 * Response, and is cached per user as it came.
 */
public class CommonlyUsedBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The ports the user picked before and all ports in alphabetical order.
     */
    public static class ResultBean {

        private List<HistoryPortBean> historyPort;
        private List<AllPortBean> allPort;

        public List<HistoryPortBean> getHistoryPort() {
            return historyPort;
        }

        public void setHistoryPort(List<HistoryPortBean> historyPort) {
            this.historyPort = historyPort;
        }

        public List<AllPortBean> getAllPort() {
            return allPort;
        }

        public void setAllPort(List<AllPortBean> allPort) {
            this.allPort = allPort;
        }

        /**
         * A port the user picked before: its name and code.
         */
        public static class HistoryPortBean {

            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }

        /**
         * A port of the full list, with its English name, its country and the initial letter it is
         * sorted under.
         */
        public static class AllPortBean {

            private String name;
            private String ename;
            private String code;
            private String countryName;
            private String letter;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEname() {
                return ename;
            }

            public void setEname(String ename) {
                this.ename = ename;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCountryName() {
                return countryName;
            }

            public void setCountryName(String countryName) {
                this.countryName = countryName;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }
        }
    }
}
