/*
 * Tests password login through the real screens against a StubServer, driving the views directly
 * with AppHarness.tap and AppHarness.type. The first test follows a good login to the main screen,
 * its menu request and the IM connection. The second checks that a wrong password leaves the user
 * on the screen with an error toast. The third checks that the wait dialog is built on the login
 * screen now in use, after an earlier login screen was left while its login was still running.
 */
package com.dorlarix.yangjiang.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.LauncherActivity_;
import com.dorlarix.yangjiang.activity.LoginActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    /**
     * Created per test in startServer and stopped in stopServer.
     */
    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /**
     * Each call builds a new launcher, so a second call gives a second, separate login screen.
     */
    private PasswordLoginFirstActivity_ openPasswordLogin() {
        LauncherActivity_ launcher = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        LoginActivity_ login = AppHarness.open(launcher, LoginActivity_.class);
        AppHarness.tap(login.findViewById(R.id.bt_password_login));
        return AppHarness.open(login, PasswordLoginFirstActivity_.class);
    }

    /**
     * Types the number and password and taps submit. The result arrives later on the main looper,
     * so callers wait with idleUntil or AppHarness.open.
     */
    private void login(PasswordLoginFirstActivity_ screen, String phone, String password) {
        AppHarness.type((EditText) screen.findViewById(R.id.et_phone), phone);
        AppHarness.type((EditText) screen.findViewById(R.id.et_password), password);
        AppHarness.tap(screen.findViewById(R.id.bt_set_password));
    }

    @Test
    public void aSeededUserLogsInAndReachesTheMainScreen() {
        PasswordLoginFirstActivity_ screen = openPasswordLogin();
        // 13800000001 with pilot123 is the seeded user u-pilot-1.
        login(screen, "13800000001", "pilot123");
        MainActivity_ main = AppHarness.open(screen, MainActivity_.class);

        assertEquals("u-pilot-1", UserCacheManager.getUserId());
        // A non-empty token must be cached along with the user id.
        assertFalse(UserCacheManager.getToken().isEmpty());
        // All four footer tabs must be on screen.
        for (int tab : new int[]{R.id.footer_home_ll, R.id.footer_monitoring_ll, R.id.footer_declare_ll, R.id.footer_mine_ll}) {
            assertTrue(main.findViewById(tab).isShown());
        }
        // the home menu is the one the stand-in stores for the pilot's user type
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(main).contains("证书管理")));
        // The menu request must have reached the stub server.
        assertNotNull(server.lastRequest("GET", "/app/user/users/menu"));
        // the IM client is connected with the token that users/im/token issued
        assertTrue(AppHarness.idleUntil(() -> RongIMClient.getInstance().isConnected()));
        // The IM client's current user is the user who just logged in.
        assertEquals("u-pilot-1", RongIMClient.getInstance().getCurrentUserId());
        assertNotNull(server.imToken("u-pilot-1"));
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStays() {
        PasswordLoginFirstActivity_ screen = openPasswordLogin();
        login(screen, "13800000001", "wrong");
        // The toast is awaited because the server's reply arrives asynchronously.
        assertTrue(AppHarness.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // No activity was started, so the user stays on the login screen.
        assertNull(AppHarness.nextScreen(screen));
    }

    @Test
    public void theWaitDialogShowsAgainAfterAScreenLeftDuringALogin() {
        PasswordLoginFirstActivity_ first = openPasswordLogin();
        // A wrong password makes the login end in a toast without changing screens.
        login(first, "13800000001", "wrong");
        // left before the wait dialog could show: it is built on this screen but not shown
        first.onBackPressed();
        // The toast still appears after the first screen has gone.
        assertTrue(AppHarness.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));

        PasswordLoginFirstActivity_ second = openPasswordLogin();
        login(second, "13800000001", "wrong");
        // Idling the main looper lets the wait dialog show before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's context wraps the second screen, not the first screen left earlier.
        assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
