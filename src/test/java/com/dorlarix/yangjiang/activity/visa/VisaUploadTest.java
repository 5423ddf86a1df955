/*
 * Drives the visa flow against a stub server. A logged-in pilot opens a job's visa form from its
 * home card, fills it in and commits it, and the test then waits for the main screen's background
 * send and checks the server's store. In the first test the captain signs on the device: the
 * signature is kept in SpUtils under a key named on the committed slot entry, uploaded as a PNG,
 * and its URL is written to the job. In the second test the job already holds a signature URL, so
 * nothing is uploaded and no upload token is asked for. Each test starts its own server and stops
 * it afterwards.
 */
package com.dorlarix.yangjiang.activity.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.stubserver.RecordedRequest;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.dorlarix.yangjiang.utils.SpUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** V2 and V3: the captain signs, the visa is committed, and the main screen's timer sends it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisaUploadTest {

    private StubServer server;
    /**
     * Read once per test instance. The second test picks its times on today's date and adds one to
     * Calendar.MONTH, which counts from zero.
     */
    private final Calendar today = Calendar.getInstance();

    @Before
    public void startServer() {
        server = AppHarness.startServer();
        // Resets state that outlives a single test: the skin choice, timers left over from an
        // earlier main screen, and any cached upload token. That way each test's send starts from
        // nothing.
        VisaScreens.daySkinChosen();
        VisaScreens.stopEarlierTimers();
        VisaScreens.forgetUploadToken();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    @Test
    public void aSignedCommittedVisaIsUploadedInTheBackground() {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, "u-pilot-1"), MainActivity_.class);
        // Tapping the visa area of the job's home card starts the form, and open then takes up the
        // screen that was started.
        AppHarness.tap(VisaScreens.homeCard(main, "海丰66").findViewById(R.id.ll_visa));
        VisaFormActivity_ form = AppHarness.open(main, VisaFormActivity_.class);
        VisaScreens.text(form, "HAI FENG 66");
        // The times and miles entered here are the ones the server checks below expect: a start
        // ending 06:40, an end ending 07:50, and 3 miles.
        VisaScreens.timesAndMiles(form);

        // V3: the captain signs, and the signature comes back to the form
        VisaScreens.signFor(form, R.id.iv_visa_captain_sign);
        ImageView shown = form.findViewById(R.id.iv_visa_captain_sign);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        VisaNoBean.ListBean beforeCommit = VisaScreens.slotEntry("job-2001");

        AppHarness.tap(form.findViewById(R.id.btnCommit));
        // The test waits for the toast first and asserts afterwards, so a timeout still fails on
        // the toast text that actually showed.
        AppHarness.idleUntil(() -> "签证单已提交，等待上传。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签证单已提交，等待上传。", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.idleUntil(form::isFinishing));
        VisaNoBean.ListBean committed = VisaScreens.slotEntry("job-2001");
        // The committed entry is flagged as submitted and holds only a key ending in
        // "_CaptionSignImage". The signature itself is stored under that key in SpUtils.
        assertTrue(committed.isIsendJobNosubmit());
        String signKey = committed.getUploadSignImage();
        assertTrue(signKey.endsWith("_CaptionSignImage"));
        String signature = (String) SpUtils.get(RuntimeEnvironment.getApplication(), signKey, "");
        assertFalse(signature.isEmpty());

        // V2: the main screen's timer hands the entry to OfflineVisaSaver
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("PUT", "/app/biz/visaForm/saveVisaForm") != null, 20_000));
        // The slot entry is removed only once the save has gone through.
        assertTrue(AppHarness.idleUntil(() -> VisaScreens.slotEntry("job-2001") == null));
        String uploaded = null;
        // Finds the uploaded signature by its key prefix and .png suffix. If several keys match,
        // the last one iterated is kept.
        for (String key : server.store().fileKeys()) {
            if (key.startsWith("image/visa_sign/Android") && key.endsWith(".png")) {
                uploaded = key;
            }
        }
        assertNotNull(uploaded);
        byte[] png = server.store().file(uploaded);
        // Decoding the stored bytes shows they form a real image; NATIVE graphics mode lets
        // BitmapFactory decode them.
        Bitmap sign = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull(sign);
        JsonObject visa = server.store().first("visaJobs", "job_id", "job-2001");
        // The job's captain_sign is the image host's base followed by the upload key.
        assertEquals("http://images.example/" + uploaded, visa.get("captain_sign").getAsString());
        assertTrue(visa.get("finished").getAsBoolean());
        assertEquals(3.0, visa.get("miles").getAsDouble(), 0.001);
        assertTrue(visa.get("start_time").getAsString().endsWith(" 06:40:00"));
        assertTrue(visa.get("end_time").getAsString().endsWith(" 07:50:00"));
        // the stored signature went with the entry, and the home tab no longer offers the job
        assertEquals("", SpUtils.get(RuntimeEnvironment.getApplication(), signKey, ""));
        assertTrue(AppHarness.idleUntil(() -> !VisaScreens.hasHomeCard(main, "海丰66")));
        // Only the sent job's card leaves the home tab; the other job's card stays.
        assertTrue(VisaScreens.hasHomeCard(main, "顺达8"));
    }

    @Test
    public void aVisaTheCaptainSignedOnTheWebIsCommittedWithoutAnUpload() {
        // the captain signed on the signing page of the QR code: the stand-in holds the signature's URL
        String signed = server.filesUrl() + "visa/sign-2002.png";
        // The signature URL is set on the job before login, so the form loads a job that is
        // already signed.
        server.store().update("visaJobs", com.dorlarix.yangjiang.stubserver.Store.where("job_id", "job-2001"),
                job -> job.addProperty("captain_sign", signed));
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, "u-pilot-1"), MainActivity_.class);
        AppHarness.tap(VisaScreens.homeCard(main, "海丰66").findViewById(R.id.ll_visa));
        VisaFormActivity_ form = AppHarness.open(main, VisaFormActivity_.class);
        VisaScreens.text(form, "HAI FENG 66");
        AppHarness.tap(form.findViewById(R.id.tv_visa_time_start));
        // Start 05:00 and end 06:00 on today's date. Calendar.MONTH is zero-based, so one is
        // added.
        VisaScreens.pickDateTime(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 5, 0);
        AppHarness.tap(form.findViewById(R.id.tv_visa_time_end));
        VisaScreens.pickDateTime(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 6, 0);
        AppHarness.type((EditText) form.findViewById(R.id.et_visa_oversea_sum), "2");
        AppHarness.tap(form.findViewById(R.id.btnCommit));
        AppHarness.idleUntil(form::isFinishing);
        // The committed entry carries the URL itself as its captain sign, not a key into SpUtils.
        assertEquals(signed, VisaScreens.slotEntry("job-2001").getCaptain_sign());

        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("PUT", "/app/biz/visaForm/saveVisaForm") != null, 20_000));
        assertTrue(AppHarness.idleUntil(() -> VisaScreens.slotEntry("job-2001") == null));
        // The save leaves the URL unchanged, nothing is uploaded, and no token is requested from
        // the server.
        assertEquals(signed, server.store().first("visaJobs", "job_id", "job-2001").get("captain_sign").getAsString());
        assertTrue(server.store().list("uploads").isEmpty());
        assertNull(server.lastRequest("GET", "/app/user/qiniu/token"));
    }
}
