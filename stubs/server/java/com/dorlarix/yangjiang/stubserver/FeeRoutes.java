// Stand-in of the app's backend (the real server can't be had): the station's charging and billing
// paths, the agents' bills and payments, and the invoicing company data.
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Fees, from the pilot job's charge to the agent's invoice. The store holds:
 * <ul>
 * <li>"chargingRates" {id, station, name, base, perTon}: the price of a job is
 * base + perTon × tonnage, plus 30% of that for night and for holiday work and 20% each for work
 * beyond the area and for an unpowered ship;</li>
 * <li>"chargings" {id, station, agentId, shipId, shipName, shipNetT, jobType, startTime, endTime,
 * tradeType 1 内贸 / 2 外贸, seaMiles, isNight, isHoliday, overArea, unpower (0/1), rateId, visaId,
 * shipCertificate, invoiceId}: a finished job's charge, billed once it has an invoiceId;</li>
 * <li>"invoices" {id, station, companyId, chargingIds, state daijiaofei (to pay) / daiqupiao (paid,
 * invoice to collect) / yiqupiao (collected), invoiceState WKP / YKP (invoice issued) / YQP
 * (collected), examineState (LSJL once issued), createTime, overdueTime, payOrgId, remark,
 * applicant, paymentId, paymentFormList, realRemark, payTime}: a bill; its ship, times and amount
 * come from its chargings;</li>
 * <li>"payments" {id, station, companyId, invoiceIds, paymentFormList, totalFees, payTime, billNo,
 * realRemark}: one payment of an agent for several bills;</li>
 * <li>"payOrgs" {id, companyId, companyName, creditCode, bankName, bankAccount, phone, address,
 * financialName, financialPhone}: the companies an agent has invoices made out to;</li>
 * <li>"billers" {station, name, phone}: the station's billing clerks.</li>
 * </ul>
 * Paths (A = /app/, B = /app/biz/, U = /app/user/):
 * <ul>
 * <li>POST B api/chargings/query {company} → ChargingBean {list}: the station's unbilled charges,
 * of the agent whose abbreviation is company when given;</li>
 * <li>POST B api/chargings/confirmCharging [ids] → {status, result true}: one bill for charges of one
 * agent and one ship and distinct job types, else refused;</li>
 * <li>PUT B api/chargings/againCharging {ResultBean} → ChargingDialogBean {result}: the price of the
 * changed charge, not stored; PUT B api/chargings {ResultBean} stores the change;</li>
 * <li>GET B api/invoices/agentSearchList → ShipTitleBean {list: [{id, companyAbbr, name}]};</li>
 * <li>POST B api/invoices/query {company, pageNumber, pageSize} → FeeInvoiceBean {total, list}: the
 * station's bills not yet collected, newest first;</li>
 * <li>DELETE B api/invoices/{id} rolls an unpaid bill back (its charges are unbilled again);</li>
 * <li>GET B api/invoices/getInfoById/{id} and .../getInfoByChargingId/{id} → ChargedetailBean;</li>
 * <li>POST B api/invoices/paymentDetails_new/query {company, tabFlag} → PaymentDetailsBean: the
 * station's payments with a bill whose invoice is not issued (tabFlag 0) or all issued (1);
 * PUT B api/invoices [ids] issues the invoices of those bills;</li>
 * <li>POST B api/invoices/history {search, pageNumber, pageSize} → InvoiceHistoryBean: collected
 * bills of the user's station (station users) or company (agents), newest first, search in the
 * id, ship and agent;</li>
 * <li>POST B api/invoices/agentInvoice/query {state} → AgentFeeBean: the user's company's bills to
 * pay (state daijiaofei) or, without a state, paid and waiting for collection;</li>
 * <li>GET B api/invoices/getBillerPhone → {list: [phones]}; GET B api/invoices/payOrgList →
 * {list: [{id, name}]}; PUT B api/invoices/update/payId {id, remark | payOrgId};</li>
 * <li>PUT B api/invoices/payMoney {invoiceIds, paymentFormList, enteredAmount, realRemark}: the
 * amount must equal the bills' sum; the bills wait for collection;</li>
 * <li>PUT B api/invoices/updatePaymentForm/{id} {paymentFormList, realRemark};
 * PUT B api/invoices/takeInvoice [ids]: bills whose invoice is issued are collected;</li>
 * <li>GET U v2/users/finances_new → FinancialDataBean; GET U v2/users/selectIsRepeated?name → result
 * 0 when the company already has a payer of that name, else 1; POST U v2/users/insertPayOrg adds
 * (no id) or changes a payer, result its id; DELETE U v2/users/deletePayOrg?id;</li>
 * <li>GET /static/html/jiaofeitongzhidan.html?id= → the payment notice page of a bill.</li>
 * </ul>
 */
