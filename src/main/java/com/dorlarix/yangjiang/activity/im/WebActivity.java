/*
 * Shows one web page in an smtt WebView inside an activity with back, close and share controls.
 * openWebView runs after the views are bound. It reads the intent extras, configures the WebView,
 * exposes a JavaScript object named "Android" and picks the page to load from the "type" extra.
 * The chrome client keeps the title, progress bar, close button and the share URL wxUrl in step
 * with the page. The view client records currentPageUrl, which getToken checks before it hands the
 * user token to a page. onBack walks the WebView history before it closes the activity, and
 * onShear shares wxUrl and titles through WRKShareUtil.
 */
package com.dorlarix.yangjiang.activity.im;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.SelectShareDialog;
import com.dorlarix.yangjiang.eventbus.MessageWrap;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.AesUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.WRKShareUtil;
import com.dorlarix.yangjiang.utils.WpsUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_open_doc)
public class WebActivity extends BaseActivity implements WpsUtil.WpsInterface {

    @ViewById
    WebView web_view;

    @ViewById
    ImageView img_back;

    @ViewById
    ImageView iv_shear;

    @ViewById
    TextView tv_title;

    @ViewById
    TextView close_web;

    @ViewById
    ProgressBar web_porgressbar;

    @ViewById
    LinearLayout ll_shear;
    WebSettings mWebSettings;
    /**
     * Page or document URL from the "url" extra; type "2" rewrites it before loading.
     */
    private String url;
    private String type;
    /**
     * Prefix for type "2": the document URL is appended directly after it.
     */
    private String planpdfUrl = "https://view.xdocin.com/xdoc?_xdoc=";
    private String portpdfUrl = "https://view.xdocin.com/xdoc?_xdoc=";
    private String job_id;
    private String name;
    /**
     * URL passed to the share calls; set by types "1", "4" and "5" and replaced by the WebView's
     * current URL each time a page title arrives.
     */
    private String wxUrl;
    private String ActivityName;
    private String shipMmsi;
    /**
     * Written by onPageStarted and read by getToken from the JavaScript bridge, which may run on a
     * different thread; volatile makes the latest page URL visible there.
     */
    private volatile String currentPageUrl;
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void doRequest(String whichRequest) {

    }

