/*
 * Shows and edits the signed-in user's profile: avatar, real name, ID number, sex, phone and
 * signature image. On view setup it fetches the profile with Retrofit, fills the views and keeps
 * the response in dataBean. Name, ID, sex and avatar edits end in setData, which copies screen
 * state into that bean and posts it through setSubmit. The avatar path runs from the picker
 * through an orientation-corrected bitmap, a Qiniu token request and an upload, then to setData.
 * Signature changes skip setData: the signature screen's returned URL is cached locally, deletion
 * calls its own endpoint, and successful profile submits update the cached User and RongIM.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.UpdateTextActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.PersonalDataBean;
import com.dorlarix.yangjiang.bean.User;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.dialog.ImageMessageDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.UserLoginService;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.GlideEngine;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 个人资料修改
 */
@EActivity(R.layout.activity_personal_data)
public class PersonalDataActivity extends BaseActivity {
    /**
     * All three are requested together, and the picker opens only when every one of them is
     * granted.
     */
    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Only its size decides whether to ask; the request itself passes the full permissions array,
     * not this list.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * onRequestPermissionsResult ignores results carrying any other code.
     */
    private final int mRequestCode = 100;//权限请求码
    @ViewById
    TextView personaldara_name,
            personaldata_id,//个人资料--身份证号
            personaldata_sex,//个人资料--性别
            personaldata_phone;//手机号
    @ViewById
    RoundedImageView img_moment;//头像
    @ViewById
    RelativeLayout personaldata_image//修改头像的布局
            , ll_personaldata_id;//修改身份证号
    /**
     * Overwritten by each token response just before the upload that uses it.
     */
    private String token;//七牛token
    /**
     * Picker result; only the first entry is ever read.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Cut path of the cropped image; both the orientation check and the Qiniu upload read this
     * file.
     */
    private String selectedReportImage;
    /**
     * Filled either by getData from the server or by a successful upload; setData refuses to
     * submit while it is empty.
     */
    private String photoUrl;//上传成功后的头像地址
    /**
     * getData shows 女 for any value other than 1; updateSex leaves it unchanged for a sheet item
     * that is neither label.
     */
    int setSex = 1;//性别：1男、2女
    /**
     * The full number, which is what gets submitted and handed to the edit screen; show_id is only
     * the masked text shown on screen.
     */
    private String id_Card;
    private String show_id;
    /**
     * Holds a freshly constructed bean until the profile fetch succeeds; setData mutates its
     * result and setSubmit sends that result.
     */
    PersonalDataBean dataBean = new PersonalDataBean();
    long lastClick = 0L;
    /**
     * Keeps signature results apart from the picker (188), name (1) and ID (2) codes when
     * onActivityResult routes them.
     */
    public static final int PERSONAL_SIGN_REQUEST_CODE = 0X7A;// 个人签名请求码
    public static final String PERSONAL_SIGN_REQUEST_NAME = "PERSONAL_SIGN_REQUEST_NAME";//个人签名
    private String signUrl;
    public static final String SIGN_URL = "SIGN_URL";
    @ViewById
    ImageView iv_sign_icon, iv_sign_icon_delete;
    @ViewById
    TextView tv_autograph_text;
    @ViewById
    RelativeLayout rl_personaldara_name,//修改真实姓名
        rl_personaldata_phone,//修改联系电话
        rl_sex,//修改性别
        rl_sign;//修改个人签名
    private Bitmap signPadResult;
    @ViewById
    LinearLayout personaldata_back;
    @AfterViews
    void begin() {
        getAuthenticationData();
        EventBus.getDefault().register(this);
    }

