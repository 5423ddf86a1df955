/*
 * Shows a web page in a WebView: when the "type" extra is "1" it loads agreement.html, and for any
 * other value yinsi.html, both under HttpUrl.getBaseWeb(). Links stay inside the WebView, a
 * certificate error cancels the load, and the close button opens the login screen.
 */
package com.dorlarix.yangjiang.activity.login;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.LoginActivity_;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.utils.ActivityHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_protocol)
public class ProtocolActivity extends BaseActivity {
    @ViewById
    WebView web_view;
    private String type;

    WebSettings mWebSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), which is why the version is
        // checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initData() {

    }

    @AfterViews
    void openWebView(){
        // A missing extra leaves type null; "1".equals(type) then returns false, so the yinsi.html
        // branch is taken without a NullPointerException.
        type=getIntent().getStringExtra("type");
        mWebSettings = web_view.getSettings();
        // JavaScript and DOM storage are enabled, while every form of file-scheme access is turned
        // off.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置webview推荐使用的窗口
        mWebSettings.setLoadWithOverviewMode(true);//设置webview加载的页面的模式
        if ("1".equals(type)){
            web_view.loadUrl(HttpUrl.getBaseWeb()+"agreement.html");
            Log.d("url",HttpUrl.getBaseWeb()+"agreement.html");
        }else {
            web_view.loadUrl(HttpUrl.getBaseWeb()+"yinsi.html");
            Log.d("url",HttpUrl.getBaseWeb()+"yinsi.html");
        }
        web_view.setWebViewClient(new WebViewClient() {

            // Returning false lets this WebView load every link itself instead of handing it to
            // another app; the URL is only logged.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String originalUrl) {
                Log.e("originalUrl", originalUrl);

                return false;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                //证书错误时取消加载
                if (Build.VERSION.SDK_INT >= 21) {
                    web_view.getSettings().setMixedContentMode(WebSettings.LOAD_NORMAL);
                }

                // cancel() stops this load on any certificate error instead of proceeding.
                handler.cancel();
            }
        });

    }

    @Click(R.id.close)
    void close(){
        // Opens LoginActivity_ through ActivityHelper rather than just finishing this screen.
        ActivityHelper.openActivity(ProtocolActivity.this,LoginActivity_.class);
    }

}
