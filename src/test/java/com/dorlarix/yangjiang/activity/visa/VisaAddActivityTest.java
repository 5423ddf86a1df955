/*
 * Drives the older visa-add screen the way the job chat opens it, after the captain has signed and
 * saved a draft on the portrait visa form from the main screen's home card. It checks that the
 * MMSI comes from that draft and that a commit without times is refused with the screen's toast.
 * It then checks that a berth picked on AddressSelectActivity_, two wheel-picked times and a
 * remark reach the job's entry in the offline slot, together with the signature image taken on the
 * form.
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
import com.dorlarix.yangjiang.activity.AddressSelectActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * V4: the older visa screen, opened as the job chat opens it (IMJobActivity's visa button: jobId
 * and type "2") once the main screen has the job in the offline slot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisaAddActivityTest {

    /**
     * A fresh server for each test, started in setup and stopped in teardown.
     */
    private StubServer server;
    private final Calendar today = Calendar.getInstance();
    /**
     * Today's date as yyyy-MM-dd, the prefix of stored times: a picked 06:45 is kept as day + "
     * 06:45:00".
     */
    private final String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void startServer() {
        server = AppHarness.startServer();
        // Both resets run before any screen opens, so no skin-change recreation or leftover visa
        // timer from an earlier test reaches this one.
        VisaScreens.daySkinChosen();
        VisaScreens.stopEarlierTimers();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private VisaAddActivity_ openFromTheJobChat(MainActivity_ main) {
        Intent intent = new Intent(main, VisaAddActivity_.class).putExtra("jobId", "job-2001").putExtra("type", "2");
        // setup() takes the activity through create, start and resume; text() then waits until the
        // ship name shows, which means the job's data has loaded.
        VisaAddActivity_ add = Robolectric.buildActivity(VisaAddActivity_.class, intent).setup().get();
        VisaScreens.text(add, "海丰66");
        return add;
    }

    @Test
    public void theVisaIsChangedAndCommittedWithTheSignatureTakenOnTheForm() {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, "u-pilot-1"), MainActivity_.class);
        // the captain signed on the visa form, which kept the draft
        AppHarness.tap(VisaScreens.homeCard(main, "海丰66").findViewById(R.id.ll_visa));
        VisaFormActivity_ form = AppHarness.open(main, VisaFormActivity_.class);
        VisaScreens.text(form, "HAI FENG 66");
        VisaScreens.signFor(form, R.id.iv_visa_captain_sign);
        // Saving keeps the draft, including the signature, in the job's slot entry; the back tap
        // then closes the form.
        AppHarness.tap(form.findViewById(R.id.btnSave));
        AppHarness.tap(form.findViewById(R.id.ll_visa_check_back));

        VisaAddActivity_ add = openFromTheJobChat(main);
        assertEquals("412000066", ((TextView) add.findViewById(R.id.mmsi_no)).getText().toString());

        // a commit without times is refused with the screen's message
        AppHarness.tap(add.findViewById(R.id.saveVisa));
        // idleUntil returns once the toast matches or the wait ends; the assertEquals that follows
        // reports the actual toast on failure.
        AppHarness.idleUntil(() -> "请填写作业开始时间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请填写作业开始时间", ShadowToast.getTextOfLatestToast());
        // Waits two seconds, because the app ignores a second tap on a view within that window.
        VisaScreens.aMomentLater();

        AppHarness.tap(add.findViewById(R.id.end_point));
        // One-element holder that openForResult fills with the intent it found, so passResult can
        // answer that same request.
        Intent[] started = new Intent[1];
        AddressSelectActivity_ select = VisaScreens.openForResult(add, AddressSelectActivity_.class, started);
        AppHarness.tap(VisaScreens.text(select, "1号泊位"));
        AppHarness.tap(select.findViewById(R.id.btn_right_item));
        VisaScreens.passResult(add, started[0], select);
        assertEquals("1号泊位", ((TextView) add.findViewById(R.id.end_point)).getText().toString());

        AppHarness.tap(add.findViewById(R.id.start_time_left));
        // Calendar.MONTH is zero-based, hence the +1; the wheels take year, month, day, hour and
        // minute in that order.
        VisaScreens.pickOnWheels(add, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 6, 45);
        AppHarness.tap(add.findViewById(R.id.end_time_right));
        VisaScreens.pickOnWheels(add, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 8, 0);
        AppHarness.type((EditText) add.findViewById(R.id.comment), "改靠1号泊位");
        // the screen refuses a second commit within two seconds ("不要重复点击")
        AppHarness.idleUntil(() -> false, 2100);

        AppHarness.tap(add.findViewById(R.id.saveVisa));
        AppHarness.idleUntil(() -> "签证单已提交，等待上传。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签证单已提交，等待上传。", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.idleUntil(add::isFinishing));
        VisaNoBean.ListBean committed = VisaScreens.slotEntry("job-2001");
        // isIsendJobNosubmit is true for an entry that is committed but not yet uploaded; the
        // saved signature image shows the form's draft was reused.
        assertTrue(committed.isIsendJobNosubmit());
        assertEquals(day + " 06:45:00", committed.getStart_time());
        assertEquals(day + " 08:00:00", committed.getEnd_time());
        assertEquals("1号泊位", committed.getEnd_point());
        assertEquals("改靠1号泊位", committed.getComment());
        assertFalse(committed.getUploadSignImage().isEmpty());
    }
}
