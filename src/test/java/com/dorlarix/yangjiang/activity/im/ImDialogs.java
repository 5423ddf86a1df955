/*
 * Helpers that walk a dialog's or screen's view tree depth first, in child order, to find a view
 * by its text, hint, content description or type, and then act on it as a tap would. The finders
 * return the first match or null. clickText, checkRow and pickTime throw an AssertionError naming
 * what is missing, so a test fails with a readable message. pickDate reaches the platform
 * calendar's listener by reflection, and pickTime sets the wheels of a time picker dialog found
 * among the activity's fragments.
 */
package com.dorlarix.yangjiang.activity.im;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.dorlarix.yangjiang.AppHarness;

/** Finds and taps the views of a shown dialog as a user would. */
final class ImDialogs {

    /**
     * All members are static, so the class is never instantiated.
     */
    private ImDialogs() {
    }

    /**
     * A TextView matches only if its whole text equals the given text. It must also be shown, or,
     * when it has no window token, be VISIBLE itself; the second case lets views of a window that
     * is not attached still be found, with only their own visibility checked.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && (view.isShown() || view.getWindowToken() == null && view.getVisibility() == View.VISIBLE)) {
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
        // Starting from the decor view searches the dialog's whole window, including its title and
        // buttons.
        TextView view = findText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        AppHarness.tap(view);
    }

    /**
     * Picks a day on the platform calendar as a tap on it would: the date-change listener hears
     * (year, zero-based month, day).
     */
    static void pickDate(CalendarView calendar, int year, int month, int day) throws ReflectiveOperationException {
        // The listener lives on the private delegate of CalendarView. Its field is found by type,
        // walking from the delegate's class up through its superclasses until one declares a field
        // of that type; if one class declares several, the last one wins. The listener is then
        // called directly with the given values, so month is zero based here.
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

    /** The shown edit text whose hint is the given one. */
    static TextView findHint(View view, String hint) {
        // Unlike findText, this checks no visibility. The null check on the hint is needed because
        // contentEquals throws on null.
        if (view instanceof android.widget.EditText && ((TextView) view).getHint() != null
                && hint.contentEquals(((TextView) view).getHint())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a dialog shows. */
    static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * A view that is not shown is skipped together with its whole subtree. Each non-empty text is
     * written on its own line, in tree order.
     */
    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Ticks the check box of the list row that shows the given text. */
    static void checkRow(View list, String text, int checkBoxId) {
        androidx.recyclerview.widget.RecyclerView recycler = (androidx.recyclerview.widget.RecyclerView) list;
        // The condition is never true, so the call only lets 100 ms pass before the rows are read.
        // Only the rows the list has laid out are searched, so a row scrolled out of view is not
        // found. setChecked(true) sets the box rather than toggling it, so ticking the same row
        // twice leaves it ticked.
        com.dorlarix.yangjiang.AppHarness.idleUntil(() -> false, 100);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (findText(row, text) != null) {
                ((android.widget.CompoundButton) row.findViewById(checkBoxId)).setChecked(true);
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    /**
     * Sets the wheels of the shown time picker (the stand-in's number pickers, known by their unit
     * texts 年 月 日 时 分) and taps 确定.
     */
    static void pickTime(androidx.fragment.app.FragmentActivity activity, String tag, int year, int month, int day, int hour, int minute) {
        // A picker counts only if it is added and carries the given tag; if several do, the last
        // one in the list is used. Each unit text is matched against a NumberPicker's content
        // description. A unit with no wheel is skipped, so pickers with fewer columns still work.
        // Unlike pickDate, month here is the value shown on the wheel, which the tests pass one
        // based. After tapping 确定, the call waits 100 ms so the dialog's result can reach the
        // screen.
        com.dorlarix.yangjiang.AppHarness.idleUntil(() -> false, 100);
        androidx.fragment.app.Fragment picker = null;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.jzxiang.pickerview.TimePickerDialog && fragment.isAdded() && tag.equals(fragment.getTag())) {
                picker = fragment;
            }
        }
        if (picker == null) {
            throw new AssertionError("no time picker shown");
        }
        View root = picker.getView();
        String[] units = {"年", "月", "日", "时", "分"};
        int[] values = {year, month, day, hour, minute};
        for (int i = 0; i < units.length; i++) {
            android.widget.NumberPicker wheel = findWheel(root, units[i]);
            if (wheel != null) {
                wheel.setValue(values[i]);
            }
        }
        AppHarness.tap(findText(root, "确定"));
        com.dorlarix.yangjiang.AppHarness.idleUntil(() -> false, 100);
    }

    private static android.widget.NumberPicker findWheel(View view, String unit) {
        if (view instanceof android.widget.NumberPicker && unit.contentEquals(view.getContentDescription())) {
            return (android.widget.NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.NumberPicker found = findWheel(((ViewGroup) view).getChildAt(i), unit);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown button under the view. */
    static android.widget.Button findButton(View view) {
        // Returns the first Button that is shown, in depth-first order.
        if (view instanceof android.widget.Button && view.isShown()) {
            return (android.widget.Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.Button found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
