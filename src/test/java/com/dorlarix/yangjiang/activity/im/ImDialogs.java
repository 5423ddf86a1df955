package com.dorlarix.yangjiang.activity.im;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import java.lang.reflect.Field;

/** Finds and taps the views of a shown dialog as a user would. */
final class ImDialogs {

    private ImDialogs() {
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view of the dialog whose text is the given one. */
    static void clickText(Dialog dialog, String text) {
        TextView view = findText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        view.performClick();
    }

    /**
     * Picks a day on the platform calendar as a tap on it would: the date-change listener hears
     * (year, zero-based month, day).
     */
    static void pickDate(CalendarView calendar, int year, int month, int day) throws ReflectiveOperationException {
        Field delegateField = CalendarView.class.getDeclaredField("mDelegate");
        delegateField.setAccessible(true);
        Object delegate = delegateField.get(calendar);
        Class<?> type = delegate.getClass();
        Field listenerField = null;
        while (listenerField == null && type != null) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == CalendarView.OnDateChangeListener.class) {
                    listenerField = field;
                }
            }
            type = type.getSuperclass();
        }
        listenerField.setAccessible(true);
        ((CalendarView.OnDateChangeListener) listenerField.get(delegate)).onSelectedDayChange(calendar, year, month, day);
    }
}
