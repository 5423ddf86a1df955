/*
 * Tests the dispatcher's three scheduling lists against a stub server. lastList scans the recorded
 * jobList posts from newest to oldest for the one with a given state, so the port filter can be
 * checked list by list. day builds the date text the rows show, and pickPortArea keeps tapping the
 * area picker until the areas have loaded. The first test checks the list contents and counts and
 * that the picked area comes back on the next visit. The history tests use
 * historyOfThirteenFinishedJobs to check paging, search, the empty view and a failed next page.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.clickInDialog;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.clickText;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.findText;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.page;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.rows;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.ships;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.tap;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.texts;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.stubserver.RecordedRequest;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** S1: the scheduling lists (not scheduled, scheduled, history) opened from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class SchedulingManagementActivityTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private RecordedRequest lastList(int state) {
        List<RecordedRequest> lists = server.requests("POST", "/app/biz/bbw/dispatch/jobList");
        // Searching backwards returns the latest request for that state, or null if none was
        // posted.
        for (int i = lists.size() - 1; i >= 0; i--) {
            if (lists.get(i).jsonObject().get("state").getAsInt() == state) {
                return lists.get(i);
            }
        }
        return null;
    }

    /** Today plus the given number of days, as the rows show the date. */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over the month and year as needed, so day(1) on the last day of a
        // month gives the first day of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        // Locale.US keeps the digits ASCII whatever the default locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** Taps the port area picker (again, as a user does, until the port areas have loaded) and picks one. */
    private static void pickPortArea(SchedulingManagementActivity_ lists, String area) {
        assertTrue(AppHarness.idleUntil(() -> {
            // Each retry taps the picker again, because a tap before the areas arrive shows a
            // sheet without them.
            tap(lists, R.id.history);
            Dialog sheet = ShadowDialog.getLatestDialog();
            return sheet != null && sheet.isShowing() && findText(sheet.getWindow().getDecorView(), area) != null;
        }));
        clickInDialog(area);
    }

    @Test
    public void theListsShowTheJobsByStateAndThePickedPortAreaIsKeptForTheNextVisit() {
        ActivityController<SchedulingManagementActivity_> controller =
                SchedulingViews.openListsFromHome(server, "u-dispatch-1");
        SchedulingManagementActivity_ lists = controller.get();
        View notScheduled = page(lists, 0);
        View scheduled = page(lists, 1);

        // by state, in job time order, with the counts in the tab titles
        assertTrue(AppHarness.idleUntil(() -> ships(notScheduled).equals(List.of("远航16", "海丰3"))));
        assertTrue(AppHarness.idleUntil(() -> ships(scheduled).equals(List.of("顺达8", "南星9"))));
        // A row reads ship, direction, start → end, time and date; the first unscheduled job is
        // tomorrow's.
        assertEquals("远航16 进 阳江港引航检疫锚地 → 5号泊位 09:30 " + day(1), rows(notScheduled).get(0));
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(lists).contains("未排班(2)")
                && AppHarness.visibleTexts(lists).contains("已排班(2)")));
        // State 1 requests carry an empty portId while all areas are picked.
        assertEquals("", lastList(1).jsonObject().get("portId").getAsString());

        // one port area picked: the lists show its jobs only
        pickPortArea(lists, "海陵湾港区");
        assertEquals("海陵湾港区", ((TextView) lists.findViewById(R.id.tv_ports)).getText().toString());
        assertTrue(AppHarness.idleUntil(() -> ships(notScheduled).equals(List.of("海丰3"))));
        // The picked area's id, not its name, is sent as portId.
        assertEquals("area-yj-3", lastList(1).jsonObject().get("portId").getAsString());
        // The first visit is destroyed, so whatever the second visit shows must come from what the
        // first visit kept.
        controller.pause().stop().destroy();

        // the next visit starts with the port area picked last time
        server.clearRequests();
        // The first visit's intent is reused unchanged, so the picked area cannot come from the
        // intent.
        SchedulingManagementActivity_ again = Robolectric.buildActivity(SchedulingManagementActivity_.class,
                lists.getIntent()).setup().get();
        assertEquals("海陵湾港区", ((TextView) again.findViewById(R.id.tv_ports)).getText().toString());
        assertTrue(AppHarness.idleUntil(() -> ships(page(again, 0)).equals(List.of("海丰3"))));
        assertTrue(AppHarness.idleUntil(() -> page(again, 1).findViewById(R.id.ll_empty).isShown()));
        assertEquals(List.of(), ships(page(again, 1)));
        assertEquals("area-yj-3", lastList(1).jsonObject().get("portId").getAsString());
        // The requests for both the unscheduled and the scheduled list carry the kept area.
        assertEquals("area-yj-3", lastList(2).jsonObject().get("portId").getAsString());

        // and all port areas can be picked again
        pickPortArea(again, "全部港区");
        assertTrue(AppHarness.idleUntil(() -> ships(page(again, 0)).equals(List.of("远航16", "海丰3"))));
        assertEquals("", lastList(1).jsonObject().get("portId").getAsString());
    }

    @Test
    public void theHistoryFindsFinishedJobsByShipNameAPageAtATime() {
        View history = historyOfThirteenFinishedJobs();
        RecyclerView recycler = history.findViewById(R.id.recycler);
        // 13 finished jobs, newest first, ten to a page
        assertTrue(waitForText(history, "海丰5"));
        // The first page holds 10 of the 13 jobs.
        assertTrue(AppHarness.idleUntil(() -> recycler.getAdapter().getItemCount() == 10));
        RecordedRequest first = server.lastRequest("POST", "/app/biz/bbw/dispatch/jobHistory");
        assertEquals(1, first.jsonObject().get("pageNumber").getAsInt());
        assertEquals(10, first.jsonObject().get("pageSize").getAsInt());

        // pulling up at the end loads the next page, the last one
        SchedulingViews.pullUp(history.findViewById(R.id.swipe_ly), recycler);
        // The second page adds the remaining 3, making 13, and the footer then reports that there
        // is no more data.
        assertTrue(AppHarness.idleUntil(() -> recycler.getAdapter().getItemCount() == 13));
        assertEquals(2, server.lastRequest("POST", "/app/biz/bbw/dispatch/jobHistory")
                .jsonObject().get("pageNumber").getAsInt());
        assertTrue(waitForText(history, "没有更多数据了"));

        // a search starts again from the first page with the ship name
        EditText search = history.findViewById(R.id.et_shear);
        AppHarness.type(search, "海丰");
        // Only one job matches the ship name, and the search starts again from page 1.
        assertTrue(AppHarness.idleUntil(() -> recycler.getAdapter().getItemCount() == 1));
        RecordedRequest searched = server.lastRequest("POST", "/app/biz/bbw/dispatch/jobHistory");
        assertEquals("海丰", searched.jsonObject().get("search").getAsString());
        assertEquals(1, searched.jsonObject().get("pageNumber").getAsInt());
        assertTrue(texts(history).contains("海丰5"));

        // nothing found shows the empty view; clearing the search shows the first page again
        AppHarness.type(search, "长江");
        View empty = history.findViewById(R.id.ll_empty);
        assertTrue(AppHarness.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
        // With no results the list itself is hidden, not just left empty.
        assertEquals(View.GONE, recycler.getVisibility());
        tap(history, R.id.iv_clear);
        // The clear button empties the field and reloads the unfiltered first page of 10.
        assertEquals("", search.getText().toString());
        assertTrue(AppHarness.idleUntil(() -> recycler.getAdapter().getItemCount() == 10));
        assertEquals(View.VISIBLE, recycler.getVisibility());
    }

    @Test
    public void aHistoryPageThatCannotLoadKeepsTheRowsAlreadyShown() {
        View history = historyOfThirteenFinishedJobs();
        RecyclerView recycler = history.findViewById(R.id.recycler);
        assertTrue(AppHarness.idleUntil(() -> recycler.getAdapter().getItemCount() == 10));

        // the connection is lost, and pulling up at the end cannot load the next page
        server.stop();
        SchedulingViews.pullUp(history.findViewById(R.id.swipe_ly), recycler);
        assertTrue(waitForText(history, "没有更多数据了"));
        assertEquals(View.VISIBLE, recycler.getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.ll_empty).getVisibility());
        // After the failed load the 10 rows stay, and the footer shows the same no-more-data text
        // instead of the empty view.
        assertEquals(10, recycler.getAdapter().getItemCount());
    }

    /** The history tab of the dispatcher's lists, with eleven finished jobs added to the seed's two. */
    private View historyOfThirteenFinishedJobs() {
        JsonObject finished = server.store().first("dispatchJobs", "jobId", "job-1990");
        for (int i = 1; i <= 11; i++) {
            // The seeded job serves as the template, and each deep copy is changed on its own.
            JsonObject job = finished.deepCopy();
            job.remove("id");
            // The job ids run from job-181 (i = 1) to job-1811 (i = 11).
            job.addProperty("jobId", "job-18" + i);
            job.addProperty("predictionId", "pre-18" + i);
            // The copies' ship names run from 明珠11 to 明珠21, none starting with 海丰, so a search for
            // 海丰 finds only the seeded ship.
            job.getAsJsonObject("ship").addProperty("chnName", "明珠" + (10 + i));
            // Day i of the month, zero-padded, so copy 1 has the earliest job time of the copies
            // and copy 11 the latest.
            job.getAsJsonObject("jobDetail").addProperty("jobTime", String.format("2020-01-%02d 10:00:00", i));
            server.store().add("dispatchJobs", job);
        }
        SchedulingManagementActivity_ lists = SchedulingViews.openListsFromHome(server, "u-dispatch-1").get();
        clickText(lists, "历史");
        // The test waits until the page with index 2 exists before returning it.
        assertTrue(AppHarness.idleUntil(() -> page(lists, 2) != null));
        return page(lists, 2);
    }
}
