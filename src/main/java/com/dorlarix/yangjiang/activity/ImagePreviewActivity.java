/*
 * Shows a single image, named by the "image" intent extra, in a zoomable PhotoView loaded with
 * Glide, under a set title with a back button; a tap on the photo closes the screen.
 */
package com.dorlarix.yangjiang.activity;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;

import org.androidannotations.annotations.EActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@EActivity(R.layout.activity_image_preview)
public class ImagePreviewActivity extends BaseActivity {
    private PhotoView mPhotoView;
    private String mImage;
    @Override
    public void initView() {
        setTitle("图片预览");
        setBack();
        mPhotoView = findViewById(R.id.photo_view);

        Intent intent = getIntent();
        // With no intent or no extra, mImage stays null, and that null is what Glide receives.
        if (intent!=null) {
            mImage = intent.getStringExtra("image");
        }
        Glide.with(this).load(mImage).into(mPhotoView);
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
