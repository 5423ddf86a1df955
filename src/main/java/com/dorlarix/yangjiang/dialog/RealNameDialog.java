/*
 * Collects a real name and an ID card number, checks them locally, and submits them to the user
 * service for real-name verification. The confirm button runs setData, which stops at the first
 * failed check with a toast and calls setVerified only when both checks pass. setVerified sends
 * the request with the cached token. On an HTTP success it copies both values into the cached user
 * and the cached ID card, logs an event and dismisses. A network failure shows a toast and keeps
 * the dialog open so the user can retry.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.User;
import com.dorlarix.yangjiang.httpinterface.UserLoginService;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.IDCardUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RealNameDialog extends Dialog {

    private EditText real_name, idcard;
    private TextView quxiao, queren;
    private TextView info;
    /**
     * The character indices used by the spans in initView are counted in this string, so editing
     * the text shifts which characters get colored.
     */
    private String text_info = "根据国家文化部《互联网文化管理暂行规定》法律要求，社交功能(港航圈、聊聊)需要实名认证，我们承诺保证您的信息安全，感谢配合";
    private String infoText="根据国家文化部《互联网文化管理暂行规定》法律要求，社交功能(港航圈、聊聊)需要实名认证，我们承诺保证您的信息安全，感谢配合";
    public RealNameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_realname);
        initView();
    }

    public void initView() {
        real_name = findViewById(R.id.real_name);
        idcard = findViewById(R.id.idcard);
        quxiao = findViewById(R.id.quxiao);
        queren = findViewById(R.id.queren);
        info = findViewById(R.id.text_info);

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setData();
            }
        });

        // Worked example: indices 7 to 20 (end exclusive) cover the bracketed regulation title
        // including both brackets, and 39 to 43 cover the four characters for real-name
        // verification.
        SpannableString ss = new SpannableString(text_info);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")),7,20,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF901C")),39,43,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        info.setText(ss);
    }

    public void setData() {
        // isEmpty is true only for a zero-length string, so a name made of spaces passes this
        // check.
        if (TextUtils.isEmpty(real_name.getText().toString())) {
            ToastUtils.showLongToast("请填写真实姓名");
        } else  if (!IDCardUtil.isIDCard(idcard.getText().toString())) {
            ToastUtils.showLongToast("您输入的身份证号码不正确，请重新输入");
            // Only the ID field is cleared; the typed name is kept for the next attempt.
            idcard.setText("");
        } else {
            setVerified();
        }
    }

    public void setVerified() {
        // A new Retrofit instance and service proxy are built on every submit rather than reused.
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl());
        UserLoginService service = retrofit.create(UserLoginService.class);

        final String nameValue = real_name.getText().toString();
        final String idValue = idcard.getText().toString();
        service.getVerified(nameValue, idValue,UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Success is judged by HTTP status alone (a code from 200 to 299) and the JSON
                // body is not read. Any other status leaves the dialog open with no message.
                if (response.isSuccessful()) {
                    // Name and ID are the values read when the request was sent, so the cache gets
                    // what the server received.
                    User user = UserCacheManager.getUser();
                    user.setReal_name(nameValue);
                    user.setIdCard(idValue);
                    UserCacheManager.setUser(user);
                    // The ID is written both into the User object and into its own cache entry.
                    UserCacheManager.setIdCard(idValue);
                    new BuriedpointUtils().getBuriedpoint(getContext(),"chat_realName_confirm");
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastUtils.showLongToast("网络异常，实名认证失败，请重试");
            }
        });
    }
}
