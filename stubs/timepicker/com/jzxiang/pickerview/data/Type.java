// Stand-in for TimePickerDialog 1.0.1 (com.jzxiang.pickerview), which no package registry serves; written from the app's calls.
package com.jzxiang.pickerview.data;

/**
 * Which fields a time picker shows; the fields it hides keep the values of its current time.
 */
public enum Type {
    /** Year, month, day, hour and minute. */
    ALL,
    /** Year, month and day. */
    YEAR_MONTH_DAY,
    /** Month, day, hour and minute. */
    MONTH_DAY_HOUR_MIN,
    /** The year only. */
    YEAR
}
