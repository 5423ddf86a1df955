/*
 * Runs the verification-code login screen: it prefills the phone field, checks the number as it is
 * typed, asks the server for a login SMS code and then opens the second step with that number.
 * initView takes the phone from the "inputPhone" extra or, failing that, from UserCacheManager,
 * and begin copies it into et_phone once views are bound. The screen can also hand the typed
 * number to the password login screen, or close itself after sending a WeChat authorization
 * request. inspectionPhone queries a phone check endpoint and keeps its answer in ischenk.
 */
package com.dorlarix.yangjiang.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.UserLoginService;
import com.dorlarix.yangjiang.httpinterface.login.GetPhoneCodeRequest;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.StringUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 验证码登录
 */
@EActivity(R.layout.login_phone_activity_first)
public class PhoneLoginFirstActivity extends BaseActivity {

    @ViewById
    TextView et_phone;
    @ViewById
    Button bt_get_code;
    @ViewById
    LinearLayout lin_clear_phone,wx_loging;
    /**
     * Filled by initView and read only by begin.
     */
    String phone;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void initView() {
        String inputPhone = getIntent().getStringExtra("inputPhone");
        // TextUtils.isEmpty covers both a missing extra and an empty string, and either case falls
        // back to the cached last phone.
        if (TextUtils.isEmpty(inputPhone)){
            phone = UserCacheManager.getLastPhone();
        }else {
            phone = inputPhone;
        }
    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        et_phone.setText(phone);
    }

      //前往密码登录
    @Click(R.id.tv_phone_login)
    void gotoPasswordLogin() {
        Map<String,String> mapObj = new HashMap<>();
        // The extra is added only when the field has text, so an empty field sends no "inputPhone"
        // entry at all.
        if (!TextUtils.isEmpty(et_phone.getText())){
            mapObj.put("inputPhone", et_phone.getText().toString());
        }
        ActivityHelper.openActivity(PhoneLoginFirstActivity.this, PasswordLoginFirstActivity_.class,mapObj);
    }

    @Click(R.id.lin_clear_phone)
    void clearPhone() {
        // Setting empty text also fires inputPhone, which hides this icon and gives the code
        // button its disabled background.
        et_phone.setText("");
        lin_clear_phone.setVisibility(View.INVISIBLE);
    }

    @Click(R.id.bt_get_code)
    void getPhoneCode() {
        // This check, not the button's background, is what blocks a request, because the button
        // stays clickable whatever inputPhone shows.
        if(!StringUtil.isPhoneNumber(et_phone.getText().toString())){
            ToastUtils.showLongToast("请输入正确的手机号码");
            return;
        }else{
            GetPhoneCodeRequest getPhoneCodeRequest = new GetPhoneCodeRequest();
            getPhoneCodeRequest.setType("LOGIN");
            getPhoneCodeRequest.setPhone(et_phone.getText().toString());
            UserServiceImpl.getPhoneCode(getPhoneCodeRequest, new CallHandler<String>() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A non-empty server error message is shown and ends the flow here, so the
                    // second step opens only when there is none. With no error, the result text is
                    // shown, or the fixed sent message when the result is empty.
                    if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())){
                        ToastUtils.showLongToast(response.getError().getMessage());
                        return;
                    }else {
                        if (!TextUtils.isEmpty(response.getResult()))
                            ToastUtils.showLongToast(response.getResult());
                        else
                         ToastUtils.showLongToast("短信验证码已发送。");
                    }

                    Map<String,String> mapObj = new HashMap<>();
                    // The number is read from the field again when the response arrives, so an
                    // edit made while the request was pending is what gets passed on.
                    mapObj.put("phone", et_phone.getText().toString());
                    ActivityHelper.openActivity(PhoneLoginFirstActivity.this,PhoneLoginSecondActivity_.class,mapObj);
                }
            });

        }
    }
      //点击微信登录
    @Click(R.id.wx_loging)
    public void wxLogin() {
        // Without WeChat installed, the screen stays open and only shows a toast.
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for the user's profile, and state is a fixed value that the WeChat SDK
        // returns with the authorization response.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        MyApplication.mWxApi.sendReq(req);
        // The screen closes right after sending, without waiting for the authorization result.
        finish();
    }

    /**
     * 输入手机号
     */
    @TextChange(R.id.et_phone)
    void inputPhone(TextView tv, CharSequence text) {
        // While hidden, the clear icon keeps its space in the layout, since INVISIBLE does not
        // remove it.
        if (text!=null&&text.length()>0){
            //显示清除手机号图标
            lin_clear_phone.setVisibility(View.VISIBLE);
        }else {
            lin_clear_phone.setVisibility(View.INVISIBLE);
        }
        // Only the background changes here; the button is not disabled.
        if(StringUtil.isPhoneNumber(text.toString())){
            bt_get_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_enable));
        }else{
            bt_get_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_disabled));
        }
    }
    /**
     * Written from the Retrofit callback in inspectionPhone and read when that method returns.
     */
    boolean ischenk=false;
    public boolean inspectionPhone(String phone){

           // enqueue runs the request asynchronously, so the value returned below is whatever
           // ischenk held at that moment; this request's answer updates it later.
           HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl())
                   .create(UserLoginService.class)
                    .getPhoneCheck(phone)
                    .enqueue(new Callback<JsonObject>() {
                     @Override
                    public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                        if(response.isSuccessful()&&response!=null){
                            // The JSON body's "result" member, read as a boolean, sets the new
                            // value; a failed request leaves ischenk unchanged and only logs the
                            // error.
                            if(response.body().get("result").getAsBoolean()){
                                ischenk=true;
                            }else{
                                ischenk=false;
                            }
                        }
                    }

                     @Override
                     public void onFailure(Call<JsonObject> call, Throwable t) {
                         Log.d("检验手机号存在",t.toString());
                     }
                 });
        return  ischenk;
    }
}
