/*
 * Tests the fee calculator for the agent account. The first test fills every field and checks the
 * pilot, tug and total fees shown, and also the coded choices in the request body. The second test
 * checks the form's validation: an empty form is refused with a trade-type toast, and a ship
 * length of 1000 is refused with a length toast. No calculator request is sent in either case.
 */
package com.dorlarix.yangjiang.activity.agent;

import static com.dorlarix.yangjiang.ApplyTestSteps.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.ApplyTestSteps;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FeeComputeActivityTest {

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
     * Logs in as "u-agent-1" and opens the calculator from the menu.
     */
    private FeeComputeActivity_ openFromMenu() {
        return ApplyTestSteps.menu(ApplyTestSteps.mainScreen(server, "u-agent-1"), "费用试算", FeeComputeActivity_.class);
    }

    /**
     * Reads the text of a TextView on the calculator screen, found by id.
     */
    private static String text(FeeComputeActivity_ screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anAgentGetsThePilotTugAndTotalFeesOfTheStationsTable() {
        FeeComputeActivity_ screen = openFromMenu();
        AppHarness.tap(screen.findViewById(R.id.tv_trade_dropdown));
        clickInDialog("外贸");
        AppHarness.tap(screen.findViewById(R.id.tv_type_dropdown));
        clickInDialog("靠泊");
        AppHarness.tap(screen.findViewById(R.id.rl_ship_type));
        clickInDialog("散货船、杂货船及其他");
        AppHarness.tap(screen.findViewById(R.id.rl_tug));
        // The tug count is picked from a dialog list rather than typed.
        clickInDialog("2");
        AppHarness.type((EditText) screen.findViewById(R.id.et_net_ton), "5400");
        AppHarness.type((EditText) screen.findViewById(R.id.et_captain), "132.5");
        AppHarness.tap(screen.findViewById(R.id.btn_compute));

        // foreign trade, bulk carrier: 5400 t x 0.30 = 1620 (above the 800 minimum); 133 m: 2 x 4500 per tug
        assertTrue(AppHarness.idleUntil(() -> "1620.00".equals(text(screen, R.id.pilot_money))));
        assertEquals("9000.00", text(screen, R.id.tug_money));
        // The total is the pilot fee plus the tug fee: 1620.00 + 9000.00 = 10620.00.
        assertEquals("10620.00", text(screen, R.id.tv_fee_result));
        // Reads back the calculator POST that was actually sent.
        JsonObject sent = Json.parse(server.lastRequest("POST", "/app/calculator/calculator/feeCalculator").bodyText()).getAsJsonObject();
        // The dialog labels go out as codes: this trade as 2, this job type as 1, and the ship
        // type as the string "3".
        assertEquals(2, Json.integer(sent, "tradeType", 0));
        assertEquals(1, Json.integer(sent, "jobType", 0));
        assertEquals("3", Json.str(sent, "shipType"));
        assertEquals(2, Json.integer(sent, "tugCount", 0));
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        FeeComputeActivity_ screen = openFromMenu();
        AppHarness.tap(screen.findViewById(R.id.btn_compute));
        // With nothing chosen, the trade type is the first field checked.
        assertTrue(AppHarness.idleUntil(() -> "请选择贸易类型。".equals(ShadowToast.getTextOfLatestToast())));

        AppHarness.tap(screen.findViewById(R.id.tv_trade_dropdown));
        clickInDialog("内贸");
        AppHarness.tap(screen.findViewById(R.id.tv_type_dropdown));
        clickInDialog("移泊");
        AppHarness.tap(screen.findViewById(R.id.rl_ship_type));
        clickInDialog("油船、化学品船、液化气体船");
        AppHarness.type((EditText) screen.findViewById(R.id.et_net_ton), "3000");
        AppHarness.type((EditText) screen.findViewById(R.id.et_captain), "1000");
        ApplyTestSteps.aSecondLater();
        // Every other field is valid at this point, so the only error left is the ship length.
        AppHarness.tap(screen.findViewById(R.id.btn_compute));
        // a ship of 1000 m or more is refused, though the pattern allows it
        assertTrue(AppHarness.idleUntil(() -> "请输入正确船长数值。".equals(ShadowToast.getTextOfLatestToast())));
        // Neither refused attempt reached the server.
        assertNull(server.lastRequest("POST", "/app/calculator/calculator/feeCalculator"));
    }
}
