/*
 * Final registration step: shows the identities for a port in a three-column grid and registers
 * the user when one is tapped. begin() reads portId, address, code, phone and openid from the
 * intent and fills the submit bean. It then starts loading the identity list and a location check
 * in parallel. A tap sets the identity id and calls onSubmit(). On success the token and user are
 * cached, openid binding is requested, a dialog shows, and the main screen opens after 1.5 s. The
 * submitting flag blocks repeat taps, and the Back key is swallowed.
 */
package com.dorlarix.yangjiang.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.adapter.SelectIdentitiyAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.CheckLocationBean;
import com.dorlarix.yangjiang.bean.SelectIdentityBean;
import com.dorlarix.yangjiang.bean.SelectPortSubmitBean;
import com.dorlarix.yangjiang.bean.User;
import com.dorlarix.yangjiang.dialog.MaterialDialigOne;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.UserLoginService;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;

@EActivity(R.layout.activity_selectidentity)
public class SelectIdentityActivity extends BaseActivity {


    @ViewById
    RecyclerView selectident_recyclerv;
    /**
     * Backing list for the adapter; each successful load appends to it, so taps index into this
     * list.
     */
    List<SelectIdentityBean.ListBean>list=new ArrayList<>();
    private String portId;
    SelectIdentitiyAdapter adapter;
    SelectIdentityBean bean=new SelectIdentityBean();
    CheckLocationBean checkLocationBean=new CheckLocationBean();
    //提交用户信息
    SelectPortSubmitBean submitbean=new SelectPortSubmitBean();
    private String address,code,phone,openid;
    /**
     * True from a tap until the response or failure arrives. It is set true again on success, so
     * the grid ignores taps while the screen moves on.
     */
    private boolean submitting;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin(){
        Intent intent=getIntent();
        // Missing extras come through as null and are copied into the submit bean as they are.
        portId=intent.getStringExtra("portId");
        address=intent.getStringExtra("address");
        code=intent.getStringExtra("code");
        phone=intent.getStringExtra("phone");
        openid=intent.getStringExtra("openid");
        //获取用户信息
        submitbean.setAddress(address);
        submitbean.setCode(code);
        submitbean.setPhone(phone);
        // The port id is sent as the station.
        submitbean.setStation(portId);

        //设置布局
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        selectident_recyclerv.setLayoutManager(layoutManager);
        adapter = new SelectIdentitiyAdapter(this, new SelectIdentitiyAdapter.ItemChick() {
            @Override
            public void onChick(int position) {
               // A tap while a submission is in flight is ignored.
               if (submitting) {
                   return;
               }
               submitting = true;
               // position indexes this list, so it relies on the adapter having been given the
               // same list in the same order through allData.
               submitbean.setIdentityId(list.get(position).getId());
                //注册用户
               onSubmit();

            }
        });
        selectident_recyclerv.setAdapter(adapter);
        //获取身份列表
        getIdentityList();
        //获取位置
        getLocation();
    }

    public void getIdentityList(){
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class).
                getIdentityList(portId).enqueue(new Callback<SelectIdentityBean>() {
            @Override
            public void onResponse(Call<SelectIdentityBean> call, retrofit2.Response<SelectIdentityBean> response) {

                // On a successful response the body's list is appended and the grid is redrawn; on
                // failure the grid stays empty.
                if (response.isSuccessful()&&response!=null){
                    bean=response.body();
                    list.addAll(bean.getList());
                    adapter.allData(list);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<SelectIdentityBean> call, Throwable t) {
                Log.d("身份选择列表",t.toString());
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both down and up events for Back are consumed, so the user cannot leave this screen with
        // the Back key.
        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void getLocation(){
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class)
                .getCheckLocation(UserCacheManager.getUserLocation()).enqueue(new Callback<CheckLocationBean>() {
            @Override
            public void onResponse(Call<CheckLocationBean> call, retrofit2.Response<CheckLocationBean> response) {
                if(response.isSuccessful()){
                    // Only a successful response replaces the stored bean; otherwise the empty
                    // bean from construction stays.
                    checkLocationBean = response.body();
                }
            }

            @Override
            public void onFailure(Call<CheckLocationBean> call, Throwable t) {
                Log.d("根据前端定位信息检查当前位置",t.toString());
            }
        });
    }

    public void setBindUerOpenId(){
        // Sends the current cached token, so this must run after onSubmit has stored the new
        // token.
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class).
                setBindUerOpenId(openid,UserCacheManager.getToken())
                .enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if(response.isSuccessful() && response != null){
                    // Only the string "200" in the body's code field counts as success, and it is
                    // only logged; any other value is silently ignored.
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

    public void onSubmit(){
    HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class).getSubmitUserInfo(submitbean).enqueue(new Callback<Response<User>>() {
        @Override
        public void onResponse(Call<Response<User>> call, retrofit2.Response<Response<User>> response) {
            // Cleared first so that an error response lets the user tap again.
            submitting = false;

            // Nothing happens when there is no error message and the result is null. An error
            // message is shown, and the user stays on this screen.
            if (response.isSuccessful()){
                    if(response.body().getError()!=null && !TextUtils.isEmpty(response.body().getError().getMessage())){
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    }else if(response.body().getResult()!=null){
                        submitting = true;
                        // The token comes from the HTTP "x-token" response header, not from the
                        // body.
                        UserCacheManager.setToken(response.headers().get("x-token"));
                        UserCacheManager.setUserId(response.body().getResult().getUser_id());
                        UserCacheManager.setUser(response.body().getResult());
                        // Cached so that RelevancePhoneActivity prefills this number next time
                        // through getLastPhone.
                        UserCacheManager.setLastPhone(phone);
                        MaterialDialigOne dialigOne=new MaterialDialigOne(SelectIdentityActivity.this,R.style.MyDialog,"注册成功");
                        dialigOne.show();
                        // Runs after setToken, so the binding request carries the token just
                        // received.
                        setBindUerOpenId();
                        // After 1500 ms the dialog closes and MainActivity_ opens; Timer runs this
                        // task on its own background thread.
                        TimerTask task = new TimerTask() {

                            @Override
                            public void run() {
                                dialigOne.dismiss();
                                ActivityHelper.openActivity(SelectIdentityActivity.this, MainActivity_.class);
                            }
                        };
                        Timer timer = new Timer();
                        timer.schedule(task, 1500);

                    }}

        }

        @Override
        public void onFailure(Call<Response<User>> call, Throwable t) {
            Log.d("用户注册",t.toString());
            // Reset so that the user can pick an identity again after a network failure.
            submitting = false;
            ToastUtils.showLongToast("注册失败，请重试");
        }
    });
    }
}
