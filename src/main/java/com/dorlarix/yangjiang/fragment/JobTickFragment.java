/*
 * Drives one job-declaration form for a vessel job. It fills the views from a
 * JobTickentBean.ListBean, lets the user pick the time, berths, next port, channel, cargo, field
 * staff, tugs and a trade certificate image, and writes each choice into currentBean. onCreateView
 * runs setView, prepare, setClick and setViewData in that order: views exist before listeners are
 * attached, and listeners exist before the prefill toggles them. Picker activities report back
 * through onActivityResult by request code. Channel, company-user and port-site lists arrive
 * asynchronously into shared fields. submitData validates the form, may upload the certificate,
 * and posts currentBean after a confirmation dialog.
 */
package com.dorlarix.yangjiang.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.dorlarix.yangjiang.activity.im.JobTickNewActivity;
import com.dorlarix.yangjiang.activity.im.WebActivity_;
import com.dorlarix.yangjiang.activity.port.SelectGlobalPortActivity_;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AddressSelectBean;
import com.dorlarix.yangjiang.bean.ChannelListBean;
import com.dorlarix.yangjiang.bean.CompanyUserBean;
import com.dorlarix.yangjiang.bean.JobTickentBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.ParamsBean;
import com.dorlarix.yangjiang.bean.PortApplyDialogBean;
import com.dorlarix.yangjiang.bean.StationParamBean;
import com.dorlarix.yangjiang.bean.TugInfoBean;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.dialog.CreateCargoDialog;
import com.dorlarix.yangjiang.dialog.FieldDialog;
import com.dorlarix.yangjiang.dialog.ImageMessageDialog;
import com.dorlarix.yangjiang.dialog.NewJobDialog;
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
import com.dorlarix.yangjiang.utils.BigDecimalUtils;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ImageUtil;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.PictureSelectorUtils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnDateSetListener so the time picker built in showTimePicker reports the chosen time
 * straight back to onDateSet on this fragment.
 */
public class JobTickFragment extends BaseFragment implements OnDateSetListener{

    //地点
    private LinearLayout next_port_of;
    private View next_port_of_line;
    private TextView port;
    //引航方案
    private CheckBox chk_need_pilot;
    //作业时间
    private TextView tv_job_time;
    //内贸
    private TextView star_berth,end_berth;
    private RadioButton rb_trade_type1,rb_trade_type2;
    private LinearLayout rl_domestic;
    private RelativeLayout rl_domestic_show;
    private LinearLayout ll_domestic;
    private ImageView change_domestic,ship_domestic;
    private ImageView delete_domestic;
    //吃水
    private EditText tv_arrive_front_draught;
    private EditText tv_arrive_back_draught;
    //引航方案
    private RadioButton rb_trade_type3,rb_trade_type4;
    private RadioGroup rg_trade_type,rg_tag;
    private TextView tv_side;
    private TextView tv_need_pilot_result;
    private TextView side;
    private ImageView image_side;
    private TextView hong_tv_side;
    private ImageView image_load;
    private TextView tv_load;
    private TextView tv_load_name,tv_load_type;
    private TextView tv_trade,tv_plan;
    private TextView tv_hongdian_weight, tv_ont_weight;
    private TextView tv_weight;
    private EditText tv_arrive_weight;
    private EditText remarks;
    private TextView remarks_count;
    private TextView tv_channel;
    private TextView tv_field;
    private TextView et_tug_content;
    private TextView tv_text_info;
    private TextView load_condition;
    private View load_condition_under_line;
    private LinearLayout ll_load_condition;
    private LinearLayout ll_channel,ll_tug_item;

    /**
     * Filled in prepare from cache entry 15 when that entry exists; otherwise it stays an empty
     * list, so it is never null after prepare.
     */
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList;
    /**
     * Built once per fragment instance from the clock at construction. submitData uploads under
     * this key, and onActivityResult writes a URL ending in this key into currentBean, so the two
     * always name the same object.
     */
    private String domesticKey = "image/domestic_certificate/Android/" + System.currentTimeMillis() + ".png";
    /**
     * Current certificate location: a remote URL from the loaded bean, a local file path after
     * picking, or empty when there is none. Empty makes openImg do nothing and lets uploadImage
     * open the picker.
     */
    private String domestic;
    private List<LocalMedia> domesticPaths;
    private String selectJobTime;
    private Bitmap domesticScanBitmap = null;
    /**
     * When true, the form is a new entry and setViewData skips prefilling staff, time, draughts,
     * remarks, tugs and side.
     */
    private boolean isAdd = false;
    /**
     * Set true only after a new local image is picked in onActivityResult; submitData starts an
     * upload only while this is true.
     */
    private boolean isUpLoadDomestic;
    /**
     * Station switch parsed from cached station params. While false, the trade listener never
     * toggles the certificate rows and submitData does not require a certificate.
     */
    private boolean domesticCertificate;
    /**
     * False from the moment a picture result arrives until the upload reports success. The confirm
     * button refuses to submit trade type 1 while it is false.
     */
    private boolean isUploadComplete;
    private int arrivalPlan = 0;
    private int leavePlan = 0;
    /**
     * 365 × 24 × 3600 × 1000 = 31,536,000,000 ms. showTimePicker limits the wheels to now minus
     * and plus this span.
     */
    private long oneYear = 31536000000L;
    /**
     * Port code returned by the next-port picker (request 1); it is copied into currentBean
     * together with the displayed name.
     */
    private String code;

    /**
     * Raw String value of the "planFlag" system parameter. In prepare, "1" shows tv_text_info.
     * setViewData declares an int local with the same name that shadows this field.
     */
    private String planFlag;
    /**
     * Bean that gathers every edit and is posted by setJobData. prepare makes an empty one if none
     * exists. The last line of setViewData points it at listBean, so later edits land in the
     * object given to the constructor.
     */
    private JobTickentBean.ListBean currentBean;
    //外勤人员
    private List<CompanyUserBean.ListBean> userList;
    //用户选中的外勤人员
    private List<CompanyUserBean.ListBean> selectUserList;
    //选中的拖轮公司
    private ArrayList<TugInfoBean> tugInfoDatas;
    //航道
    private List<ChannelListBean> channelListBeanList;
    /**
     * Cargo list from the latest showLoadType response; createCargo compares new names against it.
     * It is null until the first successful cargo load.
     */
    private List<Pair> pairList;
    private NewJobDialog newdialog;
    private TimePickerDialog pickerDialog;
    /**
     * Station setting read in prepare. "1" shows the load-condition row and makes it required in
     * submitData; any other value hides the row and skips the check.
     */
    private String isLoadConditionShow;
    //时间转换
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat certFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Job supplied at construction. It is the source of the prefill and of fixed data read
     * directly later, such as jobType, aimPort, the stored site ids and the cargo name.
     */
    private JobTickentBean.ListBean listBean;

    public JobTickFragment() { }

    /**
     * Stores the job to show and whether it is a new entry. Both are read in setViewData, which
     * needs listBean to be non-null.
     */
    public JobTickFragment(JobTickentBean.ListBean listBean,boolean isAdd) {
        this.listBean = listBean;
        this.isAdd = isAdd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setView must run before prepare because prepare already sets visibility on views.
        // prepare and setClick must run before setViewData because the prefill's setChecked calls
        // trigger their listeners, and those write into currentBean, which prepare guarantees is
        // non-null.
        View view = inflater.inflate(R.layout.fragment_job_tick_layout, container, false);
        setView(view);
        prepare();
        setClick();
        setViewData();
        return view;
    }