    private void initPermission() {
        // Cleared on each call because every avatar tap re-checks, so stale entries from an
        // earlier check would otherwise remain.
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // If any permission is missing, the picker opens from the permission result once all
            // are granted. It opens here only when all three are already granted.
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            //打开图片选择
            PictureSelectorImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // Results for other request codes, or an empty result array, which an interrupted request
        // can return, open nothing.
        if (requestCode != mRequestCode || grantResults.length == 0) {
            return;
        }
        // A single denial returns silently, so the picker opens only when all results are granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        PictureSelectorImage();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * 选择头像图片
     */
    void PictureSelectorImage() {
        // Configures a single image with a 1:1 crop under a circular dim layer, a camera button
        // and no compression; the picked image comes back to onActivityResult with request code
        // 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到下一张)
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片
                 .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                 .circleDimmedLayer(true)
                .showCropFrame(false)// 是否显示裁剪矩形边框
                 .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .rotateEnabled(false)
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * 处理选图、签名及文本修改的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The picker and signature results reach the switch only with RESULT_OK; the name and ID
        // screens instead report result codes 1 and 2, matched to their request codes below.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188://选择图片
                    selectList = PictureSelector.obtainMultipleResult(data);
                    displayReportImage();
                    break;
                case PERSONAL_SIGN_REQUEST_CODE:
                    // An empty or absent URL leaves the views and the cache as they were.
                    signUrl = data.getStringExtra(SIGN_URL);
                    if (!TextUtils.isEmpty(signUrl)) {
                        tv_autograph_text.setVisibility(View.GONE);
                        iv_sign_icon.setVisibility(View.VISIBLE);
                        iv_sign_icon_delete.setVisibility(View.VISIBLE);
                        // Caching the URL lets signDate hand the new signature to the signature
                        // screen the next time it opens.
                        User user = UserCacheManager.getUser();
                        user.setSignUrl(signUrl);
                        UserCacheManager.setUser(user);
                        Glide.with(this).load(signUrl).into(iv_sign_icon);
                    }
                    break;
            }
        } else if (requestCode == 1 && resultCode == 1) {
            // Compared with the displayed name; the new name is shown trimmed, and setData submits
            // it only if an avatar URL exists.
            if (data != null && !data.getStringExtra("text").equals(personaldara_name.getText().toString())) {
                personaldara_name.setText(data.getStringExtra("text").trim());
                setData();
            }
        } else if (requestCode == 2 && resultCode == 2) {
            // Only a changed ID is masked, shown and submitted.
            if (!data.getStringExtra("text").equals(id_Card)) {
                id_Card = data.getStringExtra("text");
                // Masking keeps the first and last characters; a 15-character value gets 13
                // asterisks, and any other length gets 16, so an 18-character value stays 18
                // characters long.
                if (id_Card.length() == 15) {
                    show_id = id_Card.substring(0, 1) + "*************" + id_Card.substring(id_Card.length() - 1);
                } else {
                    show_id = id_Card.substring(0, 1) + "****************" + id_Card.substring(id_Card.length() - 1, id_Card.length());
                }
                personaldata_id.setText(show_id);
                setData();
            }
        }
    }

    /**
     * 取选中的裁剪图片并上传
     */
    Bitmap bitmap;//定义bitmap，头像自动转正

    void displayReportImage() {
        // A null or empty selection does nothing.
        if (selectList != null && selectList.size() > 0) {
            selectedReportImage = selectList.get(0).getCutPath();
            // When getOrientation returns null, no token is requested, nothing is uploaded and no
            // message appears.
            if (OrientationImage.getOrientation(selectedReportImage) != null) {
                bitmap = OrientationImage.getOrientation(selectedReportImage);
                http_getQiniuToken();
            }
        }
    }

    /**
     * 获取七牛token
     */
    void http_getQiniuToken() {
        UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
            @Override
            public void onSuccess(Response<QiniuTokenResponse> response) {
                if (response != null && response.getResult() != null) {
                    token = response.getResult().getToken();
                    // Example: user id 42 at millisecond time 1700000000000 gives the key
                    // image/main/android/42/1700000000000.png, so a user's uploads differ unless
                    // they start in the same millisecond.
                    String upImageName = "image/main/android/" + UserCacheManager.getUserId()
                            + "/" + System.currentTimeMillis() + ".png";
                    // Uploads the cropped file under that key with the fresh token; complete
                    // receives the stored key.
                    MyApplication.uploadManager.put(selectedReportImage, upImageName, token,//"用来存储已上载文件的资源名称"->key
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    // The dialog is dismissed on success and failure alike.
                                    dismissProgressDialog();
                                    if (info.isOK()) {
                                        // The avatar URL is a fixed host prefix plus the returned
                                        // key; setData then submits it together with the other
                                        // fields.
                                        photoUrl = "http://images.example/" + key;
                                        setData();
                                    } else {
                                        ToastUtils.showToast("上传头像失败，请重试!", false);
                                    }
                                }
                            }, null);
                } else {
                    // Shown when the token response or its result is null; no upload starts.
                    ToastUtils.showLongToastSafe("网络异常");
                }
            }
        });
    }

    /**
     * 获取个人信息
     */
    public void getAuthenticationData() {
        // Sends the cached login token; a successful non-null body replaces dataBean and is shown
        // by getData.
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class)
                .getPersonalInfo(UserCacheManager.getToken()).enqueue(new Callback<PersonalDataBean>() {
            @Override
            public void onResponse(Call<PersonalDataBean> call, retrofit2.Response<PersonalDataBean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    dataBean = response.body();
                    getData(dataBean);
                }
            }

            // Failures show nothing, and dataBean keeps the constructed default.
            @Override
            public void onFailure(Call<PersonalDataBean> call, Throwable t) {

            }
        });
    }

    /**
     * 展示个人信息
     */
    public void getData(PersonalDataBean dataBean) {
        // Only the bean is checked for null; each field read below goes through getResult.
        if (dataBean == null) {
            return;
        }
        signUrl = dataBean.getResult().getSignUrl();
        if (!TextUtils.isEmpty(signUrl)) {
            tv_autograph_text.setVisibility(View.GONE);
            iv_sign_icon.setVisibility(View.VISIBLE);
            iv_sign_icon_delete.setVisibility(View.VISIBLE);
            Glide.with(this).load(signUrl).into(iv_sign_icon);
        } else {
            tv_autograph_text.setVisibility(View.VISIBLE);
            iv_sign_icon.setVisibility(View.GONE);
            iv_sign_icon_delete.setVisibility(View.GONE);
        }
        // With an empty server avatar photoUrl stays unset, the default drawable is shown, and
        // setData blocks every submit until an upload succeeds.
        if (!TextUtils.isEmpty(dataBean.getResult().getPhotoUrl())) {
            photoUrl = dataBean.getResult().getPhotoUrl();
            Glide.with(this).load(photoUrl).into(img_moment);
        } else {
            //头像为空则加载默认头像
            Glide.with(this).load(R.drawable.touxiang).into(img_moment);
        }
        if (!TextUtils.isEmpty(dataBean.getResult().getRealName())) {
            personaldara_name.setText(dataBean.getResult().getRealName().trim());
        }
        // Only 1 shows 男; every other value, 2 included, shows 女.
        setSex = dataBean.getResult().getSex();
        if (setSex == 1) {
            personaldata_sex.setText("男");//男
        } else {
            personaldata_sex.setText("女");//女
        }
        if (!TextUtils.isEmpty(dataBean.getResult().getPhone())) {
            personaldata_phone.setText(dataBean.getResult().getPhone());
        }
        // Same masking as the ID edit result; with an empty ID, id_Card stays as it was and the
        // label keeps its layout text.
        if (!TextUtils.isEmpty(dataBean.getResult().getIdCard())) {
            id_Card = dataBean.getResult().getIdCard();
            if (id_Card.length() == 15) {
                show_id = id_Card.substring(0, 1) + "*************" + id_Card.substring(id_Card.length() - 1);
            } else {
                show_id = id_Card.substring(0, 1) + "****************" + id_Card.substring(id_Card.length() - 1, id_Card.length());
            }
            personaldata_id.setText(show_id);
        }
    }

    /**
     * Builds the submit from current screen state: the name and phone are read back from their
     * TextViews, the ID from id_Card and sex from setSex.
     */
    public void setData() {
        // Nothing is submitted until an avatar exists, either fetched from the server or uploaded
        // this session. Name, ID and sex edits made before that only change the screen.
        if (TextUtils.isEmpty(photoUrl)) {
            ToastUtils.showLongToastSafe("请选择头像");
            return;
        }
        // These setters write into the bean setSubmit sends, so they must run before the call
        // below.
        dataBean.getResult().setPhotoUrl(photoUrl);
        dataBean.getResult().setRealName(personaldara_name.getText().toString());//姓名
        dataBean.getResult().setPhone(personaldata_phone.getText().toString());//手机号
        dataBean.getResult().setIdCard(id_Card);//身份证号
        dataBean.getResult().setSex(setSex);//性别
        setSubmit();
    }

    @Click(R.id.rl_sign)
    void signDate() {
        // Passes the cached User's signature URL, which onActivityResult and cleanSign keep up to
        // date.
        Intent intent = new Intent(this, PersonalSignActivity_.class);
        intent.putExtra(SIGN_URL, UserCacheManager.getUser().getSignUrl());
        startActivityForResult(intent, PERSONAL_SIGN_REQUEST_CODE);
    }

    //清空签名
    @Click(R.id.iv_sign_icon_delete)
    void cleanSign() {
        // Nothing is sent until the user confirms in this dialog; 取消 only dismisses it.
        ImageMessageDialog mImageMessageDialog =
                new ImageMessageDialog(PersonalDataActivity.this, R.style.MyDialog, R.mipmap.icon_submit_notice, "", "");
        mImageMessageDialog.setMessage("确认要删除个人签名吗？");
        mImageMessageDialog.setHasButton(true);
        mImageMessageDialog.setYesOnclickListener("确定", () -> {
            mImageMessageDialog.dismiss();
            // This request does not touch dataBean; the views and cached signature change only on
            // an HTTP success.
            HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(FeeInterfaceService.class)
                    .setQiniuImage("", UserCacheManager.getToken())
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                            // A non-success status shows the same message as a network failure.
                            if (!response.isSuccessful()) {
                                ToastUtils.showLongToast("删除个人签名失败，请重试！");
                                return;
                            }
                            tv_autograph_text.setVisibility(View.VISIBLE);
                            iv_sign_icon.setVisibility(View.GONE);
                            iv_sign_icon_delete.setVisibility(View.GONE);
                            User user = UserCacheManager.getUser();
                            user.setSignUrl("");
                            UserCacheManager.setUser(user);
                            ToastUtils.showLongToast("个人签名已删除");
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            ToastUtils.showLongToast("删除个人签名失败，请重试！");
                        }
                    });
        });
        mImageMessageDialog.setNoOnclickListener("取消", () -> {
            mImageMessageDialog.dismiss();
        });
        mImageMessageDialog.show();
    }

    /**
     * 提交用户信息
     */
    public void setSubmit() {
        // Posts the result object that setData just filled, with the cached login token.
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class)
                .setUpdatePersonalInfo(dataBean.getResult(), UserCacheManager.getToken())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                        //本地数据缓存
                        if (response.isSuccessful()) {
                            Log.d("提交用户信息", "修改成功" + dataBean.getResult().toString());
                            // Local effects run only on an HTTP success status. The rotated
                            // bitmap, if any, replaces the Glide-loaded avatar. getUser() reads
                            // a fresh copy, so the changed user is saved back.
                            User user = UserCacheManager.getUser();
                            // Only the photo URL and sex are written into the cached User; the
                            // name reaches RongIM straight from dataBean.
                            user.setPhoto_url(photoUrl);
                            if (bitmap != null) {
                                img_moment.setImageBitmap(bitmap);
                            }
                            user.setSex(setSex);
                            UserCacheManager.setUser(user);
                            // Pushes the submitted name and cached avatar to RongIM so chat shows
                            // the updated profile. Attaching user info makes outgoing messages carry
                            // it.
                            RongIM.getInstance().setCurrentUserInfo(new UserInfo(UserCacheManager.getUserId(), dataBean.getResult().getRealName(), Uri.parse(UserCacheManager.getUser().getPhoto_url())));
                            RongIM.getInstance().setMessageAttachedUserInfo(true);
                            // Records the me_personalData event once per successful submit.
                            new BuriedpointUtils().getBuriedpoint(PersonalDataActivity.this, "me_personalData");
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Failures are only logged; the screen keeps the edited values even though
                        // the server did not take them.
                        Log.d("提交用户信息", t.toString());
                    }
                });
    }

    /**
     * 返回上一页
     */
    @Click(R.id.personaldata_back)
    void getBreak() {
        // Closing needs no save step, since each edit is submitted when it is made.
        finish();
    }

    /**
     * 添加图片
     */
    @Click(R.id.personaldata_image)
    void addImage() {
        // Below API 23 permissions are granted at install, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //动态权限申请
            initPermission();
        } else {
            PictureSelectorImage();
        }
    }

    /**
     * 跳转修改真实姓名
     */
    @Click(R.id.rl_personaldara_name)
    void updateTextName() {
        Intent intent = new Intent(this, UpdateTextActivity_.class);
        // Type 1 with request code 1; onActivityResult expects result code 1 back with the new
        // value under text.
        intent.putExtra("type", "1");
        intent.putExtra("title", "修改真实姓名");
        intent.putExtra("text", personaldara_name.getText().toString());
        startActivityForResult(intent, 1);
    }

    /**
     * 跳转修改身份证号
     */
    @Click(R.id.ll_personaldata_id)
    void updateTextId() {
        Intent intent = new Intent(this, UpdateTextActivity_.class);
        intent.putExtra("type", "2");
        intent.putExtra("title", "修改身份证号");
        // Passes the unmasked id_Card, not the masked text on screen.
        intent.putExtra("text", id_Card);
        startActivityForResult(intent, 2);
    }

    /**
     * 修改性别
     */
    @Click(R.id.rl_sex)
    void updateSex() {
        // Tapping outside dismisses the sheet, while setCancelable(false) is applied as well.
        ActionSheetDialog action = new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择性别")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        List<String> imporbeans = new ArrayList<>();
        // Items come from the apply_sex array; each listener captures its own label.
        List<String> importanceList = Arrays.asList(getResources().getStringArray(R.array.apply_sex));
        imporbeans.addAll(importanceList);
        for (String aimporbean : imporbeans) {

            action.addSheetItem(aimporbean, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The label is shown even when it matches neither value, and setSex
                            // then stays as it was.
                            personaldata_sex.setText(aimporbean);
                            if ("男".equals(aimporbean)) {
                                setSex = 1;
                            } else if ("女".equals(aimporbean)) {
                                setSex = 2;
                            }
                            // Submits at once, subject to setData's avatar check.
                            setData();
                        }
                    });
        }
        action.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in begin so the destroyed activity is no longer held as a
        // subscriber.
        EventBus.getDefault().unregister(this);
    }
}
