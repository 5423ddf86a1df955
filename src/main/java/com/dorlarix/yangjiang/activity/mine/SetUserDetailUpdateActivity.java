/*
 * Lets the signed-in user edit a profile of personal, company and bank fields plus a license image
 * and front and back ID-card images, then submit it. On start, begin() runs three requests side by
 * side: the port list, an upload token, and the current profile, whose reply fills the form and
 * replaces the shared request object. Picked images are kept as local paths in the l_ fields,
 * while the plain fields hold URLs already on the server. On submit, saveUserDetail copies and
 * checks the form into request, then uploads license, ID front and ID back in that order, each
 * step starting the next only on success. save() then posts request and closes the screen when the
 * server returns true.
 */
package com.dorlarix.yangjiang.activity.mine;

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
import com.dorlarix.yangjiang.base.BaseActivity;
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
import com.dorlarix.yangjiang.utils.CloseKeyBoard;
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
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.login_set_user_detail_update)
public class SetUserDetailUpdateActivity extends BaseActivity{
    // 上传字段
    private String yingyezhizhao;
    /**
     * These hold full server URLs. They are set from the profile query, the company lookup or a
     * finished upload. The image viewers use them only when the matching local path is empty.
     */
    private String shenfenzheng_zhengmian;
    private String shenfenzheng_beimian;
    /**
     * The upload token stored by http_getQiniuToken. Each upload step passes it as it stands, so
     * an upload started before that reply arrives passes the field's initial null.
     */
    private String token;
    // 本地字段
    private String l_yingyezhizhao;
    /**
     * Local file paths come from the picker in onActivityResult, and the delete handlers reset
     * them to "". A null or empty path makes its upload step skip straight to the next one.
     */
    private String l_shenfenzheng_zhengmian;
    private String l_shenfenzheng_beimian;
    /**
     * Filled in initView from the cached user; begin() copies it into et_phone until the profile
     * reply overwrites it.
     */
    private String phone;
    @ViewById
    TextView star0,star1,star2,star3,star4,star5,star6,star7,star8,star9,star10,star11,star12,star13,star14,star15;
    @ViewById
    RelativeLayout image_layout_two,image_layout,rl_image_two;
    @ViewById
    LinearLayout ll_image_one,bg_image_one,bg_image_two,identity;
    @ViewById
    TextView image_delete,pic_delete,visa_pic_delete,tv_right;
    @ViewById
    ImageView img_lisence,img_lisence_two,img_idcard_front,img_idcard_back,image_one,image_two;
    @ViewById
    EditText et_phone;
    @ViewById
    EditText et_password1;
    @ViewById
    EditText et_password2;
    @ViewById
    EditText et_real_name;
    @ViewById
    RadioButton sex0,sex1;
    @ViewById
    EditText et_address;
    @ViewById
    EditText et_company_name;
    @ViewById
    EditText et_company_abbr;
    @ViewById
    EditText et_tax_code;
    @ViewById
    EditText et_credit_code;
    @ViewById
    EditText et_legal_name;
    @ViewById
    EditText et_legal_phone;
    @ViewById
    EditText et_office_fax;
    @ViewById
    EditText et_office_addr;
    @ViewById
    EditText et_contact_email;
    @ViewById
    EditText et_financial_name;
    @ViewById
    EditText et_financial_phone;
    @ViewById
    EditText et_bank_account;
    @ViewById
    EditText et_bank_name;
    @ViewById
    TextView chuandai,qita;
    @ViewById
    TextView yinhangzhan;
    /**
     * When true, saveUserDetail requires every company, bank and image field; when false it copies
     * them without checks. It is set by the two type buttons and by the profile reply.
     */
    private boolean flag=true;

    /**
     * The port list from http_getPortList, each entry with "name" and "id". It stays empty until
     * that reply arrives, and the port dialog does not open while it is empty.
     */
    JsonArray list = new JsonArray();

    /**
     * Sent with setType at submit: 1 after tapping chuandai, 2 after tapping qita, otherwise
     * whatever type the profile reply carried.
     */
    private int type = 1;

    /**
     * Collects every submitted value. The profile reply replaces this object as a whole, the
     * submit setters fill it, and the upload steps overwrite its image URLs before save() sends
     * it.
     */
    SaveUserDetailRequest request = new SaveUserDetailRequest();

