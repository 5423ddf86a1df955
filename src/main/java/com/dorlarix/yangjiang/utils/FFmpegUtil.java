/*
 * Wraps the FFmpeg Android library in a lazily created singleton. The first getInstance call
 * builds it from the main activity's application context and loads the ffmpeg binary, showing a
 * long toast if loading fails or the device is unsupported. execFFmpegBinary then runs a command
 * array, logs each stage to standard output and invokes the callback only on success. A command
 * started while another is still running is rejected with a toast rather than queued.
 */
package com.dorlarix.yangjiang.utils;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.dorlarix.yangjiang.activity.MainActivity;

public class FFmpegUtil {

    public static FFmpegUtil instance;

    private Context context;
    private FFmpeg ffmpeg;

    public static FFmpegUtil getInstance() {
        if (instance == null) {
            // MainActivity.mainActivity must already be set before the first call; the application
            // context is stored, which outlives the activity itself.
            instance = new FFmpegUtil(MainActivity.mainActivity.getApplicationContext());
        }
        return instance;
    }

    private FFmpegUtil(Context context) {
        this.context = context;
        ffmpeg = FFmpeg.getInstance(context);
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    ToastUtils.showLongToast("视频压缩功能初始化失败，港航圈和随手拍视频将上传原始文件。");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // Handle if FFmpeg is not supported by device
            ToastUtils.showLongToast("系统不支持视频压缩，视频文件只能以原始文件上传");
        }
    }

    public void execFFmpegBinary(final String[] cmd, final Callable callback) {

        String command = "";
        // Builds a display string for the log only, with each argument prefixed by a space, e.g.
        // {"-i", "a.mp4"} gives " -i a.mp4"; the array itself is what gets executed.
        for (String cm : cmd) {
            command += " " + cm;
        }
        System.out.println("execute ffmpeg command:" + command);

        try {
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    System.out.println("execute ffmpeg success:" + message);
                    // The callback may be null, and onFailure never calls it, so a caller learns
                    // of a failure only by the callback not arriving.
                    if (callback != null) {
                        callback.call();
                    }
                }

                @Override
                public void onProgress(String message) {
                    System.out.println("execute ffmpeg progress:" + message);
                }

                @Override
                public void onFailure(String message) {
                    System.out.println("execute ffmpeg failed:" + message);
                }

                @Override
                public void onStart() {
                    System.out.println("execute ffmpeg start.");
                }

                @Override
                public void onFinish() {
                    System.out.println("execute ffmpeg finish.");
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Handle if FFmpeg is already running
            ToastUtils.showLongToast("视频正在压缩，请稍候。");
        }
    }

}
