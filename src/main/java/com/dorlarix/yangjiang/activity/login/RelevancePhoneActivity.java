/*
 * Lets the user enter the phone number to link, request an SMS login code for it, and then move on
 * to the code screen. begin() prefills the field with the last cached phone and keeps the openid
 * from the launching intent. The text-change handler keeps the clear button and the code button's
 * look in step with the field. getPhoneCode() checks the number again, sends the request, and on
 * success opens ValidationCodeActivity_ with the phone and openid.
 */
package com.dorlarix.yangjiang.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

/**
 * 绑定手机号
 */
@EActivity(R.layout.activity_relevance_phone)
public class RelevancePhoneActivity extends BaseActivity {


    @ViewById
    TextView tv_title;
    @ViewById
    EditText et_phone;
    @ViewById
    Button bt_code;
    @ViewById
    LinearLayout lin_clear_phone;

    /**
     * Holds the cached last phone only at startup; later steps read the live text of et_phone
     * instead.
     */
    String phone;
    /**
     * Read from the "openid" intent extra and passed on unchanged; it stays null when the extra is
     * absent.
     */
    String openid;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }


    @AfterViews
    void begin(){
        setBack();
        tv_title.setText("");
        openid = getIntent().getStringExtra("openid");
        phone = UserCacheManager.getLastPhone();
        // The text watcher is registered before begin() runs, so this setText fires inputPhone at
        // once and the clear button and code button match the prefilled number.
        et_phone.setText(phone);
    }

    @Click(R.id.lin_clear_phone)
    void clearPhone(){
        et_phone.setText("");
        lin_clear_phone.setVisibility(View.INVISIBLE);
    }

    @TextChange(R.id.et_phone)
    void inputPhone(TextView tv, CharSequence text){

        // The clear button shows for any non-empty text; the layout change alone does not depend
        // on whether the number is valid.
        if(text != null && text.length() > 0){
            lin_clear_phone.setVisibility(View.VISIBLE);
        }else{
            lin_clear_phone.setVisibility(View.INVISIBLE);
        }

        // Only the background changes here; the button stays clickable, so getPhoneCode has to
        // check the number again.
        if(StringUtil.isPhoneNumber(text.toString())){
            bt_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_enable));
        }else{
            bt_code.setBackground(getResources().getDrawable(R.drawable.login_get_code_disabled));
        }

    }

    @Click(R.id.bt_code)
    void getPhoneCode(){
        // A tap on the button while it looks disabled ends up here and shows this toast.
        if(!StringUtil.isPhoneNumber(et_phone.getText().toString())){
            ToastUtils.showLongToast("请输入正确的手机号码");
            return;
        }

        GetPhoneCodeRequest request = new GetPhoneCodeRequest();
        request.setType("LOGIN");
        request.setPhone(et_phone.getText().toString());

        UserServiceImpl.getPhoneCode(request, new CallHandler<String>() {
            @Override
            public void onSuccess(Response<String> result) {
                // An error with a non-empty message wins: it is shown and the user stays on this
                // screen. An error with an empty message falls through to the success branch.
                if(result.getError() != null && !TextUtils.isEmpty(result.getError().getMessage())){
                    ToastUtils.showLongToast(result.getError().getMessage());
                }else{
                    if (!TextUtils.isEmpty(result.getResult())){
                        ToastUtils.showLongToast(result.getResult());
                    }else{
                        ToastUtils.showLongToast("短信验证码已发送。");
                    }
                    // The phone is read from the field again when the response arrives, not when
                    // the request was sent.
                    Map<String, String> param = new HashMap<>();
                    param.put("phone", et_phone.getText().toString());
                    param.put("openid", openid);
                    ActivityHelper.openActivity(RelevancePhoneActivity.this, ValidationCodeActivity_.class, param);
                }
            }
        });
    }
}
