package com.dorlarix.yangjiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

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

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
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

    /** The texts of the visible text views of a screen, one per line. */
    public static String visibleTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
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
