/*
 * Hosts the app's four-tab main screen and acts as the hub for work that starts once the views are
 * bound. begin() fills the parallel footer lists, builds the four fragments, selects tab 0 and
 * posts message 0 so that init() runs on the looper. init() requests permissions, fetches an IM
 * token and connects to RongIM, loads station parameters, starts location, checks for updates,
 * sets the push alias and starts a 5-second loop that resubmits cached offline visas. Incoming IM
 * text messages are decoded by MyReceiveMessageListener, which turns the extra's code into a what
 * value on handler, and handler's switch shows the matching dialog over the current activity.
 * onDestroy logs out of IM, unregisters the receiver and EventBus, and disposes the autosave loop.
 */
package com.dorlarix.yangjiang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.dialog.DialogFeeMessage;
import com.dorlarix.yangjiang.activity.dialog.DialogShip;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.fee.PaymentDetailsTwoActivity_;
import com.dorlarix.yangjiang.activity.im.MyFilePlugin;
import com.dorlarix.yangjiang.activity.mine.EnterpriseApproveActivity_;
import com.dorlarix.yangjiang.activity.visa.OfflineVisaSaver;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.NoticeNotifyInfo;
import com.dorlarix.yangjiang.bean.PlanJobInfo;
import com.dorlarix.yangjiang.bean.ScheduingBean;
import com.dorlarix.yangjiang.bean.StationParamBean;
import com.dorlarix.yangjiang.bean.UpdateVisaBean;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.dialog.AgentInvoiceNoticeDialog;
import com.dorlarix.yangjiang.dialog.BriefingDialog;
import com.dorlarix.yangjiang.dialog.CertificationDialog;
import com.dorlarix.yangjiang.dialog.CertificationSuccessfulDialog;
import com.dorlarix.yangjiang.dialog.CompanyDialog;
import com.dorlarix.yangjiang.dialog.JobOverDialog;
import com.dorlarix.yangjiang.dialog.NoticeNotifyDialog;
import com.dorlarix.yangjiang.dialog.PlanNotifyDialog;
import com.dorlarix.yangjiang.dialog.SchedulingDialog;
import com.dorlarix.yangjiang.dialog.VisaSingleUpdateDialog;
import com.dorlarix.yangjiang.eventbus.OfflineVisaSaverEvent;
import com.dorlarix.yangjiang.eventbus.VisaListEvent;
import com.dorlarix.yangjiang.fragment.BusinessFragment;
import com.dorlarix.yangjiang.fragment.BusinessFragment_;
import com.dorlarix.yangjiang.fragment.HomeFragment;
import com.dorlarix.yangjiang.fragment.HomeFragment_;
import com.dorlarix.yangjiang.fragment.MineFragment;
import com.dorlarix.yangjiang.fragment.MineFragment_;
import com.dorlarix.yangjiang.fragment.MomentFragment;
import com.dorlarix.yangjiang.fragment.MomentFragment_;
import com.dorlarix.yangjiang.helper.NetworkUtil;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.inter.NetStateChangeObserver;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.ActivityManager;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.Callable;
import com.dorlarix.yangjiang.utils.IMGlobalReceiveMessageAdapter;
import com.dorlarix.yangjiang.utils.LocationUtil;
import com.dorlarix.yangjiang.utils.NetworkType;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;
import com.dorlarix.yangjiang.utils.UpdateAppUtils;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements NetStateChangeObserver {
    /**
     * Assigned in begin() to the instance whose views were just bound, so other classes can reach
     * the running main screen through it.
     */
    public static MainActivity mainActivity;
    /**
     * Footer tab containers. begin() stores them in footersll in the order home, monitoring,
     * declare, mine, and that order defines the tab indexes 0 to 3 used by switchSelect and the
     * click listeners.
     */
    @ViewById()
    LinearLayout footer_declare_ll, footer_home_ll, footer_monitoring_ll, footer_mine_ll;
    TextView footer_home_tv, footer_declare_tv, footer_monitoring_tv, footer_mine_tv;
    /**
     * Lottie views for the selected state. begin() appends them after the four *_off images, so
     * they sit at indexes 4 to 7 of footersImage.
     */
    @ViewById()
    LottieAnimationView footer_home_image, footer_declare_image, footer_monitoring_image, footer_mine_image;
    /**
     * Tab icons whose drawables switchSelect swaps. They occupy indexes 0 to 3 of footersImage,
     * and switchSelect only loops over indexes below footers.size(), which is 4, so setSelected
     * reaches these views and never the Lottie views.
     */
    @ViewById()
    ImageView footer_home_image_off, footer_declare_image_off, footer_monitoring_image_off, footer_mine_image_off;
    /**
     * Fragment container looked up in begin(). changeFragment adds fragments into
     * R.id.content_layout by id and does not go through this field.
     */
    FrameLayout content_layout;
    /**
     * Onboarding overlay. begin() shows all three views only for a new user whose attrType is "1",
     * and the click handlers for masking_one and masking_two remove them step by step.
     */
    @ViewById()
    ImageView masking, masking_one, masking_two;
    /**
     * Public constant holding the system action for an app's details settings page.
     */
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
    /**
     * Unread IM count badge, fetched by id in begin(). The unread-count observers hide it at 0,
     * show the exact number from 1 to 99, and show "99+" from 100 upward.
     */
    TextView message_prompt_monitoring;
    /**
     * Red dot for the tab at index 2. handler shows it on message 8855 and hides it on 8866, which
     * a click on that tab posts.
     */
    @ViewById()
    TextView message_prompt;
    /**
     * Footer bar. onHiddenMenu and onAccordingMenu toggle it for callers outside this class.
     */
    @ViewById()
    LinearLayout main_menu;
    /**
     * footers, footersll and footersImage are indexed by tab position. They must be filled in the
     * same order in begin(), because the click listeners and switchSelect use one index across all
     * three lists.
     */
    private List<TextView> footers = new ArrayList<>();
    private List<LinearLayout> footersll = new ArrayList<>();
    private List<ImageView> footersImage = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * Fragments in the order home, business, moment, mine. changeFragment uses the tab index to
     * pick from this list, so tab 1 (monitoring footer) shows businessFragment and tab 2 (declare
     * footer) shows momentFragment.
     */
    private List<Fragment> contents = new ArrayList<>();
    /**
     * onRequestPermissionsResult reads codes 1 and 2, and each one starts the next request of the
     * storage-then-camera chain.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    private static final int MY_PERMISSIONS_REQUEST_CANERA = 3;
    private static final int MY_PERMISSIONS_REQUEST_OVERRLAY = 4;

    /**
     * Held in a field so that the onCheck callback, created inside the dialog's own constructor
     * call, can dismiss this dialog.
     */
    CertificationDialog certificationDialog;
    /**
     * Extra payload of the latest JF00 message. MyReceiveMessageListener writes it and handler
     * case 130 passes it to DialogFeeMessage, because message 130 itself carries no object.
     */
    JSONObject content = new JSONObject();
    /**
     * url, isType and agentName are written by MyReceiveMessageListener and read by handler when
     * it processes 134 (url, isType) and 130 (agentName). Those messages carry no payload, so the
     * fields hold the values of the most recent D02 or JF00 message.
     */
    private String url;
    private boolean isType;
    private String agentName;
    /**
     * fragmentManager is set in begin() before the first switchSelect. ft holds the transaction
     * built by the latest changeFragment call, and mCurrentFrgment holds the fragment that call
     * showed, which the next call hides.
     */
    private FragmentManager fragmentManager;
    FragmentTransaction ft;
    private Fragment mCurrentFrgment;
    /**
     * Built in begin(). homeFragment is also called from the unread-count response, the IM
     * listener, the autosave callbacks and onActivityResult.
     */
    private HomeFragment homeFragment;
    private MomentFragment momentFragment;
    private MineFragment mineFragment;
    private BusinessFragment businessFragment;
    /**
     * Tab index last passed to changeFragment.
     */
    private int curentIndex;
    /**
     * Working copy of the cached visa list, cleared and refilled on each autosave tick that finds
     * a cache entry.
     */
    List<VisaNoBean.ListBean> cacheList = new ArrayList<>();
    /**
     * Subscription of the 5-second autosave loop started by init(). It stays null if init() never
     * ran, which is why onDestroy checks it before disposing.
     */
    private Disposable autoSaveDisposable;
    /**
     * 退出应用相关常量
     */
    private static final long EXIT_DELAY_TIME = 2000; // 退出的间隔时间
    /**
     * MSG_EXIT_WAIT is only ever queued with a delay, and no case in handler acts on it. Its
     * presence in the queue during the 2000 ms window is what marks an earlier back press.
     */
    private static final int MSG_EXIT = 1; // 点击退出
    private static final int MSG_EXIT_WAIT = 2; // 准备退出，倒计时2s

    /**
     * Dispatcher created on the thread that builds the activity. MyReceiveMessageListener posts to
     * it so that dialogs and view changes run on this handler's looper. Each what value selects a
     * dialog. obj is a String, a parsed bean or nothing: for 130 and 134 the data comes from
     * fields instead.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_EXIT:
                    // Same two-press test as onKeyDown: a queued MSG_EXIT_WAIT means the previous
                    // press came less than 2000 ms ago.
                    if (handler.hasMessages(MSG_EXIT_WAIT)) {
                        finish();
                        System.exit(0);
                    } else {
                        ToastUtils.showShortToast("再按一次返回键退出");
                        handler.sendEmptyMessageDelayed(MSG_EXIT_WAIT, EXIT_DELAY_TIME);
                    }
                    break;
                // Sent for code M01. obj is the pic string, which is handed to momentFragment
                // before the red dot is shown. Any exception is swallowed, so a bad payload leaves
                // the dot hidden.
                case 8855:
                    if (msg.obj != null) {
                        try {
                            momentFragment.setPortraitList(msg.obj.toString());
                            message_prompt.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                        }
                    }
                    break;
                // Posted when the footer at index 2 is clicked, so opening that tab clears its red
                // dot.
                case 8866:
                    message_prompt.setVisibility(View.INVISIBLE);
                    break;
                // begin() posts this once at its end. Queuing the message instead of calling
                // init() directly means init() starts only after begin() has returned and the
                // first tab transaction has been committed.
                case 0:
                    init();
                    break;
                // Fee reminder built from the content field. Its confirm button opens the payment
                // details screen with agentName as the only parameter, then dismisses the dialog.
                case 130://金融缴费提醒
                    // Every dialog in this switch is attached to the activity that ActivityManager
                    // reports as current, so it appears over whichever screen is on top, not only
                    // over this one.
                    DialogFeeMessage dialogFeeMessage = new DialogFeeMessage(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, content);
                    dialogFeeMessage.setYesOnclickListener(new DialogFeeMessage.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("agentName", agentName);
                            ActivityHelper.showActivity(ActivityManager.getInstance().getCurrentActivity(), PaymentDetailsTwoActivity_.class, params);
                            dialogFeeMessage.dismiss();
                        }
                    });
                    dialogFeeMessage.show();
                    break;
                case 131://船完成提醒
                    String JF01 = (String) msg.obj;
                    new DialogShip(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, JF01).show();
                    break;
                case 132://公司认证弹框提醒
                    String ZC_SH00 = (String) msg.obj;
                    new CompanyDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, ZC_SH00).show();
                    break;
                case 133://船票通知
                    new AgentInvoiceNoticeDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, msg.obj.toString()).show();
                    break;
                case 134://电子简报提醒
                    new BriefingDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, url, isType).show();
                    break;
                case 135://收工提醒
                    String D01 = (String) msg.obj;
                    new JobOverDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, D01).show();
                    break;
                // Cases 136, 137, 138, 139 and 141 all show SchedulingDialog with the parsed
                // ScheduingBean. They differ only in the mode string, which is "2", "1", "3", "4"
                // and "5" respectively.
                case 136://配班通知
                    ScheduingBean D00 = (ScheduingBean) msg.obj;
                    new SchedulingDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, D00, "2").show();
                    break;
                case 137://取消排班通知
                    ScheduingBean MJ01 = (ScheduingBean) msg.obj;
                    new SchedulingDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, MJ01, "1").show();
                    break;
                case 138://排班通知
                    ScheduingBean CJ01 = (ScheduingBean) msg.obj;
                    new SchedulingDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, CJ01, "3").show();
                    break;
                case 139://拒绝接单通知
                    ScheduingBean MJ02 = (ScheduingBean) msg.obj;
                    new SchedulingDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, MJ02, "4").show();
                    break;
                // Company certification result. A companyStatus of "1" shows the success dialog. A
                // status of "3" shows CertificationDialog, with the adminAccount object turned
                // back into a JSON string for it. Any other status shows nothing.
                case 140:
                    JsonObject jsonObject = gson.fromJson((String) msg.obj, JsonObject.class);
                    if ("1".equals(jsonObject.get("companyStatus").getAsString())) {
                        new CertificationSuccessfulDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog).show();
                    } else if ("3".equals(jsonObject.get("companyStatus").getAsString())) {
                        String adminAccount = gson.toJson(jsonObject.get("adminAccount").getAsJsonObject());
                        certificationDialog = new CertificationDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, new CertificationDialog.onCheck() {
                            @Override
                            public void onCheck() {
                                certificationDialog.dismiss();
                            }
                        }, "", adminAccount);
                        certificationDialog.show();
                    }
                    break;
                case 141://取消订单成功
                    ScheduingBean MJ03 = (ScheduingBean) msg.obj;
                    new SchedulingDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, MJ03, "5").show();
                    break;
                // Cases 142 to 144 receive beans already parsed by the listener and pass them
                // unchanged to their dialogs.
                case 142://签证更新
                    UpdateVisaBean updateVisaBean = (UpdateVisaBean) msg.obj;
                    new VisaSingleUpdateDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, updateVisaBean).show();
                    break;
                case 143://航运计划更新
                    PlanJobInfo planJobInfo = (PlanJobInfo) msg.obj;
                    PlanNotifyDialog planNotifyDialog = new PlanNotifyDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, planJobInfo);
                    planNotifyDialog.show();
                    break;
                case 144://详情通知
                    NoticeNotifyInfo noticeNotifyInfo = (NoticeNotifyInfo) msg.obj;
                    NoticeNotifyDialog noticeNotifyDialog = new NoticeNotifyDialog(ActivityManager.getInstance().getCurrentActivity(), R.style.MyDialog, noticeNotifyInfo);
                    noticeNotifyDialog.show();
                    break;
            }
        }
    };

    /**
     * Sets a thread policy that detects network access on this thread, then registers
     * NetworkStatusReceiver for connectivity broadcasts. The receiver is kept in a field so
     * onDestroy can unregister the same instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT > 10) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().build();
            StrictMode.setThreadPolicy(policy);
        }
        //注册广播接收器
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        // The filter matches CONNECTIVITY_ACTION broadcasts in the default category.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        networkChangeReceiver = new NetworkStatusReceiver();
        //注册广播
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    /**
     * 连续按两次返回键就退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The first press shows a toast and queues MSG_EXIT_WAIT for 2000
        // ms. A second press while that message is still queued cancels the toast and finishes the
        // activity. Any other key falls through to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (handler.hasMessages(MSG_EXIT_WAIT)) {
                ToastUtils.cancelToast();
                finish();
            } else {
                ToastUtils.showShortToast("再按一次返回键退出");
                handler.sendEmptyMessageDelayed(MSG_EXIT_WAIT, EXIT_DELAY_TIME);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so the status bar is made translucent only
        // on those versions.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the home unread count every time the activity comes back to the foreground.
        super.onResume();
        http_queryMessageCount();
    }

    /**
     * Asynchronous Retrofit call made with the cached token. If the response succeeds and the body
     * has an integer count, the value goes to homeFragment.flushCount. A missing or non-numeric
     * count throws inside the try and is dropped, and a failed call is only logged.
     */
    void http_queryMessageCount() {

        Tool.getInterface().getMessageCount(UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("查询未读消息的列表", response.toString());
                if (response.isSuccessful()) {
                    JsonObject result = response.body();
                    try {
                        if (result != null) {
                            int count = result.get("count").getAsInt();
                            homeFragment.flushCount(count);
                        }

                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("查询未读消息的列表失败", JSON.toJSONString(call));
                Log.d("查询未读消息的列表失败", JSON.toJSONString(t));
            }
        });

    }

    @AfterViews
    public void begin() {
        // The overlay appears only when new_user equals 1 and attrType equals "1". Every other
        // user gets all three overlay views hidden.
        if (1 == UserCacheManager.getUser().getNew_user() && "1".equals(UserCacheManager.getUser().getAttrType())) {
            masking.setVisibility(View.VISIBLE);
            masking_one.setVisibility(View.VISIBLE);
            masking_two.setVisibility(View.VISIBLE);
        } else {
            masking_one.setVisibility(View.GONE);
            masking_two.setVisibility(View.GONE);
            masking.setVisibility(View.GONE);
        }
        new BuriedpointUtils().getBuriedpoint(this, "update_vision");
        mainActivity = this;
        fragmentManager = getSupportFragmentManager();
        // Registers the EventBus subscribers onMessageEvent and onGetOfflineVisaSaver. This
        // happens before homeFragment is built below, which is why onGetOfflineVisaSaver checks it
        // for null.
        EventBus.getDefault().register(this);
        footer_home_tv = ((TextView) findViewById(R.id.footer_home_tv));
        footer_declare_tv = ((TextView) findViewById(R.id.footer_declare_tv));
        footer_monitoring_tv = ((TextView) findViewById(R.id.footer_monitoring_tv));
        footer_mine_tv = ((TextView) findViewById(R.id.footer_mine_tv));
        content_layout = (FrameLayout) findViewById(R.id.content_layout);
        message_prompt_monitoring = (TextView) findViewById(R.id.message_prompt_monitoring);
        // The insertion order sets the tab indexes: 0 home, 1 monitoring, 2 declare, 3 mine.
        footers.add(footer_home_tv);
        footers.add(footer_monitoring_tv);
        footers.add(footer_declare_tv);
        footers.add(footer_mine_tv);

        footersll.add(footer_home_ll);
        footersll.add(footer_monitoring_ll);
        footersll.add(footer_declare_ll);
        footersll.add(footer_mine_ll);

        // The off images go first, at indexes 0 to 3, so the index loop in switchSelect lines up
        // with footers.
        footersImage.add(footer_home_image_off);
        footersImage.add(footer_monitoring_image_off);
        footersImage.add(footer_declare_image_off);
        footersImage.add(footer_mine_image_off);

        footersImage.add(footer_home_image);
        footersImage.add(footer_monitoring_image);
        footersImage.add(footer_declare_image);
        footersImage.add(footer_mine_image);

        // Fragments are created through their generated builders. contents is filled in a
        // different order from the footers, which is what maps tab 1 to businessFragment and tab 2
        // to momentFragment.
        homeFragment = HomeFragment_.builder().build();
        momentFragment = MomentFragment_.builder().build();
        businessFragment = BusinessFragment_.builder().build();
        mineFragment = MineFragment_.builder().build();
        contents.add(homeFragment);
        contents.add(businessFragment);
        contents.add(momentFragment);
        contents.add(mineFragment);
        // Each listener captures its own index as position. Clicking index 2 also posts 8866,
        // which clears the red dot that message 8855 raised for that tab's fragment.
        for (int i = 0; i < footers.size(); i++) {

            int position = i;
            footersll.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchSelect(position, false);
                    if (position == 2) {
                        Message msg = new Message();
                        msg.what = 8866;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
        // Opens tab 0 before any click. switchSelect does not read the init flag.
        switchSelect(0, true);
        Message message = handler.obtainMessage();
        message.what = 0;
        handler.sendMessage(message);
        // RongIM's single receive listener becomes the shared IMGlobalReceiveMessageAdapter, and
        // this activity's listener is added to it under getLocalClassName().
        RongIM.setOnReceiveMessageListener(IMGlobalReceiveMessageAdapter.getInstance());
        IMGlobalReceiveMessageAdapter.getInstance().addListner(getLocalClassName(), new MyReceiveMessageListener());
        message_prompt.setVisibility(View.INVISIBLE);

        // This observer updates the badge only after connect() has set isSuccess. For example, 7
        // unread messages show "7" and 150 show "99+". Exceptions while updating the badge are
        // ignored.
        final Conversation.ConversationType[] conversationType = new Conversation.ConversationType[]{Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE};
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {
                if (isSuccess) {
                    try {
                        if (i < 1) {
                            message_prompt_monitoring.setVisibility(View.GONE);
                        } else if (i < 100) {
                            message_prompt_monitoring.setVisibility(View.VISIBLE);
                            message_prompt_monitoring.setText(i + "");
                        } else {
                            message_prompt_monitoring.setVisibility(View.VISIBLE);
                            message_prompt_monitoring.setText("99+");
                        }
                    } catch (Exception e) {
                    }
                }

            }
        }, conversationType);
    }

    /**
     * Runs once, from handler message 0. The order is: storage permission request, IM token fetch
     * and connect, station parameters, location, update check, push alias, initPermission, then
     * the autosave loop.
     */
    private void init() {
        // 其余权限在 onRequestPermissionsResult 中依次申请
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        // If the response carries an error with a non-empty message, the message is toasted.
        // Otherwise the result is used to connect RongIM and is cached as the IM token.
        UserServiceImpl.getImToken(new CallHandler<String>() {
            @Override
            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<String> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取IM token错误:"+response.getError().getMessage());
                } else {
                    connect(response.getResult());
                    UserCacheManager.setImToken(response.getResult());
                }
            }
        });
        getStationParam();

        // Location starts right away if fine location is already granted. Otherwise it is
        // requested with code 200, which has no branch in onRequestPermissionsResult, so location
        // can start later through the initPermission callback below.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        } else {
            new LocationUtil(this).initLocation();
        }
        checkUpdate();

        // The push alias is set only when push is on (push flag "1", the default).
        if ("1".equals(UserCacheManager.getPushFlag())) {
            setAlias(UserCacheManager.getUserId());
        }
        // initPermission is declared on the base class. When its callback fires, it starts
        // location with a new LocationUtil.
        initPermission(new Callable() {
            @Override
            public void call() {
                new LocationUtil(MainActivity.this).initLocation();
            }
        });

        //自动保存签证
        autoSaveDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each tick, first at 0 s and then every 5 s, runs on the main thread
                        // because of observeOn. A tick does nothing while the network is
                        // unavailable.
                        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())){
                            return;
                        }
                        // Cache type 6 under the key "No_" plus the user id holds a serialized
                        // VisaNoBean. Each entry in it flagged both isendJobNosubmit and submit is
                        // resubmitted below.
                        Object object = SQLiteUtils.getInstance().getCache(6, "No_" + UserCacheManager.getUserId(), new TypeToken<JsonObject>() {
                        }.getType());
                        if (object != null) {
                            JsonObject jsonObject = (JsonObject) object;
                            final VisaNoBean bean = gson.fromJson(jsonObject, VisaNoBean.class);
                            // cacheList is refilled from the decoded bean, and an empty list ends
                            // the tick.
                            cacheList.clear();
                            cacheList.addAll(bean.getList());
                            if (cacheList == null || cacheList.size() <= 0) {
                                return;
                            }
                            try {
                                for (int i = 0; i < cacheList.size(); i++) {
                                    final int index = i;
                                    final VisaNoBean.ListBean info = cacheList.get(i);
                                    // The submit flag is cleared and the cache rewritten before
                                    // the upload starts, so a tick 5 s later skips this entry even
                                    // while the upload is still running. On error, the flag is set
                                    // back to true and the cache rewritten, so a later tick
                                    // retries the entry.
                                    if (info.isIsendJobNosubmit() && info.isSubmit()) {
                                        info.setSubmit(false);
                                        // The cache entry is replaced by deleting it and then
                                        // adding the updated bean under the same key.
                                        SQLiteUtils.getInstance().deleteCache(6, "No_" + UserCacheManager.getUserId());
                                        bean.setList(cacheList);
                                        SQLiteUtils.getInstance().addCache(bean, 6, "No_" + UserCacheManager.getUserId());
                                        OfflineVisaSaver offlineVisaSaver = new OfflineVisaSaver(getApplicationContext(), info, index);
                                        offlineVisaSaver.setOffLineSubmitListener(new OfflineVisaSaver.OffLineSubmitListener() {
                                            @Override
                                            public void submitListener(int index) {
                                                homeFragment.http_getNotFinishedJobList();
                                                EventBus.getDefault().post(VisaListEvent.setRefresh(true));
                                            }

                                            @Override
                                            public void submitErrorListener(int index) {
                                                info.setSubmit(true);
                                                cacheList.set(index, info);
                                                bean.setList(cacheList);
                                                SQLiteUtils.getInstance().deleteCache(6, "No_" + UserCacheManager.getUserId());
                                                SQLiteUtils.getInstance().addCache(bean, 6, "No_" + UserCacheManager.getUserId());
                                            }
                                        });
                                        if (!TextUtils.isEmpty(info.getCaptain_sign()) && info.getCaptain_sign().startsWith("http")) {
                                            offlineVisaSaver.commit(info);
                                        } else {
                                            offlineVisaSaver.saveVisa();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // An exception here stops processing of the remaining entries for
                                // this tick. Because it is caught inside accept, later ticks still
                                // run.
                                Log.i("auto save visa error:", e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Requests the permission only when it is not granted and Android reports that no rationale
     * should be shown. If the permission is already granted, or a rationale is due, nothing is
     * requested and onRequestPermissionsResult is not called, so the chain of later permissions
     * stops at this step.
     */
    private void requestPermission(String permission, int code) {
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{permission},
                        code);
            }

        }
    }

    /**
     * Disconnects and unregisters every registered extension module, then registers
     * MyExtensionModule, so the chat input offers only the image and file plugins. It is called
     * after a successful IM connect.
     */
    public void setMyExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                module.onDisconnect();
                RongExtensionManager.getInstance().unregisterExtensionModule(module);
            }
        }
        IExtensionModule myExtensionModule = new MyExtensionModule();
        RongExtensionManager.getInstance().registerExtensionModule(myExtensionModule);

    }

    /**
     * Moves the chain from read storage to write storage, and from write storage to camera. Each
     * step runs whether or not the previous permission was granted, and other request codes are
     * ignored here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                break;
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                requestPermission(Manifest.permission.CAMERA, MY_PERMISSIONS_REQUEST_CANERA);
                break;
        }
    }

    /**
     * index must be 0 to 3, because it also indexes contents in changeFragment. The selected tab's
     * off image is marked selected and its label turns dark; every other label turns grey. The
     * inner switch sets all four off images, so only the selected tab shows its active drawable.
     * For example, index 1 shows chat while home, quan and wo show their off drawables.
     */
    public void switchSelect(int index, boolean init) {
        for (int i = 0; i < footers.size(); i++) {
            if (i == index) {
                footersImage.get(i).setSelected(true);
                footers.get(i).setTextColor(Color.parseColor("#001F5D"));
                //设置tab的图标变换
                switch (index) {
                    case 0:
                        footer_home_image_off.setImageResource(R.drawable.home);
                        footer_monitoring_image_off.setImageResource(R.drawable.chatoff);
                        footer_declare_image_off.setImageResource(R.drawable.quanoff);
                        footer_mine_image_off.setImageResource(R.drawable.wooff);
                        break;
                    case 1:
                        footer_home_image_off.setImageResource(R.drawable.homeoff);
                        footer_monitoring_image_off.setImageResource(R.drawable.chat);
                        footer_declare_image_off.setImageResource(R.drawable.quanoff);
                        footer_mine_image_off.setImageResource(R.drawable.wooff);
                        break;
                    case 2:
                        footer_home_image_off.setImageResource(R.drawable.homeoff);
                        footer_monitoring_image_off.setImageResource(R.drawable.chatoff);
                        footer_declare_image_off.setImageResource(R.drawable.quan);
                        footer_mine_image_off.setImageResource(R.drawable.wooff);
                        break;
                    case 3:
                        footer_home_image_off.setImageResource(R.drawable.homeoff);
                        footer_monitoring_image_off.setImageResource(R.drawable.chatoff);
                        footer_declare_image_off.setImageResource(R.drawable.quanoff);
                        footer_mine_image_off.setImageResource(R.drawable.wo);
                        break;
                }

            } else {
                footersImage.get(i).setSelected(false);
                footers.get(i).setTextColor(Color.parseColor("#A9B5C3"));
            }
        }
        changeFragment(index);
    }

    /**
     * Reads the named asset line by line into a StringBuilder without line separators. An
     * IOException is printed and ends the reading.
     */
    private void setComposition(String assetsName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream open = getResources().getAssets().open(assetsName);
            InputStreamReader inputStreamReader = new InputStreamReader(open);
            BufferedReader br = new BufferedReader(inputStreamReader);
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }

            //关闭资源
            br.close();
            inputStreamReader.close();
            open.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * app版本更新
     */
    private void checkUpdate() {
        UpdateAppUtils updateAppUtils = new UpdateAppUtils(MainActivity.this, false);
        String versionCode = String.valueOf(UpdateAppUtils.getVerCode(MainActivity.this));
        updateAppUtils.checkUpdate(versionCode);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Because the parameter type is Object, EventBus delivers every posted event here. The body
     * does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }

    /**
     * Hides the current fragment, then looks up the target by its class-name tag, so a fragment
     * already held by the FragmentManager is reused instead of the list instance. A fragment not
     * yet added is added with that tag; otherwise it is shown. For example, the first click on tab
     * 3 adds mineFragment, and later clicks only show it. commit() applies the change
     * asynchronously.
     */
    private void changeFragment(int index) {
        ft = fragmentManager.beginTransaction();
        this.curentIndex = index;
        Fragment target = null;
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        }
        target = fragmentManager.findFragmentByTag(contents.get(curentIndex).getClass().getName());
        if (target == null) {
            target = contents.get(index);
        }
        mCurrentFrgment = target;
        if (!target.isAdded()) {
            ft.add(R.id.content_layout, target, target.getClass().getName());
        } else {
            ft.show(target);
        }
        ft.commit();
    }

    /**
     * Set true in connect's onSuccess and false in onError. The observer registered in begin()
     * updates the badge only while this is true.
     */
    private boolean isSuccess = false;

    /**
     * Connects RongIM with the token. onTokenIncorrect does nothing. On success, if the user has
     * both a photo URL and a real name, they become the current user info and are attached to
     * outgoing messages. The plugins are then replaced, and an unread-count observer without the
     * isSuccess check is added. Any exception in onSuccess is swallowed.
     */
    public void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误
             */
            @Override
            public void onTokenIncorrect() {
            }

            /**
             * 连接融云成功
             *
             * @param userid 当前用户 id
             */
            @Override
            public void onSuccess(String userid) {
                try {
                    if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getPhoto_url()) && !TextUtils.isEmpty(UserCacheManager.getUser().getReal_name())) {

                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(UserCacheManager.getUserId(), UserCacheManager.getUser().getReal_name(), Uri.parse(UserCacheManager.getUser().getPhoto_url())));
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                    }
                    isSuccess = true;
                    setMyExtensionModule();
                    final Conversation.ConversationType[] conversationType = new Conversation.ConversationType[]{Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE};
                    RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
                        @Override
                        public void onCountChanged(int i) {
                            try {
                                if (i < 1) {
                                    message_prompt_monitoring.setVisibility(View.GONE);
                                } else if (i < 100) {
                                    message_prompt_monitoring.setVisibility(View.VISIBLE);
                                    message_prompt_monitoring.setText(i + "");
                                } else {
                                    message_prompt_monitoring.setVisibility(View.VISIBLE);
                                    message_prompt_monitoring.setText("99+");
                                }
                            } catch (Exception e) {
                                // This toast appears only if updating the badge throws.
                                ToastUtils.showLongToast("获取未读消息数量失败");
                            }
                        }
                    }, conversationType);
                } catch (Exception e) {
                }
            }

            /**
             * 连接融云失败
             *
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                isSuccess = false;
            }
        });
    }

    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private NetworkStatusReceiver networkChangeReceiver;

    /**
     * Both NetStateChangeObserver callbacks have empty bodies, so connectivity changes start no
     * work here. The autosave loop checks the network itself on each tick.
     */
    @Override
    public void onNetDisconnected() {

    }

    @Override
    public void onNetConnected(NetworkType networkType) {

    }

    /**
     * The only what value mHandler acts on.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Posts the alias through mHandler instead of calling JPush directly, so the first attempt and
     * every retry from mAliasCallback take the same path.
     */
    private void setAlias(String userId) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, userId));
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles only MSG_SET_ALIAS. It calls setAliasAndTags with null tags, and the result goes to
     * mAliasCallback, which may queue a retry on this same handler.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongIM.getInstance().logout();
        unregisterReceiver(networkChangeReceiver);
        EventBus.getDefault().unregister(this);
        if (autoSaveDisposable != null) {
            autoSaveDisposable.dispose();
        }
    }

    /**
     * First overlay step. It hides only masking_one, and the masking background stays until
     * masking_two is tapped.
     */
    @Click(R.id.masking_one)
    void maskingOne() {
        masking_one.setVisibility(View.GONE);
    }

    /**
     * Last overlay step. It clears the overlay, opens the enterprise approval screen and selects
     * tab 3 underneath it.
     */
    @Click(R.id.masking_two)
    void maskingTwe() {
        masking_two.setVisibility(View.GONE);
        masking.setVisibility(View.GONE);
        ActivityHelper.showActivity(this, EnterpriseApproveActivity_.class);
        switchSelect(3, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 110 also go to homeFragment, while mineFragment receives every
        // result.
        if (requestCode == 110) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
        mineFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Acts on IM messages whose content is a TextMessage with an extra field. The extra is parsed
     * as JSON, and its code picks the branch. Code D01 returns false, and every other path returns
     * true, including exceptions swallowed by the outer catch.
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int i) {
            try {
                String targetId = message.getTargetId();
                if (message.getContent() instanceof TextMessage) {
                    // The content is round-tripped through fastjson so that its extra field can be
                    // read as a string.
                    JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(message.getContent()));
                    if (jsonObject != null && jsonObject.get("extra") != null) {
                        JSONObject content = JSONObject.parseObject(jsonObject.getString("extra"));
                        if (content == null) {
                            return true;
                        }
                        // A missing code leaves showId empty, which matches no branch, so the
                        // message is accepted silently.
                        String showId = "";
                        if (content.containsKey("code")) {
                            showId = content.getString("code");
                        }
                        // For user type 5, when the cached blockDispatchDialog parses as true, no
                        // branch runs and rongNotifyStatus(true) is called instead.
                        // Boolean.parseBoolean gives false for null and for anything other than
                        // "true" in any case.
                        if (UserCacheManager.getUser().getType() == 5 && Boolean.parseBoolean(UserCacheManager.getStationParamBean().getResult().getBlockDispatchDialog())) { //委托方关闭弹框 且是委托方类型 无法跳转
                            IMGlobalReceiveMessageAdapter.rongNotifyStatus(true);
                            return true;
                        }

                        // M01 posts only the pic field. The other dialog codes post either the
                        // whole extra string or a bean parsed from it.
                        if ("M01".equals(showId)) {//会话朋友圈消息更新 已出局
                            Message msg = new Message();
                            msg.what = 8855;
                            msg.obj = content.getString("pic");
                            handler.sendMessage(msg);

                        } else if ("D01".equals(showId)) {//收工
                            Message msg = new Message();
                            msg.what = 135;
                            msg.obj = jsonObject.getString("extra");
                            handler.sendMessage(msg);
                            return false;
                        } else if ("D00".equals(showId)) {//新增排班通知
                            // D00, MJ01, CJ01, MJ02 and MJ03 each parse the extra into a
                            // ScheduingBean, post it, and refresh the home job list right away
                            // instead of waiting for the dialog.
                            ScheduingBean D00 = gson.fromJson(jsonObject.getString("extra"), ScheduingBean.class);
                            Message msg1 = handler.obtainMessage();
                            msg1.obj = D00;
                            msg1.what = 136;
                            handler.sendMessage(msg1);
                            homeFragment.http_getNotFinishedJobList();

                        } else if ("JF00".equals(showId)) {//金融缴费提醒
                            // JF00 stores the parsed extra and agentName in fields before posting,
                            // because handler case 130 reads them from there.
                            MainActivity.this.content = JSONObject.parseObject(jsonObject.getString("extra"));
                            agentName = MainActivity.this.content.getString("agentName");
                            Message msg = new Message();
                            msg.what = 130;
                            msg.obj = jsonObject.getString("extra");
                            handler.sendMessage(msg);

                        } else if ("JF01".equals(showId)) {//船完成提醒
                            Message msg = new Message();
                            msg.what = 131;
                            msg.obj = jsonObject.getString("extra");
                            handler.sendMessage(msg);

                        } else if ("KP00".equals(showId)) {//船票通知
                            Message msg = new Message();
                            msg.what = 133;
                            msg.obj = jsonObject.getString("extra");
                            handler.sendMessage(msg);

                        } else if ("REN01".equals(showId)) {//重命名群聊
                            // REN01 updates the cached group name directly, with an empty portrait
                            // URI, and posts nothing.
                            Group groupInfoFromCache = new Group(content.getString("groupId"), content.getString("groupName"), Uri.parse(""));
                            RongIM.getInstance().refreshGroupInfoCache(groupInfoFromCache);
                        } else if ("MJ01".equals(showId)) {//排班取消通知
                            ScheduingBean MJ01 = gson.fromJson(jsonObject.getString("extra"), ScheduingBean.class);
                            Message msg2 = handler.obtainMessage();
                            msg2.obj = MJ01;
                            msg2.what = 137;
                            handler.sendMessage(msg2);
                            homeFragment.http_getNotFinishedJobList();

                        } else if ("ZC_SH00".equals(showId)) {//公司认证弹框提醒
                            Message msg = new Message();
                            msg.what = 132;
                            msg.obj = jsonObject.getString("extra");
                            handler.sendMessage(msg);

                        } else if ("D02".equals(showId)) {//电子简报提醒
                            // D02 keeps url and sets isType true only when list is present and
                            // non-empty. For example, a list of [] gives false, and so does a
                            // missing list.
                            url = content.getString("url");
                            JSONArray list = content.getJSONArray("list");
                            isType = list != null && !list.isEmpty();
                            Message msg = new Message();
                            msg.what = 134;
                            handler.sendMessage(msg);

                        } else if ("CJ01".equals(showId)) {//配班通知
                            ScheduingBean CJ01 = gson.fromJson(jsonObject.getString("extra"), ScheduingBean.class);
                            Message msg3 = handler.obtainMessage();
                            msg3.obj = CJ01;
                            msg3.what = 138;
                            handler.sendMessage(msg3);
                            homeFragment.http_getNotFinishedJobList();

                        } else if ("MJ02".equals(showId)) {//拒绝接单提醒
                            ScheduingBean MJ02 = gson.fromJson(jsonObject.getString("extra"), ScheduingBean.class);
                            Message msg4 = handler.obtainMessage();
                            msg4.obj = MJ02;
                            msg4.what = 139;
                            handler.sendMessage(msg4);
                            homeFragment.http_getNotFinishedJobList();

                        } else if ("ZC_SH01".equals(showId)) {//公司认证结果提醒
                            Message msg1 = handler.obtainMessage();
                            msg1.what = 140;
                            msg1.obj = jsonObject.getString("extra");
                            handler.sendMessage(msg1);

                        } else if ("MJ03".equals(showId)) {//取消订单成功
                            ScheduingBean MJ03 = gson.fromJson(jsonObject.getString("extra"), ScheduingBean.class);
                            Message msg5 = handler.obtainMessage();
                            msg5.obj = MJ03;
                            msg5.what = 141;
                            handler.sendMessage(msg5);
                            homeFragment.http_getNotFinishedJobList();

                        } else if ("MV01".equals(showId)) {//签证更新
                            UpdateVisaBean updateVisaBean = gson.fromJson(jsonObject.getString("extra"), UpdateVisaBean.class);
                            Message msg5 = handler.obtainMessage();
                            msg5.obj = updateVisaBean;
                            msg5.what = 142;
                            handler.sendMessage(msg5);

                        } else if ("PLAN01".equals(showId)) {//航运计划更新
                            PlanJobInfo planJobInfo = gson.fromJson(jsonObject.getString("extra"), PlanJobInfo.class);
                            Message msg6 = handler.obtainMessage();
                            msg6.obj = planJobInfo;
                            msg6.what = 143;
                            handler.sendMessage(msg6);
                        } else if ("N01".equals(showId)) {//公告通知
                            NoticeNotifyInfo noticeNotifyInfo = gson.fromJson(jsonObject.getString("extra"), NoticeNotifyInfo.class);
                            Message msg6 = handler.obtainMessage();
                            msg6.obj = noticeNotifyInfo;
                            msg6.what = 144;
                            handler.sendMessage(msg6);
                        }
                    }
                }
            } catch (Exception e) {

            }
            return true;
        }
    }

    /**
     * Public toggles for the footer bar, called from outside this class.
     */
    public void onHiddenMenu() {
        main_menu.setVisibility(View.GONE);
    }

    public void onAccordingMenu() {
        main_menu.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the home job list on each OfflineVisaSaverEvent. The null check covers delivery
     * before begin() has built homeFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetOfflineVisaSaver(OfflineVisaSaverEvent event) {
        if (null != homeFragment) {
            homeFragment.http_getNotFinishedJobList();
        }
    }

    /**
     * Returns the same plugin list for every conversation type: the image plugin first, then
     * MyFilePlugin.
     */
    class MyExtensionModule extends DefaultExtensionModule {
        @Override
        public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
            List<IPluginModule> pluginModules = new ArrayList<>();
            //添加融云默认的图片插件
            pluginModules.add(new ImagePlugin());
            //添加自定义的文件插件
            pluginModules.add(new MyFilePlugin());
            return pluginModules;
        }
    }

    /**
     * Fetches station parameters with the cached token, then stores the whole body and its visa
     * form URL in UserCacheManager. The IM listener later reads blockDispatchDialog from this
     * cache. A failed call changes nothing in the cache.
     */
    public void getStationParam() {
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl())
                .create(FeeInterfaceService.class)
                .getStationParam(UserCacheManager.getToken())
                .enqueue(new Callback<StationParamBean>() {
                    @Override
                    public void onResponse(Call<StationParamBean> call, Response<StationParamBean> response) {
                        if (response.isSuccessful()) {
                            UserCacheManager.setStationParamBean(response.body());
                            UserCacheManager.setVisaFormUrl(response.body().getResult().getVisaFormUrl());
                        }

                    }

                    @Override
                    public void onFailure(Call<StationParamBean> call, Throwable t) {
                    }
                });
    }
}
