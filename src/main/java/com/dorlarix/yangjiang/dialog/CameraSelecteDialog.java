/*
 * Bottom sheet dialog offering photo, video, album and cancel choices. onCreate inflates the
 * layout, makes the dialog itself the click handler for all four text views, then stretches the
 * window to full width and pins it to the bottom of the screen. Callers register one callback per
 * choice through the three setters. onClick routes each tap by view id to the matching callback
 * and then closes the dialog; cancel only closes it.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorlarix.yangjiang.R;

public class CameraSelecteDialog extends Dialog implements View.OnClickListener {
    Context context;
    private TextView picture_tv_photo,picture_tv_video,picture_tv_albums,picture_tv_cancel;
    public CameraSelecteDialog(@NonNull Context context, int themeResId) {
        super(context,themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera_selected);
        picture_tv_photo = findViewById(R.id.picture_tv_photo);
        picture_tv_video = findViewById(R.id.picture_tv_video);
        picture_tv_albums = findViewById(R.id.picture_tv_albums);
        picture_tv_cancel = findViewById(R.id.picture_tv_cancel);
        picture_tv_photo.setOnClickListener(this);
        picture_tv_video.setOnClickListener(this);
        picture_tv_albums.setOnClickListener(this);
        picture_tv_cancel.setOnClickListener(this);
        // Sizing runs last in onCreate, once the content view is set and the window holds the
        // inflated layout.
        setViewLocation();
    }
    private void setViewLocation() {
        Window window = getWindow();
        // MATCH_PARENT width with WRAP_CONTENT height makes the sheet span the screen width and
        // only as tall as its four rows; BOTTOM gravity anchors it to the lower edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // The width is set again on the window attributes, and setAttributes pushes the changed
        // params back so the window applies them.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
    public interface OnImageClickListener{
        void onImageClick();
    }
    public interface OnVideoClickListener{
        void onVideoClick();
    }
    public interface OnAlbumsClickListener{
        void onAlbumsClick();
    }
    /**
     * The three callback fields start null and are only filled by their setters; each must be set
     * before its row is tapped, since onClick calls it directly.
     */
    OnImageClickListener onImageClick;
    public void setOnImageClickListener(OnImageClickListener listener){
        onImageClick = listener;
    }
    OnVideoClickListener onVideoClick;
    public void setOnVideoClickListener(OnVideoClickListener listener){
        onVideoClick = listener;
    }
    OnAlbumsClickListener onAlbumsClick;
    public void setOnAlbumsClickListener(OnAlbumsClickListener listener){
        onAlbumsClick = listener;
    }
    @Override
    public void onClick(View view) {
        // Each callback runs before dismiss, so the dialog is still showing while the caller
        // reacts; an id outside the four cases does nothing.
        switch (view.getId()){
            case R.id.picture_tv_photo:
                onImageClick.onImageClick();
                dismiss();
                break;
            case R.id.picture_tv_video:
                onVideoClick.onVideoClick();
                dismiss();
                break;
            case R.id.picture_tv_albums:
                onAlbumsClick.onAlbumsClick();
                dismiss();
                break;
            case R.id.picture_tv_cancel:
                dismiss();
                break;
        }
    }
}
