/*
 * Screen where the user fills in and submits a ship arrival prediction: ship particulars, port
 * area, berths, times, draughts, tugs, field staff, tonnage certificates, a domestic-trade voucher
 * and an optional ship seal. begin() decides which sections show from cached station parameters
 * and starts the area, channel, staff and extension-field requests. With a jobId extra it loads an
 * existing prediction; otherwise typing a nine-digit MMSI looks the ship up. Both paths end in
 * setData, which fills the form from jobBean and shipBean, the same two objects that createApply
 * and submitData later fill from the form and send. Many async callbacks write shared fields such
 * as aimportId, channelListBeanList and siteDataList, so each one matches its data against
 * whatever the others have already set.
 */
package com.dorlarix.yangjiang.activity.agent;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.AddressSelectActivity_;
import com.dorlarix.yangjiang.activity.OpenDocActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.im.JobTicketActivity_;
import com.dorlarix.yangjiang.activity.im.WebActivity_;
import com.dorlarix.yangjiang.activity.port.SelectGlobalPortActivity_;
import com.dorlarix.yangjiang.adapter.UploadImgAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AddressSelectBean;
import com.dorlarix.yangjiang.bean.AimPortBean;
import com.dorlarix.yangjiang.bean.ChannelListBean;
import com.dorlarix.yangjiang.bean.CompanyUserBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.ListJobBean;
import com.dorlarix.yangjiang.bean.ParamsBean;
import com.dorlarix.yangjiang.bean.PortApplyDialogBean;
import com.dorlarix.yangjiang.bean.StationParamBean;
import com.dorlarix.yangjiang.bean.TugInfoBean;
import com.dorlarix.yangjiang.component.ComponentRecyclerViewAdapter;
import com.dorlarix.yangjiang.component.CustomerComponentModel;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.dialog.CreateCargoDialog;
import com.dorlarix.yangjiang.dialog.CustomDialog;
import com.dorlarix.yangjiang.dialog.FieldDialog;
import com.dorlarix.yangjiang.dialog.ImageMessageDialog;
import com.dorlarix.yangjiang.eventbus.FreshEvent;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.agent.AgentServiceImpl;
import com.dorlarix.yangjiang.httpinterface.agent.BasicDataServiceImpl;
import com.dorlarix.yangjiang.httpinterface.agent.CreateApplyRequest;
import com.dorlarix.yangjiang.httpinterface.agent.CreateCargoRequest;
import com.dorlarix.yangjiang.httpinterface.agent.Pair;
import com.dorlarix.yangjiang.httpinterface.agent.ShipInfo;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.httpinterface.visa.VisaServiceImpl;
import com.dorlarix.yangjiang.imagepager.ChapterImageActivity;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.ActivityManager;
import com.dorlarix.yangjiang.utils.AppUtils;
import com.dorlarix.yangjiang.utils.BigDecimalUtils;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.DensityUtil;
import com.dorlarix.yangjiang.utils.GlideEngine;
import com.dorlarix.yangjiang.utils.ImageUtil;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.MoneyInputFilter;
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
import retrofit2.Retrofit;

@EActivity(R.layout.activity_arrival_apply)
public class PortApplyActivity extends BaseActivity implements OnDateSetListener {
    /**
     * Records which image picker was opened last: REPORT_IMAGE for the ship seal, DOMESTIC_IMAGE
     * for the domestic-trade voucher, SHIP_CERT_IMAGE for tonnage certificates. onActivityResult
     * branches on it when a result arrives with request code 188.
     */
    private int type;
    private final int REPORT_IMAGE = 200;
    private final int DOMESTIC_IMAGE = 202;
    private final int SHIP_CERT_IMAGE = 201;
    /**
     * Read from cached parameter entry 9 in begin(); the value "1" shows tv_text_info and hides
     * seat_view, any other value does the reverse.
     */
    private String planFlag;
    /**
     * Intent extra; "true" in any case hides the submit button, both in begin() and in setData.
     */
    private String history;
    private String title;
    private String channelId;
    private String endtitle;
    private TimePickerDialog pickerDialog;
    private TimePickerDialog pickerDialog2;

    private String uploadedCertImage;
    private String uploadedReportImage;
    /**
     * Server-side format used for every time that is stored or sent; showFormat is the short
     * on-screen form and certFormat the date-only form used for the build date.
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");
    private DateFormat certFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Gson gson = new Gson();
    private String searchType;
    /**
     * Which field the open time picker is for: 1 start time, 2 job time (set by both the
     * leave-time and certificate-time handlers), 3 arrival time, 4 build date, 0 none; onDateSet
     * resets it to 0 after each pick.
     */
    private int selectTimeIndex = 0;
    /**
     * Arrival time in fullFormat, sent as jobBean's arrivalTime; the label only shows the short
     * form.
     */
    private String selectArriveTime;
    private String selectStartTime;
    private String selectLeaveTime;
    private String selectCertTime;
    /**
     * Job time in fullFormat, written by onDateSet for index 2 and by setData when editing.
     */
    private String jobTime;
    /**
     * Mirror the berthing and unberthing radio buttons (1 while checked); submitData reads
     * rb_trade_type3 directly when it sets planFlag.
     */
    private int arrivalPlan = 0;
    private int leavePlan = 1;
    /**
     * Holds exactly "中文" or "英文" from the language radio group or a loaded prediction; createApply
     * only checks that it is not empty when a pilot is needed.
     */
    private String language = "";

    @ViewById
    LinearLayout layout_ex;
    @ViewById
    RecyclerView mRecyclerView;

    /**
     * Null until loadPredictionExtendParam returns a non-empty field list; createApply treats a
     * null adapter as valid and buildExtendParam then sends an empty list.
     */
    private ComponentRecyclerViewAdapter componentAdapter;

    @ViewById
    LinearLayout lin_ship_info;
    @ViewById
    TextView tv_expand_ship;
    @ViewById
    LinearLayout lin_caption_detail;
    @ViewById
    EditText tv_caption_name;
    @ViewById
    TextView web;
    @ViewById
    TextView advice_txt;
    @ViewById
    LinearLayout personaldata_back;
    @ViewById
    TextView tv_introduction;
    @ViewById
    TextView submit;
    @ViewById
    EditText arrival_apply_ship_info_imo;
    @ViewById
    ScrollView scroll_view;
    @ViewById
    RecyclerView recycler_uploadImg;

    // 基本信息
    @ViewById
    RadioButton rb_trade_type1;
    @ViewById
    RadioButton rb_trade_type2;

    @ViewById
    LinearLayout ll_daoche;
    @ViewById
    LinearLayout ll_builddate;
    @ViewById
    LinearLayout ll_starttime;
    @ViewById
    LinearLayout ll_channel;
    @ViewById
    LinearLayout ll_domestic;
    @ViewById
    RelativeLayout rl_domestic_show;
    @ViewById
    LinearLayout rl_domestic;
    @ViewById
    LinearLayout ll_load_condition;

    /**
     * Visibility and validation switches parsed in begin() from station parameters; each one both
     * shows its row and makes createApply require that value.
     */
    private boolean applyBuildDate;
    private boolean applyDaoche;
    private boolean applyStartTime;
    private boolean domesticCertificate;
    private String isLoadConditionShow;

    @ViewById
    View ll_builddate_view;
    @ViewById
    View ll_daoche_view;
    @ViewById
    View ll_starttime_view;

    @ViewById
    RadioButton rb_trade_type3;
    @ViewById
    RadioButton rb_trade_type4;
    @ViewById
    TextView load_condition;

    @ViewById
    RadioGroup rg_trade_type;
    @ViewById
    RadioGroup rg_trade;

    @ViewById
    View seat_view;

    @ViewById
    RadioGroup rg_job_type;
    @ViewById
    RadioButton rb_job_type1;
    @ViewById
    RadioButton rb_job_type3;

    @ViewById
    RadioGroup rg_danger;
    @ViewById
    RadioButton rg_danger_type1;
    @ViewById
    RadioButton rg_danger_type2;

    @ViewById
    TextView tv_text_info;

    @ViewById
    View load_condition_under_line;
    @ViewById
    View tv_caption_name_under_line;
    @ViewById
    RadioGroup rg_language;
    @ViewById
    RadioButton rg_language_type1;
    @ViewById
    RadioButton rg_language_type2;
    @ViewById
    View tv_side_under_line;
    @ViewById
    View tv_ship_callnumber_under_line;
    @ViewById
    View tv_ship_mmsi_under_line;
    @ViewById
    View et_ship_mmsi_under_line;
    @ViewById
    View tv_aim_port_under_line;
    @ViewById
    View tv_arrive_weight_under_line;
    @ViewById
    View tv_arrive_time_under_line;
    @ViewById
    View tv_berth_under_line;
    @ViewById
    View tv_arrive_front_draught_under_line;
    @ViewById
    View tv_arrive_back_draught_under_line;
    @ViewById
    View tv_start_port_under_line;
    @ViewById
    View tv_portapply_under_line;
    @ViewById
    View tv_job_time_under_line;
    @ViewById
    View tv_ship_cname_under_line;
    @ViewById
    View tv_ship_ename_under_line;
    @ViewById
    View tv_ship_owner_under_line;
    @ViewById
    View tv_ship_national_under_line;
    @ViewById
    View tv_ship_type_under_line;
    @ViewById
    View tv_ship_length_under_line;
    @ViewById
    View tv_ship_width_under_line;
    @ViewById
    View tv_ship_gross_under_line;
    @ViewById
    View tv_ship_net_under_line;
    @ViewById
    View tv_ship_loadton_under_line;
    @ViewById
    View tv_ship_speed_under_line;
    @ViewById
    View tv_ship_power_under_line;
    @ViewById
    View star_berth_under_line;
    @ViewById
    View tv_field_under_line;
    @ViewById
    View tv_load_type_under_line;

    @ViewById
    TextView hong_tv_side;
    @ViewById
    TextView tv_plan;
    @ViewById
    EditText et_ship_mmsi;
    @ViewById
    ImageView jobtype_arrow;
    @ViewById
    ImageView image_side;
    @ViewById
    TextView portapply_jobtype;
    @ViewById
    TextView tv_portapply;
    @ViewById
    TextView et_tug_content;
    @ViewById
    View et_tug_content_under_line;

    @ViewById
    LinearLayout ll_tug_item;

    /**
     * 基本数据
     **/
    @ViewById
    TextView tv_ship_mmsi;
    @ViewById
    TextView tv_ship_mmsi_delete;
    @ViewById
    TextView tv_start_port;
    @ViewById
    TextView tv_aim_port;
    @ViewById
    TextView tv_job_time;
    @ViewById
    TextView tv_arrive_time;
    @ViewById
    TextView tv_side;
    @ViewById
    EditText tv_arrive_weight;
    @ViewById
    EditText tv_arrive_front_draught;
    @ViewById
    EditText tv_arrive_back_draught;
    @ViewById
    TextView tv_channel;
    @ViewById
    TextView star_berth;
    @ViewById
    TextView tv_berth;
    @ViewById
    TextView tv_load_type;
    @ViewById
    TextView tv_info;
    @ViewById
    TextView tv_trade;
    @ViewById
    TextView tv_name_english;
    @ViewById
    EditText tv_ship_cname;
    @ViewById
    EditText tv_ship_ename;
    @ViewById
    EditText tv_ship_owner;
    @ViewById
    EditText tv_ship_callnumber;
    @ViewById
    EditText tv_astern_power;
    @ViewById
    TextView tv_ship_national;
    @ViewById
    TextView tv_ship_type;
    @ViewById
    EditText tv_ship_length;
    @ViewById
    EditText tv_ship_width;
    @ViewById
    EditText tv_ship_gross;
    @ViewById
    EditText tv_ship_net;
    @ViewById
    EditText tv_ship_loadton;
    @ViewById
    EditText tv_ship_speed;
    @ViewById
    EditText tv_ship_power;
    @ViewById
    TextView tv_build_time;
    @ViewById
    ImageView img_right;
    @ViewById
    EditText tv_ship_remark;
    @ViewById
    EditText remarks;
    @ViewById
    LinearLayout lin_ship_image;
    @ViewById
    ImageView change_chapter;
    @ViewById
    ImageView change_domestic;
    @ViewById
    ImageView delete;
    @ViewById
    ImageView delete_domestic;
    @ViewById
    ImageView ship_chapter;
    @ViewById
    ImageView ship_domestic;
    @ViewById
    LinearLayout rl_chapter;
    @ViewById
    TextView tv_field;
    @ViewById
    TextView tv_need_pilot_result;
    @ViewById
    TextView btn_cert_image_del;
    @ViewById
    TextView remarks_count;
    @ViewById
    CheckBox chk_need_pilot;

    @ViewById
    TextView side;
    @ViewById
    EditText tv_start_stop;
    /**
     * Last cargo list fetched by showLoadType; createCargo checks new names against it for
     * duplicates.
     */
    private List<Pair> pairList = new ArrayList<>();
    private ShipInfo ship;
    CreateApplyRequest applyRequest = new CreateApplyRequest();
    /**
     * Scratch list for the certificate picker; displayCertImage replaces it with the picker
     * result, so it only holds the latest batch.
     */
    private List<LocalMedia> paths = new ArrayList<>();
    private List<LocalMedia> chapterList = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> listTwo = new ArrayList<>();
    List<AimPortBean> aimportList = new ArrayList<>();
    /**
     * jobBean and shipBean are the request body, filled in place by the form and replaced
     * wholesale by http_queryPredictionById and getListJob; submitData attaches shipBean to
     * jobBean before sending.
     */
    ListJobBean.ResultBean jobBean = new ListJobBean.ResultBean();
    ListJobBean.ResultBean.ShipBean shipBean = new ListJobBean.ResultBean.ShipBean();
    /**
     * Id of the chosen port area, set by the area sheet, by auto-selection when only one area
     * exists, or by a loaded prediction; sent as aimPort and needed to open the berth picker.
     */
    private String aimportId;
    /**
     * Start-port code from the port search or a loaded prediction; submitData sends it as
     * beginPort.
     */
    private String code = "";
    /**
     * Empty or null for a new prediction; when set, the form edits that prediction and submitData
     * calls setUpDate instead of setNewData.
     */
    private String jobId = "";
    private StationParamBean stationParamBean;
    /**
     * submitData falls back to the first entry for the ship's MMSI and id when shipBean lacks
     * them.
     */
    List<ShipInfo> ships = new ArrayList<>();
    private List<ChannelListBean> channelListBeanList = new ArrayList<>();
    /**
     * mLastClickTime and TIME_INTERVAL make createApply refuse a second tap within 500 ms of the
     * last accepted one.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 500;
    /**
     * Job type value as text; "1" until a sheet choice, auto-selection or a loaded prediction
     * changes it, and "" is sent as 0.
     */
    private String jobType = "1";
    String regex = "^([1-9][0-9]{0,7})(\\.\\d{1,2})?$";

    //是否创建作业弹窗，默认true
    private boolean createJobDialog = true;
    /**
     * Selected tug companies, shared with the tug picker through skipTug and rebuilt from its
     * result or a loaded prediction.
     */
    private ArrayList<TugInfoBean> tugInfoDatas;
    /**
     * Job types read once from cache entry 14 in begin(); used by the job-type sheet, single-type
     * auto-selection and JobTypeSelectutils to turn a value into its label.
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    /**
     * Tonnage certificates shown by the upload adapter: local file paths for new picks and http
     * URLs for ones already saved; createApply uploads only the local ones.
     */
    List<String> uploadImgList = new ArrayList<>();
    List<String> subImageList = new ArrayList<>();//提交的证书图片地址
    CustomDialog uploadProgressDialog;
    /**
     * userList holds all company staff, selectUserList the chosen field staff sent as outerWork.
     */
    List<CompanyUserBean.ListBean> userList = new ArrayList<>();
    List<CompanyUserBean.ListBean> selectUserList = new ArrayList<>();
    /**
     * Upload keys for the local certificates, filled on confirm in the same order as their paths.
     */
    List<String> imageKey = new ArrayList<>();