    /**
     * Binds every widget field from the inflated layout. All later methods assume these lookups
     * succeeded.
     */
    private void setView(View view) {
        load_condition = view.findViewById(R.id.load_condition);
        //地点
        next_port_of =  view.findViewById(R.id.next_port_of);
        next_port_of_line =  view.findViewById(R.id.next_port_of_line);
        port =  view.findViewById(R.id.port);
        //引航方案
        chk_need_pilot =  view.findViewById(R.id.chk_need_pilot);
        //作业时间
        tv_job_time =  view.findViewById(R.id.tv_job_time);
        //内贸
        star_berth =  view.findViewById(R.id.star_berth);
        end_berth =  view.findViewById(R.id.end_berth);
        rb_trade_type1 =  view.findViewById(R.id.rb_trade_type1);
        rb_trade_type2 =  view.findViewById(R.id.rb_trade_type2);
        rl_domestic =  view.findViewById(R.id.rl_domestic);
        rl_domestic_show =  view.findViewById(R.id.rl_domestic_show);
        ll_domestic =  view.findViewById(R.id.ll_domestic);
        change_domestic =  view.findViewById(R.id.change_domestic);
        ship_domestic =  view.findViewById(R.id.ship_domestic);
        //吃水
        tv_arrive_front_draught =  view.findViewById(R.id.tv_arrive_front_draught);
        tv_arrive_back_draught =  view.findViewById(R.id.tv_arrive_back_draught);
        //引航方案
        rb_trade_type3 =  view.findViewById(R.id.rb_trade_type3);
        rb_trade_type4 =  view.findViewById(R.id.rb_trade_type4);
        rg_trade_type =  view.findViewById(R.id.rg_trade_type);
        rg_tag =  view.findViewById(R.id.rg_tag);
        tv_side =  view.findViewById(R.id.tv_side);
        tv_need_pilot_result =  view.findViewById(R.id.tv_need_pilot_result);
        tv_plan =  view.findViewById(R.id.tv_plan);
        tv_trade =  view.findViewById(R.id.tv_trade);
        hong_tv_side =  view.findViewById(R.id.hong_tv_side);
        side =  view.findViewById(R.id.side);
        image_side =  view.findViewById(R.id.image_side);
        //载货
        image_load =  view.findViewById(R.id.image_load);
        tv_load =  view.findViewById(R.id.tv_load);
        tv_load_name =  view.findViewById(R.id.tv_load_name);
        tv_load_type =  view.findViewById(R.id.tv_load_type);
        tv_hongdian_weight =  view.findViewById(R.id.tv_hongdian_weight);
        tv_weight =  view.findViewById(R.id.tv_weight);
        tv_ont_weight =  view.findViewById(R.id.tv_ont_weight);
        tv_arrive_weight =  view.findViewById(R.id.tv_arrive_weight);
        //备注
        remarks =  view.findViewById(R.id.remarks);
        remarks_count =  view.findViewById(R.id.remarks_count);
        //其它
        tv_channel =  view.findViewById(R.id.tv_channel);
        tv_field =  view.findViewById(R.id.tv_field);
        et_tug_content =  view.findViewById(R.id.et_tug_content);
        tv_text_info =  view.findViewById(R.id.tv_text_info);
        //其它
        load_condition_under_line =  view.findViewById(R.id.load_condition_under_line);
        ll_load_condition =   view.findViewById(R.id.ll_load_condition);
        ll_channel =   view.findViewById(R.id.ll_channel);
        ll_tug_item =   view.findViewById(R.id.ll_tug_item);
        delete_domestic =   view.findViewById(R.id.delete_domestic);

        // One shared listener serves both draught fields. When either loses focus, both selected
        // berths are re-checked against the larger of the two draughts.
        DraftFocusChangeListener draftFocusChangeListener = new DraftFocusChangeListener();
        tv_arrive_front_draught.setOnFocusChangeListener(draftFocusChangeListener);
        tv_arrive_back_draught.setOnFocusChangeListener(draftFocusChangeListener);

    }

