// Plain stand-in for the JAnalytics SDK (cn.jiguang.analytics, an analytics service; not served by
// any registry). Nothing is sent anywhere: page start and end are only timed and logged locally.
// Written from the app's callers.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Page-view recording.
 */
public class JAnalyticsInterface {

    private static final String TAG = "JAnalyticsInterface";
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();

    public static synchronized void onPageStart(Context context, String pageName) {
        PAGE_STARTS.put(pageName, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        Long start = PAGE_STARTS.remove(pageName);
        if (start != null) {
            Log.d(TAG, pageName + " shown for " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
