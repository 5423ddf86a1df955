package com.dorlarix.yangjiang.utils;

import android.provider.Settings;

import com.dorlarix.yangjiang.MyApplication;

/**
 * The device id sent in the request headers: the Android ID, or "" when the system has none.
 */
public class DeviceIdUtils {

    public static String getDeviceId() {
        String id = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
