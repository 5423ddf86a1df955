/*
 * Exercises the captain signature screen as the visa form opens it, with native graphics so that
 * bitmaps are really drawn and encoded. openFromTheForm logs in a pilot, taps the visa entry on a
 * home card, opens the form, taps its captain signature image and returns the signature screen.
 * One test answers the gallery with a generated seal photo and follows it through the server check
 * onto the pad and back into the form; the other confirms an empty pad.
 */
package com.dorlarix.yangjiang.activity.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.stubserver.RecordedRequest;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** V3: the captain's signature screen, opened from the visa form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureActivityTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
        VisaScreens.daySkinChosen();
        // Both VisaScreens set-ups run after the server starts and before any screen is opened.
        VisaScreens.stopEarlierTimers();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /**
     * The form comes back through the one-element array because the return value is the signature
     * screen, and a test later reads the form's image view.
     */
    private SignatureActivity_ openFromTheForm(VisaFormActivity_[] form) {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, "u-pilot-1"), MainActivity_.class);
        AppHarness.tap(VisaScreens.homeCard(main, "海丰66").findViewById(R.id.ll_visa));
        form[0] = AppHarness.open(main, VisaFormActivity_.class);
        VisaScreens.text(form[0], "HAI FENG 66");
        AppHarness.tap(form[0].findViewById(R.id.iv_visa_captain_sign));
        return AppHarness.open(form[0], SignatureActivity_.class);
    }

    @Test
    public void aSealPhotoIsCheckedByTheServerAndComesBackToTheFormOnThePad() throws IOException {
        VisaFormActivity_[] form = new VisaFormActivity_[1];
        SignatureActivity_ signature = openFromTheForm(form);

        // the photo of the seal, picked (and cropped) in the gallery
        AppHarness.tap(signature.findViewById(R.id.lin_scan));
        // Tapping the scan entry must start another screen; its intent is kept only to be
        // answered.
        Intent gallery = AppHarness.nextScreen(signature);
        assertNotNull(gallery);
        // A 90x90 solid red image, saved as JPEG in the cache dir, gives the screen a real file to
        // read.
        Bitmap seal = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        seal.eraseColor(Color.rgb(200, 20, 20));
        File photo = new File(signature.getCacheDir(), "seal.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            seal.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        // Path and crop path point at the same file, so either one the screen reads finds it.
        picked.setCutPath(photo.getPath());
        // The gallery's answer is delivered as the system would, with RESULT_OK and the picked
        // item packed by PictureSelector.
        shadowOf(signature).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(picked))));

        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("POST", "/app/biz/basic/images") != null));
        RecordedRequest check = server.lastRequest("POST", "/app/biz/basic/images");
        // The screen must post the photo for checking with a non-empty image field.
        assertFalse(check.json().getAsJsonObject().get("image").getAsString().isEmpty());
        SignaturePad pad = signature.findViewById(R.id.signature_view);
        // The pad counts as not empty once the checked image is placed on it.
        assertTrue(AppHarness.idleUntil(() -> !pad.isEmpty()));

        // with the seal on the pad the captain may confirm without drawing
        AppHarness.tap(signature.findViewById(R.id.determine));
        // The result reaches the form without returnResult: its signature image view now holds a
        // bitmap.
        assertTrue(signature.isFinishing());
        ImageView shown = form[0].findViewById(R.id.iv_visa_captain_sign);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void confirmingAnEmptyPadShowsTheMessageAndStays() {
        SignatureActivity_ signature = openFromTheForm(new VisaFormActivity_[1]);
        AppHarness.tap(signature.findViewById(R.id.determine));
        // Confirming an empty pad shows this toast and leaves the screen open.
        assertEquals("船长签名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(signature.isFinishing());
    }
}
