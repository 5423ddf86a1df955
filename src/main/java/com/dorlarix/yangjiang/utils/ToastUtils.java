package com.dorlarix.yangjiang.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorlarix.yangjiang.MyApplication;

/**
 * Shows toasts through the application context. One toast is kept, so a new message replaces the
 * one on screen and cancelToast() hides it. The "Safe" variant posts to the main looper and may
 * be called from any thread.
 */
public class ToastUtils {

    private static Toast toast;

    public static void showLongToast(CharSequence text) {
        showToast(text, true);
    }

    public static void showShortToast(CharSequence text) {
        showToast(text, false);
    }

    public static void showLongToastSafe(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> showToast(text, true));
    }

    public static void showToast(CharSequence text, boolean isLong) {
        cancelToast();
        toast = Toast.makeText(MyApplication.getInstance(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
