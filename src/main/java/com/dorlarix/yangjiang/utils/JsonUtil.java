/*
 * Reads string values along a key path in Gson JsonObjects, and formats numeric text to at most
 * two decimal places.
 */
package com.dorlarix.yangjiang.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;

/**
 * 解析Json字符串工具类
 */
public class JsonUtil {
    /**
     * Drops trailing zeros and keeps at most two decimals, e.g. 3.10 gives "3.1", 2.0 gives "2"
     * and 2.346 gives "2.35".
     */
    public static DecimalFormat df = new DecimalFormat("#.##");

    /**
     * 根据key值，从JsonObject中取出对应的值
     *
     * @param jo
     * @param keys
     * @return
     */
    public static String getProperty(JsonObject jo, String... keys) {
        if (null != jo) {
            if (null != keys && keys.length > 0) {
                // Keys form a path, e.g. ("a","b") reads jo.a.b. A missing step ends the loop and
                // returns "", and a non-object middle step throws IllegalStateException from
                // getAsJsonObject.
                JsonElement je = jo.get(keys[0]);
                int i = 1;
                while (null != je && i < keys.length) {
                    JsonObject asJsonObject = je.getAsJsonObject();
                    je = asJsonObject.get(keys[i]);
                    i++;
                }
                // A JSON null leaf is treated like a missing one and returns "".
                if (null != je && !(je instanceof JsonNull))
                    return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 将字符串转成数字
     *
     * @param property
     */
    public static String parseNumber(String property) {
        // Null or non-numeric input is caught and leaves 0, so the result is "0".
        double number = 0.0;
        try {
            number = Double.parseDouble(property);
        } catch (Exception e) {
        }
        return df.format(number);
    }

}
