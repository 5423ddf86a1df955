/*
 * A Robolectric test follows the agent from a tapped fee notification to the bills screen. There
 * it pays one bill with a photographed voucher and collects an issued invoice, against a
 * StubServer started and stopped around the test. The notification is handed straight to
 * MessageReceiver as a notification-opened Intent. Each action is checked in the server's invoice
 * records and stored files.
 */
package com.dorlarix.yangjiang.activity.fee.agent;

import static com.dorlarix.yangjiang.activity.fee.FeeScreens.click;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.dialog;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.dialogWith;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.row;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tap;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeScreens;
import com.dorlarix.yangjiang.receiver.MessageReceiver;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AgentFeeActivityTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    @Test
    public void aFeePushOpensTheAgentsBillsToPayWithAVoucherAndToCollect() throws Exception {
        // Camera and storage permissions are granted up front, so the voucher photo can be picked
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity_ main = FeeScreens.main(server, "u-agent-1", "我的账单");
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":\"A02\"}");
        // The receiver is called directly with a notification-opened Intent whose JPush extra
        // holds type A02, and this leads to the agent's bills screen.
        new MessageReceiver().onReceive(main, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtras(extras));
        AgentFeeActivity_ fees = AppHarness.open(main, AgentFeeActivity_.class);
        RecyclerView list = ((PullLoadMoreRecyclerView) fees.findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
        assertNotNull(row(list, "顺达9"));
        // tv_tickets shows a count in brackets; texts gathers its text and trim removes the
        // surrounding spaces.
        assertTrue(AppHarness.idleUntil(() -> "(2)".equals(FeeScreens.texts(fees.findViewById(R.id.tv_tickets)).trim())));

        // pay the bill: a voucher photo and the amount, which must be the bill's sum
        tapInRow(list, "顺达9", R.id.duihao);
        click(fees.findViewById(R.id.fee_agent_submit));
        click(dialogWith("上传缴费凭证").findViewById(R.id.select_image));
        // FeeScreens.pickPhoto delivers the picked photo result to the fee screen.
        FeeScreens.pickPhoto(fees, 188);
        EditText amount = dialog().findViewById(R.id.edit_price);
        AppHarness.type(amount, "1000");
        tap(dialog(), "确定");
        // 1000 is refused because the amount must equal the picked bill's sum.
        assertEquals("输入凭证金额不正确", ShadowToast.getTextOfLatestToast());
        // 1600 equals that sum and is accepted.
        AppHarness.type(amount, "1600");
        tap(dialog(), "确定");
        // Paying moves inv-unpaid-1 to state daiqupiao.
        assertTrue(AppHarness.idleUntil(() -> "daiqupiao".equals(Json.str(server.store().first("invoices", "id", "inv-unpaid-1"), "state"))));
        String voucher = Json.strings(server.store().first("invoices", "id", "inv-unpaid-1"), "paymentFormList").get(0);
        // The first voucher URL minus the image host prefix is the key of the stored file; the
        // wait shows the photo was uploaded.
        String key = voucher.substring("http://images.example/".length());
        assertTrue(AppHarness.idleUntil(() -> server.store().file(key) != null));

        // collect an issued invoice
        click(fees.findViewById(R.id.tabbar_dqp));
        assertNotNull(row(list, "顺达10"));
        tapInRow(list, "顺达10", R.id.duihao);
        click(fees.findViewById(R.id.yiqupiao));
        tap(dialogWith("确认已取票？"), "确定");
        // Confirming the collection sets inv-paid-1 to state yiqupiao.
        assertTrue(AppHarness.idleUntil(() -> "yiqupiao".equals(Json.str(server.store().first("invoices", "id", "inv-paid-1"), "state"))));
    }
}
