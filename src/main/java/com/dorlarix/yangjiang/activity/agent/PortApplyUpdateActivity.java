package com.dorlarix.yangjiang.activity.agent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.im.WebActivity_;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.dialog.CreateCargoDialog;
import com.dorlarix.yangjiang.dialog.CustomDialog;
import com.dorlarix.yangjiang.dialog.ImageMessageDialog;
import com.dorlarix.yangjiang.helper.MatisseHelper;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.agent.AgentServiceImpl;
import com.dorlarix.yangjiang.httpinterface.agent.BasicDataServiceImpl;
import com.dorlarix.yangjiang.httpinterface.agent.BerathListRequest;
import com.dorlarix.yangjiang.httpinterface.agent.CreateApplyRequest;
import com.dorlarix.yangjiang.httpinterface.agent.CreateCargoRequest;
import com.dorlarix.yangjiang.httpinterface.agent.Pair;
import com.dorlarix.yangjiang.httpinterface.agent.QueryShipRequest;
import com.dorlarix.yangjiang.httpinterface.agent.ShipInfo;
import com.dorlarix.yangjiang.httpinterface.agent.ShipInfoRequest;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.Callable;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.StatusBarUtil;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.zhihu.matisse.Matisse;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@EActivity(R.layout.agent_port_apply_activity)
public class PortApplyUpdateActivity extends BaseActivity implements OnDateSetListener {
    /**
     * When checked, sendApplyRequest sends isDangerous as 1; otherwise it sends 0. huixian
     * restores it from the record.
     */
    @ViewById
    CheckBox chk_danger;
    /**
     * Drives most of the layout through checkNeedPilot. It also decides whether the captain
     * fields, the tonnage certificate and the declaration are required in createApply.
     */
    @ViewById
    CheckBox chk_need_pilot;
    /**
     * Trade type 1. sendApplyRequest sends 1 when this button is checked and 2 otherwise.
     * checkNeedPilot forces it on whenever pilotage is unchecked.
     */
    @ViewById
    RadioButton rb_trade_type1;
    @ViewById
    RadioButton rb_trade_type2;
    /**
     * A checkbox despite its name. The listener set in begin mirrors its state into arrivalPlan: 1
     * when checked, 0 when not.
     */
    @ViewById
    CheckBox rb_trade_type3;
    /**
     * Also a checkbox. The listener set in begin mirrors its state into leavePlan: 1 when checked,
     * 0 when not.
     */
    @ViewById
    CheckBox rb_trade_type4;

    /**
     * Date-and-time picker for the start, leave and arrival times. It is rebuilt on every open by
     * showTimePicker.
     */
    private TimePickerDialog pickerDialog;
    /**
     * Date-only picker for the certificate expiry. It is rebuilt on every open by showTimePicker2.
     */
    private TimePickerDialog pickerDialog2;

    /**
     * Start time shown as "HHmm dd/MM". The matching delete and icon views are shown alternately:
     * delete when a time is set, icon when it is empty.
     */
    @ViewById
    TextView tv_start_time;
    @ViewById
    TextView tv_start_time_delete;
    @ViewById
    TextView tv_start_time_icon;
    @ViewById
    TextView tv_leave_time;
    @ViewById
    TextView tv_leave_time_delete;
    @ViewById
    TextView tv_leave_time_icon;
    /**
     * Arrival time has no delete/icon pair, so once picked it can only be replaced. createApply
     * requires it to be non-empty.
     */
    @ViewById
    TextView tv_arrive_time;
    @ViewById
    TextView tv_cert_time;
    @ViewById
    TextView tv_cert_time_delete;
    @ViewById
    TextView tv_cert_time_icon;
    @ViewById
    EditText tv_aim_port;
    @ViewById
    EditText tv_arrive_back_draught;
    @ViewById
    EditText tv_arrive_front_draught;
    @ViewById
    EditText tv_arrive_weight;
    @ViewById
    TextView tv_load_type;
    @ViewById
    EditText tv_caption_isps;
    @ViewById
    EditText tv_caption_name;
    @ViewById
    EditText tv_caption_national;
    @ViewById
    EditText tv_cargo_owner;
    @ViewById
    EditText tv_contact_number;
    @ViewById
    EditText tv_leave_back_draught;
    @ViewById
    EditText tv_leave_front_draught;
    @ViewById
    EditText tv_leave_weight;
    @ViewById
    TextView tv_load_type_out;
    @ViewById
    EditText tv_next_port;
    @ViewById
    EditText tv_start_port;
    @ViewById
    EditText tv_ship_cname;
    @ViewById
    EditText tv_ship_ename;
    @ViewById
    EditText tv_ship_owner;
    @ViewById
    EditText tv_ship_callnumber;
    @ViewById
    EditText tv_ship_national;
    /**
     * Typing exactly 9 characters here starts a ship lookup in changeMmsi. After a match, findShip
     * replaces the text with the ship's Chinese name.
     */
    @ViewById
    EditText et_ship_mmsi;
    /**
     * Shown by changeMmsi as soon as the MMSI field has text. deleteShipMMSI hides it again.
     */
    @ViewById
    TextView tv_ship_mmsi_delete;
    @ViewById
    EditText tv_ship_imo;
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
    EditText tv_ship_power;
    @ViewById
    EditText tv_ship_speed;
    @ViewById
    TextView tv_ship_type;
    /**
     * Shows only the berth name. The berth id that is actually sent lives in selectArriveBerth.
     */
    @ViewById
    TextView tv_berth;
    @ViewById
    TextView tv_enterprice;
    @ViewById
    TextView tv_tug_company;
    /**
     * Declaration upload section. It is shown only for trade type 2, and checkNeedPilot also hides
     * it whenever pilotage is unchecked.
     */
    @ViewById
    LinearLayout lin_apply_report;
    /**
     * Each image area has a placehold/real pair of layouts. The placeholder shows when no image is
     * known, and the real layout shows a picked file or a loaded URL.
     */
    @ViewById
    LinearLayout lin_cert_image;
    @ViewById
    LinearLayout lin_cert_image_placehold;
    @ViewById
    LinearLayout lin_cert_image_real;
    @ViewById
    LinearLayout lin_report_image;
    @ViewById
    LinearLayout lin_report_image_placehold;
    @ViewById
    LinearLayout lin_report_image_real;
    @ViewById
    LinearLayout lin_caption_detail;
    @ViewById
    LinearLayout lin_job_type;
    @ViewById
    LinearLayout lin_ship_image;
    @ViewById
    ImageView uploadImg;
    @ViewById
    ImageView img_cert_image_real;
    /**
     * Shown in place of the certificate image when the certificate URL ends in "pdf". Tapping it
     * opens the URL in WebActivity_.
     */
    @ViewById
    ImageView img_cert_image_pdf;
    @ViewById
    ImageView img_report_image_real;
    @ViewById
    ImageView img_report_image_pdf;

