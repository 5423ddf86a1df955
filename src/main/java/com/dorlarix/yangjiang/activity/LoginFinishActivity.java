/*
 * Post-login screen that forwards to MainActivity_ and closes itself. initView moves on at once
 * when a cached token or user id is present, loading the card view preference first. Otherwise the
 * skip button opens MainActivity_ and finishes.
 */
package com.dorlarix.yangjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.utils.SpUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login_finish)
public class LoginFinishActivity extends BaseActivity {
    @ViewById
    Button bt_login_skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void initView() {
        Log.e("txl_", UserCacheManager.getToken() + "+getToken");
        // Either non-empty value is enough here; the "_cardview" key is still built from getUserId
        // even when only the token is set.
        if (!UserCacheManager.getToken().isEmpty() || !UserCacheManager.getUserId().isEmpty()) {
            Intent scanBrandIntent = new Intent(LoginFinishActivity.this, MainActivity_.class);
            startActivity(scanBrandIntent);
            UserCacheManager.setCardView(SpUtils.get(this, UserCacheManager.getUserId() + "_cardview", "").toString());
            finish();
        }
    }

    @Override
    public void initData() {
    }

    /**
     * 跳过登录
     */
    @Click(R.id.bt_login_skip)
    void skipLogin(){
        // Unlike initView, this path leaves the card view preference unchanged.
        Intent skipIntent = new Intent(LoginFinishActivity.this, MainActivity_.class);
        startActivity(skipIntent);
        finish();
    }

}
