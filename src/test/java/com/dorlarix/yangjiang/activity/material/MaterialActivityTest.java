/*
 * Opens the documents screen from u-pilot-1's main menu and follows one document from listing,
 * through download, to opening. startServer grants the permissions, mounts external storage and
 * registers free space, so that the download library can write there. The test checks the pinned
 * ordering, the toast for a document not yet saved, the bytes written to the Download folder, and
 * the chooser intent that views the saved file. The tall screen qualifier gives the list room to
 * lay out more rows at once, which lets rowOf and findText reach them.
 */
package com.dorlarix.yangjiang.activity.material;

import static com.dorlarix.yangjiang.ApplyTestSteps.findText;
import static com.dorlarix.yangjiang.ApplyTestSteps.rowOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.ApplyTestSteps;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.dialog.MaterialDialigOne;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The station's documents (资料下载): listed pinned first, fetched through Aria from the stand-in,
 * and opened in a viewer once on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MaterialActivityTest {

    /**
     * The document's path on the server; the local copy mirrors it under Download/files.
     */
    private static final String GUIDE = "/files/file/materials/apply-guide.pdf";

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
        // INTERNET is granted at install, as the manifest asks; storage as the user grants it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mounted storage gives the download a place to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // with free space on it, as Aria checks before a download
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /**
     * Waits for a known title so that the list has loaded before the test reads its rows.
     */
    private MaterialActivity_ openFromMenu() {
        MaterialActivity_ screen = ApplyTestSteps.menu(ApplyTestSteps.mainScreen(server, "u-pilot-1"), "资料下载", MaterialActivity_.class);
        assertTrue(AppHarness.idleUntil(() -> findText(screen.findViewById(R.id.mRecyclerView), "进港申请填写说明") != null));
        return screen;
    }

    @Test
    public void theDocumentsAreListedPinnedFirstAndOneIsDownloadedFromTheStandInAndOpened() throws Exception {
        MaterialActivity_ screen = openFromMenu();
        ViewGroup list = screen.findViewById(R.id.mRecyclerView);
        // The first child is the pinned document.
        assertNotNull(findText(list.getChildAt(0), "阳江港引航作业规程"));
        // Only the pinned row shows its pin marker.
        assertEquals(View.VISIBLE, rowOf(list, "阳江港引航作业规程").findViewById(R.id.tv_stick).getVisibility());
        assertEquals(View.GONE, rowOf(list, "进港申请填写说明").findViewById(R.id.tv_stick).getVisibility());

        AppHarness.tap(rowOf(list, "进港申请填写说明"));
        // A document that is not yet saved is not opened; a toast asks for the download first.
        assertTrue(AppHarness.idleUntil(() -> "请先下载文件".equals(ShadowToast.getTextOfLatestToast())));

        View download = rowOf(list, "进港申请填写说明").findViewById(R.id.material_image);
        AppHarness.tap(download);
        // The download icon hides as soon as the tap starts the download.
        assertEquals(View.GONE, download.getVisibility());
        // Aria fetches the document from the stand-in into the Download folder; the row then offers to delete it
        File local = new File(Environment.getExternalStorageDirectory(), "Download/files" + GUIDE.substring("/files".length()));
        // The delete icon appears only after the download finishes, so this wait allows up to 20
        // seconds.
        assertTrue(AppHarness.idleUntil(() -> rowOf(list, "进港申请填写说明").findViewById(R.id.delete_material_image)
                .getVisibility() == View.VISIBLE, 20_000));
        // HTTP 206 Partial Content means the file was fetched with a Range request.
        assertEquals(206, server.lastRequest("GET", GUIDE).status());
        // The saved bytes must equal the file in the store.
        assertArrayEquals(server.store().file("file/materials/apply-guide.pdf"), Files.readAllBytes(local.toPath()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialigOne);

        // Now that the file is saved, a tap opens it.
        AppHarness.tap(rowOf(list, "进港申请填写说明"));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Other activities may have been started first, so the queue is drained until the
        // ACTION_CHOOSER intent appears.
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(chooser);
        // The chooser carries the real view intent as its EXTRA_INTENT.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The URI comes from the app's FileProvider, with the external root mapped to the same
        // path as the local file above.
        assertEquals("content://com.dorlarix.yangjiang.fileprovider/external/Download/files/file/materials/apply-guide.pdf",
                view.getData().toString());
    }
}
