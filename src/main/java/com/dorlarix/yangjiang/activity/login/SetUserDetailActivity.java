/*
 * Collects a new user's profile after login, lets them choose a pilot station and a role, and
 * uploads their licence and ID photos before saving everything in one request. begin fills the
 * phone field, loads the station list and fetches an upload token, and edits to the company name
 * trigger a lookup that can pre-fill the company fields. Picked photos come back through
 * onActivityResult as local paths in the l_ fields. On submit, saveUserDetail checks the fields in
 * a fixed order and copies them into the shared request object. It then runs a chain of three
 * uploads, each starting the next from its completion callback, and the last one calls save, which
 * opens MainActivity_ if the server accepts the data.
 */
package com.dorlarix.yangjiang.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.helper.MatisseHelper;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.SaveUserDetailRequest;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.Callable;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@EActivity(R.layout.login_set_user_detail)//注册选择用户界面
public class SetUserDetailActivity extends BaseActivity {

    @ViewById
    TextView tv_title,tv_right, star0, star1, star2, star3, star4, star5, star6, star7, star8, star9, star10, star11,
            star12, star13, star14, star15,chuandai,qita;

    @ViewById
    EditText et_real_name, et_phone, et_address, et_company_name, et_company_abbr, et_legal_name, et_legal_phone,
            et_office_fax, et_office_addr, et_contact_email, et_financial_name, et_financial_phone, et_credit_code,
            et_bank_name, et_bank_account, et_tax_code, et_password1,et_password2;

    @ViewById
    TextView yinhangzhan;

    @ViewById
    RadioButton sex0, sex1;

    /**
     * flag is true while the 船代 role is selected. It decides both whether the required-field stars
     * are shown and whether saveUserDetail requires the company, bank and photo fields.
     */
    private boolean flag = true;//船代、其他状态
    /**
     * Holds the pilot-station entries, each with "name" and "id". It starts empty and is replaced
     * as a whole when http_getPortList succeeds, so the picker shows nothing until that response
     * arrives.
     */
    JsonArray list = new JsonArray();

    private String phone;




    /**
     * Written into the request as the role; clickChuandai and clickQita set it together with flag,
     * so 1 always pairs with flag true and 2 with flag false.
     */
    private int type=1;   //点击的类型    1    // 1：船代，2：其他



    @ViewById
    ImageView img_idcard_front, img_idcard_back,img_lisence,img_lisence_two;

    @ViewById
    RelativeLayout image_layout,image_layout_two,rl_image_two;

    @ViewById
    LinearLayout bg_image_one, bg_image_two;

    @ViewById
    ImageView image_one, image_two;

    @ViewById
    TextView pic_delete, image_delete, visa_pic_delete;

    @ViewById
    LinearLayout ll_image_one;

    //上传图片
    private static final int REQUEST_CAMERA_LICENSE = 301;
    private static final int REQUEST_CAMERA_FRONT = 302;
    private static final int REQUEST_CAMERA_BACK = 303;

    /**
     * These three fields hold remote image URLs: a URL filled in by the company lookup or set
     * after a successful upload.
     */
    private String yingyezhizhao;//营业执照
    private String shenfenzheng_zhengmian;//身份证正面
    private String shenfenzheng_beimian;//身份证背面

    /**
     * These three hold local file paths from the image picker. An empty string or null means no
     * photo, and that both skips the matching upload and fails the matching required check.
     */
    private String l_yingyezhizhao;//营业执照
    private String l_shenfenzheng_zhengmian;//身份证正面
    private String l_shenfenzheng_beimian;//身份证背面

    /**
     * Set only by a pick in the station dialog; saveUserDetail refuses to submit while it is
     * empty.
     */
    String portId;    //被选中的引航站id

    /**
     * One request object is kept for the life of the activity and filled field by field on each
     * submit. The upload callbacks then overwrite its image URLs, so values from an earlier,
     * aborted attempt can still be in it.
     */
    SaveUserDetailRequest request = new SaveUserDetailRequest();

