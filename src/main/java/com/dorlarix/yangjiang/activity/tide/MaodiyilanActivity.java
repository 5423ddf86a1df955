/*
 * Shows the station's anchorage web page in web_view, loaded by begin() after the subclass binds
 * the view.
 */
package com.dorlarix.yangjiang.activity.tide;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Anchorage overview of the user's station (锚地一览), a page of the web host.
 */
@EActivity(R.layout.activity_web_page)
public class MaodiyilanActivity extends BaseActivity {
    /**
     * Bound by MaodiyilanActivity_ before begin().
     */
    @ViewById
    WebView web_view;

    /**
     * Empty: all setup happens in begin().
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        setBack();
        setTitle("锚地一览");
        // JavaScript and DOM storage are on for the page's scripts and local storage.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps navigation inside web_view instead of a browser.
        web_view.setWebViewClient(new WebViewClient());
        // With base B/ and station 7 this loads B/maodiyilan.html?station=7; the station is
        // concatenated as returned.
        web_view.loadUrl(HttpUrl.getBaseWeb() + "maodiyilan.html?station=" + UserCacheManager.getUser().getStation());
    }
}
