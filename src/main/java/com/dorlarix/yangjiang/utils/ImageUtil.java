/*
 * Converts bitmaps to and from PNG bytes and Base64 text, loads bitmaps from a file path or a URL,
 * and draws one bitmap scaled over a copy of another. Most methods turn bad or missing input into
 * an empty result ("", an empty array or null) instead of throwing. string2Byte differs because it
 * lets a Base64 decoding error propagate. mergeBitmap expects both bitmaps to be non-null.
 */
package com.dorlarix.yangjiang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageUtil {

    /**
     * 请求本地图片
     * @param path
     * @return
     */
    public static Bitmap getImage(String path) {
        // decodeFile returns null when the path cannot be read or decoded as an image, and that
        // null is passed straight to the caller.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap;
    }


    /**
     * bitmap转为base64字符串
     * @param bitmap
     * @return
     */
    public static String bitmap2String(Bitmap bitmap) {
        // A null bitmap yields "" rather than null.
        String result = "";
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // The DEFAULT flag inserts line breaks into the text; string2Bitmap and
                // string2Byte decode with the same flag, so round trips match.
                result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            } catch (Exception e) {
                return "";
            }finally {
                try {
                    baos.close();
                } catch (Exception e) {
                    // nothing
                }
            }
        }
        return result;
    }

    /**
     * bitmap转为byte数组
     * @param bitmap
     * @return
     */
    public static byte[] bitmap2Byte(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bytes = baos.toByteArray();
                return bytes;
            } catch (Exception e) {
                // Callers get an empty array rather than null both on failure and, at the final
                // return, for a null bitmap.
                return new byte[0];
            }finally {
                try {
                    baos.close();
                } catch (Exception e) {
                    // nothing
                }
            }
        }
        return new byte[0];
    }

    /**
     * 解析base64字符串转成Bitmap
     *
     * @param picBase64 　bitmap  base64字符串
     * @return
     */
    public static Bitmap string2Bitmap(String picBase64) {
        // Null or empty text returns null. Malformed Base64 is caught and logged, and bytes that
        // are not an image make decodeByteArray return null.
        if (!TextUtils.isEmpty(picBase64)) {
            try {
                byte[] bytes = Base64.decode(picBase64, Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }
        return null;
    }

    /**
     * 解析base64字符串转成byte[]
     *
     * @param picBase64 　bitmap  base64字符串
     * @return
     */
    public static byte[] string2Byte(String picBase64) {
        // Unlike string2Bitmap, nothing is caught here, so malformed Base64 makes Base64.decode
        // throw IllegalArgumentException to the caller.
        if (TextUtils.isEmpty(picBase64)) {
            return new byte[0];
        }
        return Base64.decode(picBase64, Base64.DEFAULT);
    }

    /**
     * 根据链接加载bitmap
     * @param url
     * @return
     */
    public static Bitmap loadImage(String url) {
        if(!TextUtils.isEmpty(url)){
            try {
                URL aURL = new URL(url);
                // Opens a blocking network read, so on Android this must run off the main thread.
                // try-with-resources closes the stream, and any exception, including a malformed
                // URL, becomes a null result.
                try (InputStream in = aURL.openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }catch (Exception e){
                return null;
            }
        }
        return null;
    }

    /**
     * 将bitmap2 合并到bitmap1上面
     * canvas->画布
     * matrix - > 提供两个矩形之间的转换
     * @param b1
     * @param b2
     * @return
     */
    public static Bitmap mergeBitmap(Bitmap b1, Bitmap b2){
        // The result has b1's size and config ARGB_8888. b2 is drawn onto a mutable copy, so b1
        // itself is left unchanged; a null argument throws NullPointerException here.
        int w = b1.getWidth();
        int h = b1.getHeight();
        RectF r1 = new RectF();
        RectF r2 = new RectF();
        int width1 = b1.getWidth();
        int height1 = b1.getHeight();
        int width2 = b2.getWidth();
        int height2 = b2.getHeight();
        r1.set(0, 0, width1, height1);
        r2.set(0, 0, width2, height2);
        // Maps b2's bounds into b1's bounds, keeping aspect ratio and centring; e.g. b2 50x50
        // onto b1 200x100 scales by 2 and shifts right by 50.
        Matrix matrix = new Matrix();
        //Center 表示scale to fit,而且内容是居中显示的。
        matrix.setRectToRect(r2, r1, Matrix.ScaleToFit.CENTER);
        //先拷贝一份b1的bitmap
        Bitmap mbitmap = b1.copy(Bitmap.Config.ARGB_8888, true);
        //画布
        Canvas canvas = new Canvas(mbitmap);
        //绘制b2
        canvas.drawBitmap(b2, matrix, null);
        //保存状态
        canvas.save();
        //恢复
        canvas.restore();
        return mbitmap;
    }

}