    /**
     * Remembers the last focused EditText that isShouldHideInput saw, so dispatchTouchEvent can
     * hide the keyboard for it and clear its focus.
     */
    EditText editText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the injected views exist. et_phone shows the number from initView only if initView
     * has already set phone.
     */
    @AfterViews
    void begin() {
        tv_right.setVisibility(View.VISIBLE);
        tv_title.setText("个人信息");
        tv_right.setText("跳过");

        et_phone.setText(phone);

        // A listener on the company-name field that sends a lookup request after every single
        // edit, so typing a ten-character name sends ten requests. Their responses can arrive in
        // any order.
        et_company_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i(TAG, "beforeTextChanged: 输入过程中执行该方法");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "onTextChanged: 输入前确认执行该方法");
            }

            @Override
            public void afterTextChanged(Editable s) {
                http_getEnterprise(s.toString());
                Log.i(TAG, "afterTextChanged: 输入结束执行该方法");
                s.toString();
            }
        });
        // Both requests are asynchronous. The station picker and the photo uploads rely on their
        // responses having arrived before the user taps them.
        http_getPortList();
        http_getQiniuToken();
    }

    /**
     * 解决软键盘无法隐藏的问题
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down is checked. A tap outside the focused input hides the keyboard and
        // clears focus, and the touch is still passed on normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(getCurrentFocus(), ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (editText!=null){
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * on-screen rectangle. As a side effect it stores that view in editText.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            editText = (EditText)v;

            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: an input at (100,200) that is 300 wide and 50 high covers x 100–400 and y
            // 200–250. A touch at (50,220) falls outside, so the method returns true. The
            // comparisons are strict, so a touch exactly on an edge also counts as outside.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }



    /**
     * Builds one sheet entry per station in list. If the list has not loaded yet, no dialog is
     * shown at all.
     */
    @Click(R.id.yinhangzhan)
    void shaixuanchuandai() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择要所属港口")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                JsonObject json = list.get(i).getAsJsonObject();
                actionSheetDialog.addSheetItem(json.get("name").getAsString(), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The entry is read at which - 1, so the dialog numbers its items
                                // from 1; tapping the first entry (which = 1) reads list element
                                // 0. The shown name and portId both come from that same entry.
                                JsonObject jsonObject = (JsonObject) list.get(which - 1);
                                //携带这个一参数做操作
                                yinhangzhan.setText(jsonObject.get("name").getAsString());
                                portId = jsonObject.get("id").getAsString();
                            }
                        });
            }
            actionSheetDialog.show();
        }
    }


    /**
     * Builds its own Retrofit client on the base URL with a Gson converter, sends an empty JSON
     * body with the cached token, and on an HTTP success keeps the response's "list" array.
     */
    void http_getPortList() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(HttpUrl.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build();

        FeeInterfaceService feeInterfaceService = retrofit.create(FeeInterfaceService.class);

        Call<JsonObject> call = feeInterfaceService.getPortList(new JsonObject(), UserCacheManager.getToken());
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("查询引航站列表成功", JSON.toJSONString(response));
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // Replaces the field wholesale rather than appending to it, so a repeated call
                    // never duplicates stations.
                    list = jsonObject.getAsJsonArray("list");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("查询引航站列表失败", JSON.toJSONString(call));
            }
        });
    }


    /**
     * Selecting 船代 makes all sixteen required-field stars visible and turns on the strict checks
     * in saveUserDetail.
     */
    @Click({R.id.chuandai})
    void clickChuandai() {
        chuandai.setBackgroundResource(R.drawable.chuandai_on);
        qita.setBackgroundResource(R.drawable.qita_off);
        flag = true;
        type = 1;
        showOrHindden();
    }

    /**
     * Selecting 其他 hides the stars; the company fields are then sent as typed, without any checks.
     */
    @Click({R.id.qita})
    void clickQita() {
        chuandai.setBackgroundResource(R.drawable.chuandai_off);
        qita.setBackgroundResource(R.drawable.qita_on);
        type = 2;
        flag = false;
        showOrHindden();
    }

    //显示隐藏必填项
    void showOrHindden() {
        // The stars are set to INVISIBLE rather than GONE, so they keep their space and the form
        // layout does not shift when the role changes.
        if (flag) {
            star0.setVisibility(View.VISIBLE);
            star1.setVisibility(View.VISIBLE);
            star2.setVisibility(View.VISIBLE);
            star3.setVisibility(View.VISIBLE);
            star4.setVisibility(View.VISIBLE);
            star5.setVisibility(View.VISIBLE);
            star6.setVisibility(View.VISIBLE);
            star7.setVisibility(View.VISIBLE);
            star8.setVisibility(View.VISIBLE);
            star9.setVisibility(View.VISIBLE);
            star10.setVisibility(View.VISIBLE);
            star11.setVisibility(View.VISIBLE);
            star12.setVisibility(View.VISIBLE);
            star13.setVisibility(View.VISIBLE);
            star14.setVisibility(View.VISIBLE);
            star15.setVisibility(View.VISIBLE);
        } else {
            star0.setVisibility(View.INVISIBLE);
            star1.setVisibility(View.INVISIBLE);
            star2.setVisibility(View.INVISIBLE);
            star3.setVisibility(View.INVISIBLE);
            star4.setVisibility(View.INVISIBLE);
            star5.setVisibility(View.INVISIBLE);
            star6.setVisibility(View.INVISIBLE);
            star7.setVisibility(View.INVISIBLE);
            star8.setVisibility(View.INVISIBLE);
            star9.setVisibility(View.INVISIBLE);
            star10.setVisibility(View.INVISIBLE);
            star11.setVisibility(View.INVISIBLE);
            star12.setVisibility(View.INVISIBLE);
            star13.setVisibility(View.INVISIBLE);
            star14.setVisibility(View.INVISIBLE);
            star15.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up a company by the exact text typed. A response whose company_name is non-empty
     * overwrites every company field in the form, including anything the user has already typed
     * there.
     */
    void http_getEnterprise(String companyName) {
        Tool.getInterface().getEnterprise(companyName, UserCacheManager.getToken()).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    //查询结果不为空自动填充
                    if (!TextUtils.isEmpty(jsonObject.get("company_name").getAsString())) {
                        et_company_abbr.setText(jsonObject.get("company_abbr").getAsString());
                        et_legal_name.setText(jsonObject.get("legal_name").getAsString());
                        et_legal_phone.setText(jsonObject.get("legal_phone").getAsString());
                        et_office_fax.setText(jsonObject.get("office_fax").getAsString());
                        et_office_addr.setText(jsonObject.get("office_addr").getAsString());
                        et_contact_email.setText(jsonObject.get("contact_email").getAsString());
                        et_financial_name.setText(jsonObject.get("financial_name").getAsString());
                        et_financial_phone.setText(jsonObject.get("financial_phone").getAsString());
                        et_credit_code.setText(jsonObject.get("credit_code").getAsString());
                        et_bank_name.setText(jsonObject.get("bank_name").getAsString());
                        et_bank_account.setText(jsonObject.get("bank_account").getAsString());
                        et_tax_code.setText(jsonObject.get("tax_code").getAsString());
                        // A licence URL from the lookup replaces the upload placeholder with a
                        // remote preview and goes into yingyezhizhao. That alone satisfies the
                        // licence check in saveUserDetail, even when no local file has been
                        // picked.
                        String lislence_url=jsonObject.get("license_url").getAsString();
                        if (!TextUtils.isEmpty(lislence_url)) {
                            ll_image_one.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(lislence_url, img_lisence_two);
                            rl_image_two.setVisibility(View.VISIBLE);
                            yingyezhizhao=lislence_url;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("查询用户信息失败", JSON.toJSONString(call));
            }
        });
    }

    //获取图片上传token
    private String token;
    /**
     * Stores the upload token in the token field, which all three upload steps pass to the upload
     * manager. An upload started before this reply arrives uses whatever token holds at that
     * moment.
     */
    void http_getQiniuToken(){
        UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
            @Override
            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<QiniuTokenResponse> response) {
                token = response.getResult().getToken();
            }
        });
    }