    /**
     * Seal image bytes that are uploaded on submit; null before any seal is picked and an empty
     * array after onDeleteImage, and both states skip the seal upload.
     */
    private byte[] chapterPath;
    /**
     * Both keys are fixed when the activity is created, so every submission from this screen
     * reuses the same seal and voucher keys.
     */
    private String shipSealKey = "image/ship_chapter/Android/" + System.currentTimeMillis() + ".png";
    private String domesticKey = "image/domestic_certificate/Android/" + System.currentTimeMillis() + ".png";
    /**
     * chapter holds the seal as base64 text or as a URL from a loaded ship; domestic holds the
     * voucher as a local path or a URL. An empty value means none is set.
     */
    private String chapter, domestic;
    private UploadImgAdapter uploadImgAdapter;
    /**
     * Whether the ship particulars section is open; expandShipView and retractShipView only act
     * when it differs.
     */
    private boolean isExpanded = false;
    private Bitmap shipScanBitmap = null;
    /**
     * Formats draughts for display with at most two decimals and no trailing zeros, e.g. 8.456
     * gives "8.46" and 9.0 gives "9".
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    private BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
    /**
     * Set when the MMSI reaches nine characters and cleared when the length changes, so one
     * nine-digit entry starts only one lookup.
     */
    private boolean searchFlag = false;
    private boolean isCreatingApply = false;
    private Bitmap domesticScanBitmap = null;
    private List<LocalMedia> domesticPaths = new ArrayList<>();
    /**
     * Set only when a voucher is picked in this session; together with domesticCertificate,
     * domestic trade and a non-empty domestic it allows the voucher upload and URL.
     */
    private boolean isUpLoadDomestic = false;
    /**
     * Despite its name, true when a jobId was passed; changeMmsi then ignores text changes so
     * filling the form cannot start an MMSI lookup.
     */
    private boolean isJobEmpty = false;
    /**
     * Berth tree of the current area from getPorData; DraftFocusChangeListener searches it to
     * check berths against the draught.
     */
    private List<PortApplyDialogBean> siteDataList = new ArrayList<>();
    /**
     * Number of existing jobs as text from the Intent, "0" when absent; createJob only opens a job
     * ticket when it is "0".
     */
    private String jobSize = "0";
    /**
     * Set when an MMSI lookup starts and reset at the top of setData, so a second lookup cannot
     * start while one is pending.
     */
    private boolean isSetData = false;

