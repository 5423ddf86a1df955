/*
 * Lets the user create or edit one certificate record made of a name, an expiry date and an
 * optional photo. init fills the form and the day-count notice from intent extras, and the date
 * picker's onDateSet replaces the stored date and recomputes the day count through setTime. On
 * submit, onSubmit checks the form and then either sends the add or update request directly, or
 * first uploads a newly chosen photo to Qiniu storage through http_getQiniuToken and sends the
 * request with the resulting URL. In all three places that choose a request, isUpload equal to "1"
 * selects update over add. The fields photoUrl, selectedReportImage, validDate and day carry state
 * between these steps.
 */
package com.dorlarix.yangjiang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.CertificateListBean;
import com.dorlarix.yangjiang.dialog.CertificateRemindDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.Callable;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.PictureSelectorUtils;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 证书：新增/修改页面
 */
@EActivity(R.layout.activity_certificate)
public class CertificateActivity extends BaseActivity implements OnDateSetListener {

    @ViewById
    LinearLayout img_back;
    @ViewById
    EditText et_name;
    @ViewById
    EditText dengji;
    @ViewById
    TextView time, time_two;
    @ViewById
    TextView tijiao;
    @ViewById
    TextView zhegnshu;
    @ViewById
    TextView image_delete;
    @ViewById
    LinearLayout ll_image;
    @ViewById
    RelativeLayout rl_image_two;
    @ViewById
    RelativeLayout shangchuanzhaopian;
    @ViewById
    ImageView img_lisence;

    private TimePickerDialog pickerDialog;
    /**
     * fullFormat is the yyyy-MM-dd form used for validDate and selectTime; showFormat is only used
     * to display the date label.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat showFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Empty until a date is picked, so onSelectTime falls back to the current time.
     */
    String selectTime = "";
    String textTo = "";
    private final int REPORT_IMAGE = 200;
    /**
     * Local file path of a photo just picked from the gallery; empty or null when none has been
     * picked.
     */
    private String selectedReportImage;
    /**
     * Remote URL of the photo. It is set from the picUrl extra or after a successful upload, and
     * cleared by onImageDelete; an empty value is what makes http_getQiniuToken upload.
     */
    private String photoUrl = "";//照片
    private String token;

    private String days = "";
    private String id = "";
    private String isUpload = "";
    private String isWork = "";
    private String name = "";
    private String noticeFlag = "";
    private String picUrl = "";
    private String userId = "";
    private String validDate = "";
    private String warnDate = "";
    /**
     * "1" makes the name field read-only in init.
     */
    private String type = "";//  1  查看

    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Replaced in init by the parsed validDate when that extra parses.
     */
    Date date = new Date();
    /**
     * 365 days in milliseconds, 31,536,000,000. The 365L literal keeps the product in long
     * arithmetic, because the int result would overflow.
     */
    long oneYear = 365L * 24 * 3600 * 1000;
    /**
     * Days until expiry. It comes from the days extra or from setTime, and is sent as the day
     * count on update.
     */
    long day;


    @Override
    public void initData() {

    }

