/*
 * Tests the Mine tab of the main screen against the stub server: the profile fields, motto, points
 * and time-of-day background shown to a pilot, the work-state dialog, and the entries that open
 * other screens. Tests reach the tab through MainScreens.start or MainScreens.mine, which wait for
 * the home menu and the motto before returning. The mine helper then finds views inside the
 * MineFragment_ that was added under its class name. Expected values come from the stub server's
 * store and recorded requests, and cached user state from UserCacheManager.
 */
package com.dorlarix.yangjiang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.mine.HelpListActivity_;
import com.dorlarix.yangjiang.activity.mine.PersonalDataActivity_;
import com.dorlarix.yangjiang.activity.mine.XinyuListActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private static View mine(MainActivity_ main, int id) {
        // Finds the fragment by the tag equal to MineFragment_'s class name. If the tab has not
        // been added yet the lookup returns null and the call fails.
        return main.getSupportFragmentManager().findFragmentByTag(MineFragment_.class.getName()).getView().findViewById(id);
    }

    /**
     * Taps an entry and checks which activity was started next. The screen's simple name is the
     * assertion message when no activity starts at all.
     */
    private static Intent tap(MainActivity_ main, int id, Class<?> screen) {
        MainScreens.click(mine(main, id));
        Intent next = AppHarness.nextScreen(main);
        assertNotNull(screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theMineTabShowsTheUserWithAFreshTokenMottoAndBackground() {
        MainActivity_ main = MainScreens.start(server, "u-pilot-1");
        // Counts the token refreshes before the tab opens, so the later greater-than check proves
        // that the tab itself refreshed the token.
        int refreshes = server.requests("GET", "/app/user/users/token/u-pilot-1").size();
        MainScreens.click(main, R.id.footer_mine_ll);
        assertTrue(AppHarness.idleUntil(() -> "安全引航，平安回家".equals(MainScreens.text(main, R.id.tv_word))));

        assertEquals("李海生", MainScreens.text(main, R.id.user_real_name));
        assertEquals("引航员", MainScreens.text(main, R.id.tv_user_type));
        JsonObject user = server.userView(server.store().first("users", "user_id", "u-pilot-1"));
        // The shown publish count must match totalPublish in the server's view of the user, polled
        // because it arrives after the motto.
        assertTrue(AppHarness.idleUntil(() -> Json.str(user, "totalPublish").equals(MainScreens.text(main, R.id.my_moment_number))));
        assertTrue(AppHarness.idleUntil(() -> "120".equals(MainScreens.text(main, R.id.integral))));
        assertEquals("这是测试版", MainScreens.text(main, R.id.ceshi));
        assertTrue(mine(main, R.id.iv_station).isShown());

        // the token is renewed on the way: the cached one is no longer the login's but a session
        // the stand-in opened for a refresh
        assertTrue(server.requests("GET", "/app/user/users/token/u-pilot-1").size() > refreshes);
        // The first stored session belongs to the login. The cached token now differs from it but
        // still maps to u-pilot-1, so the refresh replaced the session for the same user.
        String login = Json.str(server.store().list("sessions").get(0), "token");
        assertNotEquals(login, UserCacheManager.getToken());
        assertEquals("u-pilot-1", Json.str(server.sessionUser(UserCacheManager.getToken()), "user_id"));

        // the background of the time of day is loaded from the stand-in's list
        String background = HomeFragment.isCurrentInTimeScope(18, 0, 6, 0) ? "mine_night.png" : "mine_day.png";
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/files/backgrounds/" + background) != null));
    }

    @Test
    public void theWorkStateIsSwitchedThroughTheStationDialog() {
        MainActivity_ main = MainScreens.mine(server, "u-pilot-1");
        MainScreens.click(mine(main, R.id.iv_station));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Before the change, the first option's mark is shown. Choosing rl_vacation and confirming
        // sends state 1 in the request path.
        assertTrue(dialog.findViewById(R.id.iv_ones).isShown());
        MainScreens.click(dialog.findViewById(R.id.rl_vacation));
        MainScreens.click(dialog.findViewById(R.id.ll_confirm));
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/job/dispatch/pilotOffWork/1") != null));
        assertTrue(AppHarness.idleUntil(() -> !dialog.isShowing()));
        // The server stores "1", and the cached user follows after the answer is handled, so that
        // check is polled.
        assertEquals("1", Json.str(server.store().first("users", "user_id", "u-pilot-1"), "detail.work_state"));
        assertTrue(AppHarness.idleUntil(() -> "1".equals(UserCacheManager.getUser().getDetail().getWork_state())));

        // opened again, the dialog starts from the state just set
        MainScreens.click(mine(main, R.id.iv_station));
        Dialog again = ShadowDialog.getLatestDialog();
        // Each tap builds a new dialog. It starts with the vacation mark shown, from the state
        // just set, and choosing rl_ones then sends state 0.
        assertNotEquals(dialog, again);
        assertTrue(again.findViewById(R.id.iv_vacation).isShown());
        MainScreens.click(again.findViewById(R.id.rl_ones));
        MainScreens.click(again.findViewById(R.id.ll_confirm));
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/job/dispatch/pilotOffWork/0") != null));
        assertTrue(AppHarness.idleUntil(() -> "0".equals(Json.str(server.store().first("users", "user_id", "u-pilot-1"), "detail.work_state"))));
    }

    @Test
    public void theEntriesOpenTheirScreensAndTheAvatarTheImageViewer() {
        MainActivity_ main = MainScreens.mine(server, "u-pilot-1");
        tap(main, R.id.lin_my_info, PersonalDataActivity_.class);
        tap(main, R.id.lin_word, XinyuListActivity_.class);
        tap(main, R.id.lin_help, HelpListActivity_.class);
        Intent viewer = tap(main, R.id.img_moment_user, ImagePagerActivity.class);
        // The avatar opens the image viewer with exactly one URL, the user's avatar under the
        // server's files URL, at index 0. The default of -1 makes a missing index extra fail the
        // check.
        assertEquals(server.filesUrl() + "avatars/u-pilot-1.png", viewer.getStringArrayListExtra("image_urls").get(0));
        assertEquals(1, viewer.getStringArrayListExtra("image_urls").size());
        assertEquals(0, viewer.getIntExtra("image_index", -1));
    }
}
