/*
 * Static helpers that keep values in two private SharedPreferences files from
 * MyApplication.getInstance(): "commune_sp" for the plain string, boolean and long methods, and
 * "properties" for the Normal string methods and for objects. Objects are written with Java
 * serialization, Base64-encoded and stored as strings, and getObject reverses both steps. Every
 * write calls commit(), so it finishes on the calling thread before returning. The application
 * instance must exist before any method here is called.
 */
package com.dorlarix.yangjiang.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dorlarix.yangjiang.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class UserPreferences {

    public static String getString(String key, String defValue) {
        // Returns defValue when "commune_sp" has no entry for key; if key holds a non-string
        // value, getString throws ClassCastException.
        return getSharedPreferences().getString(key, defValue);
    }

    public static String getStringNormal(String key, String defValue) {
        // "properties" is also the file saveObject writes, so a key shared with saveObject comes
        // back here as raw Base64 text.
        return getSharedPreferences("properties").getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        // commit() writes synchronously; its success flag is dropped here, while saveObject
        // returns it.
        editor.commit();
    }

    public static void saveStringNormal(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences("properties")
                .edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveStringList(String tag, List<String> datalist) {
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveLong(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public static SharedPreferences getSharedPreferences() {
        // Opens the same "commune_sp" file as getAllSharedPreferences.
        return MyApplication.getInstance().getSharedPreferences("commune_sp",
                Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return MyApplication.getInstance().getSharedPreferences(name,
                Context.MODE_PRIVATE);
    }

    public static SharedPreferences getAllSharedPreferences() {
        return MyApplication.getInstance().getSharedPreferences("commune_sp",
                Context.MODE_PRIVATE);
    }

    /**
     * 存储Object对象的方法
     */
    public static boolean saveObject(String key, Object object) {

        if (object == null) {
            // A null object deletes the key instead of storing anything, so a later getObject(key)
            // returns null, the same as for a key never saved.
            return getSharedPreferences("properties").edit().remove(key).commit();
        }
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 创建对象输出流，并封装字节流
        ObjectOutputStream oos = null;
        try {
            // The whole object graph must be Serializable, or writeObject throws
            // NotSerializableException (an IOException) and the method returns false without
            // touching the preferences.
            oos = new ObjectOutputStream(baos);
            // 将对象放入输出流
            oos.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // 将字节流编码成base64的字符串
        String oAuth_Base64 = new String(android.util.Base64.encode(
                baos.toByteArray(), android.util.Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Stored in "properties", not "commune_sp", so getString(key, ...) does not see it.
        SharedPreferences.Editor editor = getSharedPreferences("properties").edit();
        editor.putString(key, oAuth_Base64);

        return editor.commit();
    }

    /**
     * 读取Object对象的方法
     */
    public static Object getObject(String key) {

        Object object;
        try {
            // An absent key yields the "" default, which is handled the same way as null.
            String oAuth_Base64 = getSharedPreferences("properties").getString(key, "");
            if (oAuth_Base64 == null || oAuth_Base64.equals("")) {
                return null;
            }
            // Malformed Base64, bytes that are not a serialized stream, or a class that no longer
            // matches the stored one all reach the catch and return null, so a missing key and an
            // unreadable one look the same.
            byte[] base64 = Base64.decode(oAuth_Base64.getBytes(), Base64.DEFAULT);

            // 读取字节
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);

            // 封装到对象流
            ObjectInputStream bis = new ObjectInputStream(bais);

            // 读取对象
            object = bis.readObject();
            bais.close();
            bis.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return object;
    }


    /**
     * 清除数据的方法
     */
    public void removeObject(String key, boolean isPublic) {
        // Removes the key from "properties", the file saveObject writes.
        if (getSharedPreferences("properties") != null) {
            // Unlike the rest of the class this is an instance method; removing an absent key
            // changes nothing, and the commit result is ignored.
            getSharedPreferences("properties").edit().remove(key).commit();
        }
    }

}
