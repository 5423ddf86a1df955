package com.dorlarix.yangjiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarix.yangjiang.activity.LauncherActivity_;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.User;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.robolectric.Robolectric;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Joins the app to the stand-in server as the start does: the public test bases point at it, the
 * server setting is "TEST" (what the login screen's five-tap switch stores) and the upload manager
 * uploads to it. Also waits on the main looper for what the app does in the background.
 */
public final class AppHarness {

    private AppHarness() {
    }

    public static StubServer startServer() {
        resetCache();
        // the main screen's 5 s visa loop of an earlier test's app stops with its schedulers
        Schedulers.shutdown();
        Schedulers.start();
        StubServer server = StubServer.start();
        HttpUrl.testUserUrl = server.appUrl();
        HttpUrl.testBaseUrl = server.appUrl();
        HttpUrl.testMomentUrl = server.appUrl();
        HttpUrl.testBaseWeb = server.webUrl();
        UserCacheManager.setServer("TEST");
        MyApplication.uploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{server.uploadHost()})).useHttps(false).build());
        return server;
    }

    /**
     * Stops the stand-in and the app's background schedulers, so that no timer of this test's
     * screens (the main screen's 5 s visa loop) runs on into the next test's start.
     */
    public static void stop(StubServer server) {
        server.stop();
        Schedulers.shutdown();
    }

    /**
     * Leaves the session of a seeded user saved as a login leaves it (token, user id, user), so
     * that the launcher opens the main screen; returns the launcher after it started.
     */
    public static LauncherActivity_ startLoggedIn(StubServer server, String userId) {
        JsonObject record = server.store().first("users", "user_id", userId);
        UserCacheManager.setToken(server.newSession(userId));
        UserCacheManager.setUserId(userId);
        UserCacheManager.setUser(new Gson().fromJson(server.userView(record), User.class));
        return Robolectric.buildActivity(LauncherActivity_.class).setup().get();
    }

    /** The cache database belongs to one application; every test runs in a new one. */
    private static void resetCache() {
        try {
            Field instance = SQLiteUtils.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // a fresh app: the photo picker ignores an opening within 800 ms of the last one,
            // which an earlier test may have made
            Field lastPick = DoubleUtils.class.getDeclaredField("lastClickTime");
            lastPick.setAccessible(true);
            lastPick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        return idleUntil(condition, 10_000);
    }

    /** Idles the main looper until the condition holds, for at most the given time. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Waits for the screen that the given one starts and returns its intent (permission requests,
     * which have no component, are passed over), or null when none comes in ten seconds.
     */
    public static Intent nextScreen(Activity from) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the screen that the given one starts, as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent next = nextScreen(from);
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps the view as a user would: refuses one that is not shown or has no room on the screen. */
    public static void tap(View view) {
        reachable(view).performClick();
    }

    /** Types the text into the field as a user would: refuses one that is not shown or has no room. */
    public static void type(TextView field, CharSequence text) {
        reachable(field).setText(text);
    }

    private static <T extends View> T reachable(T view) {
        if (view == null) {
            throw new AssertionError("no such view on the screen");
        }
        if (view.isShown() && (view.getWidth() == 0 || view.getHeight() == 0)) {
            // a view shown since the last frame gets its size in the next layout pass
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            String name = view.getClass().getSimpleName();
            if (view.getId() != View.NO_ID) {
                try {
                    name = view.getResources().getResourceEntryName(view.getId());
                } catch (Resources.NotFoundException e) {
                    name = name + " " + view.getId();
                }
            }
            throw new AssertionError(name + (view.isShown() ? " has no room: " + view.getWidth() + "x"
                    + view.getHeight() + " px" : " is not shown"));
        }
        return view;
    }

    /** The texts of the visible text views of a screen, one per line. */
    public static String visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The first shown TextView in the view or its children whose text is exactly text, or null. */
    public static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    /** The texts shown in the view and its children, one a line, in layout order. */
    public static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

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
}
