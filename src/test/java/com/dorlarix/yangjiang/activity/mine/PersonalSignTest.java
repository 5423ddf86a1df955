/*
 * Robolectric tests for drawing, saving and deleting a personal signature against a fresh stub
 * server started before each test and stopped after it. The first test goes from the Mine tab to
 * personal data and on to the signature screen. There it feeds the pad synthetic touch events,
 * confirms, and checks the stored user record, the uploaded file, its upload record and the
 * activity result. It then hands that result back to the personal screen by hand and deletes the
 * signature through a confirmation dialog. The second test clears the server's sessions between
 * the upload-token request and the sign request, so only the sign call is refused.
 */
package com.dorlarix.yangjiang.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.fragment.MainScreens;
import com.dorlarix.yangjiang.fragment.MineFragment_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.github.gcacace.signaturepad.views.SignaturePad;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalSignTest {

    /**
     * Prefix that the app writes before each uploaded key; cutting off its length gives the store
     * key, e.g. SIGN_HOST + "image/sign/..." becomes "image/sign/...".
     */
    private static final String SIGN_HOST = "http://files.app-storage.example/";

    private StubServer server;

    @Before
    public void startServer() {
        // A new server per test, so users, uploads and sessions changed by one test never reach
        // the next.
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private String storedSign() {
        // Reads signUrl from the first users record whose user_id is u-pilot-1; after a delete the
        // tests expect "".
        return Json.str(server.store().first("users", "user_id", "u-pilot-1"), "signUrl");
    }

    /** A stroke across the pad, as a finger draws it. */
    private static void draw(SignaturePad pad) {
        // Every event shares this down time; event times then step forward 20 ms per move.
        long start = SystemClock.uptimeMillis();
        // The floors of 200 by 100 keep the stroke's coordinates apart when the pad has not been
        // laid out and reports a size of 0.
        float width = Math.max(pad.getWidth(), 200);
        float height = Math.max(pad.getHeight(), 100);
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, width * 0.2f, height * 0.5f, 0));
        // Twelve moves: x runs from 0.25 to 0.80 of the width in steps of 0.05, and y swings
        // between 0.3 (odd steps) and 0.7 (even steps) of the height, giving a zigzag.
        for (int step = 1; step <= 12; step++) {
            float x = width * (0.2f + 0.05f * step);
            float y = height * (0.5f + (step % 2 == 0 ? 0.2f : -0.2f));
            pad.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift comes at 300 ms, after the last move at 240 ms, and at the same x of 0.8.
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, width * 0.8f, height * 0.5f, 0));
    }

    @Test
    public void aDrawnSignatureIsUploadedSavedShownAndDeleted() {
        // The info row is looked up on the Mine fragment, which is found by its class name as tag.
        MainActivity_ main = MainScreens.mine(server, "u-pilot-1");
        MainScreens.click(main.getSupportFragmentManager().findFragmentByTag(MineFragment_.class.getName())
                .getView().findViewById(R.id.lin_my_info));
        PersonalDataActivity_ personal = AppHarness.open(main, PersonalDataActivity_.class);
        // The placeholder text shows while the user has no signature.
        assertTrue(AppHarness.idleUntil(() -> personal.findViewById(R.id.tv_autograph_text).isShown()));

        MainScreens.click(personal, R.id.rl_sign);
        // The intent is kept so it can be matched when the result is handed back.
        Intent started = AppHarness.nextScreen(personal);
        assertEquals(PersonalSignActivity_.class.getName(), started.getComponent().getClassName());
        // Built with the started intent, so the sign screen receives whatever extras the personal
        // screen put on it.
        PersonalSignActivity_ sign = Robolectric.buildActivity(PersonalSignActivity_.class, started).setup().get();

        // an empty pad is refused
        MainScreens.click(sign, R.id.sign_ok);
        // The empty pad is refused on the device: a toast, and no sign request reaches the server.
        assertEquals("签名不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.lastRequest("GET", "/app/user/users/sign"));

        draw(sign.findViewById(R.id.signature_view));
        MainScreens.click(sign, R.id.sign_ok);
        // The screen finishes only after the upload and the registration of the URL have both
        // finished.
        assertTrue(AppHarness.idleUntil(sign::isFinishing));
        String url = storedSign();
        // The key path contains the user's id.
        assertTrue(url, url.startsWith(SIGN_HOST + "image/sign/personal/dalian/u-pilot-1/"));
        // The uploaded bytes must exist in the store under the key taken from the URL.
        byte[] uploaded = server.store().file(url.substring(SIGN_HOST.length()));
        assertNotNull(uploaded);
        assertTrue(uploaded.length > 0);
        // The upload record ties the key to the uploading user.
        assertEquals("u-pilot-1", Json.str(server.store().first("uploads", "key", url.substring(SIGN_HOST.length())), "user_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        assertEquals(url, shadowOf(sign).getResultIntent().getStringExtra("SIGN_URL"));

        // The result is handed to the personal screen by hand, with the original intent, since the
        // sign screen was built as a separate activity.
        shadowOf(personal).receiveResult(started, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertTrue(personal.findViewById(R.id.iv_sign_icon).isShown());
        assertEquals(View.GONE, personal.findViewById(R.id.tv_autograph_text).getVisibility());
        // The cached user carries the new URL as well as the server record.
        assertEquals(url, UserCacheManager.getUser().getSignUrl());

        // Deleting asks for confirmation first; the dialog's message and its confirm text are
        // located by their visible text.
        MainScreens.click(personal, R.id.iv_sign_icon_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(MainScreens.findText(dialog.getWindow().getDecorView(), "确认要删除个人签名吗？"));
        MainScreens.tapText(dialog.getWindow().getDecorView(), "确定");
        // After the "deleted" toast, the server record, the icon, the placeholder and the cached
        // user must all show no signature.
        assertTrue(AppHarness.idleUntil(() -> "个人签名已删除".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", storedSign());
        assertTrue(personal.findViewById(R.id.tv_autograph_text).isShown());
        assertEquals(View.GONE, personal.findViewById(R.id.iv_sign_icon).getVisibility());
        assertEquals("", UserCacheManager.getUser().getSignUrl());
    }

    @Test
    public void aRefusedSignRegistrationReturnsNoUrl() throws InterruptedException {
        MainScreens.mine(server, "u-pilot-1");
        // Built with no intent, straight after the main screen has logged the user in.
        PersonalSignActivity_ sign = Robolectric.buildActivity(PersonalSignActivity_.class).setup().get();
        draw(sign.findViewById(R.id.signature_view));
        MainScreens.click(sign, R.id.sign_ok);
        // the session ends once the upload token is handed out, so the server refuses the sign call
        for (int i = 0; i < 500 && server.lastRequest("GET", "/app/user/qiniu/token") == null; i++) {
            // Sleeps in real time without idling the main looper, for up to 500 × 20 ms = 10 s,
            // until the token request has been recorded.
            Thread.sleep(20);
        }
        // Clearing sessions at this point lets the token request succeed and makes the following
        // sign request fail.
        server.store().clear("sessions");
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/user/users/sign") != null));
        // The sign call must come back with 401.
        assertEquals(401, server.lastRequest("GET", "/app/user/users/sign").status());
        // Waits at most 1000 ms and ignores the outcome; the next assertion requires that the
        // screen has not finished.
        AppHarness.idleUntil(sign::isFinishing, 1000);
        assertFalse(sign.isFinishing());
        // The result code stays at RESULT_CANCELED, so no URL is returned to the caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sign).getResultCode());
    }
}
