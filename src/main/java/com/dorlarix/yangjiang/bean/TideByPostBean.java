/*
 * Holds tide data for one port: a port string, a list of per-date rows with twenty-four hourly
 * heights each, and a list of summary rows with up to four time and height pairs. The class only
 * stores values through plain getters and setters, with no parsing, checking or derived fields.
 * Both lists stay null until their setters run. Every hourly height is a primitive float, so an
 * hour that was never set reads as 0.0f, the same as a real zero height.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

public class TideByPostBean {

    /**
     * Port label kept as given; nothing here ties it to the rows in either list.
     */
    private String port;
    /**
     * Per-date hourly rows; null until setList is called, so callers must check before iterating.
     */
    private List<ListBean> list;
    /**
     * Summary rows kept apart from the hourly rows; nothing here links a summary row to a date row
     * except what callers match on themselves.
     */
    private List<SummaryListBean> summaryList;

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the returned list are seen
     * by every later reader of this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<SummaryListBean> getSummaryList() {
        return summaryList;
    }

    public void setSummaryList(List<SummaryListBean> summaryList) {
        this.summaryList = summaryList;
    }

    /**
     * One row of hourly heights for a single date, with the hour held in the two-digit suffix of
     * each field, 00 through 23. There is no array or indexed accessor, so code that walks the
     * hours must call the twenty-four getters one by one or switch on the hour. For example, hour
     * 7 is read through getTide_height07 and hour 23 through getTide_height23.
     */
    public static class ListBean {

        /**
         * Date kept as a raw string; it is not parsed or checked here.
         */
        private String tide_date;
        /**
         * First of twenty-four hour slots; as floats they default to 0.0f when a value is never
         * set.
         */
        private float tide_height00;
        private float tide_height01;
        private float tide_height02;
        private float tide_height03;
        private float tide_height04;
        private float tide_height05;
        private float tide_height06;
        private float tide_height07;
        private float tide_height08;
        private float tide_height09;
        private float tide_height10;
        private float tide_height11;
        private float tide_height12;
        private float tide_height13;
        private float tide_height14;
        private float tide_height15;
        private float tide_height16;
        private float tide_height17;
        private float tide_height18;
        private float tide_height19;
        private float tide_height20;
        private float tide_height21;
        private float tide_height22;
        private float tide_height23;
        /**
         * Declared after the heights, but field order has no effect on the accessors or on the
         * values they return.
         */
        private String tide_id;

        public String getTide_id() {
            return tide_id;
        }

        public void setTide_id(String tide_id) {
            this.tide_id = tide_id;
        }

        public String getTide_date() {
            return tide_date;
        }

        public void setTide_date(String tide_date) {
            this.tide_date = tide_date;
        }

        /**
         * Getters and setters below repeat the same pattern for every hour slot and only read or
         * write the matching field.
         */
        public float getTide_height00() {
            return tide_height00;
        }

        public void setTide_height00(float tide_height00) {
            this.tide_height00 = tide_height00;
        }

        public float getTide_height01() {
            return tide_height01;
        }

        public void setTide_height01(float tide_height01) {
            this.tide_height01 = tide_height01;
        }

        public float getTide_height02() {
            return tide_height02;
        }

        public void setTide_height02(float tide_height02) {
            this.tide_height02 = tide_height02;
        }

        public float getTide_height03() {
            return tide_height03;
        }

        public void setTide_height03(float tide_height03) {
            this.tide_height03 = tide_height03;
        }

        public float getTide_height04() {
            return tide_height04;
        }

        public void setTide_height04(float tide_height04) {
            this.tide_height04 = tide_height04;
        }

        public float getTide_height05() {
            return tide_height05;
        }

        public void setTide_height05(float tide_height05) {
            this.tide_height05 = tide_height05;
        }

        public float getTide_height06() {
            return tide_height06;
        }

        public void setTide_height06(float tide_height06) {
            this.tide_height06 = tide_height06;
        }

        public float getTide_height07() {
            return tide_height07;
        }

        public void setTide_height07(float tide_height07) {
            this.tide_height07 = tide_height07;
        }

        public float getTide_height08() {
            return tide_height08;
        }

        public void setTide_height08(float tide_height08) {
            this.tide_height08 = tide_height08;
        }

        public float getTide_height09() {
            return tide_height09;
        }

        public void setTide_height09(float tide_height09) {
            this.tide_height09 = tide_height09;
        }

        public float getTide_height10() {
            return tide_height10;
        }

        public void setTide_height10(float tide_height10) {
            this.tide_height10 = tide_height10;
        }

        public float getTide_height11() {
            return tide_height11;
        }

        public void setTide_height11(float tide_height11) {
            this.tide_height11 = tide_height11;
        }

        public float getTide_height12() {
            return tide_height12;
        }

        public void setTide_height12(float tide_height12) {
            this.tide_height12 = tide_height12;
        }

        public float getTide_height13() {
            return tide_height13;
        }

        public void setTide_height13(float tide_height13) {
            this.tide_height13 = tide_height13;
        }

        public float getTide_height14() {
            return tide_height14;
        }

        public void setTide_height14(float tide_height14) {
            this.tide_height14 = tide_height14;
        }

        public float getTide_height15() {
            return tide_height15;
        }

        public void setTide_height15(float tide_height15) {
            this.tide_height15 = tide_height15;
        }

        public float getTide_height16() {
            return tide_height16;
        }

        public void setTide_height16(float tide_height16) {
            this.tide_height16 = tide_height16;
        }

        public float getTide_height17() {
            return tide_height17;
        }

        public void setTide_height17(float tide_height17) {
            this.tide_height17 = tide_height17;
        }

        public float getTide_height18() {
            return tide_height18;
        }

        public void setTide_height18(float tide_height18) {
            this.tide_height18 = tide_height18;
        }

        public float getTide_height19() {
            return tide_height19;
        }

        public void setTide_height19(float tide_height19) {
            this.tide_height19 = tide_height19;
        }

        public float getTide_height20() {
            return tide_height20;
        }

        public void setTide_height20(float tide_height20) {
            this.tide_height20 = tide_height20;
        }

        public float getTide_height21() {
            return tide_height21;
        }

        public void setTide_height21(float tide_height21) {
            this.tide_height21 = tide_height21;
        }

        public float getTide_height22() {
            return tide_height22;
        }

        public void setTide_height22(float tide_height22) {
            this.tide_height22 = tide_height22;
        }

        public float getTide_height23() {
            return tide_height23;
        }

        public void setTide_height23(float tide_height23) {
            this.tide_height23 = tide_height23;
        }
    }

    /**
     * Up to four summary entries in one row, each entry numbered 1 to 4 with a time and a height.
     * Unlike ListBean, the heights here are Strings, so numeric use needs parsing by the caller,
     * and an entry that was never set is null rather than zero.
     */
    public static class SummaryListBean {
        private String id;
        /**
         * Entry n is always the pair tide_timeN and tide_heightN; nothing enforces that both
         * halves of a pair are filled together.
         */
        private String tide_time1;
        private String tide_height1;
        private String tide_time2;
        private String tide_height2;
        private String tide_time3;
        private String tide_height3;
        private String tide_time4;
        private String tide_height4;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Accessors list all four times first and then all four heights, so the fields of one pair
         * are not next to each other in this file.
         */
        public String getTide_time1() {
            return tide_time1;
        }

        public void setTide_time1(String tide_time1) {
            this.tide_time1 = tide_time1;
        }

        public String getTide_time2() {
            return tide_time2;
        }

        public void setTide_time2(String tide_time2) {
            this.tide_time2 = tide_time2;
        }

        public String getTide_time3() {
            return tide_time3;
        }

        public void setTide_time3(String tide_time3) {
            this.tide_time3 = tide_time3;
        }

        public String getTide_time4() {
            return tide_time4;
        }

        public void setTide_time4(String tide_time4) {
            this.tide_time4 = tide_time4;
        }

        public String getTide_height1() {
            return tide_height1;
        }

        public void setTide_height1(String tide_height1) {
            this.tide_height1 = tide_height1;
        }

        public String getTide_height2() {
            return tide_height2;
        }

        public void setTide_height2(String tide_height2) {
            this.tide_height2 = tide_height2;
        }

        public String getTide_height3() {
            return tide_height3;
        }

        public void setTide_height3(String tide_height3) {
            this.tide_height3 = tide_height3;
        }

        public String getTide_height4() {
            return tide_height4;
        }

        public void setTide_height4(String tide_height4) {
            this.tide_height4 = tide_height4;
        }
    }
}
