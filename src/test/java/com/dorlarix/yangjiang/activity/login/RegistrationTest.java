/*
 * Follows a number that is not in the store from SMS login into registration: the port list, the
 * identity grid, the success dialog and the start of the main screen. reachThePortList reuses
 * PhoneLoginTest.askForCode and lands on the port list because the number is unknown. The first
 * test checks the user the server stored and the session the app goes on with. The second checks
 * that leaving at the port list keeps a token but no user id, so the next launch shows the login
 * screen again.
 */
package com.dorlarix.yangjiang.activity.login;

import static com.dorlarix.yangjiang.activity.login.AccountSteps.answered;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.click;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.smsCode;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.LauncherActivity_;
import com.dorlarix.yangjiang.activity.LoginActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Registration of a new number: SMS code, port, identity, submitUser, main screen as the new user. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Not seeded in the store, so the code login leads to registration instead of the main screen.
     */
    private static final String NEW_PHONE = "13900000009";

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

    /** From the start to the port list of a new number that has entered its SMS code. */
    private SelectPortActivity_ reachThePortList() {
        // Each call starts from a new launcher, so the whole flow is replayed.
        LauncherActivity_ launcher = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        LoginActivity_ login = AppHarness.open(launcher, LoginActivity_.class);
        click(login, R.id.bt_phone_login);
        PhoneLoginFirstActivity_ first = AppHarness.open(login, PhoneLoginFirstActivity_.class);
        PhoneLoginSecondActivity_ second = PhoneLoginTest.askForCode(server, first, NEW_PHONE);
        type(second, R.id.et_phone_code, smsCode(server, NEW_PHONE));
        // For an unknown number the code opens the port list rather than MainActivity_.
        return AppHarness.open(second, SelectPortActivity_.class);
    }

    /**
     * Waits until the adapter holds more than position items and that row is bound, because the
     * list fills only after a server reply. For example, position 1 needs at least two items.
     */
    private static View row(RecyclerView list, int position) {
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aNewNumberPicksPortAndIdentityAndStartsAsTheNewUser() {
        // the location service found the user in Yangjiang (AMap has no fix here)
        UserCacheManager.setUserLocation("阳江市");
        SelectPortActivity_ ports = reachThePortList();

        RecyclerView portList = ports.findViewById(R.id.select_port_rv);
        View yangjiang = row(portList, 0);
        assertEquals("阳江", ((TextView) yangjiang.findViewById(R.id.port_name)).getText().toString());
        // the port of the location check is marked
        assertEquals(View.VISIBLE, yangjiang.findViewById(R.id.location).getVisibility());
        // Tapping the row's item view picks this port.
        AppHarness.tap(yangjiang.findViewById(R.id.item));

        SelectIdentityActivity_ identities = AppHarness.open(ports, SelectIdentityActivity_.class);
        // The identity request goes out after the screen opens, so it is awaited before its query
        // is read.
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/user/v3/users/v3/identities") != null));
        // The station query carries the key of the port picked above.
        assertEquals("yangjiang", server.lastRequest("GET", "/app/user/v3/users/v3/identities").query("station"));
        RecyclerView grid = identities.findViewById(R.id.selectident_recyclerv);
        View agent = row(grid, 0);
        assertEquals("船代", ((TextView) agent.findViewById(R.id.tv_name)).getText().toString());
        // The agent identity comes first and the dock identity second; the test picks index 0.
        assertEquals("码头", ((TextView) row(grid, 1).findViewById(R.id.tv_name)).getText().toString());
        AppHarness.tap(agent.findViewById(R.id.item));

        // The success dialog shows asynchronously, after the server's reply.
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("注册成功", ((TextView) done.findViewById(R.id.text_info)).getText().toString());
        // nextScreen returns the intent the identity screen started; that activity is not launched
        // until the build further down.
        Intent next = AppHarness.nextScreen(identities);
        assertNotNull(next);
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());

        JsonObject user = server.store().first("users", "phone", NEW_PHONE);
        assertNotNull(user);
        // The store records type 1 for the identity at index 0, with a default of 0 if the field
        // is missing.
        assertEquals(1, Json.integer(user, "type", 0));
        assertEquals("yangjiang", Json.str(user, "station"));
        // The stored address is the location cached at the start of the test.
        assertEquals("阳江市", Json.str(user, "address"));
        assertEquals(Json.str(user, "user_id"), UserCacheManager.getUserId());
        assertEquals(NEW_PHONE, UserCacheManager.getUser().getPhone());
        // Builds the main screen from the started intent, so it runs with the extras the app
        // passed to it.
        Robolectric.buildActivity(MainActivity_.class, next).setup();
        // the app goes on with the new user's session
        assertTrue(answered(server, "GET", "/app/user/users/menu"));
        assertEquals(Json.str(user, "user_id"), server.lastRequest("GET", "/app/user/users/menu").userId());
    }

    @Test
    public void aRegistrationLeftAtThePortListStartsAtTheLoginScreenNextTime() {
        // Reaches the port list and then abandons the flow there.
        reachThePortList();
        // checkPhoneExist handed the app a token for the registration, but there is no user yet
        assertTrue(!UserCacheManager.getToken().isEmpty());
        assertEquals("", UserCacheManager.getUserId());

        // A new launcher plays the part of the next app start.
        LauncherActivity_ launcher = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        Intent next = AppHarness.nextScreen(launcher);
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, next).setup().get();
        // The login screen is set up and stays open rather than finishing.
        assertTrue(!login.isFinishing());
    }
}
