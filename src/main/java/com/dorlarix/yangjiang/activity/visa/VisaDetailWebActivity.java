/*
 * Shows the visa form for one job in a landscape WebView and lets the user share a screenshot of
 * it. begin() reads the cached job-type list and the jobId extra, then onWebImageView configures
 * the WebView, installs a client that records each page's start URL, exposes a JavaScript bridge
 * named Android and loads the form URL with a jobId query. getToken on that bridge hands out the
 * cached token only while the current page shares scheme, host and port with the form URL. Tapping
 * share captures the WebView, stores the bitmap and file path, and posts message 1 so the share
 * dialog opens through the handler.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.bear.screenshot.ScreenShotTools;
import com.bear.screenshot.model.ScreenBitmap;
import com.bear.screenshot.model.i.IScreenShotCallBack;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.dialog.ShareDialog;
import com.dorlarix.yangjiang.utils.SQLiteUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.jetbrains.annotations.Nullable;

@EActivity(R.layout.activity_visa_detail_web)
public class VisaDetailWebActivity extends BaseActivity{
  
  @ViewById
  WebView wv_visa_detail_share;
  
  /**
   * Screenshot file path and bitmap from the latest capture; both are set before message 1 is sent
   * and read by dialogShow.
   */
  private String sharePath;
  private Bitmap bitmap;
  
  /**
   * Filled in begin() from cache key 15; stays empty when that cache returns null.
   */
  private List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
  
  private String jobId;
  
  /**
   * Volatile because onPageStarted writes it on the UI thread while getToken reads it on the
   * WebView's JavaScript bridge thread.
   */
  private volatile String currentPageUrl;
  
  
  @Override
  public void initView() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  }
  
  @AfterViews
  void begin(){
    // The cache is read twice, once to test for null and once to copy; the raw List cast lets
    // addAll accept the untyped result.
    if (SQLiteUtils.getInstance().getCache(15,null,new TypeToken<List<JobTypeListBean.DataBean.ListBean>>(){}.getType())!=null){
      jobTypeList.addAll((List) SQLiteUtils.getInstance().getCache(15,null,new TypeToken<List<JobTypeListBean.DataBean.ListBean>>(){}.getType()));
    }
    // Taken from the launching intent; when the extra is missing jobId is null and the query below
    // reads jobId=null.
    jobId = getIntent().getStringExtra("jobId");
    onWebImageView();
  }
  
  
  @Override
  public void initData() {
  
  }
  
  private void onWebImageView() {
    WebSettings settings =   wv_visa_detail_share.getSettings();
  

  
    // JavaScript must be enabled for the page to call the Android bridge's getToken.
    settings.setJavaScriptEnabled(true);
    // Mixed-content mode exists only from API 21; older versions keep their default.
    if (Build.VERSION.SDK_INT >= 21) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
  
    // 页面支持缩放
    settings.setUseWideViewPort(true);
  
    //如果页面中链接，如果希望点击链接继续在当前browser中响应，而不是新开Android的系统browser中响应
    wv_visa_detail_share.setWebViewClient(new WebViewClient()
    {
      @Override
      public boolean shouldOverrideUrlLoading(final WebView view, final String url)
      {
        view.loadUrl(url);
        return true;
      }
      
      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      
        if (Build.VERSION.SDK_INT>= 21) {
          wv_visa_detail_share.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
     
        handler.cancel();
      }
    });
  
  
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    settings.setDisplayZoomControls(true);//设置是否显示缩放图标
  
    // 缩放操作
    settings.setAllowFileAccess(true);// 设置允许访问文件数据
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setSupportZoom(true); // 支持缩放
    settings.setBuiltInZoomControls(false); // 设置内置的缩放控件
  
    /*-------阻止图片-------*/
    settings.setBlockNetworkImage(false);
    //其他细节操作
    wv_visa_detail_share.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小
    settings.setDomStorageEnabled(true); //开启 DOM storage 功能
    settings.setLoadWithOverviewMode(true); //是否使用预览模式加载界面
    settings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。
    settings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
    wv_visa_detail_share.requestFocus();//触摸焦点起作用
    wv_visa_detail_share.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条在WebView的绘图区域内。
    settings.setAllowFileAccess(true); //设置允许访问文件数据
    settings.setAllowFileAccessFromFileURLs(false);//是否允许在文件系统运行的JavaScript可以访问其他源(包括文件和http)
    settings.setAllowUniversalAccessFromFileURLs(false);//是否允许在文件系统运行的JavaScript可以访问其他任何来源(如Apache Cordova框架文件)
    settings.setSupportZoom(true);//设置WebView是否支持变焦
    settings.setBuiltInZoomControls(true); //是否启用内置缩放机制
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//优先使用单列现在
    settings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
    wv_visa_detail_share.setWebViewClient(new WebViewClient()
    {
      @Override
      public void onPageFinished(WebView view, String url)
      {//页面加载完成
        super.onPageFinished(view, url);
      }
      
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon)
      {//页面开始加载
        // Recorded for each navigation so getToken checks the origin of the page now loading, not
        // the first URL loaded.
        currentPageUrl = url;
        super.onPageStarted(view, url, favicon);
      }
    });
    
    // Removing first leaves a single bridge named Android even when this setup runs again after a
    // later setContentView.
    wv_visa_detail_share.removeJavascriptInterface("Android");
    wv_visa_detail_share.addJavascriptInterface(new AnchorageJavascript(), "Android");

    // jobId is appended as given, without URL encoding.
    wv_visa_detail_share.loadUrl(UserCacheManager.getVisaFormUrl()+ "?jobId=" + jobId);
  
  }
  
  @Click(R.id.ll_visa_check_back)
  void onBack(){
    finish();
  }
 
  private void dialogShow() {
    // bitmap and sharePath come from the latest successful capture.
    new ShareDialog(this, R.style.CostDetailRuleDialogStyle,1,bitmap,"",sharePath,jobId).show();

  }
  
  @Click(R.id.tv_share_btn)
  void onShareView(){
  
    try{
      // Any exception thrown while starting the capture is printed and no dialog opens.
      ScreenShotTools.Companion.getInstance().takeCapture(VisaDetailWebActivity.this, wv_visa_detail_share, new IScreenShotCallBack(){
        @Override
        public void onResult(@Nullable ScreenBitmap bitmap){
          // A null result or one without a bitmap keeps the previous capture and opens no dialog.
          if (bitmap != null && bitmap.getBitmap()!= null){
            VisaDetailWebActivity.this.bitmap = bitmap.getBitmap();
            sharePath = bitmap.getFilePath();
            // The dialog is opened through the handler, on its thread, whatever thread onResult
            // runs on.
            handler.sendEmptyMessage(1);
          }
        }
      
      });
    }catch (Exception e){
      e.printStackTrace();
    }
    
  }
  
  
  
  
  /**
   * Matches scheme and host ignoring case, and port exactly; Uri.getPort gives -1 when no port is
   * written, so a page naming port 443 fails against a form URL that omits it, while a different
   * path or query still passes.
   */
  private boolean isVisaFormOrigin(String url) {
    // A null or empty URL, as before any page has started, gets no token.
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    Uri page = Uri.parse(url);
    // String.valueOf turns a null form URL into text with no scheme, so every page then fails the
    // check.
    Uri form = Uri.parse(String.valueOf(UserCacheManager.getVisaFormUrl()));
    return page.getScheme() != null && page.getScheme().equalsIgnoreCase(form.getScheme())
        && page.getHost() != null && page.getHost().equalsIgnoreCase(form.getHost())
        && page.getPort() == form.getPort();
  }
  
  /**
   * Built with no Looper argument, so it binds to the looper of the thread constructing the
   * activity.
   */
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(@NonNull Message msg){
      // Only message 1 opens the dialog; any other message goes straight to the default handling.
      if (msg.what==1){
        dialogShow();
      }
      super.handleMessage(msg);
    }
  
  };
  
  
  /**
   * Inner class so its method can read currentPageUrl and call this activity's origin check.
   */
  public class AnchorageJavascript{

    @JavascriptInterface
    public String getToken() {
      // A page off the form's origin gets an empty string, the same as when no token is cached.
      if (!isVisaFormOrigin(currentPageUrl)) {
        return "";
      }
      if (!TextUtils.isEmpty(UserCacheManager.getToken())){
        return UserCacheManager.getToken();
      }else
        return "";
    }
   
  }
  
}
