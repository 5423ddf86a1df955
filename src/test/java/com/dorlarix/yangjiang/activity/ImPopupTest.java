/*
 * Logs a seeded user in, waits for the IM client to connect, and injects system messages through
 * RongIMClient.deliverFromServer as though the server had pushed them. Each message's extra is a
 * JSON object whose code field picks the reaction. D00 opens a scheduling notice and reloads the
 * home job list. JF00 opens a fee dialog that leads to payment details. JF01 opens a ship bill
 * dialog whose acknowledgement the stub server stores. Dialogs are read through ShadowDialog's
 * latest dialog and the text of their text views.
 */
package com.dorlarix.yangjiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.dialog.DialogFeeMessage;
import com.dorlarix.yangjiang.activity.dialog.DialogShip;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** IM pop-ups on the main screen: a delivered message whose extra carries a code opens its dialog. */
@RunWith(RobolectricTestRunner.class)
public class ImPopupTest {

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
     * After the connection is up, a never-true condition idles 300 ms more, which only advances
     * the main looper.
     */
    private MainActivity_ main(String userId) {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, userId), MainActivity_.class);
        assertTrue(AppHarness.idleUntil(RongIMClient.getInstance()::isConnected));
        AppHarness.idleUntil(() -> false, 300);
        return main;
    }

    /**
     * The message body is fixed; only the extra differs between tests, and the conversation type
     * is SYSTEM.
     */
    private static void deliver(String extra) {
        TextMessage content = TextMessage.obtain("系统通知");
        content.setExtra(extra);
        Message message = Message.obtain("system", Conversation.ConversationType.SYSTEM, content);
        message.setSenderUserId("system");
        RongIMClient.deliverFromServer(message);
    }

    private static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Unlike ApplyTestSteps.collect, this one also takes hidden and empty text views, writing one
     * line for each.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aSchedulingNoticeShowsItsDialogAndReloadsTheHomeList() {
        main("u-pilot-1");
        // The request count is taken before delivery, so the reload shows up as a rise above this
        // number.
        int before = server.requests("GET", "/app/biz/visaForm/getNotFinishedJobList").size();
        deliver("{\"code\":\"D00\",\"shipName\":\"顺达8\",\"jobType\":\"1\",\"jobTime\":\"2030-01-01 10:30:00\","
                + "\"startPoint\":\"阳江港引航检疫锚地\",\"endPoint\":\"阳江港5号泊位\",\"predictionId\":\"pre-1001\"}");
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("顺达8")));
        assertTrue(AppHarness.idleUntil(() -> server.requests("GET", "/app/biz/visaForm/getNotFinishedJobList").size() > before));
    }

    @Test
    public void aFeeNoticeOpensThePaymentDetailsAndAShipNoticeIsAcknowledged() {
        MainActivity_ main = main("u-agent-1");
        deliver("{\"code\":\"JF00\",\"agentName\":\"阳江顺达船务代理有限公司\",\"count\":\"2\",\"invoiceMaps\":[]}");
        // The dialog's class tells the fee notice apart from any other dialog still recorded as
        // the latest.
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogFeeMessage));
        Dialog fee = ShadowDialog.getLatestDialog();
        assertTrue(texts(fee).contains("阳江顺达船务代理有限公司"));
        AppHarness.tap(fee.findViewById(R.id.examine));
        // getNextStartedActivity returns null when the examine tap started nothing, and the next
        // line then throws.
        Intent details = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(details.getComponent().getClassName().endsWith("PaymentDetailsTwoActivity_"));
        assertEquals("阳江顺达船务代理有限公司", details.getStringExtra("agentName"));

        deliver("{\"code\":\"JF01\",\"id\":\"inv-77\",\"agentName\":\"阳江顺达船务代理有限公司\",\"shipName\":\"顺达8\","
                + "\"totalAmount\":6800.5,\"closingDate\":\"03-07\",\"chargingInfoList\":[]}");
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogShip));
        Dialog ship = ShadowDialog.getLatestDialog();
        // The amount 6800.5 must show with two decimals as 6800.50, and closingDate "03-07" must
        // show as 03月07日; the dialog's texts are the failure message.
        assertTrue(texts(ship), texts(ship).contains("6800.50") && texts(ship).contains("03月07日"));
        AppHarness.tap(ship.findViewById(R.id.zhidaole));
        assertTrue(AppHarness.idleUntil(() -> !ship.isShowing()));
        // The receipt is stored under the message's id field, inv-77, as its invoiceId.
        assertNotNull(server.store().first("invoiceReceipts", "invoiceId", "inv-77"));
        assertFalse(ship.isShowing());
    }
}