final class FeeRoutes {

    static final String B = "/app/biz/api/";
    static final String U = "/app/user/v2/users/";

    private FeeRoutes() {
    }

    static void register(Router router) {
        router.add("POST", B + "chargings/query", FeeRoutes::queryChargings);
        router.add("POST", B + "chargings/confirmCharging", FeeRoutes::confirmCharging);
        router.add("PUT", B + "chargings/againCharging", FeeRoutes::againCharging);
        router.add("PUT", B + "chargings", FeeRoutes::updateCharging);
        router.add("GET", B + "invoices/agentSearchList", FeeRoutes::agentSearchList);
        router.add("POST", B + "invoices/query", FeeRoutes::queryInvoices);
        router.add("DELETE", B + "invoices/{id}", FeeRoutes::rollBack);
        router.add("GET", B + "invoices/getInfoById/{id}", call -> detail(call, invoiceCharges(call, call.param("id"))));
        router.add("GET", B + "invoices/getInfoByChargingId/{id}", FeeRoutes::chargingDetail);
        router.add("POST", B + "invoices/paymentDetails_new/query", FeeRoutes::paymentDetails);
        router.add("PUT", B + "invoices", FeeRoutes::issueInvoices);
        router.add("POST", B + "invoices/history", FeeRoutes::history);
        router.add("POST", B + "invoices/agentInvoice/query", FeeRoutes::agentInvoices);
        router.add("GET", B + "invoices/getBillerPhone", FeeRoutes::billerPhone);
        router.add("GET", B + "invoices/payOrgList", FeeRoutes::payOrgList);
        router.add("PUT", B + "invoices/update/payId", FeeRoutes::updateInvoice);
        router.add("PUT", B + "invoices/payMoney", FeeRoutes::payMoney);
        router.add("PUT", B + "invoices/updatePaymentForm/{id}", FeeRoutes::updatePaymentForm);
        router.add("PUT", B + "invoices/takeInvoice", FeeRoutes::takeInvoice);
        router.add("GET", U + "finances_new", FeeRoutes::finances);
        router.add("GET", U + "selectIsRepeated", FeeRoutes::nameRepeated);
        router.add("POST", U + "insertPayOrg", FeeRoutes::insertPayOrg);
        router.add("DELETE", U + "deletePayOrg", FeeRoutes::deletePayOrg);
        router.addPublic("GET", "/static/html/jiaofeitongzhidan.html", FeeRoutes::noticePage);
    }

    // region charges

    /** A charge as ChargingBean.ListBean reads it, priced now. */
    static JsonObject chargingView(StubCall call, JsonObject charging) {
        JsonObject view = charging.deepCopy();
        JsonObject agent = call.store().first("companies", "id", Json.str(charging, "agentId"));
        view.addProperty("agentName", Json.str(agent, "name"));
        view.addProperty("tradeTypeName", "2".equals(Json.str(charging, "tradeType")) ? "外贸" : "内贸");
        view.addProperty("jobTimeStr", Json.str(charging, "startTime"));
        for (String flag : new String[]{"isNight", "isHoliday"}) {
            view.addProperty(flag, String.valueOf(Json.integer(charging, flag, 0)));
        }
        JsonObject rate = rate(call, Json.str(charging, "rateId"));
        view.addProperty("rateStr", Json.str(rate, "name"));
        JsonArray rates = new JsonArray();
        for (JsonObject each : call.store().find("chargingRates", Store.where("station", Json.str(charging, "station")))) {
            rates.add(Json.object("id", Json.str(each, "id"), "name", Json.str(each, "name")));
        }
        view.add("rateList", rates);
        Price price = price(rate, charging);
        view.addProperty("totalFees", price.total);
        view.addProperty("totalFeesStr", money(price.total));
        return view;
    }

    static JsonObject rate(StubCall call, String rateId) {
        return call.store().first("chargingRates", "id", rateId);
    }

    /** The parts of a charge's price. */
    static final class Price {
        double pilotage;
        double night;
        double holiday;
        double extra;
        double total;
    }

    /** base + perTon × tonnage; night and holiday add 30% each, overArea and unpower 20% each. */
    static Price price(JsonObject rate, JsonObject charge) {
        Price price = new Price();
        double tons = number(Json.str(charge, "shipNetT"));
        price.pilotage = round(number(Json.str(rate, "base")) + number(Json.str(rate, "perTon")) * tons);
        price.night = Json.integer(charge, "isNight", 0) == 1 ? round(price.pilotage * 0.3) : 0;
        price.holiday = Json.integer(charge, "isHoliday", 0) == 1 ? round(price.pilotage * 0.3) : 0;
        price.extra = round(price.pilotage * 0.2 * (Json.integer(charge, "overArea", 0) + Json.integer(charge, "unpower", 0)));
        price.total = round(price.pilotage + price.night + price.holiday + price.extra);
        return price;
    }

