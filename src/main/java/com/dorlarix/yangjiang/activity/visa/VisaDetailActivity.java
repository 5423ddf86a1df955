/*
 * Shows one job's visa details. begin() loads cached job types, reads jobId from the launching
 * intent, fetches the job through Retrofit and fills text views, check boxes, the captain's
 * signature image and a grid of pilot signatures from the response. It also loads a form page into
 * a WebView with jobId as its query and exposes a JavaScript bridge that returns the user token
 * only while the current page shares the form URL's scheme, host and port. The share button
 * captures the WebView and, through a Handler message, opens a share dialog with the image and its
 * file path.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bear.screenshot.ScreenShotTools;
import com.bear.screenshot.model.ScreenBitmap;
import com.bear.screenshot.model.i.IScreenShotCallBack;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.VisaPilotSignAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.dialog.ShareDialog;
import com.dorlarix.yangjiang.utils.BigDecimalUtils;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.view.CustomGridView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

@EActivity(R.layout.activity_visa_detail)
public class VisaDetailActivity extends BaseActivity {
    /**
     * Parses the full timestamps from the response in convertDate.
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private VisaNoBean.ListBean bean;
    /**
     * Output pattern for the start and end times: hour and minute with no separator, then
     * day/month, with the year and seconds dropped.
     */
    private DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");
    /**
     * At most two decimals with trailing zeros dropped, so 1234.567 prints as 1234.57 and 12.0
     * prints as 12.
     */
    private DecimalFormat numberFormat = new DecimalFormat("#.##");
    /**
     * The screenshot bitmap and its file path (sharePath) are set by the capture callback and read
     * later by dialogShow.
     */
    private Bitmap bitmap;
    private Bitmap signPadResult;
    private String jobId;
    @ViewById
    CheckBox cb_visa_over_area;
    @ViewById
    CheckBox cb_visa_power;
    @ViewById
    TextView et_visa_detail_remark;
    @ViewById
    TextView et_visa_oversea_sum;
    private VisaPilotSignAdapter adapter;
    private String sharePath;
    /**
     * Written in onPageStarted on the UI thread and read by getToken on the thread that runs
     * JavaScript bridge calls, hence volatile.
     */
    private volatile String currentPageUrl;
    /**
     * Filled from the cache in begin() before the request is sent, so getJobType can turn codes
     * into names when the response arrives.
     */
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    @AfterViews
    void begin() {
        // Cache entry 15 holds the job-type list. When it is absent the list stays empty and every
        // job-type lookup runs against an empty list.
        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
        }.getType()) != null) {
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils
                    .getInstance().getCache(15,
                            null,
                            new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
                            }.getType()));
        }
        // jobId must be read before the request and the form URL are built, because both use it.
        jobId = getIntent().getStringExtra("jobId");
        // A transparent selector, so tapping a signature cell shows no highlight.
        rl_visa_detail_pilot_autograph.setSelector(new ColorDrawable(0));
        http_getVisaId();
        onWebImageView();
    }

    @ViewById
    ImageView
            iv_visa_detail_master_autograph;
    private String visaSignPath;
    @ViewById
    TextView
            tv_visa_detail_shop_names,
            tv_visa_detail_shop_name,
            tv_visa_detail_shipping_agent, tv_visa_detail_job_type, tv_visa_detail_trade_type, tv_visa_detail_net_ton, tv_visa_detail_imo_number,
            tv_visa_detail_nationality, tv_visa_detail_call_sign, tv_call_sign, tv_visa_detail_start, tv_visa_detail_end, tv_visa_detail_start_time,
            tv_visa_detail_end_time, tv_visa_detail_all_time, tv_visa_loa, tv_visa_nrt, tv_visa_draught, tv_visa_aft;
    @ViewById
    TextView tv_share_btn;
    @ViewById
    CustomGridView rl_visa_detail_pilot_autograph;
    @ViewById
    WebView wv_visa_detail_share;

    /**
     * Sets up the WebView, installs the client and the JavaScript bridge, then loads this job's
     * form.
     */
    private void onWebImageView() {
        WebSettings webSettings = wv_visa_detail_share.getSettings();
        // JavaScript has to be on for the page to call Android.getToken().
        webSettings.setJavaScriptEnabled(true);
        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(true);
        webSettings.setAllowFileAccess(true);
        // File access is allowed, but pages loaded from file URLs may not reach other origins or
        // other files.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        wv_visa_detail_share.requestFocus();
        wv_visa_detail_share.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);


        webSettings.setSupportZoom(true);
        // For each option the last value set is the one that applies, so built-in zoom controls
        // end up enabled and the layout stays single-column.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        wv_visa_detail_share.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= 21) {
                    wv_visa_detail_share.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                handler.cancel();
            }
        });
        // Records each page's URL as it starts so that getToken can check its origin; when a page
        // finishes, the WebView is hidden.
        wv_visa_detail_share.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wv_visa_detail_share.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        // Removing the old object first leaves just one bridge object registered under the name
        // Android.
        wv_visa_detail_share.removeJavascriptInterface("Android");
        wv_visa_detail_share.addJavascriptInterface(new AnchorageJavascript(), "Android");
        // The form URL from the user cache gets jobId as its query string.
        wv_visa_detail_share.loadUrl(UserCacheManager.getVisaFormUrl() + "?jobId=" + jobId);
    }

    @Click(R.id.back)
    void onBack() {
        finish();
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {

    }

    @Click(R.id.tv_share_btn)
    void onShareView() {
        try {
            // Captures the WebView into a bitmap and a file. A null result or a null bitmap is
            // ignored, and an exception thrown while starting the capture is printed and
            // swallowed.
            ScreenShotTools.Companion.getInstance().takeCapture(this, wv_visa_detail_share, new IScreenShotCallBack() {//截取webView的长度
                @Override
                public void onResult(@Nullable ScreenBitmap screenBitmap) {

                    if (screenBitmap != null && screenBitmap.getBitmap() != null) {
                        bitmap = screenBitmap.getBitmap();
                        sharePath = screenBitmap.getFilePath();
                        // Message 1 is the only code the handler acts on; it moves dialog display
                        // onto the handler's thread instead of the callback's.
                        handler.sendEmptyMessage(1);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created during construction, so it is bound to that thread's Looper; messages other than 1
     * only reach the base handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                dialogShow();

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Passes the screenshot, its path and jobId to the share dialog, using whatever the last
     * capture stored.
     */
    private void dialogShow() {
        new ShareDialog(this, R.style.CostDetailRuleDialogStyle, 1, bitmap, "", sharePath, jobId).show();
    }


    /**
     * Fetches the job by jobId with the cached token and fills the views from the response. A
     * non-successful HTTP status does nothing, and a network or parse failure shows the
     * throwable's text as a long toast.
     */
    void http_getVisaId() {
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseUrl());
        FeeInterfaceService service = retrofit.create(FeeInterfaceService.class);
        Call<VisaNoBean.ListBean> call =
                service.getJobById(jobId, UserCacheManager.getToken());
        call.enqueue(new Callback<VisaNoBean.ListBean>() {
            @Override
            public void onResponse(Call<VisaNoBean.ListBean> call, Response<VisaNoBean.ListBean> response) {

                if (!response.isSuccessful()) {

                } else {
                    bean = response.body();
                    if (bean != null) {
                        // Only an exact empty string gets the placeholder text; any other value is
                        // shown as it is.
                        if ("".equals(bean.getAgent_name())) {
                            tv_visa_detail_shipping_agent.setText("暂无数据");
                        } else {
                            tv_visa_detail_shipping_agent.setText(bean.getAgent_name());
                        }
                        BigDecimalUtils.BigFecimal(String.valueOf(bean.getBack_draught()));
                        tv_visa_detail_shop_name.setText(bean.getChn_name());
                        tv_visa_detail_shop_names.setText(bean.getEng_name());
                        if ("".equals(bean.getCallSign()))
                            tv_call_sign.setText("暂无数据");
                        else tv_call_sign.setText(bean.getCallSign());
                        BigDecimalUtils.BigFecimal(String.valueOf(bean.getFront_draught()));
                        // The total time comes from TimeUtil.changeToHM, given the parsed end time
                        // and the start time reformatted to minute precision.
                        String allTime = TimeUtil.changeToHM(TimeUtil.getDate(bean.getEnd_time_abbr(), "yyyy-MM-dd HH:mm:ss"),
                                TimeUtil.dateToString(TimeUtil.getDate(bean.getStart_time_abbr(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm"));
                        tv_visa_detail_all_time.setText(allTime);
                        // Gross tonnage goes into tv_visa_detail_imo_number, formatted with
                        // numberFormat.
                        tv_visa_detail_imo_number.setText(numberFormat.format(bean.getGross_ton()));
                        int jobType = bean.getJob_type();
                        // The name is looked up in the list loaded from the cache in begin().
                        getJobType(jobType);
                        tv_visa_detail_call_sign.setText(bean.getMmsi_no());
                        tv_visa_detail_nationality.setText(bean.getNationality());
                        // Ship width and miles are formatted by BigDecimalUtils.BigFecimal before
                        // they are shown.
                        tv_visa_detail_net_ton.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getShip_wide())));
                        et_visa_oversea_sum.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getMiles())));
                        // Only the value 1 checks each box; any other value clears it.
                        if (bean.getOver_area() == 1) {
                            cb_visa_over_area.setChecked(true);
                        } else {
                            cb_visa_over_area.setChecked(false);
                        }
                        if (bean.getUnpower() == 1) {
                            cb_visa_power.setChecked(true);
                        } else {
                            cb_visa_power.setChecked(false);
                        }
                        // The URL is kept in visaSignPath, and the image loads only when the URL
                        // is non-empty.
                        visaSignPath = bean.getCaptain_sign();
                        if (!TextUtils.isEmpty(bean.getCaptain_sign())) {
                            ImageLoader.getInstance().displayImage(visaSignPath, iv_visa_detail_master_autograph, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                    // When loading completes, the bitmap is kept in signPadResult
                                    // and the same URL is loaded again with Glide into the view; a
                                    // Glide exception is printed, not rethrown.
                                    signPadResult = loadedImage;
                                    try {
                                        Glide.with(VisaDetailActivity.this).load(bean.getCaptain_sign()).into(iv_visa_detail_master_autograph);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }
                        tv_visa_detail_start.setText(bean.getStart_point());
                        tv_visa_detail_end.setText(bean.getEnd_point());
                        String tradeType = bean.getTrade_type();
                        // Trade codes "1" and "2" each map to a fixed label; any other code leaves
                        // the view's earlier text in place.
                        if ("1".equals(tradeType)) {
                            tv_visa_detail_trade_type.setText("内贸");
                        } else if ("2".equals(tradeType)) {
                            tv_visa_detail_trade_type.setText("外贸");
                        }
                        if (!"".equals(String.valueOf(bean.getShip_long()))) {
                            tv_visa_loa.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getShip_long())));
                        } else {
                            tv_visa_loa.setText("");
                        }
                        if (!"".equals(String.valueOf(bean.getNet_ton()))) {
                            tv_visa_nrt.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getNet_ton())));
                        } else {
                            tv_visa_nrt.setText("");
                        }
                        if (!"".equals(String.valueOf(bean.getFront_draught()))) {
                            tv_visa_draught.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getFront_draught())));
                        } else {
                            tv_visa_draught.setText("");
                        }
                        if (!"".equals(String.valueOf(bean.getBack_draught()))) {
                            tv_visa_aft.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getBack_draught())));
                        } else {
                            tv_visa_aft.setText("");
                        }
                        // Times are shown only when present; convertDate falls back to the current
                        // time if parsing fails.
                        if (!TextUtils.isEmpty(bean.getStart_time_abbr())) {
                            tv_visa_detail_start_time.setText(convertDate(bean.getStart_time_abbr()));
                        }
                        if (!TextUtils.isEmpty(bean.getEnd_time_abbr())) {
                            tv_visa_detail_end_time.setText(convertDate(bean.getEnd_time_abbr()));
                        }
                        et_visa_detail_remark.setText(bean.getComment());
                        List<String> stringList = bean.getSignUrlList();
                        // The first response creates the grid adapter with its list of signature
                        // URLs; otherwise the existing adapter is told to refresh.
                        if (adapter == null) {
                            adapter = new VisaPilotSignAdapter(VisaDetailActivity.this, stringList);
                            rl_visa_detail_pilot_autograph.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VisaNoBean.ListBean> call,
                                  Throwable t) {
                ToastUtils.showLongToastSafe(t.toString());
            }
        });
    }

    /**
     * Resolves the numeric job type against jobTypeList through JobTypeSelectutils and shows the
     * result.
     */
    public void getJobType(int jobTypeCode) {
        tv_visa_detail_job_type.setText(JobTypeSelectutils.jobType(jobTypeCode, jobTypeList));
    }


    /**
     * Parses a full timestamp and reformats it with showFormat, so hour 9, minute 5, day 3, month
     * 7 prints as 0905 03/07. Any parse failure, including a string in another pattern, gives the
     * current time instead.
     */
    private String convertDate(String dateStr) {
        Date date;
        try {
            date = fullFormat.parse(dateStr);
        } catch (Exception e) {
            date = new Date();
        }
        return showFormat.format(date);
    }

    /**
     * True only when the page URL has the same scheme and host (case ignored) and the same port as
     * the form URL; path and query are not compared. Uri.getPort returns -1 when no port is
     * written, so a page with an explicit default port does not match a form URL without one. An
     * empty or null URL gives false.
     */
    private boolean isVisaFormPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri form = Uri.parse(String.valueOf(UserCacheManager.getVisaFormUrl()));
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(form.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(form.getHost())
                && page.getPort() == form.getPort();
    }

    public class AnchorageJavascript {
        @JavascriptInterface
        public String getToken() {
            // The token is returned only while the most recently started page is on the form's
            // origin. Otherwise, or when no token is cached, the page gets an empty string.
            if (isVisaFormPage(currentPageUrl) && !TextUtils.isEmpty(UserCacheManager.getToken())) {
                return UserCacheManager.getToken();

            }
            return "";
        }
    }

}
