/*
 * Tests sending a file from a chat through the file plug-in, both in the job chat and in a plain
 * IM conversation opened from the conversation list. Setup leaves only the IM kit's default
 * extension module registered, writes a small PDF to external storage, and grants storage
 * permissions. sendsTheChosenFile then walks the plug-in, the app's file manager and the kit's
 * file list, handing each result back by hand. It checks both the rendered row and the last
 * message the IM client holds for job-1001. list finds the first ListView in a view tree.
 */
package com.dorlarix.yangjiang.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.activity.ConversationActivity;
import io.rong.imkit.activity.FileListActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;

/** J9: a file sent in a job chat, or in a plain chat, through the file plug-in and the app's file manager. */
@RunWith(RobolectricTestRunner.class)
public class SendFileTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startServer();
        // the IM kit's own module alone, as at the start (the chats of earlier tests registered the app's)
        RongExtensionManager modules = RongExtensionManager.getInstance();
        for (IExtensionModule module : modules.getExtensionModules()) {
            modules.unregisterExtensionModule(module);
        }
        modules.registerExtensionModule(new DefaultExtensionModule());
        // The name must match the row searched in the file list and the "[文件] 航行计划.pdf" label
        // checked in the chat.
        File file = new File(Environment.getExternalStorageDirectory(), "航行计划.pdf");
        // Creates the storage directory when it is absent; the boolean result is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Later checks use only the file's name and type, so a few bytes of content suffice.
            out.write("%PDF-1.4 stand-in".getBytes("UTF-8"));
        }
        // Granted to the application under test before any screen asks for storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /**
     * Depth-first in child index order: returns the view itself when it is a ListView, else the
     * first list found below it, or null when there is none, as for a plain leaf view.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aChosenFileIsSentAsAFileMessageAndShown() {
        IMJobActivity_ chat = JobTicketTest.openChat(server, "u-pilot-1", "job-1001");
        // In the job chat, the message list lives inside the R.id.conversation view of
        // IMJobActivity_.
        sendsTheChosenFile(chat, chat.findViewById(R.id.conversation));
    }

    @Test
    public void aPlainChatsFilePlugInOpensTheAppsFileManagerToo() {
        MainActivity_ main = ImScreens.main(server, "u-pilot-1");
        // The message from u-agent-1 is delivered only once the client is connected; it gives the
        // conversation list a job-1001 row to open.
        assertTrue(AppHarness.idleUntil(RongIMClient.getInstance()::isConnected));
        Message message = Message.obtain("job-1001", Conversation.ConversationType.GROUP, TextMessage.obtain("请发航行计划"));
        message.setSenderUserId("u-agent-1");
        RongIMClient.deliverFromServer(message);
        AppHarness.tap(main.findViewById(R.id.footer_monitoring_ll));
        // The container and its list are looked up again on each check, since they appear only
        // after the footer tab is shown.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.rong_container) != null
                && list(main.findViewById(R.id.rong_container)) != null && list(main.findViewById(R.id.rong_container)).getCount() > 0));
        // Clicks the first row, with no view, at position 0 and id 0.
        list(main.findViewById(R.id.rong_container)).performItemClick(null, 0, 0);
        Intent toChat = ImScreens.nextIntent(main);
        assertEquals(ConversationActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals("job-1001", toChat.getData().getQueryParameter("targetId"));
        // Built from the recorded intent, because Robolectric does not launch the next activity
        // itself.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, toChat).setup().get();
        sendsTheChosenFile(chat, chat.getWindow().getDecorView());
    }

    /** The file plug-in of the chat opens the app's file manager; the file chosen there is sent to job-1001's group. */
    private static void sendsTheChosenFile(Activity chat, View conversation) {
        // "+" opens the plug-in panel; the parent of the "文件" label, the plug-in item, is the view
        // tapped.
        AppHarness.tap(ImDialogs.findText(conversation, "+"));
        AppHarness.tap(((View) ImDialogs.findText(conversation, "文件").getParent()));

        // The plug-in must lead to MyFileManagerActivity_, the app's file manager.
        Intent toManager = ImScreens.nextIntent(chat);
        assertEquals(MyFileManagerActivity_.class.getName(), toManager.getComponent().getClassName());
        MyFileManagerActivity_ manager = Robolectric.buildActivity(MyFileManagerActivity_.class, toManager).setup().get();
        AppHarness.tap(manager.findViewById(R.id.lin_root));
        // lin_root starts the kit's FileListActivity; its intent is taken and the screen is built
        // from it.
        Intent toList = shadowOf(manager).getNextStartedActivity();
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class, toList).setup().get();
        ListView rows = list(files.getWindow().getDecorView());
        // Every row whose item text contains the name is clicked, so a duplicate row would be
        // clicked twice.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (String.valueOf(rows.getAdapter().getItem(i)).contains("航行计划.pdf")) {
                rows.performItemClick(null, i, i);
            }
        }
        // The button found in the file list confirms the choice and sets the result intent that is
        // read next.
        AppHarness.tap(ImDialogs.findButton(files.getWindow().getDecorView()));

        // Results go back in order, from the file list to the manager and then from the manager to
        // the chat; the manager must already be finishing once it has the file list's result.
        shadowOf(manager).receiveResult(toList, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        assertTrue(manager.isFinishing());
        shadowOf(chat).receiveResult(toManager, Activity.RESULT_OK, shadowOf(manager).getResultIntent());

        ListView shown = list(conversation);
        // Renders the adapter's last row with no convertView and looks for the file label in it.
        assertTrue(AppHarness.idleUntil(() -> shown.getAdapter().getCount() > 0 && ImDialogs.findText(
                shown.getAdapter().getView(shown.getAdapter().getCount() - 1, null, shown), "[文件] 航行计划.pdf") != null));
        List<Message> messages = RongIMClient.getInstance().getMessages(Conversation.ConversationType.GROUP, "job-1001");
        // The group's last message is cast to FileMessage, so any other last message throws
        // ClassCastException.
        FileMessage sent = (FileMessage) messages.get(messages.size() - 1).getContent();
        assertEquals("pdf", sent.getType());
    }
}
