/*
 * Drives the port picker the way the arrival application's start-port field opens it, against a
 * stub server that is started before each test and stopped after it. openPicker taps the
 * start-port field, takes the picker activity that this started, and waits until the region list
 * has loaded. Each test then reaches the same kind of result by a different route: region and
 * country, search, or the letter bar. Each test ends in assertPicked, which must run while the
 * result is still unreturned: it checks result code 2 and the code extra, then hands the result
 * back and checks the field's new text.
 */
package com.dorlarix.yangjiang.activity.port;

import static com.dorlarix.yangjiang.ApplyTestSteps.click;
import static com.dorlarix.yangjiang.ApplyTestSteps.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.ApplyTestSteps;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.agent.PortApplyActivity_;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The port picker, as the arrival application opens it for the start port: by region and
 * country, by search, and through the domestic list's A–Z bar; the pick goes back as result 2.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectGlobalPortActivityTest {

    private StubServer server;
    /**
     * Set by openPicker and read by assertPicked, so a test must open the picker before it asserts
     * a pick.
     */
    private PortApplyActivity_ application;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private SelectGlobalPortActivity_ openPicker() {
        application = ApplyTestSteps.arrivalApplication(server);
        AppHarness.tap(application.findViewById(R.id.tv_start_port));
        SelectGlobalPortActivity_ picker = AppHarness.open(application, SelectGlobalPortActivity_.class);
        // Waiting for a region label makes sure the region data has arrived before any test
        // clicks; without it, a click could find no matching text.
        assertTrue(AppHarness.idleUntil(() -> findText(picker.getWindow().getDecorView(), "欧洲") != null));
        return picker;
    }

    private void assertPicked(SelectGlobalPortActivity_ picker, String name, String code) {
        // The result code and the code extra are read from the picker's shadow before the
        // hand-back, while they still belong to the picker.
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals(code, shadowOf(picker).getResultIntent().getStringExtra("code"));
        // returnResult delivers the picker's result to the application, and only after that does
        // tv_start_port show the picked name.
        ApplyTestSteps.returnResult(application, picker);
        assertEquals(name, ((TextView) application.findViewById(R.id.tv_start_port)).getText().toString());
    }

    @Test
    public void aPortIsPickedByRegionAndCountry() {
        SelectGlobalPortActivity_ picker = openPicker();
        click(picker, "欧洲");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rl_right_global).getVisibility());
        assertNotNull(findText(picker.findViewById(R.id.global_recycler), "荷兰"));
        // A country from another region must be absent, which shows the right-hand list holds only
        // the clicked region's countries.
        assertNull(findText(picker.findViewById(R.id.global_recycler), "新加坡"));
        click(picker, "鹿特丹");
        assertPicked(picker, "鹿特丹", "NLRTM");
    }

    @Test
    public void aPortIsFoundByItsEnglishName() {
        SelectGlobalPortActivity_ picker = openPicker();
        AppHarness.type((EditText) picker.findViewById(R.id.et_search), "rotter");
        assertTrue(AppHarness.idleUntil(() -> picker.findViewById(R.id.rl_search).getVisibility() == View.VISIBLE));
        // The typed text goes unchanged as the search query parameter of the port search endpoint.
        assertEquals("rotter", server.lastRequest("GET", "/app/biz/basic/params/port/search").query().get("search"));
        click(picker.findViewById(R.id.recycler_search), "鹿特丹");
        assertPicked(picker, "鹿特丹", "NLRTM");
    }

    @Test
    public void theLetterBarJumpsToTheDomesticPortsOfThatInitial() {
        SelectGlobalPortActivity_ picker = openPicker();
        View all = picker.findViewById(R.id.recycler_right_boom);
        assertTrue(AppHarness.idleUntil(() -> findText(all, "北海") != null));
        assertNull(findText(all, "湛江"));

        View bar = picker.findViewById(R.id.bar_list);
        // the bar holds A to Z and "#"
        float letterZ = bar.getHeight() * 25.5f / 27;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point with the same timestamp make a tap on one letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, letterZ, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, letterZ, 0));
        // the list scrolls on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(AppHarness.idleUntil(() -> findText(all, "湛江") != null));
        // After the jump the list shows the ports under that initial, so the port shown first
        // before the jump has scrolled out of view.
        assertNull(findText(all, "北海"));
        click(all, "湛江");
        assertPicked(picker, "湛江", "CNZHA");
    }
}
