// Stand-in of the app's backend (the real server can't be had): an HTTP server on 127.0.0.1 that
// answers the app's user, business, moment, static-page and upload hosts from an in-memory store.
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in of the app's backend. One server answers every host of the app:
 * <ul>
 * <li>{@link #appUrl()} "http://127.0.0.1:port/app/" stands for the user host (HttpUrl.testUserUrl,
 * paths /app/user/...), the business host (testBaseUrl and the user's domain: /app/biz|job|basic|
 * ship|calculator|config/...) and the moment host (testMomentUrl: /app/moment/...);</li>
 * <li>{@link #webUrl()} ".../static/html/" serves the static pages (testBaseWeb, the user's
 * web_address);</li>
 * <li>{@link #uploadHost()} "127.0.0.1:port" takes Qiniu-style uploads (POST / or /upload), whose
 * bytes {@link #filesUrl()} ".../files/&lt;key&gt;" serves back (on its own port, see FileHost).</li>
 * </ul>
 * Login answers a fresh session token in the x-token response header; every other non-public call
 * must carry a known x-token request header, else it gets 401. Users log in with the seeded
 * phone/password pairs (stub-server-seed.json). Each user's domain and web_address are this
 * server's /app/ and /static/html/ bases.
 * <p>
 * Use: {@code StubServer server = StubServer.start();} then point HttpUrl.testUserUrl, testBaseUrl
 * and testMomentUrl at {@code server.appUrl()}, testBaseWeb at {@code server.webUrl()}, and the
 * Qiniu configuration at {@code server.uploadHost()}; {@code server.store()} and
 * {@code server.requests(..)} show what the app stored and sent; {@code server.stop()} ends it.
 * New paths go into {@link #router()} (see SessionRoutes, HomeRoutes).
 */
public class StubServer {

    /** The seed data, read from the class path. */
    public static final String SEED_RESOURCE = "/stub-server-seed.json";

    /** The job areas whose seed files (stub-server-seed-AREA.json) are added to the main seed when present. */
    static final String[] AREAS = {"account", "home", "visa", "fee", "apply", "scheduling", "im", "moment"};

    private final Store store = new Store();
    private final Router router = new Router();
    private final List<RecordedRequest> requests = new ArrayList<>();
    private HttpServer http;
    private FileHost fileHost;
    private ExecutorService executor;
    private String baseUrl;

    private StubServer() {
    }

    /** Starts on 127.0.0.1 and an ephemeral port, seeded from {@link #SEED_RESOURCE}. */
    public static StubServer start() {
        return start(0);
    }

    /** Starts on 127.0.0.1 and the given port (0: ephemeral), seeded from {@link #SEED_RESOURCE}. */
    public static StubServer start(int port) {
        return start(port, SEED_RESOURCE);
    }

    public static StubServer start(int port, String seedResource) {
        StubServer server = new StubServer();
        try {
            server.open(port, seedResource);
        } catch (IOException e) {
            server.stop();
            throw new IllegalStateException("stub server did not start: " + e.getMessage(), e);
        }
        return server;
    }

    private void open(int port, String seedResource) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        fileHost = new FileHost(executor, this::answer);
        SessionRoutes.register(router);
        HomeRoutes.register(router);
        HomeAreaRoutes.register(router);
        FeeRoutes.register(router);
        ApplyRoutes.register(router);
        StaticRoutes.register(router);
        UploadRoutes.register(router);
        AccountRoutes.register(router);
        MomentRoutes.register(router);
        SchedulingRoutes.register(router);
        ImRoutes.register(router);
        VisaRoutes.register(router);
        Seed.load(this, seedResource, true);
        for (String area : AREAS) {
            Seed.load(this, "/stub-server-seed-" + area + ".json", false);
        }
        store.update("users", record -> true, this::pointAtThisServer);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Stops answering and frees the port. */
    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (fileHost != null) {
            fileHost.stop();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /** "http://127.0.0.1:port/". */
    public String baseUrl() {
        return baseUrl;
    }

    /** "http://127.0.0.1:port/app/": the user, business and moment hosts' base. */
    public String appUrl() {
        return baseUrl + "app/";
    }

    /** "http://127.0.0.1:port/static/html/": the static pages' base. */
    public String webUrl() {
        return baseUrl + "static/html/";
    }

    /** "http://127.0.0.1:filePort/files/": uploaded and seeded files by key, on the {@link FileHost}. */
    public String filesUrl() {
        return "http://127.0.0.1:" + fileHost.port() + "/files/";
    }

    /** "127.0.0.1:port": the upload host for the Qiniu configuration. */
    public String uploadHost() {
        return "127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    /** Every request received so far, oldest first. */
    public synchronized List<RecordedRequest> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests with this method and exact decoded path (e.g. "/app/user/users/menu"). */
    public synchronized List<RecordedRequest> requests(String method, String path) {
        List<RecordedRequest> out = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.method().equalsIgnoreCase(method) && request.path().equals(path)) {
                out.add(request);
            }
        }
        return out;
    }

    /** The latest request with this method and path, or null. */
    public synchronized RecordedRequest lastRequest(String method, String path) {
        List<RecordedRequest> matching = requests(method, path);
        return matching.isEmpty() ? null : matching.get(matching.size() - 1);
    }

    public synchronized void clearRequests() {
        requests.clear();
    }

    /** The IM token this server issued to the user (users/im/token), or null if none yet. */
    public String imToken(String userId) {
        JsonObject record = store.first("imTokens", "user_id", userId);
        return record == null ? null : Json.str(record, "token");
    }

    /** The IM token of the user, issued now if it has none: "&lt;userId&gt;:&lt;random&gt;". */
    public String issueImToken(String userId) {
        synchronized (store) {
            String token = imToken(userId);
            if (token == null) {
                token = userId + ":" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                store.add("imTokens", Json.object("user_id", userId, "token", token, "created", Json.now()));
            }
            return token;
        }
    }

    /** Opens a session for the user, as a login does, and returns its token. */
    public String newSession(String userId) {
        String token = "tk-" + UUID.randomUUID().toString().replace("-", "");
        store.add("sessions", Json.object("token", token, "user_id", userId, "created", Json.now()));
        return token;
    }

    /** The stored user record of a session token (with its password), or null. */
    public JsonObject sessionUser(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonObject session = store.first("sessions", "token", token);
        return session == null ? null : store.first("users", "user_id", Json.str(session, "user_id"));
    }

    /**
     * The user as the app receives it (bean/User): the record without its password, totalPublish
     * counting the user's moments.
     */
    public JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        int moments = store.count("moments", Store.where("user_id", Json.str(user, "user_id")));
        view.addProperty("totalPublish", String.valueOf(moments));
        pointAtThisServer(view);
        return view;
    }

    private void pointAtThisServer(JsonObject user) {
        if (Json.str(user, "domain").isEmpty()) {
            user.addProperty("domain", appUrl());
        }
        if (Json.str(user, "web_address").isEmpty()) {
            user.addProperty("web_address", webUrl());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
            if (!entry.getValue().isEmpty()) {
                headers.put(entry.getKey().toLowerCase(), entry.getValue().get(0));
            }
        }
        send(exchange, answer(exchange.getRequestMethod().toUpperCase(), exchange.getRequestURI(), headers,
                Seed.readAll(exchange.getRequestBody())));
    }

    /** Routes one request (headers keyed in lower case), records it and returns the answer. */
    private StubReply answer(String method, URI uri, Map<String, String> headers, byte[] body) {
        String rawPath = uri.getRawPath();
        String path = "/" + String.join("/", Router.split(rawPath));
        Map<String, String> query = parseQuery(uri.getRawQuery());
        String token = headers.get("x-token");
        JsonObject user = sessionUser(token);
        StubReply reply;
        // under the store's lock: a test that sees what a call stored also finds the call
        synchronized (store) {
            try {
                Router.Match match = router.match(method, Router.split(rawPath));
                if (match == null) {
                    System.err.println("stub-server: no route for " + method + " " + path);
                    reply = StubReply.error(404, "404", "接口不存在: " + method + " " + path);
                } else if (match.route.needsSession && user == null) {
                    reply = StubReply.error(401, "401", "登录已失效，请重新登录");
                } else {
                    reply = match.route.handler.handle(
                            new StubCall(this, method, path, match.params, query, headers, body, token, user));
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = StubReply.error(500, "500", "服务器错误: " + e);
            }
            synchronized (this) {
                requests.add(new RecordedRequest(method, path, query, headers, body, token == null ? "" : token,
                        user == null ? "" : Json.str(user, "user_id"), reply.status()));
            }
        }
        return reply;
    }

    private static void send(HttpExchange exchange, StubReply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        for (Map.Entry<String, String> header : reply.headers().entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        byte[] body = reply.body();
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status(), body.length == 0 || head ? -1 : body.length);
        if (body.length > 0 && !head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            query.put(Router.decode(name.replace("+", " ")), Router.decode(value.replace("+", " ")));
        }
        return query;
    }
}
