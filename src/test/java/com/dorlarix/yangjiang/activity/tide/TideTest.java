/*
 * Checks the tide screens against a stub server: the home card's tide time, port name and 25-point
 * curve, the port picker's two lists, and the day screen. The one test first checks the card for
 * the user's own area, then picks a port, which the picker stores through UserCacheManager before
 * finishing. It builds the day screen from the intent the picker sent, then switches home tabs so
 * the card reloads for the stored port. assertHomeCurve derives each expected point from the stub
 * server's stored rows rather than from fixed numbers.
 */
package com.dorlarix.yangjiang.activity.tide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.port.SelectTidesPortActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.fragment.HomeFragment_;
import com.dorlarix.yangjiang.fragment.MainScreens;
import com.dorlarix.yangjiang.stubserver.RecordedRequest;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TideTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private static View home(MainActivity_ main, int id) {
        // Home views are reached through the HomeFragment_ registered under its class name as tag;
        // a null fragment or view here fails with a NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment_.class.getName()).getView().findViewById(id);
    }

    private static String homeText(MainActivity_ main, int id) {
        return ((android.widget.TextView) home(main, id)).getText().toString();
    }

    /** The home curve: 25 hours from eight hours before this one, from the port's stored days around today. */
    private void assertHomeCurve(MainActivity_ main, String port) {
        // The port's stored record, whose list holds one object per date with tide_date and hourly
        // tide_heightNN fields.
        JsonArray days = server.store().first("tides", "port", port).getAsJsonArray("list");
        LineChart chart = (LineChart) home(main, R.id.mLineChart);
        // hour starts eight below the current hour and may be negative or pass 23, so floorDiv
        // picks the day and floorMod the field. At 03:00, hour starts at -5: the date is yesterday
        // (floorDiv gives -1) and the field is tide_height19, while the 25th point is hour 19 of
        // today.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 8;
        for (int i = 0; i < 25; i++, hour++) {
            String date = LocalDate.now().plusDays(Math.floorDiv(hour, 24)).toString();
            JsonObject day = null;
            for (JsonElement stored : days) {
                // The last matching day wins; with no match, day stays null and the lookup below
                // throws, so the store must hold every date the window touches.
                if (date.equals(stored.getAsJsonObject().get("tide_date").getAsString())) {
                    day = stored.getAsJsonObject();
                }
            }
            float height = day.get(String.format("tide_height%02d", Math.floorMod(hour, 24))).getAsFloat();
            // Point i of the first data set must match that hour's stored height to within 0.01.
            assertEquals(port + " " + date, height, chart.getData().getDataSets().get(0).getEntryForIndex(i).getY(), 0.01f);
        }
    }

    @Test
    public void aPickedPortShowsItsTideAndIsRememberedByTheHomeCard() {
        MainActivity_ main = MainScreens.start(server, "u-pilot-1");
        // with no port picked yet, the card shows the user's tide area
        assertTrue(AppHarness.idleUntil(() -> "02:18".equals(homeText(main, R.id.tv_home_tide_time_1))));
        assertEquals("阳江港", homeText(main, R.id.tides_name));
        assertHomeCurve(main, "阳江港");

        MainScreens.click(home(main, R.id.select_port));
        SelectTidesPortActivity_ picker = AppHarness.open(main, SelectTidesPortActivity_.class);
        RecyclerView stations = picker.findViewById(R.id.recycler_left);
        RecyclerView ports = picker.findViewById(R.id.global_recycler);
        assertTrue(MainScreens.shows(picker, "湛江港引航站"));
        assertNotNull(MainScreens.findText(stations, "阳江港引航站"));
        assertNotNull(MainScreens.findText(ports, "阳江港"));
        assertNotNull(MainScreens.findText(ports, "闸坡港"));

        // Tapping another station replaces the port list: 闸坡港 disappearing shows the old station's
        // ports were not kept.
        MainScreens.tapText(stations, "湛江港引航站");
        assertTrue(AppHarness.idleUntil(() -> MainScreens.findText(ports, "湛江港") != null));
        assertNull(MainScreens.findText(ports, "闸坡港"));
        MainScreens.tapText(stations, "阳江港引航站");
        assertTrue(AppHarness.idleUntil(() -> MainScreens.findText(ports, "闸坡港") != null));
        // Tapping a port starts the day screen with the port as extra, finishes the picker and
        // stores the port that the home card reads later.
        MainScreens.tapText(ports, "闸坡港");
        Intent day = AppHarness.nextScreen(picker);
        assertEquals(TideDayActivity_.class.getName(), day.getComponent().getClassName());
        assertEquals("闸坡港", day.getStringExtra("port"));
        assertTrue(picker.isFinishing());
        assertEquals("闸坡港", UserCacheManager.getPortlocation());

        // The day screen is built from the very intent the picker sent, since Robolectric does not
        // start it by itself.
        TideDayActivity_ tide = Robolectric.buildActivity(TideDayActivity_.class, day).setup().get();
        assertTrue(AppHarness.idleUntil(() -> "04:06".equals(MainScreens.text(tide, R.id.tv_tide_time_1))));
        RecordedRequest asked = server.lastRequest("POST", "/app/biz/dispatch/queryTideDataList");
        assertEquals("闸坡港", asked.jsonObject().get("port").getAsString());
        // The request must carry today's date as start_time in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), asked.jsonObject().get("start_time").getAsString());
        assertEquals("闸坡港", MainScreens.text(tide, R.id.tv_port));
        assertEquals("234cm", MainScreens.text(tide, R.id.tv_tide_height_1));
        assertEquals("10:12", MainScreens.text(tide, R.id.tv_tide_time_2));
        assertEquals("55cm", MainScreens.text(tide, R.id.tv_tide_height_2));
        // this day has three tides: the fourth shows no height
        assertEquals("---", MainScreens.text(tide, R.id.tv_tide_height_4));
        LineChart chart = tide.findViewById(R.id.line_chart);
        assertNotNull(chart.getData());
        // One point per hour; index 12 is the noon value.
        assertEquals(24, chart.getData().getDataSets().get(0).getEntryCount());
        Entry noon = chart.getData().getDataSets().get(0).getEntryForIndex(12);
        assertEquals(91.8f, noon.getY(), 0.01f);

        // back on the home tab, the card follows the remembered port
        MainScreens.click(main, R.id.footer_mine_ll);
        MainScreens.click(main, R.id.footer_home_ll);
        // The first tide time changing to 04:06, the value the day screen showed for 闸坡港, shows
        // that the card has reloaded.
        assertTrue(AppHarness.idleUntil(() -> "04:06".equals(homeText(main, R.id.tv_home_tide_time_1))));
        assertEquals("闸坡港", homeText(main, R.id.tides_name));
        assertHomeCurve(main, "闸坡港");
        // The card's tide entry also opens the day screen for the remembered port.
        MainScreens.click(home(main, R.id.chaoxi));
        Intent again = AppHarness.nextScreen(main);
        assertEquals(TideDayActivity_.class.getName(), again.getComponent().getClassName());
        assertEquals("闸坡港", again.getStringExtra("port"));
    }
}
