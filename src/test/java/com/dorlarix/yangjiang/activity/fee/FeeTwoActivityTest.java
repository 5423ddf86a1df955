package com.dorlarix.yangjiang.activity.fee;

import static com.dorlarix.yangjiang.activity.fee.FeeScreens.click;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.dialogWith;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.find;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.row;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tap;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tapInRow;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.HomeMenuAllActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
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

/** On a tall screen, so that the lists show all their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FeeTwoActivityTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The station user opens 引航计费 from the home menu's 更多功能. */
    private FeeTwoActivity_ openCharging() {
        MainActivity_ main = FeeScreens.main(server, "u-pilot-1", "更多功能");
        tap(main, "更多功能");
        HomeMenuAllActivity_ all = AppHarness.open(main, HomeMenuAllActivity_.class);
        tap(all, "引航计费");
        FeeTwoActivity_ fee = AppHarness.open(all, FeeTwoActivity_.class);
        assertNotNull(row(chargingList(fee), "顺达8"));
        return fee;
    }

    private static RecyclerView chargingList(FeeTwoActivity_ fee) {
        return fee.findViewById(R.id.charging_recycler);
    }

    private static String total(FeeTwoActivity_ fee) {
        return ((TextView) fee.findViewById(R.id.sum)).getText().toString();
    }

    @Test
    public void theStationConfirmsChargesOfOneShipIntoABill() {
        FeeTwoActivity_ fee = openCharging();
        RecyclerView list = chargingList(fee);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("4", ((TextView) fee.findViewById(R.id.count_jifei)).getText().toString());

        // filter by agent: the sheet lists 全部 and the agents' short names
        click(fee.findViewById(R.id.xialashaixuan));
        tap(dialogWith("顺达船代"), "顺达船代");
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 3));
        assertEquals("顺达船代", ((TextView) fee.findViewById(R.id.text_xiala)).getText().toString());
        assertEquals("顺达船代", Json.str(server.lastRequest("POST", "/app/biz/api/chargings/query").json().getAsJsonObject(), "company"));

        // two berthings of the same ship are refused by the screen's own check
        tapInRow(list, "08:30-10:15", R.id.duihao);
        tapInRow(list, "06:00-07:00", R.id.duihao);
        click(fee.findViewById(R.id.querenjifei));
        assertEquals("只能对同一船代同一船舶的不同作业进行计费。", ShadowToast.getTextOfLatestToast());

        // a berthing and the night departure are priced together and confirmed into one bill
        tapInRow(list, "06:00-07:00", R.id.duihao);
        tapInRow(list, "20:00-21:30", R.id.duihao);
        assertEquals("2070.00", total(fee));
        click(fee.findViewById(R.id.querenjifei));
        tap(dialogWith("确定"), "确定");
        assertTrue(AppHarness.idleUntil(() -> server.store().count("invoices", r -> true) == 5));

        JsonObject bill = server.store().first("chargings", "id", "chg-2");
        String invoiceId = Json.str(bill, "invoiceId");
        assertTrue(invoiceId.startsWith("inv-"));
        assertEquals(invoiceId, Json.str(server.store().first("chargings", "id", "chg-1"), "invoiceId"));
        assertEquals(2, Json.strings(server.store().first("invoices", "id", invoiceId), "chargingIds").size());
        // the list now holds the ship's other berthing only
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertNotNull(row(list, "06:00-07:00"));
    }
}
