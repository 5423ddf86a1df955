/*
 * With no saved login, building the launcher at once starts the login screen. The test then builds
 * that screen from the same intent and checks that its password, phone and WeChat login buttons
 * are visible.
 */
package com.dorlarix.yangjiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorlarix.yangjiang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void withoutASavedLoginTheLauncherOpensTheLoginScreen() {
        LauncherActivity_ launcher = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent gives the login screen whatever extras the launcher
        // put on it.
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, next).setup().get();
        assertTrue(login.findViewById(R.id.bt_password_login).getVisibility() == View.VISIBLE);
        assertTrue(login.findViewById(R.id.bt_phone_login).getVisibility() == View.VISIBLE);
        assertTrue(login.findViewById(R.id.bt_wx_login).getVisibility() == View.VISIBLE);
    }
}
