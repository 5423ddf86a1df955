/*
 * Shows the visa form web page in landscape for one job or visa and lets that page fetch the
 * user's token through a JavaScript bridge. afterView reads the intent extras, configures the
 * WebView and loads the form URL with a jobId or visaId query. It then installs the bridge and a
 * WebViewClient; the client stores each page start in currentPageUrl, which getToken checks before
 * returning anything. The image button either previews the visa picture or, when a type extra was
 * passed, reopens the visa in VisaAddActivity_.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.WebActivity_;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_visaweb)
public class VisaWebActivity extends BaseActivity {

    @ViewById
    WebView visa_web;
    @ViewById
    ImageView img_back;
    @ViewById
    LinearLayout visa_iamge;
    @ViewById
    TextView type_name;
    WebSettings mWebSettings;
    private String jobId = "";
    private String visaId = "";
    private String visapic="";
    private String isFlag="true";
    private String type="";
    private String jobTime="";
    private String item="";
    private String visaUrl;
    /**
     * onPageStarted writes this on the UI thread, and getToken reads it on the WebView's
     * JavaScript bridge thread, so volatile keeps the latest URL visible there.
     */
    private volatile String currentPageUrl;

    private boolean isVisaFormPage(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(visaUrl)) {
            return false;
        }
        Uri form = Uri.parse(visaUrl);
        Uri page = Uri.parse(url);
        String formScheme = form.getScheme();
        String formHost = form.getHost();
        String pageHost = page.getHost();
        if (formScheme == null || !formScheme.equalsIgnoreCase(page.getScheme())) {
            return false;
        }
        if (formHost == null ? pageHost != null : !formHost.equalsIgnoreCase(pageHost)) {
            return false;
        }
        return form.getPort() == page.getPort();
    }

    @AfterViews
    void afterView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Read before the loads below, which put it in front of the query string.
        visaUrl = UserCacheManager.getVisaFormUrl();
        Intent intent = getIntent();
        jobId = intent.getStringExtra("jobId");
        visaId = intent.getStringExtra("visaId");
        visapic=intent.getStringExtra("visapic");
        jobTime=intent.getStringExtra("jobTime");
        item=intent.getStringExtra("item");
        type=intent.getStringExtra("type");
        // Any non-empty type switches the label to the edit wording and makes the image button
        // open VisaAddActivity_ instead of a preview.
        if(!TextUtils.isEmpty(type)){
            type_name.setText("修改");
        }
        // INVISIBLE hides the image button but keeps its layout space.
        if("true".equals(intent.getStringExtra("v"))){
            visa_iamge.setVisibility(View.INVISIBLE);
        }
        mWebSettings = visa_web.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setLoadWithOverviewMode(true);
        // jobId wins when both extras are set; with neither, no page is loaded. The id is appended
        // without URL encoding.
        if (!TextUtils.isEmpty(jobId)) {
            visa_web.loadUrl(visaUrl + "?jobId=" + jobId);
        } else if (!TextUtils.isEmpty(visaId)) {
            visa_web.loadUrl(visaUrl + "?visaId=" + visaId);
        }
        // Page scripts reach these methods under the name "Android", e.g. Android.getToken().
        visa_web.addJavascriptInterface(new getUrl() {
            @JavascriptInterface
            @Override
            public String getToken() {
                // Gives the cached token only while the current page matches the form's scheme,
                // host and port; any other page, or an empty token, gets "".
                if(isVisaFormPage(currentPageUrl) && !TextUtils.isEmpty(UserCacheManager.getToken())) {
                    return UserCacheManager.getToken();
                }else{
                    return "";
                }
            }

            @JavascriptInterface
            @Override
            public void openFile(String url) {}
        }, "Android");
        visa_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Stored before the page's scripts run, so getToken judges the page now loading.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    visa_web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                // Cancelling stops the load of a page whose certificate check failed.
                handler.cancel();
            }
        });
    }

    @Override
    public void initView() {

    }
    @Override
    public void initData() {

    }
    @Click(R.id.img_back)
    void onBack(){
        finish();
    }
    @Click(R.id.visa_iamge)
    void onCheckImage(){
       // With an empty type, a URL ending in "pdf" goes to WebActivity_ with type "2". Any other
       // URL goes to ImagePagerActivity as a one-item list at index 0 with an empty save path.
       if(TextUtils.isEmpty(type)){
            if(visapic.endsWith("pdf")){
                Map<String,String> map=new HashMap<>();
                map.put("url",visapic);
                map.put("type","2");
                ActivityHelper.showActivity(this, WebActivity_.class, map);
            }else{
                ArrayList<String> imageUrls = new ArrayList<String>();
                Intent intent = new Intent(this, ImagePagerActivity.class);

                imageUrls.add(visapic);
                intent.putStringArrayListExtra("image_urls",imageUrls);
                intent.putExtra("image_index", 0);
                intent.putExtra("image_save_path", "");

                this.startActivity(intent);
            }
        }else{
            // Passes jobId when present, else visaId, plus fixed flags. It then finishes, so going
            // back skips this page.
            Map<String,String> map=new HashMap<>();
            if(!TextUtils.isEmpty(jobId)){
                map.put("jobId",jobId);
            }else {
                map.put("visaId",visaId);
            }
            map.put("isFlag","true");
            map.put("type","2");
            map.put("jobTime",jobTime);
            map.put("visapic",visapic);
            map.put("change","false");
            ActivityHelper.showActivity(this, VisaAddActivity_.class, map);
            finish();
        }
    }
    public interface getUrl {
        @JavascriptInterface
        public String getToken();
        @JavascriptInterface
        public void openFile(String url);
    }
}
