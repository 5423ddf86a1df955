/*
 * Runs a Robolectric check of the user's own moments. The test logs in and opens the Mine tab to
 * read the moment count. It then opens the my-moments screen and compares the moment ids its
 * adapter holds with the expected order, and checks the q parameter that the list request sent.
 */
package com.dorlarix.yangjiang.activity.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.adapter.MomentItemAdapter;
import com.dorlarix.yangjiang.httpinterface.moment.Moment;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyMomentTest {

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
     * Collects the moment ids in adapter order, which is the order the rows show in; reading the
     * adapter means no rows have to be scrolled into view.
     */
    private static List<String> shown(MyMomentActivity_ screen) {
        List<String> ids = new ArrayList<>();
        for (Moment moment : ((MomentItemAdapter) screen.mRecyclerView.getAdapter()).getData()) {
            ids.add(moment.getMoment_id());
        }
        return ids;
    }

    @Test
    public void theMineTabCountsTheUsersMomentsAndListsThemNewestFirst() {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, "u-pilot-1"), MainActivity_.class);
        AppHarness.tap(main.findViewById(R.id.footer_mine_ll));
        // The Mine page's views appear only after the tap, so the count view may be null at first;
        // the wait covers both that and the count arriving from the server.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.my_moment_number) != null
                && "4".equals(((TextView) main.findViewById(R.id.my_moment_number)).getText().toString())));

        AppHarness.tap(main.findViewById(R.id.my_moment));
        MyMomentActivity_ screen = AppHarness.open(main, MyMomentActivity_.class);
        // Waits for all four moments to load before comparing their order, because an earlier read
        // could see a partial or empty list.
        assertTrue(AppHarness.idleUntil(() -> shown(screen).size() == 4));
        assertEquals(Arrays.asList("m-02", "m-06", "m-09", "m-12"), shown(screen));
        // The screen asks for the user's own moments by sending q=my.
        assertEquals("my", server.lastRequest("GET", "/app/moment/moments").query("q"));
        // The empty-state view stays hidden while there are moments to show.
        assertEquals(View.GONE, screen.nothing.getVisibility());
        assertEquals("我的港航圈", screen.tv_title.getText().toString());
    }
}
