/*
 * Robolectric tests for the two ViewPager job cards on the home fragment: the visa card, with the
 * user's unfinished visa jobs, and the audit card, with jobs waiting for the user's audit. Each
 * test starts the main activity for a user, waits until a card page shows a known ship, checks the
 * texts on it, and taps its parts to check the intent each one starts. The helper openJobsOf works
 * out the expected page count from the server's store and from the pageSize the app sent. A user
 * without jobs must get both pagers and the indicator layout hidden.
 */
package com.dorlarix.yangjiang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.scheduling.ScheduleManagementHistoryActivity_;
import com.dorlarix.yangjiang.activity.visa.VisaFormActivity_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeJobCardsTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private static View home(MainActivity_ main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment_.class.getName()).getView().findViewById(id);
    }

    /** The page of the pager that shows the text. */
    private static View page(ViewPager pager, String text) {
        // Pages are filled only after the server answers, so it waits for the text to appear
        // somewhere in the pager before looking for the page that holds it.
        assertTrue(text, AppHarness.idleUntil(() -> MainScreens.findText(pager, text) != null));
        // Only the current children are searched; a ViewPager keeps as children just the pages
        // near the current one, and the text was just found among them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (MainScreens.findText(pager.getChildAt(i), text) != null) {
                return pager.getChildAt(i);
            }
        }
        // Reached only if the text was found in the pager but in none of its direct children.
        throw new AssertionError(text);
    }

    private static Intent tap(MainActivity_ main, View view, Class<?> screen) {
        MainScreens.click(view);
        Intent next = AppHarness.nextScreen(main);
        assertNotNull(screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The user's unfinished visa jobs in the stand-in's store (pilot or one of the job's pilots), as many as the page asked for. */
    private int openJobsOf(String userId) {
        int open = server.store().count("visaJobs", job -> {
            // A finished job never counts, even when the user is its pilot.
            if (Json.bool(job, "finished")) {
                return false;
            }
            if (userId.equals(Json.str(job, "pilotId"))) {
                return true;
            }
            // Otherwise the user may be listed in the job's visaForPilots array; a missing or
            // non-array value, and entries that are not objects, are skipped.
            JsonElement pilots = job.get("visaForPilots");
            if (pilots != null && pilots.isJsonArray()) {
                for (JsonElement pilot : pilots.getAsJsonArray()) {
                    if (pilot.isJsonObject() && userId.equals(Json.str(pilot.getAsJsonObject(), "pilotId"))) {
                        return true;
                    }
                }
            }
            return false;
        });
        // Reads the pageSize the app sent on its last request for the list, so callers must wait
        // until that request has been made.
        String pageSize = server.lastRequest("GET", "/app/biz/visaForm/getNotFinishedJobList").query("pageSize");
        // Without a pageSize the full count is expected; otherwise the lower of the two. With 7
        // open jobs and pageSize "5" the result is 5; a non-numeric pageSize throws
        // NumberFormatException.
        return pageSize == null ? open : Math.min(open, Integer.parseInt(pageSize));
    }

    @Test
    public void theVisaCardShowsThePilotsOpenJobAndOpensItsScreens() {
        MainActivity_ main = MainScreens.start(server, "u-pilot-1");
        ViewPager visas = (ViewPager) home(main, R.id.visa_viepager);
        View card = page(visas, "顺达8");
        assertNotNull(MainScreens.findText(card, "SHUN DA 8"));
        assertNotNull(MainScreens.findText(card, "阳江港引航检疫锚地"));
        assertNotNull(MainScreens.findText(card, "阳江港5号泊位"));
        assertNotNull(MainScreens.findText(card, "今天 10:30"));
        assertNotNull(MainScreens.findText(card, "132.5m"));
        // Called after page() has seen the card, so the list request that openJobsOf reads has
        // already been made.
        assertEquals(openJobsOf("u-pilot-1"), visas.getAdapter().getCount());

        // The same card has two touch targets: ll_visa opens the visa form with type "2", and
        // lin_item opens the schedule history with from "1" and the job's prediction, port and
        // ship name.
        Intent form = tap(main, card.findViewById(R.id.ll_visa), VisaFormActivity_.class);
        assertEquals("job-1001", form.getStringExtra("jobId"));
        assertEquals("2", form.getStringExtra("type"));
        Intent history = tap(main, card.findViewById(R.id.lin_item), ScheduleManagementHistoryActivity_.class);
        assertEquals("job-1001", history.getStringExtra("jobId"));
        assertEquals("1", history.getStringExtra("from"));
        assertEquals("pre-1001", history.getStringExtra("predictionId"));
        assertEquals("yangjiang", history.getStringExtra("portId"));
        assertEquals("顺达8", history.getStringExtra("chnName"));
    }

    @Test
    public void theAuditCardShowsTheJobsWaitingForTheUsersAuditAndOpensThem() {
        MainActivity_ main = MainScreens.start(server, "u-pilot-1");
        ViewPager audits = (ViewPager) home(main, R.id.audit_viepager);
        View card = page(audits, "海港明珠");
        assertTrue(audits.isShown());
        assertNotNull(MainScreens.findText(card, "阳江港3号泊位"));
        assertNotNull(MainScreens.findText(card, "昨天 15:00"));

        // On the audit card the tv_visa target opens the history screen with from "audit", while
        // the whole item below opens it with an empty from.
        Intent audit = tap(main, card.findViewById(R.id.tv_visa), ScheduleManagementHistoryActivity_.class);
        assertEquals("job-h1", audit.getStringExtra("jobId"));
        assertEquals("audit", audit.getStringExtra("from"));
        assertEquals("海港明珠", audit.getStringExtra("chnName"));
        Intent history = tap(main, card.findViewById(R.id.lin_item), ScheduleManagementHistoryActivity_.class);
        assertEquals("", history.getStringExtra("from"));
        assertEquals("pre-h1", history.getStringExtra("predictionId"));
    }

    @Test
    public void withoutJobsBothCardsAreHidden() {
        MainActivity_ main = MainScreens.start(server, "u-pilot-2");
        // Waits for the list request so that the hidden state is checked after the app has asked
        // for the jobs, not before any answer could arrive.
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/biz/visaForm/getNotFinishedJobList") != null));
        assertTrue(AppHarness.idleUntil(() -> home(main, R.id.visa_viepager).getVisibility() == View.GONE
                && home(main, R.id.audit_viepager).getVisibility() == View.GONE));
        // The page-indicator layout is hidden along with the two cards.
        assertEquals(View.GONE, home(main, R.id.annerpointlayout).getVisibility());
    }
}
