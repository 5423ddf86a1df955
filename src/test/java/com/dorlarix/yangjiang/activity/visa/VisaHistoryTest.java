/*
 * Covers the visa history reached from the home menu on a tall screen, as set by the qualifiers.
 * The first test checks the current month's rows, counts and request, then filters by trade type
 * and opens the native detail with its web page. The other tests switch to another month through
 * its tab, show that a station with short code FCG opens the web detail instead, and search the
 * pilot overview by name before opening another pilot's history. Rows are added to or changed in
 * the server's store before the screens load.
 */
package com.dorlarix.yangjiang.activity.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.stubserver.RecordedRequest;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.dorlarix.yangjiang.stubserver.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** V5: the visa history of a pilot, from the home menu, with its criteria, rows and detail screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class VisaHistoryTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
        VisaScreens.daySkinChosen();
        VisaScreens.stopEarlierTimers();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private MainActivity_ mainScreen() {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, "u-pilot-1"), MainActivity_.class);
        // Waits until the cached visa-form URL points at this server, so the detail pages load
        // from this run's server.
        AppHarness.idleUntil(() -> com.dorlarix.yangjiang.base.UserCacheManager.getVisaFormUrl().startsWith(server.webUrl()));
        return main;
    }

    /**
     * Opens the current user's history from its home menu entry; the wait for a known row ensures
     * the list has loaded.
     */
    private VisaHistoryActivity_ ownHistory(MainActivity_ main) {
        VisaScreens.tap(VisaScreens.text(main.findViewById(R.id.home_menu), "签证单"));
        VisaHistoryActivity_ history = AppHarness.open(main, VisaHistoryActivity_.class);
        VisaScreens.text(history, "远通9");
        return history;
    }

    @Test
    public void theOwnHistoryShowsTheMonthFiltersByCriteriaAndOpensTheDetail() {
        VisaHistoryActivity_ history = ownHistory(mainScreen());
        assertEquals("签证单历史-李海生", ((TextView) history.findViewById(R.id.tv_visa_history_title)).getText().toString());
        VisaScreens.text(history, "粤阳货18");
        VisaScreens.text(history, "海兴6");
        // Three visas this month: one as main pilot and two as assistant pilot.
        assertEquals("3", ((TextView) history.findViewById(R.id.visa_count)).getText().toString());
        assertEquals("主引1次 副引2次", ((TextView) history.findViewById(R.id.person_count)).getText().toString());
        // The history request carries the logged-in user's id and the current month as yyyy-MM.
        JsonObject asked = server.lastRequest("POST", "/app/biz/visaForm/queryVisaHistory").json().getAsJsonObject();
        assertEquals("u-pilot-1", asked.get("userId").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), asked.get("month").getAsString());

        // only foreign trade
        AppHarness.tap(history.findViewById(R.id.select));
        // VisaScreens.tap climbs to the nearest ancestor with a click listener, since the label
        // itself may not take taps.
        VisaScreens.tap(VisaScreens.text(history.findViewById(R.id.rv_select), "外贸"));
        AppHarness.tap(history.findViewById(R.id.tv_ok));
        // Waits until the domestic-trade row disappears, which means the filtered reply has been
        // shown.
        assertTrue(AppHarness.idleUntil(() -> !AppHarness.visibleTexts(history).contains("粤阳货18")));
        assertTrue(AppHarness.visibleTexts(history).contains("远通9"));
        // The criteria label starts with a space before the chosen trade type.
        assertEquals(" 外贸", ((TextView) history.findViewById(R.id.all)).getText().toString());
        RecordedRequest filtered = server.lastRequest("POST", "/app/biz/visaForm/queryVisaHistory");
        // The foreign-trade criterion reaches the server as pattern "2".
        assertTrue(filtered.bodyText().contains("\"pattern\":\"2\""));

        // the row opens the native detail screen
        VisaScreens.tap(VisaScreens.text(history.findViewById(R.id.rv_visa), "远通9"));
        VisaDetailActivity_ detail = AppHarness.open(history, VisaDetailActivity_.class);
        VisaScreens.text(detail, "YUAN TONG 9");
        assertEquals("外贸", ((TextView) detail.findViewById(R.id.tv_visa_detail_trade_type)).getText().toString());
        assertEquals("阳江港2号泊位", ((TextView) detail.findViewById(R.id.tv_visa_detail_start)).getText().toString());
        WebView page = detail.findViewById(R.id.wv_visa_detail_share);
        // Besides its fields, the native detail loads the server's visa page for the row's job id.
        assertEquals(server.webUrl() + "visaForm.html?jobId=job-2002", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aTappedMonthShowsThatMonthsVisas() {
        Calendar other = Calendar.getInstance();
        // Uses next month in January and last month otherwise, so the chosen month always falls in
        // the current year.
        other.add(Calendar.MONTH, other.get(Calendar.MONTH) == Calendar.JANUARY ? 1 : -1);
        String month = new SimpleDateFormat("yyyy-MM").format(other.getTime());
        // deepCopy leaves the stored visa-2002 unchanged; the copy gets its own ids and name and
        // ends on the tenth of the chosen month.
        JsonObject visa = server.store().first("visaJobs", "id", "visa-2002").deepCopy();
        visa.addProperty("id", "visa-2009");
        visa.addProperty("job_id", "job-2009");
        visa.addProperty("chn_name", "远通19");
        visa.addProperty("end_time", month + "-10 09:00:00");
        server.store().add("visaJobs", visa);
        VisaHistoryActivity_ history = ownHistory(mainScreen());

        // Month tabs are labelled with the 1-based month number followed by 月.
        VisaScreens.tap(VisaScreens.text(history.findViewById(R.id.rv_year), (other.get(Calendar.MONTH) + 1) + "月"));
        // Waits until the latest history request asks for the tapped month.
        assertTrue(AppHarness.idleUntil(() -> month.equals(server.lastRequest("POST", "/app/biz/visaForm/queryVisaHistory")
                .json().getAsJsonObject().get("month").getAsString())));
        VisaScreens.text(history.findViewById(R.id.rv_visa), "远通19");
        assertFalse(AppHarness.visibleTexts(history).contains("远通9"));
    }

    @Test
    public void atAStationOfShortCodeFCGARowOpensTheWebDetail() {
        // With the short code FCG, tapping a row opens VisaDetailWebActivity_ instead of the
        // native detail.
        server.store().update("stationParams", Store.where("station", "yangjiang"), params -> params.addProperty("stationShort", "FCG"));
        VisaHistoryActivity_ history = ownHistory(mainScreen());
        VisaScreens.tap(VisaScreens.text(history.findViewById(R.id.rv_visa), "粤阳货18"));
        VisaDetailWebActivity_ detail = AppHarness.open(history, VisaDetailWebActivity_.class);
        WebView page = detail.findViewById(R.id.wv_visa_detail_share);
        assertEquals(server.webUrl() + "visaForm.html?jobId=job-2003", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theVisaOverviewSearchesPilotsFirst() {
        MainActivity_ main = mainScreen();
        VisaScreens.tap(VisaScreens.text(main.findViewById(R.id.home_menu), "签证一览"));
        NewVisaListActivity_ pilots = AppHarness.open(main, NewVisaListActivity_.class);
        VisaScreens.text(pilots, "李海生");
        EditText search = pilots.findViewById(R.id.et_visa_list_search);
        AppHarness.type(search, "陈");
        // The keyboard's search action runs the search; typing alone does not.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHarness.idleUntil(() -> !AppHarness.visibleTexts(pilots).contains("李海生")));
        // The typed name is sent as the name query parameter of the pilot list request.
        assertEquals("陈", server.lastRequest("GET", "/app/biz/visaForm/pilotList").query("name"));

        VisaScreens.tap(VisaScreens.text(pilots, "陈启帆"));
        VisaHistoryActivity_ history = AppHarness.open(pilots, VisaHistoryActivity_.class);
        VisaScreens.text(history, "粤阳货18");
        assertEquals("签证单历史-陈启帆", ((TextView) history.findViewById(R.id.tv_visa_history_title)).getText().toString());
        assertFalse(AppHarness.visibleTexts(history).contains("远通9"));
        // The history opened from the overview asks for the chosen pilot's id, not the logged-in
        // user's.
        assertEquals("u-pilot-2", server.lastRequest("POST", "/app/biz/visaForm/queryVisaHistory").json().getAsJsonObject().get("userId").getAsString());
    }
}
