package com.dorlarix.yangjiang.utils;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.dorlarix.yangjiang.MyApplication;

/**
 * Job-state and gallery helpers.
 */
public class AppUtils {

    /**
     * Whether a job is over: states 3, 4 and 5 (completed) and 6 (cancelled).
     */
    public static boolean isFinishJob(int state) {
        return state >= 3 && state <= 6;
    }

    /**
     * Inserts the bitmap into the system gallery.
     */
    public static void saveImageToGallery(Bitmap bitmap) {
        String title = String.valueOf(System.currentTimeMillis());
        MediaStore.Images.Media.insertImage(MyApplication.getInstance().getContentResolver(), bitmap, title, title);
    }
}
