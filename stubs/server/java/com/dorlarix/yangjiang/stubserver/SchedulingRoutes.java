// Stand-in of the app's backend (the real server can't be had): the dispatch (scheduling) paths: job lists,
// job detail, scheduling params and their save, job data changes, port areas, berths, traffic boats, tugs,
// pilots and the pilot's receipt of a job.
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Paths on the business base A (this server's /app/), answered from the store:
 * <ul>
 * <li>GET /app/basic/basic/portList → PortInfo {result: [{key: id, value: name}]}, the port areas
 * ("portAreas" {id, name, station}) of the user's station;</li>
 * <li>POST /app/biz/bbw/dispatch/jobList {state, portId} → SchedulingBean {list} of the station's
 * dispatch jobs ("dispatchJobs") in that state (1 not scheduled, 2 scheduled), of the port area
 * when portId is given, by job time;</li>
 * <li>POST /app/biz/bbw/dispatch/jobHistory {search, pageNumber, pageSize, portId} → SchedulingBean
 * {list}: one page of the finished jobs (state 3) whose ship name holds the search text, newest
 * first;</li>
 * <li>GET /app/biz/bbw/dispatch/detail/{jobId} → Response&lt;ScheduleDetailBean&gt; {receiveFlag,
 * phone, dispatch: {pilot, traffic, tug, remarks} (the scheduling as text), jobDetail, ship}; a job
 * with no dispatch record, as the visa and audit cards reach it, is read from its "visaJobs" record
 * (its pilots as the scheduling, the station's dispatch phone);</li>
 * <li>PUT /app/biz/bbw/dispatch/update {jobId, jobTime?, startSite?, aimSite?, frontDraft, backDraft,
 * maxDraft} → Response&lt;Boolean&gt;: changes what is sent (a berth by its id, named from the
 * berth tree; a draught of 0 is "not sent", the app's doubles being 0 when unset);</li>
 * <li>GET /app/biz/bbw/dispatch/params/{jobId} → SchedulingParamsBean {result: {jobId, pilotList,
 * trafficList, tugList, remark}};</li>
 * <li>POST /app/biz/bbw/dispatch {jobId, pilotList, trafficList, tugList, remark} → ResponseBean
 * {result}: stores the scheduling and moves a not-scheduled job to scheduled; without a main pilot
 * (type 1) it is refused;</li>
 * <li>GET /app/biz/basic/params/traffic → JobTenderListBean {list: [{type, list}]}: the station's
 * traffic boats (type 1) and drivers (type 2) ("traffics");</li>
 * <li>GET /app/biz/basic/params/tugList → [JobTugBean {companyName, tugList}]: the station's tugs
 * ("tugs") by company;</li>
 * <li>POST /app/job/dispatch/queryPilotList/{jobId} → PagableResponse&lt;PiloterPerson&gt; of the
 * station's pilots (users of type 4); for a job of the job chats ("imJobs") rather than of
 * "dispatchJobs", ImRoutes' list of the station's "pilots" (with their trainees);</li>
 * <li>GET /app/job/jobs/receive/{predictionId}?jobType → Response&lt;Boolean&gt;: the pilot has
 * received the job of that application and type (receiveFlag 1), its dispatch record or else its
 * visa record.</li>
 * </ul>
 */
final class SchedulingRoutes {

    static final String D = "/app/biz/bbw/dispatch";

    private SchedulingRoutes() {
    }

    static void register(Router router) {
        router.add("GET", "/app/basic/basic/portList", SchedulingRoutes::portList);
        router.add("POST", D + "/jobList", SchedulingRoutes::jobList);
        router.add("POST", D + "/jobHistory", SchedulingRoutes::jobHistory);
        router.add("GET", D + "/detail/{jobId}", SchedulingRoutes::detail);
        router.add("PUT", D + "/update", SchedulingRoutes::update);
        router.add("GET", D + "/params/{jobId}", SchedulingRoutes::params);
        router.add("POST", D, SchedulingRoutes::saveDispatch);
        router.add("GET", "/app/biz/basic/params/traffic", SchedulingRoutes::traffic);
        router.add("GET", "/app/biz/basic/params/tugList", SchedulingRoutes::tugList);
        router.add("POST", "/app/job/dispatch/queryPilotList/{jobId}", SchedulingRoutes::pilotList);
        router.add("GET", "/app/job/jobs/receive/{predictionId}", SchedulingRoutes::receive);
    }

    /** Pilot roles by type, as the scheduling screens name them. */
    private static final Map<Integer, String> ROLES = new LinkedHashMap<>();

    static {
        ROLES.put(1, "主引");
        ROLES.put(2, "副引");
        ROLES.put(7, "学引");
        ROLES.put(6, "随引");
        ROLES.put(10, "督导");
    }

    static StubReply portList(StubCall call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject area : call.store().find("portAreas", Store.where("station", call.userField("station")))) {
            rows.add(Json.object("key", Json.str(area, "id"), "value", Json.str(area, "name")));
        }
        return StubReply.ok(Json.array(rows));
    }

    /** The station's dispatch jobs of the port area (all areas when portId is empty). */
    private static List<JsonObject> jobs(StubCall call, String portId) {
        String station = call.userField("station");
        return call.store().find("dispatchJobs", job -> station.equals(Json.str(job, "station"))
                && (portId.isEmpty() || portId.equals(Json.str(job, "portId"))));
    }

    /** A list row (SchedulingBean.ListBean) of a dispatch job. */
    private static JsonObject row(StubCall call, JsonObject job) {
        String type = Json.str(job, "jobDetail.type");
        JsonObject arrivalType = call.store().first("arrivalTypes", "value", type);
        return Json.object(
                "jobId", Json.str(job, "jobId"),
                "portId", Json.str(job, "portId"),
                "predictionId", Json.str(job, "predictionId"),
                "jobType", type,
                "jobTypeShortName", arrivalType == null ? "" : Json.str(arrivalType, "short_name"),
                "chnName", Json.str(job, "ship.chnName"),
                "startSite", Json.str(job, "jobDetail.startSiteName"),
                "aimSite", Json.str(job, "jobDetail.aimSiteName"),
                "jobTime", Json.str(job, "jobDetail.jobTime"),
                "receiveFlag", Json.integer(job, "receiveFlag", 0));
    }

    static StubReply jobList(StubCall call) {
        JsonObject request = call.jsonObject();
        int state = Json.integer(request, "state", 0);
        List<JsonObject> jobs = jobs(call, Json.str(request, "portId"));
        jobs.removeIf(job -> Json.integer(job, "state", 0) != state);
        jobs.sort(Comparator.comparing((JsonObject job) -> Json.str(job, "jobDetail.jobTime")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject job : jobs) {
            rows.add(row(call, job));
        }
        return StubReply.bean(Json.object("list", Json.array(rows), "total", rows.size()));
    }

    static StubReply jobHistory(StubCall call) {
        JsonObject request = call.jsonObject();
        String search = Json.str(request, "search").trim();
        List<JsonObject> jobs = jobs(call, Json.str(request, "portId"));
        jobs.removeIf(job -> Json.integer(job, "state", 0) < 3
                || !(Json.str(job, "ship.chnName").contains(search)
                || Json.str(job, "ship.engName").toUpperCase().contains(search.toUpperCase())));
        jobs.sort(Comparator.comparing((JsonObject job) -> Json.str(job, "jobDetail.jobTime")).reversed());
        int size = Math.max(1, Json.integer(request, "pageSize", 10));
        int number = Math.max(1, Json.integer(request, "pageNumber", 1));
        int from = Math.min(jobs.size(), (number - 1) * size);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject job : jobs.subList(from, Math.min(jobs.size(), from + size))) {
            rows.add(row(call, job));
        }
        return StubReply.bean(Json.object("list", Json.array(rows), "total", jobs.size()));
    }

    private static JsonObject job(StubCall call, String jobId) {
        return call.store().first("dispatchJobs", "jobId", jobId);
    }

    /** The job's dispatch record, or one read from its visa record. */
    private static JsonObject anyJob(StubCall call, String jobId) {
        JsonObject job = job(call, jobId);
        JsonObject visa = call.store().first("visaJobs", "job_id", jobId);
        if (job != null || visa == null) {
            return job;
        }
        JsonObject params = call.store().first("stationParams", "station", Json.str(visa, "station"));
        List<JsonObject> pilots = new ArrayList<>();
        for (JsonObject pilot : objects(visa, "visaForPilots")) {
            pilots.add(Json.object("pilot_id", Json.str(pilot, "pilotId"), "pilot_name", Json.str(pilot, "pilotName"),
                    "type", Json.integer(pilot, "pilotType", 0)));
        }
        JsonObject jobType = call.store().first("jobTypes", "value", Json.str(visa, "job_type"));
        double front = draught(visa, "front_draught");
        double back = draught(visa, "back_draught");
        JsonObject detail = Json.object("jobId", jobId, "predictionId", Json.str(visa, "predictionId"),
                "portId", Json.str(visa, "portId"), "type", Json.integer(visa, "job_type", 0),
                "jobType", jobType == null ? "" : Json.str(jobType, "lable"), "jobTime", Json.str(visa, "jobTime"),
                "startSite", Json.str(visa, "startSite"), "startSiteName", Json.str(visa, "start_point"),
                "startPath", Json.str(visa, "startPath"), "aimSite", Json.str(visa, "aimSite"),
                "aimSiteName", Json.str(visa, "end_point"), "aimPath", Json.str(visa, "aimPath"),
                "frontDraft", front, "backDraft", back, "maxDraft", Math.max(front, back),
                "tradeType", "1".equals(Json.str(visa, "trade_type")) ? "内贸" : "外贸",
                "agentName", Json.str(visa, "agent_name"), "remark", Json.str(visa, "comment"));
        JsonObject ship = Json.object("shipId", Json.str(visa, "ship_id"), "chnName", Json.str(visa, "chn_name"),
                "engName", Json.str(visa, "eng_name"), "mmsi", Json.str(visa, "mmsi_no"),
                "callSign", Json.str(visa, "callSign"), "nationality", Json.str(visa, "nationality"),
                "shipType", Json.str(visa, "shipType"));
        for (String[] field : new String[][]{{"shipLong", "ship_long"}, {"shipWide", "ship_wide"},
                {"grossTon", "gross_ton"}, {"netTon", "net_ton"}, {"loadTon", "load_ton"}}) {
            if (Json.get(visa, field[1]) != null) {
                ship.add(field[0], Json.get(visa, field[1]));
            }
        }
        JsonObject out = Json.object("jobId", jobId, "receiveFlag", Json.integer(visa, "receiveFlag", 0),
                "phone", params == null ? "" : Json.str(params, "reportCell"));
        out.add("jobDetail", detail);
        out.add("ship", ship);
        out.add("params", Json.object("pilotList", Json.array(pilots), "trafficList", new JsonArray(),
                "tugList", new JsonArray(), "remark", ""));
        return out;
    }

    private static double draught(JsonObject visa, String field) {
        try {
            return Double.parseDouble(Json.str(visa, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JsonObject> objects(JsonObject record, String path) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement value = Json.get(record, path);
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    out.add(item.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** The scheduling as the detail screens show it: pilots by role, boats and drivers, tugs. */
    private static JsonObject dispatchText(JsonObject job) {
        List<String> pilots = new ArrayList<>();
        for (Map.Entry<Integer, String> role : ROLES.entrySet()) {
            List<String> names = new ArrayList<>();
            for (JsonObject pilot : objects(job, "params.pilotList")) {
                if (Json.integer(pilot, "type", 0) == role.getKey()) {
                    names.add(Json.str(pilot, "pilot_name"));
                }
            }
            if (!names.isEmpty()) {
                pilots.add(role.getValue() + "：" + String.join("、", names));
            }
        }
        List<String> traffic = new ArrayList<>();
        for (JsonObject boat : objects(job, "params.trafficList")) {
            traffic.add(Json.str(boat, "name"));
        }
        List<String> tugs = new ArrayList<>();
        for (JsonObject tug : objects(job, "params.tugList")) {
            tugs.add(Json.str(tug, "tugName"));
        }
        return Json.object("pilot", String.join("；", pilots), "traffic", String.join("、", traffic),
                "tug", String.join("、", tugs), "remarks", Json.str(job, "params.remark"));
    }

    static StubReply detail(StubCall call) {
        JsonObject job = anyJob(call, call.param("jobId"));
        if (job == null) {
            return StubReply.fail("dispatch-01", "作业不存在");
        }
        JsonObject result = Json.object("receiveFlag", Json.integer(job, "receiveFlag", 0),
                "phone", Json.str(job, "phone"), "dispatch", dispatchText(job));
        result.add("jobDetail", Json.get(job, "jobDetail"));
        result.add("ship", Json.get(job, "ship"));
        return StubReply.ok(result);
    }

    /** The berth node of the port area's tree with this value, or null. */
    private static JsonObject site(StubCall call, String portId, String value) {
        for (JsonObject top : ApplyRoutes.siteTree(call.store(), portId)) {
            JsonObject found = site(top, value, "");
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Searches the node's children; the found node is returned as a copy with its label path in "path". */
    private static JsonObject site(JsonObject node, String value, String path) {
        String here = path.isEmpty() ? Json.str(node, "label") : path + "," + Json.str(node, "label");
        for (JsonObject child : objects(node, "children")) {
            String childPath = here + "," + Json.str(child, "label");
            if (value.equals(Json.str(child, "value"))) {
                JsonObject found = child.deepCopy();
                found.addProperty("path", childPath);
                return found;
            }
            JsonObject deeper = site(child, value, here);
            if (deeper != null) {
                return deeper;
            }
        }
        return null;
    }

    static StubReply update(StubCall call) {
        JsonObject request = call.jsonObject();
        String jobId = Json.str(request, "jobId");
        JsonObject job = job(call, jobId);
        if (job == null) {
            return StubReply.fail("dispatch-01", "作业不存在");
        }
        String portId = Json.str(job, "portId");
        JsonObject change = new JsonObject();
        if (!Json.str(request, "jobTime").isEmpty()) {
            change.addProperty("jobTime", Json.str(request, "jobTime"));
        }
        for (String end : new String[]{"startSite", "aimSite"}) {
            String value = Json.str(request, end);
            if (value.isEmpty()) {
                continue;
            }
            JsonObject site = site(call, portId, value);
            if (site == null) {
                return StubReply.fail("dispatch-02", "泊位不存在");
            }
            String prefix = end.replace("Site", "");
            change.addProperty(end, value);
            change.addProperty(end + "Name", Json.str(site, "label"));
            change.addProperty(prefix + "Path", Json.str(site, "path"));
        }
        for (String draft : new String[]{"frontDraft", "backDraft", "maxDraft"}) {
            JsonElement value = request.get(draft);
            if (value != null && value.isJsonPrimitive() && value.getAsDouble() != 0) {
                change.addProperty(draft, value.getAsDouble());
            }
        }
        call.store().update("dispatchJobs", Store.where("jobId", jobId), record -> {
            JsonObject detail = record.getAsJsonObject("jobDetail");
            for (Map.Entry<String, JsonElement> entry : change.entrySet()) {
                detail.add(entry.getKey(), entry.getValue());
            }
        });
        return StubReply.ok(true);
    }

    static StubReply params(StubCall call) {
        JsonObject job = job(call, call.param("jobId"));
        if (job == null) {
            return StubReply.fail("dispatch-01", "作业不存在");
        }
        JsonObject result = Json.get(job, "params").getAsJsonObject().deepCopy();
        result.addProperty("jobId", Json.str(job, "jobId"));
        return StubReply.bean(Json.object("result", result));
    }

    static StubReply saveDispatch(StubCall call) {
        JsonObject request = call.jsonObject();
        String jobId = Json.str(request, "jobId");
        if (job(call, jobId) == null) {
            return StubReply.bean(Json.object("result", false));
        }
        boolean hasMain = false;
        for (JsonObject pilot : objects(request, "pilotList")) {
            hasMain |= Json.integer(pilot, "type", 0) == 1;
        }
        if (!hasMain) {
            return StubReply.bean(Json.object("result", false));
        }
        JsonObject params = new JsonObject();
        for (String field : new String[]{"pilotList", "trafficList", "tugList"}) {
            JsonElement value = request.get(field);
            params.add(field, value != null && value.isJsonArray() ? value : new JsonArray());
        }
        params.addProperty("remark", Json.str(request, "remark"));
        call.store().update("dispatchJobs", Store.where("jobId", jobId), record -> {
            record.add("params", params);
            record.addProperty("dispatcherId", call.userId());
            record.addProperty("dispatchTime", Json.now());
            if (Json.integer(record, "state", 0) == 1) {
                record.addProperty("state", 2);
            }
        });
        return StubReply.bean(Json.object("result", true));
    }

    static StubReply traffic(StubCall call) {
        String station = call.userField("station");
        JsonArray groups = new JsonArray();
        for (int type : new int[]{1, 2}) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : call.store().find("traffics", Store.where("station", station))) {
                if (Json.integer(item, "type", 0) == type) {
                    items.add(Json.object("id", Json.str(item, "id"), "name", Json.str(item, "name"),
                            "company", Json.str(item, "company"), "type", type));
                }
            }
            groups.add(Json.object("type", type, "list", Json.array(items)));
        }
        return StubReply.bean(Json.object("list", groups));
    }

    static StubReply tugList(StubCall call) {
        String station = call.userField("station");
        Map<String, List<JsonObject>> byCompany = new LinkedHashMap<>();
        for (JsonObject tug : call.store().find("tugs",
                tug -> Json.str(tug, "station").isEmpty() || station.equals(Json.str(tug, "station")))) {
            String company = Json.str(tug, "company");
            byCompany.computeIfAbsent(company, key -> new ArrayList<>()).add(Json.object(
                    "companyName", company, "tugId", Json.str(tug, "id"), "tugName", Json.str(tug, "name")));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> entry : byCompany.entrySet()) {
            groups.add(Json.object("companyName", entry.getKey(), "tugList", Json.array(entry.getValue())));
        }
        return StubReply.json(groups);
    }

    static StubReply pilotList(StubCall call) {
        if (job(call, call.param("jobId")) == null && call.store().first("imJobs", "id", call.param("jobId")) != null) {
            return ImRoutes.stationPilots(call);
        }
        if (job(call, call.param("jobId")) == null) {
            return StubReply.fail("dispatch-01", "作业不存在");
        }
        String station = call.userField("station");
        List<JsonObject> pilots = new ArrayList<>();
        for (JsonObject user : call.store().find("users",
                user -> Json.integer(user, "type", 0) == 4 && station.equals(Json.str(user, "station")))) {
            pilots.add(Json.object("id", Json.str(user, "user_id"), "name", Json.str(user, "real_name"),
                    "level", Json.integer(user, "level", 0), "state", Json.integer(user, "detail.work_state", 0)));
        }
        return StubReply.page(pilots, pilots.size());
    }

    static StubReply receive(StubCall call) {
        String predictionId = call.param("predictionId");
        String type = call.query("jobType", "");
        Consumer<JsonObject> receive = job -> {
            job.addProperty("receiveFlag", 1);
            job.addProperty("receiverId", call.userId());
            job.addProperty("receiveTime", Json.now());
        };
        int changed = call.store().update("dispatchJobs", Store.where("predictionId", predictionId)
                .and(job -> type.isEmpty() || type.equals(Json.str(job, "jobDetail.type"))), receive);
        if (changed == 0) {
            changed = call.store().update("visaJobs", Store.where("predictionId", predictionId)
                    .and(job -> type.isEmpty() || type.equals(Json.str(job, "job_type"))), receive);
        }
        return changed == 0 ? StubReply.fail("dispatch-01", "作业不存在") : StubReply.ok(true);
    }
}
