/*
 * Hosts a landscape signing screen whose pad can be preloaded with an earlier signature or a ship
 * seal image, and hands the pad's picture back on confirm. initData reads image strings under
 * ShipSeal and SignedPad, first from an ActivityBridge bundle keyed by a target name and otherwise
 * from intent extras, and converts them to bitmaps. addSignature then draws any saved signature
 * onto the pad. Two buttons open the same single-image cropping picker under different request
 * codes: onActivityResult puts a plain pick straight on the pad, and sends a scan pick through
 * VisaServiceImpl.checkScanImage, keeping the returned image as the seal. Confirm posts a
 * VisaAddEventBus event carrying the pad bitmap, the seal bitmap and whether the seal changed,
 * then finishes.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.eventbus.VisaAddEventBus;
import com.dorlarix.yangjiang.httpinterface.visa.VisaServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityBridge;
import com.dorlarix.yangjiang.utils.GlideEngine;
import com.dorlarix.yangjiang.utils.ImageUtil;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.visa_signature_activity)
public class SignatureActivity extends BaseActivity {
    /**
     * Default ActivityBridge key and log tag. initData falls back to this key when no target name
     * extra is supplied.
     */
    public static final String INTENT_NAME = "SignatureActivity";
    @ViewById
    SignaturePad signature_view;
    @ViewById
    TextView determine;
    @ViewById
    LinearLayout lin_clear;

    /**
     * Request code for the plain image pick in onFile. onActivityResult matches it to put the
     * chosen image on the pad without the scan check.
     */
    private int Code = 409;
    Bitmap selectFileBitmap = null;
    /**
     * Set only after a scan pick has been applied in onActivityResult. It is passed in the confirm
     * event so the receiver can tell the seal image was replaced.
     */
    private boolean changeShipSeal = false;
    /**
     * True when the pad holds content that did not come from drawing, namely an incoming SignedPad
     * string or any bitmap applied by setSignatureImage. setDetermine accepts this flag in place
     * of drawn strokes.
     */
    private boolean isSign = false;
    /**
     * Seal image, taken from the incoming ShipSeal value or from a scan pick. setClear redraws it,
     * and the confirm event carries it even when it is null.
     */
    Bitmap shipScanBitmap = null;
    Bitmap  signedResult = null;
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Intent paramIntent = getIntent();
        // Names the ActivityBridge entry that holds the caller's bundle. A null or empty extra
        // falls back to INTENT_NAME; for example, with no extra the key becomes
        // "SignatureActivity".
        String targetName = paramIntent.getStringExtra("__TARGET_NAME__");
        if (TextUtils.isEmpty(targetName)){
            targetName = INTENT_NAME;
        }
        Log.i(INTENT_NAME, "get bundle by targetName " + targetName);
        Bundle paramBundle = ActivityBridge.getInstance().getData(targetName);
        // When a bundle is stored under the key, it wins over the intent extras entirely. The
        // extras are read only when no bundle is found.
        if (paramBundle != null){
            Log.i(INTENT_NAME, "get bundle not null" );
            String slipStr = paramBundle.getString("ShipSeal");
            if (!TextUtils.isEmpty(slipStr)){
                shipScanBitmap = ImageUtil.string2Bitmap(slipStr);
                Log.i(INTENT_NAME, "get bundle ShipSeal " + shipScanBitmap);
            }
            String signedStr = paramBundle.getString("SignedPad");
            if (!TextUtils.isEmpty(signedStr)){
                // isSign is set from the presence of the string alone, before the bitmap is
                // converted and regardless of the converted result.
                isSign = true;
                signedResult = ImageUtil.string2Bitmap(signedStr);
                Log.i(INTENT_NAME, "get bundle SignedPad " + signedResult);
            }
        }
        else {
            Log.i(INTENT_NAME, "get bundle is null" );
            String slipFilePath = paramIntent.getStringExtra("ShipSeal");
            if (!TextUtils.isEmpty(slipFilePath)) {
                shipScanBitmap = ImageUtil.string2Bitmap(slipFilePath);
                Log.i(INTENT_NAME, "get intent ShipSeal " + shipScanBitmap);
            }

            String signedStr = paramIntent.getStringExtra("SignedPad");
            if(!TextUtils.isEmpty(signedStr)) {
                isSign = true;
                signedResult =  ImageUtil.string2Bitmap(signedStr);
                Log.i(INTENT_NAME, "get intent SignedPad " + signedResult);
            }
        }


    }

    @SuppressLint("SourceLockedOrientationActivity")
    @AfterViews
    void addSignature() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏

        signature_view.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                Log.i("VisaServiceImpl", "start sign");
            }

            @Override
            public void onSigned() {
                Log.i("VisaServiceImpl", "finish sign");
            }

            @Override
            public void onClear() {
                Log.i("VisaServiceImpl", "clear sign");
            }
        });

        // Only a signature converted in initData is restored here. The seal image is not drawn at
        // this point, only after clearing or a scan pick.
        if (signedResult != null){
            setSignatureImage(signedResult);
        }
    }

    @Click(R.id.lin_clear)
    void setClear() {
        // Clearing resets isSign, but when a seal image exists setSignatureImage redraws it and
        // sets isSign back to true. Confirm then passes with only the seal on the pad.
        isSign = false;
        signature_view.clear();
        if (shipScanBitmap != null){
            setSignatureImage(shipScanBitmap);
        }
    }

    @Click(R.id.determine)
    void setDetermine() {
        // Confirm is refused only when nothing was loaded and no strokes are drawn. A preloaded
        // signature or seal counts as content.
        if (!isSign && signature_view.isEmpty()) {
            ToastUtils.showShortToast("船长签名不能为空");
        } else {
            // getSignatureBitmap returns whatever the pad shows, so the signature sent may be a
            // bitmap loaded through setSignatureImage rather than drawn strokes.
            EventBus.getDefault().post(VisaAddEventBus.setRefresh(signature_view.getSignatureBitmap(), shipScanBitmap, changeShipSeal));
            finish();
        }
    }

    @Click(R.id.lin_back)
    void onBack() {
        finish();
    }

    @Click(R.id.lin_file)
    void onFile() {
        // Picks a single image from the gallery or camera and crops it in a free-style frame that
        // starts at 1:1. The result arrives in onActivityResult under request code Code.
        PictureSelector.create(SignatureActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())//自定义加载引擎
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)//最大图片选择数量
                .minSelectNum(1)//最小选择数量
                .selectionMode(PictureConfig.SINGLE) //多选 or 单选
                .previewImage(true)//是否可预览图片
                .previewVideo(false)//是否可预览视频
                .enablePreviewAudio(false) //是否可播放音频
                .isCamera(true) //是否显示拍照按钮
                .enableCrop(true)//是否裁剪
                .compress(false)//是否压缩
                .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .previewEggs(true)//预览图片时  是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .withAspectRatio(1, 1)//裁剪比例  如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .circleDimmedLayer(false)//圆形裁剪
                .showCropFrame(true)//是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)//是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)//是否开启点击声音
                .rotateEnabled(true) //裁剪是否可旋转图片
                .forResult(Code);
    }

    @Click(R.id.lin_scan)
    void clickScan() {
        // Uses the same picker settings as onFile. Only the request code differs, and 188 routes
        // the result through the server scan check.
        PictureSelector.create(SignatureActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())//自定义加载引擎
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)//最大图片选择数量
                .minSelectNum(1)//最小选择数量
                .selectionMode(PictureConfig.SINGLE) //多选 or 单选
                .previewImage(true)//是否可预览图片
                .previewVideo(false)//是否可预览视频
                .enablePreviewAudio(false) //是否可播放音频
                .isCamera(true) //是否显示拍照按钮
                .enableCrop(true)//是否裁剪
                .compress(false)//是否压缩
                .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .previewEggs(true)//预览图片时  是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .withAspectRatio(1, 1)//裁剪比例  如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .circleDimmedLayer(false)//圆形裁剪
                .showCropFrame(true)//是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)//是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)//是否开启点击声音
                .rotateEnabled(true) //裁剪是否可旋转图片
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("shipScanBitmap", "requestCode = " + requestCode);
        if (requestCode == 188) {
            Bitmap scanResultBitmap = null;
            try {
                List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
                if (obtainMultipleResult != null && obtainMultipleResult.size() > 0) {
                    // Only the first selected item is used. Its cropped path is read because
                    // cropping is enabled in the picker.
                    LocalMedia localMedia = obtainMultipleResult.get(0);
                    // An orientation-corrected bitmap is preferred. ImageUtil.getImage is the
                    // fallback when that call returns null.
                    if (OrientationImage.getOrientation(localMedia.getCutPath()) != null){
                        scanResultBitmap = OrientationImage.getOrientation(localMedia.getCutPath());
                    }else {
                        scanResultBitmap = ImageUtil.getImage(localMedia.getCutPath());
                    }
                }
                if (scanResultBitmap == null) {
                    ToastUtils.showLongToastSafe("请选择图片");
                    return;
                }
                // This copy exists because the lambda can capture only an effectively final
                // variable, and scanResultBitmap is reassigned above.
                Bitmap finalScanResultBitmap = scanResultBitmap;

                // The callback has three outcomes. A non-empty "image" field replaces the seal
                // with the decoded server image. A missing or empty field, or a null response,
                // keeps the locally picked bitmap. Every path sets changeShipSeal.
                VisaServiceImpl.checkScanImage(scanResultBitmap,response-> {
                    if (response != null) {
                        if (!response.getResult().has("image") || TextUtils.isEmpty(response.getResult().get("image").getAsString())){
                            Log.e("VisaServiceImpl", "check scan image return empty.");
                            shipScanBitmap = finalScanResultBitmap;
                            setSignatureImage(shipScanBitmap);
                            changeShipSeal = true;
                            return;
                        }
                        String shipScanNewBase64Str = response.getResult().get("image").getAsString();
                        Log.i("VisaServiceImpl", shipScanNewBase64Str);
                        // The field is decoded as Base64 with the DEFAULT flags, and BitmapFactory
                        // parses the resulting bytes into the new seal.
                        byte[] decode = Base64.decode(shipScanNewBase64Str, Base64.DEFAULT);
                        shipScanBitmap = BitmapFactory.decodeByteArray(decode,0,decode.length);
                        setSignatureImage(shipScanBitmap);
                        changeShipSeal = true;
                    }else {
                        Log.e("VisaServiceImpl", "check scan image return null.");
                        shipScanBitmap = finalScanResultBitmap;
                        setSignatureImage(shipScanBitmap);
                        changeShipSeal = true;
                    }
                });
            } catch (Exception e) {
                Log.e("VisaServiceImpl", "read scan image failed", e);
                ToastUtils.showLongToastSafe("请选择图片");
            }
        }else if (requestCode == Code){
            // A plain pick is not wrapped in try and not sent for checking. It sets neither
            // shipScanBitmap nor changeShipSeal, so only the pad shows it.
            List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
            if (obtainMultipleResult != null && obtainMultipleResult.size() > 0) {
                LocalMedia localMedia = obtainMultipleResult.get(0);
                if (OrientationImage.getOrientation(localMedia.getCutPath()) != null){
                    selectFileBitmap = OrientationImage.getOrientation(localMedia.getCutPath());
                }else {
                    selectFileBitmap = ImageUtil.getImage(localMedia.getCutPath());
                }
                setSignatureImage(selectFileBitmap);
            }
        }
    }

    /**
     * isSign turns true only if the pad accepts the bitmap. An exception is printed and leaves
     * isSign unchanged, so a failed load does not count as content.
     */
    private void setSignatureImage(Bitmap bitmap){
        try {
            signature_view.setSignatureBitmap(bitmap);
            isSign = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
