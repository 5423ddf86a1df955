package com.dorlarix.yangjiang.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;


/**
 * Keeps a process-wide record of activities. The latest activity passed to setCurrentActivity is
 * held weakly as the current one and also strongly in a map keyed by its local class name.
 * existAll walks that map to finish every recorded activity.
 */
public class ActivityManager {
	private WeakReference<Activity> sCurrentActivityWeakRef;
	
	private static ActivityManager sInstance = new ActivityManager();

	private Map<String, Activity> openActivity = new HashMap<String, Activity>();

	private ActivityManager() {
	}
	
	public static ActivityManager getInstance() {
		return sInstance;
	}
	
	/**
	 * Returns null before any activity is set, or once the current one has been garbage collected.
	 */
	public Activity getCurrentActivity() {
		Activity currentActivity = null;
		if (sCurrentActivityWeakRef != null) {
			currentActivity = sCurrentActivityWeakRef.get();
		}
		return currentActivity;
	}
	
	public void setCurrentActivity(Activity activity) {
		sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
		// A later instance of the same class replaces the earlier entry, and entries stay until
		// clear is called.
		openActivity.put(activity.getLocalClassName(), activity);
	}

	public Collection<Activity> openActivities() {
		return openActivity.values();
	}

	public void clear() {
		openActivity.clear();
	}

	/**
	 * 结束所有打开的Activity
	 */

	public void existAll() {
		for (Activity a : openActivity.values()) {
			if (a != null) {
				// Finishing does not remove entries from the map.
				a.finish();
			}
		}
	}

	public void closeActivity(Activity a){
	}
}
