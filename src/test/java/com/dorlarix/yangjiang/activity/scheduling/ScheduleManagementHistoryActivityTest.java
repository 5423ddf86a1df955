/*
 * Opens the dispatch detail from three entry points and checks which pages and bars each one
 * shows, against a stub server. The first test seeds a finished job waiting for u-pilot-1's audit,
 * logs in, and uses card to find the home pager card that shows a ship. The visa card gives a
 * detail with the scheduling page and the accept bar: the contact button dials the dispatcher, and
 * accepting goes through a confirmation dialog to the receive endpoint. The same main screen's
 * audit card then gives a detail without the scheduling page but with the audit buttons. The
 * second test reaches a finished job from a dispatcher's history list.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.clickInDialog;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.clickText;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.findText;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.page;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.ships;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.tap;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.RecordedRequest;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * S3: the dispatch detail (scheduling, job and ship pages), opened from the home visa and audit
 * cards and from the lists' history; the pilot accepts the job and calls the dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleManagementHistoryActivityTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /** The card (R.id.lin_item) of the home pager that shows the ship. */
    private static View card(MainActivity_ main, int pager, String ship) {
        View pagerView = main.findViewById(pager);
        assertTrue(AppHarness.idleUntil(() -> findText(pagerView, ship) != null));
        View view = findText(pagerView, ship);
        // Climbs from the matched text through its parents to the card root, so the ship must be
        // shown inside a lin_item view.
        while (view.getId() != R.id.lin_item) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * visibleTexts joins the shown texts with newlines, which is why the tests use startsWith to
     * check the order of the page tabs.
     */
    private static String shown(ScheduleManagementHistoryActivity_ detail) {
        return AppHarness.visibleTexts(detail);
    }

    @Test
    public void aPilotOpensHisJobFromTheHomeCardsAcceptsItAndCallsTheDispatcher() {
        // a finished job of the station waiting for this pilot's audit
        server.store().add("visaJobs", Json.parse(
                "{\"id\":\"visa-1990\",\"job_id\":\"job-1990\",\"predictionId\":\"pre-1990\",\"portId\":\"area-yj-1\","
                        + "\"station\":\"yangjiang\",\"jobTime\":\"2020-01-01 11:00:00\",\"job_type\":2,\"chn_name\":\"明珠7\","
                        + "\"eng_name\":\"MING ZHU 7\",\"start_point\":\"7号泊位\",\"end_point\":\"引航检疫锚地\","
                        + "\"ship_long\":199.9,\"ship_wide\":32.2,\"front_draught\":10.2,\"back_draught\":10.8,"
                        + "\"pilotId\":\"u-pilot-2\",\"finished\":true,\"auditState\":\"0\",\"auditorId\":\"u-pilot-1\"}").getAsJsonObject());
        // The seeded job is in the store before login, and the main screen loads its cards when it
        // opens.
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, "u-pilot-1"), MainActivity_.class);

        // the visa card of his job opens the dispatch with the accept bar
        tap(card(main, R.id.visa_viepager, "顺达8"));
        ScheduleManagementHistoryActivity_ detail = AppHarness.open(main, ScheduleManagementHistoryActivity_.class);
        // Waiting for the main pilot line makes sure the scheduling page has loaded before its
        // texts are read.
        assertTrue(waitForText(detail.getWindow().getDecorView(), "主引：李海生"));
        String shown = shown(detail);
        // The whole shown text is used as the assertion message, so a failure prints what actually
        // appeared.
        assertTrue(shown, shown.startsWith("顺达8\n排班信息\n作业信息\n船舶信息\n"));
        assertTrue(shown.contains("引航1号艇"));
        assertTrue(shown.contains("阳港拖1"));
        assertTrue(shown.contains("煤炭"));
        assertTrue(shown.contains("SHUN DA 8"));
        // Only the accept bar shows here; form_accepted and ll_audit stay hidden.
        assertTrue(detail.findViewById(R.id.form_accept).isShown());
        assertFalse(detail.findViewById(R.id.form_accepted).isShown());
        assertFalse(detail.findViewById(R.id.ll_audit).isShown());
        // the job's data is read-only here
        assertFalse(detail.findViewById(R.id.work_info_max_draft).isFocusable());

        tap(detail, R.id.form_contact);
        // The contact button starts a dial intent, and its tel URI carries the dispatcher's number
        // from the stub data.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000004", dial.getData().toString());

        tap(detail, R.id.form_accept);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickInDialog("确定");
        // Accepting swaps the bars: form_accepted appears once the receive request returns, and by
        // then the dialog is closed.
        assertTrue(AppHarness.idleUntil(() -> detail.findViewById(R.id.form_accepted).isShown()));
        assertFalse(detail.findViewById(R.id.form_accept).isShown());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The receive path carries the prediction id, the job type travels as a query parameter,
        // and the stored job records who received it.
        RecordedRequest receive = server.lastRequest("GET", "/app/job/jobs/receive/pre-1001");
        assertEquals("1", receive.query("jobType"));
        JsonObject job = server.store().first("dispatchJobs", "jobId", "job-1001");
        assertEquals(1, job.get("receiveFlag").getAsInt());
        assertEquals("u-pilot-1", job.get("receiverId").getAsString());

        // the audit card opens the job and ship pages with the audit buttons
        tap(main.findViewById(R.id.audit_viepager).findViewById(R.id.tv_visa));
        // findViewById takes the first tv_visa under the audit pager, which the test expects to
        // belong to the seeded job.
        ScheduleManagementHistoryActivity_ audit = AppHarness.open(main, ScheduleManagementHistoryActivity_.class);
        assertTrue(waitForText(audit.getWindow().getDecorView(), "MING ZHU 7"));
        shown = shown(audit);
        assertTrue(shown, shown.startsWith("明珠7\n作业信息\n船舶信息\n"));
        assertTrue(shown.contains("新加坡港"));
        assertFalse(shown.contains("排班信息"));
        assertTrue(audit.findViewById(R.id.ll_audit).isShown());
        // In audit mode the scheduling page is missing and the bottom area stays hidden, while
        // ll_audit shows.
        assertFalse(audit.findViewById(R.id.history_content_bottom).isShown());
    }

    @Test
    public void aFinishedJobOpensFromTheHistoryListWithoutTheAcceptBar() {
        // Logging in only sets up the session; the lists are then built directly rather than
        // through the home menu.
        AppHarness.startLoggedIn(server, "u-dispatch-1");
        SchedulingManagementActivity_ lists = Robolectric.buildActivity(SchedulingManagementActivity_.class).setup().get();
        clickText(lists, "历史");
        // The history page has index 2 and lists the two finished jobs from the seed.
        assertTrue(AppHarness.idleUntil(() -> ships(page(lists, 2)).equals(List.of("海丰5", "明珠7"))));
        clickText(page(lists, 2), "明珠7");
        ScheduleManagementHistoryActivity_ detail = AppHarness.open(lists, ScheduleManagementHistoryActivity_.class);
        assertTrue(waitForText(detail.getWindow().getDecorView(), "主引：李海生"));
        String shown = shown(detail);
        assertTrue(shown, shown.startsWith("明珠7\n排班信息\n作业信息\n船舶信息\n"));
        assertFalse(detail.findViewById(R.id.history_content_bottom).isShown());
        assertFalse(detail.findViewById(R.id.ll_audit).isShown());

        // the time can't be changed here: tapping it opens no picker
        tap(detail, R.id.work_info_dataTime);
        // The picker would be a fragment tagged all, so finding no such fragment shows that the
        // tap did nothing.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("all"));
        // A history job's detail is loaded by job id from the dispatch detail endpoint.
        assertNotNull(server.lastRequest("GET", "/app/biz/bbw/dispatch/detail/job-1990"));
    }
}
