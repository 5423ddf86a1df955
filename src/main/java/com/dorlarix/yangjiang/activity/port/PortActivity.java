/*
 * Shows the port entry guide for one station in a WebView, loading portGuide.html from the web
 * base with the id extra in the query.
 */
package com.dorlarix.yangjiang.activity.port;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Port entry guide of one station (extra "id"), a page of the web host.
 */
@EActivity(R.layout.activity_web_page)
public class PortActivity extends BaseActivity {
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
        setTitle("进港指南");
        // Scripts and DOM storage are turned on for the page; a plain WebViewClient keeps followed
        // links inside this WebView.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        // A missing id extra becomes the text null in the query.
        web_view.loadUrl(HttpUrl.getBaseWeb() + "portGuide.html?id=" + getIntent().getStringExtra("id"));
    }
}
