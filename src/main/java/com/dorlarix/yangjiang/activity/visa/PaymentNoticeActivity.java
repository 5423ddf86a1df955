/*
 * Shows a payment notice web page in a landscape WebView, loaded from the web base address with
 * the id passed in the intent. A JavaScript bridge named Android lets the page ask for the login
 * token. getToken returns it only while the current page, as tracked by onPageStarted, has the
 * base address's scheme, host and port. Back presses walk back through the WebView history before
 * leaving the screen.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 缴费通知单页面
 */
@EActivity(R.layout.activity_port)
public class PaymentNoticeActivity extends BaseActivity {
    @ViewById
    TextView tv_title;
    @ViewById(R.id.web_view)
    WebView mWebview;

    WebSettings mWebSettings;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set in onDestroy so a late onPageFinished no longer hides the loading dialog.
     */
    private boolean isType = false;

    /**
     * Written on the UI thread by onPageStarted and read by the bridge, which WebView calls on
     * another thread; volatile makes the latest URL visible there.
     */
    private volatile String currentPageUrl;

    /**
     * A match needs equal scheme and host ignoring case, and equal ports; an empty URL never
     * matches. Example: a base with explicit port 8443 and a page with no port compare 8443
     * against -1, so no match.
     */
    private boolean isBaseWebPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(String.valueOf(HttpUrl.getBaseWeb()));
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//点击返回上一页面而不是退出浏览器

        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {

            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @AfterViews
    void AfterViews() {
        setBack();
        StringBuffer sb = new StringBuffer();
        // A missing id extra is appended as the text null.
        String o = sb.append("jiaofeitongzhidan.html").append("?").append("id=").append(getIntent().getStringExtra("id")).toString();
        tv_title.setText("缴费通知单");
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true); //打开js交互
        mWebSettings.setSupportZoom(true);  //打开缩放
        mWebSettings.setBuiltInZoomControls(true);  // 触摸放大缩小
        mWebSettings.setUseWideViewPort(true);//使用宽视口
        //加载h5中与js交互
        mWebview.addJavascriptInterface(new AnchorageJavascript(), "Android");
        mWebview.loadUrl(HttpUrl.getBaseWeb()+o);
        mWebview.setWebViewClient(new WebViewClient() {
            // 在当前WebView中打开链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, including those on other hosts, loads in this WebView; getToken
                // gives such pages an empty string.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//一定要先判断版本
                    // On API 21 and up, mixed content is also refused for later loads.
                    mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                //证书校验失败时取消加载
                handler.cancel();

            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the URL that getToken checks; this method and onPageFinished lack
                // @Override but still override the WebViewClient methods.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);

            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isType)
                    HttpDialogHelper.getInstance().hide();
            }
        });

    }

    //AnchorageJavascript为内部类  这样写的作用是为了让web与android进行相互调用。
    public class AnchorageJavascript {
        @JavascriptInterface
        public String getToken() {  //返回String类型的内容

            // Returns the token only for base-origin pages with a non-empty token; otherwise an
            // empty string.
            if (isBaseWebPage(currentPageUrl) && !TextUtils.isEmpty(UserCacheManager.getToken())) {
                return UserCacheManager.getToken();
            } else {
                return "";
            }
        }
    }

    //横屏配置
    @Override
    protected void onResume() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //切换为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy, page-finished callbacks skip hiding the dialog, which is hidden here
        // instead.
        isType = true;
        HttpDialogHelper.getInstance().hide();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
