/*
 * Robolectric tests of the 子船 screen for a mother-ship job, opened from that job's chat as the
 * dispatcher. openBoats brings the screen to a settled state, and both tests start from it. They
 * then pick a row, fill in fields, pick a pilot through a dialog and save. Afterwards they check
 * the toast, the lash row the server stored for boat-l1, and that the screen closes.
 */
package com.dorlarix.yangjiang.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J5: the sub-ships of a mother-ship job, from its chat: list, anchorage, a pilot picked, saved. */
@RunWith(RobolectricTestRunner.class)
public class SubShipTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The dispatcher's 子船 screen of job-1004, once its rows and lists have come. */
    private IMBoatActivity_ openBoats() {
        IMJobActivity_ chat = JobTicketTest.openChat(server, "u-im-dispatch", "job-1004");
        assertTrue(AppHarness.idleUntil(() -> chat.findViewById(R.id.lin_boat).isShown()));
        AppHarness.tap(chat.findViewById(R.id.lin_boat));
        IMBoatActivity_ boats = ImScreens.open(chat, IMBoatActivity_.class);
        // Waits until the mother-ship time field has text and both the anchorage list and the
        // sub-ship list have been requested. The condition of the next idle never holds, so it
        // runs to its limit of 1000, giving the answers time to reach the screen.
        assertTrue(AppHarness.idleUntil(() -> text(boats, R.id.tv_kao_m).length() > 0
                && server.lastRequest("GET", "/app/biz/lash/anchor/list") != null && server.lastRequest("GET", "/app/biz/lash/list") != null));
        AppHarness.idleUntil(() -> false, 1000);
        return boats;
    }

    @Test
    public void aSubShipGetsAPilotAndIsSavedAndOneWithoutTimesIsRefused() {
        IMBoatActivity_ boats = openBoats();

        RecyclerView rows = boats.findViewById(R.id.boat_recycler);
        // Row 1 selects 阳驳2. Saving it is refused with a toast asking for the leave and berth
        // times.
        AppHarness.tap(ImScreens.boundRow(rows, 1).findViewById(R.id.item_jobticket_tv));
        assertEquals("阳驳2", text(boats, R.id.tv_lash));
        AppHarness.tap(boats.findViewById(R.id.tv_right));
        assertEquals("请选择离母/靠母船时间", ShadowToast.getTextOfLatestToast());

        // Row 0 selects 阳驳1 and fills in its anchorage. The value typed into et_csq is what the
        // store later holds as frontDraught, so 4.2 is expected back.
        AppHarness.tap(ImScreens.boundRow(rows, 0).findViewById(R.id.item_jobticket_tv));
        assertEquals("阳驳1", text(boats, R.id.tv_lash));
        assertEquals("阳江港过驳锚地", text(boats, R.id.tv_mothership_site));
        AppHarness.type((TextView) boats.findViewById(R.id.et_csq), "4.2");
        AppHarness.tap(boats.findViewById(R.id.ll_pilot_1));
        Dialog pilots = ShadowDialog.getLatestDialog();
        // The pilot dialog loads its names through queryPilotList. The test waits for that request
        // and idles a while longer before it opens the dropdown, picks 陈启帆 and confirms with yes.
        AppHarness.idleUntil(() -> server.lastRequest("POST", "/app/job/dispatch/queryPilotList") != null);
        AppHarness.idleUntil(() -> false, 1000);
        AppHarness.tap(pilots.findViewById(R.id.lin_main_dropdown));
        ImDialogs.clickText(ShadowDialog.getLatestDialog(), "陈启帆");
        AppHarness.tap(pilots.findViewById(R.id.yes));
        assertEquals("陈启帆", text(boats, R.id.tv_pilot_1));
        ImScreens.pause();
        AppHarness.tap(boats.findViewById(R.id.tv_right));

        // A successful save shows a 成功 toast. The stored row for boat-l1 then holds the draught
        // and the pilot's name, and the screen finishes.
        assertTrue(AppHarness.idleUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject saved = server.store().first("lashes", r -> "boat-l1".equals(Json.str(r, "shipId")));
        assertEquals(4.2, Double.parseDouble(Json.str(saved, "frontDraught")), 0.001);
        assertTrue(saved.toString(), saved.toString().contains("陈启帆"));
        assertTrue(AppHarness.idleUntil(boats::isFinishing));
    }

    @Test
    public void aSubShipWithAnEmptyDraughtIsSavedAsZero() {
        IMBoatActivity_ boats = openBoats();
        assertEquals("阳驳1", text(boats, R.id.tv_lash));

        // Clearing et_csq does not block the save: frontDraught is stored as 0, and backDraught
        // stays at 4.0.
        AppHarness.type((TextView) boats.findViewById(R.id.et_csq), "");
        ImScreens.pause();
        AppHarness.tap(boats.findViewById(R.id.tv_right));

        assertTrue(AppHarness.idleUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject saved = server.store().first("lashes", r -> "boat-l1".equals(Json.str(r, "shipId")));
        assertEquals(0, Double.parseDouble(Json.str(saved, "frontDraught")), 0.001);
        assertEquals(4.0, Double.parseDouble(Json.str(saved, "backDraught")), 0.001);
        assertTrue(AppHarness.idleUntil(boats::isFinishing));
    }
}
