/*
 * Walks a dispatcher through scheduling a job from start to finish: the lists opened from home,
 * the job's detail, the scheduling form, the pilot picker, then saving and returning to the lists.
 * pickPilots opens the picker from a row and confirms, and leaves the caller either to hand the
 * result back with returnResult or to check a refusal. values reads one field from each entry of a
 * list under the stored record's params. The first test schedules a new job and checks the stored
 * record and the changed list counts. The second changes an existing scheduling and checks that a
 * freshly opened detail shows the change.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.clickText;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.findText;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.page;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.ships;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.tap;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.returnResult;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** S2: a job scheduled from its detail screen, with pilots by role, a traffic boat, a driver and tugs. */
@RunWith(RobolectricTestRunner.class)
public class SchedulingActivityTest {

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
     * The id must belong to a TextView, or the cast fails.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the pilot picker from the row, taps the pilots' names and confirms, returning the picker. */
    private static SchedulingSelectPilotActivity_ pickPilots(SchedulingActivity_ scheduling, int row, String... names) {
        tap(scheduling, row);
        SchedulingSelectPilotActivity_ picker = AppHarness.open(scheduling, SchedulingSelectPilotActivity_.class);
        assertTrue(waitForText(picker.getWindow().getDecorView(), "李海生"));
        for (String name : names) {
            clickText(picker, name);
        }
        // R.id.history is the picker's confirm button; confirming can be refused, and then the
        // picker stays open.
        tap(picker, R.id.history);
        return picker;
    }

    private static List<String> values(JsonObject record, String path, String field) {
        List<String> out = new ArrayList<>();
        // The key must exist under params, because the loop iterates the cast value directly.
        JsonElement list = record.getAsJsonObject("params").get(path);
        for (JsonElement item : (JsonArray) list) {
            // getAsString also reads JSON numbers, returning their text, so all the lists compare
            // as strings.
            out.add(item.getAsJsonObject().get(field).getAsString());
        }
        return out;
    }

