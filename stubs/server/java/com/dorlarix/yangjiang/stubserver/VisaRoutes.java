// Stand-in of the app's backend (the real server can't be had): the visa paths (the visa of a job, its
// saving, the ship seal, the job audit, the visa history per pilot).
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Paths on the business base A (this server's /app/), B = A + "biz/", J = A + "job/". The visas
 * are the "visaJobs" records (one per job, keyed by job_id); each answers in the shape of the bean
 * the app parses:
 * <ul>
 * <li>GET B visaForm/queryVisaFormByJobId/{jobId}, GET B visaForm/queryVisaForm/{visaId} → the
 * VisaNoBean.ListBean itself (404 when there is none);</li>
 * <li>PUT B visaForm/saveVisaForm (body VisaNoBean.ListBean) → {result: true} once the visa of a job
 * the user pilots is stored: its fields replace the stored ones (the app's local flags and keys
 * left out), it counts as finished and gets create_time; {result: false} otherwise;</li>
 * <li>PUT J ships/seal {shipId, shipSeal} → Response: sets the seal URL of the "ships" record;</li>
 * <li>POST B jobs/v3/audit {jobId, auditState 1|0, reason} → {result: true}: the job waiting for
 * the user's audit is passed (auditState "1") or rejected (auditState "2", auditReason), and so
 * leaves the audit list ({result: false} when no such job waits);</li>
 * <li>GET B visaForm/pilotList?name&amp;pageNumber&amp;pageSize → VisaAviewBean {list: [{userId,
 * name, picUrl, level, visaCount}]}: the pilots of the user's station whose name holds the text,
 * with their finished visas counted;</li>
 * <li>GET B visaForm/criteria → VisaCriteriaBean {result}: the "visaCriteria" records; a
 * criterion's pattern names a visa field, a sub-criterion's pattern the value it keeps ("" keeps
 * all);</li>
 * <li>POST B visaForm/queryVisaHistory {userId, month "yyyy-MM", criteria} → VisaHistoryBean:
 * the pilot's finished visas of that month (by end time) that the picked sub-criteria keep, each
 * with its pilot type as "type"; yearCount and the 12 months' counts of the year; the main and
 * assistant pilot counts of the month's list.</li>
 * </ul>
 */
final class VisaRoutes {

    /** Fields of a saved visa that are the app's own bookkeeping, not the visa's. */
    private static final List<String> LOCAL_FIELDS = Arrays.asList(
            "isendJobNosubmit", "isSubmit", "isStart", "uploadSignImage", "shipSeal", "id", "job_id");

    private VisaRoutes() {
    }

    static void register(Router router) {
        router.add("GET", "/app/biz/visaForm/queryVisaFormByJobId/{jobId}",
                call -> visa(call.store().first("visaJobs", "job_id", call.param("jobId"))));
        router.add("GET", "/app/biz/visaForm/queryVisaForm/{visaId}",
                call -> visa(call.store().first("visaJobs", "id", call.param("visaId"))));
        router.add("PUT", "/app/biz/visaForm/saveVisaForm", VisaRoutes::saveVisa);
        router.add("PUT", "/app/job/ships/seal", VisaRoutes::shipSeal);
        router.add("POST", "/app/biz/jobs/v3/audit", VisaRoutes::audit);
        router.add("GET", "/app/biz/visaForm/pilotList", VisaRoutes::pilotList);
        router.add("GET", "/app/biz/visaForm/criteria",
                call -> StubReply.bean(Json.object("result", Json.array(call.store().list("visaCriteria")))));
        router.add("POST", "/app/biz/visaForm/queryVisaHistory", VisaRoutes::history);
    }

    static StubReply visa(JsonObject record) {
        return record == null ? StubReply.error(404, "visa-01", "签证单不存在") : StubReply.json(record);
    }

    static StubReply saveVisa(StubCall call) {
        JsonObject body = call.jsonObject();
        String jobId = Json.str(body, "job_id");
        JsonObject stored = call.store().first("visaJobs", "job_id", jobId);
        if (jobId.isEmpty() || stored == null || !HomeRoutes.isPilotOf(stored, call.userId())) {
            return StubReply.ok(false);
        }
        call.store().update("visaJobs", Store.where("job_id", jobId), record -> {
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                if (!LOCAL_FIELDS.contains(field.getKey())) {
                    record.add(field.getKey(), field.getValue());
                }
            }
            record.addProperty("finished", true);
            record.addProperty("create_time", Json.now());
        });
        return StubReply.ok(true);
    }

    static StubReply shipSeal(StubCall call) {
        JsonObject body = call.jsonObject();
        String shipId = Json.str(body, "shipId");
        String seal = Json.str(body, "shipSeal");
        if (shipId.isEmpty()) {
            return StubReply.fail("ship-01", "船舶不存在");
        }
        int changed = call.store().update("ships", Store.where("id", shipId), ship -> ship.addProperty("shipSeal", seal));
        if (changed == 0) {
            call.store().add("ships", Json.object("id", shipId, "shipSeal", seal));
        }
        return StubReply.ok("");
    }

    static StubReply audit(StubCall call) {
        JsonObject body = call.jsonObject();
        boolean passed = Json.integer(body, "auditState", 0) == 1;
        String reason = Json.str(body, "reason");
        int changed = call.store().update("visaJobs", Store.where("job_id", Json.str(body, "jobId"))
                .and(Store.where("auditState", "0")).and(Store.where("auditorId", call.userId())), job -> {
                    job.addProperty("auditState", passed ? "1" : "2");
                    job.addProperty("auditReason", reason);
                    job.addProperty("auditTime", Json.now());
                });
        return StubReply.ok(changed > 0);
    }

    static StubReply pilotList(StubCall call) {
        String name = call.query("name", "");
        String station = call.userField("station");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : call.store().find("users", Store.where("type", 4).and(Store.where("station", station)))) {
            if (!Json.str(user, "real_name").contains(name)) {
                continue;
            }
            String userId = Json.str(user, "user_id");
            int visas = call.store().count("visaJobs", job -> Json.bool(job, "finished") && HomeRoutes.isPilotOf(job, userId));
            rows.add(Json.object("userId", userId, "name", Json.str(user, "real_name"),
                    "picUrl", Json.str(user, "photo_url"), "level", Json.str(user, "position"), "visaCount", visas));
        }
        return StubReply.bean(Json.object("list", Json.array(HomeRoutes.page(rows, call)), "total", rows.size()));
    }

    static StubReply history(StubCall call) {
        JsonObject body = call.jsonObject();
        String userId = Json.str(body, "userId");
        String month = Json.str(body, "month");
        String year = month.length() >= 4 ? month.substring(0, 4) : "";
        List<JsonObject> finished = call.store().find("visaJobs",
                job -> Json.bool(job, "finished") && HomeRoutes.isPilotOf(job, userId));
        int[] counts = new int[12];
        int yearCount = 0;
        List<JsonObject> rows = new ArrayList<>();
        int main = 0;
        for (JsonObject job : finished) {
            String end = Json.str(job, "end_time");
            if (end.length() < 7 || !end.startsWith(year)) {
                continue;
            }
            yearCount++;
            counts[Integer.parseInt(end.substring(5, 7)) - 1]++;
            if (end.startsWith(month) && kept(job, body.get("criteria"))) {
                String type = HomeRoutes.pilotTypeOf(job, userId);
                main += "1".equals(type) ? 1 : 0;
                rows.add(historyRow(job, type));
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Json.str(row, "end_time")).reversed());
        List<JsonObject> months = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            months.add(Json.object("month", String.valueOf(i + 1), "count", counts[i], "check", false));
        }
        return StubReply.bean(Json.object("total", rows.size(), "yearCount", yearCount,
                "mainPilotCounts", main, "assistantpilotCounts", rows.size() - main,
                "monthList", Json.array(months), "list", Json.array(rows)));
    }

    /** Whether every criterion keeps the visa: one of its picked sub-criteria's patterns ("" any) is its field's value. */
    private static boolean kept(JsonObject job, JsonElement criteria) {
        if (criteria == null || !criteria.isJsonArray()) {
            return true;
        }
        for (JsonElement element : criteria.getAsJsonArray()) {
            JsonObject criterion = element.getAsJsonObject();
            JsonElement subs = criterion.get("subCriteria");
            if (subs == null || !subs.isJsonArray() || subs.getAsJsonArray().size() == 0) {
                continue;
            }
            String value = Json.str(job, Json.str(criterion, "pattern"));
            boolean any = false;
            for (JsonElement sub : subs.getAsJsonArray()) {
                String pattern = Json.str(sub.getAsJsonObject(), "pattern");
                any |= pattern.isEmpty() || pattern.equals(value);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /** The visa as VisaHistoryBean.ListBean reads it: tug names, numeric audit state, the pilot's type. */
    private static JsonObject historyRow(JsonObject job, String type) {
        JsonObject row = job.deepCopy();
        JsonArray tugs = new JsonArray();
        JsonElement tugList = job.get("tugList");
        if (tugList != null && tugList.isJsonArray()) {
            for (JsonElement tug : tugList.getAsJsonArray()) {
                tugs.add(tug.isJsonObject() ? Json.str(tug.getAsJsonObject(), "tugName") : tug.getAsString());
            }
        }
        row.add("tugList", tugs);
        row.addProperty("auditState", Json.integer(job, "auditState", 0));
        row.addProperty("type", type);
        return row;
    }
}
