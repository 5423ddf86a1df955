/*
 * Tests the station notice list, which is opened from the home card's "更多" link, together with its
 * paging, its search, the notice detail screen, and a detail screen that is destroyed before its
 * answer arrives. openList logs in and checks the newest notice on the home card before it opens
 * the list. titles reads the adapter's data rather than the views, so its count includes loaded
 * rows that are not laid out. Each test runs against its own stub server.
 */
package com.dorlarix.yangjiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.PilotstationNoticeAdapter;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.PilotstationNoticeListBean;
import com.dorlarix.yangjiang.fragment.HomeFragment_;
import com.dorlarix.yangjiang.fragment.MainScreens;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PilotstationNoticeTest {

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
     * Logs in as "u-pilot-1", waits for the home card to show the newest notice, and taps its more
     * link; it returns the list activity that this started.
     */
    private PilotstationNoticeActivity_ openList() {
        MainActivity_ main = MainScreens.start(server, "u-pilot-1");
        // the home card shows the newest notice; "更多" opens the list
        assertTrue(MainScreens.shows(main, "关于调整夜间引航作业时间的通知"));
        MainScreens.click(main.getSupportFragmentManager().findFragmentByTag(HomeFragment_.class.getName())
                .getView().findViewById(R.id.tv_more));
        return AppHarness.open(main, PilotstationNoticeActivity_.class);
    }

    /**
     * Collects titles from the adapter's backing list, so the size tells how many pages have been
     * loaded and not how many rows are visible.
     */
    private static List<String> titles(PilotstationNoticeActivity_ screen) {
        RecyclerView list = screen.findViewById(R.id.rv_pilotstaione);
        List<String> titles = new ArrayList<>();
        for (PilotstationNoticeListBean.DataDTO.ListDTO notice : ((PilotstationNoticeAdapter) list.getAdapter()).getData()) {
            titles.add(notice.getTitle());
        }
        return titles;
    }

    @Test
    public void theListPagesThroughTheStationsNoticesAndSearches() {
        PilotstationNoticeActivity_ screen = openList();
        // The first page holds ten notices, with the newest one first.
        assertTrue(AppHarness.idleUntil(() -> titles(screen).size() == 10));
        assertEquals("关于调整夜间引航作业时间的通知", titles(screen).get(0));
        assertEquals("引航站开展安全生产月活动", titles(screen).get(1));
        assertTrue(MainScreens.shows(screen, "关于调整夜间引航作业时间的通知"));

        // the stand-in holds twelve: a pull at the end of the list loads the last two
        RecyclerView list = screen.findViewById(R.id.rv_pilotstaione);
        // Position 9 is the last of the ten loaded rows, so the list sits at its end before the
        // pull.
        list.scrollToPosition(9);
        // The condition is never true, so this only runs the loopers for the given time and lets
        // the scroll settle; the result is ignored on purpose.
        AppHarness.idleUntil(() -> false, 200);
        MainScreens.pullUp(screen.findViewById(R.id.swipe_ly));
        // The load-more request must carry pageNumber 2 in its JSON body; the first lastRequest
        // check keeps the second one from dereferencing null.
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("POST", "/app/biz/notice/query") != null
                && server.lastRequest("POST", "/app/biz/notice/query").jsonObject().get("pageNumber").getAsInt() == 2));
        assertTrue(AppHarness.idleUntil(() -> titles(screen).size() >= 12));
        List<String> all = titles(screen);
        assertEquals(12, all.size());
        // Twelve distinct titles show that page two was appended without repeating page one.
        assertEquals(12, all.stream().distinct().count());
        assertEquals("节假日值班安排", all.get(11));

        EditText search = screen.findViewById(R.id.pilotstaione_et_search);
        AppHarness.type(search, "锚地");
        // Typing alone does not search; the search only runs when the keyboard's search action
        // fires.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHarness.idleUntil(() -> titles(screen).size() == 1));
        assertEquals("锚地使用规定调整", titles(screen).get(0));
        // The term travels as the "search" field of the query body.
        assertEquals("锚地", server.lastRequest("POST", "/app/biz/notice/query").jsonObject().get("search").getAsString());

        MainScreens.click(screen, R.id.pilotstaione_iv_delete);
        // Clearing the search reloads the unfiltered first page, which brings the list back to
        // ten.
        assertTrue(AppHarness.idleUntil(() -> titles(screen).size() == 10));
        assertEquals("", search.getText().toString());
    }

    @Test
    public void aNoticeOpensWithItsSenderTextAndPhotos() {
        PilotstationNoticeActivity_ screen = openList();
        assertTrue(AppHarness.idleUntil(() -> titles(screen).size() == 10));
        ((RecyclerView) screen.findViewById(R.id.rv_pilotstaione)).scrollToPosition(titles(screen).indexOf("台风季节作业安全提示"));
        assertTrue(MainScreens.shows(screen, "台风季节作业安全提示"));
        MainScreens.tapText(screen, "台风季节作业安全提示");
        // nextScreen returns the started intent without launching it, so the test builds the
        // detail activity itself from that intent.
        Intent next = AppHarness.nextScreen(screen);
        assertEquals(PilotstationNoticeDetailsActivity_.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the notice id only, as the "id" extra, and loads everything else
        // itself.
        assertEquals("notice-h1", next.getStringExtra("id"));

        PilotstationNoticeDetailsActivity_ details = Robolectric.buildActivity(PilotstationNoticeDetailsActivity_.class, next).setup().get();
        assertTrue(AppHarness.idleUntil(() -> "台风季节作业安全提示".equals(MainScreens.text(details, R.id.item_pilotstation_title))));
        assertEquals("阳江港引航站调度室", MainScreens.text(details, R.id.item_pilotstation_name));
        assertEquals("台风季节作业安全提示，请各引航员及相关单位知悉。", MainScreens.text(details, R.id.item_pilotstation_content));
        // Only the time-of-day part of the timestamp is checked.
        assertTrue(MainScreens.text(details, R.id.item_pilotstation_time).endsWith(" 09:00:00"));
        RecyclerView photos = details.findViewById(R.id.rv_image);
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    @Test
    public void aNoticeClosedBeforeItsAnswerComesDoesNotCrash() {
        // Stores a session token directly, so the detail screen can call the server without going
        // through login or the main screen.
        UserCacheManager.setToken(server.newSession("u-pilot-1"));
        ActivityController<PilotstationNoticeDetailsActivity_> controller;
        // the stand-in answers nothing while its store is held: the notice closes first
        synchronized (server.store()) {
            // setup() sends the detail GET, but the server cannot answer it while this thread
            // holds the store's monitor.
            controller = Robolectric.buildActivity(PilotstationNoticeDetailsActivity_.class,
                    new Intent().putExtra("id", "notice-h1")).setup();
            MainScreens.click(controller.get(), R.id.ll_visa_list_back);
            // The activity is taken through pause, stop and destroy while its request is still
            // pending.
            controller.pause().stop().destroy();
        }
        // Once the monitor is released, the blocked request reaches the server.
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/biz/notice/notice-h1") != null));
        // Gives the late answer time to reach the destroyed activity; the test fails if handling
        // it throws.
        AppHarness.idleUntil(() -> false, 1000);
        // The title stays empty, because the answer is never bound to the closed screen.
        assertEquals("", MainScreens.text(controller.get(), R.id.item_pilotstation_title));
    }
}
