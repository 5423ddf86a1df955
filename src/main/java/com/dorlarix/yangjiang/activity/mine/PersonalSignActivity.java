/*
 * Shows a landscape pad where the user draws a signature, uploads it as a PNG and saves its URL to
 * the user's profile. initView reads any existing signature URL from the intent, and begin()
 * preloads that image into the pad. Confirming runs a chain of callbacks: fetch an upload token,
 * upload the bitmap under a per-user key, and post the resulting URL to the user service. Only
 * after a successful HTTP reply does it hand the URL back to the caller as SIGN_URL with
 * RESULT_OK.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.JsonObject;
import com.heyi.imageloader.utils.ImageUtil;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.ResultCallBack;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.QiniuUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

@EActivity(R.layout.activity_personal_sign)
public class PersonalSignActivity extends BaseActivity {

    @ViewById
    SignaturePad signature_view;
    @ViewById
    ImageView back;
    @ViewById
    ImageView sign_ok;
    @ViewById
    ImageView sign_clear;
    /**
     * Set only by initView from the SIGN_URL extra; when it is null or empty, the pad starts
     * blank.
     */
    private String signUrl;

    @AfterViews
    void begin() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (!TextUtils.isEmpty(signUrl)) {
            // ImageUtil.loadImage is called with the URL string on the UI thread, and the bitmap
            // it returns becomes the pad's starting content.
            signature_view.setSignatureBitmap(ImageUtil.loadImage(signUrl));
        }
    }

    @Click(R.id.back)
    void Back() {
        finish();
    }

    @Click(R.id.sign_clear)
    void Clean() {
        signature_view.clear();
    }

    @Click(R.id.sign_ok)
    void SetSign() {
        // An empty pad stops here with a toast, so no token request is sent.
        if (signature_view.isEmpty()) {
            Toast.makeText(this, "签名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bitmap is turned into a String so it can pass through the callbacks;
        // uploadImgToQiniu turns it back into bytes with string2Byte.
        String signString = ImageUtil.bitmap2String(signature_view.getSignatureBitmap());
        requestQiniuToken(signString);

    }


    private void requestQiniuToken(String sign) {
        UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {

            @Override
            public void onSuccess(Response<QiniuTokenResponse> response) {
                HttpDialogHelper.getInstance().hide();
                // Only onSuccess is handled. The dialog is hidden first, and a null response or
                // result ends the chain with no message to the user.
                if (response != null && response.getResult() != null) {
                    uploadImgToQiniu(sign, response.getResult().getToken());

                }
            }
        });
    }


    private void uploadImgToQiniu(String sign, String token) {
        // The key joins a fixed prefix, the cached user id and the current time in milliseconds,
        // so repeated signatures from one user get different keys. It is final so the callback can
        // reuse it to build the stored URL.
        final String key = "image/sign/personal/dalian/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + ".png";
        QiniuUtils.uploadImgToQiniu(ImageUtil.string2Byte(sign), key, token, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                Log.d("uploadImgToQiniu", "uploadImgToQiniu success: " + t);
                String url = "http://files.app-storage.example/" + key;
                submit(url);
            }

            @Override
            public void onError(Exception e) {
                // An upload error is only logged; the screen stays open, so the user can tap
                // confirm again.
                Log.e("uploadImgToQiniu", "uploadImgToQiniu error: " + e.getMessage());
            }
        });
    }

    private void submit(String url) {
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl());
        FeeInterfaceService service_ca = retrofit.create(FeeInterfaceService.class);
        service_ca.setQiniuImage(url, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.e("response", "response" + response.message());
                // A non-2xx reply returns without finishing, so the caller sees RESULT_OK only
                // once the server has accepted the URL; onFailure likewise only logs.
                if (!response.isSuccessful()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("SIGN_URL", url);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("t", "t" + t.getMessage());
            }
        });
    }

    @Override
    public void initView() {
        signUrl = getIntent().getStringExtra("SIGN_URL");
    }

    @Override
    public void initData() {

    }
}
