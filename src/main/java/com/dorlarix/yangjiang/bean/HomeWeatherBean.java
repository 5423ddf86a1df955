/*
 * Holds the home page weather reply as a tree of plain objects: a top holder wraps one station
 * result, which carries the current readings and a list of sea areas, and each sea area has its
 * own list of forecast spans. Nothing here parses, checks or copies. Each getter returns the
 * stored value or list reference and each setter replaces it, so a list changed through a getter
 * changes the bean. Every field starts null, or false for the tab flag, until it is set.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the station weather for the home page. It is read directly, not through Response.
 */
public class HomeWeatherBean {

    /**
     * Stays null until setResult is called, so readers must check it before going down to any
     * reading or sea area.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The weather now at the station and the forecast per sea area. The measured values are numbers
     * in text, parsed for display.
     */
    public static class ResultBean {

        /**
         * None of these readings is checked or converted in this class, so a blank or non-numeric
         * text reaches the display code unchanged.
         */
        private String ambientHumidity;
        private String pressure;
        private String ambientTemperature;
        /**
         * Metres.
         */
        private String visibility;
        private String windDirectionText;
        private String windSpeed;
        /**
         * grade is free text like the readings above; this class does not tie it to windSpeed or
         * bound it to a range.
         */
        private String grade;
        /**
         * The sea areas keep the order of the received list, with no sorting or removal of
         * duplicates, and the list is null, not empty, until set.
         */
        private List<MarineWeatherListBean> marineWeatherList;

        public String getAmbientHumidity() {
            return ambientHumidity;
        }

        public void setAmbientHumidity(String ambientHumidity) {
            this.ambientHumidity = ambientHumidity;
        }

        public String getPressure() {
            return pressure;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public String getAmbientTemperature() {
            return ambientTemperature;
        }

        public void setAmbientTemperature(String ambientTemperature) {
            this.ambientTemperature = ambientTemperature;
        }

        public String getVisibility() {
            return visibility;
        }

        public void setVisibility(String visibility) {
            this.visibility = visibility;
        }

        public String getWindDirectionText() {
            return windDirectionText;
        }

        public void setWindDirectionText(String windDirectionText) {
            this.windDirectionText = windDirectionText;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        /**
         * Returns the live list, not a copy, so code that sets selectCheck on an element changes
         * the element held here.
         */
        public List<MarineWeatherListBean> getMarineWeatherList() {
            return marineWeatherList;
        }

        public void setMarineWeatherList(List<MarineWeatherListBean> marineWeatherList) {
            this.marineWeatherList = marineWeatherList;
        }

        /**
         * The forecast of one sea area, shown as a tab.
         */
        public static class MarineWeatherListBean {

            private String marineName;
            /**
             * Null until set; it holds one span per element in the order received, with no check
             * that spans do not overlap.
             */
            private List<WeatherListBean> weatherList;
            /**
             * Set on the client: whether this tab is the one selected.
             */
            private boolean selectCheck;

            public String getMarineName() {
                return marineName;
            }

            public void setMarineName(String marineName) {
                this.marineName = marineName;
            }

            public List<WeatherListBean> getWeatherList() {
                return weatherList;
            }

            public void setWeatherList(List<WeatherListBean> weatherList) {
                this.weatherList = weatherList;
            }

            /**
             * Starts false for a new object, so no tab reads as selected until the client sets
             * one, and nothing here keeps only one sea area selected at a time.
             */
            public boolean isSelectCheck() {
                return selectCheck;
            }

            public void setSelectCheck(boolean selectCheck) {
                this.selectCheck = selectCheck;
            }

            /**
             * The forecast for one span of hours, such as "0-24".
             */
            public static class WeatherListBean {

                /**
                 * The span label is kept as text, as in the example in the class note; it is not
                 * split into numbers here.
                 */
                private String hour;
                private String phenomena;
                private String windDirection;
                private String windPower;
                /**
                 * The visibility of one forecast span, separate from the station's own; this class
                 * gives it no unit.
                 */
                private String visibility;

                public String getHour() {
                    return hour;
                }

                public void setHour(String hour) {
                    this.hour = hour;
                }

                public String getPhenomena() {
                    return phenomena;
                }

                public void setPhenomena(String phenomena) {
                    this.phenomena = phenomena;
                }

                public String getWindDirection() {
                    return windDirection;
                }

                public void setWindDirection(String windDirection) {
                    this.windDirection = windDirection;
                }

                public String getWindPower() {
                    return windPower;
                }

                public void setWindPower(String windPower) {
                    this.windPower = windPower;
                }

                public String getVisibility() {
                    return visibility;
                }

                public void setVisibility(String visibility) {
                    this.visibility = visibility;
                }
            }
        }
    }
}
