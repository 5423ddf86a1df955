// Stand-in of the app's backend (the real server can't be had): the paths of the job lists, the job
// group chat and its job panel, job tickets, ship dynamics, sub-ships, IM groups and IM pop-ups.
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Paths on the user's domain A = /app/ (J = A + "job/", B = A + "biz/", D = A + "basic/"), answered
 * from the store's "imJobs" (IMJob records plus station, areaId, members, pilotIds) and the
 * collections named below:
 * <ul>
 * <li>GET J jobs/imdays/{date} → [{date, flag}] for the seven days from the Sunday of the date's week,
 * flag "1" where the user's station has a job;</li>
 * <li>POST J jobs/statistics {date} → WeekStatis {pilot, unPilot, finished, unfinished} of that day;</li>
 * <li>POST J jobs/imjobs {date, pageNumber, pageSize} and jobs/rz/imjobs (+areaId, order "2" by berth,
 * else by time) → PagableResponse&lt;IMJob&gt; of the station's jobs on that day;</li>
 * <li>POST A config/portArea/listPortArea {station} → {page: {list: [{id, name}]}} ("portAreas");</li>
 * <li>GET J jobs/imjob/{jobId} → Response&lt;IMJob&gt;; GET J dispatch/queryJobsByPrediction/{id} →
 * IMJobResult {arrival, leave, move: {jobId, jobTime}} of the prediction's jobs;</li>
 * <li>GET D basic/im/member/{groupId} → PagableResponse&lt;IMGroupUser&gt; of the job group's members;</li>
 * <li>PUT J jobs/time {predictionId, type, jobTime} confirms the time of the prediction's job of that type
 * (confirmFlag 1); PUT J dispatch/jobInfo {jobId, jobTime, updateReason} changes a job's time; POST J
 * dispatch/jobInfo {jobId, reason} cancels it (state 6); each change is logged in "jobLogs";</li>
 * <li>GET B jobs/v2/jobParams/{predictionId} → JobDisposeBean {list: the prediction's jobs with their
 * pilotList, tugList, trafficList}; GET B basic/params/tagList?type → [LabelBean] ("tags");</li>
 * <li>GET J dispatch/queryPilotByJobId/{jobId} → PagableResponse&lt;PilotDispose&gt;; POST J
 * dispatch/queryPilotList/{jobId} → PagableResponse&lt;PiloterPerson&gt; of the station's "pilots"
 * (served through SchedulingRoutes' path, which hands the job chats' jobs to {@link #stationPilots});
 * GET B dispatch/auto/{jobId} → AutoBean, the first pilot free that day; PUT J dispatch/pilotScheduling
 * DisposeRequest stores the job's pilots (state 2, piloter = the names, the pilots join the group);</li>
 * <li>GET J jobs/cancelReason/{predictionId} → {reasons}; GET/PUT J jobs/rate/{jobId} → JobProcess
 * ("jobRates"; at first the job's load as totalTon); the station's tugs (GET B basic/params/tugList) and
 * traffic boats (GET B basic/params/traffic, "traffics") are SchedulingRoutes'; POST B jobs/v2/chooseTugs
 * {jobId, tugList}, POST B jobs/v2/chooseTraffic {jobId, list, remarks}; DELETE J jobs/finish/{predictionId} finishes the
 * prediction's open jobs (state 3);</li>
 * <li>GET A config/health/queryByMMSI/{mmsi} → {info} of "healthReports" ({} when none); GET B
 * mine/queryPlanByJobId/{jobId} → the job's stored plan ("plans") or {};</li>
 * <li>GET B jobs/v2/jobs/{predictionId} → JobTickentBean {list: the prediction's jobs as tickets};
 * POST B jobs/v3/im/ a ticket (JobTickentBean.ListBean): with a known id it changes that job, else it adds
 * a job to the prediction (ship and group from its other jobs); answers {result: message, jobId};</li>
 * <li>POST B jobs/v2/applyview {isPilot (2 all, 1 piloted, 0 not), pageNumber, pageSize, status (1 open, 2
 * done), type (0 every station, 1 an agent's own company (none without a company) or else the user's station, 2 the
 * user's station)}
 * → ApplyViewBean {total, list: the predictions with their jobs}, latest job time first;</li>
 * <li>IM groups, a job's group (an "imJobs" record: id, groupName, members, mutedBy) or a chat group
 * ("imGroups": id, name, owner_id, members, mutedBy): GET B im/groups/{id} → IMGroupInfo {group_id, name,
 * owner_id, mute (for this user), users}; PUT .../mute {mute} turns the user's mute over; PUT/POST
 * .../members {members} removes/adds them; PUT B im/groups/{id} {name}; POST .../dismiss (owner only);
 * POST B im/groups {name, members} → the new group's id (the user joins it); GET B im/users[/{groupId}] →
 * PagableResponse&lt;IMCreateGroupUser&gt; of the users (not yet in the group);</li>
 * <li>GET B basic/log/{predictionId} → {result: [{dateDescribe, content, realName, roleName, photoUrl}]}
 * of the prediction's "jobLogs" (or the job's, as the job group's details ask by the group id), newest first;</li>
 * <li>sub-ships: GET B lash/listByPredictionId/{predictionId} → IMlashBean {result: {portId, list: the
 * prediction's "lashes"}}; GET B lash/list → IMBoatBean {list: "lashBoats"}; GET B lash/anchor/list →
 * IMAnchorBean {list: "lashAnchors"}; POST B lash (a lash row) replaces the row of that prediction and
 * sub-ship; POST J dispatch/queryPilotList → the station's pilots;</li>
 * <li>GET B api/invoices/receive/{invoiceId} (the JF01 pop-up's "知道了") → {result: true}, kept in
 * "invoiceReceipts".</li>
 * </ul>
 */
final class ImRoutes {

    static final String J = "/app/job/";
    static final String B = "/app/biz/";
    static final String D = "/app/basic/";

    private ImRoutes() {
    }

    static void register(Router router) {
        router.add("GET", J + "jobs/imdays/{date}", ImRoutes::weekDays);
        router.add("POST", J + "jobs/statistics", ImRoutes::statistics);
        router.add("POST", J + "jobs/imjobs", call -> jobList(call, false));
        router.add("POST", J + "jobs/rz/imjobs", call -> jobList(call, true));
        router.add("POST", "/app/config/portArea/listPortArea", ImRoutes::portAreas);
        router.add("GET", J + "jobs/imjob/{jobId}", ImRoutes::imJob);
        router.add("GET", J + "dispatch/queryJobsByPrediction/{predictionId}", ImRoutes::predictionJobs);
        router.add("GET", D + "basic/im/member/{groupId}", ImRoutes::groupMembers);
        router.add("PUT", J + "jobs/time", ImRoutes::confirmTime);
        router.add("PUT", J + "dispatch/jobInfo", ImRoutes::changeTime);
        router.add("POST", J + "dispatch/jobInfo", ImRoutes::cancelJob);
        router.add("GET", B + "jobs/v2/jobParams/{predictionId}", ImRoutes::jobParams);
        router.add("GET", B + "basic/params/tagList", call -> StubReply.json(Json.array(
                call.store().find("tags", Store.where("type", call.query("type", ""))))));
        router.add("GET", J + "dispatch/queryPilotByJobId/{jobId}", ImRoutes::jobPilots);
        router.add("GET", B + "dispatch/auto/{jobId}", ImRoutes::recommendPilots);
        router.add("PUT", J + "dispatch/pilotScheduling", ImRoutes::schedulePilots);
        router.add("GET", J + "jobs/cancelReason/{predictionId}", ImRoutes::cancelReasons);
        router.add("GET", J + "jobs/rate/{jobId}", ImRoutes::jobRate);
        router.add("PUT", J + "jobs/rate/{jobId}", ImRoutes::saveJobRate);
        router.add("POST", B + "jobs/v2/chooseTugs", ImRoutes::chooseTugs);
        router.add("POST", B + "jobs/v2/chooseTraffic", ImRoutes::chooseTraffic);
        router.add("DELETE", J + "jobs/finish/{predictionId}", ImRoutes::finishJobs);
        router.add("GET", "/app/config/health/queryByMMSI/{mmsi}", ImRoutes::healthReport);
        router.add("GET", B + "mine/queryPlanByJobId/{jobId}", ImRoutes::jobPlan);
        router.add("GET", B + "jobs/v2/jobs/{predictionId}", ImRoutes::tickets);
        router.add("POST", B + "jobs/v3/im/", ImRoutes::saveTicket);
        router.add("POST", B + "jobs/v2/applyview", ImRoutes::applyView);
        router.add("GET", B + "im/groups/{groupId}", ImRoutes::groupInfo);
        router.add("PUT", B + "im/groups/{groupId}/mute", ImRoutes::muteGroup);
        router.add("PUT", B + "im/groups/{groupId}/members", call -> changeMembers(call, false));
        router.add("POST", B + "im/groups/{groupId}/members", call -> changeMembers(call, true));
        router.add("PUT", B + "im/groups/{groupId}", ImRoutes::renameGroup);
        router.add("POST", B + "im/groups/{groupId}/dismiss", ImRoutes::dismissGroup);
        router.add("POST", B + "im/groups", ImRoutes::createGroup);
        router.add("GET", B + "im/users/{groupId}", ImRoutes::usersToAdd);
        router.add("GET", B + "im/users", call -> usersToAdd(call));
        router.add("GET", B + "basic/log/{predictionId}", ImRoutes::jobLog);
        router.add("POST", J + "dispatch/queryPilotList", ImRoutes::stationPilots);
        router.add("GET", B + "lash/listByPredictionId/{predictionId}", ImRoutes::lashes);
        router.add("GET", B + "lash/list", call -> StubReply.bean(Json.object("list", Json.array(
                call.store().find("lashBoats", Store.where("station", call.userField("station")))))));
        router.add("GET", B + "lash/anchor/list", call -> StubReply.bean(Json.object("list", Json.array(
                call.store().find("lashAnchors", Store.where("station", call.userField("station")))))));
        router.add("POST", B + "lash", ImRoutes::saveLash);
        router.add("GET", B + "api/invoices/receive/{invoiceId}", call -> {
            call.store().add("invoiceReceipts", Json.object("invoiceId", call.param("invoiceId"), "user_id", call.userId(),
                    "time", Json.now()));
            return StubReply.bean(Json.object("result", true));
        });
    }

    // ---- helpers ----

    static String dayOf(JsonObject job) {
        String time = Json.str(job, "jobTime");
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    static List<JsonObject> stationJobs(StubCall call) {
        String station = call.userField("station");
        return call.store().find("imJobs", Store.where("station", station));
    }

    static boolean finished(JsonObject job) {
        int state = Json.integer(job, "state", 0);
        return state >= 3 && state <= 5;
    }

    static List<JsonObject> pageOf(List<JsonObject> rows, int number, int size) {
        size = Math.max(1, size);
        number = Math.max(1, number);
        int from = Math.min(rows.size(), (number - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static JsonObject userView(StubCall call, String userId) {
        JsonObject user = call.store().first("users", "user_id", userId);
        return user == null ? null : call.server().userView(user);
    }

    // ---- J1: today's plan ----

    static StubReply weekDays(StubCall call) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        day.setTime(format.parse(call.param("date")));
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        List<JsonObject> jobs = stationJobs(call);
        JsonArray week = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String date = format.format(day.getTime());
            boolean any = false;
            for (JsonObject job : jobs) {
                any |= date.equals(dayOf(job));
            }
            week.add(Json.object("date", date, "flag", any ? "1" : "0"));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return StubReply.ok(week);
    }

    static StubReply statistics(StubCall call) {
        String date = Json.str(call.jsonObject(), "date");
        int pilot = 0;
        int unPilot = 0;
        int finished = 0;
        int unfinished = 0;
        for (JsonObject job : stationJobs(call)) {
            if (!date.equals(dayOf(job)) || Json.integer(job, "state", 0) == 6) {
                continue;
            }
            if (Json.str(job, "piloter").isEmpty()) {
                unPilot++;
            } else {
                pilot++;
            }
            if (finished(job)) {
                finished++;
            } else {
                unfinished++;
            }
        }
        return StubReply.ok(Json.object("pilot", pilot, "unPilot", unPilot, "finished", finished, "unfinished", unfinished));
    }

    static StubReply jobList(StubCall call, boolean byArea) {
        JsonObject request = call.jsonObject();
        String date = Json.str(request, "date");
        String area = Json.str(request, "areaId");
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject job : stationJobs(call)) {
            if (date.equals(dayOf(job)) && (!byArea || area.isEmpty() || area.equals(Json.str(job, "areaId")))) {
                jobs.add(job);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject job) -> Json.str(job, "jobTime"));
        if (byArea && "2".equals(Json.str(request, "order"))) {
            jobs.sort(Comparator.comparing((JsonObject job) -> Json.str(job, "berth")).thenComparing(byTime));
        } else {
            jobs.sort(byTime);
        }
        return StubReply.page(pageOf(jobs, Json.integer(request, "pageNumber", 1), Json.integer(request, "pageSize", 10)),
                jobs.size());
    }

    static StubReply portAreas(StubCall call) {
        String station = Json.str(call.jsonObject(), "station");
        List<JsonObject> areas = call.store().find("portAreas", Store.where("station", station));
        return StubReply.bean(Json.object("page", Json.object("list", Json.array(areas), "total", areas.size())));
    }

    // ---- J2: the job group chat ----

    static StubReply imJob(StubCall call) {
        JsonObject job = call.store().first("imJobs", "id", call.param("jobId"));
        return job == null ? StubReply.fail("job-01", "作业不存在") : StubReply.ok(job);
    }

    static StubReply predictionJobs(StubCall call) {
        JsonObject result = new JsonObject();
        for (JsonObject job : call.store().find("imJobs", Store.where("predictionId", call.param("predictionId")))) {
            if (Json.integer(job, "state", 0) == 6) {
                continue;
            }
            int type = Json.integer(job, "jobType", 0);
            String kind = type == 1 ? "arrival" : type == 3 ? "leave" : type == 2 ? "move" : null;
            if (kind != null) {
                result.add(kind, Json.object("jobId", Json.str(job, "id"), "jobTime", Json.str(job, "jobTime")));
            }
        }
        return StubReply.ok(result);
    }

    static StubReply groupMembers(StubCall call) {
        JsonObject job = call.store().first("imJobs", "id", call.param("groupId"));
        List<JsonObject> members = new ArrayList<>();
        if (job != null) {
            for (String userId : Json.strings(job, "members")) {
                JsonObject user = userView(call, userId);
                if (user != null) {
                    members.add(Json.object("userId", userId, "realName", Json.str(user, "real_name"),
                            "photoUrl", Json.str(user, "photo_url"), "phone", Json.str(user, "phone")));
                }
            }
        }
        return StubReply.page(members, members.size());
    }

    static JsonObject job(StubCall call, String id) {
        return call.store().first("imJobs", "id", id);
    }

    static void log(StubCall call, String jobId, String content) {
        JsonObject job = job(call, jobId);
        call.store().add("jobLogs", Json.object("jobId", jobId, "predictionId", job == null ? "" : Json.str(job, "predictionId"),
                "content", content, "operator", call.userField("real_name"), "createTime", Json.now()));
    }

    static StubReply confirmTime(StubCall call) {
        JsonObject request = call.jsonObject();
        String time = Json.str(request, "jobTime");
        List<JsonObject> jobs = call.store().find("imJobs", Store.where("predictionId", Json.str(request, "predictionId"))
                .and(Store.where("jobType", Json.integer(request, "type", 0))));
        if (jobs.isEmpty() || time.isEmpty()) {
            return StubReply.fail("job-02", "没有该类型的作业");
        }
        for (JsonObject job : jobs) {
            call.store().update("imJobs", Store.where("id", Json.str(job, "id")), record -> {
                record.addProperty("jobTime", time);
                record.addProperty("confirmFlag", 1);
            });
            log(call, Json.str(job, "id"), "确认作业时间 " + time);
        }
        return StubReply.ok(true);
    }

    static StubReply changeTime(StubCall call) {
        JsonObject request = call.jsonObject();
        String jobId = Json.str(request, "jobId");
        String time = Json.str(request, "jobTime");
        int changed = call.store().update("imJobs", Store.where("id", jobId), record -> record.addProperty("jobTime", time));
        if (changed == 0) {
            return StubReply.fail("job-01", "作业不存在");
        }
        log(call, jobId, "修改作业时间为 " + time + "，原因：" + Json.str(request, "updateReason"));
        return StubReply.ok(true);
    }

    static StubReply cancelJob(StubCall call) {
        JsonObject request = call.jsonObject();
        String jobId = Json.str(request, "jobId");
        String reason = Json.str(request, "reason");
        int changed = call.store().update("imJobs", Store.where("id", jobId), record -> {
            record.addProperty("state", 6);
            record.addProperty("cancelReason", reason);
        });
        if (changed == 0) {
            return StubReply.fail("job-01", "作业不存在");
        }
        log(call, jobId, "取消作业，原因：" + reason);
        return StubReply.ok(true);
    }

    static JsonArray pilotsOf(JsonObject job) {
        JsonElement pilots = job.get("pilotList");
        return pilots != null && pilots.isJsonArray() ? pilots.getAsJsonArray() : new JsonArray();
    }

    static StubReply jobParams(StubCall call) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> jobs = call.store().find("imJobs", Store.where("predictionId", call.param("predictionId")));
        jobs.sort(Comparator.comparing((JsonObject job) -> Json.str(job, "jobTime")));
        for (JsonObject job : jobs) {
            JsonObject ticket = Json.object("jobId", Json.str(job, "id"), "jobType", Json.integer(job, "jobType", 0),
                    "state", Json.integer(job, "state", 0), "status", Json.integer(job, "status", 0),
                    "jobTime", Json.str(job, "jobTime"));
            ticket.add("pilotList", pilotsOf(job));
            JsonArray tugs = new JsonArray();
            for (String tugId : Json.strings(job, "tugIds")) {
                tugs.add(Json.object("tugId", tugId));
            }
            ticket.add("tugList", tugs);
            JsonArray traffic = new JsonArray();
            for (String boatId : Json.strings(job, "trafficIds")) {
                traffic.add(Json.object("id", boatId));
            }
            ticket.add("trafficList", traffic);
            list.add(ticket);
        }
        return StubReply.bean(Json.object("list", Json.array(list)));
    }

    static StubReply jobPilots(StubCall call) {
        JsonObject job = job(call, call.param("jobId"));
        List<JsonObject> pilots = new ArrayList<>();
        if (job != null) {
            for (JsonElement pilot : pilotsOf(job)) {
                pilots.add(pilot.getAsJsonObject());
            }
        }
        return StubReply.page(pilots, pilots.size());
    }

    static List<JsonObject> pilotsOfStation(StubCall call) {
        return call.store().find("pilots", Store.where("station", call.userField("station")));
    }

    static StubReply stationPilots(StubCall call) {
        List<JsonObject> pilots = pilotsOfStation(call);
        return StubReply.page(pilots, pilots.size());
    }

    /** The first pilot of the station (levels 8 and 9 are trainees) who has no other job that day. */
    static StubReply recommendPilots(StubCall call) {
        JsonObject job = job(call, call.param("jobId"));
        JsonObject result = Json.object("valid", false);
        if (job != null) {
            List<String> busy = new ArrayList<>();
            for (JsonObject other : stationJobs(call)) {
                if (dayOf(other).equals(dayOf(job)) && !Json.str(other, "id").equals(Json.str(job, "id"))) {
                    for (JsonElement pilot : pilotsOf(other)) {
                        busy.add(Json.str(pilot.getAsJsonObject(), "pilot_id"));
                    }
                }
            }
            for (JsonObject pilot : pilotsOfStation(call)) {
                int level = Json.integer(pilot, "level", 0);
                if (level != 8 && level != 9 && !busy.contains(Json.str(pilot, "id"))) {
                    result = Json.object("valid", true, "mainPilot", Json.object("id", Json.str(pilot, "id"), "name", Json.str(pilot, "name")),
                            "subPilot", new JsonArray(), "practicePilot", new JsonArray());
                    break;
                }
            }
        }
        return StubReply.bean(Json.object("result", result));
    }

    static StubReply schedulePilots(StubCall call) {
        JsonObject request = call.jsonObject();
        String jobId = Json.str(request, "jobId");
        JsonArray pilots = new JsonArray();
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        JsonElement list = request.get("list");
        if (list != null && list.isJsonArray()) {
            for (JsonElement item : list.getAsJsonArray()) {
                JsonObject pilot = item.getAsJsonObject();
                if (Json.str(pilot, "pilot_id").isEmpty()) {
                    continue;
                }
                JsonObject stored = Json.object("id", call.store().newId("dispose"), "job_id", jobId,
                        "pilot_id", Json.str(pilot, "pilot_id"), "pilot_name", Json.str(pilot, "pilot_name"),
                        "type", Json.integer(pilot, "type", 0));
                pilots.add(stored);
                names.add(Json.str(pilot, "pilot_name"));
                ids.add(Json.str(pilot, "pilot_id"));
            }
        }
        if (pilots.size() == 0) {
            return StubReply.fail("job-03", "请选择引航员");
        }
        int changed = call.store().update("imJobs", Store.where("id", jobId), record -> {
            record.add("pilotList", pilots);
            record.addProperty("piloter", String.join("，", names));
            record.addProperty("state", 2);
            JsonArray members = record.has("members") ? record.getAsJsonArray("members") : new JsonArray();
            for (String id : ids) {
                if (!Json.strings(record, "members").contains(id)) {
                    members.add(id);
                }
            }
            record.add("members", members);
        });
        if (changed == 0) {
            return StubReply.fail("job-01", "作业不存在");
        }
        log(call, jobId, "排班：" + String.join("，", names));
        return StubReply.ok(true);
    }

    static StubReply cancelReasons(StubCall call) {
        JsonArray reasons = new JsonArray();
        for (JsonObject tag : call.store().find("tags", Store.where("type", "2"))) {
            reasons.add(Json.str(tag, "content"));
        }
        return StubReply.ok(Json.object("predictionId", call.param("predictionId"), "reasons", reasons));
    }

    static StubReply jobRate(StubCall call) {
        JsonObject rate = call.store().first("jobRates", "jobId", call.param("jobId"));
        JsonObject job = job(call, call.param("jobId"));
        double load = job == null ? 0 : Double.parseDouble(Json.str(job, "loadTon").isEmpty() ? "0" : Json.str(job, "loadTon"));
        return StubReply.ok(rate == null ? Json.object("jobId", call.param("jobId"), "handlingRate", 0, "totalTon", load,
                "unloadTon", 0.0, "preCompleteTime", "", "preLeaveTime", "") : rate);
    }

    static StubReply saveJobRate(StubCall call) {
        JsonObject rate = call.jsonObject().deepCopy();
        rate.addProperty("jobId", call.param("jobId"));
        call.store().remove("jobRates", Store.where("jobId", call.param("jobId")));
        call.store().add("jobRates", rate);
        log(call, call.param("jobId"), "装卸进度 " + Json.str(rate, "handlingRate") + "%");
        return StubReply.ok(true);
    }

    static StubReply chooseTugs(StubCall call) {
        JsonObject request = call.jsonObject();
        JsonArray ids = new JsonArray();
        List<String> names = new ArrayList<>();
        JsonElement tugs = request.get("tugList");
        if (tugs != null && tugs.isJsonArray()) {
            for (JsonElement tug : tugs.getAsJsonArray()) {
                ids.add(Json.str(tug.getAsJsonObject(), "tugId"));
                names.add(Json.str(tug.getAsJsonObject(), "tugName"));
            }
        }
        String jobId = Json.str(request, "jobId");
        int changed = call.store().update("imJobs", Store.where("id", jobId), record -> {
            record.add("tugIds", ids);
            record.addProperty("tugName", String.join("，", names));
        });
        if (changed > 0) {
            log(call, jobId, "拖轮：" + String.join("，", names));
        }
        return StubReply.bean(Json.object("result", changed > 0));
    }

    static StubReply chooseTraffic(StubCall call) {
        JsonObject request = call.jsonObject();
        JsonArray ids = new JsonArray();
        JsonElement boats = request.get("list");
        if (boats != null && boats.isJsonArray()) {
            for (JsonElement boat : boats.getAsJsonArray()) {
                ids.add(Json.str(boat.getAsJsonObject(), "id"));
            }
        }
        String jobId = Json.str(request, "jobId");
        int changed = call.store().update("imJobs", Store.where("id", jobId), record -> {
            record.add("trafficIds", ids);
            record.addProperty("trafficRemarks", Json.str(request, "remarks"));
        });
        return StubReply.bean(Json.object("result", changed > 0));
    }

    static StubReply finishJobs(StubCall call) {
        String predictionId = call.param("predictionId");
        List<JsonObject> open = call.store().find("imJobs", Store.where("predictionId", predictionId)
                .and(job -> Json.integer(job, "state", 0) < 3 || Json.integer(job, "state", 0) == 7));
        for (JsonObject job : open) {
            call.store().update("imJobs", Store.where("id", Json.str(job, "id")), record -> record.addProperty("state", 3));
            log(call, Json.str(job, "id"), "结束作业");
        }
        return open.isEmpty() ? StubReply.fail("job-04", "没有可结束的作业") : StubReply.ok(true);
    }

    static StubReply healthReport(StubCall call) {
        JsonObject report = call.store().first("healthReports", "mmsi", call.param("mmsi"));
        return StubReply.bean(Json.object("info", report == null ? new JsonObject() : report));
    }

    static StubReply jobPlan(StubCall call) {
        JsonObject plan = call.store().first("plans", "job_id", call.param("jobId"));
        return StubReply.json(plan == null ? new JsonObject() : plan);
    }

    /** The ticket fields of a job and the job fields they are stored under. */
    private static final String[][] TICKET_FIELDS = {
            {"startSiteName", "startPoint"}, {"aimSiteName", "endPoint"}, {"cargoWeight", "loadTon"},
            {"startSite", "startSite"}, {"arrivalBerth", "arrivalBerth"}, {"frontDraught", "frontDraught"},
            {"backDraught", "backDraught"}, {"maxDraught", "maxDraught"}, {"cargoName", "cargoName"},
            {"shipSide", "shipSide"}, {"remarks", "remarks"}, {"jobTime", "jobTime"}, {"jobType", "jobType"},
            {"tradeType", "tradeType"}, {"isPilot", "isPilot"}, {"planFlag", "isProgramme"}, {"nextPort", "nextPort"},
            {"nextPortName", "nextPortName"}, {"channelId", "channelId"}, {"loadCondition", "loadCondition"},
            {"domesticCertificate", "domesticCertificate"}, {"outerWork", "outerWork"}, {"tugCompanyList", "tugCompanyList"}};

    static String jobTypeName(StubCall call, int type) {
        JsonObject jobType = call.store().first("jobTypes", "value", String.valueOf(type));
        return jobType == null ? "" : Json.str(jobType, "lable");
    }

    static StubReply tickets(StubCall call) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> jobs = call.store().find("imJobs", Store.where("predictionId", call.param("predictionId")));
        jobs.sort(Comparator.comparing((JsonObject job) -> Json.str(job, "jobTime")));
        for (JsonObject job : jobs) {
            JsonObject ticket = Json.object("id", Json.str(job, "id"), "predictionId", Json.str(job, "predictionId"),
                    "state", Json.integer(job, "state", 0), "confirmFlag", Json.integer(job, "confirmFlag", 0),
                    "jobTypeName", jobTypeName(call, Json.integer(job, "jobType", 0)));
            for (String[] field : TICKET_FIELDS) {
                JsonElement value = job.get(field[1]);
                if (value != null && !value.isJsonNull()) {
                    ticket.add(field[0], value);
                }
            }
            list.add(ticket);
        }
        return StubReply.bean(Json.object("list", Json.array(list)));
    }

    static StubReply saveTicket(StubCall call) {
        JsonObject ticket = call.jsonObject();
        if (Json.str(ticket, "jobTime").isEmpty()) {
            return StubReply.fail("job-05", "作业时间不能为空");
        }
        String id = Json.str(ticket, "id");
        JsonObject existing = id.isEmpty() ? null : job(call, id);
        if (existing == null) {
            JsonObject sibling = call.store().first("imJobs", "predictionId", Json.str(ticket, "predictionId"));
            JsonObject created = sibling == null ? Json.object("station", call.userField("station")) : sibling.deepCopy();
            for (String field : new String[]{"pilotList", "piloter", "pilotIds", "tugIds", "trafficIds", "cancelReason"}) {
                created.remove(field);
            }
            id = call.store().newId("job");
            created.addProperty("id", id);
            created.addProperty("predictionId", Json.str(ticket, "predictionId"));
            created.addProperty("state", 1);
            created.addProperty("status", 1);
            created.addProperty("confirmFlag", 0);
            created.addProperty("piloter", "");
            call.store().add("imJobs", created);
        }
        String jobId = id;
        call.store().update("imJobs", Store.where("id", jobId), record -> {
            for (String[] field : TICKET_FIELDS) {
                JsonElement value = ticket.get(field[0]);
                if (value != null && !value.isJsonNull()) {
                    record.add(field[1], value);
                }
            }
        });
        log(call, jobId, existing == null ? "新增作业单" : "修改作业单");
        return StubReply.bean(Json.object("result", "", "jobId", jobId));
    }

    static boolean open(JsonObject job) {
        int state = Json.integer(job, "state", 0);
        return state < 3 || state == 7;
    }

    static StubReply applyView(StubCall call) {
        JsonObject request = call.jsonObject();
        int isPilot = Json.integer(request, "isPilot", 2);
        int status = Json.integer(request, "status", 1);
        int type = Json.integer(request, "type", 0);
        String station = call.userField("station");
        boolean agent = "1".equals(call.userField("type"));
        String company = call.userField("detail.company_id");
        java.util.Map<String, List<JsonObject>> byPrediction = new java.util.LinkedHashMap<>();
        for (JsonObject job : call.store().list("imJobs")) {
            // an agent without a company yet has no jobs
            boolean mine = type == 0
                    || (type == 1 && agent ? !company.isEmpty() && company.equals(Json.str(job, "agentId"))
                    : station.equals(Json.str(job, "station")));
            if (mine) {
                byPrediction.computeIfAbsent(Json.str(job, "predictionId"), key -> new ArrayList<>()).add(job);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (List<JsonObject> jobs : byPrediction.values()) {
            jobs.sort(Comparator.comparing((JsonObject job) -> Json.str(job, "jobTime")));
            boolean anyOpen = false;
            boolean piloted = false;
            JsonArray views = new JsonArray();
            for (JsonObject job : jobs) {
                anyOpen |= open(job);
                piloted |= Json.integer(job, "isPilot", 0) == 1;
                views.add(Json.object("jobType", Json.integer(job, "jobType", 0), "state", Json.integer(job, "state", 0),
                        "confirmFlag", Json.integer(job, "confirmFlag", 0), "isPilot", Json.integer(job, "isPilot", 0),
                        "jobTime", Json.str(job, "jobTime"), "startPoint", Json.str(job, "startPoint"),
                        "endPoint", Json.str(job, "endPoint"), "piloter", Json.str(job, "piloter")));
            }
            if ((status == 1) != anyOpen || (isPilot == 1 && !piloted) || (isPilot == 0 && piloted)) {
                continue;
            }
            JsonObject first = jobs.get(0);
            JsonObject row = Json.object("id", Json.str(first, "predictionId"), "shipName", Json.str(first, "shipName"),
                    "engName", Json.str(first, "engName"), "agentName", Json.str(first, "agentCompany"),
                    "arrivalTime", Json.str(first, "jobTime"), "standardTime", Json.str(first, "jobTime"),
                    "createTime", Json.str(first, "createTime").isEmpty() ? Json.str(first, "jobTime") : Json.str(first, "createTime"),
                    "messages", 0);
            row.add("jobs", views);
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Json.str(row, "arrivalTime")).reversed());
        return StubReply.bean(Json.object("total", rows.size(), "list",
                Json.array(pageOf(rows, Json.integer(request, "pageNumber", 1), Json.integer(request, "pageSize", 10)))));
    }

    /** The group record and its collection ("imJobs" for a job's group, else "imGroups"), or null. */
    static String[] groupOf(StubCall call, String id) {
        if (job(call, id) != null) {
            return new String[]{"imJobs", "groupName"};
        }
        return call.store().first("imGroups", "id", id) != null ? new String[]{"imGroups", "name"} : null;
    }

    static JsonObject memberView(StubCall call, String userId) {
        JsonObject user = userView(call, userId);
        if (user == null) {
            return null;
        }
        String name = Json.str(user, "real_name");
        return Json.object("userId", userId, "realName", name, "photoUrl", Json.str(user, "photo_url"),
                "phone", Json.str(user, "phone"), "typeName", Json.str(user, "type_name"),
                "identityName", Json.str(user, "position"), "letter", "#", "checked", false);
    }

    static StubReply groupInfo(StubCall call) {
        String[] kind = groupOf(call, call.param("groupId"));
        if (kind == null) {
            return StubReply.fail("group-01", "群组不存在");
        }
        JsonObject group = call.store().first(kind[0], "id", call.param("groupId"));
        JsonArray users = new JsonArray();
        for (String userId : Json.strings(group, "members")) {
            JsonObject member = memberView(call, userId);
            if (member != null) {
                users.add(member);
            }
        }
        JsonObject info = Json.object("group_id", Json.str(group, "id"), "name", Json.str(group, kind[1]),
                "owner_id", Json.str(group, "owner_id"), "mute", Json.strings(group, "mutedBy").contains(call.userId()) ? 1 : 0);
        info.add("users", users);
        return StubReply.ok(info);
    }

    static StubReply muteGroup(StubCall call) {
        String[] kind = groupOf(call, call.param("groupId"));
        if (kind == null) {
            return StubReply.fail("group-01", "群组不存在");
        }
        boolean mute = Json.integer(call.jsonObject(), "mute", 0) == 0;
        call.store().update(kind[0], Store.where("id", call.param("groupId")), record -> {
            JsonArray muted = new JsonArray();
            for (String userId : Json.strings(record, "mutedBy")) {
                if (!userId.equals(call.userId())) {
                    muted.add(userId);
                }
            }
            if (mute) {
                muted.add(call.userId());
            }
            record.add("mutedBy", muted);
        });
        return StubReply.ok(true);
    }

    static StubReply changeMembers(StubCall call, boolean add) {
        String[] kind = groupOf(call, call.param("groupId"));
        if (kind == null) {
            return StubReply.fail("group-01", "群组不存在");
        }
        List<String> changed = new ArrayList<>();
        JsonElement members = call.jsonObject().get("members");
        if (members != null && members.isJsonArray()) {
            for (JsonElement member : members.getAsJsonArray()) {
                changed.add(Json.str(member.getAsJsonObject(), "userId"));
            }
        }
        if (changed.isEmpty()) {
            return StubReply.fail("group-02", "请选择成员");
        }
        call.store().update(kind[0], Store.where("id", call.param("groupId")), record -> {
            List<String> now = new ArrayList<>(Json.strings(record, "members"));
            for (String userId : changed) {
                if (add && !now.contains(userId)) {
                    now.add(userId);
                } else if (!add) {
                    now.remove(userId);
                }
            }
            JsonArray array = new JsonArray();
            now.forEach(array::add);
            record.add("members", array);
        });
        return StubReply.ok(true);
    }

    static StubReply renameGroup(StubCall call) {
        String[] kind = groupOf(call, call.param("groupId"));
        String name = Json.str(call.jsonObject(), "name");
        if (kind == null || name.isEmpty()) {
            return StubReply.fail("group-03", "群名称不能为空");
        }
        call.store().update(kind[0], Store.where("id", call.param("groupId")), record -> record.addProperty(kind[1], name));
        return StubReply.ok(true);
    }

    static StubReply dismissGroup(StubCall call) {
        int removed = call.store().remove("imGroups", Store.where("id", call.param("groupId"))
                .and(Store.where("owner_id", call.userId())));
        return removed == 0 ? StubReply.fail("group-04", "只有群主可以解散群聊") : StubReply.ok(true);
    }

    static StubReply createGroup(StubCall call) {
        JsonObject request = call.jsonObject();
        JsonArray members = new JsonArray();
        members.add(call.userId());
        JsonElement picked = request.get("members");
        if (picked != null && picked.isJsonArray()) {
            for (JsonElement member : picked.getAsJsonArray()) {
                String userId = Json.str(member.getAsJsonObject(), "userId");
                if (!userId.isEmpty() && !userId.equals(call.userId())) {
                    members.add(userId);
                }
            }
        }
        JsonObject group = Json.object("id", call.store().newId("group"), "name", Json.str(request, "name"),
                "owner_id", call.userId(), "created", Json.now());
        group.add("members", members);
        return StubReply.ok(Json.str(call.store().add("imGroups", group), "id"));
    }

    static StubReply usersToAdd(StubCall call) {
        List<String> inGroup = new ArrayList<>();
        String groupId = call.param("groupId");
        String[] kind = groupId.isEmpty() ? null : groupOf(call, groupId);
        if (kind != null) {
            inGroup.addAll(Json.strings(call.store().first(kind[0], "id", groupId), "members"));
        }
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : call.store().find("users", Store.where("station", call.userField("station")))) {
            String userId = Json.str(user, "user_id");
            if (!inGroup.contains(userId) && !userId.equals(call.userId())) {
                users.add(memberView(call, userId));
            }
        }
        return StubReply.page(users, users.size());
    }

    static StubReply jobLog(StubCall call) {
        List<JsonObject> logs = call.store().find("jobLogs", Store.where("predictionId", call.param("predictionId"))
                .or(Store.where("jobId", call.param("predictionId"))));
        logs.sort(Comparator.comparing((JsonObject log) -> Json.str(log, "createTime")).reversed());
        JsonArray result = new JsonArray();
        for (JsonObject log : logs) {
            JsonObject operator = call.store().first("users", "real_name", Json.str(log, "operator"));
            result.add(Json.object("dateDescribe", Json.str(log, "createTime"), "content", Json.str(log, "content"),
                    "realName", Json.str(log, "operator"), "roleName", operator == null ? "" : Json.str(operator, "position"),
                    "photoUrl", operator == null ? "" : Json.str(call.server().userView(operator), "photo_url")));
        }
        return StubReply.bean(Json.object("result", result));
    }

    static StubReply lashes(StubCall call) {
        List<JsonObject> rows = call.store().find("lashes", Store.where("predictionId", call.param("predictionId")));
        for (JsonObject row : rows) {
            row.remove("id");
        }
        JsonObject job = call.store().first("imJobs", "predictionId", call.param("predictionId"));
        return StubReply.bean(Json.object("result", Json.object("portId", job == null ? "" : Json.str(job, "station"),
                "list", Json.array(rows))));
    }

    static StubReply saveLash(StubCall call) {
        JsonObject row = call.jsonObject();
        String predictionId = Json.str(row, "predictionId");
        String shipId = Json.str(row, "shipId");
        if (predictionId.isEmpty() || shipId.isEmpty()) {
            return StubReply.fail("lash-01", "请选择子船");
        }
        call.store().remove("lashes", Store.where("predictionId", predictionId).and(Store.where("shipId", shipId)));
        row.remove("select");
        call.store().add("lashes", row);
        return StubReply.ok(true);
    }
}
