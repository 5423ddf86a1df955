/*
 * Exercises the visa form used at a station whose short code is QZ. It fills times on wheel
 * pickers, picks tugs on VisaTugSelectActivity_ and types a remark, then checks what the offline
 * slot entry stores. It switches to the landscape twin and expects the same draft there. A commit
 * without the captain's signature is refused, and after signing the commit stores the times. Once
 * the app's timer uploads and removes the entry, the month's history lists the visa with its
 * times.
 */
package com.dorlarix.yangjiang.activity.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.dorlarix.yangjiang.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** V1 at a station whose short code is QZ: its own form, tugs and wheel time pickers, and its landscape twin. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisaFormQZTest {

    private StubServer server;
    private final Calendar today = Calendar.getInstance();
    private final String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void startServer() {
        server = AppHarness.startServer();
        // The station's short code is changed before login, so the home card opens the QZ form
        // rather than the portrait one.
        server.store().update("stationParams", Store.where("station", "yangjiang"), params -> params.addProperty("stationShort", "QZ"));
        VisaScreens.daySkinChosen();
        VisaScreens.stopEarlierTimers();
        // OfflineVisaSaver keeps its token in a static field for the whole process; clearing it
        // makes the upload fetch a token from this test's server.
        VisaScreens.forgetUploadToken();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /**
     * Formats a time as the QZ form shows it, HHmm MM/dd: shown(11, 5) on the seventh day of the
     * third month gives "1105 03/07".
     */
    private String shown(int hour, int minute) {
        return String.format("%02d%02d %02d/%02d", hour, minute, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void theQZFormTakesTimesTugsAndARemarkAndKeepsThemAcrossTheOrientationSwitch() {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, "u-pilot-1"), MainActivity_.class);
        // Waits until the cached visa-form URL points at this run's server before any visa screen
        // opens.
        AppHarness.idleUntil(() -> com.dorlarix.yangjiang.base.UserCacheManager.getVisaFormUrl().startsWith(server.webUrl()));
        AppHarness.tap(VisaScreens.homeCard(main, "海丰66").findViewById(R.id.ll_visa));
        VisaFormQZActivity_ form = AppHarness.open(main, VisaFormQZActivity_.class);
        VisaScreens.text(form, "阳江港3号泊位");

        AppHarness.tap(form.findViewById(R.id.tv_start_time));
        VisaScreens.pickOnWheels(form, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 10, 20);
        AppHarness.tap(form.findViewById(R.id.tv_end_time));
        VisaScreens.pickOnWheels(form, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 11, 5);
        assertEquals(shown(10, 20), ((TextView) form.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals(shown(11, 5), ((TextView) form.findViewById(R.id.tv_end_time)).getText().toString());

        // the tugs of the station, picked on VisaTugSelectActivity_
        AppHarness.tap(form.findViewById(R.id.ll_tug));
        // Receives the intent openForResult saw, so passResult hands the tug result back to that
        // request.
        Intent[] started = new Intent[1];
        VisaTugSelectActivity_ tugs = VisaScreens.openForResult(form, VisaTugSelectActivity_.class, started);
        AppHarness.tap(VisaScreens.text(tugs, "阳港拖1"));
        AppHarness.tap(VisaScreens.text(tugs, "海港拖8"));
        AppHarness.tap(tugs.findViewById(R.id.tv_submit));
        VisaScreens.passResult(form, started[0], tugs);
        // The chosen tugs are joined with a comma, in the order they were tapped.
        assertEquals("阳港拖1,海港拖8", ((TextView) form.findViewById(R.id.tv_tug_name)).getText().toString());

        AppHarness.type((EditText) form.findViewById(R.id.et_remark), "两拖协助靠泊");
        AppHarness.tap(form.findViewById(R.id.tv_save));
        // Saving answers at once, so the toast can be read without waiting.
        assertEquals("数据保存成功。", ShadowToast.getTextOfLatestToast());
        VisaNoBean.ListBean saved = VisaScreens.slotEntry("job-2001");
        assertEquals(day + " 10:20:00", saved.getStart_time());
        assertEquals(day + " 11:05:00", saved.getEnd_time());
        assertEquals("两拖协助靠泊", saved.getComment());
        // Two tugs are kept; the second one picked is stored with id tug-3 and carries the job id
        // as well.
        assertEquals(2, saved.getTugList().size());
        assertEquals("tug-3", saved.getTugList().get(1).getTugId());
        assertEquals("job-2001", saved.getTugList().get(1).getJobId());

        // the landscape twin shows the same draft
        AppHarness.tap(form.findViewById(R.id.iv_visa_sw_h));
        assertTrue(form.isFinishing());
        VisaFormQZHorizontalActivity_ landscape = AppHarness.open(form, VisaFormQZHorizontalActivity_.class);
        // Waiting for the tug names to show confirms that the landscape screen has read the saved
        // draft.
        VisaScreens.text(landscape, "阳港拖1,海港拖8");
        assertEquals(shown(10, 20), ((TextView) landscape.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("两拖协助靠泊", ((EditText) landscape.findViewById(R.id.et_remark)).getText().toString());

        // without the captain's signature the commit is refused with the form's message
        AppHarness.tap(landscape.findViewById(R.id.tv_submit));
        AppHarness.idleUntil(() -> "签证单船长签名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签证单船长签名不能为空", ShadowToast.getTextOfLatestToast());
        // A refused commit leaves the screen open and the entry not marked as committed.
        assertFalse(landscape.isFinishing());
        assertFalse(VisaScreens.slotEntry("job-2001").isIsendJobNosubmit());

        // times picked in landscape, signed and committed: the history of the month shows them
        AppHarness.tap(landscape.findViewById(R.id.tv_start_time));
        VisaScreens.pickOnWheels(landscape, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 10, 40);
        AppHarness.tap(landscape.findViewById(R.id.tv_end_time));
        VisaScreens.pickOnWheels(landscape, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 11, 30);
        VisaScreens.signFor(landscape, R.id.ll_visa_h_sign_show);
        // A two-second pause, so this submit tap does not fall within the repeat window of the
        // earlier one.
        VisaScreens.aMomentLater();
        AppHarness.tap(landscape.findViewById(R.id.tv_submit));
        // The latest toast is used as the failure message, so a refused commit shows its reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), landscape.isFinishing());
        VisaNoBean.ListBean committed = VisaScreens.slotEntry("job-2001");
        // The QZ commit stores the times in the _abbr fields.
        assertEquals(day + " 10:40:00", committed.getStart_time_abbr());
        assertEquals(day + " 11:30:00", committed.getEnd_time_abbr());
        // The entry leaves the slot only after the app's timer uploads it; the wait is up to 20 s.
        assertTrue(AppHarness.idleUntil(() -> VisaScreens.slotEntry("job-2001") == null, 20_000));
        VisaScreens.tap(VisaScreens.text(main.findViewById(R.id.home_menu), "签证单"));
        VisaHistoryActivity_ history = AppHarness.open(main, VisaHistoryActivity_.class);
        // History rows show the day as "dd/" followed by the time, for example "07/10:40".
        String date = String.format("%02d/", today.get(Calendar.DAY_OF_MONTH));
        VisaScreens.text(history, "海丰66");
        VisaScreens.text(history, date + "10:40");
        VisaScreens.text(history, date + "11:30");
    }
}
