/*
 * Tests the person card reached from a job group's details. The first test opens a private chat
 * from the card and sends a message. The second shows the real-name prompt that stops that chat
 * for one user. The third destroys a card before its server answers arrive. openCard opens
 * job-1001's chat as a given user, goes to the details grid, taps the cell showing the given name,
 * and waits until the card shows that name. The last test builds the card directly with a session
 * token and destroys it while holding the lock on the server store.
 */
package com.dorlarix.yangjiang.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.activity.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** J7: a member's person card, from the job group's details, and a private chat with that member. */
@RunWith(RobolectricTestRunner.class)
public class PersonCardTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private IMPersonalActivity_ openCard(String userId, String memberName) {
        IMJobActivity_ chat = JobTicketTest.openChat(server, userId, "job-1001");
        assertTrue(AppHarness.idleUntil(() -> chat.findViewById(R.id.img_right).isShown()));
        AppHarness.tap(chat.findViewById(R.id.img_right));
        IMJObGroupEditActivity_ details = ImScreens.open(chat, IMJObGroupEditActivity_.class);
        GridView grid = details.findViewById(R.id.main_gridview);
        // Four cells, both in the adapter and laid out, are the three members plus the add cell;
        // all must be present before the name is searched.
        assertTrue(AppHarness.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4
                && grid.getChildCount() == 4));
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.view.View cell = grid.getChildAt(i);
            // A cell matches if any text inside it or its tv_name equals the name; only the first
            // matching cell is tapped.
            if (ImDialogs.findText(cell, memberName) != null || memberName.contentEquals(
                    ((android.widget.TextView) cell.findViewById(R.id.tv_name)).getText())) {
                AppHarness.tap(cell);
                break;
            }
        }
        IMPersonalActivity_ card = ImScreens.open(details, IMPersonalActivity_.class);
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(card).contains(memberName)));
        return card;
    }

    @Test
    public void theCardOfAMemberOpensAPrivateChatWithThem() {
        // Stored before the card opens, so the card's load for u-agent-1 returns this text, which
        // is checked next.
        server.store().add("xinyu", com.dorlarix.yangjiang.stubserver.Json.object("user_id", "u-agent-1",
                "context", "服务每一艘船", "time", com.dorlarix.yangjiang.stubserver.Json.now()));
        IMPersonalActivity_ card = openCard("u-pilot-1", "王晓航");
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(card).contains("服务每一艘船")));
        AppHarness.tap(card.findViewById(R.id.impersonal_rl));
        // Robolectric records a started activity without launching it, so the intent is read and
        // the conversation is built from it.
        Intent next = ImScreens.nextIntent(card);
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u-agent-1", next.getData().getQueryParameter("targetId"));
        ConversationActivity conversation = org.robolectric.Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
        assertTrue(AppHarness.visibleTexts(conversation).contains("王晓航"));
        AppHarness.type((EditText) ImDialogs.findHint(conversation.getWindow().getDecorView(), "请输入消息"), "王经理，引航费已结清");
        AppHarness.tap(ImDialogs.findText(conversation.getWindow().getDecorView(), "发送"));
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(conversation).contains("王经理，引航费已结清")));
        // The IM client's private conversation with u-agent-1 must end with the message just
        // typed.
        java.util.List<io.rong.imlib.model.Message> sent = RongIMClient.getInstance()
                .getMessages(Conversation.ConversationType.PRIVATE, "u-agent-1");
        assertEquals("王经理，引航费已结清", ((TextMessage) sent.get(sent.size() - 1).getContent()).getContent());
    }

    @Test
    public void aUserWithoutRealNameIsAskedForItFirst() {
        // For u-im-dispatch, tapping the chat row shows RealNameDialog instead of opening a chat.
        IMPersonalActivity_ card = openCard("u-im-dispatch", "李海生");
        AppHarness.tap(card.findViewById(R.id.impersonal_rl));
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.dorlarix.yangjiang.dialog.RealNameDialog);
        Intent started;
        // Drains every recorded start; none may carry a data Uri, so no conversation link was
        // opened.
        while ((started = org.robolectric.Shadows.shadowOf(card).getNextStartedActivity()) != null) {
            assertEquals(null, started.getData());
        }
    }

    @Test
    public void aCardClosedBeforeItsAnswersComeDoesNotCrash() {
        // The token is set directly because the card is built without going through the main
        // screen.
        UserCacheManager.setToken(server.newSession("u-pilot-1"));
        ActivityController<IMPersonalActivity_> controller;
        // the stand-in answers nothing while its store is held: the card closes first
        synchronized (server.store()) {
            controller = Robolectric.buildActivity(IMPersonalActivity_.class, new Intent()
                    .putExtra("user_id", "u-agent-1").putExtra("user_name", "王晓航")).setup();
            // The back button is tapped, then the controller pauses, stops and destroys the card
            // in lifecycle order.
            AppHarness.tap(controller.get().findViewById(R.id.im_left));
            controller.pause().stop().destroy();
        }
        // the answers (user word, background) reach the closed card
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/user/users/word/u-agent-1") != null
                && server.requests("GET", "/app/biz/mine/listAllBackground").size() == 2));
        // Runs the looper for a further 1000, so the late answers reach the destroyed card; the
        // test passes if nothing throws.
        AppHarness.idleUntil(() -> false, 1000);
    }
}
