/*
 * Phone-and-password login screen. The phone field is prefilled from the inputPhone extra, or else
 * from the cached last phone. The user can toggle password visibility, clear the phone field, or
 * switch to code login or password recovery. On submit the phone format and a non-empty password
 * are checked locally. The credentials then go to UserServiceImpl.loginByPassword while a shared
 * loading dialog is shown. A reply without an error message stores the returned user, user id and
 * phone in UserCacheManager and opens the main screen.
 */
package com.dorlarix.yangjiang.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.User;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.CheckPasswordRequest;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.CloseKeyBoard;
import com.dorlarix.yangjiang.utils.StringUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

@EActivity(value = R.layout.login_password_activity_first)
public class PasswordLoginFirstActivity extends BaseActivity {

    @ViewById
    EditText et_phone;
    @ViewById
    EditText et_password;
    @ViewById
    ImageView img_show_password;
    @ViewById
    LinearLayout lin_clear_phone;
    @ViewById
    LinearLayout lin_password_show;
    @ViewById
    TextView tv_forget;
    @ViewById
    TextView tv_phone_login;


    /**
     * Set in initView and copied into et_phone by begin, so initView must have run before the
     * views are bound.
     */
    String phone;
    /**
     * Tracks whether the password is shown as plain text. It starts false, matching the hide icon
     * set in begin.
     */
    boolean showPassword = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        // A non-empty extra wins. For example, an extra of "13800000000" fills the field even when
        // a different last phone is cached.
        String input_phone= getIntent().getStringExtra("inputPhone");

        if (TextUtils.isEmpty(input_phone)){
            phone = UserCacheManager.getLastPhone();
        }else {
            phone = input_phone;
        }

    }

    @AfterViews
    void begin(){
        // A null phone leaves the field empty.
        et_phone.setText(phone);

        // The icon starts as hide so it matches the masked default of showPassword being false.
        img_show_password.setImageDrawable(PasswordLoginFirstActivity.this.getResources().getDrawable(R.drawable.login_password_hide));

    }

    @Override
    public void initData() {

    }


    @Click(R.id.tv_phone_login)
    void gotoPhoneLogin(){
        // The current phone is forwarded as inputPhone only when the field is non-empty, so an
        // empty field sends no extra at all.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(et_phone.getText().toString())){
            map.put("inputPhone", et_phone.getText().toString());
        }

        ActivityHelper.openActivity(PasswordLoginFirstActivity.this, PhoneLoginFirstActivity_.class, map);
    }

    @Click(R.id.tv_forget)
    void gotoForget(){
        Map<String, String> map = new HashMap<>();
        // ForgetPasswordThirdActivity treats any type other than "0" as recovery mode, and "1" is
        // such a value.
        map.put("type", "1");
        ActivityHelper.openActivity(PasswordLoginFirstActivity.this, ForgetPasswordFirstActivity_.class, map);
    }


    @Click(R.id.lin_clear_phone)
    void clearPhone(){
        et_phone.setText("");
    }



    @Click(R.id.lin_password_show)
    void showOrHidePasswrod(){

        // Each click flips showPassword, swaps the transformation and icon, and moves the caret to
        // the end.
        if (showPassword) {
            showPassword = false;
            // Masks the characters again.
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            //切换图标
            img_show_password.setImageDrawable(PasswordLoginFirstActivity.this.getResources().getDrawable(R.drawable.login_password_hide));
            //光标移到末尾
            String pwdText = et_password.getText().toString();
            // Puts the caret after the last character, so typing continues at the end after the
            // transformation change.
            et_password.setSelection(pwdText.length());
        } else {
            showPassword = true;
            // Shows the password as plain text.
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            //切换图标
            img_show_password.setImageDrawable(PasswordLoginFirstActivity.this.getResources().getDrawable(R.drawable.login_password_show));
            //光标移到末尾
            String pwdText = et_password.getText().toString();
            et_password.setSelection(pwdText.length());
        }

    }



    @TextChange(R.id.et_phone)
    void inputPhone(TextView et_text, CharSequence text) {

        // The clear button is visible only while the field has text. INVISIBLE keeps its space in
        // the layout, so nothing shifts.
        if (text!= null&&text.length()>0) {
            lin_clear_phone.setVisibility(View.VISIBLE);
        } else {
            lin_clear_phone.setVisibility(View.INVISIBLE);
        }

    }



    @Click(R.id.bt_set_password)
    void passwordLogin(){

        String edit_phone = et_phone.getText().toString();
        String edit_password= et_password.getText().toString();

        // The phone is checked first, so an invalid phone gets this message even when the password
        // is also empty.
        if (!StringUtil.isPhoneNumber(edit_phone)){
            closeKeyboard();
            CloseKeyBoard.CloseKeyBoard(this);
            ToastUtils.showLongToast("请输入正确的手机号码");

        }else if (TextUtils.isEmpty(edit_password)){
            closeKeyboard();
            Toast toast = Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }else {
            CheckPasswordRequest request = new CheckPasswordRequest();
            request.setPassword(edit_password);
            request.setPhone(edit_phone);
            // The dialog is shown before the request and hidden as the first step of onSuccess.
            HttpDialogHelper.getInstance().show();
            UserServiceImpl.loginByPassword(request, new CallHandler<User>() {
                @Override
                public void onSuccess(Response<User> response) {
                    HttpDialogHelper.getInstance().hide();
                    // A null response is ignored after the dialog is hidden, and no message is
                    // shown.
                    if (response!=null){
                        // A non-empty error message is shown centred and nothing is stored.
                        if (response.getError()!=null&&!TextUtils.isEmpty(response.getError().getMessage())){
                            closeKeyboard();
                            Toast toast = Toast.makeText(PasswordLoginFirstActivity.this, response.getError().getMessage(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }else {

                            // The id and the full user are cached before the main screen opens.
                            UserCacheManager.setUserId(response.getResult().getUser_id());
                            UserCacheManager.setUser(response.getResult());
                            // The phone typed at click time is saved, and initView uses it as the
                            // fallback prefill next time.
                            UserCacheManager.setLastPhone(edit_phone);
                            // A null map means the main screen opens with no extras.
                            ActivityHelper.openActivity(PasswordLoginFirstActivity.this, MainActivity_.class, null);
                            new BuriedpointUtils().getBuriedpoint(PasswordLoginFirstActivity.this,"login_password");
                        }
                    }
                }
            });
        }

    }

    private void closeKeyboard() {
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        if (imm.isActive()) {
            // Hiding needs the focused view's window token, so both the focus and the token are
            // checked before the call.
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    // HIDE_NOT_ALWAYS hides the keyboard unless it was opened explicitly by the
                    // user.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

}
