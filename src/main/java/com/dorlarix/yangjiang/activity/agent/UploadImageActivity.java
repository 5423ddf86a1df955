/*
 * Lets the user attach payment-voucher images to a credentials record that arrives as JSON,
 * optionally check an entered total, and submit. begin() reads the bean, prefills images for type
 * 2, requests an upload token and wires the remark counter, scroll helpers and image pager. Picked
 * images come back through onActivityResult into imagePathlist, which feeds the pager adapter, and
 * deleteImage removes entries from it. On save, each local path gets a storage key and a public
 * URL and is uploaded on its own thread using the shared token field. The URL list is then sent to
 * one of two endpoints chosen by type, and the screen closes when the response reports success.
 */
package com.dorlarix.yangjiang.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.AgentFeeImageAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.CredentialsBean;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.GlideEngine;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

@EActivity(R.layout.home_billing_payment_activity)
public class UploadImageActivity extends BaseActivity {
    @ViewById
    RelativeLayout rl_back;
    @ViewById
    TextView tv_title;
    @ViewById
    ImageView image;
    @ViewById
    RelativeLayout rl_image;
    @ViewById
    LinearLayout ll_money;
    @ViewById
    ViewPager agentfee_viewpager;
    @ViewById
    TextView selectImage;
    @ViewById
    Button btn_right_item;
    @ViewById
    EditText realRemark;
    @ViewById
    TextView remark_namber;
    @ViewById
    EditText edit_price;
    @ViewById
    TextView number;
    @ViewById
    ScrollView sc;
    private AgentFeeImageAdapter agentFeeImageAdapter;
    /**
     * Holds both remote URLs and local file paths in display order. On save they are told apart by
     * the "http" prefix.
     */
    private List<String> imagePathlist = new ArrayList<>();
    //上传oss服务器路径
    private List<String> submitImageP = new ArrayList<>();
    /**
     * imageKey and qiniuList are parallel: index i of each describes the same local image to
     * upload.
     */
    private List<String> imageKey = new ArrayList<>();
    private List<String> qiniuList = new ArrayList<>();
    /**
     * Request code for the picker, matched in onActivityResult.
     */
    private final int REPORT_IMAGE = 201;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * This empty bean is replaced in begin() by the JSON passed under the "credentialsBean" extra,
     * so callers must supply that extra.
     */
    CredentialsBean credentialsBean = new CredentialsBean();

