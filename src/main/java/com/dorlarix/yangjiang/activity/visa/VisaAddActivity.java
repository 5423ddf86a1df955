/*
 * Shows a pilotage visa form and saves it into a local pending list. The record being edited, held
 * in `bean`, comes from one of two places: begin() looks it up in a SQLiteUtils cache keyed by the
 * user id, and otherwise it is fetched from the server by visa id or by job id. Widgets, picker
 * callbacks and EventBus events all write into that same `bean`. Submitting validates the widgets,
 * copies them into `bean` and rewrites the "No_<userId>" list; it does not post to the server.
 * afterView() registers with EventBus before the lookup starts, and onDestroy() unregisters.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.codingending.popuplayout.PopupLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.AddressSelectActivity_;
import com.dorlarix.yangjiang.activity.agent.SearchPortApplyActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AddressSelectBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.ParamsBean;
import com.dorlarix.yangjiang.bean.PortApplyDialogBean;
import com.dorlarix.yangjiang.bean.StationParamBean;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.dialog.PromptDialog;
import com.dorlarix.yangjiang.dialog.VisaAddTimeDialog;
import com.dorlarix.yangjiang.eventbus.VisaAddEventBus;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.agent.ShipInfo;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BigDecimalUtils;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ImageUtil;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.SpUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
 * 引航签证添加
 */