    /**
     * Runs once the views are bound. A missing extra leaves its field null, which
     * TextUtils.isEmpty treats as empty in the checks below.
     */
    @AfterViews
    void init() {
        buriedpointUtils.getBuriedpoint(CertificateActivity.this, "certificate_detail");

        Intent intent = getIntent();
        days = intent.getStringExtra("days");
        id = intent.getStringExtra("id");
        isUpload = intent.getStringExtra("isUpload");
        isWork = intent.getStringExtra("isWork");
        name = intent.getStringExtra("name");
        noticeFlag = intent.getStringExtra("noticeFlag");
        picUrl = intent.getStringExtra("picUrl");
        userId = intent.getStringExtra("userId");
        validDate = intent.getStringExtra("validDate");
        warnDate = intent.getStringExtra("warnDate");
        type = intent.getStringExtra("type");

        if ("1".equals(type)) {
            et_name.setFocusable(false);
            et_name.setFocusableInTouchMode(false);
        } else {
            et_name.setFocusable(true);
            et_name.setFocusableInTouchMode(true);
            et_name.requestFocus();//获取焦点
        }

        // days comes from the caller as a whole-number string. It only sets the notice text, and
        // it is sent as the day count on update unless a new date is picked.
        if (!TextUtils.isEmpty(days)) {
            // For example, "-3" gives the expired text, "0" the expires-today text and "12" the
            // twelve-days text.
            day = Integer.parseInt(days);
            if (day < 0) {
                time_two.setText("您的证书以经过期");
            } else if (day == 0) {
                time_two.setText("您的证书今天过期");
            } else {
                time_two.setText("您的证书还有" + day + "天过期");
            }
        }

        if (!TextUtils.isEmpty(name)) {
            et_name.setText(name);
        }

        if (!TextUtils.isEmpty(validDate)) {
            try {
                // The yyyy-MM-dd extra is shown again in year-month-day Chinese form. On a parse
                // failure the label stays empty, so onSubmit will ask for a date.
                date = fullFormat.parse(validDate);
                time.setText(showFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(picUrl)) {
            Glide.with(CertificateActivity.this)
                    .load(picUrl)
                    .into(img_lisence);
            ll_image.setVisibility(View.GONE);
            rl_image_two.setVisibility(View.VISIBLE);
            // Setting photoUrl here means submit reuses the existing picture without uploading it
            // again, unless it is deleted first.
            photoUrl = picUrl;
        }
    }

    @Override
    public void initView() {

    }

    @Click(R.id.img_back)
    void onBack() {
        // The dialog is built before the check but only shown when a name has been typed; with an
        // empty name the screen closes at once.
        final CertificateRemindDialog dialog = new CertificateRemindDialog(CertificateActivity.this, R.style.MyDialog, "确定不保存直接离开？\n刚才的编辑内容将丢失");
        dialog.setYesOnclickListener(new CertificateRemindDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                finish();
            }
        });
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            finish();
        } else {
            dialog.show();
        }
    }


    @Click(R.id.tijiao)
    void onSubmit() {
        // Checks run in order, name first and then the date label, and stop at the first failure
        // with a toast.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtils.showLongToast("请填写证件名称");
            return;
        }

        if (TextUtils.isEmpty(time.getText().toString())) {
            ToastUtils.showLongToast("请选择证书有效期");
            return;
        }

        // With neither a new local photo nor an existing URL there is nothing to upload, so the
        // request goes out with an empty picUrl.
        if (TextUtils.isEmpty(selectedReportImage) && TextUtils.isEmpty(photoUrl)) {
            if ("1".equals(isUpload)) {
                http_setCertificate();
            } else {
                http_addCertificate();
            }
            return;
        }

        // Otherwise http_getQiniuToken decides whether an upload is needed first.
        http_getQiniuToken();
    }

    @Click(R.id.time)
    void onSelectTime() {
        // Stays at now when selectTime is empty or does not parse, since any exception is ignored.
        long time = System.currentTimeMillis();
        try {
            time = fullFormat.parse(selectTime).getTime();
        } catch (Exception e) {

        }
        showTimePicker(time);
    }

    @Click(R.id.image_delete)//删除证书的照片
    void onImageDelete() {
        // Shows the empty upload box again. Clearing both values makes the next submit send no
        // picture unless a new one is picked.
        ll_image.setVisibility(View.VISIBLE);
        rl_image_two.setVisibility(View.GONE);
        selectedReportImage = "";
        photoUrl = "";
    }

    @Click(R.id.shangchuanzhaopian)//相册图片
    void onZhengshu() {
        Callable callable = new Callable() {
            @Override
            public void call() {
                PictureSelectorUtils.PictureSelectorAll(CertificateActivity.this, 1, selectList);
            }
        };
        // initPermission is used on API 23 and above, where runtime permissions exist; older
        // versions open the selector directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            initPermission(callable);
        } else {
            callable.call();
        }
    }

    @Click(R.id.rl_image_two)//查看证书的照片
    void onOpenImage() {
        ArrayList<String> array = new ArrayList<String>();
        if (!TextUtils.isEmpty(selectedReportImage)) {
            array.add("file://" + selectedReportImage);
        } else {
            array.add(photoUrl);
        }
        if (array.size() > 0) {
            Intent intent = new Intent(CertificateActivity.this, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", array);
            intent.putExtra("image_index", 0);
            intent.putExtra("image_save_path", "/证书/");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picture selector is handled; cancellations and other
        // request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {//选择照片的处理
            // 图片选择结果回调
            displayReportImage(data);
        }
    }

    void displayReportImage(Intent data) {
        selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList != null && selectList.size() > 0) {
            // On Android 10 and later the real file path is used instead of getPath, because the
            // value is later read as a file for decoding and upload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                selectedReportImage = selectList.get(0).getRealPath();
            } else {
                selectedReportImage = selectList.get(0).getPath();
            }
            // If the bitmap cannot be decoded, the preview stays unchanged but selectedReportImage
            // keeps the chosen path.
            if (OrientationImage.getOrientation(selectedReportImage) != null) {
                Bitmap bitmap = OrientationImage.getOrientation(selectedReportImage);
                ll_image.setVisibility(View.GONE);
                rl_image_two.setVisibility(View.VISIBLE);
                img_lisence.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Opens a year-month-day picker limited to fifty years either side of now and starting at
     * current. The choice comes back to onDateSet because this activity is the callback.
     */
    private void showTimePicker(long current) {
        pickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(true)
                .setMinMillseconds(System.currentTimeMillis() - oneYear * 50)
                .setMaxMillseconds(System.currentTimeMillis() + oneYear * 50)
                .setCurrentMillseconds(current)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12)
                .build();
        pickerDialog.show(getSupportFragmentManager(), "all");
    }

    /**
     * Stores the picked day as yyyy-MM-dd in both validDate and selectTime, so the next picker
     * opens on it. It then recomputes day; for example, a date three days ahead gives 3 and the
     * three-days text.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = TimeUtil.format(millseconds, "yyyy年MM月dd日");
        textTo = TimeUtil.format(millseconds, "yyyy-MM-dd");
        validDate = textTo;

        time.setText(text);
        selectTime = textTo;
        long timeTwo = setTime(selectTime);
        day = timeTwo;
        if (timeTwo == 0) {
            time_two.setText("您的证书今天到期");
        } else if (timeTwo < 0) {
            time_two.setText("您的证书已过期");
        } else {
            time_two.setText("您的证书还有" + timeTwo + "天过期");
        }
    }

    /**
     * 获取七牛token
     */
    void http_getQiniuToken() {
        // An upload happens only when photoUrl is empty, meaning the photo was deleted or there
        // was none before. A non-empty URL goes straight to the request.
        if (TextUtils.isEmpty(photoUrl)) {
            UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
                @Override
                public void onSuccess(Response<QiniuTokenResponse> response) {
                    token = response.getResult().getToken();
                    // The storage key combines the user id and the current milliseconds, so two
                    // uploads by the same user get different names.
                    String fileName = "image/visa/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + ".png";
                    MyApplication.uploadManager.put(selectedReportImage
                            , fileName, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    //res包含hash、key等信息，具体字段取决于上传策略的设置。
                                    if (info.isOK()) {
                                        // On success the URL is built by putting a fixed host in
                                        // front of the returned key, and then the same
                                        // add-or-update choice as in onSubmit is made.
                                        photoUrl = "http://cdn.upload-host.example/" + key;
                                        if ("1".equals(isUpload)) {
                                            http_setCertificate();
                                        } else {
                                            http_addCertificate();
                                        }
                                    } else {
                                        // On a failed upload only a toast is shown and no
                                        // certificate request is sent.
                                        ToastUtils.showToast("上传证书失败，请重试!", false);
                                    }
                                }
                            }, null);
                }
            });
        } else {
            if ("1".equals(isUpload)) {
                http_setCertificate();
            } else {
                http_addCertificate();
            }
        }
    }

    /**
     * 新增的接口
     */
    void http_addCertificate() {
        // The loading dialog is hidden in both callbacks. Only the name, picture URL and expiry
        // date are sent for a new record, together with the user token.
        HttpDialogHelper.getInstance().show();
        FeeInterfaceService feeCall = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        CertificateListBean.ListBean certificateListBean = new CertificateListBean.ListBean();
        certificateListBean.setName(et_name.getText().toString());
        certificateListBean.setPicUrl(photoUrl);
        certificateListBean.setValidDate(validDate);

        Call<JsonObject> call = feeCall.getAddCertificateList(certificateListBean, UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                Log.d("提交数据成功", response.toString());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // The body's boolean "result" field decides success; when it is false the
                    // screen stays open without a toast.
                    boolean result = jsonObject.get("result").getAsBoolean();
                    if (result) {
                        // Records the creation event before closing the screen.
                        buriedpointUtils.getBuriedpoint(CertificateActivity.this, "certificate_new");
                        ToastUtils.showLongToast("新增证书数据成功");
                        finish();
                    }
                } else {
                    ToastUtils.showLongToast("新增证书数据失败");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("新增证书数据失败");
            }
        });
    }

    /**
     * 证书有效期时间
     */
    public Long setTime(String time) {
        // Both today and the target are formatted and parsed again as yyyy-MM-dd, which drops the
        // time of day, so the difference counts whole days. For example, a target two days ahead
        // gives 172,800,000 ms divided by 86,400,000, which is 2. Any parse failure returns 0,
        // which callers show as expiring today.
        long between_days = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Date da = new Date(System.currentTimeMillis());
            Date date = sdf.parse(sdf.format(da));
            Date dateTo = sdf.parse(sdf.format(fullFormat.parse(time)));

            between_days = (dateTo.getTime() - date.getTime()) / (1000 * 3600 * 24);
        } catch (Exception e) {
            between_days = 0;
        }
        return between_days;
    }


    /**
     * 修改的接口
     */
    void http_setCertificate() {
        // isUpload, isWork and noticeFlag must be numeric strings from the intent, since they are
        // parsed here. day is the value read in init, or the one computed when a new date is picked.
        HttpDialogHelper.getInstance().show();
        // Sends the full record: the id, user id, flags and warnDate from the extras, together
        // with the current name, photo URL, date and day.
        FeeInterfaceService feeCall = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        CertificateListBean.ListBean certificateListBean = new CertificateListBean.ListBean();
        certificateListBean.setDays(String.valueOf(day));//天数
        certificateListBean.setId(id);//id
        certificateListBean.setIsUpload(Integer.parseInt(isUpload));//是否可上传
        certificateListBean.setIsWork(Integer.parseInt(isWork));//是否到期
        certificateListBean.setName(et_name.getText().toString());//证书名称
        certificateListBean.setNoticeFlag(Integer.parseInt(noticeFlag));//是否提醒
        certificateListBean.setPicUrl(photoUrl);//证书图片url
        certificateListBean.setUserId(userId);//用户id
        certificateListBean.setValidDate(validDate);//证书到期日期
        certificateListBean.setWarnDate(warnDate);//开始提示的天数
        Call<JsonObject> call = feeCall.getUpdateCertificateList(certificateListBean, UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                // The response is handled as in the add request, except that no event is recorded.
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    boolean result = jsonObject.get("result").getAsBoolean();
                    if (result) {
                        ToastUtils.showLongToast("修改证书数据成功");
                        finish();
                    }
                } else {
                    ToastUtils.showLongToast("修改证书数据失败");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("提交数据失败", t.toString());
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("修改证书数据失败");
            }
        });
    }
}
