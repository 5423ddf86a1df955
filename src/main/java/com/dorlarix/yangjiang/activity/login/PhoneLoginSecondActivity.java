/*
 * Drives the second step of phone-code login: it shows the number passed in, runs a 60-second
 * resend countdown and watches a four-character PIN field. When the fourth character arrives it
 * asks the server to verify the code. A valid code leads to a user-existence check. An existing
 * user is then logged in, cached and sent to the main screen, while a new user is sent to port
 * selection. The fields phone, code and checkLocationBean are shared by these network callbacks,
 * and checkLocationBean is filled by a location lookup started once the views are ready.
 */
package com.dorlarix.yangjiang.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.CheckLocationBean;
import com.dorlarix.yangjiang.bean.User;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.UserLoginService;
import com.dorlarix.yangjiang.httpinterface.login.CheckPhoneCodeRequest;
import com.dorlarix.yangjiang.httpinterface.login.GetPhoneCodeRequest;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

@EActivity(R.layout.login_phone_activity_second)
public class PhoneLoginSecondActivity extends BaseActivity {
    @ViewById
    TextView tv_password_login, tv_phone, tv_left_second;

    @ViewById
    RelativeLayout lin_get_code;

    @ViewById
    LinearLayout lin_left_second;

    @ViewById
    Button bt_get_code;

    @ViewById
    PinEntryEditText et_phone_code;

