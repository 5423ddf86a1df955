package com.dorlarix.yangjiang.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap off the main thread to path under the public Pictures folder (e.g.
 * "/证书/a.jpg"; PNG for a ".png" name, else JPEG), asks the media scanner to index it and
 * reports the outcome as a toast.
 */
public class SaveImageUtils extends AsyncTask<Bitmap, Void, Boolean> {

    private Context context;
    private File file;

    public SaveImageUtils(Context context, String path) {
        this.context = context.getApplicationContext();
        this.file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), path);
    }

    @Override
    protected Boolean doInBackground(Bitmap... bitmaps) {
        file.getParentFile().mkdirs();
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmaps[0].compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        if (saved) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtils.showLongToast("图片已保存至" + file.getPath());
        } else {
            ToastUtils.showLongToast("图片保存失败");
        }
    }
}
