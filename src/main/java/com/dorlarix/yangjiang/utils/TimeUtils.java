package com.dorlarix.yangjiang.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Weekday labels for the fee lists.
 */
public class TimeUtils {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The weekday of a time that starts with "yyyy-MM-dd", followed by a space, e.g. "周一 ".
     * Returns "" when the text does not parse.
     */
    public static String getWeek(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time));
        } catch (ParseException e) {
            return "";
        }
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " ";
    }
}
