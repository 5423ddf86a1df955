/*
 * Adds a fixed set of identity headers to each request that passes through this OkHttp
 * interceptor, then hands the request on down the chain. intercept reads a stored clock offset,
 * builds the headers and calls generateRequestId for a per-request id. Both methods get the device
 * id from DeviceIdUtils.
 */
package com.dorlarix.yangjiang.httpinterface.interceptor;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.luck.picture.lib.tools.SPUtils;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.utils.AesUtil;
import com.dorlarix.yangjiang.utils.DeviceIdUtils;
import com.dorlarix.yangjiang.utils.UpdateAppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器：把headers的信息在请求之前加到requst请求头当中
 * @note 此类为网络请求拦截器。
 */
public class HeaderInterceptor implements Interceptor {

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The offset is added to System.currentTimeMillis(), so it acts as milliseconds; when
        // nothing is stored the default of 0 leaves the raw device clock in use.
        long dateDiff = SPUtils.getInstance().getLong("DATE_DIFF_TO_BAIDU", 0L);
        Log.i("intercept", String.format("date diff to baidu %s", dateDiff));

        Request request = chain.request();
        AesUtil aesUtil = new AesUtil();
        String deviceId = DeviceIdUtils.getDeviceId();
        // addHeader appends rather than replaces, so a request that already carries one of these
        // names sends it twice.
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("x-timestamp", aesUtil.encryptHex(String.valueOf((System.currentTimeMillis() + dateDiff))))
                .addHeader("x-channel", "Android")
                .addHeader("x-version", String.valueOf(UpdateAppUtils.getVerCode(MyApplication.getInstance().getApplicationContext())))
                .addHeader("x-request-id", generateRequestId(request))
                .addHeader("x-emei", deviceId);

        // Removing the header first leaves exactly one x-token, even if the caller already set
        // one.
        builder.removeHeader("x-token");
        // OkHttp rejects a null header value, so getToken must not return null here.
        builder.addHeader("x-token", UserCacheManager.getToken());

        return chain.proceed(builder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private String generateRequestId(Request request) {
        // Builds encodedUrl_deviceId_epochSeconds; for URL text /x?y=1 the first part is
        // %2Fx%3Fy%3D1.
        StringBuffer sb = new StringBuffer();
        if (request != null && request.url() != null) {
            try {
                sb.append(URLEncoder.encode(request.url().toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append("");
            }
        }
        // These seconds come from the raw device clock without the stored offset, so two calls to
        // the same URL within the same second get the same id.
        return sb
                .append("_")
                .append(DeviceIdUtils.getDeviceId())
                .append("_")
                .append(System.currentTimeMillis() / 1000).toString();
    }
}
