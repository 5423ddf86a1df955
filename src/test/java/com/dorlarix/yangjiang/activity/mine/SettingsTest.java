/*
 * Robolectric tests for the account screens reached from the Mine tab's settings, each checked
 * against the stub server's user record for u-pilot-1. Setup clears cached settings, starts the
 * server, logs the user in to the main screen and opens the Mine tab. Teardown stops the server
 * and clears the cache again, so a push flag or cached user never reaches another test. Most tests
 * open settings through openSettings, fill fields with the AccountSteps helpers, then wait on
 * toasts, on the screen finishing or on recorded requests. The push test also logs out and back in
 * to show that the switch's effect outlasts the session.
 */
package com.dorlarix.yangjiang.activity.mine;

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

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.LoginActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.login.AccountSteps;
import com.dorlarix.yangjiang.activity.login.ForgetPasswordFirstActivity_;
import com.dorlarix.yangjiang.activity.login.ForgetPasswordTest;
import com.dorlarix.yangjiang.activity.login.ForgetPasswordThirdActivity_;
import com.dorlarix.yangjiang.activity.login.PasswordLoginFirstActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.RecordedRequest;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings from the Mine tab: change password, set a password by SMS, change phone, push on or off. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StubServer server;
    private MainActivity_ main;

    @Before
    public void startServer() {
        // Cleared before the server starts as well as in teardown, so the test begins with default
        // cached settings whatever ran before.
        AccountSteps.forgetCachedSettings();
        server = AppHarness.startServer();
        main = AccountSteps.mainScreen(server, "u-pilot-1");
        AccountSteps.openMineTab(main);
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
        AccountSteps.forgetCachedSettings();
    }

    /**
     * The title check confirms that the tap opened the settings screen before a test goes on.
     */
    private SettingActivity_ openSettings() {
        click(main, R.id.lin_setting);
        SettingActivity_ settings = AppHarness.open(main, SettingActivity_.class);
        assertEquals("设置", text(settings, R.id.tv_title));
        return settings;
    }

    /**
     * Reads the password field of the user's stored record; the tests expect the seeded value
     * pilot123 when nothing changed.
     */
    private String storedPassword() {
        return Json.str(server.store().first("users", "user_id", "u-pilot-1"), "password");
    }

    /**
     * The alias stored in the named shared preferences: null if it was never written, "" once it
     * has been cleared.
     */
    private static String pushAlias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .getString("alias", null);
    }

    /**
     * The confirm field receives the same new password, so only the old password decides whether
     * the change is accepted.
     */
    private ChangePasswordActivity_ changePassword(String oldPassword, String newPassword) {
        SettingActivity_ settings = openSettings();
        click(settings, R.id.ll_change_password);
        ChangePasswordActivity_ screen = AppHarness.open(settings, ChangePasswordActivity_.class);
        type(screen, R.id.tv_old_password, oldPassword);
        type(screen, R.id.tv_new_password, newPassword);
        type(screen, R.id.tv_password_confirm, newPassword);
        click(screen, R.id.tv_change);
        return screen;
    }

    @Test
    public void thePasswordChangesWithTheOldOne() {
        ChangePasswordActivity_ screen = changePassword("pilot123", "harbour88");
        assertTrue(AppHarness.idleUntil(screen::isFinishing));
        assertEquals("harbour88", storedPassword());
        RecordedRequest sent = server.lastRequest("PUT", "/app/user/users/change/password");
        // The change request names the logged-in user's phone.
        assertEquals("13800000001", Json.str(sent.jsonObject(), "phone"));
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        ChangePasswordActivity_ screen = changePassword("pilot000", "harbour88");
        // A wrong old password gives an error toast, leaves the screen open and keeps the stored
        // password.
        assertTrue(toastShows("修改密码失败，旧密码错误。"));
        assertFalse(screen.isFinishing());
        assertEquals("pilot123", storedPassword());
    }

    @Test
    public void aNewPasswordIsSetWithTheSmsCode() {
        SettingActivity_ settings = openSettings();
        click(settings, R.id.ll_set_password);
        ForgetPasswordFirstActivity_ first = AppHarness.open(settings, ForgetPasswordFirstActivity_.class);
        assertEquals("修改密码", text(first, R.id.tv_title));
        // Opened from settings, the first SMS step hides its password-login link and is prefilled
        // with the user's phone.
        assertEquals(View.GONE, first.findViewById(R.id.tv_password_login).getVisibility());
        assertEquals("13800000001", text(first, R.id.et_phone));

        // The shared forget-password steps carry the flow to the new-password screen.
        ForgetPasswordThirdActivity_ third = ForgetPasswordTest.reachNewPassword(server, first, "13800000001");
        type(third, R.id.et_password, "harbour88");
        type(third, R.id.et_password2, "harbour88");
        click(third, R.id.bt_set_password);
        assertTrue(toastShows("密码设置成功"));
        assertTrue(AppHarness.idleUntil(third::isFinishing));
        assertEquals("harbour88", storedPassword());
    }

    @Test
    public void thePhoneChangesWithTheCodeSentToTheNewNumber() {
        SettingActivity_ settings = openSettings();
        click(settings, R.id.ll_change_phone);
        ChangePhoneActivity_ screen = AppHarness.open(settings, ChangePhoneActivity_.class);
        assertEquals("13800000001", text(screen, R.id.tv_old_phone));

        type(screen, R.id.tv_new_phone, "13900000011");
        // Typing the new number triggers a lookup of that number; the test waits for its answer
        // before sending.
        assertTrue(answered(server, "GET", "/app/user/users/phone/13900000011"));
        // Lets time pass between typing and the send tap.
        AccountSteps.pause();
        click(screen, R.id.tv_send_verify);
        // The send label turns into a countdown ending in "s" once a code has been requested.
        assertTrue(AppHarness.idleUntil(() -> text(screen, R.id.tv_send_verify).endsWith("s")));
        // The code request carries the type CHGPWD.
        assertEquals("CHGPWD", Json.str(server.lastRequest("POST", "/app/user/users/code").jsonObject(), "type"));
        // The code the stub server issued for the new number is read back and typed in.
        type(screen, R.id.tv_verify, smsCode(server, "13900000011"));
        click(screen, R.id.tv_change);

        assertTrue(toastShows("新手机号绑定成功。"));
        assertTrue(AppHarness.idleUntil(screen::isFinishing));
        assertEquals("13900000011", Json.str(server.store().first("users", "user_id", "u-pilot-1"), "phone"));
        // Both the cached last phone and the cached user now hold the new number.
        assertEquals("13900000011", UserCacheManager.getLastPhone());
        // the saved user has the new number too, so the SMS password screen sends its code there
        assertEquals("13900000011", UserCacheManager.getUser().getPhone());
    }

    @Test
    public void aNumberThatIsTakenGetsNoCode() {
        SettingActivity_ settings = openSettings();
        click(settings, R.id.ll_change_phone);
        ChangePhoneActivity_ screen = AppHarness.open(settings, ChangePhoneActivity_.class);
        // The lookup on this number is expected to find it already registered.
        type(screen, R.id.tv_new_phone, "13800000002");
        assertTrue(answered(server, "GET", "/app/user/users/phone/13800000002"));
        AccountSteps.pause();
        click(screen, R.id.tv_send_verify);
        // A number already in use is refused with a toast, and no code is requested.
        assertTrue(toastShows("该手机号已注册，请联系管理员。"));
        assertNull(server.lastRequest("POST", "/app/user/users/code"));
    }

    @Test
    public void pushTurnedOffStaysOffAndTheNextLoginRegistersNoPushAlias() {
        // push is on by default, and the main screen registered the user for pushes
        assertTrue(AppHarness.idleUntil(() -> "u-pilot-1".equals(pushAlias())));
        SettingActivity_ settings = openSettings();
        CompoundButton push = settings.findViewById(R.id.switch_push);
        assertTrue(push.isChecked());
        // Turning the switch off writes "0" as the cached push flag at once.
        AppHarness.tap(push);
        assertFalse(push.isChecked());
        assertEquals("0", UserCacheManager.getPushFlag());
        // Finishing and reopening settings shows that the off state is read back rather than kept
        // by the old screen.
        settings.finish();

        AccountSteps.pause();
        assertFalse(((CompoundButton) openSettings().findViewById(R.id.switch_push)).isChecked());

        // log out and in again: the push alias stays cleared
        click(main, R.id.logout);
        LoginActivity_ login = AppHarness.open(main, LoginActivity_.class);
        // Logging out clears the alias to "", not to null.
        assertTrue(AppHarness.idleUntil(() -> "".equals(pushAlias())));
        click(login, R.id.bt_password_login);
        PasswordLoginFirstActivity_ passwordLogin = AppHarness.open(login, PasswordLoginFirstActivity_.class);
        type(passwordLogin, R.id.et_phone, "13800000001");
        type(passwordLogin, R.id.et_password, "pilot123");
        // Requests are cleared so the check on the IM token request below sees only this login.
        server.clearRequests();
        click(passwordLogin, R.id.bt_set_password);
        AppHarness.open(passwordLogin, MainActivity_.class);
        // The IM token answer marks the end of login; even after it the alias stays "", because
        // push is off.
        assertTrue(answered(server, "GET", "/app/user/users/im/token"));
        assertEquals("", pushAlias());
    }
}
