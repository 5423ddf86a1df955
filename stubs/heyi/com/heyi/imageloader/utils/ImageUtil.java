// Stand-in for the heyi image loader's ImageUtil (com.heyi.imageloader, not served by any
// registry): downloads and decodes an image, and converts bitmaps to and from Base64 text.
// Written from the app's callers.
package com.heyi.imageloader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap download and Base64 helpers.
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /**
     * Downloads the image at url and decodes it; null on any failure. Blocks: call it off the main
     * thread (or with network allowed on it).
     */
    public static Bitmap loadImage(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot load " + url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The bitmap as PNG, Base64-encoded (no line breaks); null for a null bitmap. */
    public static String bitmap2String(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Decodes Base64 text into bytes. */
    public static byte[] string2Byte(String string) {
        return Base64.decode(string, Base64.DEFAULT);
    }
}
