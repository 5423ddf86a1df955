// Plain stand-in for the MiPush SDK's NetworkStatusReceiver (com.xiaomi.push, a push service; not
// served by any registry). There is no push service here: the receiver only logs connectivity
// changes. Written from the app's callers.
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Connectivity-change receiver.
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

    public NetworkStatusReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NetworkStatusReceiver", "network change: " + intent.getAction());
    }
}
