/*
 * Drives the pilot picker in Robolectric against a stub server, with a dispatcher logged in. Each
 * test opens the picker with a job id, a role and the job's current pilots as JSON, taps names and
 * then confirms. The picked helper taps R.id.history, requires the picker to finish with result
 * code 159, and turns the returned piloterList into "name:type" strings for comparison.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.clickText;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.findText;
import static com.dorlarix.yangjiang.activity.scheduling.SchedulingViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The pilot picker's rules, opened as the scheduling screen opens it (job, role, the job's pilots):
 * main and dudao hold one pilot, a second tap on the dudao pilot clears it, and a pilot can't hold
 * two of the main, vice, learn and follow roles.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulingSelectPilotActivityTest {

    /**
     * The job's pilots as passed in the params extra: one pilot with type 1, which comes back
     * unchanged as "陈启帆:1" when the main pilot is kept.
     */
    private static final String MAIN_CHEN = "[{\"pilot_id\":\"u-pilot-2\",\"pilot_name\":\"陈启帆\",\"type\":1}]";

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
        // The login happens before any test calls open, which builds and sets up the picker at
        // once.
        AppHarness.startLoggedIn(server, "u-dispatch-1");
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private static SchedulingSelectPilotActivity_ open(String role, String pilots) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchedulingSelectPilotActivity_.class);
        intent.putExtra("jobId", "job-3003");
        intent.putExtra("type", role);
        intent.putExtra("params", pilots);
        SchedulingSelectPilotActivity_ picker = Robolectric.buildActivity(SchedulingSelectPilotActivity_.class, intent).setup().get();
        // 李海生 is not among the passed pilots, so its showing means the picker's full list has
        // loaded; if it never shows, open fails the test rather than returning a half-built
        // picker.
        assertTrue(AppHarness.idleUntil(() -> findText(picker.getWindow().getDecorView(), "李海生") != null));
        return picker;
    }

    private static boolean checked(SchedulingSelectPilotActivity_ picker, String name) {
        // The always-true condition only lets queued main-thread work run, so a tap's rebinding
        // lands before isSelected is read.
        AppHarness.idleUntil(() -> true, 100);
        // Throws a NullPointerException when no shown text matches the name, since findText then
        // returns null.
        return findText(picker.getWindow().getDecorView(), name).isSelected();
    }

    /** The pilots the picker hands back, as "name:role". */
    private static List<String> picked(SchedulingSelectPilotActivity_ picker) {
        tap(picker, R.id.history);
        // A picker that refuses to confirm fails here, before its result is read.
        assertTrue(picker.isFinishing());
        assertEquals(159, shadowOf(picker).getResultCode());
        JsonArray pilots = JsonParser.parseString(shadowOf(picker).getResultIntent().getStringExtra("piloterList")).getAsJsonArray();
        List<String> out = new ArrayList<>();
        for (JsonElement pilot : pilots) {
            // For example, a pilot with type 6 becomes "李海生:6".
            out.add(pilot.getAsJsonObject().get("pilot_name").getAsString() + ":" + pilot.getAsJsonObject().get("type").getAsInt());
        }
        return out;
    }

    @Test
    public void theMainAndTheDudaoRolesHoldOnePilot() {
        // the next main pilot picked replaces the job's
        SchedulingSelectPilotActivity_ main = open("main", MAIN_CHEN);
        assertTrue(checked(main, "陈启帆"));
        clickText(main, "李海生");
        assertTrue(checked(main, "李海生"));
        assertFalse(checked(main, "陈启帆"));
        assertEquals(List.of("李海生:1"), picked(main));

        // a second tap on the dudao pilot leaves none
        SchedulingSelectPilotActivity_ dudao = open("dudao", MAIN_CHEN);
        clickText(dudao, "李海生");
        assertTrue(checked(dudao, "李海生"));
        clickText(dudao, "李海生");
        assertFalse(checked(dudao, "李海生"));
        // The second tap cleared the dudao pick, so only the job's pilot from the params comes
        // back.
        assertEquals(List.of("陈启帆:1"), picked(dudao));
    }

    @Test
    public void theMainPilotCannotAlsoLearnOrFollow() {
        SchedulingSelectPilotActivity_ learn = open("learn", MAIN_CHEN);
        clickText(learn, "陈启帆");
        tap(learn, R.id.history);
        // Confirming with the job's main pilot in the learn role is refused: a toast names the
        // clash and the picker stays open.
        assertEquals("主引与学引重复", ShadowToast.getTextOfLatestToast());
        assertFalse(learn.isFinishing());

        SchedulingSelectPilotActivity_ follow = open("follow", MAIN_CHEN);
        clickText(follow, "陈启帆");
        tap(follow, R.id.history);
        assertEquals("主引与随引重复", ShadowToast.getTextOfLatestToast());
        // A second tap unselects the main pilot, after which the follow pick goes through as type
        // 6 beside the unchanged main pilot.
        clickText(follow, "陈启帆");
        clickText(follow, "李海生");
        assertEquals(List.of("陈启帆:1", "李海生:6"), picked(follow));
    }
}
