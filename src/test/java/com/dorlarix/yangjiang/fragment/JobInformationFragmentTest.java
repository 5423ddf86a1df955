/*
 * Drives the editing of a job being scheduled under Robolectric, against the stub server. Each
 * test logs a dispatcher in with openLists, opens the not-scheduled 远航16 through openDetail, and
 * changes the job's time, draughts or destination berth on the detail screen. Results are checked
 * in three places: the stored jobDetail of job-3001, the last PUT to the update path, and the text
 * the screens show. openLists must run before openDetail, because it logs the user in and builds
 * the lists screen that openDetail clicks through.
 */
package com.dorlarix.yangjiang.fragment;

import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.clickInDialog;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.clickText;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.findText;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.page;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.returnResult;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.rows;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.ships;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.tap;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.AddressSelectActivity_;
import com.dorlarix.yangjiang.activity.scheduling.ScheduleManagementDetailsActivity_;
import com.dorlarix.yangjiang.activity.scheduling.SchedulingManagementActivity_;
import com.dorlarix.yangjiang.stubserver.RecordedRequest;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.jzxiang.pickerview.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** S4: the job's data (time, berths, draughts) changed on the detail screen of a job being scheduled. */
@RunWith(RobolectricTestRunner.class)
public class JobInformationFragmentTest {

    /**
     * The dispatch update endpoint. The tests find what the detail screen sent by looking up this
     * path with method PUT.
     */
    private static final String UPDATE = "/app/biz/bbw/dispatch/update";

