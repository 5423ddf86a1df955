/*
 * Robolectric tests of the job group chat screen and its job panel, run against a local stub
 * server. openChat logs a user in, builds a jobgroup VIEW link that carries the job's stored JSON,
 * and follows it to the chat screen. It returns only after the member and prediction requests have
 * been made and the member list has rows. Each test then taps a panel button or dialog and checks
 * the job record in the server store, the requests sent, the messages held by RongIMClient, or the
 * screen started. stored re-reads the record on every call, so polls see changes the app makes.
 */
package com.dorlarix.yangjiang.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.stubserver.Json;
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

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** J2: the job group chat and its job panel, opened by the jobgroup link as rows, messages and pushes open it. */
@RunWith(RobolectricTestRunner.class)
public class JobChatTest {

    /**
     * A new server is assigned before each test and stopped after it.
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

    /** The user's main screen, then the job's chat through the link a row of today's plan sends. */
    private IMJobActivity_ openChat(String userId, String jobId) {
        MainActivity_ main = ImScreens.main(server, userId);
        JsonObject job = server.store().first("imJobs", "id", jobId);
        // The link's path is jobgroup/group, with the job id as targetId, history set to false,
        // and the whole job record as data. ImScreens.open resolves this implicit intent through
        // the package manager to the chat screen.
        Uri uri = Uri.parse("rong://" + main.getPackageName()).buildUpon().appendPath("jobgroup").appendPath("group")
                .appendQueryParameter("targetId", jobId).appendQueryParameter("history", "false")
                .appendQueryParameter("data", job.toString()).build();
        main.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        IMJobActivity_ chat = ImScreens.open(main, IMJobActivity_.class);
        // The member list is fetched by job id and the panel's jobs by the job's predictionId. The
        // extra 300 ms lets late bindings settle before the test taps.
        AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/basic/basic/im/member/" + jobId) != null
                && server.lastRequest("GET", "/app/job/dispatch/queryJobsByPrediction/" + Json.str(job, "predictionId")) != null);
        AppHarness.idleUntil(() -> ((RecyclerView) chat.findViewById(R.id.groupUsers)).getAdapter().getItemCount() > 0);
        AppHarness.idleUntil(() -> false, 300);
        return chat;
    }

    private JsonObject stored(String jobId) {
        return server.store().first("imJobs", "id", jobId);
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits until the latest toast has exactly the given text. It returns false if that text never
     * shows, so the caller's assertTrue fails.
     */
    private static boolean toast(String text) {
        return AppHarness.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theChatShowsTheJobAndItsMembersSendsWithAtAllAndReloadsOnAGroupMessage() {
        IMJobActivity_ chat = openChat("u-pilot-1", "job-1001");
        RecyclerView detail = chat.findViewById(R.id.detailJobList);
        // The rows text is passed as the message, so a failure shows what the panel did list.
        assertTrue(ImScreens.rows(detail), ImScreens.rows(detail).contains("顺达8"));
        assertTrue(ImScreens.rows(detail), ImScreens.rows(detail).contains("李海生"));
        RecyclerView members = chat.findViewById(R.id.groupUsers);
        String memberRows = ImScreens.rows(members);
        assertTrue(memberRows, memberRows.contains("李海生") && memberRows.contains("王晓航") && memberRows.contains("周启航"));

        View conversation = chat.findViewById(R.id.conversation);
        // The input and the send button are found by hint and text inside the conversation view.
        EditText input = (EditText) ImDialogs.findHint(conversation, "请输入消息");
        AppHarness.type(input, "@所有人 10点半靠泊，请提前到场");
        AppHarness.tap(ImDialogs.findText(conversation, "发送"));
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(chat).contains("@所有人 10点半靠泊，请提前到场")));
        List<Message> sent = RongIMClient.getInstance().getMessages(Conversation.ConversationType.GROUP, "job-1001");
        MentionedInfo mention = ((TextMessage) sent.get(sent.size() - 1).getContent()).getMentionedInfo();
        assertEquals(MentionedInfo.MentionedType.ALL, mention.getType());
        // "@所有人" is sent as a mention of all. The mention lists every member's user id, in this
        // order.
        assertEquals(List.of("u-pilot-1", "u-agent-1", "u-im-dispatch"), mention.getMentionedUserIdList());

        // another member changes the time elsewhere and writes to the group: the panel shows the new time
        server.store().update("imJobs", r -> "job-1001".equals(Json.str(r, "id")), r -> r.addProperty("jobTime", Json.day(0) + " 11:45:00"));
        Message message = Message.obtain("job-1001", Conversation.ConversationType.GROUP, TextMessage.obtain("时间改为11:45"));
        message.setSenderUserId("u-im-dispatch");
        RongIMClient.deliverFromServer(message);
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(chat).contains("时间改为11:45")
                && ImScreens.rows(detail).contains("1145")));
    }

    @Test
    public void anUnconfirmedTimeAsksToBeConfirmedThenTheWholePanelShows() {
        // Job job-1002 has an unconfirmed time. The confirm dialog opens by itself, and the
        // compose button stays hidden until the time is confirmed.
        IMJobActivity_ chat = openChat("u-im-dispatch", "job-1002");
        assertTrue(AppHarness.idleUntil(() -> latestDialog() != null && latestDialog().isShowing()));
        assertEquals(View.GONE, chat.findViewById(R.id.lin_compose).getVisibility());
        Dialog dialog = latestDialog();
        AppHarness.tap(dialog.findViewById(R.id.lin_time));
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero based, while the picker's month wheel shows 1 to 12, so one is
        // added. Here the choice is tomorrow at 16:30.
        ImDialogs.pickTime(chat, "all", time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH), 16, 30);
        AppHarness.tap(dialog.findViewById(R.id.yes));

        // Confirming sets confirmFlag to 1 and stores the picked time, shows the compose button,
        // and closes the dialog.
        assertTrue(AppHarness.idleUntil(() -> Json.integer(stored("job-1002"), "confirmFlag", 0) == 1));
        assertTrue(Json.str(stored("job-1002"), "jobTime"), Json.str(stored("job-1002"), "jobTime").endsWith(" 16:30:00"));
        assertTrue(AppHarness.idleUntil(() -> chat.findViewById(R.id.lin_compose).getVisibility() == View.VISIBLE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTimeChangeNeedsAReasonAndIsSaved() {
        IMJobActivity_ chat = openChat("u-im-dispatch", "job-1001");
        AppHarness.tap(chat.findViewById(R.id.lin_time));
        Dialog dialog = latestDialog();
        AppHarness.tap(dialog.findViewById(R.id.lin_time));
        Calendar today = Calendar.getInstance();
        ImDialogs.pickTime(chat, "all", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 12, 15);
        // A new time without a reason is refused with a toast and nothing is sent.
        AppHarness.tap(dialog.findViewById(R.id.yes));
        assertTrue(toast("请选择或输入修改原因"));

        AppHarness.type((EditText) dialog.findViewById(R.id.et_reason), "潮水推迟");
        AppHarness.tap(dialog.findViewById(R.id.yes));
        // With a reason, a PUT to jobInfo carries the job id and the reason, and the panel row
        // then shows 1215.
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("PUT", "/app/job/dispatch/jobInfo") != null));
        assertTrue(Json.str(stored("job-1001"), "jobTime").endsWith(" 12:15:00"));
        JsonObject request = server.lastRequest("PUT", "/app/job/dispatch/jobInfo").json().getAsJsonObject();
        assertEquals("job-1001", Json.str(request, "jobId"));
        assertTrue(Json.str(request, "updateReason").contains("潮水推迟"));
        assertTrue(AppHarness.idleUntil(() -> ImScreens.rows(chat.findViewById(R.id.detailJobList)).contains("1215")));
    }

    @Test
    public void pilotsAreScheduledFromTheRecommendationAndAPickedAssistant() {
        IMJobActivity_ chat = openChat("u-im-dispatch", "job-1003");
        AppHarness.tap(chat.findViewById(R.id.lin_compose));
        // Opening compose on job-1003 recommends pilots at once, and the main pilot field shows
        // 李海生.
        assertTrue(toast("已为您智能推荐引航员"));
        Dialog dialog = latestDialog();
        assertEquals("李海生", ((android.widget.TextView) dialog.findViewById(R.id.tv_main)).getText().toString());
        AppHarness.idleUntil(() -> server.lastRequest("POST", "/app/job/dispatch/queryPilotList/job-1003") != null);
        // Waits for the pilot list request, then a further second, so the dropdown has its rows.
        AppHarness.idleUntil(() -> false, 1000);
        AppHarness.tap(dialog.findViewById(R.id.lin_sub_dropdown));
        Dialog pick = latestDialog();
        // In the dropdown, 陈启帆 is ticked through the row's tugName check box. The tv_shixi field
        // shows 林小舟 without any pick.
        ImDialogs.checkRow(pick.findViewById(R.id.pilot_list), "陈启帆", R.id.tugName);
        AppHarness.tap(pick.findViewById(R.id.yes));
        assertEquals("林小舟", ((android.widget.TextView) dialog.findViewById(R.id.tv_shixi)).getText().toString());
        AppHarness.tap(dialog.findViewById(R.id.yes));

        // Saving sets the state to 2 and stores the three names joined with full-width commas. The
        // panel row shows the same names joined with plain commas.
        assertTrue(AppHarness.idleUntil(() -> Json.integer(stored("job-1003"), "state", 0) == 2));
        assertEquals("李海生，陈启帆，林小舟", Json.str(stored("job-1003"), "piloter"));
        assertTrue(AppHarness.idleUntil(() -> ImScreens.rows(chat.findViewById(R.id.detailJobList)).contains("李海生,陈启帆,林小舟")));
    }

    @Test
    public void aCancelNeedsAReasonThenCancelsTheJobAndLeaves() {
        IMJobActivity_ chat = openChat("u-im-dispatch", "job-1003");
        AppHarness.tap(chat.findViewById(R.id.lin_cancel));
        assertTrue(AppHarness.idleUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.et_reason) != null));
        Dialog dialog = latestDialog();
        // A cancel without a reason is refused with the same toast as a time change.
        AppHarness.tap(dialog.findViewById(R.id.yes));
        assertTrue(toast("请选择或输入修改原因"));
        AppHarness.type((EditText) dialog.findViewById(R.id.et_reason), "船舶延期到港");
        AppHarness.tap(dialog.findViewById(R.id.yes));
        // With a reason, the job goes to state 6, the reason is stored, and the chat screen
        // closes.
        assertTrue(AppHarness.idleUntil(() -> Json.integer(stored("job-1003"), "state", 0) == 6));
        assertTrue(Json.str(stored("job-1003"), "cancelReason").contains("船舶延期到港"));
        assertTrue(AppHarness.idleUntil(chat::isFinishing));
    }

    @Test
    public void progressTugsAndTrafficBoatAreSaved() {
        IMJobActivity_ chat = openChat("u-im-dispatch", "job-1001");
        AppHarness.tap(chat.findViewById(R.id.lin_process));
        assertTrue(AppHarness.idleUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.totalTon) != null));
        Dialog process = latestDialog();
        // The total tonnage, 12000, comes from the job. Unloading 3000 leaves 9000 and gives 3000
        // / 12000 = 25%.
        assertEquals("12000", ((android.widget.TextView) process.findViewById(R.id.totalTon)).getText().toString());
        AppHarness.type((EditText) process.findViewById(R.id.unloadTon), "3000");
        assertEquals("9000", ((android.widget.TextView) process.findViewById(R.id.unloaded)).getText().toString());
        assertEquals("25%", ((android.widget.TextView) process.findViewById(R.id.tv_current)).getText().toString());
        AppHarness.tap(process.findViewById(R.id.yes));
        // Saving is refused until a finish time is picked.
        assertTrue(toast("请输入完成时间。"));
        AppHarness.tap(process.findViewById(R.id.lin_finish_time));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Both times use the same day, tomorrow: finishing at 18:00 and leaving at 20:00.
        ImDialogs.pickTime(chat, "all", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 18, 0);
        AppHarness.tap(process.findViewById(R.id.lin_leave_time));
        ImDialogs.pickTime(chat, "all", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 20, 0);
        AppHarness.tap(process.findViewById(R.id.yes));
        // The progress is saved as a jobRates record for the job, with unloadTon 3000,
        // handlingRate 25 and the leave time at 20:00:00.
        assertTrue(AppHarness.idleUntil(() -> server.store().first("jobRates", "jobId", "job-1001") != null));
        JsonObject rate = server.store().first("jobRates", "jobId", "job-1001");
        assertEquals(3000.0, Double.parseDouble(Json.str(rate, "unloadTon")), 0.01);
        assertEquals(25, Json.integer(rate, "handlingRate", 0));
        assertTrue(Json.str(rate, "preLeaveTime").endsWith("20:00:00"));

        AppHarness.tap(chat.findViewById(R.id.lin_tug));
        Dialog tugs = latestDialog();
        assertTrue(AppHarness.idleUntil(() -> ImDialogs.findText(tugs.getWindow().getDecorView(), "阳港拖2") != null));
        // Tapping the tug's name selects it; saving adds tug-2 to tugIds and closes the dialog.
        ImDialogs.clickText(tugs, "阳港拖2");
        AppHarness.tap(tugs.findViewById(R.id.yes));
        assertTrue(AppHarness.idleUntil(() -> Json.strings(stored("job-1001"), "tugIds").contains("tug-2")));
        assertTrue(AppHarness.idleUntil(() -> !tugs.isShowing()));

        // the station's first traffic boat, as the stand-in serves it
        JsonObject boat = server.store().first("traffics", r -> "yangjiang".equals(Json.str(r, "station")) && Json.integer(r, "type", 0) == 1);
        AppHarness.tap(chat.findViewById(R.id.lin_tender));
        Dialog tender = latestDialog();
        assertTrue(AppHarness.idleUntil(() -> ImDialogs.findText(tender.getWindow().getDecorView(), Json.str(boat, "name")) != null));
        ImDialogs.clickText(tender, Json.str(boat, "name"));
        AppHarness.tap(tender.findViewById(R.id.yes));
        assertTrue(AppHarness.idleUntil(() -> Json.strings(stored("job-1001"), "trafficIds").contains(Json.str(boat, "id"))));
    }

    @Test
    public void finishingEndsTheApplicationsJobsAndLeaves() {
        IMJobActivity_ chat = openChat("u-im-dispatch", "job-1001");
        AppHarness.tap(chat.findViewById(R.id.lin_finish));
        Dialog dialog = latestDialog();
        // Finishing asks for confirmation. Confirming sets the job to state 3 and closes the chat
        // screen.
        assertTrue(ImDialogs.texts(dialog).contains("确定结束作业？"));
        AppHarness.tap(dialog.findViewById(R.id.yes));
        assertTrue(AppHarness.idleUntil(() -> Json.integer(stored("job-1001"), "state", 0) == 3));
        assertTrue(AppHarness.idleUntil(chat::isFinishing));
    }

    @Test
    public void thePanelOpensTheEpidemicPlanVisaTicketAndApplicationPages() {
        IMJobActivity_ chat = openChat("u-im-dispatch", "job-1001");
        AppHarness.tap(chat.findViewById(R.id.lin_epidemic));
        Intent web = ImScreens.nextIntent(chat);
        // The epidemic page opens the web screen with type 5 and the ship's MMSI.
        assertEquals(WebActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("5", web.getStringExtra("type"));
        assertEquals("412000008", web.getStringExtra("shipMmsi"));

        RecyclerView detail = chat.findViewById(R.id.detailJobList);
        // The first panel row's plan link opens the web screen with type 3 and the job id.
        AppHarness.tap(detail.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_plan));
        Intent plan = ImScreens.nextIntent(chat);
        assertEquals("3", plan.getStringExtra("type"));
        assertEquals("job-1001", plan.getStringExtra("job_id"));

        AppHarness.tap(chat.findViewById(R.id.lin_visa));
        Intent visa = ImScreens.nextIntent(chat);
        // The visa screen is checked by class name and receives the job id as jobId.
        assertEquals("com.dorlarix.yangjiang.activity.visa.VisaAddActivity_", visa.getComponent().getClassName());
        assertEquals("job-1001", visa.getStringExtra("jobId"));

        AppHarness.tap(chat.findViewById(R.id.lin_add));
        Intent ticket = ImScreens.nextIntent(chat);
        assertEquals(JobTicketActivity_.class.getName(), ticket.getComponent().getClassName());
        assertEquals("edit", ticket.getStringExtra("mode"));

        AppHarness.tap(chat.findViewById(R.id.tv_right));
        Intent apply = ImScreens.nextIntent(chat);
        // The application page receives pre-1001 as jobId, not job-1001.
        assertTrue(apply.getComponent().getClassName().endsWith("PortApplyActivity_"));
        assertEquals("pre-1001", apply.getStringExtra("jobId"));
    }
}
