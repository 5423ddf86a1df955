package com.dorlarix.yangjiang.activity.visa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import com.bilibili.magicasakura.manage.SkinCompatManager;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;

import io.reactivex.schedulers.Schedulers;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** What a user does on the visa screens: find and tap texts, pick times, pass results back. */
final class VisaScreens {

    private VisaScreens() {
    }

    /**
     * Stops the timers of the main screens of earlier tests (the app never disposes its 5 s visa
     * timer): one left running would take this test's committed visa into another test's
     * application. The test's own main screen starts its timer afresh.
     */
    static void stopEarlierTimers() {
        Schedulers.shutdown();
        Schedulers.start();
    }

    /**
     * The day skin, as chosen by hand: the visa forms then keep it at any hour, and no activity is
     * recreated for a skin change while a test holds it.
     */
    static void daySkinChosen() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        SkinCompatManager.getInstance().setHasChange(true);
    }

    /** A user's pause of two seconds (the app ignores a second tap on a view within one). */
    static void aMomentLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The home card of the ship, once the home tab shows it. */
    static View homeCard(MainActivity_ main, String ship) {
        View[] found = new View[1];
        AppHarness.idleUntil(() -> {
            ViewGroup pager = main.findViewById(R.id.visa_viepager);
            for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
                TextView name = pager.getChildAt(i).findViewById(R.id.tv_name);
                if (name != null && ship.contentEquals(name.getText())) {
                    found[0] = pager.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        if (found[0] == null) {
            throw new AssertionError("no home card for " + ship + ":\n" + AppHarness.visibleTexts(main));
        }
        return found[0];
    }

    /** Whether the home tab shows a card for the ship. */
    static boolean hasHomeCard(MainActivity_ main, String ship) {
        ViewGroup pager = main.findViewById(R.id.visa_viepager);
        for (int i = 0; pager != null && pager.isShown() && i < pager.getChildCount(); i++) {
            TextView name = pager.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && ship.contentEquals(name.getText())) {
                return true;
            }
        }
        return false;
    }

    /** The shown text view whose text is exactly the given one (waits for it). */
    static TextView text(View root, String text) {
        TextView[] found = new TextView[1];
        AppHarness.idleUntil(() -> (found[0] = find(root, text)) != null);
        if (found[0] == null) {
            throw new AssertionError("no text \"" + text + "\" shown");
        }
        return found[0];
    }

    static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        return AppHarness.findText(view, text);
    }

    /** Opens the screen that the given one started for a result; returns it with its intent. */
    static <T extends Activity> T openForResult(Activity from, Class<T> expected, Intent[] started) {
        Intent next = AppHarness.nextScreen(from);
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        started[0] = next;
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void passResult(Activity from, Intent started, Activity finished) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHarness.idleUntil(() -> false, 100);
    }

    /** Picks the date and then the time in the system pickers that PickerUtils shows. */
    static void pickDateTime(int year, int month, int day, int hour, int minute) {
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month - 1, day);
        AppHarness.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        AppHarness.tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHarness.idleUntil(() -> false, 100);
    }

    /** Gives the portrait form today's 06:40 to 07:50 and 3 sea miles: what a commit needs besides the signature. */
    static void timesAndMiles(Activity form) {
        Calendar today = Calendar.getInstance();
        AppHarness.tap(form.findViewById(R.id.tv_visa_time_start));
        pickDateTime(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 6, 40);
        AppHarness.tap(form.findViewById(R.id.tv_visa_time_end));
        pickDateTime(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 7, 50);
        AppHarness.type((EditText) form.findViewById(R.id.et_visa_oversea_sum), "3");
    }

    /** Turns the wheels of the time picker the screen shows (com.jzxiang) and taps its sure button. */
    static void pickOnWheels(FragmentActivity activity, int year, int month, int day, int hour, int minute) {
        AppHarness.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("all") != null);
        Dialog dialog = ((androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("all")).getDialog();
        View root = dialog.getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root, wheels);
        int[] values = {year, month, day, hour, minute};
        for (int i = 0; i < wheels.size(); i++) {
            NumberPicker wheel = wheels.get(i);
            wheel.setValue(values[i]);
            // a user's turn of the wheel tells its listener
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), values[i]);
        }
        AppHarness.tap(text(root, "确定"));
        AppHarness.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("all") == null);
    }

    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the view as a finger would: on it or on the nearest enclosing view that takes taps. */
    static void tap(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        AppHarness.tap(target);
        AppHarness.idleUntil(() -> false, 50);
    }

    /** Draws a stroke on the signature pad as a finger would. */
    static void drawStroke(View pad) {
        AppHarness.idleUntil(() -> pad.getWidth() > 0 && pad.getHeight() > 0);
        float w = pad.getWidth();
        float h = pad.getHeight();
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                    w * (0.2f + 0.06f * i), h * (0.5f + (i % 2 == 0 ? 0.2f : -0.2f)), 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w * 0.8f, h * 0.5f, 0));
    }

    /** Signs on the signature screen that the form opened and confirms. */
    static void signFor(Activity form, int signView) {
        AppHarness.tap(form.findViewById(signView));
        SignatureActivity_ signature = AppHarness.open(form, SignatureActivity_.class);
        drawStroke(signature.findViewById(R.id.signature_view));
        AppHarness.tap(signature.findViewById(R.id.determine));
        if (!signature.isFinishing()) {
            throw new AssertionError("the signature screen did not close");
        }
    }

    /** Forgets the upload token that OfflineVisaSaver keeps for the process (one per test's server). */
    static void forgetUploadToken() {
        try {
            Field token = OfflineVisaSaver.class.getDeclaredField("token");
            token.setAccessible(true);
            token.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's offline visa slot (6): the entry of the job, or null. */
    static VisaNoBean.ListBean slotEntry(String jobId) {
        VisaNoBean slot = SQLiteUtils.getInstance().getCache(6, "No_" + UserCacheManager.getUserId(),
                new TypeToken<VisaNoBean>() {
                }.getType());
        if (slot != null && slot.getList() != null) {
            for (VisaNoBean.ListBean entry : slot.getList()) {
                if (jobId.equals(entry.getJob_id())) {
                    return entry;
                }
            }
        }
        return null;
    }
}