    @AfterViews
    void begin() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        tv_title.setText("缴款凭证");
        btn_right_item.setVisibility(View.VISIBLE);
        btn_right_item.setText("保存");
        //提交的缴费凭证
        Gson gson = new Gson();
        // Type is read twice below: type 2 hides the amount row and preloads the existing payment
        // form list, and any other type shows the amount row.
        credentialsBean = gson.fromJson(getIntent().getStringExtra("credentialsBean"), CredentialsBean.class);
        //1:发票缴款 2：代缴费缴款
        if (credentialsBean.getType() == 2) {
            //代缴费 隐藏缴款金额 修改其他费增加的缴费凭证
            ll_money.setVisibility(View.GONE);
            if (credentialsBean.getPaymentFormList() != null) {
                imagePathlist.addAll(credentialsBean.getPaymentFormList());
            }
        } else {
            //发票缴款  显示缴款金额
            ll_money.setVisibility(View.VISIBLE);
        }
        //获取七牛的权限
        http_getQiniuToken();
        //缴费备注
        realRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 100, e.g. a 12-character remark shows "12/100".
                remark_namber.setText(s.length() + "/100");
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        realRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToShowSubmitBtn(sc);
            }
        });
        // Returning false leaves the touch to the EditText, so focus and cursor placement still
        // work after the scroll is scheduled.
        realRemark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollToShowSubmitBtn(sc);
                return false;
            }
        });
        // The remark is set after the watcher is registered, so the counter also reflects a
        // prefilled remark.
        realRemark.setText(credentialsBean.getRealRemark());
        // The adapter reports a delete with the page index, which deleteImage uses as the list
        // index.
        agentFeeImageAdapter = new AgentFeeImageAdapter(this, new AgentFeeImageAdapter.deteleImage() {
            @Override
            public void onImageDete(int tag) {
                deleteImage(tag);
            }
        });
        agentfee_viewpager.setAdapter(agentFeeImageAdapter);
        agentfee_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the second of three pages shows "2/3".
                number.setText(position + 1 + "/" + imagePathlist.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only type 2 can have preloaded images at this point; they are pushed into the adapter
        // and the pager replaces the placeholder image.
        if (UploadImageActivity.this.credentialsBean.getType() == 2) {
            //添加图片
            if (imagePathlist.size() > 0) {
                agentFeeImageAdapter.addAllData(imagePathlist);
                number.setText("1/" + imagePathlist.size());
                image.setVisibility(View.GONE);
                rl_image.setVisibility(View.VISIBLE);
            }
        }
    }

    @Click({R.id.btn_right_item, R.id.rl_back, R.id.selectImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_right_item://保存信息
                // Saving needs at least one image. For type 1 the entered total must also match
                // the bean's money.
                if (imagePathlist.size() > 0) {
                    if (credentialsBean.getType() == 1) {
                        String price = edit_price.getText().toString().trim();
                        if (TextUtils.isEmpty(price)) {
                            ToastUtils.showLongToast("请检查凭证总金额是否正确");
                            return;
                        }
                        // Both values are formatted to two decimals before comparing as strings.
                        // For example, money 12.5 and input "12.5" both give "12.50" and pass,
                        // input "12.4" gives "12.40" and is rejected, and non-numeric input is
                        // caught below.
                        DecimalFormat df = new DecimalFormat("######0.00");
                        String moenyString = df.format(credentialsBean.getMoney());
                        String enteredString;
                        try {
                            enteredString = df.format(Double.parseDouble(price));
                        } catch (NumberFormatException e) {
                            ToastUtils.showLongToast("请检查凭证总金额是否正确");
                            return;
                        }
                        if (!enteredString.equals(moenyString)) {
                            ToastUtils.showLongToast("请检查凭证总金额是否正确");
                            return;
                        }
                    }

                    // The progress dialog stays up until a network callback hides it, or until the
                    // missing-token branch below hides it.
                    HttpDialogHelper.getInstance().show();
                    // 每次提交重新生成列表，避免重复提交时累加
                    submitImageP.clear();
                    imageKey.clear();
                    qiniuList.clear();
                    //缴款凭证
                    for (String path : imagePathlist) {
                        // Remote entries are submitted unchanged. A local path gets a key from the
                        // current time plus its position among new keys, so two images in one
                        // click differ, e.g. "..._0.png" and "..._1.png".
                        if (path.startsWith("http")) {
                            submitImageP.add(path);
                        } else {
                            String key = "image/pay_cert/Android" + "/" + System.currentTimeMillis() + "_" + imageKey.size() + ".png";
                            imageKey.add(key);
                            qiniuList.add(path);
                            // The submitted URL is built from the key before the upload finishes,
                            // so the list keeps the same order as imagePathlist.
                            String imageUrl = "http://images.example/" + key;
                            submitImageP.add(imageUrl);
                        }
                    }
                    // The token is fetched asynchronously in begin(). If it has not arrived and
                    // there is something to upload, the save is abandoned, a new fetch starts and
                    // the user is told to retry.
                    if (imageKey.size() > 0 && token == null) {
                        HttpDialogHelper.getInstance().hide();
                        http_getQiniuToken();
                        ToastUtils.showLongToast("请稍后重试");
                        return;
                    }
                    if (imageKey != null && imageKey.size() > 0) {
                        for (int i = 0; i < imageKey.size(); i++) {
                            // Each upload runs on its own thread, and the submission below is sent
                            // without waiting for the uploads.
                            new BackgroupUpload(qiniuList.get(i), imageKey.get(i)).start();
                        }
                    }
                    if (credentialsBean.getType() == 1) {
                        //发票
                        Map<Object, Object> map = new HashMap<>();
                        // Type 1 posts invoice ids, image URLs, the entered amount and the remark.
                        // Type 2 posts only URLs and remark, to the record id.
                        map.put("invoiceIds", credentialsBean.getIdList());
                        map.put("paymentFormList", submitImageP);
                        map.put("enteredAmount", edit_price.getText().toString().trim());
                        map.put("realRemark", realRemark.getText().toString());
                        setPaycostData(map);
                    } else {
                        //代缴费
                        Map<Object, Object> map = new HashMap<>();
                        map.put("paymentFormList", submitImageP);
                        map.put("realRemark", realRemark.getText().toString());
                        http_updatePaymentForm(credentialsBean.getId(), map);
                    }
                } else {
                    ToastUtils.showLongToast("请上传缴费凭证");
                }

                break;
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.selectImage:  //选择照片图片
                // imageNumber caps the total. For example, with a cap of 3 and 1 image held, the
                // picker allows up to 2 more; at the cap it refuses.
                if (imagePathlist.size() >= credentialsBean.getImageNumber()) {
                    ToastUtils.showLongToast("已有凭证，请先删除要替换的凭证！");
                    return;
                }
                IntentComent(credentialsBean.getImageNumber() - imagePathlist.size());
                break;
        }
    }

    //删除图片
    public void deleteImage(int i) {
        // Out-of-range indices are ignored, and the counter still resets below.
        if (imagePathlist.size() > i) {
            imagePathlist.remove(i);
        }
        //默认无图
        if (imagePathlist.size() > 0) {
            // When images remain, the adapter is reloaded with the full list. When none remain,
            // only the visibility flips back to the placeholder.
            agentFeeImageAdapter.addAllData(imagePathlist);
            agentFeeImageAdapter.notifyDataSetChanged();
        } else {
            image.setVisibility(View.VISIBLE);
            rl_image.setVisibility(View.GONE);
        }
        number.setText("1/" + imagePathlist.size());
    }

    //获取七牛的权限
    private void http_getQiniuToken() {
        UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
            @Override
            public void onSuccess(Response<QiniuTokenResponse> response) {
                // Stored in the field that the save check and every upload thread read.
                token = response.getResult().getToken();
            }
        });
    }

    private String token;

    /**
     * Uploads one local file under one key. The token is read when run() executes, not when the
     * thread is created.
     */
    class BackgroupUpload extends Thread {
        private String file;
        private String key;

        public BackgroupUpload(String file, String key) {
            this.file = file;
            this.key = key;
        }

        @Override
        public void run() {
            UploadManager uploadManager = MyApplication.uploadManager;
            uploadManager.put(file, key, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // The outcome is only logged, so a failed upload does not change what
                            // was submitted.
                            if (info.isOK()) {
                                Log.d("qiniuyun", key + "成功");
                            } else {
                                Log.d("qiniuyun", key + "失败");
                            }
                        }
                    }, null
            );
        }
    }

    /**
     * selectHight is the remaining number of slots computed by the caller; at least one image must
     * be picked.
     */
    public void IntentComent(int selectHight) {
        int selectMode = PictureConfig.MULTIPLE;
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片PictureMimeType.ofImage()、视频PictureMimeType.ofVideo()、音频PictureMimeType.ofAudio() PictureMimeType.ofVideo()
                .loadImageEngine(GlideEngine.createGlideEngine())  //图片加载引擎
                .theme(R.style.picture_default_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .isWeChatStyle(true)
                .maxSelectNum(selectHight)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(selectMode)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false)// 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)  // 图片列表点击 缩放效果 默认true
                .compress(false)// 是否压缩
                .glideOverride(160, 160)  // 长宽
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪页面是否可拖动裁剪框
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .videoMaxSecond(16)
                .videoMinSecond(2)
                .recordVideoSecond(15)
                .forResult(REPORT_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result for the picker request code is handled; cancelled picks change
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REPORT_IMAGE) {
                displayReportImage(data);
            }
        }
    }

    void displayReportImage(Intent data) {
        List<LocalMedia> selectList = new ArrayList<>();
        selectList.clear();
        selectList.addAll(PictureSelector.obtainMultipleResult(data));
        for (LocalMedia media : selectList) {
            // From Android Q onward the real path is used instead of getPath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imagePathlist.add(media.getRealPath());
            } else {
                imagePathlist.add(media.getPath());
            }

        }
        // Only the newly picked images are reversed; images that were already present keep their
        // order before the adapter receives the list.
        Collections.reverse(imagePathlist.subList(imagePathlist.size() - selectList.size(), imagePathlist.size()));
        // The adapter receives the whole list, and the counter resets to the first page.
        agentFeeImageAdapter.addAllData(imagePathlist);
        number.setText("1/" + imagePathlist.size());
        image.setVisibility(View.GONE);
        rl_image.setVisibility(View.VISIBLE);
    }

    /**
     * 滚动至竖向位置
     *
     * @param to 要滚动到的竖向位置
     */
    protected void scrollVertical(final ScrollView scrollView, final int to) {
        // The scroll is delayed 100 ms and posted to the view's message queue.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, to);
            }
        }, 100);
    }

    /**
     * 滚动至显示提交按钮
     */
    protected void scrollToShowSubmitBtn(final ScrollView scrollView) {
        // With two 100 ms delays, the height is read after the first delay and the scroll happens
        // after the second. Scrolling to the view's own height pushes the content toward its end.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollVertical(scrollView, scrollView.getHeight());
            }
        }, 100);
    }

    public void setPaycostData(Map<Object, Object> map) {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).invoicesPayMone(map, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    JsonObject rootJson = response.body();
                    // Success requires HTTP 200, a body, status "200" and result true; only then
                    // is the screen closed. A successful HTTP reply that fails these checks shows
                    // no message.
                    if (rootJson != null && 200 == response.code() && "200".equals(rootJson.get("status").getAsString())) {
                        if (rootJson.get("result").getAsBoolean()) {
                            ToastUtils.showLongToast("提交数据成功");
                            UploadImageActivity.this.finish();
                        }
                    }
                } else {
                    ToastUtils.showLongToast("提交数据失败");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("提交数据失败");
            }
        });
    }

    public void http_updatePaymentForm(String id, Map<Object, Object> map) {
        Tool.getInterface().updatePaymentForm(id, map, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body != null) {
                        // Any other status leaves the screen open without a message. A network
                        // failure is only logged.
                        if (200 == body.get("status").getAsInt()) {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求失败", call.toString());
            }
        });
    }
}
