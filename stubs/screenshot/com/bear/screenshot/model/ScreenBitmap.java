// Stand-in for the screenshot library's ScreenBitmap (com.bear.screenshot, not served by any
// registry): a captured bitmap and the PNG file it was saved to.
package com.bear.screenshot.model;

import android.graphics.Bitmap;

/**
 * A capture and its saved file.
 */
public class ScreenBitmap {

    private final Bitmap bitmap;
    private final String filePath;

    public ScreenBitmap(Bitmap bitmap, String filePath) {
        this.bitmap = bitmap;
        this.filePath = filePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFilePath() {
        return filePath;
    }
}
