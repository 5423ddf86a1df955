// Stand-in of the app's backend (the real server can't be had): its routing table, method + path
// pattern to handler.
package com.dorlarix.yangjiang.stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The routing table. A pattern is an absolute path whose segments are literals, "{name}" (one
 * segment, read with {@link StubCall#param}) or a final "**" (the rest of the path, read as
 * param("**")). When several patterns match, the one with the most literal segments wins; on a tie,
 * the first added.
 * <p>
 * {@link #add} routes need a session (a known x-token request header, else 401);
 * {@link #addPublic} routes don't (login, static pages, uploads).
 */
public class Router {

    /** Answers one call. */
    public interface Handler {
        StubReply handle(StubCall call) throws Exception;
    }

    /** One row of the table. */
    public static final class Route {
        final String method;
        final String pattern;
        final List<String> segments;
        final boolean needsSession;
        final Handler handler;

        Route(String method, String pattern, boolean needsSession, Handler handler) {
            this.method = method.toUpperCase();
            this.pattern = pattern;
            this.segments = split(pattern);
            this.needsSession = needsSession;
            this.handler = handler;
        }

        public String method() {
            return method;
        }

        public String pattern() {
            return pattern;
        }

        public boolean needsSession() {
            return needsSession;
        }

        int literals() {
            int count = 0;
            for (String segment : segments) {
                if (!segment.startsWith("{") && !"**".equals(segment)) {
                    count++;
                }
            }
            return count;
        }

        Map<String, String> match(List<String> path) {
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segments.size(); i++) {
                String segment = segments.get(i);
                if ("**".equals(segment) && i == segments.size() - 1) {
                    params.put("**", String.join("/", path.subList(Math.min(i, path.size()), path.size())));
                    return params;
                }
                if (i >= path.size()) {
                    return null;
                }
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    params.put(segment.substring(1, segment.length() - 1), path.get(i));
                } else if (!segment.equals(path.get(i))) {
                    return null;
                }
            }
            return segments.size() == path.size() ? params : null;
        }
    }

    /** A matched route with the path parameters it read. */
    public static final class Match {
        public final Route route;
        public final Map<String, String> params;

        Match(Route route, Map<String, String> params) {
            this.route = route;
            this.params = params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** Adds a route that needs a session. */
    public synchronized Router add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
        return this;
    }

    /** Adds a route that answers without a session. */
    public synchronized Router addPublic(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
        return this;
    }

    public synchronized Match match(String method, List<String> path) {
        Match best = null;
        for (Route route : routes) {
            if (!route.method.equalsIgnoreCase(method)) {
                continue;
            }
            Map<String, String> params = route.match(path);
            if (params != null && (best == null || route.literals() > best.route.literals())) {
                best = new Match(route, params);
            }
        }
        return best;
    }

    /** The table as "METHOD pattern" lines (public routes marked), in the order added. */
    public synchronized List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (Route route : routes) {
            lines.add(route.method + " " + route.pattern + (route.needsSession ? "" : "  (public)"));
        }
        return lines;
    }

    /** "/a/b/" gives [a, b, ""]; "/" gives []. Segments are URL-decoded (UTF-8). */
    public static List<String> split(String path) {
        String trimmed = path == null ? "" : path;
        if (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        if (trimmed.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> segments = new ArrayList<>(Arrays.asList(trimmed.split("/", -1)));
        for (int i = 0; i < segments.size(); i++) {
            segments.set(i, decode(segments.get(i)));
        }
        return segments;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