    /**
     * phone comes from the launching intent and goes into every request; code is written by the
     * text watcher and read by getUserCheck and getLoginByPhoneCode when they build their
     * requests.
     */
    private String phone, code;
    /**
     * Milliseconds for the resend countdown; delaySecond sets it to 60,000.
     */
    private long laveTime; //获取验证码剩余时间
    private CountDownTimerUtils countDownTimer;
    /**
     * Starts as an empty bean so getUserCheck can call getResult() before the location response
     * arrives; in that case portId is sent as an empty string.
     */
    CheckLocationBean checkLocationBean = new CheckLocationBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and onFinish from touching this activity's views after it
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        // A missing "phone" extra leaves phone null: the label shows nothing and gotoPasswordLogin
        // leaves out inputPhone.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initData() {
    }

    /**
     * Runs once the views are bound and starts the resend countdown at once, so the resend button
     * is locked for the first 60 seconds on this screen.
     */
    @AfterViews
    void begin() {
        et_phone_code.addTextChangedListener(new EditChangedListener());
        tv_phone.setText(phone);
        getLocation();
        delaySecond();
        openKeybord(et_phone_code,this);
    }

    /**
     * Locks resending for 60 seconds: it hides the resend area, disables the button, shows the
     * seconds row and starts a timer that ticks every 1,000 ms. countDownTimer is only assigned
     * here, and any running timer is cancelled first, so two timers never write to the label at
     * once.
     */
    void delaySecond() {
        lin_get_code.setVisibility(View.GONE);
        laveTime=1000*60;
        bt_get_code.setClickable(false);
        bt_get_code.setEnabled(false);
        lin_left_second.setVisibility(View.VISIBLE);
        bt_get_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_disabled));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimerUtils(tv_left_second, laveTime, 1000);
        countDownTimer.start();//第一个参数为总时长，第二个参数为时间步长(间隔多少时间后会回调一次onTick方法)，单位都为毫秒
    }

    /**
     * Writes the remaining whole seconds into the label it is given. When it finishes it restores
     * the resend area, reaching the activity's views through the inner-class reference.
     */
    class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;

        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTextView = textView;
        }

        /**
         * Integer division truncates; for example, 59,400 ms left shows "59".
         */
        @Override
        public void onTick(long millisUntilFinished) {//参数millisUntilFinished是距离结束的时长。
            //实时更新倒计时的时间显示
            mTextView.setText(millisUntilFinished / 1000 + "");
        }

        /**
         * Reverses delaySecond: it hides the seconds row, re-enables the button with its enabled
         * background and shows the resend area again.
         */
        @Override
        public void onFinish() {//倒计时结束后会回调
            //到计时结束显示textView
            lin_left_second.setVisibility(View.GONE);
            bt_get_code.setEnabled(true);
            bt_get_code.setClickable(true);
            bt_get_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_enable));
            lin_get_code.setVisibility(View.VISIBLE);
        }
    }


    @Click(R.id.tv_password_login)
    void gotoPasswordLogin() {
        // inputPhone goes into the map only when phone is non-empty; otherwise an empty map is
        // passed.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(phone)) {
            map.put("inputPhone", phone);
        }
        ActivityHelper.openActivity(this, PasswordLoginFirstActivity_.class,map);

    }

    @Click(R.id.bt_get_code)
    void getPhoneCode() {
        // Requests a fresh code of type LOGIN. The countdown is restarted only from onSuccess, so
        // the button stays enabled until a success arrives.
        GetPhoneCodeRequest getPhoneCodeRequest = new GetPhoneCodeRequest();
        getPhoneCodeRequest.setType("LOGIN");
        getPhoneCodeRequest.setPhone(phone);
        UserServiceImpl.getPhoneCode(getPhoneCodeRequest, new CallHandler<String>() {
            @Override
            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<String> response) {
                // A non-empty result string from the server is shown as it is; otherwise the
                // default sent message is shown.
                if (!TextUtils.isEmpty(response.getResult())) {
                    ToastUtils.showLongToast(response.getResult());
                } else {
                    ToastUtils.showLongToast("短信验证码已发送。");
                }
                delaySecond();
            }
        });
    }

    /**
     * Sends a verification request when the field's text becomes exactly four characters long;
     * shorter or longer text sends nothing.
     */
    class EditChangedListener implements TextWatcher {
        private final int charMaxNum = 4;

        public EditChangedListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records the text as it was before each edit; the full four-character value is stored
            // in afterTextChanged.
            code = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() == charMaxNum) {
                code = s.toString();
                CheckPhoneCodeRequest checkPhoneCodeRequest=new CheckPhoneCodeRequest();
                checkPhoneCodeRequest.setCode(code);
                checkPhoneCodeRequest.setPhone(phone);
                UserServiceImpl.getCodeCheck(checkPhoneCodeRequest, new CallHandler<Boolean>() {
                    @Override
                    public void onSuccess(Response<Boolean> response) {
                        // A non-empty error message takes priority, and the Boolean result is read
                        // only when there is none.
                        if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                            ToastUtils.showLongToast(response.getError().getMessage());
                        } else {
                            // true moves on to getUserCheck. false shows a retry message, plays
                            // R.anim.shake on the field and calls setMask("") on it.
                            if (response.getResult()) {
                                getUserCheck();
                            } else {
                                ToastUtils.showLongToastSafe("验证码不正确请重新填写");
                                Animation shake =AnimationUtils.loadAnimation(PhoneLoginSecondActivity.this, R.anim.shake);
                                et_phone_code.startAnimation(shake);
                                et_phone_code.setMask("");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the final login with phone and code. On success it caches the user id, the user object
     * and the last phone, records a "login_identifyCode" event and opens the main screen. In this
     * class it is called only from getUserCheck, when the server reports an existing user.
     */
    public void getLoginByPhoneCode() {
        CheckPhoneCodeRequest checkPhoneCodeRequest = new CheckPhoneCodeRequest();
        checkPhoneCodeRequest.setCode(code);
        checkPhoneCodeRequest.setPhone(phone);
        UserServiceImpl.loginByPhoneCodeTwo(checkPhoneCodeRequest, new CallHandler<User>() {
            @Override
            public void onSuccess(Response<User> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast(response.getError().getMessage());
                } else {
                    UserCacheManager.setUserId(response.getResult().getUser_id());
                    UserCacheManager.setUser(response.getResult());
                    UserCacheManager.setLastPhone(phone);
                    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                    buriedpointUtils.getBuriedpoint(PhoneLoginSecondActivity.this, "login_identifyCode");
                    ActivityHelper.openActivity(PhoneLoginSecondActivity.this, MainActivity_.class, null);
                }
            }
        });
    }

    /**
     * The field is made focusable and given focus before the input method is asked to show the
     * keyboard, because showSoftInput acts on the focused view. The flags 2 and 1 are SHOW_FORCED
     * and HIDE_IMPLICIT_ONLY.
     */
    private void openKeybord(EditText mEditText, Context mContext) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        //请求获得焦点
        mEditText.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText,2);
        inputManager.toggleSoftInput(2, 1);
    }

    /**
     * Asks the server whether phone belongs to a registered user. true goes to
     * getLoginByPhoneCode. false opens SelectPortActivity_ with the port id (empty if there is no
     * location result yet), the verified code, phone and the cached user location.
     */
    public void getUserCheck() {
        UserServiceImpl.getUserCheck(phone, new CallHandler<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast(response.getError().getMessage());
                } else {
                    if (response.getResult()) {
                        getLoginByPhoneCode();
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("portId", checkLocationBean.getResult() != null ? checkLocationBean.getResult().getId() : "");
                        map.put("code", code);
                        map.put("phone", phone);
                        map.put("address", UserCacheManager.getUserLocation());
                        ActivityHelper.showActivity(PhoneLoginSecondActivity.this, SelectPortActivity_.class, map);
                    }
                }
            }
        });
    }


    /**
     * Sends the cached user location to the user service and stores the body in checkLocationBean
     * only when the HTTP status is successful. Other statuses keep the existing bean, and network
     * failures are only logged.
     */
    public void getLocation() {
        String baseUrl = HttpUrl.getBaseUserUrl();
        Retrofit retrofit = HttpUrl.getRetrofit(baseUrl);
        UserLoginService downloadService = retrofit.create(UserLoginService.class);
        Call<CheckLocationBean> call = downloadService.getCheckLocation(UserCacheManager.getUserLocation());
        call.enqueue(new Callback<CheckLocationBean>() {
            @Override
            public void onResponse(Call<CheckLocationBean> call, retrofit2.Response<CheckLocationBean> response) {
                if (response.isSuccessful()) {
                    checkLocationBean = response.body();
                }
            }

            @Override
            public void onFailure(Call<CheckLocationBean> call, Throwable t) {
                Log.d("根据前端定位信息检查当前位置", t.toString());
            }
        });
    }
}
