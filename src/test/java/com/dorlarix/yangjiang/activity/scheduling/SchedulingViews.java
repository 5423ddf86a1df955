package com.dorlarix.yangjiang.activity.scheduling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.adapter.MyPagerAdapter;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the scheduling tests: finding and tapping what a screen shows, opening the scheduling
 * lists from the home menu, and handing a finished screen's result back to its caller.
 */
public final class SchedulingViews {

    private SchedulingViews() {
    }

    /** The first shown text view (under the view) whose text is exactly the given one, or null. */
    public static TextView findText(View view, String text) {
        return AppHarness.findText(view, text);
    }

    /** Taps the text: the first view from it upwards that has a click listener. */
    public static void clickText(View root, String text) {
        // the pause comes before the search: an answer in it may rebuild the views, as a count
        // rebuilds the tab strip
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        AppHarness.tap(view);
    }

    /**
     * Taps the view a little after the last tap, as a user does: the app ignores a second tap on
     * the same view within a second.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppHarness.tap(view);
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text in the latest dialog shown. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /** Waits until the view shows the text. */
    public static boolean waitForText(View root, String text) {
        return AppHarness.idleUntil(() -> findText(root, text) != null);
    }

    /** The texts shown under a view, one per line. */
    public static String texts(View view) {
        return AppHarness.visibleTexts(view);
    }


    /**
     * What each row of a page's list (R.id.recycler) shows, one string per row, in list order:
     * every row is bound as the list binds it when it scrolls into view.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> rows(View page) {
        RecyclerView list = page.findViewById(R.id.recycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder out = new StringBuilder();
            collectAll(holder.itemView, out);
            rows.add(out.toString().trim().replace('\n', ' '));
        }
        return rows;
    }

    private static void collectAll(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectAll(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The ship names of the rows of a page's list, in list order (none while the list is hidden). */
    public static List<String> ships(View page) {
        List<String> ships = new ArrayList<>();
        if (!page.findViewById(R.id.recycler).isShown()) {
            return ships;
        }
        for (String row : rows(page)) {
            ships.add(row.substring(0, row.indexOf(' ')));
        }
        return ships;
    }

    /**
     * Logs the user in as a login leaves it, opens the main screen and taps 排班管理 in the home
     * menu; returns the controller of the scheduling lists it opens, so a test can pause and resume
     * them as the system does when another screen covers them.
     */
    public static ActivityController<SchedulingManagementActivity_> openListsFromHome(StubServer server, String userId) {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, userId), MainActivity_.class);
        if (!waitForText(main.getWindow().getDecorView(), "排班管理")) {
            throw new AssertionError("the home menu shows no 排班管理:\n" + AppHarness.visibleTexts(main));
        }
        clickText(main, "排班管理");
        return openController(main, SchedulingManagementActivity_.class);
    }

    /** Opens the screen that the given one starts, returning its controller. */
    public static <T extends Activity> ActivityController<T> openController(Activity from, Class<T> expected) {
        Intent next = AppHarness.nextScreen(from);
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** The view of a page of the scheduling lists (0 not scheduled, 1 scheduled, 2 history). */
    public static View page(SchedulingManagementActivity lists, int position) {
        return ((MyPagerAdapter) lists.viewpager.getAdapter()).getItem(position).getView();
    }

    /** Scrolls the list to its end and pulls it further up, as a finger does, to load more. */
    public static void pullUp(SmartRefreshLayout layout, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /**
     * Hands the result that a finished screen set back to the screen that started it for a
     * result, as the system does.
     */
    public static void returnResult(Activity caller, Activity finished) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
