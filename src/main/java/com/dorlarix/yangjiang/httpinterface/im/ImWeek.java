package com.dorlarix.yangjiang.httpinterface.im;

/**
 * One day of GET jobs/imdays/{date}. flag is "1" when that day has jobs.
 */
public class ImWeek {
    private String date;    //日期
    private String flag;    //1：有作业

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
