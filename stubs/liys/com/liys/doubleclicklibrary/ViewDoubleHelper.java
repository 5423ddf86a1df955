// Stand-in for ViewDoubleHelper (com.liys.doubleclicklibrary, not served by any registry): after
// init, the click listeners of the views in every resumed activity are wrapped so that a second
// click within a second of the last accepted one on the same view is ignored. Views whose id was
// passed to cancelHookView are left alone. Written from the app's callers.
package com.liys.doubleclicklibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Ignores double clicks app-wide.
 */
public class ViewDoubleHelper {

    private static final String TAG = "ViewDoubleHelper";
    private static final long MIN_CLICK_INTERVAL_MS = 1000;

    private static final Set<Integer> CANCELLED_IDS = Collections.synchronizedSet(new HashSet<Integer>());
    private static final Map<View, Boolean> WATCHED_DECORS = new WeakHashMap<>();

    private static Field listenerInfoField;
    private static Field onClickListenerField;
    private static boolean reflectionFailed;

    /** Starts wrapping click listeners in the activities of the application. */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                watch(activity.getWindow().getDecorView());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Lets every click on views with this id through. */
    public static void cancelHookView(int viewId) {
        CANCELLED_IDS.add(viewId);
    }

    /** Wraps the tree now and again after each layout pass, so views added later are covered. */
    private static void watch(final View decor) {
        hookTree(decor);
        if (WATCHED_DECORS.containsKey(decor)) {
            return;
        }
        WATCHED_DECORS.put(decor, Boolean.TRUE);
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hookTree(decor);
            }
        });
    }

    private static void hookTree(View view) {
        if (reflectionFailed) {
            return;
        }
        if (view.hasOnClickListeners() && !CANCELLED_IDS.contains(view.getId())) {
            View.OnClickListener listener = getOnClickListener(view);
            if (listener != null && !(listener instanceof SingleClickListener)) {
                view.setOnClickListener(new SingleClickListener(listener));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hookTree(group.getChildAt(i));
            }
        }
    }

    /** Reads the view's current click listener (View keeps it in its listener info). */
    private static View.OnClickListener getOnClickListener(View view) {
        try {
            if (listenerInfoField == null) {
                listenerInfoField = View.class.getDeclaredField("mListenerInfo");
                listenerInfoField.setAccessible(true);
            }
            Object info = listenerInfoField.get(view);
            if (info == null) {
                return null;
            }
            if (onClickListenerField == null) {
                onClickListenerField = info.getClass().getDeclaredField("mOnClickListener");
                onClickListenerField.setAccessible(true);
            }
            return (View.OnClickListener) onClickListenerField.get(info);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "click listeners cannot be read, double clicks are not filtered: " + e);
            reflectionFailed = true;
            return null;
        }
    }

    /** Passes a click on only if the last accepted click on the view is over a second old. */
    private static final class SingleClickListener implements View.OnClickListener {

        private final View.OnClickListener delegate;
        private long lastClickTime;

        SingleClickListener(View.OnClickListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (!CANCELLED_IDS.contains(v.getId()) && lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
                return;
            }
            lastClickTime = now;
            delegate.onClick(v);
        }
    }
}
