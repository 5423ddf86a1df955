/*
 * Screen for rebinding the account to a new phone number: it shows the cached current number,
 * requests an SMS code for the new number, checks as the user types whether that number is already
 * registered, and submits the change. A 60-second CountDownTimer drives the send button's label,
 * and flag keeps the timer from being restarted while it runs. On a successful change the cached
 * phone and the cached User are updated before the screen closes.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.User;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.ChangePhoneRequest;
import com.dorlarix.yangjiang.httpinterface.login.GetPhoneCodeRequest;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

/**
 * 更改手机号界面
 */
@EActivity(R.layout.activity_change_phone)
public class ChangePhoneActivity extends BaseActivity{

  @ViewById TextView tv_send_verify, tv_old_phone;
  @ViewById EditText tv_verify, tv_new_phone;
  /**
   * Set from the existence lookup in checkPhone; while true, sendCode refuses to request a code.
   */
  boolean isMultiPhone = false;
  /**
   * True when a countdown may start; false from timer start until onFinish.
   */
  Boolean flag = true;
  CountDownTimer timer = new CountDownTimer(60000, 1000) {
    @Override public void onTick(long millisUntilFinished) {
      // Integer division truncates, so 45500 ms left shows as "45s".
      tv_send_verify.setText(millisUntilFinished / 1000 + "s");
    }

    @Override public void onFinish() {
      tv_send_verify.setText("重新发送");
      flag = true;
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void onDestroy() {
    // Stops pending ticks so the timer does not write to the button after the activity is gone.
    timer.cancel();
    super.onDestroy();
  }

  @AfterViews void begin() {
    setTitle("更改绑定手机号");
    setBack();

    tv_old_phone.setText(UserCacheManager.getLastPhone());
  }

  @Click(R.id.tv_send_verify) void sendCode() {
    // Only the length is checked: any 11 characters pass, and a shorter or longer entry shows the
    // wrong-number toast.
    if (!TextUtils.isEmpty(tv_new_phone.getText()) && tv_new_phone.getText().length() == 11 ) {

      if (isMultiPhone) {
        ToastUtils.showLongToast("该手机号已注册，请联系管理员。");
        return;
      }

      GetPhoneCodeRequest request = new GetPhoneCodeRequest();
      request.setPhone(tv_new_phone.getText().toString());
      request.setType("CHGPWD");
      UserServiceImpl.getPhoneCode(request, new CallHandler<String>() {
        @Override  public void onSuccess(Response<String> response) {
          // A non-empty result is treated as a message from the server and no countdown starts; an
          // empty result counts as sent.
          if (!TextUtils.isEmpty(response.getResult())) {
            ToastUtils.showLongToast(response.getResult());
          }else if(flag){
            flag = false;
            timer.start();
          }
        }
      });
    }else {
      ToastUtils.showLongToast("手机号错误，请输入正确的手机号。");
    }
  }

  /**
   * The lookup is asynchronous, so a reply sets isMultiPhone only while it still matches the
   * current text.
   */
  @TextChange(R.id.tv_new_phone) void checkPhone() {
    if (tv_new_phone.getText().length() == 11) {
      final String phone = tv_new_phone.getText().toString();
      // Cleared before the lookup so a true left over from an earlier number cannot block sending
      // while the new reply is pending.
      isMultiPhone = false;
      UserServiceImpl.existPhone(phone, new CallHandler<Boolean>() {
        @Override public void onSuccess(Response<Boolean> response) {
          if (phone.equals(tv_new_phone.getText().toString())) {
            isMultiPhone = response.getResult();
          }
        }
      });
    }else {
      isMultiPhone = false;
    }
  }

  @Click(R.id.tv_change) void changePhone() {
    // The tracking event is recorded before validation, so every tap is logged even when the input
    // is rejected.
    new BuriedpointUtils().getBuriedpoint(this,"setting_modifyPhoneNum");
    if (!TextUtils.isEmpty(tv_new_phone.getText()) && tv_new_phone.getText().length() == 11 ) {
      // The code must be exactly 4 characters; the phone-length check above runs first.
      if (tv_verify.getText().length()!= 4){
        ToastUtils.showLongToast("请输入4位手机验证码。");
        return;
      }
      ChangePhoneRequest request = new ChangePhoneRequest();
      request.setCode(tv_verify.getText().toString());
      request.setNewPhone(tv_new_phone.getText().toString());
      request.setOldPhone(tv_old_phone.getText().toString());
      UserServiceImpl.changePhone(request, new CallHandler<Boolean>() {
        @Override public void onSuccess(Response<Boolean> response) {
          if (response.getResult()){
            ToastUtils.showLongToast("新手机号绑定成功。");
            // Updates the cached last phone, which begin shows on the next visit, and the cached
            // User before closing.
            UserCacheManager.setLastPhone(tv_new_phone.getText().toString());
            User user = UserCacheManager.getUser();
            user.setPhone(tv_new_phone.getText().toString());
            UserCacheManager.setUser(user);
            finish();
          }else {
            ToastUtils.showLongToast("验证码错误，新手机号绑定失败。");
          }
        }
      });
    }else {
      ToastUtils.showLongToast("手机号错误，请输入正确的手机号。");
    }
  }

  @Override public void initData() {

  }

  @Override public void initView() {

  }
}
