/*
 * Shows and edits one job's form in landscape. begin() reads the launch extras, picks the day or
 * night skin and asks the server for the job by id. The reply is merged with any locally cached
 * copy of the same job and written into the views. The shared field bean then carries every edit:
 * the time pickers, the address result and the signature event all write into it. onSaveVisa and
 * http_saveVisa copy the view values back into bean and store it in the per-user SQLite cache list
 * keyed by job id, and the portrait button saves first and hands the current values to
 * VisaFormActivity_.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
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
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.VisaPilotSignAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AddressSelectBean;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.eventbus.VisaAddEventBus;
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
import retrofit2.Retrofit;

/**
 * 签证单
 */
@EActivity(R.layout.activity_visa_form_h)
public class VisaFormHorizontalActivity extends BaseActivity {

    private Intent intent;
    /**
     * Keys the server lookup, the cache entry and the QR link in shareCaptain; begin() copies it
     * and the other strings below from the launch extras of the same names.
     */
    private String jobId;
    private String type;
    private String start_time;
    private String end_time;
    private String over_sum;
    private String over_area;
    private String over_power;
    private String visa_remark;
    /**
     * When set, names the SpUtils entry holding the signature as an encoded string; setViewData
     * then prefers it over the bean's captain signature URL and stores it as the bean's upload
     * key.
     */
    private String imageKey;
    /**
     * 船名
     */
    @ViewById
    TextView tv_visa_h_ship_name_show;

    /**
     * 断网缓存
     */
    List<VisaNoBean.ListBean> cacheList = new ArrayList<VisaNoBean.ListBean>();

    /**
     * 国籍
     */
    @ViewById
    TextView tv_visa_h_nation_name_show;

    /**
     * 呼号
     */
    @ViewById
    TextView tv_visa_h_call_show;

    /**
     * 总吨
     */
    @ViewById
    TextView tv_visa_h_nation_imo_show;

    /**
     * 总长
     */
    @ViewById
    EditText et_visa_h_nation_loa_show;

    /**
     * 船宽
     */
    @ViewById
    TextView tv_visa_h_nation_beam_show;

    /**
     * 前吃水
     */
    @ViewById
    EditText tv_visa_h_draught_fwd_show;

    /**
     * 后吃水
     */
    @ViewById
    EditText tv_visa_h_draught_aft_show;

    /**
     * 起始地
     */
    @ViewById
    TextView tv_visa_h_ship_from_show;

    /**
     * 目的地
     */
    @ViewById
    TextView tv_visa_h_to_show;

    /**
     * 船公司
     */
    @ViewById
    TextView tv_visa_h_ship_company_show;

    /**
     * 作业类型
     */
    @ViewById
    TextView tv_visa_h_ship_job_show;

    /**
     * 结束时间
     */
    @ViewById
    TextView tv_visa_h_complete_show;

    @ViewById
    TextView tv_visa_h_date_show;

    /**
     * 开始时间
     */
    @ViewById
    TextView tv_visa_h_time_show;

    /**
     * 净吨
     */
    @ViewById
    EditText et_visa_h_nation_nrt_show;

    /**
     * 超海里数
     */
    @ViewById
    EditText et_visa_h_over_sea_show;

    /**
     * 无动力
     */
    @ViewById
    CheckBox cb_visa_h_power;

    /**
     * Saved into bean as 1 when checked and 0 when not, while the portrait hand-off sends "1" or
     * "2" instead.
     */
    @ViewById
    CheckBox cb_visa_h_over_area;

    /**
     * 备注
     */
    @ViewById
    EditText tv_visa_h_remark_show;

    /**
     * Filled in begin() from the station params; both titles stay blank when the Chinese name is
     * empty, even if an English name exists.
     */
    @ViewById
    TextView tv_visa_h_title_station;

    @ViewById
    TextView tv_visa_h_title_station_en;

    /**
     * Formatted strings kept by setViewData for length, beam and the two draughts; the matching
     * views hold the same text.
     */
    private String shipLenght;
    private String shipWide;
    private String shipFront;
    private String shipBack;
    /**
     * Picked end time in the full yyyy-MM-dd HH:mm:ss form, while the view shows only MM-dd HH:mm.
     */
    private String endTempTime;
    /**
     * Picked start time in the full form; begin() replaces the "" default with the launch extra,
     * which is null when absent, and onhorizontalMode passes it on.
     */
    private String startTempTime = "";
    /**
     * Set to "true" at the start of http_saveVisa, which selects the branch it takes at the end.
     */
    private String isFlag = "";
    /**
     * Copied from the loaded bean by setViewData and written back on every save; "2" marks the
     * international icon, any other non-empty value the domestic one.
     */
    private String tradeType;
    /**
     * Only the exact string "true" lets the commit layout open the signature screen; begin()
     * overwrites this default with the launch extra, so a launch without "change" turns signing
     * off.
     */
    private String change = "true";
    /**
     * Captain signature URL from the loaded bean; checkInput accepts it in place of a drawn
     * bitmap.
     */
    private String visaSignPath;
    /**
     * Latest signature bitmap, from the image loader, the SpUtils string or the signature event;
     * it is sent back to the signature screen and counts as a signature in checkInput.
     */
    private Bitmap signPadResult;
    /**
     * 工作状态对应项目对象
     */
    VisaNoBean.ListBean bean;

