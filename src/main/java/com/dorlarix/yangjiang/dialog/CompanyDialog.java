/*
 * Asks the user to accept or reject the person described by a JSON string and reports the choice
 * to the server. onCreate reads realName, phone and userId from content and makes the dialog
 * non-cancelable, so back presses and outside touches do not close it. Each button sets status, 3
 * for cancel and 0 for confirm, then calls getExamineAgent. That method posts userId as agentId
 * together with status. A successful response closes the dialog and notifies the listener only for
 * status 0.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyDialog extends Dialog  {

    private TextView confirm,cancel,personal_text;
    private String content;
    private JSONObject obj;
    private String realName="";
    private String phone="";
    private String userId="";

    /**
     * Written by the button just tapped and read again in the callback, so a second tap before the
     * answer changes what the callback checks.
     */
    private int status;
    onYesOnclickListener yesOnclickListener;
    public CompanyDialog(Context context) {
        super(context);
    }

    public CompanyDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.content = content;
    }

    protected CompanyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_company);
        // content must be the JSON text passed to the three-argument constructor, because the
        // other constructors leave it null.
        obj = JSONObject.parseObject(content);
        realName=obj.getString("realName");
        phone=obj.getString("phone");
        userId=obj.getString("userId");
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
    }

    private void init() {
        confirm = findViewById(R.id.confirm);
        cancel=findViewById(R.id.cancel);
        personal_text=findViewById(R.id.personal_text);
        personal_text.setText(realName+"("+phone+")");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                status=3;
                getExamineAgent();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                status=0;
                getExamineAgent();
            }
        });
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
    /**
     * Sent to the user base URL rather than the fee base URL. A failed or unsuccessful call leaves
     * the dialog open with no message, so the user can tap again.
     */
    public void getExamineAgent() {
        Map<Object, Object> jsonParams = new HashMap<>();
        jsonParams.put("agentId", userId);
        jsonParams.put("status", status);
        FeeInterfaceService feeInterfaceService = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(FeeInterfaceService.class);
        feeInterfaceService.getExamineAgent(jsonParams,UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("status--",status+"");
               if (response.isSuccessful() ) {
                   dismiss();
                   // Rejecting closes the dialog without calling the listener.
                   if (status == 0 && yesOnclickListener != null) {
                       yesOnclickListener.onYesOnclick();
                   }
               }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

}
