package com.dorlarix.yangjiang.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversions between "yyyy-MM-dd HH:mm:ss" text, dates and milliseconds.
 */
public class XDateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Returns -1 when the text does not parse.
     */
    public static long string2Millis(String time) {
        Date date = string2Date(time);
        return date == null ? -1 : date.getTime();
    }

    /**
     * Returns null when the text does not parse.
     */
    public static Date string2Date(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
