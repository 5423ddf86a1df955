// Stand-in for the draggable image viewer's ImageViewerHelper (com.draggable.library, not served by
// any registry): shows one image full-screen in a Dialog, loaded with Glide. Shaped like the Kotlin
// object the app calls (ImageViewerHelper.INSTANCE). Written from the app's callers.
package com.draggable.library.extension;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Full-screen image viewer.
 */
public final class ImageViewerHelper {

    public static final ImageViewerHelper INSTANCE = new ImageViewerHelper();

    private ImageViewerHelper() {
    }

    /**
     * Shows the image at url on a black full-screen dialog; a non-empty thumbUrl is shown while the
     * full image loads. A tap closes it. The originating view and the download flag are accepted
     * but not used here (the app passes null and false).
     */
    public void showSimpleImage(Context context, String url, String thumbUrl, View view, boolean showDownLoadView) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(url);
        if (thumbUrl != null && !thumbUrl.isEmpty()) {
            request = request.thumbnail(Glide.with(context).load(thumbUrl));
        }
        request.into(imageView);
        dialog.show();
    }
}
