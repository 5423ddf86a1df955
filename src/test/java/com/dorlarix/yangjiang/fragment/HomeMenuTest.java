/*
 * Robolectric tests for the menu grid on the home fragment and the all-menu screen behind its More
 * entry. The menu keys come from the "menus" records in the server's store: storeMenu rewrites the
 * keys of the records of one type, and reloadHome switches tabs so the home fragment asks for the
 * menu again. KEYS maps each key to its label and the screen it should open for an agent-company
 * user, and the tests tap each label from the grid and from the all-menu list. They also check the
 * pilot's four-entries-plus-More layout and that a company user whose company is not approved gets
 * a toast and no screen.
 */
package com.dorlarix.yangjiang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.CertificateListActivity_;
import com.dorlarix.yangjiang.activity.EmptyActivity_;
import com.dorlarix.yangjiang.activity.HomeMenuAllActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.PersonButieActivity_;
import com.dorlarix.yangjiang.activity.ShipAgencyActivity_;
import com.dorlarix.yangjiang.activity.ShipAgencyDetailsActivity_;
import com.dorlarix.yangjiang.activity.agent.FeeComputeActivity_;
import com.dorlarix.yangjiang.activity.agent.PortApplyActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeTwoActivity_;
import com.dorlarix.yangjiang.activity.fee.FinancialDataActivity_;
import com.dorlarix.yangjiang.activity.fee.InvoiceHistoryActivity_;
import com.dorlarix.yangjiang.activity.fee.PaymentDetailsTwoActivity_;
import com.dorlarix.yangjiang.activity.fee.agent.AgentFeeTwoActivity_;
import com.dorlarix.yangjiang.activity.im.IMPilotShipListActivity_;
import com.dorlarix.yangjiang.activity.im.IMShipListActivity_;
import com.dorlarix.yangjiang.activity.material.MaterialActivity_;
import com.dorlarix.yangjiang.activity.scheduling.SchedulingManagementActivity_;
import com.dorlarix.yangjiang.activity.tide.ShujufenxiActivity_;
import com.dorlarix.yangjiang.activity.visa.NewVisaListActivity_;
import com.dorlarix.yangjiang.activity.visa.VisaHistoryActivity_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.Store;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /** The menu keys with a label, their label and the screen each opens for an agent-company user. */
    private static final Map<String, Object[]> KEYS = new LinkedHashMap<>();

    static {
        KEYS.put("qianzhengdan", new Object[]{"签证单", VisaHistoryActivity_.class});
        KEYS.put("qianzhengyilan", new Object[]{"签证一览", NewVisaListActivity_.class});
        KEYS.put("chuhaibutie", new Object[]{"艘次统计", PersonButieActivity_.class});
        KEYS.put("chuanbodongtai", new Object[]{"船舶动态", IMShipListActivity_.class});
        KEYS.put("shujufenxi", new Object[]{"数据分析", ShujufenxiActivity_.class});
        KEYS.put("ziliaoxiazai", new Object[]{"资料下载", MaterialActivity_.class});
        KEYS.put("zhengshuguanli", new Object[]{"证书管理", CertificateListActivity_.class});
        KEYS.put("yinhangrongyao", new Object[]{"引航荣耀", EmptyActivity_.class});
        KEYS.put("jiaofeimingxi", new Object[]{"缴费管理", PaymentDetailsTwoActivity_.class});
        KEYS.put("benganggongsi", new Object[]{"客户管理", ShipAgencyActivity_.class});
        KEYS.put("jingangshenqing", new Object[]{"进港申请", PortApplyActivity_.class});
        KEYS.put("gongsiguanli", new Object[]{"公司管理", ShipAgencyDetailsActivity_.class});
        KEYS.put("wodezhangdan", new Object[]{"我的账单", AgentFeeTwoActivity_.class});
        KEYS.put("feiyongshisuan", new Object[]{"费用试算", FeeComputeActivity_.class});
        KEYS.put("jifeiliebiao", new Object[]{"引航计费", FeeTwoActivity_.class});
        KEYS.put("jifeilishi", new Object[]{"计费历史", InvoiceHistoryActivity_.class});
        // This label ends with a space and is matched as written; the home-grid test trims it only
        // for its assertion message. Both this key and jifeilishi open InvoiceHistoryActivity_.
        KEYS.put("jiaofeilishi", new Object[]{"缴费历史 ", InvoiceHistoryActivity_.class});
        KEYS.put("caiwuziliao", new Object[]{"财务资料", FinancialDataActivity_.class});
        KEYS.put("paibanguanli", new Object[]{"排班管理", SchedulingManagementActivity_.class});
    }

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private void storeMenu(int type, List<String> keys) {
        JsonArray array = new JsonArray();
        keys.forEach(array::add);
        // Replaces the keys of every menus record whose type reads as the given value with the
        // same array; records of other types are left as they are.
        server.store().update("menus", record -> Json.integer(record, "type", -1) == type, record -> record.add("keys", array));
    }

    private RecyclerView grid(MainActivity_ main) {
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment_.class.getName()).getView().findViewById(R.id.home_menu);
    }

    /** Shows the home tab again, which reloads the menu. */
    private void reloadHome(MainActivity_ main) {
        // Counts the menu requests made so far, so the wait below passes only on a new request.
        int before = server.requests("GET", "/app/user/users/menu").size();
        MainScreens.click(main, R.id.footer_mine_ll);
        // Switching to the mine tab and back makes the home fragment ask for the menu again; the
        // short idles let each tab switch settle.
        AppHarness.idleUntil(() -> false, 100);
        MainScreens.click(main, R.id.footer_home_ll);
        assertTrue(AppHarness.idleUntil(() -> server.requests("GET", "/app/user/users/menu").size() > before));
        // The extra idle after the request gives the answer time to be bound into the grid before
        // the caller searches it.
        AppHarness.idleUntil(() -> false, 200);
    }

    private static void assertOpens(Activity from, Class<?> screen) {
        // The next intent the given activity started; a null one fails with the screen's simple
        // name in the message.
        Intent next = AppHarness.nextScreen(from);
        assertNotNull("nothing opened for " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void thePilotsMenuShowsFourEntriesAndMoreWhichListsThemAll() {
        // the pilot's menu as the stand-in answers it (the keys of every type-4 record), without the
        // entries the home screen has places of its own for
        List<String> keys = new ArrayList<>();
        // Collects, in store order, the keys of every type-4 record.
        for (JsonObject menu : server.store().find("menus", Store.where("type", 4))) {
            keys.addAll(Json.strings(menu, "keys"));
        }
        keys.removeAll(Arrays.asList("boweiyilan", "jinrijihua", "maodiyilan", "yijianfankui", "diaochawenjuan"));
        // More than five keys are needed so that a fifth key exists to prove it is left out of the
        // grid.
        assertTrue(keys.size() > 5);
        MainActivity_ main = MainScreens.start(server, "u-pilot-1");
        RecyclerView grid = grid(main);
        // Five items: the first four keys plus the More entry.
        assertEquals(5, grid.getAdapter().getItemCount());
        for (String key : keys.subList(0, 4)) {
            assertNotNull(key, MainScreens.findText(grid, (String) KEYS.get(key)[0]));
        }
        assertNotNull(MainScreens.findText(grid, "更多功能"));
        // The fifth key's label is not in the grid; it is reachable only through More.
        assertNull(MainScreens.findText(grid, (String) KEYS.get(keys.get(4))[0]));

        // For a pilot, the label that KEYS gives chuanbodongtai opens IMPilotShipListActivity_,
        // not the IMShipListActivity_ listed for agent users.
        MainScreens.tapText(grid, "船舶动态");
        assertOpens(main, IMPilotShipListActivity_.class);
        MainScreens.tapText(grid, "签证单");
        Intent visas = AppHarness.nextScreen(main);
        assertEquals(VisaHistoryActivity_.class.getName(), visas.getComponent().getClassName());
        // The visa screen gets the logged-in pilot's name and user id as extras.
        assertEquals("李海生", visas.getStringExtra("name"));
        assertEquals("u-pilot-1", visas.getStringExtra("userId"));

        MainScreens.tapText(grid, "更多功能");
        HomeMenuAllActivity_ all = AppHarness.open(main, HomeMenuAllActivity_.class);
        RecyclerView list = all.findViewById(R.id.allmenu_recycle);
        // The all-menu list holds every remaining key, not only the four shown on the home grid.
        assertEquals(keys.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < keys.size(); i++) {
            // Each row is scrolled to before searching, since rows far off screen are not bound
            // and their labels cannot be found.
            list.scrollToPosition(i);
            String label = (String) KEYS.get(keys.get(i))[0];
            assertTrue(label, AppHarness.idleUntil(() -> MainScreens.findText(list, label) != null));
        }
        list.scrollToPosition(keys.indexOf("shujufenxi"));
        assertTrue(AppHarness.idleUntil(() -> MainScreens.findText(list, "数据分析") != null));
        MainScreens.tapText(list, "数据分析");
        assertOpens(all, ShujufenxiActivity_.class);
    }

    @Test
    public void eachKeyOpensItsScreenFromTheHomeGrid() {
        // Before the activity starts, the agent menu (type 1) holds a single key, so the first
        // load already yields a one-key grid.
        storeMenu(1, Arrays.asList("ziliaoxiazai"));
        MainActivity_ main = MainScreens.start(server, "u-agent-1");
        for (Map.Entry<String, Object[]> key : KEYS.entrySet()) {
            // Each pass stores only the current key and reloads, so the grid shows just that entry
            // when it is tapped.
            storeMenu(1, Arrays.asList(key.getKey()));
            reloadHome(main);
            String label = ((String) key.getValue()[0]).trim();
            assertTrue(label, AppHarness.idleUntil(() -> MainScreens.findText(grid(main), (String) key.getValue()[0]) != null));
            MainScreens.tapText(grid(main), (String) key.getValue()[0]);
            assertOpens(main, (Class<?>) key.getValue()[1]);
        }
    }

    @Test
    public void eachKeyOpensItsScreenFromTheAllMenuScreen() {
        // All keys in KEYS order, so position n of the list is the n-th entry of KEYS.
        storeMenu(1, new ArrayList<>(KEYS.keySet()));
        MainActivity_ main = MainScreens.start(server, "u-agent-1");
        MainScreens.tapText(grid(main), "更多功能");
        HomeMenuAllActivity_ all = AppHarness.open(main, HomeMenuAllActivity_.class);
        RecyclerView list = all.findViewById(R.id.allmenu_recycle);
        assertEquals(KEYS.size(), list.getAdapter().getItemCount());
        int position = 0;
        for (Map.Entry<String, Object[]> key : KEYS.entrySet()) {
            list.scrollToPosition(position++);
            String label = (String) key.getValue()[0];
            assertTrue(label, AppHarness.idleUntil(() -> MainScreens.findText(list, label) != null));
            MainScreens.tapText(list, label);
            Intent next = AppHarness.nextScreen(all);
            assertNotNull(label, next);
            assertEquals(label, ((Class<?>) key.getValue()[1]).getName(), next.getComponent().getClassName());
            // For gongsiguanli the screen also gets u-agent-1's company id and station as extras.
            if ("gongsiguanli".equals(key.getKey())) {
                assertEquals("c-agent-1", next.getStringExtra("companyId"));
                assertEquals("yangjiang", next.getStringExtra("station"));
            }
        }
    }

    @Test
    public void aCompanyUserWithoutAnApprovedCompanyMayNotApplyNorManageIt() {
        // Only the two entries that need an approved company are in the menu, and u-agent-2 is the
        // user without one.
        storeMenu(1, Arrays.asList("jingangshenqing", "gongsiguanli"));
        MainActivity_ main = MainScreens.start(server, "u-agent-2");
        MainScreens.tapText(grid(main), "进港申请");
        assertTrue(AppHarness.idleUntil(() -> "暂无权限".equals(ShadowToast.getTextOfLatestToast())));
        // Clears the recorded toast so that the second wait cannot pass on the first toast.
        ShadowToast.reset();
        MainScreens.tapText(grid(main), "公司管理");
        assertTrue(AppHarness.idleUntil(() -> "暂无权限".equals(ShadowToast.getTextOfLatestToast())));
        // Idles 300 ms so that any late screen start is recorded before the check below.
        AppHarness.idleUntil(() -> false, 300);
        Intent next;
        // Drains every intent started so far; any intent with a component, that is an opened
        // screen, fails the test, while intents without a component are allowed.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            assertNull(next.getComponent());
        }
    }
}
