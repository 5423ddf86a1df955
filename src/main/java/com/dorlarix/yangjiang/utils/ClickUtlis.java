/*
 * Throttles clicks app-wide using one shared static timestamp.
 */
package com.dorlarix.yangjiang.utils;

public class ClickUtlis {
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 5000;

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Returns true only when more than 5000 ms have passed since the last accepted click.
        // Rejected calls leave the timestamp untouched, and the first call returns true because
        // the timestamp starts at 0.
        if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }
}
