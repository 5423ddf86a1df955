package com.dorlarix.yangjiang.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.ApplyTestSteps;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.AddressSelectActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.port.SelectGlobalPortActivity_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.Store;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** J3: the job ticket, edited from the job chat, checked, submitted and listed again; a new ticket added and submitted. */
@RunWith(RobolectricTestRunner.class)
public class JobTicketTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    static IMJobActivity_ openChat(StubServer server, String userId, String jobId) {
        MainActivity_ main = ImScreens.main(server, userId);
        JsonObject job = server.store().first("imJobs", "id", jobId);
        Uri uri = Uri.parse("rong://" + main.getPackageName()).buildUpon().appendPath("jobgroup").appendPath("group")
                .appendQueryParameter("targetId", jobId).appendQueryParameter("history", "false")
                .appendQueryParameter("data", job.toString()).build();
        main.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        IMJobActivity_ chat = ImScreens.open(main, IMJobActivity_.class);
        AppHarness.idleUntil(() -> chat.findViewById(R.id.lin_add).isShown());
        return chat;
    }

    /**
     * Reads the current text of a view that must be a TextView; any other type throws
     * ClassCastException.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theTicketOfTheChatsJobIsCheckedChangedAndSubmitted() {
        IMJobActivity_ chat = openChat(server, "u-im-dispatch", "job-1001");
        AppHarness.tap(chat.findViewById(R.id.lin_add));
        JobTicketActivity_ ticket = ImScreens.open(chat, JobTicketActivity_.class);
        // The berths, staff and load type come from the stored job-1001 record; only the first is
        // awaited, since all arrive with the same load.
        assertTrue(AppHarness.idleUntil(() -> "阳江港引航检疫锚地".equals(text(ticket, R.id.star_berth))));
        assertEquals("阳江港5号泊位", text(ticket, R.id.end_berth));
        assertEquals("王晓航", text(ticket, R.id.tv_field));
        assertEquals("煤炭", text(ticket, R.id.tv_load_type));

        EditText front = ticket.findViewById(R.id.tv_arrive_front_draught);
        // An empty front draught makes saving stop at the required-field toast.
        AppHarness.type(front, "");
        AppHarness.tap(ticket.findViewById(R.id.saveVisa));
        assertEquals("请填写吃水前", ShadowToast.getTextOfLatestToast());

        AppHarness.type(front, "7.5");
        AppHarness.type((EditText) ticket.findViewById(R.id.remarks), "船方要求提前靠泊");
        AppHarness.tap(ticket.findViewById(R.id.tv_job_time));
        Calendar day = Calendar.getInstance();
        // pickTime takes a 1-based month, so Calendar.MONTH, which is 0-based, gets +1; the date
        // is today and the time 09:30.
        ImDialogs.pickTime(ticket, "all", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 9, 30);
        ImScreens.pause();
        AppHarness.tap(ticket.findViewById(R.id.saveVisa));
        // Saving with valid fields first shows a confirmation dialog, and its queren button
        // submits.
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppHarness.tap(confirm.findViewById(R.id.queren));

        // The wait is on remarks because the record changes only when the submit reaches the
        // server; the draught and time are then read from the same record.
        assertTrue(AppHarness.idleUntil(() -> Json.str(server.store().first("imJobs", "id", "job-1001"), "remarks").equals("船方要求提前靠泊")));
        JsonObject job = server.store().first("imJobs", "id", "job-1001");
        // Json.str gives the field as text, so it is parsed and compared with a tolerance of
        // 0.001.
        assertEquals(7.5, Double.parseDouble(Json.str(job, "frontDraught")), 0.001);
        assertTrue(Json.str(job, "jobTime"), Json.str(job, "jobTime").endsWith(" 09:30:00"));
        // The success dialog is told apart from confirm by identity before its text is checked, so
        // the old dialog cannot pass the check.
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != confirm
                && ImDialogs.texts(ShadowDialog.getLatestDialog()).contains("申报提交成功。")));
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertTrue(AppHarness.idleUntil(ticket::isFinishing));

        // listed again
        ImScreens.pause();
        // The reopened ticket must show the remarks and draught just submitted.
        AppHarness.tap(chat.findViewById(R.id.lin_add));
        JobTicketActivity_ again = ImScreens.open(chat, JobTicketActivity_.class);
        assertTrue(AppHarness.idleUntil(() -> "船方要求提前靠泊".equals(text(again, R.id.remarks))));
        assertEquals("7.5", text(again, R.id.tv_arrive_front_draught));

        // a new 离泊 ticket after the 靠泊: its berth from the application's port area, its staff from the station's
        AppHarness.tap(again.findViewById(R.id.add_job));
        Dialog add = ShadowDialog.getLatestDialog();
        // Picking the new-job option and 离泊, then confirm, switches the form to a departure
        // ticket, which shows the next-port field checked below.
        AppHarness.tap(add.findViewById(R.id.tv_newaddjob));
        ApplyTestSteps.clickInDialog("离泊");
        AppHarness.tap(add.findViewById(R.id.confirm));
        assertTrue(again.findViewById(R.id.next_port_of).isShown());
        // The new ticket starts where the previous one ended, at 阳江港5号泊位.
        assertEquals("阳江港5号泊位", text(again, R.id.star_berth));
        AppHarness.tap(again.findViewById(R.id.end_berth));
        AddressSelectActivity_ berths = ImScreens.open(again, AddressSelectActivity_.class);
        ApplyTestSteps.click(berths.findViewById(R.id.berth_rv), "阳江港引航检疫锚地");
        AppHarness.tap(berths.findViewById(R.id.btn_right_item));
        // returnResult passes the picker's result back to the ticket, which fills end_berth.
        ApplyTestSteps.returnResult(again, berths);
        assertEquals("阳江港引航检疫锚地", text(again, R.id.end_berth));
        AppHarness.tap(again.findViewById(R.id.next_port_of));
        SelectGlobalPortActivity_ ports = ImScreens.open(again, SelectGlobalPortActivity_.class);
        ApplyTestSteps.click(ports, "广州");
        ApplyTestSteps.returnResult(again, ports);
        AppHarness.tap(again.findViewById(R.id.tv_job_time));
        ImDialogs.pickTime(again, "all", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 16, 0);
        AppHarness.tap(again.findViewById(R.id.tv_load_type));
        ApplyTestSteps.clickInDialog("煤炭");
        // Each pair is a view id and a value in tenths; dividing by 10.0 gives the typed text,
        // e.g. 52 becomes "5.2" and 30000 becomes "3000.0".
        for (int[] field : new int[][]{{R.id.tv_arrive_front_draught, 52}, {R.id.tv_arrive_back_draught, 58},
                {R.id.et_maxdraught, 58}, {R.id.tv_arrive_weight, 30000}}) {
            AppHarness.type((EditText) again.findViewById(field[0]), String.valueOf(field[1] / 10.0));
        }
        AppHarness.tap(again.findViewById(R.id.rb_trade_type4));
        AppHarness.tap(again.findViewById(R.id.tv_field));
        Dialog staff = ShadowDialog.getLatestDialog();
        // checkRow ticks the staff row showing that name through its tugName view.
        ImDialogs.checkRow(staff.findViewById(R.id.field_recycler), "周启航", R.id.tugName);
        AppHarness.tap(staff.findViewById(R.id.yes));
        assertEquals("周启航", text(again, R.id.tv_field));
        ImScreens.pause();
        AppHarness.tap(again.findViewById(R.id.saveVisa));
        View submit = ShadowDialog.getLatestDialog().findViewById(R.id.queren);
        // The latest toast is the assertion message, so if validation blocks the submit, the
        // failure names its reason.
        assertNotNull(ShadowToast.getTextOfLatestToast(), submit);
        AppHarness.tap(submit);

        // Three records for pre-1001 means one was added beside job-1001 and job-1003.
        assertTrue(AppHarness.idleUntil(() -> server.store().count("imJobs", Store.where("predictionId", "pre-1001")) == 3));
        // The added record is the pre-1001 job whose id is neither of the two existing ones.
        JsonObject added = server.store().first("imJobs", record -> "pre-1001".equals(Json.str(record, "predictionId"))
                && !List.of("job-1001", "job-1003").contains(Json.str(record, "id")));
        // The departure choice is stored as jobType "3", and arrivalBerth holds the picked berth's
        // site id, not its name.
        assertEquals("3", Json.str(added, "jobType"));
        assertEquals("site-yj-a1", Json.str(added, "arrivalBerth"));
        assertEquals("广州", Json.str(added, "nextPortName"));
        assertEquals("u-im-dispatch", Json.str(added.getAsJsonArray("outerWork").get(0).getAsJsonObject(), "userId"));
        assertTrue(Json.str(added, "jobTime"), Json.str(added, "jobTime").endsWith(" 16:00:00"));
    }
}
