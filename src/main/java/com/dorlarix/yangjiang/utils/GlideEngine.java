/*
 * Lets PictureSelector load images through Glide. The plain, folder, GIF and grid loaders each
 * start a single Glide request with their own size and decode settings. Both long-image loadImage
 * variants go to loadPreview, which decodes a bitmap, reports loading start and end to an optional
 * callback, and puts the result into one of two views.
 */
package com.dorlarix.yangjiang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loader, backed by Glide. The preview variants load a bitmap and show it
 * in the long-image view when the picker made that one visible, otherwise in the ImageView.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created on first use by createGlideEngine and shared after that.
     */
    private static GlideEngine instance;

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The only path that passes a callback to loadPreview; the four-argument variant passes
        // null, so it never reports loading state.
        loadPreview(context, url, imageView, longImageView, callback);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        loadPreview(context, url, imageView, longImageView, null);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap decodes only a still frame; folder covers are cropped to 180 by 180 px.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells are cropped to 200 by 200 px and decoded by Glide's default type.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    private void loadPreview(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The target is tied to imageView, so Glide manages and cancels the request through that
        // view even when the bitmap goes to longImageView.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // The super calls keep ImageViewTarget's own placeholder and error drawable
                // handling.
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(Bitmap resource) {
                // The spinner is hidden before the null check, so it goes away even when no bitmap
                // arrives.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource == null) {
                    return;
                }
                if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                    // cachedBitmap tells the long-image view not to recycle the bitmap, which
                    // stays owned by Glide.
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }
}
