/*
 * Checks the login screen's agreement and privacy links, and that the agreement tick gates both
 * login buttons. startServer opens the login screen from a fresh launcher against a new
 * StubServer. openPage clicks a link, reads the URL that the web view loaded, closes the page, and
 * fetches that URL through AccountSteps.webPage so that the page titles can be compared.
 */
package com.dorlarix.yangjiang.activity.login;

import static com.dorlarix.yangjiang.activity.login.AccountSteps.click;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.toastShows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.LauncherActivity_;
import com.dorlarix.yangjiang.activity.LoginActivity_;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The login screen's agreement and privacy pages, and the agreement tick that gates the logins. */
@RunWith(RobolectricTestRunner.class)
public class LoginAgreementTest {

    private StubServer server;
    /**
     * Opened in startServer; every test starts from this login screen.
     */
    private LoginActivity_ login;

    @Before
    public void startServer() {
        AccountSteps.forgetCachedSettings();
        server = AppHarness.startServer();
        LauncherActivity_ launcher = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        login = AppHarness.open(launcher, LoginActivity_.class);
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
        AccountSteps.forgetCachedSettings();
    }

    /**
     * link is the view id to click. The loaded URL must lie under the server's web root, and the
     * URL is the assertion message so that a failure shows where the page went.
     */
    private String openPage(int link) throws IOException {
        click(login, link);
        ProtocolActivity_ page = AppHarness.open(login, ProtocolActivity_.class);
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Finished before returning so that the next openPage call starts from the login screen
        // again.
        page.finish();
        assertTrue(url, url.startsWith(server.webUrl()));
        // The HTML is fetched separately because Robolectric's WebView shadow records the loaded
        // URL but does not render the page.
        return AccountSteps.webPage(url);
    }

    @Test
    public void theAgreementAndPrivacyLinksShowTheWebHostsPages() throws IOException {
        assertTrue(openPage(R.id.tv_license).contains("<title>用户协议</title>"));
        assertTrue(openPage(R.id.privacy).contains("<title>隐私政策</title>"));
    }

    @Test
    public void withoutTheAgreementTickPasswordAndSmsLoginStayClosed() {
        // The tick starts set, as the end of this test shows, so this click clears it.
        click(login, R.id.queren);
        click(login, R.id.bt_password_login);
        assertTrue(toastShows("请勾选用户协议及隐私条款后选择登录方式"));
        // Reset so that the next toastShows check sees only the toast from the phone login click.
        ShadowToast.reset();
        click(login, R.id.bt_phone_login);
        assertTrue(toastShows("请勾选用户协议及隐私条款后选择登录方式"));
        // Neither refused click started a screen.
        assertNull(AccountSteps.startedScreen(login));

        AccountSteps.pause();
        // Setting the tick again lets the SMS login screen open.
        click(login, R.id.queren);
        click(login, R.id.bt_phone_login);
        AppHarness.open(login, PhoneLoginFirstActivity_.class);
    }
}
