package com.dorlarix.yangjiang.utils;

import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.httpinterface.ResultCallBack;

/**
 * Uploads bytes to Qiniu through the application's UploadManager.
 */
public class QiniuUtils {

    /**
     * On success the callback gets the key; on failure an Exception with Qiniu's error text.
     */
    public static void uploadImgToQiniu(byte[] data, String key, String token, ResultCallBack<String> callBack) {
        MyApplication.uploadManager.put(data, key, token, (upKey, info, response) -> {
            if (info.isOK()) {
                callBack.onSuccess(upKey);
            } else {
                callBack.onError(new Exception(info.error));
            }
        }, null);
    }
}
