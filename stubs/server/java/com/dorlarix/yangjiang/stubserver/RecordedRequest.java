// Stand-in of the app's backend (the real server can't be had): a request it received, kept so tests
// can check what the app sent.
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * One request the stand-in server received: method, decoded path, query and headers (lower-case
 * names), body, the x-token sent, the session user's id ("" without one) and the status answered.
 */
public class RecordedRequest {

    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final Map<String, String> headers;
    private final byte[] body;
    private final String token;
    private final String userId;
    private final int status;

    RecordedRequest(String method, String path, Map<String, String> query, Map<String, String> headers,
                    byte[] body, String token, String userId, int status) {
        this.method = method;
        this.path = path;
        this.query = Collections.unmodifiableMap(query);
        this.headers = Collections.unmodifiableMap(headers);
        this.body = body;
        this.token = token;
        this.userId = userId;
        this.status = status;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public Map<String, String> query() {
        return query;
    }

    public String query(String name) {
        return query.get(name);
    }

    public Map<String, String> headers() {
        return headers;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public byte[] body() {
        return body.clone();
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public JsonElement json() {
        return Json.parse(bodyText());
    }

    public JsonObject jsonObject() {
        JsonElement element = json();
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    public String token() {
        return token;
    }

    public String userId() {
        return userId;
    }

    public int status() {
        return status;
    }

    @Override
    public String toString() {
        return method + " " + path + (query.isEmpty() ? "" : " " + query) + " -> " + status;
    }
}
