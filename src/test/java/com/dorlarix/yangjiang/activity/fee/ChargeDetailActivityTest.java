/*
 * Robolectric test of a bill's charge detail, reached from the bills list that
 * FeeTwoActivityTest.openBills opens against the stub server. It waits for the loaded total, then
 * checks the ship header and the tabs, one per job. It also checks the selected job's amount and
 * fee rows. It then switches tabs and follows the visa link, checking the intent's extras and the
 * page the visa screen loads.
 */
package com.dorlarix.yangjiang.activity.fee;

import static com.dorlarix.yangjiang.activity.fee.FeeScreens.row;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tap;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tapInRow;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.login.AccountSteps;
import com.dorlarix.yangjiang.activity.visa.VisaWebActivity_;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.flyco.tablayout.CommonTabLayout;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tall screen qualifier lets lists lay out more rows at once, so fewer rows have to be reached
 * by scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChargeDetailActivityTest {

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
     * Reads a TextView's current text by id. An id that names another view type fails with a
     * ClassCastException.
     */
    private static String text(ChargeDetailActivity_ screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aBillsDetailHasOneTabPerJobWithItsFeesAndOpensTheJobsVisa() throws IOException {
        FeeTwoActivity_ fee = FeeTwoActivityTest.openBills(server);
        RecyclerView bills = fee.findViewById(R.id.calculate_recycler);
        tapInRow(bills, "顺达9", R.id.money_detail);
        ChargeDetailActivity_ detail = AppHarness.open(fee, ChargeDetailActivity_.class);
        // The total appears only once the detail answer has arrived, so waiting for it marks the
        // point where every other field is filled.
        assertTrue(AppHarness.idleUntil(() -> "1600.00".equals(text(detail, R.id.total_money))));

        assertEquals("顺达9", text(detail, R.id.ship_name));
        assertEquals("10000", text(detail, R.id.ton_nomber));
        CommonTabLayout tabs = detail.findViewById(R.id.tablayout);
        // The tab count and titles follow the jobs in the stub's answer, in order. Here the first
        // tab is berthing and the second is unberthing.
        assertEquals(2, tabs.getTabCount());
        assertEquals("靠泊", tabs.getTitleView(0).getText().toString());
        assertEquals("离泊", tabs.getTitleView(1).getText().toString());
        // The job amount and info caption follow the selected tab, which starts at the first one.
        assertEquals("800.00", text(detail, R.id.job_money));
        assertEquals("靠泊作业费用", text(detail, R.id.tv_info));
        RecyclerView fees = detail.findViewById(R.id.money_list);
        assertNotNull(row(fees, "引航"));
        // Fee amounts show with a yuan sign and two decimals.
        assertTrue(texts(fees).contains("¥800.00"));

        tap(detail, "离泊");
        // Switching tabs must rewrite the caption in place, without another wait.
        assertEquals("离泊作业费用", text(detail, R.id.tv_info));
        // FeeScreens.click first idles 1100 ms so the app's one-second repeat-click guard does not
        // drop the tap.
        FeeScreens.click(detail.findViewById(R.id.ll_visa));
        Intent visa = AppHarness.nextScreen(detail);
        assertEquals(VisaWebActivity_.class.getName(), visa.getComponent().getClassName());
        assertEquals("visa-2006", visa.getStringExtra("visaId"));
        // The picture extra is the stub's file base URL plus the certificate path, so the image
        // comes from the stub.
        assertEquals(server.filesUrl() + "certs/ship-sd9.png", visa.getStringExtra("visapic"));
        WebView page = Robolectric.buildActivity(VisaWebActivity_.class, visa).setup().get().findViewById(R.id.visa_web);
        // The page the visa screen last loaded, as webPage reads it, must name the ship.
        assertTrue(AccountSteps.webPage(shadowOf(page).getLastLoadedUrl()).contains("顺达9"));
    }
}
