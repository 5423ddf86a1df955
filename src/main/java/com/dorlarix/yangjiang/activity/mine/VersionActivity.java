/*
 * Opens the version introduction page from the web host in a WebView once the views are bound.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Version introduction, a page of the web host.
 */
@EActivity(R.layout.activity_web_page)
public class VersionActivity extends BaseActivity {
    @ViewById
    WebView web_view;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        setBack();
        setTitle("版本介绍");
        // Script and DOM storage are on for the page, and setting the default WebViewClient makes
        // links load inside this view instead of in another app.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(HttpUrl.getBaseWeb() + "version.html");
    }
}
