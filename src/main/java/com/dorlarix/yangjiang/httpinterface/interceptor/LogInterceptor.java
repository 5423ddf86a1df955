package com.dorlarix.yangjiang.httpinterface.interceptor;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 拦截器：运用拦截器看http请求的具体数据
 * @note 此类为网络请求拦截器。
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.currentTimeMillis();
        // The request proceeds before anything is logged, so t2 - t1 covers the whole downstream
        // exchange.
        Response response = chain.proceed(chain.request());
        long t2 = System.currentTimeMillis();
        MediaType mediaType = response.body().contentType();
        // peekBody() reads a copy of at most 1 MB of the body for logging. The original body stays
        // unread for later consumers.
        String content = response.peekBody(1024 * 1024).string();
        //打印请求地址和数据格式
        Log.i("请求地址", "address: " + request.toString());
        Log.i("数据格式", "type: " + mediaType);
        printParams(request.body());
        printHeaders(request.headers());
        Log.i("响应", "response: " + content);
        Log.i("时间", "----------请求耗时:" + (t2 - t1) + "毫秒----------");
        // The original response is returned so later consumers read the untouched body bytes.
        return response;
    }

    private void printParams(RequestBody body) {
        if (body != null) {
            Buffer requestBuffer = new Buffer();
            try {
                // This runs after the request was sent, so the body is written a second time into
                // a local buffer only for logging.
                body.writeTo(requestBuffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    // The charset comes from Content-Type when it names one, otherwise UTF-8 is
                    // used.
                    charset = contentType.charset(charset);
                }
                Log.d("请求参数", "request body: " + requestBuffer.readString(charset));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void printHeaders(Headers headers) {
        if (headers != null) {
            try {
                for (int i = 0; i < headers.size(); i++) {
                    String name = headers.name(i);
                    // the auth token is masked so it never reaches the log
                    String value = "x-token".equalsIgnoreCase(name) ? "***" : headers.get(name);
                    Log.d("请求头", name + " : " + value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
