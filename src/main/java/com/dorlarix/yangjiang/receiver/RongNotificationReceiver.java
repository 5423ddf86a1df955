/*
 * Handles chat push notifications. It returns false for arrivals. On a tap it opens the main
 * screen or the login screen when the app has a running task, and otherwise relaunches the app
 * from its launcher intent. isAppAlive looks at up to 20 running tasks to decide which case
 * applies.
 */
package com.dorlarix.yangjiang.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorlarix.yangjiang.activity.LoginActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.List;

public class RongNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {

        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Both 1 (top task) and 2 (any listed task) count as running, and only 0 leads to a
        // relaunch.
        int code = isAppAlive(context, "com.dorlarix.yangjiang");
        if (code != 0) {
            // A cached token is treated as a logged-in session: with one the main screen opens,
            // without one the login screen.
            if (!TextUtils.isEmpty(UserCacheManager.getToken())) {
                Intent intent = new Intent(context, MainActivity_.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, LoginActivity_.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            Intent intent = context.getPackageManager().
                    getLaunchIntentForPackage("com.dorlarix.yangjiang");
            // With NEW_TASK this brings any existing task of the app forward and resets it if
            // needed, as a launcher tap does.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
        // Returning true reports the click as handled.
        return true;
    }

    /**
     * 获取当前进程状态
     *
     * @param context
     * @param packageName
     * @return 1(在前台)、2（前台运行的进程里）、0（不是在前台运行的进程里）
     */
    public static int isAppAlive(Context context, String packageName) {
        android.app.ActivityManager activityManager =
                (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // The first task is checked before the rest. For example, if the app's activity tops only
        // the third listed task, the result is 2.
        List<android.app.ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(20);
        if (!tasksInfo.isEmpty() && tasksInfo.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;
        }
        for (android.app.ActivityManager.RunningTaskInfo taskinfo : tasksInfo) {
            if (taskinfo.topActivity.getPackageName().equals(packageName)) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String s, long l) {
        super.onThirdPartyPushState(pushType, s, l);
    }
}
