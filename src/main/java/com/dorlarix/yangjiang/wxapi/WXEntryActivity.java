/*
 * Receives results that the WeChat SDK sends back to the app and turns a granted login into an app
 * session. onCreate hands the launching intent to the shared WeChat API, which calls onResp.
 * onResp branches on the error code, then on the response type, and shows a toast and finishes for
 * cancels, denials and shares. A successful login carries a code that getWXlogin sends to the user
 * service through Retrofit. The reply then caches the session and opens the main screen, opens
 * phone linking for one error code, or shows the error and closes.
 */
package com.dorlarix.yangjiang.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.activity.LoginActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.login.RelevancePhoneActivity_;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.WXLoginBean;
import com.dorlarix.yangjiang.httpinterface.UserLoginService;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private Gson gson = new Gson();
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MyApplication.mWxApi must already be set up here; without handleIntent neither onReq nor
        // onResp is called.
        MyApplication.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("wechat", "wechat "+ resp.errStr + "");
        Log.d("wechat", "wechat 错误码 : "+ resp.errCode + "");

        // Error codes other than these three get no toast and leave the activity open.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    ToastUtils.showLongToast("分享失败");
                } else {
                    ToastUtils.showLongToast("获取权限失败");
                }
                finish();
                break;
            // A denial closes without a toast, unlike a cancel.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //拒绝授权
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                int type = resp.getType();
                switch(type) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //用户同意
                        String code = ((SendAuth.Resp) resp).code;
                        Log.d("wechat", "wechat code received");
                        getWXlogin(code);
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ToastUtils.showLongToast("微信分享成功");
                        finish();
                        break;
                }
                break;
        }
    }

    /*
   * 微信登录获取用户信息
   *
   * */
    public void getWXlogin(String code) {
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl());
        UserLoginService userLoginService = retrofit.create(UserLoginService.class);
        Call<WXLoginBean> wxLoginBean = userLoginService.getUserWxlogin("1",code);
        // enqueue returns at once; the methods below run after the server replies or the request
        // fails.
        wxLoginBean.enqueue(new Callback<WXLoginBean>() {
            @Override
            public void onResponse(Call<WXLoginBean> call, Response<WXLoginBean> response) {
                // A non-success HTTP status, like onFailure, shows a message and closes the
                // activity.
                if (response.isSuccessful()) {
                    WXLoginBean wxLoginBean = response.body();
                    wxLoginBean.setResult(response.body().getResult());
                    // A null result sends control to the error object instead.
                    if (wxLoginBean.getResult() != null) {
                        // The session token comes from the x-token response header, not the body,
                        // and is cached with the id card, user id and user before any screen
                        // changes.
                        UserCacheManager.setToken(response.headers().get("x-token"));
                        UserCacheManager.setIdCard(response.body().getResult().getIdCard());
                        UserCacheManager.setUserId(response.body().getResult().getUser_id());
                        UserCacheManager.setUser(response.body().getResult());
                        // The login screen is closed and the main screen opened, but this activity
                        // itself is not finished here.
                        LoginActivity_.finishActivity();
                        ActivityHelper.openActivity(WXEntryActivity.this, MainActivity_.class);
                        BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                        buriedpointUtils.getBuriedpoint(WXEntryActivity.this,"login_wechat");
                    } else {
                        // Error code user-wx-02 opens the phone-linking screen with the response's
                        // openid under the key openid; any other error shows the server message
                        // and closes.
                        if ("user-wx-02".equals(wxLoginBean.getError().getCode())) {
                            Map<String, String> map = new HashMap<>();
                            map.put("openid", wxLoginBean.getOpenid());
                            ActivityHelper.openActivity(WXEntryActivity.this, RelevancePhoneActivity_.class, map);
                        } else {
                            ToastUtils.showLongToastSafe(wxLoginBean.getError().getMessage());
                            finish();
                        }

                    }

                } else {
                    ToastUtils.showLongToastSafe("登录失败");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<WXLoginBean> call, Throwable t) {
                // Network and conversion failures end the same way as a non-success status.
                Log.d("微信登录", t.toString());
                ToastUtils.showLongToastSafe("登录失败");
                finish();
            }
        });
    }
}
