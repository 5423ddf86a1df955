/*
 * Shows the settings screen: three rows open the password change, SMS reset and phone change
 * screens, and a switch mirrors the cached push flag. begin() runs after the views are bound, and
 * every toggle of the switch is written straight back to the cache.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.widget.CompoundButton;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.login.ForgetPasswordFirstActivity_;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Settings: change the password with the old one, set a new password by SMS code (ForgetPassword
 * type "0"), change the bound phone number, and turn push messages on or off (the push flag, "1"
 * on, "0" off).
 */
@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @ViewById
    CompoundButton switch_push;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        setBack();
        setTitle("设置");
        // Any flag value other than "1", null included, leaves the switch off.
        switch_push.setChecked("1".equals(UserCacheManager.getPushFlag()));
    }

    @Click(R.id.ll_change_password)
    void changePassword() {
        ActivityHelper.showActivity(this, ChangePasswordActivity_.class);
    }

    @Click(R.id.ll_set_password)
    void setPassword() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        ActivityHelper.showActivity(this, ForgetPasswordFirstActivity_.class, map);
    }

    @Click(R.id.ll_change_phone)
    void changePhone() {
        ActivityHelper.showActivity(this, ChangePhoneActivity_.class);
    }

    @CheckedChange(R.id.switch_push)
    void pushChanged(CompoundButton button, boolean isChecked) {
        // The flag is stored at once; this screen sends the change nowhere else.
        UserCacheManager.setPushFlag(isChecked ? "1" : "0");
    }
}
