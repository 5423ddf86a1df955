/*
 * Final step of the password change and recovery flow. It reads phone, code and type from the
 * launching intent and lets the user type a new password twice. It then submits the password with
 * the phone and code through UserServiceImpl.setPassword. The type extra picks the mode: "0" shows
 * the change-password title and hides the password-login link, while any other value, including a
 * missing extra, shows the recovery title and the link. The same type decides what happens after a
 * successful reply: the screen either just closes or moves on to password login.
 */
package com.dorlarix.yangjiang.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.SetPasswordRequest;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(value = R.layout.login_forget_activity_third)
public class ForgetPasswordThirdActivity extends BaseActivity {

    @ViewById
    EditText et_password;
    @ViewById
    EditText et_password2;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_right;
    @ViewById
    TextView tv_password_login;
    /**
     * Intent extras read in initView. They stay null if the launcher left them out, and phone and
     * code are sent to the server without checks.
     */
    private String phone;
    private String type;
    private String code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        phone= getIntent().getStringExtra("phone");
        code= getIntent().getStringExtra("code");
        type= getIntent().getStringExtra("type");
    }

    @AfterViews
    void begin(){
        // Writing "0".equals(type) keeps a null type on the else branch instead of throwing.
        if ("0".equals(type)){//修改密码
            tv_title.setText("修改密码");
            tv_password_login.setVisibility(View.GONE);

        }else {//找回密码
            tv_title.setText("找回密码");
            tv_password_login.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Click(R.id.img_back)
    void gotoBack(){
        finish();
    }

    @Click(R.id.tv_password_login)
    void gotoPhoneLogin(){
        ActivityHelper.openActivity(this, PhoneLoginFirstActivity_.class);
    }

    /**
     * close0 and close1 each clear only their own field.
     */
    @Click(R.id.close0)
    void clear0(){
        et_password.setText("");
    }

    @Click(R.id.close1)
    void clear1(){
        et_password2.setText("");
    }

    @Click(R.id.bt_set_password)
    void setPassword(){

        String password = et_password.getText().toString();
        String password2 = et_password2.getText().toString();

        // Only the first field is checked for emptiness. An empty first entry stops here even if
        // the second field is filled.
        if (TextUtils.isEmpty(password)){
            ToastUtils.showLongToast("密码不能为空");

        }else if (!password.equals(password2)){
            ToastUtils.showLongToast("两次密码输入不一致，请重新输入");
            et_password.setText("");
            et_password2.setText("");
        }else {
            SetPasswordRequest request = new SetPasswordRequest();
            request.setPassword(password);
            request.setPhone(phone);
            request.setCode(code);
            UserServiceImpl.setPassword(request, new CallHandler<Boolean>() {
                @Override
                public void onSuccess(Response<Boolean> response) {
                    // A non-empty server error message takes priority over the result value and is
                    // shown as received.
                    if (response.getError()!=null&&!TextUtils.isEmpty(response.getError().getMessage())){

                        ToastUtils.showLongToast(response.getError().getMessage());

                    }else {
                        // True means the new password was accepted. False clears both fields and
                        // asks the user to set it again.
                        if (response.getResult()){
                            // Change mode: show a toast, record the modify-password event and
                            // close back to the previous screen.
                            if ("0".equals(type)){//修改密码
                                ToastUtils.showLongToast("密码设置成功");
                                new BuriedpointUtils().getBuriedpoint(ForgetPasswordThirdActivity.this,"setting_modifyPassword");
                                finish();
                            }else {//找回密码
                                // Recovery mode: open password login on top of this screen, then
                                // record the forget-password event.
                                ToastUtils.showLongToast("密码设置成功，请登陆");
                                ActivityHelper.openActivity(ForgetPasswordThirdActivity.this, PasswordLoginFirstActivity_.class);
                                new BuriedpointUtils().getBuriedpoint(ForgetPasswordThirdActivity.this,"login_forgetPassword");
                            }
                        }else {

                            et_password.setText("");
                            et_password2.setText("");

                            ToastUtils.showLongToast("密码设置失败，请重新设置。");

                        }


                    }
                }
            });


        }

    }




}
