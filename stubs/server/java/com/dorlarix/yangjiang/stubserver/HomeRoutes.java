// Stand-in of the app's backend (the real server can't be had): the business-host paths that the main
// screen, the home tab and the Mine tab call when they start.
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Paths on the business base A = the user's domain (this server's /app/), with B = A + "biz/" and
 * J = A + "job/". Each answers from the store, in the shape of the bean the app parses:
 * <ul>
 * <li>GET /app/biz/basic/stationParam → StationParamBean / StationParam {result: params of the
 * user's station} (all values are strings);</li>
 * <li>GET /app/basic/basic/params → [ {key, value} ] of the same station params;</li>
 * <li>GET /app/biz/api/messages/getMessageCount → {count: the user's unread messages};</li>
 * <li>GET /app/biz/basic/params/arrivalTypeList, .../jobTypeList → JobTypeListBean {data:{list}};</li>
 * <li>GET /app/biz/dispatch/queryWeatherData?station= → HomeWeatherBean {result};</li>
 * <li>POST /app/biz/dispatch/queryTideDataList {port, start_time yyyy-MM-dd} → TideByPostBean {port,
 * list: the hourly heights of the day before through the day after, summaryList: the tide times from
 * that day on};</li>
 * <li>GET /app/job/certificate/v2 → CertificateListBean {list} of the user's certificates, days left
 * counted from validDate; POST .../confirm {certificateIds} clears their noticeFlag;</li>
 * <li>GET /app/biz/mine/goodXinyuList → HomeXinyuBean {data} of the stored mottos, newest first;</li>
 * <li>GET /app/biz/mine/listAllBackground → ListAllBackgroundBean {result: [{key, url}]};</li>
 * <li>GET /app/biz/mine/listTyphoon → {result: [typhoons]};</li>
 * <li>GET /app/biz/mine/getStationWhere/{city} → {station: {name, stationId}} of the station whose
 * city the location names (else the user's own);</li>
 * <li>GET /app/config/health/getStationAbbrById/{id} → {abbr};</li>
 * <li>GET /app/biz/basic/params/noticeList → HomeVoyageNoticeBean {result} (navigation notices);</li>
 * <li>POST /app/biz/notice → PilotstationNoticeBean {data:{list}} of the station's notices, newest
 * first;</li>
 * <li>GET /app/biz/visaForm/getNotFinishedJobList?pageNumber&amp;pageSize → VisaNoBean {list, total,
 * mainPilotCounts, assistantpilotCounts}: the user's visa jobs not yet finished;</li>
 * <li>GET /app/biz/jobs/v3/auditList → PagableResponse of visa jobs waiting for the user's audit
 * (auditState "0", auditorId = the user);</li>
 * <li>PUT /app/biz/dispatch/update/{jobId}/{state} → ResponseBean {result}, records the job's work
 * state ("start"/"end") and time;</li>
 * <li>GET /app/basic/basic/tugs → PagableResponse of the station's tugs;</li>
 * <li>GET /app/job/dispatch/pilotOffWork/{state} → sets the user's detail.work_state.</li>
 * </ul>
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(Router router) {
        router.add("GET", "/app/biz/basic/stationParam", HomeRoutes::stationParam);
        router.add("GET", "/app/basic/basic/params", HomeRoutes::params);
        router.add("GET", "/app/biz/api/messages/getMessageCount", HomeRoutes::messageCount);
        router.add("GET", "/app/biz/basic/params/arrivalTypeList", call -> typeList(call, "arrivalTypes"));
        router.add("GET", "/app/biz/basic/params/jobTypeList", call -> typeList(call, "jobTypes"));
        router.add("GET", "/app/biz/dispatch/queryWeatherData", HomeRoutes::weather);
        router.add("POST", "/app/biz/dispatch/queryTideDataList", HomeRoutes::tide);
        router.add("GET", "/app/job/certificate/v2", HomeRoutes::certificates);
        router.add("POST", "/app/job/certificate/v2/confirm", HomeRoutes::confirmCertificates);
        router.add("GET", "/app/biz/mine/goodXinyuList", HomeRoutes::goodMottos);
        router.add("GET", "/app/biz/mine/listAllBackground", call -> StubReply.ok(Json.array(call.store().list("backgrounds"))));
        router.add("GET", "/app/biz/mine/listTyphoon", call -> StubReply.ok(Json.array(call.store().list("typhoons"))));
        router.add("GET", "/app/biz/mine/getStationWhere/{city}", HomeRoutes::stationWhere);
        router.add("GET", "/app/config/health/getStationAbbrById/{id}", HomeRoutes::stationAbbr);
        router.add("GET", "/app/biz/basic/params/noticeList", HomeRoutes::voyageNotices);
        router.add("POST", "/app/biz/notice", HomeRoutes::stationNotices);
        router.add("GET", "/app/biz/visaForm/getNotFinishedJobList", HomeRoutes::notFinishedJobs);
        router.add("GET", "/app/biz/jobs/v3/auditList", HomeRoutes::auditList);
        router.add("PUT", "/app/biz/dispatch/update/{jobId}/{state}", HomeRoutes::workState);
        router.add("GET", "/app/basic/basic/tugs", HomeRoutes::tugs);
        router.add("GET", "/app/job/dispatch/pilotOffWork/{state}", HomeRoutes::pilotOffWork);
    }

    /** The station params record of the user's station (an empty object when none is stored). */
    static JsonObject stationParams(StubCall call) {
        JsonObject params = call.store().first("stationParams", "station", call.userField("station"));
        return params == null ? new JsonObject() : params;
    }

    static StubReply stationParam(StubCall call) {
        return StubReply.ok(stationParams(call));
    }

    static StubReply params(StubCall call) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : stationParams(call).entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                list.add(Json.object("key", entry.getKey(), "value", entry.getValue().getAsString()));
            }
        }
        return StubReply.json(list);
    }

    static StubReply messageCount(StubCall call) {
        int count = call.store().count("messages",
                Store.where("user_id", call.userId()).and(Store.where("status", 0)));
        return StubReply.bean(Json.object("count", count));
    }

    static StubReply typeList(StubCall call, String collection) {
        return StubReply.bean(Json.object("data", Json.object("list", Json.array(call.store().list(collection)))));
    }

    static StubReply weather(StubCall call) {
        String station = call.query("station", call.userField("station"));
        JsonObject weather = call.store().first("weather", "station", station);
        if (weather == null) {
            weather = Json.object("station", station, "marineWeatherList", new JsonArray());
        }
        return StubReply.ok(weather);
    }

    static StubReply tide(StubCall call) {
        JsonObject request = call.jsonObject();
        String port = Json.str(request, "port");
        String from = Json.str(request, "start_time");
        JsonObject tide = call.store().first("tides", "port", port);
        JsonObject result = Json.object("port", port);
        // the hourly heights of the day before through the day after (the home card's curve runs
        // from the previous day into the next), the tide times from the day itself on
        LocalDate day = LocalDate.parse(from.substring(0, Math.min(10, from.length())));
        result.add("list", days(tide, "list", day.minusDays(1).toString(), day.plusDays(1).toString()));
        result.add("summaryList", days(tide, "summaryList", day.toString(), null));
        return StubReply.bean(result);
    }

    /** The stored days of the field from the first date through the last (null: no end), by date. */
    private static JsonArray days(JsonObject tide, String field, String first, String last) {
        List<JsonObject> days = new ArrayList<>();
        JsonElement stored = tide == null ? null : tide.get(field);
        if (stored != null && stored.isJsonArray()) {
            for (JsonElement day : stored.getAsJsonArray()) {
                String date = day.isJsonObject() ? Json.str(day.getAsJsonObject(), "tide_date") : "";
                date = date.substring(0, Math.min(10, date.length()));
                if (!date.isEmpty() && date.compareTo(first) >= 0 && (last == null || date.compareTo(last) <= 0)) {
                    days.add(day.getAsJsonObject());
                }
            }
        }
        days.sort(Comparator.comparing((JsonObject day) -> Json.str(day, "tide_date")));
        return Json.array(days);
    }

    static StubReply certificates(StubCall call) {
        List<JsonObject> certificates = call.store().find("certificates", Store.where("userId", call.userId()));
        for (JsonObject certificate : certificates) {
            Integer days = Json.daysUntil(Json.str(certificate, "validDate"));
            if (days != null) {
                certificate.addProperty("days", String.valueOf(days));
            }
        }
        return StubReply.bean(Json.object("list", Json.array(certificates)));
    }

    static StubReply confirmCertificates(StubCall call) {
        List<String> ids = Json.strings(call.jsonObject(), "certificateIds");
        int changed = call.store().update("certificates",
                record -> ids.contains(Json.str(record, "id")) && call.userId().equals(Json.str(record, "userId")),
                record -> {
                    record.addProperty("noticeFlag", 0);
                    record.addProperty("confirmTime", Json.now());
                });
        return StubReply.ok(changed);
    }

    static StubReply goodMottos(StubCall call) {
        List<JsonObject> mottos = call.store().list("xinyu");
        mottos.sort(Comparator.comparing((JsonObject motto) -> Json.str(motto, "time")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject motto : mottos) {
            JsonObject author = call.store().first("users", "user_id", Json.str(motto, "user_id"));
            JsonObject row = motto.deepCopy();
            row.addProperty("real_name", Json.str(author, "real_name"));
            row.addProperty("photo_url", Json.str(author, "photo_url"));
            if (Json.str(row, "where").isEmpty()) {
                row.addProperty("where", Json.str(author, "tideArea"));
            }
            rows.add(row);
        }
        return StubReply.bean(Json.object("data", Json.array(rows)));
    }

    static StubReply stationWhere(StubCall call) {
        String location = call.param("city");
        JsonObject station = null;
        if (!location.isEmpty()) {
            for (JsonObject candidate : call.store().list("stations")) {
                String city = Json.str(candidate, "city");
                if (!city.isEmpty() && (location.contains(city) || city.contains(location))) {
                    station = candidate;
                    break;
                }
            }
        }
        if (station == null) {
            station = call.store().first("stations", "id", call.userField("station"));
        }
        if (station == null) {
            return StubReply.fail("station-01", "未找到所在港口");
        }
        JsonObject result = station.deepCopy();
        result.addProperty("stationId", Json.str(station, "id"));
        return StubReply.bean(Json.object("station", result));
    }

    static StubReply stationAbbr(StubCall call) {
        JsonObject station = call.store().first("stations", "id", call.param("id"));
        if (station == null || Json.str(station, "abbr").isEmpty()) {
            return StubReply.bean(new JsonObject());
        }
        return StubReply.bean(Json.object("abbr", Json.str(station, "abbr")));
    }

    static StubReply voyageNotices(StubCall call) {
        List<JsonObject> notices = call.store().list("voyageNotices");
        notices.sort(Comparator.comparing((JsonObject notice) -> Json.str(notice, "createTime")).reversed());
        return StubReply.ok(Json.array(notices));
    }

    static StubReply stationNotices(StubCall call) {
        List<JsonObject> notices = call.store().find("notices", Store.where("station", call.userField("station")));
        notices.sort(Comparator.comparing((JsonObject notice) -> Json.str(notice, "sendTime")).reversed());
        return StubReply.bean(Json.object("data", Json.object("list", Json.array(notices), "total", notices.size())));
    }

    /** Whether the visa job is the user's: its pilotId, or one of its visaForPilots. */
    static boolean isPilotOf(JsonObject job, String userId) {
        if (userId.equals(Json.str(job, "pilotId"))) {
            return true;
        }
        JsonElement pilots = job.get("visaForPilots");
        if (pilots != null && pilots.isJsonArray()) {
            for (JsonElement pilot : pilots.getAsJsonArray()) {
                if (pilot.isJsonObject() && userId.equals(Json.str(pilot.getAsJsonObject(), "pilotId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user's pilot type on the job ("1" main pilot), or "". */
    static String pilotTypeOf(JsonObject job, String userId) {
        JsonElement pilots = job.get("visaForPilots");
        if (pilots != null && pilots.isJsonArray()) {
            for (JsonElement pilot : pilots.getAsJsonArray()) {
                if (pilot.isJsonObject() && userId.equals(Json.str(pilot.getAsJsonObject(), "pilotId"))) {
                    return Json.str(pilot.getAsJsonObject(), "pilotType");
                }
            }
        }
        return userId.equals(Json.str(job, "pilotId")) ? "1" : "";
    }

    static StubReply notFinishedJobs(StubCall call) {
        String userId = call.userId();
        List<JsonObject> jobs = call.store().find("visaJobs",
                job -> !Json.bool(job, "finished") && isPilotOf(job, userId));
        jobs.sort(Comparator.comparing((JsonObject job) -> Json.str(job, "jobTime")));
        int main = 0;
        for (JsonObject job : jobs) {
            if ("1".equals(pilotTypeOf(job, userId))) {
                main++;
            }
        }
        JsonObject body = Json.object("list", Json.array(page(jobs, call)), "total", jobs.size(),
                "mainPilotCounts", String.valueOf(main), "assistantpilotCounts", String.valueOf(jobs.size() - main));
        return StubReply.bean(body);
    }

    static StubReply auditList(StubCall call) {
        List<JsonObject> jobs = call.store().find("visaJobs",
                Store.where("auditState", "0").and(Store.where("auditorId", call.userId())));
        jobs.sort(Comparator.comparing((JsonObject job) -> Json.str(job, "jobTime")));
        return StubReply.page(jobs, jobs.size());
    }

    static StubReply workState(StubCall call) {
        String state = call.param("state");
        int changed = call.store().update("visaJobs", Store.where("job_id", call.param("jobId")), job -> {
            job.addProperty("workState", state);
            job.addProperty("start".equals(state) ? "workStartTime" : "workEndTime", Json.now());
        });
        return changed == 0 ? StubReply.fail("job-01", "作业不存在") : StubReply.ok(true);
    }

    static StubReply tugs(StubCall call) {
        String station = call.userField("station");
        List<JsonObject> tugs = call.store().find("tugs",
                tug -> Json.str(tug, "station").isEmpty() || station.equals(Json.str(tug, "station")));
        return StubReply.page(tugs, tugs.size());
    }

    static StubReply pilotOffWork(StubCall call) {
        String state = call.param("state");
        call.store().update("users", Store.where("user_id", call.userId()),
                user -> Json.set(user, "detail.work_state", state));
        return StubReply.ok(true);
    }

    /** One page (pageNumber from 1, pageSize default 20) of the rows. */
    static List<JsonObject> page(List<JsonObject> rows, StubCall call) {
        int size = Math.max(1, call.queryInt("pageSize", 20));
        int number = Math.max(1, call.queryInt("pageNumber", 1));
        int from = Math.min(rows.size(), (number - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
