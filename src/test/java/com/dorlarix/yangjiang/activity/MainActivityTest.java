/*
 * Starts the main screen for seeded users through MainScreens and checks tab switching, the chat
 * badge's unread count, the first-login overlay for a new company user, the stored station
 * parameters, and the home bell badge. A tab counts as shown when the fragment tagged with its
 * class name exists and is visible. Server-side changes go through the stub server's store, and
 * checks wait on the main looper until the screen catches up.
 */
package com.dorlarix.yangjiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.mine.EnterpriseApproveActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.base.UserPreferences;
import com.dorlarix.yangjiang.bean.StationParamBean;
import com.dorlarix.yangjiang.fragment.BusinessFragment_;
import com.dorlarix.yangjiang.fragment.HomeFragment_;
import com.dorlarix.yangjiang.fragment.MainScreens;
import com.dorlarix.yangjiang.fragment.MineFragment_;
import com.dorlarix.yangjiang.fragment.MomentFragment_;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
     * A tab that was never added has no fragment under its tag and counts as not shown.
     */
    private static boolean shown(MainActivity_ main, Class<? extends Fragment> tab) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
        return fragment != null && fragment.isVisible();
    }

    @Test
    public void theFourTabsSwitch() {
        MainActivity_ main = MainScreens.start(server, "u-pilot-1");
        assertTrue(shown(main, HomeFragment_.class));

        // tabs[i] pairs with fragments[i]; the last tap returns to home, so every tab is both
        // entered and left.
        int[] tabs = {R.id.footer_monitoring_ll, R.id.footer_declare_ll, R.id.footer_mine_ll, R.id.footer_home_ll};
        Class<?>[] fragments = {BusinessFragment_.class, MomentFragment_.class, MineFragment_.class, HomeFragment_.class};
        for (int i = 0; i < tabs.length; i++) {
            MainScreens.click(main, tabs[i]);
            AppHarness.idleUntil(() -> false, 200);
            for (Class<?> fragment : fragments) {
                @SuppressWarnings("unchecked")
                Class<? extends Fragment> tab = (Class<? extends Fragment>) fragment;
                // For each tap, exactly the paired fragment must be visible and the other three
                // hidden; the simple name identifies the failing one.
                assertEquals(tab.getSimpleName(), fragment == fragments[i], shown(main, tab));
            }
        }
    }

    @Test
    public void theChatTabBadgeFollowsTheUnreadCount() {
        MainActivity_ main = MainScreens.start(server, "u-pilot-1");
        assertTrue(AppHarness.idleUntil(() -> RongIMClient.getInstance().isConnected()));
        TextView badge = main.findViewById(R.id.message_prompt_monitoring);

        // Two group messages come from another pilot, so both count as unread for this user.
        for (int i = 0; i < 2; i++) {
            Message message = Message.obtain("group-home-badge", Conversation.ConversationType.GROUP, TextMessage.obtain("靠泊时间已确认"));
            message.setSenderUserId("u-pilot-2");
            RongIMClient.deliverFromServer(message);
        }
        int unread = RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE);
        // At least 2 rather than exactly 2, since other unread group or private messages may
        // already exist; the badge must then show the exact total, so an unread count of 2 reads
        // "2".
        assertTrue(unread >= 2);
        assertTrue(AppHarness.idleUntil(() -> badge.getVisibility() == View.VISIBLE
                && String.valueOf(unread).contentEquals(badge.getText())));
    }

    @Test
    public void aNewCompanyUserIsLedThroughTheOverlayToEnterpriseApproval() {
        MainActivity_ main = MainScreens.start(server, "u-agent-2");
        // u-agent-2 is the seeded user treated as new, so the overlay and its first step are shown
        // at once.
        assertTrue(main.findViewById(R.id.masking).isShown());
        assertTrue(main.findViewById(R.id.masking_one).isShown());

        // The first tap moves the overlay to its second step; tapping masking_two hides the whole
        // overlay.
        AppHarness.tap(main.findViewById(R.id.masking_one));
        assertFalse(main.findViewById(R.id.masking_one).isShown());
        AppHarness.tap(main.findViewById(R.id.masking_two));
        assertFalse(main.findViewById(R.id.masking).isShown());

        // Closing the overlay starts enterprise approval, and the Mine tab is expected behind it.
        AppHarness.open(main, EnterpriseApproveActivity_.class);
        AppHarness.idleUntil(() -> false, 200);
        assertTrue(shown(main, MineFragment_.class));
    }

    @Test
    public void aUserWhoIsNotNewSeesNoOverlay() {
        MainActivity_ main = MainScreens.start(server, "u-agent-1");
        assertFalse(main.findViewById(R.id.masking).isShown());
        assertFalse(main.findViewById(R.id.masking_two).isShown());
    }

    @Test
    public void theStationParametersAreFetchedAndKept() {
        MainScreens.start(server, "u-pilot-1");
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/biz/basic/stationParam") != null));
        // The visa form URL stays empty until the station parameters are handled, so the check
        // waits for it.
        assertTrue(AppHarness.idleUntil(() -> !UserCacheManager.getVisaFormUrl().isEmpty()));

        assertEquals(server.webUrl() + "visaForm.html", UserCacheManager.getVisaFormUrl());
        // The parsed station parameters are kept in preferences under stationParamBean.
        StationParamBean kept = (StationParamBean) UserPreferences.getObject("stationParamBean");
        assertNotNull(kept);
        assertEquals("阳江港", kept.getResult().getTidePort());
        assertEquals("yangjiang", kept.getResult().getStation());
    }

    @Test
    public void theHomeBellShowsWhenTheStandInHoldsUnreadMessages() {
        MainActivity_ pilot = MainScreens.start(server, "u-pilot-1");
        View bellBadge = pilot.getSupportFragmentManager().findFragmentByTag(HomeFragment_.class.getName())
                .getView().findViewById(R.id.message_prompt);
        assertTrue(AppHarness.idleUntil(() -> bellBadge.getVisibility() == View.VISIBLE));
        // messageCount is a static field on HomeFragment; the pilot starts with two unread
        // messages.
        assertEquals(2, com.dorlarix.yangjiang.fragment.HomeFragment.messageCount);

        // The always-true filter sets status 1 on every stored message.
        server.store().update("messages", record -> true, record -> record.addProperty("status", 1));
        // Leaving the home tab and coming back gives the bell a new count to show.
        MainScreens.click(pilot, R.id.footer_mine_ll);
        MainScreens.click(pilot, R.id.footer_home_ll);
        assertTrue(AppHarness.idleUntil(() -> bellBadge.getVisibility() != View.VISIBLE));
        assertEquals(0, com.dorlarix.yangjiang.fragment.HomeFragment.messageCount);
    }
}