    static StubReply queryChargings(StubCall call) {
        String company = Json.str(call.jsonObject(), "company");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject charging : call.store().find("chargings", unbilled(call))) {
            JsonObject agent = call.store().first("companies", "id", Json.str(charging, "agentId"));
            if (company.isEmpty() || company.equals(Json.str(agent, "companyAbbr"))) {
                rows.add(chargingView(call, charging));
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Json.str(row, "startTime")));
        return StubReply.bean(Json.object("list", Json.array(rows)));
    }

    static java.util.function.Predicate<JsonObject> unbilled(StubCall call) {
        return Store.where("station", call.userField("station")).and(Store.where("invoiceId", ""));
    }

    static StubReply confirmCharging(StubCall call) {
        Set<String> ids = new LinkedHashSet<>();
        if (call.json().isJsonArray()) {
            for (JsonElement id : call.json().getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        List<JsonObject> charges = call.store().find("chargings", unbilled(call).and(c -> ids.contains(Json.str(c, "id"))));
        if (ids.isEmpty() || charges.size() != ids.size()) {
            return StubReply.fail("fee-01", "计费单不存在或已生成账单");
        }
        Set<String> agents = new LinkedHashSet<>();
        Set<String> ships = new LinkedHashSet<>();
        Set<String> jobTypes = new LinkedHashSet<>();
        for (JsonObject charge : charges) {
            agents.add(Json.str(charge, "agentId"));
            ships.add(Json.str(charge, "shipId"));
            jobTypes.add(Json.str(charge, "jobType"));
        }
        if (agents.size() > 1 || ships.size() > 1 || jobTypes.size() != charges.size()) {
            return StubReply.fail("fee-02", "只能对同一船代同一船舶的不同作业进行计费。");
        }
        JsonObject invoice = call.store().add("invoices", Json.object(
                "id", call.store().newId("inv"),
                "station", call.userField("station"),
                "companyId", agents.iterator().next(),
                "chargingIds", Json.element(new ArrayList<>(ids)),
                "state", "daijiaofei", "invoiceState", "WKP", "examineState", "",
                "createTime", Json.now(), "overdueTime", Json.day(30),
                "payOrgId", "", "remark", "", "applicant", "", "paymentId", "",
                "paymentFormList", new JsonArray(), "realRemark", "", "payTime", ""));
        call.store().update("chargings", c -> ids.contains(Json.str(c, "id")),
                c -> c.addProperty("invoiceId", Json.str(invoice, "id")));
        return StubReply.ok(true);
    }

    /** The charge as the dialog changed it (a ChargingDialogBean.ResultBean), over the stored one. */
    static JsonObject changed(StubCall call, JsonObject stored) {
        JsonObject request = call.jsonObject();
        JsonObject charge = stored.deepCopy();
        for (String field : new String[]{"rateId", "isNight", "isHoliday", "overArea", "unpower", "seaMiles"}) {
            if (request.has(field)) {
                charge.add(field, request.get(field));
            }
        }
        if (request.has("shipNetT")) {
            charge.addProperty("shipNetT", plain(number(Json.str(request, "shipNetT"))));
        }
        int trade = Json.integer(request, "chargingTradeType", 0);
        if (trade == 1 || trade == 2) {
            charge.addProperty("tradeType", trade);
        }
        return charge;
    }

    static StubReply againCharging(StubCall call) {
        JsonObject stored = call.store().first("chargings", "id", Json.str(call.jsonObject(), "id"));
        if (stored == null) {
            return StubReply.fail("fee-03", "计费单不存在");
        }
        JsonObject charge = changed(call, stored);
        JsonObject rate = rate(call, Json.str(charge, "rateId"));
        Price price = price(rate, charge);
        JsonObject result = Json.object(
                "id", Json.str(charge, "id"),
                "jobType", Json.integer(charge, "jobType", 0),
                "chargingTradeType", Json.integer(charge, "tradeType", 1),
                "isNight", Json.integer(charge, "isNight", 0),
                "isHoliday", Json.integer(charge, "isHoliday", 0),
                "overArea", Json.integer(charge, "overArea", 0),
                "unpower", Json.integer(charge, "unpower", 0),
                "seaMiles", Json.integer(charge, "seaMiles", 0),
                "shipNetT", number(Json.str(charge, "shipNetT")),
                "rateId", Json.str(charge, "rateId"),
                "rateStr", Json.str(rate, "name"),
                "pilotageFees", price.pilotage, "nightFees", price.night, "hoildayFees", price.holiday,
                "shiftingFees", 0,
                "totalFees", price.total, "totalFeesStr", money(price.total));
        return StubReply.ok(result);
    }

    static StubReply updateCharging(StubCall call) {
        String id = Json.str(call.jsonObject(), "id");
        JsonObject stored = call.store().first("chargings", unbilled(call).and(Store.where("id", id)));
        if (stored == null) {
            return StubReply.fail("fee-03", "计费单不存在或已生成账单");
        }
        JsonObject charge = changed(call, stored);
        call.store().update("chargings", Store.where("id", id), record -> {
            for (String field : new String[]{"rateId", "isNight", "isHoliday", "overArea", "unpower", "seaMiles", "shipNetT", "tradeType"}) {
                record.add(field, charge.get(field));
            }
        });
        return StubReply.ok(true);
    }

    static StubReply agentSearchList(StubCall call) {
        JsonArray list = new JsonArray();
        for (JsonObject company : call.store().find("companies",
                Store.where("kind", "agent").and(Store.where("station", call.userField("station"))))) {
            list.add(Json.object("id", Json.str(company, "id"), "companyAbbr", Json.str(company, "companyAbbr"),
                    "name", Json.str(company, "name")));
        }
        return StubReply.bean(Json.object("list", list));
    }

    // endregion

    // region bills

    static List<JsonObject> invoiceCharges(StubCall call, String invoiceId) {
        List<JsonObject> charges = call.store().find("chargings", Store.where("invoiceId", invoiceId));
        charges.sort(Comparator.comparing((JsonObject c) -> Json.str(c, "startTime")));
        return charges;
    }

    static double invoiceTotal(StubCall call, String invoiceId) {
        double total = 0;
        for (JsonObject charge : invoiceCharges(call, invoiceId)) {
            total += price(rate(call, Json.str(charge, "rateId")), charge).total;
        }
        return round(total);
    }

    /** A bill with what it takes from its charges, its agent and its payer. */
    static JsonObject invoiceView(StubCall call, JsonObject invoice) {
        JsonObject view = invoice.deepCopy();
        String id = Json.str(invoice, "id");
        List<JsonObject> charges = invoiceCharges(call, id);
        JsonObject first = charges.isEmpty() ? new JsonObject() : charges.get(0);
        JsonObject company = call.store().first("companies", "id", Json.str(invoice, "companyId"));
        view.addProperty("agentName", Json.str(company, "name"));
        view.addProperty("shipName", Json.str(first, "shipName"));
        view.addProperty("netTon", number(Json.str(first, "shipNetT")));
        String arrival = charges.isEmpty() ? "" : Json.str(first, "startTime");
        String departure = charges.isEmpty() ? "" : Json.str(charges.get(charges.size() - 1), "endTime");
        view.addProperty("arrivalTime", arrival);
        view.addProperty("departureTime", departure);
        view.addProperty("timeStr", arrival.length() >= 10 ? arrival.substring(0, 10) : arrival);
        double total = invoiceTotal(call, id);
        view.addProperty("totalAmount", total);
        view.addProperty("totalAmountStr", money(total));
        view.addProperty("deadline", Json.str(invoice, "overdueTime"));
        boolean overdue = "daijiaofei".equals(Json.str(invoice, "state"))
                && Json.str(invoice, "overdueTime").compareTo(Json.day(0)) < 0;
        view.addProperty("overdueFlag", overdue ? "1" : "0");
        view.addProperty("isMakeInvoice", "WKP".equals(Json.str(invoice, "invoiceState")) ? 0 : 1);
        JsonArray items = new JsonArray();
        for (JsonObject charge : charges) {
            JsonObject charged = chargingView(call, charge);
            items.add(Json.object("jobType", Json.integer(charge, "jobType", 0), "rateStr", Json.str(charged, "rateStr"),
                    "totalFees", charged.get("totalFees"), "visaId", Json.str(charge, "visaId"),
                    "isNight", Json.integer(charge, "isNight", 0), "isHoliday", Json.integer(charge, "isHoliday", 0)));
        }
        view.add("chargingInfoList", items);
        JsonObject payOrg = call.store().first("payOrgs", "id", Json.str(invoice, "payOrgId"));
        view.addProperty("payUserName", Json.str(payOrg, "companyName"));
        view.addProperty("payOrgName", Json.str(payOrg, "companyName"));
        view.addProperty("creditCode", payOrg != null ? Json.str(payOrg, "creditCode") : Json.str(company, "creditCode"));
        for (String field : new String[]{"address", "bankName", "bankAccount"}) {
            view.addProperty(field, Json.str(payOrg, field));
        }
        view.addProperty("legalPhone", Json.str(payOrg, "phone"));
        return view;
    }

    static StubReply queryInvoices(StubCall call) {
        JsonObject request = call.jsonObject();
        String company = Json.str(request, "company");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject invoice : call.store().find("invoices", Store.where("station", call.userField("station"))
                .and(i -> !"yiqupiao".equals(Json.str(i, "state"))))) {
            JsonObject agent = call.store().first("companies", "id", Json.str(invoice, "companyId"));
            if (company.isEmpty() || company.equals(Json.str(agent, "companyAbbr"))) {
                rows.add(invoiceView(call, invoice));
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Json.str(row, "createTime")).reversed());
        JsonObject body = Json.object("total", rows.size(), "list", Json.array(page(rows, request, 10)));
        return StubReply.bean(body);
    }

    static StubReply rollBack(StubCall call) {
        String id = call.param("id");
        JsonObject invoice = call.store().first("invoices",
                Store.where("id", id).and(Store.where("station", call.userField("station"))));
        if (invoice == null) {
            return StubReply.fail("fee-04", "账单不存在");
        }
        if (!"daijiaofei".equals(Json.str(invoice, "state")) || !"WKP".equals(Json.str(invoice, "invoiceState"))) {
            return StubReply.fail("fee-05", "账单已缴费，不能回退");
        }
        call.store().remove("invoices", Store.where("id", id));
        call.store().update("chargings", Store.where("invoiceId", id), c -> c.addProperty("invoiceId", ""));
        return StubReply.ok(true);
    }

    static StubReply chargingDetail(StubCall call) {
        JsonObject charge = call.store().first("chargings", "id", call.param("id"));
        List<JsonObject> charges = new ArrayList<>();
        if (charge != null) {
            charges.add(charge);
        }
        return detail(call, charges);
    }

    /** ChargedetailBean: one entry per charge with its fee groups (引航, and 加成 when any). */
    static StubReply detail(StubCall call, List<JsonObject> charges) {
        if (charges.isEmpty()) {
            return StubReply.fail("fee-04", "账单不存在");
        }
        JsonArray jobs = new JsonArray();
        double total = 0;
        for (JsonObject charge : charges) {
            JsonObject rate = rate(call, Json.str(charge, "rateId"));
            Price price = price(rate, charge);
            total += price.total;
            JsonArray groups = new JsonArray();
            groups.add(Json.object("feeType", 0, "feeName", "引航", "list", lines(Json.object(
                    "shipNetSeg", number(Json.str(charge, "shipNetT")), "shipNetSegFeesStr", money(price.pilotage),
                    "rateStr", Json.str(rate, "name"), "rate", number(Json.str(rate, "perTon")),
                    "miles", Json.integer(charge, "seaMiles", 0)))));
            double surcharge = round(price.night + price.holiday + price.extra);
            if (surcharge > 0) {
                groups.add(Json.object("feeType", 4, "feeName", "加成", "list", lines(Json.object(
                        "shipNetSeg", number(Json.str(charge, "shipNetT")), "shipNetSegFeesStr", money(surcharge),
                        "rateStr", "夜间、节假日等加成"))));
            }
            jobs.add(Json.object("chargingId", Json.str(charge, "id"), "visaId", Json.str(charge, "visaId"),
                    "jobId", Json.str(charge, "jobId"), "shipCertificate", Json.str(charge, "shipCertificate"),
                    "jobType", Json.integer(charge, "jobType", 0), "totalFeesStr", money(price.total), "list", groups));
        }
        JsonObject first = charges.get(0);
        return StubReply.ok(Json.object("shipName", Json.str(first, "shipName"),
                "shipNet", number(Json.str(first, "shipNetT")), "totalAmountStr", money(round(total)), "list", jobs));
    }

    private static JsonArray lines(JsonObject line) {
        JsonArray array = new JsonArray();
        array.add(line);
        return array;
    }

    // endregion

    // region payments (station)

    static JsonObject paymentView(StubCall call, JsonObject payment) {
        JsonObject view = payment.deepCopy();
        JsonObject company = call.store().first("companies", "id", Json.str(payment, "companyId"));
        view.addProperty("agentName", Json.str(company, "name"));
        JsonObject biller = call.store().first("billers", "station", Json.str(payment, "station"));
        view.addProperty("financialName", Json.str(biller, "name"));
        view.addProperty("financialPhone", Json.str(biller, "phone"));
        JsonArray details = new JsonArray();
        for (String id : Json.strings(payment, "invoiceIds")) {
            JsonObject invoice = call.store().first("invoices", "id", id);
            if (invoice != null) {
                JsonObject bill = invoiceView(call, invoice);
                JsonObject detail = new JsonObject();
                for (String field : new String[]{"id", "shipName", "totalAmount", "invoiceState", "payOrgName", "address",
                        "bankName", "bankAccount", "creditCode", "legalPhone", "remark"}) {
                    detail.add(field, bill.get(field));
                }
                details.add(detail);
            }
        }
        view.add("invoiceDetaileds", details);
        return view;
    }

    /** Whether every bill of the payment has its invoice issued. */
    static boolean issued(StubCall call, JsonObject payment) {
        for (String id : Json.strings(payment, "invoiceIds")) {
            JsonObject invoice = call.store().first("invoices", "id", id);
            if (invoice != null && "WKP".equals(Json.str(invoice, "invoiceState"))) {
                return false;
            }
        }
        return true;
    }

    static StubReply paymentDetails(StubCall call) {
        JsonObject request = call.jsonObject();
        String company = Json.str(request, "company");
        boolean done = Json.integer(request, "tabFlag", 0) == 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject payment : call.store().find("payments", Store.where("station", call.userField("station")))) {
            JsonObject agent = call.store().first("companies", "id", Json.str(payment, "companyId"));
            if (issued(call, payment) == done
                    && (company.isEmpty() || company.equals(Json.str(agent, "companyAbbr")))) {
                rows.add(paymentView(call, payment));
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Json.str(row, "payTime")).reversed());
        return StubReply.bean(Json.object("list", Json.array(request.has("pageNumber") ? page(rows, request, 30) : rows)));
    }

    static StubReply issueInvoices(StubCall call) {
        List<String> ids = new ArrayList<>();
        if (call.json().isJsonArray()) {
            for (JsonElement id : call.json().getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        int changed = call.store().update("invoices", i -> ids.contains(Json.str(i, "id"))
                        && call.userField("station").equals(Json.str(i, "station"))
                        && "daiqupiao".equals(Json.str(i, "state")) && "WKP".equals(Json.str(i, "invoiceState")),
                i -> {
                    i.addProperty("invoiceState", "YKP");
                    i.addProperty("examineState", "LSJL");
                    i.addProperty("invoiceTime", Json.now());
                });
        if (ids.isEmpty() || changed != ids.size()) {
            return StubReply.fail("fee-06", "所选明细不能开票");
        }
        return StubReply.ok(true);
    }

    // endregion

    // region agent bills

    static StubReply history(StubCall call) {
        JsonObject request = call.jsonObject();
        String search = Json.str(request, "search").trim();
        boolean agent = "1".equals(call.userField("type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject invoice : call.store().find("invoices", Store.where("state", "yiqupiao")
                .and(agent ? Store.where("companyId", call.userField("detail.company_id"))
                        : Store.where("station", call.userField("station"))))) {
            JsonObject view = invoiceView(call, invoice);
            if (search.isEmpty() || Json.str(view, "id").contains(search) || Json.str(view, "shipName").contains(search)
                    || Json.str(view, "agentName").contains(search)) {
                rows.add(view);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Json.str(row, "payTime")).reversed());
        return StubReply.bean(Json.object("list", Json.array(page(rows, request, 20))));
    }

    /** The user's company's bill with this id in the given state, or null. */
    static JsonObject ownInvoice(StubCall call, String id, String state) {
        return call.store().first("invoices", Store.where("id", id)
                .and(Store.where("companyId", call.userField("detail.company_id"))).and(Store.where("state", state)));
    }

    static StubReply agentInvoices(StubCall call) {
        String state = Json.str(call.jsonObject(), "state");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject invoice : call.store().find("invoices", Store.where("companyId", call.userField("detail.company_id"))
                .and(Store.where("state", state.isEmpty() ? "daiqupiao" : state)))) {
            rows.add(invoiceView(call, invoice));
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Json.str(row, "createTime")).reversed());
        return StubReply.bean(Json.object("list", Json.array(rows)));
    }

    static StubReply billerPhone(StubCall call) {
        JsonArray phones = new JsonArray();
        for (JsonObject biller : call.store().find("billers", Store.where("station", call.userField("station")))) {
            phones.add(Json.str(biller, "phone"));
        }
        return StubReply.bean(Json.object("list", phones));
    }

    static StubReply payOrgList(StubCall call) {
        JsonArray list = new JsonArray();
        for (JsonObject org : call.store().find("payOrgs", Store.where("companyId", call.userField("detail.company_id")))) {
            list.add(Json.object("id", Json.str(org, "id"), "name", Json.str(org, "companyName")));
        }
        return StubReply.bean(Json.object("list", list));
    }

    static StubReply updateInvoice(StubCall call) {
        JsonObject request = call.jsonObject();
        String id = Json.str(request, "id");
        if (ownInvoice(call, id, "daijiaofei") == null) {
            return StubReply.fail("fee-04", "账单不存在");
        }
        if (request.has("payOrgId") && call.store().first("payOrgs", Store.where("id", Json.str(request, "payOrgId"))
                .and(Store.where("companyId", call.userField("detail.company_id")))) == null) {
            return StubReply.fail("fee-07", "开票单位不存在");
        }
        call.store().update("invoices", Store.where("id", id), invoice -> {
            for (String field : new String[]{"remark", "payOrgId"}) {
                if (request.has(field)) {
                    invoice.addProperty(field, Json.str(request, field));
                }
            }
        });
        return StubReply.ok(true);
    }

    static StubReply payMoney(StubCall call) {
        JsonObject request = call.jsonObject();
        List<String> ids = Json.strings(request, "invoiceIds");
        double sum = 0;
        for (String id : ids) {
            if (ownInvoice(call, id, "daijiaofei") == null) {
                return StubReply.fail("fee-04", "账单不存在或已缴费");
            }
            sum += invoiceTotal(call, id);
        }
        List<String> forms = Json.strings(request, "paymentFormList");
        if (ids.isEmpty() || forms.isEmpty()) {
            return StubReply.fail("fee-08", "请上传缴费凭证");
        }
        if (!money(round(sum)).equals(money(number(Json.str(request, "enteredAmount"))))) {
            return StubReply.fail("fee-09", "凭证金额与账单金额不符");
        }
        String now = Json.now();
        JsonObject payment = call.store().add("payments", Json.object(
                "id", call.store().newId("pay"), "station", call.userField("station"),
                "companyId", call.userField("detail.company_id"), "invoiceIds", Json.element(ids),
                "paymentFormList", request.get("paymentFormList"), "totalFees", round(sum), "payTime", now,
                "billNo", "JF" + now.replaceAll("\\D", ""), "realRemark", Json.str(request, "realRemark")));
        call.store().update("invoices", i -> ids.contains(Json.str(i, "id")), invoice -> {
            invoice.addProperty("state", "daiqupiao");
            invoice.addProperty("paymentId", Json.str(payment, "id"));
            invoice.add("paymentFormList", request.get("paymentFormList"));
            invoice.addProperty("realRemark", Json.str(request, "realRemark"));
            invoice.addProperty("payTime", now);
            invoice.addProperty("applicant", call.userField("real_name"));
        });
        return StubReply.ok(true);
    }

    static StubReply updatePaymentForm(StubCall call) {
        JsonObject request = call.jsonObject();
        String id = call.param("id");
        JsonObject invoice = call.store().first("invoices", Store.where("id", id)
                .and(i -> !"daijiaofei".equals(Json.str(i, "state"))));
        boolean own = invoice != null && (call.userField("detail.company_id").equals(Json.str(invoice, "companyId"))
                || call.userField("station").equals(Json.str(invoice, "station")) && !"1".equals(call.userField("type")));
        if (!own) {
            return StubReply.fail("fee-04", "账单不存在或未缴费");
        }
        if (Json.strings(request, "paymentFormList").isEmpty()) {
            return StubReply.fail("fee-08", "请上传缴费凭证");
        }
        call.store().update("invoices", Store.where("id", id), record -> {
            record.add("paymentFormList", request.get("paymentFormList"));
            if (request.has("realRemark")) {
                record.addProperty("realRemark", Json.str(request, "realRemark"));
            }
        });
        call.store().update("payments", Store.where("id", Json.str(invoice, "paymentId")),
                payment -> payment.add("paymentFormList", request.get("paymentFormList")));
        return StubReply.ok(true);
    }

    static StubReply takeInvoice(StubCall call) {
        List<String> ids = new ArrayList<>();
        if (call.json().isJsonArray()) {
            for (JsonElement id : call.json().getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        for (String id : ids) {
            JsonObject invoice = ownInvoice(call, id, "daiqupiao");
            if (invoice == null) {
                return StubReply.fail("fee-04", "账单不存在");
            }
            if ("WKP".equals(Json.str(invoice, "invoiceState"))) {
                return StubReply.fail("fee-10", "发票尚未开具，暂不能取票");
            }
        }
        if (ids.isEmpty()) {
            return StubReply.fail("fee-04", "请选择账单");
        }
        call.store().update("invoices", i -> ids.contains(Json.str(i, "id")), invoice -> {
            invoice.addProperty("state", "yiqupiao");
            invoice.addProperty("invoiceState", "YQP");
            invoice.addProperty("takeTime", Json.now());
        });
        return StubReply.ok(true);
    }

    // endregion

    // region invoicing company data

    static StubReply finances(StubCall call) {
        String company = call.userField("detail.company_id");
        List<JsonObject> orgs = call.store().find("payOrgs", Store.where("companyId", company));
        return StubReply.ok(Json.object("id", "fin-" + company, "payOrgs", Json.array(orgs)));
    }

    static StubReply nameRepeated(StubCall call) {
        String name = call.query("name", "").trim();
        boolean taken = call.store().count("payOrgs", Store.where("companyId", call.userField("detail.company_id"))
                .and(Store.where("companyName", name))) > 0;
        return StubReply.ok(taken ? 0 : 1);
    }

    static StubReply insertPayOrg(StubCall call) {
        JsonObject request = call.jsonObject();
        String company = call.userField("detail.company_id");
        String id = Json.str(request, "id");
        String name = Json.str(request, "companyName").trim();
        if (name.isEmpty() || Json.str(request, "creditCode").trim().isEmpty()) {
            return StubReply.fail("fin-01", "请填写单位名称和税号");
        }
        if (call.store().count("payOrgs", Store.where("companyId", company).and(Store.where("companyName", name))
                .and(org -> !id.equals(Json.str(org, "id")))) > 0) {
            return StubReply.fail("fin-02", "该单位名称已存在");
        }
        JsonObject org = new JsonObject();
        for (String field : new String[]{"companyName", "creditCode", "bankName", "bankAccount", "phone", "address",
                "financialName", "financialPhone"}) {
            org.addProperty(field, Json.str(request, field).trim());
        }
        if (id.isEmpty()) {
            org.addProperty("companyId", company);
            return StubReply.ok(Json.str(call.store().add("payOrgs", org), "id"));
        }
        int changed = call.store().update("payOrgs", Store.where("id", id).and(Store.where("companyId", company)), stored -> {
            for (String field : org.keySet()) {
                stored.add(field, org.get(field));
            }
        });
        return changed == 0 ? StubReply.fail("fin-03", "开票信息不存在") : StubReply.ok(id);
    }

    static StubReply deletePayOrg(StubCall call) {
        String id = call.query("id", "");
        int removed = call.store().remove("payOrgs", Store.where("id", id)
                .and(Store.where("companyId", call.userField("detail.company_id"))));
        if (removed > 0) {
            call.store().update("invoices", Store.where("payOrgId", id), invoice -> invoice.addProperty("payOrgId", ""));
        }
        return StubReply.ok(removed > 0);
    }

    // endregion

    /** The payment notice of a bill, as the page the app opens in its web view. */
    static StubReply noticePage(StubCall call) {
        JsonObject invoice = call.store().first("invoices", "id", call.query("id", ""));
        if (invoice == null) {
            return StubReply.html(404, "<!DOCTYPE html>\n<html><body><p>账单不存在</p></body></html>\n");
        }
        JsonObject view = invoiceView(call, invoice);
        StringBuilder rows = new StringBuilder();
        for (JsonElement item : view.getAsJsonArray("chargingInfoList")) {
            JsonObject line = item.getAsJsonObject();
            rows.append("<tr><td>").append(Json.str(line, "rateStr")).append("</td><td>")
                    .append(money(number(Json.str(line, "totalFees")))).append("</td></tr>\n");
        }
        JsonObject params = call.store().first("stationParams", "station", Json.str(invoice, "station"));
        String html = "<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n<meta charset=\"utf-8\">\n<title>缴费通知单</title>\n"
                + "<script>var token = window.Android ? Android.getToken() : '';</script>\n</head>\n<body>\n"
                + "<h1>" + Json.str(params, "payCompany") + " 缴费通知单</h1>\n"
                + "<p>账单号：" + Json.str(view, "id") + "</p>\n<p>船代：" + Json.str(view, "agentName") + "</p>\n"
                + "<p>船名：" + Json.str(view, "shipName") + "</p>\n<table>\n" + rows + "</table>\n"
                + "<p>合计：" + Json.str(view, "totalAmountStr") + " 元</p>\n"
                + "<p>开户行：" + Json.str(params, "setBank") + " 账号：" + Json.str(params, "bankCode") + "</p>\n"
                + "<p>" + Json.str(params, "paymentDescribe") + "</p>\n</body>\n</html>\n";
        return StubReply.html(200, html);
    }

    /** One page (pageNumber from 1) of the rows; pageSize from the request or the default. */
    static List<JsonObject> page(List<JsonObject> rows, JsonObject request, int defaultSize) {
        int size = Math.max(1, Json.integer(request, "pageSize", defaultSize));
        int number = Math.max(1, Json.integer(request, "pageNumber", 1));
        int from = Math.min(rows.size(), (number - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static double number(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
