/*
 * Opens one of two pages from the web host in a web view with JavaScript enabled, choosing the
 * page and the title from the "type" extra in begin(), which runs once the views are bound.
 */
package com.dorlarix.yangjiang.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Shows a document page of the web host. Type "1" is the port application notice, type "2" the
 * typhoon information.
 */
@EActivity(R.layout.activity_web_page)
public class OpenDocActivity extends BaseActivity {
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
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps navigation inside this view instead of handing links
        // to another app.
        web_view.setWebViewClient(new WebViewClient());
        // Because the constant comes first in the equals call, a missing extra counts like any
        // value other than "2" and opens the notice page.
        if ("2".equals(getIntent().getStringExtra("type"))) {
            setTitle("台风信息");
            web_view.loadUrl(HttpUrl.getBaseWeb() + "typhoon.html");
        } else {
            setTitle("申请须知");
            web_view.loadUrl(HttpUrl.getBaseWeb() + "applyNotice.html");
        }
    }
}
