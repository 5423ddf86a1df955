/*
 * Shows the job tickets that belong to one prediction, lets the user pick one, edit it or add a
 * new one, and submits the selected ticket to the server. initView reads the Intent extras, then
 * begin reads cached and station parameters and starts the network loads: channels, company users,
 * the ticket list, and the prediction with its site tree. Tickets live in jobTickentList and
 * listBean is the one being edited. setViewData copies a ticket into the widgets, and submitData
 * validates the widgets, copies them back into listBean and, after a confirm dialog, setJobData
 * posts it. Pickers opened with startActivityForResult report back through onActivityResult, keyed
 * by request code.
 */
package com.dorlarix.yangjiang.activity.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.AddressSelectActivity_;
import com.dorlarix.yangjiang.activity.agent.SelectTugActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.port.SelectGlobalPortActivity_;
import com.dorlarix.yangjiang.adapter.JobTicketAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AddressSelectBean;
import com.dorlarix.yangjiang.bean.ChannelListBean;
import com.dorlarix.yangjiang.bean.CompanyUserBean;
import com.dorlarix.yangjiang.bean.JobTickentBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.ListJobBean;
import com.dorlarix.yangjiang.bean.ParamsBean;
import com.dorlarix.yangjiang.bean.PortApplyDialogBean;
import com.dorlarix.yangjiang.bean.StationParamBean;
import com.dorlarix.yangjiang.bean.TugInfoBean;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.dialog.CreateCargoDialog;
import com.dorlarix.yangjiang.dialog.FieldDialog;
import com.dorlarix.yangjiang.dialog.ImageMessageDialog;
import com.dorlarix.yangjiang.dialog.NewAddJobDialog;
import com.dorlarix.yangjiang.dialog.NewJobDialog;
import com.dorlarix.yangjiang.eventbus.FreshEvent;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.agent.BasicDataServiceImpl;
import com.dorlarix.yangjiang.httpinterface.agent.CreateCargoRequest;
import com.dorlarix.yangjiang.httpinterface.agent.Pair;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.BigDecimalUtils;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ImageUtil;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.PictureSelectorUtils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.SoftInputUtil;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

@EActivity(R.layout.activity_jobticket)
public class JobTicketActivity extends BaseActivity implements OnDateSetListener {

    @ViewById
    LinearLayout img_back;
    @ViewById
    TextView port;
    @ViewById
    TextView side;
    @ViewById
    TextView hong_tv_side;
    @ViewById
    TextView star_berth;
    @ViewById
    TextView end_berth;
    /**
     * Front and back draught inputs; setViewData shows a zero draught as empty text, and
     * submitData refuses empty text or the text "0".
     */
    @ViewById
    EditText tv_arrive_front_draught, tv_arrive_back_draught;
    @ViewById
    EditText et_maxdraught;
    @ViewById
    TextView tv_hongdian_weight;
    @ViewById
    TextView tv_side;
    @ViewById
    TextView tv_load;
    @ViewById
    TextView tv_load_type;
    @ViewById
    EditText tv_arrive_weight;
    @ViewById
    CheckBox chk_need_pilot;
    @ViewById
    EditText remarks;
    @ViewById
    TextView remarks_count;
    @ViewById
    LinearLayout ll_channel;
    @ViewById
    TextView add_job;
    @ViewById
    RecyclerView jobticket_recycler;
    @ViewById
    ImageView image_load;
    @ViewById
    ImageView image_side;
    @ViewById
    TextView tv_trade;
    @ViewById
    TextView tv_weight;
    @ViewById
    TextView tv_ont_weight;
    @ViewById
    RelativeLayout rl_jobtypes;
    @ViewById
    TextView tv_load_name;
    @ViewById
    ImageView img_job_type;
    @ViewById
    TextView tv_need_pilot_result;
    @ViewById
    TextView tv_plan;
    @ViewById
    TextView tv_field;
    @ViewById
    TextView tv_text_info;
    @ViewById
    RadioButton rb_trade_type3;
    @ViewById
    RadioButton rb_trade_type4;
    @ViewById
    TextView saveVisa;
    @ViewById
    RadioGroup rg_tag;
    @ViewById
    TextView tv_job_time;
    @ViewById
    TextView tv_job_type;
    @ViewById
    TextView tv_channel;
    @ViewById
    TextView load_condition;//载况选择
    @ViewById
    RadioButton rb_trade_type1;
    @ViewById
    RadioButton rb_trade_type2;
    @ViewById
    LinearLayout next_port_of;
    @ViewById
    LinearLayout ll_job_type;
    @ViewById
    LinearLayout ll_load_condition;
    @ViewById
    View load_condition_under_line;
    @ViewById
    RadioGroup rg_trade_type;
    @ViewById
    View side_view_line;
    @ViewById
    View next_port_of_line;
    @ViewById
    ImageView ship_domestic;
    @ViewById
    ImageView change_domestic;
    @ViewById
    ImageView delete_domestic;
    @ViewById
    LinearLayout ll_domestic;
    @ViewById
    RelativeLayout rl_domestic_show;
    @ViewById
    LinearLayout rl_domestic;
    @ViewById
    ScrollView job_tick_sv;
    @ViewById
    LinearLayout ll_tug_item;
    @ViewById
    TextView et_tug_content;

    @ViewById
    LinearLayout img_enterprice_dropdown;

    //创建作业单的Dialog
    NewAddJobDialog dialog;
    //创建作业单之后填写作业单数据的Dialog
    NewJobDialog newdialog;
    //时间选择器
    private TimePickerDialog pickerDialog;
    /**
     * Formats with up to three decimals and no trailing zeros, e.g. 12.5 gives "12.5", 3.14159
     * gives "3.142" and 0 gives "0"; used for cargo weight and the copied draughts.
     */
    private DecimalFormat numberFormat = new DecimalFormat("#.###");
    /**
     * Formats to a whole number with no decimals, e.g. 12.6 gives "13".
     */
    private DecimalFormat number0Format = new DecimalFormat("#");
    // 携带进港作业中所有的数据
    private List<JobTickentBean.ListBean> jobTickentList = new ArrayList<>();
    //作业单数据实体类
    private JobTickentBean.ListBean listBean = new JobTickentBean.ListBean();
    //选择起始Wharf
    private String selectStartWharf = "";
    //选择目的Wharf
    private String selectAimWharf = "";
    //作业单类型
    private int jobType = 0;
    //状态值
    private String fixJobType = "";
    //作业单状态值
    private String mode = "";
    /**
     * Position in jobTickentList of the ticket last chosen in the adapter; checkNeedPilot reads
     * that ticket's plan flag. It stays 0 until the user taps a ticket in the strip.
     */
    public int index = 0;
    private JobTicketAdapter adapter;

    //从Intent接收得来的预报id和作业单id
    private String predictionId;
    /**
     * When empty, getData keeps every ticket of the prediction and setJobView copies data from the
     * inbound ticket; otherwise only the ticket with this id is kept.
     */
    private String jobId;
    private String aimPortId;

    //使用七牛图片上传
    private String domesticKey = "image/domestic_certificate/Android/" + System.currentTimeMillis() + ".png";

    /**
     * Parses and formats server job times with full date and seconds; certFormat gives the short
     * month-day hour:minute text shown in tv_job_time.
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat certFormat = new SimpleDateFormat("MM-dd HH:mm");

    //进港作业中曾载流程
    private int arrivalPlan = 0;
    //离港作业中出港流程
    private int leavePlan = 0;

    /**
     * Cargo types from the most recent listCargo response; createCargo checks a new name against
     * this list before it sends a create request.
     */
    List<Pair> pairList = new ArrayList<>();


    private long TIME_LISTEN = 1000;
    /**
     * Job time in full "yyyy-MM-dd HH:mm:ss" form. setViewData and onDateSet set it,
     * selectArriveTime uses it to seed the picker, and submitData writes it to the ticket.
     */
    private String selectJobTime;
    /**
     * Channels from getChannelList. Each response replaces the whole list, and it is matched by id
     * against the ticket's channelId to show a name.
     */
    private List<ChannelListBean> channelListBeanList = new ArrayList<>();
    /**
     * Job types from cache key 15. Each entry's value is the job type number as a string and its
     * lable is the display text; setJobView and onSelectJobType map between them.
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    /**
     * userList holds every company user from getCompanyUser. selectUserList holds the chosen field
     * staff: it is shown in tv_field, edited through FieldDialog and stored on the ticket at
     * submit.
     */
    List<CompanyUserBean.ListBean> userList = new ArrayList<>();
    List<CompanyUserBean.ListBean> selectUserList = new ArrayList<>();
    /**
     * Certificate location: either the stored value from the ticket (an http address or a path) or
     * a local file path after a new picture is picked. Empty means there is no certificate.
     */
    private String domestic;
    private List<LocalMedia> domesticPaths = new ArrayList<>();
    private Bitmap domesticScanBitmap = null;
    /**
     * True only after a new picture has been picked in onActivityResult. setViewData resets it, so
     * a picture picked for one ticket is not uploaded for another.
     */
    private boolean isUpLoadDomestic = false;
    /**
     * Station switch for domestic certificates. When false the certificate rows are never shown
     * and submitData does not require a certificate.
     */
    private boolean domesticCertificate;
    private String isLoadConditionShow;//为"1"时显示载况选择项，否则隐藏载况选择项

    private String planFlag;
    /**
     * Station parameter searched by substring in checkPlanStatus; empty disables that check
     * entirely.
     */
    private String mustHavePlanWharf = "";
    /**
     * Full getListJob response, including tickets filtered out by jobId; initJob3WithJob1 looks in
     * it for the inbound ticket.
     */
    private JobTickentBean currentData = null;
    /**
     * Prediction parsed from the Intent extra. Its begin port becomes the next port of tickets
     * built in initJob3WithJob1.
     */
    private ListJobBean.ResultBean predictionData = null;
    private Gson gson = new Gson();

