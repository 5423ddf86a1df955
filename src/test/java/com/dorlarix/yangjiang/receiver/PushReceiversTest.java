/*
 * Drives the app's push handling through broadcasts under Robolectric. JPush "received" and
 * "opened" intents carry a JSON extra, and a Rong "message clicked" intent carries an empty
 * notification. After each broadcast the tests idle for a short time, then check the message count
 * in UserCacheManager, the badge on the main screen, or the next activity started. For the click
 * handler, the tests fake the ActivityManager task list to decide whether the app is on top. That
 * choice selects between opening the main or login screen and launching the app in a new task.
 */
package com.dorlarix.yangjiang.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.LoginActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.im.IMJobActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/** Push receivers: the JPush count badge and opened pushes, and a tapped IM push notification. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    private StubServer server;
    /**
     * The application context gets the broadcasts and records the activities started from it,
     * which is where started() reads them.
     */
    private Application app;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private void push(String action, String extra) {
        // The intent names the app's package both as its category and as its target, so that only
        // the app's own receiver gets it. The extra may be null to model a push that carries no
        // data.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        // The condition is never true, so this waits the full limit, giving the receiver and any
        // work it posts time to finish.
        AppHarness.idleUntil(() -> false, 200);
    }

    /** The next screen the application context started, or null. */
    private Intent started() {
        // A one-element array lets the lambda keep the intent it finds, since a lambda can capture
        // only effectively final locals. getNextStartedActivity takes the intent out of the queue,
        // so it must be kept from the same call that finds it.
        Intent[] found = new Intent[1];
        AppHarness.idleUntil(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        return found[0];
    }

    @Test
    public void aReceivedPushSetsTheCountBadgeAndAnOpenedJobPushOpensTheJobChat() {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, "u-pilot-1"), MainActivity_.class);
        AppHarness.idleUntil(() -> false, 300);
        // The count arrives as a string inside the extra's JSON and is kept as the string "3".
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"count\":\"3\"}");
        assertEquals("3", UserCacheManager.getMessageCount());
        assertTrue(main.findViewById(R.id.message_prompt).isShown());

        // Type A01 with a jobId must open that job's chat. The job id travels as the targetId
        // query parameter of the intent's data URI.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"A01\",\"jobId\":\"job-1001\"}");
        Intent chat = started();
        assertNotNull(chat);
        assertEquals("job-1001", chat.getData().getQueryParameter("targetId"));
        // The chat intent has no explicit component, so the test resolves it through the package
        // manager to find the activity that handles it.
        assertEquals(IMJobActivity_.class.getName(),
                app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
    }

    @Test
    public void aPushWithoutExtraDataIsReceivedAndOpenedQuietly() {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, "u-pilot-1"), MainActivity_.class);
        AppHarness.idleUntil(() -> false, 300);
        String count = UserCacheManager.getMessageCount();
        // A push with no extra must leave the stored count unchanged. Opening it must not close
        // the main screen.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null);
        assertEquals(count, UserCacheManager.getMessageCount());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void anOpenedFeePushOpensTheAgentFeeScreen() {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, "u-agent-1"), MainActivity_.class);
        AppHarness.idleUntil(() -> false, 300);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"A02\"}");
        // The fee screen is read from the main activity's shadow, not the application's.
        Intent fee = shadowOf(main).getNextStartedActivity();
        assertTrue(String.valueOf(fee), fee != null && fee.getComponent().getClassName().endsWith("AgentFeeActivity_"));
    }

    private void tapNotification() {
        // The click intent carries a new, empty PushNotificationMessage, so only the app's state
        // decides where the tap leads.
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new PushNotificationMessage());
        app.sendBroadcast(intent);
        AppHarness.idleUntil(() -> false, 200);
    }

    /**
     * Sets a single running task whose top activity is either the app's main screen or another
     * package's home screen.
     */
    private void appOnTop(boolean onTop) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = onTop ? new ComponentName(app.getPackageName(), MainActivity_.class.getName())
                : new ComponentName("com.example.other", "com.example.other.Home");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    @Test
    public void aTappedNotificationOpensTheMainOrLoginScreenOrLaunchesTheApp() {
        appOnTop(true);
        // With the app on top, a saved token leads to the main screen. Right after, an empty token
        // leads to the login screen.
        UserCacheManager.setToken("tk-saved");
        tapNotification();
        assertEquals(MainActivity_.class.getName(), started().getComponent().getClassName());

        UserCacheManager.setToken("");
        tapNotification();
        assertEquals(LoginActivity_.class.getName(), started().getComponent().getClassName());

        appOnTop(false);
        tapNotification();
        Intent launch = started();
        // When another app is on top, the app must be launched in a new task. Android requires
        // FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity context.
        assertTrue(String.valueOf(launch), (launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aTappedNotificationLaunchesTheAppWhenNoTaskIsListed() {
        // An empty task list must be handled like the app not being on top.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of());
        tapNotification();
        Intent launch = started();
        assertTrue(String.valueOf(launch), launch != null && (launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
