// Stand-in of the app's backend (the real server can't be had): one request as its handlers see it.
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * A request to the stand-in server: method, decoded path, path parameters of the matched pattern,
 * query parameters, headers (names in lower case), the body, and the session's user when the
 * x-token header names a known session.
 */
public class StubCall {

    private final StubServer server;
    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, String> query;
    private final Map<String, String> headers;
    private final byte[] body;
    private final String token;
    private final JsonObject user;
    private JsonElement json;

    StubCall(StubServer server, String method, String path, Map<String, String> params,
             Map<String, String> query, Map<String, String> headers, byte[] body, String token, JsonObject user) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.params = params == null ? Collections.<String, String>emptyMap() : params;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.token = token;
        this.user = user;
    }

    public StubServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** A path parameter of the pattern ("{userId}" gives param("userId")); "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** A query parameter, or null when the request has none of that name. */
    public String query(String name) {
        return query.get(name);
    }

    public String query(String name, String fallback) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int queryInt(String name, int fallback) {
        try {
            return Integer.parseInt(query(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A request header by name (any case), or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public byte[] body() {
        return body.clone();
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body parsed as JSON (JsonNull when empty). */
    public JsonElement json() {
        if (json == null) {
            json = Json.parse(bodyText());
        }
        return json;
    }

    /** The body as a JSON object (an empty object when it is something else). */
    public JsonObject jsonObject() {
        JsonElement element = json();
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The x-token request header as sent (may be empty). */
    public String token() {
        return token;
    }

    /** A copy of the session's user record (with its password), or null without a session. */
    public JsonObject user() {
        return user == null ? null : user.deepCopy();
    }

    /** The session user's user_id, or "" without a session. */
    public String userId() {
        return user == null ? "" : Json.str(user, "user_id");
    }

    /** A field of the session's user ("" when absent or without a session). */
    public String userField(String path) {
        return user == null ? "" : Json.str(user, path);
    }
}
