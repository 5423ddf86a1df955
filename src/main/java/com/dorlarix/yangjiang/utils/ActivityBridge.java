package com.dorlarix.yangjiang.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.dorlarix.yangjiang.MyApplication;

/**
 * Passes Bundles between screens through SharedPreferences. putData flattens a Bundle into Parcel
 * bytes, Base64-encodes them and stores the text under the action key. getData reverses these
 * steps, and remove deletes the key.
 */
public class ActivityBridge {
	private static final String KEY_ACTIVITY_BRIDGE = "ACTIVITY_BRIDGE";

	private static ActivityBridge instance = null;

	public static ActivityBridge getInstance() {
		if (instance == null)
			instance = new ActivityBridge();
		return instance;
	}

	/**
	 * Taken from the application when the single instance is built, so the bridge holds no
	 * activity.
	 */
	private Context context = MyApplication.getInstance().getApplicationContext();

	private ActivityBridge() {
	}

	@SuppressLint("ApplySharedPref")
	public void putData(Bundle bundle, String action) {
		SpUtils.put(context, action, Base64.encodeToString(bundleToBytes(bundle), Base64.DEFAULT));
	}

	@SuppressLint("ApplySharedPref")
	public Bundle getData(String action) {
		String data = (String) SpUtils.get(context, action, "");
		// Returns null when nothing is stored under the action, including after remove.
		if (TextUtils.isEmpty(data))
			return null;
		return bytesToBundle(Base64.decode(data, Base64.DEFAULT));

	}

	public void remove(String action) {
		SpUtils.remove(context, action);
	}

	public byte[] bundleToBytes(Bundle bundle) {
		Parcel parcel = Parcel.obtain();
		parcel.writeBundle(bundle);
		byte[] bytes = parcel.marshall();
		parcel.recycle();
		return bytes;
	}

	public Bundle bytesToBundle(byte[] bytes) {
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		// unmarshall leaves the read position at the end, so without rewinding readBundle would
		// find no data.
		parcel.setDataPosition(0);
		// The app class loader lets values of app-defined classes in the bundle be rebuilt.
		Bundle bundle = parcel.readBundle(this.context.getClassLoader());
		parcel.recycle();
		return bundle;
	}

}
