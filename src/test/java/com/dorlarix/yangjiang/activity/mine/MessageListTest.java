/*
 * Opens the message list from the home screen's animation_view and checks paging, mark-all-read,
 * delete-all, reading or deleting one message, and navigation from job and fee messages. Messages
 * are counted per user in the server store with Store.where, so the bulk actions are shown to
 * touch only the acting user's records while u-agent-1 keeps its one message. The three constants
 * are exact row texts that the tests look up on screen. Rows are found by their text view, and
 * each row's read marker is reached by climbing two parents from that view.
 */
package com.dorlarix.yangjiang.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.fee.agent.AgentFeeActivity_;
import com.dorlarix.yangjiang.fragment.HomeFragment_;
import com.dorlarix.yangjiang.fragment.MainScreens;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.Store;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    private static final String NEW_JOB = "您有新的引航作业 <顺达8> ，请及时查看";
    private static final String CERTIFICATE = "您的证书 <引航员适任证书> 已更新";
    private static final String DONE = "引航作业 <阳港9号> 已完成，签证单已归档";

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private MessageListActivity_ openFromTheBell(String userId) {
        MainActivity_ main = MainScreens.start(server, userId);
        MainScreens.click(main.getSupportFragmentManager().findFragmentByTag(HomeFragment_.class.getName())
                .getView().findViewById(R.id.animation_view));
        MessageListActivity_ screen = AppHarness.open(main, MessageListActivity_.class);
        // Waits for the first row and then allows an unchecked 200 ms settle, so later counts see
        // the full first page.
        assertTrue(AppHarness.idleUntil(() -> rows(screen) > 0));
        AppHarness.idleUntil(() -> false, 200);
        return screen;
    }

    private static int rows(MessageListActivity_ screen) {
        return ((RecyclerView) screen.findViewById(R.id.listView)).getAdapter().getItemCount();
    }

    /**
     * Returns the message's TextView, not the row container, and fails with the content as the
     * message if it is absent.
     */
    private static View row(MessageListActivity_ screen, String content) {
        TextView text = MainScreens.findText(screen, content);
        assertNotNull(content, text);
        return text;
    }

    /**
     * The latest dialog must be showing and must hold the message before 确定 is tapped inside it.
     */
    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(message, MainScreens.findText(dialog.getWindow().getDecorView(), message));
        MainScreens.tapText(dialog.getWindow().getDecorView(), "确定");
    }

    private int messagesOf(String userId) {
        return server.store().count("messages", Store.where("user_id", userId));
    }

    private int unreadOf(String userId) {
        // Unread means status 0, and both conditions are combined with and().
        return server.store().count("messages", Store.where("user_id", userId).and(Store.where("status", 0)));
    }

    @Test
    public void theListPagesAndAllCanBeMarkedReadThenDeleted() {
        MessageListActivity_ screen = openFromTheBell("u-pilot-1");
        // The first page shows 20 rows.
        assertEquals(20, rows(screen));
        TextView newest = (TextView) row(screen, NEW_JOB);
        View marker = ((View) newest.getParent().getParent()).findViewById(R.id.status);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertNotNull(MainScreens.findText(screen, "调度中心"));

        // the stand-in holds 22 of the pilot's messages: a pull at the end loads the last two
        MainScreens.pullUp(screen.findViewById(R.id.swipe_ly));
        assertTrue(AppHarness.idleUntil(() -> rows(screen) == 22));
        assertEquals("2", server.lastRequest("GET", "/app/biz/api/messages/query").query("pageNumber"));
        // Once every message has loaded, the footer shows its no-more text.
        assertTrue(screen.findViewById(R.id.gengduo).isShown());
        assertEquals("没有更多了", MainScreens.text(screen, R.id.gengduo));

        MainScreens.click(screen, R.id.open_add);
        assertTrue(screen.findViewById(R.id.menu).isShown());
        MainScreens.click(screen, R.id.lin_read_all);
        assertTrue(AppHarness.idleUntil(() -> "消息设置全读成功。".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(server.lastRequest("PUT", "/app/biz/api/messages/updateAll"));
        // Read-all clears only the pilot's unread messages; u-agent-1 still has 1 unread.
        assertEquals(0, unreadOf("u-pilot-1"));
        assertEquals(1, unreadOf("u-agent-1"));
        // After read-all the list drops from 22 rows back to 20.
        assertTrue(AppHarness.idleUntil(() -> rows(screen) == 20));

        MainScreens.click(screen, R.id.open_add);
        MainScreens.click(screen, R.id.lin_delete_all);
        confirm("是否确认删除全部消息（不可恢复）？");
        assertTrue(AppHarness.idleUntil(() -> "消息全部清除成功。".equals(ShadowToast.getTextOfLatestToast())));
        // Delete-all removes all the pilot's messages, keeps the agent's single one, and leaves
        // the empty view shown with 0 rows.
        assertEquals(0, messagesOf("u-pilot-1"));
        assertEquals(1, messagesOf("u-agent-1"));
        assertTrue(AppHarness.idleUntil(() -> screen.findViewById(R.id.nothing).isShown()));
        assertEquals(0, rows(screen));
    }

    @Test
    public void oneMessageIsReadOnATapAndDeletedOnALongPress() {
        MessageListActivity_ screen = openFromTheBell("u-pilot-1");
        View unread = row(screen, DONE);
        View marker = ((View) unread.getParent().getParent()).findViewById(R.id.status);
        assertEquals(View.VISIBLE, marker.getVisibility());
        MainScreens.click(unread);
        // A tap hides the marker as INVISIBLE, not GONE, sends a PUT for msg-h9, and stores status
        // 1 for it.
        assertTrue(AppHarness.idleUntil(() -> marker.getVisibility() == View.INVISIBLE));
        assertNotNull(server.lastRequest("PUT", "/app/biz/api/messages/msg-h9"));
        assertEquals(1, Json.integer(server.store().first("messages", "id", "msg-h9"), "status", -1));

        // A long press asks for confirmation. Deleting then takes the list from 20 to 19 rows and
        // the store from 22 to 21 messages.
        row(screen, CERTIFICATE).performLongClick();
        confirm("是否确认删除该消息？");
        assertTrue(AppHarness.idleUntil(() -> rows(screen) == 19));
        assertEquals(null, server.store().first("messages", "id", "msg-2"));
        assertEquals(21, messagesOf("u-pilot-1"));
        assertEquals(null, MainScreens.findText(screen, CERTIFICATE));
    }

    @Test
    public void aJobMessageOpensTheJobsGroupChat() {
        // the job itself is the IM area's (GET J jobs/imjob/{id})
        MessageListActivity_ screen = openFromTheBell("u-pilot-1");
        MainScreens.click(row(screen, NEW_JOB));
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/job/jobs/imjob/job-1001") != null));
        // A one-element array lets the lambda hand back the intent it finds.
        Intent[] chat = new Intent[1];
        assertTrue(AppHarness.idleUntil(() -> {
            Intent next;
            // Each pass drains the started intents, skips any whose data is not a rong-scheme URI,
            // and stops at the first match.
            while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
                if (next.getData() != null && "rong".equals(next.getData().getScheme())) {
                    chat[0] = next;
                    return true;
                }
            }
            return false;
        }));
        assertEquals(Intent.ACTION_VIEW, chat[0].getAction());
        // The chat URI points at the group path with the job id as targetId. Opening it also marks
        // msg-1 as read with status 1.
        assertEquals("/jobgroup/group", chat[0].getData().getPath());
        assertEquals("job-1001", chat[0].getData().getQueryParameter("targetId"));
        assertEquals(1, Json.integer(server.store().first("messages", "id", "msg-1"), "status", -1));
    }

    @Test
    public void aFeeMessageOpensTheAgentFeeScreen() {
        MessageListActivity_ screen = openFromTheBell("u-agent-1");
        // u-agent-1 has exactly one message, the bill notice.
        assertEquals(1, rows(screen));
        MainScreens.click(row(screen, "您的账单 <顺达8 引航费> 已生成，请及时缴费"));
        Intent next = AppHarness.nextScreen(screen);
        assertEquals(AgentFeeActivity_.class.getName(), next.getComponent().getClassName());
        // Opening the fee message clears the agent's only unread message.
        assertTrue(AppHarness.idleUntil(() -> unreadOf("u-agent-1") == 0));
    }
}
