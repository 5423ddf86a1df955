/*
 * Reaches the arrival application through the home menu as the seeded agent and checks that its
 * berth field refuses to open until a port area is declared. It then declares a port and both
 * draughts, opens the picker, and checks which anchorages and wharves the list offers for that
 * draught. The chosen berth is handed back through ApplyTestSteps.returnResult. Raising a draught
 * afterwards must empty the berth field again. Every step waits on the main looper through
 * AppHarness.idleUntil, because the lists load from the stub server after the screens open.
 */
package com.dorlarix.yangjiang.activity;

import static com.dorlarix.yangjiang.ApplyTestSteps.click;
import static com.dorlarix.yangjiang.ApplyTestSteps.clickInDialog;
import static com.dorlarix.yangjiang.ApplyTestSteps.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The berth picker, as the arrival application opens it for the berth of the declared port area:
 * it offers only the anchorages and wharves the ship's draught allows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AddressSelectActivityTest {

    /**
     * A fresh stub server for each test, started before it and stopped after it, so recorded
     * requests and stored records never carry over between tests.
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

    /**
     * Reads a view's text by id; the cast throws if the id names a view that is not a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theBerthsOfThePortAreaAreOfferedByDraughtAndThePickComesBack() {
        PortApplyActivity_ application = ApplyTestSteps.arrivalApplication(server);
        AppHarness.tap(application.findViewById(R.id.tv_berth));
        // The toast together with the absent next screen shows that the tap was refused before
        // anything started.
        assertTrue(AppHarness.idleUntil(() -> "请先选择申报港".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(AppHarness.nextScreen(application));

        AppHarness.tap(application.findViewById(R.id.tv_aim_port));
        clickInDialog("阳江港区");
        AppHarness.type((EditText) application.findViewById(R.id.tv_arrive_front_draught), "9.8");
        AppHarness.type((EditText) application.findViewById(R.id.tv_arrive_back_draught), "10.2");
        // tv_berth was tapped above, so without this wait the app's double-click filter would drop
        // the second tap.
        ApplyTestSteps.aSecondLater();
        AppHarness.tap(application.findViewById(R.id.tv_berth));
        AddressSelectActivity_ berths = AppHarness.open(application, AddressSelectActivity_.class);

        assertEquals("选择作业目的地", text(berths, R.id.tv_title));
        View list = berths.findViewById(R.id.berth_rv);
        // The picker opens before its rows are bound, so the check waits for the anchorage to
        // appear instead of reading the list at once.
        assertTrue(AppHarness.idleUntil(() -> findText(list, "阳江港引航检疫锚地") != null));
        // an anchorage for at most 10 m is left out for a 10.2 m draught
        assertNull(findText(list, "阳江港3号锚地"));
        // ApplyTestSteps.click walks up from the matching text to its nearest clickable parent, so
        // the tab's row is tapped even when the label itself has no listener.
        click(berths.findViewById(R.id.title_rv), "泊位");
        assertTrue(AppHarness.idleUntil(() -> findText(list, "阳江港一期码头") != null));
        assertNull(findText(list, "阳江港散货码头"));
        // The click may scroll berth_rv row by row until "3号泊位" is bound.
        click(list, "3号泊位");
        AppHarness.tap(berths.findViewById(R.id.btn_right_item));

        // returnResult asserts that the picker is finishing, so the confirm tap above must have
        // closed it first.
        ApplyTestSteps.returnResult(application, berths);
        assertEquals("3号泊位", text(application, R.id.tv_berth));

        // a deeper draught than the berth allows clears it when the draught field is left
        EditText back = application.findViewById(R.id.tv_arrive_back_draught);
        back.requestFocus();
        AppHarness.type(back, "12.5");
        // Moving focus to another field is what counts as leaving the draught field; typing alone
        // is not expected to clear the berth.
        application.findViewById(R.id.tv_caption_name).requestFocus();
        assertEquals("", text(application, R.id.tv_berth));
        // The site list request carries the chosen area's id in its path, which ties the offered
        // berths to the declared port area.
        assertNotNull(server.lastRequest("GET", "/app/biz/basic/params/siteList/area-yj-1"));
    }
}
