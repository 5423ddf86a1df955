/*
 * First step of changing or recovering a password. The user confirms a phone number, pre-filled
 * from the cached user, which is checked locally and then checked with the server for
 * registration. A verification code is then requested, and ForgetPasswordSecondActivity_ opens
 * with the phone and mode. The intent's "type" extra picks the mode: "0" is the change-password
 * mode, where back just finishes and the password-login link is hidden. Any other value, including
 * a missing extra, is recovery, where back opens the password login screen. The
 * ForgetPasswordFirstActivity_ subclass binds the annotated views and handlers, then calls begin.
 */
package com.dorlarix.yangjiang.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.GetPhoneCodeRequest;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.StringUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.login_forget_activity_first)
public class ForgetPasswordFirstActivity extends BaseActivity {
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_right;
    @ViewById
    TextView et_phone;
    @ViewById
    Button bt_get_code;
    @ViewById
    ImageView lin_clear_phone;
    @ViewById
    TextView tv_password_login;

    /**
     * Matches exactly eleven digits starting with 1; a number starting with 2, or only ten digits
     * long, fails.
     */
    String telRegex = "^1\\d{10}$";
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }


    @AfterViews
    void begin() {
        type = getIntent().getStringExtra("type");
        if ("0".equals(type)) {
            tv_title.setText("修改密码");
            tv_password_login.setVisibility(View.GONE);
        } else {
            tv_title.setText("找回密码");
            tv_password_login.setVisibility(View.VISIBLE);
        }
        // The ForgetPasswordFirstActivity_ subclass attaches the text watcher before it calls
        // begin, so this pre-fill already runs inputPhone and updates the clear icon and the
        // button style.
        et_phone.setText(UserCacheManager.getUser().getPhone());
    }

    @Click(R.id.img_back)
    void gotoBack() {
        // Same mode test as in begin: the change-password mode just closes this screen, while
        // recovery goes to the password login screen.
        if ("0".equals(type)) {
            finish();
        } else {
            ActivityHelper.showActivity(this, PasswordLoginFirstActivity_.class);
        }
    }

    @Click(R.id.tv_password_login)
    void gotoPhoneLogin() {
        ActivityHelper.showActivity(this, PhoneLoginFirstActivity_.class);
    }

    @Override
    public void initData() {

    }


    @Click(R.id.lin_clear_phone)
    void clearPhone() {
        et_phone.setText("");
        lin_clear_phone.setVisibility(View.GONE);
    }

    @Click(R.id.bt_get_code)
    void getPhoneCode() {

        // Two checks run in turn: StringUtil.isPhoneNumber first, then an exact length of 11 plus
        // telRegex on the trimmed text. Each failure shows its own toast and sends nothing.
        if (!StringUtil.isPhoneNumber(et_phone.getText().toString())) {
            ToastUtils.showLongToast("请输入正确的手机号码");
        } else if (et_phone.getText().length() != 11 || !(et_phone.getText().toString().trim().matches(telRegex))) {
            ToastUtils.showLongToast("请输入正确手机号码");
        } else {
            // Only a true result leads on to requesting the code; false means the number is not
            // registered, so the flow stops with a toast.
            UserServiceImpl.existPhone(et_phone.getText().toString(), new CallHandler<Boolean>() {
                @Override
                public void onSuccess(Response<Boolean> response) {
                    if (response.getResult()) {
                        onPhoneCode();
                    } else {
                        ToastUtils.showLongToast("此号码未注册，无法找回密码。");
                    }
                }
            });
        }
    }

    @TextChange(R.id.et_phone)
    void inputPhone(TextView textView, CharSequence text) {
        // The clear icon shows only while there is text. The button background only reflects
        // whether isPhoneNumber passes; the button is still clickable either way.
        if (text != null && text.length() > 0) {
            lin_clear_phone.setVisibility(View.VISIBLE);
        } else {
            lin_clear_phone.setVisibility(View.GONE);
        }
        if (StringUtil.isPhoneNumber(text.toString())) {
            bt_get_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_enable));
        } else {
            bt_get_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_disabled));
        }
    }


    public void onPhoneCode() {
        GetPhoneCodeRequest getPhoneCodeRequest = new GetPhoneCodeRequest();
        // The code is requested with type CHPWD here, while resends from the second screen use
        // LOGIN.
        getPhoneCodeRequest.setType("CHPWD");
        getPhoneCodeRequest.setPhone(et_phone.getText().toString());

        UserServiceImpl.getPhoneCode(getPhoneCodeRequest, new CallHandler<String>() {
            @Override
            public void onSuccess(Response<String> response) {

                // An error with a non-empty message stops the flow. Otherwise any non-empty result
                // text replaces the default "sent" toast, and the second screen opens with the
                // phone and the mode so it can show the same title.
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取验证码失败");
                } else {
                    if (!TextUtils.isEmpty(response.getResult())) {
                        ToastUtils.showLongToast((CharSequence) response.getResult());
                    } else {
                        ToastUtils.showLongToast("短信验证码已发送。");
                    }
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("phone", et_phone.getText().toString());
                    map.put("type", type);
                    ActivityHelper.openActivity(ForgetPasswordFirstActivity.this, ForgetPasswordSecondActivity_.class, map);
                }
            }
        });
    }
}
