/*
 * Drives the phone-code step of login. begin shows the target phone, starts a 60-second resend
 * countdown, and asks the server which port matches the cached location. When the PIN field
 * reaches four characters, the code is checked. A match leads to a user-exists check: a known user
 * is logged in, cached and sent to MainActivity_, while a new user goes to SelectPortActivity_
 * with phone, code, openid, address and the located port id. The resend button requests a new code
 * of type LOGIN and restarts the countdown.
 */
package com.dorlarix.yangjiang.activity.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.gson.JsonObject;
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
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;

@EActivity(R.layout.activity_validationcode)
public class ValidationCodeActivity extends BaseActivity {

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending onTick and onFinish calls that would otherwise touch this
        // activity's views after it is destroyed.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }



    @ViewById
    TextView tv_phone;
    @ViewById
    TextView tv_left_second;
    @ViewById
    PinEntryEditText et_phone_code;
    @ViewById
    Button bt_get_code;
    @ViewById
    LinearLayout lin_left_second;
    @ViewById
    RelativeLayout lin_get_code;
    @ViewById
    TextView tv_title;
    private String phone;
    private String openid;
    /**
     * Countdown length in milliseconds, reset to 60000 on each delaySecond call.
     */
    private long laveTime;
    /**
     * Last text of the PIN field. getUserCheck and getLoginByPhoneCode read it later, so it must
     * still hold the verified four-character code when they run.
     */
    private String code;
    /**
     * Replaced only by a successful getLocation response. getUserCheck reads it whenever the user
     * check completes, whether or not that lookup has arrived.
     */
    CheckLocationBean checkLocationBean=new CheckLocationBean();
    /**
     * At most one timer runs at a time, because delaySecond cancels the previous one before
     * creating a new one.
     */
    private CountDownTimerUtils countDownTimer;
    @AfterViews
    void begin(){
        setBack();
        tv_title.setText("");
        phone=getIntent().getStringExtra("phone");
        openid=getIntent().getStringExtra("openid");
        et_phone_code.addTextChangedListener(new EditChangedListener());
        tv_phone.setText("验证码已发送至"+phone);
        delaySecond();
        getLocation();
    }
    void delaySecond(){
        // Hides the resend row, disables bt_get_code and shows the seconds row; the timer's
        // onFinish reverses each of these steps.
        lin_get_code.setVisibility(View.GONE);
        laveTime=60000;
        bt_get_code.setClickable(false);
        bt_get_code.setEnabled(false);
        lin_left_second.setVisibility(View.VISIBLE);
        bt_get_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_disabled));
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        // The timer lasts 60000 ms and ticks every 1000 ms, showing the whole seconds left.
        countDownTimer=new CountDownTimerUtils(tv_left_second,laveTime ,1000);
        countDownTimer.start();
    }

    /**
     * An inner class, so onFinish can reach the outer activity's views and resources.
     */
    class CountDownTimerUtils extends CountDownTimer {

        private TextView mTextView;

        /**
         * @param textView          The TextView
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time: 42999 ms displays "42".
            mTextView.setText(millisUntilFinished / 1000 + "" );
        }

        @Override
        public void onFinish() {
            lin_left_second.setVisibility(View.GONE);
            bt_get_code.setEnabled(true);
            bt_get_code.setClickable(true);
            bt_get_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_enable));
            lin_get_code.setVisibility(View.VISIBLE);

        }
    }
    @Click(R.id.bt_get_code)
    void getPhoneCode(){
        GetPhoneCodeRequest request=new GetPhoneCodeRequest();
        request.setType("LOGIN");
        request.setPhone(phone);
        UserServiceImpl.getPhoneCode(request, new CallHandler<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                if(!TextUtils.isEmpty(response.getResult())){
                    ToastUtils.showLongToast(response.getResult());
                }else {
                    ToastUtils.showLongToast("短信验证码已发送。");
                }
                delaySecond();
            }
        });
    }
    class EditChangedListener implements TextWatcher {

        /**
         * Only a text of exactly this length triggers verification, so shorter or longer input is
         * never sent.
         */
        private final int charMaxNum = 4;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // code holds the text before the edit here; afterTextChanged overwrites it once the
            // length reaches four.
            code=charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Fires each time the text becomes exactly four characters. Deleting the last digit
            // and typing it again sends a second check.
            if(editable.toString().length()==charMaxNum){
                code=editable.toString();
                CheckPhoneCodeRequest request=new CheckPhoneCodeRequest();
                request.setCode(code);
                request.setPhone(phone);
                UserServiceImpl.getCodeCheck(request, new CallHandler<Boolean>() {
                    @Override
                    public void onSuccess(Response<Boolean> response) {
                        // A server error message takes priority and stops the flow before the
                        // boolean result is read.
                        if(response.getError()!=null&&!TextUtils.isEmpty(response.getError().getMessage())){
                            ToastUtils.showLongToast(response.getError().getMessage());
                            return;
                        }
                        // true continues to getUserCheck. false shakes the field and leaves the
                        // entered text in place.
                        if(response.getResult()){
                            getUserCheck();
                        }else{
                            Animation shake = AnimationUtils.loadAnimation(ValidationCodeActivity.this, R.anim.shake);//加载动画资源文件
                            et_phone_code.startAnimation(shake); //给组件播放动画效果
                            ToastUtils.showLongToastSafe("验证码输入不一致重新填写");
                        }

                    }
                });

            }
        }
    }
    public void getUserCheck() {
        // Errors end this handler silently, with no toast, unlike the code check and the login
        // call.
        UserServiceImpl.getUserCheck(phone, new CallHandler<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    return;
                }
                //is true 直接登录
                if (response.getResult()) {
                    getLoginByPhoneCode();
                } else {
                    Map<String,String> map=new HashMap<>();
                    // Example: if getLocation has not succeeded or its result is null, portId is
                    // sent as "".
                    map.put("portId",checkLocationBean!=null&&checkLocationBean.getResult()!=null?checkLocationBean.getResult().getId():"");
                    map.put("code",code);
                    map.put("phone",phone);
                    // This is the same cached location that getLocation sent to the server.
                    map.put("address",UserCacheManager.getUserLocation());
                    map.put("openid",openid);
                    ActivityHelper.showActivity(ValidationCodeActivity.this, SelectPortActivity_.class,map);
                }

            }
        });
    }
    public void getLoginByPhoneCode() {
        CheckPhoneCodeRequest request=new CheckPhoneCodeRequest();
        request.setCode(code);
        request.setPhone(phone);
        // Sends the same phone and code that passed the earlier check.
        UserServiceImpl.loginByPhoneCodeTwo(request, new CallHandler<User>() {
            @Override
            public void onSuccess(Response<User> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast(response.getError().getMessage());
                    return;
                }
                // The user is cached before setBindUerOpenId, which reads its token from
                // UserCacheManager.
                UserCacheManager.setUserId(response.getResult().getUser_id());
                UserCacheManager.setUser(response.getResult());
                UserCacheManager.setLastPhone(phone);
                setBindUerOpenId();
                // Navigation does not wait for the openid binding; that request completes on its
                // own.
                ActivityHelper.openActivity(ValidationCodeActivity.this, MainActivity_.class,null);
            }
        });
    }
    public void setBindUerOpenId(){
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl())
                .create(UserLoginService.class)
                .setBindUerOpenId(openid,UserCacheManager.getToken())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                        if(response.isSuccessful()&&response!=null){
                            // Only a "200" code is logged as success; any other value is ignored.
                            if("200".equals(response.body().get("code").getAsString())){
                                Log.d("绑定openid","成功");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.d("绑定openid",t.toString());
                    }
                });
    }
    public void getLocation(){
        // Sends the cached location. Only a successful response replaces checkLocationBean, and a
        // failure is only logged.
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl())
                .create(UserLoginService.class)
                .getCheckLocation(UserCacheManager.getUserLocation())
                .enqueue(new Callback<CheckLocationBean>() {
                    @Override
                    public void onResponse(Call<CheckLocationBean> call, retrofit2.Response<CheckLocationBean> response) {
                        if (response.isSuccessful()){
                            checkLocationBean=response.body();
                        }

                    }

                    @Override
                    public void onFailure(Call<CheckLocationBean> call, Throwable t) {
                        Log.d("根据前端定位信息检查当前位置",t.toString());
                    }
                });
    }
}