    /**
     * Code of the next port, set by the port picker result or by initJob3WithJob1, and sent as
     * nextPort for outbound (type 3) tickets.
     */
    private String code;

    /**
     * Reads the Intent extras before the views are used; begin and getData rely on these fields.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        predictionId = intent.getStringExtra("predictionId");
        jobId = intent.getStringExtra("jobId");
        mode = intent.getStringExtra("mode");
        fixJobType = intent.getStringExtra("fixJobType");
        // A missing or non-numeric jobType extra leaves jobType at 0, which makes onAddJob ask for
        // the type in a dialog instead of adding a preset type.
        try {
            jobType = Integer.parseInt(intent.getStringExtra("jobType"));
        } catch (Exception ignore) {

        }

        // An absent or malformed predictionData extra leaves predictionData null, so
        // initJob3WithJob1 skips the next-port fill.
        try {
            predictionData = gson.fromJson(intent.getStringExtra("predictionData"), ListJobBean.ResultBean.class);
        } catch (Exception ignore) {

        }
    }

    /**
     * Runs once the views are bound. Retrofit delivers enqueued callbacks later on the main
     * thread, so the adapter created further down already exists when the getData response
     * arrives, even though getData is called first.
     */
    @AfterViews
    void begin() {
        // Both trade-type buttons re-run checkPlanStatus because the rule that forces the pilot
        // plan depends on which trade type is checked.
        rb_trade_type2.setOnClickListener(view -> checkPlanStatus());
        rb_trade_type1.setOnClickListener(view -> checkPlanStatus());
        // The field is declared without an initializer, so it must be created here before
        // setViewData or a tug result fills it.
        if (tugInfoDatas == null) {
            tugInfoDatas = new ArrayList<>();
        }
        getChannelList();
        // Cache key 9 holds the parameter list; the loop below keeps the value of the last entry
        // whose key is "planFlag".
        List<ParamsBean> paramsList = (List<ParamsBean>) SQLiteUtils.getInstance().getCache(
                9, null,
                new TypeToken<List<ParamsBean>>() {
                }.getType());
        // Cache key 15 is read once for the null check and again to copy the job types into
        // jobTypeList.
        if (SQLiteUtils.getInstance().getCache(
                15, null,
                new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
                }.getType()) != null) {
            this.jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance().getCache(
                    15, null,
                    new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
                    }.getType()));
        }

        for (ParamsBean params : paramsList) {
            if (params.getKey().equals("planFlag")) {
                planFlag = params.getValue();
            }
        }

        // The station parameters decide three things: whether the load-condition row shows, which
        // wharves need a pilot plan, and whether a domestic certificate is required.
        StationParamBean stationParamBean = UserCacheManager.getStationParamBean();
        if (stationParamBean != null && stationParamBean.getResult() != null) {
            isLoadConditionShow = stationParamBean.getResult().getLoadCondition();
            if (!TextUtils.isEmpty(stationParamBean.getResult().getMustHavePlanWharf())) {
                mustHavePlanWharf = stationParamBean.getResult().getMustHavePlanWharf();
            }
            domesticCertificate = Boolean.parseBoolean(stationParamBean.getResult().getDomesticCertificate());
            // Only the exact string "1" shows the load-condition row; null or any other value
            // hides it, and submitData then neither checks nor stores the load condition.
            if ("1".equals(isLoadConditionShow)) {
                ll_load_condition.setVisibility(View.VISIBLE);
                load_condition_under_line.setVisibility(View.VISIBLE);
            } else {
                ll_load_condition.setVisibility(View.GONE);
                load_condition_under_line.setVisibility(View.GONE);
            }
            // The certificate rows appear only when the station requires a certificate and
            // domestic trade (rb_trade_type1) is checked at this moment.
            if (domesticCertificate) {
                if (rb_trade_type1.isChecked()) {
                    ll_domestic.setVisibility(View.VISIBLE);
                    rl_domestic.setVisibility(View.VISIBLE);
                } else {
                    ll_domestic.setVisibility(View.GONE);
                    rl_domestic.setVisibility(View.GONE);
                }
            } else {
                ll_domestic.setVisibility(View.GONE);
                rl_domestic.setVisibility(View.GONE);
            }
        }

        getCompanyUser();
        getData();

        // In edit mode the job-type header and ticket strip are hidden and no adapter is created,
        // so every later adapter refresh is skipped because adapter is null.
        if ("edit".equalsIgnoreCase(mode)) {//判断当前状态值是否为编辑
            rl_jobtypes.setVisibility(View.GONE);
            jobticket_recycler.setVisibility(View.GONE);
        } else {
            rl_jobtypes.setVisibility(View.VISIBLE);
            jobticket_recycler.setVisibility(View.VISIBLE);
            // On a tap, every ticket is unchecked, the chosen one is checked and the strip
            // redrawn. The channel text is cleared before setViewData so that the new ticket's
            // channel, or the only channel, fills it. Any exception, such as an index out of
            // range, is swallowed and leaves the view as it was.
            adapter = new JobTicketAdapter(this, new JobTicketAdapter.selectCheck() {
                @Override
                public void selectCheck(int select) {
                    try {
                        index = select;
                        for (int i = 0; i < jobTickentList.size(); i++) {
                            jobTickentList.get(i).setCheck(false);
                        }
                        jobTickentList.get(select).setCheck(true);
                        adapter.addData(jobTickentList);
                        adapter.notifyDataSetChanged();
                        tv_channel.setText("");
                        setViewData(select);
                    } catch (Exception e) {
                    }
                }
            });
            // The tickets scroll horizontally as a strip of tabs above the form.
            LinearLayoutManager layoutmManager = new LinearLayoutManager(JobTicketActivity.this);
            layoutmManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            jobticket_recycler.setLayoutManager(layoutmManager);
            jobticket_recycler.setAdapter(adapter);
        }

        // arrivalPlan and leavePlan mirror the two plan radio buttons as 1 or 0.
        rb_trade_type3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrivalPlan = 1;
                } else {
                    arrivalPlan = 0;
                }
            }
        });
        rb_trade_type4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    leavePlan = 1;
                } else {
                    leavePlan = 0;
                }
            }
        });

        // Users without this privilege lose both the save and the add buttons. Note that
        // setViewData later sets saveVisa from the ticket state alone.
        if (AppPrivilegeUtil.hasPrivilege("im页面,作业单,修改作业单")) {
            saveVisa.setVisibility(View.VISIBLE);
            add_job.setVisibility(View.VISIBLE);
        } else {
            saveVisa.setVisibility(View.GONE);
            add_job.setVisibility(View.GONE);
        }
        // Default shown until a ticket is loaded; setViewData also falls back to it when the
        // ticket has no load condition.
        load_condition.setText("半载");

        // With certificates required, checking domestic trade shows the preview row when a
        // certificate value exists and the upload row otherwise; checking foreign trade hides
        // them.
        rg_trade_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (domesticCertificate) {
                    if (!TextUtils.isEmpty(domestic)) {
                        if (rb_trade_type1.isChecked()) {
                            rl_domestic_show.setVisibility(View.VISIBLE);
                            ll_domestic.setVisibility(View.VISIBLE);
                        } else {
                            rl_domestic_show.setVisibility(View.GONE);
                            ll_domestic.setVisibility(View.GONE);
                        }
                    } else {
                        if (rb_trade_type1.isChecked()) {
                            rl_domestic.setVisibility(View.VISIBLE);
                            ll_domestic.setVisibility(View.VISIBLE);
                        } else {
                            rl_domestic.setVisibility(View.GONE);
                            ll_domestic.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // The string "true" in fixJobType disables the job-type row and hides its arrow, so the
        // type chosen when the ticket was added stays in place.
        if ("true".equalsIgnoreCase(fixJobType)) {
            ll_job_type.setEnabled(false);
            img_job_type.setVisibility(View.GONE);
        } else {
            ll_job_type.setEnabled(true);
        }

        // One listener handles both focus loss and the keyboard action on the max-draught field,
        // so the site check runs however editing ends.
        DraftActionListener listener = new DraftActionListener();
        et_maxdraught.setOnFocusChangeListener(listener);
        et_maxdraught.setOnEditorActionListener(listener);
    }



    /**
     * Re-checks the chosen start and destination sites whenever the max-draught input is finished,
     * and clears any site that no longer accepts the new draught.
     */
    private class DraftActionListener implements TextView.OnEditorActionListener, View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Leaving the field counts as finishing the input.
            if (!hasFocus) checkInput();
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Action id 0 is EditorInfo.IME_ACTION_UNSPECIFIED, which also arrives for the Enter
            // key. Returning true consumes every action, so the keyboard's default action never
            // runs.
            if ((actionId == 0 || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT)) {
                checkInput();
                SoftInputUtil.hideSoftInput(JobTicketActivity.this, v);
            }

            return true;
        }

        // 最大吃水变化后，清除不再适用的起始地和目的地
        void checkInput() {
            // Empty or non-numeric text is treated as a draught of 0 and passed to canUseByDraft
            // as such.
            float draught = 0;
            try{
                draught = Float.parseFloat(et_maxdraught.getText().toString());
            }catch (Exception ignore){

            }

            // A site that cannot be found clears the start fields just like a site that rejects
            // the draught. This includes the case where the site tree from getPorData has not
            // arrived yet.
            PortApplyDialogBean.ChildrenBean siteBean = findSiteData(listBean.getStartSite());
            if (null == siteBean || !siteBean.canUseByDraft(draught)) {
                listBean.setStartPath("");
                listBean.setStartSite("");
                listBean.setStartSiteName("");
                star_berth.setText("");
            }

            // The same rule applied to the destination site stored in arrivalBerth.
            siteBean = findSiteData(listBean.getArrivalBerth());
            if (null == siteBean || !siteBean.canUseByDraft(draught)) {
                listBean.setAimPath("");
                listBean.setArrivalBerth("");
                listBean.setAimSiteName("");
                end_berth.setText("");
            }
        }
    }

    /**
     * Searches each top-level port entry's children depth-first and stops at the first match;
     * returns null when siteDataList is empty or nothing matches.
     */
    private PortApplyDialogBean.ChildrenBean findSiteData(String aimId) {
        PortApplyDialogBean.ChildrenBean ret = null;
        for (PortApplyDialogBean pd : siteDataList) {
            if (null != pd.getChildren()) {
                ret = findSiteData(pd.getChildren(), aimId);
            }
            if (null != ret) {
                break;
            }
        }

        return ret;
    }

    /**
     * Depth-first search in list order that returns the first node whose value equals aimId.
     * Example: with children [B(value x), C(children [D(value y)])] and aimId y, B does not match
     * and has no children, C does not match, and the recursion into C returns D.
     */
    private PortApplyDialogBean.ChildrenBean findSiteData(List<PortApplyDialogBean.ChildrenBean> list, String aimId) {
        PortApplyDialogBean.ChildrenBean ret = null;
        for (PortApplyDialogBean.ChildrenBean b : list) {
            if (b.getValue().equals(aimId)) {
                ret = b;
            } else if (null != b.getChildren()) {
                ret = findSiteData(b.getChildren(), aimId);
            }

            if (null != ret) {
                break;
            }
        }

        return ret;
    }

    /**
     * Starts two independent requests, the ticket list and the prediction; neither waits for the
     * other, and both responses are handled on the main thread.
     */
    public void getData() {
        Retrofit retrofitTest = HttpUrl.getRetrofit(HttpUrl.getBaseUrl());
        FeeInterfaceService test = retrofitTest.create(FeeInterfaceService.class);
        Call<JobTickentBean> jobticketdata = test.getListJob(predictionId, UserCacheManager.getToken());
        jobticketdata.enqueue(new Callback<JobTickentBean>() {

                                  @Override
                                  public void onResponse(Call<JobTickentBean> call, Response<JobTickentBean> response) {
                                      // currentData keeps the whole response, while jobTickentList
                                      // receives only the tickets that pass the jobId filter.
                                      if (response.isSuccessful() && response != null) {
                                          currentData = response.body();
                                          for (JobTickentBean.ListBean itemJob : response.body().getList()) {
                                              // An empty jobId keeps every ticket. When the extra
                                              // is absent, jobId is null: equalsIgnoreCase(null)
                                              // is false, so no ticket is kept and onAddJob runs.
                                              if (itemJob.getId().equalsIgnoreCase(jobId) || "".equals(jobId)) {
                                                  jobTickentList.add(itemJob);
                                              }
                                          }

                                          // The first kept ticket is selected and shown. With none
                                          // kept, onAddJob either opens the type dialog or adds a
                                          // ticket of the preset jobType.
                                          if (jobTickentList.size() > 0) {
                                              jobTickentList.get(0).setCheck(true);
                                              setViewData(0);
                                          } else {
                                              onAddJob();
                                          }

                                          if (adapter != null) {
                                              adapter.getJobTypeList(jobTypeList);
                                              adapter.addData(jobTickentList);
                                              adapter.notifyDataSetChanged();
                                          }
                                      }
                                  }

                                  @Override
                                  public void onFailure(Call<JobTickentBean> call, Throwable t) {
                                      Log.d("JobTicket", t.toString());
                                  }
                              }
        );

        //获取预报信息
        Call<ListJobBean> prediction = test.getPrediction(predictionId, UserCacheManager.getToken());
        // The prediction supplies the aim port. predictionEntity gates the two berth pickers, and
        // its aim port loads the site tree used by DraftActionListener.
        prediction.enqueue(new Callback<ListJobBean>() {
                               @Override
                               public void onResponse(Call<ListJobBean> call, Response<ListJobBean> response) {
                                   if (!response.isSuccessful() || response == null) {
                                       return;
                                   }

                                   predictionEntity = response.body().getResult();
                                   getPorData(predictionEntity.getAimPort());
                               }

                               @Override
                               public void onFailure(Call<ListJobBean> call, Throwable t) {
                                   ToastUtils.showLongToast(t.toString());
                                   Log.d("查询预报失败", call.toString());
                               }
                           }
        );
    }

    /**
     * 显示选中作业单的信息
     */

    public void setViewData(int select) {
        // Scrolls back to the top so a newly chosen ticket is seen from its first field.
        job_tick_sv.scrollTo(0, 0);
        listBean = jobTickentList.get(select);
        // Cleared so a picture picked while another ticket was shown is not uploaded with this
        // one.
        isUpLoadDomestic = false;
        tv_job_type.setText(listBean.getJobTypeName());
        // Tickets in state 3, 4 or 5 cannot be saved from here, so the button is hidden.
        if (listBean.getState() == 3 || listBean.getState() == 4 || listBean.getState() == 5) {// 如果作业已完成，隐藏确认按钮
            saveVisa.setVisibility(View.GONE);
        } else {
            saveVisa.setVisibility(View.VISIBLE);
        }

        // The field staff selection is replaced by the ticket's own list; a ticket without one
        // leaves it empty.
        selectUserList.clear();
        if (listBean.getOuterWork() != null) {
            selectUserList.addAll(listBean.getOuterWork());
        }
        //选择不同作业单，载况默认显示为半载，如果已有载况，则按照原有的显示
        if (TextUtils.isEmpty(listBean.getLoadCondition())) {
            load_condition.setText("半载");
        } else {
            load_condition.setText(listBean.getLoadCondition());
        }

        // Only outbound tickets (type 3) show the next-port row, filled with the stored port name.
        if (listBean.getJobType() == 3) {
            next_port_of.setVisibility(View.VISIBLE);
            next_port_of_line.setVisibility(View.VISIBLE);
            port.setText(listBean.getNextPortName());
        } else {
            next_port_of.setVisibility(View.GONE);
            next_port_of_line.setVisibility(View.GONE);
        }

        if (listBean != null) {
            if (listBean.getIsPilot() == 1) {
                chk_need_pilot.setChecked(true);
            } else {
                chk_need_pilot.setChecked(false);

            }
            // Unparsable job time text is ignored and the previous tv_job_time text stays; an
            // empty value clears it.
            try {
                selectJobTime = listBean.getJobTime();
                if (!TextUtils.isEmpty(selectJobTime)) {
                    Date date = fullFormat.parse(listBean.getJobTime());
                    tv_job_time.setText(certFormat.format(date));
                } else {
                    tv_job_time.setText("");
                }
            } catch (Exception ignore) {

            }
            star_berth.setText(listBean.getStartSiteName());
            end_berth.setText(listBean.getAimSiteName());
            // Trade type 1 checks domestic and loads the stored certificate preview when
            // certificates are required. Any other value checks foreign trade and clears the
            // certificate.
            if (listBean.getTradeType() == 1) {
                rb_trade_type1.setChecked(true);
                domestic = listBean.getDomesticCertificate();
                if (domesticCertificate) {
                    if (!TextUtils.isEmpty(domestic)) {
                        rl_domestic.setVisibility(View.GONE);
                        rl_domestic_show.setVisibility(View.VISIBLE);
                        domesticScanBitmap = ImageUtil.loadImage(domestic);
                        if (!isDestroy(this))
                            Glide.with(this).load(domesticScanBitmap).into(change_domestic);
                    } else {
                        domestic = "";
                        domesticScanBitmap = null;
                        rl_domestic.setVisibility(View.VISIBLE);
                        rl_domestic_show.setVisibility(View.GONE);
                    }
                }
            } else {
                rb_trade_type2.setChecked(true);
                domestic = "";
                ll_domestic.setVisibility(View.GONE);
                rl_domestic_show.setVisibility(View.GONE);
            }

            // A zero draught shows as empty text, so the user must fill it before submitData
            // accepts the ticket.
            if (listBean.getFrontDraught() != 0) {
                tv_arrive_front_draught.setText(BigDecimalUtils.BigFecimal(String.valueOf(listBean.getFrontDraught())));
            } else {
                tv_arrive_front_draught.setText("");
            }
            if (listBean.getBackDraught() != 0) {
                tv_arrive_back_draught.setText(BigDecimalUtils.BigFecimal(String.valueOf(listBean.getBackDraught())));
            } else {
                tv_arrive_back_draught.setText("");
            }
            if (listBean.getMaxDraught() != 0) {
                et_maxdraught.setText(BigDecimalUtils.BigFecimal(String.valueOf(listBean.getMaxDraught())));
            } else {
                et_maxdraught.setText("");
            }

            // Plan flag 1 checks the yes button and 0 the no button. Other values, such as the -1
            // given to new tickets, go to rg_tag.check(0).
            if (listBean.getPlanFlag() == 1) {
                rb_trade_type3.setChecked(true);
            } else if (listBean.getPlanFlag() == 0) {
                rb_trade_type4.setChecked(true);
            } else {
                rg_tag.check(0);
            }
            // The red required marker for ship side is shown only for inbound tickets with a
            // pilot, matching the ship-side check in submitData.
            if (listBean.getJobType() == 1 && chk_need_pilot.isChecked()) {
                hong_tv_side.setVisibility(View.VISIBLE);
            } else {
                hong_tv_side.setVisibility(View.INVISIBLE);
            }

            // Outbound tickets always get an active ship side. For other types the label is greyed
            // out when no pilot is requested.
            if (listBean.getJobType() == 3) {
                side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_side.setText(listBean.getShipSide());
                tv_side.setEnabled(true);

            } else {
                if (listBean.getIsPilot() != 1) {
                    side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
                    tv_side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
                    tv_side.setText(listBean.getShipSide());
                } else {
                    side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                    tv_side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                    tv_side.setText(listBean.getShipSide());
                }
            }

            // For types other than 2, 4 and 5, the weight is shown only for a ticket that has been
            // saved (isSave) and is empty otherwise. For 2, 4 and 5 it is always shown, e.g. a new
            // type 2 ticket with weight 0 shows "0".
            if (listBean.getJobType() != 2 && listBean.getJobType() != 4 && listBean.getJobType() != 5) {
                tv_load.setVisibility(View.VISIBLE);
                tv_load_name.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_load_type.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                if (!isDestroy(this))
                    Glide.with(this).load(R.mipmap.icon_bottom_arrow).into(image_load);
                tv_load_type.setText(listBean.getCargoName());
                tv_hongdian_weight.setVisibility(View.VISIBLE);
                tv_weight.setTextColor(getResources().getColor(R.color.size_color));
                tv_arrive_weight.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_ont_weight.setTextColor(getResources().getColor(R.color.size_color));
                if (listBean.isSave()) {
                    tv_arrive_weight.setText(numberFormat.format(listBean.getCargoWeight()));
                } else {
                    tv_arrive_weight.setText("");
                }
                tv_arrive_weight.setFocusableInTouchMode(true);
                tv_arrive_weight.setEnabled(true);
            } else {
                tv_load.setVisibility(View.VISIBLE);
                tv_load_name.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_load_type.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                if (!isDestroy(this))
                    Glide.with(this).load(R.mipmap.icon_bottom_arrow).into(image_load);
                tv_load_type.setText(listBean.getCargoName());
                tv_hongdian_weight.setVisibility(View.VISIBLE);
                tv_arrive_weight.setText(numberFormat.format(listBean.getCargoWeight()));
                tv_arrive_weight.setFocusableInTouchMode(true);
                tv_arrive_weight.setEnabled(true);
                tv_weight.setTextColor(getResources().getColor(R.color.size_color));//设置字体颜色
                tv_arrive_weight.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_ont_weight.setTextColor(getResources().getColor(R.color.size_color));//设置字体颜色
                tv_side.setEnabled(true);
            }

            // The counter shows the remark length over the limit, e.g. 37 characters give
            // "37/100".
            remarks.setText(listBean.getRemarks());

            int cursor = remarks.getText().toString().length();
            StringBuffer s = new StringBuffer();
            s.append(cursor).append("/").append("100");
            remarks_count.setText(s.toString());
        }

        // With no channels loaded yet, they are requested again and the response fills the name
        // later. Otherwise the ticket's channel id is matched to a name. Only a ticket without a
        // channel, when exactly one channel exists, gets that channel assigned.
        if (channelListBeanList.size() == 0) {
            getChannelList();
        } else if (channelListBeanList.size() > 0 && !TextUtils.isEmpty(listBean.getChannelId())) {
            for (int i = 0; i < channelListBeanList.size(); i++) {
                if (listBean.getChannelId().equals(channelListBeanList.get(i).getId())) {
                    tv_channel.setText(channelListBeanList.get(i).getName());
                }
            }
        } else if (channelListBeanList.size() == 1) {
            tv_channel.setText(channelListBeanList.get(0).getName());
            listBean.setChannelId(channelListBeanList.get(0).getId());
        }

        // Staff names are joined with commas, e.g. users A and B give "A,B".
        if (selectUserList.size() > 0) {
            String temp = "";
            for (CompanyUserBean.ListBean selectUser : selectUserList) {
                if (TextUtils.isEmpty(temp)) {
                    temp = selectUser.getRealName();
                } else {
                    temp = temp + "," + selectUser.getRealName();
                }
            }
            tv_field.setText(temp);
        } else {
            tv_field.setText("");
        }

        // Repeats the certificate preview setup for domestic tickets after the rest of the form is
        // filled.
        if (domesticCertificate && listBean.getTradeType() == 1) {
            domestic = listBean.getDomesticCertificate();
            if (!TextUtils.isEmpty(domestic)) {
                rl_domestic.setVisibility(View.GONE);
                rl_domestic_show.setVisibility(View.VISIBLE);
                domesticScanBitmap = ImageUtil.loadImage(domestic);
                if (!isDestroy(this))
                    Glide.with(this).load(domesticScanBitmap).into(change_domestic);
            } else {
                domestic = "";
                domesticScanBitmap = null;
                rl_domestic.setVisibility(View.VISIBLE);
                rl_domestic_show.setVisibility(View.GONE);
            }
        }

        // The ticket's tugs replace tugInfoDatas and are marked checked for the tug picker. The
        // label lists each company with its tug count when above zero, e.g. P with 2 tugs and Q
        // with 0 give "P(2)、Q" once the trailing separator is removed.
        List<TugInfoBean> selTugList = listBean.getTugCompanyList();

        if (selTugList != null && selTugList.size() > 0) {
            tugInfoDatas.clear();
            for (TugInfoBean tfb : selTugList) {
                tfb.setCheck(true);
                tugInfoDatas.add(tfb);
            }
            StringBuffer sb = new StringBuffer();
            for (TugInfoBean tugInfoBean : tugInfoDatas) {
                if (tugInfoBean.getTugCount() > 0) {
                    sb.append(tugInfoBean.getCompanyName()).append("(").append(tugInfoBean.getTugCount()).append(")、");
                } else {
                    sb.append(tugInfoBean.getCompanyName()).append("、");
                }
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            et_tug_content.setText(sb.toString().trim());
        } else {
            tugInfoDatas.clear();
            et_tug_content.setText("");
        }
    }

    @Click(R.id.img_back)
    void onBack() {
        finish();
    }

    /**
     * description:载况选择
     */
    @Click(R.id.ll_load_condition)
    void setLoad_Condition() {
        //利用仿IOS的dialog实现点击选择载况;
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle("请选择载况").setCancelable(false).setCanceledOnTouchOutside(true);
        List<String> data = new ArrayList<>();
        String[] sZ = getResources().getStringArray(R.array.port_load_condition);
        data = Arrays.asList(sZ);
        for (String port : data) {
            dialog.addSheetItem(port, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    load_condition.setText(port);
                }
            });
        }
        dialog.show();
    }//end setLoad_Condition


    /*
     * 这个控制整个页面起作用
     * */
    @CheckedChange(R.id.chk_need_pilot)
    void checkNeedPilot() {
        if (chk_need_pilot.isChecked()) {
            tv_need_pilot_result.setText("申请单将提交给引航站。");
            tv_plan.setVisibility(View.VISIBLE);
            if (listBean.getJobType() == 3) {
                side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_side.setEnabled(true);
                tv_side.setText(listBean.getShipSide());
            } else if (listBean.getJobType() == 2 || listBean.getJobType() == 4 || listBean.getJobType() == 5) {
                tv_load.setVisibility(View.VISIBLE);
                tv_load_name.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_load_type.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                Glide.with(this).load(R.mipmap.icon_bottom_arrow).into(image_load);
                if (listBean.getJobType() == 5) {
                    tv_load_type.setText(listBean.getCargoName());
                } else {
                    tv_load_type.setText("");
                }
                side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_side.setText(listBean.getShipSide());
                tv_side.setEnabled(true);
            } else {
                tv_load.setVisibility(View.VISIBLE);
                tv_load_name.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_load_type.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                Glide.with(this).load(R.mipmap.icon_bottom_arrow).into(image_load);
                tv_load_type.setText(listBean.getCargoName());
                side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_side.setText(listBean.getShipSide());
                tv_side.setEnabled(true);
            }
            tv_trade.setTextColor(getResources().getColor(R.color.size_color));
            rb_trade_type1.setEnabled(true);
            rb_trade_type2.setEnabled(true);
            rb_trade_type3.setEnabled(true);
            rb_trade_type4.setEnabled(true);
            rb_trade_type2.setTextColor(getResources().getColor(R.color.size_color));
            rb_trade_type3.setTextColor(getResources().getColor(R.color.size_color));
            rb_trade_type4.setTextColor(getResources().getColor(R.color.size_color));
            // The plan button follows the ticket at index, the position last tapped in the strip,
            // rather than listBean.
            if (jobTickentList.get(index).getPlanFlag() == 1) {
                rb_trade_type3.setChecked(true);
            } else {
                rb_trade_type3.setChecked(false);
            }

            if (listBean.getJobType() == 1) {//选择引航单状态下，当作业单类型是进港，离泊靠船位设为必填
                hong_tv_side.setVisibility(View.VISIBLE);
            } else {
                hong_tv_side.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without a pilot only domestic trade is allowed: it is checked, and the foreign
            // button is disabled and greyed out.
            rb_trade_type1.setChecked(true);
            rb_trade_type2.setEnabled(false);
            rb_trade_type2.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            tv_need_pilot_result.setText("申请单将提交给港调中心。");
            tv_plan.setVisibility(View.INVISIBLE);
            tv_trade.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            tv_side.setTextColor(getResources().getColor(R.color.color_A9B5C3));

            // Clearing the plan group means submitData will store plan flag 0 unless the yes
            // button is checked again.
            rg_tag.clearCheck();
            rg_tag.check(0);
            rb_trade_type3.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            rb_trade_type4.setTextColor(getResources().getColor(R.color.color_A9B5C3));

            hong_tv_side.setVisibility(View.INVISIBLE);
        }
    }//end checkNeedPilot


    /**
     * 选择作业时间
     */
    @Click(R.id.ll_select_arrive_time)
    void selectArriveTime() {
        long currentMillis = System.currentTimeMillis();
        try {
            currentMillis = fullFormat.parse(selectJobTime).getTime();
        } catch (Exception ignore) {

        }

        showTimePicker(currentMillis);//时间选择器
    }

    /**
     * 365 days in milliseconds is 31,536,000,000. The 365L makes the product a long, since an int
     * tops out at 2,147,483,647.
     */
    long oneYear = 365L * 24 * 60 * 60 * 1000;

    /**
     * The picker allows times from one year before now to one year after; a seed below 1 is
     * replaced by now.
     */
    private void showTimePicker(long currentMillis) {
        if (currentMillis < 1) {
            currentMillis = System.currentTimeMillis();
        }
        pickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(true)
                .setMinMillseconds(System.currentTimeMillis() - oneYear)
                .setMaxMillseconds(System.currentTimeMillis() + oneYear)
                .setCurrentMillseconds(currentMillis)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12)
                .build();
        pickerDialog.show(getSupportFragmentManager(), "all");
    }

    //时间选择器相关
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm:ss");// 时间戳转时间
        String selectTime = TimeUtil.format(millseconds, "MM-dd HH:mm");
        tv_job_time.setText(selectTime);
        selectJobTime = text;
    }

    /**
     * 选择引航站之后，才可以点击靠离泊位选择
     */
    @Click(R.id.ll_select_side)
    void getSideType() {
        if (!chk_need_pilot.isChecked()) {
            return;
        }

        //利用仿IOS的dialog实现点击选择靠离泊位;
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle("请选择靠离泊位").setCancelable(false).setCanceledOnTouchOutside(true);
        List<String> data = new ArrayList<>();
        String[] sZ = getResources().getStringArray(R.array.port_applysidetype); // 靠离泊位
        data = Arrays.asList(sZ);
        for (String port : data) {
            dialog.addSheetItem(port, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // Only the label changes here; submitData copies the ship side from tv_side
                    // into the ticket.
                    tv_side.setText(port);

                }
            });
        }
        dialog.show();
    }

    /**
     * 选择载荷物的弹窗
     */

    @Click({R.id.tv_load_type})
    void showLoadType() {
        BasicDataServiceImpl.listCargo(new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取载货类型错误：" + response.getError().getMessage());
                } else {
                    pairList = response.getList();
                    ActionSheetDialog dialog = new ActionSheetDialog(JobTicketActivity.this)
                            .builder()
                            .setTitle("请选择进港载货类型")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .setRight("新增", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createCargo(1);
                                }
                            });
                    for (Pair p : pairList) {
                        dialog.addSheetItem(p.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                tv_load_type.setText(p.getName());
                                // 空载时载货量为零，否则为空
                                if ("空载".endsWith(p.getName())) {
                                    tv_arrive_weight.setText("0");
                                } else {
                                    tv_arrive_weight.setText("");
                                }
                            }
                        });
                    }
                    dialog.show();
                }
            }
        });
    }

    /**
     * 选择下一港口:
     */

    @Click({R.id.next_port_of})
    void getNextPort() {
        Intent intent = new Intent(this, SelectGlobalPortActivity_.class);
        intent.putExtra("from", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * Asks for a new cargo name. An empty name only shows a toast. A name already in pairList is
     * reused with no request. Otherwise a create request is sent, and the dialog closes only in
     * its success callback. Type 1 puts the name into the cargo field; the new name is not added
     * to pairList.
     */
    private void createCargo(final int type) {
        final CreateCargoDialog dialog = new CreateCargoDialog(this, R.style.MyDialog);
        dialog.setTitle("");
        dialog.setYesOnclickListener("确定", new CreateCargoDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                final String cargoName = dialog.getName();
                if (TextUtils.isEmpty(cargoName)) {
                    ToastUtils.showLongToast("请输入要添加的载货类型");

                } else {
                    boolean exsit = false;
                    for (Pair p : pairList) {
                        if (cargoName.equals(p.getName())) {
                            exsit = true;
                            ToastUtils.showLongToast("已有载货类型无需重复添加");
                            if (type == 1) {
                                tv_load_type.setText(cargoName);
                            }
                            dialog.dismiss();
                            break;
                        }
                    }
                    if (exsit == false) {
                        CreateCargoRequest request = new CreateCargoRequest();
                        request.setCname(cargoName);
                        BasicDataServiceImpl.createCargo(request, new CallHandler<Boolean>() {
                            @Override
                            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<Boolean> response) {
                                dialog.dismiss();
                                if (type == 1) {
                                    tv_load_type.setText(cargoName);
                                }
                            }
                        });
                    }
                }
            }
        });
        dialog.setNoOnclickListener("取消", new CreateCargoDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 选择靠泊泊位点击事件
     */
    @Click(R.id.ll_select_start_berth)
    void onshowBerth() {
        if (predictionEntity != null && !TextUtils.isEmpty(predictionEntity.getAimPort())) {
            Intent intent = new Intent(this, AddressSelectActivity_.class);
            AddressSelectBean addressSelectBean = new AddressSelectBean();
            addressSelectBean.setAimportId(predictionEntity.getAimPort());
            addressSelectBean.setType("0");
            addressSelectBean.setTitle(listBean.getStartPath());
            addressSelectBean.setSiteId(listBean.getStartSite());
            addressSelectBean.setPoint(star_berth.getText().toString());
            intent.putExtra("draftMax", et_maxdraught.getText().toString());
            intent.putExtra("address", new Gson().toJson(addressSelectBean));
            startActivityForResult(intent, 126);
        } else {
            ToastUtils.showLongToast("暂无数据");
        }
    }

    /**
     * 选择离泊泊位点击事件
     */
    @Click(R.id.ll_select_end_berth)
    void onendBerth() {
        if (predictionEntity != null && !TextUtils.isEmpty(predictionEntity.getAimPort())) {//判断是否选择港口
            Intent intent = new Intent(this, AddressSelectActivity_.class);
            AddressSelectBean addressSelectBean = new AddressSelectBean();
            addressSelectBean.setAimportId(predictionEntity.getAimPort());
            addressSelectBean.setType("1");//类型设为离泊
            addressSelectBean.setTitle(listBean.getAimPath());
            addressSelectBean.setSiteId(listBean.getArrivalBerth());
            addressSelectBean.setPoint(end_berth.getText().toString());
            intent.putExtra("draftMax", et_maxdraught.getText().toString());
            intent.putExtra("address", new Gson().toJson(addressSelectBean));
            startActivityForResult(intent, 126);//启动页面等待返回
        } else {
            ToastUtils.showLongToast("暂无数据");
        }
    }

    /**
     * 添加作业单点击事件，未指定作业类型时弹窗选择作业类型
     */
    @Click(R.id.add_job)
    void onAddJob() {
        List<Integer> titleCheck = new ArrayList<>();
        titleCheck.clear();
        /*
         * 获取已有作业单的jobType（作业单类型）
         * */
        titleCheck = titleList(jobTickentList);
        if (jobType == 0) {
            dialog = new NewAddJobDialog(this, R.style.MyDialog, titleCheck, jobTypeList, new NewAddJobDialog.onChick() {
                @Override
                public void onChick(int pos) {
                    if (pos != 0) {
                        setJobView(pos);
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            setJobView(jobType);
        }
    }//end onAddJob

    /**
     * Appends a new ticket of type pos, pre-filled from the last ticket in the list, marks it
     * checked and refreshes the strip. Note that the job type is first set on the current
     * listBean, and the new ticket becomes listBean only through setViewData, which runs only when
     * the list already held a ticket.
     */
    private void setJobView(final int pos) {
        this.listBean.setJobType(pos);
        String type = pos + "";
        for (JobTypeListBean.DataBean.ListBean bean : jobTypeList) {
            if (type.equals(bean.getValue())) {
                tv_job_type.setText(bean.getLable());
                break;
            }
        }

        JobTickentBean.ListBean listBean = new JobTickentBean.ListBean();
        listBean.setJobType(pos);

        for (JobTickentBean.ListBean itemjob : jobTickentList) {
            itemjob.setCheck(false);
        }

        listBean.setTugCompanyList(null);
        // Index of the last ticket, or -1 when the list is empty.
        int size = jobTickentList.size() - 1;
        int typeTemp = 0;
        int tradeTypeTemp = 0;

        // This needs at least one existing job. With none, size is -1, so typeTemp and
        // tradeTypeTemp stay 0 and the reverse-route branch for typeTemp == 1 is not taken.
        if (size > -1) {
            typeTemp = jobTickentList.get(size).getJobType();
            tradeTypeTemp = jobTickentList.get(size).getTradeType();
        }

        if (this.listBean.getJobType() == 3) {
            next_port_of.setVisibility(View.VISIBLE);
            next_port_of_line.setVisibility(View.VISIBLE);
        } else {
            next_port_of.setVisibility(View.GONE);
            next_port_of_line.setVisibility(View.GONE);
        }

        // Outbound tickets reverse a preceding inbound route: its destination becomes the start
        // and its start the destination. After any other type, only the start is taken from that
        // ticket's destination. Trade type and cargo come from the first inbound ticket in the
        // list.
        if (pos == 3) {
            if (typeTemp == 1) {
                listBean.setStartSiteName(jobTickentList.get(size).getAimSiteName());
                listBean.setAimSiteName(jobTickentList.get(size).getStartSiteName());
                listBean.setStartSite(jobTickentList.get(size).getArrivalBerth());
                listBean.setArrivalBerth(jobTickentList.get(size).getStartSite());
                listBean.setCargoName(jobTickentList.get(size).getCargoName());

            } else if (size > -1) {
                listBean.setStartSiteName(jobTickentList.get(size).getAimSiteName());
                listBean.setStartSite(jobTickentList.get(size).getArrivalBerth());
            }

            for (int i = 0; i < jobTickentList.size(); i++) {
                if (jobTickentList.get(i).getJobType() == 1) {
                    listBean.setTradeType(jobTickentList.get(i).getTradeType());
                    listBean.setCargoName(jobTickentList.get(i).getCargoName());
                    break;
                }

            }
        } else {
            // Types 2 and 5 inherit the trade type of the last job. When there is no existing
            // job this is 0.
            if (pos == 2 || pos == 5) {
                listBean.setTradeType(tradeTypeTemp);
            }

            // Types other than 5 start where the last ticket ended. Type 5 copies cargo name and
            // weight from the inbound tickets, and with several the last one wins because the loop
            // has no break.
            if (pos != 5) {
                if (size > -1) {
                    listBean.setStartSiteName(jobTickentList.get(size).getAimSiteName());
                    listBean.setStartSite(jobTickentList.get(size).getArrivalBerth());
                }
            } else {
                for (int i = 0; i < jobTickentList.size(); i++) {
                    if (jobTickentList.get(i).getJobType() == 1) {
                        listBean.setCargoName(jobTickentList.get(i).getCargoName());
                        listBean.setCargoWeight(jobTickentList.get(i).getCargoWeight());

                    }
                }
            }
        }

        // The aim port comes from the first ticket, so every ticket of the prediction shares it.
        if (size > -1) {
            listBean.setAimPort(jobTickentList.get(0).getAimPort());
        }
        listBean.setCheck(true);
        // -1 matches neither plan button, so the user has to choose one.
        listBean.setPlanFlag(-1);
        if (pos != 5) {//作业类型不等于5时载货量默认写0
            listBean.setCargoWeight(0);
        }
        listBean.setSave(false);
        selectUserList.clear();
        tv_field.setText("");

        // New tickets start with a pilot requested; checkNeedPilot below applies the matching
        // layout.
        listBean.setIsPilot(1);
        jobTickentList.add(listBean);
        if (adapter != null) {
            adapter.getJobTypeList(jobTypeList);
            adapter.addData(jobTickentList);
            adapter.notifyDataSetChanged();
        }
        if (size > -1) {
            setViewData(jobTickentList.size() - 1);
        }
        checkNeedPilot();

        rg_tag.clearCheck();
        // When the screen was opened for a whole prediction, every non-inbound ticket is
        // pre-filled from the inbound ticket.
        if (pos != 1 && TextUtils.isEmpty(jobId)) {
            initJob3WithJob1();
        }
    }

    /**
     * Copies the first inbound ticket in currentData into listBean and the widgets, with the route
     * reversed. For example, inbound start S and destination D give start D and destination S.
     * Draughts, trade, plan flag, ship side, cargo, channel and staff are copied too. Nothing
     * happens if the ticket list has not loaded yet or holds no inbound ticket.
     */
    private void initJob3WithJob1() {
        if (null == currentData) {
            return;
        }

        for (JobTickentBean.ListBean job : currentData.getList()) {
            if (job.getJobType() != 1) {
                continue;
            }

            listBean.setBackDraught(job.getBackDraught());
            listBean.setFrontDraught(job.getFrontDraught());
            listBean.setStartPath(job.getAimPath());
            listBean.setStartSite(job.getArrivalBerth());
            listBean.setStartSiteName(job.getAimSiteName());
            listBean.setAimPath(job.getStartPath());
            listBean.setAimSiteName(job.getStartSiteName());
            listBean.setArrivalBerth(job.getStartSite());
            // The next port is the prediction's begin port; code is set as well, because
            // submitData sends code as nextPort for outbound tickets.
            if (null != predictionData) {
                code=predictionData.getBeginPort();
                listBean.setNextPort(predictionData.getBeginPort());
                listBean.setNextPortName(predictionData.getBeginPortName());
                port.setText(predictionData.getBeginPortName());
            }
            listBean.setChannelId(job.getChannelId());
            if (null != channelListBeanList && null != job.getChannelId()) {
                for (ChannelListBean bean : channelListBeanList) {
                    if (bean.getId().equals(job.getChannelId())) {
                        tv_channel.setText(bean.getName());
                    }
                }
            }

            listBean.setTradeType(job.getTradeType());
            listBean.setPlanFlag(job.getPlanFlag());
            listBean.setShipSide(job.getShipSide());
            listBean.setCargoName(job.getCargoName());
            listBean.setCargoWeight(job.getCargoWeight());

            tv_arrive_back_draught.setText(numberFormat.format(job.getBackDraught()));
            tv_arrive_front_draught.setText(numberFormat.format(job.getFrontDraught()));
            star_berth.setText(job.getAimSiteName());
            end_berth.setText(job.getStartSiteName());

            if (job.getTradeType() == 1) {
                rb_trade_type1.setChecked(true);
            } else {
                rb_trade_type2.setChecked(true);
            }

            if (job.getPlanFlag() == 1) {
                rb_trade_type3.setChecked(true);
            } else {
                rb_trade_type4.setChecked(true);
            }
            tv_side.setText(job.getShipSide());
            tv_load_type.setText(job.getCargoName());

            // selectUserList was emptied earlier by setJobView and setViewData, so after this it
            // holds only the inbound ticket's staff.
            String temp = "";
            if (null != job.getOuterWork())
            for (CompanyUserBean.ListBean selectUser : job.getOuterWork()) {
                selectUserList.add(selectUser);

                if (TextUtils.isEmpty(temp)) {
                    temp = selectUser.getRealName();
                } else {
                    temp = temp + "," + selectUser.getRealName();
                }
            }
            tv_field.setText(temp);
            break;
        }
    }


    /**
     * 获取已有作业单的作业类型列表
     */
    public List<Integer> titleList(List<JobTickentBean.ListBean> jobTickentList) {
        List<Integer> jobList = new ArrayList<>();
        for (JobTickentBean.ListBean listBean : jobTickentList
        ) {
            jobList.add(listBean.getJobType());
        }
        return jobList;
    }

    /**
     * 选择航道
     */
    @Click(R.id.ll_select_channel)
    void onSelectChannel() {
        //利用仿IOS的dialog实现点击选择航道;
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle("请选择航道").setCancelable(false).setCanceledOnTouchOutside(true);
        for (ChannelListBean channelListBean : channelListBeanList
        ) {
            dialog.addSheetItem(channelListBean.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tv_channel.setText(channelListBean.getName());
                    listBean.setChannelId(channelListBean.getId());
                }
            });

        }
        dialog.show();
    }

    /**
     * 选择作业类型
     */
    @Click(R.id.ll_select_jobtype)
    void onSelectJobType() {
        //利用仿IOS的dialog实现点击选择作业类型;
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle("请选择作业类型").setCancelable(false).setCanceledOnTouchOutside(true);
        for (JobTypeListBean.DataBean.ListBean temp : this.jobTypeList) {
            dialog.addSheetItem(temp.getLable(), ActionSheetDialog.SheetItemColor.Blue, i -> {
                tv_job_type.setText(temp.getLable());
                listBean.setJobType(Integer.parseInt(temp.getValue()));
                if (listBean.getJobType() == 3) {
                    next_port_of.setVisibility(View.VISIBLE);
                    next_port_of_line.setVisibility(View.VISIBLE);
                } else {
                    next_port_of.setVisibility(View.GONE);
                    next_port_of_line.setVisibility(View.GONE);
                }

                checkPlanStatus();
            });
        }

        dialog.show();
    }

    /*
     * 校验并提交作业单
     * */
    @Click(R.id.saveVisa)
    void submitData() {
        // For users of type 1, states 2 and 7 count as scheduled and states above 3 as finished.
        // For example, state 4 is refused while state 3 passes both checks.
        if ((listBean.getState() == 2 || listBean.getState() == 7) && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已排班，如有修改请联系引航站。");
            return;
        }
        if (listBean.getState() > 3 && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已完成，如有修改请联系引航站。");
            return;
        }

        // 验证字段完整性
        if (TextUtils.isEmpty(tv_job_time.getText().toString())) {
            ToastUtils.showLongToast("请选择作业时间");
            return;
        }

        if (TextUtils.isEmpty(star_berth.getText().toString())) {
            ToastUtils.showLongToast("请选择作业起始地");
            return;
        }

        if (TextUtils.isEmpty(end_berth.getText().toString())) {
            ToastUtils.showLongToast("请选择作业目的地");
            return;
        }

        if ("1".equals(isLoadConditionShow) && TextUtils.isEmpty(load_condition.getText().toString())) {
            ToastUtils.showLongToastSafe("请选择载况");
            return;
        }

        if (listBean.getJobType() == 3) {
            if (TextUtils.isEmpty(port.getText().toString())) {
                ToastUtils.showLongToast("请选择下一港");
                return;
            }
        }

        if (!rb_trade_type1.isChecked() && !rb_trade_type2.isChecked()) {
            ToastUtils.showLongToast("请选择贸易类型");
            return;
        }

        if (TextUtils.isEmpty(tv_arrive_front_draught.getText().toString())) {
            ToastUtils.showLongToast("请填写吃水前");
            return;
        }

        // The check compares text, so it refuses exactly "0"; the value is parsed later with
        // Double.parseDouble.
        if ("0".equals(tv_arrive_front_draught.getText().toString())) {
            ToastUtils.showLongToast("吃水前不能为0");
            return;
        }

        if (TextUtils.isEmpty(tv_arrive_back_draught.getText().toString())) {
            ToastUtils.showLongToast("请填写吃水后");
            return;
        }

        if ("0".equals(tv_arrive_back_draught.getText().toString())) {
            ToastUtils.showLongToast("吃水后不能为0");
            return;
        }

        if (TextUtils.isEmpty(et_maxdraught.getText().toString())) {
            ToastUtils.showLongToast("请填写最大水后");
            return;
        }

        if ("0".equals(et_maxdraught.getText().toString())) {
            ToastUtils.showLongToast("最大吃水不能为0");
            return;
        }

        // With a pilot, a plan choice is required, and inbound tickets also need a ship side.
        if (chk_need_pilot.isChecked()) {
            if (!rb_trade_type3.isChecked() && !rb_trade_type4.isChecked()) {
                ToastUtils.showLongToast("请选择是否需要引航方案");
                return;
            }

            if (listBean.getJobType() == 1) {//引航单情况下，进港作业单契靠泊位为必填
                if (TextUtils.isEmpty(tv_side.getText().toString())) {
                    ToastUtils.showLongToast("请选择靠离泊位");
                    return;
                }
            }
        }

        if (TextUtils.isEmpty(tv_load_type.getText().toString())) {
            ToastUtils.showLongToast("请选择货物类型");
            return;
        }

        if (TextUtils.isEmpty(tv_arrive_weight.getText().toString())) {
            ToastUtils.showLongToast("请填写载货量");
            return;
        }

        // At least one field staff member is required.
        if (selectUserList.size() <= 0) {
            ToastUtils.showLongToast("请选择外勤人员");
            return;
        }

        if (domesticCertificate && rb_trade_type1.isChecked() && TextUtils.isEmpty(domestic)) {
            ToastUtils.showLongToast("请选择内贸凭证");
            return;
        }

        //使用七牛上传图片
        //判断是否添加了内贸凭证图片
        if (isUpLoadDomestic && domesticCertificate && rb_trade_type1.isChecked() && !TextUtils.isEmpty(domestic) && domesticPaths.size() > 0) {
            UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
                @Override
                public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<QiniuTokenResponse> response) {
                    String token = response.getResult().getToken();
                    MyApplication.uploadManager.put(domestic, domesticKey, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (!info.isOK()) {
                                        ToastUtils.showLongToastSafe("上传内贸凭证失败");
                                    }
                                }
                            }, null);
                }
            });
        }

        if (chk_need_pilot.isChecked()) {
            listBean.setIsPilot(1);
        } else {
            listBean.setIsPilot(0);
        }
        listBean.setJobTime(selectJobTime);
        listBean.setStartSiteName(star_berth.getText().toString());
        listBean.setAimSiteName(end_berth.getText().toString());
        // A newly picked certificate is stored as an address built from domesticKey; otherwise the
        // existing value is kept. Foreign trade leaves the certificate field as it was.
        if (rb_trade_type1.isChecked()) {
            listBean.setTradeType(1);
            if (isUpLoadDomestic && domesticCertificate && !TextUtils.isEmpty(domestic)) {
                listBean.setDomesticCertificate("http://images.example/" + domesticKey);
            } else {
                listBean.setDomesticCertificate(domestic);
            }
        } else {
            listBean.setTradeType(2);
        }
        listBean.setFrontDraught(Double.parseDouble(tv_arrive_front_draught.getText().toString()));
        listBean.setBackDraught(Double.parseDouble(tv_arrive_back_draught.getText().toString()));
        listBean.setMaxDraught(Double.parseDouble(et_maxdraught.getText().toString()));

        // Any state other than yes, including nothing checked when there is no pilot, is saved as
        // plan flag 0.
        if (rb_trade_type3.isChecked()) {
            listBean.setPlanFlag(1);
        } else {
            listBean.setPlanFlag(0);
        }
        listBean.setShipSide(tv_side.getText().toString());
        listBean.setCargoName(tv_load_type.getText().toString());
        if (TextUtils.isEmpty(tv_arrive_weight.getText().toString())) {
            listBean.setCargoWeight(0);
        } else {
            listBean.setCargoWeight(Double.parseDouble(tv_arrive_weight.getText().toString()));
        }

        /*
         * 如果是出港单，记录下一港的代码和名称，然后传给后台
         * */

        if (listBean.getJobType() == 3) {
                listBean.setNextPort(code);
                listBean.setNextPortName(port.getText().toString());
        }

        listBean.setOuterWork(selectUserList);
        listBean.setRemarks(remarks.getText().toString());
        listBean.setPredictionId(predictionId);

        // Builds the type name shown in the confirm dialog; types outside 1 to 5 give an empty
        // name.
        String jobTypeStr = "";
        if (listBean.getJobType() == 1) {
            jobTypeStr = "进港";
        } else if(listBean.getJobType() == 2) {
            jobTypeStr = "移泊";
        } else if(listBean.getJobType() == 3) {
            jobTypeStr = "出港";
        } else if(listBean.getJobType() == 4) {
            jobTypeStr = "锚泊";
        } else if(listBean.getJobType() == 5) {
            jobTypeStr = "过驳";
        }

        // The load condition is saved only when the station shows that row.
        if ("1".equals(isLoadConditionShow)) {
            listBean.setLoadCondition(load_condition.getText().toString().trim());

        }

        // listBean now holds a copy of tugInfoDatas, not the same list object.
        listBean.setTugCompanyList(new ArrayList<>(tugInfoDatas));

        newdialog = new NewJobDialog(this, R.style.MyDialog, jobTypeStr);
        newdialog.setYesOnclickListener(new NewJobDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
               setJobData();//提交作业单
            }
        });

        newdialog.show();
    }//end submitData

    /**
     * 提交作业单数据
     */
    public void setJobData() {
        HttpDialogHelper.getInstance().show();
        Retrofit retrofitTest = HttpUrl.getRetrofit(HttpUrl.getBaseUrl());
        FeeInterfaceService test = retrofitTest.create(FeeInterfaceService.class);
        Call<com.dorlarix.yangjiang.httpinterface.Response<String>> newJob = test.setNewImJobV3(listBean,UserCacheManager.getToken());
        newJob.enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<String>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<String>> call,
                                   Response<com.dorlarix.yangjiang.httpinterface.Response<String>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                            ToastUtils.showLongToast("提交失败:" + response.body().getError().getMessage());
                        } else {
                            ToastUtils.showLongToast("提交失败");
                        }
                        HttpDialogHelper.getInstance().hide();
                    } else {
                        // The modify analytics event is recorded only for tickets that already had
                        // an id before this submit.
                        if (!TextUtils.isEmpty(listBean.getId())) {
                            new BuriedpointUtils().getBuriedpoint(JobTicketActivity.this, "IM_modifyJob");
                        }

                        EventBus.getDefault().post(new FreshEvent(JobTicketActivity.class.getName()));//发送refresh刷新，
                        newdialog.dismiss();//关闭作业单dialog，
                        listBean.setId(response.body().getJobId());
                        String message = "";
                        // The server's result text is shown only for pilot tickets that received
                        // one; otherwise a fixed success message is used.
                        if (chk_need_pilot.isChecked() && !TextUtils.isEmpty(response.body().getResult())) {
                            message = response.body().getResult();
                        } else {
                            message = "申报提交成功。";
                        }

                        ImageMessageDialog imageMessageDialog = new ImageMessageDialog(JobTicketActivity.this,
                                R.style.MyDialog, R.drawable.yp_ttiipp, "", "");

                        imageMessageDialog.setMessage(message);
                        imageMessageDialog.setHasButton(true);
                        imageMessageDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                imageMessageDialog.dismiss();
                                finish();
                                HttpDialogHelper.getInstance().hide();
                            }
                        });
                        imageMessageDialog.setNoOnclickListener(null, null);
                        imageMessageDialog.show();
                    }
                } else {
                    ToastUtils.showLongToast("提交失败");
                    HttpDialogHelper.getInstance().hide();
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<String>> call, Throwable t) {
                ToastUtils.showLongToast(t.toString());
                HttpDialogHelper.getInstance().hide();
            }
        });
    }

    /**
     * 获取航道列表
     */

    public void getChannelList() {
        Retrofit retrofitTest = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl());
        FeeInterfaceService test = retrofitTest.create(FeeInterfaceService.class);
        Call<List<ChannelListBean>> channeldata = test.getChannelList(UserCacheManager.getToken());
        channeldata.enqueue(new Callback<List<ChannelListBean>>() {
            @Override
            public void onResponse(Call<List<ChannelListBean>> call, Response<List<ChannelListBean>> response) {
                if (response.isSuccessful() && response != null) {
                    channelListBeanList.clear();
                    channelListBeanList.addAll(response.body());
                    if (channelListBeanList.size() > 0 && !TextUtils.isEmpty(listBean.getChannelId())) {
                        for (int i = 0; i < channelListBeanList.size(); i++) {
                            if (listBean.getChannelId().equals(channelListBeanList.get(i).getId())) {
                                tv_channel.setText(channelListBeanList.get(i).getName());
                            }
                        }
                    } else if (channelListBeanList.size() == 1) {
                        tv_channel.setText(channelListBeanList.get(0).getName());
                        listBean.setChannelId(channelListBeanList.get(0).getId());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ChannelListBean>> call, Throwable t) {
                Log.e("航道列表", t.toString());
            }
        });
    }

    /**
     * startActivityForResult获取返回值
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == 1 && resultCode == 2) {
            port.setText(data.getStringExtra("name"));
            code=data.getStringExtra("code");

        } else if (requestCode == 126) {
            // Type "0" fills the start site and any other type fills the destination. The wharf of
            // each is kept for checkPlanStatus, which runs next.
            AddressSelectBean bean = new AddressSelectBean();
            bean = new Gson().fromJson(data.getStringExtra("address"), AddressSelectBean.class);
            if (bean != null) {
                if ("0".equals(bean.getType())) {
                    listBean.setStartPath(bean.getTitle());
                    listBean.setStartSite(bean.getSiteId());
                    listBean.setStartSiteName(bean.getPoint());
                    star_berth.setText(bean.getPoint());

                    if (TextUtils.isEmpty(bean.getWharf())) {
                        selectStartWharf = "";
                    } else {
                        selectStartWharf = bean.getWharf();
                    }
                } else {
                    listBean.setAimPath(bean.getTitle());
                    listBean.setArrivalBerth(bean.getSiteId());
                    listBean.setAimSiteName(bean.getPoint());
                    end_berth.setText(bean.getPoint());

                    if (TextUtils.isEmpty(bean.getWharf())) {
                        selectAimWharf = "";
                    } else {
                        selectAimWharf = bean.getWharf();
                    }
                }
                checkPlanStatus();
            }
        } else if (requestCode == 5) {//选择拖船信息返回
            if (data != null) {
                // The tug list and label are always reset, so returning with no selection removes
                // every tug.
                ArrayList<TugInfoBean> selTugList = data.getParcelableArrayListExtra("selTug");
                tugInfoDatas.clear();
                et_tug_content.setText("");
                if (selTugList != null && selTugList.size() > 0) {
                    tugInfoDatas.clear();
                    tugInfoDatas.addAll(selTugList);
                    // The chosen items were already added to tugInfoDatas, so clearing the
                    // returned list does not affect it.
                    selTugList.clear();
                    StringBuffer sb = new StringBuffer();
                    for (TugInfoBean tugInfoBean : tugInfoDatas) {
                        if (tugInfoBean.getTugCount() > 0) {
                            sb.append(tugInfoBean.getCompanyName()).append("(").append(tugInfoBean.getTugCount()).append(")、");
                        } else {
                            sb.append(tugInfoBean.getCompanyName()).append("、");
                        }
                    }

                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }

                    et_tug_content.setText(sb.toString().trim());
                }
            }
        }else{
            // Only the first picked file is used; from Android Q on its real path is taken instead
            // of the content path.
            domesticPaths = PictureSelector.obtainMultipleResult(data);
            if (domesticPaths != null && domesticPaths.size() > 0) {
                rl_domestic.setVisibility(View.GONE);
                rl_domestic_show.setVisibility(View.VISIBLE);
                //判断手机系统版本，若是 Android Q 及以上，则取 RealPath ，否则为 Path
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //Android Q 版本及以上获取真实路径
                    domestic = domesticPaths.get(0).getRealPath();
                    domesticScanBitmap = OrientationImage.getOrientation(domesticPaths.get(0).getRealPath());
                    Glide.with(this).load(domesticScanBitmap).into(change_domestic);
                } else {
                    domestic = domesticPaths.get(0).getPath();
                    domesticScanBitmap = OrientationImage.getOrientation(domesticPaths.get(0).getPath());
                    Glide.with(this).load(domesticScanBitmap).into(change_domestic);
                }
                isUpLoadDomestic = true;
            }
        }
    }

    /**
     * 获取公司用户列表
     */

    public void getCompanyUser() {
        Retrofit retrofitTest = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl());
        FeeInterfaceService test = retrofitTest.create(FeeInterfaceService.class);
        Call<CompanyUserBean> channeldata = test.getCompanyUser(UserCacheManager.getToken());
        channeldata.enqueue(new Callback<CompanyUserBean>() {
            @Override
            public void onResponse(Call<CompanyUserBean> call, Response<CompanyUserBean> response) {
                if (response.isSuccessful()) {
                    userList.addAll(response.body().getList());
                    if (userList.size() == 1) {
                        tv_field.setText(userList.get(0).getRealName());
                        selectUserList.add(userList.get(0));
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyUserBean> call, Throwable t) {
                t.toString();
            }
        });
    }

    @Click(R.id.ll_file_check)
    void onFieldCheck() {
        FieldDialog dialog = new FieldDialog(this, R.style.MyDialog, userList, selectUserList);
        dialog.show();
        dialog.setYesOnclickListener("确定", new FieldDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                selectUserList.clear();
                selectUserList.addAll(dialog.selectData());
                String temp = "";
                for (CompanyUserBean.ListBean selectUser : selectUserList) {
                    if (TextUtils.isEmpty(temp)) {
                        temp = selectUser.getRealName();
                    } else {
                        temp = temp + "," + selectUser.getRealName();
                    }
                }
                tv_field.setText(temp);
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("取消", new FieldDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * When camera permission is missing, this click only requests it with code 100, and the picker
     * opens on a later click. While a certificate is set the picker does not open; it must be
     * deleted first.
     */
    @Click(R.id.ll_upload_image)
    void uploadImage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        } else if (TextUtils.isEmpty(domestic)) {
            domesticPaths.clear();
            PictureSelectorUtils.PictureSelectorImage(this, 1, domesticPaths);
        }
    }

    @Click(R.id.change_domestic)
    void openImg() {
        if (TextUtils.isEmpty(domestic)) {
            return;
        }

        if (domestic.endsWith(".pdf")) {
            Map<String, String> params = new HashMap<>();
            params.put("url", domestic);
            params.put("ActivityName", "PortApplyActivity");
            params.put("type", "2");
            ActivityHelper.showActivity(this, WebActivity_.class, params);
        } else {
            List<String> data = new ArrayList<>();
            if(domestic.startsWith("http")){
                data.add(domestic);
            }else{
                data.add("file://" + domestic);
            }

            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", (ArrayList<String>) data);
            int index = 0;
            intent.putExtra("image_index", index);
            intent.putExtra("image_save_path", "/进港申请/");
            startActivity(intent);
        }
    }

    /**
     * Returns to the upload state. isUpLoadDomestic may stay true, but submitData uploads only
     * when domestic is non-empty.
     */
    @Click(R.id.delete_domestic)
    void onDeleteDomesticImage() {
        rl_domestic.setVisibility(View.VISIBLE);
        rl_domestic_show.setVisibility(View.GONE);
        domesticScanBitmap = null;
        domesticPaths.clear();
        domestic = "";
    }

    /**
     * Above 100 characters only a toast is shown and the counter keeps its last value, e.g. 101
     * characters leave it at "100/100". Exactly 100 shows the toast and updates the counter.
     */
    @AfterTextChange(R.id.remarks)
    void setRemarksCount() {
        int cursor = remarks.getText().toString().length();
        if (cursor > 100) {
            ToastUtils.showShortToast("限制100字符");
        } else {
            if (cursor == 100) {
                ToastUtils.showShortToast("限制100字符");
            }
            StringBuffer s = new StringBuffer();
            s.append(cursor).append("/").append("100");
            remarks_count.setText(s.toString());
        }
    }

    /**
     * Tugs of the current ticket. Created in begin, filled by setViewData and the tug picker
     * result, passed to the tug picker, and copied into the ticket at submit.
     */
    private ArrayList<TugInfoBean> tugInfoDatas;

    /**
     * description:选择拖船
     */
    @Click(R.id.ll_tug_item)
    void skipTug() {
        Intent intent = new Intent(this, SelectTugActivity_.class);
        if (tugInfoDatas != null && tugInfoDatas.size() > 0) {
            intent.putExtra("tugInfo", tugInfoDatas);
        }
        startActivityForResult(intent, 5);
    }//end skipTug

    /**
     * Guards the Glide.with calls, because Glide refuses to load into an activity that is
     * finishing or destroyed; isDestroyed is only checked from API 17 on.
     */
    private static boolean isDestroy(Activity mActivity){
        if (mActivity== null|| mActivity.isFinishing()||(Build.VERSION.SDK_INT>=17&&mActivity.isDestroyed())){
            return true;
        }else {
            return false;
        }
    }

    /**
     * For inbound and outbound tickets whose start or destination wharf occurs in
     * mustHavePlanWharf, foreign trade forces plan yes and disables no. Every other path enables
     * no and clears the plan choice. Matching is by substring, so with "3,12" both wharf "12" and
     * wharf "1" match.
     */
    private void checkPlanStatus() {
        //判断，当mustHavePlanWharf中带有的装卸点（数字）时，引航方案为必填，按钮为准备自选。
        if (TextUtils.isEmpty(mustHavePlanWharf)) return;
        if ((mustHavePlanWharf.indexOf(selectStartWharf) > -1 && !TextUtils.isEmpty(selectStartWharf)) || (mustHavePlanWharf.indexOf(selectAimWharf) > -1 && !TextUtils.isEmpty(selectAimWharf))) {
            if (listBean.getJobType() == 1 || listBean.getJobType() == 3) {
                if (rb_trade_type2.isChecked()) {//贸易类型选择为境外时，引航方案自动选择Y
                    rb_trade_type3.setChecked(true);
                    rb_trade_type4.setEnabled(false);
                } else {
                    rb_trade_type4.setEnabled(true);
                    rg_tag.clearCheck();
                }
            } else {
                rb_trade_type4.setEnabled(true);
                rg_tag.clearCheck();
            }
        } else {
            rb_trade_type4.setEnabled(true);
            rg_tag.clearCheck();
        }
    }

    /**
     * Prediction from getData; until it arrives the berth pickers only show "暂无数据".
     */
    private ListJobBean.ResultBean predictionEntity;
    /**
     * Site tree of the aim port from getPorData, empty until that response arrives; findSiteData
     * searches it.
     */
    private List<PortApplyDialogBean> siteDataList = new ArrayList<>();
    @Override
    public void initData() {

    }

    /**
     * Loads the site tree for the aim port. A successful response with a body replaces
     * siteDataList, a null body is ignored, and a network failure only shows a toast.
     */
    public void getPorData(String aimPort) {
        Retrofit retrofitTest = HttpUrl.getRetrofit(HttpUrl.getBaseUrl());
        FeeInterfaceService test = retrofitTest.create(FeeInterfaceService.class);
        Call<List<PortApplyDialogBean>> dialogBean = test.getSiteList(aimPort,UserCacheManager.getToken());
        dialogBean.enqueue(new Callback<List<PortApplyDialogBean>>() {
            @Override
            public void onResponse(Call<List<PortApplyDialogBean>> call, Response<List<PortApplyDialogBean>> response) {
                if (response.isSuccessful()) {
                    if (null == response.body()) return;
                    siteDataList.clear();
                    siteDataList.addAll(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<PortApplyDialogBean>> call, Throwable t) {
                ToastUtils.showLongToast("获取数据失败");
            }
        });
    }
}
