/*
 * Robolectric tests of WebActivity_: which address it loads for each kind of page, and how the
 * JavaScript interface it registers under "Android" behaves. Robolectric's web view loads nothing.
 * So the helpers find the inner android WebView, read its last loaded URL, call the registered
 * WebViewClient's onPageStarted by hand, and invoke the interface's methods by reflection. The
 * getToken checks need pageStarted first, because the token depends on the page last started.
 */
package com.dorlarix.yangjiang.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** J10: the web pages by type, and the page's getToken and openFile calls. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /** The engine's web view inside the page's (TBS) web view. */
    private static WebView engine(View view) {
        // Searches the view tree depth-first and returns the first WebView found, the view itself
        // if it is one, or null if there is none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = engine(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the last URL the inner web view was told to load, through its Robolectric shadow.
     */
    private static String loaded(WebActivity_ page) {
        return shadowOf(engine(page.findViewById(R.id.web_view))).getLastLoadedUrl();
    }

    /** The engine starts a page: the page's client hears it, as on a device. */
    private static void pageStarted(WebActivity_ page, String url) {
        // Calls the client that the page registered, as if the engine had started loading url. No
        // network load takes place.
        WebView webView = engine(page.findViewById(R.id.web_view));
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
    }

    private static Object bridgeCall(WebActivity_ page, String method, Object... args) throws Exception {
        // Looks up the object registered as "Android" and calls the first public method with the
        // given name. Overloads are not told apart, and an unknown name fails the test.
        Object bridge = shadowOf(engine(page.findViewById(R.id.web_view))).getJavascriptInterface("Android");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no " + method);
    }

    @Test
    public void theBriefingPageOpensFromTodaysPlanWithTheUsersCode() {
        MainActivity_ main = ImScreens.main(server, "u-pilot-1");
        AppHarness.tap(main.findViewById(R.id.ll_todayplan));
        IMJobListTwoActivity_ plan = ImScreens.open(main, IMJobListTwoActivity_.class);
        AppHarness.tap(plan.findViewById(R.id.ll_tv_right));
        WebActivity_ page = ImScreens.open(plan, WebActivity_.class);
        String url = loaded(page);
        // The briefing address carries a date, the station and the user id. The share control
        // ll_shear must be visible.
        assertTrue(url, url.startsWith(server.webUrl() + "jianbao.html?date=") && url.contains("&station=yangjiang&userId="));
        assertTrue(page.findViewById(R.id.ll_shear).isShown());
    }

    @Test
    public void theEpidemicPageGivesTheTokenOnlyToTheAppsPagesAndOpensFiles() throws Exception {
        IMJobActivity_ chat = JobTicketTest.openChat(server, "u-im-dispatch", "job-1001");
        AppHarness.tap(chat.findViewById(R.id.lin_epidemic));
        WebActivity_ page = ImScreens.open(chat, WebActivity_.class);
        // The epidemic entry in job-1001's chat loads the form with the ship's mmsi and flag=1.
        assertEquals(server.webUrl() + "yiqing/addForm.html?mmsi=412000008&flag=1", loaded(page));

        pageStarted(page, server.webUrl() + "yiqing/addForm.html?mmsi=412000008&flag=1");
        // getToken returns the cached token while the last started page is on the server's web
        // address, and an empty string after a page on another host has started.
        assertEquals(UserCacheManager.getToken(), bridgeCall(page, "getToken"));
        pageStarted(page, "http://elsewhere.example/page.html");
        assertEquals("", bridgeCall(page, "getToken"));

        // An image file opens ImagePagerActivity with its address as the first entry of
        // image_urls. A docx file shows a toast instead.
        bridgeCall(page, "openFile", server.filesUrl() + "certs/cert-1.png");
        Intent image = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(server.filesUrl() + "certs/cert-1.png", image.getStringArrayListExtra("image_urls").get(0));
        bridgeCall(page, "openFile", server.filesUrl() + "docs/plan.docx");
        assertEquals("请先下载WPS Office软件后再尝试打开此文件。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePlanPdfHealthListAndAudioPagesLoadTheirAddresses() {
        // Called only to log the pilot in; the returned main screen is not used.
        ImScreens.main(server, "u-pilot-1");
        // Each case holds the type, the extra's key, its value and the expected address. Type 2
        // wraps the file address in a viewer address with https turned into http. Type 4 takes the
        // port name from abbr. Type 6 loads a fixed address whatever the name.
        String[][] cases = {
                {"3", "job_id", "job-1001", server.webUrl() + "plan.html?jobId=job-1001"},
                {"2", "url", "https://files.example/plan.pdf", "https://view.xdocin.com/xdoc?_xdoc=http://files.example/plan.pdf"},
                {"4", "station", "yangjiang", server.webUrl() + "yiqing/healthList.html?port=阳江&portId=yangjiang"},
                {"6", "name", "音频", "https://open.ximalaya.com/new-site/#index/289/3e75a7bdd51e4e03b10aa395f26d3077"}};
        for (String[] c : cases) {
            // Every case also carries abbr, because type 4 uses it for the port name.
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebActivity_.class)
                    .putExtra("type", c[0]).putExtra(c[1], c[2]).putExtra("abbr", "阳江");
            WebActivity_ page = Robolectric.buildActivity(WebActivity_.class, intent).setup().get();
            assertEquals(c[3], loaded(page));
        }
    }
}
