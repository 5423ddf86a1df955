/*
 * Tests the portrait visa form of a job, opened from its home card on the main screen. The first
 * test picks berths, times, sea miles, a remark and the over-area box, saves, and then reads them
 * back both from the offline slot entry and from a reopened form; it also checks that saving sends
 * nothing to the server. The other tests check that a commit without times is refused, that a visa
 * whose aft draught is cleared can still be committed after signing, and that the landscape twin
 * continues the same draft.
 */
package com.dorlarix.yangjiang.activity.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.AddressSelectActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.dorlarix.yangjiang.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** V1: fill in and save the visa of a job, from its home card. */
@RunWith(RobolectricTestRunner.class)
public class VisaFormTest {

    private StubServer server;
    private final Calendar today = Calendar.getInstance();
    /**
     * Today's date as yyyy-MM-dd, the prefix of every stored time, so a picked 07:05 is kept as
     * day + " 07:05:00".
     */
    private final String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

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

    /**
     * Each test logs in as the same pilot and opens the main screen on this run's server.
     */
    private MainActivity_ mainScreen() {
        return AppHarness.open(AppHarness.startLoggedIn(server, "u-pilot-1"), MainActivity_.class);
    }

    /**
     * The form counts as open only once the ship's English name shows, meaning the job's visa has
     * been read into it.
     */
    private VisaFormActivity_ openForm(MainActivity_ main) {
        AppHarness.tap(VisaScreens.homeCard(main, "海丰66").findViewById(R.id.ll_visa));
        VisaFormActivity_ form = AppHarness.open(main, VisaFormActivity_.class);
        VisaScreens.text(form, "HAI FENG 66");
        return form;
    }

    /**
     * Taps the location field, which starts AddressSelectActivity_ for a result, then chooses the
     * berth by its text, confirms with the right-hand title button and passes the result back to
     * the form.
     */
    private void pickBerth(VisaFormActivity_ form, int field, String berth) {
        AppHarness.tap(form.findViewById(field));
        Intent[] started = new Intent[1];
        AddressSelectActivity_ select = VisaScreens.openForResult(form, AddressSelectActivity_.class, started);
        AppHarness.tap(VisaScreens.text(select, berth));
        AppHarness.tap(select.findViewById(R.id.btn_right_item));
        VisaScreens.passResult(form, started[0], select);
    }

