/*
 * Second step of the password flow. It shows the phone from the intent and starts a 60-second
 * countdown before a new code can be requested. The 4-digit code is checked as soon as it is fully
 * entered. begin relies on initView having already set phone and type; type "0" selects the
 * change-password title and hides the login link, as on the first screen. A successful server
 * check opens ForgetPasswordThirdActivity_ with phone, code and type, while a wrong code only
 * shows a toast. countDownTimer is shared state: delaySecond replaces it and onDestroy cancels it.
 */
package com.dorlarix.yangjiang.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.CheckPhoneCodeRequest;
import com.dorlarix.yangjiang.httpinterface.login.GetPhoneCodeRequest;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.login_forget_activity_second)
public class ForgetPasswordSecondActivity extends BaseActivity {

    @ViewById
    PinEntryEditText et_phone_code;
    @ViewById
    TextView tv_phone;
    @ViewById
    Button bt_get_code;
    @ViewById
    TextView tv_left_second;
    @ViewById
    TextView tv_right;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_password_login;
    @ViewById
    LinearLayout lin_left_second;
    @ViewById
    LinearLayout lin_get_code;

    private String phone;
    private String type;
    private String code;
    /**
     * Countdown length in milliseconds, set to 60000 by each delaySecond call.
     */
    private long laveTime;
    private CountDownTimerUtils countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from touching this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {

        phone = getIntent().getStringExtra("phone");
        type = getIntent().getStringExtra("type");

    }

    @Click(R.id.img_back)
    void gotoBack() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("phone", phone);
        // The first screen reads only "type" from these extras; it fills in the phone again from
        // the cached user.
        ActivityHelper.openActivity(ForgetPasswordSecondActivity.this, ForgetPasswordFirstActivity_.class, map);
    }

    @Click(R.id.tv_password_login)
    void gotoPhoneLogin() {
        ActivityHelper.showActivity(this, PhoneLoginFirstActivity_.class);
    }


    @AfterViews
    void begin() {
        if ("0".equals(type)) {
            tv_title.setText("修改密码");
            tv_password_login.setVisibility(View.GONE);
        } else {
            tv_title.setText("找回密码");
            tv_password_login.setVisibility(View.VISIBLE);
        }
        et_phone_code.addTextChangedListener(new EditChangedListener());
        tv_phone.setText(phone);
        delaySecond();
    }

    /**
     * Hides and disables the resend button, shows the seconds-left row and restarts the timer. Any
     * running timer is cancelled first so two timers never update the same views.
     */
    void delaySecond() {
        bt_get_code.setVisibility(View.GONE);
        laveTime = 60 * 1000;
        bt_get_code.setClickable(false);
        bt_get_code.setEnabled(false);
        lin_left_second.setVisibility(View.VISIBLE);
        bt_get_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_disabled));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms over 60000 ms. The first label is 60 or 59, depending on how much
        // time has passed before the first tick, since 59999 / 1000 is 59.
        countDownTimer = new CountDownTimerUtils(tv_left_second, laveTime, 1000);
        countDownTimer.start();
    }

    @Click(R.id.bt_get_code)
    void getPhoneCode() {

        GetPhoneCodeRequest getPhoneCodeRequest = new GetPhoneCodeRequest();
        getPhoneCodeRequest.setType("LOGIN");
        getPhoneCodeRequest.setPhone(phone);

        UserServiceImpl.getPhoneCode(getPhoneCodeRequest, new CallHandler<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!TextUtils.isEmpty(response.getResult())) {
                    ToastUtils.showLongToast((CharSequence) response.getResult());
                } else {
                    ToastUtils.showLongToast("短信验证码已发送。");
                }
                // The countdown restarts for any response that reaches onSuccess, whether or not
                // the result carries a message.
                delaySecond();
            }
        });
    }


    class EditChangedListener implements TextWatcher {

        /**
         * The check runs only when the text is exactly 4 characters long, so 3 characters do
         * nothing.
         */
        private final int charMaxNum = 4;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // code is captured before each change, but afterTextChanged overwrites it with the
            // full 4-character text before sending, so the value passed on is the one that was
            // checked.
            code = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (s.toString().length() == charMaxNum) {
                code = s.toString();

                CheckPhoneCodeRequest checkPhoneCodeRequest = new CheckPhoneCodeRequest();
                checkPhoneCodeRequest.setCode(code);
                checkPhoneCodeRequest.setPhone(phone);
                UserServiceImpl.getCodeCheck(checkPhoneCodeRequest, new CallHandler<Boolean>() {
                    @Override
                    public void onSuccess(Response<Boolean> response) {
                        // A server error message is shown as it stands. Otherwise true opens the
                        // third screen, and false shows the wrong-code toast and leaves the
                        // entered code in place.
                        if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                            ToastUtils.showLongToast(response.getError().getMessage());
                        } else {
                            if (response.getResult()) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("phone", phone);
                                map.put("code", code);
                                map.put("type", type);
                                ActivityHelper.openActivity(ForgetPasswordSecondActivity.this, ForgetPasswordThirdActivity_.class, map);
                            } else {
                                ToastUtils.showLongToastSafe("填写的验证码不正确");
                            }
                        }
                    }
                });

            }
        }
    }

    @Override
    public void initData() {

    }

    class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;


        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms left shows as 59.
            mTextView.setText("" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // When time runs out, the seconds row hides and the resend button becomes visible,
            // enabled and styled as active, undoing delaySecond.
            lin_left_second.setVisibility(View.GONE);
            bt_get_code.setVisibility(View.VISIBLE);
            bt_get_code.setEnabled(true);
            bt_get_code.setClickable(true);
            bt_get_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_enable));
        }
    }
}
