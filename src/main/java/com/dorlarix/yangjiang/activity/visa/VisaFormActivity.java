/*
 * Shows and edits the pilotage visa form for one job, and keeps the result only in a per-user
 * SQLite cache. afterView starts an asynchronous load by job id. The server record is merged with
 * any cached draft for that job, stored back, and shown by setViewData. The pilot then edits
 * times, berths, measurements and the captain signature, which arrives from the signature screen
 * over EventBus. onSaveVisa stores the form as a draft and http_saveVisa stores it marked as
 * submitted, both through saveVisaCache. Every handler reads and writes the one shared record
 * `bean`, and most of them expect it to have been loaded first.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bilibili.magicasakura.manage.SkinCompatManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.AddressSelectActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.VisaPilotSignAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AddressSelectBean;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.eventbus.VisaAddEventBus;
import com.dorlarix.yangjiang.inter.TextWatcherWrapper;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.AppUtils;
import com.dorlarix.yangjiang.utils.BigDecimalUtils;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ImageUtil;
import com.dorlarix.yangjiang.utils.PickerUtils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.SpUtils;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.view.CustomGridView;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yalantis.ucrop.util.ScreenUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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

/**
 * The layout's view ids match the field names below, which is how the generated subclass binds
 * them. Screens start this activity through that generated subclass, as this class does with
 * AddressSelectActivity_ and SignatureActivity_.
 */
@EActivity(R.layout.activity_visa_form)
public class VisaFormActivity extends BaseActivity {
    /**
     * Ship name, flag, call sign, agent and trade type are only labels here, so their values on
     * save come back from what setViewData wrote into them. Length, net tonnage, draughts, sea
     * miles and the remark are EditTexts the pilot can change.
     */
    @ViewById
    LinearLayout ll_visa_check_back;
    @ViewById
    ImageView iv_visa_share, iv_visa_sw_black, iv_visa_sw_day;
    @ViewById
    TextView tv_visa_task_en, tv_visa_trade_en, tv_visa_ship_name, tv_visa_ship_en_name, tv_visa_ship_nation, tv_visa_ship_call
            , tv_visa_ship_job_type, tv_visa_ship_trade_type, tv_visa_ship_nrt, tv_visa_ship_imo, tv_visa_ship_agent, tv_visa_start_loc, tv_visa_end_loc
            , tv_visa_time_end, tv_visa_remark_count, tv_visa_time_show;
    @ViewById
    EditText tv_visa_loa, tv_visa_nrt, tv_visa_draught, tv_visa_aft, et_visa_remark, et_visa_oversea_sum;
    @ViewById
    TextView btnCommit, btnSave, tv_visa_time_start;
    @ViewById
    CheckBox cb_visa_over_area, cb_visa_power;

    @ViewById
    ImageView iv_visa_captain_sign;
    private String over_area_h;
    private String over_power_h;

    private String over_sum_h;
    private String visa_remark_h;
    private String start_time_h = "";
    private String end_time_h = "";

    /**
     * Grid adapter over pilotSign, created on the first setViewData and only notified on later
     * calls.
     */
    private VisaPilotSignAdapter adapter;
    /**
     * Pilot signature entries from the loaded record, written back unchanged on every save.
     */
    private List<String> pilotSign;
    /**
     * Captain signature value read from the record's captain_sign field and loaded into the image
     * view as a URL. checkInput accepts it as a signature when no bitmap is held.
     */
    private String visaSignPath;
    private int poison;

    @ViewById
    CustomGridView rv_visa_pilot_sign;
    /**
     * jobId keys the server request, the cache entry and the share link. type selects the
     * analytics event on submit. imageKey names a signature string kept in SpUtils, passed in from
     * the horizontal form.
     */
    private String visaId, token, jobId, jobTime = "", type, imageKey, isFlag = "";
    private String change = "";
    /**
     * Read from the intent with a default of true when the extra is absent.
     */
    private boolean isFromNetGet;
    private DateFormat format1;


    /**
     * Working copy of the cached job list, reused across saveVisaCache calls and cleared only when
     * the stored list is non-empty.
     */
    List<VisaNoBean.ListBean> cacheList = new ArrayList<>();

    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");
    private String showTime;
    /**
     * The job record the form edits. It stays null until http_getJobById answers, so handlers that
     * call its getters expect the load to have finished.
     */
    VisaNoBean.ListBean bean;
    /**
     * Time of the last accepted signature-button tap, used for a 999 ms debounce. onGetMessage
     * resets it to 0 so the button works again at once after a signature comes back.
     */
    long lastClick = 0L;


