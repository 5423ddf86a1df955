package com.dorlarix.yangjiang.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dorlarix.yangjiang.activity.MainActivity_;

import java.util.Map;

/**
 * Starts activities without a transition animation and attaches string parameters. Small parameter
 * maps go straight into the Intent as extras. Maps over the size limit are copied into a Bundle
 * and stored through ActivityBridge under a key that is also put in the Intent. openActivity also
 * finishes the caller.
 */
public class ActivityHelper {
	public static final String TARGET = "__TARGET_NAME__";
	public static void showActivity(Activity activity, Class cls) {
		showActivity(activity, cls, null);
	}

	/**
	 * The limit is measured in characters of the params' JSON text: 10 * 1024 = 10240.
	 */
	private static final long MAX_INTENT_SIZE = 10*1024;

	public static void showActivity(Activity activity, Class cls, Map<String, String> params) {
		Intent intent = new Intent(activity, cls);
		setParam(activity, cls, intent, params);
		try {
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		} catch (Throwable throwable) {
			// Start failures are only printed, and the caller gets no error.
			throwable.printStackTrace();
		}
	}

	public static void openActivity(Activity activity, Class cls) {
		openActivity(activity, cls, null);
	}

	public static void openActivity(Activity activity, Class cls, Map<String, String> params) {
		Intent intent = new Intent(activity, cls);
		setParam(activity, cls, intent, params);
		// Opening the main screen clears the back stack and starts it as the root of a fresh task.
		if (cls == MainActivity_.class)
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		try {
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
			// Runs only after a successful start, so the caller stays open if starting throws.
			activity.finish();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	private static void setParam(Activity activity, Class cls, Intent intent, Map<String, String> params) {
		if (params != null) {
			Log.i("ActivityHelper","add param");
			// For example, from "LoginActivity_" to MainActivity_ this gives
			// "LoginActivity___MainActivity_", so the same pair always reuses one key.
			String target = activity.getLocalClassName() + "__" + cls.getSimpleName();
			intent.putExtra(TARGET, target);
			Log.i("ActivityHelper","add intent target " + target);
			// Any bundle stored under this key by an earlier call is dropped first, so a small map
			// leaves no stale large data behind.
			ActivityBridge.getInstance().remove(target);
			// Null params add no TARGET extra and no stored data.
			if (JSON.toJSONString(params).length() > MAX_INTENT_SIZE) {
				Bundle bundle = new Bundle();
				for (String key : params.keySet()) {
					Log.i("ActivityHelper","add bundle param " + key);
					bundle.putString(key, params.get(key));
				}
				ActivityBridge.getInstance().putData(bundle, target);
			} else {
				for (String key : params.keySet()) {
					Log.i("ActivityHelper","add intent param " + key);
					intent.putExtra(key, params.get(key));
				}
			}
		}
	}
}
