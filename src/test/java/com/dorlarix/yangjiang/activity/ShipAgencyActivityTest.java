/*
 * Tests the customer-company screen for a pilot account. The first test checks the company count,
 * the payment terms and contact on a row, the overdue-bill dialog of a frozen company, and the
 * tug-company tab, whose company has no lock and no overdue badge. The second test unfreezes the
 * frozen company from its lock icon, then checks that the icon disappears and that the stub
 * store's status becomes 0.
 */
package com.dorlarix.yangjiang.activity;

import static com.dorlarix.yangjiang.ApplyTestSteps.clickInDialog;
import static com.dorlarix.yangjiang.ApplyTestSteps.dialogTexts;
import static com.dorlarix.yangjiang.ApplyTestSteps.findText;
import static com.dorlarix.yangjiang.ApplyTestSteps.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.ApplyTestSteps;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The station's customer companies (客户管理): agencies and wharves, tug companies, a frozen one's arrears, unfreezing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ShipAgencyActivityTest {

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
     * Logs in, opens the screen from the menu and waits until the wharf row is bound, since both
     * tests start from it.
     */
    private ShipAgencyActivity_ openFromMenu() {
        ShipAgencyActivity_ screen = ApplyTestSteps.menu(ApplyTestSteps.mainScreen(server, "u-pilot-1"), "客户管理", ShipAgencyActivity_.class);
        assertTrue(AppHarness.idleUntil(() -> findText(screen.getWindow().getDecorView(), "阳江港码头") != null));
        return screen;
    }

    @Test
    public void theCompaniesAreListedWithTheirArrearsAndTheTugCompaniesOnTheSecondPage() {
        ShipAgencyActivity_ screen = openFromMenu();
        // The first tab's company count.
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.tv_ship_number));
        View agency = rowOf(screen.getWindow().getDecorView(), "顺达船代");
        // 7250.50 unpaid, due in 10 days
        assertEquals("账期/10天", text(agency, R.id.tv_payment_days));
        assertEquals("王晓航", text(agency, R.id.tv_name));
        View wharf = rowOf(screen.getWindow().getDecorView(), "阳江港码头");
        // A frozen company shows the unfreeze lock, and because it also has overdue bills, the
        // overdue badge.
        assertEquals(View.VISIBLE, wharf.findViewById(R.id.iv_jiedong).getVisibility());
        assertEquals(View.VISIBLE, wharf.findViewById(R.id.tv_yuqi).getVisibility());

        // the frozen company's overdue bills
        AppHarness.tap(wharf);
        // Tapping the row itself, not the lock, opens a dialog of the overdue bills; dialogTexts
        // reads the texts of the latest dialog.
        assertTrue(AppHarness.idleUntil(() -> dialogTexts().contains("已逾期12天")));
        assertTrue(dialogTexts().contains("-5000.00"));
        assertTrue(dialogTexts().contains("海兴6"));
        // Closes the bill dialog, so the next tap reaches the activity.
        clickInDialog("我知道了");

        // The tug tab loads its own company list, so the test waits for its row before it reads
        // the count.
        AppHarness.tap(screen.findViewById(R.id.ll_tug));
        assertTrue(AppHarness.idleUntil(() -> findText(screen.getWindow().getDecorView(), "阳江拖轮") != null));
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.tv_tug_number));
        View tug = rowOf(screen.getWindow().getDecorView(), "阳江拖轮");
        assertEquals("林海", text(tug, R.id.tv_name));
        // no bills: no 逾期 badge or lock
        assertFalse(tug.findViewById(R.id.tv_yuqi).isShown());
        assertFalse(tug.findViewById(R.id.iv_jiedong).isShown());
    }

    @Test
    public void aFrozenCompanyIsUnfrozenAfterTheStationConfirms() {
        ShipAgencyActivity_ screen = openFromMenu();
        // The lock is tapped rather than the row, so the unfreeze confirmation opens instead of
        // the bill dialog.
        AppHarness.tap(rowOf(screen.getWindow().getDecorView(), "阳江港码头").findViewById(R.id.iv_jiedong));
        assertTrue(dialogTexts().contains("确定解冻该公司吗？"));
        clickInDialog("确定");
        // Unfreezing shows two dialogs, a confirmation and then a success message, and each must
        // be dismissed.
        assertTrue(AppHarness.idleUntil(() -> dialogTexts().contains("解冻成功")));
        clickInDialog("确定");

        // The row is bound again after the reload, so it is looked up afresh on every poll.
        assertTrue(AppHarness.idleUntil(() -> rowOf(screen.getWindow().getDecorView(), "阳江港码头")
                .findViewById(R.id.iv_jiedong).getVisibility() == View.GONE));
        // A default of -1 makes a missing status field fail the assert instead of passing as 0.
        assertEquals(0, Json.integer(server.store().first("customers", "companyId", "c-wharf-1"), "status", -1));
    }
}