/*******************************图片上传*****************************************************************************/
    public void uploadYingyezhizhao(){
        //先上传图片，再保存图片地址，再上传签证信息
        if (l_yingyezhizhao!=null&&!"".equals(l_yingyezhizhao)) {
            // Step one of the chain. The key combines the cached user id with the current time in
            // milliseconds, for example image/visa/42/1700000000000.png, so uploads made in later
            // milliseconds get distinct keys.
            String uploadYingyezhizhaoKey = "image/visa/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + ".png";
            // The upload manager calls complete when the upload ends. Only a successful result
            // moves on to the next step, so one failed upload stops the chain and save is never
            // reached.
            MyApplication.uploadManager.put(l_yingyezhizhao, uploadYingyezhizhaoKey, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    dismissProgressDialog();
                    // On success the remote URL is built from the returned key and written to the
                    // request, replacing the value saveUserDetail put there.
                    if (info.isOK()) {
                        yingyezhizhao = "http://qiniu.cdn.example/" + key;
                        request.setLicense_url(yingyezhizhao);
                        uploadShenfenzheng_zhengmian();
                    } else {
                        ToastUtils.showToast("上传纸质签证单失败，请重试!", false);
                    }
                }
            }, null);
        }
        else {
            // With no local licence file the step is skipped, and the request keeps the licence
            // URL saveUserDetail set, which may be a URL from the company lookup or null.
            uploadShenfenzheng_zhengmian();
        }
    }

    /**
     * Step two: uploads the front ID photo if one was picked and then always continues to the back
     * photo, either from the success callback or straight away.
     */
    private void uploadShenfenzheng_zhengmian(){
        if (l_shenfenzheng_zhengmian!=null&&!"".equals(l_shenfenzheng_zhengmian)) {
            String uploadZhuzhaoguanli_zhengmianKey = "image/visa/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + ".png";
            MyApplication.uploadManager.put(l_shenfenzheng_zhengmian, uploadZhuzhaoguanli_zhengmianKey, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    dismissProgressDialog();
                    if (info.isOK()) {
                        shenfenzheng_zhengmian = "http://qiniu.cdn.example/" + key;
                        request.setIdcard_front_url(shenfenzheng_zhengmian);
                        uploadShenfenzheng_beigmian();
                    } else {
                        ToastUtils.showToast("上传纸质签证单失败，请重试!", false);
                    }
                }
            }, null);
        }
        else {
            uploadShenfenzheng_beigmian();
        }
    }
    /**
     * Step three: uploads the back ID photo if one was picked, then calls save, so save runs only
     * after every earlier step has succeeded or been skipped.
     */
    private void uploadShenfenzheng_beigmian(){
        if (l_shenfenzheng_beimian!=null&&!"".equals(l_shenfenzheng_beimian)) {
            String uploadZhuzhaoguanli_beimianKey = "image/visa/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + ".png";
            MyApplication.uploadManager.put(l_shenfenzheng_beimian, uploadZhuzhaoguanli_beimianKey, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    dismissProgressDialog();
                    if (info.isOK()) {
                        shenfenzheng_beimian = "http://qiniu.cdn.example/" + key;
                        request.setIdcard_back_url(shenfenzheng_beimian);
                        // Only after this upload succeeds does the request carry a remote
                        // back-photo URL.
                        save();
                    } else {
                        ToastUtils.showToast("上传纸质签证单失败，请重试!", false);
                    }
                }
            }, null);
        }
        else {
            save();
        }
    }




    //保存用户信息
    void save() {
        // The progress dialog is shown before the request goes out and hidden once a success reply
        // comes back, whatever that reply's result.
        HttpDialogHelper.getInstance().show();
        UserServiceImpl.saveUserDetail(request, new CallHandler<Boolean>() {
            @Override
            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<Boolean> response) {
                HttpDialogHelper.getInstance().hide();
                // A true result opens MainActivity_ with no extras; false leaves the user on this
                // screen with a toast so they can submit again.
                if (response.getResult()) {
                    Bundle bundle = null;
                    ActivityHelper.openActivity(SetUserDetailActivity.this, MainActivity_.class, bundle);
                }else {
                    ToastUtils.showLongToast("用户信息保存失败，请稍后再试。");
                }
            }
        });
    }


    /**
     * Skipping opens MainActivity_ without sending anything, so nothing filled in on this screen
     * is kept.
     */
    @Click(R.id.tv_right)
    void skipSetUser() {
        Bundle bundle = null;
        ActivityHelper.openActivity(this, MainActivity_.class, bundle);
    }

    @Override
    public void initData() {

    }

    /**
     * Reads the phone number from the cached user; begin later copies it into et_phone.
     */
    @Override
    public void initView() {
        phone = UserCacheManager.getUser().getPhone();
    }


    // 请求码：100 营业执照，200 身份证正面，300 身份证背面
    @Click(R.id.img_lisence)
    void selectLisencePhoto() {
        // Request code 100 tags the result as the business licence in onActivityResult, and the
        // count of 1 limits the picker to a single image.
        Callable callable = new Callable() {
            @Override
            public void call() {
                MatisseHelper.doMatisseWithCount(SetUserDetailActivity.this, 100, 1);
            }
        };
        // On Android 6.0 and later the picker opens through initPermission, which receives the
        // callable; on older versions it opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermission(callable);
        }else {
            callable.call();
        }
    }

    /**
     * Same flow as the licence picker, with request code 200 marking the front ID photo.
     */
    @Click(R.id.img_idcard_front)
    void selectFrontPhoto() {
        Callable callable = new Callable() {
            @Override
            public void call() {
                MatisseHelper.doMatisseWithCount(SetUserDetailActivity.this, 200, 1);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermission(callable);
        }else {
            callable.call();
        }
    }

    /**
     * Same flow with request code 300 marking the back ID photo.
     */
    @Click(R.id.img_idcard_back)
    void selectBackPhoto() {
        Callable callable = new Callable() {
            @Override
            public void call() {
                MatisseHelper.doMatisseWithCount(SetUserDetailActivity.this, 300, 1);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermission(callable);
        }else {
            callable.call();
        }
    }

    /**
     * Handles only OK results for codes 100, 200 and 300. A cancelled or empty pick leaves the
     * earlier photo and path untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first returned path is kept; it is loaded through OrientationImage as a Bitmap,
        // and the picker placeholder is swapped for the preview.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<String> path = Matisse.obtainPathResult(data);
            if (path != null && path.size() > 0) {
                l_yingyezhizhao = path.get(0);
                Bitmap bitmap = OrientationImage.getOrientation(l_yingyezhizhao);
                ll_image_one.setVisibility(View.GONE);
                img_lisence_two.setImageBitmap(bitmap);
                rl_image_two.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            List<String> path = Matisse.obtainPathResult(data);
            if (path != null && path.size() > 0) {
                l_shenfenzheng_zhengmian = path.get(0);
                Bitmap bitmap = OrientationImage.getOrientation(l_shenfenzheng_zhengmian);
                bg_image_one.setVisibility(View.GONE);
                image_one.setImageBitmap(bitmap);
                image_layout.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            List<String> path = Matisse.obtainPathResult(data);
            if (path != null && path.size() > 0) {
                l_shenfenzheng_beimian = path.get(0);
                Bitmap bitmap = OrientationImage.getOrientation(l_shenfenzheng_beimian);
                image_two.setImageBitmap(bitmap);
                bg_image_two.setVisibility(View.GONE);
                image_layout_two.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Clears the front ID path to an empty string, which both skips its upload and fails its
     * required check, and shows the picker placeholder again.
     */
    @Click(R.id.image_delete)
    void imageDelete() {
        bg_image_one.setVisibility(View.VISIBLE);
        image_layout.setVisibility(View.GONE);
        l_shenfenzheng_zhengmian="";
    }

    /**
     * Same as above for the back ID photo.
     */
    @Click(R.id.image_delete_t)
    void imageDeleteT() {
        bg_image_two.setVisibility(View.VISIBLE);
        image_layout_two.setVisibility(View.GONE);
        l_shenfenzheng_beimian="";
    }

    /**
     * Clears only the local licence path. A URL placed in yingyezhizhao by the company lookup
     * stays, and it still satisfies the licence check.
     */
    @Click(R.id.image_delete_s)
    void imageDeleteS() {
        rl_image_two.setVisibility(View.GONE);
        ll_image_one.setVisibility(View.VISIBLE);
        l_yingyezhizhao="";
    }


    /**
     * Shared by the three preview handlers, which each clear it first, so the pager always
     * receives exactly one image at index 0.
     */
    ArrayList<String> image = new ArrayList<>();

    @Click(R.id.img_lisence_two)
    void imageLisence(){
        image.clear();
        if (!TextUtils.isEmpty(l_yingyezhizhao)) {
            image.add("file://"+l_yingyezhizhao);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", image);
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }
    }
    @Click(R.id.image_one)
    void imageOne(){
        image.clear();
        if (!TextUtils.isEmpty(l_shenfenzheng_zhengmian)) {
            image.add("file://"+l_shenfenzheng_zhengmian);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", image);
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }
    }

    @Click(R.id.image_two)
    void imageT(){
        image.clear();
        if (!TextUtils.isEmpty(l_shenfenzheng_beimian)) {
            image.add("file://"+l_shenfenzheng_beimian);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", image);
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }
    }


    /**
     * Checks fields in a fixed order and stops at the first failure with a toast. Fields checked
     * before that point are already copied into request.
     */
    @Click(R.id.commit)
    void saveUserDetail() {
        // The pilot station is required for both roles.
        if (TextUtils.isEmpty(portId)) {
            ToastUtils.showLongToast("请选择引航站");
            return;

        } else {
            request.setPilot_station(portId);
        }
        if (type==0) {
            ToastUtils.showLongToast("请选择您的身份");
            return;

        } else {
            request.setType(type);
        }
        // Real name, phone and address are required for both roles. They are checked after
        // trimming but stored untrimmed.
        if (TextUtils.isEmpty(et_real_name.getText().toString().trim())) {
            ToastUtils.showLongToast("请输入真实姓名");
            return;

        } else {
            request.setReal_name(et_real_name.getText().toString());
        }
        //性别
        if (sex0.isChecked()) {
            request.setSex(1);
        } else {
            request.setSex(0);
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtils.showLongToast("请输入联系电话");
            return;

        } else {
            request.setPhone(et_phone.getText().toString());
        }
        if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
            ToastUtils.showLongToast("请输入现所在地");
            return;

        } else {
            request.setAddress(et_address.getText().toString());
        }
        // Only the 船代 role makes the company, legal, finance, bank and tax fields and all three
        // photos required. Except for the company name, these are stored trimmed.
        if (flag) {
            if (TextUtils.isEmpty(et_company_name.getText().toString().trim())) {
                ToastUtils.showLongToast("请输入公司全称");
                return;

            } else {
                request.setCompany_name(et_company_name.getText().toString());
            }
            if (TextUtils.isEmpty(et_company_abbr.getText().toString().trim())) {
                ToastUtils.showLongToast("请输入公司简称");
                return;

            } else {
                request.setCompany_abbr(et_company_abbr.getText().toString().trim());
            }
            if (TextUtils.isEmpty(et_legal_name.getText().toString().trim())) {
                ToastUtils.showLongToast("请输入法人代表名称");
                return;

            } else {
                request.setLegal_name(et_legal_name.getText().toString().trim());
            }
            if (TextUtils.isEmpty(et_legal_phone.getText().toString().trim())) {
                ToastUtils.showLongToast("请输入法人手机号");
                return;

            } else {
                request.setLegal_phone(et_legal_phone.getText().toString().trim());
            }
            if (TextUtils.isEmpty(et_office_fax.getText().toString().trim())) {
                ToastUtils.showLongToast("请输入传真号码");
                return;

            } else {
                request.setOffice_fax(et_office_fax.getText().toString().trim());
            }
            if (TextUtils.isEmpty(et_office_addr.getText().toString().trim())) {
                ToastUtils.showLongToast("请输入公司地址");
                return;

            } else {
                request.setOffice_addr(et_office_addr.getText().toString().trim());
            }
            if (TextUtils.isEmpty(et_contact_email.getText().toString().trim())) {
                ToastUtils.showLongToast("请输入联系邮箱");
                return;

            } else {
                request.setContact_email(et_contact_email.getText().toString().trim());
            }
            if (TextUtils.isEmpty(et_financial_name.getText().toString().trim())) {
                ToastUtils.showLongToast("请输入财务负责人");
                return;

            } else {
                request.setFinancial_name(et_financial_name.getText().toString().trim());
            }
            if (TextUtils.isEmpty(et_financial_phone.getText().toString().trim())) {
                ToastUtils.showLongToast("请输入财务联系方式");
                return;

            } else {
                request.setFinancial_phone(et_financial_phone.getText().toString().trim());
            }
            if (TextUtils.isEmpty(et_credit_code.getText().toString().trim())) {
                ToastUtils.showLongToast("请输入社会信用代码");
                return;

            } else {
                request.setCredit_code(et_credit_code.getText().toString().trim());
            }
            if (TextUtils.isEmpty(et_bank_name.getText().toString().trim())) {
                ToastUtils.showLongToast("请输入开户行");
                return;

            } else {
                request.setBank_name(et_bank_name.getText().toString().trim());
            }
            if (TextUtils.isEmpty(et_bank_account.getText().toString().trim())) {
                ToastUtils.showLongToast("请输入企业对公账户");
                return;

            } else {
                request.setBank_account(et_bank_account.getText().toString().trim());
            }
            if (TextUtils.isEmpty(et_tax_code.getText().toString().trim())) {
                ToastUtils.showLongToast("请输入税号");
                return;

            } else {
                request.setTax_code(et_tax_code.getText().toString().trim());
            }
            // The licence passes if there is either a remote URL from the lookup or a locally
            // picked file.
            if (TextUtils.isEmpty(yingyezhizhao) && TextUtils.isEmpty(l_yingyezhizhao)) {
                ToastUtils.showLongToast("请上传营业执照");
                return;

            } else {
                // This sets the remote URL, which may be null when only a local file exists;
                // uploadYingyezhizhao overwrites it after a successful upload.
                request.setLicense_url(yingyezhizhao);
            }
            // Here the local path goes into the request; uploadShenfenzheng_zhengmian replaces it
            // with the remote URL once the upload succeeds.
            if (TextUtils.isEmpty(l_shenfenzheng_zhengmian)) {
                ToastUtils.showLongToast("请上传身份证正面照");
                return;

            } else {
                request.setIdcard_front_url(l_shenfenzheng_zhengmian);
            }
            // The check uses the local path but stores the remote field. That field holds a value
            // only after an earlier successful upload, so the upload callback is what sets the
            // final URL.
            if (TextUtils.isEmpty(l_shenfenzheng_beimian)) {
                ToastUtils.showLongToast("请上传身份证背面照");
                return;

            } else {
                request.setIdcard_back_url(shenfenzheng_beimian);
            }


        } else {
            // For the 其他 role every company field is copied as typed, even when empty, and no
            // photo is required.
            request.setCompany_name(et_company_name.getText().toString());
            request.setCompany_abbr(et_company_abbr.getText().toString());
            request.setLegal_name(et_legal_name.getText().toString());
            request.setLegal_phone(et_legal_phone.getText().toString());
            request.setOffice_fax(et_office_fax.getText().toString());
            request.setOffice_addr(et_office_addr.getText().toString());
            request.setContact_email(et_contact_email.getText().toString());
            request.setFinancial_name(et_financial_name.getText().toString());
            request.setFinancial_phone(et_financial_phone.getText().toString());
            request.setCredit_code(et_credit_code.getText().toString());
            request.setBank_name(et_bank_name.getText().toString());
            request.setBank_account(et_bank_account.getText().toString());
            request.setTax_code(et_tax_code.getText().toString());
        }
        // Validation passed, so the upload chain starts. The chain, not this method, decides
        // whether save runs.
        uploadYingyezhizhao();
    }


}
