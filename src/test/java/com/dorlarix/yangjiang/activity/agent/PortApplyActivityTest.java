/*
 * Tests the agents' arrival application against a stub server, with camera and storage permissions
 * granted up front. A new application is filled through an MMSI lookup, option dialogs, the port
 * and tug picker screens, a contact dialog, the station's extension fields and gallery pictures.
 * After it is submitted, the record the stub store keeps is checked field by field, together with
 * the uploaded files. Other tests edit an earlier application opened by job id, send a domestic
 * certificate once a station parameter enables it, keep a tug count through list scrolling, and
 * refuse an incomplete form for an unknown ship.
 */
package com.dorlarix.yangjiang.activity.agent;

import static com.dorlarix.yangjiang.ApplyTestSteps.click;
import static com.dorlarix.yangjiang.ApplyTestSteps.clickInDialog;
import static com.dorlarix.yangjiang.ApplyTestSteps.dialogTexts;
import static com.dorlarix.yangjiang.ApplyTestSteps.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.ApplyTestSteps;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.OpenDocActivity_;
import com.dorlarix.yangjiang.activity.port.SelectGlobalPortActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.Store;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The agents' arrival application (进港申请): a new one from the home menu, an earlier one edited
 * from a job screen, and the checks that stop a wrong one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PortApplyActivityTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
        // Grants the permissions before any screen opens, so the camera and gallery pickers open
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /**
     * Reads the text of a TextView on any activity, found by id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Types text into an EditText on the activity, found by id.
     */
    private static void type(Activity screen, int id, String text) {
        AppHarness.type((EditText) screen.findViewById(id), text);
    }

    /**
     * Opens a new, empty arrival application from the agent's menu.
     */
    private PortApplyActivity_ openFromMenu() {
        return ApplyTestSteps.arrivalApplication(server);
    }

    @Test
    public void anAgentAppliesForAKnownShipAndTheStandInHoldsTheApplication() throws Exception {
        PortApplyActivity_ screen = openFromMenu();
        ((CheckBox) screen.findViewById(R.id.chk_need_pilot)).setChecked(true);
        // The stub already holds some applications; the new one is expected at index seeded, after
        // them.
        int seeded = server.store().list("predictions").size();

        // the MMSI fills the ship from the register and the rest from the company's last application (today's job's)
        type(screen, R.id.et_ship_mmsi, "412000008");
        // Entering the MMSI starts a lookup, and the test waits until the ship's name is filled
        // in.
        assertTrue(AppHarness.idleUntil(() -> "顺达8".equals(text(screen, R.id.tv_ship_cname))));
        assertEquals("已为您调出该船船舶信息。", text(screen, R.id.tv_introduction));
        assertEquals("阳江港区", text(screen, R.id.tv_aim_port));
        assertEquals("5号泊位", text(screen, R.id.tv_berth));
        assertEquals("煤炭", text(screen, R.id.tv_load_type));
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_trade_type1)).isChecked());

        // a cargo the list lacks is added through the sheet's 新增
        AppHarness.tap(screen.findViewById(R.id.tv_load_type));
        clickInDialog("新增");
        AppHarness.type((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name), "大豆");
        clickInDialog("确定");
        // The new cargo becomes the selection and is also saved to the stub's cargo list.
        assertTrue(AppHarness.idleUntil(() -> "大豆".equals(text(screen, R.id.tv_load_type))));
        assertNotNull(server.store().first("cargoNames", "name", "大豆"));

        // the start port: one the company applied from before
        AppHarness.tap(screen.findViewById(R.id.tv_start_port));
        // The start port is chosen in a separate picker activity; returnResult hands its result
        // back to the application screen.
        SelectGlobalPortActivity_ ports = AppHarness.open(screen, SelectGlobalPortActivity_.class);
        click(ports, "新加坡");
        ApplyTestSteps.returnResult(screen, ports);
        assertEquals("新加坡", text(screen, R.id.tv_start_port));

        AppHarness.tap(screen.findViewById(R.id.tv_ship_type));
        clickInDialog("杂货船");
        AppHarness.tap(screen.findViewById(R.id.img_enterprice_dropdown));
        // The wharf list loads asynchronously, so the test waits for it to fill before it picks an
        // entry.
        assertTrue(AppHarness.idleUntil(() -> dialogTexts().contains("阳江港散货码头有限公司")));
        clickInDialog("阳江港码头有限公司");
        AppHarness.tap(screen.findViewById(R.id.ll_channel));
        clickInDialog("溪头航道");
        assertEquals("溪头航道", text(screen, R.id.tv_channel));
        AppHarness.tap(screen.findViewById(R.id.tv_arrive_time));
        // Confirms the time picker's default value; the test only checks that some time was filled
        // in.
        clickInDialog("确定");
        assertFalse(text(screen, R.id.tv_arrive_time).isEmpty());

        // tugs: two of the first company
        AppHarness.tap(screen.findViewById(R.id.ll_tug_item));
        SelectTugActivity_ tugs = AppHarness.open(screen, SelectTugActivity_.class);
        click(tugs, "阳江港拖轮有限公司");
        // The count is typed into the chosen company's own row in the tug list.
        AppHarness.type((EditText) rowOf(tugs.getWindow().getDecorView(), "阳江港拖轮有限公司").findViewById(R.id.item_tug_count), "2");
        AppHarness.tap(tugs.findViewById(R.id.save_tug_info));
        ApplyTestSteps.returnResult(screen, tugs);
        // The chosen tugs are summed up as company name and count in brackets.
        assertEquals("阳江港拖轮有限公司(2)", text(screen, R.id.et_tug_content));

        // field contact: one of the company's users
        AppHarness.tap(screen.findViewById(R.id.tv_field));
        View row = rowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "李文");
        ((CheckBox) row.findViewById(R.id.tugName)).setChecked(true);
        clickInDialog("确定");
        assertEquals("李文", text(screen, R.id.tv_field));

        // the station's extension fields
        View extensions = screen.findViewById(R.id.mRecyclerView);
        AppHarness.type((EditText) rowOf(extensions, "代理联系人").findViewById(R.id.tv_input), "王晓航");
        // Extension fields are either typed or picked from a dropdown, depending on the row.
        AppHarness.tap(rowOf(extensions, "吃水等级").findViewById(R.id.lin_drop));
        clickInDialog("二级");

        type(screen, R.id.tv_caption_name, "陈大海");
        AppHarness.tap(screen.findViewById(R.id.rg_language_type1));
        AppHarness.tap(screen.findViewById(R.id.rb_trade_type3));

        // a second tonnage certificate and the ship's seal, picked from the gallery
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ApplyTestSteps.aSecondLater();
        AppHarness.tap(screen.findViewById(R.id.add_uploadImg));
        ApplyTestSteps.pickPictures(screen, false, ApplyTestSteps.writePicture(dir, "tonnage.png"));
        ApplyTestSteps.aSecondLater();
        AppHarness.tap(screen.findViewById(R.id.ship_chapter));
        ApplyTestSteps.pickPictures(screen, true, ApplyTestSteps.writePicture(dir, "seal.png"));
        // The delete button appears once the seal picture is shown.
        assertTrue(AppHarness.idleUntil(() -> screen.findViewById(R.id.delete).getVisibility() == View.VISIBLE));
        // Pictures are uploaded as soon as they are picked, before the form is sent.
        assertNotNull(server.lastRequest("POST", "/app/biz/basic/images"));

        AppHarness.tap(screen.findViewById(R.id.submit));
        assertTrue(dialogTexts().contains("确认提交进港申请单？"));
        clickInDialog("确定");
        assertTrue(AppHarness.idleUntil(() -> dialogTexts().contains("船舶预报申报成功")));
        clickInDialog("取消");
        // Cancelling the success dialog closes the application screen.
        assertTrue(AppHarness.idleUntil(screen::isFinishing));

        List<JsonObject> all = server.store().list("predictions");
        assertEquals(seeded + 1, all.size());
        // The stub keeps applications in insertion order, so the new one comes right after the
        // seeded ones.
        JsonObject held = all.get(seeded);
        assertEquals("c-agent-1", Json.str(held, "agentId"));
        assertEquals("412000008", Json.str(held, "ship.mmsiNo"));
        assertEquals("杂货船", Json.str(held, "ship.shipType"));
        assertEquals("陈大海", Json.str(held, "shipmaster"));
        // The store holds codes and ids, not the names the screen shows: the start port as
        // "SGSIN", and the aim port, berth and channel by id.
        assertEquals("SGSIN", Json.str(held, "beginPort"));
        assertEquals("area-yj-1", Json.str(held, "aimPort"));
        assertEquals("site-yj-b5", Json.str(held, "arrivalBerth"));
        assertEquals("ch-yj-2", Json.str(held, "channelId"));
        assertEquals("大豆", Json.str(held, "cargoName"));
        assertEquals(1, Json.integer(held, "tradeType", 0));
        JsonObject tug = held.getAsJsonArray("tugCompanyList").get(0).getAsJsonObject();
        assertEquals("tc-yj-1", Json.str(tug, "companyId"));
        assertEquals(2, Json.integer(tug, "tugCount", 0));
        // The contact is stored by user id.
        assertEquals("u-sd-2", Json.str(held.getAsJsonArray("outerWork").get(0).getAsJsonObject(), "userId"));
        JsonObject contact = held.getAsJsonArray("extendParams").get(0).getAsJsonObject();
        JsonObject draftLevel = held.getAsJsonArray("extendParams").get(1).getAsJsonObject();
        // Each extension is checked as id, value and column together; the dropdown choice is
        // stored as "2", not as its label.
        assertEquals("ext-1 王晓航 agentContact", Json.str(contact, "id") + " " + Json.str(contact, "value") + " " + Json.str(contact, "column"));
        assertEquals("ext-2 2 draftLevel", Json.str(draftLevel, "id") + " " + Json.str(draftLevel, "value") + " " + Json.str(draftLevel, "column"));
        // the register's certificate goes back as it was; the new one and the seal are uploaded under their keys
        List<String> certificates = Json.strings(held, "ship.certificateList");
        assertEquals(2, certificates.size());
        assertTrue(certificates.get(0).endsWith("ships/ship-sd-8-cert.png"));
        // The stored value is a full URL, and stripping the CDN prefix gives the key the file is
        // kept under.
        String certificateKey = certificates.get(1).replace("http://cdn.example/", "");
        String sealKey = Json.str(held, "ship.shipSeal").replace("http://cdn.example/", "");
        assertTrue(certificateKey.startsWith("image/ship_cert/Android/"));
        assertTrue(sealKey.startsWith("image/ship_chapter/Android/"));
        // The uploads may finish after the submit, so the test waits for both files to appear in
        // the store.
        assertTrue(AppHarness.idleUntil(() -> server.store().file(certificateKey) != null && server.store().file(sealKey) != null));
        // The stored certificate has the same byte length as the local picture.
        assertEquals(new File(dir, "tonnage.png").length(), server.store().file(certificateKey).length);
        // the ship register now knows the ship as applied for
        assertEquals("杂货船", Json.str(server.store().first("ships", "mmsiNo", "412000008"), "shipType"));
    }

    @Test
    public void anEarlierApplicationOpensFromItsJobAndIsSavedWithTheChanges() throws Exception {
        MainActivity_ main = ApplyTestSteps.mainScreen(server, "u-agent-1");
        // as the job group's prediction row opens it
        Intent intent = new Intent(main, PortApplyActivity_.class)
                .putExtra("jobId", "pre-apply-1").putExtra("history", "false").putExtra("jobSize", "1");
        PortApplyActivity_ screen = Robolectric.buildActivity(PortApplyActivity_.class, intent).setup().get();

        // Waits until the loaded application's ship, channel and aim port are all shown, before it
        // reads the rest of the form.
        assertTrue(AppHarness.idleUntil(() -> "顺达8".equals(text(screen, R.id.tv_ship_cname))
                && "阳江港主航道".equals(text(screen, R.id.tv_channel)) && "阳江港区".equals(text(screen, R.id.tv_aim_port))));
        assertEquals("新加坡", text(screen, R.id.tv_start_port));
        assertEquals("阳江港拖轮有限公司(2)", text(screen, R.id.et_tug_content));
        assertEquals("王晓航", text(screen, R.id.tv_field));
        assertEquals("8000.0", text(screen, R.id.tv_arrive_weight));
        assertEquals("王晓航", ((EditText) rowOf(screen.findViewById(R.id.mRecyclerView), "代理联系人")
                .findViewById(R.id.tv_input)).getText().toString());
        // The MMSI cannot be changed on an existing application.
        assertFalse(screen.findViewById(R.id.et_ship_mmsi).isEnabled());

        // the document button opens the application notice that the web host serves
        AppHarness.tap(screen.findViewById(R.id.web));
        OpenDocActivity_ doc = AppHarness.open(screen, OpenDocActivity_.class);
        String url = shadowOf((WebView) doc.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The document screen loads the application notice page from the stub's web host.
        assertEquals(server.webUrl() + "applyNotice.html", url);
        // Fetches that URL over real HTTP to prove the stub actually serves the page.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = page.getInputStream()) {
            assertEquals(200, page.getResponseCode());
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("申请须知"));
        }

        type(screen, R.id.tv_arrive_weight, "9000");
        type(screen, R.id.remarks, "改靠3号泊位");
        AppHarness.tap(screen.findViewById(R.id.submit));
        clickInDialog("确定");
        // An edit ends with the edit message, not the one a new application gets.
        assertTrue(AppHarness.idleUntil(() -> dialogTexts().contains("预报修改成功。")));
        // the job exists already, so no new job ticket is offered
        clickInDialog("知道了");
        assertTrue(AppHarness.idleUntil(screen::isFinishing));

        JsonObject held = server.store().first("predictions", "id", "pre-apply-1");
        // cargoWeight is stored as text, so it is parsed as a double before the compare.
        assertEquals(9000.0, Double.parseDouble(Json.str(held, "cargoWeight")), 0);
        assertEquals("改靠3号泊位", Json.str(held, "remarks"));
        assertEquals("SGSIN", Json.str(held, "beginPort"));
        assertEquals(2, Json.integer(held.getAsJsonArray("tugCompanyList").get(0).getAsJsonObject(), "tugCount", 0));
        assertEquals("王晓航", Json.str(held.getAsJsonArray("outerWork").get(0).getAsJsonObject(), "realName"));
    }

    @Test
    public void aDomesticCertificatePickedForDomesticTradeIsSentWithTheApplication() throws Exception {
        // Enables the domestic certificate parameter before login, so the main screen caches it
        // when it loads the station parameters.
        server.store().update("stationParams", Store.where("station", "yangjiang"), params -> params.addProperty("domesticCertificate", "true"));
        MainActivity_ main = ApplyTestSteps.mainScreen(server, "u-agent-1");
        // Waits until the cached parameter reads "true", because the application screen depends on
        // it.
        assertTrue(AppHarness.idleUntil(() -> UserCacheManager.getStationParamBean().getResult() != null
                && "true".equals(UserCacheManager.getStationParamBean().getResult().getDomesticCertificate())));
        Intent intent = new Intent(main, PortApplyActivity_.class)
                .putExtra("jobId", "pre-apply-1").putExtra("history", "false").putExtra("jobSize", "1");
        PortApplyActivity_ screen = Robolectric.buildActivity(PortApplyActivity_.class, intent).setup().get();
        assertTrue(AppHarness.idleUntil(() -> "阳江港区".equals(text(screen, R.id.tv_aim_port))));

        // The domestic trade option is chosen first, and then the domestic certificate picker is
        // opened.
        AppHarness.tap(screen.findViewById(R.id.rb_trade_type1));
        AppHarness.tap(screen.findViewById(R.id.ship_domestic));
        ApplyTestSteps.pickPictures(screen, false, ApplyTestSteps.writePicture(RuntimeEnvironment.getApplication().getCacheDir(), "domestic.png"));
        AppHarness.tap(screen.findViewById(R.id.submit));
        clickInDialog("确定");
        assertTrue(AppHarness.idleUntil(() -> dialogTexts().contains("预报修改成功。")));

        // The stored certificate URL, with its prefix stripped, gives the upload key.
        String key = Json.str(server.store().first("predictions", "id", "pre-apply-1"), "domesticCertificate").replace("http://cdn.example/", "");
        assertTrue(key.startsWith("image/domestic_certificate/Android/"));
        assertTrue(AppHarness.idleUntil(() -> server.store().file(key) != null));
    }

    @Test
    public void aTugCountTypedBeforeTheTugListScrollsIsKept() {
        // Adds 28 more tug companies, numbered 3 to 30, so the picker list is long enough to
        // scroll and recycle its rows.
        for (int i = 3; i <= 30; i++) {
            server.store().add("tugCompanies", Json.object("companyId", "tc-yj-" + i, "companyName", "拖轮公司" + i, "station", "yangjiang"));
        }
        PortApplyActivity_ screen = openFromMenu();
        ((CheckBox) screen.findViewById(R.id.chk_need_pilot)).setChecked(true);
        AppHarness.tap(screen.findViewById(R.id.ll_tug_item));
        SelectTugActivity_ tugs = AppHarness.open(screen, SelectTugActivity_.class);
        click(tugs, "阳江港拖轮有限公司");
        AppHarness.type((EditText) rowOf(tugs.getWindow().getDecorView(), "阳江港拖轮有限公司").findViewById(R.id.item_tug_count), "2");
        // scrolling down to the last company rebinds the first rows to later companies
        rowOf(tugs.getWindow().getDecorView(), "拖轮公司30");
        AppHarness.tap(tugs.findViewById(R.id.save_tug_info));
        ApplyTestSteps.returnResult(screen, tugs);
        // The count typed before the scroll must survive the row reuse.
        assertEquals("阳江港拖轮有限公司(2)", text(screen, R.id.et_tug_content));
    }

    @Test
    public void anUnknownShipOpensItsPanelAndAnIncompleteFormIsNotSent() {
        PortApplyActivity_ screen = openFromMenu();
        type(screen, R.id.et_ship_mmsi, "413999999");
        // For an unknown MMSI the typed number appears in the ship panel, and the name stays
        // empty.
        assertTrue(AppHarness.idleUntil(() -> "413999999".equals(text(screen, R.id.tv_ship_mmsi))));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_ship_info).getVisibility());
        assertEquals("", text(screen, R.id.tv_ship_cname));

        AppHarness.tap(screen.findViewById(R.id.submit));
        assertTrue(AppHarness.idleUntil(() -> "申报数据填写错误，请仔细检查。".equals(ShadowToast.getTextOfLatestToast())));
        // The ship-name underline is marked selected to flag the missing field.
        assertTrue(screen.findViewById(R.id.tv_ship_cname_under_line).isSelected());
        // No request to /app/biz/jobs/v3 reached the server.
        assertNull(server.lastRequest("POST", "/app/biz/jobs/v3"));
    }
}