@EActivity(R.layout.activity_visa_add)
public class VisaAddActivity extends BaseActivity implements OnDateSetListener {
    /**
     * Sends named tracking events, such as "IM_checkVisa" or "submitVisa_home", from the back and
     * submit handlers, picked by `type`.
     */
    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
    @ViewById
    TextView tv_title_visa_enth;
    @ViewById
    TextView job_type;
    @ViewById
    TextView chn_name;
    @ViewById
    TextView nationality;
    @ViewById
    TextView net_ton;
    @ViewById
    TextView gross_ton;
    @ViewById
    TextView mmsi_no;
    @ViewById
    TextView agent_name;
    @ViewById
    TextView ship_long;
    @ViewById
    TextView ship_wide;
    @ViewById
    TextView front_draught;
    @ViewById
    TextView back_draught;
    @ViewById
    TextView start_point;
    @ViewById
    TextView end_point;
    @ViewById
    TextView start_time;
    @ViewById
    TextView end_time;
    @ViewById
    TextView comment;
    @ViewById
    TextView pilotName;
    @ViewById
    RadioButton trade_type1, trade_type2;
    @ViewById
    ImageView captain_sign, visa_pic;
    @ViewById
    LinearLayout personaldata_back, pic, showHide, shangchuanzhaopian;
    @ViewById
    TextView saveVisa;
    @ViewById
    TextView close;
    @ViewById
    TextView open;
    @ViewById
    CheckBox area, power;
    @ViewById
    LinearLayout ll_distance;
    @ViewById
    TextView tv_distance;
    @ViewById
    LinearLayout ll_top_time;
    @ViewById
    LinearLayout ll_gross_ton;
    @ViewById
    TextView top_star_time;
    @ViewById
    TextView top_end_time;
    @ViewById
    TextView tv_title_visa;
    /**
     * `type` is an intent extra. "0" skips the local cache lookup and enables the job type sheet,
     * while "1", "2" and "3" only choose which tracking event is sent. `pilotId` is filled from a
     * server response.
     */
    String type, pilotId;//业务类型
    /**
     * Time of the last accepted submit tap. checkVisa() ignores taps that come within
     * TIME_INTERVAL (2000 ms) of it.
     */
    private long mLastClickTime;
    public static final long TIME_INTERVAL = 2000L;
    private final int REPORT_IMAGE = 200;
    /**
     * Record being edited. It stays null until begin() finds a cached match or a server callback
     * assigns the response body. Most handlers read or write it directly.
     */
    public VisaNoBean.ListBean bean;
    private TimePickerDialog pickerDialog;
    /**
     * Tells onDateSet() which label the picker is for: 1 for start, 2 for end, 0 for none.
     * onDateSet() resets it to 0 after every pick.
     */
    private int selectTimeIndex = 0;
    String myId = UserCacheManager.getUserId();
    private ArrayList<String> jobIdList = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Set in afterView() from the station parameters with Boolean.parseBoolean, so any value other
     * than "true" (in any case) gives false. When true, the English start and end point names are
     * shown instead of the Chinese ones.
     */
    private boolean isEnglish;
    /**
     * Working list used by http_saveVisa() to rebuild the pending-visa list before it is written
     * back to cache 6.
     */
    List<VisaNoBean.ListBean> cacheList = new ArrayList<>();
    Map<Object,Object> cache;
    private StationParamBean stationParamBean;
    Gson gson = new Gson();
    /**
     * Intent extra. "true" makes begin() search the cache 8 list under "Yes_<userId>" instead of
     * the pending list, and makes http_saveVisa() finish without checking for an uploaded
     * signature. begin() hides the top time row for any non-empty value.
     */
    private String isFlag = "";
    /**
     * Intent extra. Only "true" lets a tap on the signature area open the signing screen.
     */
    private String change = "";
    /**
     * Scheduled job time in fullFormat. onDateSet() compares it with the chosen start time to
     * decide whether to warn that the start is three or more hours later.
     */
    String jobTime = "";
    private List<PortApplyDialogBean> dataList = new ArrayList<>();
    private String jobId;
    int poison;
    /**
     * Start and end times are kept as full "yyyy-MM-dd HH:mm:ss" strings while the labels show the
     * short form. checkVisa() compares them as strings, which orders them correctly because every
     * field is fixed width and the most significant field comes first.
     */
    String selectStartTime;
    String selectEndTime;
    /**
     * Stored path of the captain signature image taken from the record. checkVisa() accepts either
     * this path or a decoded bitmap as proof that a signature exists.
     */
    private String visaSignPath;
    /**
     * fullFormat is used for storage, comparison and parsing. showFormat prints hours and minutes,
     * then day and month, so 14:05 shows as "1405" followed by the day and month.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    /**
     * 365 × 24 × 3600 × 1000 = 31,536,000,000 ms. showTimePicker() limits the picker to one such
     * span on either side of now.
     */
    long oneYear = 31536000000L;
    PopupLayout popupLayout_success;
    View view_success;
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @AfterViews
    void afterView(){
         // Cache 9 holds the parameter list read for the station titles. Cache 15 holds the job
         // type list, which must be loaded before begin() calls getJobType() so the type label can
         // be resolved.
         List<ParamsBean> cache = (List<ParamsBean>) SQLiteUtils.getInstance().getCache(9, null, new TypeToken<List<ParamsBean>>() {}.getType());//获取参数
         if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {}.getType())!=null){
             jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {}.getType()));
         }
        stationParamBean = UserCacheManager.getStationParamBean();
        if (stationParamBean != null && stationParamBean.getResult() != null) {
            isEnglish = Boolean.parseBoolean(stationParamBean.getResult().getUseBetherEname());
        }
        //获取基站名称
        for (ParamsBean bean : cache != null ? cache : new ArrayList<ParamsBean>()) {
            if (bean.getKey().equals("station")) {
                // The "station" value prefixes the Chinese title and the "staionEnglish" value
                // prefixes the English one; the keys are matched exactly as written.
                tv_title_visa.setText(bean.getValue() + "引航签证单");
            }
            if (bean.getKey().equals("staionEnglish")) {
                tv_title_visa_enth.setText(bean.getValue() + "PILOTAGE CERTIFICATE");
            }
        }
        Intent intent = getIntent();
        // The gross tonnage row starts INVISIBLE, so it keeps its space, to match the collapsed
        // state that show() later expands.
        ll_gross_ton.setVisibility(View.INVISIBLE);
        visaId = intent.getStringExtra("visaId");
        jobTime = intent.getStringExtra("jobTime");
        type = intent.getStringExtra("type");
        poison = intent.getIntExtra("position", 0);
        jobId = intent.getStringExtra("jobId");
        isFlag = intent.getStringExtra("isFlag");
        change = intent.getStringExtra("change");
        // Registration happens before any lookup, so signature and seal events from the signing
        // screen can reach onGetMessage() for the whole life of the screen.
        EventBus.getDefault().register(this);
        // For type "0" there is no cache lookup, so `bean` is still null below and a server fetch
        // always follows. The pilot label shows the current user's real name marked "(主)".
        if (!"0".equals(type)) {
            begin();
        } else {
            pilotName.setText(UserCacheManager.getUser().getReal_name() + "(主)");
        }

        // Starts the upload token request. Its callback stores the token in the `token` field.
        http_getQiniuToken();//获取token
        // If no cached record was found, the visa id takes priority as the server lookup key and
        // the job id is used otherwise. A cached record only needs its job time copied.
        if (this.bean == null && !TextUtils.isEmpty(visaId)) {
            //本地没有数据时按签证单id请求服务器
            http_getVisaId(visaId);
        } else if (this.bean == null) {
            //本地没有数据时按作业id请求服务器
            http_getJobById(jobId);
        } else {
            jobTime = this.bean.getJobTime();
        }
        //区域 动力
        area.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (bean != null) {
                    bean.setOver_area(b ? 1 : 0);
                }
            }
        });
        power.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (bean != null) {
                    bean.setUnpower(b ? 1 : 0);
                }
            }
        });
    }
    /**
     * Looks up the record in local storage and copies it into the widgets. Submitted visas are
     * matched by visa id when one was passed and by job id otherwise; pending ones are matched
     * only by job id. The loops do not break, so the last matching entry wins. A record without a
     * job id counts as not found: the screen shows a toast saying the visa was already submitted
     * and finishes.
     */
    void begin(){

        // Keeps the soft keyboard hidden while the form is filled from cache.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏软键盘
        List<VisaNoBean.ListBean> cache1 = new ArrayList<>();
        if ("true".equals(isFlag)) {//true是已提交的签证单
            String cacheKey = "Yes_" + UserCacheManager.getUserId();
            List<VisaNoBean.ListBean> cached = (List<VisaNoBean.ListBean>) SQLiteUtils.getInstance().getCache(8, cacheKey, new TypeToken<List<VisaNoBean.ListBean>>() {

            }.getType());
            if (cached != null) {
                cache1.addAll(cached);
            }
            if (cache1.size() > 0) {
                for (VisaNoBean.ListBean bean1 : cache1) {
                    if (!TextUtils.isEmpty(visaId)) {
                        if (visaId.equals(bean1.getId())) {
                            bean = bean1;
                        }
                    } else {
                        if (!TextUtils.isEmpty(jobId)) {
                            if (jobId.equals(bean1.getJob_id())) {
                                this.bean = bean1;
                            }
                        }
                    }
                }
            }
        } else {
            // The pending list is a whole VisaNoBean stored in cache 6 under "No_<userId>".
            // onDateSet() and http_saveVisa() rewrite that same entry.
            String cacheKey = "No_" + UserCacheManager.getUserId();
            VisaNoBean cache = (VisaNoBean) SQLiteUtils.getInstance().getCache(6, cacheKey, new TypeToken<VisaNoBean>() {
            }.getType());
            if (cache != null && !TextUtils.isEmpty(jobId)) {
                List<VisaNoBean.ListBean> list1 = cache.getList();
                for (VisaNoBean.ListBean bean1 : list1) {
                    if (jobId.equals(bean1.getJob_id())) {
                        bean = bean1;
                    }
                }
            }
        }
        // A non-empty job id is required, because http_saveVisa() later removes duplicates by job
        // id.
        if (bean != null && !TextUtils.isEmpty(bean.getJob_id())) {
            chn_name.setText(bean.getChn_name());
            getJobType(bean.getJob_type());

            aimportId = bean.getAimPort();
            // Each numeric field is turned into text with String.valueOf and then passed through
            // BigDecimalUtils.BigFecimal before it is shown.
            net_ton.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getNet_ton())));
            comment.setText(bean.getComment());
            // Trade type "1" and "2" select one radio button each; any other value leaves both
            // unchecked.
            trade_type1.setChecked("1".equals(bean.getTrade_type()));
            trade_type2.setChecked("2".equals(bean.getTrade_type()));
            nationality.setText(bean.getNationality());
            mmsi_no.setText(bean.getMmsi_no());

            gross_ton.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getGross_ton())));
            agent_name.setText(bean.getCompany_name());
            ship_long.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getShip_long())));
            ship_wide.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getShip_wide())));
            front_draught.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getFront_draught())));
            back_draught.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getBack_draught())));
            if (isEnglish) {
                start_point.setText(bean.getStart_epoint());
                end_point.setText(bean.getEnd_epoint());
            } else {
                start_point.setText(bean.getStart_point());
                end_point.setText(bean.getEnd_point());
            }
            tv_distance.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getMiles())));
            // Calling setChecked() here also fires the listeners set later in afterView(), but
            // those are attached after begin() returns, so nothing is written back at this point.
            if (bean.getOver_area() == 1) {
                area.setChecked(true);
            } else {
                area.setChecked(false);
            }

            if (bean.getUnpower() == 1) {
                power.setChecked(true);
            } else {
                power.setChecked(false);
            }
            //签名不为空说明已经写过，显示签名
            if (!TextUtils.isEmpty(bean.getCaptain_sign())) {
                visaSignPath = bean.getCaptain_sign();
                Glide.with(VisaAddActivity.this).load(bean.getCaptain_sign()).into(captain_sign);

                signPadResult = ImageUtil.loadImage(visaSignPath);
            } else if (!TextUtils.isEmpty(bean.getUploadSignImage())) {
                try {
                    Bitmap bitmap = ImageUtil.string2Bitmap((String) SpUtils.get(getApplicationContext(),
                            bean.getUploadSignImage(), ""));
                    Glide.with(VisaAddActivity.this).load(bitmap).into(captain_sign);
                    signPadResult = bitmap;
                } catch (Exception e) {

                }
            }
            //船章
            try {
                selectedShipSeal = ImageUtil.loadImage(bean.getShipSeal());
                if (selectedShipSeal == null) {
                    selectedShipSeal = ImageUtil.string2Bitmap((String) SpUtils.get(getApplicationContext(),
                            bean.getShipSeal(), ""));
                }
            } catch (Exception e) {
            }
            jobTime = bean.getJobTime();

            // The pilot label is built as "name(type) " for each pilot, using the raw pilot type
            // code. The network paths map codes 1, 2 and 9 to text labels instead.
            StringBuffer sb = new StringBuffer("");
            if (bean.getVisaForPilots() != null && bean.getVisaForPilots().size() != 0) {
                for (int i = 0; i < bean.getVisaForPilots().size(); i++) {
                    sb.append(bean.getVisaForPilots().get(i).getPilotName() + "(" + bean.getVisaForPilots().get(i).getPilot_type() + ") ");
                }
            }
            if (!TextUtils.isEmpty(isFlag)) {//true是已提交的签证单
                ll_top_time.setVisibility(View.GONE);
            } else {
                ll_top_time.setVisibility(View.VISIBLE);
            }
            // A stored time that fails to parse leaves the label unchanged, while selectStartTime
            // or selectEndTime still holds the raw text.
            if (!TextUtils.isEmpty(bean.getStart_time_abbr())) {
                selectStartTime = bean.getStart_time_abbr();
                try {
                    Date date = fullFormat.parse(bean.getStart_time_abbr());
                    start_time.setText(showFormat.format(date));
                } catch (Exception e) {
                }
            }
            if (!TextUtils.isEmpty(bean.getEnd_time_abbr())) {
                selectEndTime = bean.getEnd_time_abbr();
                try {
                    Date date = fullFormat.parse(bean.getEnd_time_abbr());
                    end_time.setText(showFormat.format(date));
                } catch (Exception e) {
                }
            }
            pilotName.setText(sb.toString());
            // Only the main pilot of the record sees the submit button.
            if (bean.isMainPilot(UserCacheManager.getUserId())) {
                saveVisa.setVisibility(View.VISIBLE);
            } else {
                saveVisa.setVisibility(View.GONE);
            }

            // This runs after the earlier signature branch. When uploadSignImage is set, it
            // decodes the stored Base64 again and replaces both signPadResult and the displayed
            // image, even when a captain_sign path was also present.
            if (!TextUtils.isEmpty(bean.getUploadSignImage())) {

                try {
                    byte[] decode = Base64.decode((String) SpUtils.get(getApplicationContext(), bean.getUploadSignImage(), ""), Base64.DEFAULT);
                    signPadResult = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    captain_sign.setImageBitmap(signPadResult);
                } catch (Exception e) {

                }
            }
        } else {
            ToastUtils.showLongToast("数据已提交,请在引航记录中查看此签证单.");
            finish();
        }
        // Moves focus to the comment field once the form is filled.
        comment.requestFocus();
    }

    @Click(R.id.back)
    void onBack() {
        // Type "2" sends its tracking event before the screen closes.
        if ("2".equals(type)) {//我的,签证
            buriedpointUtils.getBuriedpoint(VisaAddActivity.this,"IM_checkVisa");
        }
        finish();
    }

    /**
     * The picker opens at the stored start time. If that is null or does not parse,
     * fullFormat.parse throws, the exception is caught, and the current time is used instead.
     */
    @Click(R.id.start_time)
    void selectStartTime() {
        selectTimeIndex = 1;
        long max = System.currentTimeMillis();
        try {
            Date date = fullFormat.parse(selectStartTime);
            max = date.getTime();
        } catch (Exception e) {
        }
        showTimePicker(max);
    }

    /**
     * Same as the start handler, but for the end time with selectTimeIndex 2.
     */
    @Click(R.id.end_time)
    void selectEndTime() {
        selectTimeIndex = 2;
        long max = System.currentTimeMillis();
        try {
            Date date = fullFormat.parse(selectEndTime);
            max = date.getTime();
        } catch (Exception e) {
        }
        showTimePicker(max);
    }


    /**
     * The job type can only be changed for type "0". Each sheet item updates the label and parses
     * its value with Integer.parseInt, so a non-numeric value throws. A parsed 0 is not written
     * into the record.
     */
    @Click(R.id.job_type)
    void selectJobType() {
        if (!"0".equals(type)) {
            return;
        }
        ActionSheetDialog dialog = new ActionSheetDialog(VisaAddActivity.this).builder()
                .setTitle("请选择作业类型")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        for (JobTypeListBean.DataBean.ListBean jobTypebean : jobTypeList) {
            dialog.addSheetItem(jobTypebean.getLable(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            job_type.setText(jobTypebean.getLable());
                            int job_type = Integer.parseInt(jobTypebean.getValue());
                            if (job_type != 0) {
                                bean.setJob_type(job_type);
                            }
                        }
                    }
            );
        }
        dialog.show();
    }



    /**
     * The picked time becomes a full-format string. A start pick warns when the span to the end is
     * 5 hours or more, and a separate dialog warns when the start is 3 hours or more after
     * jobTime. An end pick warns only when the span is more than 5 hours. Because TimeData()
     * truncates, 08:00 to 13:30 gives 5: the start pick warns and the end pick does not. The time
     * is also saved into the pending cache entry for this job.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = com.dorlarix.yangjiang.utils.TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm:ss");
        if (selectTimeIndex == 1) {
            new BuriedpointUtils().getBuriedpoint(VisaAddActivity.this,"visa_changeStartTime");
            start_time.setText(com.dorlarix.yangjiang.utils.TimeUtil.format(millseconds, "HHmm dd/MM"));
            selectStartTime = text;
            if(!TextUtils.isEmpty(start_time.getText()) && !TextUtils.isEmpty(end_time.getText()) && TimeData(selectStartTime, selectEndTime)>=5){
                final PromptDialog dialogTips = new PromptDialog(VisaAddActivity.this, R.style.MyDialog,
                        "您当前的作业时间超过五个小时！是否填写有误？");
                dialogTips.setYesOnclickListener(new PromptDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialogTips.dismiss();
                    }
                });
                dialogTips.show();
            }
            if (!TextUtils.isEmpty(start_time.getText()) && !TextUtils.isEmpty(jobTime)) {
                if(TimeData(jobTime, selectStartTime)>=3){
                    final VisaAddTimeDialog dialogTips = new VisaAddTimeDialog(VisaAddActivity.this, R.style.MyDialog);
                    dialogTips.setYesOnclickListener(new VisaAddTimeDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            dialogTips.dismiss();
                        }
                    });
                    dialogTips.show();
                }
            }
            // The chosen start time is saved into the cache 6 entry for this job right away, so it
            // survives leaving without submitting. The whole list is replaced by deleting the
            // entry and adding it again.
            VisaNoBean cache = new VisaNoBean();
            String cacheKey = "No_" + UserCacheManager.getUserId();
            cache = (VisaNoBean) SQLiteUtils.getInstance().getCache(6, cacheKey, new TypeToken<VisaNoBean>() {
            }.getType());
            if (cache != null && !TextUtils.isEmpty(jobId)) {
                List<VisaNoBean.ListBean> list = cache.getList();
                for (VisaNoBean.ListBean bean1 : list) {
                    if (jobId.equals(bean1.getJob_id())) {
                        bean1.setStart(true);
                        bean1.setStart_time_abbr(text);
                        bean1.setStart_time(text);
                        break;
                    }
                }
            }
            SQLiteUtils.getInstance().deleteCache(6, "No_" + UserCacheManager.getUserId());
            SQLiteUtils.getInstance().addCache(cache, 6, "No_" + UserCacheManager.getUserId());
        } else if (selectTimeIndex == 2) {
            end_time.setText(com.dorlarix.yangjiang.utils.TimeUtil.format(millseconds, "HHmm dd/MM"));
            selectEndTime = text;
            // This uses "> 5" where the start branch uses ">= 5", so a span of exactly 5 whole
            // hours warns only on a start pick.
            if(!TextUtils.isEmpty(start_time.getText()) && !TextUtils.isEmpty(end_time.getText()) && TimeData(selectStartTime, selectEndTime)>5){
                final PromptDialog dialogTips = new PromptDialog(VisaAddActivity.this, R.style.MyDialog,
                        "您当前的作业时间超过五个小时！是否填写有误？");
                dialogTips.setYesOnclickListener(new PromptDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialogTips.dismiss();
                    }
                });
                dialogTips.show();
            }
            // The end time is saved into the cache entry only when a start time is shown; the
            // entry's start flag is set as well.
            if (!TextUtils.isEmpty(start_time.getText().toString())) {
                VisaNoBean cache = new VisaNoBean();
                String cacheKey = "No_" + UserCacheManager.getUserId();
                cache = (VisaNoBean) SQLiteUtils.getInstance().getCache(6, cacheKey, new TypeToken<VisaNoBean>() {
                }.getType());
                if (cache != null && !TextUtils.isEmpty(jobId)) {
                    List<VisaNoBean.ListBean> list = cache.getList();
                    for (VisaNoBean.ListBean bean : list) {
                        if (jobId.equals(bean.getJob_id())) {
                            bean.setStart(true);
                            bean.setEnd_time_abbr(text);
                            bean.setEnd_time(text);
                            break;
                        }
                    }
                }
                SQLiteUtils.getInstance().deleteCache(6, "No_" + UserCacheManager.getUserId());
                SQLiteUtils.getInstance().addCache(cache, 6, "No_" + UserCacheManager.getUserId());
            }
        }
        // Reset so that a later callback with no pending pick changes nothing.
        selectTimeIndex = 0;
    }
    /**
     * Builds a cyclic year-to-minute wheel picker limited to one year either side of now and
     * opened at `max`. Its callback is this activity, so the result arrives in onDateSet() with
     * selectTimeIndex still set.
     */
    private void showTimePicker(long max) {
        pickerDialog = new TimePickerDialog.Builder().setCallBack(this)
                .setCancelStringId("取消").setSureStringId("确定").setTitleStringId("选择时间")
                .setYearText("年").setMonthText("月").setDayText("日").setHourText("时").setMinuteText("分")
                .setCyclic(true).setMinMillseconds(System.currentTimeMillis() - oneYear)
                .setMaxMillseconds(System.currentTimeMillis() + oneYear)
                .setCurrentMillseconds(max).setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.ALL).setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12).build();
        pickerDialog.show(getSupportFragmentManager(), "all");
    }

    @Click(R.id.saveVisa)
    void checkVisa() {
        // Taps within 2000 ms of the last accepted one are rejected and do not update
        // mLastClickTime, so a burst of taps saves at most once.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.mLastClickTime > TIME_INTERVAL) {
            this.mLastClickTime = currentTimeMillis;
            if ("1".equals(type)) {//首页列表
                buriedpointUtils.getBuriedpoint(VisaAddActivity.this,"submitVisa_home");
            } else if ("2".equals(type)) {//我的,签证
                buriedpointUtils.getBuriedpoint(VisaAddActivity.this,"IM_submitVisa");
            } else if ("3".equals(type)) {//调度计划
                buriedpointUtils.getBuriedpoint(VisaAddActivity.this,"submitVisa_clock");
            }

            // Fields are checked in form order. The first empty one shows its own toast and stops
            // the submit.
            if ("".equals(chn_name.getText().toString())) {
                ToastUtils.showLongToastSafe("请填写中文船名");
                return;
            }
            if ("".equals(nationality.getText().toString())) {
                ToastUtils.showLongToastSafe("请填写船籍港");
                return;
            }
            if ("".equals(mmsi_no.getText().toString())) {
                ToastUtils.showLongToastSafe("请填写MMSI");
                return;
            }
            if ("".equals(net_ton.getText().toString())) {
                ToastUtils.showLongToastSafe("请填写净吨");
                return;
            }
            if ("".equals(gross_ton.getText().toString())) {
                ToastUtils.showLongToastSafe("请填写总吨");
                return;
            }
            if ("".equals(agent_name.getText().toString())) {
                ToastUtils.showLongToastSafe("请填写代理公司");
                return;
            }
            if ("".equals(ship_long.getText().toString())) {
                ToastUtils.showLongToastSafe("请填写长或宽");
                return;
            }
            if ("".equals(ship_wide.getText().toString())) {
                ToastUtils.showLongToastSafe("请填写长或宽");
                return;
            }
            if ("".equals(front_draught.getText().toString())) {
                ToastUtils.showLongToastSafe("请填写吃水前");
                return;
            }
            if ("".equals(back_draught.getText().toString())) {
                ToastUtils.showLongToastSafe("请填写吃水后");
                return;
            }
            if ("".equals(start_point.getText().toString())) {
                ToastUtils.showLongToastSafe("请选择引航起始地点");
                return;
            }
            if ("".equals(end_point.getText().toString())) {
                ToastUtils.showLongToastSafe("请选择引航终点");
                return;
            }
            if ("".equals(start_time.getText().toString())) {
                ToastUtils.showLongToastSafe("请填写作业开始时间");
                return;
            }
            if ("".equals(end_time.getText().toString())) {
                ToastUtils.showLongToastSafe("请填写作业结束时间！");
                return;
            }
            // String comparison: with the same date, "09:30:00" sorts after "09:00:00" and passes.
            // Equal strings give 0, which is below 1, so an end time equal to the start time is
            // rejected.
            if (selectEndTime.compareTo(selectStartTime) < 1) {
                ToastUtils.showLongToastSafe("作业结束时间必须大于开始时间！");
                return;
            }
            // A signature is needed either as a bitmap, from the cache, the image loader or the
            // signing screen, or as a stored path.
            if (signPadResult == null && TextUtils.isEmpty(visaSignPath)) {
                ToastUtils.showLongToastSafe("签证单船长签名不能为空");
                return;
            }
            if (bean == null) {
                if (signPadResult == null && TextUtils.isEmpty(visaSignPath)) {
                    ToastUtils.showLongToastSafe("签证单船长签名不能为空");
                    return;
                }
                if ("".equals(chn_name.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写中文船名");
                    return;
                }
                if ("".equals(nationality.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写船籍港");
                    return;
                }
                if ("".equals(mmsi_no.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写MMSI");
                    return;
                }
                if ("".equals(net_ton.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写净吨");
                    return;
                }
                if ("".equals(gross_ton.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写总吨");
                    return;
                }
                if ("".equals(agent_name.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写代理公司");
                    return;
                }
                if ("".equals(ship_long.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写长或宽");
                    return;
                }
                if ("".equals(ship_wide.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写长或宽");
                    return;
                }
                if ("".equals(front_draught.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写吃水前");
                    return;
                }
                if ("".equals(back_draught.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写吃水后");
                    return;
                }
                if ("".equals(start_point.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写引航起始地点");
                    return;
                }
                if ("".equals(end_point.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写引航终点");
                    return;
                }
                if ("".equals(start_time.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写作业开始时间");
                    return;
                }
                if ("".equals(end_time.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写作业结束时间！");
                    return;
                }
            } else if (signPadResult == null && TextUtils.isEmpty(visaSignPath)) {
                ToastUtils.showLongToastSafe("签证单船长签名不能为空");
                return;
            }
        } else {
            // A repeat tap inside the interval shows a "don't tap repeatedly" toast, and nothing
            // is saved.
            Toast.makeText(this, "不要重复点击", Toast.LENGTH_SHORT).show();
            return;
        }
        //保存到本地
        http_saveVisa();
    }

    /**
     * Copies the ship's name, nationality, tonnage and dimensions from a ShipInfo into the form. A
     * null ShipInfo leaves every field unchanged.
     */
    void findShip(ShipInfo shipInfo) {
        DecimalFormat formater = new DecimalFormat("#.##");
        if (shipInfo != null) {
            chn_name.setText(shipInfo.getChnName());
            nationality.setText(shipInfo.getNationality());

            net_ton.setText(BigDecimalUtils.BigFecimal(String.valueOf(shipInfo.getNetTon())));
            gross_ton.setText(BigDecimalUtils.BigFecimal(String.valueOf(shipInfo.getGrossTon())));

            ship_long.setText(BigDecimalUtils.BigFecimal(String.valueOf(shipInfo.getShipLong())));
            ship_wide.setText(BigDecimalUtils.BigFecimal(String.valueOf(shipInfo.getShipWide())));

        }
    }

    /**
     * Returns the whole hours between two full-format times, truncated by long division: 08:00:00
     * to 13:59:00 is 5 hours 59 minutes and gives 5. An end before the start gives a negative
     * value. An empty input or a parse failure gives 0.
     */
    private long TimeData(String startTime, String endTime) {//计算两个时间相差的小时数
        long hour = 0;
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            Date date = null;
            try {
                date = fullFormat.parse(endTime);
                Date date1 = fullFormat.parse(startTime);
                hour = (date.getTime() - date1.getTime()) / (60 * 60 * 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return hour;
    }


    /**
     * Visa id from the intent. begin() matches on it for submitted visas, and afterView() prefers
     * it as the server lookup key.
     */
    private String visaId;

    // 保存签证单数据到本地
    void http_saveVisa() {
        this.bean.setOver_area(area.isChecked() ? 1 : 0);
        this.bean.setUnpower(power.isChecked() ? 1 : 0);
        this.bean.setAgent_name(agent_name.getText().toString());
        this.bean.setBack_draught(Double.parseDouble(back_draught.getText().toString()));
        this.bean.setChn_name(chn_name.getText().toString());
        this.bean.setComment(comment.getText().toString());
        this.bean.setFront_draught(Double.parseDouble(front_draught.getText().toString()));
        this.bean.setGross_ton(Double.parseDouble(gross_ton.getText().toString()));
        this.bean.setMmsi_no(mmsi_no.getText().toString());
        this.bean.setNationality(nationality.getText().toString());
        this.bean.setNet_ton(Double.parseDouble(net_ton.getText().toString()));
        this.bean.setShip_long(Double.parseDouble(ship_long.getText().toString()));
        this.bean.setShip_wide(Double.parseDouble(ship_wide.getText().toString()));
        this.bean.setEnglish(isEnglish);
        this.bean.setStart_time_abbr(selectStartTime);
        this.bean.setStart_time(selectStartTime);
        this.bean.setEnd_time_abbr(selectEndTime);
        this.bean.setEnd_time(selectEndTime);
        // The stored signature path goes back into the record unchanged. New signatures from the
        // signing screen are tracked through uploadSignImage instead.
        this.bean.setCaptain_sign(visaSignPath);
        // If neither radio button is checked, the trade type already in the record is kept.
        if (trade_type1.isChecked()) {
            this.bean.setTrade_type("1");
        } else if (trade_type2.isChecked()) {
            this.bean.setTrade_type("2");
        }

        String cacheKey = "No_" + UserCacheManager.getUserId();
        this.bean.setIsendJobNosubmit(true);
        VisaNoBean cache = (VisaNoBean) SQLiteUtils.getInstance().getCache(6, cacheKey, new TypeToken<VisaNoBean>() {
        }.getType());
        // cacheList is reloaded from storage only when the stored list has entries; otherwise a
        // new VisaNoBean is used together with cacheList's current contents.
        if (cache != null && cache.getList().size() > 0) {
            cacheList.clear();
            cacheList.addAll(cache.getList());
        } else {
            cache = new VisaNoBean();
        }
        // Removes every entry with the same job id through the iterator, which avoids a
        // ConcurrentModificationException, so the appended record replaces them.
        for (Iterator<VisaNoBean.ListBean> it = cacheList.iterator(); it.hasNext(); ) {
            VisaNoBean.ListBean x = it.next();
            if (this.bean.getJob_id().equals(x.getJob_id())) {
                it.remove();
            }
        }
        cacheList.add(this.bean);
        cache.setList(cacheList);
        SQLiteUtils.getInstance().deleteCache(6, cacheKey);
        SQLiteUtils.getInstance().addCache(cache, 6, cacheKey);
        // Submitted visas finish at once. Other visas finish only when uploadSignImage holds a
        // key; otherwise a toast says the upload failed because the captain signature is empty,
        // after the record has already been written to the cache.
        if ("true".equals(isFlag)) {
            ToastUtils.showLongToastSafe("签证单已提交，等待上传。");
            finish();
        } else {
            if (!TextUtils.isEmpty(this.bean.getUploadSignImage())) {
                ToastUtils.showLongToastSafe("签证单已提交，等待上传。");
                finish();
            } else {
                ToastUtils.showLongToastSafe("上传数据失败,船长签名不能为空!");
                return;
            }
        }
    }


    /**
     * signPadResult is the current signature bitmap that checkVisa() tests. selectedShipSeal holds
     * the seal image. changeShipSeal is copied from the last event. aimportId is passed to the
     * address picker.
     */
    private Bitmap signPadResult;
    private Bitmap selectedShipSeal;
    private boolean changeShipSeal;
    private String aimportId;
    /**
     * Opens SignatureActivity_ when `change` is "true", at most once every 999 ms. An existing
     * signature is sent as a Base64 string under "SignedPad" so the pad can show it. The result
     * comes back through EventBus to onGetMessage().
     */
    @Click({R.id.captain_sign, R.id.shangchuanzhaopian})
    void showDesignDialog() {
        if ("true".equals(change)) {
            if (System.currentTimeMillis() - lastClick > 999) {
                lastClick = System.currentTimeMillis();

                Map<String, String> pad = new HashMap<>();
                if (signPadResult != null) {

                    Log.i("SignatureActivity", "add SignedPad");
                    pad.put("SignedPad", ImageUtil.bitmap2String(signPadResult));
                }
                ActivityHelper.showActivity(this, SignatureActivity_.class, pad);
            } else {
                ToastUtils.showShortToast("你点得太快了--");
            }
        }
    }
    /**
     * Time of the last accepted signature tap. onGetMessage() resets it to 0 so the pad can be
     * reopened at once.
     */
    long lastClick = 0;
    /**
     * 接收签名页传回的船长签名和船章，保存到本地
     *
     * @param value
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(VisaAddEventBus value) {
        // Clearing the debounce lets the user reopen the signing screen immediately after it
        // returns.
        lastClick = 0;
        // isRefresh carries the signature as a Base64 string. It is shown, then stored in SpUtils
        // under "<millis>_CaptionSignImage", and only that key goes into the record; begin() and
        // http_saveVisa() later depend on this key.
        if (value.isRefresh != null) {
            signPadResult =  ImageUtil.string2Bitmap(value.isRefresh);
            captain_sign.setImageBitmap(signPadResult);
            String key = System.currentTimeMillis() + "_CaptionSignImage";
            SpUtils.put(VisaAddActivity.this.getApplication(), key, value.isRefresh);
            bean.setUploadSignImage(key);
        }
        // The seal is stored the same way under "<millis>_CaptionShipSeal", and that key is saved
        // as the record's ship seal.
        if (value.shipSeal != null){
            //保存船章
            selectedShipSeal = ImageUtil.string2Bitmap(value.shipSeal);
            String keys = System.currentTimeMillis() + "_CaptionShipSeal";
            SpUtils.put(VisaAddActivity.this.getApplication(), keys, value.shipSeal);
            bean.setShipSeal(keys);
        }
        changeShipSeal = value.changeShipSeal;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in afterView(); without it the bus would keep a reference
        // to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onResume() {
        super.onResume();
        // Locked to portrait each time the screen resumes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 通过jobid请求服务器获取信息
     */
    void http_getJobById(String jobId) {
        FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<VisaNoBean.ListBean> visaService = service.getJobById(jobId, UserCacheManager.getToken());
        visaService.enqueue(new Callback<VisaNoBean.ListBean>() {
            @Override
            public void onResponse(Call<VisaNoBean.ListBean> call, Response<VisaNoBean.ListBean> response) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求成功", response.toString());
                if (response.isSuccessful()) {
                    bean = response.body();
                    if (bean != null) {
                        Log.i("TIME",bean.getJobTime());
                        jobTime = bean.getJobTime();
                        agent_name.setText(bean.getCompany_name());
                        back_draught.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getBack_draught())));
                        chn_name.setText(bean.getChn_name());
                        comment.setText(bean.getComment());
                        Log.e("TIME", bean.getJobTime());
                        front_draught.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getFront_draught())));
                        // Gross tonnage is shown as plain String.valueOf text, so 1200 shows as
                        // "1200.0", unlike the BigFecimal-formatted fields.
                        gross_ton.setText(String.valueOf(bean.getGross_ton()));
                        //选择作业类型
                        int job_type = bean.getJob_type();
                        getJobType(job_type);
                        mmsi_no.setText(bean.getMmsi_no());
                        aimportId = bean.getAimPort();
                        nationality.setText(bean.getNationality());
                        net_ton.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getNet_ton())));
                        ship_long.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getShip_long())));
                        ship_wide.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getShip_wide())));
                        StringBuffer sb = new StringBuffer("");
                        tv_distance.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getMiles())));
                        if (bean.getOver_area() == 1) {
                            area.setChecked(true);
                        } else {
                            area.setChecked(false);
                        }
                        if (bean.getUnpower() == 1) {
                            power.setChecked(true);
                        } else {
                            power.setChecked(false);
                        }
                        List<VisaNoBean.ListBean.VisaForPilotsBean> listBeans = new ArrayList<>();
                        if (bean.getVisaForPilots() != null) {
                            listBeans.addAll(bean.getVisaForPilots());
                        }
                        for (int i = 0; i < listBeans.size(); i++) {
                            if ("1".equals(listBeans.get(i).getPilotType())) {
                                sb.append(listBeans.get(i).getPilotName() + "(主)");
                            } else if ("2".equals(listBeans.get(i).getPilotType())) {
                                sb.append(listBeans.get(i).getPilotName() + "(副)");
                            } else if ("9".equals(listBeans.get(i).getPilotType())) {
                                sb.append(listBeans.get(i).getPilotName() + "(实习)");
                            }
                        }
                        pilotName.setText(sb.toString());
                        start_point.setText(bean.getStart_point());
                        end_point.setText(bean.getEnd_point());
                        String s = bean.getTrade_type();
                        if ("1".equals(s)) {
                            trade_type1.setChecked(true);
                        } else if ("2".equals(s)) {
                            trade_type2.setChecked(true);
                        }

                        // The labels go through convertDate(), which shows the current time if
                        // parsing fails. The select fields keep the raw server strings that
                        // checkVisa() compares.
                        if (!TextUtils.isEmpty(bean.getStart_time_abbr())) {
                            start_time.setText(convertDate(bean.getStart_time_abbr()));
                        }
                        if (!TextUtils.isEmpty(bean.getEnd_time_abbr())) {
                            end_time.setText(convertDate(bean.getEnd_time_abbr()));
                        }
                        selectStartTime = bean.getStart_time_abbr();
                        selectEndTime = bean.getEnd_time_abbr();
                        comment.setText(bean.getComment());
                        visaSignPath = bean.getCaptain_sign();
                        // The signature is loaded with ImageLoader. onLoadingComplete stores the
                        // bitmap in signPadResult, so a finished load satisfies the signature
                        // check in checkVisa().
                        if (!TextUtils.isEmpty(bean.getCaptain_sign())) {


                            //显示签名
                            ImageLoader.getInstance().displayImage(
                                    visaSignPath, captain_sign, new ImageLoadingListener() {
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
                        }

                        myId = UserCacheManager.getUserId();
                        pilotId = bean.getPilotId();
                        if (bean.isMainPilot(UserCacheManager.getUserId())) {
                            saveVisa.setVisibility(View.VISIBLE);
                        } else {
                            saveVisa.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VisaNoBean.ListBean> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                Log.d("查询签证单信息失败", JSON.toJSONString(call));
                Log.d("查询签证单信息失败", JSON.toJSONString(t));
                ToastUtils.showLongToastSafe("网络异常!");
            }
        });
    }

    /**
     * 通过签证单id请求服务器获取信息
     */
    void http_getVisaId(String visaId) {
        FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<VisaNoBean.ListBean> visaService = service.getVisaById(visaId, UserCacheManager.getToken());
        visaService.enqueue(new Callback<VisaNoBean.ListBean>() {
            @Override
            public void onResponse(Call<VisaNoBean.ListBean> call, Response<VisaNoBean.ListBean> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    bean = response.body();
                    if (bean != null) {
                        Log.e("TTT",bean.getJobTime());
                        jobTime = bean.getJobTime();
                        agent_name.setText(bean.getCompany_name());
                        back_draught.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getBack_draught())));
                        chn_name.setText(bean.getChn_name());
                        comment.setText(bean.getComment());
                        Log.i("TIME", bean.getJobTime());
                        front_draught.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getFront_draught())));
                        gross_ton.setText(String.valueOf(bean.getGross_ton()));
                        //选择作业类型
                        int job_type = bean.getJob_type();
                        getJobType(job_type);
                        mmsi_no.setText(bean.getMmsi_no());
                        aimportId = bean.getAimPort();
                        nationality.setText(bean.getNationality());
                        net_ton.setText(String.valueOf(bean.getNet_ton()));
                        ship_long.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getShip_long())));
                        ship_wide.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getShip_wide())));
                        tv_distance.setText(BigDecimalUtils.BigFecimal(String.valueOf(bean.getMiles())));
                        if (bean.getOver_area() == 1) {
                            area.setChecked(true);
                        } else {
                            area.setChecked(false);
                        }
                        if (bean.getUnpower() == 1) {
                            power.setChecked(true);
                        } else {
                            power.setChecked(false);
                        }
                        StringBuffer sb = new StringBuffer("");
                        List<VisaNoBean.ListBean.VisaForPilotsBean> listBeans  = new ArrayList<>();
                        if (bean.getVisaForPilots()!=null) {
                            listBeans.addAll(bean.getVisaForPilots());
                            for (int i = 0; i < listBeans.size(); i++) {
                                if ("1".equals(listBeans.get(i).getPilotType())) {
                                    sb.append(listBeans.get(i).getPilotName() + "(主)");
                                } else if ("2".equals(listBeans.get(i).getPilotType())) {
                                    sb.append(listBeans.get(i).getPilotName() + "(协)");
                                } else if ("9".equals(listBeans.get(i).getPilotType())) {
                                    sb.append(listBeans.get(i).getPilotName() + "(助理)");
                                }
                            }
                        }
                        pilotName.setText(sb.toString());
                        start_point.setText(bean.getStart_point());
                        end_point.setText(bean.getEnd_point());
                        String s = bean.getTrade_type();
                        if ("1".equals(s)) {
                            trade_type1.setChecked(true);
                        } else if ("2".equals(s)) {
                            trade_type2.setChecked(true);
                        }
                        if (!TextUtils.isEmpty(bean.getStart_time_abbr())) {
                            start_time.setText(convertDate(bean.getStart_time_abbr()));
                        }
                        if (!TextUtils.isEmpty(bean.getEnd_time_abbr())) {
                            end_time.setText(convertDate(bean.getEnd_time_abbr()));
                        }
                        selectStartTime = bean.getStart_time_abbr();
                        selectEndTime = bean.getEnd_time_abbr();
                        comment.setText(bean.getComment());
                        visaSignPath = bean.getCaptain_sign();
                        // The signature is requested whenever the path is not exactly the empty
                        // string.
                        if (!"".equals(visaSignPath)) {
                            //显示签名
                            ImageLoader.getInstance().displayImage(
                                    visaSignPath, captain_sign, new ImageLoadingListener() {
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
                        }

                        myId = UserCacheManager.getUserId();
                        pilotId = bean.getPilotId();
                        if (bean.isMainPilot(UserCacheManager.getUserId())) {
                            saveVisa.setVisibility(View.VISIBLE);
                        } else {
                            saveVisa.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VisaNoBean.ListBean> call, Throwable t) {
                ToastUtils.showLongToastSafe(t.toString());
                HttpDialogHelper.getInstance().hide();
            }
        });
    }

    /**
     * Upload token filled asynchronously by http_getQiniuToken(). It stays null until that
     * callback succeeds.
     */
    private String token;

    void http_getQiniuToken() {
        UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
            @Override
            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<QiniuTokenResponse> response) {
                HttpDialogHelper.getInstance().hide();
                // A null response or result leaves the token unchanged.
                if (response != null && response.getResult() != null) {
                    token = response.getResult().getToken();
                }
            }
        });
    }


    /**
     * Collapses the extra ship details. The gross tonnage row becomes INVISIBLE, so it keeps its
     * space, while the other views become GONE.
     */
    @Click(R.id.close)
    void close() {
        showHide.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        open.setVisibility(View.VISIBLE);
        ll_distance.setVisibility(View.GONE);
        ll_gross_ton.setVisibility(View.INVISIBLE);
    }

    /**
     * Expands the extra ship details and swaps which toggle button is visible.
     */
    @Click(R.id.open)
    void show() {
        showHide.setVisibility(View.VISIBLE);
        open.setVisibility(View.GONE);
        ll_distance.setVisibility(View.VISIBLE);
        close.setVisibility(View.VISIBLE);
        ll_gross_ton.setVisibility(View.VISIBLE);
    }

    /*
     * @Description 将服务器返回的时间转换
     */
    private String convertDate(String date) {
        String result = "";
        try {
            Date d = fullFormat.parse(date);
            result = showFormat.format(d);
        } catch (Exception e) {
            Date d = new Date();
            result = showFormat.format(d);
        }
        return result;
    }

    //计算时间差 获取相差几个小时
    private String getTimeExpend(String token, String mToken) {
        long startTime = getTimeMillis(token);
        long endTime = getTimeMillis(mToken);
        long diff = endTime - startTime;
        long h = diff / (60 * 60 * 1000);
        long m = (diff - h * (60 * 60 * 1000)) / (60 * 1000);
        top_star_time.setText(String.valueOf(h));
        top_end_time.setText(String.valueOf(m));
        return h + ":" + m;
    }

    //转换为Long类型的时间
    private long getTimeMillis(String time) {
        // A new formatter is made on every call. On a parse failure the error text is shown in a
        // toast and 0 is returned, which getTimeExpend() then uses as a timestamp.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = dateFormat.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }
    //选择作业类型
    public void getJobType(int type) {
            // The label is resolved through JobTypeSelectutils from the code and the job type list
            // loaded from cache 15 in afterView().
            job_type.setText(JobTypeSelectutils.jobType(type, jobTypeList));
    }
    /**
     * Maps the Chinese job names for arrival, shifting, departure, anchoring and lightering to 1,
     * 2, 3, 4 and 6; any other name gives 0. A null argument throws on equals().
     */
    public int jobType(String jobType){
        int jobtype = 0;
        if (jobType.equals("进港")) {
            jobtype = 1;
        } else if (jobType.equals("移泊")) {
            jobtype = 2;
        } else if (jobType.equals("出港")) {
            jobtype = 3;
        } else if (jobType.equals("锚泊")) {
            jobtype = 4;
        } else if (jobType.equals("过驳")) {
            jobtype = 6;
        }
        return jobtype;
    }
    //选择起始地点
    @Click(R.id.start_port)
    void onshowBerth() {
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(this, AddressSelectActivity_.class);
        AddressSelectBean bean1 = new AddressSelectBean();
        bean1.setAimportId(aimportId);
        bean1.setType("0");
        bean1.setTitle(bean.getStartPath());
        bean1.setSiteId(bean.getStartSite());
        bean1.setPoint(bean.getStart_point());
        bean1.setEpoint(bean.getStart_epoint());
        intent.putExtra("address",new Gson().toJson(bean1));
        startActivityForResult(intent,126);
    }
    //选择结束
    @Click(R.id.end_port)
    void onendBerth() {
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(this, AddressSelectActivity_.class);
        AddressSelectBean bean1 = new AddressSelectBean();
        bean1.setAimportId(aimportId);
        bean1.setType("1");
        bean1.setTitle(bean.getAimPath());
        bean1.setSiteId(bean.getAimSite());
        bean1.setPoint(bean.getEnd_point());
        bean1.setEpoint(bean.getEnd_epoint());
        intent.putExtra("address",new Gson().toJson(bean1));
        startActivityForResult(intent,126);

    }
    //国籍
    @Click(R.id.nationality)
    void seatchNationa() {
        Intent intent = new Intent(this, SearchPortApplyActivity_.class);
        intent.putExtra("type", "2");
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("shipScanBitmap", "requestCode = " + requestCode);
        if (data !=null) {
            switch (requestCode) {
                case 1://国籍
                    nationality.setText(data.getStringExtra("name"));
                    break;
                case 126:
                    // The returned JSON is parsed again, and its type decides whether the start or
                    // the end site is updated. Both the Chinese and English names are written into
                    // the record, and the label shows the one that matches isEnglish.
                    AddressSelectBean bean1 = new AddressSelectBean();
                    bean1 = new Gson().fromJson(data.getStringExtra("address"),AddressSelectBean.class);
                    if (bean1!=null){
                        if ("0".equals(bean1.getType())){
                            bean.setStartPath(bean1.getTitle());
                            bean.setStartSite(bean1.getSiteId());
                            bean.setStart_point(bean1.getPoint());
                            bean.setStart_epoint(bean1.getEpoint());
                            if (isEnglish){
                                start_point.setText(bean1.getEpoint());
                            }else {
                               start_point.setText(bean1.getPoint());
                            }
                        }else {
                            bean.setAimPath(bean1.getTitle());
                            bean.setAimSite(bean1.getSiteId());
                            bean.setEnd_point(bean1.getPoint());
                            bean.setEnd_epoint(bean1.getEpoint());
                            if (isEnglish){
                                end_point.setText(bean1.getEpoint());
                            }else {
                                end_point.setText(bean1.getPoint());
                            }
                        }
                    }
                    break;
            }
        }
    }
}
