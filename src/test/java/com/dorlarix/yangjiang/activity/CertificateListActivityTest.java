/*
 * Opens the certificate list from the home menu as the seeded pilot, then drives the certificate
 * screen to add one, change one's photo, or refuse an unnamed one; another test deletes a row from
 * the list. Camera and storage permissions are granted up front, so the photo steps run without a
 * prompt. Results are checked on screen, through toasts and list rows, and in the stub server's
 * store. The store checks compare the uploaded file's byte count with the PNG the test wrote. The
 * list's controller is kept so that a return to the list can be played with pause and resume.
 */
package com.dorlarix.yangjiang.activity;

import static com.dorlarix.yangjiang.ApplyTestSteps.clickInDialog;
import static com.dorlarix.yangjiang.ApplyTestSteps.findText;
import static com.dorlarix.yangjiang.ApplyTestSteps.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.ApplyTestSteps;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A pilot's certificates (证书管理): add one with its photo, change one's photo, delete one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CertificateListActivityTest {

    private StubServer server;
    /**
     * Set only by openFromMenu; backToList reads it, so each test must open the list through
     * openFromMenu first.
     */
    private ActivityController<CertificateListActivity_> list;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
        // Granted before any screen starts, so the app finds these permissions already held when a
        // photo is picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    private CertificateListActivity_ openFromMenu() {
        com.dorlarix.yangjiang.activity.MainActivity_ main = ApplyTestSteps.mainScreen(server, "u-pilot-1");
        ApplyTestSteps.click(main, "证书管理");
        // openControlled is used instead of AppHarness.open because it keeps the controller that
        // backToList needs.
        list = ApplyTestSteps.openControlled(main, CertificateListActivity_.class);
        CertificateListActivity_ screen = list.get();
        // Both lists must be bound before a test starts: the work certificates in work_recycerview
        // and the others in recyclerview_min.
        assertTrue(AppHarness.idleUntil(() -> findText(screen.findViewById(R.id.work_recycerview), "引航员适任证书") != null
                && findText(screen.findViewById(R.id.recyclerview_min), "海员证") != null));
        return screen;
    }

    /** The certificate screen closes; the list, shown again, reloads. */
    private void backToList(CertificateActivity_ certificate) {
        assertTrue(AppHarness.idleUntil(certificate::isFinishing));
        // Pausing and resuming the kept controller stands in for the list coming back to the
        // front.
        list.pause().resume();
    }

    @Test
    public void aPilotAddsACertificateWithItsPhoto() throws Exception {
        CertificateListActivity_ screen = openFromMenu();
        AppHarness.tap(screen.findViewById(R.id.add_item));
        CertificateActivity_ certificate = AppHarness.open(screen, CertificateActivity_.class);
        AppHarness.type((EditText) certificate.findViewById(R.id.et_name), "船员服务簿");
        AppHarness.tap(certificate.findViewById(R.id.time));
        // Confirming the date dialog without changing it keeps today's date, which is why time_two
        // reads that the certificate expires today.
        clickInDialog("确定");
        assertTrue(((TextView) certificate.findViewById(R.id.time)).getText().toString().endsWith("日"));
        assertEquals("您的证书今天到期", ((TextView) certificate.findViewById(R.id.time_two)).getText().toString());

        // Lets both the double-click filter and PictureSelector's 800 ms guard pass before the
        // upload button is tapped.
        ApplyTestSteps.aSecondLater();
        AppHarness.tap(certificate.findViewById(R.id.shangchuanzhaopian));
        File photo = ApplyTestSteps.writePicture(RuntimeEnvironment.getApplication().getCacheDir(), "book.png");
        // Passing false for cropped leaves the cut path unset, so only the file's real path and
        // the content uri reach the screen.
        ApplyTestSteps.pickPictures(certificate, false, photo);
        assertEquals(View.VISIBLE, certificate.findViewById(R.id.rl_image_two).getVisibility());
        AppHarness.tap(certificate.findViewById(R.id.tijiao));
        assertTrue(AppHarness.idleUntil(() -> "新增证书数据成功".equals(ShadowToast.getTextOfLatestToast())));
        backToList(certificate);

        JsonObject added = server.store().first("certificates", "name", "船员服务簿");
        assertEquals("u-pilot-1", Json.str(added, "userId"));
        // The -1 default makes a missing isWork field fail the check instead of passing as zero.
        assertEquals(0, Json.integer(added, "isWork", -1));
        // Removing the CDN prefix leaves the storage key, for example "image/visa/u-pilot-1/…",
        // which the next line checks.
        String key = Json.str(added, "picUrl").replace("http://cdn.upload-host.example/", "");
        assertTrue(key.startsWith("image/visa/u-pilot-1/"));
        // An equal byte count shows that the stored upload is the picture written above, not an
        // empty or partial file.
        assertEquals(photo.length(), server.store().file(key).length);
        View row = rowOf(screen.findViewById(R.id.recyclerview_min), "船员服务簿");
        assertTrue(((TextView) row.findViewById(R.id.item_time)).getText().toString().startsWith("有效期至："));
    }

    @Test
    public void aCertificatesPhotoIsReplaced() throws Exception {
        CertificateListActivity_ screen = openFromMenu();
        // Tapping rl_checkItem in the 海员证 row opens that existing certificate for editing, with
        // its name already filled in.
        AppHarness.tap(rowOf(screen.findViewById(R.id.recyclerview_min), "海员证").findViewById(R.id.rl_checkItem));
        CertificateActivity_ certificate = AppHarness.open(screen, CertificateActivity_.class);
        assertEquals("海员证", ((EditText) certificate.findViewById(R.id.et_name)).getText().toString());
        assertTrue(((TextView) certificate.findViewById(R.id.time_two)).getText().toString().startsWith("您的证书还有"));

        // The current photo is removed before the new one is picked, as a user would do to replace
        // it.
        AppHarness.tap(certificate.findViewById(R.id.image_delete));
        ApplyTestSteps.aSecondLater();
        AppHarness.tap(certificate.findViewById(R.id.shangchuanzhaopian));
        File photo = ApplyTestSteps.writePicture(RuntimeEnvironment.getApplication().getCacheDir(), "seaman.png");
        ApplyTestSteps.pickPictures(certificate, false, photo);
        AppHarness.tap(certificate.findViewById(R.id.tijiao));
        assertTrue(AppHarness.idleUntil(() -> "修改证书数据成功".equals(ShadowToast.getTextOfLatestToast())));
        backToList(certificate);

        // cert-apply-1 is the stored id of the 海员证 row edited above; the same id is checked as
        // gone in the delete test.
        String picUrl = Json.str(server.store().first("certificates", "id", "cert-apply-1"), "picUrl");
        assertTrue(picUrl.startsWith("http://cdn.upload-host.example/image/visa/u-pilot-1/"));
        assertEquals(photo.length(), server.store().file(picUrl.replace("http://cdn.upload-host.example/", "")).length);
    }

    @Test
    public void aCertificateIsDeletedAfterTheUserConfirms() {
        CertificateListActivity_ screen = openFromMenu();
        AppHarness.tap(rowOf(screen.findViewById(R.id.recyclerview_min), "海员证").findViewById(R.id.delete_certificate));
        // dialogTexts gathers only visible, non-empty text views, so the certificate's name must
        // actually be shown in the confirm dialog.
        assertTrue(ApplyTestSteps.dialogTexts().contains("海员证"));
        clickInDialog("删除");
        assertTrue(AppHarness.idleUntil(() -> findText(screen.findViewById(R.id.recyclerview_min), "海员证") == null));
        assertNull(server.store().first("certificates", "id", "cert-apply-1"));
        // This is checked after the row has disappeared from recyclerview_min.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_image).getVisibility());
    }

    @Test
    public void aCertificateWithoutANameIsNotSent() {
        CertificateListActivity_ screen = openFromMenu();
        AppHarness.tap(screen.findViewById(R.id.add_item));
        CertificateActivity_ certificate = AppHarness.open(screen, CertificateActivity_.class);
        AppHarness.tap(certificate.findViewById(R.id.tijiao));
        assertTrue(AppHarness.idleUntil(() -> "请填写证件名称".equals(ShadowToast.getTextOfLatestToast())));
        // No POST to the certificate endpoint shows that the name check stops the form before
        // anything is sent.
        assertNull(server.lastRequest("POST", "/app/job/certificate/v2"));
    }
}
