/*
 * Opens the station picker directly, with the extras the company approval passes, and uses the
 * main screen from mainScreen only as the context that builds the intent. The stub server supplies
 * the station list; it is started before each test and stopped after it. The test checks that the
 * row named in portName is marked, that a tap moves the mark, and that tapping setData closes the
 * picker with result 5.
 */
package com.dorlarix.yangjiang.activity.port;

import static com.dorlarix.yangjiang.ApplyTestSteps.click;
import static com.dorlarix.yangjiang.ApplyTestSteps.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.ApplyTestSteps;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The station picker of the company approval: the current station is marked, the pick goes back as result 5. */
@RunWith(RobolectricTestRunner.class)
public class StationListActivityTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    @Test
    public void theStationsAreListedWithTheCurrentOneMarkedAndThePickGoesBack() {
        MainActivity_ main = ApplyTestSteps.mainScreen(server, "u-agent-1");
        // as EnterpriseApproveActivity opens it for the declared port
        Intent intent = new Intent(main, StationListActivity_.class)
                .putExtra("station", "yangjiang").putExtra("portName", "阳江港引航站");
        // setup() runs create, start and resume, so the list request is already issued when the
        // test starts waiting.
        StationListActivity_ stations = Robolectric.buildActivity(StationListActivity_.class, intent).setup().get();
        View list = stations.findViewById(R.id.station_recycler);
        assertTrue(AppHarness.idleUntil(() -> ApplyTestSteps.findText(list, "茂名港引航站") != null));
        // Only the matching row shows image_yes; the other rows use GONE rather than INVISIBLE.
        assertEquals(View.VISIBLE, rowOf(list, "阳江港引航站").findViewById(R.id.image_yes).getVisibility());
        assertEquals(View.GONE, rowOf(list, "湛江港引航站").findViewById(R.id.image_yes).getVisibility());

        click(list, "湛江港引航站");
        // A tap only moves the mark; nothing is returned until setData is tapped.
        assertEquals(View.VISIBLE, rowOf(list, "湛江港引航站").findViewById(R.id.image_yes).getVisibility());
        AppHarness.tap(stations.findViewById(R.id.setData));
        assertTrue(stations.isFinishing());
        assertEquals(5, shadowOf(stations).getResultCode());
        // The result carries the tapped station's id and name, not the values passed in through
        // the intent.
        assertEquals("zhanjiang", shadowOf(stations).getResultIntent().getStringExtra("id"));
        assertEquals("湛江港引航站", shadowOf(stations).getResultIntent().getStringExtra("port_name"));
    }
}
