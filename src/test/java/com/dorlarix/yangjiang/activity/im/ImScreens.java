package com.dorlarix.yangjiang.activity.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.robolectric.Robolectric;

/**
 * What the IM tests do as a user would: reach the main screen logged in, follow a VIEW link to the
 * screen the manifest gives it, tap a calendar day, pull a list up for more.
 */
final class ImScreens {

    private ImScreens() {
    }

    /** The main screen of a seeded user, reached from the launcher. */
    static MainActivity_ main(StubServer server, String userId) {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, userId), MainActivity_.class);
        AppHarness.idleUntil(() -> false, 300);
        return main;
    }

    /** The next started intent (explicit or a VIEW link), resolved as the system would, or null. */
    static Intent nextIntent(Activity from) {
        Intent[] found = new Intent[1];
        AppHarness.idleUntil(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() == null && next.getData() != null) {
                    ResolveInfo info = from.getPackageManager().resolveActivity(next, 0);
                    if (info != null) {
                        next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    }
                }
                if (next.getComponent() != null) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the screen that the given one starts (also through a VIEW link). */
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent next = nextIntent(from);
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps the centre of the view. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    /** Taps a day of the month shown by the (stand-in) calendar, whose grid starts on Sunday. */
    static void tapDay(com.haibin.calendarview.CalendarView calendar, int year, int month, int day) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(year, month - 1, 1);
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY + day - 1;
        float header = 32 * calendar.getResources().getDisplayMetrics().density;
        float rowHeight = (calendar.getHeight() - header) / 6f;
        tap(calendar, (cell % 7 + 0.5f) * calendar.getWidth() / 7f, header + (cell / 7 + 0.5f) * rowHeight);
    }

    /** Scrolls the list to its end and pulls the refresh layout up there, which loads more. */
    static void pullUp(ViewGroup refreshLayout, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHarness.idleUntil(() -> false, 200);
        long now = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() - 10f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** The texts of every row of the list, each row bound as the list binds it, one row a line. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, out);
            out.append('\n');
        }
        return out.toString();
    }

    /** The text of row i (see {@link #rows}). */
    static String row(RecyclerView list, int i) {
        String[] rows = rows(list).split("\n", -1);
        return i < rows.length ? rows[i] : "";
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            out.append(((android.widget.TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The user takes a moment: the clock moves on two seconds (the app ignores a second tap within one). */
    static void pause() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Taps the home menu item that shows the given name (the item's view, which holds the click). */
    static void tapMenu(Activity main, String name) {
        AppHarness.idleUntil(() -> ImDialogs.findText(main.getWindow().getDecorView(), name) != null);
        View view = ImDialogs.findText(main.getWindow().getDecorView(), name);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no menu item " + name);
        }
        AppHarness.tap(view);
    }

    /** Row i of the list as the list shows it, scrolled to as a finger would. */
    static View boundRow(RecyclerView list, int i) {
        list.scrollToPosition(i);
        AppHarness.idleUntil(() -> list.findViewHolderForAdapterPosition(i) != null, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        if (holder == null) {
            throw new AssertionError("row " + i + " of the list is not shown");
        }
        return holder.itemView;
    }
}
