// Stand-in of the app's backend (the real server can't be had): the paths behind the home tab's and the
// Mine tab's screens (messages, station notices, tide ports, mottos, feedback, help, personal data,
// signature, company approval).
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each path answers from the store in the shape of the bean the app parses:
 * <ul>
 * <li>GET /app/biz/api/messages/query?pageNumber&amp;pageSize → PagableResponse {list, total} of the
 * user's messages, newest first; PUT .../updateAll and PUT .../{id} mark them read (status 1);
 * DELETE .../deleteAll and DELETE .../{id} remove them;</li>
 * <li>POST /app/biz/notice/query {pageNumber, pageSize, search} → {data:{list, total}} of the
 * station's notices whose title or content holds the search text, newest first; GET
 * /app/biz/notice/{id} → {data: notice}. A notice without a sender names its issuing unit;</li>
 * <li>GET /app/biz/mine/listStationTide → SelectTidesPortBean {result:[{station_name, tide_area:
 * [{key}]}]}: the tide ports ("tideAreas") grouped by station;</li>
 * <li>GET /app/biz/mine/listXinyu?pageNumber&amp;pageSize → XinyuBean {list} of the user's mottos,
 * newest first; POST /app/biz/mine/addXinyu {context} and DELETE /app/biz/mine/deleteXinyu/{id} →
 * {flag};</li>
 * <li>POST /app/biz/mine/back {content, name, phone, pic, channel} → {result: true}, kept in
 * "feedbacks";</li>
 * <li>GET /app/biz/helps/getHelpDate → {result: [{id, title, content, video}]};</li>
 * <li>GET /app/user/v3/users/personalInfo → PersonalDataBean {result:{photoUrl, signUrl, realName,
 * sex, phone, idCard}} of the user; POST /app/user/v3/users/updatePersonalInfo (the same fields)
 * writes them to the user;</li>
 * <li>GET /app/user/v3/users/verified?realName&amp;idCard → Response&lt;Boolean&gt;: a name and a resident ID
 * number (18 characters whose check character fits the first 17, or an old 15-digit one, with a real
 * birth date) are stored on the user as real_name and idCard; anything else is refused with HTTP 400
 * (RealNameDialog then stays open with what was typed);</li>
 * <li>GET /app/user/users/sign?sign= → sets (or, with "", clears) the user's signUrl;</li>
 * <li>GET /app/user/v3/users/companyInfo → CompanyInfoBean {result} of the user's company (an empty
 * one with companyStatus "0" when the user has none); GET .../checkCompanyByName?name&amp;stationId
 * → {result: the company of that name at that station, or null}; POST .../companySubmit
 * {id, companyName, ename, companyAbbr, station, isUpdate} stores a new company (empty id) or joins
 * or updates the given one, and leaves the user's company pending review (companyStatus "2");</li>
 * <li>GET /app/user/v3/users/getAdminByStation/{station} → CertidicationBean {list:[{realName,
 * phone}]} of the station's administrators ("stationAdmins").</li>
 * </ul>
 */
final class HomeAreaRoutes {

    private static final String B = "/app/biz/";
    private static final String U = "/app/user/";

    private HomeAreaRoutes() {
    }

