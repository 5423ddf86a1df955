/*
 * Opens About from the Mine tab of a logged-in u-pilot-1 and checks the version shown, the update
 * check against the stub server and the release notes page. openAbout runs before each test and
 * leaves the About screen in a field. A test that adds a newer version row to the store gets an
 * offer dialog, and the dialog's positive button starts a view intent for the download page.
 */
package com.dorlarix.yangjiang.activity.mine;

import static com.dorlarix.yangjiang.activity.login.AccountSteps.click;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.text;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.login.AccountSteps;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.RecordedRequest;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

/** About, from the Mine tab: version, update check against the stand-in, release notes. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private StubServer server;
    /**
     * Opened in openAbout; each test starts from this screen.
     */
    private AboutActivity_ about;

    @Before
    public void openAbout() {
        AccountSteps.forgetCachedSettings();
        server = AppHarness.startServer();
        // Returns u-pilot-1's main screen served by this test's server.
        MainActivity_ main = AccountSteps.mainScreen(server, "u-pilot-1");
        AccountSteps.openMineTab(main);
        click(main, R.id.lin_about);
        about = AppHarness.open(main, AboutActivity_.class);
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
        AccountSteps.forgetCachedSettings();
    }

    @Test
    public void theInstalledVersionIsTheLatest() {
        assertEquals("1.0", text(about, R.id.version));
        // Clearing the recorded requests means the lastRequest below can only be the check made by
        // this click.
        server.clearRequests();
        click(about, R.id.jianchagengxin);
        assertTrue(toastShows("当前已是最新版本"));
        RecordedRequest check = server.lastRequest("GET", "/app/user/versions");
        // The app sends current=1, and the newer stored entry in the next test uses versionCode 2,
        // so current is compared as a version code; channel picks the android rows.
        assertEquals("1", check.query("current"));
        assertEquals("android", check.query("channel"));
    }

    @Test
    public void aNewerVersionIsOfferedForDownload() {
        // versionCode 2 is above the current 1 the app sends, so the check offers this version.
        server.store().add("versions", Json.object("versionCode", 2, "versionName", "1.1",
                "description", "修复短信登录的问题。", "downloadUrl", server.webUrl() + "download.html", "channel", "android"));
        click(about, R.id.jianchagengxin);
        assertTrue(AppHarness.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        assertEquals("修复短信登录的问题。", shadowOf(offer).getMessage().toString());

        AppHarness.tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling the main looper lets the button's handler run before the started activities are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(about).getNextStartedActivity();
        // Skips other started activities until the ACTION_VIEW intent appears.
        while (download != null && !Intent.ACTION_VIEW.equals(download.getAction())) {
            download = shadowOf(about).getNextStartedActivity();
        }
        assertNotNull(download);
        // The intent opens the downloadUrl stored above.
        assertEquals(server.webUrl() + "download.html", download.getDataString());
    }

    @Test
    public void theReleaseNotesListTheStoredVersions() throws IOException {
        click(about, R.id.banbenjieshao);
        VersionActivity_ notes = AppHarness.open(about, VersionActivity_.class);
        assertEquals("版本介绍", text(notes, R.id.tv_title));
        String url = shadowOf((WebView) notes.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The release notes screen loads version.html from the server's web root.
        assertEquals(server.webUrl() + "version.html", url);
        String page = AccountSteps.webPage(url);
        // The fetched page lists the stored version 1.0 with its description, and the whole page
        // is the failure message.
        assertTrue(page, page.contains("<h2>1.0</h2>") && page.contains("首个版本。"));
    }
}
