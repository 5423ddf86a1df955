/*
 * Runs a feedback form that collects advice text, a contact name, a phone number and at most one
 * optional image, then posts them to the server. When the views are ready, AfterViews sets up a
 * live character counter and fetches an upload token. Picking an image goes through a permission
 * step and the picture selector, and the result comes back in onActivityResult. displayReportImage
 * shows the image with its orientation corrected and uploads it with the stored token; a
 * successful upload fills imagePath with the remote URL. onSubmit checks the fields in a fixed
 * order and only then calls http_Advice, which sends imagePath as "pic", so that value is empty
 * when no image was uploaded.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.inter.TextWatcherWrapper;
import com.dorlarix.yangjiang.utils.Callable;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.PictureSelectorUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

@EActivity(R.layout.activity_feedback)
public class AddBackActivity extends BaseActivity {

    @ViewById
    TextView btn_cert_image_del;//删除图片
    @ViewById
    ImageView port_image, add_image;//反馈图片、添加图片
    @ViewById
    EditText port_advice, port_phone, port_name;//反馈具体内容、联系电话号、联系人姓名
    @ViewById
    TextView port_submit, tv_input_number, tv_title;//提交
    @ViewById
    RelativeLayout rl_pilot_image;
    /**
     * Request code that onActivityResult matches; results arriving with any other code are
     * ignored.
     */
    private final int REPORT_IMAGE = 188;
    /**
     * selectedReportImage holds the local file path of the picked image and is reset to empty on
     * delete. token is filled asynchronously by http_getQiniuToken and read by every upload.
     */
    private String selectedReportImage, token;

    /**
     * Remote URL sent as "pic". It stays empty until an upload reports success and is cleared
     * again by onDeleteImage.
     */
    private String imagePath = "";

    //提交参数
    private Map<Object, Object> map = new HashMap<Object, Object>();
    //手机号正则表达式
    String regExp = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147,145))\\d{8}$";

    //相册
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    void AfterViews() {
        tv_title.setText("投诉或建议");
        setBack();

        port_advice.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count uses the raw text length, spaces included, which matches the length
                // check in onSubmit. For example, 201 characters switch the counter to the warning
                // colour, and submit rejects the form.
                int inputNumber = port_advice.getText().length();
                tv_input_number.setText(String.valueOf(inputNumber));
                if (inputNumber > 200) {
                    tv_input_number.setTextColor(Color.parseColor("#EC2020"));
                } else {
                    tv_input_number.setTextColor(Color.parseColor("#808080"));
                }
            }
        });

        // Fetched once when the views are ready; every later upload in this screen reuses the
        // stored token.
        http_getQiniuToken();


    }

    /**
     * 添加图片
     */
    @Click(R.id.add_image)
    void setAddImage() {
        Callable callable = new Callable() {
            @Override
            public void call() {
                // Clearing first ensures the picker starts with no preselected item from an
                // earlier pick.
                selectList.clear();
                PictureSelectorUtils.PictureSelectorAll(AddBackActivity.this, 1, selectList);
            }
        };
        // From Android M onward, permissions are granted at runtime, so the picker opens only
        // through initPermission's callback. On older versions they are granted at install, so the
        // picker opens directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            initPermission(callable);
        } else {
            callable.call();
        }
    }

    /**
     * 删除图片
     */
    @Click(R.id.btn_cert_image_del)
    void onDeleteImage() {
        // Resetting both paths makes the viewer do nothing and makes submit send an empty "pic",
        // even if an upload had already finished.
        selectedReportImage = "";
        imagePath = "";
        add_image.setVisibility(View.VISIBLE);
        rl_pilot_image.setVisibility(View.GONE);
    }

    @Click(R.id.port_image)
    void viewReportImage() {
        ArrayList<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(selectedReportImage)) {
            imageUrls.add("file://" + selectedReportImage);
            Intent listIntent = new Intent(this, ImagePagerActivity.class);
            listIntent.putStringArrayListExtra("image_urls", imageUrls);
            listIntent.putExtra("image_index", 0);
            startActivity(listIntent);
        }
    }

    @Click(R.id.port_submit)
    void onSubmit() {
        // Checks run in order, and the first failure shows its toast and stops. Emptiness is
        // tested on trimmed text, but the 200 limit counts untrimmed text, so " a " passes the
        // first check and counts as 3 characters.
        if (TextUtils.isEmpty(port_advice.getText().toString().trim())) {
            ToastUtils.showLongToast("请输入您的意见");
        } else if (port_advice.getText().length() > 200) {
            ToastUtils.showLongToast("意见内容长度不能超过200");
        } else if (TextUtils.isEmpty(port_name.getText().toString().trim())) {
            ToastUtils.showLongToast("请输入您的姓名");
        } else if (TextUtils.isEmpty(port_phone.getText().toString().trim())) {
            ToastUtils.showLongToast("请输入您的联系方式");
        } else if (!isChinaPhoneLegal(port_phone.getText().toString().trim())) {
            ToastUtils.showLongToast("您输入的联系方式不正确");
        } else {
            http_Advice();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REPORT_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    displayReportImage(data);
                }
                break;
        }
    }

    void displayReportImage(Intent data) {
        // Only the first selected item is used, even if the result list holds more.
        selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList != null && selectList.size() > 0) {
            //图片路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                selectedReportImage = selectList.get(0).getRealPath();
            } else {
                selectedReportImage = selectList.get(0).getPath();
            }
            //适配拍图旋转问题
            if (OrientationImage.getOrientation(selectedReportImage) != null) {
                Bitmap bitmapOne = OrientationImage.getOrientation(selectedReportImage);
                add_image.setVisibility(View.GONE);
                rl_pilot_image.setVisibility(View.VISIBLE);
                port_image.setVisibility(View.VISIBLE);
                port_image.setImageBitmap(bitmapOne);
                btn_cert_image_del.setVisibility(View.VISIBLE);

                //上传七牛
                String key = "image/visa/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + ".png";
                MyApplication.uploadManager.put(selectedReportImage, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // The callback always closes the progress dialog, whether the upload
                        // succeeded or failed.
                        dismissProgressDialog();
                        if (info.isOK()) {
                            // The server key is appended to a fixed host prefix; this is the only
                            // place imagePath gets a non-empty value.
                            imagePath = "http://images.example/" + key;
                        } else {
                            ToastUtils.showToast("上传失败，请重试!", false);
                        }
                    }
                }, null);
            }
        }
    }

    /**
     * 判断手机号是否正确
     */
    public static boolean isChinaPhoneLegal(String number) throws PatternSyntaxException {
        // The pattern requires 11 digits: a listed two- or three-digit prefix followed by exactly
        // 8 more. "13812345678" matches, while "15412345678" fails because 15 may not be followed
        // by 4.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(14[57])|(16[0-9])|(19[0-9]))\\d{8}$");
        Matcher m = p.matcher(number);
        return m.matches();
    }

    void http_getQiniuToken() {
        UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
            @Override
            public void onSuccess(Response<QiniuTokenResponse> response) {
                HttpDialogHelper.getInstance().hide();
                // The token is stored here and read later by the upload in displayReportImage.
                token = response.getResult().getToken();
            }
        });
    }

    /**
     * 反馈
     */
    public void http_Advice() {
        HttpDialogHelper.getInstance().show();
        // Text fields are trimmed before sending, the same way they were validated.
        map.put("content", port_advice.getText().toString().trim());
        map.put("name", port_name.getText().toString().trim());
        map.put("phone", port_phone.getText().toString().trim());
        map.put("pic", imagePath);
        map.put("channel", "Android");
        Tool.getInterface().setBack(map, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                // Success means an HTTP success plus a "result" value of true, which closes the
                // screen. If the body has no "result" key, no toast is shown and the screen stays
                // open.
                if (response.isSuccessful()) {
                    JsonObject sb = response.body();
                    if (sb.has("result")) {
                        boolean setBack = sb.get("result").getAsBoolean();
                        if (setBack != false) {
                            ToastUtils.showLongToast("提交反馈问题成功");
                            finish();
                        } else {
                            ToastUtils.showLongToast("提交反馈问题失败");
                        }
                    }
                } else {
                    ToastUtils.showLongToast("提交反馈问题失败");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                t.printStackTrace();
                ToastUtils.showLongToast("提交反馈问题失败");
            }
        });
    }


}
