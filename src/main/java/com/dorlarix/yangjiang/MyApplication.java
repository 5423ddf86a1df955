package com.dorlarix.yangjiang;

import android.app.Application;

import com.dorlarix.yangjiang.config.WXAppConst;
import com.liys.doubleclicklibrary.ViewDoubleHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: holds the instance and the shared clients that the screens use (WeChat API,
 * Qiniu upload manager), and sets up the image loader and the double-click filter of the views.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static IWXAPI mWxApi;

    public static UploadManager uploadManager;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mWxApi = WXAPIFactory.createWXAPI(this, WXAppConst.AppID, true);
        mWxApi.registerApp(WXAppConst.AppID);
        uploadManager = new UploadManager();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ViewDoubleHelper.init(this);
    }
}
