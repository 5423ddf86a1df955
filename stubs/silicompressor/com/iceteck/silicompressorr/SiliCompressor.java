// Stand-in for SiliCompressor (com.iceteck.silicompressorr, not served by any registry). There is
// no video codec here, so compressVideo does NOT re-encode: it copies the video unchanged into the
// destination folder and returns the copy's path. Written from the app's callers.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Video "compressor" that copies the source into the destination folder.
 */
public class SiliCompressor {

    private static final String TAG = "SiliCompressor";
    private static SiliCompressor instance;

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SiliCompressor with(Context context) {
        if (instance == null) {
            instance = new SiliCompressor(context);
        }
        return instance;
    }

    /**
     * Copies the video (a path, a file:// URI or a content:// URI) into destinationDir and returns
     * the new file's path. The size and bitrate are accepted but not applied (no codec). If the copy
     * fails, the source is returned unchanged so the caller still has a usable video.
     *
     * @throws URISyntaxException when a file:// source is not a valid URI
     */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight,
                                int bitrate) throws URISyntaxException {
        File dir = new File(destinationDir);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + destinationDir);
        }
        String name = "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        File target = new File(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            if (videoFilePath.startsWith("file:")) {
                in = new FileInputStream(new File(new URI(videoFilePath)));
            } else if (videoFilePath.startsWith("content:")) {
                in = context.getContentResolver().openInputStream(Uri.parse(videoFilePath));
            } else {
                in = new FileInputStream(videoFilePath);
            }
            if (in == null) {
                return videoFilePath;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "copy failed: " + e);
            target.delete();
            return videoFilePath;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
