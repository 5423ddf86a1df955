package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the tide station list: stations, each with the tide areas that can be picked.
 */
public class SelectTidesPortBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One station with its tide areas. check marks the station chosen on screen.
     */
    public static class ResultBean {

        private String station_name;
        private List<TideAreaBean> tide_area;
        private boolean check;

        public String getStation_name() {
            return station_name;
        }

        public void setStation_name(String station_name) {
            this.station_name = station_name;
        }

        public List<TideAreaBean> getTide_area() {
            return tide_area;
        }

        public void setTide_area(List<TideAreaBean> tide_area) {
            this.tide_area = tide_area;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * One tide area; key is its name. selectCheck marks the remembered area.
         */
        public static class TideAreaBean {

            private String key;
            private boolean selectCheck;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public boolean isSelectCheck() {
                return selectCheck;
            }

            public void setSelectCheck(boolean selectCheck) {
                this.selectCheck = selectCheck;
            }
        }
    }
}
