// Stand-in of the app's backend (the real server can't be had): the user host's session paths (login,
// token refresh, user detail, IM token, motto word, home menu, version, upload token).
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Paths under the user base U = testUserUrl + "user/" (UserLoginService, and FeeInterfaceService
 * built on U for the menu):
 * <ul>
 * <li>POST users/password/verify {phone, password} → Response&lt;User&gt;, the new session token in
 * the x-token response header; an unknown phone or a wrong password answers HTTP 200 with
 * error.message ("该手机号未注册" / "密码错误") and no token;</li>
 * <li>GET users/token/{userId} → Response&lt;User&gt; with a fresh x-token (earlier tokens stay
 * valid);</li>
 * <li>GET users/detail/{userId} → Response&lt;User&gt;;</li>
 * <li>GET users/im/token → Response&lt;String&gt;, the user's IM token "userId:random" (the same
 * on every call; see StubServer.imToken);</li>
 * <li>GET users/word/{userId} → Response&lt;UserWord&gt;, word = the user's latest motto;</li>
 * <li>GET users/menu → HomeMenuBean {result: [keys]}, the keys of every menu record stored for the
 * user's type (an area's seed adds its keys in a record of its own);</li>
 * <li>GET versions → Response&lt;AppVersionResponse&gt;, the latest stored version of the
 * channel;</li>
 * <li>GET qiniu/token → Response&lt;{token}&gt;, an upload token the upload host accepts.</li>
 * </ul>
 */
final class SessionRoutes {

    static final String U = "/app/user/";

    private SessionRoutes() {
    }

    static void register(Router router) {
        router.addPublic("POST", U + "users/password/verify", SessionRoutes::passwordLogin);
        router.add("GET", U + "users/token/{userId}", SessionRoutes::freshToken);
        router.add("GET", U + "users/detail/{userId}", SessionRoutes::userDetail);
        router.add("GET", U + "users/im/token", SessionRoutes::imToken);
        router.add("GET", U + "users/word/{userId}", SessionRoutes::userWord);
        router.add("GET", U + "users/menu", SessionRoutes::menu);
        router.add("GET", U + "versions", SessionRoutes::version);
        router.add("GET", U + "qiniu/token", SessionRoutes::uploadToken);
    }

    static StubReply passwordLogin(StubCall call) {
        JsonObject request = call.jsonObject();
        String phone = Json.str(request, "phone").trim();
        String password = Json.str(request, "password");
        if (phone.isEmpty() || password.isEmpty()) {
            return StubReply.fail("user-00", "手机号和密码不能为空");
        }
        JsonObject user = call.store().first("users", "phone", phone);
        if (user == null) {
            return StubReply.fail("user-01", "该手机号未注册");
        }
        if (!password.equals(Json.str(user, "password"))) {
            return StubReply.fail("user-02", "密码错误");
        }
        String token = call.server().newSession(Json.str(user, "user_id"));
        return StubReply.ok(call.server().userView(user)).header("x-token", token);
    }

    static StubReply freshToken(StubCall call) {
        if (!call.userId().equals(call.param("userId"))) {
            return StubReply.fail("user-03", "用户信息不匹配，请重新登录");
        }
        String token = call.server().newSession(call.userId());
        return StubReply.ok(call.server().userView(call.user())).header("x-token", token);
    }

    static StubReply userDetail(StubCall call) {
        JsonObject user = call.store().first("users", "user_id", call.param("userId"));
        if (user == null) {
            return StubReply.fail("user-04", "用户不存在");
        }
        return StubReply.ok(call.server().userView(user));
    }

    static StubReply imToken(StubCall call) {
        return StubReply.ok(call.server().issueImToken(call.userId()));
    }

    static StubReply userWord(StubCall call) {
        JsonObject user = call.store().first("users", "user_id", call.param("userId"));
        if (user == null) {
            return StubReply.fail("user-04", "用户不存在");
        }
        List<JsonObject> mottos = call.store().find("xinyu", Store.where("user_id", call.param("userId")));
        mottos.sort(Comparator.comparing((JsonObject motto) -> Json.str(motto, "time")).reversed());
        String word = mottos.isEmpty() ? Json.str(user, "word") : Json.str(mottos.get(0), "context");
        JsonObject result = new JsonObject();
        result.addProperty("user_id", Json.str(user, "user_id"));
        result.addProperty("word", word);
        for (String field : new String[]{"real_name", "type_name", "position", "photo_url", "phone", "idCard"}) {
            result.addProperty(field, Json.str(user, field));
        }
        result.addProperty("sex", Json.integer(user, "sex", 0));
        return StubReply.ok(result);
    }

    static StubReply menu(StubCall call) {
        JsonArray keys = new JsonArray();
        for (JsonObject menu : call.store().find("menus", Store.where("type", call.userField("type")))) {
            for (String key : Json.strings(menu, "keys")) {
                keys.add(key);
            }
        }
        return StubReply.ok(keys);
    }

    static StubReply version(StubCall call) {
        String channel = call.query("channel", "android");
        List<JsonObject> versions = call.store().find("versions", Store.where("channel", channel));
        versions.sort(Comparator.comparingInt((JsonObject version) -> Json.integer(version, "versionCode", 0)).reversed());
        return StubReply.ok(versions.isEmpty() ? null : versions.get(0));
    }

    /** An upload token in Qiniu's form "accessKey:sign:base64(policy)", kept in "uploadTokens". */
    static StubReply uploadToken(StubCall call) {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = "{\"scope\":\"stub-bucket\",\"deadline\":" + deadline + "}";
        String token = "stub-access-key:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        call.store().add("uploadTokens", Json.object("token", token, "user_id", call.userId(),
                "deadline", deadline, "created", Json.now()));
        return StubReply.ok(Json.object("token", token));
    }
}
