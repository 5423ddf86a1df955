/*
 * Tests the company management screen for the agency's main account "u-agent-1". The first test
 * checks the header fee totals and the users list with its principal marker and statuses, approves
 * a waiting user, and then freezes the company with a reason. The second test hands the principal
 * role to another user. Each action is checked both on screen and in the stub store.
 */
package com.dorlarix.yangjiang.activity;

import static com.dorlarix.yangjiang.ApplyTestSteps.clickInDialog;
import static com.dorlarix.yangjiang.ApplyTestSteps.dialogTexts;
import static com.dorlarix.yangjiang.ApplyTestSteps.findText;
import static com.dorlarix.yangjiang.ApplyTestSteps.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.ApplyTestSteps;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.Store;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An agency's own company page (公司管理): its fees, its users, approving one and handing over the main account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ShipAgencyDetailsActivityTest {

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
     * Reads the text of a TextView, found by id under the given root view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Opens the screen from the menu and waits until the waiting user's row is bound, since both
     * tests act on the users list.
     */
    private ShipAgencyDetailsActivity_ openFromMenu() {
        ShipAgencyDetailsActivity_ screen = ApplyTestSteps.menu(ApplyTestSteps.mainScreen(server, "u-agent-1"), "公司管理", ShipAgencyDetailsActivity_.class);
        assertTrue(AppHarness.idleUntil(() -> findText(screen.findViewById(R.id.shipagencydetails_recycler), "赵敏") != null));
        return screen;
    }

    @Test
    public void theMainAccountSeesTheCompanysFeesAndApprovesAWaitingUser() {
        ShipAgencyDetailsActivity_ screen = openFromMenu();
        View page = screen.getWindow().getDecorView();
        assertEquals("顺达船代", text(page, R.id.title));
        assertEquals("阳江顺达船务代理有限公司", text(page, R.id.title_info));
        // The total is paid plus outstanding: 6800.00 + 7250.50 = 14050.50, all shown with two
        // decimals.
        assertEquals("14050.50", text(page, R.id.total_price));
        assertEquals("6800.00", text(page, R.id.paid_price));
        assertEquals("7250.50", text(page, R.id.outstanding_price));
        assertEquals("2", text(page, R.id.total_number));
        View list = screen.findViewById(R.id.shipagencydetails_recycler);
        // The principal marker shows on the main account's row.
        assertEquals(View.VISIBLE, rowOf(list, "王晓航").findViewById(R.id.principal).getVisibility());
        assertEquals("正常", text(rowOf(list, "李文"), R.id.tv_type));
        View waiting = rowOf(list, "赵敏");
        assertEquals("待审核", text(waiting, R.id.tv_type));

        // tv_pass is the approve action, and its confirmation dialog names the user being
        // approved.
        AppHarness.tap(waiting.findViewById(R.id.tv_pass));
        assertTrue(dialogTexts().contains("赵敏"));
        clickInDialog("确定");
        // The row's status label changes after the list reloads, so it is looked up again on each
        // poll.
        assertTrue(AppHarness.idleUntil(() -> "正常".equals(text(rowOf(list, "赵敏"), R.id.tv_type))));
        // An approved member has status 0; the default of -1 makes a missing field fail the
        // assert.
        assertEquals(0, Json.integer(server.store().first("companyMembers", "userId", "u-sd-3"), "status", -1));

        // with 船代管理,冻结 the company is frozen from its page, with the reason
        AppHarness.tap(screen.findViewById(R.id.thaw));
        // The freeze dialog needs a reason, which is typed into its why field.
        AppHarness.type((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.why), "账单逾期");
        clickInDialog("确定");
        assertTrue(AppHarness.idleUntil(() -> dialogTexts().contains("冻结成功")));
        clickInDialog("确定");
        // After freezing, the same button reads "解冻", so it can now unfreeze.
        assertTrue(AppHarness.idleUntil(() -> "解冻".equals(text(page, R.id.thaw))));
        JsonObject frozen = server.store().first("customers", "companyId", "c-agent-1");
        assertEquals(1, Json.integer(frozen, "status", -1));
        // The reason typed in the dialog is stored as freezingCause.
        assertEquals("账单逾期", Json.str(frozen, "freezingCause"));
    }

    @Test
    public void theMainAccountIsHandedToAnotherUser() {
        ShipAgencyDetailsActivity_ screen = openFromMenu();
        View list = screen.findViewById(R.id.shipagencydetails_recycler);
        // tv_setting on a user's row offers to make that user the principal.
        AppHarness.tap(rowOf(list, "李文").findViewById(R.id.tv_setting));
        assertTrue(dialogTexts().contains("设为负责人吗？"));
        clickInDialog("确定");

        // The markers must swap between the two rows at once: set on the new principal and cleared
        // on the old one.
        assertTrue(AppHarness.idleUntil(() -> rowOf(list, "李文").findViewById(R.id.principal).getVisibility() == View.VISIBLE
                && rowOf(list, "王晓航").findViewById(R.id.principal).getVisibility() == View.GONE));
        // The customer record for the company now points at the new principal's user id.
        assertEquals("u-sd-2", Json.str(server.store().first("customers", Store.where("companyId", "c-agent-1")), "id"));
        // the former main account has no more actions on the company's users
        assertEquals(View.GONE, rowOf(list, "赵敏").findViewById(R.id.ll_bt_select).getVisibility());
    }
}
