// Stand-in of the app's backend (the real server can't be had): its in-memory store, named
// collections of JSON records plus the uploaded files.
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The stand-in server's data: named collections of JSON records (users, sessions, menus, messages,
 * visaJobs, ...) seeded from stub-server-seed.json, and the files uploaded to it by key.
 * <p>
 * Everything that leaves the store is a copy, so a caller can read freely; changes go through
 * {@link #add}, {@link #update} and {@link #remove}. A collection that was never filled reads as
 * empty. All methods are safe to call from the server's threads and from a test at once.
 */
public class Store {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    /** Matches records whose field (dotted path allowed) reads as the given value's text. */
    public static Predicate<JsonObject> where(String field, Object value) {
        String expected = value == null ? "" : String.valueOf(value);
        return record -> expected.equals(Json.str(record, field));
    }

    /** A fresh id such as "msg-100001", numbered above the seeds' ids ("job-1001"). */
    public String newId(String prefix) {
        return prefix + "-" + ids.incrementAndGet();
    }

    /** Copies of all records of the collection, in stored order. */
    public synchronized List<JsonObject> list(String name) {
        return find(name, record -> true);
    }

    public synchronized List<JsonObject> find(String name, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : live(name)) {
            if (filter.test(record)) {
                out.add(record.deepCopy());
            }
        }
        return out;
    }

    /** A copy of the first matching record, or null. */
    public synchronized JsonObject first(String name, Predicate<JsonObject> filter) {
        for (JsonObject record : live(name)) {
            if (filter.test(record)) {
                return record.deepCopy();
            }
        }
        return null;
    }

    public JsonObject first(String name, String field, Object value) {
        return first(name, where(field, value));
    }

    public synchronized int count(String name, Predicate<JsonObject> filter) {
        int count = 0;
        for (JsonObject record : live(name)) {
            if (filter.test(record)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Stores a copy of the record at the end of the collection; a record without "id" gets one
     * (prefix: the collection name). Returns a copy of what was stored.
     */
    public synchronized JsonObject add(String name, JsonObject record) {
        JsonObject stored = record.deepCopy();
        JsonElement id = stored.get("id");
        if (id == null || id.isJsonNull() || id.getAsString().isEmpty()) {
            stored.addProperty("id", newId(name));
        }
        live(name).add(stored);
        return stored.deepCopy();
    }

    /** Applies the change to every matching record in place; returns how many changed. */
    public synchronized int update(String name, Predicate<JsonObject> filter, Consumer<JsonObject> change) {
        int count = 0;
        for (JsonObject record : live(name)) {
            if (filter.test(record)) {
                change.accept(record);
                count++;
            }
        }
        return count;
    }

    public synchronized int remove(String name, Predicate<JsonObject> filter) {
        List<JsonObject> records = live(name);
        int before = records.size();
        records.removeIf(filter);
        return before - records.size();
    }

    /** Replaces the whole collection with copies of the given records. */
    public synchronized void replaceAll(String name, List<JsonObject> records) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject record : records) {
            copies.add(record.deepCopy());
        }
        collections.put(name, copies);
    }

    public synchronized void clear(String name) {
        live(name).clear();
    }

    public synchronized Set<String> names() {
        return new LinkedHashSet<>(collections.keySet());
    }

    /** Keeps the bytes under the key (an upload or a seeded file). */
    public synchronized void putFile(String key, byte[] data, String contentType) {
        files.put(key, data.clone());
        fileTypes.put(key, contentType == null ? "application/octet-stream" : contentType);
    }

    /** The bytes stored under the key, or null. */
    public synchronized byte[] file(String key) {
        byte[] data = files.get(key);
        return data == null ? null : data.clone();
    }

    public synchronized void removeFile(String key) {
        files.remove(key);
        fileTypes.remove(key);
    }

    public synchronized String fileType(String key) {
        return fileTypes.get(key);
    }

    public synchronized Set<String> fileKeys() {
        return new LinkedHashSet<>(files.keySet());
    }

    private List<JsonObject> live(String name) {
        return collections.computeIfAbsent(name, key -> new ArrayList<>());
    }
}
