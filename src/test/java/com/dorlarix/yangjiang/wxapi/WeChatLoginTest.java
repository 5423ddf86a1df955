/*
 * Tests WeChat login against the stub server, forgetting AccountSteps' cached settings before and
 * after each test. With no WeChat package installed, both WeChat buttons show a toast and start
 * nothing. installWeChat installs a package with the signature the SDK checks, so the button sends
 * a SendAuth request to that package. The login tests play WeChat's reply: issueCode stores a code
 * for an openid in the server's "wxAuthCodes" store, and authorized(code) builds the intent that
 * starts WXEntryActivity. A bound openid goes straight to the main screen. An unbound one first
 * binds a phone number through SMS validation, then logs in directly.
 */
package com.dorlarix.yangjiang.wxapi;

import static com.dorlarix.yangjiang.activity.login.AccountSteps.click;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.smsCode;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.toastShows;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.LauncherActivity_;
import com.dorlarix.yangjiang.activity.LoginActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.login.AccountSteps;
import com.dorlarix.yangjiang.activity.login.PhoneLoginFirstActivity_;
import com.dorlarix.yangjiang.activity.login.RelevancePhoneActivity_;
import com.dorlarix.yangjiang.activity.login.ValidationCodeActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.config.WXAppConst;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * WeChat login: the buttons hand the auth request to the WeChat SDK; the test plays the WeChat app,
 * which answers WXEntryActivity with a SendAuth.Resp carrying a code that WeChat issued for an
 * account (a record of the stand-in's "wxAuthCodes").
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private static final String WECHAT = "com.tencent.mm";
    /**
     * Sent as the reply's SDK version and also fed into its checksum, so both uses must stay the
     * same.
     */
    private static final int WECHAT_SDK_VERSION = 638058496;

    private StubServer server;

    @Before
    public void startServer() {
        AccountSteps.forgetCachedSettings();
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
        AccountSteps.forgetCachedSettings();
    }

    private LoginActivity_ openLogin() {
        // The login screen is reached from the launcher, taking the screen the launcher opens.
        LauncherActivity_ launcher = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        return AppHarness.open(launcher, LoginActivity_.class);
    }

    /** Installs a WeChat app, signed as the SDK expects WeChat to be. */
    private static void installWeChat() throws ReflectiveOperationException {
        // Reads the SDK's private WX_APP_SIGNATURE by reflection, so the installed package carries
        // the very signature the SDK compares against. If the SDK renames the field, this throws
        // ReflectiveOperationException.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WECHAT;
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** What WeChat hands the app after the user agreed to log in: a SendAuth.Resp with the code. */
    private static Intent authorized(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // The same state the login button puts in its request, as checked in
        // withTheWeChatAppTheButtonSendsTheAuthRequest.
        resp.state = "diandi_wx_login";
        Bundle extras = new Bundle();
        // Writes the response fields into the bundle in the SDK's own extras format.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + WXAppConst.AppID;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(extras);
        // These _mmessage extras and the token key make up the message envelope. The checksum is
        // computed by the SDK's own helper over the content, the SDK version and the sender
        // package, so any change to one of those must also go into that call.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_sdkVersion", WECHAT_SDK_VERSION);
        intent.putExtra("_mmessage_appPackage", WECHAT);
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, WECHAT_SDK_VERSION, WECHAT));
        return intent;
    }

    /** WeChat's server issues a login code for the WeChat account. */
    private String issueCode(String openid) {
        // Each call makes a new id, so each login gets its own code. The code is stored with
        // "used" set to false.
        String code = server.store().newId("wxc");
        server.store().add("wxAuthCodes", Json.object("code", code, "openid", openid, "used", false));
        return code;
    }

    @Test
    public void withoutTheWeChatAppTheButtonsSaySo() {
        LoginActivity_ login = openLogin();
        click(login, R.id.bt_wx_login);
        // Without a WeChat package, the WeChat button shows this toast.
        assertTrue(toastShows("您还未安装微信客户端"));

        click(login, R.id.bt_phone_login);
        PhoneLoginFirstActivity_ phoneLogin = AppHarness.open(login, PhoneLoginFirstActivity_.class);
        // Clears the toasts so the next check cannot pass on the toast from the first screen.
        org.robolectric.shadows.ShadowToast.reset();
        click(phoneLogin, R.id.wx_loging);
        assertTrue(toastShows("您还未安装微信客户端"));
        // The phone login screen must stay open after the refusal.
        assertFalse(phoneLogin.isFinishing());
    }

    @Test
    public void withTheWeChatAppTheButtonSendsTheAuthRequest() throws ReflectiveOperationException {
        installWeChat();
        LoginActivity_ login = openLogin();
        click(login, R.id.bt_wx_login);

        Application app = RuntimeEnvironment.getApplication();
        // The auth request is started from the application context and must go to the WeChat
        // package.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(WECHAT, sent.getComponent().getPackageName());
        // Rebuilds the request from the sent extras to check its scope and state.
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("diandi_wx_login", req.state);
    }

    @Test
    public void aBoundWeChatAccountLogsIn() {
        openLogin();
        String code = issueCode("o-wx-pilot-1");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, authorized(code)).setup().get();
        AppHarness.open(entry, MainActivity_.class);

        // The issued code travels in the path of the login request.
        assertNotNull(server.lastRequest("GET", "/app/user/users/wx/login/1/" + code));
        assertEquals("u-pilot-1", UserCacheManager.getUserId());
        assertFalse(UserCacheManager.getToken().isEmpty());
        assertTrue(AccountSteps.answered(server, "GET", "/app/user/users/menu"));
        // After login, the menu is fetched, and the server sees it as coming from the logged-in
        // user.
        assertEquals("u-pilot-1", server.lastRequest("GET", "/app/user/users/menu").userId());
    }

    @Test
    public void anUnboundWeChatAccountBindsAKnownNumberAndLogsIn() {
        String code = issueCode("o-wx-new");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, authorized(code)).setup().get();
        // The openid has no binding, so the reply leads to the phone binding screen.
        RelevancePhoneActivity_ bind = AppHarness.open(entry, RelevancePhoneActivity_.class);

        type(bind, R.id.et_phone, "13800000003");
        click(bind, R.id.bt_code);
        ValidationCodeActivity_ validation = AppHarness.open(bind, ValidationCodeActivity_.class);
        assertTrue(AccountSteps.answered(server, "GET", "/app/user/v3/users/v3/checkLocation"));
        AccountSteps.pause();
        // smsCode gives the code the server sent to that number.
        type(validation, R.id.et_phone_code, smsCode(server, "13800000003"));
        AppHarness.open(validation, MainActivity_.class);

        assertEquals("u-pilot-2", UserCacheManager.getUserId());
        assertTrue(AccountSteps.answered(server, "GET", "/app/user/users/wx/bindUserByOpenId/o-wx-new"));
        // The server store now holds a binding from the openid to the account that owns the
        // number.
        assertEquals("u-pilot-2", Json.str(server.store().first("wxBindings", "openid", "o-wx-new"), "user_id"));

        // the next WeChat login of that account goes straight in
        UserCacheManager.setToken("");
        UserCacheManager.setUserId("");
        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class, authorized(issueCode("o-wx-new"))).setup().get();
        AppHarness.open(again, MainActivity_.class);
        assertEquals("u-pilot-2", UserCacheManager.getUserId());
    }
}
