// Stand-in of the app's backend (the real server can't be had): the user host's account paths (SMS
// codes, code login, registration, WeChat login and binding, password and phone changes) and the
// release-notes page.
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Paths under the user base U (UserLoginService). An SMS code is a record of "smsCodes" {phone,
 * type, code, used}: every send makes a new 4-digit code, and only the latest unused code of a
 * phone is accepted; the step that finishes with it (code login, registration, setting a
 * password, changing the phone) marks it used. A test reads the code from the store, as a user
 * reads the SMS.
 * <ul>
 * <li>POST users/code {phone, type} → Response&lt;String&gt;, result null (the app shows its own
 * "sent" message);</li>
 * <li>POST users/code/check {phone, code} → Response&lt;Boolean&gt;;</li>
 * <li>GET v3/users/v3/checkLocation?location= → CheckLocationBean {result: {id, name}}, the station
 * whose city the location names (id "" when none);</li>
 * <li>GET v3/users/v3/checkPhoneExist/phone?phone= → Response&lt;Boolean&gt;, with an x-token for
 * the registration calls that follow (not a login session);</li>
 * <li>POST v3/users/v3/codeLogin {phone, code} → Response&lt;User&gt; and a session x-token;</li>
 * <li>GET v3/users/v3/portDataList → StationListBean {list: [{id, name, abbr, type}]}, the
 * stations;</li>
 * <li>GET v3/users/v3/identities?station= → SelectIdentityBean {list: [{id, name, photoUrl}]}, the
 * "identities" stored for the station;</li>
 * <li>POST v3/users/v3/submitUser {address, code, phone, station, identityId} → Response&lt;User&gt;
 * and a session x-token: stores the new user with the identity's user type;</li>
 * <li>GET users/phone/{phone} → Response&lt;Boolean&gt;, whether the number is registered;</li>
 * <li>POST users/password {phone, code, password} → Response&lt;Boolean&gt;, sets the password;</li>
 * <li>PUT users/change/password {phone, oldPassword, newPassword} → Response&lt;Boolean&gt; (false:
 * wrong old password);</li>
 * <li>PUT users/change/phone {oldPhone, newPhone, code} → Response&lt;Boolean&gt; (false: wrong
 * code, taken number or wrong old number);</li>
 * <li>GET users/wx/login/{type}/{code} → WXLoginBean {result: User, openid, error}: the code is one
 * that WeChat issued ("wxAuthCodes" {code, openid}, used once); an openid bound to a user
 * ("wxBindings" {openid, user_id}) logs in with a session x-token, an unbound one answers error
 * user-wx-02 with the openid;</li>
 * <li>GET users/wx/bindUserByOpenId/{openid} → {code: "200", result: true}: binds the openid to the
 * session's user;</li>
 * <li>GET /static/html/version.html: the release notes, one section per stored version, newest
 * first.</li>
 * </ul>
 */
final class AccountRoutes {

    static final String U = "/app/user/";

    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(Router router) {
        router.addPublic("POST", U + "users/code", AccountRoutes::sendCode);
        router.addPublic("POST", U + "users/code/check", AccountRoutes::checkCode);
        router.addPublic("GET", U + "v3/users/v3/checkLocation", AccountRoutes::checkLocation);
        router.addPublic("GET", U + "v3/users/v3/checkPhoneExist/phone", AccountRoutes::checkPhoneExist);
        router.addPublic("POST", U + "v3/users/v3/codeLogin", AccountRoutes::codeLogin);
        router.addPublic("GET", U + "v3/users/v3/portDataList", AccountRoutes::ports);
        router.addPublic("GET", U + "v3/users/v3/identities", AccountRoutes::identities);
        router.addPublic("POST", U + "v3/users/v3/submitUser", AccountRoutes::submitUser);
        router.addPublic("GET", U + "users/phone/{phone}", AccountRoutes::phoneExists);
        router.addPublic("POST", U + "users/password", AccountRoutes::setPassword);
        router.add("PUT", U + "users/change/password", AccountRoutes::changePassword);
        router.add("PUT", U + "users/change/phone", AccountRoutes::changePhone);
        router.addPublic("GET", U + "users/wx/login/{type}/{code}", AccountRoutes::wxLogin);
        router.add("GET", U + "users/wx/bindUserByOpenId/{openid}", AccountRoutes::bindOpenId);
        router.addPublic("GET", "/static/html/version.html", AccountRoutes::releaseNotes);
    }

