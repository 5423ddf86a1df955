package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the world ports grouped by category, then by country. The whole reply is also cached
 * (slot 60) for offline use.
 */
public class PortSortBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One port category with its countries. check only marks the category selected on screen.
     */
    public static class ListBean {

        private String portSort;
        private List<CountryMapListBean> countryMapList;
        private boolean check;

        public String getPortSort() {
            return portSort;
        }

        public void setPortSort(String portSort) {
            this.portSort = portSort;
        }

        public List<CountryMapListBean> getCountryMapList() {
            return countryMapList;
        }

        public void setCountryMapList(List<CountryMapListBean> countryMapList) {
            this.countryMapList = countryMapList;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * One country of the category with its ports.
         */
        public static class CountryMapListBean {

            private String countryName;
            private List<CountryPortListBean> countryPortList;

            public String getCountryName() {
                return countryName;
            }

            public void setCountryName(String countryName) {
                this.countryName = countryName;
            }

            public List<CountryPortListBean> getCountryPortList() {
                return countryPortList;
            }

            public void setCountryPortList(List<CountryPortListBean> countryPortList) {
                this.countryPortList = countryPortList;
            }

            /**
             * One port: its name and code.
             */
            public static class CountryPortListBean {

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
        }
    }
}
