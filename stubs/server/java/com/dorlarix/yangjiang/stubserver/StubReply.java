// Stand-in of the app's backend (the real server can't be had): one HTTP answer of the stand-in,
// with builders for the backend's JSON envelopes.
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An answer: status, headers and body. The builders give the backend's shapes:
 * <ul>
 * <li>{@link #ok}: Response&lt;T&gt; = {status, result, message, error:{code, message}}, with
 * error.message "" on success (the app reads getError().getMessage() without a null check);</li>
 * <li>{@link #fail}: HTTP 200 with result null and error {code, message}, as the backend reports a
 * refused request (a wrong password, say);</li>
 * <li>{@link #page}: PagableResponse&lt;T&gt; = {status, total, list, message, error};</li>
 * <li>{@link #bean}: a bean-shaped object ({data:...}, {count:...}, {list:...}) with the envelope's
 * status, message and error added;</li>
 * <li>{@link #error}: a non-2xx answer (401 without a session, 404 for an unknown path).</li>
 * </ul>
 */
public class StubReply {

    private final int status;
    private final String contentType;
    private final byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public StubReply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body == null ? new byte[0] : body;
    }

    public StubReply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public int status() {
        return status;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public Map<String, String> headers() {
        return headers;
    }

    public static StubReply json(int status, JsonElement body) {
        return new StubReply(status, "application/json;charset=UTF-8",
                Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    public static StubReply json(JsonElement body) {
        return json(200, body);
    }

    /** Response&lt;T&gt; with the given result (a JsonElement, String, Number, Boolean or null). */
    public static StubReply ok(Object result) {
        JsonObject body = envelope(200, "", "");
        body.add("result", Json.element(result));
        return json(body);
    }

    /** HTTP 200, result null, error {code, message}. */
    public static StubReply fail(String code, String message) {
        JsonObject body = envelope(400, code, message);
        body.add("result", JsonNull.INSTANCE);
        body.addProperty("message", message);
        return json(body);
    }

    /** PagableResponse&lt;T&gt; with one page of rows and the total row count. */
    public static StubReply page(List<? extends JsonElement> rows, int total) {
        JsonObject body = envelope(200, "", "");
        body.addProperty("total", total);
        body.add("list", Json.array(rows));
        return json(body);
    }

    /** The bean-shaped object as it is, plus status, message and an empty error where absent. */
    public static StubReply bean(JsonObject shape) {
        JsonObject body = envelope(200, "", "");
        for (Map.Entry<String, JsonElement> entry : shape.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        return json(body);
    }

    /** A non-2xx answer with the envelope, e.g. 401 "登录已失效，请重新登录". */
    public static StubReply error(int httpStatus, String code, String message) {
        JsonObject body = envelope(httpStatus, code, message);
        body.add("result", JsonNull.INSTANCE);
        body.addProperty("message", message);
        return json(httpStatus, body);
    }

    public static StubReply html(int status, String html) {
        return new StubReply(status, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static StubReply bytes(byte[] data, String contentType) {
        return new StubReply(200, contentType, data);
    }

    private static JsonObject envelope(int status, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", "");
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        body.add("error", error);
        return body;
    }
}
