/*
 * Builds an explicit VIEW intent for the WPS start activity, with extras asking WPS to broadcast
 * saves and closes. It then registers an application-context receiver for those two actions and
 * starts WPS. Each openDocument call registers its own receiver, which is removed only when a
 * close broadcast arrives. whichRequest is handed back unchanged on every save, so the caller can
 * tell which document was saved.
 */
package com.dorlarix.yangjiang.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * Opens a document in WPS Office (package cn.wps.moffice_eng), read-only or editable, and relays
 * WPS's save and close broadcasts: a save calls doRequest(whichRequest), a close calls doFinish()
 * and stops listening.
 */
public class WpsUtil {

    private static final String WPS_PACKAGE = "cn.wps.moffice_eng";
    private static final String WPS_CLASS = "cn.wps.moffice.documentmanager.PreStartActivity2";
    private static final String ACTION_SAVE = "cn.wps.moffice.file.save";
    private static final String ACTION_CLOSE = "cn.wps.moffice.file.close";

    private Activity activity;
    private String whichRequest;
    private String url;
    private boolean editable;
    private WpsInterface wpsInterface;

    public WpsUtil(Activity activity, String whichRequest, String url, boolean editable, WpsInterface wpsInterface) {
        this.activity = activity;
        this.whichRequest = whichRequest;
        this.url = url;
        this.editable = editable;
        this.wpsInterface = wpsInterface;
    }

    public void openDocument() {
        Bundle bundle = new Bundle();
        // "ReadOnly" opens the document for viewing, "Normal" for editing. The two Send flags ask
        // WPS for the broadcasts this class listens to.
        bundle.putString("OpenMode", editable ? "Normal" : "ReadOnly");
        bundle.putBoolean("SendSaveBroad", true);
        bundle.putBoolean("SendCloseBroad", true);
        // Names this app as the caller.
        bundle.putString("ThirdPackage", activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName(WPS_PACKAGE, WPS_CLASS);
        intent.setData(Uri.parse(url));
        intent.putExtras(bundle);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SAVE);
        filter.addAction(ACTION_CLOSE);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                // Any action other than save is the close broadcast, because the filter admits
                // only these two.
                if (ACTION_SAVE.equals(received.getAction())) {
                    wpsInterface.doRequest(whichRequest);
                } else {
                    // The context here is the one the receiver was registered on. It is
                    // unregistered before doFinish, so this instance gets no further broadcasts.
                    context.unregisterReceiver(this);
                    wpsInterface.doFinish();
                }
            }
        };
        // The broadcasts come from another app, so the receiver must be exported on Android 13+.
        if (Build.VERSION.SDK_INT >= 33) {
            // Registering on the application context lets the receiver outlive the activity while
            // WPS is in front.
            activity.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.getApplicationContext().registerReceiver(receiver, filter);
        }
        // The receiver is registered before WPS starts, so no save or close broadcast is missed.
        activity.startActivity(intent);
    }

    public interface WpsInterface {
        void doRequest(String whichRequest);

        void doFinish();
    }
}
