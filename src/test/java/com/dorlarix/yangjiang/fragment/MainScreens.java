package com.dorlarix.yangjiang.fragment;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Small helpers of the home area's tests: the main screen of a logged-in user, and finding and
 * tapping what a screen shows by its text.
 */
public final class MainScreens {

    private MainScreens() {
    }

    /** The main screen that the launcher opens for the seeded user, once its home menu is shown. */
    public static MainActivity_ start(StubServer server, String userId) {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, userId), MainActivity_.class);
        AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/user/users/menu") != null
                && server.lastRequest("GET", "/app/biz/jobs/v3/auditList") != null);
        RecyclerView menu = main.getSupportFragmentManager().findFragmentByTag(HomeFragment_.class.getName())
                .getView().findViewById(R.id.home_menu);
        AppHarness.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0);
        AppHarness.idleUntil(() -> false, 300);
        return main;
    }

    /** The Mine tab of the main screen, once the user's motto has come. */
    public static MainActivity_ mine(StubServer server, String userId) {
        MainActivity_ main = start(server, userId);
        click(main, R.id.footer_mine_ll);
        AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/user/users/word/" + userId) != null);
        AppHarness.idleUntil(() -> false, 300);
        return main;
    }

    /** The shown text view whose text is the given one, or null. */
    public static TextView findText(View root, String text) {
        return AppHarness.findText(root, text);
    }

    public static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the screen shows the text. */
    public static boolean shows(Activity activity, String text) {
        return AppHarness.idleUntil(() -> findText(activity, text) != null);
    }

    /** Taps the shown text, or the nearest view around it that takes taps. */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no shown text \"" + text + "\"");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * Taps the view as a user does: a second tap on the same view within a second is ignored by
     * the app (ViewDoubleHelper), so the clock moves on by more than that first.
     */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        AppHarness.tap(view);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Drags a finger up across the view (a pull-to-refresh layout loads more when its list is at the end). */
    public static void pullUp(View layout) {
        drag(layout, 0.8f, 0.1f);
    }

    /** Drags a finger down across the view (a pull-to-refresh layout refreshes when its list is at the top). */
    public static void pullDown(View layout) {
        drag(layout, 0.1f, 0.9f);
    }

    private static void drag(View layout, float from, float to) {
        long start = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float height = Math.max(layout.getHeight(), 800);
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, height * from, 0));
        for (int step = 1; step <= 10; step++) {
            float y = height * (from + (to - from) * step / 10f);
            layout.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, x, height * to, 0));
    }

    /** The text of a view of the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
