package com.dorlarix.yangjiang.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time formatting and parsing with SimpleDateFormat patterns.
 */
public class TimeUtil {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * The day as "yyyy-MM-dd".
     */
    public static String format2(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * Parses text with the pattern; text longer than the pattern (e.g. seconds) is ignored.
     * Returns null when the text is empty or does not parse.
     */
    public static Date getDate(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date getDateYMDHM(String text) {
        return getDate(text, "yyyy-MM-dd HH:mm");
    }

    public static Date getDateY(String text) {
        return getDate(text, "yyyy");
    }

    /**
     * Returns "" for a null date.
     */
    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The current month, 1 for January.
     */
    public static int getCurMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * The time from start ("yyyy-MM-dd HH:mm", seconds ignored) to end as "H小时M分", e.g.
     * "2小时30分". Returns "" when either time is missing.
     */
    public static String changeToHM(Date end, String start) {
        Date startDate = getDateYMDHM(start);
        if (end == null || startDate == null) {
            return "";
        }
        long minutes = (end.getTime() - startDate.getTime()) / 60000;
        return minutes / 60 + "小时" + minutes % 60 + "分";
    }

    /**
     * Whether the current time lies in [begin, end). When end is earlier than begin the range runs
     * past midnight, e.g. 18:00 to 6:00.
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int begin = beginHour * 60 + beginMin;
        int end = endHour * 60 + endMin;
        if (begin <= end) {
            return current >= begin && current < end;
        }
        return current >= begin || current < end;
    }
}