    @Test
    public void aNotScheduledJobIsScheduledWithPilotsABoatADriverAndATug() {
        ActivityController<SchedulingManagementActivity_> listsController =
                SchedulingViews.openListsFromHome(server, "u-dispatch-1");
        SchedulingManagementActivity_ lists = listsController.get();
        assertTrue(AppHarness.idleUntil(() -> ships(page(lists, 0)).contains("远航16")));
        clickText(page(lists, 0), "远航16");
        ScheduleManagementDetailsActivity_ detail = AppHarness.open(lists, ScheduleManagementDetailsActivity_.class);
        // Pausing the lists as a real screen switch would lets the later resume trigger their
        // reload.
        listsController.pause();

        // the job's details: its job and ship pages
        assertTrue(waitForText(detail.getWindow().getDecorView(), "铁矿石"));
        String shown = AppHarness.visibleTexts(detail);
        assertTrue(shown, shown.startsWith("远航16\n作业信息\n船舶信息\n"));
        assertTrue(shown.contains("YUAN HANG 16"));

        tap(detail, R.id.btn_scheduling);
        SchedulingActivity_ scheduling = AppHarness.open(detail, SchedulingActivity_.class);
        assertTrue(waitForText(scheduling.getWindow().getDecorView(), "阳港拖2"));
        // the job's scheduling so far: no pilots, the remark
        assertTrue(AppHarness.idleUntil(() -> "请提前联系船方".equals(text(scheduling, R.id.tv_remark))));
        // tv_main is empty because no pilots have been scheduled yet.
        assertEquals("", text(scheduling, R.id.tv_main));

        // no main pilot yet: saving is refused with the screen's message
        clickText(scheduling, "保存");
        assertEquals("主引不可为空", ShadowToast.getTextOfLatestToast());
        // No dispatch post is recorded, so the check runs before any request is sent.
        assertNull(server.lastRequest("POST", "/app/biz/bbw/dispatch"));

        returnResult(scheduling, pickPilots(scheduling, R.id.ll_main, "李海生"));
        assertEquals("李海生", text(scheduling, R.id.tv_main));
        // Picking the vice pilot leaves the main pilot in place, as the next assertion shows.
        returnResult(scheduling, pickPilots(scheduling, R.id.ll_vice, "陈启帆"));
        assertEquals("陈启帆", text(scheduling, R.id.tv_vice));
        assertEquals("李海生", text(scheduling, R.id.tv_main));
        clickText(scheduling, "引航1号艇");
        clickText(scheduling, "刘建军");
        clickText(scheduling, "阳港拖2");
        // Selection of the tug is read through isSelected after idling, since it may update later.
        assertTrue(AppHarness.idleUntil(() -> findText(scheduling.getWindow().getDecorView(), "阳港拖2").isSelected()));
        AppHarness.type((TextView) scheduling.findViewById(R.id.tv_remark), "夜间进港注意安全");
        // The counter shows typed characters over the limit: the remark has 8 characters, so it
        // reads 8/100.
        assertEquals("8/100", text(scheduling, R.id.text_number));

        clickText(scheduling, "保存");
        // Saving closes the form and then the detail; both are waited for because they follow the
        // post's response.
        assertTrue(AppHarness.idleUntil(scheduling::isFinishing));
        assertEquals("排班成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.idleUntil(detail::isFinishing));

        JsonObject job = server.store().first("dispatchJobs", "jobId", "job-3001");
        assertEquals(2, job.get("state").getAsInt());
        // Pilots are stored main first and vice second, with types "1" and "2" in the same order.
        assertEquals(List.of("u-pilot-1", "u-pilot-2"), values(job, "pilotList", "pilot_id"));
        assertEquals(List.of("1", "2"), values(job, "pilotList", "type"));
        // The boat and the driver are both sent in trafficList, the boat first.
        assertEquals(List.of("traffic-1", "driver-1"), values(job, "trafficList", "id"));
        assertEquals(List.of("tug-2"), values(job, "tugList", "tugId"));
        assertEquals("夜间进港注意安全", job.getAsJsonObject("params").get("remark").getAsString());
        assertEquals("u-dispatch-1", job.get("dispatcherId").getAsString());

        // back on the lists, the job is under 已排班
        listsController.resume();
        // On return the lists show the scheduled tab, which has index 1.
        assertEquals(1, lists.viewpager.getCurrentItem());
        // The job joins the scheduled list in job time order, and the tab counts change from 2 and
        // 2 to 1 and 3.
        assertTrue(AppHarness.idleUntil(() -> ships(page(lists, 1)).equals(List.of("顺达8", "南星9", "远航16"))));
        assertTrue(AppHarness.idleUntil(() -> ships(page(lists, 0)).equals(List.of("海丰3"))));
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(lists).contains("未排班(1)")
                && AppHarness.visibleTexts(lists).contains("已排班(3)")));
    }

    @Test
    public void aScheduledJobsSchedulingIsShownAndChangedFromItsDetail() {
        ActivityController<SchedulingManagementActivity_> listsController =
                SchedulingViews.openListsFromHome(server, "u-dispatch-1");
        SchedulingManagementActivity_ lists = listsController.get();
        assertTrue(waitForText(page(lists, 1), "南星9"));
        clickText(page(lists, 1), "南星9");
        ScheduledManagementDetailsActivity_ detail = AppHarness.open(lists, ScheduledManagementDetailsActivity_.class);
        listsController.pause();

        // the scheduling page comes first, then the job and the ship
        assertTrue(waitForText(detail.getWindow().getDecorView(), "主引：陈启帆"));
        String shown = AppHarness.visibleTexts(detail);
        assertTrue(shown, shown.startsWith("南星9\n排班信息\n作业信息\n船舶信息\n"));
        assertTrue(shown.contains("引航2号艇"));
        assertTrue(shown.contains("海港拖8"));
        assertTrue(shown.contains("注意避让施工船"));
        assertTrue(shown.contains("集装箱"));

        tap(detail, R.id.btn_scheduling);
        SchedulingActivity_ scheduling = AppHarness.open(detail, SchedulingActivity_.class);
        assertTrue(AppHarness.idleUntil(() -> "陈启帆".equals(text(scheduling, R.id.tv_main))));
        View root = scheduling.getWindow().getDecorView();
        // The form opens with the stored boat and tug already selected and the other boat
        // unselected.
        assertTrue(findText(root, "引航2号艇").isSelected());
        assertFalse(findText(root, "引航1号艇").isSelected());
        assertTrue(findText(root, "海港拖8").isSelected());
        assertEquals("注意避让施工船", text(scheduling, R.id.tv_remark));

        // the main pilot picked as vice pilot too is refused
        SchedulingSelectPilotActivity_ picker = pickPilots(scheduling, R.id.ll_vice, "陈启帆");
        // Picking the main pilot as vice pilot too is refused with a toast, and the picker stays
        // open.
        assertEquals("主引与副引重复", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // Tapping the name again before picking the other pilot leaves only the new vice pilot to
        // confirm.
        clickText(picker, "陈启帆");
        clickText(picker, "李海生");
        tap(picker, R.id.history);
        returnResult(scheduling, picker);
        assertEquals("李海生", text(scheduling, R.id.tv_vice));

        // Tapping the selected tug deselects it, so the saved tugList is empty.
        clickText(scheduling, "海港拖8");
        clickText(scheduling, "保存");
        assertTrue(AppHarness.idleUntil(scheduling::isFinishing));
        assertTrue(AppHarness.idleUntil(detail::isFinishing));
        JsonObject job = server.store().first("dispatchJobs", "jobId", "job-3003");
        // The main pilot stays first with type 1, and the new vice pilot follows with type 2.
        assertEquals(List.of("u-pilot-2", "u-pilot-1"), values(job, "pilotList", "pilot_id"));
        assertEquals(List.of("1", "2"), values(job, "pilotList", "type"));
        assertEquals(List.of("traffic-2"), values(job, "trafficList", "id"));
        assertEquals(List.of(), values(job, "tugList", "tugId"));
        assertEquals(2, job.get("state").getAsInt());

        // the detail opened again shows the new scheduling
        listsController.resume();
        assertTrue(waitForText(page(lists, 1), "南星9"));
        clickText(page(lists, 1), "南星9");
        ScheduledManagementDetailsActivity_ again = AppHarness.open(lists, ScheduledManagementDetailsActivity_.class);
        assertTrue(waitForText(again.getWindow().getDecorView(), "主引：陈启帆；副引：李海生"));
        // The dropped tug no longer appears in the reopened detail.
        assertFalse(AppHarness.visibleTexts(again).contains("海港拖8"));
    }
}
