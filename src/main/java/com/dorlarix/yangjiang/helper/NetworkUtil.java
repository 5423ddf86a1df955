/*
 * Reports whether the device currently has an active network that is marked available.
 */
package com.dorlarix.yangjiang.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager cm =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if(cm==null){
            return false;
        }

        NetworkInfo activeNetworkInfo =  cm.getActiveNetworkInfo();
        // False when there is no active network at all, as well as when the active one is not
        // available.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }
}