    /**
     * Sets the upload flag to done, ensures currentBean and jobTypeList exist, applies the cached
     * system and station switches, and attaches the two radio-group listeners.
     */
    private void prepare(){
        isUploadComplete = true;
        if (currentBean == null) {
            currentBean = new JobTickentBean.ListBean();
        }
        if (jobTypeList == null) {
            jobTypeList = new ArrayList<>();
        }
        //系统参数
        List<ParamsBean> paramsBeanList = (List<ParamsBean>) SQLiteUtils.getInstance().getCache(9, null, new TypeToken<List<ParamsBean>>(){}.getType());
        //作业类型及计费系数
        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>(){}.getType()) != null) {
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>)SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() { }.getType()));
        }
        // A missing parameter list is skipped. Only the entry with key "planFlag" is used.
        for (ParamsBean paramsBean : paramsBeanList != null ? paramsBeanList : new ArrayList<ParamsBean>()) {
            if (paramsBean.getKey().equals("planFlag")) {
                planFlag = paramsBean.getValue();
                // Any value other than "1", including null, hides the info text but keeps its
                // space, because it uses INVISIBLE rather than GONE.
                if ("1".equals(planFlag)) {
                    tv_text_info.setVisibility(View.VISIBLE);
                }else {
                    tv_text_info.setVisibility(View.INVISIBLE);
                }
            }
        }
        StationParamBean stationParamBean = UserCacheManager.getStationParamBean();
        // Without station params, the load-condition row keeps its layout default and
        // domesticCertificate keeps its default of false.
        if (stationParamBean!=null && stationParamBean.getResult()!=null) {
            isLoadConditionShow = stationParamBean.getResult().getLoadCondition();
            // Boolean.parseBoolean gives true only for the text "true" in any letter case; null or
            // any other text gives false.
            domesticCertificate = Boolean.parseBoolean(stationParamBean.getResult().getDomesticCertificate());
            if ("1".equals(isLoadConditionShow)) {
                ll_load_condition.setVisibility(View.VISIBLE);
                load_condition_under_line.setVisibility(View.VISIBLE);
            }else {
                ll_load_condition.setVisibility(View.GONE);
                load_condition_under_line.setVisibility(View.GONE);
            }
        }
        // Maps the plan radios to planFlag: rb_trade_type3 gives 1 and rb_trade_type4 gives 0. If
        // neither is checked, for example after clearCheck, the bean keeps its previous value.
        rg_tag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rb_trade_type3.isChecked()) {
                    currentBean.setPlanFlag(1);
                }else if (rb_trade_type4.isChecked()) {
                    currentBean.setPlanFlag(0);
                }
            }
        });
        // Runs on every trade-type change, including the setChecked calls made during prefill and
        // checkNeedPilot. It keeps the certificate rows and currentBean's trade type in step with
        // the radios.
        rg_trade_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //是否开通内贸选项
                if (domesticCertificate) {
                    // Both branches have the same effect. With the station switch on, trade type 1
                    // shows the certificate rows and any other choice hides them, whether or not a
                    // certificate is already set.
                    if (!TextUtils.isEmpty(domestic)) {
                        if (rb_trade_type1.isChecked()) {
                            rl_domestic_show.setVisibility(View.VISIBLE);
                            ll_domestic.setVisibility(View.VISIBLE);
                        }else {
                            rl_domestic_show.setVisibility(View.GONE);
                            ll_domestic.setVisibility(View.GONE);
                        }
                    }else {
                        if (rb_trade_type1.isChecked()) {
                            rl_domestic_show.setVisibility(View.VISIBLE);
                            ll_domestic.setVisibility(View.VISIBLE);
                        }else {
                            rl_domestic_show.setVisibility(View.GONE);
                            ll_domestic.setVisibility(View.GONE);
                        }
                    }
                }
                // The trade type is written after the visibility change. A cleared group matches
                // neither button, so the bean keeps its old trade type.
                if (rb_trade_type1.isChecked()) {
                    currentBean.setTradeType(1);
                }else if (rb_trade_type2.isChecked()) {
                    currentBean.setTradeType(2);
                }
            }
        });
    }

    /**
     * Routes each tappable view to its handler. The pilot checkbox also writes isPilot directly,
     * because several other controls depend on it.
     */
    private void setClick(){
        /*** 查看内贸凭证 ***/
        change_domestic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImg();
            }
        });
        /*** 上传内贸凭证 ***/
        ship_domestic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImage();
            }
        });
        /*** 作业时间 ***/
        tv_job_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArriveTime();
            }
        });
        /*** 起始地点 ***/
        star_berth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowBerth();
            }
        });
        /*** 目的地点 ***/
        end_berth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEndBerth();
            }
        });
        /*** 下一个港口 ***/
        next_port_of.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNextPort();
            }
        });
        /*** 选择航道 ***/
        ll_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectChannel();
            }
        });
        /*** 靠泊离泊【选择靠离泊类型】 ***/
        tv_side.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSideType();
            }
        });
        /*** 载货类型 ***/
        tv_load_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadType();
            }
        });
        /*** 载况 ***/
         load_condition.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showLoadCondition();
            }
        });
        /*** 外勤人员 ***/
        tv_field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFieldCheck();
            }
        });
        /*** 拖轮 ***/
        ll_tug_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipTug();
            }
        });
        /*** 删除 ***/
        delete_domestic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteDomesticImage();
            }
        });
        chk_need_pilot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The write happens before checkNeedPilot because that method reads currentBean.
                // CompoundButton calls this only when the state actually changes, so prefilling an
                // already unchecked box with isPilot 0 does not run it.
                currentBean.setIsPilot(isChecked ? 1 : 0);
                checkNeedPilot();
            }
        });
    }

    /**
     * Fills the form from listBean. Job type decides which rows are active, pilot and trade type
     * set the radios, and edit mode (isAdd false) also restores staff, time, draughts, remarks,
     * channel, tugs and side. It ends by loading port sites and handing currentBean over to
     * listBean.
     */
    private void setViewData() {
        if (selectUserList == null) {
            selectUserList = new ArrayList<>();
        }
        if (tugInfoDatas == null) {
            tugInfoDatas = new ArrayList<>();
        }
        if (channelListBeanList == null) {
            channelListBeanList = new ArrayList<>();
        }
        if (userList == null) {
            userList = new ArrayList<>();
        }
        if (domesticPaths == null) {
            domesticPaths = new ArrayList<>();
        }
        // Company users are fetched only while the list is empty. The request is asynchronous, so
        // FieldDialog may open before any users have arrived.
        if (userList.size() <= 0) {
            getCompanyUser();
        }//内贸凭证上传状态
        isUpLoadDomestic = false;
        //外勤人员
        selectUserList.clear();
        // These locals copy listBean's values once. The int planFlag here shadows the String field
        // of the same name.
        int jobType = listBean.getJobType();
        int isPilot = listBean.getIsPilot();
        int tradeType = listBean.getTradeType();
        int planFlag = listBean.getPlanFlag();

        if (TextUtils.isEmpty(listBean.getLoadCondition())) {
            // An empty value only puts a default label on screen; currentBean's load condition
            // stays empty until the user picks one in showLoadCondition.
            load_condition.setText("半载");
        }else {
            load_condition.setText(listBean.getLoadCondition());
        }
        //作业类型
          if (jobType == 3) {
              next_port_of.setVisibility(View.VISIBLE);
              next_port_of_line.setVisibility(View.VISIBLE);
              side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
              tv_side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
              Glide.with(this).load(R.mipmap.icon_bottom_gray_arrow).into(image_side);
              hong_tv_side.setVisibility(View.INVISIBLE);
            }else {
              next_port_of.setVisibility(View.GONE);
              next_port_of_line.setVisibility(View.GONE);
              side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
              tv_side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
              Glide.with(this).load(R.mipmap.icon_bottom_arrow).into(image_side);
              hong_tv_side.setVisibility(View.VISIBLE);
          }
        //引航方式
          if (isPilot == 1) {
              chk_need_pilot.setChecked(true);
          }else {
              chk_need_pilot.setChecked(false);
              side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
              tv_side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
              Glide.with(this).load(R.mipmap.icon_bottom_gray_arrow).into(image_side);
              hong_tv_side.setVisibility(View.INVISIBLE);
          }
        star_berth.setText(listBean.getStartSiteName());
        end_berth.setText(listBean.getAimSiteName());
        //贸易类型
          if (tradeType == 1) {
              rb_trade_type1.setChecked(true);
              domestic = listBean.getDomesticCertificate();
            if (domesticCertificate) {
                if (!TextUtils.isEmpty(domestic)) {
                    rl_domestic.setVisibility(View.GONE);
                    rl_domestic_show.setVisibility(View.VISIBLE);
                    // The bitmap is kept so later toggles can reuse it without reloading; Glide
                    // then renders it into the thumbnail view.
                    domesticScanBitmap = ImageUtil.loadImage(domestic);
                    Glide.with(this).load(domesticScanBitmap).into(change_domestic);
                }else {
                    domestic = "";
                    domesticScanBitmap = null;
                    rl_domestic.setVisibility(View.VISIBLE);
                    rl_domestic_show.setVisibility(View.GONE);
                }
            }
        }else if (tradeType == 2) {
            rb_trade_type2.setChecked(true);
            domestic = "";
            ll_domestic.setVisibility(View.GONE);
            rl_domestic.setVisibility(View.GONE);
            rl_domestic_show.setVisibility(View.GONE);
        }else {
            // Neither trade type is known, so every certificate row is hidden and the stored
            // certificate text is dropped.
            rg_trade_type.check(0);
            domestic = "";
            domesticScanBitmap = null;
            ll_domestic.setVisibility(View.GONE);
            rl_domestic.setVisibility(View.GONE);
            rl_domestic_show.setVisibility(View.GONE);
        }
        //引航方案
        if (planFlag == 1) {
            rb_trade_type3.setChecked(true);
        }else if (planFlag == 0) {
            rb_trade_type4.setChecked(true);
        }else {
            rb_trade_type3.setChecked(false);
            rb_trade_type4.setChecked(false);
            rg_tag.check(0);
        }
          // Job types 2, 4 and 5 carry no cargo, so the cargo type and weight are cleared, greyed
          // and disabled, and the side selector is disabled. All other types enable them again.
          if (jobType == 2 ||jobType == 4 || jobType == 5) {
              tv_load.setVisibility(View.INVISIBLE);
              tv_load_name.setTextColor(getResources().getColor(R.color.color_A9B5C3));
              tv_load_type.setTextColor(getResources().getColor(R.color.color_A9B5C3));
              Glide.with(this).load(R.mipmap.icon_bottom_gray_arrow).into(image_load);
              tv_load_type.setText("");
              hong_tv_side.setVisibility(View.INVISIBLE);
              tv_hongdian_weight.setVisibility(View.INVISIBLE);
              tv_weight.setTextColor(getResources().getColor(R.color.color_A9B5C3));
              tv_arrive_weight.setTextColor(getResources().getColor(R.color.color_A9B5C3));
              tv_ont_weight.setTextColor(getResources().getColor(R.color.color_A9B5C3));
              tv_arrive_weight.setText("");
              tv_arrive_weight.setFocusable(false);
              tv_arrive_weight.setEnabled(false);
              side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
              tv_side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
              tv_side.setEnabled(false);
              Glide.with(this).load(R.mipmap.icon_bottom_gray_arrow).into(image_side);
          }else {
              tv_load.setVisibility(View.VISIBLE);
              tv_load_name.setTextColor(getResources().getColor(R.color.color_visa_text151515));
              tv_load_type.setTextColor(getResources().getColor(R.color.color_visa_text151515));
              Glide.with(this).load(R.mipmap.icon_bottom_arrow).into(image_load);
              tv_load_type.setText(listBean.getCargoName());
              tv_hongdian_weight.setVisibility(View.VISIBLE);
              tv_weight.setTextColor(getResources().getColor(R.color.size_color));
              tv_arrive_weight.setTextColor(getResources().getColor(R.color.color_visa_text151515));
              tv_ont_weight.setTextColor(getResources().getColor(R.color.size_color));

              // The saved weight is shown only when the bean is marked as saved; otherwise the
              // field starts empty, even if a weight value is present.
              if (listBean.isSave()) {
                  tv_arrive_weight.setText(BigDecimalUtils.BigFecimal(String.valueOf(listBean.getCargoWeight())));
              }else {
                  tv_arrive_weight.setText("");
              }

              tv_arrive_weight.setFocusableInTouchMode(true);
              tv_arrive_weight.setEnabled(true);
              // Job type 3 keeps the side selector greyed from the earlier block; only the other
              // cargo-carrying types re-enable it here.
              if (jobType != 3) {
                  side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                  tv_side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                  tv_side.setEnabled(true);
              }
          }
         if (!isAdd) {
             if (listBean.getOuterWork() != null) {
                 selectUserList.addAll(listBean.getOuterWork());
             }
             if (selectUserList.size() > 0) {
                 // Joins the staff real names with commas. For two people named A and B, the first
                 // pass sets "A" and the second gives "A,B".
                 String field = "";
                 for (CompanyUserBean.ListBean company: selectUserList) {
                     if (TextUtils.isEmpty(field)) {
                         field = company.getRealName();
                     }else {
                         field = field+ "," + company.getRealName();
                     }
                 }
                 tv_field.setText(field);
             }else {
                 tv_field.setText("");
             }
             try {
                 // selectJobTime is assigned before parsing. If parsing fails, the display keeps
                 // its previous text, and selectArriveTime falls back to the current time for the
                 // picker.
                 selectJobTime = listBean.getJobTime();
                 if (!TextUtils.isEmpty(selectJobTime)) {
                     Date arriveTime = fullFormat.parse(listBean.getJobTime());
                     tv_job_time.setText(certFormat.format(arriveTime));
                 }else {
                     tv_job_time.setText("");
                 }
             }catch (Exception e) {
             }
             //下一个港口
             if (jobType == 3) {
                 port.setText(listBean.getNextPortName());
             }
             //吃水信息
             if (listBean.getFrontDraught() != 0.0) {
                 tv_arrive_front_draught.setText(BigDecimalUtils.BigFecimal(String.valueOf(listBean.getFrontDraught())));
             }else {
                 tv_arrive_front_draught.setText("");
             }
             if (listBean.getBackDraught() != 0.0) {
                 tv_arrive_back_draught.setText(BigDecimalUtils.BigFecimal(String.valueOf(listBean.getBackDraught())));
             }else {
                 tv_arrive_back_draught.setText( "");
             }
             //备注
             remarks.setText(listBean.getRemarks());
             // The counter shows the length over a fixed 100. For example, a 12-character remark
             // shows "12/100".
             int numbere = remarks.getText().toString().length();

             StringBuffer countbuffer = new StringBuffer().append(numbere).append("/").append("100");
             remarks_count.setText(countbuffer.toString());

             // Channels are fetched on first use. The response callback calls setChannelInfo
             // itself in edit mode, so the display is only applied here directly when the list is
             // already loaded.
             if (channelListBeanList.size() == 0) {
                 getChannelList();
             }else {
                 setChannelInfo();
             }
              //拖轮信息
            List<TugInfoBean> tugInfoBeans  = listBean.getTugCompanyList();
            // Every tug company from the saved job is marked as checked, so SelectTugActivity_
            // opens with them selected.
            if (tugInfoBeans!=null && tugInfoBeans.size()>0) {
                tugInfoDatas.clear();
                for (TugInfoBean tugInfoBean : tugInfoBeans) {
                    tugInfoBean.setCheck(true);
                    tugInfoDatas.add(tugInfoBean);
                }
                 // Builds the tug summary. Company A with 2 tugs and B with 0 gives "A(2)、B、", and
                 // deleting the last character leaves "A(2)、B".
                 StringBuffer tugStringBuffer = new StringBuffer();
                for (TugInfoBean tugInfoBean:tugInfoDatas) {
                    if (tugInfoBean.getTugCount() > 0) {
                        tugStringBuffer.append(tugInfoBean.getCompanyName());
                        tugStringBuffer.append("(");
                        tugStringBuffer.append(tugInfoBean.getTugCount());
                        tugStringBuffer.append(")、");
                    }else {
                        tugStringBuffer.append(tugInfoBean.getCompanyName());
                        tugStringBuffer.append("、");
                    }
                }
                if (tugStringBuffer.length() > 0) {
                    tugStringBuffer.deleteCharAt(tugStringBuffer.length()-1);
                }
                 et_tug_content.setText(tugStringBuffer.toString().trim());
            }else {
                tugInfoDatas.clear();
                et_tug_content.setText("");
            }
             tv_side.setText(listBean.getShipSide());

         }else {
             // For a new entry only the channel list is loaded. The callback skips setChannelInfo
             // while isAdd is true, so no channel is preselected.
             if (channelListBeanList.size() == 0) {
                 getChannelList();
             }
         }
         // Loads the berth tree that DraftFocusChangeListener searches. Until it returns, the
         // draught checks find no sites and clear nothing.
         getPorData(listBean.getAimPort());
         // From here on, currentBean and listBean are the same object, so edits through either
         // name affect both.
         currentBean = listBean;
    }

    //获取航道
    private void getChannelList(){
        // Replaces the channel list on success; failures are only logged, leaving whatever list
        // was there before.
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class).getChannelList(UserCacheManager.getToken()).enqueue(new Callback<List<ChannelListBean>>() {
            @Override
            public void onResponse(Call<List<ChannelListBean>> call, Response<List<ChannelListBean>> response) {
                if (response.isSuccessful() && response != null) {
                    channelListBeanList.clear();
                    channelListBeanList.addAll(response.body());
                    if (!isAdd) {
                        setChannelInfo();
                    }
                }
            }
            @Override
            public void onFailure(Call<List<ChannelListBean>> call, Throwable t) {
                Log.e("航道列表",t.toString());
            }
        });
    }

    /**
     * With a stored channel id, every entry is compared and the last matching name is shown. With
     * no id and exactly one channel, that channel is shown and its id stored; otherwise nothing
     * changes.
     */
    private void setChannelInfo(){
        if (channelListBeanList.size() > 0 && !TextUtils.isEmpty(listBean.getChannelId())) {
            for (int i=0;i<channelListBeanList.size();i++) {
                if (listBean.getChannelId().equals(channelListBeanList.get(i).getId())) {
                    tv_channel.setText(channelListBeanList.get(i).getName());
                }
            }
        }else {
            if (channelListBeanList.size() == 1) {
                tv_channel.setText(channelListBeanList.get(0).getName());
                // Writes to listBean, which is the same object as currentBean once setViewData has
                // finished, so the auto-chosen channel is submitted.
                listBean.setChannelId(channelListBeanList.get(0).getId());
            }
        }
    }

    /**
     * 获取用户
     */
    private void getCompanyUser() {
        // Appends the returned users to userList without clearing it. Failures are ignored, so the
        // list may stay empty.
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(FeeInterfaceService.class).getCompanyUser(UserCacheManager.getToken()).enqueue(new Callback<CompanyUserBean>() {
            @Override
            public void onResponse(Call<CompanyUserBean> call, Response<CompanyUserBean> response) {
                if (response.isSuccessful()) {
                    userList.addAll(response.body().getList());
                }
            }
            @Override
            public void onFailure(Call<CompanyUserBean> call, Throwable t) {
            }
        });
    }

    /*** 查看内贸凭证 ***/
    private void openImg() {
        // PDFs open in WebActivity_ with a fixed parameter map. Any other file opens in the image
        // pager at index 0.
        if (!TextUtils.isEmpty(domestic)) {
            if (domestic.endsWith(".pdf")) {
                Map<String, String> paramsmap = new HashMap<>();
                paramsmap.put("url", domestic);
                paramsmap.put("ActivityName",  "PortApplyActivity");
                paramsmap.put("type", "2");
                ActivityHelper.showActivity(getActivity(),
                        WebActivity_.class, paramsmap);
            } else {
                ArrayList<String> imagePaths = new ArrayList<>();
                if (domestic.startsWith("http")) {
                    imagePaths.add(domestic);
                } else {
                    imagePaths.add("file://" +domestic);
                }
                Intent img = new Intent(getContext(), ImagePagerActivity.class);
                img.putStringArrayListExtra("image_urls", imagePaths);
                img.putExtra("image_index", 0);
                img.putExtra("image_save_path", "/进港申请/");
                startActivity(img);
            }
        }
    }

    /*** 上传内贸凭证 ***/
    private void uploadImage() {
        // Without camera permission, this tap only requests it with code 100. A later tap, after
        // the grant, opens the picker.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS_REQUEST_PLANT = {
                    Manifest.permission.CAMERA
            };
            ActivityCompat.requestPermissions(getActivity(),
                    PERMISSIONS_REQUEST_PLANT, 100);
        } else {
            // The picker opens only when no certificate is set; the user must delete the current
            // one first. The selection comes back through the final branch of onActivityResult.
            if (TextUtils.isEmpty(domestic)) {
                domesticPaths.clear();
                PictureSelectorUtils.PictureSelectorImage(getActivity(), 1, domesticPaths);
            }
        }
    }

    /*** 获取当前填写的作业数据 ***/
    public JobTickentBean.ListBean getCurrentBean(){
        // Copies the typed numbers and remarks into currentBean and returns that same object. An
        // empty number field leaves the bean's earlier value unchanged.
        if (!TextUtils.isEmpty(tv_arrive_front_draught.getText().toString())) {
          currentBean.setFrontDraught(Double.parseDouble(tv_arrive_front_draught.getText().toString()));
        }
        if (!TextUtils.isEmpty(tv_arrive_back_draught.getText().toString())) {
            currentBean.setBackDraught(Double.parseDouble(tv_arrive_back_draught.getText().toString()));
        }
        if (!TextUtils.isEmpty(tv_arrive_weight.getText().toString())) {
            currentBean.setCargoWeight(Double.parseDouble(tv_arrive_weight.getText().toString()));
        }
        currentBean.setRemarks(remarks.getText().toString());
        return currentBean;
    }

    public void submitData(){
        // Checks run in a fixed order and stop at the first failure, showing one toast: time,
        // start, destination, load condition, next port, trade type, then draughts.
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
        //是否开启载况显示
        if ("1".equals(isLoadConditionShow)) {
            if (TextUtils.isEmpty(load_condition.getText().toString())) {
                ToastUtils.showLongToastSafe("请选择载况");
                return;
            }
        }
        //判断下一个港口
        if (listBean.getJobType() == 3) {
            if (TextUtils.isEmpty(port.getText().toString())) {
                ToastUtils.showLongToast("请选择下一港");
                return;
            }
        }
        //贸易类型
        if (!rb_trade_type1.isChecked() && !rb_trade_type2.isChecked()) {
            ToastUtils.showLongToast("请选择贸易类型");
            return;
        }
        //吃水
        if (TextUtils.isEmpty(tv_arrive_front_draught.getText().toString())) {
            ToastUtils.showLongToast("请填写吃水前");
            return;
        }
        // Compares raw text, so it rejects a draught typed as exactly "0".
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
        //判断引航方案
        if (chk_need_pilot.isChecked()) {
            if (!rb_trade_type3.isChecked() && !rb_trade_type4.isChecked()) {
                ToastUtils.showLongToast("请选择是否需要引航方案");
                return;
            }
            if (currentBean.getJobType() == 1) {
                if (TextUtils.isEmpty(tv_side.getText().toString())) {
                    ToastUtils.showLongToast("请选择靠离泊船位");
                    return;
                }
            }
        }
        //判断选择的载货类型
        if (currentBean.getJobType() != 2 && currentBean.getJobType() != 4 && currentBean.getJobType() != 5) {
            if (TextUtils.isEmpty(tv_load_type.getText().toString())) {
                ToastUtils.showLongToast("请选择货物类型");
                return;
            }
            if (TextUtils.isEmpty(tv_arrive_weight.getText().toString())) {
                ToastUtils.showLongToast("请填写载货量");
                return;
            }
        }

            // At least one field staff member must be chosen, for new and edited jobs alike.
            if (selectUserList.size() <= 0) {
                ToastUtils.showLongToast("请选择外勤人员");
                return;
            }
            if (domesticCertificate) {
                if (rb_trade_type1.isChecked() && TextUtils.isEmpty(domestic)) {
                    ToastUtils.showLongToast("请选择内贸凭证");
                    return;
                }
            }
            // Starts an upload only for a freshly picked local image, with the station switch on
            // and trade type 1. It runs asynchronously, so the confirm dialog below appears
            // without waiting for it.
            if (isUpLoadDomestic && domesticCertificate) {
                if (currentBean.getTradeType() == 1 && !TextUtils.isEmpty(domestic)) {
                    if (domesticPaths.size() > 0) {
                        UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
                            @Override
                            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<QiniuTokenResponse> response) {
                                String uptoken = response.getResult().getToken();
                                // Uploads the local file at domestic under domesticKey with a
                                // token just fetched from the server; success sets
                                // isUploadComplete, which the confirm button checks.
                                MyApplication.uploadManager.put(domestic, domesticKey, uptoken,
                                        new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                                if (info.isOK()) {
                                                    isUploadComplete = true;
                                                } else {
                                                    ToastUtils.showLongToastSafe("上传内贸凭证失败");
                                                }
                                            }
                                        }, null);
                            }
                        });
                    }
                }
            }

            // The dialog title depends on job type; type 5, or any type not listed, gets an empty
            // title.
            String title = "";
            if (currentBean.getJobType() == 1) {
                title = "进港";
            }else if (currentBean.getJobType() == 2) {
                title = "移泊";
            }else if (currentBean.getJobType() == 3) {
                title = "出港";
            }else if (currentBean.getJobType() == 4) {
                title = "锚泊";
            }else if (currentBean.getJobType() == 6) {
                title = "过驳";
            }

            newdialog = new NewJobDialog(getActivity(), R.style.MyDialog, title);
            newdialog.setYesOnclickListener(new NewJobDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    // Trade type 1 is posted only after the certificate upload has finished, or
                    // when no upload was needed. Other trade types are posted at once.
                    if (currentBean.getTradeType() == 1) {
                        if (isUploadComplete) {
                            setJobData();
                        }else {
                            ToastUtils.showLongToast("正在上传内贸凭证，请稍后！");
                        }
                    }else {
                        setJobData();
                    }
                }
            });
            newdialog.show();
    }

    @Override
    public void onDestroy() {
        // Drops the reference to the confirmation dialog before the fragment is destroyed.
        if (newdialog !=null) {
            newdialog = null;
        }
        super.onDestroy();
    }

    private void setJobData(){
        // The progress dialog stays up after a successful post until the user confirms the result
        // dialog; the error paths hide it straight away.
        HttpDialogHelper.getInstance().show();
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).setNewImJob(currentBean, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<String>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<String>> call, final Response<com.dorlarix.yangjiang.httpinterface.Response<String>> response) {
                if(response.isSuccessful()){
                    // An HTTP success can still carry an error message in the body, and that case
                    // is treated as a failed submission.
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast("提交失败");
                        HttpDialogHelper.getInstance().hide();
                    }else {
                        //埋点
                        if (!TextUtils.isEmpty(currentBean.getId())) {
                            new BuriedpointUtils().getBuriedpoint(getActivity(), "IM_modifyJob"); }
                        newdialog.dismiss();
                        currentBean.setId(response.body().getJobId());
                        String message = "申报提交成功。";
                        // Without a pilot, the server's result text replaces the default success
                        // message, when it sends one.
                        if (currentBean.getIsPilot() != 1 && !TextUtils.isEmpty(response.body().getResult())) {
                            message = response.body().getResult();

                        }
                        final ImageMessageDialog confirmDialog = new ImageMessageDialog(getActivity(), R.style.MyDialog, R.drawable.yp_ttiipp,"","");
                        confirmDialog.setMessage(message);
                        confirmDialog.setHasButton(true);
                        confirmDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                // Confirming closes the dialog, finishes the host activity and
                                // hides the progress dialog, in that order.
                                confirmDialog.dismiss();
                                JobTickNewActivity.finishActivity();
                                HttpDialogHelper.getInstance().hide();
                            }
                        });
                        confirmDialog.setNoOnclickListener(null, null);
                        confirmDialog.show();
                    }
                }else {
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

    /*** 选择作业时间 ***/
    private void selectArriveTime() {
        // Starts the picker at the stored job time. When none is stored or it fails to parse,
        // including a null value, it keeps the current time.
        long currentMillseconds = System.currentTimeMillis();
        try {
            currentMillseconds = fullFormat.parse(selectJobTime).getTime();
        } catch (Exception ignored) {
        }
        showTimePicker(currentMillseconds);
    }

    private void showTimePicker(long currentMillseconds) {
        // A time of zero or below is replaced with now. The picker range is the current time plus
        // or minus oneYear, and all five wheel types are shown.
        if (currentMillseconds < 1) {
            currentMillseconds = System.currentTimeMillis();
        }
        pickerDialog = new TimePickerDialog.Builder().setCallBack(this).setCancelStringId("取消").setSureStringId("确定").setTitleStringId("选择时间")
                .setYearText("年").setMonthText("月").setDayText("日").setHourText("时").setMinuteText("分").setCyclic(true)
                .setMinMillseconds(System.currentTimeMillis() - oneYear).setMaxMillseconds(System.currentTimeMillis() + oneYear)
                .setCurrentMillseconds(currentMillseconds).setThemeColor(Color.parseColor("#001F5D")).setType(Type.ALL)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D")).setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12).build();
        pickerDialog.show(getChildFragmentManager(), "all");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The full format is stored both in the field and in currentBean, and the shorter format
        // is shown, so reopening the picker restores the exact time.
        String selectTime = TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm:ss");
        String text = TimeUtil.format(millseconds, "MM-dd HH:mm");
        tv_job_time.setText(text);
        selectJobTime  = selectTime;
        currentBean.setJobTime(selectTime);
    }

    /*** 起始地点 ***/
    private void onShowBerth() {
        //取出预抵码头
        if (!TextUtils.isEmpty(listBean.getAimPort())) {
            // Needs the target port id; without it only a no-data toast appears. The address
            // picker gets the current start site and both draughts, so it can check sites against
            // them.
            Intent intent = new Intent(getContext(), AddressSelectActivity_.class);
            AddressSelectBean addressSelectBean = new AddressSelectBean();
            addressSelectBean.setAimportId(listBean.getAimPort());
            // Type "0" marks the start berth. onActivityResult reads it back from the returned
            // JSON to tell the start from the destination, since both use request code 126.
            addressSelectBean.setType("0");
            addressSelectBean.setTitle(listBean.getStartPath());//起始地点航道
            addressSelectBean.setSiteId(listBean.getStartSite());//起始地点id
            addressSelectBean.setPoint(star_berth.getText().toString());//起始地点名称
            intent.putExtra("draftBefore",tv_arrive_front_draught.getText().toString());//吃水前
            intent.putExtra("draftAfter",tv_arrive_back_draught.getText().toString());//吃水后
            intent.putExtra("address",new Gson().toJson(addressSelectBean));
            startActivityForResult(intent, 126);
        }else {
            ToastUtils.showLongToast("暂无数据");
        }
    }
    /*** 目的地点 ***/
    private void onEndBerth() {
        //取出预抵码头
        if (!TextUtils.isEmpty(listBean.getAimPort())) {
            Intent intent = new Intent(getContext(), AddressSelectActivity_.class);
            AddressSelectBean addressSelectBean = new AddressSelectBean();
            addressSelectBean.setAimportId(listBean.getAimPort());
            // Type "1" marks the destination; any type other than "0" is handled as the
            // destination on return.
            addressSelectBean.setType("1");
            addressSelectBean.setTitle(listBean.getAimPath());//目的地点航道
            addressSelectBean.setSiteId(listBean.getArrivalBerth());//目的地点id
            addressSelectBean.setPoint(end_berth.getText().toString());//目的地点名称
            intent.putExtra("draftBefore",tv_arrive_front_draught.getText().toString());//吃水前
            intent.putExtra("draftAfter",tv_arrive_back_draught.getText().toString());//吃水后
            intent.putExtra("address",new Gson().toJson(addressSelectBean));
            startActivityForResult(intent, 126);
        }else {
            ToastUtils.showLongToast("暂无数据");
        }
    }
    /*** 下一港 ***/
    private void getNextPort() {
        // Request code 1 pairs with result code 2 in onActivityResult, which reads "name" and
        // "code".
        Intent intent = new Intent(getContext(), SelectGlobalPortActivity_.class);
        startActivityForResult(intent, 1);
    }

    /*** 选择航道 ***/
    private void onSelectChannel() {
        // Lists every loaded channel. Picking one updates the label and currentBean's channel id.
        // With no channels loaded, the sheet shows no items.
        final ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder().setTitle("请选择航道").setCancelable(false).setCanceledOnTouchOutside(true);
        for (final ChannelListBean channelListBean:channelListBeanList) {
            dialog.addSheetItem(channelListBean.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tv_channel.setText(channelListBean.getName());
                    currentBean.setChannelId(channelListBean.getId());
                }
            });
        }
        dialog.show();
    }

    /*** 选择靠离泊船位 ***/
    private void getSideType() {
        // Opens only when pilot is on and the job is not type 3. The choices come from a string
        // array resource, and the picked text goes into currentBean.
        if (chk_need_pilot.isChecked()&&listBean.getJobType() != 3) {
            final ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder().setTitle("请选择靠离泊船位").setCancelable(false).setCanceledOnTouchOutside(true);
          final  List<String> datas2 = new ArrayList<>();
            final List<String> list = Arrays.asList(getResources().getStringArray(R.array.port_applysidetype));
            for (final String port:list) {
                dialog.addSheetItem(port, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tv_side.setText(port);
                        currentBean.setShipSide(tv_side.getText().toString());
                    }
                });
            }
            dialog.show();
        }
    }

    //选择载货类型
    private void showLoadType() {
        // Does nothing for job types 2, 4 and 5. For the others it fetches the cargo list every
        // time, keeps it in pairList, and shows it with an extra "add" action.
        if (listBean.getJobType() != 2 && listBean.getJobType() != 4 && listBean.getJobType() != 5) {
            BasicDataServiceImpl.listCargo(new CallListHandler<Pair>() {
                @Override
                public void onSuccess(PagableResponse<Pair> response) {
                    if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                        ToastUtils.showLongToast("获取载货类型错误：" + response.getError().getMessage());
                    } else {
                        pairList = response.getList();
                        final ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder()
                                .setTitle("请选择进港载货类型").setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .setRight("新增", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        createCargo();
                                    }
                                });
                        for (final Pair pair : pairList) {
                            dialog.addSheetItem(pair.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_load_type.setText(pair.getName());
                                    currentBean.setCargoName(tv_load_type.getText().toString());
                                    // The check is endsWith called on the literal, so it passes
                                    // when the picked name is the whole literal or any ending of
                                    // it. A match sets the weight to 0; any other pick clears it.
                                    if ("空载".endsWith(pair.getName())) {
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
    }

    /**
     * Adds a cargo type by name. A name already in pairList is simply selected; a new one is
     * created on the server and selected once that call succeeds.
     */
    private void createCargo() {
        final CreateCargoDialog dialog = new CreateCargoDialog(getContext(), R.style.MyDialog);
        dialog.setTitle("");
        dialog.setYesOnclickListener("确定", new CreateCargoDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                //先查看是否已有
                final String cargoName = dialog.getName();
                if (TextUtils.isEmpty(cargoName)) {
                    ToastUtils.showLongToast("请输入要添加的载货类型");
                    return;
                }
                // Matching is exact and case-sensitive against the list from the last showLoadType
                // call.
                for (Pair pair : pairList) {
                    if (cargoName.equals(pair.getName())) {
                        ToastUtils.showLongToast("已有载货类型无需重复添加");
                        tv_load_type.setText(cargoName);
                        currentBean.setCargoName(tv_load_type.getText().toString());
                        dialog.dismiss();
                        return;
                    }
                }
                CreateCargoRequest createCargoRequest = new CreateCargoRequest();
                createCargoRequest.setCname(cargoName);
                BasicDataServiceImpl.createCargo(createCargoRequest, new CallHandler<Boolean>() {
                    @Override
                    public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<Boolean> response) {
                        // The dialog closes and the name is applied only inside the success
                        // callback. If the create call does not succeed, the dialog stays open.
                        dialog.dismiss();
                        tv_load_type.setText(cargoName);
                        currentBean.setCargoName(tv_load_type.getText().toString());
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

    /*** 载况 ***/
    private void showLoadCondition() {
        // The choices come from a string array resource; the picked text is trimmed and stored as
        // currentBean's load condition.
        final ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder().setTitle("请选择载况").setCancelable(false).setCanceledOnTouchOutside(true);
        final  List<String> datas2 = new ArrayList<>();
        final List<String> list = Arrays.asList(getResources().getStringArray(R.array.port_load_condition));
        for (final String port:list) {
            dialog.addSheetItem(port, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    load_condition.setText(port);
                    currentBean.setLoadCondition(load_condition.getText().toString().trim());
                }
            });
        }
        dialog.show();
    }

    /*** 外勤人员 ***/
    private void onFieldCheck() {
        // Passes the full user list and the current selection to the dialog. On confirm, the
        // selection is replaced, stored and shown as comma-joined names.
        final FieldDialog dialog = new FieldDialog(getContext(),R.style.MyDialog,userList,selectUserList);
        dialog.show();
        dialog.setYesOnclickListener("确定", new FieldDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                selectUserList.clear();
                selectUserList.addAll(dialog.selectData());
                // currentBean gets its own copy, so the later clear and addAll on selectUserList
                // do not change what is submitted.
                currentBean.setOuterWork(new ArrayList<>(selectUserList));
                String field = "";
                for (CompanyUserBean.ListBean company: selectUserList) {
                    if (TextUtils.isEmpty(field)) {
                        field = company.getRealName();
                    }else {
                        field = field+","+company.getRealName();
                    }
                }
                tv_field.setText(field);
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

    /*** 拖轮 ***/
    private void skipTug() {
        // Sends the current tug list as the "tugInfo" extra, if there is one, so the picker can
        // show the existing choice; the answer returns on request code 5.
        Intent intent = new Intent(getContext(), SelectTugActivity_.class);
        if (tugInfoDatas != null && tugInfoDatas.size() >0) {
            intent.putExtra("tugInfo", tugInfoDatas);
        }
        startActivityForResult(intent, 5);
    }

    /*** 删除内贸凭证 ***/
    private void onDeleteDomesticImage() {
        // Returns to the upload state. The flag is set back to done so the confirm button is not
        // blocked by an upload that will never run.
        rl_domestic.setVisibility(View.VISIBLE);
        rl_domestic_show.setVisibility(View.GONE);
        domesticScanBitmap = null;
        domesticPaths.clear();
        domestic = "";
        currentBean.setDomesticCertificate("");
        isUploadComplete = true;
    }

     /***选择需要引航事件 ***/
    private void checkNeedPilot() {
        // Pilot on enables the trade and plan radios and sets the side and cargo rows by job type.
        // Pilot off forces trade type 1, disables the other trade type, and clears and greys the
        // plan choice.
        if (chk_need_pilot.isChecked()){
            tv_need_pilot_result.setText("申请单将提交给引航站。");
            tv_plan.setVisibility(View.VISIBLE);
            // Job type 3 greys the side selector and resets its text to the prompt.
            if (listBean .getJobType() == 3) {
                side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
                tv_side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
                Glide.with(this).load(R.mipmap.icon_bottom_gray_arrow).into(image_side);
                hong_tv_side.setVisibility(View.INVISIBLE);
                tv_side.setText("请选择");
            }else if (listBean.getJobType() == 2 || listBean.getJobType() == 4 || listBean.getJobType() == 5)  {
                tv_load.setVisibility(View.INVISIBLE);
                tv_load_name.setTextColor(getResources().getColor(R.color.color_A9B5C3));
                tv_load_type.setTextColor(getResources().getColor(R.color.color_A9B5C3));
                Glide.with(this).load(R.mipmap.icon_bottom_gray_arrow).into(image_load);
                tv_load_type.setText("请选择");
                hong_tv_side.setVisibility(View.INVISIBLE);
                side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
                tv_side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
                tv_side.setEnabled(false);
                Glide.with(this).load(R.mipmap.icon_bottom_gray_arrow).into(image_side);
                tv_side.setText(listBean.getShipSide());
            }else {
                tv_load.setVisibility(View.VISIBLE);
                tv_load_name.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_load_type.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                Glide.with(this).load(R.mipmap.icon_bottom_arrow).into(image_load);
                tv_load_type.setText(listBean.getCargoName());
                hong_tv_side.setVisibility(View.VISIBLE);
                side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                tv_side.setTextColor(getResources().getColor(R.color.color_visa_text151515));
                Glide.with(this).load(R.mipmap.icon_bottom_arrow).into(image_side);
                hong_tv_side.setVisibility(View.VISIBLE);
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
            // Restores the plan radio from currentBean. A value of 0 only unchecks rb_trade_type3;
            // rb_trade_type4 is not checked here.
            if (currentBean.getPlanFlag() == 1) {
                rb_trade_type3.setChecked(true);
            }else {
                rb_trade_type3.setChecked(false);
            }
        }else {
            // Checking rb_trade_type1 fires the trade listener, which stores trade type 1 and
            // shows the certificate rows when the station switch is on.
            rb_trade_type1.setChecked(true);
            rb_trade_type2.setEnabled(false);
            rb_trade_type2.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            tv_need_pilot_result.setText("申请单将提交给港调中心。");
            tv_plan.setVisibility(View.INVISIBLE);
            tv_trade.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            tv_side.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            Glide.with(this).load(R.mipmap.icon_bottom_gray_arrow).into(image_side);
            // clearCheck fires the rg_tag listener with nothing checked, so currentBean's plan
            // flag keeps its previous value.
            rg_tag.clearCheck();
            rg_tag.check(0);
            rb_trade_type3.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            rb_trade_type4.setTextColor(getResources().getColor(R.color.color_A9B5C3));
            hong_tv_side.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result intent changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == 1 && resultCode == 2) {
            port.setText(data.getStringExtra("name"));
            code = data.getStringExtra("code");
            currentBean.setNextPort(code);
            currentBean.setNextPortName(port.getText().toString());
        } else if (requestCode == 126) {
            AddressSelectBean addressSelectBean = new AddressSelectBean();
            addressSelectBean = new Gson().fromJson(data.getStringExtra("address"), AddressSelectBean.class);
            if (addressSelectBean != null) {
                if ("0".equals(addressSelectBean.getType())) {
                    currentBean.setStartPath(addressSelectBean.getTitle());
                    currentBean.setStartSite(addressSelectBean.getSiteId());
                    currentBean.setStartSiteName(addressSelectBean.getPoint());
                    star_berth.setText(addressSelectBean.getPoint());
                }else {
                    currentBean.setAimPath(addressSelectBean.getTitle());
                    currentBean.setArrivalBerth(addressSelectBean.getSiteId());
                    currentBean.setAimSiteName(addressSelectBean.getPoint());
                    end_berth.setText(addressSelectBean.getPoint());
                }
            }
        } else if (requestCode == 5) {
            if (data != null) {
                ArrayList<TugInfoBean> list = data.getParcelableArrayListExtra("selTug");
                // The old tugs are cleared even if the new list is empty, so returning with no
                // selection removes every tug from the display.
                tugInfoDatas.clear();
                et_tug_content.setText("");
                if (list != null && list.size() > 0) {
                    //先清空数组列表
                    tugInfoDatas.clear();
                    tugInfoDatas.addAll(list);
                    // addAll has already copied the element references into tugInfoDatas, so
                    // clearing the returned list leaves the selection intact.
                    list.clear();
                    StringBuffer tugStringBuffer = new StringBuffer();
                    for (TugInfoBean tugInfoBean : tugInfoDatas) {
                        if (tugInfoBean.getTugCount() > 0) {
                            tugStringBuffer.append(tugInfoBean.getCompanyName());
                            tugStringBuffer.append("(");
                            tugStringBuffer.append(tugInfoBean.getTugCount());
                            tugStringBuffer.append(")、");
                        } else {
                            tugStringBuffer.append(tugInfoBean.getCompanyName());
                            tugStringBuffer.append("、");
                        }
                    }
                    if (tugStringBuffer.length() > 0) {
                        tugStringBuffer.deleteCharAt(tugStringBuffer.length() - 1);
                       }
                    et_tug_content.setText(tugStringBuffer.toString().trim());
                    // The bean gets tugInfoDatas itself, not a copy, so later changes to that list
                    // also change the submitted tugs.
                    currentBean.setTugCompanyList(tugInfoDatas);
                }
            }
        }else {
            // Every other request code that has data is read as a picture-selector result. The
            // flag is cleared before the list is checked, so an empty selection still blocks trade
            // type 1 until the user deletes the image or picks again.
            isUploadComplete = false;
            domesticPaths = PictureSelector.obtainMultipleResult(data);
            if (domesticPaths!=null && domesticPaths.size() > 0) {
                rl_domestic.setVisibility(View.GONE);
                rl_domestic_show.setVisibility(View.VISIBLE);
                // From API level 29 the real path is read from the media entry; older versions use
                // the plain path. The image is then shown rotated according to its orientation.
                if (Build.VERSION.SDK_INT >= 29) {
                    domestic = domesticPaths.get(0).getRealPath();
                    domesticScanBitmap = OrientationImage.getOrientation(domesticPaths.get(0).getRealPath());
                    Glide.with(this).load(domesticScanBitmap).into(change_domestic);
                }else {
                    domestic = domesticPaths.get(0).getPath();
                    domesticScanBitmap = OrientationImage.getOrientation(domesticPaths.get(0).getPath());
                    Glide.with(this).load(domesticScanBitmap).into(change_domestic);
                }
                // The remote URL is written before any upload has happened; it points at
                // domesticKey, which submitData later uploads to.
                currentBean.setDomesticCertificate("http://files.example/" + domesticKey);
                isUpLoadDomestic = true;
            }
        }
    }

    //作业详情吃水单据联动
    private List<PortApplyDialogBean> siteDataList = new ArrayList<>();
    public void getPorData(String aimPort){
        // A failed request leaves the previous site data in place and shows a toast.
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).getSiteList(aimPort, UserCacheManager.getToken()).enqueue(new Callback<List<PortApplyDialogBean>>() {
            @Override
            public void onResponse(Call<List<PortApplyDialogBean>> call, Response<List<PortApplyDialogBean>> response) {
                if (response.isSuccessful()&&response.body()!=null){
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
     * Clears a chosen start or destination berth that cannot take the current draught, so a berth
     * too shallow for the ship does not stay on the form.
     */
    private class DraftFocusChangeListener implements View.OnFocusChangeListener{

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus){
                // Text that is empty or not a number counts as 0, so one filled field alone
                // decides the draught.
                float draftBefore = 0, draftAfter = 0;
                try{
                    draftBefore = Float.parseFloat(tv_arrive_front_draught.getText().toString());
                }
                catch (Exception ignored){

                }
                try{
                    draftAfter = Float.parseFloat(tv_arrive_back_draught.getText().toString());
                }
                catch (Exception ignored){

                }
                // The larger draught decides. A front draught of 5.2 and a back draught of 6.1
                // give 6.1, and each berth is tested against 6.1.
                float draft = Math.max(draftBefore, draftAfter);

                //检查靠泊地点是否满足
                PortApplyDialogBean.ChildrenBean start = findSiteData(currentBean.getStartSite());
                if (start != null){
                    if (!start.canUseByDraft(draft)){
                        currentBean.setStartPath("");
                        currentBean.setStartSite("");
                        currentBean.setStartSiteName("");


                        star_berth.setText("");
                    }
                }
                PortApplyDialogBean.ChildrenBean arrival = findSiteData(currentBean.getArrivalBerth());
                if (arrival != null){
                    if (!arrival.canUseByDraft(draft)){
                        currentBean.setAimPath("");
                        currentBean.setArrivalBerth("");
                        currentBean.setAimSiteName("");

                        end_berth.setText("");
                    }
                }
            }
        }

        /**
         * Searches each top-level entry's child tree in turn and returns the first match found, or
         * null when no entry holds the id.
         */
        private PortApplyDialogBean.ChildrenBean findSiteData(String siteId){
            for (PortApplyDialogBean portApplyDialogBean : siteDataList){
                PortApplyDialogBean.ChildrenBean childrenBean = null;
                if (portApplyDialogBean.getChildren() != null)
                    childrenBean = findSiteData(portApplyDialogBean.getChildren(), siteId);
                if (childrenBean != null)
                    return childrenBean;
            }
            return null;
        }
        /**
         * Depth-first search. A node whose value equals the id is returned; otherwise its subtree
         * is searched, and the loop stops at the first hit.
         */
        private PortApplyDialogBean.ChildrenBean findSiteData(List<PortApplyDialogBean.ChildrenBean> siteToolTypes, String siteId){
            PortApplyDialogBean.ChildrenBean find = null;
            for (PortApplyDialogBean.ChildrenBean bean : siteToolTypes){
                if (bean.getValue().equals(siteId))
                    find = bean;
                else {
                    if (bean.getChildren() != null)
                        find = findSiteData(bean.getChildren(), siteId);
                }
                if (find != null)
                    break;
            }
            return find;
        }
    }
}
