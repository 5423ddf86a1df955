/*
 * Robolectric tests of the plan screens opened from ll_todayplan on the home screen.
 * IMJobListTwoActivity_ is tested for a pilot and IMJobListRzActivity_ for an area user. The first
 * test checks the day's rows and counters. It then adds twelve jobs on another day, picks that day
 * in the calendar, pages through the rows, and brings the screen back from the briefing page to
 * check that it reloads from page one. The other tests check that a row opens its job chat, and
 * that the area, order and date filters change both the rows and the request body.
 */
package com.dorlarix.yangjiang.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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
import java.util.Locale;

/** J1: today's plan, from the home screen: calendar, statistics, the day's jobs with paging, a row to the job chat. */
@RunWith(RobolectricTestRunner.class)
public class TodayPlanTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void thePlanShowsTheDaysJobsAndItsFiguresAndAnotherDayPagesItsJobs() {
        MainActivity_ main = ImScreens.main(server, "u-pilot-1");
        AppHarness.tap(main.findViewById(R.id.ll_todayplan));
        Intent opened = ImScreens.nextIntent(main);
        assertEquals(IMJobListTwoActivity_.class.getName(), opened.getComponent().getClassName());
        // The activity is built from the captured intent through a controller rather than through
        // ImScreens.open, so that the test can drive its lifecycle later.
        ActivityController<IMJobListTwoActivity_> shown = Robolectric.buildActivity(IMJobListTwoActivity_.class, opened).setup();
        IMJobListTwoActivity_ plan = shown.get();

        RecyclerView list = plan.findViewById(R.id.mRecyclerView);
        assertTrue(AppHarness.idleUntil(() -> ImScreens.rows(list).contains("海洋之星")));
        // Rows read as ship, job type and time. Row 0 has pilot 李海生; row 1 shows 未排班.
        assertTrue(ImScreens.row(list, 0), ImScreens.row(list, 0).contains("顺达8 靠泊 10:30"));
        assertTrue(ImScreens.row(list, 0), ImScreens.row(list, 0).contains("李海生"));
        assertTrue(ImScreens.row(list, 1), ImScreens.row(list, 1).contains("海洋之星 离泊 15:00"));
        assertTrue(ImScreens.row(list, 1), ImScreens.row(list, 1).contains("未排班"));
        // The counters add up: one scheduled job and one unscheduled job make two unfinished jobs,
        // and none is finished.
        assertTrue(AppHarness.idleUntil(() -> "1".equals(text(plan, R.id.tv_job_count))));
        assertEquals("1", text(plan, R.id.tv_job_non_count));
        assertEquals("0", text(plan, R.id.tv_job_finished));
        assertEquals("2", text(plan, R.id.tv_job_unfinished));

