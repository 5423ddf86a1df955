/*
 * Declares the views, signature pad and state fields of the captain's signature screen; initView,
 * begin and initData all have empty bodies.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 船长手签界面
 */
@EActivity(R.layout.activity_captain_signature)
public class VisaCaptainSignActivity extends BaseActivity {


    @ViewById
    ImageView sign_clear, sign_ok, back, sign_photo, sign_scan;
    @ViewById
    SignaturePad signature_view;
    /**
     * Because it is static, one value is shared by every instance of this screen and outlives any
     * single one.
     */
    public static String bitmapString;
    /**
     * 20971520 bytes equals 20 × 1024 × 1024.
     */
    private static long MAX_FILE_SIZE = 20971520;
    private boolean isFrom;
    private Bitmap mPhotoBitmap;

    @Override
    public void initView() {


    }

    @AfterViews
    void begin() {
    }

    @Override
    public void initData() {

    }

}
