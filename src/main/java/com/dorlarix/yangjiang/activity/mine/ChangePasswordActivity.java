/*
 * Runs a change-password form with old, new and confirm fields, each with its own show/hide
 * toggle. begin sets the title and back action and shows the hidden icon on all three toggles,
 * matching the three false visibility flags. changePassword checks the fields in order and sends
 * the old and new passwords together with the cached last phone number. It closes the screen only
 * when the server result is true. Each toggle method flips its own flag, the input's
 * transformation method and its icon together, so the three stay in step.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.ChangePasswordRequest;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.CloseKeyBoard;
import com.dorlarix.yangjiang.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @Description: 修改密码
 */
@EActivity(R.layout.activity_change_pwd)
public class ChangePasswordActivity extends BaseActivity {
    /**
     * The three inputs, in order: old password, new password, confirmation.
     */
    @ViewById
    EditText tv_old_password, tv_new_password, tv_password_confirm;
    /**
     * Tappable areas that switch visibility, one per input and in the same order.
     */
    @ViewById
    LinearLayout lin_password_show_one, lin_password_show_two, lin_password_show_three;
    @ViewById
    ImageView img_show_password_one, img_show_password_two, img_show_password_three;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void begin() {
        setTitle("修改密码");
        setBack();
        // All icons start as "hidden" because the flags start false and the inputs start masked.
        img_show_password_one.setImageDrawable(getResources().getDrawable(R.drawable.login_password_hide));
        img_show_password_two.setImageDrawable(getResources().getDrawable(R.drawable.login_password_hide));
        img_show_password_three.setImageDrawable(getResources().getDrawable(R.drawable.login_password_hide));
    }

    @Click(R.id.onSubmit)
    void changePassword() {
        // Checks run in order, and each failure closes the keyboard so the toast is visible. The
        // length rule accepts 6 to 18 characters: "abcde" (5) is rejected, "abcdef" (6) passes,
        // and 19 characters are rejected.
        if (TextUtils.isEmpty(tv_old_password.getText())) {
            CloseKeyBoard.CloseKeyBoard(ChangePasswordActivity.this);
            ToastUtils.showLongToast("旧密码不能为空。");
        } else if (TextUtils.isEmpty(tv_new_password.getText())) {
            CloseKeyBoard.CloseKeyBoard(ChangePasswordActivity.this);
            ToastUtils.showLongToast("新密码不能为空。");
        } else if (tv_new_password.getText().length() < 6 || tv_new_password.getText().length() > 18) {
            CloseKeyBoard.CloseKeyBoard(ChangePasswordActivity.this);
            ToastUtils.showLongToast("密码长度为6-18位。");
        } else if (!tv_new_password.getText().toString().equals(tv_password_confirm.getText().toString())) {
            CloseKeyBoard.CloseKeyBoard(ChangePasswordActivity.this);
            ToastUtils.showLongToast("两次输入的密码不一致。");
        } else {
            ChangePasswordRequest request = new ChangePasswordRequest();
            request.setOldPassword(tv_old_password.getText().toString());
            request.setNewPassword(tv_new_password.getText().toString());
            // The account is identified by the cached last phone number, not by anything typed on
            // this screen.
            request.setPhone(UserCacheManager.getLastPhone());
            UserServiceImpl.changePassword(request, new CallHandler<Boolean>() {
                @Override
                public void onSuccess(Response<Boolean> response) {
                    // A false result is reported as a wrong old password; the screen stays open so
                    // the user can retry.
                    if (response.getResult()) {
                        finish();
                    } else {
                        CloseKeyBoard.CloseKeyBoard(ChangePasswordActivity.this);
                        ToastUtils.showLongToast("修改密码失败，旧密码错误。");
                    }
                }

            });
        }


    }

    /**
     * True means the matching input shows plain text. Each starts false because the inputs start
     * masked.
     */
    boolean showPasswordone = false;
    boolean showPasswordtwo = false;
    boolean showPasswordthree = false;

    @Click(R.id.lin_password_show_one)
    void showOrHidePasswrodOne() {
        // Masking uses PasswordTransformationMethod; plain display uses
        // HideReturnsTransformationMethod. The flag, the transformation and the icon always change
        // together.
        if (showPasswordone) {
            showPasswordone = false;
            tv_old_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            img_show_password_one.setImageDrawable(getResources().getDrawable(R.drawable.login_password_hide));
        } else {
            showPasswordone = true;
            tv_old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img_show_password_one.setImageDrawable(getResources().getDrawable(R.drawable.login_password_show));
        }
    }

    /**
     * Same toggle for the new-password input, with its own flag and icon.
     */
    @Click(R.id.lin_password_show_two)
    void showOrHidePasswrodTwo() {
        if (showPasswordtwo) {
            showPasswordtwo = false;
            tv_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            img_show_password_two.setImageDrawable(getResources().getDrawable(R.drawable.login_password_hide));
        } else {
            showPasswordtwo = true;
            tv_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img_show_password_two.setImageDrawable(getResources().getDrawable(R.drawable.login_password_show));
        }
    }

    /**
     * Same toggle for the confirmation input, with its own flag and icon.
     */
    @Click(R.id.lin_password_show_three)
    void showOrHidePasswrodThree() {
        if (showPasswordthree) {
            showPasswordthree = false;
            tv_password_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            img_show_password_three.setImageDrawable(getResources().getDrawable(R.drawable.login_password_hide));
        } else {
            showPasswordthree = true;
            tv_password_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img_show_password_three.setImageDrawable(getResources().getDrawable(R.drawable.login_password_show));
        }
    }
}