    /**
     * Receives a fixed message from checkNeedPilot naming the office the application will go to:
     * the pilot station or the port dispatch centre.
     */
    @ViewById
    TextView tv_need_pilot_result;
    /**
     * Tapping it toggles lin_ship_info through clickExpand, and its label switches between the
     * expand and retract strings.
     */
    @ViewById
    TextView tv_expand_ship;
    @ViewById
    LinearLayout lin_ship_info;
    /**
     * Request codes passed to the Matisse picker. onActivityResult matches on them to know which
     * image slot the result fills.
     */
    private static final int REPORT_IMAGE = 200;
    private static final int SHIP_CERT_IMAGE = 201;
    private String pdf;
    /**
     * Local file path of a newly picked declaration. A non-null value means an upload is still
     * pending before submission.
     */
    private String selectedReportImage;
    /**
     * Id of the ship the application refers to. huixian and findShip set it, and sendApplyRequest
     * sends it both at the top level and inside the ship object.
     */
    private String selectedShipId;
    /**
     * Local file path of a newly picked tonnage certificate. It works like selectedReportImage:
     * non-null means it still has to be uploaded.
     */
    private String selectedCertImage;
    /**
     * The select*Time strings hold times in the "yyyy-MM-dd HH:mm:ss" pattern of fullFormat, or ""
     * when cleared. They are what gets sent, while the TextViews only show a short form.
     */
    private String selectStartTime;
    private String selectLeaveTime;
    private String selectCertTime;
    /**
     * Berth id chosen in showBerthList, or loaded from the record's arrivalBerth. It is kept apart
     * from the displayed name.
     */
    private String selectArriveBerth;
    /**
     * Remote URL of the declaration. It comes from the record or is set by FileUploadThread after
     * an upload. Only this value is sent; the local path never is.
     */
    private String uploadedReportImage;
    /**
     * Remote URL of the tonnage certificate. It comes from the record's ship, from a looked-up
     * ship, or from FileUploadThread. findShip clears it whenever the ship changes.
     */
    private String uploadedCertImage;
    private RadioButton radioButton;
    /**
     * Tells onDateSet which field the next picked time belongs to: 1 start, 2 leave, 3 arrival, 4
     * certificate. It is reset to 0 after each pick.
     */
    private int selectTimeIndex = 0;
    private int arrivalPlan = 0;
    private int leavePlan = 0;
    private String selectArriveTime;
    /**
     * Replaced wholesale by the fetched record. sendApplyRequest then overwrites the fields the
     * form controls, so any field this screen never sets keeps the value the server returned.
     */
    CreateApplyRequest applyRequest = new CreateApplyRequest();
    /**
     * Set only by findShip. Null means no lookup has matched, so the MMSI is validated and sent as
     * typed instead of being taken from this object.
     */
    private ShipInfo ship;
    CustomDialog customDialog;
    /**
     * Created in createApply just before FileUploadThread starts. FileUploadThread dismisses it on
     * every path, whether an upload succeeds or fails.
     */
    CustomDialog uploadProgressDialog;
    /**
     * Shows the tug count suggested by adVice. It is recomputed whenever the ship length or the
     * arrival cargo weight changes, and when findShip loads a ship.
     */
    @ViewById
    TextView advice_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the status bar is set up here. View work waits for begin, which AndroidAnnotations
        // runs once the @ViewById fields are bound.
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * Tracks whether lin_ship_info is visible. expandShipView and retractShipView change it only
     * when the state actually flips.
     */
    private boolean isExpanded = false;

