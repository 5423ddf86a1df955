// Stand-in for RongCloud Push 2.x io.rong.push.notification.PushMessageReceiver (not served by any
// registry); a plain stand-in for the push service: nothing pushes in-process, and the receiver
// acts on the broadcasts below when something sends them.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

/**
 * Receives push broadcasts and hands them to the subclass: ACTION_MESSAGE_ARRIVED and
 * ACTION_MESSAGE_CLICKED carry a PushNotificationMessage under EXTRA_MESSAGE and the PushType name
 * under EXTRA_PUSH_TYPE (RONG when absent); ACTION_THIRD_PARTY_PUSH_STATE carries EXTRA_PUSH_TYPE,
 * EXTRA_ACTION and EXTRA_RESULT_CODE (long).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_PUSH_TYPE = "pushType";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_RESULT_CODE = "resultCode";

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra(EXTRA_PUSH_TYPE);
        PushType pushType = name == null ? PushType.RONG : PushType.valueOf(name);
        PushNotificationMessage message = (PushNotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, pushType, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, pushType, message);
        } else if (ACTION_THIRD_PARTY_PUSH_STATE.equals(intent.getAction())) {
            onThirdPartyPushState(pushType, intent.getStringExtra(EXTRA_ACTION), intent.getLongExtra(EXTRA_RESULT_CODE, 0));
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
