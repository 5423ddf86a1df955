/*
 * Robolectric tests that drive the agent's bill screen against a local stub server. Each test
 * opens the screen from the home menu, taps rows, dialogs and buttons, and then checks the records
 * the server stores and the screens the app starts. The first test covers the to-pay tab from
 * start to finish: it sets an invoice remark, changes the payer, and pays with a photo voucher
 * whose amount must equal the bill's sum. The second test checks the two checks the submit button
 * makes before it pays. The third covers the to-collect tab and editing the vouchers of a paid
 * bill.
 */
package com.dorlarix.yangjiang.activity.fee.agent;

import static com.dorlarix.yangjiang.activity.fee.FeeScreens.click;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.dialog;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.dialogWith;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.row;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tap;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tapInRow;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.agent.UploadImageActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeScreens;
import com.dorlarix.yangjiang.activity.fee.FinancialDataActivity_;
import com.dorlarix.yangjiang.bean.CredentialsBean;
import com.dorlarix.yangjiang.fragment.PaycostFragment;
import com.dorlarix.yangjiang.fragment.TicketsFragment;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The qualifier gives every test a tall 360 by 1600 dp window, so the lists have room to lay out
 * their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AgentFeeTwoActivityTest {

    /**
     * A new server is assigned before each test and stopped after it, so no test sees another
     * test's changes.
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

    /** The agent opens 我的账单 from the home menu. */
    private AgentFeeTwoActivity_ openBills() {
        // The menu name passed here is the same item tapped on the next line.
        MainActivity_ main = FeeScreens.main(server, "u-agent-1", "我的账单");
        tap(main, "我的账单");
        return AppHarness.open(main, AgentFeeTwoActivity_.class);
    }

    /**
     * Searches the fragments now held by the activity's fragment manager for the first instance of
     * the given page class. It returns the view with the given id from that fragment's layout. If
     * no such fragment is attached, it throws an AssertionError naming the page.
     */
    static RecyclerView list(AgentFeeTwoActivity_ screen, Class<? extends Fragment> page, int id) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    @Test
    public void theAgentSetsRemarkAndPayerAndPaysABillWithAVoucher() throws Exception {
        // Adds a second invoicing company, po-2, for the agent's company c-agent-1, so the payer
        // dialog has it to offer.
        server.store().add("payOrgs", Json.object("id", "po-2", "companyId", "c-agent-1", "companyName", "阳江顺达物流有限公司",
                "creditCode", "91441700STUB000003"));
        AgentFeeTwoActivity_ bills = openBills();
        RecyclerView toPay = list(bills, PaycostFragment.class, R.id.paycost_recycler);
        // The seeded bill 顺达9 shows its sum, 1600.00, and the agency's name.
        assertNotNull(row(toPay, "顺达9"));
        assertTrue(texts(row(toPay, "顺达9")).contains("1600.00"));
        assertTrue(texts(row(toPay, "顺达9")).contains("阳江顺达船务代理有限公司"));

        // remark: the invoice kind
        tapInRow(toPay, "顺达9", R.id.ll_invoice);
        // Picking the special kind should store the remark "特殊备注" on invoice inv-unpaid-1. The
        // assertion polls the server store until that save arrives.
        click(dialog().findViewById(R.id.special));
        assertTrue(AppHarness.idleUntil(() -> "特殊备注".equals(Json.str(server.store().first("invoices", "id", "inv-unpaid-1"), "remark"))));

        // payer: one of the company's invoicing companies
        tapInRow(toPay, "顺达9", R.id.editPayUser);
        // Picking a company asks for confirmation first. Only after 确定 does payOrgId become po-2,
        // and the row then shows the new company's name.
        tap(dialogWith("阳江顺达物流有限公司"), "阳江顺达物流有限公司");
        tap(dialogWith("确认修改缴费单位？"), "确定");
        assertTrue(AppHarness.idleUntil(() -> "po-2".equals(Json.str(server.store().first("invoices", "id", "inv-unpaid-1"), "payOrgId"))));
        assertNotNull(row(toPay, "阳江顺达物流有限公司"));

        // pay: the voucher screen gets the bill and its sum
        tapInRow(toPay, "顺达9", R.id.duihao);
        // With 顺达9 ticked, submit starts the voucher screen. Its credentialsBean extra is JSON
        // holding the ticked ids and their total, here one id and 1600.0.
        click(bills.findViewById(R.id.fee_agent_submit));
        Intent next = AppHarness.nextScreen(bills);
        assertEquals(UploadImageActivity_.class.getName(), next.getComponent().getClassName());
        CredentialsBean bean = new Gson().fromJson(next.getStringExtra("credentialsBean"), CredentialsBean.class);
        assertEquals(List.of("inv-unpaid-1"), bean.getIdList());
        assertEquals(1600.0, bean.getMoney(), 0.001);
        // The voucher screen is built from the started intent. The test waits for it to request an
        // upload token before it picks a photo.
        UploadImageActivity_ upload = Robolectric.buildActivity(UploadImageActivity_.class, next).setup().get();
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/user/qiniu/token") != null));

        click(upload.findViewById(R.id.selectImage));
        FeeScreens.pickPhoto(upload, 201);
        // 1500 is less than the 1600 sum, so saving is refused with a toast.
        AppHarness.type((EditText) upload.findViewById(R.id.edit_price), "1500");
        click(upload.findViewById(R.id.btn_right_item));
        assertEquals("请检查凭证总金额是否正确", ShadowToast.getTextOfLatestToast());
        // a lone decimal point is no amount either
        ShadowToast.reset();
        AppHarness.type((EditText) upload.findViewById(R.id.edit_price), ".");
        click(upload.findViewById(R.id.btn_right_item));
        assertEquals("请检查凭证总金额是否正确", ShadowToast.getTextOfLatestToast());

        // Only an amount equal to the sum is accepted. The bill then moves to state daiqupiao, a
        // success toast shows, and the screen closes.
        AppHarness.type((EditText) upload.findViewById(R.id.edit_price), "1600");
        AppHarness.type((EditText) upload.findViewById(R.id.realRemark), "已电汇");
        click(upload.findViewById(R.id.btn_right_item));
        assertTrue(AppHarness.idleUntil(() -> "daiqupiao".equals(Json.str(server.store().first("invoices", "id", "inv-unpaid-1"), "state"))));
        assertTrue(AppHarness.idleUntil(() -> "提交数据成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHarness.idleUntil(upload::isFinishing));
        // The payment is found by its invoiceIds field, which is stored as the JSON array text of
        // the paid ids.
        JsonObject payment = server.store().first("payments", "invoiceIds", "[\"inv-unpaid-1\"]");
        assertEquals(1600.0, Double.parseDouble(Json.str(payment, "totalFees")), 0.001);
        assertEquals("已电汇", Json.str(payment, "realRemark"));
        String voucher = Json.strings(payment, "paymentFormList").get(0);
        // The voucher URL is the image host followed by a pay_cert/Android/ key.
        assertTrue(voucher.startsWith("http://images.example/image/pay_cert/Android/"));
        // the photo itself reaches the upload host under the voucher's key
        String key = voucher.substring("http://images.example/".length());
        assertTrue(AppHarness.idleUntil(() -> server.store().file(key) != null));
    }

    @Test
    public void payingAsksForThePayerAndForTheCompanysTaxCodeFirst() {
        // Clearing payOrgId before the screen loads makes the first submit fail the payer check.
        server.store().update("invoices", r -> "inv-unpaid-1".equals(Json.str(r, "id")), r -> r.addProperty("payOrgId", ""));
        AgentFeeTwoActivity_ bills = openBills();
        RecyclerView toPay = list(bills, PaycostFragment.class, R.id.paycost_recycler);
        tapInRow(toPay, "顺达9", R.id.duihao);
        click(bills.findViewById(R.id.fee_agent_submit));
        assertEquals("开票单位是空，请先选择开票单位后再次提交。", ShadowToast.getTextOfLatestToast());
        // the screen reloads the bills after that toast: the user waits for it
        assertTrue(FeeScreens.waitRefreshed(toPay));

        // Clearing the company's credit code only takes effect after a reload, so the list is
        // pulled down next.
        server.store().update("companies", r -> "c-agent-1".equals(Json.str(r, "id")), r -> r.addProperty("creditCode", ""));
        // The request count is taken before the pull, so the wait below succeeds only on a new
        // query rather than an earlier one.
        int loads = server.requests("POST", "/app/biz/api/invoices/agentInvoice/query").size();
        FeeScreens.pullDown(toPay);
        assertTrue(AppHarness.idleUntil(() -> server.requests("POST", "/app/biz/api/invoices/agentInvoice/query").size() > loads));
        // and for the pulled list to come back before ticking the bill again
        assertTrue(FeeScreens.waitRefreshed(toPay));
        FeeScreens.wait(500);
        tapInRow(toPay, "顺达9", R.id.duihao);
        click(bills.findViewById(R.id.fee_agent_submit));
        // The missing tax code shows a dialog; its 去补充 button starts the financial data screen.
        tap(dialogWith("您还未完善开票信息，请先补充财务资料"), "去补充");
        Intent next = AppHarness.nextScreen(bills);
        assertEquals(FinancialDataActivity_.class.getName(), next.getComponent().getClassName());
        // Neither refusal sent a payMoney request.
        assertNull(server.lastRequest("PUT", "/app/biz/api/invoices/payMoney"));
    }

    @Test
    public void collectingAnInvoiceNeedsItIssuedAndTheVouchersCanBeChanged() {
        AgentFeeTwoActivity_ bills = openBills();
        // Switches to the to-collect tab, whose list lives in the tickets fragment.
        click(bills.findViewById(R.id.tabbar_dqp));
        RecyclerView toCollect = list(bills, TicketsFragment.class, R.id.tickets_recycler);
        assertNotNull(row(toCollect, "顺达10"));
        assertNotNull(row(toCollect, "顺达11"));

        // the invoice of 顺达11 is not issued yet: the stand-in refuses and the screen says why
        tapInRow(toCollect, "顺达11", R.id.duihao);
        click(bills.findViewById(R.id.tickets_submit));
        tap(dialogWith("确认已取票？"), "确定");
        assertTrue(AppHarness.idleUntil(() -> "发票尚未开具，暂不能取票".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("daiqupiao", Json.str(server.store().first("invoices", "id", "inv-paid-2"), "state"));

        // The first tap on 顺达11 left it ticked. Tapping it again clears it, so only 顺达10 is
        // submitted this time.
        tapInRow(toCollect, "顺达11", R.id.duihao);
        tapInRow(toCollect, "顺达10", R.id.duihao);
        click(bills.findViewById(R.id.tickets_submit));
        tap(dialogWith("确认已取票？"), "确定");
        assertTrue(AppHarness.idleUntil(() -> "yiqupiao".equals(Json.str(server.store().first("invoices", "id", "inv-paid-1"), "state"))));
        // The collected bill leaves the list, and 顺达11 is the one row that remains.
        assertTrue(AppHarness.idleUntil(() -> toCollect.getAdapter().getItemCount() == 1));

        // the vouchers of a paid bill get a remark
        tapInRow(toCollect, "顺达11", R.id.agent_item_btn);
        Intent next = AppHarness.nextScreen(bills);
        UploadImageActivity_ vouchers = Robolectric.buildActivity(UploadImageActivity_.class, next).setup().get();
        AppHarness.type((EditText) vouchers.findViewById(R.id.realRemark), "凭证已补充");
        click(vouchers.findViewById(R.id.btn_right_item));
        assertTrue(AppHarness.idleUntil(() -> "凭证已补充".equals(Json.str(server.store().first("invoices", "id", "inv-paid-2"), "realRemark"))));
        assertEquals(List.of(server.filesUrl() + "vouchers/pay-2.png"),
                Json.strings(server.store().first("invoices", "id", "inv-paid-2"), "paymentFormList"));
        assertTrue(AppHarness.idleUntil(vouchers::isFinishing));
    }
}
