// Stand-in for the screenshot library's ScreenShotTools (com.bear.screenshot, not served by any
// registry): draws a WebView's whole page into a Bitmap, saves it as a PNG in the app's pictures
// folder and calls back with both. Shaped like the Kotlin class the app calls
// (ScreenShotTools.Companion.getInstance()). Written from the app's callers.
package com.bear.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.bear.screenshot.model.ScreenBitmap;
import com.bear.screenshot.model.i.IScreenShotCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Long screenshots of a WebView.
 */
public class ScreenShotTools {

    public static final Companion Companion = new Companion();

    private static final String TAG = "ScreenShotTools";
    private static ScreenShotTools instance;

    /** Static access, as Kotlin exposes its companion object. */
    public static final class Companion {

        private Companion() {
        }

        public ScreenShotTools getInstance() {
            synchronized (ScreenShotTools.class) {
                if (instance == null) {
                    instance = new ScreenShotTools();
                }
                return instance;
            }
        }
    }

    /**
     * Draws the whole page of the WebView (its content height, not only the visible part) on the
     * UI thread, writes the PNG on a worker thread and calls back on the main thread with the
     * bitmap and the file path. The callback gets null if drawing fails; if only saving fails it
     * gets the bitmap with a null path. Pages taller than the visible area draw fully only if the
     * app called WebView.enableSlowWholeDocumentDraw() before creating its WebViews.
     */
    public void takeCapture(final Activity activity, final WebView webView, final IScreenShotCallBack callback) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = drawWholePage(webView);
                if (bitmap == null) {
                    callback.onResult(null);
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String path = save(activity, bitmap);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(new ScreenBitmap(bitmap, path));
                            }
                        });
                    }
                }, "ScreenShotTools").start();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private static Bitmap drawWholePage(WebView webView) {
        int width = webView.getWidth();
        int height = (int) (webView.getContentHeight() * webView.getScale());
        height = Math.max(height, webView.getHeight());
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            webView.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "page too large to capture: " + width + "x" + height);
            return null;
        }
    }

    private static String save(Activity activity, Bitmap bitmap) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getCacheDir(), "pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + file + ": " + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the file is complete or already reported
                }
            }
        }
    }
}
