// Stand-in of the app's backend (the real server can't be had): the static web pages the app opens in
// its web views (HttpUrl.getBaseWeb() + "agreement.html" and the like).
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * GET /static/html/&lt;name&gt; (and /app/static/html/&lt;name&gt;, which the visa QR code names) answers
 * a plain HTML page for each page stored in the "pages" collection ({name, title, body}); an unknown
 * name is a 404 page. The pages that the app opens with a query show the stored record it names, and
 * a 404 page when there is none:
 * <ul>
 * <li>visaForm.html?jobId= or ?visaId= (the user's visaFormUrl): the visa ("visaJobs" by job_id or id):
 * ship, job and pilotage times, berths, draughts, agent, pilots;</li>
 * <li>plan.html?jobId= (WebActivity_ type "3"): the job's plan ("plans" by job_id) with the job
 * ("imJobs");</li>
 * <li>jianbao.html?date=yyyy-MM-dd[&amp;station=] (the briefing of today's plan): the station's jobs
 * ("imJobs") of that day, by time.</li>
 * </ul>
 */
final class StaticRoutes {

    private StaticRoutes() {
    }

    static void register(Router router) {
        router.addPublic("GET", "/static/html/**", StaticRoutes::page);
        router.addPublic("GET", "/app/static/html/**", StaticRoutes::page);
    }

    static StubReply page(StubCall call) {
        String name = call.param("**");
        JsonObject page = call.store().first("pages", "name", name);
        if (page == null) {
            return notFound("没有这个页面：" + escape(name));
        }
        String title = Json.str(page, "title");
        String jobId = call.query("jobId", "");
        if ("visaForm.html".equals(name) && !(jobId + call.query("visaId", "")).isEmpty()) {
            JsonObject visa = jobId.isEmpty() ? call.store().first("visaJobs", "id", call.query("visaId", ""))
                    : call.store().first("visaJobs", "job_id", jobId);
            return visa == null ? notFound("签证单不存在") : StubReply.html(200, html(title, visa(visa)));
        }
        if ("plan.html".equals(name) && !jobId.isEmpty()) {
            JsonObject plan = call.store().first("plans", "job_id", jobId);
            JsonObject job = call.store().first("imJobs", "id", jobId);
            return plan == null || job == null ? notFound("该作业没有引航方案")
                    : StubReply.html(200, html(title, plan(plan, job)));
        }
        if ("jianbao.html".equals(name) && !call.query("date", "").isEmpty()) {
            String date = call.query("date", "");
            String station = call.query("station", "");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}")
                    || !station.isEmpty() && call.store().first("stations", "id", station) == null) {
                return notFound("没有这个简报");
            }
            return StubReply.html(200, html(title + " " + date, briefing(call, date, station)));
        }
        return StubReply.html(200, html(title, "<p>" + Json.str(page, "body") + "</p>"));
    }

    private static String visa(JsonObject visa) {
        StringBuilder pilots = new StringBuilder();
        JsonElement list = visa.get("visaForPilots");
        for (JsonElement pilot : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            JsonObject row = pilot.getAsJsonObject();
            pilots.append(pilots.length() == 0 ? "" : "、").append(Json.str(row, "pilotName"))
                    .append("1".equals(Json.str(row, "pilotType")) ? "（主引）" : "（副引）");
        }
        return table(new String[][]{
                {"船名", Json.str(visa, "chn_name") + " " + Json.str(visa, "eng_name")},
                {"MMSI", Json.str(visa, "mmsi_no")}, {"呼号", Json.str(visa, "callSign")},
                {"国籍", Json.str(visa, "nationality")},
                {"作业时间", Json.str(visa, "jobTime")},
                {"开始时间", Json.str(visa, "start_time")}, {"结束时间", Json.str(visa, "end_time")},
                {"起点", Json.str(visa, "start_point")}, {"终点", Json.str(visa, "end_point")},
                {"泊位", Json.str(visa, "berth")},
                {"吃水（前/后）", Json.str(visa, "front_draught") + " / " + Json.str(visa, "back_draught")},
                {"代理", Json.str(visa, "agent_name")}, {"引航员", pilots.toString()}});
    }

    private static String plan(JsonObject plan, JsonObject job) {
        return "<h2>" + escape(Json.str(plan, "title")) + "</h2>\n" + table(new String[][]{
                {"船名", Json.str(job, "shipName") + " " + Json.str(job, "engName")},
                {"作业时间", Json.str(job, "jobTime")},
                {"起点", Json.str(job, "startPoint")}, {"终点", Json.str(job, "endPoint")},
                {"吃水（前/后）", Json.str(job, "frontDraught") + " / " + Json.str(job, "backDraught")},
                {"引航员", Json.str(job, "piloter")}, {"拖轮", Json.str(job, "tugName")},
                {"编制时间", Json.str(plan, "createTime")}});
    }

    private static String briefing(StubCall call, String date, String station) {
        List<JsonObject> jobs = call.store().find("imJobs", job -> Json.str(job, "jobTime").startsWith(date)
                && (station.isEmpty() || station.equals(Json.str(job, "station"))));
        if (jobs.isEmpty()) {
            return "<p>当日无引航作业。</p>";
        }
        jobs.sort(Comparator.comparing((JsonObject job) -> Json.str(job, "jobTime")));
        StringBuilder rows = new StringBuilder("<table>\n<tr><th>时间</th><th>船名</th><th>起点</th><th>终点</th><th>引航员</th></tr>\n");
        for (JsonObject job : jobs) {
            rows.append("<tr>");
            for (String field : new String[]{"jobTime", "shipName", "startPoint", "endPoint", "piloter"}) {
                rows.append("<td>").append(escape(Json.str(job, field))).append("</td>");
            }
            rows.append("</tr>\n");
        }
        return rows.append("</table>").toString();
    }

    private static String table(String[][] rows) {
        StringBuilder out = new StringBuilder("<table>\n");
        for (String[] row : rows) {
            out.append("<tr><th>").append(escape(row[0])).append("</th><td>").append(escape(row[1])).append("</td></tr>\n");
        }
        return out.append("</table>").toString();
    }

    private static StubReply notFound(String message) {
        return StubReply.html(404, html("页面不存在", "<p>" + message + "</p>"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n<meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "<title>" + escape(title) + "</title>\n</head>\n<body>\n<h1>" + escape(title) + "</h1>\n"
                + body + "\n</body>\n</html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
