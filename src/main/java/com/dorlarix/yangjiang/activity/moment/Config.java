/*
 * Holds shared constants: the external storage root path, a player cache folder beneath it, and a
 * web page address.
 */
package com.dorlarix.yangjiang.activity.moment;

import android.os.Environment;

public class Config {

	public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String DEFAULT_CACHE_DIR = SDCARD_DIR + "/PLDroidPlayer";

	public static final String WEB_HIMALAYAN = "https://open.ximalaya.com/new-site/#index/289/3e75a7bdd51e4e03b10aa395f26d3077";
}
