package com.dorlarix.yangjiang.bean;

/**
 * Holder of the group reply type used when the user joins the group chat of a prediction.
 */
public class GroupBean {

    /**
     * The group as returned inside Response when the user joins it. The only caller checks that
     * the call succeeded and reads no field of it.
     */
    public static class ResultBean {
    }
}
