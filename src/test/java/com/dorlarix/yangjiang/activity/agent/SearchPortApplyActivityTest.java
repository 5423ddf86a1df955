/*
 * Robolectric test of the country search opened from the arrival application's ship-nationality
 * field, run against a stub server. It waits for the full country list, types part of a name, and
 * checks that the list narrows. It also checks that the typed text went to the server as the
 * query. It then picks a row and checks that the choice comes back into the application's field.
 */
package com.dorlarix.yangjiang.activity.agent;

import static com.dorlarix.yangjiang.ApplyTestSteps.click;
import static com.dorlarix.yangjiang.ApplyTestSteps.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.ApplyTestSteps;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The country search, as the arrival application opens it for the ship's nationality. */
@RunWith(RobolectricTestRunner.class)
public class SearchPortApplyActivityTest {

    /**
     * A fresh stub server is started before each test and stopped after it, so no request history
     * carries over between tests.
     */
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
    public void aTypedNameNarrowsTheCountriesAndThePickIsTheShipsNationality() {
        PortApplyActivity_ application = ApplyTestSteps.arrivalApplication(server);
        AppHarness.tap(application.findViewById(R.id.tv_ship_national));
        SearchPortApplyActivity_ search = AppHarness.open(application, SearchPortApplyActivity_.class);
        View list = search.findViewById(R.id.search_portapply_rv);
        // The list fills asynchronously. Asserting the wait's outcome makes a list that never
        // loads fail here instead of later.
        assertTrue(AppHarness.idleUntil(() -> findText(list, "利比里亚") != null));

        AppHarness.type((EditText) search.findViewById(R.id.search_portapply), "巴拿");
        // Requiring the other country to vanish, not only the match to appear, proves the filtered
        // answer has replaced the full list.
        assertTrue(AppHarness.idleUntil(() -> findText(list, "利比里亚") == null && findText(list, "巴拿马") != null));
        assertEquals("巴拿", server.lastRequest("GET", "/app/biz/basic/params/countries").query("countryName"));
        click(list, "巴拿马");

        // Picking a row finishes the search with result code 2. The field changes only after
        // returnResult hands that result to the application.
        assertEquals(2, org.robolectric.Shadows.shadowOf(search).getResultCode());
        ApplyTestSteps.returnResult(application, search);
        assertEquals("巴拿马", ((TextView) application.findViewById(R.id.tv_ship_national)).getText().toString());
        assertNull(findText(application.getWindow().getDecorView(), "利比里亚"));
    }
}
