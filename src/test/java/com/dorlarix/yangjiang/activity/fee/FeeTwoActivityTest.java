/*
 * Robolectric tests drive the 引航计费 screen as the station user, covering both its charges tab and
 * its bills tab. Each test runs against a StubServer that is started before it and stopped after
 * it. Every test reaches the screen through the home menu's 更多功能 page, then works the lists,
 * dialogs and toasts. Each result is checked twice: on the screen, and in the records and requests
 * the StubServer keeps. The tall screen qualifier lets the lists lay out all their rows, so rows
 * can be found by their text. openBills stores nine extra bills before opening the screen, and the
 * bills tests depend on that for their page sizes and counts.
 */
package com.dorlarix.yangjiang.activity.fee;

import static com.dorlarix.yangjiang.activity.fee.FeeScreens.click;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.dialogWith;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.find;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.row;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tap;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tapInRow;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.HomeMenuAllActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.login.AccountSteps;
import com.dorlarix.yangjiang.activity.visa.VisaWebActivity_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** On a tall screen, so that the lists show all their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FeeTwoActivityTest {

    /**
     * Fresh for each test; the helpers and assertions all read this server's store and last
     * requests.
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

    /** The station user opens 引航计费 from the home menu's 更多功能. */
    private FeeTwoActivity_ openCharging() {
        MainActivity_ main = FeeScreens.main(server, "u-pilot-1", "更多功能");
        tap(main, "更多功能");
        HomeMenuAllActivity_ all = AppHarness.open(main, HomeMenuAllActivity_.class);
        tap(all, "引航计费");
        FeeTwoActivity_ fee = AppHarness.open(all, FeeTwoActivity_.class);
        // The helper returns only once a 顺达8 row is present, so callers start with the charges
        // loaded rather than an empty list.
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
        // Before any filter the list holds four charges, and the count badge shows the same
        // number.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("4", ((TextView) fee.findViewById(R.id.count_jifei)).getText().toString());

        // filter by agent: the sheet lists 全部 and the agents' short names
        click(fee.findViewById(R.id.xialashaixuan));
        // The sheet is found by one of its entries, and the same label is tapped to pick it.
        tap(dialogWith("顺达船代"), "顺达船代");
        // Three of the four charges belong to 顺达船代; the assertion fails the test if the reload
        // never brings the count to three.
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 3));
        assertEquals("顺达船代", ((TextView) fee.findViewById(R.id.text_xiala)).getText().toString());
        // The agent's short name, not an id, is sent in the query body's company field.
        assertEquals("顺达船代", Json.str(server.lastRequest("POST", "/app/biz/api/chargings/query").json().getAsJsonObject(), "company"));

        // two berthings of the same ship are refused by the screen's own check
        tapInRow(list, "08:30-10:15", R.id.duihao);
        tapInRow(list, "06:00-07:00", R.id.duihao);
        click(fee.findViewById(R.id.querenjifei));
        // Both picks are 顺达8 rows of the same kind, and the confirm is refused with this toast.
        assertEquals("只能对同一船代同一船舶的不同作业进行计费。", ShadowToast.getTextOfLatestToast());

        // a berthing and the night departure are priced together and confirmed into one bill
        tapInRow(list, "06:00-07:00", R.id.duihao);
        // The earlier tap on 06:00-07:00 cleared its pick, so 08:30-10:15 and 20:00-21:30 are the
        // two picked. That is why 06:00-07:00 is the row left at the end.
        tapInRow(list, "20:00-21:30", R.id.duihao);
        // The sum bar adds the two picked charges and shows the total with two decimals.
        assertEquals("2070.00", total(fee));
        click(fee.findViewById(R.id.querenjifei));
        tap(dialogWith("确定"), "确定");
        // The wait ends once the store holds five invoices, so this number moves with the seeded
        // invoice data.
        assertTrue(AppHarness.idleUntil(() -> server.store().count("invoices", r -> true) == 5));

        // chg-1 and chg-2 are the two confirmed charges. Both must point to the same new invoice,
        // whose id carries the inv- prefix, and that invoice must list exactly two charges.
        JsonObject bill = server.store().first("chargings", "id", "chg-2");
        String invoiceId = Json.str(bill, "invoiceId");
        assertTrue(invoiceId.startsWith("inv-"));
        assertEquals(invoiceId, Json.str(server.store().first("chargings", "id", "chg-1"), "invoiceId"));
        assertEquals(2, Json.strings(server.store().first("invoices", "id", invoiceId), "chargingIds").size());
        // the list now holds the ship's other berthing only
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertNotNull(row(list, "06:00-07:00"));
    }

    @Test
    public void theAgentSheetIsNotShownOnceTheScreenIsLeftBeforeTheAgentsCome() {
        FeeTwoActivity_ fee = openCharging();
        FeeScreens.wait(1100);
        // The two taps come one right after the other, so the screen is left before the agent list
        // request is answered.
        AppHarness.tap(fee.findViewById(R.id.xialashaixuan));
        AppHarness.tap(fee.findViewById(R.id.img_back));
        // Waiting for the agent list request shows the sheet's data was really asked for. The
        // check below therefore tests a late answer, not a request that was never made.
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/biz/api/invoices/agentSearchList") != null));
        FeeScreens.wait(500);
        Dialog last = ShadowDialog.getLatestDialog();
        // The check passes if there is no dialog, if the latest one is closed, or if it lacks the
        // 请选择船代 title.
        assertTrue(last == null || !last.isShowing() || find(last.getWindow().getDecorView(), "请选择船代") == null);
    }

    @Test
    public void eachChargesVisaOpensAStoredVisaOfItsShip() throws IOException {
        FeeTwoActivity_ fee = openCharging();
        RecyclerView list = chargingList(fee);
        // Each pair holds a row label to find and the ship name its visa page must contain; the
        // last pair is the 海通6 charge.
        String[][] rows = {{"08:30-10:15", "顺达8"}, {"20:00-21:30", "顺达8"}, {"06:00-07:00", "顺达8"}, {"09:00-10:00", "海通6"}};
        for (String[] row : rows) {
            tapInRow(list, row[0], R.id.qian);
            // Each tap on the row's qian button opens a visa screen, and the URL its WebView
            // loaded last is read.
            WebView page = AppHarness.open(fee, VisaWebActivity_.class).findViewById(R.id.visa_web);
            // The row label is the failure message, naming the row whose visa page lacked its
            // ship.
            assertTrue(row[0], AccountSteps.webPage(shadowOf(page).getLastLoadedUrl()).contains(row[1]));
        }
    }

    @Test
    public void aChargeIsRepricedInItsDialogAndSaved() {
        FeeTwoActivity_ fee = openCharging();
        RecyclerView list = chargingList(fee);
        // Tapping the 海通6 row itself, not a button in it, opens the pricing dialog for chg-4.
        tapInRow(list, "海通6", R.id.item);
        Dialog pricing = ShadowDialog.getLatestDialog();
        // 1140.00 is chg-4's total before any change.
        assertEquals("1140.00", text(pricing, R.id.zongji));

        // a new tonnage is priced by the stand-in once the typing stops for a second
        AppHarness.type((EditText) pricing.findViewById(R.id.shipNetT), "10000");
        FeeScreens.wait(1100);
        // 1300.00 is the price of 10000 tonnage without the ye box.
        assertTrue(AppHarness.idleUntil(() -> "1300.00".equals(text(pricing, R.id.zongji))));
        click(pricing.findViewById(R.id.ye));
        // The ye box raises 1300.00 to 1690.00, that is by 30 percent, and it is saved as isNight
        // 1.
        assertTrue(AppHarness.idleUntil(() -> "1690.00".equals(text(pricing, R.id.zongji))));
        // the ship traded abroad (2); the radio labelled 内贸 sends home trade (1)
        click(find(pricing.getWindow().getDecorView(), "内贸"));

        // sub_update asks for confirmation in a second dialog that repeats the new total.
        click(pricing.findViewById(R.id.sub_update));
        View confirm = dialogWith("确认修改后的总计金额");
        assertNotNull(find(confirm, "1690.00"));
        tap(confirm, "确定");
        // The save is detected by the stored tonnage changing to 10000.
        assertTrue(AppHarness.idleUntil(() -> "10000".equals(Json.str(server.store().first("chargings", "id", "chg-4"), "shipNetT"))));
        JsonObject saved = server.store().first("chargings", "id", "chg-4");
        assertEquals(1, Json.integer(saved, "isNight", 0));
        assertEquals(1, Json.integer(saved, "tradeType", 0));
        // Repricing leaves the charge unbilled: its invoiceId is still empty.
        assertEquals("", Json.str(saved, "invoiceId"));
        // the list is loaded again and shows the new price
        assertNotNull(row(list, "1690.00"));
    }

    @Test
    public void aSubmitRightAfterANewTonnageWaitsForItsPrice() {
        FeeTwoActivity_ fee = openCharging();
        tapInRow(chargingList(fee), "海通6", R.id.item);
        Dialog pricing = ShadowDialog.getLatestDialog();
        // a surcharge box reprices the old tonnage at once
        click(pricing.findViewById(R.id.ye));
        // The test only waits for the price to change, so it does not depend on the exact
        // surcharged price of the old tonnage.
        assertTrue(AppHarness.idleUntil(() -> !"1140.00".equals(text(pricing, R.id.zongji))));
        // This value is kept only for the failure message below.
        String oldPrice = text(pricing, R.id.zongji);

        // a new tonnage, and 提交 before its one-second delay has run: the old price is not offered
        AppHarness.type((EditText) pricing.findViewById(R.id.shipNetT), "10000");
        // AppHarness.tap is used here instead of click, and the tap follows the typing before the
        // one-second delay has passed.
        AppHarness.tap(pricing.findViewById(R.id.sub_update));
        // The result is ignored; with an always-true condition the call serves only to let queued
        // work run before the check.
        AppHarness.idleUntil(() -> true);
        // The pricing dialog still being open means no confirmation was offered for the old price.
        assertTrue("提交 went on with the old tonnage and price " + oldPrice, pricing.isShowing());

        // once the new tonnage is priced, 提交 offers and saves it
        FeeScreens.wait(1100);
        // After the delay the new tonnage is priced with the ye box still on, giving 1690.00.
        assertTrue(AppHarness.idleUntil(() -> "1690.00".equals(text(pricing, R.id.zongji))));
        click(pricing.findViewById(R.id.sub_update));
        View confirm = dialogWith("确认修改后的总计金额");
        assertNotNull(find(confirm, "1690.00"));
        tap(confirm, "确定");
        assertTrue(AppHarness.idleUntil(() -> "10000".equals(Json.str(server.store().first("chargings", "id", "chg-4"), "shipNetT"))));
        // isNight 1 shows that the ye pick made before the new tonnage is kept in the save.
        assertEquals(1, Json.integer(server.store().first("chargings", "id", "chg-4"), "isNight", 0));
    }

    @Test
    public void theConfirmButtonRefusesPicksOfTwoAgentsOrNone() {
        FeeTwoActivity_ fee = openCharging();
        RecyclerView list = chargingList(fee);
        // with nothing picked the confirm bar is not offered
        assertFalse(fee.findViewById(R.id.querenjifei).isShown());

        tapInRow(list, "08:30-10:15", R.id.duihao);
        // The 顺达8 charge and the 海通6 charge belong to two different agents.
        tapInRow(list, "海通6", R.id.duihao);
        click(fee.findViewById(R.id.querenjifei));
        assertEquals("只能对同一船代同一船舶的不同作业进行计费。", ShadowToast.getTextOfLatestToast());
        // The refusal stops the confirm on the device: no confirmCharging request reaches the
        // server.
        assertNull(server.lastRequest("POST", "/app/biz/api/chargings/confirmCharging"));
    }

    /** Opens the bills page of 引航计费, with nine more bills of another agent stored first. */
    static FeeTwoActivity_ openBills(StubServer server) {
        // The bound is nine because the day is written as one digit after 2020-01-0; a tenth bill
        // would give the date 2020-01-010.
        for (int i = 1; i <= 9; i++) {
            // Each charge is already tied to its own bill, inv-p1 to inv-p9, of agent c-agent-2,
            // on ships 海通11 to 海通19.
            server.store().add("chargings", Json.object("id", "chg-p" + i, "station", "yangjiang", "agentId", "c-agent-2",
                    "shipId", "ship-p" + i, "shipName", "海通" + (10 + i), "shipNetT", "1000", "jobType", 1,
                    "startTime", "2020-01-0" + i + " 08:00:00", "endTime", "2020-01-0" + i + " 09:00:00",
                    "tradeType", 1, "rateId", "rate-yj-1", "invoiceId", "inv-p" + i));
            // The bills are stored with state daijiaofei, invoiceState WKP and an empty payOrgId.
            server.store().add("invoices", Json.object("id", "inv-p" + i, "station", "yangjiang", "companyId", "c-agent-2",
                    "state", "daijiaofei", "invoiceState", "WKP", "createTime", "2020-01-0" + i + " 10:00:00",
                    "overdueTime", "2020-02-0" + i, "payOrgId", ""));
        }
        MainActivity_ main = FeeScreens.main(server, "u-pilot-1", "更多功能");
        tap(main, "更多功能");
        HomeMenuAllActivity_ all = AppHarness.open(main, HomeMenuAllActivity_.class);
        tap(all, "引航计费");
        FeeTwoActivity_ fee = AppHarness.open(all, FeeTwoActivity_.class);
        // The bills tab is switched to and given 500 ms for its first page to come in.
        click(fee.findViewById(R.id.tabbar_zhangdan));
        FeeScreens.wait(500);
        return fee;
    }

    @Test
    public void theBillsPageListsPagesRollsBackAnUnpaidBillAndOpensADetail() {
        FeeTwoActivity_ fee = openBills(server);
        RecyclerView bills = fee.findViewById(R.id.calculate_recycler);
        assertNotNull(row(bills, "顺达9"));
        // The first page holds ten rows while the badge counts all twelve bills, leaving two for
        // the next page.
        assertEquals(10, bills.getAdapter().getItemCount());
        assertEquals("12", ((TextView) fee.findViewById(R.id.count_zhangdan)).getText().toString());
        assertNotNull(row(bills, "1600.00"));

        // the next page comes when the list is pulled up at its end
        FeeScreens.pullUp(bills);
        assertTrue(AppHarness.idleUntil(() -> bills.getAdapter().getItemCount() == 12));
        // The load-more request asks for page 2.
        assertEquals(2, Json.integer(server.lastRequest("POST", "/app/biz/api/invoices/query").json().getAsJsonObject(), "pageNumber", 0));

        // a paid bill has no roll-back; the unpaid one goes back to the charges
        assertEquals(View.GONE, row(bills, "顺达10").findViewById(R.id.huitui).getVisibility());
        tapInRow(bills, "顺达9", R.id.huitui);
        tap(dialogWith("确认回退该账单？"), "确定");
        // Rolling back deletes inv-unpaid-1 and clears the invoiceId of its two charges, chg-5 and
        // chg-6.
        assertTrue(AppHarness.idleUntil(() -> server.store().first("invoices", "id", "inv-unpaid-1") == null));
        assertEquals("", Json.str(server.store().first("chargings", "id", "chg-5"), "invoiceId"));
        assertEquals("", Json.str(server.store().first("chargings", "id", "chg-6"), "invoiceId"));
        // Eleven bills remain and the list reloads from its first page, so it shows ten rows
        // again.
        assertTrue(AppHarness.idleUntil(() -> bills.getAdapter().getItemCount() == 10));

        tapInRow(bills, "顺达11", R.id.money_detail);
        // The detail screen is checked through its Intent only, not opened.
        Intent detail = AppHarness.nextScreen(fee);
        assertEquals(ChargeDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("inv-paid-2", detail.getStringExtra("invoiceId"));
        // type is passed as the string 1, not as a number.
        assertEquals("1", detail.getStringExtra("type"));
    }

    @Test
    public void aConfirmedChargeReloadsTheBillsFromTheirFirstPage() {
        FeeTwoActivity_ fee = openBills(server);
        RecyclerView bills = fee.findViewById(R.id.calculate_recycler);
        assertNotNull(row(bills, "顺达9"));
        FeeScreens.pullUp(bills);
        // Loading the second page first is what would make a reload that appends show up in the
        // counts below.
        assertTrue(AppHarness.idleUntil(() -> bills.getAdapter().getItemCount() == 12));

        // back on the charges, a ship's two jobs are confirmed into a thirteenth bill
        click(fee.findViewById(R.id.tabbar_jinfei));
        // The charges tab gets 500 ms to show its list before rows are picked.
        FeeScreens.wait(500);
        RecyclerView list = chargingList(fee);
        tapInRow(list, "06:00-07:00", R.id.duihao);
        tapInRow(list, "20:00-21:30", R.id.duihao);
        click(fee.findViewById(R.id.querenjifei));
        tap(dialogWith("确定"), "确定");

        // the bills are asked again from their first page, not the second one appended twice
        TextView count = fee.findViewById(R.id.count_zhangdan);
        // The badge reaching 13 marks the end of the bills reload.
        assertTrue(AppHarness.idleUntil(() -> "13".equals(count.getText().toString())));
        assertEquals(1, Json.integer(server.lastRequest("POST", "/app/biz/api/invoices/query").json().getAsJsonObject(), "pageNumber", 0));
        // Ten rows make one first page of the thirteen bills.
        assertEquals(10, bills.getAdapter().getItemCount());
    }

    /**
     * Reads a TextView in the dialog as a plain string; an id missing from the dialog makes the
     * call throw.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
