package com.dorlarix.yangjiang.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.dorlarix.yangjiang.stubserver.Store;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** Small steps shared by the account jobs' tests. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /**
     * UserCacheManager keeps some settings (push flag, last phone, location) in static fields that
     * outlive a test's preferences: forget them, so that each test reads its own.
     */
    public static void forgetCachedSettings() {
        try {
            for (Field field : UserCacheManager.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
                        && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SMS code that the stand-in sent to the phone last, as the user reads it. */
    public static String smsCode(StubServer server, String phone) {
        List<JsonObject> codes = server.store().find("smsCodes", Store.where("phone", phone));
        assertTrue("no SMS code sent to " + phone, !codes.isEmpty());
        return Json.str(codes.get(codes.size() - 1), "code");
    }

    /** A 4-digit code that is not the one the stand-in sent. */
    public static String wrongCode(StubServer server, String phone) {
        return "0000".equals(smsCode(server, phone)) ? "1111" : "0000";
    }

    public static void type(Activity screen, int id, String text) {
        AppHarness.type((EditText) screen.findViewById(id), text);
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), view);
        assertTrue("nothing listens to " + screen.getResources().getResourceEntryName(id), view.hasOnClickListeners());
        AppHarness.tap(view);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The user's pause before the next tap: answers on their way reach the screen, and a second
     * passes (the app ignores a second tap on a view within a second).
     */
    public static void pause() {
        AppHarness.idleUntil(() -> false, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** The screen the given one has started so far (permission requests passed over), or null; does not wait. */
    public static Intent startedScreen(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** What a web view gets for the URL it was told to load (Robolectric's web view loads nothing). */
    public static String webPage(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits until the latest toast shows the text. */
    public static boolean toastShows(String text) {
        return AppHarness.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the stand-in has answered a request with this method and path (the app may not have read it yet). */
    public static boolean answered(StubServer server, String method, String path) {
        return AppHarness.idleUntil(() -> server.lastRequest(method, path) != null);
    }

    /** Opens the Mine tab of the main screen and waits for its rows. */
    public static void openMineTab(MainActivity_ main) {
        click(main, R.id.footer_mine_ll);
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.logout) != null
                && main.findViewById(R.id.logout).isShown()));
    }

    /** The main screen of a seeded user whose last login was with this phone, as a login leaves it. */
    public static MainActivity_ mainScreen(StubServer server, String userId) {
        JsonObject user = server.store().first("users", "user_id", userId);
        UserCacheManager.setLastPhone(Json.str(user, "phone"));
        return AppHarness.open(AppHarness.startLoggedIn(server, userId), MainActivity_.class);
    }
}
