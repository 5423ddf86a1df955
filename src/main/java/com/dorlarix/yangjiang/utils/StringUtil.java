package com.dorlarix.yangjiang.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * String checks and formatting: phone numbers, weekdays, relative times and file names from URLs.
 */
public class StringUtil {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    /**
     * The weekday of a time that starts with "yyyy-MM-dd", e.g. "周一"; "" when it does not parse.
     */
    public static String getDateWeek(String time) {
        Date date = parse(time, "yyyy-MM-dd");
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time relative to now: "刚刚", "N分钟前", "N小时前", "MM-dd HH:mm" within
     * the year, else "yyyy-MM-dd HH:mm". Text that does not parse is returned as it is.
     */
    public static String formatTime(String time) {
        Date date = parse(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * The last path segment of a URL, e.g. "a.jpg" for "http://host/img/a.jpg".
     */
    public static String getUrlFilename(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static Date parse(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
