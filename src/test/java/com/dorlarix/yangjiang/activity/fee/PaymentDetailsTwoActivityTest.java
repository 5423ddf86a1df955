/*
 * Robolectric tests cover 缴费管理, a screen whose pages are fragments: an audit list and a list of
 * payment records. Both lists are RecyclerViews with the same id, paymentdetails_rv. The tests
 * reach the screen from the home menu or from an in-app push message. They then pick, submit, page
 * and filter, and check the outcome in the StubServer's records and last requests. Because the id
 * is shared, list finds a page's RecyclerView through its fragment class rather than by a lookup
 * on the activity.
 */
package com.dorlarix.yangjiang.activity.fee;

import static com.dorlarix.yangjiang.activity.fee.FeeScreens.click;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.dialogWith;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.row;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tap;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.HomeMenuAllActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.fragment.AuditFragment;
import com.dorlarix.yangjiang.fragment.PaymentListFragment;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PaymentDetailsTwoActivityTest {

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
     * Searches the attached fragments in order and returns the list of the first one of the given
     * class. A missing page ends the test with an AssertionError that names it.
     */
    private static RecyclerView list(PaymentDetailsTwoActivity_ screen, Class<? extends Fragment> page) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.paymentdetails_rv);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** 缴费管理, opened by the pilot from the home menu's 更多功能. */
    private PaymentDetailsTwoActivity_ openPayments() {
        MainActivity_ main = FeeScreens.main(server, "u-pilot-1", "更多功能");
        tap(main, "更多功能");
        HomeMenuAllActivity_ all = AppHarness.open(main, HomeMenuAllActivity_.class);
        tap(all, "缴费管理");
        return AppHarness.open(all, PaymentDetailsTwoActivity_.class);
    }

    @Test
    public void theStationIssuesTheInvoicesOfAPickedPayment() {
        PaymentDetailsTwoActivity_ screen = openPayments();
        RecyclerView audit = list(screen, AuditFragment.class);
        RecyclerView records = list(screen, PaymentListFragment.class);
        assertNotNull(row(audit, "顺达11"));
        // The audit page starts with the single payment of 顺达11, while the records page loads two
        // seeded payments.
        assertEquals(1, audit.getAdapter().getItemCount());
        assertTrue(AppHarness.idleUntil(() -> records.getAdapter().getItemCount() == 2));
        // with nothing picked the audit bar is not offered
        assertFalse(screen.findViewById(R.id.submit).isShown());

        tapInRow(audit, "顺达11", R.id.duihao);
        // Picking fills the sum with the picked payment's 500.00.
        assertEquals("500.00", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        click(screen.findViewById(R.id.submit));
        // Submitting sets inv-paid-2's invoiceState to YKP.
        assertTrue(AppHarness.idleUntil(() -> "YKP".equals(Json.str(server.store().first("invoices", "id", "inv-paid-2"), "invoiceState"))));
        // The PUT body is a bare JSON array of the picked invoice ids.
        assertEquals("[\"inv-paid-2\"]", server.lastRequest("PUT", "/app/biz/api/invoices").json().toString());
        assertTrue(AppHarness.idleUntil(() -> "提交缴费明细成功".equals(ShadowToast.getTextOfLatestToast())));
        // the payment leaves the list to audit and joins the records
        assertTrue(AppHarness.idleUntil(() -> records.getAdapter().getItemCount() == 3));
        // the list to audit reloads on its own request, which may come back after the records'
        assertTrue("the list to audit still shows 顺达11:\n" + FeeScreens.texts(audit),
                AppHarness.idleUntil(() -> !FeeScreens.texts(audit).contains("顺达11")));
    }

    @Test
    public void anAgentPickedAfterTheSecondPageShowsItsPaymentsFromTheFirst() {
        // thirty settled payments of 海通船代 put the records on two pages
        for (int i = 1; i <= 30; i++) {
            // Each record is a settled payment of c-agent-2 with 100 in fees, its own pay day in
            // January, and no invoices.
            server.store().add("payments", Json.object("id", "pay-p" + i, "station", "yangjiang", "companyId", "c-agent-2",
                    "invoiceIds", new JsonArray(), "paymentFormList", new JsonArray(), "totalFees", 100,
                    "payTime", String.format("2020-01-%02d 10:00:00", i), "billNo", "JFP" + i, "realRemark", ""));
        }
        PaymentDetailsTwoActivity_ screen = openPayments();
        RecyclerView records = list(screen, PaymentListFragment.class);
        // The first records page holds 30 rows.
        assertTrue(AppHarness.idleUntil(() -> records.getAdapter().getItemCount() == 30));
        // The 缴费记录 tab is brought up before its list is pulled.
        tap(screen, "缴费记录");
        FeeScreens.pullUp(records);
        // 32 is the 30 stored payments plus the two seeded ones, which come on the second page.
        assertTrue(AppHarness.idleUntil(() -> records.getAdapter().getItemCount() == 32));

        // 顺达船代 has two settled payments, and the list shows those alone
        click(screen.findViewById(R.id.text_xiala));
        tap(dialogWith("顺达船代"), "顺达船代");
        // The filter is sent as the company field of the paymentDetails_new query.
        assertTrue(AppHarness.idleUntil(() -> "顺达船代".equals(Json.str(server.lastRequest("POST",
                "/app/biz/api/invoices/paymentDetails_new/query").json().getAsJsonObject(), "company"))));
        // This wait's result is not asserted; the next line checks the count, so a failure reports
        // the number actually seen.
        AppHarness.idleUntil(() -> records.getAdapter().getItemCount() == 2);
        assertEquals(2, records.getAdapter().getItemCount());
    }

    @Test
    public void aFeePushOpensThePaymentsOfItsAgent() {
        MainActivity_ main = FeeScreens.main(server, "u-pilot-1", "更多功能");
        // The test waits for the message client to report a connection before a message is
        // delivered.
        assertTrue(AppHarness.idleUntil(() -> RongIMClient.getInstance().isConnected()));
        TextMessage push = TextMessage.obtain("缴费提醒");
        // The extra is a JSON object holding code JF00, the agent name, a count and one ship with
        // its amount.
        push.setExtra("{\"code\":\"JF00\",\"agentName\":\"顺达船代\",\"count\":\"1\",\"invoiceMaps\":[{\"shipName\":\"顺达11\",\"totalAmount\":\"500\"}]}");
        RongIMClient.deliverFromServer(Message.obtain("system", Conversation.ConversationType.SYSTEM, push));
        // The push brings up a dialog naming the agent, whose 查看 button opens the payments screen.
        tap(dialogWith("顺达船代"), "查看");
        PaymentDetailsTwoActivity_ screen = AppHarness.open(main, PaymentDetailsTwoActivity_.class);

        // The screen opens already filtered to the agent named in the push, and the query it sent
        // carries that agent.
        assertEquals("顺达船代", ((TextView) screen.findViewById(R.id.text_xiala)).getText().toString());
        assertNotNull(row(list(screen, AuditFragment.class), "顺达11"));
        assertEquals("顺达船代", Json.str(server.lastRequest("POST", "/app/biz/api/invoices/paymentDetails_new/query")
                .json().getAsJsonObject(), "company"));
    }
}
