/*
 * Drives the subsidy statistics screen, reached from a pilot's main menu, against a stub server
 * that is started before and stopped after each test. The test first checks the current month: its
 * request path, the total and other-subsidy figures, one row's fee, job type and badge. It then
 * taps two rows and checks that each opens a visa web page for its own ship. Last, it switches to
 * a month the stub holds no data for and expects the empty view and a zero total.
 */
package com.dorlarix.yangjiang.activity;

import static com.dorlarix.yangjiang.ApplyTestSteps.findText;
import static com.dorlarix.yangjiang.ApplyTestSteps.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.ApplyTestSteps;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.login.AccountSteps;
import com.dorlarix.yangjiang.activity.visa.VisaWebActivity_;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** A pilot's sea subsidies (艘次统计) by month; a row opens that job's visa. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PersonButieActivityTest {

    /**
     * A fresh stub backend for each test; the tests read the requests it has recorded.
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

    /**
     * Returns the text of a view looked up by id; this throws ClassCastException if that view is
     * not a TextView.
     */
    private static String text(PersonButieActivity_ screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theMonthsSubsidiesAreListedAndAnotherMonthIsEmpty() throws IOException {
        // mainScreen logs in as "u-pilot-1", and menu taps the labelled entry and returns the
        // activity of the given class that it started.
        PersonButieActivity_ screen = ApplyTestSteps.menu(ApplyTestSteps.mainScreen(server, "u-pilot-1"), "艘次统计", PersonButieActivity_.class);
        View list = screen.findViewById(R.id.mRecyclerView);
        // The subsidy answer arrives asynchronously, so this waits until a known ship row is
        // bound; every later assert reads the filled list.
        assertTrue(AppHarness.idleUntil(() -> findText(list, "海兴6") != null));
        // Formats the device's current month the same way the request path does, as a four-digit
        // year, a dash and a two-digit month.
        String month = new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime());
        // findFirst takes the earliest subsidy request, which must be for the current month; get()
        // throws if none was sent.
        assertEquals("/app/basic/basic/subsidy/" + month, server.requests().stream()
                .filter(request -> request.path().startsWith("/app/basic/basic/subsidy/")).findFirst().get().path());
        // 120.00 + 80.50 of the two jobs and 50.00 of other subsidy
        assertEquals("250.5", text(screen, R.id.tv_total));
        assertEquals("50.0", text(screen, R.id.tv_other));
        // rowOf returns the list row that holds the given text; the row's own fields are then read
        // through it.
        View job = rowOf(list, "顺达8");
        assertEquals("120.0", ((TextView) job.findViewById(R.id.tv_fee)).getText().toString());
        assertEquals("靠泊", ((TextView) job.findViewById(R.id.tv_job_type)).getText().toString());
        assertEquals(View.VISIBLE, job.findViewById(R.id.tv_ye).getVisibility());

        // Tapping a row starts the visa web activity, and open picks that started activity up from
        // the screen.
        AppHarness.tap(job);
        VisaWebActivity_ visa = AppHarness.open(screen, VisaWebActivity_.class);
        // The row passes its visa id to the next screen as the "visaId" extra.
        assertEquals("visa-1001", visa.getIntent().getStringExtra("visaId"));
        // each row's visa page is a stored visa of that row's ship
        assertTrue(AccountSteps.webPage(shadowOf((WebView) visa.findViewById(R.id.visa_web)).getLastLoadedUrl()).contains("顺达8"));
        // A second row is tapped to show that each page follows its own row and not the first one
        // tapped.
        AppHarness.tap(rowOf(list, "海兴6"));
        WebView page = AppHarness.open(screen, VisaWebActivity_.class).findViewById(R.id.visa_web);
        assertTrue(AccountSteps.webPage(shadowOf(page).getLastLoadedUrl()).contains("海兴6"));

        // Chooses a month that is never the current one: January (MONTH 0) gives 2, and any other
        // month gives 1, so the "1月" or "2月" tab changes the month.
        int other = Calendar.getInstance().get(Calendar.MONTH) == 0 ? 2 : 1;
        ApplyTestSteps.click(screen, other + "月");
        assertTrue(AppHarness.idleUntil(() -> screen.findViewById(R.id.not_data).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("0", text(screen, R.id.tv_total));
        // The other month is zero-padded in the path, so 1 becomes "<year>-01"; lastRequest gives
        // null if no such GET was sent, and .path() would then throw.
        assertEquals(String.format("/app/basic/basic/subsidy/%s-%02d", month.substring(0, 4), other),
                server.lastRequest("GET", String.format("/app/basic/basic/subsidy/%s-%02d", month.substring(0, 4), other)).path());
    }
}
