// Stand-in of the app's backend (the real server can't be had): the paths of the agents' arrival
// applications, the fee estimate, the port, berth and station pickers, certificates, sea subsidies,
// customer companies and the documents list.
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Paths on the business base A = this server's /app/ (B = A + "biz/", J = A + "job/", D = A +
 * "basic/", C = A + "calculator/") and the user base U = /app/user/. Each answers from the store in
 * the shape of the bean the app reads.
 * <p>
 * Arrival applications ("predictions", one record per application as the app sent it, with its
 * ship; "ships" is the ship register by MMSI):
 * <ul>
 * <li>GET /app/biz/jobs/v2/lastJob/{mmsi}/{jobType} → ListJobBean {result}: an unknown ship gives
 * isNew 1 (only the MMSI); a known ship gives its register entry, and when the user's company
 * applied for it before, the fields of its latest application (isNewJob 0);</li>
 * <li>GET /app/biz/jobs/v3/{id} → ListJobBean {result}: the stored application, with
 * beginPortName from the port register; 404 for an id with no stored application;</li>
 * <li>POST /app/biz/jobs/v3 → Response {result, predictionId}: stores a new application (a new id
 * whatever the body carries) and enters its ship in the register;</li>
 * <li>PUT /app/biz/jobs/v3/{id} → {result: true}: replaces the stored application's fields;</li>
 * <li>GET /app/biz/basic/params/areaList, .../channelList → [{id, name}] of the user's station;
 * GET .../siteList/{areaId} → the anchorage and berth tree of the area, with draught limits ("portSites" by areaId,
 * else "sites" by portId, the tree of the visa screens);</li>
 * <li>GET /app/biz/basic/params/tugCompanyList → TugInfoListBean {list} of the station's tug
 * companies; GET /app/user/customers/getCompanyUser → CompanyUserBean {list} of the approved users
 * of the user's company;</li>
 * <li>GET /app/job/basic/params/prediction/extend?jobId → PagableResponse of the station's extension
 * fields, each defaulting to the value stored with that application;</li>
 * <li>GET /app/basic/basic/cargonames, shiptypes, wharfs/company → PagableResponse&lt;Pair&gt;;
 * POST /app/basic/basic/cargonames {cname} adds a cargo name;</li>
 * <li>POST /app/biz/basic/images {image: base64} → {result: {image}}: the seal photo (an application's
 * company seal, a visa's ship seal) as a PNG whose light background is made transparent.</li>
 * </ul>
 * Fee estimate: POST /app/calculator/calculator/feeCalculator → Response&lt;FeeComputeBean&gt;,
 * computed from the station's "feeTables" record (see {@link #feeCalculator}).
 * <p>
 * Pickers: GET /app/biz/basic/params/ports?portName, .../countries?countryName (pages of
 * [{name, ename, code}]); .../port/portSort (ports grouped by region and country),
 * .../port/CommonlyUsed (the ports the company applied from lately, and all domestic ports with
 * their initial), .../port/search?search. The stations (GET /app/user/v3/users/v3/portDataList) are
 * AccountRoutes': a public route, as registration asks for them before it has a session.
 * <p>
 * Certificates: POST / PUT /app/job/certificate/v2 add or change one of the user's certificates,
 * DELETE .../v2/{id} removes one (the list is HomeRoutes').
 * <p>
 * Sea subsidies: GET /app/basic/basic/subsidy/{yyyy-MM} → PilotButieBean {list, totalSubsidy,
 * otherSubsidy}: the user's subsidy rows of that month; the total adds the month's other subsidy.
 * <p>
 * Customer companies ("customers": a company's account at a station, whose id is its main account's
 * user id; "companyMembers": the company's users; "customerBills": its bills):
 * <ul>
 * <li>POST /app/biz/customers/query {pageNumber, pageSize, tableFlag} → TerminalBean {list, total}
 * with each company's unpaid sum and the days left to its earliest due date;</li>
 * <li>GET /app/biz/customers/getFreezeDetails/{companyId} → TerminalDialogBean {list} of its overdue
 * bills;</li>
 * <li>PUT /app/user/customers/modifyStatus {id, status, freezingCause} freezes (1) or unfreezes
 * (0);</li>
 * <li>GET /app/biz/customers/getCustomerByCompany/{companyId}/{station} → ShipAgencyDetailsBean
 * {bizCustomer with fee totals, list of users};</li>
 * <li>PUT /app/user/customers/updateMainAccount {companyId, userId, station} makes an approved user
 * the main account; POST /app/user/v3/users/examineAgent {agentId, status} approves (0) or
 * rejects (3) a user waiting for review (2).</li>
 * </ul>
 * Documents: GET /app/config/file/list?pageNumber&amp;pageSize → MaterialBean {data: {list}}, pinned
 * first, newest first; the files themselves are served by UploadRoutes (/files/...).
 */
final class ApplyRoutes {

    private ApplyRoutes() {
    }

    static void register(Router router) {
        router.add("GET", "/app/biz/jobs/v2/lastJob/{mmsi}/{jobType}", ApplyRoutes::lastJob);
        router.add("GET", "/app/biz/jobs/v3/{id}", ApplyRoutes::prediction);
        router.add("POST", "/app/biz/jobs/v3", ApplyRoutes::createPrediction);
        router.add("PUT", "/app/biz/jobs/v3/{id}", ApplyRoutes::updatePrediction);
        router.add("GET", "/app/biz/basic/params/areaList", call -> StubReply.json(pairs(stationRows(call, "portAreas"))));
        router.add("GET", "/app/biz/basic/params/siteList/{areaId}", ApplyRoutes::siteList);
        router.add("GET", "/app/biz/basic/params/channelList", call -> StubReply.json(pairs(stationRows(call, "channels"))));
        router.add("GET", "/app/biz/basic/params/tugCompanyList", ApplyRoutes::tugCompanies);
        router.add("GET", "/app/user/customers/getCompanyUser", ApplyRoutes::companyUsers);
        router.add("GET", "/app/job/basic/params/prediction/extend", ApplyRoutes::extendParams);
        router.add("GET", "/app/basic/basic/cargonames", call -> pairPage(stationRows(call, "cargoNames")));
        router.add("POST", "/app/basic/basic/cargonames", ApplyRoutes::createCargo);
        router.add("GET", "/app/basic/basic/shiptypes", call -> pairPage(stationRows(call, "shipTypes")));
        router.add("GET", "/app/basic/basic/wharfs/company", call -> pairPage(stationRows(call, "wharfCompanies")));
        router.add("POST", "/app/biz/basic/images", ApplyRoutes::cleanSeal);

        router.add("POST", "/app/calculator/calculator/feeCalculator", ApplyRoutes::feeCalculator);

        router.add("GET", "/app/biz/basic/params/ports", call -> portPage(call, "globalPorts", "portName"));
        router.add("GET", "/app/biz/basic/params/countries", call -> portPage(call, "countries", "countryName"));
        router.add("GET", "/app/biz/basic/params/port/portSort", ApplyRoutes::portSort);
        router.add("GET", "/app/biz/basic/params/port/CommonlyUsed", ApplyRoutes::commonPorts);
        router.add("GET", "/app/biz/basic/params/port/search", ApplyRoutes::searchPorts);

        router.add("POST", "/app/job/certificate/v2", ApplyRoutes::addCertificate);
        router.add("PUT", "/app/job/certificate/v2", ApplyRoutes::changeCertificate);
        router.add("DELETE", "/app/job/certificate/v2/{id}", ApplyRoutes::deleteCertificate);

        router.add("GET", "/app/basic/basic/subsidy/{month}", ApplyRoutes::subsidies);

        router.add("POST", "/app/biz/customers/query", ApplyRoutes::customers);
        router.add("GET", "/app/biz/customers/getFreezeDetails/{companyId}", ApplyRoutes::freezeDetails);
        router.add("PUT", "/app/user/customers/modifyStatus", ApplyRoutes::modifyStatus);
        router.add("GET", "/app/biz/customers/getCustomerByCompany/{companyId}/{station}", ApplyRoutes::customerDetail);
        router.add("PUT", "/app/user/customers/updateMainAccount", ApplyRoutes::updateMainAccount);
        router.add("POST", "/app/user/v3/users/examineAgent", ApplyRoutes::examineAgent);

        router.add("GET", "/app/config/file/list", ApplyRoutes::files);
    }

    // ---- arrival applications ----

    static StubReply lastJob(StubCall call) {
        String mmsi = call.param("mmsi");
        JsonObject ship = call.store().first("ships", "mmsiNo", mmsi);
        if (ship == null) {
            return StubReply.ok(Json.object("isNew", 1, "isNewJob", 1, "ship", Json.object("mmsiNo", mmsi)));
        }
        List<JsonObject> earlier = call.store().find("predictions",
                Store.where("ship.mmsiNo", mmsi).and(Store.where("agentId", call.userField("detail.company_id"))));
        if (earlier.isEmpty()) {
            return StubReply.ok(Json.object("isNew", 0, "isNewJob", 1, "ship", ship));
        }
        earlier.sort(Comparator.comparing((JsonObject record) -> Json.str(record, "createTime")).reversed());
        JsonObject result = predictionView(call, earlier.get(0));
        for (String field : new String[]{"id", "predictionId", "state", "createTime", "updateTime"}) {
            result.remove(field);
        }
        result.addProperty("isNew", 0);
        result.addProperty("isNewJob", 0);
        result.add("ship", ship);
        return StubReply.ok(result);
    }

    static StubReply prediction(StubCall call) {
        JsonObject record = call.store().first("predictions", "id", call.param("id"));
        if (record == null) {
            return StubReply.error(404, "pre-02", "预报不存在");
        }
        return StubReply.ok(predictionView(call, record));
    }

    static StubReply createPrediction(StubCall call) {
        JsonObject body = call.jsonObject();
        String refused = refusePrediction(body);
        if (refused != null) {
            return StubReply.fail("pre-01", refused);
        }
        String id = call.store().newId("pre");
        body.addProperty("id", id);
        body.addProperty("predictionId", id);
        body.addProperty("agentId", call.userField("detail.company_id"));
        body.addProperty("createUser", call.userId());
        body.addProperty("station", call.userField("station"));
        body.addProperty("state", 0);
        body.addProperty("createTime", Json.now());
        registerShip(call, body);
        call.store().add("predictions", body);
        return StubReply.bean(Json.object("result", id, "predictionId", id));
    }

    static StubReply updatePrediction(StubCall call) {
        String id = call.param("id");
        JsonObject body = call.jsonObject();
        String refused = refusePrediction(body);
        if (call.store().first("predictions", "id", id) == null) {
            refused = "预报不存在";
        }
        if (refused != null) {
            return StubReply.bean(Json.object("result", false, "message", refused));
        }
        registerShip(call, body);
        call.store().update("predictions", Store.where("id", id), record -> {
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                if (!field.getKey().equals("id") && !field.getKey().equals("predictionId")
                        && !field.getKey().equals("agentId") && !field.getKey().equals("createTime")) {
                    record.add(field.getKey(), field.getValue());
                }
            }
            record.addProperty("updateTime", Json.now());
        });
        return StubReply.bean(Json.object("result", true));
    }

    private static String refusePrediction(JsonObject body) {
        if (Json.str(body, "ship.mmsiNo").isEmpty()) {
            return "船舶MMSI不能为空";
        }
        if (Json.str(body, "aimPort").isEmpty()) {
            return "申报港不能为空";
        }
        return null;
    }

    /** Enters the application's ship in the register (by MMSI) and links the application to it. */
    private static void registerShip(StubCall call, JsonObject body) {
        JsonObject ship = body.getAsJsonObject("ship");
        String mmsi = Json.str(ship, "mmsiNo");
        JsonObject known = call.store().first("ships", "mmsiNo", mmsi);
        String shipId = known == null ? call.store().newId("ship") : Json.str(known, "id");
        ship.addProperty("id", shipId);
        if (known == null) {
            call.store().add("ships", ship);
        } else {
            call.store().update("ships", Store.where("id", shipId), record -> {
                for (Map.Entry<String, JsonElement> field : ship.entrySet()) {
                    record.add(field.getKey(), field.getValue());
                }
            });
        }
        body.addProperty("shipId", shipId);
    }

    private static JsonObject predictionView(StubCall call, JsonObject record) {
        JsonObject view = record.deepCopy();
        JsonObject port = call.store().first("globalPorts", "code", Json.str(record, "beginPort"));
        view.addProperty("beginPortName", port == null ? "" : Json.str(port, "name"));
        if (Json.str(view, "channelId").isEmpty()) {
            view.addProperty("channelId", "");
        }
        return view;
    }

    /** The port area's berth tree ("portSites" by areaId, else the visa screens' "sites" by portId). */
    static List<JsonObject> siteTree(Store store, String areaId) {
        List<JsonObject> tree = store.find("portSites", Store.where("areaId", areaId));
        return tree.isEmpty() ? store.find("sites", Store.where("portId", areaId)) : tree;
    }

    static StubReply siteList(StubCall call) {
        List<JsonObject> tree = siteTree(call.store(), call.param("areaId"));
        for (JsonObject node : tree) {
            node.remove("areaId");
            node.remove("portId");
            node.remove("id");
        }
        return StubReply.json(Json.array(tree));
    }

    static StubReply tugCompanies(StubCall call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject company : stationRows(call, "tugCompanies")) {
            rows.add(Json.object("companyId", Json.str(company, "companyId"), "companyName", Json.str(company, "companyName"),
                    "tugCount", 0, "state", 0));
        }
        return StubReply.bean(Json.object("list", Json.array(rows)));
    }

    static StubReply companyUsers(StubCall call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : call.store().find("companyMembers",
                Store.where("companyId", call.userField("detail.company_id")).and(Store.where("status", 0)))) {
            rows.add(Json.object("userId", Json.str(member, "userId"), "realName", Json.str(member, "realName")));
        }
        return StubReply.bean(Json.object("list", Json.array(rows)));
    }

    static StubReply extendParams(StubCall call) {
        JsonObject prediction = call.store().first("predictions", "id", call.query("jobId", "-"));
        Map<String, String> stored = new LinkedHashMap<>();
        JsonElement values = prediction == null ? null : prediction.get("extendParams");
        if (values != null && values.isJsonArray()) {
            for (JsonElement value : values.getAsJsonArray()) {
                stored.put(Json.str(value.getAsJsonObject(), "id"), Json.str(value.getAsJsonObject(), "value"));
            }
        }
        List<JsonObject> fields = stationRows(call, "predictionExtendParams");
        for (JsonObject field : fields) {
            field.remove("station");
            if (stored.containsKey(Json.str(field, "id"))) {
                field.addProperty("defaultValue", stored.get(Json.str(field, "id")));
            }
        }
        return StubReply.page(fields, fields.size());
    }

    static StubReply createCargo(StubCall call) {
        String name = Json.str(call.jsonObject(), "cname").trim();
        if (name.isEmpty()) {
            return StubReply.fail("cargo-01", "载货类型不能为空");
        }
        String station = call.userField("station");
        if (call.store().first("cargoNames", Store.where("name", name).and(Store.where("station", station))) != null) {
            return StubReply.ok(false);
        }
        call.store().add("cargoNames", Json.object("id", call.store().newId("cargo"), "name", name, "station", station));
        return StubReply.ok(true);
    }

    /** The seal photo with its near-white background made transparent, as a PNG. */
    static StubReply cleanSeal(StubCall call) throws IOException {
        String image = Json.str(call.jsonObject(), "image");
        BufferedImage photo = image.isEmpty() ? null
                : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image)));
        if (photo == null) {
            return StubReply.ok(Json.object("image", ""));
        }
        BufferedImage seal = new BufferedImage(photo.getWidth(), photo.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                int rgb = photo.getRGB(x, y);
                int r = (rgb >> 16) & 0xff;
                int g = (rgb >> 8) & 0xff;
                int b = rgb & 0xff;
                seal.setRGB(x, y, r > 200 && g > 200 && b > 200 ? 0 : (rgb | 0xff000000));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(seal, "png", png);
        return StubReply.ok(Json.object("image", Base64.getEncoder().encodeToString(png.toByteArray())));
    }

    // ---- fee estimate ----

    /**
     * Pilot fee = max(net tonnage × the rate of the trade and ship type, that rate's minimum) × the
     * job type's factor, plus the night and holiday surcharges; tug fee = tugs × the per-tug fee of
     * the ship's length band; fee = both. Amounts are rounded to the fen.
     */
    static StubReply feeCalculator(StubCall call) {
        JsonObject request = call.jsonObject();
        JsonObject table = call.store().first("feeTables", "station", call.userField("station"));
        if (table == null) {
            return StubReply.fail("fee-01", "本站未配置收费标准");
        }
        String tradeType = Json.str(request, "tradeType");
        String shipType = Json.str(request, "shipType");
        JsonObject rate = null;
        for (JsonElement candidate : table.getAsJsonArray("pilotRates")) {
            JsonObject row = candidate.getAsJsonObject();
            if (tradeType.equals(Json.str(row, "tradeType")) && shipType.equals(Json.str(row, "shipType"))) {
                rate = row;
            }
        }
        if (rate == null) {
            return StubReply.fail("fee-02", "无此贸易类型和船舶类型的费率");
        }
        BigDecimal netTon = new BigDecimal(Json.str(request, "netTon"));
        BigDecimal pilot = netTon.multiply(new BigDecimal(Json.str(rate, "perTon")))
                .max(new BigDecimal(Json.str(rate, "minimum")));
        BigDecimal factor = BigDecimal.ONE;
        for (JsonElement candidate : table.getAsJsonArray("jobTypeFactors")) {
            if (Json.str(request, "jobType").equals(Json.str(candidate.getAsJsonObject(), "jobType"))) {
                factor = new BigDecimal(Json.str(candidate.getAsJsonObject(), "factor"));
            }
        }
        pilot = pilot.multiply(factor);
        BigDecimal surcharge = BigDecimal.ZERO;
        if (Json.integer(request, "isNight", 0) == 1) {
            surcharge = surcharge.add(new BigDecimal(Json.str(table, "nightSurcharge")));
        }
        if (Json.integer(request, "isHoliday", 0) == 1) {
            surcharge = surcharge.add(new BigDecimal(Json.str(table, "holidaySurcharge")));
        }
        pilot = pilot.multiply(BigDecimal.ONE.add(surcharge)).setScale(2, RoundingMode.HALF_UP);
        double length = Double.parseDouble(Json.str(request, "shipLong"));
        BigDecimal perTug = BigDecimal.ZERO;
        for (JsonElement candidate : table.getAsJsonArray("tugRates")) {
            JsonObject band = candidate.getAsJsonObject();
            if (length <= Double.parseDouble(Json.str(band, "maxLength"))) {
                perTug = new BigDecimal(Json.str(band, "perTug"));
                break;
            }
        }
        BigDecimal tug = perTug.multiply(BigDecimal.valueOf(Json.integer(request, "tugCount", 0))).setScale(2, RoundingMode.HALF_UP);
        return StubReply.ok(Json.object("pilotFee", pilot.toPlainString(), "tugFee", tug.toPlainString(),
                "fee", pilot.add(tug).toPlainString()));
    }

    // ---- pickers ----

    static StubReply portPage(StubCall call, String collection, String queryName) {
        String key = call.query(queryName, "").toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject port : call.store().list(collection)) {
            if (matches(port, key)) {
                rows.add(Json.object("name", Json.str(port, "name"), "ename", Json.str(port, "ename"), "code", Json.str(port, "code")));
            }
        }
        return StubReply.json(Json.array(HomeRoutes.page(rows, call)));
    }

    private static boolean matches(JsonObject port, String key) {
        return key.isEmpty() || Json.str(port, "name").toLowerCase(Locale.ROOT).contains(key)
                || Json.str(port, "ename").toLowerCase(Locale.ROOT).contains(key)
                || Json.str(port, "code").toLowerCase(Locale.ROOT).contains(key);
    }

    static StubReply portSort(StubCall call) {
        Map<String, Map<String, JsonArray>> sorts = new LinkedHashMap<>();
        for (JsonObject port : call.store().list("globalPorts")) {
            sorts.computeIfAbsent(Json.str(port, "portSort"), sort -> new LinkedHashMap<>())
                    .computeIfAbsent(Json.str(port, "countryName"), country -> new JsonArray())
                    .add(Json.object("name", Json.str(port, "name"), "code", Json.str(port, "code")));
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, JsonArray>> sort : sorts.entrySet()) {
            List<JsonObject> countries = new ArrayList<>();
            for (Map.Entry<String, JsonArray> country : sort.getValue().entrySet()) {
                countries.add(Json.object("countryName", country.getKey(), "countryPortList", country.getValue()));
            }
            list.add(Json.object("portSort", sort.getKey(), "countryMapList", Json.array(countries)));
        }
        return StubReply.bean(Json.object("list", Json.array(list)));
    }

    /** historyPort: the start ports of the company's applications, latest first; allPort: domestic ports by initial. */
    static StubReply commonPorts(StubCall call) {
        List<JsonObject> applications = call.store().find("predictions",
                Store.where("agentId", call.userField("detail.company_id")));
        applications.sort(Comparator.comparing((JsonObject record) -> Json.str(record, "createTime")).reversed());
        Set<String> codes = new LinkedHashSet<>();
        for (JsonObject application : applications) {
            if (!Json.str(application, "beginPort").isEmpty()) {
                codes.add(Json.str(application, "beginPort"));
            }
        }
        List<JsonObject> history = new ArrayList<>();
        for (String code : codes) {
            JsonObject port = call.store().first("globalPorts", "code", code);
            if (port != null) {
                history.add(Json.object("name", Json.str(port, "name"), "code", code));
            }
        }
        List<JsonObject> all = call.store().find("globalPorts", Store.where("countryName", "中国"));
        all.sort(Comparator.comparing((JsonObject port) -> Json.str(port, "letter")).thenComparing(port -> Json.str(port, "ename")));
        List<JsonObject> allPort = new ArrayList<>();
        for (JsonObject port : all) {
            allPort.add(Json.object("name", Json.str(port, "name"), "ename", Json.str(port, "ename"), "code", Json.str(port, "code"),
                    "countryName", Json.str(port, "countryName"), "letter", Json.str(port, "letter")));
        }
        return StubReply.ok(Json.object("historyPort", Json.array(history), "allPort", Json.array(allPort)));
    }

    static StubReply searchPorts(StubCall call) {
        String key = call.query("search", "").toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject port : call.store().list("globalPorts")) {
            if (!key.isEmpty() && matches(port, key)) {
                rows.add(Json.object("name", Json.str(port, "name"), "ename", Json.str(port, "ename"), "code", Json.str(port, "code"),
                        "countryName", Json.str(port, "countryName")));
            }
        }
        return StubReply.bean(Json.object("list", Json.array(rows)));
    }

    // ---- certificates ----

    static StubReply addCertificate(StubCall call) {
        JsonObject body = call.jsonObject();
        if (Json.str(body, "name").trim().isEmpty()) {
            return StubReply.fail("cert-01", "请填写证件名称");
        }
        String validDate = Json.str(body, "validDate");
        call.store().add("certificates", Json.object("id", call.store().newId("cert"), "userId", call.userId(),
                "name", Json.str(body, "name"), "picUrl", Json.str(body, "picUrl"), "validDate", validDate,
                "warnDate", validDate.isEmpty() ? "" : warnDate(validDate), "days", "",
                "isUpload", validDate.isEmpty() ? 0 : 1, "isWork", 0, "noticeFlag", 0, "type", 0));
        return StubReply.bean(Json.object("result", true));
    }

    static StubReply changeCertificate(StubCall call) {
        JsonObject body = call.jsonObject();
        String validDate = Json.str(body, "validDate");
        int changed = call.store().update("certificates",
                Store.where("id", Json.str(body, "id")).and(Store.where("userId", call.userId())), record -> {
                    record.addProperty("name", Json.str(body, "name"));
                    record.addProperty("picUrl", Json.str(body, "picUrl"));
                    record.addProperty("validDate", validDate);
                    record.addProperty("warnDate", validDate.isEmpty() ? "" : warnDate(validDate));
                    record.addProperty("isUpload", validDate.isEmpty() ? 0 : 1);
                });
        return StubReply.bean(Json.object("result", changed > 0));
    }

    static StubReply deleteCertificate(StubCall call) {
        int removed = call.store().remove("certificates",
                Store.where("id", call.param("id")).and(Store.where("userId", call.userId())));
        return StubReply.bean(Json.object("result", removed > 0));
    }

    /** The day a certificate starts being reported as expiring: 30 days before it expires. */
    private static String warnDate(String validDate) {
        Integer days = Json.daysUntil(validDate);
        return days == null ? "" : Json.day(days - 30);
    }

    // ---- sea subsidies ----

    static StubReply subsidies(StubCall call) {
        String month = call.param("month");
        List<JsonObject> rows = call.store().find("subsidies",
                record -> call.userId().equals(Json.str(record, "userId")) && Json.str(record, "startTime").startsWith(month));
        rows.sort(Comparator.comparing((JsonObject record) -> Json.str(record, "startTime")));
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject row : rows) {
            total = total.add(new BigDecimal(Json.str(row, "subsidy")));
            row.remove("userId");
        }
        BigDecimal other = BigDecimal.ZERO;
        for (JsonObject record : call.store().find("otherSubsidies", Store.where("userId", call.userId()))) {
            if (Json.str(record, "day").startsWith(month)) {
                other = other.add(new BigDecimal(Json.str(record, "amount")));
            }
        }
        return StubReply.bean(Json.object("list", Json.array(rows), "totalSubsidy", total.add(other).doubleValue(),
                "otherSubsidy", other.doubleValue()));
    }

    // ---- customer companies ----

    static StubReply customers(StubCall call) {
        JsonObject request = call.jsonObject();
        String tableFlag = Json.str(request, "tableFlag");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject customer : call.store().find("customers", Store.where("station", call.userField("station"))
                .and(Store.where("tableFlag", tableFlag)))) {
            JsonObject main = mainMember(call, customer);
            List<JsonObject> unpaid = bills(call, customer, false);
            Integer daysLeft = null;
            for (JsonObject bill : unpaid) {
                Integer days = Json.daysUntil(Json.str(bill, "dueDate"));
                daysLeft = daysLeft == null || (days != null && days < daysLeft) ? days : daysLeft;
            }
            rows.add(Json.object("id", Json.str(customer, "id"), "companyId", Json.str(customer, "companyId"),
                    "companyAbbr", Json.str(customer, "companyAbbr"), "realName", Json.str(main, "realName"),
                    "phone", Json.str(main, "phone"), "status", Json.integer(customer, "status", 0),
                    "arrearsTime", daysLeft == null ? 0 : daysLeft, "arrearFeesStr", money(sum(unpaid))));
        }
        int size = Math.max(1, Json.integer(request, "pageSize", 10));
        int from = Math.min(rows.size(), (Math.max(1, Json.integer(request, "pageNumber", 1)) - 1) * size);
        return StubReply.bean(Json.object("list", Json.array(rows.subList(from, Math.min(rows.size(), from + size))),
                "total", rows.size()));
    }

    static StubReply freezeDetails(StubCall call) {
        JsonObject customer = call.store().first("customers", Store.where("companyId", call.param("companyId"))
                .and(Store.where("station", call.userField("station"))));
        List<JsonObject> rows = new ArrayList<>();
        if (customer != null) {
            JsonObject main = mainMember(call, customer);
            List<JsonObject> overdue = new ArrayList<>();
            int overdueDays = 0;
            for (JsonObject bill : bills(call, customer, false)) {
                Integer days = Json.daysUntil(Json.str(bill, "dueDate"));
                if (days != null && days < 0) {
                    overdue.add(bill);
                    overdueDays = Math.max(overdueDays, -days);
                }
            }
            for (JsonObject bill : overdue) {
                rows.add(Json.object("companyAbbr", Json.str(customer, "companyAbbr"), "name", Json.str(main, "realName"),
                        "phone", Json.str(main, "phone"), "photoUrl", Json.str(main, "photoUrl"),
                        "totalAmountStr", money(sum(overdue)), "overdueDays", overdueDays,
                        "shipName", Json.str(bill, "shipName"), "totalFeesStr", money(new BigDecimal(Json.str(bill, "totalFees")))));
            }
        }
        return StubReply.bean(Json.object("list", Json.array(rows)));
    }

    static StubReply modifyStatus(StubCall call) {
        JsonObject request = call.jsonObject();
        int status = Json.integer(request, "status", -1);
        if (status != 0 && status != 1) {
            return StubReply.bean(Json.object("result", false));
        }
        int changed = call.store().update("customers", Store.where("id", Json.str(request, "id"))
                .and(Store.where("station", call.userField("station"))), customer -> {
                    customer.addProperty("status", status);
                    customer.addProperty("freezingCause", status == 1 ? Json.str(request, "freezingCause") : "");
                });
        return StubReply.bean(Json.object("result", changed > 0));
    }

    static StubReply customerDetail(StubCall call) {
        JsonObject customer = call.store().first("customers", Store.where("companyId", call.param("companyId"))
                .and(Store.where("station", call.param("station"))));
        if (customer == null) {
            return StubReply.fail("customer-01", "公司不存在");
        }
        JsonObject main = mainMember(call, customer);
        List<JsonObject> all = bills(call, customer, null);
        List<JsonObject> unpaid = bills(call, customer, false);
        int overdue = 0;
        for (JsonObject bill : unpaid) {
            Integer days = Json.daysUntil(Json.str(bill, "dueDate"));
            overdue = days != null && days < 0 ? Math.max(overdue, -days) : overdue;
        }
        JsonObject biz = Json.object("id", Json.str(customer, "id"), "mainAccountId", Json.str(customer, "id"),
                "companyAbbr", Json.str(customer, "companyAbbr"), "companyName", Json.str(customer, "companyName"),
                "realName", Json.str(main, "realName"), "phone", Json.str(main, "phone"),
                "totalFees", money(sum(all)), "paidFees", money(sum(bills(call, customer, true))),
                "arrearFees", money(sum(unpaid)), "jobCount", all.size(), "overdueTime", overdue,
                "status", Json.integer(customer, "status", 0));
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject member : call.store().find("companyMembers", Store.where("companyId", Json.str(customer, "companyId")))) {
            int status = Json.integer(member, "status", 0);
            if (status != 0 && status != 2) {
                continue;
            }
            boolean isMain = Json.str(member, "userId").equals(Json.str(customer, "id"));
            JsonObject row = Json.object("id", Json.str(member, "userId"), "companyId", Json.str(customer, "companyId"),
                    "station", Json.str(customer, "station"), "realName", Json.str(member, "realName"),
                    "phone", Json.str(member, "phone"), "mainAccountId", isMain ? Json.str(member, "userId") : "", "status", status);
            users.add(isMain ? 0 : users.size(), row);
        }
        return StubReply.bean(Json.object("bizCustomer", biz, "list", Json.array(users)));
    }

    static StubReply updateMainAccount(StubCall call) {
        JsonObject request = call.jsonObject();
        String companyId = Json.str(request, "companyId");
        JsonObject member = call.store().first("companyMembers", Store.where("companyId", companyId)
                .and(Store.where("userId", Json.str(request, "userId"))).and(Store.where("status", 0)));
        if (member == null || !ownsCompany(call, companyId)) {
            return StubReply.bean(Json.object("result", false));
        }
        int changed = call.store().update("customers", Store.where("companyId", companyId)
                .and(Store.where("station", Json.str(request, "station"))), customer -> customer.addProperty("id", Json.str(member, "userId")));
        return StubReply.bean(Json.object("result", changed > 0));
    }

    static StubReply examineAgent(StubCall call) {
        JsonObject request = call.jsonObject();
        int status = Json.integer(request, "status", -1);
        String companyId = call.userField("detail.company_id");
        if ((status != 0 && status != 3) || !ownsCompany(call, companyId)) {
            return StubReply.bean(Json.object("result", false));
        }
        int changed = call.store().update("companyMembers", Store.where("companyId", companyId)
                .and(Store.where("userId", Json.str(request, "agentId"))).and(Store.where("status", 2)),
                member -> member.addProperty("status", status));
        return StubReply.bean(Json.object("result", changed > 0));
    }

    /** Whether the session's user is the main account of the company (at any station). */
    private static boolean ownsCompany(StubCall call, String companyId) {
        return call.store().first("customers", Store.where("companyId", companyId).and(Store.where("id", call.userId()))) != null;
    }

    private static JsonObject mainMember(StubCall call, JsonObject customer) {
        JsonObject member = call.store().first("companyMembers", Store.where("companyId", Json.str(customer, "companyId"))
                .and(Store.where("userId", Json.str(customer, "id"))));
        return member == null ? new JsonObject() : member;
    }

    /** The company's bills at the customer's station: all (paid null), paid or unpaid ones. */
    private static List<JsonObject> bills(StubCall call, JsonObject customer, Boolean paid) {
        return call.store().find("customerBills", bill -> Json.str(bill, "companyId").equals(Json.str(customer, "companyId"))
                && Json.str(bill, "station").equals(Json.str(customer, "station"))
                && (paid == null || paid == Json.bool(bill, "paid")));
    }

    private static BigDecimal sum(List<JsonObject> bills) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject bill : bills) {
            total = total.add(new BigDecimal(Json.str(bill, "totalFees")));
        }
        return total;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- documents ----

    static StubReply files(StubCall call) {
        List<JsonObject> files = call.store().list("materials");
        files.sort(Comparator.comparing((JsonObject file) -> Json.str(file, "top")).reversed()
                .thenComparing(Comparator.comparing((JsonObject file) -> Json.str(file, "createTime")).reversed()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject file : HomeRoutes.page(files, call)) {
            rows.add(Json.object("title", Json.str(file, "title"), "url", Json.str(file, "url"),
                    "createTime", Json.str(file, "createTime"), "top", Json.str(file, "top")));
        }
        return StubReply.bean(Json.object("data", Json.object("list", Json.array(rows), "total", files.size())));
    }

    // ---- shared ----

    /** Copies of the records of the user's station (records without a station are everyone's). */
    private static List<JsonObject> stationRows(StubCall call, String collection) {
        String station = call.userField("station");
        return call.store().find(collection, record -> Json.str(record, "station").isEmpty()
                || station.equals(Json.str(record, "station")));
    }

    private static JsonArray pairs(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(Json.object("id", Json.str(row, "id"), "name", Json.str(row, "name")));
        }
        return out;
    }

    private static StubReply pairPage(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement pair : pairs(rows)) {
            list.add(pair.getAsJsonObject());
        }
        return StubReply.page(list, list.size());
    }
}
