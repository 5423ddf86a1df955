// Stand-in of the app's backend (the real server can't be had): the moment host's paths, the moments
// feed (港航圈) with its likes and comments, and the snapshot reports (随手拍).
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Paths under the moment base M = testMomentUrl + "moment/" (MomentService, SnapshotService), each
 * answering from the store:
 * <ul>
 * <li>GET moments/getMomentHead → Response&lt;MomentHeader&gt; {image, text}: the "momentHeads" record
 * of the user's station (else the first);</li>
 * <li>GET moments?q=all|local|my&amp;pageNumber → PagableResponse&lt;Moment&gt;, newest first, 10 a page:
 * every moment, those posted at the user's station, or the user's own;</li>
 * <li>POST moments {anonymous, area, content, photos:[{type, file, thumb}]} → Response&lt;Boolean&gt;,
 * stores the moment at the user's station, now;</li>
 * <li>POST moments/{id}/like → Response&lt;MomentLikeResponse&gt; {status, count, likes}: likes the
 * moment, or takes the like back when the user already likes it;</li>
 * <li>POST moments/{id}/comments {content} → PagableResponse&lt;MomentComment&gt;: all the moment's
 * comments with the new one last; DELETE moments/{id}/comments/{cid} (the user's own comment only)
 * answers the same list without it;</li>
 * <li>DELETE moments/{id} → Response&lt;Boolean&gt; (the user's own moment only);</li>
 * <li>GET moments/listMyMomentMsg?pageNumber&amp;pageSize → MomentMassageListBean {list}: the likes
 * (type "0") and comments (type "1") that others gave the user's moments, newest first;</li>
 * <li>GET snapshots?pageNumber and snapshots/my?pageNumber → PagableResponse&lt;Snapshot&gt;, newest
 * first, 10 a page: the reports of the user's station, or the user's own;</li>
 * <li>POST snapshots (the moment's body) → Response&lt;Boolean&gt;; DELETE snapshots/{id} → the
 * author's own, or anyone's with the privilege "隐患随手拍,删除".</li>
 * </ul>
 * Stored records: "moments" {moment_id, user_id, station, content, area, anonymous, time,
 * pictures:[{type, photo, thumb}], likes:[{user_id, time}], comments:[{comment_id, user_id, comment,
 * time}]}, "snapshots" {snapshot_id, user_id, station, content, area, anonymous, time, pictures}.
 * The author's name, role, unit and photo are read from "users" (and "companies") when answering.
 */
final class MomentRoutes {

    static final String M = "/app/moment/";
    static final int PAGE_SIZE = 10;

    private MomentRoutes() {
    }

    static void register(Router router) {
        router.add("GET", M + "moments/getMomentHead", MomentRoutes::header);
        router.add("GET", M + "moments", MomentRoutes::moments);
        router.add("POST", M + "moments", MomentRoutes::createMoment);
        router.add("POST", M + "moments/{id}/like", MomentRoutes::like);
        router.add("POST", M + "moments/{id}/comments", MomentRoutes::addComment);
        router.add("DELETE", M + "moments/{id}/comments/{cid}", MomentRoutes::deleteComment);
        router.add("DELETE", M + "moments/{id}", MomentRoutes::deleteMoment);
        router.add("GET", M + "moments/listMyMomentMsg", MomentRoutes::momentMessages);
        router.add("GET", M + "snapshots", call -> snapshots(call, false));
        router.add("GET", M + "snapshots/my", call -> snapshots(call, true));
        router.add("POST", M + "snapshots", MomentRoutes::createSnapshot);
        router.add("DELETE", M + "snapshots/{id}", MomentRoutes::deleteSnapshot);
    }

    static StubReply header(StubCall call) {
        JsonObject head = call.store().first("momentHeads", "station", call.userField("station"));
        if (head == null) {
            head = call.store().first("momentHeads", record -> true);
        }
        if (head == null) {
            return StubReply.ok(null);
        }
        return StubReply.ok(Json.object("image", Json.str(head, "image"), "text", Json.str(head, "text")));
    }

    static StubReply moments(StubCall call) {
        String q = call.query("q", "all");
        Predicate<JsonObject> filter;
        if ("my".equals(q)) {
            filter = Store.where("user_id", call.userId());
        } else if ("local".equals(q)) {
            filter = Store.where("station", call.userField("station"));
        } else {
            filter = record -> true;
        }
        List<JsonObject> rows = newestFirst(call.store().find("moments", filter));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject moment : page(rows, call, PAGE_SIZE)) {
            views.add(momentView(call, moment));
        }
        return StubReply.page(views, rows.size());
    }

    static StubReply createMoment(StubCall call) {
        JsonObject request = call.jsonObject();
        JsonArray pictures = pictures(request);
        if (Json.str(request, "content").trim().isEmpty() && pictures.size() == 0) {
            return StubReply.fail("moment-00", "请填写内容或上传文件");
        }
        String id = call.store().newId("moment");
        call.store().add("moments", Json.object("id", id, "moment_id", id, "user_id", call.userId(),
                "station", call.userField("station"), "content", Json.str(request, "content"),
                "area", Json.str(request, "area"), "anonymous", Json.bool(request, "anonymous"),
                "time", Json.now(), "pictures", pictures, "likes", new JsonArray(), "comments", new JsonArray()));
        return StubReply.ok(true);
    }

    static StubReply like(StubCall call) {
        JsonObject moment = moment(call);
        if (moment == null) {
            return StubReply.fail("moment-01", "该动态已删除");
        }
        String userId = call.userId();
        boolean[] liked = new boolean[1];
        call.store().update("moments", Store.where("moment_id", call.param("id")), record -> {
            JsonArray likes = array(record, "likes");
            JsonArray kept = new JsonArray();
            for (JsonElement like : likes) {
                if (!userId.equals(Json.str(like.getAsJsonObject(), "user_id"))) {
                    kept.add(like);
                }
            }
            liked[0] = kept.size() == likes.size();
            if (liked[0]) {
                kept.add(Json.object("user_id", userId, "time", Json.now()));
            }
            record.add("likes", kept);
        });
        JsonObject view = momentView(call, moment(call));
        return StubReply.ok(Json.object("status", liked[0], "count", view.get("likes"), "likes", view.get("like_users")));
    }

    static StubReply addComment(StubCall call) {
        if (moment(call) == null) {
            return StubReply.fail("moment-01", "该动态已删除");
        }
        String content = Json.str(call.jsonObject(), "content");
        if (content.trim().isEmpty()) {
            return StubReply.fail("moment-03", "评论内容不能为空");
        }
        JsonObject comment = Json.object("comment_id", call.store().newId("comment"), "user_id", call.userId(),
                "comment", content, "time", Json.now());
        call.store().update("moments", Store.where("moment_id", call.param("id")), record -> {
            JsonArray comments = array(record, "comments");
            comments.add(comment);
            record.add("comments", comments);
        });
        return comments(call);
    }

    static StubReply deleteComment(StubCall call) {
        JsonObject moment = moment(call);
        if (moment == null) {
            return StubReply.fail("moment-01", "该动态已删除");
        }
        String commentId = call.param("cid");
        JsonObject comment = null;
        for (JsonElement item : array(moment, "comments")) {
            if (commentId.equals(Json.str(item.getAsJsonObject(), "comment_id"))) {
                comment = item.getAsJsonObject();
            }
        }
        if (comment == null) {
            return StubReply.fail("moment-04", "该评论已删除");
        }
        if (!call.userId().equals(Json.str(comment, "user_id"))) {
            return StubReply.fail("moment-05", "只能删除自己的评论");
        }
        call.store().update("moments", Store.where("moment_id", call.param("id")), record -> {
            JsonArray kept = new JsonArray();
            for (JsonElement item : array(record, "comments")) {
                if (!commentId.equals(Json.str(item.getAsJsonObject(), "comment_id"))) {
                    kept.add(item);
                }
            }
            record.add("comments", kept);
        });
        return comments(call);
    }

    static StubReply deleteMoment(StubCall call) {
        JsonObject moment = moment(call);
        if (moment == null) {
            return StubReply.fail("moment-01", "该动态已删除");
        }
        if (!call.userId().equals(Json.str(moment, "user_id"))) {
            return StubReply.fail("moment-02", "只能删除自己发布的动态");
        }
        call.store().remove("moments", Store.where("moment_id", call.param("id")));
        return StubReply.ok(true);
    }

    static StubReply momentMessages(StubCall call) {
        String userId = call.userId();
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject moment : call.store().find("moments", Store.where("user_id", userId))) {
            JsonArray pictures = array(moment, "pictures");
            String img = pictures.size() == 0 ? "" : Json.str(pictures.get(0).getAsJsonObject(), "thumb");
            for (JsonElement like : array(moment, "likes")) {
                messages.add(message(call, like.getAsJsonObject(), "0", "", moment, img));
            }
            for (JsonElement comment : array(moment, "comments")) {
                messages.add(message(call, comment.getAsJsonObject(), "1",
                        Json.str(comment.getAsJsonObject(), "comment"), moment, img));
            }
        }
        messages.removeIf(message -> userId.equals(Json.str(message, "user_id")));
        messages.sort(Comparator.comparing((JsonObject message) -> Json.str(message, "time")).reversed());
        int size = Math.max(1, call.queryInt("pageSize", PAGE_SIZE));
        return StubReply.bean(Json.object("list", Json.array(page(messages, call, size)), "total", messages.size()));
    }

    static StubReply snapshots(StubCall call, boolean mine) {
        Predicate<JsonObject> filter = mine ? Store.where("user_id", call.userId())
                : Store.where("station", call.userField("station"));
        List<JsonObject> rows = newestFirst(call.store().find("snapshots", filter));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject snapshot : page(rows, call, PAGE_SIZE)) {
            JsonObject view = author(call, Json.str(snapshot, "user_id"));
            view.addProperty("snapshot_id", Json.str(snapshot, "snapshot_id"));
            view.addProperty("content", Json.str(snapshot, "content"));
            view.addProperty("time", Json.str(snapshot, "time"));
            view.add("pictures", array(snapshot, "pictures"));
            views.add(view);
        }
        return StubReply.page(views, rows.size());
    }

    static StubReply createSnapshot(StubCall call) {
        JsonObject request = call.jsonObject();
        JsonArray pictures = pictures(request);
        if (Json.str(request, "content").trim().isEmpty() && pictures.size() == 0) {
            return StubReply.fail("snapshot-00", "请填写内容或上传文件");
        }
        String id = call.store().newId("snapshot");
        call.store().add("snapshots", Json.object("id", id, "snapshot_id", id, "user_id", call.userId(),
                "station", call.userField("station"), "content", Json.str(request, "content"),
                "area", Json.str(request, "area"), "anonymous", Json.bool(request, "anonymous"),
                "time", Json.now(), "pictures", pictures));
        return StubReply.ok(true);
    }

    static StubReply deleteSnapshot(StubCall call) {
        JsonObject snapshot = call.store().first("snapshots", "snapshot_id", call.param("id"));
        if (snapshot == null) {
            return StubReply.fail("snapshot-01", "该随手拍已删除");
        }
        boolean mayDelete = call.userId().equals(Json.str(snapshot, "user_id"))
                || Json.strings(call.user(), "privileges").contains("隐患随手拍,删除");
        if (!mayDelete) {
            return StubReply.fail("snapshot-02", "只能删除自己上报的随手拍");
        }
        call.store().remove("snapshots", Store.where("snapshot_id", call.param("id")));
        return StubReply.ok(true);
    }

    private static JsonObject moment(StubCall call) {
        return call.store().first("moments", "moment_id", call.param("id"));
    }

    /** The moment's comments as the app reads them, in the order given. */
    private static StubReply comments(StubCall call) {
        JsonElement comments = momentView(call, moment(call)).get("comments");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement comment : comments.getAsJsonArray()) {
            rows.add(comment.getAsJsonObject());
        }
        return StubReply.page(rows, rows.size());
    }

    /** The moment as bean Moment reads it, for the calling user. */
    private static JsonObject momentView(StubCall call, JsonObject moment) {
        JsonObject view = author(call, Json.str(moment, "user_id"));
        view.addProperty("moment_id", Json.str(moment, "moment_id"));
        view.addProperty("content", Json.str(moment, "content"));
        String time = Json.str(moment, "time");
        view.addProperty("format_time", time.length() > 16 ? time.substring(0, 16) : time);
        view.addProperty("address", Json.str(moment, "area"));
        view.add("pictures", array(moment, "pictures"));
        JsonArray likeUsers = new JsonArray();
        boolean isLike = false;
        for (JsonElement like : array(moment, "likes")) {
            String userId = Json.str(like.getAsJsonObject(), "user_id");
            JsonObject liker = author(call, userId);
            likeUsers.add(Json.object("user_id", userId, "use_name", Json.str(liker, "user_name"),
                    "use_photo", Json.str(liker, "user_photo"), "time", Json.str(like.getAsJsonObject(), "time")));
            isLike |= userId.equals(call.userId());
        }
        view.addProperty("likes", likeUsers.size());
        view.addProperty("is_like", isLike);
        view.add("like_users", likeUsers);
        JsonArray comments = new JsonArray();
        for (JsonElement item : array(moment, "comments")) {
            JsonObject comment = item.getAsJsonObject();
            JsonObject commenter = author(call, Json.str(comment, "user_id"));
            comments.add(Json.object("comment_id", Json.str(comment, "comment_id"),
                    "user_id", Json.str(comment, "user_id"), "use_name", Json.str(commenter, "user_name"),
                    "use_photo", Json.str(commenter, "user_photo"), "comment", Json.str(comment, "comment")));
        }
        view.add("comments", comments);
        return view;
    }

    /** {user_id, user_name, user_role, user_site, user_photo} of a stored user. */
    private static JsonObject author(StubCall call, String userId) {
        JsonObject user = call.store().first("users", "user_id", userId);
        JsonObject company = call.store().first("companies", "id", Json.str(user, "detail.company_id"));
        return Json.object("user_id", userId, "user_name", Json.str(user, "real_name"),
                "user_role", Json.str(user, "type_name"), "user_site", Json.str(company, "name"),
                "user_photo", Json.str(user, "photo_url"));
    }

    private static JsonObject message(StubCall call, JsonObject action, String type, String comment,
                                      JsonObject moment, String img) {
        JsonObject from = author(call, Json.str(action, "user_id"));
        return Json.object("user_id", Json.str(action, "user_id"), "photo_url", Json.str(from, "user_photo"),
                "name", Json.str(from, "user_name"), "type", type, "comment", comment,
                "time", Json.str(action, "time"), "content", Json.str(moment, "content"), "img", img);
    }

    /** The request's photos [{type, file, thumb}] as stored pictures [{type, photo, thumb}]. */
    private static JsonArray pictures(JsonObject request) {
        JsonArray pictures = new JsonArray();
        for (JsonElement item : array(request, "photos")) {
            JsonObject photo = item.getAsJsonObject();
            pictures.add(Json.object("type", Json.integer(photo, "type", 1), "photo", Json.str(photo, "file"),
                    "thumb", Json.str(photo, "thumb")));
        }
        return pictures;
    }

    private static JsonArray array(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** Newest first by "time"; of two at the same time, the later stored first. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((JsonObject row) -> Json.str(row, "time")).reversed());
        return rows;
    }

    private static List<JsonObject> page(List<JsonObject> rows, StubCall call, int size) {
        int number = Math.max(1, call.queryInt("pageNumber", 1));
        int from = Math.min(rows.size(), (number - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
