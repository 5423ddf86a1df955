// Stand-in for CalendarView 3.x by haibin (not served by any registry): one day of the calendar,
// with its scheme (mark text and colour) and extra schemes. Written from the app's callers.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;

/**
 * A day (month is 1-based) and its marks.
 */
public class Calendar {

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;
    private final List<Scheme> schemes = new ArrayList<>();

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    public void addScheme(int color, String text) {
        Scheme added = new Scheme();
        added.color = color;
        added.text = text;
        schemes.add(added);
    }

    int getYear() {
        return year;
    }

    int getMonth() {
        return month;
    }

    int getDay() {
        return day;
    }

    int getSchemeColor() {
        return schemeColor;
    }

    String getScheme() {
        return scheme;
    }

    List<Scheme> getSchemes() {
        return schemes;
    }

    /** Midnight (local time) at the start of this day. */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /** yyyyMMdd; used as the key of the scheme map. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day);
    }

    /** An extra mark of a day: a colour and a short text. */
    public static class Scheme {

        private int color;
        private String text;

        int getColor() {
            return color;
        }

        String getText() {
            return text;
        }
    }
}
