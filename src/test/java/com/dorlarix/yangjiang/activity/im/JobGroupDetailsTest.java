/*
 * Drives the job group's details screen under Robolectric against a local server that is started
 * before each test and stopped after it. openDetails reuses JobTicketTest.openChat to open
 * job-1001's chat as a given user, taps the header's right icon, and waits for the titled details
 * screen and both group loads, so each test starts from a settled screen. The tests then tap
 * through mute, change log, add-member and quit. Each effect is checked on the server store's
 * records, and where it applies, on the screen or the IM client.
 */
package com.dorlarix.yangjiang.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** J6: the job group's details from its chat: members, mute, change log, adding a member, quitting. */
@RunWith(RobolectricTestRunner.class)
public class JobGroupDetailsTest {

    /**
     * Set before each test; openDetails and the assertions read its store and its request log.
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

    private IMJObGroupEditActivity_ openDetails(String userId) {
        IMJobActivity_ chat = JobTicketTest.openChat(server, userId, "job-1001");
        // The icon is tapped only once shown; the assertTrue fails the test if it never appears
        // within the harness's wait.
        assertTrue(AppHarness.idleUntil(() -> chat.findViewById(R.id.img_right).isShown()));
        AppHarness.tap(chat.findViewById(R.id.img_right));
        IMJObGroupEditActivity_ details = ImScreens.open(chat, IMJObGroupEditActivity_.class);
        // The count in the title is the three members whose names the first test checks on this
        // screen.
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(details).contains("群聊详情（3）")));
        // the screen asks for the group twice (on start and on resume): both answers come first
        AppHarness.idleUntil(() -> server.requests("GET", "/app/biz/im/groups/job-1001").size() >= 2);
        // A condition that is never true makes idleUntil just run the looper for 300, so late
        // answers are applied before the caller acts; its false result is ignored.
        AppHarness.idleUntil(() -> false, 300);
        return details;
    }

    @Test
    public void theDetailsShowTheMembersMuteTheGroupAndShowItsChangeLog() {
        // Added before the screen opens so the change log's load returns it; Json.day(-1) makes
        // the entry yesterday at 18:00.
        server.store().add("jobLogs", Json.object("jobId", "job-1001", "predictionId", "pre-1001",
                "content", "修改作业时间为 10:30", "operator", "周启航", "createTime", Json.day(-1) + " 18:00:00"));
        IMJObGroupEditActivity_ details = openDetails("u-im-dispatch");
        String members = AppHarness.visibleTexts(details);
        assertTrue(members, members.contains("顺达8 靠泊"));
        assertTrue(members, members.contains("李海生") && members.contains("王晓航") && members.contains("周启航"));

        // One tap must both add the user to the job's mutedBy list on the server and switch the IM
        // group conversation to DO_NOT_DISTURB; both are checked.
        AppHarness.tap(details.findViewById(R.id.lin_mute));
        assertTrue(AppHarness.idleUntil(() -> Json.strings(server.store().first("imJobs", "id", "job-1001"), "mutedBy").contains("u-im-dispatch")));
        assertTrue(AppHarness.idleUntil(() -> details.findViewById(R.id.img_mute).isShown()));
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, "job-1001"));

        AppHarness.tap(details.findViewById(R.id.ll_updatejobList));
        UpdateJobListActivity_ log = ImScreens.open(details, UpdateJobListActivity_.class);
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(log).contains("修改作业时间为 10:30")));
        // Each log row shows the operator's role in brackets besides the change text.
        assertTrue(AppHarness.visibleTexts(log).contains("(调度员)"));
    }

    @Test
    public void aMemberIsAddedAndAMemberQuits() {
        IMJObGroupEditActivity_ details = openDetails("u-im-dispatch");
        GridView grid = details.findViewById(R.id.main_gridview);
        // Waits until every adapter item has a laid-out cell; the last cell is the one that opens
        // the add-member screen.
        assertTrue(AppHarness.idleUntil(() -> grid.getChildCount() == grid.getAdapter().getCount()));
        AppHarness.tap(grid.getChildAt(grid.getChildCount() - 1));
        IMJobGroupAddUserActivity_ add = ImScreens.open(details, IMJobGroupAddUserActivity_.class);
        RecyclerView users = add.findViewById(R.id.all_user_list);
        assertTrue(AppHarness.idleUntil(() -> ImScreens.rows(users).contains("陈启帆")));
        // Someone already in the group is not offered for adding.
        assertFalse(ImScreens.rows(users).contains("王晓航"));
        AppHarness.tap(add.findViewById(R.id.tv_right));
        // With nothing chosen, done only shows this toast and the screen stays open.
        assertEquals("请至少选择1个群聊成员!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The row index defaults to the last row if no row matches; the loop keeps the last match,
        // e.g. matches at rows 2 and 5 give 5.
        int row = ImScreens.rows(users).split("\n").length - 1;
        for (int i = 0; i < users.getAdapter().getItemCount(); i++) {
            if (ImScreens.row(users, i).contains("陈启帆")) {
                row = i;
            }
        }
        AppHarness.tap(ImScreens.boundRow(users, row).findViewById(R.id.lin_check));
        // Pauses so the checked row's change reaches the selected strip before the strip is read.
        ImScreens.pause();
        View picked = add.findViewById(R.id.selected_list);
        assertTrue("selected strip: " + AppHarness.visibleTexts(picked), AppHarness.idleUntil(() -> AppHarness.visibleTexts(picked).contains("陈启帆")));
        // The done label carries the selection count, here 1.
        assertEquals("完成(1)", ((TextView) add.findViewById(R.id.tv_right)).getText().toString());
        AppHarness.tap(add.findViewById(R.id.tv_right));
        // The chosen person is stored as u-pilot-2 in the job's members, and the add screen
        // finishes once saved.
        assertTrue(AppHarness.idleUntil(() -> Json.strings(server.store().first("imJobs", "id", "job-1001"), "members").contains("u-pilot-2")));
        assertTrue(AppHarness.idleUntil(add::isFinishing));

        ImScreens.pause();
        // Quitting asks for confirmation; yes must drop the current user from members and close
        // the details screen.
        AppHarness.tap(details.findViewById(R.id.tv_quit));
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertTrue(AppHarness.idleUntil(() -> !Json.strings(server.store().first("imJobs", "id", "job-1001"), "members").contains("u-im-dispatch")));
        assertTrue(AppHarness.idleUntil(details::isFinishing));
    }
}