    static StubReply sendCode(StubCall call) {
        JsonObject request = call.jsonObject();
        String phone = Json.str(request, "phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return StubReply.fail("sms-01", "手机号格式不正确");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        call.store().add("smsCodes", Json.object("phone", phone, "type", Json.str(request, "type"),
                "code", code, "used", false, "created", Json.now()));
        return StubReply.ok(null);
    }

    /** The latest code sent to the phone, if it is unused and equals the given one; else null. */
    private static JsonObject validCode(StubCall call, String phone, String code) {
        List<JsonObject> codes = call.store().find("smsCodes", Store.where("phone", phone));
        if (codes.isEmpty()) {
            return null;
        }
        JsonObject latest = codes.get(codes.size() - 1);
        if (Json.bool(latest, "used") || !Json.str(latest, "code").equals(code)) {
            return null;
        }
        return latest;
    }

    private static void useCode(StubCall call, JsonObject code) {
        call.store().update("smsCodes", Store.where("id", Json.str(code, "id")),
                record -> record.addProperty("used", true));
    }

    static StubReply checkCode(StubCall call) {
        JsonObject request = call.jsonObject();
        return StubReply.ok(validCode(call, Json.str(request, "phone"), Json.str(request, "code")) != null);
    }

    static StubReply checkLocation(StubCall call) {
        String location = call.query("location", "");
        JsonObject result = Json.object("id", "", "name", "");
        if (!location.isEmpty()) {
            for (JsonObject station : call.store().list("stations")) {
                String city = Json.str(station, "city");
                if (!city.isEmpty() && (location.contains(city) || city.contains(location))) {
                    result = Json.object("id", Json.str(station, "id"), "name", Json.str(station, "name"));
                    break;
                }
            }
        }
        return StubReply.bean(Json.object("result", result));
    }

    static StubReply checkPhoneExist(StubCall call) {
        String phone = call.query("phone", "");
        boolean known = call.store().first("users", "phone", phone) != null;
        String token = "rg-" + call.store().newId("register");
        call.store().add("registrations", Json.object("token", token, "phone", phone, "created", Json.now()));
        return StubReply.ok(known).header("x-token", token);
    }

    static StubReply codeLogin(StubCall call) {
        JsonObject request = call.jsonObject();
        String phone = Json.str(request, "phone");
        JsonObject user = call.store().first("users", "phone", phone);
        if (user == null) {
            return StubReply.fail("user-01", "该手机号未注册");
        }
        JsonObject code = validCode(call, phone, Json.str(request, "code"));
        if (code == null) {
            return StubReply.fail("sms-02", "验证码不正确");
        }
        useCode(call, code);
        String token = call.server().newSession(Json.str(user, "user_id"));
        return StubReply.ok(call.server().userView(user)).header("x-token", token);
    }

    static StubReply ports(StubCall call) {
        JsonArray list = new JsonArray();
        for (JsonObject station : call.store().list("stations")) {
            list.add(Json.object("id", Json.str(station, "id"), "name", Json.str(station, "name"),
                    "abbr", Json.str(station, "abbr"), "type", Json.str(station, "type"), "select", false));
        }
        return StubReply.bean(Json.object("list", list));
    }

    static StubReply identities(StubCall call) {
        JsonArray list = new JsonArray();
        for (JsonObject identity : call.store().find("identities", Store.where("station", call.query("station", "")))) {
            list.add(Json.object("id", Json.str(identity, "id"), "name", Json.str(identity, "name"),
                    "photoUrl", Json.str(identity, "photoUrl")));
        }
        return StubReply.bean(Json.object("list", list));
    }

    static StubReply submitUser(StubCall call) {
        JsonObject request = call.jsonObject();
        String phone = Json.str(request, "phone");
        if (call.store().first("users", "phone", phone) != null) {
            return StubReply.fail("user-05", "该手机号已注册");
        }
        JsonObject identity = call.store().first("identities", record ->
                Json.str(record, "id").equals(Json.str(request, "identityId"))
                        && Json.str(record, "station").equals(Json.str(request, "station")));
        if (identity == null) {
            return StubReply.fail("user-06", "请选择身份");
        }
        JsonObject code = validCode(call, phone, Json.str(request, "code"));
        if (code == null) {
            return StubReply.fail("sms-02", "验证码不正确");
        }
        useCode(call, code);
        JsonObject station = call.store().first("stations", "id", Json.str(request, "station"));
        JsonObject user = Json.object(
                "user_id", call.store().newId("u"),
                "phone", phone,
                "password", "",
                "type", Json.integer(identity, "type", 0),
                "type_name", Json.str(identity, "type_name"),
                "attrType", Json.str(identity, "attrType"),
                "status", 0,
                "companyStatus", "0",
                "new_user", 1,
                "real_name", "",
                "sex", 0,
                "position", "",
                "idCard", "",
                "photo_url", "",
                "signUrl", "",
                "station", Json.str(request, "station"),
                "tideArea", Json.str(station, "port"),
                "totalPublish", "0",
                "totalScore", "0",
                "detail", Json.object("work_state", "", "company_id", ""),
                "privileges", identity.has("privileges") ? identity.get("privileges") : new JsonArray(),
                "word", "",
                "address", Json.str(request, "address"),
                "created", Json.now());
        JsonObject stored = call.store().add("users", user);
        String token = call.server().newSession(Json.str(stored, "user_id"));
        return StubReply.ok(call.server().userView(stored)).header("x-token", token);
    }

    static StubReply phoneExists(StubCall call) {
        return StubReply.ok(call.store().first("users", "phone", call.param("phone")) != null);
    }

    static StubReply setPassword(StubCall call) {
        JsonObject request = call.jsonObject();
        String phone = Json.str(request, "phone");
        String password = Json.str(request, "password");
        if (call.store().first("users", "phone", phone) == null) {
            return StubReply.fail("user-01", "该手机号未注册");
        }
        if (password.isEmpty()) {
            return StubReply.fail("user-00", "密码不能为空");
        }
        JsonObject code = validCode(call, phone, Json.str(request, "code"));
        if (code == null) {
            return StubReply.fail("sms-02", "验证码不正确");
        }
        useCode(call, code);
        call.store().update("users", Store.where("phone", phone), record -> record.addProperty("password", password));
        return StubReply.ok(true);
    }

    static StubReply changePassword(StubCall call) {
        JsonObject request = call.jsonObject();
        String newPassword = Json.str(request, "newPassword");
        if (!Json.str(call.user(), "password").equals(Json.str(request, "oldPassword")) || newPassword.isEmpty()) {
            return StubReply.ok(false);
        }
        call.store().update("users", Store.where("user_id", call.userId()),
                record -> record.addProperty("password", newPassword));
        return StubReply.ok(true);
    }

    static StubReply changePhone(StubCall call) {
        JsonObject request = call.jsonObject();
        String newPhone = Json.str(request, "newPhone");
        JsonObject code = validCode(call, newPhone, Json.str(request, "code"));
        if (code == null || !call.userField("phone").equals(Json.str(request, "oldPhone"))
                || call.store().first("users", "phone", newPhone) != null) {
            return StubReply.ok(false);
        }
        useCode(call, code);
        call.store().update("users", Store.where("user_id", call.userId()),
                record -> record.addProperty("phone", newPhone));
        return StubReply.ok(true);
    }

    static StubReply wxLogin(StubCall call) {
        JsonObject issued = call.store().first("wxAuthCodes", "code", call.param("code"));
        if (issued == null || Json.bool(issued, "used")) {
            return StubReply.fail("user-wx-01", "微信授权已失效，请重新登录");
        }
        call.store().update("wxAuthCodes", Store.where("code", call.param("code")),
                record -> record.addProperty("used", true));
        String openid = Json.str(issued, "openid");
        JsonObject binding = call.store().first("wxBindings", "openid", openid);
        JsonObject user = binding == null ? null : call.store().first("users", "user_id", Json.str(binding, "user_id"));
        if (user == null) {
            JsonObject body = Json.object("status", 400, "message", "该微信未绑定手机号", "result", null, "openid", openid,
                    "error", Json.object("code", "user-wx-02", "message", "该微信未绑定手机号"));
            return StubReply.json(body);
        }
        JsonObject body = Json.object("status", 200, "message", "", "result", call.server().userView(user),
                "openid", openid, "error", Json.object("code", "", "message", ""));
        return StubReply.json(body).header("x-token", call.server().newSession(Json.str(user, "user_id")));
    }

    static StubReply bindOpenId(StubCall call) {
        String openid = call.param("openid");
        call.store().remove("wxBindings", Store.where("openid", openid));
        call.store().add("wxBindings", Json.object("openid", openid, "user_id", call.userId(), "created", Json.now()));
        return StubReply.json(Json.object("status", 200, "code", "200", "message", "", "result", true));
    }

    static StubReply releaseNotes(StubCall call) {
        List<JsonObject> versions = call.store().list("versions");
        versions.sort(Comparator.comparingInt((JsonObject version) -> Json.integer(version, "versionCode", 0)).reversed());
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n<meta charset=\"utf-8\">\n"
                + "<title>版本介绍</title>\n</head>\n<body>\n<h1>版本介绍</h1>\n");
        for (JsonObject version : versions) {
            html.append("<h2>").append(escape(Json.str(version, "versionName"))).append("</h2>\n<p>")
                    .append(escape(Json.str(version, "description"))).append("</p>\n");
        }
        return StubReply.html(200, html.append("</body>\n</html>\n").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
