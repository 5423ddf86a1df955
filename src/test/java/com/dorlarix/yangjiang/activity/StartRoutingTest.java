/*
 * Checks that starting with a saved pilot session sends the launcher straight to the main screen,
 * in a new and cleared task, and finishes the launcher. Cached settings are cleared before and
 * after the test, so none carry over from or into other tests.
 */
package com.dorlarix.yangjiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.activity.login.AccountSteps;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start with a saved session (the one without is LauncherActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    private StubServer server;

    @Before
    public void startServer() {
        // Clears the cached settings before the server starts, so routing does not depend on
        // settings left by an earlier test.
        AccountSteps.forgetCachedSettings();
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
        AccountSteps.forgetCachedSettings();
    }

    @Test
    public void aSavedSessionOpensTheMainScreenInAFreshTask() {
        LauncherActivity_ launcher = AppHarness.startLoggedIn(server, "u-pilot-1");
        Intent next = AppHarness.nextScreen(launcher);
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        // Masking with both flags ignores any other flags on the intent but requires both of these
        // to be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The launcher finishes itself, so back does not return to it.
        assertTrue(launcher.isFinishing());
    }
}