    /**
     * Adds translucent status and navigation bar flags after the base class has run; the form
     * itself is set up in begin().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Runs once the views are bound. The station flags are applied before the area, channel and
     * staff requests start, and the cached job types are loaded before the jobId check, because
     * the new-form path auto-selects from them and a later setData maps a job type to its label
     * with them.
     */
    @AfterViews
    void begin() {
        // Only created when absent; the rest of the class clears and refills this same list rather
        // than replacing it.
        if (tugInfoDatas == null) {
            tugInfoDatas = new ArrayList<>();
        }

        isExpanded = false;
        // Gives initial focus to the pilot checkbox instead of one of the input fields.
        chk_need_pilot.requestFocus();
        stationParamBean = UserCacheManager.getStationParamBean();
        tv_expand_ship.setText(setTxtSpannable(getResources().getString(R.string.agent_ship_info_expand)));
        Intent intent = getIntent();
        // jobId selects edit mode, history "true" makes the screen read-only, and jobSize is the
        // existing job count used by createJob.
        jobId = intent.getStringExtra("jobId");
        history = intent.getStringExtra("history");
        jobSize = intent.getStringExtra("jobSize");
        if(TextUtils.isEmpty(jobSize)){
            jobSize = "0";
        }

        if (stationParamBean != null && stationParamBean.getResult() != null ) {
            // Boolean.parseBoolean accepts only "true" in any case; null or any other text gives
            // false, which hides the row and drops the matching requirement in createApply.
            applyBuildDate = Boolean.parseBoolean(stationParamBean.getResult().getApplyBuildDate());
            applyDaoche = Boolean.parseBoolean(stationParamBean.getResult().getApplyDaoche());
            applyStartTime = Boolean.parseBoolean(stationParamBean.getResult().getApplyStartTime());
            domesticCertificate = Boolean.parseBoolean(stationParamBean.getResult().getDomesticCertificate());
            isLoadConditionShow = stationParamBean.getResult().getLoadCondition();

            //true显示创建作业弹窗,false则是直接返回
            createJobDialog = !"false".equalsIgnoreCase(stationParamBean.getResult().getCreateJobDialog());

            if (applyBuildDate) {
                ll_builddate.setVisibility(View.VISIBLE);
                ll_builddate_view.setVisibility(View.VISIBLE);
            } else {
                ll_builddate.setVisibility(View.GONE);
                ll_builddate_view.setVisibility(View.GONE);
            }
            if (applyDaoche) {
                ll_daoche.setVisibility(View.VISIBLE);
                ll_daoche_view.setVisibility(View.VISIBLE);
            } else {
                ll_daoche.setVisibility(View.GONE);
                ll_daoche_view.setVisibility(View.GONE);
            }
            if (applyStartTime) {
                ll_starttime.setVisibility(View.VISIBLE);
                ll_starttime_view.setVisibility(View.VISIBLE);
            } else {
                ll_starttime.setVisibility(View.GONE);
                ll_starttime_view.setVisibility(View.GONE);
            }

            //内贸凭证
            if(domesticCertificate){
                // Shows the voucher row only if rb_trade_type1 is already checked at this point;
                // the rg_trade_type listener below handles later changes. rl_domestic, the empty
                // picker box, stays hidden here in both cases.
                if(rb_trade_type1.isChecked()){
                    ll_domestic.setVisibility(View.VISIBLE);
                    rl_domestic.setVisibility(View.GONE);
                }else {
                    ll_domestic.setVisibility(View.GONE);
                    rl_domestic.setVisibility(View.GONE);
                }
            }else {
                ll_domestic.setVisibility(View.GONE);
                rl_domestic.setVisibility(View.GONE);
            }

            // 获取载况配置
            if ("1".equals(isLoadConditionShow)) {
                ll_load_condition.setVisibility(View.VISIBLE);
                load_condition_under_line.setVisibility(View.VISIBLE);
            } else {
                ll_load_condition.setVisibility(View.GONE);
                load_condition_under_line.setVisibility(View.GONE);
            }
        }

        // These requests run in parallel with http_queryPredictionById and may finish in any
        // order, so each callback matches its list against ids that jobBean or aimportId may
        // already hold.
        getAimPortData();
        getChannelList();
        getCompanyUser();

        tv_ship_mmsi.setEnabled(false);
        tv_ship_mmsi.setTextColor(getResources().getColor(R.color.color_A9B5C3));
        // When cache entry 14 holds nothing, jobTypeList stays empty: the job-type sheet lists
        // nothing and no type is auto-selected.
        if(SQLiteUtils.getInstance().getCache(14, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
        }.getType()) != null){
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>)SQLiteUtils.getInstance().getCache(14, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
            }.getType()));
        }

        if (!TextUtils.isEmpty(jobId)) {
            // Edit mode: besides loading the prediction, the MMSI box and job type are locked and
            // greyed, and the delete button for the MMSI is hidden.
            isJobEmpty = true;//有jobID时显示已有预报数据
            http_queryPredictionById(jobId);
            tv_portapply.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            et_ship_mmsi.setEnabled(false);
            portapply_jobtype.setEnabled(false);
            portapply_jobtype.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            Glide.with(this).load(R.mipmap.icon_bottom_gray_arrow).into(jobtype_arrow);
            tv_ship_mmsi_delete.setVisibility(View.GONE);
        }else{
            // 作业类型只有一个选项时自动选中
            if(jobTypeList != null && jobTypeList.size() == 1){
                jobType = jobTypeList.get(0).getValue();
                portapply_jobtype.setText(jobTypeList.get(0).getLable());
            }

            // A new form shows submit unless history is "true".
            if(!"true".equalsIgnoreCase(history)){
                submit.setVisibility(View.VISIBLE);
            }
        }


        // Posted with a 100 ms delay rather than run now, so the keyboard for the front-draught
        // field is hidden after begin() has returned.
        tv_arrive_front_draught.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtil.hideSoftInput(PortApplyActivity.this, tv_arrive_front_draught);
            }
        }, 100);

        //设置要输入的格式
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalLength(2);
        InputFilter[] mfilter = {moneyInputFilter};
        tv_ship_length.setFilters(mfilter);
        tv_ship_width.setFilters(mfilter);
        tv_ship_gross.setFilters(mfilter);
        tv_ship_net.setFilters(mfilter);
        tv_ship_loadton.setFilters(mfilter);
        tv_astern_power.setFilters(mfilter);
        tv_ship_speed.setFilters(mfilter);
        tv_ship_power.setFilters(mfilter);
        tv_arrive_weight.setFilters(mfilter);

        //吃水输入限制两位小数，最大999
        MoneyInputFilter moneyInputFilter2 = new MoneyInputFilter();
        moneyInputFilter2.setDecimalLength(2);
        moneyInputFilter2.setMaxValue(999.0);
        InputFilter[] mfilter2 = {moneyInputFilter2};
        tv_arrive_front_draught.setFilters(mfilter2);
        tv_arrive_back_draught.setFilters(mfilter2);

        // One listener serves both draught fields; when either loses focus, berths that cannot
        // take the larger draught are cleared.
        DraftFocusChangeListener focusChangeListener = new DraftFocusChangeListener();
        tv_arrive_front_draught.setOnFocusChangeListener(focusChangeListener);
        tv_arrive_back_draught.setOnFocusChangeListener(focusChangeListener);


        //靠泊作业发生变化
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
        //离泊作业发生变化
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
        //中文英文
        rg_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rg_language_type1:
                        language = "中文";
                        break;
                    case R.id.rg_language_type2:
                        language = "英文";
                        break;
                    default:
                        break;
                }
            }
        });

        //内外贸切换时是否出现内贸凭证选项
        rg_trade_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( RadioGroup group, int checkedId) {
                if(domesticCertificate) {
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
        //读取planFlag参数
        List<ParamsBean> paramsBeans = (List<ParamsBean>) SQLiteUtils.getInstance().getCache(9, null, new TypeToken<List<ParamsBean>>() {
        }.getType());
        for (ParamsBean bean : paramsBeans) {
            if (bean.getKey().equals("planFlag")) {
                planFlag = bean.getValue();
                if ("1".equals(planFlag)) {
                    tv_text_info.setVisibility(View.VISIBLE);
                    seat_view.setVisibility(View.GONE);
                } else {
                    tv_text_info.setVisibility(View.GONE);
                    seat_view.setVisibility(View.VISIBLE);
                }
            }
        }
        // Requests the extension fields with the current jobId, which is null for a new
        // prediction.
        loadPredictionExtendParam();
        // FOCUS_BEFORE_DESCENDANTS plus requestFocusFromTouch let the scroll view take focus when
        // touched, so a focused field such as a draught box loses focus and fires its listener;
        // returning false leaves normal scrolling intact.
        scroll_view.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocusFromTouch();
                return false;
            }
        });

        recycler_uploadImg.setLayoutManager(new LinearLayoutManager(this));
        uploadImgAdapter = new UploadImgAdapter(uploadImgList, PortApplyActivity.this);
        // Without camera permission the tap only requests it with code 100; the picker opens only
        // on a tap made while permission is granted. At most 9 certificates are allowed, so with 3
        // already listed the picker allows 6 more.
        uploadImgAdapter.setAddDataListener(new UploadImgAdapter.addDataListener() {
            @Override
            public void onAddDataListener(int position) {
                //上传图片之前要判断用户的权限
                if (ContextCompat.checkSelfPermission(PortApplyActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//用户没有授权
                    String[] permission = {Manifest.permission.CAMERA};
                    ActivityCompat.requestPermissions(PortApplyActivity.this, permission, 100);
                } else {//用户授权过了
                    type = SHIP_CERT_IMAGE;
                    paths.clear();
                    PictureSelectorUtils.PictureSelectorImage(PortApplyActivity.this, 9 - uploadImgList.size(), paths);
                }
            }
        });

        uploadImgAdapter.setCheckListener(new UploadImgAdapter.checkClickListener() {
            @Override
            public void onCheck(String filePath) {
                if (filePath.endsWith(".pdf")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("url", filePath);
                    map.put("ActivityName", "PortApplyActivity");
                    map.put("type", "2");
                    ActivityHelper.showActivity(PortApplyActivity.this, WebActivity_.class, map);
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    if (filePath.startsWith("http")) {
                        list.add(filePath);
                    } else {
                        list.add("file://" + filePath);
                    }
                    Intent intent = new Intent(PortApplyActivity.this, ImagePagerActivity.class);
                    intent.putStringArrayListExtra("image_urls", list);
                    intent.putExtra("image_index", 0);
                    intent.putExtra("image_save_path", "/进港申请/");
                    startActivity(intent);
                }
            }
        });

        // Removes the first entry equal to filePath rather than the one at position, so with
        // duplicate paths the earliest copy is removed.
        uploadImgAdapter.setDeleteListener(new UploadImgAdapter.deleteListener() {
            @Override
            public void onDelete(String filePath, int position) {
                uploadImgList.remove(filePath);
                uploadImgAdapter.notifyDataSetChanged();
            }
        });
        recycler_uploadImg.setAdapter(uploadImgAdapter);

        // Default load condition; setData restores the same text when a loaded prediction has none
        // or the form is reset.
        load_condition.setText("半载");
    }

    /**
     * When editing an existing prediction, records the IM_checkPrediction tracking point before
     * closing; a new form just closes.
     */
    @Click(2131296915)
    void onBack() {
        if(!TextUtils.isEmpty(jobId)){
            buriedpointUtils.getBuriedpoint(this, "IM_checkPrediction");
        }
        finish();
    }

    /**
     * Opens OpenDocActivity_ with type "1".
     */
    @Click(R.id.web)
    void webView() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        ActivityHelper.showActivity(PortApplyActivity.this, OpenDocActivity_.class, map);
    }

    /**
     * Runs on every change of chk_need_pilot and is also called directly by setData. With a pilot,
     * the captain section, foreign trade, ship side and both plan buttons are enabled. Without
     * one, domestic trade is forced, both plan buttons are unchecked and disabled, and greyed
     * colours mark the side field as inactive.
     */
    @CheckedChange(R.id.chk_need_pilot)
    void checkNeedPilot() {
        if (chk_need_pilot.isChecked()) {
            lin_ship_image.setVisibility(View.VISIBLE);
            lin_caption_detail.setVisibility(View.VISIBLE);
            rb_trade_type2.setEnabled(true);
            tv_trade.setTextColor(getResources().getColor(R.color.color_text_dialog_text));
            side.setTextColor(getResources().getColor(R.color.color_text_dialog_text));
            tv_side.setTextColor(getResources().getColor(R.color.color_text_dialog_text));
            tv_side_under_line.setBackgroundResource(R.drawable.agent_apply_edittext_selector);
            tv_side_under_line.setSelected(tv_side_under_line.isSelected());
            Glide.with(this).load(R.mipmap.icon_bottom_arrow).into(image_side);
            rb_trade_type3.setEnabled(true);
            rb_trade_type4.setEnabled(true);

            rb_trade_type2.setTextColor(getResources().getColor(R.color.color_text_dialog_text));
            rb_trade_type3.setTextColor(getResources().getColor(R.color.color_text_dialog_text));
            rb_trade_type4.setTextColor(getResources().getColor(R.color.color_text_dialog_text));

            tv_plan.setVisibility(View.VISIBLE);
            hong_tv_side.setVisibility(View.VISIBLE);

            // A new form starts with no trade type or plan chosen; an edited one restores both
            // from jobBean, so jobBean must already hold the loaded prediction when setData calls
            // this.
            if (TextUtils.isEmpty(jobId)) {
                rg_trade_type.clearCheck();
                rg_trade.clearCheck();
            } else {
                if (jobBean.getTradeType() == 1) {
                    rb_trade_type1.setChecked(true);
                } else {
                    rb_trade_type2.setChecked(true);
                }
                if (jobBean.getPlanFlag() == 1) {
                    rb_trade_type3.setChecked(true);
                } else {
                    rb_trade_type4.setChecked(true);
                }
            }

        } else {
            // Checking domestic trade unchecks foreign trade, so disabling rb_trade_type2 next
            // cannot leave a disabled button selected.
            rb_trade_type1.setChecked(true);
            rb_trade_type2.setEnabled(false);
            tv_trade.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            tv_side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            tv_side_under_line.setBackgroundColor(getResources().getColor(R.color.color_A9B5C3));
            Glide.with(this).load(R.mipmap.icon_bottom_gray_arrow).into(image_side);
            rb_trade_type3.setEnabled(false);
            rb_trade_type4.setEnabled(false);
            rb_trade_type3.setChecked(false);
            rb_trade_type4.setChecked(false);

            rb_trade_type2.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            rb_trade_type3.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            rb_trade_type4.setTextColor(getResources().getColor(R.color.color_A9B5C3));

            tv_plan.setVisibility(View.INVISIBLE);
            hong_tv_side.setVisibility(View.INVISIBLE);

            rg_trade.clearCheck();

        }
    }

    /**
     * Toggles the ship particulars section; both helpers check isExpanded first, so validation
     * code can call expandShipView without flipping the section shut.
     */
    @Click(2131298519)
    void clickExpand() {
        if(isExpanded) {
            retractShipView();
        } else {
            expandShipView();
        }
    }

    /**
     * Collapses the section and swaps the link text back to the expand wording.
     */
    private void retractShipView() {
        if(isExpanded) {
            isExpanded = false;
            tv_expand_ship.setText(setTxtSpannable(getResources().getString(R.string.agent_ship_info_expand)));
            lin_ship_info.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the section and shows the retract wording; validation calls it so that fields hidden
     * in the section can be corrected.
     */
    void expandShipView() {
        if(!isExpanded) {
            isExpanded = true;
            tv_expand_ship.setText(setTxtSpannable(getResources().getString(R.string.agent_ship_info_retract)));
            lin_ship_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Underlines, colours and bolds the whole string, from index 0 to its length, for the expand
     * and retract link.
     */
    private SpannableString setTxtSpannable(String content) {
        SpannableString ss = new SpannableString(content);
        int aLength = content.length();
        //下划线
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ss.setSpan(underlineSpan, 0, aLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //前景色
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_FFA800));
        ss.setSpan(span, 0, aLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //加粗
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ss.setSpan(styleSpan, 0, aLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Fetches the cargo types on every tap, keeps them in pairList for createCargo's duplicate
     * check and lists them in a sheet whose right-hand button opens createCargo(1); a response
     * carrying an error message only shows a toast.
     */
    @Click({2131296929, 2131298589})
    void showLoadType() {
        BasicDataServiceImpl.listCargo(new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if(response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取载货类型错误：" + response.getError().getMessage());
                }else {
                    List<Pair> lists = response.getList();
                    PortApplyActivity.this.pairList = lists;
                    ActionSheetDialog dialog = new ActionSheetDialog(PortApplyActivity.this).builder()
                            .setTitle("请选择进港载货类型")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .setRight("新增", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createCargo(1);
                                }
                            });
                    for (Pair pair : lists) {
                        dialog.addSheetItem(pair.getName(), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        tv_load_type.setText(pair.getName());
                                    }
                                });
                    }
                    dialog.show();
                }
            }
        });
    }

    /**
     * Only type 1 is handled: it writes the chosen or created name into tv_load_type. An empty
     * name is refused. A name already in pairList, matched exactly, is selected without a request.
     * Otherwise the cargo is created on the server, and on success the dialog closes and the field
     * is filled.
     */
    private void createCargo(final int type) {
        CreateCargoDialog dialog = new CreateCargoDialog(this, R.style.MyDialog);
        dialog.setTitle("");
        dialog.setYesOnclickListener("确定", new CreateCargoDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                String cargoName = dialog.getName();
                if(TextUtils.isEmpty(cargoName)){
                    ToastUtils.showLongToast("请输入要添加的载货类型");
                    return;
                }
                for(Pair pair : pairList){
                    if(cargoName.equals(pair.getName())){
                        ToastUtils.showLongToast("已有载货类型无需重复添加");
                        if(type == 1){
                            tv_load_type.setText(cargoName);
                        }
                        dialog.dismiss();
                        return;
                    }
                }

                CreateCargoRequest createCargoRequest = new CreateCargoRequest();
                createCargoRequest.setCname(cargoName);
               BasicDataServiceImpl.createCargo(createCargoRequest, new CallHandler<Boolean>() {
                   @Override
                   public void onSuccess(Response<Boolean> response) {
                       dialog.dismiss();
                       switch (type){
                           case 1:
                               tv_load_type.setText(cargoName);
                               break;
                       }
                   }
               });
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
     * Same pattern as showLoadType for ship types, without an add button; the chosen name goes
     * into tv_ship_type.
     */
    @Click({2131296944, 2131298723})
    void showShipType() {
        BasicDataServiceImpl.listShipTypes(new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if(response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取船舶类型错误：" + response.getError().getMessage());
                }else {
                    List<Pair> lists = response.getList();

                    ActionSheetDialog dialog = new ActionSheetDialog(PortApplyActivity.this).builder()
                            .setTitle("请选择船舶类型")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true);
                    for (Pair pair : lists) {
                        dialog.addSheetItem(pair.getName(), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        tv_ship_type.setText(pair.getName());
                                    }
                                });
                    }
                    dialog.show();
                }
            }
        });
    }

    /**
     * Fetches the wharf companies and lists them in a sheet that also carries a "清除" button; an
     * error response only shows a toast.
     */
    @Click(2131296922)
    void showEnterprice() {
        BasicDataServiceImpl.listWharfCompany(new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if(response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取码头单位错误：" + response.getError().getMessage());
                }else {
                    List<Pair> lists = response.getList();

                    ActionSheetDialog dialog = new ActionSheetDialog(PortApplyActivity.this).builder()
                            .setTitle("请选择码头单位")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .setCancel("清除",new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {

                                }
                            });
                    for (Pair pair : lists) {
                        dialog.addSheetItem(pair.getName(), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                    }
                                });
                    }
                    dialog.show();
                }
            }
        });
    }

    /**
     * Each time handler records its target in selectTimeIndex and opens the picker at the stored
     * fullFormat time; a null or unparsable value throws inside the try and the picker opens at
     * the current time.
     */
    @Click(2131298750)
    void selectStartTime() {
        selectTimeIndex = 1;
        long initTime = System.currentTimeMillis();
        try {
            initTime = fullFormat.parse(selectStartTime).getTime();
        } catch (Exception e) {
        }
        showTimePicker(initTime);
    }

    /**
     * Uses index 2, so onDateSet writes the result to the job time.
     */
    @Click(2131298579)
    void selectLeaveTime() {
        selectTimeIndex = 2;
        long initTime = System.currentTimeMillis();
        try {
            initTime = fullFormat.parse(selectLeaveTime).getTime();
        } catch (Exception e) {
        }
        showTimePicker(initTime);
    }

    /**
     * Uses index 3, so onDateSet fills tv_arrive_time and selectArriveTime.
     */
    @Click({2131296914, 2131298456})
    void selectArriveTime() {
        selectTimeIndex = 3;
        long initTime = System.currentTimeMillis();
        try {
            initTime = fullFormat.parse(selectArriveTime).getTime();
        } catch (Exception e) {
        }
        showTimePicker(initTime);
    }

    /**
     * Also index 2, so onDateSet treats the result as the job time; it opens showTimePicker2,
     * which sets no date limits.
     */
    @Click(2131298569)
    void selectCertTime() {
        selectTimeIndex = 2;
        long initTime = System.currentTimeMillis();
        try {
            initTime = fullFormat.parse(selectCertTime).getTime();
        } catch (Exception e) {
        }
        showTimePicker2(initTime);
    }

    /**
     * Index 4 makes showTimePicker offer only year, month and day within the build-date window;
     * the starting point is read from selectLeaveTime.
     */
    @Click(2131298471)
    void selectBuildTime() {
        selectTimeIndex = 4;
        long initTime = System.currentTimeMillis();
        try {
            initTime = fullFormat.parse(selectLeaveTime).getTime();
        } catch (Exception e) {
        }
        showTimePicker(initTime);
    }

    /**
     * Ship seal slot. Without camera permission it only requests it (code 100). With no seal yet,
     * it opens a single-image gallery with camera and square crop under result code 188, marking
     * type as REPORT_IMAGE. With a seal, an http URL opens in the image pager, while base64 text
     * goes to ChapterImageActivity through cache entry 16 under the current user id.
     */
    @Click({R.id.ship_chapter})
    void uploadCertImage() {
        //上传图片之前要判断用户的权限
        if (ContextCompat.checkSelfPermission(PortApplyActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//用户没有授权
            String[] permission = {Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(PortApplyActivity.this, permission, 100);
        } else {//用户授权过了
            if(TextUtils.isEmpty(chapter)) {
                type = REPORT_IMAGE;
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(1)
                        .previewImage(true)//是否预览图片
                        .previewVideo(false)
                        .enablePreviewAudio(false)
                        .isCamera(true)
                        .enableCrop(true)
                        .compress(false)
                        .glideOverride(160, 160)
                        .previewEggs(true)
                        .withAspectRatio(1, 1)
                        .isGif(false)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .rotateEnabled(true)
                        .forResult(188);
            } else {
                if(chapter.startsWith("http")) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(chapter);
                    Intent intent = new Intent(this, ImagePagerActivity.class);
                    intent.putStringArrayListExtra("image_urls", list);
                    intent.putExtra("image_index", 0);
                    intent.putExtra("image_save_path", "/进港申请/");
                    startActivity(intent);
                } else {
                    SQLiteUtils.getInstance().addCache(chapter, 16, UserCacheManager.getUserId());
                    startActivity(new Intent(this, ChapterImageActivity.class));
                }
            }
        }
    }

    /**
     * Picks one voucher image, but only while none is set; after a pick, taps do nothing until
     * onDeleteDomesticImage clears domestic.
     */
    @Click(2131298202)
    void uploadImage() {
        //上传图片之前要判断用户的权限
        if (ContextCompat.checkSelfPermission(PortApplyActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //用户没有授权
            String[] permission = {Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(PortApplyActivity.this, permission, 100);
        } else {
            //用户授权过了
            type = DOMESTIC_IMAGE;
            if (TextUtils.isEmpty(domestic)) {
                domesticPaths.clear();
                PictureSelectorUtils.PictureSelectorImage(PortApplyActivity.this, 1, domesticPaths);
            }
        }
    }

    /**
     * Shows the current seal: a URL in the image pager, otherwise the base64 text through cache
     * entry 16 and ChapterImageActivity with "from" set to "0".
     */
    @Click({R.id.change_chapter})
    void openCertImg() {
        if(chapter.startsWith("http")) {
            ArrayList<String> list = new ArrayList<>();
            list.add(chapter);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", list);
            intent.putExtra("image_index", 0);
            intent.putExtra("image_save_path", "/进港申请/");
            startActivity(intent);
        } else {
            SQLiteUtils.getInstance().addCache(chapter, 16, UserCacheManager.getUserId());
            Intent intent = new Intent(this, ChapterImageActivity.class);
            intent.putExtra("from", "0");
            startActivity(intent);
        }
    }

    /**
     * 内贸凭证
     * */
    @Click({R.id.change_domestic})
    void openImg() {
        if(!TextUtils.isEmpty(domestic)){
            if(domestic.endsWith(".pdf")){
                Map<String, String> map = new HashMap<>();
                map.put("url", domestic);
                map.put("ActivityName", "PortApplyActivity");
                map.put("type", "2");
                ActivityHelper.showActivity(PortApplyActivity.this, WebActivity_.class, map);
            }else {
                ArrayList<String> list = new ArrayList<>();
                if(domestic.startsWith("http")) {
                    list.add(domestic);
                } else {
                    list.add("file://" + domestic);
                }
                Intent intent = new Intent(PortApplyActivity.this, ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_urls", list);
                intent.putExtra("image_index", 0);
                intent.putExtra("image_save_path", "/进港申请/");
                startActivity(intent);
            }
        }
    }

    /**
     * Appends each picked certificate to uploadImgList, using getRealPath from Android 10 (API 29)
     * on and getPath below it; paths is replaced by the picker result while uploadImgList keeps
     * every pick.
     */
    void displayCertImage(Intent data) {
        paths = PictureSelector.obtainMultipleResult(data);
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    OrientationImage.getOrientation((paths.get(i).getRealPath()));
                    uploadImgList.add(paths.get(i).getRealPath());
                } else {
                    OrientationImage.getOrientation((paths.get(i).getPath()));
                    uploadImgList.add(paths.get(i).getPath());
                }
                uploadImgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dispatches by request code: 188 with RESULT_OK is an image pick sorted by type; 1 with
     * result code 2 is a port or nationality search; 126 is a berth choice; every other result
     * with data is read as a tug selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择港口结果
        int SEARCH_PORT = 1;
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            if(type == REPORT_IMAGE){ // 船章

                Bitmap bitmap = null;
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // Reads getCutPath because the seal picker crops, so the cropped file is
                        // the one checked and kept.
                        String url = selectList.get(0).getCutPath();
                        // The bitmap from OrientationImage is preferred; ImageUtil.getImage is the
                        // fallback when it returns null.
                        if (OrientationImage.getOrientation(url) != null) {
                            bitmap = OrientationImage.getOrientation(url);
                        } else {
                            bitmap = ImageUtil.getImage(url);
                        }
                    }

                    if(bitmap == null) {
                        ToastUtils.showLongToastSafe("请选择图片");
                        return;
                    }
                    Bitmap finalBitmap = bitmap;
                    // The chosen seal is sent to the scan check. If a base64 image comes back, it
                    // replaces the seal: its bytes go to chapterPath, which is what gets uploaded
                    // on submit, and the base64 text goes to chapter. If the check returns
                    // nothing, the original bitmap is displayed and stored the same way.
                    VisaServiceImpl.checkScanImage(bitmap, response -> {
                        // Hides the add-seal placeholder first; each branch below then shows
                        // rl_chapter with the new image and the delete button.
                        ship_chapter.setVisibility(View.GONE);
                        if(response != null) {
                            if(response.getResult().has("image") &&
                                    !TextUtils.isEmpty(response.getResult().get("image").getAsString())) {
                                String base64 = response.getResult().get("image").getAsString();
                                Log.i("VisaServiceImpl", base64);
                                chapterPath = Base64.decode(base64, Base64.DEFAULT);
                                chapter = base64;
                                shipScanBitmap = BitmapFactory.decodeByteArray(chapterPath, 0, chapterPath.length);
                                rl_chapter.setVisibility(View.VISIBLE);
                                Glide.with(this).load(shipScanBitmap).into(change_chapter);
                                delete.setVisibility(View.VISIBLE);
                            }else {
                                Log.e("VisaServiceImpl", "check scan image return empty.");
                                shipScanBitmap = finalBitmap;
                                chapterPath = ImageUtil.bitmap2Byte(finalBitmap);
                                chapter = Base64.encodeToString(chapterPath, Base64.DEFAULT);
                                rl_chapter.setVisibility(View.VISIBLE);
                                Glide.with(this).load(shipScanBitmap).into(change_chapter);
                                delete.setVisibility(View.VISIBLE);
                            }
                        }else {
                            Log.e("VisaServiceImpl", "check scan image return null.");
                            shipScanBitmap = finalBitmap;
                            chapterPath = ImageUtil.bitmap2Byte(finalBitmap);
                            chapter = Base64.encodeToString(chapterPath, Base64.DEFAULT);
                            rl_chapter.setVisibility(View.VISIBLE);
                            Glide.with(this).load(shipScanBitmap).into(change_chapter);
                            delete.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    // A failure while reading or checking the image is only logged.
                    Log.e("VisaServiceImpl", e.getMessage());
                }
                return;
            }
            if(type == DOMESTIC_IMAGE){ // 内贸凭证
                // Keeps the voucher path and sets isUpLoadDomestic; together they allow the upload
                // in createApply and the voucher URL in submitData.
                domesticPaths = PictureSelector.obtainMultipleResult(data);
                if(domesticPaths != null && domesticPaths.size() > 0){
                    rl_domestic.setVisibility(View.GONE);
                    rl_domestic_show.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        domestic = domesticPaths.get(0).getRealPath();
                        domesticScanBitmap = OrientationImage.getOrientation((domesticPaths.get(0).getRealPath()));
                        Glide.with(this).load(domesticScanBitmap).into(change_domestic);
                    } else {
                        domestic = domesticPaths.get(0).getPath();
                        domesticScanBitmap = OrientationImage.getOrientation((domesticPaths.get(0).getPath()));
                        Glide.with(this).load(domesticScanBitmap).into(change_domestic);
                    }
                    isUpLoadDomestic = true;
                }
                return;
            }
            // Certificate picks from the upload adapter go to displayCertImage.
            if(type == SHIP_CERT_IMAGE) { // 船舶吨位证书
                displayCertImage(data);
                return;
            }
        }
        // Type "1" stores the start port's name and its code, which submitData sends as beginPort;
        // type "2" sets only the nationality text.
        if (requestCode == SEARCH_PORT && resultCode == 2) {
            switch (searchType) {
                case "1":
                    tv_start_port.setText(data.getStringExtra("name"));
                    this.code = data.getStringExtra("code");
                    break;
                case "2":
                    tv_ship_national.setText(data.getStringExtra("name"));
                    break;
                default:
                    break;
            }
        } else if (requestCode == 126) {
          if(data != null){
              AddressSelectBean addressSelectBean = new AddressSelectBean();
              String addressStr = data.getStringExtra("address");
              addressSelectBean = gson.fromJson(addressStr, AddressSelectBean.class);
              if(addressSelectBean != null){
                  if("0".equals(addressSelectBean.getType())){
                      jobBean.setStartPath(addressSelectBean.getTitle());
                      jobBean.setStartSite(addressSelectBean.getSiteId());
                      jobBean.setStartSiteName(addressSelectBean.getPoint());
                      star_berth.setText(addressSelectBean.getPoint());
                  }else {
                      jobBean.setAimPath(addressSelectBean.getTitle());
                      jobBean.setArrivalBerth(addressSelectBean.getSiteId());
                      jobBean.setAimSiteName(addressSelectBean.getPoint());
                      tv_berth.setText(addressSelectBean.getPoint());
                  }
              }
          }
        } else {
            // Every result not matched above ends here, the tug picker's request 5 included, so a
            // new request code must be handled before this branch. A result without "selTug"
            // clears the tugs. Example: company A with 2 tugs and B with 0 build "A(2)、B、", and
            // dropping the last character gives "A(2)、B".
            if (data != null){
                ArrayList<TugInfoBean> tugInfoList = data.getParcelableArrayListExtra("selTug");
                tugInfoDatas.clear();
                et_tug_content.setText("");
                if (tugInfoList != null && tugInfoList.size() > 0){
                    tugInfoDatas.addAll(tugInfoList);
                    tugInfoList.clear();

                    StringBuffer tugStr = new StringBuffer();
                    for (TugInfoBean tugInfoBean : tugInfoDatas){
                        if (tugInfoBean.getTugCount() > 0) {
                            tugStr.append(tugInfoBean.getCompanyName()).append("(").append(tugInfoBean.getTugCount()).append(")、");
                        }else {
                            tugStr.append(tugInfoBean.getCompanyName()).append("、");
                        }
                    }

                    if (tugStr.length() > 0){
                        tugStr.deleteCharAt(tugStr.length() - 1);
                    }
                    et_tug_content.setText(tugStr.toString().trim());
                }
            }
        }
    }

    /**
     * Resets the form through setData(null, -1), then clears both MMSI fields and allows typing
     * again. Clearing et_ship_mmsi also fires changeMmsi, whose empty-text branch repeats this
     * reset unless isJobEmpty is set. A single channel is selected again as default and the tugs
     * are cleared.
     */
    @Click(R.id.tv_ship_mmsi_delete)
    void deleteShipMMSI() {
        setData(null, -1);
        isSetData = false;
        tv_ship_mmsi_delete.setVisibility(View.GONE);
        tv_ship_mmsi.setText("");
        et_ship_mmsi.setText("");
        et_ship_mmsi.setEnabled(true);
        arrival_apply_ship_info_imo.setText("");
        et_ship_mmsi_under_line.setSelected(true);
        tv_expand_ship.setTextColor(getResources().getColor(R.color.color_A9B5C3));
        tv_introduction.setText("输MMSI读取已添加船舶信息。");
        tv_introduction.setTextColor(getResources().getColor(R.color.color_A9B5C3));
        // 取消选择时选中默认项(如果有)
        if (channelListBeanList.size() == 1){
            tv_channel.setText(channelListBeanList.get(0).getName());
            jobBean.setChannelId(channelListBeanList.get(0).getId());
            channelId = channelListBeanList.get(0).getId();
        }else {
            tv_channel.setText("");
            jobBean.setChannelId("");
            channelId = "";
        }
        // 清空tug
        if (tugInfoDatas != null){
            tugInfoDatas.clear();
            et_tug_content.setText("");
        }
    }

    @Click(2131298294)
    void createApply() {
        // Every check is OR-ed into isEmpty instead of returning early, so each empty or
        // non-numeric field gets its underline marked in one pass; focus ends on the last failing
        // field in this order, and a missing extension adapter counts as valid.
        boolean isEmpty = componentAdapter != null ? !componentAdapter.isValidModel() : false;
        isEmpty |= isEmptyEditText(tv_aim_port, false);
        isEmpty |= isEmptyEditText(tv_start_port, false);
        isEmpty |= isEmptyEditText(tv_arrive_time, false);
        // With searchOnEmpty false, empty text counts as not a number, so these particulars are
        // required.
        isEmpty |= notNumberEditText(tv_ship_power, true, false);
        isEmpty |= notNumberEditText(tv_ship_speed, true, false);
        isEmpty |= notNumberEditText(tv_ship_loadton, true, false);
        isEmpty |= notNumberEditText(tv_ship_net, true, false);
        isEmpty |= notNumberEditText(tv_ship_gross, true, false);
        isEmpty |= notNumberEditText(tv_ship_width, true, false);
        isEmpty |= notNumberEditText(tv_ship_length, true, false);
        isEmpty |= isEmptyEditText(tv_ship_type, true);
        isEmpty |= isEmptyEditText(tv_ship_national, true);
        isEmpty |= isEmptyEditText(tv_ship_cname, true);
        isEmpty |= isEmptyEditText(tv_ship_ename, false);
        isEmpty |= isEmptyEditText(tv_ship_callnumber, true);
        isEmpty |= isEmptyEditText(et_ship_mmsi, false);
        isEmpty |= isEmptyEditText(tv_caption_name, false);
        isEmpty |= isEmptyEditText(tv_ship_mmsi, true);

        //需要引航时必选语言
        if(chk_need_pilot.isChecked() && TextUtils.isEmpty(language)){
            ToastUtils.showLongToast("请选择船长语言。");
            return;
        }

        if (isEmpty) {
            ToastUtils.showLongToast("申报数据填写错误，请仔细检查。");
            return;
        }

        //无已有MMSI时，输入的MMSI必须为9位
        if(!TextUtils.isEmpty(shipBean.getMmsiNo()) ||
                et_ship_mmsi.getText().toString().length() == 9){

        }else{
            ToastUtils.showLongToast("船舶MMSI输入错误，请输入9位数字！");
            et_ship_mmsi_under_line.setSelected(true);
            return;
        }
        //危险品船：是否
        if (rg_danger_type1.isChecked() || rg_danger_type2.isChecked()){

        }else {
            ToastUtils.showLongToast("请选择是否危险品船");
            return;
        }

        // Each check compares the whole text with "0", so "0.0" or "00" passes here.
        if(et_ship_mmsi.getText().toString().equals("0")){
            ToastUtils.showLongToast("MMSI号不能为0");
            return;
        }
        if(tv_ship_cname.getText().toString().equals("0")){
            ToastUtils.showLongToast("中文船名不能为0");
            return;
        }
        if(tv_ship_ename.getText().toString().equals("0")){
            ToastUtils.showLongToast("英文船名不能为0");
            return;
        }
        if(tv_ship_owner.getText().toString().equals("0")){
            ToastUtils.showLongToast("船舶所有人不能为0");
            return;
        }
        if(tv_ship_callnumber.getText().toString().equals("0")){
            ToastUtils.showLongToast("呼号不能为0");
            return;
        }
        if(tv_ship_national.getText().toString().equals("0")){
            ToastUtils.showLongToast("船籍港不能为0");
            return;
        }
        if(tv_ship_length.getText().toString().equals("0")){
            ToastUtils.showLongToast("船舶长度不能为0");
            return;
        }
        if(tv_ship_width.getText().toString().equals("0")){
            ToastUtils.showLongToast("船舶宽度不能为0");
            return;
        }
        if(tv_ship_gross.getText().toString().equals("0")){
            ToastUtils.showLongToast("总吨不能为0");
            return;
        }
        if(tv_ship_net.getText().toString().equals("0")){
            ToastUtils.showLongToast("净吨不能为0");
            return;
        }
        if(tv_ship_loadton.getText().toString().equals("0")){
            ToastUtils.showLongToast("载重吨不能为0");
            return;
        }
        if(tv_ship_speed.getText().toString().equals("0")){
            ToastUtils.showLongToast("最大航速不能为0");
            return;
        }
        if(tv_ship_power.getText().toString().equals("0")){
            ToastUtils.showLongToast("主机功率不能为0");
            return;
        }
        // Build date, astern power and start-stop count are only required when station parameters
        // show their rows; astern power may also not be "0".
        if (applyBuildDate ){
            if(TextUtils.isEmpty(tv_build_time.getText().toString())){
                ToastUtils.showLongToast("建造时间不能为空");
                return;
            }
        }
        if (applyDaoche){
            if (TextUtils.isEmpty(tv_astern_power.getText().toString())){
                ToastUtils.showLongToast("主机倒车功率不能为空");
                ll_daoche_view.setSelected(true);
                return;
            }else if("0".equals(tv_astern_power.getText().toString())){
                ToastUtils.showLongToast("主机倒车功率不能为0");
                return;
            }
        }
        if(applyStartTime){
            if (TextUtils.isEmpty(tv_start_stop.getText().toString())){
                ToastUtils.showLongToast("主机最大启停次数不能为空");
                ll_starttime_view.setSelected(true);
                return;
            }
        }
        if(tv_start_port.getText().toString().equals("0")){
            ToastUtils.showLongToast("始发港不能为0");
            return;
        }
        if(tv_aim_port.getText().toString().equals("0")){
            ToastUtils.showLongToast("申报港不能为0");
            return;
        }
        if(tv_caption_name.getText().toString().equals("0")){
            ToastUtils.showLongToast("船长姓名不能为0");
            return;
        }
        // At least one tonnage certificate must be listed, either a new local file or a URL from a
        // loaded prediction; otherwise the ship section opens.
        if(uploadImgList.size() > 0){

        }else{
            ToastUtils.showLongToast("请上传船舶吨位证书。");
            expandShipView();
            return;
        }

        // The IMO number is optional, but when filled it must be exactly 7 characters; e.g.
        // "123456" is rejected. Only the length is checked.
        if (!TextUtils.isEmpty(arrival_apply_ship_info_imo.getText().toString().trim())) {
            if (arrival_apply_ship_info_imo.getText().toString().length() != 7) {
                ToastUtils.showLongToast("IMO编号必须是7位数字。");
                expandShipView();
                return;
            }
        }

        // Debounce: an accepted tap at 1000 ms refuses another at 1300 ms with a toast, while one
        // at 1600 ms is accepted.
        long curTime = System.currentTimeMillis();
        if (curTime - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = curTime;
            onCheckZero();
            // Reset to false when the confirm dialog is cancelled or the server rejects the
            // request.
            isCreatingApply = true;

            //创建确认弹窗
            ImageMessageDialog confirmDialog = new ImageMessageDialog(PortApplyActivity.this, R.style.MyDialog,
                    R.mipmap.icon_submit_notice, tv_arrive_time.getText().toString(), "");
            confirmDialog.setMessage("确认提交进港申请单？");
            confirmDialog.setHasButton(true);
            confirmDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    confirmDialog.dismiss();
                    // qiniuKeyList holds the local paths and imageKey their upload keys, index for
                    // index; subImageList gets every certificate URL in the original order, new
                    // ones built from their keys.
                    List<String> qiniuKeyList = new ArrayList<>();
                    imageKey.clear();
                    subImageList.clear();

                    // 七牛上传所有图片
                    for (int i = 0; i < uploadImgList.size(); i++) {
                        if (uploadImgList.get(i).startsWith("http")){
                            subImageList.add(uploadImgList.get(i));
                        }else {
                            // The key joins the current milliseconds and the index as text, e.g.
                            // 1234 and index 0 give "image/ship_cert/Android/12340.png"; the index
                            // keeps keys apart when several are built in the same millisecond.
                            String key = "image/ship_cert/Android/" + System.currentTimeMillis() + i + ".png";
                            imageKey.add(key);
                            qiniuKeyList.add(uploadImgList.get(i));
                            subImageList.add("http://cdn.example/" + key);
                        }
                    }

                    // Uploads start only once the token arrives, but submitData below runs as soon
                    // as the token request is queued, so the prediction is sent with the planned
                    // URLs without waiting for any upload.
                    UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
                        @Override
                        public void onSuccess(Response<QiniuTokenResponse> response) {
                            String token = response.getResult().getToken();
                            // 如果有船章，也一起上传
                            if (chapterPath != null && chapterPath.length > 0) {
                                MyApplication.uploadManager.put(chapterPath, shipSealKey, token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                        if (!responseInfo.isOK()) {
                                            ToastUtils.showLongToastSafe("上传船章失败");
                                        }
                                    }
                                }, null);
                            }

                            // Each new certificate is uploaded on its own FileUploadThread with
                            // the shared token.
                            if(imageKey != null && imageKey.size() > 0) {
                                for (int i = 0; i < imageKey.size(); i++){
                                    if(imageKey.size() > i ){
                                        FileUploadThread fileUploadThread = new FileUploadThread(token, qiniuKeyList.get(i), imageKey.get(i));
                                        fileUploadThread.start();
                                    }
                                }
                            }

                            // 上传内贸凭证
                            if(isUpLoadDomestic && domesticCertificate && rb_trade_type1.isChecked()) {
                                if(!TextUtils.isEmpty(domestic)){
                                    MyApplication.uploadManager.put(domestic, domesticKey, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                            if (!responseInfo.isOK()) {
                                                ToastUtils.showLongToastSafe("上传内贸凭证失败");
                                            }
                                        }
                                    }, null);
                                }
                            }
                        }
                    });
                    submitData();
                }
            });
            // Cancelling closes the dialog and allows another submission.
            confirmDialog.setNoOnclickListener("取消", new ImageMessageDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    confirmDialog.dismiss();
                    isCreatingApply = false;
                }
            });
            confirmDialog.show();
        }else{
            Toast.makeText(PortApplyActivity.this, "不要重复点击", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean onCheckZero(){
        if(et_ship_mmsi.getText().equals("0")){
            ToastUtils.showLongToast("MMSI号不能为0");
            return false;
        }
        if(tv_ship_cname.getText().equals("0")){
            ToastUtils.showLongToast("中文船名不能为0");
            return false;
        }
        if(tv_ship_ename.getText().equals("0")){
            ToastUtils.showLongToast("英文船名不能为0");
            return false;
        }
        if(tv_ship_owner.getText().equals("0")){
            ToastUtils.showLongToast("船舶所有人不能为0");
            return false;
        }
        if(tv_ship_callnumber.getText().equals("0")){
            ToastUtils.showLongToast("呼号不能为0");
            return false;
        }
        if(tv_ship_national.getText().equals("0")){
            ToastUtils.showLongToast("船籍港不能为0");
            return false;
        }
        if(tv_ship_length.getText().equals("0")){
            ToastUtils.showLongToast("船舶长度不能为0");
            return false;
        }
        if(tv_ship_width.getText().equals("0")){
            ToastUtils.showLongToast("船舶宽度不能为0");
            return false;
        }
        if(tv_ship_gross.getText().equals("0")){
            ToastUtils.showLongToast("总吨不能为0");
            return false;
        }
        if(tv_ship_net.getText().equals("0")){
            ToastUtils.showLongToast("净吨不能为0");
            return false;
        }
        if(tv_ship_loadton.getText().equals("0")){
            ToastUtils.showLongToast("载重吨不能为0");
            return false;
        }
        if(tv_ship_speed.getText().equals("0")){
            ToastUtils.showLongToast("最大航速不能为0");
            return false;
        }
        if(tv_ship_power.getText().equals("0")){
            ToastUtils.showLongToast("主机功率不能为0");
            return false;
        }
        if(tv_start_port.getText().equals("0")){
            ToastUtils.showLongToast("始发港不能为0");
            return false;
        }
        if(tv_aim_port.getText().equals("0")){
            ToastUtils.showLongToast("申报港不能为0");
            return false;
        }
        if(tv_caption_name.getText().equals("0")){
            ToastUtils.showLongToast("船长姓名不能为0");
            return false;
        }
        return true;
    }
    /**
     * Copies the form into shipBean and jobBean, then sends jobBean with the ship attached:
     * setNewData for a new prediction, setUpDate when jobId is set.
     */
    void submitData() {
        if (chk_need_pilot.isChecked()) {
            jobBean.setIsPilot(1);
        } else {
            jobBean.setIsPilot(0);
        }
        // MMSI fallback order: the value from a lookup, then the first entry of ships, then the
        // typed text.
        if (TextUtils.isEmpty(shipBean.getMmsiNo())) {
            if (ships.size() > 0) {
                shipBean.setMmsiNo(ships.get(0).getMmsiNo());
            }else {
                shipBean.setMmsiNo(et_ship_mmsi.getText().toString());
            }
        }
        if (TextUtils.isEmpty(shipBean.getId())) {
            if (ships.size() > 0) {
                shipBean.setId(ships.get(0).getId());
            }
        }
        shipBean.setChnName(tv_ship_cname.getText().toString());
        shipBean.setEngName(tv_ship_ename.getText().toString());
        shipBean.setCallSign(tv_ship_callnumber.getText().toString());
        shipBean.setNationality(tv_ship_national.getText().toString());
        jobBean.setShipmaster(tv_caption_name.getText().toString());

        // Anything other than Chinese checked, including no choice, is sent as "英文".
        if(rg_language_type1.isChecked()){
            jobBean.setLanguage("中文");
        }else {
            jobBean.setLanguage("英文");
        }

        shipBean.setOwnerChn(tv_ship_owner.getText().toString());
        if(rg_danger_type1.isChecked()){
            shipBean.setIsDangerous("1");
        }else{
            shipBean.setIsDangerous("0");
        }

        // These parses rely on createApply's numeric checks; empty or non-numeric text would throw
        // NumberFormatException here.
        shipBean.setShipLong(Double.parseDouble(tv_ship_length.getText().toString()));
        shipBean.setShipWide(Double.parseDouble(tv_ship_width.getText().toString()));
        shipBean.setGrossTon(Double.parseDouble(tv_ship_gross.getText().toString()));
        shipBean.setNetTon(Double.valueOf(tv_ship_net.getText().toString()));
        shipBean.setLoadTon(Double.parseDouble(tv_ship_loadton.getText().toString()));
        shipBean.setShipType(tv_ship_type.getText().toString());
        shipBean.setSpeedMax(Double.parseDouble(tv_ship_speed.getText().toString()));
        shipBean.setMainPower(Double.parseDouble(tv_ship_power.getText().toString()));
        shipBean.setImoNo(arrival_apply_ship_info_imo.getText().toString());

        // beginPort and aimPort are ids (code and aimportId), not the names shown in the form.
        jobBean.setBeginPort(code);
        jobBean.setAimPort(aimportId);
        jobBean.setArrivalTime(selectArriveTime);
        if (!TextUtils.isEmpty(remarks.getText().toString())) {
            jobBean.setRemarks(remarks.getText().toString());
        }else {
            jobBean.setRemarks("");
        }

        shipBean.setShipCertificate(uploadedCertImage);
        shipBean.setStartCount(tv_start_stop.getText().toString());
        shipBean.setPower(tv_astern_power.getText().toString());
        shipBean.setCertificateList(subImageList);
        // The job fields picked on this screen go with the application; setData reads them back.
        jobBean.setJobType(TextUtils.isEmpty(jobType) ? 0 : Integer.parseInt(jobType));
        jobBean.setTradeType(rb_trade_type1.isChecked() ? 1 : rb_trade_type2.isChecked() ? 2 : 0);
        jobBean.setPlanFlag(rb_trade_type3.isChecked() ? 1 : 0);
        jobBean.setJobTime(jobTime);
        jobBean.setShipSide(tv_side.getText().toString());
        jobBean.setCargoName(tv_load_type.getText().toString());
        jobBean.setCargoWeight(toDouble(tv_arrive_weight));
        jobBean.setFrontDraught(toDouble(tv_arrive_front_draught));
        jobBean.setBackDraught(toDouble(tv_arrive_back_draught));
        jobBean.setLoadCondition(load_condition.getText().toString());
        // Copies, so later changes to the selection lists leave the request already built
        // unchanged.
        jobBean.setOuterWork(new ArrayList<>(selectUserList));
        jobBean.setTugCompanyList(new ArrayList<>(tugInfoDatas));
        // The seal URL is set only when seal bytes are present; otherwise shipBean keeps whatever
        // seal value it already had.
        if (chapterPath != null && chapterPath.length > 0) {
            shipBean.setShipSeal("http://cdn.example/"+shipSealKey);
        }
        if (isUpLoadDomestic && domesticCertificate && rb_trade_type1.isChecked() && !TextUtils.isEmpty(domestic)) {
            jobBean.setDomesticCertificate("http://cdn.example/"+domesticKey);
        }
        // Extension values are written onto jobBean just before the ship is attached and the
        // request is sent.
        buildExtendParam();
        jobBean.setShip(shipBean);
        if (TextUtils.isEmpty(jobId)) {
            setNewData(jobBean);
        } else {
            setUpDate(jobBean, jobId);
        }
    }

    /** The number in the field, or 0 when it holds none. */
    private double toDouble(TextView textView) {
        // Example: "12.5" gives 12.5; "" or "1.2.3" throws NumberFormatException and gives 0.
        try {
            return Double.parseDouble(textView.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Posts a new prediction. A body with an error message shows a failure toast and allows
     * resubmission; success records a tracking point, posts a FreshEvent through EventBus and
     * shows a result dialog. A transport failure only shows the error text.
     */
    public void setNewData(final ListJobBean.ResultBean resultBean) {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).setJobV3(resultBean, UserCacheManager.getToken()).enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                if (response.isSuccessful()) {
                    if(response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast("提交失败");
                        isCreatingApply = false;
                    } else {
                        if(TextUtils.isEmpty(jobId)){
                            buriedpointUtils.getBuriedpoint(PortApplyActivity.this, "submit_prediction");
                        }else {
                            buriedpointUtils.getBuriedpoint(PortApplyActivity.this, "IM_updatePrediction");
                        }
                        String ticket = "船舶预报申报成功";
                        String ticket2 = "立即申报";
                        // With createJobDialog the message asks about filing a job and a cancel
                        // button is added; without it a single "知道了" button closes the screen.
                        if (createJobDialog) {
                            ticket += "\n是否要做进/出港作业申报？";
                        }else {
                            ticket2 = "知道了";
                        }
                        String predictionId = response.body().getPredictionId();
                        EventBus.getDefault().post(new FreshEvent(PortApplyActivity.class.getName()));
                        ImageMessageDialog imageMessageDialog = new ImageMessageDialog(PortApplyActivity.this, R.style.MyDialog,
                                R.mipmap.icon_submit_success, "", "1");
                        imageMessageDialog.setMessage(ticket);
                        imageMessageDialog.setHasButton(true);
                        // The screen finishes before createJob runs, and createJob starts the job
                        // ticket from whatever ActivityManager reports as the current activity.
                        imageMessageDialog.setYesOnclickListener(ticket2, () -> {
                            imageMessageDialog.dismiss();
                            finish();
                            createJob(predictionId);
                        });
                        if (createJobDialog) {
                            imageMessageDialog.setNoOnclickListener("取消", () -> {
                                imageMessageDialog.dismiss();
                                finish();
                            });
                        }else{
                            imageMessageDialog.setNoOnclickListener(null,null);
                        }
                        imageMessageDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {
                ToastUtils.showLongToast(t.toString());
            }
        });
    }

    /**
     * Opens the job ticket in edit mode only when the dialog option is on, no jobs exist yet
     * (jobSize "0") and an id is known; the whole jobBean goes along as JSON in predictionData.
     */
    private void createJob(String predictionId){
        if(createJobDialog && "0".equals(jobSize) && !TextUtils.isEmpty(predictionId)) {
            Map<String, String> map = new HashMap<>();
            map.put("predictionId", predictionId);
            map.put("mode", "edit");
            map.put("jobType", "1");
            map.put("predictionData", gson.toJson(jobBean));
            ActivityHelper.showActivity(ActivityManager.getInstance().getCurrentActivity(), JobTicketActivity_.class,map);
        }
    }

    /**
     * Sends the edited prediction under jobId behind a progress dialog that both callbacks hide.
     * The body's boolean "result" decides success; a body without "result" shows nothing, and
     * false shows a failure toast and allows resubmission.
     */
    public void setUpDate(final ListJobBean.ResultBean resultBean, String jobId) {
        HttpDialogHelper.getInstance().show();
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).setJobDataV3(resultBean, jobId, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful() && response != null) {
                    JsonObject object = response.body();
                    if (object.has("result")) {
                        if (object.get("result").getAsBoolean()) {
                            String ticket = "预报修改成功。";
                            String ticket2 = "立即申报";
                            // Unlike a new submission, the follow-up question here also requires
                            // jobSize "0".
                            if (createJobDialog && "0".equals(jobSize)) {
                                ticket += "\n是否要做进/出港作业申报？";
                            }else{
                                ticket2 = "知道了";
                            }
                            EventBus.getDefault().post(new FreshEvent(PortApplyActivity.class.getName()));
                            ImageMessageDialog imageMessageDialog = new ImageMessageDialog(PortApplyActivity.this, R.style.MyDialog,
                                    R.mipmap.icon_over_load, "", "");
                            imageMessageDialog.setMessage(ticket);
                            imageMessageDialog.setHasButton(true);
                            imageMessageDialog.setYesOnclickListener(ticket2, () -> {
                                imageMessageDialog.dismiss();
                                createJob(jobId);
                                finish();
                            });
                            if (createJobDialog && "0".equals(jobSize)) {
                                imageMessageDialog.setNoOnclickListener("取消", () -> {
                                    imageMessageDialog.dismiss();
                                    finish();
                                });
                            }else{
                                imageMessageDialog.setNoOnclickListener(null,null);
                            }
                            imageMessageDialog.show();
                        }else{
                            ToastUtils.showLongToast("修改失败");
                            isCreatingApply = false;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast(t.toString());
            }
        });
    }

    //获取航道列表
    public void getChannelList() {
        // Replaces the channel list. If jobBean has no channel yet, a single channel is selected
        // by default; otherwise the saved id is matched to show its name. setData does the same
        // matching, so the name appears whichever response arrives first.
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class).getChannelList(UserCacheManager.getToken()).enqueue(new Callback<List<ChannelListBean>>() {
            @Override
            public void onResponse(Call<List<ChannelListBean>> call, retrofit2.Response<List<ChannelListBean>> response) {
                if (response.isSuccessful() && response != null) {
                    channelListBeanList.clear();
                    channelListBeanList.addAll(response.body());
                    if (TextUtils.isEmpty(jobBean.getChannelId())) {
                        // 只有一个航道时默认选中
                        if (channelListBeanList.size() == 1) {
                            tv_channel.setText(channelListBeanList.get(0).getName());
                            jobBean.setChannelId(channelListBeanList.get(0).getId());
                            channelId = channelListBeanList.get(0).getId();
                        }
                    } else {
                        for (int j = 0; j < channelListBeanList.size(); j++) {
                            if (jobBean.getChannelId().equals(channelListBeanList.get(j).getId())) {
                                tv_channel.setText(channelListBeanList.get(j).getName());
                                channelId = jobBean.getChannelId();
                            }
                        }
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
     * Returns true when the text is empty, marking the field and its underline, focusing it and,
     * with scrollUp, opening the ship section; otherwise clears both marks and returns false.
     */
    private boolean isEmptyEditText(TextView textView, boolean scrollUp) {
        if (TextUtils.isEmpty(textView.getText().toString())) {
            textView.setSelected(true);
            if(scrollUp) {
                expandShipView();
            }
            textView.requestFocus();
            setInputViewSelected(textView, true);
            return true;
        } else {
            textView.setSelected(false);
            setInputViewSelected(textView, false);
            return false;
        }
    }

    // 设置输入框对应下划线的选中状态
    private void setInputViewSelected(View tv, boolean isSelected) {
        // Maps an input view id to its underline or row view; ids without a case are ignored, and
        // astern power only marks its row while applyDaoche is on.
        switch (tv.getId()) {
            case R.id.et_ship_mmsi:
                et_ship_mmsi_under_line.setSelected(isSelected);
                break;
            case R.id.tv_ship_cname:
                tv_ship_cname_under_line.setSelected(isSelected);
                break;
            case R.id.et_tug_content:
                et_tug_content_under_line.setSelected(isSelected);
                break;
            case R.id.load_condition:
                load_condition_under_line.setSelected(isSelected);
                break;
            case R.id.portapply_jobtype:
                tv_portapply_under_line.setSelected(isSelected);
                break;
            case R.id.star_berth:
                star_berth_under_line.setSelected(isSelected);
                break;
            case R.id.tv_aim_port:
                tv_aim_port_under_line.setSelected(isSelected);
                break;
            case R.id.tv_arrive_back_draught:
                tv_arrive_back_draught_under_line.setSelected(isSelected);
                break;
            case R.id.tv_arrive_front_draught:
                tv_arrive_front_draught_under_line.setSelected(isSelected);
                break;
            case R.id.tv_arrive_time:
                tv_arrive_time_under_line.setSelected(isSelected);
                break;
            case R.id.tv_arrive_weight:
                tv_arrive_weight_under_line.setSelected(isSelected);
                break;
            case R.id.tv_astern_power:
                if (applyDaoche)
                    ll_daoche_view.setSelected(isSelected);
                break;
            case R.id.tv_berth:
                tv_berth_under_line.setSelected(isSelected);
                break;
            case R.id.tv_build_time:
                ll_builddate_view.setSelected(isSelected);
                break;
            case R.id.tv_caption_name:
                tv_caption_name_under_line.setSelected(isSelected);
                break;
            case R.id.tv_field:
                tv_field_under_line.setSelected(isSelected);
                break;
            case R.id.tv_job_time:
                tv_job_time_under_line.setSelected(isSelected);
                break;
            case R.id.tv_load_type:
                tv_load_type_under_line.setSelected(isSelected);
                break;
            case R.id.tv_ship_callnumber:
                tv_ship_callnumber_under_line.setSelected(isSelected);
                break;
            case R.id.tv_ship_ename:
                tv_ship_ename_under_line.setSelected(isSelected);
                break;
            case R.id.tv_ship_gross:
                tv_ship_gross_under_line.setSelected(isSelected);
                break;
            case R.id.tv_ship_length:
                tv_ship_length_under_line.setSelected(isSelected);
                break;
            case R.id.tv_ship_loadton:
                tv_ship_loadton_under_line.setSelected(isSelected);
                break;
            case R.id.tv_ship_national:
                tv_ship_national_under_line.setSelected(isSelected);
                break;
            case R.id.tv_ship_net:
                tv_ship_net_under_line.setSelected(isSelected);
                break;
            case R.id.tv_ship_power:
                tv_ship_power_under_line.setSelected(isSelected);
                break;
            case R.id.tv_ship_speed:
                tv_ship_speed_under_line.setSelected(isSelected);
                break;
            case R.id.tv_ship_type:
                tv_ship_type_under_line.setSelected(isSelected);
                break;
            case R.id.tv_ship_width:
                tv_ship_width_under_line.setSelected(isSelected);
                break;
            case R.id.tv_side:
                tv_side_under_line.setSelected(isSelected);
                break;
            case R.id.tv_start_port:
                tv_start_port_under_line.setSelected(isSelected);
                break;
            case R.id.tv_start_stop:
                ll_starttime_view.setSelected(isSelected);
                break;
            default:
                break;
        }
    }

    // 输入框内容发生变化时
    @AfterTextChange({2131298696, 2131298694, 2131298723, 2131298456, 2131298589, 2131298464, 2131298746, 2131298474,
            2131298444, 2131297695, 2131298569, 2131298274, 2131298734, 2131298698, 2131298710, 2131298471, 2131298460,
            2131298749, 2131296704, 2131298706, 2131298702, 2131298726, 2131298700, 2131298712, 2131298704, 2131298720,
            2131298454, 2131298452, 2131298458, 2131297444, 2131298717, 2131298522})
    void checkTextEmpty(TextView tv, Editable s) {
        // Runs after each text change in the listed views: an empty text marks the underline and
        // any text clears it, through setInputViewSelected.
        if (s.toString().equals("")) {
            setInputViewSelected(tv, true);
        } else {
            setInputViewSelected(tv, false);
        }
    }

    /**
     * Drives the MMSI lookup for a new prediction. Any text shows the delete button and empty text
     * resets the form. Reaching exactly nine characters starts getListJob once: searchFlag blocks
     * repeats until the length changes, and isSetData blocks another lookup until setData resets
     * it. Example: typing the ninth digit searches, and deleting then retyping it searches again
     * once the first answer has arrived.
     */
    @AfterTextChange(R.id.et_ship_mmsi)
    void changeMmsi() {
        if(isJobEmpty){
            return;
        }
        String mmsi = et_ship_mmsi.getText().toString();
        if (mmsi.length() > 0){
            tv_ship_mmsi_delete.setVisibility(View.VISIBLE);
        }
        if (mmsi.length() == 0){
            setData(null,-1);
            isSetData = false;
            tv_ship_mmsi_delete.setVisibility(View.GONE);
            tv_ship_mmsi.setText("");
            arrival_apply_ship_info_imo.setText("");
            et_ship_mmsi_under_line.setSelected(true);
            tv_expand_ship.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            tv_introduction.setText("输MMSI读取已添加船舶信息。");
            tv_introduction.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            // 取消选择时选中默认项(如果有)
            if (channelListBeanList.size() == 1){
                tv_channel.setText(channelListBeanList.get(0).getName());
                jobBean.setChannelId(channelListBeanList.get(0).getId());
                channelId = channelListBeanList.get(0).getId();
            }else {
                tv_channel.setText("");
                jobBean.setChannelId("");
                channelId = "";
            }
            // 清空tug
            if (tugInfoDatas != null){
                tugInfoDatas.clear();
                et_tug_content.setText("");
            }
        }
        if (mmsi.length() == 9) {
            if (searchFlag) {
                return;
            }else {
                searchFlag = true;
            }
            et_ship_mmsi_under_line.setSelected(false);
            if(!isSetData) {
                isSetData = true;
                getListJob(mmsi);
                SoftInputUtil.hideSoftInput(this, et_ship_mmsi);
            }
        }else {
            searchFlag = false;
        }
    }

    /**
     * The allowed window runs from now minus minTime to now plus maxTime: by default
     * 31,536,000,000 ms (365 days) each way. For the build date (index 4) it spans
     * 3,815,856,000,000 ms (44,165 days) back and 946,080,000,000 ms (10,950 days) ahead, with
     * only year, month and day wheels. An initTime below 1 falls back to now.
     */
    private void showTimePicker(long initTime) {
        long minTime = 31536000000L;
        long maxTime = 31536000000L;
        Type type = Type.ALL;
        //建造日期只选年月日
        if (selectTimeIndex == 4) {
            minTime = 3815856000000L;
            maxTime = 946080000000L;
            type = Type.YEAR_MONTH_DAY;
        }

        if(initTime < 1){
            initTime = System.currentTimeMillis();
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
                .setMinMillseconds(System.currentTimeMillis() - minTime)
                .setMaxMillseconds(System.currentTimeMillis() + maxTime)
                .setCurrentMillseconds(initTime)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(type)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12)
                .build();
        pickerDialog.show(getSupportFragmentManager(), "all");
    }

    /**
     * Same dialog without minimum or maximum, so the library's own limits apply, and without hour
     * or minute labels.
     */
    private void showTimePicker2(long initTime) {
        Type type = Type.ALL;

        if(initTime < 1){
            initTime = System.currentTimeMillis();
        }

        pickerDialog2 = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(true)
                .setCurrentMillseconds(initTime)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(type)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12)
                .build();
        pickerDialog2.show(getSupportFragmentManager(), "all");
    }


    /**
     * Stores the fullFormat text for sending and shows a shorter form: index 2 fills the job time,
     * 3 the arrival time, and 4 the build date, which goes straight into shipBean and shows as
     * "yyyy-MM-dd". Other indexes store nothing.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        String text = TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm:ss");
        if (selectTimeIndex == 2) {
            tv_job_time.setText(TimeUtil.format(millseconds, "HHmm dd/MM"));
            jobTime = text;
        } else if (selectTimeIndex == 3) {
            tv_arrive_time.setText(TimeUtil.format(millseconds, "HHmm dd/MM"));
            selectArriveTime = text;
        } else if (selectTimeIndex == 4) {
            shipBean.setBuildDate(text);
            tv_build_time.setText(TimeUtil.format(millseconds, "yyyy-MM-dd"));
        }
        selectTimeIndex = 0;
    }

    // 校验输入是否为合法数字，searchOnEmpty为true时允许为空
    private boolean notNumberEditText(EditText textView, boolean scrollUp , boolean searchOnEmpty) {
        // Returns true when the text does not parse as a double, marking and focusing the field
        // and, with scrollUp, opening the ship section. With searchOnEmpty true empty text passes;
        // with false "" fails while "12.3" passes.
        try {
            if(searchOnEmpty) {
                if(TextUtils.isEmpty(textView.getText().toString())) {
                    textView.setSelected(false);
                    setInputViewSelected(textView, false);
                    return false;
                }
            }
            Double.parseDouble(textView.getText().toString());
            textView.setSelected(false);
            setInputViewSelected(textView, false);
            return false;
        } catch (Exception e) {
            textView.setSelected(true);
            setInputViewSelected(textView, true);
            if(scrollUp) {
                expandShipView();
            }
            textView.requestFocus();
            return true;
        }
    }

    /**
     * Opens the web screen with type "5" and the MMSI shown in tv_ship_mmsi.
     */
    private void gotoImJobActivity() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "5");
        map.put("shipMmsi",tv_ship_mmsi.getText().toString().trim());
        ActivityHelper.showActivity(PortApplyActivity.this, WebActivity_.class, map);
    }

    /**
     * Loads the prediction to edit and replaces jobBean and shipBean with it before setData(…, 0)
     * fills the form; a failed call only shows a toast.
     */
    void http_queryPredictionById(String jobId) {
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseUrl());
        Log.e("jobId", HttpUrl.getBaseUrl());
        FeeInterfaceService interfaceService = retrofit.create(FeeInterfaceService.class);
        Call<ListJobBean> call = interfaceService.getPrediction(jobId, UserCacheManager.getToken());
        call.enqueue(new retrofit2.Callback<ListJobBean>() {
            @Override
            public void onResponse(Call<ListJobBean> call, retrofit2.Response<ListJobBean> response) {
                if (response.isSuccessful() && response != null) {
                    jobBean = response.body().getResult();
                    shipBean = response.body().getResult().getShip();
                    setData(jobBean, 0);
                }
            }

            @Override
            public void onFailure(Call<ListJobBean> call, Throwable t) {
                ToastUtils.showLongToast(t.toString());
                Log.d("查询预报失败", call.toString());
            }
        });
    }

    //作业类型选择
    @Click(2131297695)
    void getSelectJobType(){
        // Locked while editing an existing prediction; otherwise lists the cached job types and
        // stores the value of the chosen one.
        if(!TextUtils.isEmpty(jobId)){
            return;
        }

        ActionSheetDialog builder = new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择作业类型")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);

        for (JobTypeListBean.DataBean.ListBean bean : jobTypeList) {
            builder.addSheetItem(bean.getLable(), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            portapply_jobtype.setText(bean.getLable());
                            jobType = bean.getValue();
                        }
                    });
        }
        builder.show();
    }

    //靠离泊船位选择
    @Click(2131298734)
    void getSideType(){
        // Only available with a pilot; the choices come from the port_applysidetype array.
        if(!chk_need_pilot.isChecked()){
            return;
        }

        ActionSheetDialog builder = new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择靠离泊船位")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        List<String> strList = new ArrayList<>();
        strList = Arrays.asList(getResources().getStringArray(R.array.port_applysidetype));

        for (String port : strList) {
            builder.addSheetItem(port, ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            tv_side.setText(port);
                        }
                    });
        }
        builder.show();
    }

    /**
     * The choices come from the port_load_condition array.
     */
    @Click(2131297444)
    void setLoad_Condition() {
        ActionSheetDialog builder = new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择载况")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        List<String> loadList = new ArrayList<>();
        loadList = Arrays.asList(getResources().getStringArray(R.array.port_load_condition));
        for (String port : loadList) {
            builder.addSheetItem(port, ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            load_condition.setText(port);
                        }
                    });
        }
        builder.show();
    }

    /**
     * Start-port search; its result returns to onActivityResult under request 1 with result code
     * 2.
     */
    @Click(2131298746)
    void searchPorapply() {
        searchType = "1";
        Intent intent = new Intent(this, SelectGlobalPortActivity_.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Passes type "2" to the search screen; the result sets only the nationality text.
     */
    @Click(2131298710)
    void seatchNationa() {
        searchType = "2";
        Intent intent = new Intent(this, SearchPortApplyActivity_.class);
        intent.putExtra("type", searchType);
        startActivityForResult(intent, 1);
    }

    /**
     * Choosing a different area stores its id, fetches its berths and empties both berth fields,
     * since those belong to the old area; choosing the same name changes nothing.
     */
    @Click(2131298444)
    void getAimPort() {
        ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择港区")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        for (AimPortBean aimporbean : aimportList) {
            dialog.addSheetItem(aimporbean.getName(), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (!aimporbean.getName().equals(tv_aim_port.getText())) {
                                tv_aim_port.setText(aimporbean.getName());
                                aimportId = aimporbean.getId();
                                getPorData(aimportId);
                                star_berth.setText(""); star_berth.setHint("请选择");
                                tv_berth.setText(""); tv_berth.setHint("请选择");
                            }
                        }
                    });
        }
        dialog.show();
    }

    /**
     * Fills siteDataList with the area's berth tree for DraftFocusChangeListener; until it arrives
     * no berth is cleared because of the draught.
     */
    public void getPorData(String aimportId) {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class)
                .getSiteList(aimportId, UserCacheManager.getToken())
                .enqueue(new Callback<List<PortApplyDialogBean>>() {
                    @Override
                    public void onResponse(Call<List<PortApplyDialogBean>> call, retrofit2.Response<List<PortApplyDialogBean>> response) {
                        if (response.isSuccessful() && response.body() != null) {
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

    /**
     * Opens the start-berth picker (type "0") with the area, the stored path, site id and shown
     * name plus both draughts, under request 126. It opens when either the area name or aimportId
     * is set, whereas onendBerth requires both.
     */
    @Click(2131298274)
    void onshowBerth() {
        if (!TextUtils.isEmpty(tv_aim_port.getText().toString()) || !TextUtils.isEmpty(aimportId)) {
            Intent intent = new Intent(this, AddressSelectActivity_.class);
            AddressSelectBean addressSelectBean = new AddressSelectBean();
            addressSelectBean.setAimportId(aimportId);
            addressSelectBean.setType("0");
            addressSelectBean.setTitle(jobBean.getStartPath());
            addressSelectBean.setSiteId(jobBean.getStartSite());
            addressSelectBean.setPoint(star_berth.getText().toString());
            intent.putExtra("draftBefore", tv_arrive_front_draught.getText().toString());
            intent.putExtra("draftAfter", tv_arrive_back_draught.getText().toString());

            intent.putExtra("address", gson.toJson(addressSelectBean));
            startActivityForResult(intent, 126);
        } else {
            ToastUtils.showLongToast("请先选择申报港");
        }
    }

    /**
     * Arrival-berth counterpart of onshowBerth (type "1"), using jobBean's aimPath and
     * arrivalBerth.
     */
    @Click(2131298464)
    void onendBerth() {
        if (TextUtils.isEmpty(aimportId) || TextUtils.isEmpty(tv_aim_port.getText().toString())) {
            ToastUtils.showLongToast("请先选择申报港");
            return;
        }

        Intent intent = new Intent(this, AddressSelectActivity_.class);
        AddressSelectBean addressSelectBean = new AddressSelectBean();
        addressSelectBean.setAimportId(aimportId);
        addressSelectBean.setType("1");
        addressSelectBean.setTitle(jobBean.getAimPath());
        addressSelectBean.setSiteId(jobBean.getArrivalBerth());
        addressSelectBean.setPoint(tv_berth.getText().toString());
        intent.putExtra("draftBefore", tv_arrive_front_draught.getText().toString());
        intent.putExtra("draftAfter", tv_arrive_back_draught.getText().toString());
        intent.putExtra("address", gson.toJson(addressSelectBean));
        startActivityForResult(intent, 126);
    }

    // 选择航道
    @Click(R.id.ll_channel)
    void onSelectChannel(){
        // Picking a channel sets the shown name, jobBean's channel id and channelId together.
        ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择航道")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        for (ChannelListBean channelListBean : channelListBeanList) {
            dialog.addSheetItem(channelListBean.getName(), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            tv_channel.setText(channelListBean.getName());
                            jobBean.setChannelId(channelListBean.getId());
                            channelId = channelListBean.getId();
                        }
                    });
        }
        dialog.show();
    }

    /**
     * Uploads one local certificate file under its key on a separate thread; a failed upload only
     * shows a toast.
     */
    class FileUploadThread extends Thread {
        private String token;
        private String file;
        private String key;

        public FileUploadThread(String token, String file, String key) {
            this.token = token;
            this.file = file;
            this.key = key;
        }

        @Override
        public void run() {
            MyApplication.uploadManager.put(file, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                    if (!responseInfo.isOK()) {
                        ToastUtils.showLongToastSafe("上传船舶吨位图片失败");
                    }
                }
            }, null);
        }
    }

    //根据MMSI获取船舶及预报信息
    public void getListJob(String mmsi) {
        // Looks up the ship and its latest prediction by MMSI, replacing jobBean and shipBean
        // before setData(…, 1); a transport failure calls setData(null, 1), which resets the form
        // but keeps the typed MMSI in tv_ship_mmsi.
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class)
                .getListJob(mmsi, 1, UserCacheManager.getToken())
                .enqueue(new Callback<ListJobBean>() {
                    @Override
                    public void onResponse(Call<ListJobBean> call, retrofit2.Response<ListJobBean> response) {
                        if (response.isSuccessful()) {
                            jobBean = response.body().getResult();
                            shipBean = response.body().getResult().getShip();
                            setData(jobBean, 1);
                        }
                    }

                    @Override
                    public void onFailure(Call<ListJobBean> call, Throwable t) {
                        t.toString();
                        setData(null, 1);
                    }
                });
    }

    //isNe为1时表示按MMSI查询的结果
    public void setData(final ListJobBean.ResultBean resultBean, int isNe) {
        // Fills the form from a lookup (isNe 1), a loaded prediction (isNe 0) or resets it (null).
        // isSetData is cleared first so the next nine-digit MMSI can search again.
        isSetData = false;
        // A ship remark pops up for any source, before the fields are filled.
        if(resultBean != null && resultBean.getShip() != null && !TextUtils.isEmpty(resultBean.getShip().getRemark())){
            showShipRemarkDialog(resultBean.getShip().getRemark());
        }
        if (resultBean != null) {
            // Submit is hidden in history mode, shown for a new form or an unfinished prediction,
            // and hidden for a finished one.
            if("true".equalsIgnoreCase(history)){
                submit.setVisibility(View.GONE);
            } else if((resultBean.getState() != null && !AppUtils.isFinishJob(resultBean.getState())) || TextUtils.isEmpty(jobId)){
                submit.setVisibility(View.VISIBLE);
            } else {
                submit.setVisibility(View.GONE);
            }

            if (isNe == 1) {
                //通过MMSI获取的判断
                int isNew = resultBean.getIsNew();
                int isNewJob = resultBean.getIsNewJob();
                // isNew 1 means the ship is unknown: only the MMSI is shown and the ship section
                // opens for manual entry.
                if (isNew == 1) {
                    if (!TextUtils.isEmpty(shipBean.getMmsiNo())) {
                        tv_ship_mmsi.setText(shipBean.getMmsiNo());
                    }

                    expandShipView();

                } else {
                    // Known ship: its particulars, certificates and seal replace what the form
                    // holds.
                    tv_introduction.setText("已为您调出该船船舶信息。");
                    tv_introduction.setTextColor(getResources().getColor(R.color.color_78AC3D));
                    tv_ship_mmsi.setText(resultBean.getShip().getMmsiNo());
                    title = resultBean.getStartPath();
                    endtitle = resultBean.getAimPath();

                    if (!TextUtils.isEmpty(resultBean.getShip().getChnName())){
                        // The MMSI box is given the Chinese ship name and locked, while
                        // tv_ship_mmsi keeps the number; writing into et_ship_mmsi fires
                        // changeMmsi again.
                        et_ship_mmsi.setText(resultBean.getShip().getChnName());
                        et_ship_mmsi.setSelection(et_ship_mmsi.getText().toString().length());
                        et_ship_mmsi.setEnabled(false);
                    }else {
                        et_ship_mmsi.setEnabled(true);
                    }
                    arrival_apply_ship_info_imo.setText(shipBean.getImoNo());
                    tv_ship_cname.setText(resultBean.getShip().getChnName());
                    tv_ship_ename.setText(resultBean.getShip().getEngName());
                    tv_ship_callnumber.setText(resultBean.getShip().getCallSign());
                    tv_ship_national.setText(resultBean.getShip().getNationality());
                    tv_ship_owner.setText(resultBean.getShip().getOwnerChn());
                    // The stored "yyyy-MM-dd HH:mm:ss" build date is shown date-only; a parse
                    // failure leaves the field as it was.
                    try {
                        if(!TextUtils.isEmpty(resultBean.getShip().getBuildDate())) {
                            Date certTime = fullFormat.parse(resultBean.getShip().getBuildDate());
                            tv_build_time.setText(certFormat.format(certTime));
                        }else {
                            tv_build_time.setText("");
                        }
                    } catch (Exception e) {
                    }
                    tv_ship_length.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getShipLong())));
                    tv_ship_width.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getShipWide())));
                    tv_ship_gross.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getGrossTon())));
                    tv_ship_net.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getNetTon())));
                    tv_ship_loadton.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getLoadTon())));
                    tv_ship_type.setText(resultBean.getShip().getShipType());
                    tv_ship_speed.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getSpeedMax())));
                    tv_ship_power.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getMainPower())));

                    if (!TextUtils.isEmpty(resultBean.getShip().getPower())) {
                        tv_astern_power.setText(BigDecimalUtils.BigFecimal(resultBean.getShip().getPower()));
                    } else {
                        tv_astern_power.setText("");
                    }
                    if(!TextUtils.isEmpty(resultBean.getShip().getRemark())){
                        tv_ship_remark.setText(resultBean.getShip().getRemark());
                    }
                    tv_start_stop.setText(resultBean.getShip().getStartCount());
                    jobType = String.valueOf(resultBean.getJobType());
                    List<String> listCert = shipBean.getCertificateList();

                    if(paths == null){
                        paths = new ArrayList<>();
                    }
                    // For a lookup the certificate list is replaced, not appended to.
                    uploadImgList.clear();
                    if (listCert != null && listCert.size() > 0) {
                        uploadImgList.addAll(listCert);
                    }
                    uploadImgAdapter.notifyDataSetChanged();

                    // A saved seal URL is loaded for display and kept in chapter; without one the
                    // seal slot returns to its empty state.
                    String chapterOld = shipBean.getShipSeal();
                    if (!TextUtils.isEmpty(chapterOld)) {
                        ship_chapter.setVisibility(View.GONE);
                        rl_chapter.setVisibility(View.VISIBLE);
                        chapter = chapterOld;
                        shipScanBitmap = ImageUtil.loadImage(chapter);
                        Glide.with(PortApplyActivity.this).load(shipScanBitmap).into(change_chapter);
                        delete.setVisibility(View.VISIBLE);
                    } else {
                        chapter = "";
                        shipScanBitmap = null;
                        ship_chapter.setVisibility(View.VISIBLE);
                        rl_chapter.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                    }
                }
                // isNewJob other than 1 means an earlier prediction exists, whose port, berths,
                // trade type, side, cargo and danger flag are copied into the form.
                if(isNewJob != 1){
                    code = resultBean.getBeginPort();
                    if (!TextUtils.isEmpty(resultBean.getAimPort())) {

                        // Berth data for that area is fetched so the draught listener can check
                        // the berths restored below.
                        getPorData(resultBean.getAimPort());

                        aimportId = resultBean.getAimPort();
                        // If aimportList has not arrived yet the name stays empty here and
                        // getAimPortData fills it in later.
                        for (int i = 0; i < aimportList.size(); i++) {
                            if (resultBean.getAimPort().equals(aimportList.get(i).getId())) {
                                tv_aim_port.setText(aimportList.get(i).getName());
                            }
                        }
                    }

                    star_berth.setText(resultBean.getStartSiteName()); tv_berth.setText(resultBean.getAimSiteName());

                    if (resultBean.getTradeType() == 1) {
                        rb_trade_type1.setChecked(true);
                        if(domesticCertificate){
                            ll_domestic.setVisibility(View.VISIBLE);
                            rl_domestic.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rb_trade_type2.setChecked(true);
                    }
                    tv_side.setText(resultBean.getShipSide());
                    tv_load_type.setText(resultBean.getCargoName());

                    // Only "1" or "0" change the danger radio buttons; any other value leaves them
                    // as they are.
                    String isDanger = resultBean.getShip().getIsDangerous();
                    if("1".equals(isDanger)){
                        rg_danger_type1.setChecked(true);
                    }else  if("0".equals(isDanger)){
                        rg_danger_type2.setChecked(true);
                    }
                }
                if(!TextUtils.isEmpty(jobId)){
                    selectArriveTime = resultBean.getArrivalTime();
                }

            }else {
                // Setting the checkbox fires the @CheckedChange handler, and checkNeedPilot is
                // also called directly, so pilot-dependent fields match before the rest is filled.
                if (resultBean.getIsPilot() == 0) {
                    chk_need_pilot.setChecked(false);
                    this.checkNeedPilot();
                } else {
                    chk_need_pilot.setChecked(true);
                    checkNeedPilot();
                }
                tv_ship_mmsi.setText(resultBean.getShip().getMmsiNo());
                title = resultBean.getStartPath();
                endtitle = resultBean.getAimPath();
                if (!TextUtils.isEmpty(resultBean.getShip().getChnName())){
                    et_ship_mmsi.setText(resultBean.getShip().getChnName());
                    et_ship_mmsi.setSelection(et_ship_mmsi.getText().toString().length());
                }
                arrival_apply_ship_info_imo.setText(shipBean.getImoNo());
                tv_ship_cname.setText(resultBean.getShip().getChnName());
                tv_ship_ename.setText(resultBean.getShip().getEngName());
                tv_ship_callnumber.setText(resultBean.getShip().getCallSign());
                tv_ship_national.setText(resultBean.getShip().getNationality());
                tv_ship_owner.setText(resultBean.getShip().getOwnerChn());
                if("1".equals(resultBean.getShip().getIsDangerous())){
                    rg_danger_type1.setChecked(true);
                }else{
                    rg_danger_type2.setChecked(true);
                }
                try {
                    if(!TextUtils.isEmpty(resultBean.getShip().getBuildDate())) {
                        Date certTime = fullFormat.parse(resultBean.getShip().getBuildDate());
                        tv_build_time.setText(certFormat.format(certTime));
                    }else {
                        tv_build_time.setText("");
                    }
                } catch (Exception e) {
                }
                tv_ship_length.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getShipLong())));
                tv_ship_width.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getShipWide())));
                tv_ship_gross.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getGrossTon())));
                tv_ship_net.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getNetTon())));
                tv_ship_loadton.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getLoadTon())));
                tv_ship_type.setText(resultBean.getShip().getShipType());
                tv_ship_speed.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getSpeedMax())));
                tv_ship_power.setText(BigDecimalUtils.BigFecimal(String.valueOf(resultBean.getShip().getMainPower())));
                if (!TextUtils.isEmpty(resultBean.getShip().getPower())) {
                    tv_astern_power.setText(BigDecimalUtils.BigFecimal(resultBean.getShip().getPower()));
                } else {
                    tv_astern_power.setText("");

                }
                tv_start_stop.setText(resultBean.getShip().getStartCount());
                jobType = String.valueOf(resultBean.getJobType());
                portapply_jobtype.setText(JobTypeSelectutils.jobType(resultBean.getJobType(), jobTypeList));
                List<String> listCert = shipBean.getCertificateList();


                if(paths == null){
                    paths = new ArrayList<>();
                }
                // Saved certificates are appended to uploadImgList; it is cleared only when none
                // were saved.
                if (listCert != null && listCert.size() > 0) {
                    uploadImgList.addAll(listCert);
                } else {
                    uploadImgList.clear();
                }
                uploadImgAdapter.notifyDataSetChanged();

                String chapterOld = shipBean.getShipSeal();
                if (!TextUtils.isEmpty(chapterOld)) {
                    ship_chapter.setVisibility(View.GONE);
                    rl_chapter.setVisibility(View.VISIBLE);
                    chapter = chapterOld;
                    shipScanBitmap = ImageUtil.loadImage(chapter);
                    Glide.with(PortApplyActivity.this).load(shipScanBitmap).into(change_chapter);
                    delete.setVisibility(View.VISIBLE);
                } else {
                    chapter = "";
                    shipScanBitmap = null;
                    ship_chapter.setVisibility(View.VISIBLE);
                    rl_chapter.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                }

                // 处理内贸图片
                if(domesticCertificate) {
                    if (resultBean.getTradeType() == 1) {
                        domestic = resultBean.getDomesticCertificate();
                        if(!TextUtils.isEmpty(domestic)){
                            rl_domestic.setVisibility(View.GONE);
                            rl_domestic_show.setVisibility(View.VISIBLE);
                            domesticScanBitmap = ImageUtil.loadImage(domestic);
                            Glide.with(PortApplyActivity.this).load(domesticScanBitmap).into(change_domestic);
                        } else {
                            domestic = "";
                            domesticScanBitmap = null;
                            rl_domestic.setVisibility(View.VISIBLE);
                            rl_domestic_show.setVisibility(View.GONE);
                        }
                    }
                }

                if (!TextUtils.isEmpty(jobId)) {
                    tv_start_port.setText(resultBean.getBeginPortName());
                }

                // Matches the saved channel against channels already loaded; getChannelList covers
                // the case where they arrive later.
                for (int j = 0; j < channelListBeanList.size(); j++) {
                    if (TextUtils.equals(resultBean.getChannelId(), channelListBeanList.get(j).getId())) {
                        tv_channel.setText(channelListBeanList.get(j).getName());
                    }
                }
                // 船长姓名及语言
                tv_caption_name.setText(resultBean.getShipmaster());
                // Anything other than "中文" checks the English button; an empty value leaves both
                // unchecked.
                language = resultBean.getLanguage();
                if(!TextUtils.isEmpty(language)) {
                    if ("中文".equals(language)) {
                        rg_language_type1.setChecked(true);
                    } else {
                        rg_language_type2.setChecked(true);
                    }
                }


                code = resultBean.getBeginPort();
                if (!TextUtils.isEmpty(resultBean.getAimPort())) {
                    aimportId = resultBean.getAimPort();
                    for (int i = 0; i < aimportList.size(); i++) {
                        if (resultBean.getAimPort().equals(aimportList.get(i).getId())) {
                            tv_aim_port.setText(aimportList.get(i).getName());
                        }
                    }
                }
                // Both times share one try, so if the arrival time fails to parse the job time is
                // not restored either.
                if (!TextUtils.isEmpty(jobId)) {
                    try {
                        Date arrivalTime = fullFormat.parse(resultBean.getArrivalTime());
                        tv_arrive_time.setText(showFormat.format(arrivalTime));
                        selectArriveTime = resultBean.getArrivalTime();

                        Date jobTime2 = fullFormat.parse(resultBean.getJobTime());
                        jobTime = resultBean.getJobTime();
                        tv_job_time.setText(showFormat.format(jobTime2));
                    } catch (Exception e) {
                    }
                }
                star_berth.setText(resultBean.getStartSiteName());tv_berth.setText(resultBean.getAimSiteName());
                if (resultBean.getTradeType() == 1) {
                    rb_trade_type1.setChecked(true);
                } else {
                    rb_trade_type2.setChecked(true);
                }
                if (!TextUtils.isEmpty(jobId)) {
                    // Formatted with df, so 0.0 shows "0", which leaves the field empty, and 8.456
                    // shows "8.46".
                    String astern = df.format(resultBean.getFrontDraught());
                    if ("0".equals(astern)) {
                        tv_arrive_front_draught.setText("");
                    }else {
                        tv_arrive_front_draught.setText(astern);
                    }
                    String demjet = df.format(resultBean.getBackDraught());
                    if ("0".equals(demjet)) {
                        tv_arrive_back_draught.setText("");
                    }else {
                        tv_arrive_back_draught.setText(demjet);
                    }
                    // A zero cargo weight shows "0" rather than an empty field.
                    if (0.0 == resultBean.getCargoWeight()) {
                        tv_arrive_weight.setText("0");
                    } else {
                        tv_arrive_weight.setText(String.valueOf(resultBean.getCargoWeight()));
                    }
                    remarks.setText(resultBean.getRemarks());
                    if (resultBean.getPlanFlag() == 1) {
                        rb_trade_type3.setChecked(true);
                    } else {
                        rb_trade_type4.setChecked(true);
                    }

                    // 外勤人员显示
                    if(resultBean.getOuterWork() != null){
                        selectUserList.addAll(resultBean.getOuterWork());
                    }
                    if (selectUserList.size() > 0){
                        String name = "";
                        for (CompanyUserBean.ListBean listBean :selectUserList){
                            if (TextUtils.isEmpty(name)){
                                name = listBean.getRealName();
                            }else {
                                name = name + "," +listBean.getRealName();
                            }
                        }
                        tv_field.setText(name);
                    }else {
                        tv_field.setText("");
                    }
                }
                tv_side.setText(resultBean.getShipSide());
                tv_load_type.setText(resultBean.getCargoName());

                // 载况
                if(TextUtils.isEmpty(resultBean.getLoadCondition())){
                    load_condition.setText("半载");
                }else {
                    load_condition.setText(resultBean.getLoadCondition());
                }

                // 拖轮
                List<TugInfoBean> tugCompanyList= resultBean.getTugCompanyList();
                // Tugs are marked checked as they are copied into tugInfoDatas, which skipTug
                // passes on; the label is built as in onActivityResult.
                if (tugCompanyList != null && tugCompanyList.size() > 0) {
                    tugInfoDatas.clear();

                    for (TugInfoBean t : tugCompanyList) {
                        t.setCheck(true);
                        tugInfoDatas.add(t);
                    }

                    StringBuffer tugStr = new StringBuffer();
                    for (TugInfoBean tugInfoBean : tugInfoDatas){
                        if (tugInfoBean.getTugCount() > 0) {
                            tugStr.append(tugInfoBean.getCompanyName()).append("(").append(tugInfoBean.getTugCount()).append(")、");
                        }else {
                            tugStr.append(tugInfoBean.getCompanyName()).append("、");
                        }
                    }

                    if (tugStr.length() > 0){
                        tugStr.deleteCharAt(tugStr.length() - 1);
                    }
                    et_tug_content.setText(tugStr.toString().trim());

                }
            }
        } else {
            // Reset: every field is cleared except the MMSI, which tv_ship_mmsi takes from the
            // typed text; a single area or job type is selected again, the seal is removed and
            // submit follows history.
            tv_ship_mmsi.setText(et_ship_mmsi.getText().toString());
            tv_ship_cname.setText("");
            tv_ship_ename.setText("");
            tv_ship_owner.setText("");
            tv_ship_callnumber.setText("");
            tv_ship_national.setText("");
            tv_ship_type.setText("");
            tv_ship_length.setText("");
            tv_ship_width.setText("");
            tv_ship_gross.setText("");
            tv_ship_net.setText("");
            tv_ship_loadton.setText("");
            tv_ship_speed.setText("");
            tv_ship_power.setText("");
            tv_build_time.setText("");
            tv_astern_power.setText("");
            tv_start_stop.setText("");
            uploadImgList.clear();
            uploadImgAdapter.notifyDataSetChanged();
            tv_caption_name.setText("");
            tv_start_port.setText("");
            // A single area is kept selected because getAimPortData only auto-selects once.
            if(aimportList != null && aimportList.size() == 1){
                tv_aim_port.setText(aimportList.get(0).getName());
                aimportId = aimportList.get(0).getId();
            }else {
                tv_aim_port.setText("");
                aimportId = "";
            }
            if(jobTypeList != null && jobTypeList.size() == 1){
                jobType = jobTypeList.get(0).getValue();
                portapply_jobtype.setText(jobTypeList.get(0).getLable());
            }else {
                portapply_jobtype.setText("");
                jobType = "";
            }
            tv_arrive_time.setText("");
            tv_job_time.setText("");
            star_berth.setText("");tv_berth.setText("");
            tv_arrive_front_draught.setText("");
            tv_arrive_back_draught.setText("");
            tv_side.setText("");
            tv_load_type.setText("");
            tv_arrive_weight.setText("");
            remarks.setText("");

            title = "";
            endtitle = "";
            load_condition.setText("半载");
            rg_language.clearCheck();
            tv_introduction.setText("输MMSI读取已添加船舶信息。");
            tv_introduction.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            onDeleteImage();
            rg_danger.clearCheck();
            rg_trade_type.check(0);
            et_tug_content.setText("");
            tugInfoDatas.clear();
            if("true".equalsIgnoreCase(history)){
                submit.setVisibility(View.GONE);
            } else {
                submit.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Replaces aimportList; with exactly one area it is selected, its berths are fetched and both
     * berth hints are reset.
     */
    public void getAimPortData() {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).getAreaList(UserCacheManager.getToken()).enqueue(new Callback<List<AimPortBean>>() {
            @Override
            public void onResponse(Call<List<AimPortBean>> call, retrofit2.Response<List<AimPortBean>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    aimportList = response.body();
                    // An application loaded before this list arrived shows its area's name now.
                    for (AimPortBean bean : aimportList) {
                        if (bean.getId().equals(aimportId)) {
                            tv_aim_port.setText(bean.getName());
                        }
                    }
                    if(aimportList.size() == 1){
                        tv_aim_port.setText(aimportList.get(0).getName());
                        aimportId = aimportList.get(0).getId();
                        getPorData(aimportId);
                        star_berth.setHint("请选择");tv_berth.setHint("请选择");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AimPortBean>> call, Throwable t) {
                ToastUtils.showLongToast("获取数据失败" + t);
            }
        });
    }

    /**
     * The list is sized to its content: 70 dp per field plus 15 dp, e.g. 3 fields give 225 dp
     * converted to pixels. An empty list hides layout_ex; an error response changes nothing and
     * leaves componentAdapter null.
     */
    private void loadPredictionExtendParam() {
        AgentServiceImpl.getPredictionExtendParam(jobId, new CallListHandler<CustomerComponentModel>() {
            @Override
            public void onSuccess(PagableResponse<CustomerComponentModel> response) {
                if(response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())){
                    return;
                }

                List<CustomerComponentModel> modelList = response.getList();
                if(modelList != null && modelList.size() > 0) {
                    layout_ex.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager0 = new LinearLayoutManager(PortApplyActivity.this);
                    mRecyclerView.setLayoutManager(layoutManager0);
                    ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                    layoutParams.height = DensityUtil.dip2px(PortApplyActivity.this, 70.0F) * modelList.size() + DensityUtil.dip2px(PortApplyActivity.this, 15.0F);
                    componentAdapter = new ComponentRecyclerViewAdapter(PortApplyActivity.this, modelList);
                    mRecyclerView.setAdapter(componentAdapter);
                    Log.i("ViewAdapter", "total view height "+layoutParams.height);
                    componentAdapter.notifyDataSetChanged();
                } else {
                    layout_ex.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Without the adapter an empty list is sent rather than null; the whole request is then logged
     * as JSON through fastjson.
     */
    private void buildExtendParam(){
        if(componentAdapter != null) {
            List<com.alibaba.fastjson.JSONObject> extendParamList = componentAdapter.buildExtend();
            jobBean.setExtendParams(extendParamList);
        }else{
            jobBean.setExtendParams(new ArrayList<>());
        }
        Log.i("SavePrediction", JSON.toJSONString(jobBean));
    }

    /**
     * Appends the company staff to userList; for a new prediction with exactly one person, that
     * person is preselected.
     */
    public void getCompanyUser() {
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(FeeInterfaceService.class)
                .getCompanyUser(UserCacheManager.getToken())
                .enqueue(new Callback<CompanyUserBean>() {
                    @Override
                    public void onResponse(Call<CompanyUserBean> call, retrofit2.Response<CompanyUserBean> response) {
                        if (response.isSuccessful()) {
                            userList.addAll(response.body().getList());
                            if(TextUtils.isEmpty(jobId) && userList.size() == 1){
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

    /**
     * On confirm the selection is replaced by the dialog's choice and the names are shown joined
     * by commas, e.g. two people give "A,B".
     */
    @Click(2131298522)
    void onFieldCheck(){
        FieldDialog dialog = new FieldDialog(this, R.style.MyDialog, userList, selectUserList);
        dialog.show();
        dialog.setYesOnclickListener("确定", new FieldDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                selectUserList.clear();
                selectUserList.addAll(dialog.selectData());

                String name = "";
                for (CompanyUserBean.ListBean listBean :selectUserList){
                    if (TextUtils.isEmpty(name)){
                        name = listBean.getRealName();
                    }else {
                        name = name + "," +listBean.getRealName();
                    }
                }

                tv_field.setText(name);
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
     * chapterPath becomes an empty array rather than null; the length checks in createApply and
     * submitData then skip the seal upload and the seal URL.
     */
    @Click(R.id.delete)
    void onDeleteImage(){
        rl_chapter.setVisibility(View.GONE);
        ship_chapter.setVisibility(View.VISIBLE);
        delete.setVisibility(View.GONE);
        this.chapterPath = new byte[0];
        this.shipScanBitmap = null;
        this.chapter = "";
    }

    /**
     * isUpLoadDomestic is left as it was, but the empty domestic text blocks the voucher upload
     * and URL in createApply and submitData.
     */
    @Click(R.id.delete_domestic)
    void onDeleteDomesticImage(){
        rl_domestic.setVisibility(View.VISIBLE);
        rl_domestic_show.setVisibility(View.GONE);
        domesticScanBitmap = null;
        domesticPaths.clear();
        domestic = "";
    }

    /**
     * Over 100 characters only warns and leaves the counter unchanged; exactly 100 warns and shows
     * "100/100".
     */
    @AfterTextChange(R.id.remarks)
    void setRemarksCount(){
        int remarksNum = remarks.getText().toString().length();
        if (remarksNum > 100){
            ToastUtils.showShortToast("限制100字符");
            return;
        }else if (remarksNum == 100){
            ToastUtils.showShortToast("限制100字符");
        }

        StringBuffer sb = new StringBuffer();
        sb.append(remarksNum).append("/").append("100");
        remarks_count.setText(sb.toString());
    }

    /**
     * The current tug selection goes along as "tugInfo"; the result returns under request 5 and is
     * read by the last branch of onActivityResult.
     */
    @Click(2131297415)
    void skipTug(){
        Intent intent = new Intent(PortApplyActivity.this,SelectTugActivity_.class);
        if (tugInfoDatas != null && tugInfoDatas.size() > 0){
            intent.putExtra("tugInfo", tugInfoDatas);
        }
        startActivityForResult(intent,5);
    }

    // 显示船舶备注信息
    private void showShipRemarkDialog(String remark){
        // Shown by setData whenever the loaded ship carries a remark; tapping outside also closes
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("船舶备注");
        builder.setMessage(remark);
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setCancelable(true);
        builder.show();
    }


    // 吃水变化后清除不可用的泊位
    private class DraftFocusChangeListener implements View.OnFocusChangeListener {

        /**
         * On focus loss takes the larger draught, e.g. front 8.5 and back 9.2 give 9.2, with
         * unparsable text counted as 0, and clears the start or arrival berth whose site refuses
         * it through canUseByDraft. A berth not found in siteDataList is kept.
         */
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                float frontDraft = 0;
                try {
                    frontDraft = Float.parseFloat(tv_arrive_front_draught.getText().toString());
                } catch (Exception e) {
                }
                float backDraft = 0;
                try {
                    backDraft = Float.parseFloat(tv_arrive_back_draught.getText().toString());
                } catch (Exception e) {
                }
                float max = Math.max(frontDraft, backDraft);
                PortApplyDialogBean.ChildrenBean childrenBean = findSiteData(jobBean.getStartSite());
                if(childrenBean != null && !childrenBean.canUseByDraft(max)) {
                    jobBean.setStartPath("");
                    jobBean.setStartSite("");
                    jobBean.setStartSiteName("");
                    star_berth.setText("");
                }
                childrenBean = findSiteData(jobBean.getArrivalBerth());
                if(childrenBean != null && !childrenBean.canUseByDraft(max)) {
                    jobBean.setAimPath("");
                    jobBean.setArrivalBerth("");
                    jobBean.setAimSiteName("");
                    tv_berth.setText("");
                }
            }
        }

        /**
         * Searches each area's children in order and stops at the first match; returns null when
         * siteDataList is empty or holds no such id.
         */
        private PortApplyDialogBean.ChildrenBean findSiteData(String siteId) {
            PortApplyDialogBean.ChildrenBean result = null;
            for(PortApplyDialogBean areaBean : siteDataList) {
                if(areaBean.getChildren() != null) {
                    result = findSiteData(areaBean.getChildren(), siteId);
                }
                if(result != null) {
                    break;
                }
            }
            return result;
        }

        /**
         * Depth-first: a node whose value equals siteId wins, otherwise its subtree is searched,
         * and the loop stops at the first hit.
         */
        private PortApplyDialogBean.ChildrenBean findSiteData(List<PortApplyDialogBean.ChildrenBean> childrenBeanList, String siteId) {
            PortApplyDialogBean.ChildrenBean result = null;
            for(PortApplyDialogBean.ChildrenBean childrenBean : childrenBeanList) {
                if(childrenBean.getValue().equals(siteId)) {
                    result = childrenBean;
                } else if(childrenBean.getChildren() != null) {
                    result = findSiteData(childrenBean.getChildren(), siteId);
                }
                if(result != null) {
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Left empty; all setup happens in begin().
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
