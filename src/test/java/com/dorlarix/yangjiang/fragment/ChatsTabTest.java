/*
 * Runs the chats tab against a stub server and the IM client. A message from another user is
 * delivered as if it came from the IM server, the tab is opened from the footer, and the
 * conversation rows, unread badge, search and chat launch are checked. The third test creates a
 * group on the create screen and checks the server stored it with the creator first. It then opens
 * the group's edit screen directly and adds one more member. Views are found by walking the
 * hierarchy for text: find also requires the view to be shown, while findInRow does not.
 */
package com.dorlarix.yangjiang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.LauncherActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.im.IMGroupAddUserActivity_;
import com.dorlarix.yangjiang.activity.im.IMGroupCreateActivity_;
import com.dorlarix.yangjiang.activity.im.IMGroupEditActivity_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.dorlarix.yangjiang.utils.ActivityManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The chats tab: group conversations with their unread counts, search, and a new group with its details. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTabTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private MainActivity_ main(String userId) {
        // no conversation screen is open (the IM client outlives the screens of earlier tests)
        RongIMClient.getInstance().setOpenConversation(null, null);
        LauncherActivity_ launcher = AppHarness.startLoggedIn(server, userId);
        MainActivity_ main = AppHarness.open(launcher, MainActivity_.class);
        // Waits for the IM connection before any message is delivered.
        AppHarness.idleUntil(RongIMClient.getInstance()::isConnected);
        return main;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findInRow(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findInRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Walks up the parents until it reaches a view with a click listener, or null if there is
     * none. Tapping only the matched text could miss the row's handler.
     */
    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** Delivers the message from 王晓航 (u-agent-1), opens the chats tab and returns its conversation list. */
    private static View tabAfter(MainActivity_ main, Message message) {
        // The sender is fixed to the other user, so the row's name comes from that user's profile.
        message.setSenderUserId("u-agent-1");
        RongIMClient.deliverFromServer(message);
        AppHarness.tap(main.findViewById(R.id.footer_monitoring_ll));
        // The conversation list is inflated only after the tab switch, so the test waits for it.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.rong_container) != null));
        return main.findViewById(R.id.rong_container);
    }

    @Test
    public void aGroupMessageShowsInTheTabWithItsUnreadCountAndSearchFindsTheGroup() {
        MainActivity_ main = main("u-pilot-1");
        View tab = tabAfter(main, Message.obtain("job-1001", Conversation.ConversationType.GROUP, TextMessage.obtain("明早8点登轮")));
        assertTrue(AppHarness.idleUntil(() -> find(tab, "明早8点登轮") != null));
        // The screen's visible texts serve as the failure message, showing what was there if the
        // group name never appeared.
        assertTrue(AppHarness.visibleTexts(main), AppHarness.idleUntil(() -> find(tab, "顺达8 靠泊") != null));
        assertTrue(main.findViewById(R.id.business_unread).isShown());
        // the search reads the group names that the tab asked the server for (the kit's name cache
        // may still hold an earlier test's): wait for this tab's answer before typing
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/biz/im/groups/job-1001") != null));
        // A wait on a condition that is never true simply idles for one second.
        AppHarness.idleUntil(() -> false, 1000);

        AppHarness.type((EditText) main.findViewById(R.id.guide_edittext), "顺达");
        RecyclerView found = main.findViewById(R.id.recyclerview);
        assertTrue(AppHarness.idleUntil(() -> find(found, "顺达8 靠泊") != null));
        // The chat starts with a data URI whose targetId query names the group.
        AppHarness.tap(clickable(find(found, "顺达8 靠泊")));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("job-1001", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aPrivateMessageHasItsRowInTheTabAndOpensThatChat() {
        MainActivity_ main = main("u-pilot-1");
        View tab = tabAfter(main, Message.obtain("u-agent-1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("引航费已到账")));
        assertTrue(AppHarness.visibleTexts(main), AppHarness.idleUntil(() -> find(tab, "引航费已到账") != null && find(tab, "王晓航") != null));
        View row = find(tab, "引航费已到账");
        // Climbs from the message text to the ListView's direct child. The row's height is checked
        // so the click reaches a laid-out row.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView rows = (ListView) row.getParent();
        assertTrue(row.getHeight() > 0);
        // performItemClick runs the list's item click handling, which starts the chat.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The URI's second path segment names the conversation type.
        assertEquals("private", chat.getData().getPathSegments().get(1));
        assertEquals("u-agent-1", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aNewGroupIsCreatedAndItsDetailsAddAMember() {
        MainActivity_ main = main("u-pilot-1");
        AppHarness.tap(main.findViewById(R.id.footer_monitoring_ll));
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.img_create_group) != null));
        AppHarness.tap(main.findViewById(R.id.img_create_group));
        IMGroupCreateActivity_ create = AppHarness.open(main, IMGroupCreateActivity_.class);
        RecyclerView users = create.findViewById(R.id.all_user_list);
        assertTrue(AppHarness.idleUntil(() -> users.getAdapter().getItemCount() >= 2));
        AppHarness.tap(create.findViewById(R.id.tv_right));
        // Confirming with nobody selected only shows this toast.
        assertEquals("请至少选择1个群聊成员!", ShadowToast.getTextOfLatestToast());
        // For each name every row is scanned; boundRow scrolls first so each row is bound before
        // it is searched.
        for (String name : new String[]{"王晓航", "陈启帆"}) {
            for (int i = 0; i < users.getAdapter().getItemCount(); i++) {
                View row = boundRow(users, i);
                if (findInRow(row, name) != null) {
                    AppHarness.tap(row.findViewById(R.id.lin_check));
                }
            }
        }
        // Moves the clock on two seconds past the earlier tap on tv_right before it is tapped
        // again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        AppHarness.tap(create.findViewById(R.id.tv_right));
        assertTrue(AppHarness.idleUntil(() -> server.store().list("imGroups").size() == 1));
        JsonObject group = server.store().list("imGroups").get(0);
        // With no name entered, the group gets this default name.
        assertEquals("未命名", Json.str(group, "name"));
        // The member list holds the creator first and then the two users picked.
        assertEquals(java.util.List.of("u-pilot-1", "u-agent-1", "u-pilot-2"), Json.strings(group, "members"));
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null));
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // The conversation is started from whichever screen ActivityManager reports as current, so
        // the started intent is read there.
        Activity current = ActivityManager.getInstance().getCurrentActivity();
        Intent conversation = shadowOf(current).getNextStartedActivity();
        assertEquals(Json.str(group, "id"), conversation.getData().getQueryParameter("targetId"));

        // the group's details (no screen of the app opens them; opened here with the extra the edit screen reads)
        Intent open = new Intent(main, IMGroupEditActivity_.class).putExtra("targetId", Json.str(group, "id"));
        IMGroupEditActivity_ edit = Robolectric.buildActivity(IMGroupEditActivity_.class, open).setup().get();
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(edit).contains("未命名")
                && AppHarness.visibleTexts(edit).contains("王晓航")));
        android.widget.GridView grid = edit.findViewById(R.id.main_gridview);
        // Waits until every grid cell is laid out; the last cell is the one tapped to open the
        // add-user screen.
        assertTrue(AppHarness.idleUntil(() -> grid.getChildCount() == grid.getAdapter().getCount()));
        AppHarness.tap(grid.getChildAt(grid.getChildCount() - 1));
        IMGroupAddUserActivity_ add = AppHarness.open(edit, IMGroupAddUserActivity_.class);
        RecyclerView more = add.findViewById(R.id.all_user_list);
        assertTrue(AppHarness.idleUntil(() -> more.getAdapter().getItemCount() >= 1));
        for (int i = 0; i < more.getAdapter().getItemCount(); i++) {
            View row = boundRow(more, i);
            if (findInRow(row, "周启航") != null) {
                AppHarness.tap(row.findViewById(R.id.lin_check));
            }
        }
        AppHarness.tap(add.findViewById(R.id.tv_right));
        // The store's members list gains the added user's id.
        assertTrue(AppHarness.idleUntil(() -> Json.strings(server.store().list("imGroups").get(0), "members").contains("u-im-dispatch")));
    }

    /**
     * Scrolls row i into view and waits up to two seconds for its holder to exist. If it is still
     * unbound, the lookup below fails with a NullPointerException.
     */
    private static View boundRow(RecyclerView list, int i) {
        list.scrollToPosition(i);
        AppHarness.idleUntil(() -> list.findViewHolderForAdapterPosition(i) != null, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
