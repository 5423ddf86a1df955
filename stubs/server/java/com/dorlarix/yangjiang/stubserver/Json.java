// Stand-in of the app's backend (the real server can't be had): small JSON and date helpers shared by
// the stand-in's store and routes.
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * JSON helpers of the stand-in server. Records are Gson {@link JsonObject}s; a field path may be
 * dotted ("detail.company_id") to reach into nested objects.
 */
public final class Json {

    /** Writes nulls (so "result": null is sent) and leaves '<', '>' and '=' unescaped. */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    public static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        JsonElement element = GSON.fromJson(text, JsonElement.class);
        return element == null ? JsonNull.INSTANCE : element;
    }

    public static String write(JsonElement element) {
        return GSON.toJson(element == null ? JsonNull.INSTANCE : element);
    }

    /** The value at a dotted path, or null when a step is missing or not an object. */
    public static JsonElement get(JsonObject object, String path) {
        JsonElement current = object;
        for (String step : path.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(step);
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    /** The value at a dotted path as text ("" when absent; numbers and booleans as written). */
    public static String str(JsonObject object, String path) {
        JsonElement value = object == null ? null : get(object, path);
        if (value == null) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : write(value);
    }

    public static int integer(JsonObject object, String path, int fallback) {
        String text = str(object, path);
        try {
            return text.isEmpty() ? fallback : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static boolean bool(JsonObject object, String path) {
        String text = str(object, path);
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    /** Sets a value at a dotted path, creating the objects on the way. */
    public static void set(JsonObject object, String path, JsonElement value) {
        String[] steps = path.split("\\.");
        JsonObject current = object;
        for (int i = 0; i < steps.length - 1; i++) {
            JsonElement next = current.get(steps[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                current.add(steps[i], next);
            }
            current = next.getAsJsonObject();
        }
        current.add(steps[steps.length - 1], value == null ? JsonNull.INSTANCE : value);
    }

    public static void set(JsonObject object, String path, String value) {
        set(object, path, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    /** An object from alternating names and values (String, Number, Boolean, JsonElement or null). */
    public static JsonObject object(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            object.add(String.valueOf(namesAndValues[i]), element(namesAndValues[i + 1]));
        }
        return object;
    }

    public static JsonElement element(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof String) {
            return new JsonPrimitive((String) value);
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return GSON.toJsonTree(value);
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    /** The strings of an array field (an absent field gives an empty list). */
    public static List<String> strings(JsonObject object, String path) {
        List<String> out = new ArrayList<>();
        JsonElement value = object == null ? null : get(object, path);
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                if (item != null && item.isJsonPrimitive()) {
                    out.add(item.getAsString());
                }
            }
        }
        return out;
    }

    /** The current local time as "yyyy-MM-dd HH:mm:ss", the format the app parses. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Today plus the given number of days, as "yyyy-MM-dd". */
    public static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** Whole days from today to a "yyyy-MM-dd..." date (negative when past), or null if unreadable. */
    public static Integer daysUntil(String date) {
        if (date == null || date.length() < 10) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date target = format.parse(date.substring(0, 10));
            Date today = format.parse(day(0));
            return (int) Math.round((target.getTime() - today.getTime()) / 86400000.0);
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