    /**
     * Runs once the views are bound. The skin is chosen in two steps: first the skin manager's
     * night flag, then, only while getHasChange() is false, the clock, with 18:00 to 06:00 giving
     * night. Night hides iv_visa_sw_black and shows iv_visa_sw_day, and day does the reverse, the
     * same pairing the two switch handlers use. EventBus registration comes after the job request
     * is queued, so onGetMessage receives events only from then on.
     */
    @AfterViews
    void begin() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        intent = getIntent();
        jobId = intent.getStringExtra("jobId");
        type = intent.getStringExtra("type");
        start_time = intent.getStringExtra("start_time");
        end_time = intent.getStringExtra("end_time");
        over_sum = intent.getStringExtra("over_sum");
        over_area = intent.getStringExtra("over_area");
        over_power = intent.getStringExtra("over_power");
        visa_remark = intent.getStringExtra("visa_remark");
        change = intent.getStringExtra("change");
        imageKey = intent.getStringExtra("imageKey");
        startTempTime = intent.getStringExtra("startTempTime");

        // getStationParam() yields a map whose values are cast to CharSequence; the English title
        // is read only when the Chinese one is present.
        if (TextUtils.isEmpty((CharSequence) UserCacheManager.getStationParam().get("visaStationNameCn"))) {
            tv_visa_h_title_station.setText("");
            tv_visa_h_title_station_en.setText("");
        } else {
            tv_visa_h_title_station.setText((CharSequence) UserCacheManager.getStationParam().get("visaStationNameCn"));
            tv_visa_h_title_station_en.setText((CharSequence) UserCacheManager.getStationParam().get("visaStationNameEn"));
        }
        if (SkinCompatManager.getInstance().isInNightMode()) {
            SkinCompatManager.getInstance().loadNightSkin();
            iv_visa_sw_black.setVisibility(View.GONE);
            iv_visa_sw_day.setVisibility(View.VISIBLE);
        } else {
            SkinCompatManager.getInstance().loadDefaultSkin();
            iv_visa_sw_black.setVisibility(View.VISIBLE);
            iv_visa_sw_day.setVisibility(View.GONE);
        }
        if(!SkinCompatManager.getInstance().getHasChange()){
            if (TimeUtil.isCurrentInTimeScope(18,0,6,0)){
                SkinCompatManager.getInstance().loadNightSkin();
                iv_visa_sw_black.setVisibility(View.GONE);
                iv_visa_sw_day.setVisibility(View.VISIBLE);
            }else{
                SkinCompatManager.getInstance().loadDefaultSkin();
                iv_visa_sw_black.setVisibility(View.VISIBLE);
                iv_visa_sw_day.setVisibility(View.GONE);
            }
        }
        // The request is asynchronous, so bean stays null until a callback sets it.
        http_getJobById(jobId);
        EventBus.getDefault().register(this);
    }

    /**
     * Writes the header fields from each list entry in turn, so the last entry's values remain on
     * screen. Each ship name must contain a newline and each nationality a '/', because indexOf
     * returns -1 otherwise and substring(0, -1) throws. For example "A\nB" shows "A" and "X/Y"
     * shows "X". The call sign view is only overwritten when the value is non-empty.
     */
    void setVisaView(VisaNoBean mBean) {
        for (int i = 0; i < mBean.getList().size(); i++) {
            VisaNoBean.ListBean bean = mBean.getList().get(i);

            String nation = bean.getChn_name();
            String substring = nation.substring(0, nation.indexOf("\n"));
            tv_visa_h_ship_name_show.setText(substring);

            //国籍
            String nation1 = bean.getNationality();
            String substring1 = nation1.substring(0, nation1.indexOf("/"));
            tv_visa_h_nation_name_show.setText(substring1);

            //呼号
            if (!TextUtils.isEmpty(bean.getMmsi_no())) {
                tv_visa_h_call_show.setText(bean.getMmsi_no());
            }

            bean.getGross_ton();
            //总吨
            tv_visa_h_nation_imo_show.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getGross_ton())));

        }
    }

    /**
     * Closes without saving, so edits made since the last onSaveVisa stay out of the cache.
     */
    @Click(R.id.iv_title_back)
    void onsetBack() {
        finish();
    }

    /**
     * Opens SignatureActivity_ only when change is "true", and at most once per second, since
     * lastClick must be more than 999 ms old. onGetMessage resets lastClick to 0, so the pad can
     * be reopened at once after a signature returns. An existing bitmap is sent as an encoded
     * string under "SignedPad".
     */
    @Click(R.id.fl_commit_layout)
    void showDesignDialog() {
        if ("true".equals(change)) {
            if (System.currentTimeMillis() - lastClick > 999) {
                lastClick = System.currentTimeMillis();
                Map<String, String> map = new HashMap<>();
                if (signPadResult != null) {
                    Log.i("SignatureActivity", "add SignedPad");
                    map.put("SignedPad", ImageUtil.bitmap2String(signPadResult));
                }
                ActivityHelper.showActivity(this, SignatureActivity_.class, map);
            } else {
                ToastUtils.showShortToast("你点得太快了--");
            }
        }
    }

    /**
     * Needs the same complete form as commit before the QR dialog is shown; nothing happens while
     * bean is still null during loading.
     */
    @Click(R.id.tv_visa_h_sign_share)
    void shareShipSign() {
        if (checkInput(false)) return;
        if (bean != null) {
            shareCaptain();
        }
    }

    /**
     * Switches to the portrait form. The current view values go out under keys ending in _h, with
     * the checkboxes sent as "1" for checked and "2" for unchecked, and change is forced to
     * "true". onSaveVisa stores the edits in the cache before the new screen starts, and it reads
     * bean, so loading must have finished. imageKey is forwarded only when a signature bitmap
     * exists.
     */
    @Click(R.id.iv_visa_h_mode)
    void onhorizontalMode() {
        String time_h = tv_visa_h_time_show.getText().toString();
        String complete_time_h = tv_visa_h_complete_show.getText().toString();
        String over_sum_h = et_visa_h_over_sea_show.getText().toString();
        String remark_h = tv_visa_h_remark_show.getText().toString();
        String area = cb_visa_h_over_area.isChecked() ? "1" : "2";
        String power = cb_visa_h_power.isChecked() ? "1" : "2";
        Intent intent_h = new Intent(VisaFormHorizontalActivity.this, VisaFormActivity_.class);
        intent_h.putExtra("jobId", jobId);
        intent_h.putExtra("start_time_h", time_h);
        intent_h.putExtra("end_time_h", complete_time_h);
        intent_h.putExtra("over_sum_h", over_sum_h);
        intent_h.putExtra("over_area_h", area);
        intent_h.putExtra("over_power_h", power);
        intent_h.putExtra("visa_remark_h", remark_h);
        intent_h.putExtra("change", "true");
        intent_h.putExtra("type", type);
        intent_h.putExtra("startTempTime", startTempTime);
        if (signPadResult != null) {
            intent_h.putExtra("imageKey", bean.getUploadSignImage());
        }
        onSaveVisa();
        startActivity(intent_h);
        finish();
    }

    /**
     * The night and day buttons only swap the icons and the skin; the form values are untouched.
     */
    @Click(R.id.tv_visa_sw_black)
    void onBlakeMode() {
        iv_visa_sw_black.setVisibility(View.GONE);
        iv_visa_sw_day.setVisibility(View.VISIBLE);
        SkinCompatManager.getInstance().loadNightSkin();
    }

    @Click(R.id.tv_visa_sw_day)
    void onDayMode() {
        iv_visa_sw_black.setVisibility(View.VISIBLE);
        iv_visa_sw_day.setVisibility(View.GONE);
        SkinCompatManager.getInstance().loadDefaultSkin();
    }

    /**
     * The picker opens at the bean's start time when it parses as yyyy-MM-dd HH:mm, and otherwise
     * at the current time; parse errors are ignored. The picked time goes into bean twice at
     * seconds precision, while the view shows only month, day, hour and minute.
     */
    @Click(R.id.tv_visa_h_time)
    void onBeginTime() {
        Calendar calendar = Calendar.getInstance(); // 当前日期
        try {
            if (!(TextUtils.isEmpty(bean.getStart_time()))) {
                calendar.setTimeInMillis((TimeUtil.getDate(bean.getStart_time(), "yyyy-MM-dd HH:mm")).getTime());
            }
        } catch (Exception e) {

        }
        PickerUtils.showTimePicker(this, tv_visa_h_time_show, calendar, (date, v) -> {
            startTempTime = TimeUtil.dateToString(date, "yyyy-MM-dd HH:mm:ss");
            tv_visa_h_time_show.setText(TimeUtil.dateToString(date, "MM-dd HH:mm"));
            if (bean != null) {
                bean.setStart_time_abbr(startTempTime);
                bean.setStart_time(startTempTime);
            }
        });
    }

    /**
     * Needs a start time either in bean or on screen. A picked end earlier than the start parsed
     * from bean is rejected with a toast, while an equal time is accepted. requireNonNull turns a
     * null parse result into a NullPointerException instead of a comparison.
     */
    @Click(R.id.tv_visa_h_complete_time)
    void onEndTime() {
        if (TextUtils.isEmpty(bean.getStart_time()) && tv_visa_h_time_show.getText().length() < 1) {
            ToastUtils.showShortToast("请先选择开始时间！");
            return;
        }
        Calendar calendar = Calendar.getInstance(); // 当前日期
        try {
            if (!(TextUtils.isEmpty(bean.getEnd_time()))) {
                calendar.setTimeInMillis((TimeUtil.getDate(bean.getEnd_time(), "yyyy-MM-dd HH:mm")).getTime());
            }
        } catch (Exception e) {

        }
        PickerUtils.showTimePicker(this, tv_visa_h_complete_show, calendar, (date, v) -> {
            long endLong = date.getTime();
            long startLong = Objects.requireNonNull(TimeUtil.getDate(bean.getStart_time(), "yyyy-MM-dd HH:mm")).getTime();
            if (endLong < startLong) {
                ToastUtils.showShortToast("请选择时间大于开始时间！");
                return;
            }
            endTempTime = TimeUtil.dateToString(date, "yyyy-MM-dd HH:mm:ss");

            tv_visa_h_complete_show.setText(TimeUtil.dateToString(date, "MM-dd HH:mm"));
            if (bean != null) {
                bean.setEnd_time_abbr(endTempTime);
                bean.setEnd_time(endTempTime);
            }
        });
    }

    /**
     * Same cache write as before leaving for portrait, followed by a long toast; no checkInput
     * runs here, so incomplete forms can be kept.
     */
    @Click(R.id.tv_visa_h_save)
    void onSave() {
        onSaveVisa();
        ToastUtils.showLongToast("保存成功");
    }

    /**
     * After validation, a 2000 ms guard blocks repeat submits, and mLastClickTime changes only on
     * an accepted click. Clicks at 0, 1500 and 2500 ms give submit, toast, submit. Types "1", "2"
     * and "3" each log their own tracking event, and any other type logs none.
     */
    @Click(R.id.tv_visa_h_commit)
    void onCommit() {
        if (checkInput(false)) return;
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = currentTime;
            if ("1".equals(type)) {
                buriedpointUtils.getBuriedpoint(VisaFormHorizontalActivity.this, "submitVisa_home");
            } else if ("2".equals(type)) {
                buriedpointUtils.getBuriedpoint(VisaFormHorizontalActivity.this, "IM_submitVisa");
            } else if ("3".equals(type)) {
                buriedpointUtils.getBuriedpoint(VisaFormHorizontalActivity.this, "submitVisa_clock");
            }
            http_saveVisa();
        } else {
            Toast.makeText(this, "不要重复点击", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Saves the form into the local cache without validation. Gross tonnage is parsed back from
     * its display text. The optional miles, length, net ton and draught fields are parsed only
     * when non-empty.
     */
    void onSaveVisa() {
        // bean must already be loaded; every value below is read from the views, not from earlier
        // bean state.
        bean.setJob_id(jobId);
        if (!TextUtils.isEmpty(et_visa_h_over_sea_show.getText())) {
            bean.setMiles(Double.valueOf(et_visa_h_over_sea_show.getText().toString()));
        }
        // Checkboxes are stored as 1 or 0, matching the == 1 tests in setViewData.
        bean.setOver_area(cb_visa_h_over_area.isChecked() ? 1 : 0);
        bean.setUnpower(cb_visa_h_power.isChecked() ? 1 : 0);
        bean.setAgent_name(tv_visa_h_ship_company_show.getText().toString());
        bean.setChn_name(tv_visa_h_ship_name_show.getText().toString());
        bean.setComment(tv_visa_h_remark_show.getText().toString());
        // Gross tonnage is read back from text that setViewData formatted, so that text must parse
        // as a double.
        bean.setGross_ton(Double.parseDouble(tv_visa_h_nation_imo_show.getText().toString()));
        bean.setMmsi_no(tv_visa_h_call_show.getText().toString());
        bean.setNationality(tv_visa_h_nation_name_show.getText().toString());

        if (!TextUtils.isEmpty(et_visa_h_nation_loa_show.getText())) {
            bean.setShip_long(Double.parseDouble(et_visa_h_nation_loa_show.getText().toString()));
        }
        if (!TextUtils.isEmpty(et_visa_h_nation_nrt_show.getText())) {
            bean.setNet_ton(Double.parseDouble(et_visa_h_nation_nrt_show.getText().toString()));
        }
        if (!TextUtils.isEmpty(tv_visa_h_draught_fwd_show.getText())) {
            bean.setFront_draught(Double.parseDouble(tv_visa_h_draught_fwd_show.getText().toString()));
        }
        if (!TextUtils.isEmpty(tv_visa_h_draught_aft_show.getText())) {
            bean.setBack_draught(Double.parseDouble(tv_visa_h_draught_aft_show.getText().toString()));
        }
        // Signature URL, pilot sign list and trade type are the copies setViewData kept, so they
        // go back unchanged.
        bean.setCaptain_sign(visaSignPath);
        bean.setSignUrlList(pilotSign);
        bean.setTrade_type(tradeType);
        saveVisaCache(bean);
    }

    /**
     * 提交签证单，写入缓存等待上传
     */
    void http_saveVisa() {
        // The branch at the end tests this flag, so submitting ends with the waiting toast and
        // finish().
        isFlag = "true";
        bean.setJob_id(jobId);
        // Unlike onSaveVisa, miles is parsed unconditionally, which relies on checkInput in
        // onCommit having rejected an empty value.
        bean.setMiles(Double.valueOf(et_visa_h_over_sea_show.getText().toString()));
        bean.setOver_area(cb_visa_h_over_area.isChecked() ? 1 : 0);
        bean.setUnpower(cb_visa_h_power.isChecked() ? 1 : 0);
        bean.setAgent_name(tv_visa_h_ship_company_show.getText().toString());
        bean.setChn_name(tv_visa_h_ship_name_show.getText().toString());
        bean.setComment(tv_visa_h_remark_show.getText().toString());

        if (!TextUtils.isEmpty(tv_visa_h_draught_fwd_show.getText())) {
            bean.setFront_draught(Double.parseDouble(tv_visa_h_draught_fwd_show.getText().toString()));
        }
        if (!TextUtils.isEmpty(tv_visa_h_draught_aft_show.getText())) {
            bean.setBack_draught(Double.parseDouble(tv_visa_h_draught_aft_show.getText().toString()));
        }

        bean.setGross_ton(Double.parseDouble(tv_visa_h_nation_imo_show.getText().toString()));
        bean.setMmsi_no(tv_visa_h_call_show.getText().toString());
        bean.setNationality(tv_visa_h_nation_name_show.getText().toString());
        if (!TextUtils.isEmpty(et_visa_h_nation_nrt_show.getText())) {
            bean.setNet_ton(Double.parseDouble(et_visa_h_nation_nrt_show.getText().toString()));
        }
        if (!TextUtils.isEmpty(et_visa_h_nation_loa_show.getText())) {
            bean.setShip_long(Double.parseDouble(et_visa_h_nation_loa_show.getText().toString()));
        }

        bean.setCaptain_sign(visaSignPath);
        bean.setSignUrlList(pilotSign);
        bean.setTrade_type(tradeType);
        // Stored with the entry in the cache; this method makes no network call itself.
        bean.setIsendJobNosubmit(true);
        saveVisaCache(bean);
        if ("true".equals(isFlag)) {
            ToastUtils.showLongToastSafe("签证单已提交，等待上传。");
            finish();
        } else {
            if (TextUtils.isEmpty(bean.getUploadSignImage())) {
                ToastUtils.showLongToastSafe("上传数据失败,船长签名不能为空!");
                return;
            }
            ToastUtils.showLongToastSafe("签证单已提交，等待上传。");
            finish();
        }
    }

    /**
     * 查询后恢复操作
     *
     * @param jobId
     */
    void http_getJobById(String jobId) {
        // Loads the job and merges it with any locally cached copy. `bean` stays null until one of
        // these callbacks sets it, and the click handlers that read `bean` expect it to be set by
        // then. An unsuccessful HTTP response falls back to the cache like a failed call, and the
        // screen closes when nothing is cached.
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseUrl());
        // The service interface lives in the fee package but is used here for the job lookup, with
        // the user's token passed per call.
        FeeInterfaceService mModel = retrofit.create(FeeInterfaceService.class);
        Call<VisaNoBean.ListBean> call = mModel.getJobById(jobId, UserCacheManager.getToken());
        call.enqueue(new Callback<VisaNoBean.ListBean>() {
            @Override
            public void onResponse(Call<VisaNoBean.ListBean> call, Response<VisaNoBean.ListBean> response) {
                Log.d("修改请求成功", response.toString());
                if (response.isSuccessful()) {
                    // response.body() replaces bean entirely, and any cached copy then overwrites
                    // the fields below.
                    bean = response.body();
                    //在线恢复也要增加缓存对象值
                    VisaNoBean.ListBean bean1 = findBeanFromCache(jobId);
                    if (bean1 != null) {

                        bean.setStart_time(bean1.getStart_time());
                        bean.setStart_time_abbr(bean1.getStart_time_abbr());
                        bean.setEnd_time(bean1.getEnd_time());
                        bean.setEnd_time_abbr(bean1.getEnd_time_abbr());
                        bean.setMiles(bean1.getMiles());
                        bean.setOver_area(bean1.getOver_area());
                        bean.setUnpower(bean1.getUnpower());
                        bean.setComment(bean1.getComment());
                        bean.setStart(bean1.isStart());
                        bean.setBack_draught(bean1.getBack_draught());
                        bean.setFront_draught(bean1.getFront_draught());
                        bean.setShip_long(bean1.getShip_long());
                        bean.setShip_wide(bean1.getShip_wide());
                        bean.setNet_ton(bean1.getNet_ton());
                        bean.setStartPath(bean1.getStartPath());
                        bean.setStartSite(bean1.getStartSite());
                        bean.setStart_point(bean1.getStart_point());
                        bean.setStart_epoint(bean1.getStart_epoint());
                        bean.setAimPath(bean1.getAimPath());
                        bean.setAimSite(bean1.getAimSite());
                        bean.setEnd_point(bean1.getEnd_point());
                        bean.setEnd_epoint(bean1.getEnd_epoint());
                        bean.setUploadSignImage(bean1.getUploadSignImage());
                    }
                    // Re-saving replaces the cached entry with the merged bean before it is
                    // displayed.
                    saveVisaCache(bean);
                    setViewData(bean);
                } else {
                    // Passes a null Throwable, which onFailure does not read.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<VisaNoBean.ListBean> call, Throwable t) {
                //查询缓存
                bean = findBeanFromCache(jobId);
                if (bean != null) {
                    setViewData(bean);
                } else {
                    ToastUtils.showLongToast("数据异常");
                    finish();
                }
            }
        });
    }


    /**
     * Fills every view from the given bean and keeps the values that saving writes back:
     * tradeType, pilotSign, visaSignPath and the dimension strings. Numbers go through
     * BigDecimalUtils.BigFecimal applied to their String.valueOf form. Times are parsed as
     * yyyy-MM-dd HH:mm:ss and shown as MM-dd HH:mm, and a value that fails to parse leaves its
     * view unchanged.
     */
    private void setViewData(VisaNoBean.ListBean bean) {
        tv_visa_h_ship_name_show.setText(bean.getChn_name());
        tv_visa_h_nation_name_show.setText(bean.getNationality());
        tv_visa_h_call_show.setText(bean.getMmsi_no());
        tv_visa_h_ship_job_show.setText(bean.getJobTypeName());
        tradeType = bean.getTrade_type();
        // An empty trade type clears both icons; otherwise exactly one of the two shows the grey
        // check.
        if (TextUtils.isEmpty(tradeType)) {
            iv_visa_h_inter_trade_check.setImageResource(R.drawable.icon_visa_uncheck);
            iv_visa_h_dom_trade_check.setImageResource(R.drawable.icon_visa_uncheck);
        } else {
            if ("2".equals(tradeType)) {
                iv_visa_h_inter_trade_check.setImageResource(R.drawable.icon_visa_check_grey);
                iv_visa_h_dom_trade_check.setImageResource(R.drawable.icon_visa_uncheck);
            } else {
                iv_visa_h_dom_trade_check.setImageResource(R.drawable.icon_visa_check_grey);
                iv_visa_h_inter_trade_check.setImageResource(R.drawable.icon_visa_uncheck);
            }
        }
        /**
         * 吨位,总长,船宽
         */
        et_visa_h_nation_nrt_show.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getNet_ton())));
        tv_visa_h_nation_imo_show.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getGross_ton())));
        shipLenght = BigDecimalUtils.BigFecimal(String.valueOf(bean.getShip_long()));
        shipWide = BigDecimalUtils.BigFecimal(String.valueOf(bean.getShip_wide()));
        et_visa_h_nation_loa_show.setText(shipLenght);
        tv_visa_h_nation_beam_show.setText(shipWide);
        /**
         * 吃水
         */
        shipFront = BigDecimalUtils.BigFecimal(String.valueOf(bean.getFront_draught()));
        shipBack = BigDecimalUtils.BigFecimal(String.valueOf(bean.getBack_draught()));
        tv_visa_h_draught_fwd_show.setText(shipFront);
        tv_visa_h_draught_aft_show.setText(shipBack);
        /**
         * 船的所属公司
         */
        if (TextUtils.isEmpty(bean.getCompany_name())) {
            tv_visa_h_ship_company_show.setText("");
        } else {
            tv_visa_h_ship_company_show.setText(bean.getCompany_name());
        }
        /**
         * 引水地点
         */
        tv_visa_h_ship_from_show.setText(bean.getStart_point());
        tv_visa_h_to_show.setText(bean.getEnd_point());


        /**
         * 开始时间,结束时间
         */
        if (TextUtils.isEmpty(bean.getStart_time())) {
            tv_visa_h_time_show.setText("");
        } else {
            String startTime = bean.getStart_time();
            SimpleDateFormat simpleDateFormat5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateInfo = null;
            try {
                dateInfo = simpleDateFormat5.parse(startTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dateInfo != null) {
                String time = TimeUtil.dateToString(dateInfo, "MM-dd HH:mm");
                tv_visa_h_time_show.setText(time);
            }
        }
        if (TextUtils.isEmpty(bean.getEnd_time())) {
            tv_visa_h_complete_show.setText("");
        } else {
            String endTime = bean.getEnd_time();
            SimpleDateFormat simpleDateFormat5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date complete_time = null;
            try {
                complete_time = simpleDateFormat5.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (complete_time != null) {
                String time = TimeUtil.dateToString(complete_time, "MM-dd HH:mm");
                tv_visa_h_complete_show.setText(time);
            }
        }

        /**
         * 海里数
         */
        if (TextUtils.isEmpty(String.valueOf(bean.getMiles()))) {
            et_visa_h_over_sea_show.setText("");
        } else {
            et_visa_h_over_sea_show.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getMiles())));
        }
        /**
         * 航区限制,无动力
         */
        if (bean.getOver_area() == 1) {
            cb_visa_h_over_area.setChecked(true);
        } else {
            cb_visa_h_over_area.setChecked(false);
        }
        if (bean.getUnpower() == 1) {
            cb_visa_h_power.setChecked(true);
        } else {
            cb_visa_h_power.setChecked(false);
        }
        /**
         * 备注信息
         */
        if (TextUtils.isEmpty(bean.getComment())) {
            tv_visa_h_remark_show.setText("");
        } else {
            tv_visa_h_remark_show.setText(bean.getComment());
        }
        // The adapter is created on the first call only; later calls just ask it to redraw with
        // notifyDataSetChanged.
        pilotSign = bean.getSignUrlList();
        if (adapter == null) {
            adapter = new VisaPilotSignAdapter(this, pilotSign);
            rv_visa_h_pilot_sign_show.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        visaSignPath = bean.getCaptain_sign();
        // The signature source is chosen in this order. A launch imageKey comes first and becomes
        // the bean's upload key. Next, a captain_sign URL is loaded asynchronously, and
        // signPadResult is set only once loading completes. Otherwise the bitmap is decoded from
        // the SpUtils entry named by the bean's upload key.
        if (TextUtils.isEmpty(imageKey)) {
            if (!TextUtils.isEmpty(bean.getCaptain_sign())) {
                ImageLoader.getInstance().displayImage(visaSignPath, iv_visa_h_sign_show, new ImageLoadingListener() {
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
                signPadResult = ImageUtil.string2Bitmap((String) SpUtils.get(this, bean.getUploadSignImage(), ""));
                iv_visa_h_sign_show.setImageBitmap(signPadResult);
                bean.setUploadSignImage(bean.getUploadSignImage());
            }
        } else {
            signPadResult = ImageUtil.string2Bitmap((String) SpUtils.get(this, imageKey, ""));
            iv_visa_h_sign_show.setImageBitmap(signPadResult);
            bean.setUploadSignImage(imageKey);
        }
    }

    /**
     * Returns true when something is missing, so callers return on true. It checks in order and
     * toasts only the first gap: start place, destination, start time, end time, miles, then the
     * signature, where either a bitmap or a captain signature URL is enough. All values are read
     * from the views.
     */
    private boolean checkInput(boolean isSave) {
        if (TextUtils.isEmpty(tv_visa_h_ship_from_show.getText().toString())) {
            ToastUtils.showShortToast("起始地不能为空");
            return true;
        } else if (TextUtils.isEmpty(tv_visa_h_to_show.getText().toString())) {
            ToastUtils.showShortToast("目的地不能为空");
            return true;
        } else if (TextUtils.isEmpty(tv_visa_h_time_show.getText().toString())) {
            ToastUtils.showShortToast("引航开始时间不能为空");
            return true;
        } else if (TextUtils.isEmpty(tv_visa_h_complete_show.getText().toString())) {
            ToastUtils.showShortToast("引航结束时间不能为空");
            return true;
        } else if (TextUtils.isEmpty(et_visa_h_over_sea_show.getText().toString())) {
            ToastUtils.showShortToast("超海里数不能为空");
            return true;
        } else if (signPadResult == null && TextUtils.isEmpty(visaSignPath)) {
            ToastUtils.showLongToastSafe("签证单船长签名不能为空");
            return true;
        }
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object messageEvent) {

    }

    /**
     * Receives the encoded signature bitmap in isRefresh on the main thread. The string is stored
     * in SpUtils under a new key made of the current milliseconds plus "_CaptionSignImage", and
     * only that key goes into bean. setViewData and the portrait hand-off later find the image
     * through that key. lastClick is reset so the signature screen can be reopened at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(VisaAddEventBus mMessageEvent) {
        lastClick = 0;
        if (mMessageEvent.isRefresh != null) {
            signPadResult = ImageUtil.string2Bitmap(mMessageEvent.isRefresh);
            iv_visa_h_sign_show.setImageBitmap(signPadResult);
            String uUid = String.valueOf(System.currentTimeMillis() + "_CaptionSignImage");
            SpUtils.put(getApplication(), uUid, mMessageEvent.isRefresh);
            bean.setUploadSignImage(uUid);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("shipScanBitmap", "requestCode = " + requestCode);
        // Request code 126 returns the chosen place as JSON in the "address" extra. Type "0" sets
        // the bean's start fields and the from view, and any other type, including null, sets the
        // destination fields. The local variable shadows the field, hence this.bean.
        if (data != null && requestCode == 126) {//选择引水地点返回
            AddressSelectBean bean;
            Gson gson = new Gson();
            bean = new AddressSelectBean();
            // Gson returns null for a null or empty string, and the check below skips that case.
            bean = gson.fromJson(data.getStringExtra("address"), AddressSelectBean.class);
            if (bean != null) {
                if ("0".equals(bean.getType())) {
                    this.bean.setStartPath(bean.getTitle());
                    this.bean.setStartSite(bean.getSiteId());
                    this.bean.setStart_point(bean.getPoint());
                    this.bean.setStart_epoint(bean.getEpoint());
                    tv_visa_h_ship_from_show.setText(bean.getPoint());
                } else {
                    this.bean.setAimPath(bean.getTitle());
                    this.bean.setAimSite(bean.getSiteId());
                    this.bean.setEnd_point(bean.getPoint());
                    this.bean.setEnd_epoint(bean.getEpoint());

                    tv_visa_h_to_show.setText(bean.getPoint());
                }

            }

        }

    }

    /**
     * Reformats a yyyy-MM-dd HH:mm:ss string as HHmm dd/MM, so a time of 14:05 gives a leading
     * "1405". Any parse failure yields the current time in that format instead of an error.
     */
    private String convertDate(String indate) {
        try {
            Date date = fullFormat.parse(indate);
            return showFormat.format(date);
        } catch (Exception e) {
            return showFormat.format(new Date());
        }
    }

    /**
     * Encodes a page URL under the base URL, carrying jobId, as a 400x400 QR bitmap and shows it
     * in a dialog anchored at the bottom and sized to the screen width. setContentView is called
     * after show(), so the custom layout replaces the content the AlertDialog set up when shown.
     * Cancel dismisses the dialog, and save writes the bitmap to the gallery while the dialog
     * stays open.
     */
    private void shareCaptain() {
        Bitmap bitmap = CodeUtils.createImage(HttpUrl.getBaseUrl() + "static/html/visaFromInRz.html?jobId=" + jobId, 400, 400, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View viewInflate = LayoutInflater.from(this).inflate(R.layout.dialog_share_to_captain, null);
        ImageView codeImg = viewInflate.findViewById(R.id.codeImg);
        TextView cancel = viewInflate.findViewById(R.id.cancel);
        TextView share = viewInflate.findViewById(R.id.share);
        TextView save = viewInflate.findViewById(R.id.save);
        codeImg.setImageBitmap(bitmap);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.saveImageToGallery(bitmap);
                ToastUtils.showShortToast("保存成功");
            }
        });
        Window window = dialog.getWindow();
        window.setContentView(viewInflate);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(this);
        window.setAttributes(lp);
    }

    /**
     * Matches the register call at the end of begin().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the current user's cached list with the same id 6 and "No_" plus user id key as
     * saveVisaCache. Returns the first entry whose job id equals jobId, or null when there is no
     * cache or no match. jobId must be non-null because equals is called on it.
     */
    private VisaNoBean.ListBean findBeanFromCache(String jobId) {
        String key = "No_" + UserCacheManager.getUserId();
        VisaNoBean items = (VisaNoBean) SQLiteUtils.getInstance().getCache(6, key, new TypeToken<VisaNoBean>() {
        }.getType());
        if (items != null) {
            List<VisaNoBean.ListBean> lists = items.getList();
            for (VisaNoBean.ListBean bean : lists) {
                if (jobId.equals(bean.getJob_id())) {
                    return bean;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Inserts bean into the cached list by job id, or replaces the existing entry. When the cache
     * has entries, cacheList is refilled from it and the stored VisaNoBean is reused; otherwise a
     * new holder is made and cacheList keeps what an earlier call in this activity left. Every
     * entry with the same job id is removed and bean appended, so saving a new B over [A, B, C]
     * gives [A, C, B]. The old row is deleted before the new one is added.
     */
    private void saveVisaCache(VisaNoBean.ListBean bean) {
        String key = "No_" + UserCacheManager.getUserId();
        VisaNoBean items = (VisaNoBean) SQLiteUtils.getInstance().getCache(6, key, new TypeToken<VisaNoBean>() {
        }.getType());
        VisaNoBean newBoolList = new VisaNoBean();
        if (items != null && items.getList().size() > 0) {
            cacheList.clear();
            cacheList.addAll(items.getList());
            newBoolList = items;
        }

        Iterator<VisaNoBean.ListBean> it = cacheList.iterator();
        while (it.hasNext()) {
            VisaNoBean.ListBean expItem = it.next();
            if (bean.getJob_id().equals(expItem.getJob_id())) {
                it.remove();
            }
        }
        cacheList.add(bean);
        newBoolList.setList(cacheList);
        SQLiteUtils.getInstance().deleteCache(6, key);
        //保存
        SQLiteUtils.getInstance().addCache(newBoolList, 6, key);
    }

    /**
     * Parse and display formats used only by convertDate; SimpleDateFormat keeps state, so these
     * are for main-thread use.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");
    /**
     * Minimum gap in milliseconds between accepted submits in onCommit.
     */
    public static final long TIME_INTERVAL = 2000L;
    /**
     * Time of the last accepted signature-pad opening; 0 allows an immediate open.
     */
    long lastClick = 0;
    private long mLastClickTime = 0;
    //添加埋点
    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
    /**
     * 按钮切换
     */
    @ViewById
    ImageView iv_visa_sw_day, iv_visa_sw_black;

    /**
     * Grid of pilot signatures, bound to VisaPilotSignAdapter in setViewData.
     */
    @ViewById
    CustomGridView rv_visa_h_pilot_sign_show;
    private VisaPilotSignAdapter adapter;
    /**
     * List taken from the loaded bean and stored back into it on every save.
     */
    private List<String> pilotSign;

    /**
     * Trade type markers; only their images change, set in setViewData.
     */
    @ViewById
    ImageView iv_visa_h_dom_trade_check, iv_visa_h_inter_trade_check;

    /**
     * iv_visa_h_sign_show displays the current signature bitmap or the loaded captain signature.
     */
    @ViewById
    ImageView iv_visa_h_sign_share, iv_visa_h_sign_show;
}
