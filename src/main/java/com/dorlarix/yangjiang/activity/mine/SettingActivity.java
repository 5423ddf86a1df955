package com.dorlarix.yangjiang.activity.mine;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.login.ForgetPasswordFirstActivity_;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * Settings: change the password by SMS code (ForgetPassword type "0") or change the bound phone
 * number.
 */
@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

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
    }

    @Click(R.id.ll_change_password)
    void changePassword() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        ActivityHelper.showActivity(this, ForgetPasswordFirstActivity_.class, map);
    }

    @Click(R.id.ll_change_phone)
    void changePhone() {
        ActivityHelper.showActivity(this, ChangePhoneActivity_.class);
    }
}
