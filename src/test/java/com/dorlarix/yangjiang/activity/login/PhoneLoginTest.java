/*
 * Tests SMS-code login against a fresh StubServer. askForCode takes the first screen to the code
 * screen and waits for that screen's location check. Each test then types a code taken from the
 * server. A success is judged by the cached user, the requests the server recorded and the store's
 * used flag on the code. A failure is judged by the toast and by the request that was never sent.
 * askForCode has package access and is static, so RegistrationTest reuses it for an unregistered
 * number.
 */
package com.dorlarix.yangjiang.activity.login;

import static com.dorlarix.yangjiang.activity.login.AccountSteps.answered;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.click;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.smsCode;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.text;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.toastShows;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.LauncherActivity_;
import com.dorlarix.yangjiang.activity.LoginActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.RecordedRequest;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.dorlarix.yangjiang.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SMS-code login: number, code sent, location check, code check, known number, code login. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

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

    /**
     * Returns the SMS login screen reached from a fresh launcher through the login screen's phone
     * button.
     */
    private PhoneLoginFirstActivity_ openPhoneLogin() {
        LauncherActivity_ launcher = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        LoginActivity_ login = AppHarness.open(launcher, LoginActivity_.class);
        click(login, R.id.bt_phone_login);
        return AppHarness.open(login, PhoneLoginFirstActivity_.class);
    }

    /** Enters the number, asks for the code and waits for the code screen and its location check. */
    static PhoneLoginSecondActivity_ askForCode(StubServer server, PhoneLoginFirstActivity_ first, String phone) {
        // The number must be well formed (see aMalformedNumberGetsNoCode), or neither the toast
        // nor the code screen appears.
        type(first, R.id.et_phone, phone);
        click(first, R.id.bt_get_code);
        assertTrue(toastShows("短信验证码已发送。"));
        PhoneLoginSecondActivity_ second = AppHarness.open(first, PhoneLoginSecondActivity_.class);
        assertEquals(phone, text(second, R.id.tv_phone));
        // answered waits until the server has replied to the location check that the code screen
        // starts.
        assertTrue(answered(server, "GET", "/app/user/v3/users/v3/checkLocation"));
        AccountSteps.pause();
        return second;
    }

    @Test
    public void aKnownNumberLogsInWithTheCodeFromTheSms() {
        // 13800000002 is seeded as u-agent-1, whose cached real name is checked below.
        PhoneLoginSecondActivity_ second = askForCode(server, openPhoneLogin(), "13800000002");
        RecordedRequest sent = server.lastRequest("POST", "/app/user/users/code");
        // A login code carries type LOGIN, while the password reset flow sends CHPWD.
        assertEquals("LOGIN", Json.str(sent.jsonObject(), "type"));

        String code = smsCode(server, "13800000002");
        // Typing the code submits it; no button is clicked.
        type(second, R.id.et_phone_code, code);
        MainActivity_ main = AppHarness.open(second, MainActivity_.class);

        assertEquals("u-agent-1", UserCacheManager.getUserId());
        // The number is also remembered as the last phone used.
        assertEquals("13800000002", UserCacheManager.getLastPhone());
        assertEquals("王晓航", UserCacheManager.getUser().getReal_name());
        RecordedRequest login = server.lastRequest("POST", "/app/user/v3/users/v3/codeLogin");
        // The code sent with codeLogin is the one the server issued.
        assertEquals(code, Json.str(login.jsonObject(), "code"));
        // the session the code login opened is the one the app now sends
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/user/users/menu") != null));
        // userId names the session behind the menu request, which shows that the app now uses the
        // session opened by the code login.
        assertEquals("u-agent-1", server.lastRequest("GET", "/app/user/users/menu").userId());
        // the code is spent
        assertTrue(Json.bool(server.store().first("smsCodes", Store.where("code", code)), "used"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneStillWorks() {
        PhoneLoginSecondActivity_ second = askForCode(server, openPhoneLogin(), "13800000002");
        // The code from wrongCode is refused with a toast before any codeLogin request, and no
        // user id is cached.
        type(second, R.id.et_phone_code, AccountSteps.wrongCode(server, "13800000002"));
        assertTrue(toastShows("验证码不正确请重新填写"));
        assertNull(server.lastRequest("POST", "/app/user/v3/users/v3/codeLogin"));
        assertEquals("", UserCacheManager.getUserId());

        // The same screen still accepts the right code afterwards.
        type(second, R.id.et_phone_code, smsCode(server, "13800000002"));
        AppHarness.open(second, MainActivity_.class);
        assertEquals("u-agent-1", UserCacheManager.getUserId());
    }

    @Test
    public void aMalformedNumberGetsNoCode() {
        PhoneLoginFirstActivity_ first = openPhoneLogin();
        // Seven digits are too few, so the app rejects the number, sends no code request and stays
        // on this screen.
        type(first, R.id.et_phone, "1380000");
        click(first, R.id.bt_get_code);
        assertTrue(toastShows("请输入正确的手机号码"));
        assertNull(server.lastRequest("POST", "/app/user/users/code"));
        assertNull(AppHarness.nextScreen(first));
    }
}
