/*
 * Tests the forgotten-password flow from the password login screen, with Robolectric against a
 * StubServer that is started fresh for each test. The private helpers chain AppHarness.open calls
 * from the launcher, through the login and password login screens, to the first forget-password
 * screen. reachNewPassword then enters a number and its SMS code to reach the third screen. The
 * tests check what the user sees (toasts and field contents) and what the server saw (recorded
 * requests and the stored user row). Cached settings are cleared before and after each test so
 * that no login state carries over.
 */
package com.dorlarix.yangjiang.activity.login;

import static com.dorlarix.yangjiang.activity.login.AccountSteps.click;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.smsCode;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.text;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.toastShows;
import static com.dorlarix.yangjiang.activity.login.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.LauncherActivity_;
import com.dorlarix.yangjiang.activity.LoginActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgot password, from the password login: number, SMS code, new password, login with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /**
     * Created in startServer and stopped in stopServer, so each test has its own server and store.
     */
    private StubServer server;

    @Before
    public void startServer() {
        // Cleared before the server starts so this test does not begin with settings cached by an
        // earlier one.
        AccountSteps.forgetCachedSettings();
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
        // Cleared again after the server stops, so the next test also starts without this test's
        // login.
        AccountSteps.forgetCachedSettings();
    }

    /**
     * Returns the password login screen reached from a fresh launcher through the login screen's
     * password button.
     */
    private PasswordLoginFirstActivity_ openPasswordLogin() {
        LauncherActivity_ launcher = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        LoginActivity_ login = AppHarness.open(launcher, LoginActivity_.class);
        click(login, R.id.bt_password_login);
        return AppHarness.open(login, PasswordLoginFirstActivity_.class);
    }

    /**
     * The title check makes the test fail here if the forget link opens a screen with a different
     * title.
     */
    private ForgetPasswordFirstActivity_ openForgetPassword() {
        PasswordLoginFirstActivity_ passwordLogin = openPasswordLogin();
        click(passwordLogin, R.id.tv_forget);
        ForgetPasswordFirstActivity_ first = AppHarness.open(passwordLogin, ForgetPasswordFirstActivity_.class);
        assertEquals("找回密码", text(first, R.id.tv_title));
        return first;
    }

    /** The third step, reached with the number and the SMS code sent to it. */
    public static ForgetPasswordThirdActivity_ reachNewPassword(StubServer server, ForgetPasswordFirstActivity_ first, String phone) {
        // Public and static so other tests can reuse it with their own server and first screen.
        // The number must be registered, or the second screen never opens (see
        // anUnregisteredNumberGetsNoCode).
        type(first, R.id.et_phone, phone);
        click(first, R.id.bt_get_code);
        ForgetPasswordSecondActivity_ second = AppHarness.open(first, ForgetPasswordSecondActivity_.class);
        // Reads the last POST to the code endpoint, which is the one made by the click above; a
        // password-reset code must carry type CHPWD.
        assertEquals("CHPWD", Json.str(server.lastRequest("POST", "/app/user/users/code").jsonObject(), "type"));
        assertEquals(phone, text(second, R.id.tv_phone));
        // smsCode gives the code the stub server issued for this number. Typing it, with no button
        // click, is enough to move on to the third screen.
        type(second, R.id.et_phone_code, smsCode(server, phone));
        return AppHarness.open(second, ForgetPasswordThirdActivity_.class);
    }

    /**
     * Fills both fields and taps the submit button; each caller checks the outcome itself.
     */
    private void passwordLogin(PasswordLoginFirstActivity_ screen, String phone, String password) {
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_password, password);
        click(screen, R.id.bt_set_password);
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLongerDoes() {
        // 13800000001 is the seeded user u-pilot-1, whose stored password starts as pilot123 (see
        // the last test).
        ForgetPasswordThirdActivity_ third = reachNewPassword(server, openForgetPassword(), "13800000001");
        type(third, R.id.et_password, "harbour88");
        type(third, R.id.et_password2, "harbour88");
        click(third, R.id.bt_set_password);
        assertTrue(toastShows("密码设置成功，请登陆"));
        PasswordLoginFirstActivity_ passwordLogin = AppHarness.open(third, PasswordLoginFirstActivity_.class);
        // The store keeps the password as typed, so it is compared directly with the value entered
        // above.
        assertEquals("harbour88", Json.str(server.store().first("users", "user_id", "u-pilot-1"), "password"));

        // The old password must now be refused with the wrong-password toast.
        passwordLogin(passwordLogin, "13800000001", "pilot123");
        assertTrue(toastShows("密码错误"));
        AccountSteps.pause();
        passwordLogin(passwordLogin, "13800000001", "harbour88");
        // Reaching the main screen together with the cached user id shows that the new password
        // logged in.
        AppHarness.open(passwordLogin, MainActivity_.class);
        assertEquals("u-pilot-1", UserCacheManager.getUserId());
    }

    @Test
    public void anUnregisteredNumberGetsNoCode() {
        ForgetPasswordFirstActivity_ first = openForgetPassword();
        // This number is not in the store, so the app refuses to go on before it asks for a code.
        type(first, R.id.et_phone, "13900000077");
        click(first, R.id.bt_get_code);
        assertTrue(toastShows("此号码未注册，无法找回密码。"));
        // No code request was recorded, so the endpoint was never called for this number.
        assertNull(server.lastRequest("POST", "/app/user/users/code"));
    }

    @Test
    public void differingPasswordsAreClearedAndNothingIsSet() {
        ForgetPasswordThirdActivity_ third = reachNewPassword(server, openForgetPassword(), "13800000001");
        type(third, R.id.et_password, "harbour88");
        type(third, R.id.et_password2, "harbour89");
        click(third, R.id.bt_set_password);
        // A mismatch empties both fields and sends no password request.
        assertTrue(toastShows("两次密码输入不一致，请重新输入"));
        assertEquals("", text(third, R.id.et_password));
        assertEquals("", text(third, R.id.et_password2));
        assertNull(server.lastRequest("POST", "/app/user/users/password"));
        // The stored password is still the seeded one, so nothing changed on the server.
        assertEquals("pilot123", Json.str(server.store().first("users", "user_id", "u-pilot-1"), "password"));
    }
}
