/*
 * A bottom-anchored share sheet that previews a bitmap and lets the user save it to the gallery.
 * It also has helpers that copy a link to the clipboard and turn an image path into a MediaStore
 * content Uri. Back presses and outside touches are disabled, so the sheet closes only through
 * dismiss. Every dismiss first deletes the MediaStore row whose DATA equals sharePath and then
 * broadcasts a media scan. The preview is shown only when type is 1, though Glide loads the bitmap
 * in either case.
 */
package com.dorlarix.yangjiang.dialog;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.utils.AppUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.io.File;

public class ShareDialog extends Dialog{
    private LinearLayout ll_weixin,ll_pengyouquan,ll_qq,ll_baocun;
    private RelativeLayout quxiao;
    /**
     * activity and context are both set to the same Activity passed to the constructor.
     */
    private Activity activity;
    private Activity context;
    private Bitmap bitmap;
    /**
     * url is the text that setClipboard copies, and sharePath is the file path that deleteFile
     * cleans up on every dismiss.
     */
    private String url,sharePath,jobId;
    private ImageView imageView;
    private int type;
    private boolean isSave;
    public ShareDialog(@NonNull Activity context, int themeResId, int type, Bitmap bitmap, String url, String sharePath, String jobId) {
        super(context, themeResId);
        this.context=context;
        this.activity=context;
        this.bitmap=bitmap;
        this.type=type;
        this.url=url;
        this.sharePath=sharePath;
        this.jobId=jobId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel and outside touch disabled, the cleanup in dismiss runs only through the
        // quxiao row, setClipboard or an explicit dismiss call by the caller.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_share);
        ll_weixin=findViewById(R.id.ll_weixin);
        ll_pengyouquan=findViewById(R.id.ll_pengyouquan);
        ll_qq=findViewById(R.id.ll_qq);
        ll_baocun=findViewById(R.id.ll_baocun);
        imageView=findViewById(R.id.imageView);
        quxiao=findViewById(R.id.quxiao);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (type==1){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }
        Glide.with(activity).load(bitmap).into(imageView);
        setViewLocation();
        ll_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown right after this call and does not depend on anything the
                // save returns.
                AppUtils.saveImageToGallery(bitmap);
                ToastUtils.showLongToast("保存成功");
            }
        });
    }
    //设置dialog属性
    private void setViewLocation() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // init is called last in window setup, after the views and both click listeners in
        // onCreate are already in place.
        init();
    }
    public void init(){

    }
    private void showPlatformShare(String platform){

    }
    public void setClipboard(){
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", url);
        // dismiss, and with it the sharePath cleanup, runs before the link goes onto the
        // clipboard. The "Label" string is only the clip's description tag.
        dismiss();
        clipboard.setPrimaryClip(clip);
    }
    /**
     * Looks for an existing MediaStore image row whose DATA column equals the path and builds a
     * Uri from its _ID. If there is none and the file exists on disk, it inserts a new row holding
     * the path and returns the Uri from the insert; otherwise it returns null. Example: a matching
     * row with _ID 42 gives the external images base Uri with 42 appended.
     */
    public static Uri getImageContentUri(Context context, String filePath) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The projection contains _ID, so getColumnIndex finds it here; the SuppressLint
            // annotation only silences the lint check on the possibly negative index.
            @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        } else {
            // The cursor is closed on both branches before returning, including the case where the
            // query matched no rows.
            if (cursor != null) {
                cursor.close();
            }
            if (new File(filePath).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    public void dismiss() {
        // Cleanup runs before the window is torn down, and it runs again on every later dismiss
        // call as well.
        deleteFile();
        super.dismiss();
    }

    private void deleteFile() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Removes any external MediaStore image row whose DATA column equals sharePath, so the
        // shared file no longer appears in gallery queries.
        context.getContentResolver().delete(uri, MediaStore.Images.Media.DATA + "=?",
                new String[] { String.valueOf(sharePath) });
        // On KitKat and later, a scan request is broadcast for just that file. Older releases get
        // a broadcast for the whole external storage root instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri1 = Uri.fromFile(new File(sharePath));
            intent.setData(uri1);
            context.sendBroadcast(intent);
        } else {
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }
}