    @AfterViews
    void begin() {
        // Listeners registered after the fetch call below still see huixian's writes. enqueue
        // delivers its callback later on the main thread, after begin has returned. That is also
        // how the plan checkboxes set arrivalPlan and leavePlan from the loaded record.
        setTitle("船舶进港申请");
        setBack();
        setRightTv("提交");
        lin_job_type.setVisibility(View.GONE);
        isExpanded = false;
        // Starts with focus on the pilot checkbox instead of a text field.
        chk_need_pilot.requestFocus();
        String predictionId = getIntent().getStringExtra("predictionId");
        // The id is passed through unchecked, so a missing extra sends null to the query.
        http_queryPredictionById(predictionId);
        tv_ship_length.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The suggestion uses the typed length and the arrival weight, with weight 0 when
                // that field is empty. For example, length 130 with no weight gives adVice(130, 0)
                // = 1, and with weight 500 it gives 2. Text that does not parse throws, the
                // exception is swallowed, and the previous suggestion stays.
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        Double tvShipLength = Double.parseDouble(s.toString());
                        Double weight = 0.0;
                        if (TextUtils.isEmpty(tv_arrive_weight.getText().toString())) {
                            int advice = adVice(tvShipLength, weight);
                            advice_txt.setText(" 拖轮建议：" + advice + "艘");
                        } else {
                            Double aDouble = Double.parseDouble(tv_arrive_weight.getText().toString());
                            int advice = adVice(tvShipLength, aDouble);
                            advice_txt.setText(" 拖轮建议：" + advice + "艘");
                        }

                    } catch (Exception e) {
                    }
                } else {
                    // Clearing the length resets the suggestion to 0.
                    advice_txt.setText(" 拖轮建议：" + 0 + "艘");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_arrive_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is read from tv_ship_length. If that field is empty or not numeric,
                // parseDouble throws and the suggestion is left unchanged. For example, length 250
                // with weight 10 gives adVice(250, 10) = 3.
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        Double length = Double.parseDouble(tv_ship_length.getText().toString());
                        Double weight = Double.parseDouble(s.toString());
                        Double weight2 = 0.0;
                        if (TextUtils.isEmpty(weight.toString())) {
                            int advice = adVice(length, weight2);
                            advice_txt.setText(" 拖轮建议：" + advice + "艘");
                        } else {
                            int advice = adVice(length, weight);
                            advice_txt.setText(" 拖轮建议：" + advice + "艘");

                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Clearing the weight resets the suggestion to 0 even if a length is present.
                    advice_txt.setText(" 拖轮建议：" + 0 + "艘");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rb_trade_type3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps arrivalPlan in step with the checkbox. This also runs when huixian checks
                // it programmatically.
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
                // Keeps leavePlan in step with the checkbox, including when huixian sets it.
                if (isChecked) {
                    leavePlan = 1;
                } else {
                    leavePlan = 0;
                }
            }
        });
        //设置提交按钮依据身份显示或隐藏
        if (UserCacheManager.getUser().getType() == 5 || UserCacheManager.getUser().getType() == 1) {
            // Only users of type 5 or 1 see the right-hand submit text. For every other type it is
            // hidden.
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);
        }
    }

    void http_queryPredictionById(String id) {
        // A new Retrofit client with a Gson converter is built on every call, against the base URL
        // from HttpUrl.
        FeeInterfaceService feeInterfaceService = new Retrofit.Builder()
                .baseUrl(HttpUrl.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(FeeInterfaceService.class);
        // The shared progress dialog is hidden in both onResponse and onFailure, so it never stays
        // up after the request ends.
        HttpDialogHelper.getInstance().show();
        feeInterfaceService.queryPredictionById(id, UserCacheManager.getToken()).enqueue(new retrofit2.Callback<Response<CreateApplyRequest>>() {
            @Override
            public void onResponse(Call<Response<CreateApplyRequest>> call, retrofit2.Response<Response<CreateApplyRequest>> response) {
                HttpDialogHelper.getInstance().hide();
                Log.d("查询预报成功", response.toString());
                // Only an HTTP-successful response fills the form. Any other status or a network
                // failure is only logged, leaving the form empty and applyRequest as an empty
                // object.
                if (response.isSuccessful()) {
                    applyRequest = response.body().getResult();
                    huixian();
                }
            }

            @Override
            public void onFailure(Call<Response<CreateApplyRequest>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                Log.d("查询预报失败", call.toString());
            }
        });
    }

    void huixian() {
        //是否申请引水
        if (applyRequest.getIsPilot() == 1) {
            chk_need_pilot.setChecked(true);
        } else {
            chk_need_pilot.setChecked(false);
        }
        //是否危险品船
        if (applyRequest.getIsDangerous() == 1) {
            chk_danger.setChecked(true);
        } else {
            chk_danger.setChecked(false);
        }
        //船舶进出港
        if (applyRequest.getTradeType() == 1) {
            rb_trade_type1.setChecked(true);
        } else {
            rb_trade_type2.setChecked(true);
        }
        //抵港时间
        try {
            // Server times in fullFormat are redisplayed in showFormat. For example, "2024-03-05
            // 14:30:00" becomes "1430 05/03". A null or malformed value lands in the catch, which
            // blanks the view and stores "".
            Date date = fullFormat.parse(applyRequest.getArrivalTime());
            tv_arrive_time.setText(showFormat.format(date));
            selectArriveTime = applyRequest.getArrivalTime();
        } catch (Exception e) {
            tv_arrive_time.setText("");
            selectArriveTime = "";
        }
        //抵港计划
        if (applyRequest.getArrivalPlan() == 1) {
            rb_trade_type3.setChecked(true);
            rb_trade_type4.setChecked(false);
        } else if (applyRequest.getLeavePlan() == 1) {
            rb_trade_type3.setChecked(false);
            rb_trade_type4.setChecked(true);
        }
        //抵港吃水
        String format1 = df.format(applyRequest.getArrivalFrontDraught());
        // df writes 0.0 as "0", so a zero draught is shown as an empty field instead of a value.
        // For example, 5.5 shows as "5.5" and 7.126 as "7.13".
        if ("0".equals(format1)) {
            tv_arrive_front_draught.setText("");
        } else {
            tv_arrive_front_draught.setText(format1);
        }
        String format2 = df.format(applyRequest.getArrivalBackDraught());
        if ("0".equals(format2)) {
            tv_arrive_back_draught.setText("");
        } else {
            tv_arrive_back_draught.setText(format2);
        }
        //抵港载货
        String val_load_type = df.format(applyRequest.getArrivalCargoWeight());
        // Unlike the draughts, a zero arrival weight stays visible as "0". This keeps the weight
        // watcher's tug suggestion in play.
        tv_arrive_weight.setText(val_load_type);
        tv_load_type.setText(applyRequest.getArrivalCargoName());
        //停靠码头
        tv_berth.setText(applyRequest.getBeginPort());
        //拖轮公司
        tv_tug_company.setText(applyRequest.getTug());
        //码头单位
        tv_enterprice.setText(applyRequest.getWharfCompany());
        //起始港
        tv_start_port.setText(applyRequest.getBeginPort());
        try {
            // Same parse-and-redisplay as the arrival time. The start delete button is shown only
            // when a valid time was loaded.
            Date date = fullFormat.parse(applyRequest.getBeginTime());
            tv_start_time.setText(showFormat.format(date));
            tv_start_time_icon.setVisibility(View.GONE);
            tv_start_time_delete.setVisibility(View.VISIBLE);
            selectStartTime = applyRequest.getBeginTime();
        } catch (Exception e) {
            tv_start_time.setText("");
            tv_start_time_icon.setVisibility(View.VISIBLE);
            tv_start_time_delete.setVisibility(View.GONE);
            selectStartTime = "";
        }
        tv_aim_port.setText(applyRequest.getAimPort());
        //下一港
        tv_next_port.setText(applyRequest.getNextPort());
        //离港时间
        try {
            Date date = fullFormat.parse(applyRequest.getLeaveTime());
            tv_leave_time.setText(showFormat.format(date));
            tv_leave_time_icon.setVisibility(View.GONE);
            tv_leave_time_delete.setVisibility(View.VISIBLE);
            selectLeaveTime = applyRequest.getLeaveTime();
        } catch (Exception e) {
            tv_leave_time.setText("");
            tv_leave_time_icon.setVisibility(View.VISIBLE);
            tv_leave_time_delete.setVisibility(View.GONE);
            selectLeaveTime = "";
        }
        //离港载货类型
        tv_load_type_out.setText(applyRequest.getLeaveCargoName());
        //离港吃水
        String format3 = applyRequest.getLeaveFrontDraught() == null ? "" : df.format(applyRequest.getLeaveFrontDraught());
        if ("0".equals(format3)) {
            tv_leave_front_draught.setText("");
        } else {
            tv_leave_front_draught.setText(format3);
        }
        String format4 = applyRequest.getLeaveBackDraught() == null ? "" : df.format(applyRequest.getLeaveBackDraught());
        if ("0".equals(format4)) {
            tv_leave_back_draught.setText("");
        } else {
            tv_leave_back_draught.setText(format4);
        }
        //离港载货
        String val_load_type2 = applyRequest.getLeaveCargoWeight() == null ? "" : df.format(applyRequest.getLeaveCargoWeight());
        tv_leave_weight.setText(val_load_type2);
        //船长名
        tv_caption_name.setText(applyRequest.getCaptainName());
        //船长国籍
        tv_caption_national.setText(applyRequest.getCaptainNationality());
        //船长证书号
        tv_caption_isps.setText(applyRequest.getIspsNo());
        try {
            // The certificate expiry is shown date-only with certFormat, but selectCertTime keeps
            // the full server string.
            Date date = fullFormat.parse(applyRequest.getCertificateDuration());
            tv_cert_time.setText(certFormat.format(date));
            tv_cert_time_icon.setVisibility(View.GONE);
            tv_cert_time_delete.setVisibility(View.VISIBLE);
            selectCertTime = applyRequest.getCertificateDuration();
        } catch (Exception e) {
            tv_cert_time.setText("");
            tv_cert_time_icon.setVisibility(View.VISIBLE);
            tv_cert_time_delete.setVisibility(View.GONE);
            selectCertTime = "";
        }
        //货主及代理人
        tv_cargo_owner.setText(applyRequest.getSendReceive());
        //联系电话
        tv_contact_number.setText(applyRequest.getContactNumber());
        // The nested ship object is dereferenced without a check, so the record must carry one.
        // Its id then replaces the value read from getShipId.
        selectedShipId = applyRequest.getShipId();
        applyRequest.setJobType(applyRequest.getJobType());
        ShipInfoRequest aShip = applyRequest.getShip();
        selectedShipId = aShip.getId();
        tv_ship_cname.setText(aShip.getChnName());
        tv_ship_ename.setText(aShip.getEngName());
        tv_ship_owner.setText(aShip.getOwnerChn());
        et_ship_mmsi.setText(aShip.getMmsiNo());
        tv_ship_imo.setText(aShip.getImoNo());
        tv_ship_callnumber.setText(aShip.getCallSign());
        tv_ship_national.setText(aShip.getNationality());
        // Setting the length here fires its text watcher, so the tug suggestion is computed from
        // the loaded length and arrival weight.
        tv_ship_length.setText(df.format(aShip.getShipLong()));
        tv_ship_width.setText(df.format(aShip.getShipWide()));
        tv_ship_gross.setText(df.format(aShip.getGrossTon()));
        tv_ship_loadton.setText(df.format(aShip.getLoadTon()));
        tv_ship_net.setText(df.format(aShip.getNetTon()));
        tv_ship_speed.setText(df.format(aShip.getSpeedMax()));
        tv_ship_power.setText(df.format(aShip.getMainPower()));
        tv_ship_type.setText(aShip.getShipType());
        // The berth id is stored for submission, and the display shows the berth name.
        selectArriveBerth = applyRequest.getArrivalBerth();
        tv_berth.setText(applyRequest.getArrivalBerthName());
        //进出港--
        if (applyRequest.getTradeType() == 2) {
            // Trade type 2 opens the declaration section. The block below then chooses between
            // placeholder and real view from the stored declaration URL.
            lin_apply_report.setVisibility(View.VISIBLE);
            lin_report_image_placehold.setVisibility(View.GONE);
            lin_report_image_real.setVisibility(View.VISIBLE);
        } else {
            lin_apply_report.setVisibility(View.GONE);
        }
        uploadedReportImage = applyRequest.getDeclaration();
        if (TextUtils.isEmpty(uploadedReportImage)) {
            lin_report_image_real.setVisibility(View.GONE);
            lin_report_image_placehold.setVisibility(View.VISIBLE);
        } else {
            lin_report_image_real.setVisibility(View.VISIBLE);
            lin_report_image_placehold.setVisibility(View.GONE);
            // URLs ending in "pdf" get the PDF icon, which opens in WebActivity_. Any other URL is
            // loaded into the image view by ImageLoader.
            if (uploadedReportImage.endsWith("pdf")) {
                img_report_image_real.setVisibility(View.GONE);
                img_report_image_pdf.setVisibility(View.VISIBLE);
            } else {
                img_report_image_real.setVisibility(View.VISIBLE);
                img_report_image_pdf.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(uploadedReportImage, img_report_image_real);
            }
        }
        //船证书--
        uploadedCertImage = aShip.getShipCertificate();
        if (TextUtils.isEmpty(uploadedCertImage)) {
            lin_cert_image_real.setVisibility(View.GONE);
            lin_cert_image_placehold.setVisibility(View.VISIBLE);
        } else {
            lin_cert_image_real.setVisibility(View.VISIBLE);
            lin_cert_image_placehold.setVisibility(View.GONE);
            if (uploadedCertImage.endsWith("pdf")) {
                img_cert_image_pdf.setVisibility(View.VISIBLE);
                img_cert_image_real.setVisibility(View.GONE);

            } else {
                img_cert_image_pdf.setVisibility(View.GONE);
                img_cert_image_real.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(uploadedCertImage, img_cert_image_real);
            }
        }
    }

//进出港申报书上PDF的按钮
    @Click(R.id.img_report_image_pdf)
    void onsetPdf() {
        // Opens the declaration URL in WebActivity_ under the "url" key.
        Map<String, String> maparams = new HashMap<>();
        maparams.put("url", uploadedReportImage);
        ActivityHelper.showActivity(this, WebActivity_.class, maparams);
    }

//船证书上PDF的按钮
    @Click(R.id.img_cert_image_pdf)
    void onsetPdfTwo() {
        // Opens the certificate URL in WebActivity_ under the "url" key.
        Map<String, String> maparams = new HashMap<>();
        maparams.put("url", uploadedCertImage);
        ActivityHelper.showActivity(this, WebActivity_.class, maparams);
    }

    @CheckedChange(R.id.chk_need_pilot)
    void checkNeedPilot() {
        // Runs on every change of the box, including changes made by huixian. Checked shows the
        // ship image and captain sections, shows the declaration only for trade type 2, and
        // re-enables type 2. Unchecked hides all three, forces trade type 1 and disables type 2,
        // so a non-pilot application is always sent as type 1.
        if (chk_need_pilot.isChecked()) {
            lin_ship_image.setVisibility(View.VISIBLE);
            if (rb_trade_type2.isChecked()) {
                lin_apply_report.setVisibility(View.VISIBLE);
            } else {
                lin_apply_report.setVisibility(View.GONE);
            }
            lin_caption_detail.setVisibility(View.VISIBLE);
            rb_trade_type2.setEnabled(true);
            tv_need_pilot_result.setText("申请单将提交给引航站。");
        } else {
            lin_ship_image.setVisibility(View.GONE);
            lin_apply_report.setVisibility(View.GONE);
            lin_caption_detail.setVisibility(View.GONE);
            rb_trade_type1.setChecked(true);
            rb_trade_type2.setEnabled(false);
            tv_need_pilot_result.setText("申请单将提交给港调中心。");
        }
    }

    @Click(R.id.tv_expand_ship)
    void clickExpand() {
        // Toggles the ship details between shown and hidden.
        if (isExpanded) {
            retractShipView();
        } else {
            expandShipView();
        }
    }

    @Click(R.id.rb_trade_type1)
    void selectRadio1() {
        // Trade type 1 never needs a declaration, so its section is hidden.
        lin_apply_report.setVisibility(View.GONE);
    }

    @Click(R.id.rb_trade_type2)
    void selectRadio2() {
        // Reachable only while rb_trade_type2 is enabled, which checkNeedPilot allows only when
        // pilotage is checked.
        lin_apply_report.setVisibility(View.VISIBLE);
    }

    @Click(2131296829)
    void retractShipView() {
        // Also bound as a click handler through a raw resource id. It does nothing when already
        // collapsed.
        if (isExpanded) {
            isExpanded = false;
            tv_expand_ship.setText(R.string.agent_ship_info_expand);
            lin_ship_info.setVisibility(View.GONE);
        }
    }

    void expandShipView() {
        // The validators call this so that failing ship fields become visible. It does nothing
        // when the section is already open.
        if (!isExpanded) {
            isExpanded = true;
            tv_expand_ship.setText(R.string.agent_ship_info_retract);
            lin_ship_info.setVisibility(View.VISIBLE);
        }
    }

    @Click({R.id.tv_load_type, R.id.img_load_type})
    void showLoadType() {
        // The cargo list is fetched again on every tap. A response carrying an error message only
        // shows a toast. Otherwise each entry becomes a sheet item that writes its name, not an
        // id, into tv_load_type.
        BasicDataServiceImpl.listCargo(new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取载货类型错误：" + response.getError().getMessage());
                } else {
                    ActionSheetDialog dialog = new ActionSheetDialog(PortApplyUpdateActivity.this).builder()
                            .setTitle("请选择进港载货类型")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .setRight("新增", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the cargo creation dialog in mode 1. On success that
                                    // dialog reopens this inbound list so the new entry appears.
                                    createCargo(1);
                                }
                            });

                    for (final Pair pair : response.getList()) {
                        dialog.addSheetItem(pair.getName(),
                                ActionSheetDialog.SheetItemColor.Blue,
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

    private void createCargo(final int type) {
        // type selects which list reopens after a successful creation: 1 the inbound cargo list, 2
        // the outbound one.
        final CreateCargoDialog dialog = new CreateCargoDialog(this, R.style.MyDialog);
        dialog.setTitle("");
        dialog.setYesOnclickListener("确定", new CreateCargoDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                String s = dialog.getName();
                // An empty name only shows a toast and keeps the dialog open. A name is sent as a
                // new cargo entry.
                if (!TextUtils.isEmpty(s)) {
                    CreateCargoRequest createCargoRequest = new CreateCargoRequest();
                    createCargoRequest.setCname(s);
                    BasicDataServiceImpl.createCargo(createCargoRequest, new CallHandler<Boolean>() {
                        @Override
                        public void onSuccess(Response<Boolean> response) {
                            // Dismisses and reopens the list as soon as onSuccess arrives, without
                            // looking at the response's error field.
                            dialog.dismiss();
                            if (type == 1) {
                                showLoadType();
                            } else if (type == 2) {
                                showLoadTypeOut();
                            }
                        }
                    });
                } else {
                    ToastUtils.showLongToast("请输入要添加的载货类型");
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

    @Click({R.id.tv_ship_type, R.id.img_ship_type})
    void showShipType() {
        // Same fetch-then-sheet flow as the cargo list, but with no add or clear action. The
        // chosen name goes into tv_ship_type.
        BasicDataServiceImpl.listShipTypes(new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取船舶类型错误：" + response.getError().getMessage());
                } else {
                    ActionSheetDialog dialog = new ActionSheetDialog(PortApplyUpdateActivity.this).builder()
                            .setTitle("请选择船舶类型")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true);

                    for (final Pair pair : response.getList()) {
                        dialog.addSheetItem(pair.getName(),
                                ActionSheetDialog.SheetItemColor.Blue,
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


    @Click({R.id.tv_berth, R.id.img_berth})
    void showBerthList() {
        // Berths are listed with an empty request. Picking one stores both the display name and
        // the id, and only the id is submitted.
        BasicDataServiceImpl.listBerth(new BerathListRequest(), new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取泊位错误：" + response.getError().getMessage());
                } else {
                    ActionSheetDialog dialog = new ActionSheetDialog(PortApplyUpdateActivity.this).builder()
                            .setTitle("请选择靠泊位置")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true);

                    for (final Pair pair : response.getList()) {
                        dialog.addSheetItem(pair.getName(),
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        tv_berth.setText(pair.getName());
                                        selectArriveBerth = pair.getId();
                                    }
                                });
                    }
                    dialog.show();
                }
            }
        });
    }

    @Click({R.id.tv_tug_company, R.id.img_tug_company})
    void showTugCompany() {
        // Fetches tug companies and offers a "清除" (clear) action that empties the field. The tug
        // company is optional because createApply does not check it.
        BasicDataServiceImpl.listTugCompany(new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取拖轮公司错误：" + response.getError().getMessage());
                } else {
                    ActionSheetDialog dialog = new ActionSheetDialog(PortApplyUpdateActivity.this).builder()
                            .setTitle("请选择拖轮公司")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .setCancel("清除", new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_tug_company.setText("");
                                }
                            });
                    for (final Pair pair : response.getList()) {
                        dialog.addSheetItem(pair.getName(),
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        tv_tug_company.setText(pair.getName());
                                    }
                                });
                    }
                    dialog.show();
                }
            }
        });
    }

    @Click({R.id.tv_enterprice, R.id.img_enterprice})
    void showEnterprice() {
        // Same flow for the wharf company. It is also optional, and "清除" (clear) empties it.
        BasicDataServiceImpl.listWharfCompany(new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取码头单位错误：" + response.getError().getMessage());
                } else {
                    ActionSheetDialog dialog = new ActionSheetDialog(PortApplyUpdateActivity.this).builder()
                            .setTitle("请选择码头单位")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .setCancel("清除", new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_enterprice.setText("");
                                }
                            });

                    for (final Pair pair : response.getList()) {
                        dialog.addSheetItem(pair.getName(),
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        tv_enterprice.setText(pair.getName());
                                    }
                                });
                    }
                    dialog.show();
                }
            }
        });
    }

    @Click({R.id.tv_load_type_out, R.id.img_load_type_out})
    void showLoadTypeOut() {
        // Outbound cargo list with both clear and add actions. createApply requires
        // tv_load_type_out, so clearing it blocks submission until a type is picked again.
        BasicDataServiceImpl.listCargo(new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取载货类型错误：" + response.getError().getMessage());
                } else {
                    ActionSheetDialog dialog = new ActionSheetDialog(PortApplyUpdateActivity.this).builder()
                            .setTitle("请选择出港载货类型")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .setCancel("清除", new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_load_type_out.setText("");
                                }
                            })
                            .setRight("新增", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Mode 2 makes the creation dialog reopen this outbound list
                                    // afterwards.
                                    createCargo(2);
                                }
                            });
                    for (final Pair pair : response.getList()) {
                        dialog.addSheetItem(pair.getName(),
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        tv_load_type_out.setText(pair.getName());
                                    }
                                });
                    }
                    dialog.show();
                }
            }
        });
    }

    @Click({R.id.lin_start_time, R.id.tv_start_time})
    void selectStartTime() {
        //開始時間點擊
        selectTimeIndex = 1;
        // The picker opens at the stored start time, or at the current time when the stored string
        // is empty or malformed. For example, "" fails to parse and leaves y as now.
        long y = System.currentTimeMillis();
        try {
            Date date = fullFormat.parse(selectStartTime);
            y = date.getTime();
        } catch (Exception e) {
        }
        showTimePicker(y);
    }

    @Click(R.id.tv_start_time_delete)
    void deleteStartTime() {
        //開始時間刪除
        tv_start_time.setText("");
        // Clears the value that is submitted as well as the display. sendApplyRequest then sends
        // "" as the begin time.
        selectStartTime = "";
        tv_start_time_icon.setVisibility(View.VISIBLE);
        tv_start_time_delete.setVisibility(View.GONE);
    }

    @Click({R.id.lin_leave_time, R.id.tv_leave_time})
    void selectLeaveTime() {
        // Index 2 routes the next onDateSet result to the leave time.
        selectTimeIndex = 2;
        long y = System.currentTimeMillis();
        try {
            Date date = fullFormat.parse(selectLeaveTime);
            y = date.getTime();
        } catch (Exception e) {
        }
        showTimePicker(y);
    }

    @Click(R.id.tv_leave_time_delete)
    void deleteLeaveTime() {
        tv_leave_time.setText("");
        // Clears the stored leave time so that "" is submitted.
        selectLeaveTime = "";
        tv_leave_time_icon.setVisibility(View.VISIBLE);
        tv_leave_time_delete.setVisibility(View.GONE);
    }

    @Click({R.id.lin_arrive_time, R.id.tv_arrive_time})
    void selectArriveTime() {
        // Index 3 routes the next onDateSet result to the arrival time.
        selectTimeIndex = 3;
        long y = System.currentTimeMillis();
        try {
            Date date = fullFormat.parse(selectArriveTime);
            y = date.getTime();
        } catch (Exception e) {
        }
        showTimePicker(y);
    }

    @Click({R.id.lin_cert_time, R.id.tv_cert_time})
    void selectCertTime() {
        // Index 4 routes the result to the certificate expiry, which uses the date-only picker.
        selectTimeIndex = 4;
        long y = System.currentTimeMillis();
        try {
            Date date = fullFormat.parse(selectCertTime);
            y = date.getTime();
        } catch (Exception e) {
        }
        showTimePicker2(y);
    }

    @Click(R.id.tv_cert_time_delete)
    void deleteCertTime() {
        tv_cert_time.setText("");
        // Clears the stored certificate expiry so that "" is submitted.
        selectCertTime = "";
        tv_cert_time_icon.setVisibility(View.VISIBLE);
        tv_cert_time_delete.setVisibility(View.GONE);
    }

    @Click(R.id.img_upload_report)
    void uploadReportImage() {
        // Launches Matisse for a single image under REPORT_IMAGE, and onActivityResult picks up
        // the result. From API 23 on, runtime permissions exist, so there the launch goes through
        // initPermission with this callable.
        Callable callable = new Callable() {
            @Override
            public void call() {
                MatisseHelper.doMatisseImageCount(PortApplyUpdateActivity.this, REPORT_IMAGE, 1);
            }
        };

        if (Build.VERSION.SDK_INT >= 23) {
            initPermission(callable);
        } else {
            callable.call();
        }
    }

    @Click(R.id.lin_upload_report_real)
    void viewReportImage() {
        ArrayList<String> list = new ArrayList<>();
        if (selectedReportImage != null) {
            list.add("file://" + selectedReportImage);
        } else if (uploadedReportImage != null) {
            list.add(uploadedReportImage);
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", list);
        intent.putExtra("image_index", 0);
        startActivity(intent);
    }

    @Click(R.id.img_upload_cert)
    void uploadCertImage() {
        // Same picker flow as uploadReportImage, with SHIP_CERT_IMAGE as the request code.
        Callable callable = new Callable() {
            @Override
            public void call() {
                MatisseHelper.doMatisseImageCount(PortApplyUpdateActivity.this, SHIP_CERT_IMAGE, 1);
            }
        };
        if (Build.VERSION.SDK_INT >= 23) {
            initPermission(callable);
        } else {
            callable.call();
        }
    }

    @Click(R.id.img_cert_image_real)
    void viewCertImage() {
        // The fallback reads the looked-up ship's certificate, not uploadedCertImage. A
        // certificate loaded by huixian is therefore shown here only after findShip has matched a
        // ship.
        ArrayList<String> list = new ArrayList<>();
        if (selectedCertImage != null) {
            list.add("file://" + selectedCertImage);
        } else if (ship != null && !TextUtils.isEmpty(ship.getShipCertificate())) {
            list.add(ship.getShipCertificate());
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", list);
        intent.putExtra("image_index", 0);
        startActivity(intent);
    }

    void displayCertImage(Intent data) {
        // Only the first returned path is used. The view is forced to image mode, clearing any PDF
        // icon left from a loaded URL.
        List<String> list = Matisse.obtainPathResult(data);
        if (list != null && list.size() > 0) {
            selectedCertImage = list.get(0);
            OrientationImage.getOrientation(selectedCertImage);
            lin_cert_image_placehold.setVisibility(View.GONE);
            lin_cert_image_real.setVisibility(View.VISIBLE);
            img_cert_image_pdf.setVisibility(View.GONE);
            img_cert_image_real.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + selectedCertImage, img_cert_image_real);
        }
    }

    void displayReportImage(Intent data) {
        // Same as displayCertImage for the declaration. The local path is stored for
        // FileUploadThread to upload at submission.
        List<String> list = Matisse.obtainPathResult(data);
        if (list != null && list.size() > 0) {
            selectedReportImage = list.get(0);
            OrientationImage.getOrientation(selectedReportImage);
            lin_report_image_placehold.setVisibility(View.GONE);
            lin_report_image_real.setVisibility(View.VISIBLE);
            img_report_image_pdf.setVisibility(View.GONE);
            img_report_image_real.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + selectedReportImage, img_report_image_real);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled pick, are ignored, and the previous
        // image state stays.
        if (requestCode == REPORT_IMAGE && resultCode == RESULT_OK) {
            displayReportImage(data);
        } else if (requestCode == SHIP_CERT_IMAGE && resultCode == RESULT_OK) {
            displayCertImage(data);
        }
    }

    @Click(R.id.tv_upload_report_delete)
    void deleteReportImage() {
        // Clears both the local pick and the remote URL. A pilot application with trade type 2
        // then needs a new pick before createApply will pass, and the declaration is sent as null
        // otherwise.
        selectedReportImage = null;
        uploadedReportImage = null;
        lin_report_image_placehold.setVisibility(View.VISIBLE);
        lin_report_image_real.setVisibility(View.GONE);
    }

    @Click(R.id.tv_upload_cert_delete)
    void deleteCertImage() {
        // Clears both certificate values. A pilot application then needs a new certificate image
        // before submission.
        selectedCertImage = null;
        uploadedCertImage = null;
        lin_cert_image_placehold.setVisibility(View.VISIBLE);
        lin_cert_image_real.setVisibility(View.GONE);
    }

    @Click(R.id.tv_ship_mmsi_delete)
    void deleteShipMMSI() {
        // findShip(null) clears the ship fields and the certificate. Emptying the text then runs
        // changeMmsi with length 0, which resets searchFlag so the next 9-character entry searches
        // again.
        findShip(null);
        tv_ship_mmsi_delete.setVisibility(View.GONE);
        et_ship_mmsi.setText("");
        et_ship_mmsi.setSelected(true);
    }

    @Click(R.id.tv_commit)
    void createApply() {
        // Every check runs, because |= does not short-circuit, so all bad fields are highlighted
        // at once. Each failing check also takes focus, so the last failing check in this list
        // ends up holding it.
        boolean error = false;

        if (chk_need_pilot.isChecked()) {
            // The captain's nationality and name are required only when pilotage is requested.
            error |= isEmptyEditText(tv_caption_national, false);
            error |= isEmptyEditText(tv_caption_name, false);
        }
        // Leave values may be blank, but if present they must parse as numbers.
        error |= notNumberEditText(tv_leave_weight, false, true);
        error |= notNumberEditText(tv_leave_front_draught, false, true);
        error |= notNumberEditText(tv_leave_back_draught, false, true);
        error |= isEmptyEditText(tv_aim_port, false);
        error |= isEmptyEditText(tv_start_port, false);

        // isEmptyEditText accepts any TextView, so picker-filled labels such as berth, cargo types
        // and arrival time are checked the same way as inputs.
        error |= isEmptyEditText(tv_berth, false);
        error |= notNumberEditText(tv_arrive_weight, false, false);
        // tv_leave_weight is checked again here without allowing empty, so a blank leave weight
        // still sets error.
        error |= notNumberEditText(tv_leave_weight, false, false);
        error |= isEmptyEditText(tv_load_type, false);
        error |= isEmptyEditText(tv_load_type_out, false);
        error |= notNumberEditText(tv_arrive_back_draught, false, false);
        error |= notNumberEditText(tv_arrive_front_draught, false, false);
        error |= isEmptyEditText(tv_arrive_time, false);
        // Ship fields pass needExpand true, so a failure opens the collapsed ship section where
        // the highlighted field sits.
        error |= notNumberEditText(tv_ship_power, true, false);
        error |= notNumberEditText(tv_ship_speed, true, false);
        error |= notNumberEditText(tv_ship_loadton, true, false);
        error |= notNumberEditText(tv_ship_net, true, false);
        error |= notNumberEditText(tv_ship_gross, true, false);
        error |= notNumberEditText(tv_ship_width, true, false);
        error |= notNumberEditText(tv_ship_length, true, false);
        error |= isEmptyEditText(tv_ship_type, true);
        error |= isEmptyEditText(tv_ship_national, true);
        error |= isEmptyEditText(tv_ship_cname, true);
        error |= isEmptyEditText(tv_ship_callnumber, true);
        error |= isEmptyEditText(et_ship_mmsi, false);

        if (error) {
            ToastUtils.showLongToast("申报数据填写错误，请仔细检查。");
            return;
        }

        // When a lookup matched, findShip replaced the MMSI text with the ship's name, so the
        // 9-character rule applies only to manually entered ships.
        if (ship == null && et_ship_mmsi.getText().toString().length() != 9) {
            ToastUtils.showLongToast("船舶MMSI输入错误，请输入9位数字！");
            et_ship_mmsi.setSelected(true);
            return;
        }

        // Pilot applications need a tonnage certificate, either already uploaded or newly picked.
        if (chk_need_pilot.isChecked() && uploadedCertImage == null && selectedCertImage == null) {
            ToastUtils.showLongToast("请上传船舶吨位证书。");
            expandShipView();
            lin_ship_image.requestFocus();
            return;
        }

        // Pilot applications of trade type 2 also need a declaration, uploaded or picked.
        if (!rb_trade_type1.isChecked() && chk_need_pilot.isChecked() && selectedReportImage == null && uploadedReportImage == null) {
            ToastUtils.showLongToast("请上传船舶进出口申报书。");
            lin_report_image.requestFocus();
            return;
        }

        //确认按钮点击
        final ImageMessageDialog confirmDialog = new ImageMessageDialog(PortApplyUpdateActivity.this, R.style.MyDialog, R.drawable.agent_apply_confirm);
        confirmDialog.setMessage("确认提交进港申请单？");
        confirmDialog.setHasButton(true);
        confirmDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                confirmDialog.dismiss();
                // With nothing picked locally, the form is submitted directly. Otherwise an upload
                // token is fetched first, and FileUploadThread uploads the picks and then calls
                // sendApplyRequest itself.
                if (selectedCertImage == null && selectedReportImage == null) {
                    sendApplyRequest();
                } else {
                    UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
                        @Override
                        public void onSuccess(Response<QiniuTokenResponse> response) {
                            String token = response.getResult().getToken();
                            uploadProgressDialog = new CustomDialog(PortApplyUpdateActivity.this, R.style.MyDialog);
                            uploadProgressDialog.setTitle("文件上传");
                            uploadProgressDialog.setMessage("正在上传文件，请等待");
                            uploadProgressDialog.setHasButton(false);
                            new FileUploadThread(token).start();
                            uploadProgressDialog.show();
                        }
                    });
                }
            }
        });
        confirmDialog.setNoOnclickListener("取消", new ImageMessageDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    void sendApplyRequest() {
        // Copies the form into the fetched applyRequest. Job type is always 1, and trade type is 1
        // when rb_trade_type1 is checked and 2 otherwise.
        applyRequest.setShipId(selectedShipId);
        applyRequest.setIsPilot(chk_need_pilot.isChecked() ? 1 : 0);
        applyRequest.setJobType(1);
        applyRequest.setTradeType(rb_trade_type1.isChecked() ? 1 : 2);
        applyRequest.setBeginPort(tv_start_port.getText().toString());
        applyRequest.setBeginTime(selectStartTime);
        applyRequest.setAimPort(tv_aim_port.getText().toString());
        applyRequest.setNextPort(tv_next_port.getText().toString());
        applyRequest.setLeaveTime(selectLeaveTime);
        applyRequest.setArrivalTime(selectArriveTime);
        // Arrival numbers are parsed without a catch, so createApply's number checks must run
        // before this method.
        applyRequest.setArrivalFrontDraught(Double.parseDouble(tv_arrive_front_draught.getText().toString()));
        applyRequest.setArrivalBackDraught(Double.parseDouble(tv_arrive_back_draught.getText().toString()));
        applyRequest.setArrivalCargoName(tv_load_type.getText().toString());
        applyRequest.setArrivalCargoWeight(Double.parseDouble(tv_arrive_weight.getText().toString()));
        // Optional leave numbers become null when the text does not parse. For example, "" throws
        // NumberFormatException and null is sent.
        try {
            applyRequest.setLeaveFrontDraught(Double.parseDouble(tv_leave_front_draught.getText().toString()));
        } catch (Exception e) {
            applyRequest.setLeaveFrontDraught(null);
        }
        try {
            applyRequest.setLeaveBackDraught(Double.parseDouble(tv_leave_back_draught.getText().toString()));
        } catch (Exception e) {
            applyRequest.setLeaveBackDraught(null);
        }
        applyRequest.setLeaveCargoName(tv_load_type_out.getText().toString());
        try {
            applyRequest.setLeaveCargoWeight(Double.parseDouble(tv_leave_weight.getText().toString()));
        } catch (Exception e) {
            applyRequest.setLeaveCargoWeight(null);
        }
        applyRequest.setCaptainName(tv_caption_name.getText().toString());
        applyRequest.setCaptainNationality(tv_caption_national.getText().toString());
        applyRequest.setIspsNo(tv_caption_isps.getText().toString());
        applyRequest.setCertificateDuration(selectCertTime);
        applyRequest.setSendReceive(tv_cargo_owner.getText().toString());
        applyRequest.setContactNumber(tv_contact_number.getText().toString());
        applyRequest.setIsDangerous(chk_danger.isChecked() ? 1 : 0);


        // The berth id is sent here, while the tug and wharf company go as their displayed names.
        applyRequest.setArrivalBerth(selectArriveBerth);
        applyRequest.setTug(tv_tug_company.getText().toString());
        applyRequest.setWharfCompany(tv_enterprice.getText().toString());
        // Only remote URLs are sent. At this point FileUploadThread has already turned any local
        // pick into an uploaded URL.
        applyRequest.setDeclaration(uploadedReportImage);
        applyRequest.setArrivalPlan(arrivalPlan);
        applyRequest.setLeavePlan(leavePlan);
        // A new ShipInfoRequest is built from the form, replacing the nested ship that came with
        // the fetched record.
        ShipInfoRequest shipInfo = new ShipInfoRequest();
        shipInfo.setId(selectedShipId);
        shipInfo.setChnName(tv_ship_cname.getText().toString());
        shipInfo.setEngName(tv_ship_ename.getText().toString());
        shipInfo.setOwnerChn(tv_ship_owner.getText().toString());
        // A matched ship supplies its own MMSI, because the text field then holds the ship's name.
        if (ship == null) {
            shipInfo.setMmsiNo(et_ship_mmsi.getText().toString());
        } else {
            shipInfo.setMmsiNo(ship.getMmsiNo());
        }
        shipInfo.setShipCertificate(uploadedCertImage);
        shipInfo.setImoNo(tv_ship_imo.getText().toString());
        shipInfo.setCallSign(tv_ship_callnumber.getText().toString());
        shipInfo.setNationality(tv_ship_national.getText().toString());
        // Ship numbers are parsed without a catch, so they also rely on the earlier validation.
        shipInfo.setShipLong(Double.parseDouble(tv_ship_length.getText().toString()));
        shipInfo.setShipWide(Double.parseDouble(tv_ship_width.getText().toString()));
        shipInfo.setGrossTon(Double.parseDouble(tv_ship_gross.getText().toString()));
        shipInfo.setLoadTon(Double.parseDouble(tv_ship_loadton.getText().toString()));
        shipInfo.setNetTon(Double.parseDouble(tv_ship_net.getText().toString()));
        shipInfo.setSpeedMax(Double.parseDouble(tv_ship_speed.getText().toString()));
        shipInfo.setMainPower(Double.parseDouble(tv_ship_power.getText().toString()));
        shipInfo.setShipType(tv_ship_type.getText().toString());
        applyRequest.setShip(shipInfo);
        Gson gson = new Gson();
        Log.d("apply request:", gson.toJson(applyRequest));
        AgentServiceImpl.updateApply(applyRequest, new CallHandler<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                // A server error message keeps the user on the form with a toast. Otherwise a
                // dialog shows the server's result text, or "申报修改成功" (modification succeeded) when
                // it is empty, and its confirm button closes the activity.
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast(response.getError().getMessage());
                } else {
                    String message = "申报修改成功。";
                    if (!TextUtils.isEmpty(response.getResult())) {
                        message = response.getResult();
                    }
                    final ImageMessageDialog confirmDialog = new ImageMessageDialog(PortApplyUpdateActivity.this,
                            R.style.MyDialog, R.drawable.yp_ttiipp);
                    confirmDialog.setMessage(message);
                    confirmDialog.setHasButton(true);
                    confirmDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            finish();
                            confirmDialog.dismiss();
                        }
                    });
                    // Passing null removes the cancel action, so the dialog offers only the
                    // confirm button.
                    confirmDialog.setNoOnclickListener(null, null);
                    confirmDialog.show();
                }
            }
        });
    }

    @AfterTextChange({2131297664, 2131297678, 2131297662, 2131297673, 2131297667, 2131297676, 2131297675,
            2131297523, 2131297522, 2131297525})
    void checkTextNumber(TextView textView, Editable text) {
        // Runs after each text change in the views listed by raw id. Text that Double cannot
        // parse, including empty text, marks the view selected, which is the same state the
        // validators use to highlight an error.
        try {
            Double.parseDouble(text.toString());
            textView.setSelected(false);
        } catch (Exception ex) {
            textView.setSelected(true);
        }
    }

    @AfterTextChange({2131297660, 2131297659, 2131297672, 2131297677, 2131297524, 2131297621, 2131297529,
            2131297689, 2131297520, 2131297533, 2131297534})
    void checkTextEmpty(TextView textView, Editable text) {
        // Runs after each text change in the views listed by raw id. Empty text marks the view
        // selected, and any text clears the mark.
        if (text.toString().equals("")) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }

    @AfterTextChange(R.id.et_ship_mmsi)
    void changeMmsi() {
        // The delete button is shown once any text exists and is not hidden here. A lookup starts
        // only when the length is exactly 9.
        String mmsi = et_ship_mmsi.getText().toString();
        if (mmsi.length() > 0) {
            tv_ship_mmsi_delete.setVisibility(View.VISIBLE);
        }
        if (mmsi.length() == 9) {
            // searchFlag stops a repeat query while the text stays at 9 characters. findShip
            // writes the ship's name into this field, which calls back here, and that name cannot
            // trigger a second query when it is also 9 long. Any other length resets the flag.
            if (this.searchFlag) {
                return;
            }
            this.searchFlag = true;
            et_ship_mmsi.setSelected(false);
            QueryShipRequest queryShipRequest = new QueryShipRequest();
            queryShipRequest.setSearch(mmsi);
            AgentServiceImpl.queryShip(queryShipRequest, new CallListHandler<ShipInfo>() {
                @Override
                public void onSuccess(PagableResponse<ShipInfo> response) {
                    if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                        ToastUtils.showLongToast(response.getError().getMessage());
                    } else {
                        List<ShipInfo> shipList = response.getList();
                        // The first match fills the form. No match clears the ship fields and
                        // opens the section for manual entry, keeping the typed MMSI.
                        if (shipList != null && shipList.size() > 0) {
                            findShip(shipList.get(0));
                        } else {
                            findShip(null);
                            expandShipView();
                        }
                    }
                }
            });
        } else {
            this.searchFlag = false;
        }
    }

    /**
     * True after a 9-character lookup has started, until the text length changes away from 9.
     */
    private boolean searchFlag = false;


    void findShip(ShipInfo ship) {
        this.ship = ship;
        // Both certificate values are cleared so a previous ship's certificate is never carried
        // over to the new one.
        selectedCertImage = null;
        uploadedCertImage = null;


        if (ship != null) {
            selectedShipId = ship.getId();
            // The field shows the ship's Chinese name from here on. This is why createApply skips
            // the 9-digit check and sendApplyRequest takes the MMSI from ship.
            et_ship_mmsi.setText(ship.getChnName());
            tv_ship_imo.setText(ship.getImoNo());
            tv_ship_cname.setText(ship.getChnName());
            tv_ship_ename.setText(ship.getEngName());
            tv_ship_owner.setText(ship.getOwnerChn());
            tv_ship_callnumber.setText(ship.getCallSign());
            tv_ship_national.setText(ship.getNationality());
            tv_ship_type.setText(ship.getShipType());
            tv_ship_length.setText(df.format(ship.getShipLong()));
            tv_ship_width.setText(df.format(ship.getShipWide()));
            tv_ship_gross.setText(df.format(ship.getGrossTon()));
            tv_ship_net.setText(df.format(ship.getNetTon()));
            tv_ship_loadton.setText(df.format(ship.getLoadTon()));
            tv_ship_speed.setText(df.format(ship.getSpeedMax()));
            tv_ship_power.setText(df.format(ship.getMainPower()));
            // The certificate image is shown and its URL kept only when the ship has one.
            if (!TextUtils.isEmpty(ship.getShipCertificate())) {
                lin_cert_image_placehold.setVisibility(View.GONE);
                lin_cert_image_real.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ship.getShipCertificate(),
                        img_cert_image_real);
                uploadedCertImage = ship.getShipCertificate();
            }
            // Recomputes the tug suggestion from the ship's length, but only when the IMO field is
            // non-empty. For example, length 90 with an empty arrival weight gives adVice(90, 0) =
            // 0.
            Double weight = 0.0;
            if (!TextUtils.isEmpty(tv_ship_imo.getText().toString())) {
                //计算拖轮建议
                if (!TextUtils.isEmpty(df.format(ship.getShipLong()))) {
                    Double shipLong = ship.getShipLong();
                    if (TextUtils.isEmpty(tv_arrive_weight.getText().toString())) {
                        int advice = adVice(shipLong, weight);
                        advice_txt.setText(" 拖轮建议：" + advice + "艘");
                    } else {
                        int advice = adVice(shipLong, Double.parseDouble(tv_arrive_weight.getText().toString()));
                        advice_txt.setText(" 拖轮建议：" + advice + "艘");
                    }

                } else {
                    advice_txt.setText(" 拖轮建议：" + 0 + "艘");
                }
            }
        } else {
            // Clearing ship data keeps et_ship_mmsi as it is, so the typed number stays for a
            // manual entry.
            selectedShipId = null;
            tv_ship_imo.setText("");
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
            lin_cert_image_placehold.setVisibility(View.VISIBLE);
            lin_cert_image_real.setVisibility(View.GONE);
        }
    }

    /**
     * 365 days in milliseconds, which is 31,536,000,000. The long literal keeps the product out of
     * int range, where it would overflow past 2,147,483,647.
     */
    private static final long ONE_Year = 1000l * 60 * 60 * 24 * 365;
    long oneYear = ONE_Year;

    private void showTimePicker(long y) {
        // Date-and-time picker limited to one year either side of now and opened at y. Its result
        // arrives in onDateSet.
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
                .setCurrentMillseconds(y)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12)
                .build();

        pickerDialog.show(getSupportFragmentManager(), "all");
    }

    private void showTimePicker2(long y) {
        // Non-positive start values fall back to now. Unlike showTimePicker, no minimum or maximum
        // date is set here.
        if (y < 1) {
            y = System.currentTimeMillis();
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
                .setCurrentMillseconds(y)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12)
                .build();

        pickerDialog2.show(getSupportFragmentManager(), "all");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The full pattern is stored for submission, while the views get short forms: "HHmm dd/MM"
        // for times and "yyyy-MM-dd" for the certificate.
        String dateString = TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm:ss");
        if (selectTimeIndex == 1) {
            tv_start_time.setText(TimeUtil.format(millseconds, "HHmm dd/MM"));
            tv_start_time_delete.setVisibility(View.VISIBLE);
            tv_start_time_icon.setVisibility(View.GONE);
            selectStartTime = dateString;
        } else if (selectTimeIndex == 2) {
            tv_leave_time.setText(TimeUtil.format(millseconds, "HHmm dd/MM"));
            tv_leave_time_delete.setVisibility(View.VISIBLE);
            tv_leave_time_icon.setVisibility(View.GONE);
            selectLeaveTime = dateString;
        } else if (selectTimeIndex == 3) {
            tv_arrive_time.setText(TimeUtil.format(millseconds, "HHmm dd/MM"));
            selectArriveTime = dateString;
        } else if (selectTimeIndex == 4) {
            tv_cert_time.setText(TimeUtil.format(millseconds, "yyyy-MM-dd"));
            tv_cert_time_delete.setVisibility(View.VISIBLE);
            tv_cert_time_icon.setVisibility(View.GONE);
            selectCertTime = dateString;
        }
        // Resetting the index means a later callback with no pending field writes nothing.
        selectTimeIndex = 0;
    }

    /**
     * fullFormat matches the time strings exchanged with the server. showFormat and certFormat are
     * used only to turn those strings back into display text in huixian.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");
    DateFormat certFormat = new SimpleDateFormat("yyyy-MM-dd");

    private boolean isEmptyEditText(TextView editText, boolean needExpand) {
        // An empty value marks the view selected, optionally opens the ship section, takes focus
        // and returns true. A non-empty value clears the mark and returns false.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.setSelected(true);
            if (needExpand) {
                expandShipView();
            }
            editText.requestFocus();
            return true;
        } else {
            editText.setSelected(false);
            return false;
        }
    }

    private boolean notNumberEditText(EditText editText, boolean needExpand, boolean allowEmpty) {
        boolean error = false;
        // With allowEmpty, blank text passes. Otherwise the text must parse as a double. For
        // example, "12.5" passes, while "" without allowEmpty and "abc" both throw and return
        // true.
        try {
            if (allowEmpty && TextUtils.isEmpty(editText.getText().toString())) {
                error = false;
            } else {
                Double.parseDouble(editText.getText().toString());
                error = false;
            }
            editText.setSelected(false);
        } catch (Exception ex) {
            editText.setSelected(true);
            if (needExpand) {
                expandShipView();
            }
            editText.requestFocus();
            error = true;
        }
        return error;
    }

    /**
     * Uploads the cert first, then the report, then submits. Each step continues only from an
     * upload that reports OK; a failed one closes the progress dialog and says so. Keys take the
     * form image/<kind>/<userId>/<millis>, and the stored URL is qiniuBaseHttp plus that key.
     */
    class FileUploadThread extends Thread {
        /**
         * Upload token fetched by createApply just before this thread starts. Every put call
         * reuses it.
         */
        private String token;
        private String qiniuBaseHttp = "http://storage.example/";

        public FileUploadThread(String token) {
            this.token = token;
        }

        @Override
        public void run() {
            //入港申请， 上传图片
            if (selectedCertImage != null) {
                // The key ends in the current milliseconds, so repeated uploads by the same user
                // get distinct keys.
                final String key1 = "image/ship_cert/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis();
                uploadProgressDialog.setMessage("正在上传船舶吨位图片，请等待");
                MyApplication.uploadManager.put(selectedCertImage, key1, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            // selectedCertImage stays set after this, so resubmitting after a
                            // later report failure uploads the certificate again.
                            uploadedCertImage = qiniuBaseHttp + key1;
                            uploadReportImage();
                        } else {
                            uploadProgressDialog.dismiss();
                            ToastUtils.showLongToastSafe("上传船舶吨位图片失败");
                        }
                    }
                }, null);
            } else {
                uploadReportImage();
            }
        }

        /**
         * Shares its name with the activity's click handler, but inside this class the calls
         * resolve to this method. It runs only after the certificate step has finished or had
         * nothing to do.
         */
        private void uploadReportImage() {
            if (selectedReportImage != null) {
                final String key1 = "image/apply_report/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis();
                uploadProgressDialog.setMessage("正在上传船舶进出口申报书，请等待");
                MyApplication.uploadManager.put(selectedReportImage, key1, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            uploadedReportImage = qiniuBaseHttp + key1;
                            uploadProgressDialog.dismiss();
                            sendApplyRequest();
                        } else {
                            uploadProgressDialog.dismiss();
                            ToastUtils.showLongToastSafe("上传船舶进出口申报书失败");
                        }
                    }
                }, null);
            } else {
                // With no declaration picked, the application is submitted straight away using
                // whatever URLs are already stored.
                uploadProgressDialog.dismiss();
                sendApplyRequest();
            }
        }
    }

    /**
     * BaseActivity hooks left empty, because all setup happens in begin.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * 拖轮建议查询
     */
    public int adVice(Double trailerLong, Double trailerWeight) {
        // Branches are tried in order, so at a boundary the first match wins. Length 80 with
        // weight 0 hits the first branch and gives 0, while length 80 with weight 5 falls to the
        // 80 to 100 band and gives 1. Null arguments fail on unboxing, and the text watchers
        // swallow that exception.
        if (trailerLong <= 80 && trailerWeight <= 0) {
            return 0;
        } else if (trailerLong < 80 && trailerWeight > 0) {
            return 1;
        } else if (trailerLong >= 80 && trailerLong < 100) {
            if (trailerWeight < 1) {
                return 0;
            } else {
                return 1;
            }
        } else if (trailerLong >= 100 && trailerLong < 120) {
            return 1;
        } else if (trailerLong >= 120 && trailerLong < 150) {
            if (trailerWeight < 1) {
                return 1;
            } else {
                return 2;
            }
        } else if (trailerLong >= 150 && trailerLong < 180) {
            return 2;
        } else if (trailerLong >= 180 && trailerLong < 220) {
            return 2;
        } else if (trailerLong >= 220 && trailerLong <= 260) {
            // 260 satisfies both this band and the next, and this one wins because it comes first.
            // For example, adVice(260, 0) = 2 and adVice(260, 5) = 3.
            if (trailerWeight < 1) {
                return 2;
            } else {
                return 3;
            }
        } else if (trailerLong >= 260 && trailerLong <= 275) {
            // 275 matches here before the next band, so adVice(275, 0) = 3.
            return 3;
        } else if (trailerLong >= 275 && trailerLong < 300) {
            if (trailerWeight < 1) {
                return 3;
            } else {
                return 4;
            }
        } else if (trailerLong >= 300 && trailerLong < 325) {
            return 4;
        }
        // Lengths of 325 and above match no band and get 0, as do lengths between 80 and 100 only
        // through the weight rule above.
        return 0;
    }

    /**
     * Writes at most two decimals and drops trailing zeros, with no grouping. For example, 12.5
     * becomes "12.5", 3.0 becomes "3", 0.0 becomes "0" and 7.126 becomes "7.13".
     */
    DecimalFormat df = new DecimalFormat("#.##");
}