    static void register(Router router) {
        router.add("GET", B + "api/messages/query", HomeAreaRoutes::messages);
        router.add("PUT", B + "api/messages/updateAll", call -> readMessages(call, null));
        router.add("PUT", B + "api/messages/{id}", call -> readMessages(call, call.param("id")));
        router.add("DELETE", B + "api/messages/deleteAll", call -> deleteMessages(call, null));
        router.add("DELETE", B + "api/messages/{id}", call -> deleteMessages(call, call.param("id")));
        router.add("POST", B + "notice/query", HomeAreaRoutes::notices);
        router.add("GET", B + "notice/{id}", HomeAreaRoutes::notice);
        router.add("GET", B + "mine/listStationTide", HomeAreaRoutes::tidePorts);
        router.add("GET", B + "mine/listXinyu", HomeAreaRoutes::mottos);
        router.add("POST", B + "mine/addXinyu", HomeAreaRoutes::addMotto);
        router.add("DELETE", B + "mine/deleteXinyu/{id}", HomeAreaRoutes::deleteMotto);
        router.add("POST", B + "mine/back", HomeAreaRoutes::feedback);
        router.add("GET", B + "helps/getHelpDate", HomeAreaRoutes::helps);
        router.add("GET", U + "v3/users/personalInfo", HomeAreaRoutes::personalInfo);
        router.add("POST", U + "v3/users/updatePersonalInfo", HomeAreaRoutes::updatePersonalInfo);
        router.add("GET", U + "v3/users/verified", HomeAreaRoutes::verified);
        router.add("GET", U + "users/sign", HomeAreaRoutes::sign);
        router.add("GET", U + "v3/users/companyInfo", HomeAreaRoutes::companyInfo);
        router.add("GET", U + "v3/users/checkCompanyByName", HomeAreaRoutes::checkCompany);
        router.add("POST", U + "v3/users/companySubmit", HomeAreaRoutes::submitCompany);
        router.add("GET", U + "v3/users/getAdminByStation/{station}", HomeAreaRoutes::stationAdmins);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparing((JsonObject row) -> Json.str(row, field)).reversed());
        return rows;
    }

    static StubReply messages(StubCall call) {
        List<JsonObject> messages = newestFirst(call.store().find("messages", Store.where("user_id", call.userId())), "creatTime");
        return StubReply.page(HomeRoutes.page(messages, call), messages.size());
    }

    static StubReply readMessages(StubCall call, String id) {
        int changed = call.store().update("messages",
                Store.where("user_id", call.userId()).and(row -> id == null || id.equals(Json.str(row, "id"))),
                row -> row.addProperty("status", 1));
        return id != null && changed == 0 ? StubReply.fail("msg-01", "消息不存在") : StubReply.ok(true);
    }

    static StubReply deleteMessages(StubCall call, String id) {
        int removed = call.store().remove("messages",
                Store.where("user_id", call.userId()).and(row -> id == null || id.equals(Json.str(row, "id"))));
        return id != null && removed == 0 ? StubReply.fail("msg-01", "消息不存在") : StubReply.ok(true);
    }

    private static JsonObject withSender(JsonObject notice) {
        if (Json.str(notice, "sender").isEmpty()) {
            notice.addProperty("sender", Json.str(notice, "units"));
        }
        return notice;
    }

    static StubReply notices(StubCall call) {
        JsonObject request = call.jsonObject();
        String search = Json.str(request, "search");
        List<JsonObject> notices = newestFirst(call.store().find("notices", Store.where("station", call.userField("station"))
                .and(row -> Json.str(row, "title").contains(search) || Json.str(row, "content").contains(search))), "sendTime");
        int size = Math.max(1, Json.integer(request, "pageSize", 10));
        int number = Math.max(1, Json.integer(request, "pageNumber", 1));
        List<JsonObject> page = new ArrayList<>();
        for (int i = (number - 1) * size; i < Math.min(notices.size(), number * size); i++) {
            page.add(withSender(notices.get(i)));
        }
        return StubReply.bean(Json.object("data", Json.object("list", Json.array(page), "total", notices.size())));
    }

    static StubReply notice(StubCall call) {
        JsonObject notice = call.store().first("notices",
                Store.where("id", call.param("id")).and(Store.where("station", call.userField("station"))));
        if (notice == null) {
            return StubReply.fail("notice-01", "公告不存在");
        }
        return StubReply.bean(Json.object("data", withSender(notice)));
    }

    static StubReply tidePorts(StubCall call) {
        Map<String, JsonArray> byStation = new LinkedHashMap<>();
        for (JsonObject area : call.store().list("tideAreas")) {
            byStation.computeIfAbsent(Json.str(area, "station"), key -> new JsonArray())
                    .add(Json.object("key", Json.str(area, "key")));
        }
        List<JsonObject> result = new ArrayList<>();
        for (Map.Entry<String, JsonArray> entry : byStation.entrySet()) {
            JsonObject station = call.store().first("stations", "id", entry.getKey());
            result.add(Json.object("station_name", station == null ? entry.getKey() : Json.str(station, "name"),
                    "tide_area", entry.getValue()));
        }
        return StubReply.ok(Json.array(result));
    }

    static StubReply mottos(StubCall call) {
        List<JsonObject> mottos = newestFirst(call.store().find("xinyu", Store.where("user_id", call.userId())), "time");
        return StubReply.bean(Json.object("list", Json.array(HomeRoutes.page(mottos, call))));
    }

    static StubReply addMotto(StubCall call) {
        String text = Json.str(call.jsonObject(), "context").trim();
        if (text.isEmpty()) {
            return StubReply.bean(Json.object("flag", false));
        }
        call.store().add("xinyu", Json.object("user_id", call.userId(), "context", text,
                "where", call.userField("tideArea"), "time", Json.now()));
        return StubReply.bean(Json.object("flag", true));
    }

    static StubReply deleteMotto(StubCall call) {
        int removed = call.store().remove("xinyu",
                Store.where("id", call.param("id")).and(Store.where("user_id", call.userId())));
        return StubReply.bean(Json.object("flag", removed > 0));
    }

    static StubReply feedback(StubCall call) {
        JsonObject request = call.jsonObject();
        JsonObject record = Json.object("user_id", call.userId(), "time", Json.now());
        for (String field : new String[]{"content", "name", "phone", "pic", "channel"}) {
            record.addProperty(field, Json.str(request, field));
        }
        call.store().add("feedbacks", record);
        return StubReply.ok(true);
    }

    static StubReply helps(StubCall call) {
        List<JsonObject> helps = call.store().list("helps");
        helps.sort(Comparator.comparingInt((JsonObject help) -> Json.integer(help, "id", 0)));
        return StubReply.ok(Json.array(helps));
    }

    static StubReply personalInfo(StubCall call) {
        JsonObject user = call.user();
        return StubReply.ok(Json.object("photoUrl", Json.str(user, "photo_url"), "signUrl", Json.str(user, "signUrl"),
                "realName", Json.str(user, "real_name"), "sex", Json.integer(user, "sex", 0),
                "phone", Json.str(user, "phone"), "idCard", Json.str(user, "idCard")));
    }

    static StubReply updatePersonalInfo(StubCall call) {
        JsonObject request = call.jsonObject();
        if (Json.str(request, "realName").trim().isEmpty()) {
            return StubReply.fail("user-05", "姓名不能为空");
        }
        call.store().update("users", Store.where("user_id", call.userId()), user -> {
            user.addProperty("photo_url", Json.str(request, "photoUrl"));
            user.addProperty("real_name", Json.str(request, "realName"));
            user.addProperty("sex", Json.integer(request, "sex", Json.integer(user, "sex", 0)));
            user.addProperty("idCard", Json.str(request, "idCard"));
        });
        return StubReply.ok(true);
    }

    static StubReply verified(StubCall call) {
        String name = call.query("realName", "").trim();
        String idCard = call.query("idCard", "").trim().toUpperCase();
        if (name.isEmpty() || !isIdNumber(idCard)) {
            return StubReply.error(400, "user-06", "实名认证失败，请核对姓名和身份证号");
        }
        call.store().update("users", Store.where("user_id", call.userId()), user -> {
            user.addProperty("real_name", name);
            user.addProperty("idCard", idCard);
        });
        return StubReply.ok(true);
    }

    /** A resident ID number: 17 digits and the check character of their weighted sum, or 15 digits; a past birth date. */
    static boolean isIdNumber(String id) {
        String birth;
        if (id.matches("\\d{17}[0-9X]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
            }
            if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
                return false;
            }
            birth = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            birth = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        try {
            return !LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE).isAfter(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    static StubReply sign(StubCall call) {
        String sign = call.query("sign", "");
        call.store().update("users", Store.where("user_id", call.userId()), user -> user.addProperty("signUrl", sign));
        return StubReply.ok(true);
    }

    /** The company as CompanyInfoBean.ResultBean, with the given status. */
    private static JsonObject companyView(StubCall call, JsonObject company, String status) {
        JsonObject station = call.store().first("stations", "id", Json.str(company, "station"));
        return Json.object("id", Json.str(company, "id"), "companyName", Json.str(company, "name"),
                "ename", Json.str(company, "ename"), "companyAbbr", Json.str(company, "companyAbbr"),
                "station", Json.str(company, "station"), "stationName", Json.str(station, "name"),
                "companyStatus", status, "isUpdate", 0);
    }

    static StubReply companyInfo(StubCall call) {
        JsonObject company = call.store().first("companies", "id", call.userField("detail.company_id"));
        if (company == null) {
            return StubReply.ok(Json.object("id", "", "companyName", "", "ename", "", "companyAbbr", "",
                    "station", "", "stationName", "", "companyStatus", "0", "isUpdate", 0));
        }
        String status = call.userField("companyStatus");
        return StubReply.ok(companyView(call, company, status.isEmpty() ? "0" : status));
    }

    static StubReply checkCompany(StubCall call) {
        JsonObject company = call.store().first("companies", Store.where("name", call.query("name", "").trim())
                .and(Store.where("station", call.query("stationId", ""))));
        return StubReply.ok(company == null ? null : companyView(call, company, Json.str(company, "companyStatus")));
    }

    static StubReply submitCompany(StubCall call) {
        JsonObject request = call.jsonObject();
        String name = Json.str(request, "companyName").trim();
        String station = Json.str(request, "station");
        if (name.isEmpty() || Json.str(request, "companyAbbr").trim().isEmpty() || station.isEmpty()) {
            return StubReply.fail("company-01", "公司信息不完整");
        }
        String id = Json.str(request, "id");
        JsonElement fields = Json.object("name", name, "ename", Json.str(request, "ename"),
                "companyAbbr", Json.str(request, "companyAbbr"), "station", station);
        if (id.isEmpty()) {
            JsonObject company = fields.getAsJsonObject().deepCopy();
            company.addProperty("kind", "agent");
            company.addProperty("companyStatus", "2");
            id = call.store().add("companies", company).get("id").getAsString();
        } else if (call.store().first("companies", "id", id) == null) {
            return StubReply.fail("company-02", "公司不存在");
        } else if (Json.integer(request, "isUpdate", 0) == 1) {
            call.store().update("companies", Store.where("id", id), company -> {
                for (Map.Entry<String, JsonElement> field : fields.getAsJsonObject().entrySet()) {
                    company.add(field.getKey(), field.getValue());
                }
            });
        }
        String companyId = id;
        call.store().update("users", Store.where("user_id", call.userId()), user -> {
            Json.set(user, "detail.company_id", companyId);
            user.addProperty("companyStatus", "2");
        });
        return StubReply.ok(true);
    }

    static StubReply stationAdmins(StubCall call) {
        List<JsonObject> admins = new ArrayList<>();
        for (JsonObject admin : call.store().find("stationAdmins", Store.where("station", call.param("station")))) {
            admins.add(Json.object("realName", Json.str(admin, "realName"), "phone", Json.str(admin, "phone")));
        }
        return StubReply.bean(Json.object("list", Json.array(admins)));
    }
}
