/*
 * Drives the enterprise-approval screen end to end under Robolectric, against a stub server that
 * is started before each test and stopped after it. Each test opens the screen from the mine tab
 * for one user id. Fields are filled by running the text-editor and station-list screens on the
 * exact intents the rows started, then handing their results back with receiveResult. After that,
 * the test checks the requests and records the server kept. The three cases are a company that is
 * already approved and locked, a new company submitted for approval, and an existing company being
 * joined.
 */
package com.dorlarix.yangjiang.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.UpdateTextActivity_;
import com.dorlarix.yangjiang.activity.port.StationListActivity_;
import com.dorlarix.yangjiang.dialog.CertificationDialog;
import com.dorlarix.yangjiang.fragment.MainScreens;
import com.dorlarix.yangjiang.fragment.MineFragment_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseApproveTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /**
     * Opens the screen through the mine fragment, which is looked up by its class-name tag. It
     * returns only once the confirm button is shown; assertTrue fails the test if that never
     * happens within the wait.
     */
    private EnterpriseApproveActivity_ open(String userId) {
        MainActivity_ main = MainScreens.mine(server, userId);
        MainScreens.click(main.getSupportFragmentManager().findFragmentByTag(MineFragment_.class.getName())
                .getView().findViewById(R.id.ll_companyInfo));
        EnterpriseApproveActivity_ screen = AppHarness.open(main, EnterpriseApproveActivity_.class);
        assertTrue(AppHarness.idleUntil(() -> screen.findViewById(R.id.confirm).isShown()));
        return screen;
    }

    /** Edits a field on the text screen its row opens, and hands the result back. */
    private static void edit(EnterpriseApproveActivity_ screen, int row, String title, String text) {
        MainScreens.click(screen, row);
        Intent started = AppHarness.nextScreen(screen);
        // The editor is built from the intent the row actually started, so it receives that row's
        // extras, which is why its title can be checked against the expected one.
        UpdateTextActivity_ editor = Robolectric.buildActivity(UpdateTextActivity_.class, started).setup().get();
        assertEquals(title, MainScreens.text(editor, R.id.tv_title));
        AppHarness.type((EditText) editor.findViewById(R.id.et_text), text);
        MainScreens.tapText(editor, "保存");
        // The result goes back paired with the same started intent, so the screen's result
        // handling sees the request it made.
        shadowOf(screen).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Picks the station on the station list that the port row opens. */
    private static void pickStation(EnterpriseApproveActivity_ screen, String name) {
        MainScreens.click(screen, R.id.rl_declare_port);
        Intent started = AppHarness.nextScreen(screen);
        StationListActivity_ stations = Robolectric.buildActivity(StationListActivity_.class, started).setup().get();
        // A known station must be listed before any pick, which also shows the list has loaded.
        assertTrue(MainScreens.shows(stations, "湛江港引航站"));
        MainScreens.tapText(stations, name);
        // Tapping a name only selects it; the setData button is what sets the result that is
        // handed back below.
        MainScreens.click(stations, R.id.setData);
        shadowOf(screen).receiveResult(started, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
    }

    /**
     * Works on the most recent dialog only. The message doubles as the assertion text, so a
     * failure names the prompt that was missing, and the queren button is then clicked.
     */
    private static void confirmDialog(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(message, MainScreens.findText(dialog.getWindow().getDecorView(), message));
        MainScreens.click(dialog.findViewById(R.id.queren));
    }

    @Test
    public void anApprovedCompanyIsShownAndLocked() {
        EnterpriseApproveActivity_ screen = open("u-agent-1");
        assertEquals("阳江顺达船务代理有限公司", MainScreens.text(screen, R.id.company_name));
        assertEquals("阳江港引航站", MainScreens.text(screen, R.id.port_name));
        assertEquals("已认证", MainScreens.text(screen, R.id.port_type));
        MainScreens.click(screen, R.id.rl_company_name);
        MainScreens.click(screen, R.id.rl_declare_port);
        // The condition is never true and the result is not checked, so this only lets queued work
        // run before the started intents are inspected.
        AppHarness.idleUntil(() -> false, 200);
        Intent next;
        // Drains every intent started by the two clicks. Each one must have no component, so
        // neither locked row opened an editor or the station list.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            assertNull(next.getComponent());
        }
    }

    @Test
    public void aNewCompanyIsFilledInAndSubmittedForApproval() {
        EnterpriseApproveActivity_ screen = open("u-agent-2");
        assertEquals("未认证", MainScreens.text(screen, R.id.port_type));
        // Submitting before any field is filled must only raise the empty-name toast.
        MainScreens.click(screen, R.id.confirm);
        assertTrue(AppHarness.idleUntil(() -> "公司全称不能为空".equals(ShadowToast.getTextOfLatestToast())));

        edit(screen, R.id.rl_company_name, "修改公司全称", "阳江海通船务有限公司");
        edit(screen, R.id.rl_company_abbr, "修改公司简称", "海通船务");
        edit(screen, R.id.rl_company_Ename, "修改公司英文全称", "YANGJIANG HAITONG SHIPPING");
        pickStation(screen, "阳江港引航站");
        assertEquals("阳江海通船务有限公司", MainScreens.text(screen, R.id.company_name));
        assertEquals("海通船务", MainScreens.text(screen, R.id.company_abbr));
        assertEquals("阳江港引航站", MainScreens.text(screen, R.id.port_name));

        MainScreens.click(screen, R.id.confirm);
        confirmDialog("确定信息填写无误？");
        // Waits for the submit POST. The name check was sent earlier with the typed name and the
        // id of the picked station, which maps to the stationId "yangjiang".
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("POST", "/app/user/v3/users/companySubmit") != null));
        assertEquals("阳江海通船务有限公司", server.lastRequest("GET", "/app/user/v3/users/checkCompanyByName").query("name"));
        assertEquals("yangjiang", server.lastRequest("GET", "/app/user/v3/users/checkCompanyByName").query("stationId"));

        // a new company is pending; the station's administrators are named to contact
        JsonObject company = server.store().first("companies", "name", "阳江海通船务有限公司");
        assertNotNull(company);
        assertEquals("海通船务", Json.str(company, "companyAbbr"));
        assertEquals("YANGJIANG HAITONG SHIPPING", Json.str(company, "ename"));
        assertEquals("yangjiang", Json.str(company, "station"));
        JsonObject user = server.store().first("users", "user_id", "u-agent-2");
        // The user record moves to companyStatus "2", and detail.company_id links it to the id of
        // the company just created.
        assertEquals("2", Json.str(user, "companyStatus"));
        assertEquals(Json.str(company, "id"), Json.str(user, "detail.company_id"));
        // After the submit, a CertificationDialog lists the station's administrators. Its know
        // button finishes the screen.
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CertificationDialog));
        Dialog admins = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.idleUntil(() -> MainScreens.findText(admins.getWindow().getDecorView(), "周文彬") != null));
        MainScreens.click(admins.findViewById(R.id.know));
        assertTrue(AppHarness.idleUntil(screen::isFinishing));
    }

    @Test
    public void aCompanyThatExistsIsJoined() {
        EnterpriseApproveActivity_ screen = open("u-agent-2");
        edit(screen, R.id.rl_company_name, "修改公司全称", "阳江顺达船务代理有限公司");
        edit(screen, R.id.rl_company_abbr, "修改公司简称", "顺达船代");
        pickStation(screen, "阳江港引航站");
        MainScreens.click(screen, R.id.confirm);
        confirmDialog("确定信息填写无误？");
        // The name check finds a company with this name, so a second prompt asks to join it
        // instead of creating one.
        assertTrue(AppHarness.idleUntil(() -> MainScreens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "当前公司已存在，确认加入？") != null));
        confirmDialog("当前公司已存在，确认加入？");
        assertTrue(AppHarness.idleUntil(screen::isFinishing));
        // The submit carries the existing company's id, c-agent-1, rather than a new record.
        assertEquals("c-agent-1", server.lastRequest("POST", "/app/user/v3/users/companySubmit").jsonObject().get("id").getAsString());
        JsonObject user = server.store().first("users", "user_id", "u-agent-2");
        assertEquals("c-agent-1", Json.str(user, "detail.company_id"));
        assertEquals("2", Json.str(user, "companyStatus"));
        // Exactly one company keeps this name, so joining added no duplicate.
        assertEquals(1, server.store().count("companies", record -> "阳江顺达船务代理有限公司".equals(Json.str(record, "name"))));
    }
}