    @Test
    public void theFormOfAJobIsFilledSavedAndShownAgain() {
        MainActivity_ main = mainScreen();
        VisaFormActivity_ form = openForm(main);
        // the job's visa as the stand-in stores it
        assertEquals("阳江港引航检疫锚地", ((TextView) form.findViewById(R.id.tv_visa_start_loc)).getText().toString());
        assertEquals("内贸", ((TextView) form.findViewById(R.id.tv_visa_ship_trade_type)).getText().toString());

        pickBerth(form, R.id.tv_visa_start_loc, "阳江港1号锚地");
        pickBerth(form, R.id.tv_visa_end_loc, "5号泊位");
        AppHarness.tap(form.findViewById(R.id.tv_visa_time_start));
        // The month is passed 1-based; pickDateTime subtracts one for the DatePickerDialog and
        // then sets the time dialog.
        VisaScreens.pickDateTime(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 7, 5);
        AppHarness.tap(form.findViewById(R.id.tv_visa_time_end));
        VisaScreens.pickDateTime(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 8, 35);
        AppHarness.type((EditText) form.findViewById(R.id.et_visa_oversea_sum), "6.5");
        AppHarness.type((EditText) form.findViewById(R.id.et_visa_remark), "顺利靠泊");
        ((CheckBox) form.findViewById(R.id.cb_visa_over_area)).setChecked(true);

        assertEquals("5号泊位", ((TextView) form.findViewById(R.id.tv_visa_end_loc)).getText().toString());
        // 07:05 to 08:35 is 90 minutes, which the form shows as 1 hour 30 minutes.
        assertEquals("1小时30分", ((TextView) form.findViewById(R.id.tv_visa_time_show)).getText().toString());
        // The counter shows the remark's length against its 100-character limit: four characters
        // typed gives "4/100".
        assertEquals("4/100", ((TextView) form.findViewById(R.id.tv_visa_remark_count)).getText().toString());

        AppHarness.tap(form.findViewById(R.id.btnSave));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        VisaNoBean.ListBean saved = VisaScreens.slotEntry("job-2001");
        assertEquals("阳江港1号锚地", saved.getStart_point());
        // Besides the berth name, the pick stores the site id, the comma-joined path of the chosen
        // berth and its English name.
        assertEquals("site-a2", saved.getStartSite());
        assertEquals("泊位,阳江港区,5号泊位", saved.getAimPath());
        assertEquals("BERTH NO.5", saved.getEnd_epoint());
        assertEquals(day + " 07:05:00", saved.getStart_time());
        assertEquals(day + " 08:35:00", saved.getEnd_time());
        // The typed "6.5" is stored as a number; the checked box is stored as over_area 1.
        assertEquals(6.5, saved.getMiles(), 0.001);
        assertEquals("顺利靠泊", saved.getComment());
        assertEquals(1, saved.getOver_area());
        // Saving does not mark the entry as committed.
        assertFalse(saved.isIsendJobNosubmit());
        // nothing is sent from the form: the stand-in's visa is as it was
        assertEquals("阳江港3号泊位", server.store().first("visaJobs", "job_id", "job-2001").get("end_point").getAsString());
        assertNull(server.lastRequest("PUT", "/app/biz/visaForm/saveVisaForm"));

        // back on the main screen and into the form again
        AppHarness.tap(form.findViewById(R.id.ll_visa_check_back));
        assertTrue(form.isFinishing());
        // Pauses so the card tap that reopens the form is not ignored as a repeated tap.
        VisaScreens.aMomentLater();
        VisaFormActivity_ again = openForm(main);
        VisaScreens.text(again, "阳江港1号锚地");
        assertEquals("5号泊位", ((TextView) again.findViewById(R.id.tv_visa_end_loc)).getText().toString());
        // The reopened form shows the start time as MM-dd HH:mm, read back from the saved entry.
        assertEquals(String.format("%02d-%02d 07:05", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)),
                ((TextView) again.findViewById(R.id.tv_visa_time_start)).getText().toString());
        assertEquals("6.5", ((EditText) again.findViewById(R.id.et_visa_oversea_sum)).getText().toString());
        assertEquals("顺利靠泊", ((EditText) again.findViewById(R.id.et_visa_remark)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_visa_over_area)).isChecked());
    }

    @Test
    public void committingWithoutTimesShowsTheFormsMessage() {
        VisaFormActivity_ form = openForm(mainScreen());
        AppHarness.tap(form.findViewById(R.id.btnCommit));
        // The start-time check refuses at once, so the toast is read without waiting.
        assertEquals("引航开始时间不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The slot entry already exists once the form is open; it stays uncommitted.
        assertFalse(VisaScreens.slotEntry("job-2001").isIsendJobNosubmit());
    }

    @Test
    public void aVisaWithAnEmptyAftDraughtIsCommitted() {
        VisaFormActivity_ form = openForm(mainScreen());
        // The aft draught is filled in from the job's visa; it is then typed empty.
        assertEquals("9.2", ((EditText) form.findViewById(R.id.tv_visa_aft)).getText().toString());
        AppHarness.type((EditText) form.findViewById(R.id.tv_visa_aft), "");
        // Fills today's 06:40 to 07:50 and 3 sea miles, which together with the signature are all
        // a commit needs.
        VisaScreens.timesAndMiles(form);
        VisaScreens.signFor(form, R.id.iv_visa_captain_sign);

        AppHarness.tap(form.findViewById(R.id.btnCommit));
        // idleUntil returns whether the condition came true, so assertTrue fails if the toast
        // never shows.
        assertTrue(AppHarness.idleUntil(() -> "签证单已提交，等待上传。".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHarness.idleUntil(form::isFinishing));
        VisaNoBean.ListBean committed = VisaScreens.slotEntry("job-2001");
        assertTrue(committed.isIsendJobNosubmit());
        // The 3 miles come from timesAndMiles.
        assertEquals(3.0, committed.getMiles(), 0.001);
    }

    @Test
    public void theLandscapeTwinTakesOverTheDraftInPlace() {
        VisaFormActivity_ form = openForm(mainScreen());
        AppHarness.tap(form.findViewById(R.id.tv_visa_time_start));
        VisaScreens.pickDateTime(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 9, 15);
        AppHarness.type((EditText) form.findViewById(R.id.et_visa_oversea_sum), "4");

        // The switch finishes the portrait form, which starts the landscape twin.
        AppHarness.tap(form.findViewById(R.id.iv_visa_sw_h));
        assertTrue(form.isFinishing());
        VisaFormHorizontalActivity_ landscape = AppHarness.open(form, VisaFormHorizontalActivity_.class);
        VisaScreens.text(landscape, "海丰66");
        String start = String.format("%02d-%02d 09:15", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // The landscape twin shows the unsaved start time in the same MM-dd HH:mm form, so the
        // draft was handed over.
        assertEquals(start, ((TextView) landscape.findViewById(R.id.tv_visa_h_time_show)).getText().toString());
        assertEquals("4", ((EditText) landscape.findViewById(R.id.et_visa_h_over_sea_show)).getText().toString());

        AppHarness.type((EditText) landscape.findViewById(R.id.tv_visa_h_remark_show), "横屏备注");
        // Saving from landscape writes the same slot entry: the new remark together with the miles
        // and start time from portrait.
        AppHarness.tap(landscape.findViewById(R.id.btnSave));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        VisaNoBean.ListBean saved = VisaScreens.slotEntry("job-2001");
        assertEquals("横屏备注", saved.getComment());
        assertEquals(4.0, saved.getMiles(), 0.001);
        assertEquals(day + " 09:15:00", saved.getStart_time());
    }
}
