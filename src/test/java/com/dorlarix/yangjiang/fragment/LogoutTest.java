/*
 * Checks logout from the Mine tab under Robolectric, against the stub server. A pilot is put on
 * the main screen, the test waits for the IM connection and for the tab's token refresh, and then
 * the logout entry is tapped. It then checks that the login screen opens, that the cached token,
 * user id and IM token are empty, that the IM client is disconnected and the push alias is
 * blanked, and that a newly started launcher routes to login. Cached settings are forgotten before
 * and after the test, so no login state carries between tests.
 */
package com.dorlarix.yangjiang.fragment;

import static com.dorlarix.yangjiang.activity.login.AccountSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.activity.LauncherActivity_;
import com.dorlarix.yangjiang.activity.LoginActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.login.AccountSteps;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;

/** Logout from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private StubServer server;

    @Before
    public void startServer() {
        AccountSteps.forgetCachedSettings();
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
        AccountSteps.forgetCachedSettings();
    }

    @Test
    public void logoutClearsTheSessionAndTheNextStartOpensTheLoginScreen() {
        MainActivity_ main = AccountSteps.mainScreen(server, "u-pilot-1");
        // Waits for a live connection first, so the later isConnected check shows that logout
        // ended it.
        assertTrue(AppHarness.idleUntil(() -> RongIMClient.getInstance().isConnected()));
        AccountSteps.openMineTab(main);
        // the Mine tab refreshes the session token first; its answer is let in before the logout
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/user/users/token/u-pilot-1") != null));
        // The condition is always false, so this simply runs the looper for 1500 ms. That lets the
        // token refresh's answer be handled before logout, so it cannot write a session back
        // afterwards.
        AppHarness.idleUntil(() -> false, 1500);

        click(main, R.id.logout);
        LoginActivity_ login = AppHarness.open(main, LoginActivity_.class);
        assertTrue(main.isFinishing());
        assertFalse(login.isFinishing());
        assertEquals("", UserCacheManager.getToken());
        assertEquals("", UserCacheManager.getUserId());
        assertEquals("", UserCacheManager.getImToken());
        assertFalse(RongIMClient.getInstance().isConnected());
        // The alias is written asynchronously, so the test polls until the stored value is the
        // empty string.
        assertTrue(AppHarness.idleUntil(() -> "".equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null))));

        // The launcher is built after logout, with no session cached, and must choose the login
        // screen.
        LauncherActivity_ launcher = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        Intent next = AppHarness.nextScreen(launcher);
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
    }
}
