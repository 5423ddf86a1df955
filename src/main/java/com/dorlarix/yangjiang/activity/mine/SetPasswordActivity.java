/*
 * Sets a new password using an SMS code sent to the cached user's phone. Tapping get-code requests
 * a code of type CHPWD. The code counts as sent only when the reply has neither an error message
 * nor result text; then a 60-second countdown disables the button until
 * CountDownTimerUtils.onFinish enables it again. Confirm checks the code, the password length and
 * the match locally before calling setPassword, and finishes when the result is true. Two eye
 * toggles switch each password field between masked and plain text, and onDestroy cancels any
 * running timer.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.GetPhoneCodeRequest;
import com.dorlarix.yangjiang.httpinterface.login.SetPasswordRequest;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.CloseKeyBoard;
import com.dorlarix.yangjiang.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_set_pwd)
public class SetPasswordActivity extends BaseActivity {

    @ViewById
    LinearLayout lin_get_code;
    @ViewById
    TextView bt_get_code;
    @ViewById
    LinearLayout lin_left_second;
    @ViewById
    TextView tv_left_second;
    @ViewById
    LinearLayout lin_password_show_one;
    @ViewById
    ImageView img_show_password_one;
    @ViewById
    LinearLayout lin_password_show_two;
    @ViewById
    ImageView img_show_password_two;
    /**
     * These flags track whether each password field is shown in plain text. Both start false,
     * matching a masked field, and the toggle handlers flip them.
     */
    boolean showPasswordone = false;
    boolean showPasswordtwo = false;
    @ViewById
    EditText tv_verify;
    @ViewById
    EditText tv_new_password;
    @ViewById
    EditText tv_password_confirm;

    /**
     * Countdown length in milliseconds, set by delaySecond before each countdown starts.
     */
    private long laveTime;//60000
    /**
     * Current timer, kept so that a new countdown and onDestroy can cancel it.
     */
    private CountDownTimerUtils countDownTimerSUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from writing to views after the activity is
        // destroyed.
        if (countDownTimerSUtils != null) {
            countDownTimerSUtils.cancel();
        }
        super.onDestroy();
    }

    @AfterViews
    void begin() {

        setTitle("设置新密码");
        setBack();

    }

    @Click(R.id.bt_get_code)
    void getPhoneCode() {

        GetPhoneCodeRequest getPhoneCode = new GetPhoneCodeRequest();
        getPhoneCode.setType("CHPWD");
        // The number comes from UserCacheManager's cached user, not from any input field on this
        // screen.
        getPhoneCode.setPhone(UserCacheManager.getUser().getPhone());

        UserServiceImpl.getPhoneCode(getPhoneCode, new CallHandler<String>() {
            @Override
            public void onSuccess(Response<String> response) {

                // There are three outcomes. An error message is shown as it is. A non-empty result
                // string is shown and no countdown starts. An empty result counts as success, so
                // the sent notice is shown and the countdown starts.
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {

                    ToastUtils.showLongToast(response.getError().getMessage());

                } else {
                    if (!TextUtils.isEmpty(response.getResult())) {

                        ToastUtils.showLongToast(response.getResult());

                    } else {

                        ToastUtils.showLongToast("短信验证码已发送。");

                        delaySecond();
                    }
                }
            }
        });
    }

    //确认修改
    @Click(R.id.confirmBtn)
    void changePassword() {

        // The checks run in order and stop at the first failure, closing the keyboard before each
        // toast. Length counts characters: 'abc12' (5) fails, 'abc123' (6) and any 18-character
        // entry pass, and 19 characters fail.
        if (TextUtils.isEmpty(tv_verify.getText())) {

            CloseKeyBoard.CloseKeyBoard(this);

            ToastUtils.showLongToast("请填写手机验证码。");

        } else if (TextUtils.isEmpty(tv_new_password.getText())) {

            CloseKeyBoard.CloseKeyBoard(this);

            ToastUtils.showLongToast("新密码不能为空。");

        } else if (tv_new_password.getText().length() < 6 || tv_new_password.getText().length() > 18) {

            CloseKeyBoard.CloseKeyBoard(this);

            ToastUtils.showLongToast("密码长度为6-18位。");

        } else if (!tv_new_password.getText().toString().equals(tv_password_confirm.getText().toString())) {

            CloseKeyBoard.CloseKeyBoard(this);

            ToastUtils.showLongToast("两次输入的密码不一致。");

        } else {

            // The code, the new password and the cached phone are sent together; the confirm field
            // is only compared locally.
            SetPasswordRequest setPasswordRequest = new SetPasswordRequest();
            setPasswordRequest.setPassword(tv_new_password.getText().toString());
            setPasswordRequest.setPhone(UserCacheManager.getUser().getPhone());
            setPasswordRequest.setCode(tv_verify.getText().toString());
            UserServiceImpl.setPassword(setPasswordRequest, new CallHandler<Boolean>() {
                @Override
                public void onSuccess(Response<Boolean> response) {

                    if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {

                        ToastUtils.showLongToast(response.getError().getMessage());

                    } else {

                        // A false result clears both password fields but keeps the code, so the
                        // user can retype the password and submit again.
                        if (response.getResult()) {

                            ToastUtils.showLongToast("密码设置成功。");

                            finish();

                        } else {

                            tv_new_password.setText("");
                            tv_password_confirm.setText("");

                            ToastUtils.showLongToast("密码设置失败，请重新设置。");
                        }
                    }
                }
            });
        }
    }

    void delaySecond() {

        // The timer uses 1000 ms steps, and onTick shows whole seconds by integer division; for
        // example, 42500 ms remaining shows 42.
        laveTime = 60 * 1000;

        // The button is disabled and greyed before the timer starts, so taps cannot request
        // another code during the countdown.
        bt_get_code.setClickable(false);
        bt_get_code.setEnabled(false);
        lin_left_second.setVisibility(View.VISIBLE);
        bt_get_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_disabled));

        // Any earlier timer is cancelled first, so two timers never write to tv_left_second at
        // once.
        if (countDownTimerSUtils != null) {
            countDownTimerSUtils.cancel();
        }
        countDownTimerSUtils = new CountDownTimerUtils(tv_left_second, laveTime, 1000);
        countDownTimerSUtils.start();
    }

    @Click(R.id.lin_password_show_one)
    void showOrHidePasswrodOne() {

        // Each tap flips the flag and swaps the transformation: PasswordTransformationMethod masks
        // the text and HideReturnsTransformationMethod shows it plainly. The icon then follows the
        // new state.
        if (showPasswordone) {
            showPasswordone = false;
            tv_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            img_show_password_one.setImageDrawable(getResources().getDrawable(R.drawable.login_password_hide));
        } else {
            showPasswordone = true;
            tv_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img_show_password_one.setImageDrawable(getResources().getDrawable(R.drawable.login_password_show));
        }
    }

    @Click(R.id.lin_password_show_two)
    void showOrHidePasswrodTwo() {

        if (showPasswordtwo) {
            showPasswordtwo = false;
            tv_password_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            img_show_password_two.setImageDrawable(getResources().getDrawable(R.drawable.login_password_hide));
        } else {
            showPasswordtwo = true;
            tv_password_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img_show_password_two.setImageDrawable(getResources().getDrawable(R.drawable.login_password_show));
        }
    }

    /**
     * A non-static inner class, so onFinish can reach the activity's views; onTick writes the
     * remaining seconds into the TextView it is given.
     */
    class CountDownTimerUtils extends CountDownTimer {
        private TextView textView;


        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {

            // Hides the seconds row and puts the get-code button back in the state it had before
            // delaySecond.
            lin_left_second.setVisibility(View.GONE);
            bt_get_code.setEnabled(true);
            bt_get_code.setClickable(true);
            bt_get_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_enable));
        }
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

}
