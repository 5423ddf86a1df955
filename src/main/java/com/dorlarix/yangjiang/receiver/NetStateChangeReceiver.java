/*
 * Passes connectivity changes to a set of observers through one shared receiver. A screen calls
 * registerReceiver to start getting system broadcasts and registerObserver to subscribe, then
 * undoes both with the matching unregister calls. onReceive works out the network type once per
 * broadcast with getNetworkType and then notifies each observer.
 */
package com.dorlarix.yangjiang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorlarix.yangjiang.inter.NetStateChangeObserver;
import com.dorlarix.yangjiang.utils.NetworkType;

import java.util.ArrayList;
import java.util.List;

/**
 * One receiver for connectivity changes, registered by a screen while it is open. Each change is
 * passed to the registered observers: onNetDisconnected() without a connection, otherwise
 * onNetConnected(type).
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * There is only one instance, so registerReceiver and unRegisterReceiver always work on the
     * same object, which Android needs to match them up.
     */
    private static final NetStateChangeReceiver instance = new NetStateChangeReceiver();

    private final List<NetStateChangeObserver> observers = new ArrayList<>();

    public static void registerReceiver(Context context) {
        context.registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unRegisterReceiver(Context context) {
        // Must follow registerReceiver; Android throws IllegalArgumentException for a receiver
        // that is not registered.
        context.unregisterReceiver(instance);
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // The check stops the same observer from being added twice and so notified twice.
        if (!instance.observers.contains(observer)) {
            instance.observers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        instance.observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType type = getNetworkType(context);
        // Walks over a copy, so an observer can unregister itself inside its callback without
        // causing a ConcurrentModificationException.
        for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    private static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Treats a missing active network the same as one that is present but not connected.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_MOBILE;
        }
        // Any other connected type, for example ethernet, ends up here.
        return NetworkType.NETWORK_UNKNOWN;
    }
}