    /**
     * Runs after the views are bound. It reads the launch extras, starts the record load,
     * registers for signature events, picks the skin and wires the remark counter.
     */
    @AfterViews
    void afterView() {
        Intent intent = getIntent();
        visaId = intent.getStringExtra("visaId");
        jobTime = intent.getStringExtra("jobTime");
        type = intent.getStringExtra("type");
        poison = intent.getIntExtra("position", 0);
        jobId = intent.getStringExtra("jobId");
        isFlag = intent.getStringExtra("isFlag");
        change = intent.getStringExtra("change");
        isFromNetGet = getIntent().getBooleanExtra("isFromNetGet", true);

        start_time_h = intent.getStringExtra("start_time_h");
        end_time_h = intent.getStringExtra("end_time_h");
        over_sum_h = intent.getStringExtra("over_sum_h");
        over_area_h = intent.getStringExtra("over_area_h");
        over_power_h = intent.getStringExtra("over_power_h");
        visa_remark_h = intent.getStringExtra("visa_remark_h");
        imageKey = intent.getStringExtra("imageKey");
        startTempTime = intent.getStringExtra("startTempTime");

        // A transparent selector keeps the grid from drawing a highlight on touched signature
        // cells.
        rv_visa_pilot_sign.setSelector(new ColorDrawable(0));
        // Asynchronous: the record and the form contents are filled in only later, in the Retrofit
        // callback.
        http_getJobById(jobId);


        // Registration is paired with the unregister in onDestroy. Without it, onGetMessage would
        // never receive the signature from the signature screen.
        EventBus.getDefault().register(this);

        // The skin first follows the stored night-mode flag. The block below replaces that choice
        // by the time of day unless the user has toggled the skin by hand.
        if (SkinCompatManager.getInstance().isInNightMode()) {
            SkinCompatManager.getInstance().loadNightSkin();
            iv_visa_sw_black.setVisibility(View.GONE);
            iv_visa_sw_day.setVisibility(View.VISIBLE);
        } else {
            SkinCompatManager.getInstance().loadDefaultSkin();

            iv_visa_sw_black.setVisibility(View.VISIBLE);
            iv_visa_sw_day.setVisibility(View.GONE);
        }
        // getHasChange is set by the two skin buttons. Until then, a current time between 18:00
        // and 06:00 (a range that wraps past midnight) picks the night skin, and any other time
        // picks the day skin.
        if (!SkinCompatManager.getInstance().getHasChange()) {
            if (TimeUtil.isCurrentInTimeScope(18, 0, 6, 0)) {//晚上6点到早上6点黑色
                SkinCompatManager.getInstance().loadNightSkin();
                iv_visa_sw_black.setVisibility(View.GONE);
                iv_visa_sw_day.setVisibility(View.VISIBLE);
            } else {
                SkinCompatManager.getInstance().loadDefaultSkin();
                iv_visa_sw_black.setVisibility(View.VISIBLE);
                iv_visa_sw_day.setVisibility(View.GONE);
            }
        }


        et_visa_remark.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark length against a limit of 100. For example, 37 characters
                // display as "37/100".
                tv_visa_remark_count.setText(s.length() + "/100");
            }
        });


    }

    @Click(R.id.iv_back)
    void onsetBack() {
        finish();
    }

    //选择起码头
    @Click(R.id.tv_visa_start_loc)
    void onshowBerth() {
        // Request code 126 is shared with the end-berth picker. The type field in the JSON, "0"
        // here, is what onActivityResult uses to tell the two apart.
        Intent intent = new Intent(this, AddressSelectActivity_.class);
        AddressSelectBean bean = new AddressSelectBean();
        // aimportId comes from the record's aimPort in setViewData, so this click expects the
        // record to be loaded.
        bean.setAimportId(aimportId);
        bean.setType("0");
        bean.setTitle(this.bean.getStartPath());
        bean.setSiteId(this.bean.getStartSite());
        bean.setPoint(this.bean.getStart_point());
        bean.setEpoint(this.bean.getStart_epoint());
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        intent.putExtra("address", json);
        startActivityForResult(intent, 126);
    }

    //选择移泊码头
    @Click(R.id.tv_visa_end_loc)
    void onendBerth() {
        // Same as the start picker but with type "1" and the end fields, so the result is written
        // to the end berth.
        Intent intent = new Intent(this, AddressSelectActivity_.class);
        AddressSelectBean bean = new AddressSelectBean();
        bean.setAimportId(aimportId);
        bean.setType("1");
        bean.setTitle(this.bean.getAimPath());
        bean.setSiteId(this.bean.getAimSite());
        bean.setPoint(this.bean.getEnd_point());
        bean.setEpoint(this.bean.getEnd_epoint());
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        intent.putExtra("address", json);
        startActivityForResult(intent, 126);
    }

    @Click(R.id.iv_horizontal_mode)
    void onhorizontalMode() {
        // change "true" is the extra that this class checks in showDesignDialog before it opens
        // the signature screen.
        Intent intent = new Intent(this, VisaFormHorizontalActivity_.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("change", "true");
        // The key is passed only while a signature bitmap is held. The horizontal form can then
        // read the same SpUtils entry through imageKey.
        if (signPadResult != null) {
            intent.putExtra("imageKey", bean.getUploadSignImage());
        }
        // Saving the draft to the cache before leaving keeps the edits, because the next screen
        // loads its record by jobId and merges the cached draft the same way.
        onSaveVisa();
        startActivity(intent);
        finish();
    }

    //黑夜
    @Click(R.id.iv_visa_sw_black)
    void onBlakeMode() {
        iv_visa_sw_black.setVisibility(View.GONE);
        iv_visa_sw_day.setVisibility(View.VISIBLE);
        SkinCompatManager.getInstance().loadNightSkin();
        // Marking a manual change stops afterView from choosing the skin by the clock on later
        // launches.
        SkinCompatManager.getInstance().setHasChange(true);
    }

    //白天
    @Click(R.id.iv_visa_sw_day)
    void onDayMode() {
        iv_visa_sw_black.setVisibility(View.VISIBLE);
        iv_visa_sw_day.setVisibility(View.GONE);
        SkinCompatManager.getInstance().loadDefaultSkin();
        SkinCompatManager.getInstance().setHasChange(true);
    }

    //显示开始时间
    @Click(R.id.tv_visa_time_start)
    void onBeginTime() {
        // The picker opens at the stored start time when one parses, and at the current time
        // otherwise; parse errors are swallowed.
        Calendar calendar = Calendar.getInstance();
        try {
            if (!TextUtils.isEmpty(bean.getStart_time())) {
                calendar.setTimeInMillis(TimeUtil.getDate(bean.getStart_time(), "yyyy-MM-dd HH:mm").getTime());
            }
        } catch (Exception e) {

        }

        // The callback stores the full "yyyy-MM-dd HH:mm:ss" string in both start fields of the
        // record and shows only "MM-dd HH:mm" in the label.
        PickerUtils.showTimePicker(VisaFormActivity.this, tv_visa_time_start, calendar, (date, v) -> {
            startTempTime = TimeUtil.dateToString(date, "yyyy-MM-dd HH:mm:ss");
            String mm_dd = TimeUtil.dateToString(date, "MM-dd HH:mm");
            tv_visa_time_start.setText(mm_dd);
            if (bean != null) {
                bean.setStart_time_abbr(startTempTime);
                bean.setStart_time(startTempTime);
            }
            // With an end time already set, a new start that is still at or before the end
            // recomputes the duration. A later start clears the end time, its label and the
            // duration, so the pilot must pick the end again.
            if (!TextUtils.isEmpty(bean.getEnd_time())) {//判断只要截至时间不为空 则进行后续操作
                Date end_date = TimeUtil.getDate(bean.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
                if (end_date != null && date.getTime() <= end_date.getTime()) {
                    //开始时间不晚于结束时间，重新计算时长
                    String duration = TimeUtil.changeToHM(end_date, bean.getStart_time());
                    tv_visa_time_show.setText(duration);
                } else {
                    endTempTime = "";
                    bean.setEnd_time(endTempTime);
                    bean.setEnd_time_abbr(endTempTime);
                    tv_visa_time_end.setText(endTempTime);
                    tv_visa_time_show.setText("");
                }

            }

        });
    }


    //显示结束时间
    @Click(R.id.tv_visa_time_end)
    void onEndTime() {
        // An end time can only be picked after a start exists, in the record or at least in the
        // start label.
        if (TextUtils.isEmpty(bean.getStart_time()) && tv_visa_time_start.getText().length() < 1) {
            ToastUtils.showShortToast("\u8bf7\u5148\u9009\u62e9\u5f00\u59cb\u65f6\u95f4\uff01");
        } else {
            // Opens at the existing end time when it parses, otherwise at the current time.
            Calendar calendar = Calendar.getInstance();
            try {
                if (!TextUtils.isEmpty(bean.getEnd_time())) {
                    calendar.setTimeInMillis(TimeUtil.getDate(bean.getEnd_time(), "yyyy-MM-dd HH:mm").getTime());

                }
            } catch (Exception e) {

            }


            PickerUtils.showTimePicker(VisaFormActivity.this, tv_visa_time_end, calendar, (date, v) -> {
                // An end equal to the start is accepted. Only a strictly earlier end is rejected
                // with a toast, and then nothing is stored.
                if (date.getTime() < Objects.requireNonNull(TimeUtil.getDate(bean.getStart_time(), "yyyy-MM-dd HH:mm")).getTime()) {
                    ToastUtils.showShortToast("\u8bf7\u9009\u62e9\u65f6\u95f4\u5927\u4e8e\u5f00\u59cb\u65f6\u95f4\uff01");
                } else {
                    // The accepted end is stored in both end fields in the full format. The
                    // duration is then computed from the picked Date and the stored start string.
                    endTempTime = TimeUtil.dateToString(date, "yyyy-MM-dd HH:mm:ss");
                    String MM_DD = TimeUtil.dateToString(date, "MM-dd HH:mm");
                    tv_visa_time_end.setText(MM_DD);
                    if (bean != null) {
                        bean.setEnd_time_abbr(endTempTime);
                        bean.setEnd_time(endTempTime);
                    }
                    showTime = TimeUtil.changeToHM(date, bean.getStart_time());
                    tv_visa_time_show.setText(showTime);
                }
            });
        }

    }

    /**
     * 点击保存单条数据刷新数据
     */

    @Click(R.id.btnSave)
    void onSave() {
        // Stores the form as a draft (not submitted) and confirms with a long toast. The screen
        // stays open.
        onSaveVisa();
        ToastUtils.showLongToast("\u4fdd\u5b58\u6210\u529f");
    }

    /**
     * 点击提交，刷新数据
     */
    @Click(R.id.btnCommit)
    void onCommit() {
        // checkInput returns true when a required value is missing; it has already shown the
        // matching toast.
        if (checkInput(false)) {
            return;
        }
        long timeNow = System.currentTimeMillis();
        // A tap is accepted only when more than TIME_INTERVAL ms have passed since the last
        // accepted one. For example, taps at 0, 1500 and 2100 ms: 0 is accepted, 1500 is refused
        // (1500 is not above 2000), 2100 is accepted.
        if (timeNow - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = timeNow;
            // type "1", "2" or "3" picks the analytics event name. Any other value logs nothing
            // but still submits.
            if ("1".equals(type)) {
                buriedpointUtils.getBuriedpoint(this, "submitVisa_home");
            } else if ("2".equals(type)) {
                buriedpointUtils.getBuriedpoint(this, "IM_submitVisa");
            } else if ("3".equals(type)) {
                buriedpointUtils.getBuriedpoint(this, "submitVisa_clock");
            }
            // No network call is made here; the record is written to the local cache marked as
            // submitted and the screen closes.
            http_saveVisa();
        } else {
            Toast.makeText(this, "\u4e0d\u8981\u91cd\u590d\u70b9\u51fb", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Time of the last accepted submit tap, updated only when a tap passes the interval check.
     */
    private long mLastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted submit taps.
     */
    public static final long TIME_INTERVAL = 2000;


    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();

    @Click(R.id.tv_visa_ship_sign)
    void showDesignDialog() {
        // Signing is possible only when the launch extra change equals "true". Otherwise a tap
        // does nothing.
        if ("true".equals(change)) {
            // Taps within 999 ms of the previous accepted one only show a toast.
            if ((System.currentTimeMillis() - lastClick) > 999) {
                lastClick = System.currentTimeMillis();
                Map<String, String> extraMap = new HashMap<>();
                // The current signature is handed over as an encoded string under "SignedPad", so
                // the signature screen starts from it. The result comes back in onGetMessage.
                if (signPadResult != null) {
                    Log.i("SignatureActivity", "add " + "SignedPad");
                    extraMap.put("SignedPad", ImageUtil.bitmap2String(signPadResult));
                }
                ActivityHelper.showActivity(VisaFormActivity.this, SignatureActivity_.class, extraMap);
            } else {
                ToastUtils.showShortToast("\u4f60\u70b9\u5f97\u592a\u5feb\u4e86--");
            }
        }

    }

    //保存分享到船长
    @Click(R.id.iv_visa_share)
    void shareShipSign() {
        // Uses checkInputs, the version without the captain-signature rule, because the QR code
        // lets the captain sign elsewhere.
        if (checkInputs(false)) {
            return;
        }
        if (bean != null) {
            shareCaptain();
        }
    }

    //获取单条报文详情信息
    void http_getJobById(String jobId) {
        // Fetches the job with the cached user token and handles the answer on Retrofit's
        // callback, which runs on the main thread on Android.
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl())
                .create(FeeInterfaceService.class)
                .getJobById(jobId, UserCacheManager.getToken())
                .enqueue(new Callback<VisaNoBean.ListBean>() {
                    @Override
                    public void onResponse(Call<VisaNoBean.ListBean> call, Response<VisaNoBean.ListBean> response) {
                        Log.d("\u4fee\u6539\u8bf7\u6c42\u6210\u529f", response.toString());
                        // A non-successful HTTP response falls back to the cache like a failed
                        // call.
                        if (response.isSuccessful()) {
                            // Form fields the pilot edits (times, miles, flags, draughts,
                            // dimensions, berths and signature key) are copied over from a cached
                            // draft of the same job. The server supplies the rest, such as names
                            // and nationality, so local edits survive a reload.
                            bean = response.body();
                            VisaNoBean.ListBean cacheBean = findBeanFromCache(jobId);
                            if (cacheBean != null) {
                                bean.setIsendJobNosubmit(cacheBean.isIsendJobNosubmit());
                                bean.setStart(cacheBean.isStart());
                                bean.setStart_time(cacheBean.getStart_time());
                                bean.setStart_time_abbr(cacheBean.getStart_time_abbr());
                                bean.setEnd_time(cacheBean.getEnd_time());
                                bean.setEnd_time_abbr(cacheBean.getEnd_time_abbr());
                                bean.setMiles(cacheBean.getMiles());
                                bean.setOver_area(cacheBean.getOver_area());
                                bean.setUnpower(cacheBean.getUnpower());
                                bean.setComment(cacheBean.getComment());
                                bean.setBack_draught(cacheBean.getBack_draught());
                                bean.setFront_draught(cacheBean.getFront_draught());
                                bean.setShip_long(cacheBean.getShip_long());
                                bean.setShip_wide(cacheBean.getShip_wide());
                                bean.setNet_ton(cacheBean.getNet_ton());
                                bean.setStartPath(cacheBean.getStartPath());
                                bean.setStartSite(cacheBean.getStartSite());
                                bean.setStart_point(cacheBean.getStart_point());
                                bean.setStart_epoint(cacheBean.getStart_epoint());
                                bean.setAimPath(cacheBean.getAimPath());
                                bean.setAimSite(cacheBean.getAimSite());
                                bean.setEnd_point(cacheBean.getEnd_point());
                                bean.setEnd_epoint(cacheBean.getEnd_epoint());
                                bean.setUploadSignImage(cacheBean.getUploadSignImage());
                            }
                            // The merged record replaces any cache entry for this job before it is
                            // shown.
                            saveVisaCache(bean);
                            setViewData(bean);
                        } else {
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<VisaNoBean.ListBean> call, Throwable t) {
                        // On network failure the cached entry for this job is used as is. With no
                        // cached entry, an error toast is shown and the screen closes.
                        bean = findBeanFromCache(jobId);
                        if (bean != null) {
                            setViewData(bean);
                        } else {
                            ToastUtils.showLongToast("\u6570\u636e\u5f02\u5e38");
                            finish();
                        }
                    }
                });
    }

    private void setViewData(VisaNoBean.ListBean bean) {
        tv_visa_ship_name.setText(bean.getChn_name());
        tv_visa_ship_en_name.setText(bean.getEng_name());
        tv_visa_ship_nation.setText(bean.getNationality());
        tv_visa_ship_call.setText(bean.getMmsi_no());
        tv_visa_ship_job_type.setText(bean.getJobTypeName());
        // Trade type "1" and "2" map to two labels. onSaveVisa maps them back by comparing against
        // the label for "1". Any other value leaves the label as it was.
        switch (bean.getTrade_type()) {
            case "1":
                tv_visa_ship_trade_type.setText("\u5185\u8d38");
                break;
            case "2":
                tv_visa_ship_trade_type.setText("\u5916\u8d38");
                break;
        }
        // The label named for net tonnage shows the ship width, and the one named for IMO shows
        // gross tonnage. Both are formatted by BigDecimalUtils.
        tv_visa_ship_nrt.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getShip_wide())));
        tv_visa_ship_imo.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getGross_ton())));
        // Only an empty company name shows the placeholder text.
        if ("".equals(bean.getCompany_name())) {
            tv_visa_ship_agent.setText("\u6682\u65e0\u6570\u636e");
        } else {
            tv_visa_ship_agent.setText(bean.getCompany_name());
        }

        tv_visa_start_loc.setText(bean.getStart_point());

        tv_visa_end_loc.setText(bean.getEnd_point());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date pilotage_start_date = null;
        Date pilotage_end_date = null;
        // startTempTime and endTempTime take the stored full-format strings. A string that fails
        // to parse leaves its label unchanged.
        if (!TextUtils.isEmpty(bean.getStart_time())) {
            startTempTime = bean.getStart_time();
            try {
                pilotage_start_date = formatter.parse(startTempTime);
            } catch (ParseException e) {
            }
            if (pilotage_start_date != null) {
                tv_visa_time_start.setText(TimeUtil.dateToString(pilotage_start_date, "MM-dd HH:mm"));
            }
        } else {
            tv_visa_time_start.setText("");
        }
        if (!TextUtils.isEmpty(bean.getEnd_time())) {
            endTempTime = bean.getEnd_time();
            try {
                pilotage_end_date = formatter.parse(endTempTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (pilotage_end_date != null) {
                tv_visa_time_end.setText(TimeUtil.dateToString(pilotage_end_date, "MM-dd HH:mm"));
            }
        } else {
            tv_visa_time_end.setText("");
        }
        // The duration is rebuilt from the stored start and end on every display.
        String duration = TimeUtil.changeToHM(TimeUtil.getDateYMDHM(bean.getEnd_time()), bean.getStart_time());
        tv_visa_time_show.setText(duration);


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
        if (TextUtils.isEmpty(String.valueOf(bean.getMiles()))) {
            et_visa_oversea_sum.setText("");
        } else {
            et_visa_oversea_sum.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getMiles())));
        }
        // Only the value 1 checks a box; onSaveVisa writes 1 or 0 back.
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

        if (TextUtils.isEmpty(bean.getComment())) {
            et_visa_remark.setText("");
        } else {
            et_visa_remark.setText(bean.getComment());
        }

        // The grid shows the pilot signature entries from this record.
        pilotSign = bean.getSignUrlList();

        if (adapter == null) {
            adapter = new VisaPilotSignAdapter(this, pilotSign);
            rv_visa_pilot_sign.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        visaSignPath = bean.getCaptain_sign();
        // The captain signature has three sources. An imageKey extra wins and names a SpUtils
        // entry. Without it, a non-empty captain_sign value is loaded with ImageLoader. Otherwise
        // the string stored under the record's own upload key is decoded.
        if (TextUtils.isEmpty(imageKey)) {
            if (!TextUtils.isEmpty(bean.getCaptain_sign())) {
                // signPadResult is set only when the image finishes loading. Until then, and after
                // a failed load, checkInput relies on visaSignPath instead.
                ImageLoader.getInstance().displayImage(visaSignPath, iv_visa_captain_sign, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        signPadResult = loadedImage;
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                // SpUtils returns "" when the key is absent. Whatever string2Bitmap yields becomes
                // signPadResult and is shown.
                signPadResult = ImageUtil.string2Bitmap((String) SpUtils.get(this, bean.getUploadSignImage(), ""));
                iv_visa_captain_sign.setImageBitmap(signPadResult);
                bean.setUploadSignImage(bean.getUploadSignImage());
            }
        } else {
            // The key from the extra is written into the record, so the next cache save keeps it
            // as the signature key.
            signPadResult = ImageUtil.string2Bitmap((String) SpUtils.get(this, imageKey, ""));
            iv_visa_captain_sign.setImageBitmap(signPadResult);
            bean.setUploadSignImage(imageKey);
        }
        // Needed by both berth pickers.
        aimportId = bean.getAimPort();
    }

    void onSaveVisa() {
        {
            // Copies the form into the record and caches it as a draft. Labels are copied back as
            // displayed, and setShipNumbers parses the numeric fields.
            bean.setJob_id(jobId);
            bean.setOver_area(cb_visa_over_area.isChecked() ? 1 : 0);
            bean.setUnpower(cb_visa_power.isChecked() ? 1 : 0);
            bean.setAgent_name(tv_visa_ship_agent.getText().toString());
            bean.setChn_name(tv_visa_ship_name.getText().toString());
            // Parse errors are not caught, so the numeric fields must hold text Double can parse.
            setShipNumbers();
            bean.setComment(et_visa_remark.getText().toString());
            // An empty sea-miles field keeps the record's previous value instead of clearing it.
            if (!TextUtils.isEmpty(et_visa_oversea_sum.getText())) {
                bean.setMiles(Double.valueOf(et_visa_oversea_sum.getText().toString()));
            }
            bean.setMmsi_no(tv_visa_ship_call.getText().toString());
            bean.setNationality(tv_visa_ship_nation.getText().toString());
            bean.setCaptain_sign(visaSignPath);
            bean.setSignUrlList(pilotSign);
            // Only the label setViewData writes for type "1" maps back to "1". Any other text,
            // including an empty label, is saved as "2".
            if ("\u5185\u8d38".equals(tv_visa_ship_trade_type.getText().toString())) {
                bean.setTrade_type("1");
            } else {
                bean.setTrade_type("2");
            }
            // false marks the cached entry as a draft. http_saveVisa writes true for a submitted
            // form.
            bean.setIsendJobNosubmit(false);
            saveVisaCache(bean);
        }
    }

    /**
     * Each of the four numeric fields is parsed only when non-empty, so clearing a field keeps the
     * record's old value.
     */
    private void setShipNumbers() {
        if (!TextUtils.isEmpty(tv_visa_loa.getText())) {
            bean.setShip_long(Double.parseDouble(tv_visa_loa.getText().toString()));
        }
        if (!TextUtils.isEmpty(tv_visa_nrt.getText())) {
            bean.setNet_ton(Double.parseDouble(tv_visa_nrt.getText().toString()));
        }
        if (!TextUtils.isEmpty(tv_visa_draught.getText())) {
            bean.setFront_draught(Double.parseDouble(tv_visa_draught.getText().toString()));
        }
        if (!TextUtils.isEmpty(tv_visa_aft.getText())) {
            bean.setBack_draught(Double.parseDouble(tv_visa_aft.getText().toString()));
        }
    }

    // 标记为已提交待上传，并保存到本地缓存
    void http_saveVisa() {
        {

            // Fills the record the same way onSaveVisa does, then stores it marked as submitted.
            isFlag = "true";
            bean.setJob_id(jobId);
            bean.setOver_area(cb_visa_over_area.isChecked() ? 1 : 0);
            bean.setUnpower(cb_visa_power.isChecked() ? 1 : 0);
            bean.setAgent_name(tv_visa_ship_agent.getText().toString());
            bean.setChn_name(tv_visa_ship_name.getText().toString());
            setShipNumbers();
            bean.setComment(et_visa_remark.getText().toString());
            // Parsed without an empty check. onCommit's checkInput has already required this
            // field, and parse errors are not caught.
            bean.setMiles(Double.valueOf(et_visa_oversea_sum.getText().toString()));
            bean.setMmsi_no(tv_visa_ship_call.getText().toString());
            bean.setNationality(tv_visa_ship_nation.getText().toString());
            bean.setCaptain_sign(visaSignPath);
            bean.setSignUrlList(pilotSign);
            if ("\u5185\u8d38".equals(tv_visa_ship_trade_type.getText().toString())) {
                bean.setTrade_type("1");
            } else {
                bean.setTrade_type("2");
            }
            // true marks the job as submitted but not uploaded, as opposed to the draft flag from
            // onSaveVisa.
            bean.setIsendJobNosubmit(true);
            saveVisaCache(bean);
            if ("true".equals(isFlag)) {
                ToastUtils.showLongToastSafe("\u7b7e\u8bc1\u5355\u5df2\u63d0\u4ea4\uff0c\u7b49\u5f85\u4e0a\u4f20\u3002");
                finish();
            } else {
                if (TextUtils.isEmpty(bean.getUploadSignImage())) {
                    ToastUtils.showLongToastSafe("\u4e0a\u4f20\u6570\u636e\u5931\u8d25,\u8239\u957f\u7b7e\u540d\u4e0d\u80fd\u4e3a\u7a7a!");
                    return;
                }
                ToastUtils.showLongToastSafe("\u7b7e\u8bc1\u5355\u5df2\u63d0\u4ea4\uff0c\u7b49\u5f85\u4e0a\u4f20\u3002");
                finish();
            }

        }
    }

    /**
     * Current captain signature image, or null when none is held. It is filled by setViewData and
     * onGetMessage, and checkInput counts it as a signature.
     */
    private Bitmap signPadResult;


    ///////////////////////////////////eventbus获取消息//////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(VisaAddEventBus evsignedPadstatus) {
        // Lets the signature button respond at once, without waiting out the 999 ms debounce.
        lastClick = 0L;
        if (evsignedPadstatus.isRefresh != null) {
            // Removes the previous stored signature unless the cached draft still uses it;
            // saveVisaCache drops that one once the draft is saved with a new key, so only one
            // image per form stays in SpUtils.
            VisaNoBean.ListBean cachedBean = findBeanFromCache(jobId);
            if (cachedBean == null || !TextUtils.equals(cachedBean.getUploadSignImage(), bean.getUploadSignImage())) {
                SpUtils.remove(getApplication(), bean.getUploadSignImage());
            }
            // isRefresh carries the signature as an encoded string. It is decoded for display and
            // stored as is.
            signPadResult = ImageUtil.string2Bitmap(evsignedPadstatus.isRefresh);
            iv_visa_captain_sign.setImageBitmap(signPadResult);
            // Each new signature gets a key from the current milliseconds, such as
            // "12345_CaptionSignImage". A fresh key keeps it apart from the entry still held by
            // the cached draft.
            String imageName = System.currentTimeMillis() + "_CaptionSignImage";
            SpUtils.put(getApplication(), imageName, evsignedPadstatus.isRefresh);
            // Only the in-memory record gets the new key. The cache sees it at the next save,
            // submit or switch to horizontal mode.
            bean.setUploadSignImage(imageName);
        }
    }

    /**
     * 生成二维码分享给船长
     */
    private void shareCaptain() {
        // Builds a 400 by 400 pixel QR code of the web signing page for this job, from the base
        // web URL with jobId as the query parameter.
        Bitmap codeBit = CodeUtils.createImage(HttpUrl.getBaseWeb() + "visaFormRzSign.html?jobId=" + jobId, 400, 400, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, so the custom layout takes
        // the place of the default alert layout.
        dialog.show();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_to_captain, null);
        ImageView codeImg = view.findViewById(R.id.codeImg);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView share = view.findViewById(R.id.share);

        TextView save = view.findViewById(R.id.save);
        codeImg.setImageBitmap(codeBit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.saveImageToGallery(codeBit);
                ToastUtils.showShortToast("\u4fdd\u5b58\u6210\u529f");
            }
        });


        // Transparent background, bottom gravity and full screen width make the dialog appear as a
        // bottom sheet.
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams parameter = window.getAttributes();
        parameter.width = ScreenUtils.getScreenWidth(this);
        window.setAttributes(parameter);
    }


    /**
     * Returns true when the form is incomplete, after a toast names the first missing item.
     * Berths, both times and sea miles are checked in that order, then a signature from the bitmap
     * or from the loaded path. The argument is not read.
     */
    private boolean checkInput(boolean showSize) {
        if (TextUtils.isEmpty(tv_visa_start_loc.getText().toString())) {
            ToastUtils.showShortToast("\u8d77\u59cb\u5730\u4e0d\u80fd\u4e3a\u7a7a");
            return true;
        }
        if (TextUtils.isEmpty(tv_visa_end_loc.getText().toString())) {
            ToastUtils.showShortToast("\u76ee\u7684\u5730\u4e0d\u80fd\u4e3a\u7a7a");
            return true;
        }
        if (TextUtils.isEmpty(tv_visa_time_start.getText().toString())) {
            ToastUtils.showShortToast("\u5f15\u822a\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a");
            return true;
        }
        if (TextUtils.isEmpty(tv_visa_time_end.getText().toString())) {
            ToastUtils.showShortToast("\u5f15\u822a\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a");
            return true;
        }
        if (TextUtils.isEmpty(et_visa_oversea_sum.getText().toString())) {
            ToastUtils.showShortToast("\u8d85\u6d77\u91cc\u6570\u4e0d\u80fd\u4e3a\u7a7a");
            return true;
        }
        // Either signature source is enough: a held bitmap, or the loaded captain_sign value.
        if (signPadResult == null && TextUtils.isEmpty(visaSignPath)) {
            ToastUtils.showLongToastSafe("\u7b7e\u8bc1\u5355\u8239\u957f\u7b7e\u540d\u4e0d\u80fd\u4e3a\u7a7a");
            return true;
        }

        return false;
    }

    /**
     * Same checks and return meaning as checkInput, but without the captain-signature rule; it is
     * used before sharing the QR code.
     */
    private boolean checkInputs(boolean showSize) {
        if (TextUtils.isEmpty(tv_visa_start_loc.getText().toString())) {
            ToastUtils.showShortToast("\u8d77\u59cb\u5730\u4e0d\u80fd\u4e3a\u7a7a");
            return true;
        }
        if (TextUtils.isEmpty(tv_visa_end_loc.getText().toString())) {
            ToastUtils.showShortToast("\u76ee\u7684\u5730\u4e0d\u80fd\u4e3a\u7a7a");
            return true;
        }
        if (TextUtils.isEmpty(tv_visa_time_start.getText().toString())) {
            ToastUtils.showShortToast("\u5f15\u822a\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a");
            return true;
        }
        if (TextUtils.isEmpty(tv_visa_time_end.getText().toString())) {
            ToastUtils.showShortToast("\u5f15\u822a\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a");
            return true;
        }
        if (TextUtils.isEmpty(et_visa_oversea_sum.getText().toString())) {
            ToastUtils.showShortToast("\u8d85\u6d77\u91cc\u6570\u4e0d\u80fd\u4e3a\u7a7a");
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("shipScanBitmap", "requestCode = " + requestCode);
        // Without result data (for example when the picker is closed without a choice) nothing
        // changes.
        if (data == null) {
            return;
        }
        // 126 is the request code both berth pickers use.
        if (requestCode == 126) {
            AddressSelectBean addressSelectBean = new AddressSelectBean();
            String title = data.getStringExtra("address");
            Gson gson = new Gson();
            //解析JSON Object
            addressSelectBean = gson.fromJson(title, AddressSelectBean.class);
            if (addressSelectBean != null) {
                // Type "0" fills the start berth. Any other type fills the end berth. The label
                // shows the chosen point.
                if ("0".equals(addressSelectBean.getType())) {
                    // 开始点
                    bean.setStartPath(addressSelectBean.getTitle());
                    bean.setStartSite(addressSelectBean.getSiteId());
                    bean.setStart_point(addressSelectBean.getPoint());
                    bean.setStart_epoint(addressSelectBean.getEpoint());
                    tv_visa_start_loc.setText(addressSelectBean.getPoint());
                } else {
                    bean.setAimPath(addressSelectBean.getTitle());
                    bean.setAimSite(addressSelectBean.getSiteId());
                    bean.setEnd_point(addressSelectBean.getPoint());
                    bean.setEnd_epoint(addressSelectBean.getEpoint());
                    tv_visa_end_loc.setText(addressSelectBean.getPoint());
                }
            }
        }
    }

    /**
     * Full "yyyy-MM-dd HH:mm:ss" strings of the picked or loaded start and end times. They are
     * reset to "" when the end is cleared.
     */
    private String startTempTime = "";
    private String endTempTime = "";
    /**
     * Port id from the record, sent to the address picker.
     */
    private String aimportId;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in afterView, so the destroyed activity no longer receives
        // signature events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object message) {
    }


    /**
     * Reads the user's job list from cache table 6 under "No_" plus the user id. It returns the
     * first entry whose job id matches, or null when there is no list or no match.
     */
    private VisaNoBean.ListBean findBeanFromCache(String jobId) {
        VisaNoBean visaNo = SQLiteUtils.getInstance().getCache(6, "No_" + UserCacheManager.getUserId(), new TypeToken<VisaNoBean>() {
        }.getType());
        if (visaNo != null) {
            for (VisaNoBean.ListBean mlistbean : visaNo.getList()) {
                // jobId must not be null here; the comparison is called on it.
                if (jobId.equals(mlistbean.getJob_id())) {
                    return mlistbean;
                }
            }
        }
        return null;
    }

    /**
     * Replaces this job's entry in the user's cached list, then rewrites the whole cache record by
     * deleting it and adding it again.
     */
    private void saveVisaCache(VisaNoBean.ListBean bean) {
        VisaNoBean visaNo = SQLiteUtils.getInstance().getCache(6, "No_" + UserCacheManager.getUserId(), new TypeToken<VisaNoBean>() {
        }.getType());
        // cacheList is refilled only when the stored list has entries. Otherwise a new container
        // is made and the field keeps its earlier contents.
        if (visaNo != null && visaNo.getList().size() > 0) {
            cacheList.clear();
            cacheList.addAll(visaNo.getList());
        } else {
            visaNo = new VisaNoBean();
        }

        // Removes every entry with this job id, not only the first one.
        Iterator<VisaNoBean.ListBean> iterator = cacheList.iterator();
        while (iterator.hasNext()) {
            VisaNoBean.ListBean mlistbean = iterator.next();
            if (bean.getJob_id().equals(mlistbean.getJob_id())) {
                // A replaced entry whose signature key differs from the new one loses its SpUtils
                // image, so the old image is not left behind.
                if (!TextUtils.equals(mlistbean.getUploadSignImage(), bean.getUploadSignImage())) {
                    SpUtils.remove(getApplication(), mlistbean.getUploadSignImage());
                }
                iterator.remove();//使用迭代器的删除方法删除
            }
        }
        // The saved job always moves to the end. For example, with cached jobs A, B, C, saving B
        // gives A, C, B.
        cacheList.add(bean);
        visaNo.setList(cacheList);
        // Delete then add replaces the record as a whole rather than merging into it.
        SQLiteUtils.getInstance().deleteCache(6, "No_" + UserCacheManager.getUserId());
        SQLiteUtils.getInstance().addCache(visaNo, 6, "No_" + UserCacheManager.getUserId());
    }


}
