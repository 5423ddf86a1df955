/*
 * Opens the visa page directly with visaId and visapic extras once a logged-in main screen has
 * cached the visa form's base. It then checks the URL the web view loads and where tapping the
 * paper leads: a PNG opens the image pager and a PDF opens WebActivity_ with type "2".
 */
package com.dorlarix.yangjiang.activity.visa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.im.WebActivity_;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * V6: the visa page of a visa, opened with the extras the fee screens give it (ChargeDetailActivity:
 * visaId and the paper's URL as visapic); its paper opens in the image viewer, a PDF in WebActivity_.
 */
@RunWith(RobolectricTestRunner.class)
public class VisaWebActivityTest {

    private StubServer server;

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

    private VisaWebActivity_ openVisaPage(String paper) {
        MainActivity_ main = AppHarness.open(AppHarness.startLoggedIn(server, "u-pilot-1"), MainActivity_.class);
        // Waits until the cached visa form URL points at this test's server; before that it may
        // still hold another base.
        AppHarness.idleUntil(() -> com.dorlarix.yangjiang.base.UserCacheManager.getVisaFormUrl().startsWith(server.webUrl()));
        Intent intent = new Intent(main, VisaWebActivity_.class).putExtra("visaId", "visa-2002").putExtra("visapic", paper);
        // The page is built straight from the intent, with no tap from a fee screen.
        return Robolectric.buildActivity(VisaWebActivity_.class, intent).setup().get();
    }

    @Test
    public void theVisaPageShowsTheFormAndOpensItsPaperImage() {
        String paper = server.filesUrl() + "visa/paper-2002.png";
        VisaWebActivity_ page = openVisaPage(paper);
        WebView web = page.findViewById(R.id.visa_web);
        // The loaded URL is the web base plus visaForm.html with visaId as its query.
        assertEquals(server.webUrl() + "visaForm.html?visaId=visa-2002", shadowOf(web).getLastLoadedUrl());

        AppHarness.tap(page.findViewById(R.id.visa_iamge));
        Intent viewer = AppHarness.nextScreen(page);
        // The image path hands the paper's URL over as the first entry of the "image_urls" list
        // extra.
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(paper, viewer.getStringArrayListExtra("image_urls").get(0));
        // Setting the viewer up shows that it accepts the intent it was handed without failing.
        Robolectric.buildActivity(ImagePagerActivity.class, viewer).setup();
    }

    @Test
    public void aPdfPaperOpensInTheWebScreen() {
        String paper = server.filesUrl() + "visa/paper-2002.pdf";
        VisaWebActivity_ page = openVisaPage(paper);
        AppHarness.tap(page.findViewById(R.id.visa_iamge));
        WebActivity_ pdf = AppHarness.open(page, WebActivity_.class);
        assertEquals(paper, pdf.getIntent().getStringExtra("url"));
        // The PDF path hands over the same URL under "url", together with type "2".
        assertEquals("2", pdf.getIntent().getStringExtra("type"));
    }
}
