/*
 * Runs a Robolectric check of the moment-message banner. The test opens the moment tab as a
 * logged-in user against a server set up before the test and stopped after it, adds a comment to
 * one of that user's moments in the server's store, and delivers an IM system text message whose
 * extra JSON carries a code and a picture URL. It then checks the banner and its count text, taps
 * the banner to open the message list screen, and reads the rows back from both the laid-out views
 * and the adapter. It ends by checking the page size that the list request sent.
 */
package com.dorlarix.yangjiang.activity.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.MomentMassageListAdapter;
import com.dorlarix.yangjiang.bean.MomentMassageListBean;
import com.dorlarix.yangjiang.fragment.MomentFeedTest;
import com.dorlarix.yangjiang.fragment.MomentFragment;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.Store;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class MomentMessagesTest {

    /**
     * Set before each test and stopped after it; the test reads both its store and the requests it
     * recorded.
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

    @Test
    public void aMomentMessageShowsOnTheBannerWhichOpensTheLikesAndCommentsOnOnesMoments() {
        MomentFragment tab = MomentFeedTest.openMomentTab(server, "u-pilot-1");
        // The notice below is delivered through this client, so the test waits for the connection
        // that the tab starts before going on.
        assertTrue(AppHarness.idleUntil(() -> RongIMClient.getInstance().isConnected()));
        View banner = tab.getView().findViewById(R.id.uu);
        // Nothing is unread yet, so the banner starts hidden.
        assertEquals(View.GONE, banner.getVisibility());

        // 王晓航 comments on the pilot's moment, and the IM server tells the author
        server.store().update("moments", Store.where("moment_id", "m-06"), moment -> {
            // The update callback changes the stored moment's comments array in place, so the list
            // request made later returns the new comment with the current time.
            JsonArray comments = moment.getAsJsonArray("comments");
            comments.add(Json.object("comment_id", "c-new", "user_id", "u-agent-1", "comment", "一路平安", "time", Json.now()));
        });
        TextMessage notice = TextMessage.obtain("港航圈新消息");
        // The extra is a JSON string with a code and the commenter's avatar URL under the server's
        // files address.
        notice.setExtra(Json.object("code", "M01", "pic", server.filesUrl() + "avatars/u-agent-1.png").toString());
        Message message = Message.obtain("system", Conversation.ConversationType.SYSTEM, notice);
        message.setSenderUserId("system");
        // Hands the message to the client as if it came from the IM server, which is what makes
        // the banner appear.
        RongIMClient.deliverFromServer(message);
        assertTrue(AppHarness.idleUntil(() -> banner.getVisibility() == View.VISIBLE));
        // A single delivered notice gives a count of 1.
        assertEquals("...共有1条新消息", ((TextView) tab.getView().findViewById(R.id.tipCount)).getText().toString());

        // Tapping the banner starts the message list screen; open picks up that started activity,
        // and by then the banner has been hidden again.
        AppHarness.tap(banner);
        MomentMassageListActivity_ screen = AppHarness.open(tab.getActivity(), MomentMassageListActivity_.class);
        assertEquals(View.GONE, banner.getVisibility());
        RecyclerView list = screen.momentmassage_recyclerview;
        // The adapter holds four messages, but only three rows are laid out in the test window, so
        // the fourth one is read from the adapter's list further down.
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 3));
        // The comment just added heads the list, shown together with the text of the moment it was
        // left on.
        View first = list.getChildAt(0);
        assertEquals("王晓航", MomentFeedTest.text(first, R.id.item_moment_massage_name));
        assertEquals("一路平安", MomentFeedTest.text(first, R.id.item_moment_massage_info));
        assertEquals("夜航结束，平安回家。", MomentFeedTest.text(first, R.id.item_moment_massage_content));
        View like = list.getChildAt(1);
        assertEquals("王晓航", MomentFeedTest.text(like, R.id.item_moment_massage_name));
        // A like row makes the like icon visible.
        assertEquals(View.VISIBLE, like.findViewById(R.id.item_moment_massage_zan).getVisibility());
        assertEquals("早班出海，海上日出很美。", MomentFeedTest.text(like, R.id.item_moment_massage_content));
        assertEquals("拍得真好", MomentFeedTest.text(list.getChildAt(2), R.id.item_moment_massage_info));
        MomentMassageListBean.ListBean last = ((MomentMassageListAdapter) list.getAdapter()).list.get(3);
        assertEquals("陈启帆", last.getName());
        assertEquals("0", last.getType());
        // The list request asks for ten messages per page.
        assertEquals("10", server.lastRequest("GET", "/app/moment/moments/listMyMomentMsg").query("pageSize"));
    }
}
