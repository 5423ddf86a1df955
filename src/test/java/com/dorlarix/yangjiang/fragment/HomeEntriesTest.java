/*
 * Robolectric tests that start MainActivity_ against a StubServer, tap fixed entries on the home
 * fragment and check the intent each tap starts: its target class and its extras. Each test talks
 * to a server started in startServer and stopped in stopServer. The helper home finds views inside
 * the home fragment, and tap clicks one and asserts the screen started. For web screens, loads
 * builds the target activity from that intent and reads the URL its WebView was asked to load, and
 * fetch then requests the same URL from the server to check the page body. One test compares the
 * live "Timer-" threads before and after the main activity is destroyed.
 */
package com.dorlarix.yangjiang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.OpenDocActivity_;
import com.dorlarix.yangjiang.activity.PilotstationNoticeActivity_;
import com.dorlarix.yangjiang.activity.im.IMJobListTwoActivity_;
import com.dorlarix.yangjiang.activity.im.WebActivity_;
import com.dorlarix.yangjiang.activity.mine.MessageListActivity_;
import com.dorlarix.yangjiang.activity.port.PortActivity_;
import com.dorlarix.yangjiang.activity.tide.BoweiyilanActivity_;
import com.dorlarix.yangjiang.activity.tide.MaodiyilanActivity_;
import com.dorlarix.yangjiang.activity.tide.ShujufenxiActivity_;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {

    private StubServer server;

    @Before
    public void startServer() {
        // Runs before each test; every test and helper below reaches the server only through this
        // field.
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /**
     * The fragment is found by the tag equal to HomeFragment_'s class name; if nothing is added
     * under that tag, findFragmentByTag returns null and this line throws NullPointerException
     * instead of failing an assertion.
     */
    private static View home(MainActivity_ main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment_.class.getName()).getView().findViewById(id);
    }

    private static Intent tap(MainActivity_ main, int id, Class<?> screen) {
        // AppHarness.nextScreen reads the intent the main activity started after the click. The
        // simple name labels a null result, and the class-name check pins the explicit target. The
        // intent is returned so callers can check its extras.
        MainScreens.click(home(main, id));
        Intent next = AppHarness.nextScreen(main);
        assertNotNull(screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** What the stand-in answers for a page URL: the HTTP status and the body. */
    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The status is checked before the body is read, so a non-200 answer fails with the URL as
        // the message; getInputStream would otherwise throw IOException for an error status.
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the whole body and decodes it as UTF-8 so the non-ASCII page titles the tests
            // look for compare correctly.
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** Opens the web screen the intent names, and returns the URL its web view loads. */
    private static String loads(Class<? extends Activity> screen, Intent intent, String title) {
        // setup() runs create, start and resume, so by the time the view is read the activity has
        // already called loadUrl.
        Activity page = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(title, MainScreens.text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.web_view);
        // The shadow only records the last URL given to the WebView and renders nothing, which is
        // why the tests fetch the page separately to check its content.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void theFixedHomeEntriesOpenTheirScreens() {
        MainActivity_ main = MainScreens.start(server, "u-pilot-1");
        tap(main, R.id.animation_view, MessageListActivity_.class);
        tap(main, R.id.tv_more, PilotstationNoticeActivity_.class);
        tap(main, R.id.ll_todayplan, IMJobListTwoActivity_.class);
        // Several entries open the same WebActivity_, and the "type" extra tells them apart: "6"
        // here, "4" for the ship-health entry below.
        assertEquals("6", tap(main, R.id.xmly, WebActivity_.class).getStringExtra("type"));
        Intent health = tap(main, R.id.ll_shiphealth, WebActivity_.class);
        assertEquals("4", health.getStringExtra("type"));
        assertEquals("全部", health.getStringExtra("abbr"));
        // the banner asks the stand-in for the abbreviation of the user's station
        Intent banner = tap(main, R.id.yiqing_banner, WebActivity_.class);
        assertEquals("阳江", banner.getStringExtra("abbr"));
        assertEquals("yangjiang", banner.getStringExtra("station"));

        // the weather tile opens the weather panel, where the typhoon entry is
        MainScreens.click(home(main, R.id.ll_weather));
        // The weather tile swaps the home function area for the weather panel and hides the footer
        // menu; tq_back below reverses both.
        assertTrue(home(main, R.id.home_tianqi).isShown());
        assertTrue(!main.findViewById(R.id.main_menu).isShown());
        // The typhoon entry is only reachable while the weather panel is shown, so the tile must
        // be clicked first.
        assertEquals("2", tap(main, R.id.weather_taifeng, OpenDocActivity_.class).getStringExtra("type"));
        MainScreens.click(home(main, R.id.tq_back));
        assertTrue(home(main, R.id.home_function).isShown());
        assertTrue(main.findViewById(R.id.main_menu).isShown());
    }

    @Test
    public void thePortGuideAndTheTyphoonPageShowTheStandInsPages() throws IOException {
        MainActivity_ main = MainScreens.start(server, "u-pilot-1");
        // the guide is the one of the station the stand-in finds for the user's location
        Intent guide = tap(main, R.id.lin_guide, PortActivity_.class);
        // The "id" extra carries the station id, and loads then checks that the same id ends up as
        // the id query of the guide page URL.
        assertEquals("yangjiang", guide.getStringExtra("id"));
        String url = loads(PortActivity_.class, guide, "进港指南");
        // Expected URL: the server's web base followed by "portGuide.html?id=yangjiang", the page
        // name plus the id from the intent.
        assertEquals(server.webUrl() + "portGuide.html?id=yangjiang", url);
        assertTrue(fetch(url).contains("进港指南"));

        MainScreens.click(home(main, R.id.ll_weather));
        Intent typhoon = tap(main, R.id.weather_taifeng, OpenDocActivity_.class);
        url = loads(OpenDocActivity_.class, typhoon, "台风信息");
        assertEquals(server.webUrl() + "typhoon.html", url);
        assertTrue(fetch(url).contains("台风信息"));
    }

    @Test
    public void withNoPortForTheLocationTheHomeScreenRunsOnAndTheGuideStillOpens() {
        // With the stations collection empty, the station lookup for the user's location finds
        // nothing.
        server.store().clear("stations");
        MainActivity_ main = MainScreens.start(server, "u-pilot-1");
        // Waits until the app has asked for the station; then idling the main looper lets any
        // callback posted for that answer run before the tap.
        assertTrue(AppHarness.idleUntil(() -> server.requests().stream().anyMatch(r -> r.path().startsWith("/app/biz/mine/getStationWhere/"))));
        shadowOf(Looper.getMainLooper()).idle();
        // The guide still opens PortActivity_ even though no station was found; no extras are
        // checked here.
        tap(main, R.id.lin_guide, PortActivity_.class);
    }

    @Test
    public void leavingTheMainScreenStopsTheHomeScreensTimers() {
        // Snapshot taken first so that timer threads already alive before this test are not
        // counted as the home screen's.
        Set<Thread> before = timerThreads();
        // Logs in, takes the intent the login flow starts, and builds MainActivity_ from it
        // through a controller so the test can later drive its lifecycle down to destroy.
        Intent next = AppHarness.nextScreen(AppHarness.startLoggedIn(server, "u-pilot-1"));
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class, next).setup();
        // The audit-list request shows the home fragment has started loading.
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/biz/jobs/v3/auditList") != null));
        // A condition that is never true makes idleUntil just idle for 500 ms, giving the timers
        // time to start.
        AppHarness.idleUntil(() -> false, 500);
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        assertTrue(started.size() >= 2); // the weather and the carousel timers
        main.pause().stop().destroy();
        // Each timer thread that appeared after the snapshot must end once the activity is
        // destroyed.
        assertTrue(AppHarness.idleUntil(() -> started.stream().noneMatch(Thread::isAlive)));
    }

    /**
     * Thread.getAllStackTraces lists live threads, and java.util.Timer names an unnamed timer's
     * thread "Timer-" plus a counter, so the prefix finds those timers; named timers and executor
     * threads are not counted.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void theBerthAnchorageAndDataAnalysisPagesShowTheStandInsPages() throws IOException {
        MainActivity_ main = MainScreens.start(server, "u-pilot-1");
        String url = loads(BoweiyilanActivity_.class, tap(main, R.id.ll_berth, BoweiyilanActivity_.class), "泊位一览");
        assertEquals(server.webUrl() + "boweiyilan.html?station=yangjiang", url);
        assertTrue(fetch(url).contains("泊位一览"));

        url = loads(MaodiyilanActivity_.class, tap(main, R.id.ll_anchorage, MaodiyilanActivity_.class), "锚地一览");
        assertEquals(server.webUrl() + "maodiyilan.html?station=yangjiang", url);
        assertTrue(fetch(url).contains("锚地一览"));

        // data analysis is a menu entry of the pilot's all-menu screen
        View grid = home(main, R.id.home_menu);
        // The More entry of the grid opens the all-menu screen.
        MainScreens.tapText(grid, "更多功能");
        Activity all = AppHarness.open(main, com.dorlarix.yangjiang.activity.HomeMenuAllActivity_.class);
        androidx.recyclerview.widget.RecyclerView list = all.findViewById(R.id.allmenu_recycle);
        // A RecyclerView binds only rows near the visible area, so the list is scrolled to its
        // last item and the search waits until that row is laid out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppHarness.idleUntil(() -> MainScreens.findText(list, "数据分析") != null));
        MainScreens.tapText(list, "数据分析");
        // The tap happened on the all-menu screen, so the next intent is read from that activity,
        // not from main.
        Intent analysis = AppHarness.nextScreen(all);
        url = loads(ShujufenxiActivity_.class, analysis, "数据分析");
        // Like the berth and anchorage pages, the data-analysis URL carries the user's station as
        // the station query.
        assertEquals(server.webUrl() + "shujufenxi.html?station=yangjiang", url);
        assertTrue(fetch(url).contains("数据分析"));
    }
}
