package com.dorlarix.yangjiang.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version name.
 */
public class APKVersionCodeUtils {

    /**
     * Returns "" when the package lookup fails.
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
