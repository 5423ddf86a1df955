/*
 * Drives the home screen: afterViews wires the adapters, pagers, click handlers and two timers,
 * and each onResume fires a batch of separate Retrofit requests. onResume also runs on
 * pull-to-refresh, on unhiding and on refreshing location events. The request callbacks fill the
 * weather panel, tide chart, menu grid, notices, open-job visa cards and status banner. Several
 * responses are saved to SQLiteUtils caches keyed by a number and the user id, and several failure
 * callbacks read those caches back so the last data still shows offline. The open-job list
 * dataNoList is shared by the visa card callbacks, saveVisaCache and syncCacheAndOnline, and a
 * main-thread Handler turns timer ticks into view changes.
 */
package com.dorlarix.yangjiang.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.kongqw.permissionslibrary.PermissionsManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.CertificateListActivity_;
import com.dorlarix.yangjiang.activity.EmptyActivity_;
import com.dorlarix.yangjiang.activity.HomeMenuAllActivity_;
import com.dorlarix.yangjiang.activity.MainActivity;
import com.dorlarix.yangjiang.activity.OpenDocActivity_;
import com.dorlarix.yangjiang.activity.PersonButieActivity_;
import com.dorlarix.yangjiang.activity.PilotstationNoticeActivity_;
import com.dorlarix.yangjiang.activity.ShipAgencyActivity_;
import com.dorlarix.yangjiang.activity.ShipAgencyDetailsActivity_;
import com.dorlarix.yangjiang.activity.agent.FeeComputeActivity_;
import com.dorlarix.yangjiang.activity.agent.PortApplyActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.fee.FeeTwoActivity_;
import com.dorlarix.yangjiang.activity.fee.FinancialDataActivity_;
import com.dorlarix.yangjiang.activity.fee.InvoiceHistoryActivity_;
import com.dorlarix.yangjiang.activity.fee.PaymentDetailsTwoActivity_;
import com.dorlarix.yangjiang.activity.fee.agent.AgentFeeTwoActivity_;
import com.dorlarix.yangjiang.activity.im.IMJobListRzActivity_;
import com.dorlarix.yangjiang.activity.im.IMJobListTwoActivity_;
import com.dorlarix.yangjiang.activity.im.IMPilotShipListActivity_;
import com.dorlarix.yangjiang.activity.im.IMShipListActivity_;
import com.dorlarix.yangjiang.activity.im.WebActivity_;
import com.dorlarix.yangjiang.activity.im.WharfApplyActivity_;
import com.dorlarix.yangjiang.activity.material.MaterialActivity_;
import com.dorlarix.yangjiang.activity.mine.MessageListActivity_;
import com.dorlarix.yangjiang.activity.moment.SnapshotCreateTwoActivity_;
import com.dorlarix.yangjiang.activity.moment.SnapshotListActivity_;
import com.dorlarix.yangjiang.activity.port.PortActivity_;
import com.dorlarix.yangjiang.activity.port.SelectTidesPortActivity_;
import com.dorlarix.yangjiang.activity.scheduling.SchedulingManagementActivity_;
import com.dorlarix.yangjiang.activity.tide.BoweiyilanActivity_;
import com.dorlarix.yangjiang.activity.tide.DiaochawenjuanActivity_;
import com.dorlarix.yangjiang.activity.tide.MaodiyilanActivity_;
import com.dorlarix.yangjiang.activity.tide.ShujufenxiActivity_;
import com.dorlarix.yangjiang.activity.tide.TideDayActivity_;
import com.dorlarix.yangjiang.activity.visa.NewVisaListActivity_;
import com.dorlarix.yangjiang.activity.visa.VisaFormActivity_;
import com.dorlarix.yangjiang.activity.visa.VisaFormQZActivity_;
import com.dorlarix.yangjiang.activity.visa.VisaHistoryActivity_;
import com.dorlarix.yangjiang.adapter.HomeAuditPagerAdapter;
import com.dorlarix.yangjiang.adapter.HomeMenuTAdapter;
import com.dorlarix.yangjiang.adapter.HomeVisaPagerAdapter;
import com.dorlarix.yangjiang.adapter.HomeVoyageNoticeAdapter;
import com.dorlarix.yangjiang.adapter.HomeWeatherAdapter;
import com.dorlarix.yangjiang.adapter.HomeWeatherItemAdapter;
import com.dorlarix.yangjiang.adapter.MyHomexinyuAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.CertificateListBean;
import com.dorlarix.yangjiang.bean.HomeMenuBean;
import com.dorlarix.yangjiang.bean.HomeVoyageNoticeBean;
import com.dorlarix.yangjiang.bean.HomeWeatherBean;
import com.dorlarix.yangjiang.bean.HomeXinyuBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.ListAllBackgroundBean;
import com.dorlarix.yangjiang.bean.ParamsBean;
import com.dorlarix.yangjiang.bean.PilotstationNoticeBean;
import com.dorlarix.yangjiang.bean.ResponseBean;
import com.dorlarix.yangjiang.bean.StationParam;
import com.dorlarix.yangjiang.bean.StationParamBean;
import com.dorlarix.yangjiang.bean.TideByPostBean;
import com.dorlarix.yangjiang.bean.User;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.dialog.CertificateDialog;
import com.dorlarix.yangjiang.dialog.HomeVisaDeteleTimeDialog;
import com.dorlarix.yangjiang.eventbus.LocationEvent;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.UserLoginService;
import com.dorlarix.yangjiang.httpinterface.agent.BasicDataServiceImpl;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.httpinterface.visa.VisaServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.ActivityManager;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.GlideEngine;
import com.dorlarix.yangjiang.utils.LocationUtil;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;
import com.dorlarix.yangjiang.utils.WRKShareUtil;
import com.dorlarix.yangjiang.view.CustomMPLineChartMarkerView;
import com.dorlarix.yangjiang.view.ViewPagerScroller;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URI;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:首页
 */
@EFragment(R.layout.fragment_home_layout_new)
public class HomeFragment extends BaseFragment {
    @ViewById
    TextView tv_freeze;
    /**
     * Gates the location-permission step. onResume runs initPermissiton only while this is below
     * 1. initPermissiton and a denied request set it to 1, the pull-to-refresh listener resets it
     * to 0, and each refreshing LocationEvent adds 1. So the check runs once per refresh cycle.
     */
    private int Success = 0;
    /**
     * visa_viepager shows one card per open job in dataNoList, and its page changes move the dots
     * in annerpointlayout through selectVisaPage. audit_viepager is shown or hidden by
     * http_getAuditList.
     */
    @ViewById
    ViewPager visa_viepager,audit_viepager;
    /**
     * Every request callback that updates the screen calls finishRefresh. The spinner therefore
     * stops at the first response of the batch, not the last.
     */
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    TextView tv_more, home_voyagen_more;
    /**
     * tides_name is the port whose tides are shown. chaoxi passes its text on, onActivityResult
     * sets it from the port picker, and http_getTideByPost overwrites it with the server's port
     * name when that is non-empty.
     */
    @ViewById
    TextView tv_home_tide_time_1, tv_home_tide_time_2, tv_home_tide_time_3, tv_home_tide_time_4, tides_name;
    @ViewById
    TextView tv_home_tide_height_1, tv_home_tide_height_2, tv_home_tide_height_3, tv_home_tide_height_4;
    /**
     * rl_freeze is the status banner whose text and background setFreeze chooses.
     * rl_notice_content and ll_notice_null take turns showing the station notice or its empty
     * placeholder.
     */
    @ViewById
    RelativeLayout rl_freeze,rl_notice_content,rl_notice;
    @ViewById
    LinearLayout ll_nengjiandu, ll_shidu, ll_qiya, ll_qiwen,ll_notice_null;
    @ViewById
    RoundedImageView img_moment_user;
    /**
     * Unread badge. flushCount sets it directly, and the handler sets it again through what 100
     * (show) or 300 (hide).
     */
    @ViewById
    TextView message_prompt;
    @ViewById
    LinearLayout lin_guide;
    @ViewById
    LinearLayout select_port, ll_anchorage, ll_berth, ll_weather, ll_todayplan, ll_shiphealth;
    @ViewById
    TextView port_loacion, port_text,tv_notice_title,tv_notice_content,tv_notice_pilotname,tv_notice_time;
    @ViewById
    ImageView animation_view_two,xmly;
    @ViewById
    RoundedImageView roundedview;
    @ViewById
    ImageView yiqing_banner;
    @ViewById
    View v_visa_h_dot;
    /**
     * Filled by http_getTianqi. visibility_unit switches between "m" and "km" depending on the
     * size of the visibility value.
     */
    @ViewById
    TextView humidity, pressure, visibility, visibility_unit, wind_direction, temperature, wind_speed, grade;
    /**
     * marine_recycler is a horizontal strip of forecast entries, marineitem_recycler lists the
     * selected entry's sub-items, and home_menu is the five-column menu grid.
     */
    @ViewById
    RecyclerView marine_recycler, marineitem_recycler, home_menu;
    @ViewById
    RecyclerView home_recycler_voyagen;
    /**
     * home_function and home_tianqi take turns being visible. homeVisibility shows the weather
     * panel and onTQBack restores the function area.
     */
    @ViewById
    RelativeLayout home_function, home_tianqi;
    @ViewById
    LinearLayout tq_back;
    @ViewById
    LinearLayout home_visibility;
    /**
     * 25-point tide curve that mpChartLine rebuilds on each tide response or cache fallback.
     */
    @ViewById
    LineChart mLineChart;
    private HomeAuditPagerAdapter homeAuditPagerAdapter;
    // The weather and carousel timers of the current view; onDestroyView cancels both.
    private Timer timer;
    private Timer timer2;
    private HomeVisaPagerAdapter homeVisaPagerAdapter;
    private HomeVoyageNoticeAdapter voyageNoticeAdapter;
    private HomeWeatherAdapter weatherAdapter;
    private HomeWeatherItemAdapter homeWeatherItemAdapter;
    /**
     * Phrase carousel filled by http_getHomeXY. It is advanced one page every five seconds by the
     * handler's what 200.
     */
    @ViewById
    ViewPager home_view_pager;
    /**
     * Holds one indicator dot per open job, rebuilt whenever the job list reloads.
     */
    @ViewById
    LinearLayout annerpointlayout;
    @ViewById
    TextView home_xy_name, home_xy_text;
    @ViewById
    ImageView home_bg_image;
    /**
     * Static reference assigned in afterViews. The shown code never resets it, so it points at the
     * fragment whose view was built most recently.
     */
    public static HomeFragment instance;
    private MyHomexinyuAdapter homexinyuAdapter;
    private boolean isInit;
    HomeMenuTAdapter menuTAdapter;
    /**
     * Static copy of the last unread count passed to flushCount.
     */
    public static int messageCount;
    private PermissionsManager mPermissionsManager;
    private DecimalFormat df = new DecimalFormat("#.#");
    String key = "YOUR_API_KEY";

    /**
     * Called from http_queryMessageCount's callback with the server count. A positive count shows
     * the badge, posts what 100 and calls Tool.play; zero or a negative count hides it and posts
     * what 300. It touches message_prompt directly, so it needs the main thread and a live view.
     */
    public void flushCount(int count) {
        messageCount = count;
        if (count > 0) {
            message_prompt.setVisibility(View.VISIBLE);
            Message message = new Message();
            message.what = 100;
            handler.sendMessage(message);
            Tool.play(getActivity());
        } else {
            message_prompt.setVisibility(View.INVISIBLE);
            Message message = new Message();
            message.what = 300;
            handler.sendMessage(message);
        }
    }

    /**
     * Both listed view ids open the message list. The tracker is called with an empty event name
     * and a new BuriedpointUtils, not the shared field.
     */
    @Click({2131296384, 2131296385})
    void bell() {
        new BuriedpointUtils().getBuriedpoint(getActivity(),"");
        ActivityHelper.showActivity(getActivity(), MessageListActivity_.class);
    }

    /**
     * Any of the three listed ids opens the daily tide page. The port currently shown in
     * tides_name is passed under "port", so it follows the last port picked or returned by the
     * server.
     */
    @Click({2131296529, 2131296530, 2131296531})
    void chaoxi() {
        Map<String, String> map = new HashMap<>();
        map.put("port", tides_name.getText().toString());
        ActivityHelper.showActivity(getActivity(), TideDayActivity_.class, map);
    }

