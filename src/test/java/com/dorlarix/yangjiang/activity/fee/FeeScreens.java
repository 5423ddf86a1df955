package com.dorlarix.yangjiang.activity.fee;

import static org.junit.Assert.assertNotNull;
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
import com.dorlarix.yangjiang.activity.LauncherActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** What the fee tests do on the screens as a user would: menus, rows, dialogs, the image picker. */
public final class FeeScreens {

    private FeeScreens() {
    }

    /** Starts the app with the seeded user logged in and returns the main screen with its home menu shown. */
    public static MainActivity_ main(StubServer server, String userId, String menuTitle) {
        LauncherActivity_ launcher = AppHarness.startLoggedIn(server, userId);
        MainActivity_ main = AppHarness.open(launcher, MainActivity_.class);
        if (!AppHarness.idleUntil(() -> find(main.getWindow().getDecorView(), menuTitle) != null)) {
            throw new AssertionError("the home menu shows no " + menuTitle + ":\n" + AppHarness.visibleTexts(main));
        }
        return main;
    }

    /** The shown text view with this text under the view, or null. */
    public static TextView find(View view, String text) {
        return AppHarness.findText(view, text);
    }

    /** Taps the text: the nearest view from it up that listens for clicks. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        for (int scroll = 0; view == null && scroll < 10; scroll++) {
            scrollLists(root);
            AppHarness.idleUntil(() -> true);
            view = find(root, text);
        }
        if (view == null) {
            throw new AssertionError("no " + text + " shown in:\n" + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * Clicks the view as a user does, a moment after the last click (the app ignores a second
     * click within a second, ViewDoubleHelper), and lets what it started run.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppHarness.tap(view);
        AppHarness.idleUntil(() -> true);
    }

    /** Lets the given time pass on the main thread (timers, animations, delayed runs). */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppHarness.idleUntil(() -> true);
    }

    /** Scrolls every list under the view down by about a screen, as a finger does to see more. */
    private static void scrollLists(View view) {
        if (view instanceof RecyclerView) {
            view.scrollBy(0, Math.max(200, view.getHeight() / 2));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The view of the dialog shown last. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** The view of the dialog shown last once it shows the text, waiting for it. */
    public static View dialogWith(String text) {
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        View view = dialog();
        if (find(view, text) == null) {
            Dialog last = ShadowDialog.getLatestDialog();
            throw new AssertionError("the dialog shows no " + text + " (" + last.getClass().getName() + ", showing "
                    + last.isShowing() + ", " + ShadowDialog.getShownDialogs().size() + " shown so far):\n" + texts(view));
        }
        return view;
    }

    /**
     * The row of the list that shows a text holding this one, waiting for it and scrolling the
     * list through as a user looks for it; null when none comes.
     */
    public static View row(RecyclerView list, String text) {
        View found = waitRow(list, text, 3000);
        if (found == null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            list.scrollBy(0, -100000);
            for (int step = 0; found == null && step <= list.getAdapter().getItemCount(); step++) {
                found = waitRow(list, text, 100);
                if (found == null) {
                    list.scrollBy(0, Math.max(100, list.getHeight() / 3));
                }
            }
        }
        return found;
    }

    private static View waitRow(RecyclerView list, String text, long millis) {
        View[] found = new View[1];
        AppHarness.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, millis);
        return found[0];
    }

    /** Clicks the view of the row that shows the text. */
    public static void tapInRow(RecyclerView list, String text, int viewId) {
        View row = row(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text + " (" + list.getChildCount() + " of "
                    + list.getAdapter().getItemCount() + " rows laid out, height " + list.getHeight()
                    + ", more below " + list.canScrollVertically(1) + ") in:\n" + texts(list));
        }
        click(row.findViewById(viewId));
    }

    /** Pulls the list of the refresh layout up past its end, as a finger does, to load more. */
    public static void pullUp(RecyclerView list) {
        View parent = list;
        while (!(parent instanceof SmartRefreshLayout)) {
            parent = (View) parent.getParent();
        }
        SmartRefreshLayout layout = (SmartRefreshLayout) parent;
        list.scrollBy(0, 100000);
        AppHarness.idleUntil(() -> true);
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** Pulls the list of the refresh layout down at its top, as a finger does, to load it again. */
    public static void pullDown(RecyclerView list) {
        View parent = list;
        while (!(parent instanceof SmartRefreshLayout)) {
            parent = (View) parent.getParent();
        }
        SmartRefreshLayout layout = (SmartRefreshLayout) parent;
        list.scrollBy(0, -100000);
        AppHarness.idleUntil(() -> true);
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE, x, y + step * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y + 600, 0));
        AppHarness.idleUntil(() -> true);
    }

    /**
     * Waits, letting time pass as a user does, until the refresh layout of the list has finished
     * its reload (its spinner gone, the answer shown).
     */
    public static boolean waitRefreshed(RecyclerView list) {
        View parent = list;
        while (!(parent instanceof SmartRefreshLayout)) {
            parent = (View) parent.getParent();
        }
        SmartRefreshLayout layout = (SmartRefreshLayout) parent;
        return AppHarness.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Field state = SmartRefreshLayout.class.getDeclaredField("state");
                state.setAccessible(true);
                Field idle = SmartRefreshLayout.class.getDeclaredField("STATE_IDLE");
                idle.setAccessible(true);
                return state.getInt(layout) == idle.getInt(null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Answers the image picker that the screen started with a photo of the given size, as the
     * picker does when the user picks one; returns the photo's path.
     */
    public static String pickPhoto(Activity screen, int requestCode) throws IOException {
        Intent picker = AppHarness.nextScreen(screen);
        assertNotNull("no image picker opened", picker);
        File photo = File.createTempFile("voucher", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setRealPath(photo.getAbsolutePath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        Intent result = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        AppHarness.idleUntil(() -> true);
        return photo.getAbsolutePath();
    }

    /** The shown texts of a view tree, one per line. */
    public static String texts(View view) {
        return AppHarness.visibleTexts(view);
    }


}