    /**
     * The last EditText that isShouldHideInput found focused, kept so dispatchTouchEvent can hide
     * the keyboard for it and clear its focus.
     */
    EditText editText = null;

    /**
     * Id of the chosen port, from the dialog or the profile's pilot_station; submit stops while it
     * is empty.
     */
    String portId;

    /**
     * One list reused by all three viewers; each clears it first, so the viewer always receives a
     * single image at index 0.
     */
    ArrayList<String> image = new ArrayList<String>();

    @ViewById
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initData() {
    }
    @Override
    public void initView() {
        // Reads the phone from the cached user so that begin() can show it before the profile
        // reply arrives.
        phone = UserCacheManager.getUser().getPhone();
    }

    @AfterViews
    void begin(){
        tv_right.setVisibility(View.VISIBLE);
        tv_title.setText("个人信息");
        tv_right.setText("跳过");
        // The skip label gets its text but ends up INVISIBLE, and an invisible view receives no
        // taps, so skipSetUser cannot be reached from it as left here.
        tv_right.setVisibility(View.INVISIBLE);
        et_phone.setText(phone);

        setBack();

        if (UserCacheManager.getUser().getType()!=0 || UserCacheManager.getUser().getType()!=1 || UserCacheManager.getUser().getType()!=2){
            identity.setVisibility(View.GONE);
        }

        // 监听公司名称输入，获取公司详细信息
        et_company_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i(TAG, "beforeTextChanged: 输入过程中执行该方法");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.i(TAG, "onTextChanged: 输入前确认执行该方法");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit fires one company lookup, including the setText that
                // http_queryUserInfo performs. A lookup reply that names a company can therefore
                // overwrite fields the profile reply has just filled.
                http_getEnterprise(s.toString());
                Log.i(TAG, "afterTextChanged: 输入结束执行该方法");
            }
        });
        // 加载引航站列表、七牛云token和用户信息
        http_getPortList();
        // The three requests run at the same time and nothing orders their replies; each one
        // writes only its own fields (list, token, request and the form).
        http_getQiniuToken();
        http_queryUserInfo();
    }

    // 点击输入框以外区域时清除输入框焦点
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. A touch outside the focused EditText hides the keyboard and
        // drops focus, and the event is still passed on normally, so the tapped view reacts as
        // usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(getCurrentFocus(), ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // editText is set inside isShouldHideInput, so here it is the field that was
                    // just tested against the touch point.
                    if (editText != null) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // For every other action this does what the default Activity dispatch does: the window's
        // views get the event first, then onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds in window
     * coordinates. Example: a field at left 40, top 300, width 600, height 100 spans x 40 to 640
     * and y 300 to 400. A touch at (50, 450) is outside and returns true; a touch exactly on an
     * edge also counts as outside because the comparisons are strict.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean isHide = false;
        if (v != null && (v instanceof EditText)) {
            editText = (EditText) v;
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            isHide = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return isHide;
    }

    @Click(R.id.yinhangzhan)
    void shaixuanchuandai(){

        ActionSheetDialog itemDialog = new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择要所属港口")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        if (list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                // Adds one sheet row per port, in list order, labelled with its "name".
                itemDialog.addSheetItem(list.get(i).getAsJsonObject().get("name").getAsString(), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The handler reads list at which-1, so it relies on the dialog
                                // numbering rows from 1 in the order they were added. For example,
                                // the first row gives which 1 and entry 0.
                                JsonObject object = list.get(which-1).getAsJsonObject();
                                    yinhangzhan.setText(object.get("name").getAsString());
                                    portId = object.get("id").getAsString();
                            }
                        });
            }

            itemDialog.show();
        }
    }


    @Click(R.id.image_delete)
    void imageDelete(){
        // Only the local path is cleared; shenfenzheng_zhengmian keeps any server URL, so the
        // viewer can still show that image.
        bg_image_one.setVisibility(View.VISIBLE);
        image_layout.setVisibility(View.GONE);
        l_shenfenzheng_zhengmian = "";
    }

    @Click(R.id.image_delete_t)
    void imageDeleteT(){
        // As with the front image, only the local back path is cleared and any server URL stays.
        bg_image_two.setVisibility(View.VISIBLE);
        image_layout_two.setVisibility(View.GONE);
        l_shenfenzheng_beimian = "";
    }

    @Click(R.id.pic_delete)
    void imageDeleteS(){
        // Clears both the local path and the server URL, so the license check in saveUserDetail
        // fails until another URL is set.
        rl_image_two.setVisibility(View.GONE);
        ll_image_one.setVisibility(View.VISIBLE);
        l_yingyezhizhao = "";
        yingyezhizhao = "";
    }

    void http_queryUserInfo(){
        // The token from UserCacheManager identifies the user; the reply wraps the profile in a
        // "result" object.
        Tool.getInterface().queryUserInfo(UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("查询用户信息成功", JSON.toJSONString(response));
                if (response.isSuccessful()) {
                    JsonObject object = response.body().getAsJsonObject("result");
                    // convert builds a fresh request from the reply. Anything saveUserDetail had
                    // already written into the old object is dropped.
                    request = SaveUserDetailRequest.convert(object);
                    et_real_name.setText(request.getReal_name());
                    // Sex 1 checks sex1 and sex 2 checks sex0; any other value leaves the radio
                    // buttons as they were.
                    if (1 == request.getSex()){
                        sex1.setChecked(true);
                    }else if (2 == request.getSex()){
                        sex0.setChecked(true);
                    }
                    et_phone.setText(request.getPhone());
                    et_address.setText(request.getAddress());
                    et_company_name.setText(request.getCompany_name());
                    et_company_abbr.setText(request.getCompany_abbr());
                    et_legal_name.setText(request.getLegal_name());
                    et_legal_phone.setText(request.getLegal_phone());
                    et_office_fax.setText(request.getOffice_fax());
                    et_office_addr.setText(request.getOffice_addr());
                    et_contact_email.setText(request.getContact_email());
                    et_financial_name.setText(request.getFinancial_name());
                    et_financial_phone.setText(request.getFinancial_phone());
                    et_credit_code.setText(request.getCredit_code());
                    et_bank_name.setText(request.getBank_name());
                    et_bank_account.setText(request.getBank_account());
                    et_tax_code.setText(request.getTax_code());
                    type = request.getType();
                    // Type 1 selects the chuandai look and shows the markers; every other type
                    // selects qita and hides them.
                    if (request.getType() == 1){
                        chuandai.setBackgroundResource(R.drawable.chuandai_on);
                        qita.setBackgroundResource(R.drawable.qita_off);
                        flag = true;
                        showOrHindden();
                    }else {
                        chuandai.setBackgroundResource(R.drawable.chuandai_off);
                        qita.setBackgroundResource(R.drawable.qita_on);
                        flag = false;
                        showOrHindden();
                    }
                    String lisence_url = request.getLicense_url();
                    // A stored license URL replaces the placeholder with the loaded image. It also
                    // becomes yingyezhizhao, which satisfies the license check at submit without a
                    // new pick.
                    if(!TextUtils.isEmpty(lisence_url)){
                        ll_image_one.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(lisence_url,img_lisence_two);
                        rl_image_two.setVisibility(View.VISIBLE);
                        yingyezhizhao = lisence_url;

                    }

                    String idcard_front_url = request.getIdcard_front_url();
                    if(!TextUtils.isEmpty(idcard_front_url)){
                        bg_image_one.setVisibility(View.GONE);
                        image_layout.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(idcard_front_url,image_one);
                        shenfenzheng_zhengmian = idcard_front_url;
                    }
                    String idcard_back_url =  request.getIdcard_back_url();
                    if (!TextUtils.isEmpty(idcard_back_url)){
                        bg_image_two.setVisibility(View.GONE);
                        image_layout_two.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(idcard_back_url,image_two);
                        shenfenzheng_beimian = idcard_back_url;
                    }
                    // A non-empty pilot_station lets submit pass the port check without opening
                    // the dialog.
                    portId = request.getPilot_station();
                    int type=request.getType();
                    // This runs after showOrHindden, so it changes the flag used by submit
                    // validation but not the markers. For example, type 2 hides the markers yet
                    // sets flag true, type 1 gives true, and type 3 gives false.
                    if (3==type||4==type||5==type||6==type||7==type||9==type||10==type){
                        flag=false;
                    }else {
                        flag=true;
                    }

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("查询用户信息失败", JSON.toJSONString(call));
            }
        });
    }


    void http_getEnterprise(String name){
        // The name typed so far is sent as the search term. The reply body itself is the company
        // object, with no "result" wrapper.
        Tool.getInterface().getEnterprise(name, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject object = response.body();
                    String companyName=object.get("company_name").getAsString();
                    // Fields are filled only when the reply names a company, and every listed key
                    // is read as a string.
                    if (!TextUtils.isEmpty(companyName)){
                        et_company_abbr.setText(object.get("company_abbr").getAsString());
                        et_legal_name.setText(object.get("legal_name").getAsString());
                        et_legal_phone.setText(object.get("legal_phone").getAsString());
                        et_office_fax.setText(object.get("office_fax").getAsString());
                        et_office_addr.setText(object.get("office_addr").getAsString());
                        et_contact_email.setText(object.get("contact_email").getAsString());
                        et_financial_name.setText(object.get("financial_name").getAsString());
                        et_financial_phone.setText(object.get("financial_phone").getAsString());
                        et_credit_code.setText(object.get("credit_code").getAsString());
                        et_bank_name.setText(object.get("bank_name").getAsString());
                        et_bank_account.setText(object.get("bank_account").getAsString());
                        et_tax_code.setText(object.get("tax_code").getAsString());

                        // A company license URL is shown and stored in yingyezhizhao, which can
                        // satisfy the license check at submit.
                        String lisence_url = object.get("license_url").getAsString();
                        if(!TextUtils.isEmpty(lisence_url)){
                            ll_image_one.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(lisence_url,img_lisence_two);
                            rl_image_two.setVisibility(View.VISIBLE);
                            yingyezhizhao = lisence_url;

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


    void http_getPortList(){
        // The request body is an empty JSON object, and the token goes alongside it as the second
        // argument.
        Tool.getInterface().getPortList(
                new JsonObject(), UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("查询引航站列表成功", JSON.toJSONString(response));
                if (response.isSuccessful()) {
                    JsonObject object = response.body();
                    // Replaces the whole list; the port dialog reads it again each time it opens.
                    list = object.getAsJsonArray("list");

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("查询引航站列表失败", JSON.toJSONString(call));
            }
        });
    }

    @Click(R.id.chuandai)
    void clickChuandai(){
        // Type 1 makes the company fields required (flag true) and shows the markers.
        chuandai.setBackgroundResource(R.drawable.chuandai_on);
        qita.setBackgroundResource(R.drawable.qita_off);
        flag = true;
        type = 1;
        showOrHindden();
    }

    @Click(R.id.qita)
    void clickQita(){
        // Type 2 drops the company-field checks (flag false) and hides the markers.
        chuandai.setBackgroundResource(R.drawable.chuandai_off);
        qita.setBackgroundResource(R.drawable.qita_on);
        flag = false;
        type = 2;
        showOrHindden();
    }

    /**
     * INVISIBLE keeps the space of each marker, so the rows do not shift when the type changes.
     */
    void showOrHindden(){
        if (flag){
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
        }else {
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
     * 获取七牛云token
     */
    void http_getQiniuToken(){
        // Only onSuccess is handled, so a failed request leaves token as it was.
        UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
            @Override
            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<QiniuTokenResponse> response) {
                token = response.getResult().getToken();
            }
        });
    }

    /**
     * 上传营业执照
     */
    public void uploadYingyezhizhao() {
        // First step of the chain: with no local license path it moves on to the ID front step at
        // once.
        if (l_yingyezhizhao == null || "".equals(l_yingyezhizhao)){
            uploadShenfenzheng_zhengmian();
            return;
        }
        // The key is image/visa/<user id>/<millis>.png. For example, user 42 at millis 1234567
        // gives image/visa/42/1234567.png. Each step builds its own key, so each step's key has
        // its own timestamp.
        String key = new StringBuilder("image/visa").append("/").append(UserCacheManager.getUserId()).append("/")
                .append(System.currentTimeMillis()).append(".png").toString();
        MyApplication.uploadManager.put(l_yingyezhizhao, key, token,
            new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    dismissProgressDialog();
                    // Only success sets the URL and continues the chain. A failure shows a toast
                    // and stops, so the later uploads and save() do not run.
                    if (info.isOK()) {
                        // The server URL is the fixed base plus the key. It replaces the local
                        // path that saveUserDetail had put into request.
                        yingyezhizhao = "http://files.example/" + key;
                        request.setLicense_url(yingyezhizhao);
                        uploadShenfenzheng_zhengmian();
                    } else {
                        ToastUtils.showToast("上传营业执照失败，请重试!", false);
                    }
                }
            }, null
        );
    }

    /**
     * 上传身份证正面
     */
    private void uploadShenfenzheng_zhengmian() {
        // Second step: with no local front path it continues to the back step.
        if (l_shenfenzheng_zhengmian == null || "".equals(l_shenfenzheng_zhengmian)){
            uploadShenfenzheng_beigmian();
            return;
        }
        String key = new StringBuilder("image/visa").append("/").append(UserCacheManager.getUserId()).append("/")
                .append(System.currentTimeMillis()).append(".png").toString();
        MyApplication.uploadManager.put(l_shenfenzheng_zhengmian, key, token,
            new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    dismissProgressDialog();
                    if (info.isOK()) {
                        // Stores the uploaded front URL in both the field and request before
                        // moving to the back step.
                        shenfenzheng_zhengmian = "http://files.example/" + key;
                        request.setIdcard_front_url(shenfenzheng_zhengmian);
                        uploadShenfenzheng_beigmian();
                    } else {
                        ToastUtils.showToast("上传身份证正面失败，请重试!", false);
                    }
                }
            }, null
        );
    }

    /**
     * 上传身份证背面
     */
    private void uploadShenfenzheng_beigmian() {
        // Last step: with no local back path it goes straight to save().
        if (l_shenfenzheng_beimian == null || "".equals(l_shenfenzheng_beimian)){
            save();
            return;
        }
        String key = new StringBuilder("image/visa").append("/").append(UserCacheManager.getUserId()).append("/")
                .append(System.currentTimeMillis()).append(".png").toString();
        MyApplication.uploadManager.put(l_shenfenzheng_beimian, key, token,
            new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    dismissProgressDialog();
                    if (info.isOK()) {
                        // Stores the uploaded back URL in the field and in request, then submits.
                        shenfenzheng_beimian = "http://files.example/" + key;
                        request.setIdcard_back_url(shenfenzheng_beimian);
                        save();
                    } else {
                        ToastUtils.showToast("上传身份证背面失败，请重试!", false);
                    }
                }
            }, null
        );
    }

    void save(){
        // The loading dialog stays up until onSuccess hides it.
        HttpDialogHelper.getInstance().show();
        UserServiceImpl.saveUserDetail(request, new CallHandler<Boolean>() {
            @Override
            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<Boolean> response) {
                HttpDialogHelper.getInstance().hide();
                // A true result closes this screen; false keeps the form open with a toast so the
                // user can try again.
                if (response.getResult()) {
                    finish();
                } else {
                    CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                    ToastUtils.showLongToast("用户信息保存失败，请稍后再试。");
                }
            }
        });

    }

    @Click(R.id.tv_right)
    void skipSetUser(){
        // Opens the main screen without finishing this one, so back returns here.
        ActivityHelper.openActivity(SetUserDetailUpdateActivity.this, MainActivity_.class, null);

    }


    /**
     * 相机请求码
     */
    private static final int REQUEST_CAMERA_LICENSE = 301;
    private static final int REQUEST_CAMERA_FRONT  = 302;
    private static final int REQUEST_CAMERA_BACK  = 303;

    /**
     * 请求码100：选择营业执照照片
     */
    @Click(R.id.pic_layout)
    void selectLisencePhoto() {
        // Launches the picker with request code 100 and a limit of one image; onActivityResult
        // maps code 100 to the license.
        final Callable callable = new Callable() {
            @Override
            public void call() {
                MatisseHelper.doMatisseWithCount(SetUserDetailUpdateActivity.this, 100, 1);
            }
        };
        // From API 23 on, permissions are granted at runtime, so the launcher is handed to
        // initPermission; older versions grant them at install and launch at once.
        if (Build.VERSION.SDK_INT >= 23) {
            initPermission(callable);
        } else {
            callable.call();
        }
    }

    @Click(R.id.lisence)
    void imageLisence() {
        image.clear();
        if (!TextUtils.isEmpty(l_yingyezhizhao)) {
            image.add("file://" +l_yingyezhizhao);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", image);
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }else if(!TextUtils.isEmpty(yingyezhizhao)){
            image.add(yingyezhizhao);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", image);
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }

    }

    @Click(R.id.image_one)
    void imageOne() {
        image.clear();
        // Same order as the license: the local front path first, then the server URL.
        if (!TextUtils.isEmpty(l_shenfenzheng_zhengmian)) {
            image.add("file://" +l_shenfenzheng_zhengmian);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", image);
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }else if(!TextUtils.isEmpty(shenfenzheng_zhengmian)){
            image.add(shenfenzheng_zhengmian);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", image);
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }

    }

    @Click(R.id.image_two)
    void imageT() {
        image.clear();
        // Same order for the back image: the local path first, then the server URL.
        if (!TextUtils.isEmpty(l_shenfenzheng_beimian)) {
            image.add("file://" +l_shenfenzheng_beimian);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", image);
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }else if(!TextUtils.isEmpty(shenfenzheng_beimian)){
            image.add(shenfenzheng_beimian);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", image);
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }

    }

    /**
     * 请求码200：选择身份证正面照片
     */
    @Click(R.id.image_zhengmian)
    void selectFrontPhoto() {
        final Callable callable = new Callable() {
            @Override
            public void call() {
                // Request code 200 is the ID front in onActivityResult.
                MatisseHelper.doMatisseWithCount(SetUserDetailUpdateActivity.this, 200, 1);
            }
        };
        if (Build.VERSION.SDK_INT >= 23) {
            initPermission(callable);
        } else {
            callable.call();
        }
    }

    /**
     * 请求码300：选择身份证背面照片
     */
    @Click(R.id.image_backimg)
    void selectBackPhoto() {
        final Callable callable = new Callable() {
            @Override
            public void call() {
                // Request code 300 is the ID back in onActivityResult.
                MatisseHelper.doMatisseWithCount(SetUserDetailUpdateActivity.this, 300, 1);
            }
        };
        if (Build.VERSION.SDK_INT >= 23) {
            initPermission(callable);
        } else {
            callable.call();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only with RESULT_OK, so a cancelled pick changes nothing. Only the first
        // returned path is used, which matches the limit of one.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                l_yingyezhizhao = paths.get(0);
                // The preview bitmap comes from OrientationImage. The server URL field is left
                // unchanged, but the new local path now wins in the viewer and is what the upload
                // chain sends.
                Bitmap bitmap = OrientationImage.getOrientation(l_yingyezhizhao);
                ll_image_one.setVisibility(View.GONE);
                img_lisence_two.setImageBitmap(bitmap);
                rl_image_two.setVisibility(View.VISIBLE);
            }

        } else if (requestCode == 200 && resultCode == RESULT_OK) {

            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                l_shenfenzheng_zhengmian = paths.get(0);
                Bitmap bitmap = OrientationImage.getOrientation(l_shenfenzheng_zhengmian);
                bg_image_one.setVisibility(View.GONE);
                image_one.setImageBitmap(bitmap);
                image_layout.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 300 && resultCode == RESULT_OK) {

            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                l_shenfenzheng_beimian = paths.get(0);
                Bitmap bitmap = OrientationImage.getOrientation(l_shenfenzheng_beimian);
                image_two.setImageBitmap(bitmap);
                bg_image_two.setVisibility(View.GONE);
                image_layout_two.setVisibility(View.VISIBLE);
            }
        }

    }

    @Click(R.id.btn_submit)
    void saveUserDetail() {
        // Checks run top to bottom and stop at the first failure with the keyboard closed and a
        // toast. Values set before that point stay in request.
        if (TextUtils.isEmpty(portId)){
            CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
            ToastUtils.showLongToast("请选择引航站");
            return;
        }
        request.setPilot_station(portId);
        if (TextUtils.isEmpty(et_real_name.getText().toString())) {
            CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
            ToastUtils.showLongToast("请输入真实姓名");
            return;
        }
        request.setReal_name(et_real_name.getText().toString());
        // With sex0 checked this stores 1, otherwise 0. If flag is false, the branch below
        // rewrites it.
        if (sex0.isChecked()){
            request.setSex(1);
        }else {
            request.setSex(0);
        }
        // The check trims, but the stored value does not, so an entry of only spaces fails while "
        // 123 " is stored with its spaces.
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
            ToastUtils.showLongToast("请输入联系电话");
            return;
        }
        request.setPhone(et_phone.getText().toString());

        if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
            CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
            ToastUtils.showLongToast("请输入现所在地");
            return;
        }
        request.setAddress(et_address.getText().toString());
        if (flag){
            if (TextUtils.isEmpty(et_company_name.getText().toString().trim())) {
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请输入公司全称");
                return;
            }
            request.setCompany_name(et_company_name.getText().toString());
            if (TextUtils.isEmpty(et_company_abbr.getText().toString().trim())) {
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请输入公司简称");
                return;
            }
            request.setCompany_abbr(et_company_abbr.getText().toString());
            if (TextUtils.isEmpty(et_legal_name.getText().toString().trim())) {
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请输入法人代表名称");
                return;
            }
            request.setLegal_name(et_legal_name.getText().toString());
            if (TextUtils.isEmpty(et_legal_phone.getText().toString().trim())) {
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请输入法人手机号");
                return;
            }
            request.setLegal_phone(et_legal_phone.getText().toString());
            if (TextUtils.isEmpty(et_office_fax.getText().toString().trim())) {
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请输入传真号码");
                return;
            }
            request.setOffice_fax(et_office_fax.getText().toString());
            if (TextUtils.isEmpty(et_office_addr.getText().toString().trim())) {
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请输入公司地址");
                return;
            }
            // The office address is the one company field stored trimmed.
            request.setOffice_addr(et_office_addr.getText().toString().trim());
            if (TextUtils.isEmpty(et_contact_email.getText().toString().trim())) {
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请输入联系邮箱");
                return;
            }
            request.setContact_email(et_contact_email.getText().toString());
            if (TextUtils.isEmpty(et_financial_name.getText().toString().trim())) {
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请输入财务负责人");
                return;
            }
            request.setFinancial_name(et_financial_name.getText().toString());
            if (TextUtils.isEmpty(et_financial_phone.getText().toString().trim())) {
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请输入财务联系方式");
                return;
            }
            request.setFinancial_phone(et_financial_phone.getText().toString());
            if (TextUtils.isEmpty(et_credit_code.getText().toString().trim())) {
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请输入社会信用代码");
                return;
            }
            request.setCredit_code(et_credit_code.getText().toString());

            if (TextUtils.isEmpty(et_bank_name.getText().toString().trim())) {
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请输入开户行");
                return;
            }
            request.setBank_name(et_bank_name.getText().toString());
            if (TextUtils.isEmpty(et_bank_account.getText().toString().trim())) {
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请输入企业对公账户");
                return;
            }
            request.setBank_account(et_bank_account.getText().toString());
            if (TextUtils.isEmpty(et_tax_code.getText().toString().trim())) {
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请输入税号");
                return;
            }
            request.setTax_code(et_tax_code.getText().toString());

            // Passes only when yingyezhizhao holds a URL from the profile, the company lookup or
            // an earlier upload. Picking a file sets only l_yingyezhizhao.
            if (TextUtils.isEmpty(yingyezhizhao)){
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请上传营业执照");
                return;
            }
            // request gets the local path here; uploadYingyezhizhao replaces it with the uploaded
            // URL when a local file exists.
            request.setLicense_url(l_yingyezhizhao);

            // Fails only when the stored front URL is exactly "" and no local front image is
            // picked; a null URL passes.
            if ("".equals(request.getIdcard_front_url()) && TextUtils.isEmpty(l_shenfenzheng_zhengmian)){
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请上传身份证正面照");
                return;
            }
            request.setIdcard_front_url(l_shenfenzheng_zhengmian);

            if ("".equals(request.getIdcard_front_url()) && TextUtils.isEmpty(l_shenfenzheng_beimian)){
                CloseKeyBoard.CloseKeyBoard(SetUserDetailUpdateActivity.this);
                ToastUtils.showLongToast("请上传身份证背面照");
                return;
            }
            // The back URL is taken from the server field; the back upload step overwrites it when
            // a local back image exists.
            request.setIdcard_back_url(shenfenzheng_beimian);

        }else {
            // Without flag, every company and bank field is copied as typed, empty values
            // included.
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
            // Here sex1 maps to 1 and sex0 to 2, matching how the profile reply is read. With
            // neither checked, the earlier value stays.
            if (sex1.isChecked()){
                request.setSex(1);
            }else if(sex0.isChecked()){
                request.setSex(2);
            }
        }

        // 设置个人所属身份标签
        request.setType(type);
        // Starts the upload chain. request reaches the server only through save(), after each of
        // the three steps has succeeded or been skipped.
        uploadYingyezhizhao();
    }
}