    /**
     * A new server is started before each test and stopped after it. jobDetail and the request
     * checks read its store and its recorded requests.
     */
    private StubServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        server = AppHarness.startServer();
        // The berth list is a static field, so a list loaded in one test would survive into the
        // next in the same JVM. Emptying it here lets openDetail's wait for a non-empty list prove
        // that this test loaded the berths.
        berths().clear();
    }

    /**
     * The berths the fragments keep once loaded, in a static list: every test starts with it empty,
     * as a new app process does.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> berths() throws ReflectiveOperationException {
        // Reads the private static field siteDataList. get(null) works because the field is
        // static, and renaming the field makes this throw NoSuchFieldException.
        Field field = JobInformationFragment.class.getDeclaredField("siteDataList");
        field.setAccessible(true);
        return (List<Object>) field.get(null);
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /**
     * Offsets today by the given number of days and formats it with a US locale, so digits and
     * separators do not follow the default locale. For example, day(1, "MM/dd") gives tomorrow as
     * two-digit month and day, the form the detail screen shows before the time.
     */
    private static String day(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JsonObject jobDetail() {
        // Looks the record up again on every call, so a condition polled inside idleUntil sees the
        // values the server stored after the screen's request.
        return server.store().first("dispatchJobs", "jobId", "job-3001").getAsJsonObject("jobDetail");
    }

    /** Opens the not-scheduled 远航16 from the lists and waits for its details and the berths. */
    private ScheduleManagementDetailsActivity_ openDetail(SchedulingManagementActivity_ lists) {
        // The ship must be listed on page 0 before clickText can find its row, so the test waits
        // for it first.
        assertTrue(AppHarness.idleUntil(() -> ships(page(lists, 0)).contains("远航16")));
        clickText(page(lists, 0), "远航16");
        ScheduleManagementDetailsActivity_ detail = AppHarness.open(lists, ScheduleManagementDetailsActivity_.class);
        // Seeing "铁矿石" means the job's details have arrived. The test then also waits for the
        // berths, which the draught checks and the berth picker depend on.
        assertTrue(waitForText(detail.getWindow().getDecorView(), "铁矿石"));
        assertTrue(AppHarness.idleUntil(() -> {
            try {
                return !berths().isEmpty();
            } catch (ReflectiveOperationException e) {
                // idleUntil's condition cannot throw a checked exception, so a reflection failure
                // is rethrown as an AssertionError and fails the test.
                throw new AssertionError(e);
            }
        }));
        return detail;
    }

    private ActivityController<SchedulingManagementActivity_> openLists() {
        // Logs the dispatcher in before the lists screen is built, so its first load runs as that
        // user.
        AppHarness.startLoggedIn(server, "u-dispatch-1");
        return Robolectric.buildActivity(SchedulingManagementActivity_.class).setup();
    }

    /** Turns the time picker's wheel of the unit (时, 分) to the value. */
    private static void turnWheel(View view, String unit, int value) {
        // Walks the whole view tree. Every NumberPicker whose content description equals the unit
        // is set to the value, and every ViewGroup's children are visited in turn.
        if (view instanceof NumberPicker && unit.contentEquals(view.getContentDescription())) {
            ((NumberPicker) view).setValue(value);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                turnWheel(((ViewGroup) view).getChildAt(i), unit, value);
            }
        }
    }

    /** Types the draught and presses the keyboard's action key. */
    private static void send(EditText draught, String value) {
        // Fails early if the field cannot be edited, rather than typing into a field that would
        // ignore the text.
        assertTrue(draught.isEnabled() && draught.isFocusable());
        draught.requestFocus();
        AppHarness.type(draught, value);
        // Masking the IME options keeps only the action id, such as IME_ACTION_DONE. The listener
        // then gets the same action the keyboard's key would send, even when other IME flags are
        // set.
        draught.onEditorAction(draught.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    @Test
    public void theDispatcherChangesTheTimeTheDraughtAndTheBerthAndSeesThemAgain() {
        ActivityController<SchedulingManagementActivity_> listsController = openLists();
        SchedulingManagementActivity_ lists = listsController.get();
        ScheduleManagementDetailsActivity_ detail = openDetail(lists);
        // Pauses the lists while the detail covers them. The later resume is what makes the lists
        // show the changed job.
        listsController.pause();
        // The seeded time is tomorrow at 09:30.
        assertEquals(day(1, "MM/dd") + " 09:30", text(detail, R.id.work_info_dataTime));

        // the time: picked on the wheels, confirmed, sent
        tap(detail, R.id.work_info_dataTime);
        // The picker is a dialog fragment added under the tag "all", and it appears only after the
        // looper runs, so the test waits for it.
        assertTrue(AppHarness.idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("all") != null));
        TimePickerDialog picker = (TimePickerDialog) detail.getSupportFragmentManager().findFragmentByTag("all");
        View wheels = picker.getDialog().getWindow().getDecorView();
        turnWheel(wheels, "时", 15);
        turnWheel(wheels, "分", 45);
        // The picker's own 确定 only closes the wheels. The second 确定, in a confirmation dialog, is
        // the one that sends the time.
        clickText(wheels, "确定");
        clickInDialog("确定");
        // The server stores the full form yyyy-MM-dd HH:mm:ss, while the screen shows the shorter
        // MM/dd HH:mm. The test checks both.
        String newTime = day(1, "yyyy-MM-dd") + " 15:45:00";
        assertTrue(AppHarness.idleUntil(() -> newTime.equals(jobDetail().get("jobTime").getAsString())));
        assertEquals(day(1, "MM/dd") + " 15:45", text(detail, R.id.work_info_dataTime));

        // the maximum draught: both berths take 9.5 m, so it is sent
        send(detail.findViewById(R.id.work_info_max_draft), "9.5");
        // Only the maximum draught changes: 9.5 is stored, and frontDraft keeps its seeded 8.2.
        assertTrue(AppHarness.idleUntil(() -> jobDetail().get("maxDraft").getAsDouble() == 9.5));
        assertEquals("9.5", text(detail, R.id.work_info_max_draft));
        assertEquals(8.2, jobDetail().get("frontDraft").getAsDouble(), 0);

        // the destination: the berth picker leaves out the wharf too shallow for 9.5 m
        tap(detail, R.id.port_destination);
        AddressSelectActivity_ berths = AppHarness.open(detail, AddressSelectActivity_.class);
        assertTrue(waitForText(berths.getWindow().getDecorView(), "7号泊位"));
        // The current destination 5号泊位 is preselected. 1号泊位 is absent because a 9.5 m draught is
        // too deep for it.
        assertTrue(findText(berths.getWindow().getDecorView(), "5号泊位").isSelected());
        assertNull(findText(berths.getWindow().getDecorView(), "1号泊位"));
        clickText(berths, "7号泊位");
        tap(berths, R.id.btn_right_item);
        // Hands the picker's result back to the detail screen, as the system would when the picker
        // finishes.
        returnResult(detail, berths);
        assertTrue(AppHarness.idleUntil(() -> "7号泊位".equals(text(detail, R.id.port_destination))));
        JsonObject stored = jobDetail();
        assertEquals("site-yj-b7", stored.get("aimSite").getAsString());
        assertEquals("泊位,阳江港二期码头,7号泊位", stored.get("aimPath").getAsString());
        // The PUT also carries the unchanged start site and back draught, so a berth change sends
        // the job's other site and draught fields along with it.
        RecordedRequest sent = server.lastRequest("PUT", UPDATE);
        assertEquals("site-yj-a1", sent.jsonObject().get("startSite").getAsString());
        assertEquals(8.6, sent.jsonObject().get("backDraft").getAsDouble(), 0);

        // back on the lists and in the detail opened again, the job shows its new data
        tap(detail, R.id.img_back);
        assertTrue(detail.isFinishing());
        // Resuming reloads page 0. The row text puts together the ship, the direction, the start,
        // the new berth, the time and the date.
        listsController.resume();
        assertTrue(AppHarness.idleUntil(() -> rows(page(lists, 0)).contains(
                "远航16 进 阳江港引航检疫锚地 → 7号泊位 15:45 " + day(1, "yyyy-MM-dd"))));
        assertEquals(List.of("海丰3", "远航16"), ships(page(lists, 0)));
        // Opening the detail again reads the job as stored, so these checks show the changes
        // outlived the first screen.
        ScheduleManagementDetailsActivity_ again = openDetail(lists);
        assertEquals(day(1, "MM/dd") + " 15:45", text(again, R.id.work_info_dataTime));
        assertEquals("9.5", text(again, R.id.work_info_max_draft));
        assertEquals("7号泊位", text(again, R.id.port_destination));
    }

    @Test
    public void aDraughtTooDeepForABerthClearsItAndNothingUnchangedIsSent() {
        // The seeded destination 5号泊位 takes at most 11 m, so 12 m fails the depth check.
        ScheduleManagementDetailsActivity_ detail = openDetail(openLists().get());

        // 12 m is too deep for 5号泊位 (11 m): the berth is cleared and the draught not sent
        send(detail.findViewById(R.id.work_info_max_draft), "12");
        assertTrue(AppHarness.idleUntil(() -> "作业起始目的地不满足水深要求，请重新选择作业起始地或目的地！"
                .equals(ShadowToast.getTextOfLatestToast())));
        // Only the destination is cleared; the start anchorage is kept.
        assertEquals("", text(detail, R.id.port_destination));
        assertEquals("阳江港引航检疫锚地", text(detail, R.id.port_start));

        // a draught sent unchanged is not sent either
        send(detail.findViewById(R.id.work_info_front_draft), "8.2");
        // Gives a PUT up to 500 ms to arrive and ignores the wait's result. The point is that none
        // arrives, which the next line asserts.
        AppHarness.idleUntil(() -> server.lastRequest("PUT", UPDATE) != null, 500);
        assertNull(server.lastRequest("PUT", UPDATE));
        // The store still holds maxDraft 8.6 and berth site-yj-b5, so neither the 12 m nor the
        // cleared berth was sent.
        assertEquals(8.6, jobDetail().get("maxDraft").getAsDouble(), 0);
        assertEquals("site-yj-b5", jobDetail().get("aimSite").getAsString());
    }

    @Test
    public void aClearedDraughtIsNotSentAndALaterBerthGoesWithoutIt() {
        ScheduleManagementDetailsActivity_ detail = openDetail(openLists().get());

        // the front draught cleared and sent: nothing goes out, and the screen stays
        send(detail.findViewById(R.id.work_info_front_draft), "");
        // As above, the wait only gives a request time to appear before the test asserts that none
        // did.
        AppHarness.idleUntil(() -> server.lastRequest("PUT", UPDATE) != null, 500);
        assertNull(server.lastRequest("PUT", UPDATE));
        assertEquals(8.2, jobDetail().get("frontDraft").getAsDouble(), 0);

        // a berth picked next is sent with the back draught read at that send, and no front one (0)
        tap(detail, R.id.port_destination);
        AddressSelectActivity_ berths = AppHarness.open(detail, AddressSelectActivity_.class);
        assertTrue(waitForText(berths.getWindow().getDecorView(), "7号泊位"));
        clickText(berths, "7号泊位");
        tap(berths, R.id.btn_right_item);
        returnResult(detail, berths);
        assertTrue(AppHarness.idleUntil(() -> "7号泊位".equals(text(detail, R.id.port_destination))));
        // The berth choice is what produces the first PUT, since the cleared draught sent nothing.
        JsonObject sent = server.lastRequest("PUT", UPDATE).jsonObject();
        assertEquals("site-yj-b7", sent.get("aimSite").getAsString());
        assertEquals(8.6, sent.get("backDraft").getAsDouble(), 0);
        // backDraft is read from its field at the time of sending, 8.6. The empty front field goes
        // out as 0, yet the stored frontDraft still reads 8.2 after this PUT.
        assertEquals(0, sent.get("frontDraft").getAsDouble(), 0);
        assertEquals(8.2, jobDetail().get("frontDraft").getAsDouble(), 0);
    }
}
