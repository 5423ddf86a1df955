package com.dorlarix.yangjiang.utils;

import android.content.Context;

/**
 * Instance access to the same preference file as SpUtils (used for the default scheduling port).
 */
public class SharedPreferenceUtil {

    private static final SharedPreferenceUtil instance = new SharedPreferenceUtil();

    public static SharedPreferenceUtil getInstance() {
        return instance;
    }

    public void put(Context context, String key, Object object) {
        SpUtils.put(context, key, object);
    }

    public Object get(Context context, String key, Object defaultObject) {
        return SpUtils.get(context, key, defaultObject);
    }
}