    /**
     * Shows the weather panel in place of the function area and shows tq_back. The cast requires
     * the host to be MainActivity, whose onHiddenMenu is called; onTQBack reverses each step and
     * calls onAccordingMenu.
     */
    @Click(R.id.ll_weather)
    void homeVisibility() {
        home_function.setVisibility(View.GONE);
        home_tianqi.setVisibility(View.VISIBLE);
        tq_back.setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).onHiddenMenu();
    }

    /**
     * Opens the document screen with type "2" and then logs the typhoon_show event with the shared
     * tracker.
     */
    @Click(2131299022)
    void theTyphoon(){
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        ActivityHelper.showActivity(getActivity(), OpenDocActivity_.class,map);
        buriedpointUtils.getBuriedpoint(getActivity(),"typhoon_show");
    }

    /**
     * Request code 1 pairs with the onActivityResult branch that accepts result code 2 and reads
     * the chosen port from the "name" extra. overridePendingTransition(0,0) suppresses the
     * transition animation.
     */
    @Click(R.id.select_port)
    void onSelectPort() {
        startActivityForResult(new Intent(getActivity(), SelectTidesPortActivity_.class), 1);
        getActivity().overridePendingTransition(0,0);
    }

    @Click(R.id.tq_back)
    void onTQBack() {
        home_function.setVisibility(View.VISIBLE);
        home_tianqi.setVisibility(View.GONE);
        tq_back.setVisibility(View.GONE);
        ((MainActivity)getActivity()).onAccordingMenu();
    }
    @Click(R.id.ll_berth)
    void onBerth(){
        buriedpointUtils.getBuriedpoint(getActivity(),"berth_show");
        ActivityHelper.showActivity(getActivity(), BoweiyilanActivity_.class);
    }
    /**
     * The event is logged first. A cached user whose station equals the fixed id in the condition
     * gets the Rz job list; every other user, and the case of no cached user, gets the Two list.
     */
    @Click(R.id.ll_todayplan)
    void onTodayplan(){
        buriedpointUtils.getBuriedpoint(getActivity(),"todayPlan_check");
        if(UserCacheManager.getUser() != null && "YCcuawW4uSctYTRxTLIU5WRtWWXTp9h1".equals(UserCacheManager.getUser().getStation())) {
            ActivityHelper.showActivity(getActivity(), IMJobListRzActivity_.class);
        } else {
            ActivityHelper.showActivity(getActivity(), IMJobListTwoActivity_.class);
        }
    }
    @Click(R.id.ll_anchorage)
    void onAnchorage(){
        buriedpointUtils.getBuriedpoint(getActivity(),"Anchorage_show");
        ActivityHelper.showActivity(getActivity(), MaodiyilanActivity_.class);
    }
    @Click(R.id.xmly)
    void onXmly(){
        Map<String, String> map = new HashMap<>();
        map.put("type", "6");
        ActivityHelper.showActivity(getActivity(), WebActivity_.class,map);
    }
    /**
     * Shares a page path through WRKShareUtil only when its installed check passes. Otherwise the
     * tap does nothing and shows no message.
     */
    @Click(2131296849)
    void onVoyagenMore() {
        WRKShareUtil shareUtil = new WRKShareUtil("YOUR_WECHAT_APP_ID");
        if (shareUtil.isWeiXinAppInstall()) {
            shareUtil.shareAppletToWx("pages/page/notice2Mariners/notice2Mariners?officeSender=长江海事局",getActivity());
        }
    }
    /**
     * Opens the web page with type "4", abbr "全部" and an empty station. http_ParamsTwo uses the
     * same type but fills the user's station and a server-chosen abbr.
     */
    @Click(R.id.ll_shiphealth)
    void onShiphealth(){
        Map<String, String> map = new HashMap<>();
        map.put("type", "4");
        map.put("abbr", "全部");
        map.put("station","");
        ActivityHelper.showActivity(getActivity(), WebActivity_.class, map);
    }

    @Click(2131298616)
    void onMore(){
        ActivityHelper.showActivity(getActivity(), PilotstationNoticeActivity_.class);
    }
    /**
     * Runs after AndroidAnnotations binds the views, once for each created view. What it registers
     * here, EventBus and both timers, is released in onDestroyView, so every view creation is
     * paired with one teardown.
     */
    @AfterViews
    public void afterViews() {
        isInit = true;
        // 使用软件绘制层
        v_visa_h_dot.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Matched by unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice, so this pairing must hold.
        EventBus.getDefault().register(this);
        // Only pull-down refresh is used; pull-up load-more is turned off.
        swipe_ly.setEnableLoadMore(false);
        // On the 0–255 alpha scale, 95 leaves the weather tile's background about 37% opaque (95 /
        // 255).
        ll_weather.getBackground().setAlpha(95);
        // The cached location text is shown until a LocationEvent arrives. getNotice repeats the
        // same choice between the cached text and "正在定位...".
        if (!TextUtils.isEmpty(UserCacheManager.getUserLocation())) {
            port_loacion.setText(UserCacheManager.getUserLocation());
            port_text.setText(UserCacheManager.getUserLocation());
        } else {
            port_loacion.setText("正在定位...");
            port_text.setText("正在定位...");
        }
        // Without a cached port, the user's tide area is shown and stored. http_getTideByPost and
        // later visits then read the same port. This branch requires a cached user.
        if (!TextUtils.isEmpty(UserCacheManager.getPortlocation())) {
            tides_name.setText(UserCacheManager.getPortlocation());
        }else{
            tides_name.setText(UserCacheManager.getUser().getTideArea());
            UserCacheManager.setPortlocation(UserCacheManager.getUser().getTideArea());
        }

        // Resetting Success to 0 before calling onResume makes onResume run initPermissiton again.
        // onResume then fires the whole request batch, and each callback calls finishRefresh.
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Success = 0;
                onResume();
                buriedpointUtils.getBuriedpoint(getActivity(), "refresh_home");
            }
        });
        // autoRefresh shows the spinner and triggers the listener above. The first load therefore
        // also goes through onRefresh, in addition to the lifecycle onResume.
        swipe_ly.autoRefresh();
        home_recycler_voyagen.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A tapped voyage notice passes its URL to WebActivity_ with type "2".
        voyageNoticeAdapter = new HomeVoyageNoticeAdapter(getActivity(), new HomeVoyageNoticeAdapter.onCheck() {
            @Override
            public void itemCheck(String s) {
                Map<String, String> map = new HashMap<>();
                map.put("url", s);
                map.put("type", "2");
                ActivityHelper.showActivity(getActivity(), WebActivity_.class, map);
            }
        });
        home_recycler_voyagen.setAdapter(voyageNoticeAdapter);
        // Horizontal layout for the forecast strip; the detail list below stays vertical.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        marine_recycler.setLayoutManager(layoutManager);
        marineitem_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the vertical detail list moves with the surrounding page
        // instead of scrolling on its own.
        marineitem_recycler.setNestedScrollingEnabled(false);
        // Keeps exactly one forecast entry selected. It clears every flag, marks the tapped
        // position and refeeds both adapters, so the strip redraws its highlight and the detail
        // list shows that entry's sub-list. positions must index into weatherList as it is now.
        weatherAdapter = new HomeWeatherAdapter(getActivity(), new HomeWeatherAdapter.onCheck() {
            @Override
            public void itemCheck(int positions) {
                for (int i = 0; i < weatherList.size(); i++) {
                    weatherList.get(i).setSelectCheck(false);
                }
                weatherList.get(positions).setSelectCheck(true);
                weatherAdapter.addData(weatherList);
                weatherAdapter.notifyDataSetChanged();
                homeWeatherItemAdapter.addData(weatherList.get(positions).getWeatherList());
                homeWeatherItemAdapter.notifyDataSetChanged();
            }
        });
        homeWeatherItemAdapter = new HomeWeatherItemAdapter(getActivity());
        marine_recycler.setAdapter(weatherAdapter);
        marineitem_recycler.setAdapter(homeWeatherItemAdapter);
        instance = this;
        homexinyuAdapter = new MyHomexinyuAdapter(getActivity());
        home_view_pager.setAdapter(homexinyuAdapter);
        // Flag picks the card action. 1 records a start time, 2 asks before wiping both times, and
        // 3 asks before recording an end time and opening the visa form. The size check drops taps
        // for positions that a newer job list no longer has.
        homeVisaPagerAdapter = new HomeVisaPagerAdapter(getActivity(), new HomeVisaPagerAdapter.onItemChick() {
            @Override
            public void onChick(int position, int Flag) {
                if (dataNoList.size() <= position) {
                    return;
                }
                switch (Flag) {
                    case 1:
                        new BuriedpointUtils().getBuriedpoint(getActivity(),"visa_punchcard_start");
                        Date date = new Date();
                        // Times are stored as local-time strings in "yyyy-MM-dd HH:mm:ss", the
                        // same format case 3 uses. The abbr and full fields get the same string.
                        String data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                        dataNoList.get(position).setStart(true);
                        dataNoList.get(position).setStart_time_abbr(data);
                        dataNoList.get(position).setStart_time(data);
                        // The cache is written before the adapter refresh. The start then survives
                        // when a later load fails and falls back to this cache, and
                        // syncCacheAndOnline lays it over the next server list.
                        saveVisaCache();
                        // The adapter is cleared and refilled from dataNoList rather than edited
                        // in place; cases 2 and 3 do the same.
                        homeVisaPagerAdapter.clearData();
                        homeVisaPagerAdapter.addAllData(dataNoList);
                        homeVisaPagerAdapter.notifyDataSetChanged();
                        // The server is told only after the local state and the cache are saved.
                        // setWork's callbacks are empty, so the local start stands whatever the
                        // call returns.
                        setWork(dataNoList.get(position).getJob_id(),"start");
                        break;
                    case 2:
                        // Deleting resets the start flag and both times in memory and in the cache
                        // only. No request is sent, unlike cases 1 and 3.
                        HomeVisaDeteleTimeDialog customDialog = new HomeVisaDeteleTimeDialog(getActivity(), R.style.MyDialog, dataNoList.get(position).getChn_name(), "删除", "该时间将不会计入签证单");
                        customDialog.setYesOnclickListener(new HomeVisaDeteleTimeDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                dataNoList.get(position).setStart(false);
                                dataNoList.get(position).setStart_time_abbr("");
                                dataNoList.get(position).setStart_time("");
                                dataNoList.get(position).setEnd_time_abbr("");
                                dataNoList.get(position).setEnd_time("");
                                saveVisaCache();
                                homeVisaPagerAdapter.clearData();
                                homeVisaPagerAdapter.addAllData(dataNoList);
                                homeVisaPagerAdapter.notifyDataSetChanged();
                                customDialog.dismiss();
                            }
                        });
                        customDialog.show();
                        break;
                    case 3:
                        HomeVisaDeteleTimeDialog customDialogTwo = new HomeVisaDeteleTimeDialog(getActivity(), R.style.MyDialog, dataNoList.get(position).getChn_name().trim(), "结束", "结束将会进入签证单");
                        customDialogTwo.setYesOnclickListener(new HomeVisaDeteleTimeDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                Date date = new Date();
                                String data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                                dataNoList.get(position).setEnd_time_abbr(data);
                                dataNoList.get(position).setEnd_time(data);
                                Map<String, String> map = new HashMap<>();
                                // The visa form opens only when the job has a non-empty id. The
                                // end time is saved to the cache either way, and setWork runs
                                // afterwards in both cases.
                                if (!TextUtils.isEmpty(dataNoList.get(position).getJob_id())) {
                                    map.put("jobId", dataNoList.get(position).getJob_id());
                                    map.put("type", "3");//跳转到我的签证单 自己代填写申请签证单
                                    map.put("position",String.valueOf(position));
                                    map.put("isFlag","false");
                                    map.put("change","true");
                                    // The station's short name decides the form. "QZ" in any
                                    // letter case picks the QZ variant; no cached station
                                    // parameters, or any other short name, gives the standard
                                    // form.
                                    StationParamBean.ResultBean SPB = null;
                                    if (UserCacheManager.getStationParamBean() != null) {
                                         SPB = UserCacheManager.getStationParamBean().getResult();
                                    }

                                    if(SPB != null && "QZ".equalsIgnoreCase(SPB.getStationShort())){
                                        ActivityHelper.showActivity(getActivity(), VisaFormQZActivity_.class, map);
                                    }else {
                                        ActivityHelper.showActivity(getActivity(), VisaFormActivity_.class, map);
                                    }
                                }
                                saveVisaCache();
                                homeVisaPagerAdapter.clearData();
                                homeVisaPagerAdapter.addAllData(dataNoList);
                                homeVisaPagerAdapter.notifyDataSetChanged();
                                customDialogTwo.dismiss();
                                setWork(dataNoList.get(position).getJob_id(),"end");
                            }
                        });
                        customDialogTwo.show();
                        break;
                    default:
                        break;
                }
            }
        });

        // Each newly selected page updates the dot indicator through selectVisaPage.
        visa_viepager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectVisaPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        visa_viepager.setAdapter(homeVisaPagerAdapter);

        homeAuditPagerAdapter = new HomeAuditPagerAdapter(getActivity(), new HomeAuditPagerAdapter.onItemChick() {
            @Override
            public void onChick(int position, int Flag) {
            }
        });
        audit_viepager.setAdapter(homeAuditPagerAdapter);
        // Runs before any job list arrives. dataNoList is still empty here, so selectVisaPage
        // makes no change yet.
        selectVisaPage(0);
        // 定时请求天气数据
        timer = new Timer();
        // Runs on the Timer's own thread at once and then every 60000 ms. The Retrofit callback
        // runs on the main thread and updates the views there. The first tick overlaps with
        // onResume's own weather request.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                http_getTianqi();
            }
        }, 0, 60000);

        // 轮播图
        timer2 = new Timer();
        // Every 5000 ms the timer thread posts what 200 to handler, which moves the phrase
        // carousel on the main thread. Views can't be changed from the timer thread itself.
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 200;
                handler.sendMessage(message);
            }
        }, 0, 5000);
        // Five columns match http_getMenu, which shows at most five cells: four keys plus
        // "gengduo".
        GridLayoutManager manager=new GridLayoutManager(getActivity(),5);
        home_menu.setLayoutManager(manager);
        // Maps each menu key from http_getMenu to a screen; unknown keys do nothing. Several cases
        // read the cached user first, so a cached user is required when those keys are tapped.
        menuTAdapter = new HomeMenuTAdapter(getActivity(), new HomeMenuTAdapter.onCheck() {
            @Override
            public void itemCheck(String name) {
                switch (name) {
                    case "jingangshenqing":
                        // jingangshenqing needs a user status of 0 or below (0 is the normal state
                        // in setFreeze) and company status "1". Any other combination shows the
                        // no-permission toast.
                        if (UserCacheManager.getUser().getStatus() <= 0 && "1".equals(UserCacheManager.getUser().getCompanyStatus())) {
                            ActivityHelper.showActivity(getActivity(), PortApplyActivity_.class);
                        } else {
                            ToastUtils.showLongToastSafe("暂无权限");
                        }
                        break;
                    case "jinrijihua":
                        buriedpointUtils.getBuriedpoint(getActivity(),"todayPlan_check");
                        ActivityHelper.showActivity(getActivity(), IMJobListTwoActivity_.class);
                        break;
                    case "jinrijihua-rz":
                        ActivityHelper.showActivity(getActivity(), IMJobListRzActivity_.class);
                        break;
                    case "chuanbodongtai":
                        // User types 4 and 2 each get their own ship screen; any other type gets
                        // the general ship list. The event is logged after the screen opens.
                        if(UserCacheManager.getUser().getType() == 4) {
                            ActivityHelper.showActivity(getActivity(), IMPilotShipListActivity_.class);
                        } else if(UserCacheManager.getUser().getType() == 2){
                            ActivityHelper.showActivity(getActivity(), WharfApplyActivity_.class);
                        } else {
                            ActivityHelper.showActivity(getActivity(), IMShipListActivity_.class);
                        }
                        buriedpointUtils.getBuriedpoint(getActivity(),"shipStatus_show");
                        break;
                    case "boweiyilan":
                        buriedpointUtils.getBuriedpoint(getActivity(),"berth_show");
                        ActivityHelper.showActivity(getActivity(), BoweiyilanActivity_.class);
                        break;
                    case "chapingjilu":
                        ActivityHelper.showActivity(getActivity(), EmptyActivity_.class);
                        break;
                    case "wodezhangdan":
                        ActivityHelper.showActivity(getActivity(), AgentFeeTwoActivity_.class);
                        break;
                    case "feiyongshisuan":
                        ActivityHelper.showActivity(getActivity(), FeeComputeActivity_.class);
                        break;
                    // The visa history screen gets the name and user id as plain Intent extras,
                    // not through ActivityHelper's map.
                    case "qianzhengdan":
                        Intent intent6 = new Intent(getActivity(), VisaHistoryActivity_.class);
                        intent6.putExtra("name", UserCacheManager.getUser().getReal_name());
                        intent6.putExtra("userId", UserCacheManager.getUser().getUser_id());
                        startActivity(intent6);
                        break;
                    case "yinhangrongyao":
                        ActivityHelper.showActivity(getActivity(), EmptyActivity_.class);
                        break;
                    case "zhengshuguanli":
                        ActivityHelper.showActivity(getActivity(), CertificateListActivity_.class);
                        break;
                    case "shujufenxi":
                        buriedpointUtils.getBuriedpoint(getActivity(),"dataAnalysis_show");
                        ActivityHelper.showActivity(getActivity(), ShujufenxiActivity_.class);
                        break;
                    case "yijianfankui":
                        ActivityHelper.showActivity(getActivity(), SnapshotListActivity_.class);
                        break;
                    case "jiaofeilishi":
                        ActivityHelper.showActivity(getActivity(), InvoiceHistoryActivity_.class);
                        break;
                    case "jifeiliebiao":
                        ActivityHelper.showActivity(getActivity(), FeeTwoActivity_.class);
                        break;
                    case "jifeilishi":
                        ActivityHelper.showActivity(getActivity(), InvoiceHistoryActivity_.class);
                        break;
                    case "benganggongsi":
                        ActivityHelper.showActivity(getActivity(), ShipAgencyActivity_.class);
                        buriedpointUtils.getBuriedpoint(getActivity(),"customCompany_show");
                        break;
                    case "gongsiguanli":
                        // A user with attrType "1" whose company status is not "1" is refused. The
                        // return leaves itemCheck before the event is logged.
                        if("1".equals(UserCacheManager.getUser().getAttrType()) && !"1".equals(UserCacheManager.getUser().getCompanyStatus())) {
                            ToastUtils.showLongToastSafe("暂无权限");
                            return;
                        }
                        buriedpointUtils.getBuriedpoint(getActivity(),"company_show");
                        Map<String, String> map = new HashMap<>();
                        // company_id is filled by getHomeToken's callback. Until that returns it
                        // is the empty string it starts as.
                        map.put("companyId", company_id);
                        map.put("station", UserCacheManager.getUser().getStation());
                        ActivityHelper.showActivity(getActivity(), ShipAgencyDetailsActivity_.class, map);
                        break;
                    case "maodiyilan":
                        ActivityHelper.showActivity(getActivity(), MaodiyilanActivity_.class);
                        buriedpointUtils.getBuriedpoint(getActivity(),"Anchorage_show");
                        break;
                    case "jiaofeimingxi":
                        ActivityHelper.showActivity(getActivity(), PaymentDetailsTwoActivity_.class);
                        break;
                    case "diaochawenjuan":
                        ActivityHelper.showActivity(getActivity(), DiaochawenjuanActivity_.class);
                        break;
                    case "caiwuziliao":
                        ActivityHelper.showActivity(getActivity(), FinancialDataActivity_.class);
                        break;
                    case "qianzhengyilan":
                        buriedpointUtils.getBuriedpoint(getActivity(),"visaAll_show");
                        ActivityHelper.showActivity(getActivity(), NewVisaListActivity_.class);
                        break;
                    case "ziliaoxiazai":
                        ActivityHelper.showActivity(getActivity(), MaterialActivity_.class);
                        break;
                    case "chuhaibutie":
                        ActivityHelper.showActivity(getActivity(), PersonButieActivity_.class);
                        break;
                    case "paibanguanli":
                        ActivityHelper.showActivity(getActivity(), SchedulingManagementActivity_.class);
                        break;
                    // The "gengduo" cell that http_getMenu appends opens the full menu screen.
                    case "gengduo":
                        ActivityHelper.showActivity(getActivity(), HomeMenuAllActivity_.class);

                        break;
                    default:
                        break;
                }
            }
        });
        home_menu.setAdapter(menuTAdapter);
    }

    /**
     * Shared Gson used to turn cached JsonObjects back into beans and to log cache contents.
     */
    Gson gson = new Gson();
    private String company_id = "";
    HomeMenuBean homeMenuBean = new HomeMenuBean();
    /**
     * Tracker reused by most click handlers; bell and visa case 1 create their own instance
     * instead.
     */
    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
    /**
     * 建立连接
     */
    public void connect(String token) {
        // Connects the Rong IM client with the token that onResume obtains. On success the current
        // user's profile is registered only when the photo URL, real name and user id are all
        // non-empty. Token and connection errors are dropped without a message.
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getPhoto_url() ) && !TextUtils.isEmpty(UserCacheManager.getUser().getReal_name()) && !TextUtils.isEmpty(UserCacheManager.getUserId())) {
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(UserCacheManager.getUserId(), UserCacheManager.getUser().getReal_name(), Uri.parse(UserCacheManager.getUser().getPhoto_url())));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

        });
    }

    /**
     * 查询未读的消息
     */
    void http_queryMessageCount() {
        // Reads the integer "count" from the body and hands it to flushCount. A missing or
        // non-numeric field throws inside the try and leaves the badge as it was.
        Tool.getInterface().getMessageCount(UserCacheManager.getToken())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (swipe_ly != null)
                            swipe_ly.finishRefresh();
                        Log.d("查询未读消息的列表", response.toString());
                        if (response.isSuccessful()) {
                            JsonObject jsonObject = response.body();
                            try {
                                if (jsonObject != null) {
                                    int count = jsonObject.get("count").getAsInt();
                                    flushCount(count);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.d("查询未读消息的列表失败", JSON.toJSONString(call));
                        Log.d("查询未读消息的列表失败", JSON.toJSONString(t));
                        if (swipe_ly != null)
                            swipe_ly.finishRefresh();
                    }
                });
    }
    /**
     * Picks one banner from the cached user, and later checks override earlier ones. Status 0
     * hides it and status 1–3 show the A/B/C text. A type-4 user with work_state "1" replaces that
     * text, and an attrType "1" user with company status "2", "0" or empty replaces it again.
     * Example: status 1 with company status "0" ends on the missing-company text. A status outside
     * 0–3 leaves visibility as it was.
     */
    private void setFreeze() {
        // getFreezeUser's callback can arrive after the view is destroyed, when the bound views
        // are null.
        if(rl_freeze == null) {
            return;
        }
        //1=> A状态；2=>B状态；3=>C状态；0=>正常
        switch (UserCacheManager.getUser().getStatus()) {
            case 0:
                rl_freeze.setVisibility(View.GONE);
                break;
            case 1:
                rl_freeze.setVisibility(View.VISIBLE);
                tv_freeze.setText(this.getResources().getText(R.string.text_home_freeze_a));
                rl_freeze.setBackground(getResources().getDrawable(R.drawable.bg_home_text));
                break;
            case 2:
                rl_freeze.setVisibility(View.VISIBLE);
                tv_freeze.setText(this.getResources().getText(R.string.text_home_freeze_b));
                rl_freeze.setBackground(getResources().getDrawable(R.drawable.bg_home_text));
                break;
            case 3:
                rl_freeze.setVisibility(View.VISIBLE);
                tv_freeze.setText(this.getResources().getText(R.string.text_home_freeze_c));
                rl_freeze.setBackground(getResources().getDrawable(R.drawable.bg_home_text));
                break;
        }
        // For type-4 users getDetail must be non-null, since work_state is read from it.
        if(UserCacheManager.getUser().getType() == 4 && !TextUtils.isEmpty(UserCacheManager.getUser().getDetail().getWork_state())) {
            if("1".equals(UserCacheManager.getUser().getDetail().getWork_state())) {
                rl_freeze.setVisibility(View.VISIBLE);
                tv_freeze.setText(this.getResources().getText(R.string.text_addback_work));
                rl_freeze.setBackground(getResources().getDrawable(R.drawable.bg_home_text_two));
            }
        }
        if("1".equals(UserCacheManager.getUser().getAttrType())) {
            if("2".equals(UserCacheManager.getUser().getCompanyStatus())) {
                rl_freeze.setVisibility(View.VISIBLE);
                tv_freeze.setText(this.getResources().getText(R.string.text_addback_enterprise));
                rl_freeze.setBackground(getResources().getDrawable(R.drawable.bg_home_text_three));
            } else if("0".equals(UserCacheManager.getUser().getCompanyStatus()) || TextUtils.isEmpty(UserCacheManager.getUser().getCompanyStatus())) {
                rl_freeze.setVisibility(View.VISIBLE);
                tv_freeze.setText("您的企业信息暂未填写，请尽快补充。");
                rl_freeze.setBackground(getResources().getDrawable(R.drawable.bg_home_text_three));
            }
        }
    }

    /**
     * Fetches the user detail, replaces the cached user, then reapplies setFreeze. onResume also
     * calls setFreeze at once with the older cached user, so the banner may change when this
     * returns.
     */
    private void getFreezeUser() {
        UserLoginService freezeService = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        //request data
        Call<com.dorlarix.yangjiang.httpinterface.Response<User>> call = freezeService.getUserDetail(UserCacheManager.getUserId(),UserCacheManager.getToken());
        call.enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<User>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<User>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<User>> response) {
                if (response.isSuccessful()) {
                    com.dorlarix.yangjiang.httpinterface.Response<User> result = response.body();
                    UserCacheManager.setUser(result.getResult());
                    setFreeze();
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<User>> call, Throwable t) {
            }

        });
    }
    List<String > menuList = new ArrayList<>();
    List<HomeMenuBean> list = new ArrayList<>();
    /**
     * 获取权限菜单
     */
    void http_getMenu() {
        // Filters the returned keys, caps the grid at five cells and caches the filtered list. The
        // failure path rebuilds the grid from that cache.
        FeeInterfaceService menuService = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(FeeInterfaceService.class);
        Call<HomeMenuBean> onLoadMenuCall = menuService.getMenu(UserCacheManager.getToken());
        onLoadMenuCall.enqueue(new Callback<HomeMenuBean>() {
            @Override
            public void onResponse(Call<HomeMenuBean> call, Response<HomeMenuBean> response) {
                if(swipe_ly != null)
                    swipe_ly.finishRefresh();
                if (response.isSuccessful()) {
                    homeMenuBean = response.body();
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < homeMenuBean.getResult().size(); i++) {
                        // Removes boweiyilan, jinrijihua, maodiyilan, yijianfankui and
                        // diaochawenjuan from the grid. Berth, today's plan and anchorage still
                        // open from their own tiles: onBerth, onTodayplan and onAnchorage.
                        if(!homeMenuBean.getResult().get(i).equals("boweiyilan") && !homeMenuBean.getResult().get(i).equals("jinrijihua") && !homeMenuBean.getResult().get(i).equals("maodiyilan")&& !homeMenuBean.getResult().get(i).equals("yijianfankui")&& !homeMenuBean.getResult().get(i).equals("diaochawenjuan")){
                            list.add(homeMenuBean.getResult().get(i));
                        }
                    }
                    // With more than five keys, the first four plus a "gengduo" cell are shown.
                    // Example: seven filtered keys give keys 0–3 and "gengduo"; exactly five keys
                    // show all five with no "gengduo".
                    if(list.size() > 5) {
                        List<String> list2 = new ArrayList<>();
                        for (int i = 0; i < 4; i++) {
                            list2.add(list.get(i));
                        }
                        list2.add("gengduo");
                        menuTAdapter.addData(list2);
                    } else {
                        menuTAdapter.addData(list);
                    }
                    // The full filtered list, not the four-item cut, is cached under number 1 for
                    // the current user after the old entry is deleted.
                    SQLiteUtils.getInstance().deleteCache(1);
                    SQLiteUtils.getInstance().addCache(list, 1,UserCacheManager.getUserId());
                    menuTAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HomeMenuBean> call, Throwable t) {
                Log.d("查询权限菜单失败", JSON.toJSONString(call));
                try {
                    if(swipe_ly != null)
                        swipe_ly.finishRefresh();
                    // Reads the cached list back as List<String> and applies the same
                    // four-plus-"gengduo" cap. Any read or cast error is swallowed and the grid
                    // stays as it was.
                    Object object = SQLiteUtils.getInstance().getCache(1, UserCacheManager.getUserId(),new TypeToken<List<String>>() {
                    }.getType());
                    if (object != null) {
                        List<String> list = new ArrayList<>();
                        list.addAll((List<String>)object);
                        if(list.size() > 5) {
                            List<String> list2 = new ArrayList<>();
                            for (int i = 0; i < 4; i++) {
                                list2.add(list.get(i));
                            }
                            list2.add("gengduo");
                            menuTAdapter.addData(list2);
                        } else {
                            menuTAdapter.addData(list);
                        }
                        menuTAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 查询推荐心语
     */
    private HomeXinyuBean xinyuBean;
    private List<HomeXinyuBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Loads recommended phrases into the carousel and caches the body under number 10 for the
     * user. On failure the cached JsonObject is turned back into a HomeXinyuBean with Gson and
     * shown the same way.
     */
    void http_getHomeXY(){
        Tool.getInterface().getgoodXinyuList(UserCacheManager.getToken())
                .enqueue(new Callback<HomeXinyuBean>() {
                    @Override
                    public void onResponse(Call<HomeXinyuBean> call, Response<HomeXinyuBean> response) {
                        if(swipe_ly != null) {
                            swipe_ly.finishRefresh();
                        }
                        Log.d("查询心语成功", response.toString());
                        if (response.isSuccessful()) {
                            // The old cached copy is deleted before the new body is read.
                            SQLiteUtils.getInstance().deleteCache(10, UserCacheManager.getUserId());
                            xinyuBean =  response.body();
                            dataBeanList.clear();
                            homexinyuAdapter.clearData();
                            dataBeanList.addAll(xinyuBean.getData());
                            homexinyuAdapter.addAllData(dataBeanList);
                            // With more than one phrase, the pager jumps without animation to
                            // 16383 / size * size, the largest multiple of size not above 16383.
                            // Example: size 3 gives 5461 × 3 = 16383; size 5 gives 3276 × 5 =
                            // 16380. Both indexes leave remainder 0 when divided by size. A single
                            // phrase leaves the pager where it is.
                            if(dataBeanList.size() > 1 && home_view_pager != null) {
                                home_view_pager.setCurrentItem(16383 / dataBeanList.size() * dataBeanList.size(),false);
                            }
                            SQLiteUtils.getInstance().addCache(xinyuBean, 10,UserCacheManager.getUserId());
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeXinyuBean> call, Throwable t) {
                        Log.d("查询心语失败", JSON.toJSONString(call));
                        if(swipe_ly != null) {
                            swipe_ly.finishRefresh();
                        }
                        Object object = SQLiteUtils.getInstance().getCache(10, UserCacheManager.getUserId(), new TypeToken<JsonObject>() {
                        }.getType());

                        if (object != null) {
                            JsonObject xnCache = (JsonObject) object;
                            xinyuBean = gson.fromJson(xnCache, HomeXinyuBean.class);
                            dataBeanList.clear();
                            homexinyuAdapter.clearData();
                            dataBeanList.addAll(xinyuBean.getData());
                            homexinyuAdapter.addAllData(dataBeanList);
                            if(dataBeanList.size() > 1 && home_view_pager != null) {
                                home_view_pager.setCurrentItem(16383 / dataBeanList.size() * dataBeanList.size(),false);
                            }
                        }
                    }
                });
    }

    /**
     * 天气
     */
    private List<HomeWeatherBean.ResultBean.MarineWeatherListBean> weatherList = new ArrayList<>();
    private List<HomeWeatherBean.ResultBean.MarineWeatherListBean.WeatherListBean> weatheritemList = new ArrayList<>();
    /**
     * Called from onResume and from the one-minute timer thread. The request uses the cached
     * user's station; the response updates the readings and both forecast lists.
     */
    void http_getTianqi(){
        Tool.getInterface().getTianqi(UserCacheManager.getUser().getStation(),UserCacheManager.getToken())
                .enqueue(new Callback<HomeWeatherBean>() {
                    @Override
                    public void onResponse(Call<HomeWeatherBean> call, Response<HomeWeatherBean> response) {
                        if(swipe_ly != null)
                            swipe_ly.finishRefresh();
                        Log.d("查询天气预报成功", response.toString());
                        if (response.isSuccessful()) {
                            HomeWeatherBean homeWeatherBean = response.body();
                            weatherList.clear();
                            weatherList.addAll(homeWeatherBean.getResult().getMarineWeatherList());
                            weatheritemList.clear();
                            if(humidity != null) {
                                try {
                                    // stripTrailingZeros with toPlainString removes trailing zeros
                                    // without scientific notation. Example: "65.0" shows as "65",
                                    // and "850.0" as "850", not "8.5E+2". A value BigDecimal can't
                                    // parse, or a null, leaves the field blank.
                                    humidity.setText(new BigDecimal(homeWeatherBean.getResult().getAmbientHumidity()).stripTrailingZeros().toPlainString());
                                } catch (Exception e) {
                                    humidity.setText("");
                                }
                            }
                            if(pressure != null) {
                                try {
                                    pressure.setText(new BigDecimal(homeWeatherBean.getResult().getPressure()).stripTrailingZeros().toPlainString());
                                } catch (Exception e) {
                                    pressure.setText("");
                                }
                            }
                            if(temperature != null) {
                                try {
                                    temperature.setText(new BigDecimal(homeWeatherBean.getResult().getAmbientTemperature()).stripTrailingZeros().toPlainString());
                                } catch (Exception e) {
                                    temperature.setText("");
                                }
                            }
                            if(visibility != null) {
                                try {
                                    BigDecimal vis = new BigDecimal(homeWeatherBean.getResult().getVisibility());
                                    // Below 1000 the value is shown in m. From 1000 up it is
                                    // divided by 1000, rounded half-up to two decimals and shown
                                    // in km. Example: 850 → "850" m, 12500 → "12.5" km, 1234.5 →
                                    // "1.23" km. Dividing by 1000 always gives an exact result, so
                                    // divide without a rounding mode can't throw here.
                                    if(vis.doubleValue() < 1000) {
                                        visibility.setText(vis.stripTrailingZeros().toPlainString());
                                        visibility_unit.setText("m");
                                    } else {
                                        BigDecimal vis2 = vis.divide(new BigDecimal("1000"));
                                        visibility_unit.setText("km");
                                        visibility.setText(vis2.setScale(2,BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                                    }
                                } catch (Exception e) {
                                    visibility.setText("");
                                }
                            }
                            if(wind_direction != null) {
                                wind_direction.setText(homeWeatherBean.getResult().getWindDirectionText());
                            }
                            if(wind_speed != null) {
                                try {
                                    // Here setScale(2) runs after stripTrailingZeros, so the speed
                                    // always keeps two decimals: "3.5" shows as "3.50" and "4" as
                                    // "4.00".
                                    wind_speed.setText(new BigDecimal(homeWeatherBean.getResult().getWindSpeed()).stripTrailingZeros().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                                } catch (Exception e) {
                                    wind_speed.setText("");
                                }
                            }
                            if(grade != null) {
                                try {
                                    grade.setText(homeWeatherBean.getResult().getGrade());
                                } catch (Exception e) {
                                    grade.setText("");
                                }
                            }

                            // Each load, the timer's included, reselects the first forecast entry
                            // and shows its sub-list. A tap in itemCheck therefore lasts until the
                            // next minute's load.
                            if (weatherList.size() >0){
                                weatherList.get(0).setSelectCheck(true);
                            }
                            if (weatherList.size() > 0) {
                                homeWeatherItemAdapter.addData(weatherList.get(0).getWeatherList());
                            }
                            weatherAdapter.addData(weatherList);
                            weatherAdapter.notifyDataSetChanged();
                            homeWeatherItemAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onFailure(Call<HomeWeatherBean> call, Throwable t) {
                        Log.d("查询天气预报失败", JSON.toJSONString(call));
                        if(swipe_ly != null)
                        swipe_ly.finishRefresh();
                    }
                });
    }
    /**
     * 获取证书过期
     */
    void http_getCertificate(){
        // Lists certificates that have a non-empty days value and noticeFlag 1 in one dialog, and
        // only when at least one matches. Confirming sends their ids to http_setConfirm and closes
        // the dialog. onResume calls this only for user type 4.
        FeeInterfaceService certificateService= HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<CertificateListBean> certificateListBeanCall= certificateService.getCertificateList(UserCacheManager.getToken());
        certificateListBeanCall.enqueue(new Callback<CertificateListBean>() {
            @Override
            public void onResponse(Call<CertificateListBean> call, Response<CertificateListBean> response) {
                if(swipe_ly != null)
                swipe_ly.finishRefresh();
                Log.d("查询数据成功", response.toString());
                List<String> idList = new ArrayList<>();
                List<CertificateListBean.ListBean> list = new ArrayList<>();
                if(response.body() != null){
                    CertificateListBean listBean =new CertificateListBean();
                    listBean=response.body();
                    for (CertificateListBean.ListBean bean: listBean.getList()){
                        if(!TextUtils.isEmpty(bean.getDays())) {
                            int day = Integer.parseInt(bean.getDays());
                            if(bean.getNoticeFlag() == 1) {
                                idList.add(bean.getId());
                                list.add(bean);
                            }
                        }
                    }
                    if(idList.size() > 0) {
                        CertificateDialog customDialog = new CertificateDialog(getActivity(), R.style.MyDialog,list);
                        customDialog.setYesOnclickListener(new CertificateDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                http_setConfirm(idList);
                                customDialog.dismiss();
                            }
                        });
                        customDialog.show();

                    }
                }
            }

            @Override
            public void onFailure(Call<CertificateListBean> call, Throwable t) {
                if(swipe_ly != null)
                swipe_ly.finishRefresh();
            }
        });
    }

    /**
     * 完成提醒
     */
    void http_setConfirm(List<String> certificateIds) {
        // Posts the ids as a list under "certificateIds". The response is only logged, so nothing
        // on screen changes.
        FeeInterfaceService feeInterfaceService= HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Map<Object,Object> map=new HashMap<>();
        map.put("certificateIds",certificateIds);
        feeInterfaceService.getCertificateConfirm(map,UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    Log.d("引航员收到提醒成功", response.toString());
                
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("引航员收到提醒失败", t.toString());

            }
        });
    }
    /**
     * 查询潮汐数据
     */
    void http_getTideByPost(){
        // Requests tides for the cached port, or else the user's tide area, starting from today's
        // date in "yyyy-MM-dd", and caches the body under number 11. The chart is drawn from list,
        // and the four turning times come from the first summary entry.
        FeeInterfaceService tideService= HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        JsonObject jsonObject = new JsonObject();
        if(TextUtils.isEmpty(UserCacheManager.getPortlocation())){
            jsonObject.addProperty("port", UserCacheManager.getUser().getTideArea());
        }else {
            jsonObject.addProperty("port", UserCacheManager.getPortlocation());
        }

        // dateFormat is a field set when the fragment is constructed, so it is ready although it
        // is declared further down.
        jsonObject.addProperty("start_time", dateFormat.format(new Date()));
        Call<TideByPostBean> tideByPostBeanCall=tideService.getTideByPost(jsonObject,UserCacheManager.getToken());
        tideByPostBeanCall.enqueue(new Callback<TideByPostBean>() {
            @Override
            public void onResponse(Call<TideByPostBean> call, Response<TideByPostBean> response) {
                if(swipe_ly != null)
                    swipe_ly.finishRefresh();
                Log.d("查询潮汐数据数据成功", response.toString());
                if(response.body() != null){
                    SQLiteUtils.getInstance().deleteCache(11, UserCacheManager.getUserId());
                    TideByPostBean tide=new TideByPostBean();
                    tide =response.body();
                    // The server's port name replaces the label only when it is non-empty, and
                    // only while the view still exists.
                    if(!TextUtils.isEmpty(tide.getPort())) {
                        if(tides_name != null)
                        tides_name.setText(tide.getPort());
                    }
                    SQLiteUtils.getInstance().addCache(tide, 11,UserCacheManager.getUserId());
                    if(tide.getList() != null && tide.getList().size()>0) {
                        mpChartLine(tide);
                    }
                    List<TideByPostBean.SummaryListBean> listBeanList =tide.getSummaryList();
                    // Without a summary the method returns after drawing the chart, and the
                    // previous times and heights stay on screen.
                    if(listBeanList == null || listBeanList.size() <= 0) {
                        return;
                    }
                    tv_home_tide_time_1.setText(listBeanList.get(0).getTide_time1());
                    tv_home_tide_time_2.setText(listBeanList.get(0).getTide_time2());
                    tv_home_tide_time_3.setText(listBeanList.get(0).getTide_time3());
                    tv_home_tide_time_4.setText(listBeanList.get(0).getTide_time4());
                    // An empty height or the string "0" shows as "---"; any other value gets "cm"
                    // appended, for example "152" → "152cm". The same rule applies to all four
                    // heights.
                    tv_home_tide_height_1.setText(!TextUtils.isEmpty(listBeanList.get(0).getTide_height1()) && !"0".equals(listBeanList.get(0).getTide_height1()) ? listBeanList.get(0).getTide_height1()+"cm" : "---");
                    tv_home_tide_height_2.setText(!TextUtils.isEmpty(listBeanList.get(0).getTide_height2()) && !"0".equals(listBeanList.get(0).getTide_height2()) ? listBeanList.get(0).getTide_height2()+"cm" : "---");
                    tv_home_tide_height_3.setText(!TextUtils.isEmpty(listBeanList.get(0).getTide_height3()) && !"0".equals(listBeanList.get(0).getTide_height3()) ? listBeanList.get(0).getTide_height3()+"cm" : "---");
                    tv_home_tide_height_4.setText(!TextUtils.isEmpty(listBeanList.get(0).getTide_height4()) && !"0".equals(listBeanList.get(0).getTide_height4()) ? listBeanList.get(0).getTide_height4()+"cm" : "---");

                }
            }

            @Override
            public void onFailure(Call<TideByPostBean> call, Throwable t) {
                Log.d("查询潮汐数据数据失败", JSON.toJSONString(call));
                if(swipe_ly != null)
                    swipe_ly.finishRefresh();
                // Offline, only the chart is rebuilt from the cached body. The summary text and
                // port label are not restored.
                Object object = SQLiteUtils.getInstance().getCache(11, UserCacheManager.getUserId(), new TypeToken<JsonObject>() {
                }.getType());
                if (object != null) {
                    JsonObject cacheList = (JsonObject) object;
                    TideByPostBean tideCache = gson.fromJson(cacheList,TideByPostBean.class);
                    if(tideCache == null || tideCache.getList() == null || tideCache.getList().size() <= 0) {
                        return;
                    }
                    mpChartLine(tideCache);
                }
            }
        });
    }

    /**
     * Copies the 24 hourly heights in hour order, so data[h] is the height at h:00. A null bean
     * leaves the array as passed; in mpChartLine that means all zeros.
     */
    void initTideData(float[] data,TideByPostBean.ListBean listBean) {
        if(listBean == null) {
            return;
        }
        data[0] = listBean.getTide_height00();
        data[1] = listBean.getTide_height01();
        data[2] = listBean.getTide_height02();
        data[3] = listBean.getTide_height03();
        data[4] = listBean.getTide_height04();
        data[5] = listBean.getTide_height05();
        data[6] = listBean.getTide_height06();
        data[7] = listBean.getTide_height07();
        data[8] = listBean.getTide_height08();
        data[9] = listBean.getTide_height09();
        data[10] = listBean.getTide_height10();
        data[11] = listBean.getTide_height11();
        data[12] = listBean.getTide_height12();
        data[13] = listBean.getTide_height13();
        data[14] = listBean.getTide_height14();
        data[15] = listBean.getTide_height15();
        data[16] = listBean.getTide_height16();
        data[17] = listBean.getTide_height17();
        data[18] = listBean.getTide_height18();
        data[19] = listBean.getTide_height19();
        data[20] = listBean.getTide_height20();
        data[21] = listBean.getTide_height21();
        data[22] = listBean.getTide_height22();
        data[23] = listBean.getTide_height23();
    }

    /**
     * Fills the 24 "HH:00" labels with the index equal to the hour. mpChartLine picks x-axis and
     * marker labels from them.
     */
    void initTideTime(String[] time) {
        time[0] = "00:00";
        time[1] = "01:00";
        time[2] = "02:00";
        time[3] = "03:00";
        time[4] = "04:00";
        time[5] = "05:00";
        time[6] = "06:00";
        time[7] = "07:00";
        time[8] = "08:00";
        time[9] = "09:00";
        time[10] = "10:00";
        time[11] = "11:00";
        time[12] = "12:00";
        time[13] = "13:00";
        time[14] = "14:00";
        time[15] = "15:00";
        time[16] = "16:00";
        time[17] = "17:00";
        time[18] = "18:00";
        time[19] = "19:00";
        time[20] = "20:00";
        time[21] = "21:00";
        time[22] = "22:00";
        time[23] = "23:00";
    }
    /**
     * Draws a 25-point smoothed, filled tide curve. It starts eight hours before the current hour
     * and ends 16 hours after it, reading yesterday, today and tomorrow from the three list
     * entries. Any exception leaves the previous chart.
     */
    void mpChartLine(TideByPostBean tide) {
        try {
            int hour = 0;
            Calendar cal = Calendar.getInstance();
            // The start ranges from -8 (at midnight) to 15 (at 23:00), and the loop below raises
            // it 25 times.
            hour = cal.get(Calendar.HOUR_OF_DAY) - 8; //从当前时间前8小时开始
            float[] data1 = new float[24];
            float[] data2 = new float[24];
            float[] data3= new float[24];
            String[] time = new String[24];
            initTideTime(time);
            List<Entry> values = new ArrayList<Entry>();
            // The three days are read only when the list has exactly three entries. Any other size
            // leaves all arrays at zero and draws a flat line at 0.
            if(tide.getList().size() == 3) {
                initTideData(data1, tide.getList().get(0));
                initTideData(data2, tide.getList().get(1));
                initTideData(data3, tide.getList().get(2));
            }
            //取25个小时的点，依次取前一天、当天、后一天的数据
            for (int i = 1; i < 26; i++) {
                // x runs from 1 to 25. Example at 03:00: hour starts at -5, so x=1 reads
                // yesterday's data1[19], x=6 reaches today's data2[0], and x=25 ends on data2[19].
                // At 20:00 hour runs from 12 to 36, so the last 13 points come from data3[0..12].
                if(hour < 0){
                    values.add(new Entry(i, data1[hour + 24]));
                }else if(hour < 24){
                    values.add(new Entry(i, data2[hour]));
                }else if(hour > 23) {
                    values.add(new Entry(i, data3[hour - 24]));
                }
                hour++;
            }
            LineDataSet set1;
            set1 = new LineDataSet(values, "");
            set1.setColor(Color.parseColor("#801A88FF")); //线颜色
            set1.setValueTextColor(Color.parseColor("#1E5CD8")); //数值文字颜色
            set1.setValueTextSize(18f);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);//设置折线图平滑
            set1.setDrawValues(false);
            set1.setDrawCircles(false); //是否绘制圆形
            set1.setDrawCircleHole(false); // 圆是否有洞

            //填充底部
            set1.setDrawFilled(true);//启用填充
            Drawable drawable = getResources().getDrawable(R.drawable.line_gradient_bg_shape);
            set1.setFillDrawable(drawable);//设置填充背景
            //点击折线点后，折线值的显示配置
            set1.setHighlightEnabled(true);
            // A highlight color of 0 is fully transparent, so a tapped point shows only the marker
            // view and no highlight lines.
            set1.setHighLightColor(0);
            //设置圆心的颜色
            set1.setCircleColor(Color.parseColor("#6191F1"));
            set1.setCircleRadius(6f);
            //设置线的宽度
            set1.setLineWidth(0f);

            //用dataSets构造LineData
            LineData lineData = new LineData(set1);
            // Cuts each value at its decimal point, for example 12.7 → "12" and -3.5 → "-3".
            // Values are not drawn because of setDrawValues(false), so this only takes effect if
            // that setting changes.
            lineData.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String str = value+"";
                    if(str.length() == 0){
                        return str;
                    }
                    return str.substring(0,str.indexOf("."));
                }
            });
            //设置lineData数据
            mLineChart.setData(lineData);
            mLineChart.getDescription().setText("");
            mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                }

                @Override
                public void onNothingSelected() {

                }
            });

            mLineChart.setTouchEnabled(true);
            mLineChart.setScaleEnabled(false);
            mLineChart.setDragEnabled(false);
            mLineChart.setDrawGridBackground(false);
            mLineChart.setDrawBorders(false);
            mLineChart.getAxisRight().setEnabled(false);
            // Both y axes are hidden. The data set is plotted against the left axis by default, so
            // the left-axis range settings below still shape the curve.
            mLineChart.getAxisLeft().setEnabled(false);

            //图例
            mLineChart.getLegend().setEnabled(true);
            mLineChart.getLegend().setForm(Legend.LegendForm.NONE);

            // Repeats the same start hour. (hour1 + 24) % 24 wraps it into 0–23, so label k
            // belongs to x = k + 1. Example at 03:00: the labels run 19:00…23:00 and then
            // 00:00…19:00.
            int hour1 = cal.get(Calendar.HOUR_OF_DAY) -8;
            List<String> timeString = new ArrayList<String>();

            for (int i = 0; i < 25; i++) {
                timeString.add(time[(hour1 + 24) % 24]);
                hour1++;
            }
            // The marker view gets the same 25 labels that the x-axis formatter uses.
            CustomMPLineChartMarkerView makerView = new CustomMPLineChartMarkerView(getActivity(),timeString);
            // set the view to this Chart
            makerView.setChartView(mLineChart);
            // set the markerView to this image
            mLineChart.setMarker(makerView);

            XAxis xAxis = mLineChart.getXAxis();
            // Forcing 7 labels over x 1..25 places them at 1, 5, 9, 13, 17, 21 and 25. The
            // formatter blanks 1 and 25, leaving five visible hour labels.
            xAxis.setLabelCount(7,true);

            /*x线配置*/
            //设置是否绘制X
            xAxis.setDrawAxisLine(false);
            xAxis.setAxisLineColor(Color.parseColor("#72A8FF"));
            //每个刻度线
            xAxis.setDrawGridLines(false);
            //刻度线颜色
            xAxis.setGridColor(Color.parseColor("#30FFFFFF"));
            //点状刻度线 参数一：实线的大小，参数二，虚线的大小，参数三，原点位置
            xAxis.enableGridDashedLine(5f,5f,0f);
            //设置X轴的位置
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            //文字大小
            xAxis.setTextSize(14);
            // 设置坐标的偏移量
            xAxis.setYOffset(0.0f);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int intValue = (int) value;
                    // 首尾两个点不显示标签
                    if(intValue == 1 || intValue == timeString.size()) {
                        return "";
                    }
                    // x maps back to index x - 1, so x = 5 gives timeString[4], four hours after
                    // the first label.
                    return timeString.get(intValue - 1);
                }
            });
            xAxis.setTextColor(Color.parseColor("#001F5D"));
            xAxis.setGranularity(1f);

            //获取左测Y
            YAxis axisLeft = mLineChart.getAxisLeft();
            //y轴开始划线
            axisLeft.setAxisMinimum(0f);

            /*获取左侧的Y 坐标参数配置（默认为左）*/
            //设置是否绘制Y
            axisLeft.setDrawAxisLine(false);
            axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//Y轴显示在外侧
            //每个刻度线
            axisLeft.setDrawGridLines(false);
            //刻度线颜色
            axisLeft.setGridColor(Color.parseColor("#30FFFFFF"));
            //点状刻度线 参数一：实线的大小，参数二，虚线的大小，参数三，原点位置
            axisLeft.enableGridDashedLine(5f,5f,0f);
            // 是否绘制零刻度线
            axisLeft.setDrawZeroLine(true);
            //设置文字大小
            axisLeft.setTextSize(16);

            axisLeft.setXOffset(250f);
            //y有多少个点标点
            axisLeft.setLabelCount(4, true);


            mLineChart.invalidate();

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Fills the voyage notice list and caches the body under number 17. On failure the cached bean
     * is read back by class and shown the same way.
     */
    void http_voyageNotice(){
        FeeInterfaceService noticeService = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(FeeInterfaceService.class);
        Call<HomeVoyageNoticeBean> homeVoyageNoticeBeanCall= noticeService.getHomeVoyageNotice(UserCacheManager.getToken());
        homeVoyageNoticeBeanCall.enqueue(new Callback<HomeVoyageNoticeBean>() {
            @Override
            public void onResponse(Call<HomeVoyageNoticeBean> call, Response<HomeVoyageNoticeBean> response) {
                if(swipe_ly != null)
                swipe_ly.finishRefresh();
                if(response.isSuccessful()){
                    HomeVoyageNoticeBean homeVoyageNoticeBean=new HomeVoyageNoticeBean();
                    homeVoyageNoticeBean=response.body();
                    voyageNoticeAdapter.addData(homeVoyageNoticeBean.getResult());
                    voyageNoticeAdapter.notifyDataSetChanged();
                    SQLiteUtils.getInstance().deleteCache(17, UserCacheManager.getUserId());
                    SQLiteUtils.getInstance().addCache(homeVoyageNoticeBean, 17,UserCacheManager.getUserId());
                }
            }

            @Override
            public void onFailure(Call<HomeVoyageNoticeBean> call, Throwable t) {
                if(swipe_ly != null)
                swipe_ly.finishRefresh();
                HomeVoyageNoticeBean voyageNoticeBean = (HomeVoyageNoticeBean) SQLiteUtils.getInstance().getCache(17, UserCacheManager.getUserId(),HomeVoyageNoticeBean.class);
                if (voyageNoticeBean != null) {
                    voyageNoticeAdapter.addData(voyageNoticeBean.getResult());
                    voyageNoticeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Used only to format the tide request's start_time.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * hide and show don't call onResume, so when the fragment becomes visible again it reloads by
     * calling onResume itself.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        }
    }
    /**
     * Starting point of every reload, reached from the lifecycle, the refresh listener,
     * onHiddenChanged and getNotice. It checks permissions once per cycle, fetches the IM token,
     * picks a background by time of day, then fires separate requests. Their callbacks arrive in
     * any order and don't wait for each other.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Success is below 1 only after construction or a pull-to-refresh. initPermissiton sets it
        // to 1 at once, so later calls from onHiddenChanged or getNotice skip the check.
        if (Success < 1) {
            initPermissiton();
        }
        // A token response that carries an error message is shown as a toast. Otherwise the token
        // connects the IM client and is cached.
        UserServiceImpl.getImToken(new CallHandler<String>() {
            @Override
            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<String> response) {
                if( response.getError() != null  && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取IM token错误:" + response.getError().getMessage());
                } else {
                    connect(response.getResult());
                    UserCacheManager.setImToken(response.getResult());
                }
            }
        });
        // 18:00 to 06:00 counts as night. For example 05:30 and 22:00 load "HomeNight", and 12:00
        // loads "HomeDay".
        if(isCurrentInTimeScope(18,0,6,0)) {
            getBackground("HomeNight");
        } else {
            getBackground("HomeDay");
        }
        http_getcLearanceJobTypeList();
        http_getJobTypeList();
        getFreezeUser();
        http_getTianqi();
        http_getTideByPost();
        http_queryMessageCount();
        // Certificate reminders are fetched only for user type 4.
        if(UserCacheManager.getUser().getType() == 4)
        {
            http_getCertificate();
        }
        http_getMenu();
        http_getHomeXY();
        getHomeToken();
        setFreeze();
        getListTyphoon();
        http_Params();
        http_getJobTypeList();
        http_getNotFinishedJobList();
        http_getPort();
        http_voyageNotice();
        getPilotstationNotice();
        http_getTugs();
        http_getAuditList();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Created on the main thread when the fragment is constructed, so it handles messages on the
     * main looper. The timer threads and flushCount send it codes: 100 shows the badge, 300 hides
     * it and 200 moves the carousel. Exceptions, such as null views after the view is destroyed,
     * are swallowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            try {
                super.handleMessage(message);
                switch (message.what) {
                    case 100:
                        message_prompt.setVisibility(View.VISIBLE);
                        break;
                    case 200:
                        // A new scroller with a 1400 ms duration is installed on every tick, so
                        // the automatic step animates over 1400 ms before the pager moves one page
                        // forward.
                        ViewPagerScroller viewPagerScroller = new ViewPagerScroller(getActivity());
                        viewPagerScroller.setScrollDuration(1400);
                        viewPagerScroller.initViewPagerScroll(home_view_pager);
                        home_view_pager.setCurrentItem(home_view_pager.getCurrentItem() + 1);
                        break;
                    case 300:
                        message_prompt.setVisibility(View.INVISIBLE);
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Opens the port page for the port id that http_getPort cached. If none is cached yet, the
     * fixed default id is used.
     */
    @Click(2131297189)
    void jinru() {
        String  id = "";
        if(TextUtils.isEmpty(UserCacheManager.getPortId())) {
            id = "MSEV8B9V47KgD6Ssic6mMw2JASxsI2Ej";
        }else {
            id = UserCacheManager.getPortId();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        ActivityHelper.showActivity(getActivity(), PortActivity_.class, map);
    }

    /**
     * Handles three request codes. 100 carries a scan result: result_type 1 passes the string to
     * LoginWeb and 2 shows a failure toast. 110 carries media picked in PictureSelectorAll, and 1
     * with result code 2 carries a port chosen in onSelectPort.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    try {
                        LoginWeb(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "扫码失败，请重试", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 110) {
            // The picked media go to the snapshot-creation screen as a parcelable list. selectList
            // is then cleared, so the next PictureSelectorAll starts with nothing preselected.
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() != 0) {
                Intent intent = new Intent(getActivity(), SnapshotCreateTwoActivity_.class);
                Bundle bundleList = new Bundle();
                bundleList.putParcelableArrayList("datalist", (ArrayList<? extends Parcelable>) selectList);
                intent.putExtras(bundleList);
                startActivity(intent);
                selectList.clear(); //清空方式
            }
        } else if (requestCode == 1 && resultCode == 2) {
            // The chosen port is stored before the label changes, and the next tide request reads
            // it from the cache.
            UserCacheManager.setPortlocation(data.getStringExtra("name"));
            String newPortName =  UserCacheManager.getPortlocation();
            tides_name.setText(newPortName);

        }
    }

    /**
     * 扫描二维码重新登录
     */
    private void LoginWeb(String token) throws JSONException {

    }


    /**
     * Shared by PictureSelectorAll, which passes it as preselection, and the 110 branch of
     * onActivityResult, which fills and clears it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Rebuilt on each initPermissiton call with the permissions that are not yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Sets Success to 1 first, so onResume won't repeat this in the same cycle. On API 23 and up
     * it requests both location permissions if either is missing, or starts location at once;
     * below 23 it does nothing more. Requesting through ActivityCompat on the activity sends the
     * answer to the activity's permission callback.
     */
    private void initPermissiton() {
        Success = 1 ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(getActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {
                ActivityCompat.requestPermissions(getActivity(), permissions, mRequestCode);
            } else {
                LocationUtil locationUtil = new LocationUtil(getActivity());
                locationUtil.initLocation();
            }
        }
    }

    /**
     * Permission request code 100. The 100 branch in onActivityResult belongs to the separate
     * activity-result channel.
     */
    final int mRequestCode = 100;

    /**
     * Any result of -1 (PERMISSION_DENIED) shows a toast and keeps Success at 1. Location starts
     * only when no result is denied, and an empty grantResults also counts as granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestCode == requestCode) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }
            if (hasPermissionDismiss) {//如果有没有被允许的权限
                ToastUtils.showLongToast("请允许权限");
                Success = 1 ;
            } else {
                LocationUtil locationUtil = new LocationUtil(getActivity());
                locationUtil.initLocation();
            }

        }
    }


    // 用户判断时间
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        // Checks whether the current local time lies within the range given by hour and minute;
        // the seconds come from the current time. Example for 18:00–06:00: 03:00 lies between
        // yesterday's 18:00 and today's 06:00 → true, 20:00 is past today's 18:00 → true, and
        // 12:00 → false.
        boolean result = false;
        // 1000 × 60 × 60 × 24 = 86,400,000, which fits in an int before it is widened to long.
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();

        Time now = new Time();
        now.set(currentTimeMillis);

        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;

        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;

        if (!startTime.before(endTime)) {
            // 跨天的特殊情况（比如22:00-8:00）
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
            Time startTimeInThisDay = new Time();
            // This second test covers the evening part of the range, from today's begin time to
            // midnight, which the first test misses.
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            // 普通情况(比如 8:00 - 14:00)
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
        }
        return result;
    }

    /**
     * 自动轮播
     */
    public void autoPlayView() {
        // Starts another 5000 ms what-200 timer. It is a local Timer separate from timer2, and
        // onDestroyView does not cancel it.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 200;
                handler.sendMessage(message);
            }
        }, 0, 5000);
    }

    /**
     * Refreshes the cached user by id and stores the result's user id, user, phone and id card.
     * company_id then comes from the user detail, and the gongsiguanli menu entry reads it. A null
     * response or result changes nothing.
     */
    public void getHomeToken()
    {
        UserServiceImpl.freshToken(UserCacheManager.getUserId(), new CallHandler<User>() {
            @Override
            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<User> response) {
                if(response!= null  && response.getResult()!=null ){
                    UserCacheManager.setUserId(response.getResult().getUser_id());
                    UserCacheManager.setUser(response.getResult());
                    UserCacheManager.setLastPhone(response.getResult().getPhone());
                    UserCacheManager.setIdCard(response.getResult().getIdCard());
                    company_id = UserCacheManager.getUser().getDetail().getCompany_id();
                }
            }
        });
    }

    /**
     * The audit pager is shown and refilled only when the list has entries; otherwise it is
     * hidden.
     */
    private void http_getAuditList() {
        VisaServiceImpl.getAuditList(auditResponse -> {
            if (auditResponse != null && auditResponse.getList() != null && auditResponse.getList().size() != 0) {
                audit_viepager.setVisibility(View.VISIBLE);
                homeAuditPagerAdapter.clearData();
                homeAuditPagerAdapter.addAllData(auditResponse.getList());
                homeAuditPagerAdapter.notifyDataSetChanged();

            } else {
                audit_viepager.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the picker from the current activity for 1 to 9 images or videos, with the camera
     * allowed and no crop or compression. Request code 110 matches the snapshot branch in
     * onActivityResult, and selectList is passed in as preselection.
     */
    public void PictureSelectorAll()
    {
        PictureSelector.create(ActivityManager.getInstance().getCurrentActivity())
                .openGallery(PictureMimeType.ofAll())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .selectionMedia(selectList)// 传入已选图片
                .videoMaxSecond(16)//显示多少秒以内的视频or音频也可适用
                .videoMinSecond(10)//显示多少秒以内的视频or音频也可适用
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .recordVideoSecond(15)
                .forResult(110);
    }

    /**
     * Undoes afterViews before super. Unregistering stops getNotice from reaching this fragment,
     * and cancelling both timers stops weather requests and carousel ticks. Both timers must
     * exist, so afterViews must have run for this view.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        timer.cancel();
        timer2.cancel();
        super.onDestroyView();
    }

    /**
     * Runs on the main thread for each LocationEvent and is ignored once the view is gone. With
     * isRefresh set it adds 1 to Success, so the onResume it calls skips initPermissiton and
     * doesn't start location again. It then updates the location text and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotice(LocationEvent event) {
        if (port_loacion == null) {
            return;
        }
        if (event.isRefresh) {
            Success = Success + 1 ;
            if (!TextUtils.isEmpty(UserCacheManager.getUserLocation())) {
                port_loacion.setText(UserCacheManager.getUserLocation());
                port_text.setText(UserCacheManager.getUserLocation());
            } else {
                port_loacion.setText("正在定位...");
                port_text.setText("正在定位...");
            }
            onResume();
        }
    }

    /**
     * Open jobs shown as visa cards. http_getNotFinishedJobList replaces the reference, the card
     * callbacks edit entries in place, and saveVisaCache writes it out.
     */
    private List<VisaNoBean.ListBean> dataNoList = new ArrayList<>();
    /**
     * Last list that syncCacheAndOnline read from the visa cache; it is kept between calls.
     */
    private List<VisaNoBean.ListBean> cacheList = new ArrayList<>();

    /**
     * Writes dataNoList under cache number 6 and the name "No_" plus the user id, after deleting
     * the old entry. syncCacheAndOnline and the offline path of http_getNotFinishedJobList read
     * from that same name.
     */
    private void saveVisaCache() {
        String cacheName = "No_" + UserCacheManager.getUserId();
        SQLiteUtils.getInstance().deleteCache(6, cacheName);
        VisaNoBean visaNoBean = new VisaNoBean();
        visaNoBean.setList(dataNoList);
        SQLiteUtils.getInstance().addCache(visaNoBean, 6, cacheName);
    }

    /**
     * Lays locally recorded job state over fresh server rows, matched by job id. Example: the
     * server returns jobs A and B, and the cache holds A with a recorded start. Afterwards A in
     * dataNoList has start set and the cached start time, while B is unchanged.
     */
    private void syncCacheAndOnline(List<VisaNoBean.ListBean> dataNoList) {
        String cacheName = "No_" + UserCacheManager.getUserId();
        Object object = SQLiteUtils.getInstance().getCache(6, cacheName, new TypeToken<JsonObject>() {
        }.getType());
        Log.i("HomeFragment", "response get cache " + gson.toJson(object));
        // With no cached object, this.cacheList keeps whatever an earlier call loaded.
        if (object != null) {
            JsonObject cacheList = (JsonObject) object;
            VisaNoBean visaNoCache = gson.fromJson(cacheList, VisaNoBean.class);
            this.cacheList.clear();
            this.cacheList.addAll(visaNoCache.getList());
        }
        if (cacheList != null && cacheList.size() > 0) {
            for (VisaNoBean.ListBean localData: cacheList) {
                for (int i = 0; i < dataNoList.size(); i++) {
                    // Each cached entry must have a non-null job id, since equals is called on it.
                    if (localData.getJob_id().equals(dataNoList.get(i).getJob_id())) { //JobId相同
                        // When the server row has pilots, they are copied into the cached entry's
                        // pilot list, which is created if absent.
                        List<VisaNoBean.ListBean.VisaForPilotsBean> serverVisaForPilotsBeans = dataNoList.get(i).getVisaForPilots();
                        if (serverVisaForPilotsBeans != null && serverVisaForPilotsBeans.size() > 0) {
                            List<VisaNoBean.ListBean.VisaForPilotsBean> localVisaForPilotBeans = localData.getVisaForPilots();
                            if (localVisaForPilotBeans != null) {
                                localVisaForPilotBeans.clear();
                                localVisaForPilotBeans.addAll(serverVisaForPilotsBeans);
                            } else {
                                localVisaForPilotBeans = new ArrayList<>();
                                localVisaForPilotBeans.addAll(serverVisaForPilotsBeans);
                                localData.setVisaForPilots(localVisaForPilotBeans);
                            }

                        }

                        // From here the cached values overwrite the server row's values. Local
                        // start and end times, draughts, sizes, points, sign image, tug data and
                        // retention times take precedence over what the server sent.
                        dataNoList.get(i).setIsendJobNosubmit(localData.isIsendJobNosubmit()); //是否结束没填写费用结果选择
                        dataNoList.get(i).setStart(localData.isStart());
                        dataNoList.get(i).setJobTime(localData.getJobTime());
                        dataNoList.get(i).setFrontDraughtStr(localData.getFrontDraughtStr());
                        dataNoList.get(i).setBackDraughtStr(localData.getBackDraughtStr());
                        dataNoList.get(i).setShipLongStr(localData.getShipLongStr());
                        dataNoList.get(i).setStart_time(localData.getStart_time());
                        dataNoList.get(i).setStart_time_abbr(localData.getStart_time_abbr());
                        dataNoList.get(i).setEnd_time(localData.getEnd_time());
                        dataNoList.get(i).setEnd_time_abbr(localData.getEnd_time_abbr());
                        dataNoList.get(i).setMiles(localData.getMiles());
                        dataNoList.get(i).setOver_area(localData.getOver_area());
                        dataNoList.get(i).setUnpower(localData.getUnpower());
                        dataNoList.get(i).setComment(localData.getComment());
                        dataNoList.get(i).setBack_draught(localData.getBack_draught());
                        dataNoList.get(i).setFront_draught(localData.getFront_draught());
                        dataNoList.get(i).setShip_long(localData.getShip_long());
                        dataNoList.get(i).setShip_wide(localData.getShip_wide());
                        dataNoList.get(i).setNet_ton(localData.getNet_ton());
                        dataNoList.get(i).setStartPath(localData.getStartPath());
                        dataNoList.get(i).setStartSite(localData.getStartSite());
                        dataNoList.get(i).setStart_point(localData.getStart_point());
                        dataNoList.get(i).setStart_epoint(localData.getStart_epoint());
                        dataNoList.get(i).setAimPath(localData.getAimPath());
                        dataNoList.get(i).setAimSite(localData.getAimSite());
                        dataNoList.get(i).setEnd_point(localData.getEnd_point());
                        dataNoList.get(i).setEnd_epoint(localData.getEnd_epoint());
                        dataNoList.get(i).setUploadSignImage(localData.getUploadSignImage());
                        dataNoList.get(i).setRevocation(localData.getRevocation());
                        dataNoList.get(i).setTugStartTime(localData.getTugStartTime());
                        dataNoList.get(i).setTugEndTime(localData.getTugEndTime());
                        dataNoList.get(i).setRetentionStartTime(localData.getRetentionStartTime()); //留档开始时间
                        dataNoList.get(i).setRetentionEndTime(localData.getRetentionEndTime()); //留档结束时间
                        dataNoList.get(i).setTugList(localData.getTugList());
                        // The sign URL list is taken from the cache only when the server row has
                        // none.
                        if (dataNoList.get(i).getSignUrlList() == null) {
                            dataNoList.get(i).setSignUrlList(localData.getSignUrlList());
                        }

                        // post queues the sign-image requests on the main thread to run after this
                        // merge returns.
                        handler.post(new PilotSignLoader(dataNoList.get(i).getSignUrlList()));
                    }
                }
            }
        }
    }

    /**
     * Sends the job id and "start" or "end" to the work endpoint. Both callbacks are empty, so the
     * outcome doesn't change the screen.
     */
    public void setWork(String jobId, String state) {
        FeeInterfaceService workService = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<ResponseBean> call = workService.onWork(jobId, state, UserCacheManager.getToken());
        call.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * 引航站公告
     */
    public void getPilotstationNotice() {
        // Shows the first notice in the list with its first photo, or shows the empty placeholder
        // when the list is empty. A failed request leaves both views as they were.
        FeeInterfaceService noticeService = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<PilotstationNoticeBean> call = noticeService.onNewNotice(UserCacheManager.getToken());
        call.enqueue(new Callback<PilotstationNoticeBean>() {
            @Override
            public void onResponse(Call<PilotstationNoticeBean> call, Response<PilotstationNoticeBean> response) {
                if (response.isSuccessful()) {
                    PilotstationNoticeBean noticeBean = response.body();
                    if (noticeBean.getData().getList() != null && noticeBean.getData().getList().size() >= 1) {
                        PilotstationNoticeBean.DataDTO.ListDTO notice = noticeBean.getData().getList().get(0);
                        rl_notice_content.setVisibility(View.VISIBLE);
                        ll_notice_null.setVisibility(View.GONE);
                        tv_notice_title.setText(notice.getTitle());
                        tv_notice_content.setText(notice.getContent());
                        // getPhotos must be non-null. With no photos the image view is hidden.
                        if (notice.getPhotos().size() > 0) {
                            roundedview.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(notice.getPhotos().get(0)).into(roundedview);
                        } else {
                            roundedview.setVisibility(View.GONE);
                        }
                        tv_notice_pilotname.setText(notice.getUnits());
                        tv_notice_time.setText(notice.getSendTime());
                    } else {
                        ll_notice_null.setVisibility(View.VISIBLE);
                        rl_notice_content.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<PilotstationNoticeBean> call, Throwable t) {
            }
        });
    }

    private void http_getTugs() {
        BasicDataServiceImpl.listTugs(response -> {});
    }

    /**
     * Moves the visa pager to position without animation and enables only the matching dot.
     * Positions at or past the list size are ignored. prePosition remembers the page so
     * http_getNotFinishedJobList can restore it after a reload.
     */
    private void selectVisaPage(int position) {
        try {
            if (dataNoList.size() > position) {
                prePosition = position;
                visa_viepager.setCurrentItem(position, false);
                //对指示开关遍历，找到对应的viewGroup的position 将其的enable设置为true
                for (int i = 0; i < annerpointlayout.getChildCount(); i++) {
                    annerpointlayout.getChildAt(i).setEnabled((i == position));
                }
            }
        } catch (Exception e) {
        }
    }
    
    private int prePosition = 0 ;

    /**
     * Copies the sign URLs when constructed, so later changes to the job's list don't reach it. On
     * run it builds a Glide bitmap request for each entry starting with "http". Null entries and
     * other schemes are skipped, and a URI that can't be built is skipped by the catch.
     */
    private class PilotSignLoader implements Runnable {
        private List<String> pilotSign = new ArrayList<>();

        public PilotSignLoader(List<String> signUrl) {
            if(signUrl != null && signUrl.size() > 0) {
                pilotSign.addAll(signUrl);
            }
        }

        @Override
        public void run() {
            for (String sign: pilotSign) {
                try {
                    if( sign != null) {
                        if(sign.startsWith("http")) {
                            Glide.with(HomeFragment.this.getContext()).asBitmap().load(URI.create(sign));
                        }
                    }
                } catch(Exception e) {
                }
            }
        }
    }


    /**
     * 查询任务列表
     */
    void http_getJobTypeList() {
        // Caches the arrival job types under number 14, replacing the old copy only when the new
        // list has entries. The HttpDialogHelper dialog is hidden whether the call succeeds or
        // fails.
        FeeInterfaceService feeInterface = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class);
        Call<JobTypeListBean> call = feeInterface.getArrivalJobTypeList(UserCacheManager.getToken());
        call.enqueue(new Callback<JobTypeListBean>() {
            @Override
            public void onResponse(Call<JobTypeListBean> call, Response<JobTypeListBean> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    List jobIdList = new ArrayList<>();
                    if (response.body() != null) {
                        JobTypeListBean bean = response.body();
                        jobIdList.clear();
                        jobIdList.addAll(bean.getData().getList());
                        if (jobIdList != null && jobIdList.size() > 0) {
                            SQLiteUtils.getInstance().deleteCache(14);
                            SQLiteUtils.getInstance().addCache(jobIdList, 14);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JobTypeListBean> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                Log.e("获取作业列表失败", t.toString());
            }
        });
    }

    void http_getcLearanceJobTypeList() {
        // Same flow as http_getJobTypeList, but with the other job-type endpoint and cache number
        // 15.
        FeeInterfaceService feeInterface = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class);
        Call<JobTypeListBean> call = feeInterface.getJobTypeList(UserCacheManager.getToken());
        call.enqueue(new Callback<JobTypeListBean>() {
            @Override
            public void onResponse(Call<JobTypeListBean> call, Response<JobTypeListBean> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    List jobIdList = new ArrayList<>();
                    if (response.body() != null) {
                        JobTypeListBean bean = response.body();
                        jobIdList.clear();
                        jobIdList.addAll(bean.getData().getList());
                        if (jobIdList != null && jobIdList.size() > 0) {
                            SQLiteUtils.getInstance().deleteCache(15);
                            SQLiteUtils.getInstance().addCache(jobIdList, 15);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JobTypeListBean> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                Log.e("获取作业列表失败", t.toString());
            }
        });
    }

    public void http_Params() {
        // Sends two separate requests. The parameter list goes to cache number 9 when it is
        // non-empty, and the station parameters are stored in UserCacheManager.
        FeeInterfaceService feeInterfaceService = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<List<ParamsBean>> call=feeInterfaceService.getParams(UserCacheManager.getToken());
        call.enqueue(new Callback<List<ParamsBean>>() {
            @Override
            public void onResponse(Call<List<ParamsBean>> call, Response<List<ParamsBean>> response) {
                if(response.isSuccessful()){
                    List<ParamsBean> params=new ArrayList<>();
                    if (response.body() != null) {
                        params.clear();
                        List<ParamsBean> list=response.body();
                        if (list!=null && list.size() > 0) {
                            SQLiteUtils.getInstance().deleteCache(9);
                            SQLiteUtils.getInstance().addCache(list, 9);
                         }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ParamsBean>> call, Throwable t) {
                Log.d("获取港口列表", t.toString());
            }
        });
        Call<StationParam> callX=feeInterfaceService.getStationParams(UserCacheManager.getToken());
        callX.enqueue(new Callback<StationParam>() {
            @Override
            public void onResponse(Call<StationParam> call, Response<StationParam> response) {
                if(response.isSuccessful()){
                    StationParam params= response.body();
                    UserCacheManager.setStationParam(params);
                }
            }

            @Override
            public void onFailure(Call<StationParam> call, Throwable t) {
            }
        });


    }

    @Click(2131299091)
    void onBanner(){
        // Nothing opens until http_ParamsTwo's response arrives.
        http_ParamsTwo();
    }

    public  void http_ParamsTwo(){

        // Opens the web page with type "4" for the user's station, using the server's "abbr" when
        // present and "全部" otherwise. A failed or empty response opens nothing.
        FeeInterfaceService feeInterfaceService = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<JsonObject> call=feeInterfaceService.getParamsTwo(UserCacheManager.getUser().getStation(),UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    List<ParamsBean> params=new ArrayList<>();
                    if (response.body() != null) {
                        JsonObject jsonObject=response.body();
                        if(jsonObject.has("abbr")) {
                            String abbr = jsonObject.get("abbr").getAsString();
                            Map<String, String> map = new HashMap<>();
                            map.put("type", "4");
                            map.put("abbr", abbr);
                            map.put("station", UserCacheManager.getUser().getStation());
                            ActivityHelper.showActivity(getActivity(), WebActivity_.class, map);
                        }else {
                            Map<String, String> map = new HashMap<>();
                            map.put("type", "4");
                            map.put("abbr", "全部");
                            map.put("station", UserCacheManager.getUser().getStation());
                            ActivityHelper.showActivity(getActivity(), WebActivity_.class, map);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });

    }

    /**
     * 查询未完成作业列表
     */
    public void http_getNotFinishedJobList() {
        // Loads the first page of at most 10 open jobs. A response fills the cards and dots and
        // merges the cache; a failure rebuilds them from the visa cache without a merge. The try
        // blocks catch null views or bodies, for example after the view is destroyed.
        Call<VisaNoBean> call = Tool.getInterface().getNotFinishedJobList(1, 10, UserCacheManager.getToken());
        call.enqueue(new Callback<VisaNoBean>() {
            @Override
            public void onResponse(Call<VisaNoBean> call, Response<VisaNoBean> response) {
                try {
                    HttpDialogHelper.getInstance().hide();
                    swipe_ly.finishRefresh();
                    if (response.isSuccessful()) {
                        Log.i("HomeFragment", "response is success");
                        dataNoList.clear();
                        // The field is replaced by the response's list object, or by an empty list
                        // when the body carries none. Click handlers read dataNoList again each
                        // time, so they see the new list.
                        dataNoList = response.body().getList() != null ? response.body().getList() : new ArrayList<>();
                        // syncCacheAndOnline runs before the adapter is filled and before
                        // saveVisaCache, so both the cards and the saved copy hold the merged
                        // local state.
                        if (dataNoList.size() > 0 && dataNoList != null) {
                            Log.i("HomeFragment", "response data size > 0");
                            visa_viepager.setVisibility(View.VISIBLE);
                            annerpointlayout.setVisibility(View.VISIBLE);
                            syncCacheAndOnline(dataNoList);
                            isInit = false;
                            annerpointlayout.removeAllViews();
                            //指示器开关
                            for (int i = 0; i < dataNoList.size(); i++) {
                                // Dots are 40 × 15 px, and every dot after the first has a 20 px
                                // left margin. Only the first starts enabled, until selectVisaPage
                                // runs.
                                ImageView point = new ImageView(getActivity());
                                point.setBackgroundResource(R.drawable.point_selector); //设置背景

                                //设置点点的宽高
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 15);
                                if (i == 0) {
                                    point.setEnabled(true);
                                } else {
                                    point.setEnabled(false);
                                    //第一个点距离边界的距离设置为0
                                    params.leftMargin = 20;
                                }
                                point.setLayoutParams(params);
                                annerpointlayout.addView(point);  //添加到图标栏
                            }
                            homeVisaPagerAdapter.clearData();
                            homeVisaPagerAdapter.addAllData(dataNoList);
                            homeVisaPagerAdapter.notifyDataSetChanged();
                            // Restores the page the user was on. If the list is now shorter than
                            // prePosition, selectVisaPage leaves the pager where it is.
                            selectVisaPage(prePosition);
                            saveVisaCache();//缓存当前数据
                        } else {
                            Log.i("HomeFragment", "response data size is 0");
                            visa_viepager.setVisibility(View.GONE);
                            annerpointlayout.setVisibility(View.GONE);
                        }

                    }
                }catch(Exception e){
                    Log.i("HomeFragment", "exception:" + e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<VisaNoBean> call, Throwable t) {
                try {
                    HttpDialogHelper.getInstance().hide();
                    Log.i("HomeFragment", "request onfail:" + t.getMessage());
                    swipe_ly.finishRefresh();
                    // The offline copy comes from the same cache name that saveVisaCache writes.
                    // Its dots start on the first card because selectVisaPage isn't called here.
                    VisaNoBean visaNoBean = (VisaNoBean) SQLiteUtils.getInstance().getCache(6, "No_" + UserCacheManager.getUserId(), new TypeToken<VisaNoBean>() {
                    }.getType());
                    Log.i("HomeFragment", "get cache:" + gson.toJson(visaNoBean));

                    if (visaNoBean != null && visaNoBean.getList().size() > 0) {

                        dataNoList.clear();
                        dataNoList.addAll(visaNoBean.getList());
                        visa_viepager.setVisibility(View.VISIBLE);
                        annerpointlayout.setVisibility(View.VISIBLE);
                        homeVisaPagerAdapter.clearData();
                        homeVisaPagerAdapter.addAllData(dataNoList);
                        homeVisaPagerAdapter.notifyDataSetChanged();

                        //指示器开关
                        annerpointlayout.removeAllViews();
                        for (int i = 0; i < dataNoList.size(); i++) {
                            visa_viepager.setVisibility(View.VISIBLE);
                            annerpointlayout.setVisibility(View.VISIBLE);
                            ImageView point = new ImageView(getActivity());
                            point.setBackgroundResource(R.drawable.point_selector); //设置背景

                            //设置点点的宽高
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 20);
                            if (i == 0) {
                                point.setEnabled(true);
                            } else {
                                point.setEnabled(false);
                                //第一个点距离边界的距离设置为0
                                params.leftMargin = 20;
                            }
                            point.setLayoutParams(params);
                            annerpointlayout.addView(point);  //添加到图标栏
                        }

                    } else {
                        visa_viepager.setVisibility(View.GONE);
                        annerpointlayout.setVisibility(View.GONE);

                    }

                }catch(Exception e){
                    Log.d("HomeFragment", e.toString());
                }

            }
        });
    }
    /**
     * 查询港口
     */
    public void http_getPort() {
        // Looks up the station for the current location text and caches its name and id, which
        // jinru reads.
        Call<JsonObject> call = Tool.getInterface().getStationWhere(UserCacheManager.getUserLocation(), UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response != null) {
                        JsonObject jsonObject = response.body();
                        // A missing "station", "name" or "stationId" leaves the cached port
                        // unchanged.
                        try {
                            JsonObject result = jsonObject.get("station").getAsJsonObject();
                            String portName = result.get("name").getAsString();
                            String portId = result.get("stationId").getAsString();
                            UserCacheManager.setPortName(portName);
                            UserCacheManager.setPortId(portId);
                        } catch (Exception e) {
                            Log.d("HomeFragment", e.toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("进港指南", t.toString());
            }
        });
    }

    /**
     * The key parameter hides the field of the same name. The response lists all backgrounds, and
     * each entry whose key equals the requested one is loaded into home_bg_image; Glide replaces
     * an earlier request on the same view, so the last match shows. Any key other than "HomeDay"
     * or "HomeNight" does nothing.
     */
    public void getBackground(String key) {

        FeeInterfaceService mainService= HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class);
        Call<ListAllBackgroundBean> listAllBackgroundBeanCall=mainService.getListAllBackground(UserCacheManager.getToken());
        listAllBackgroundBeanCall.enqueue(new Callback<ListAllBackgroundBean>() {
            @Override
            public void onResponse(Call<ListAllBackgroundBean> call, Response<ListAllBackgroundBean> response) {
                if (response.isSuccessful()) {
                    ListAllBackgroundBean backBean =response.body();
                    if (backBean!=null){
                        switch (key){
                            case "HomeDay":
                                for( int i=0;i<backBean.getResult().size();i++){
                                    if("HomeDay".equals(backBean.getResult().get(i).getKey())) {
                                        if(getActivity()!=null){
                                            Glide.with(getActivity()).load(backBean.getResult().get(i).getUrl()).into(home_bg_image);
                                        }
                                    }
                                }
                                break;
                            case "HomeNight":
                                for( int i=0;i<backBean.getResult().size();i++){
                                    if("HomeNight".equals(backBean.getResult().get(i).getKey())) {
                                        if(getActivity()!=null){
                                            Glide.with(getActivity()).load(backBean.getResult().get(i).getUrl()).into(home_bg_image);
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }

                    }
                }
            }
            @Override
            public void onFailure(Call<ListAllBackgroundBean> call, Throwable t) {
                Log.d("背景图", t.toString());
            }
        });
    }

    /**
     *
     * @param context 调用当前方法的上下文
     * @param packageName 判断的app包名
     * @return 是否已安装该包名的程序
     */
    public static boolean isAvilible(Context context, String packageName){

        // Collects every installed package name and checks it for packageName. A null package list
        // gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息

        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名

        // 从pinfo中将包名字逐一取出，压入pName list中

        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE

    }

    /**
     * 获取台风列表
     */
    public void getListTyphoon(){
        FeeInterfaceService menuService = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<JsonObject> myChargeCallCall = menuService.getListTyphoon(UserCacheManager.getToken());
        myChargeCallCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    private void setComposition(String assetName) {
        // Reads the asset line by line into buf, dropping line breaks. A read error is printed and
        // leaves whatever text was read so far.
        StringBuilder buf = new StringBuilder();
        try {
            InputStream json = getResources().getAssets().open(assetName);
            InputStreamReader inputStreamReader = new InputStreamReader(json);
            BufferedReader in = new BufferedReader(inputStreamReader);
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
            in.close();
            inputStreamReader.close();
            json.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
