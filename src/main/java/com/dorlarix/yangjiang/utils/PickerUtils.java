package com.dorlarix.yangjiang.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Date and time picking with the system dialogs: a date dialog, then a 24-hour time dialog when
 * the hour column is wanted. The picked time and the view the picker was opened for go to the
 * listener; seconds are 0.
 */
public class PickerUtils {

    /**
     * Date, hour and minute, starting at calendar.
     */
    public static void showTimePicker(Activity activity, View view, Calendar calendar, OnTimeSelectListener listener) {
        showTimePicker(activity, view, new boolean[]{true, true, true, true, true, false}, calendar, listener);
    }

    /**
     * type flags year, month, day, hour, minute and second as in a wheel picker; the hour flag
     * decides whether the time dialog follows the date dialog.
     */
    public static void showTimePicker(Activity activity, View view, boolean[] type, Calendar calendar, OnTimeSelectListener listener) {
        new DatePickerDialog(activity, (datePicker, year, month, day) -> {
            Calendar picked = (Calendar) calendar.clone();
            picked.set(year, month, day);
            picked.set(Calendar.SECOND, 0);
            picked.set(Calendar.MILLISECOND, 0);
            if (type[3]) {
                new TimePickerDialog(activity, (timePicker, hour, minute) -> {
                    picked.set(Calendar.HOUR_OF_DAY, hour);
                    picked.set(Calendar.MINUTE, minute);
                    listener.onTimeSelect(picked.getTime(), view);
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            } else {
                listener.onTimeSelect(picked.getTime(), view);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
