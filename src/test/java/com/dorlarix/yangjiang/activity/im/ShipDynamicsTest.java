/*
 * Robolectric tests that log in as different users, open the 船舶动态 menu item from the main screen,
 * and check which list screen each user gets and what it shows. Each test starts a stub server
 * through AppHarness and stops it afterwards. The tests read that server's store and its last
 * requests. The pilot test goes from the ship list through the filter dialog to a row's prediction
 * screen and then to the history screen. The agent test adds ten jobs to the store, pages through
 * them and checks the intent that a row's add button starts.
 */
package com.dorlarix.yangjiang.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J4: ship dynamics from the home menu, by user type: lists, filters, paging, history, a row's prediction and ticket. */
@RunWith(RobolectricTestRunner.class)
public class ShipDynamicsTest {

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
     * Reads a TextView's text on the given screen. It throws ClassCastException if the id names
     * another kind of view, and NullPointerException if the screen has no view with that id.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aPilotSeesThePortsShipsFiltersThemOpensAPredictionAndTheHistory() {
        MainActivity_ main = ImScreens.main(server, "u-pilot-1");
        ImScreens.tapMenu(main, "船舶动态");
        IMPilotShipListActivity_ ships = ImScreens.open(main, IMPilotShipListActivity_.class);
        RecyclerView list = ships.findViewById(R.id.pullLoadMoreRecyclerView1);
        // The pilot's list starts filtered to its own port: two ships of that port show, a ship of
        // another port does not, and the counter reads 3.
        assertTrue(AppHarness.idleUntil(() -> ImScreens.rows(list).contains("海洋之星")));
        assertTrue(ImScreens.rows(list).contains("顺达8"));
        assertFalse(ImScreens.rows(list).contains("岚山号"));
        assertEquals("3", text(ships, R.id.forme));

        // tv_right opens the filter dialog. Choosing 全部 widens the list to every port, so 岚山号
        // appears and the counter goes from 3 to 6.
        AppHarness.tap(ships.findViewById(R.id.tv_right));
        ImDialogs.clickText(ShadowDialog.getLatestDialog(), "全部");
        assertTrue(AppHarness.idleUntil(() -> ImScreens.rows(list).contains("岚山号")));
        assertEquals("6", text(ships, R.id.forme));

        ImScreens.pause();
        // Choosing 本港 again brings the list back to exactly three rows, and the row at position 2
        // is 顺达8.
        AppHarness.tap(ships.findViewById(R.id.tv_right));
        ImDialogs.clickText(ShadowDialog.getLatestDialog(), "本港");
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 3));
        assertTrue(ImScreens.row(list, 2).contains("顺达8"));
        // The row's lin_job area opens the prediction screen for that ship. Once loaded, it has
        // two tabs in this order: 靠泊, then 离泊.
        AppHarness.tap(ImScreens.boundRow(list, 2).findViewById(R.id.lin_job));
        PredictionJobActivity_ prediction = ImScreens.open(ships, PredictionJobActivity_.class);
        TabLayout tabs = prediction.findViewById(R.id.tab_jobs);
        assertTrue(AppHarness.idleUntil(() -> tabs.getTabCount() == 2));
        assertEquals("靠泊", tabs.getTabAt(0).getText().toString());
        assertEquals("离泊", tabs.getTabAt(1).getText().toString());

        ImScreens.pause();
        // The history entry is tapped on the ship list screen, which Robolectric keeps alive under
        // the prediction screen. History lists 远航7 but not 海洋之星, a ship from the current list.
        AppHarness.tap(ships.findViewById(R.id.ly_history));
        IMShipHistoryActivity_ history = ImScreens.open(ships, IMShipHistoryActivity_.class);
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(history).contains("远航7")));
        assertFalse(AppHarness.visibleTexts(history).contains("海洋之星"));
    }

    @Test
    public void anAgentSeesItsDeclarationsPagesThemAndAddsAJobTicket() {
        // Adds ten declarations for agent c-agent-1 on successive earlier days, so that together
        // with the store's own rows there is more than one page.
        for (int i = 0; i < 10; i++) {
            server.store().add("imJobs", Json.object("id", "job-a" + i, "predictionId", "pre-a" + i, "station", "yangjiang",
                    "agentId", "c-agent-1", "shipName", "申报船" + i, "jobTime", Json.day(-1 - i) + " 08:00:00",
                    "jobType", 1, "state", 1, "status", 1, "isPilot", 1));
        }
        MainActivity_ main = ImScreens.main(server, "u-agent-1");
        ImScreens.tapMenu(main, "船舶动态");
        IMShipListActivity_ ships = ImScreens.open(main, IMShipListActivity_.class);
        RecyclerView list = ships.findViewById(R.id.pullLoadMoreRecyclerView);
        // The first page stops at ten rows, yet the counter already shows all 13. Pulling up loads
        // the other three, 申报船9 among them.
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 10));
        assertEquals("申报数", text(ships, R.id.title_top));
        assertEquals("13", text(ships, R.id.forme));
        ImScreens.pullUp((SmartRefreshLayout) ships.findViewById(R.id.swipe_ly), list);
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 13));
        assertTrue(ImScreens.rows(list).contains("申报船9"));

        // The first row's lin_add starts JobTicketActivity_ in add mode for pre-1004. That row
        // comes from the store's own data, not from the pre-a rows added above.
        AppHarness.tap(ImScreens.boundRow(list, 0).findViewById(R.id.lin_add));
        Intent ticket = ImScreens.nextIntent(ships);
        assertEquals(JobTicketActivity_.class.getName(), ticket.getComponent().getClassName());
        assertEquals("add", ticket.getStringExtra("mode"));
        assertEquals("pre-1004", ticket.getStringExtra("predictionId"));
    }

    @Test
    public void aWharfUserSeesItsStationsOpenShips() {
        MainActivity_ main = ImScreens.main(server, "u-wharf-1");
        ImScreens.tapMenu(main, "船舶动态");
        WharfApplyActivity_ wharf = ImScreens.open(main, WharfApplyActivity_.class);
        RecyclerView list = wharf.findViewById(R.id.my_declare);
        assertTrue(AppHarness.idleUntil(() -> ImScreens.rows(list).contains("海洋之星")));
        assertTrue(ImScreens.rows(list).contains("顺达8"));
        assertFalse(ImScreens.rows(list).contains("岚山号"));
        assertEquals("3", text(wharf, R.id.forme));
        assertEquals(View.VISIBLE, wharf.findViewById(R.id.ll_right).getVisibility());
        // Besides the filtered rows and the visible ll_right, the wharf screen must have sent type
        // 2 in the body of its last applyview POST.
        assertEquals(2, server.lastRequest("POST", "/app/biz/jobs/v2/applyview").json().getAsJsonObject().get("type").getAsInt());
    }

    @Test
    public void anAgentWithoutACompanyYetHasNoShips() {
        MainActivity_ main = ImScreens.main(server, "u-agent-2");
        ImScreens.tapMenu(main, "船舶动态");
        IMShipListActivity_ ships = ImScreens.open(main, IMShipListActivity_.class);
        // An agent with no company gets the empty-state view, and the counter reads 0.
        assertTrue(AppHarness.idleUntil(() -> ships.findViewById(R.id.nothing).getVisibility() == View.VISIBLE));
        assertEquals("0", text(ships, R.id.forme));
    }
}