        // another day of this month with twelve jobs: the first page shows ten, a pull up the rest
        Calendar day = Calendar.getInstance();
        // Moves five days forward before the 20th and five days back from the 20th on, so the day
        // stays in this month. For example, the 18th gives the 23rd and the 25th gives the 20th.
        day.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) < 20 ? 5 : -5);
        // The pattern matches the date part of each job's jobTime, so the new jobs fall on the
        // chosen day.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        // Twelve jobs at 08:00 through 19:00, one per hour, so the day holds more than one page of
        // ten.
        for (int i = 0; i < 12; i++) {
            server.store().add("imJobs", Json.object("id", "job-p" + i, "predictionId", "pre-p" + i, "station", "yangjiang",
                    "shipName", "测试船" + i, "jobTime", date + String.format(" %02d:00:00", 8 + i), "jobType", 1, "state", 1, "status", 1));
        }
        // Calendar.MONTH counts from zero, so one is added to give the month number.
        ImScreens.tapDay(plan.calendarView, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        assertTrue(AppHarness.idleUntil(() -> ImScreens.rows(list).contains("测试船0")));
        assertEquals(10, list.getAdapter().getItemCount());
        // None of the twelve new jobs has a pilot, so all twelve are counted as unscheduled.
        assertTrue(AppHarness.idleUntil(() -> "12".equals(text(plan, R.id.tv_job_non_count))));
        ImScreens.pullUp((SmartRefreshLayout) plan.findViewById(R.id.swipe_ly), list);
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 12));
        // The pull-up must have asked for the second page.
        JsonObject page2 = server.lastRequest("POST", "/app/job/jobs/imjobs").json().getAsJsonObject();
        assertEquals(2, page2.get("pageNumber").getAsInt());

        // 今日简报 and back: the plan loads again from its first page, each job once
        AppHarness.tap(plan.findViewById(R.id.ll_tv_right));
        assertEquals(WebActivity_.class.getName(), ImScreens.nextIntent(plan).getComponent().getClassName());
        // Stands for coming back from the briefing page. The plan must reload only its first page,
        // ten rows with pageNumber 1, rather than adding rows to the twelve it had.
        shown.pause().stop().restart().resume();
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 10));
        assertEquals(1, server.lastRequest("POST", "/app/job/jobs/imjobs").json().getAsJsonObject().get("pageNumber").getAsInt());
    }

    @Test
    public void aRowOpensItsJobChat() {
        MainActivity_ main = ImScreens.main(server, "u-pilot-1");
        AppHarness.tap(main.findViewById(R.id.ll_todayplan));
        IMJobListTwoActivity_ plan = ImScreens.open(main, IMJobListTwoActivity_.class);
        RecyclerView list = plan.findViewById(R.id.mRecyclerView);
        assertTrue(AppHarness.idleUntil(() -> ImScreens.rows(list).contains("顺达8")));
        // Row 0's lin_job starts the job chat, and the intent carries the job id as the targetId
        // query parameter of its data URI.
        AppHarness.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lin_job));
        Intent chat = ImScreens.nextIntent(plan);
        assertEquals(IMJobActivity_.class.getName(), chat.getComponent().getClassName());
        assertEquals("job-1001", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void theAreaPlanFiltersByAreaOrderAndDate() throws Exception {
        MainActivity_ main = ImScreens.main(server, "u-rz-1");
        AppHarness.tap(main.findViewById(R.id.ll_todayplan));
        IMJobListRzActivity_ plan = ImScreens.open(main, IMJobListRzActivity_.class);
        // the first port area is chosen by itself; its jobs come by time
        RecyclerView list = plan.findViewById(R.id.mRecyclerView);
        assertTrue(AppHarness.idleUntil(() -> ImScreens.rows(list).contains("日港达1")));
        // The first port area is selected without a tap, and under time order 岚山号 comes first.
        assertEquals("石臼港区", text(plan, R.id.tv_area_filter));
        assertEquals("2", text(plan, R.id.tv_job_count));
        assertEquals("岚山号", shipAt(list, 0));

        AppHarness.tap(plan.findViewById(R.id.ll_time_sort));
        ImDialogs.clickText(ShadowDialog.getLatestDialog(), "码头");
        assertTrue(AppHarness.idleUntil(() -> "日港达1".equals(shipAt(list, 0))));
        // Sorting by 码头 puts 日港达1 first, and the request sends order "2".
        assertEquals("2", server.lastRequest("POST", "/app/job/jobs/rz/imjobs").json().getAsJsonObject().get("order").getAsString());

        AppHarness.tap(plan.findViewById(R.id.ll_tv_right));
        ImDialogs.clickText(ShadowDialog.getLatestDialog(), "岚山港区");
        // Changing the area to 岚山港区 leaves a single row, 岚桥9.
        assertTrue(AppHarness.idleUntil(() -> "岚桥9".equals(shipAt(list, 0)) && list.getAdapter().getItemCount() == 1));

        // another date from the calendar: no jobs there
        AppHarness.tap(plan.findViewById(R.id.ll_time_filter));
        android.widget.CalendarView calendar = plan.findViewById(R.id.calendarView);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // Passes the month zero-based, as Calendar gives it, unlike tapDay above.
        ImDialogs.pickDate(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertTrue(AppHarness.idleUntil(() -> plan.findViewById(R.id.lin_empty_data).isShown()));
        // The date filter label uses slashes, not the dashes of jobTime.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(day.getTime()), text(plan, R.id.tv_time_filter));
        assertEquals("0", text(plan, R.id.tv_job_count));
    }

    private static String shipAt(RecyclerView list, int position) {
        // A row's text starts with the ship name followed by a space, so the first word is the
        // ship name.
        return ImScreens.row(list, position).split(" ")[0];
    }
}