    @Override
    public void doFinish() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        web_view.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        web_view.onPause();
        // The WebView is paused together with the activity and resumed in onResume, so page
        // activity stops while the activity is hidden.
        web_view.getSettings().setLightTouchEnabled(false);
    }
    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy; the null check covers an activity that
        // is destroyed before its views were bound.
        if (web_view != null) {
            web_view.destroy();
        }
        super.onDestroy();
    }
    private String isflag = "";
    private String abbr = "全部";
    private String station = "";
    /**
     * Last non-empty page title; used as the share title.
     */
    private String titles;
    @AfterViews
    void openWebView() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so the defaults of isflag, abbr and
        // station are overwritten; a missing abbr, for example, becomes "port=null" in the type
        // "4" URL.
        name = intent.getStringExtra("name");
        type = intent.getStringExtra("type");
        url = intent.getStringExtra("url");
        job_id =  intent.getStringExtra("job_id");
        ActivityName =  intent.getStringExtra("ActivityName");
        shipMmsi =  intent.getStringExtra("shipMmsi");
        isflag =  intent.getStringExtra("isflag");
        abbr =  intent.getStringExtra("abbr");
        station =  intent.getStringExtra("station");
        if (name != null)
           setTitle(name);
        else
            setTitle("");
        mWebSettings = web_view.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setDomStorageEnabled(true); //开启本地DOM存储

        web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null); //开启硬件加速

        mWebSettings.setSupportZoom(true);          // 支持缩放
        mWebSettings.setBuiltInZoomControls(true);   // 启用内置缩放装置
        mWebSettings.setUseWideViewPort(true);     // 将图片调整到适合webView的大小
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //支持内容重新布局
        mWebSettings.setLoadWithOverviewMode(true);

        // Page script reaches these methods as Android.openFile(url) and Android.getToken(); each
        // one needs @JavascriptInterface to be exposed.
        web_view.addJavascriptInterface(new getUrl() {
            @JavascriptInterface
            public void openFile(String url) {
                if (!TextUtils.isEmpty(url)) {
                    // Image URLs open a one-item ImagePagerActivity at index 0 with an empty save
                    // path; any other URL goes to WpsUtil, but only if the package checked by
                    // isAvilible is installed.
                    if (isImgUrl(url)) {
                        ArrayList<String> urls = new ArrayList<>();
                        urls.add(url);
                        Intent intent = new Intent(WebActivity.this, ImagePagerActivity.class);
                        intent.putStringArrayListExtra("image_urls", urls);
                        intent.putExtra("image_index", 0);
                        intent.putExtra("image_save_path", "");
                        startActivity(intent);
                    } else {
                        if (WebActivity.this.isAvilible(WebActivity.this.getApplicationContext(), "cn.wps.moffice_eng")
                            ) {
                            new WpsUtil(WebActivity.this, "", url, false, WebActivity.this).openDocument();
                        } else {
                            ToastUtils.showLongToast("请先下载WPS Office软件后再尝试打开此文件。");
                        }
                    }
                }
            }

            @JavascriptInterface
            public String getToken() {
                // The token is handed over only when the page now shown has the same host and
                // scheme as the base web path; on any other page, or with no token, the script
                // gets an empty string.
                if (isAppPage(currentPageUrl) && !TextUtils.isEmpty(UserCacheManager.getToken())) {
                    return UserCacheManager.getToken();
                } else {
                    return "";
                }
            }
        }, "Android");

        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
               // wxUrl follows the page actually shown, so sharing after in-page navigation uses
               // the new URL rather than the one first loaded.
               wxUrl = webView.getUrl();
                // An empty title keeps the previous text in tv_title and titles.
                if (!TextUtils.isEmpty(s) ){
                    tv_title.setText(s);
                    titles = s;
                }
                // The close button shows only when there is history to go back through, because
                // with no history the back button already closes the activity.
                if(web_view.canGoBack()){
                    close_web.setVisibility(View.VISIBLE);
                }else {
                    close_web.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (i == 100) {
                    web_porgressbar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    web_porgressbar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    web_porgressbar.setProgress(i);//设置进度值
                }
            }
        });
        // A type not listed here loads nothing, and the share button keeps its layout visibility.
        switch (type) {
            case "1":
                AesUtil aesUtil = new AesUtil();
                // Assumes url already has a query string: for example "…/page?id=5" becomes
                // "…/page?id=5&userId=" plus the hex returned by encryptHex for the cached user
                // id.
                web_view.loadUrl(url + "&userId=" + aesUtil.encryptHex(UserCacheManager.getUserId()));
                wxUrl = url+ "&userId=" + aesUtil.encryptHex(UserCacheManager.getUserId());
                ll_shear.setVisibility(View.VISIBLE);
                break;
            case "2":
                // String.replace changes every occurrence of "https" in the URL, not only the
                // scheme, before the URL is appended to the viewer prefix.
                url = url.replace("https","http");
                if(url.contains("cdn.harbor-docs.example")){
                    web_view.loadUrl(portpdfUrl + url);
                }else {
                    web_view.loadUrl(planpdfUrl + url);
                }
                ll_shear.setVisibility(View.GONE);
                break;
            case "3"://plan
                // Unlike types "1", "4" and "5", this branch does not set wxUrl; it is filled in
                // later by onReceivedTitle.
                web_view.loadUrl(path +"plan.html?jobId=" + job_id);
                ll_shear.setVisibility(View.GONE);
                break;
            case "4":
                wxUrl = path + "yiqing/healthList.html?port=" + abbr + "&portId=" + station;
                web_view.loadUrl(wxUrl);
                ll_shear.setVisibility(View.VISIBLE);
                break;
            case "5":
                // A non-empty isflag appends "&flag=1"; null and "" both produce the plain form
                // URL.
                if (TextUtils.isEmpty(isflag)) {
                    wxUrl = path + "yiqing/addForm.html?mmsi=" + shipMmsi;
                } else {
                    wxUrl = path + "yiqing/addForm.html?mmsi=" + shipMmsi + "&flag=1";
                }
                web_view.loadUrl(wxUrl);
                ll_shear.setVisibility(View.VISIBLE);
                break;
            case "6":
                web_view.loadUrl("https://open.ximalaya.com/new-site/#index/289/3e75a7bdd51e4e03b10aa395f26d3077");
                ll_shear.setVisibility(View.GONE);
                break;
        }

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String originalUrl) {
                Log.e("originalUrl", originalUrl);
                // Returning false lets the WebView load every link itself; the URL is only logged.
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String pageUrl, Bitmap favicon) {
                // Recorded before super so that getToken judges the page that is starting to load,
                // not the one before it.
                currentPageUrl = pageUrl;
                super.onPageStarted(webView, pageUrl, favicon);
            }

            // 证书错误时中止加载
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }
        });

    }
    /**
     * Set once the activity starts finishing, so repeated taps show a toast instead of posting the
     * notice again.
     */
    private boolean onCheck = false;
    @Click(R.id.img_back)
    void onBack(){
        // History comes first: each tap goes back one page, and the activity is closed only when
        // no history is left.
        if (web_view.canGoBack()) {
            web_view.goBack();   // 后退
        }else {
            if (onCheck) {
                ToastUtils.showLongToast("正在处理，请勿重复点击。");
            } else {
                // The notice is posted before finish; the close button finishes without posting
                // it.
                EventBus.getDefault().post(MessageWrap.setNotice(true));
                finish();
                onCheck = true;
            }
        }
    }
    @Click(R.id.close_web)
    void onCloseWeb(){
        // Closes the activity at once, skipping WebView history and the EventBus notice that
        // onBack posts.
        finish();
    }

    // 判断手机中是否安装了指定的软件
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
            Log.i("isAvilible", "i=" + i + ", " + pinfo.get(i).packageName);
            // Checks every installed package in turn and logs each one; the name match ignores
            // case.
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }
    private boolean isAppPage(String pageUrl) {
        // An empty page URL or base path counts as not an app page, so getToken returns "".
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(path)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(path);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme());
    }
    /**
     * matches() needs the whole string to end in one of the extensions, case-sensitive and with no
     * dot required: "a/b.png" and "abcpng" match, while "a/b.PNG" and "a/b.png?x=1" do not.
     */
    private static final Pattern IMG_URL = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp)");
    public static boolean isImgUrl(String url) {
        if (url == null || url.trim().length() == 0) {
            return false;
        }
        return IMG_URL.matcher(url).matches();
    }

    public class AnchorageJavascript {
    }
    /**
     * Field initializers run during construction, so path is set before openWebView uses it even
     * though it is declared below.
     */
    private String path = HttpUrl.getBaseWeb();
    @Click(R.id.ll_shear)
    void onShear(){
        WRKShareUtil wrkShareUtil = new WRKShareUtil("YOUR_WECHAT_APP_ID");
        // Nothing happens if isWeiXinAppInstall returns false; the dialog is shown only when it
        // returns true.
        if(wrkShareUtil.isWeiXinAppInstall()) {
            SelectShareDialog dialog = new SelectShareDialog(WebActivity.this,
                    R.style.ActionSheetDialogStyle);
            dialog.setCircleOnclickListener(new SelectShareDialog.onCircleOnclickListener() {
                @Override
                public void onCircleClick() {
                    // Circle sharing passes wxUrl as both link arguments, titles as the title and
                    // 1 as the last argument; friends sharing of an ordinary page passes 0.
                    wrkShareUtil.shareUrlToWx(wxUrl,titles,wxUrl,1);
                    dialog.dismiss();
                }
            });
            dialog.setFriendsOnclickListener(new SelectShareDialog.onFriendsOnclickListener() {
                @Override
                public void onFriendsclick() {
                    // The two health pages are shared through shareAppletToWx with a fixed title
                    // and page path; this local path shadows the base-web field of the same name.
                    if (wxUrl.indexOf("yiqing/healthList.html") != -1) {
                        String path = "pages/page/health/health";
                        wrkShareUtil.shareAppletToWx(wxUrl, "疫情列表",path);

                    } else if (wxUrl.indexOf("yiqing/addForm.html") != -1) {
                        String path = "pages/page/health/healthAdd/healthAdd";
                        wrkShareUtil.shareAppletToWx(wxUrl,"疫情上报",path);
                    } else {
                        wrkShareUtil.shareUrlToWx(wxUrl, titles, wxUrl, 0);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }
        /**
         * Contract for the object registered under "Android"; the anonymous instance in
         * openWebView implements both methods.
         */
        public interface getUrl {
            @JavascriptInterface
            void openFile(String s);

            @JavascriptInterface
            String getToken();
        }


}
