/*
 * Edits a single forecast job record inside a host activity, then validates it and submits it.
 * setData copies the incoming bean into jobBean and fills every widget. Picker dialogs and child
 * activities then write each choice into both the widget and jobBean; results from child
 * activities come back through public setters such as setAddress, setNextPort, setSelectTugs and
 * setDomesticFile. init must run first, because it binds the views, reads station parameters and
 * starts loading the channel, cargo, user and berth data that the pickers and the max-draft check
 * read later. setListener and removeListener switch between edit and read-only mode. saveJob runs
 * checkForm, uploads a local certificate image when one is set, and then posts jobBean.
 */
package com.dorlarix.yangjiang.activity.im.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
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

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.AddressSelectActivity_;
import com.dorlarix.yangjiang.activity.agent.SelectTugActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.im.WebActivity_;
import com.dorlarix.yangjiang.activity.port.SelectGlobalPortActivity_;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AddressSelectBean;
import com.dorlarix.yangjiang.bean.ChannelListBean;
import com.dorlarix.yangjiang.bean.CompanyUserBean;
import com.dorlarix.yangjiang.bean.JobTickentBean;
import com.dorlarix.yangjiang.bean.PortApplyDialogBean;
import com.dorlarix.yangjiang.bean.StationParamBean;
import com.dorlarix.yangjiang.bean.TugInfoBean;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.dialog.CreateCargoDialog;
import com.dorlarix.yangjiang.dialog.FieldDialog;
import com.dorlarix.yangjiang.eventbus.FreshEvent;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.agent.BasicDataServiceImpl;
import com.dorlarix.yangjiang.httpinterface.agent.CreateCargoRequest;
import com.dorlarix.yangjiang.httpinterface.agent.Pair;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.inter.TextWatcherWrapper;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.ActivityManager;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.PictureSelectorUtils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.SoftInputUtil;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Serves as its own date-set and click listener, so onDateSet branches on timePickerWhich and
 * onClick branches on the clicked view id.
 */
public class PredictionJobView extends BaseView implements OnDateSetListener, View.OnClickListener {
    private ScrollView linRow;
    private LinearLayout linEmpty;
    private CheckBox needPilot;
    private TextView tvNeedPlan;
    private TextView needPilotTv;
    private TextView tvJobTime;
    private EditText etFrontDraft;
    private EditText etMaxDraft;
    private EditText etBackDraft;
    private TextView tvStartBert;
    private TextView tvEndBerth;
    private TextView tvNextPort;
    private LinearLayout nextPortLin;
    private View nextPortLinView;
    private TextView tvChannel;
    private TextView tvSide;
    private TextView tvSideHong;
    private LinearLayout sideLine;
    private View sideLineView;
    private TextView tvGoods;
    private EditText tvLoadWeight;
    private TextView tvLoadCon;
    private TextView tvOutWork;
    private RadioGroup rgPlan;
    private RadioButton rbTrade1;
    private RadioButton rbTrade2;
    private RadioButton rbFangan1;
    private RadioButton rbFangan2;
    private TextView tvTug;
    private EditText tvRemarks;
    private TextView tvRemarksCount;
    private LinearLayout loadConditionLin;
    private View loadConditionLinView;
    private LinearLayout domesticLin;
    private LinearLayout domesticAdd;
    private RelativeLayout domesticShow;
    private ImageView domesticImage;
    private ImageView domesticDelete;

    DecimalFormat number0Format = new DecimalFormat("#");
    DecimalFormat number1Format = new DecimalFormat("#.#");
    /**
     * Set to FLOOR rounding in the constructor and used for every draft and weight display, so
     * 6.789 shows as "6.78" and 0.0 shows as "0".
     */
    DecimalFormat number2Format = new DecimalFormat("#.##");

    /**
     * Working copy built in setData by a JSON round trip; pickers, setters and checkForm all write
     * into it and sendSaveRequest posts it. It stays null until setData gets a non-null bean, and
     * most handlers read it without a null check, so they must only run after data is set.
     */
    private JobTickentBean.ListBean jobBean;

    //航道列表
    private List<ChannelListBean> channelListBeanList = new ArrayList<>();
    //货物类型
    private List<Pair> cargoList = new ArrayList<>();
    //用户列表
    private List<CompanyUserBean.ListBean> companyUserList = new ArrayList<>();
    //泊位列表
    private List<PortApplyDialogBean> siteDataList = new ArrayList<>();

    /**
     * Maps each clickable row id to its LinearLayout so setListener and removeListener can attach
     * or detach the click listener on every row in one loop.
     */
    private Map<Integer, LinearLayout> clickableLinearLayout = new HashMap<>();

    /**
     * Station parameter; setData shows the load-condition row only when this is exactly "1".
     */
    private String isLoadConditionShow = "0";                   // 是否展示载况

    /**
     * Parsed with Boolean.parseBoolean, so only the text "true" (any case) turns the
     * domestic-trade certificate feature on; null or any other value leaves it off.
     */
    private boolean showDomesticCertificate = false;

    /**
     * Station list of wharfs that require a pilotage plan, matched by substring in
     * checkPlanStatus; when empty, that check is skipped entirely.
     */
    private String mustHavePlanWharf = "";

    /**
     * Wharf of the chosen start berth, set by setAddress and kept as "" when the selection carries
     * none.
     */
    private String selectStartWharf = "";

    /**
     * Wharf of the chosen destination berth, set by setAddress and kept as "" when the selection
     * carries none.
     */
    private String selectAimWharf = "";

    /**
     * The view is built around a BaseActivity, which serves as context for dialogs, permissions
     * and child activities.
     */
    public PredictionJobView(BaseActivity activity) {
        super(activity);
        // FLOOR means a shown draft never rounds up past the stored value; for example 7.999
        // displays as "7.99", not "8".
        number2Format.setRoundingMode(RoundingMode.FLOOR);
    }

    @Override
    public void init() {
        // Registering a row here only records it; rows get their click listener in setListener, so
        // they stay inert until edit mode is switched on.
        addClickableLine(R.id.img_arrive_time);
        addClickableLine(R.id.lin_berth_start);
        addClickableLine(R.id.img_berth_dropdown);
        addClickableLine(R.id.next_port_of);
        addClickableLine(R.id.ll_channel);
        addClickableLine(R.id.img_enterprice_dropdown);
        addClickableLine(R.id.img_load_type_dropdown);
        addClickableLine(R.id.ll_load_condition);
        addClickableLine(R.id.lin_out_work);
        addClickableLine(R.id.lin_tug_apply);
        addClickableLine(R.id.rl_domestic);

        linRow = (ScrollView) context.findViewById(R.id.job_lin_row);
        linEmpty = (LinearLayout) context.findViewById(R.id.lin_job_no_data);
        //需要引航员
        needPilot = (CheckBox) context.findViewById(R.id.chk_need_pilot);
        needPilotTv = (TextView) context.findViewById(R.id.tv_need_pilot_result);
        tvNeedPlan = (TextView) context.findViewById(R.id.tv_plan);
        //计划抵港时间
        tvJobTime = (TextView) context.findViewById(R.id.tv_job_time);
        //前吃水
        etFrontDraft = (EditText) context.findViewById(R.id.tv_arrive_front_draught);
        //最大吃水
        etMaxDraft = (EditText) context.findViewById(R.id.et_maxdraught);
        //后吃水
        etBackDraft = (EditText) context.findViewById(R.id.tv_arrive_back_draught);
        //开始泊位
        tvStartBert = (TextView) context.findViewById(R.id.star_berth);
        //结束泊位
        tvEndBerth = (TextView) context.findViewById(R.id.end_berth);
        //下一港
        tvNextPort = (TextView) context.findViewById(R.id.port);
        //航道
        tvChannel = (TextView) context.findViewById(R.id.tv_channel);
        //靠离泊船位
        tvSide = (TextView) context.findViewById(R.id.tv_side);
        tvSideHong = (TextView) context.findViewById(R.id.hong_tv_side);
        //靠离泊船位下的横线
        sideLine = (LinearLayout) context.findViewById(R.id.img_enterprice_dropdown);
        sideLineView = context.findViewById(R.id.side_view_line);
        //货物类型
        tvGoods = (TextView) context.findViewById(R.id.tv_load_type);
        //载货量
        tvLoadWeight = (EditText) context.findViewById(R.id.tv_arrive_weight);
        //载况
        tvLoadCon = (TextView) context.findViewById(R.id.load_condition);
        //外勤
        tvOutWork = (TextView) context.findViewById(R.id.tv_field);
        //贸易类型
        rbTrade1 = (RadioButton) context.findViewById(R.id.rb_trade_type1);
        rbTrade2 = (RadioButton) context.findViewById(R.id.rb_trade_type2);
        //是否需要引航方案
        rbFangan1 = (RadioButton) context.findViewById(R.id.rb_trade_type3);
        rbFangan2 = (RadioButton) context.findViewById(R.id.rb_trade_type4);
        rgPlan = context.findViewById(R.id.rg_plan);

        //拖轮
        tvTug = (TextView) context.findViewById(R.id.et_tug_content);

        //备注
        tvRemarks = (EditText) context.findViewById(R.id.remarks);
        tvRemarksCount = (TextView) context.findViewById(R.id.remarks_count);

        nextPortLin = (LinearLayout) context.findViewById(R.id.next_port_of);
        nextPortLinView = context.findViewById(R.id.next_port_of_line);

        loadConditionLin = (LinearLayout) context.findViewById(R.id.ll_load_condition);
        loadConditionLinView = context.findViewById(R.id.load_condition_under_line);

        domesticLin = (LinearLayout) context.findViewById(R.id.ll_domestic);
        domesticAdd = (LinearLayout) context.findViewById(R.id.rl_domestic);
        domesticShow = (RelativeLayout) context.findViewById(R.id.rl_domestic_show);
        domesticImage = (ImageView) context.findViewById(R.id.change_domestic);
        domesticDelete = (ImageView) context.findViewById(R.id.delete_domestic);

        // When no station parameters are cached, the defaults apply: load condition hidden,
        // certificate feature off and plan check off.
        StationParamBean stationParamBean = UserCacheManager.getStationParamBean();
        if (stationParamBean != null && stationParamBean.getResult() != null) {
            isLoadConditionShow = stationParamBean.getResult().getLoadCondition();
            showDomesticCertificate = Boolean.parseBoolean(stationParamBean.getResult().getDomesticCertificate());
            if (!TextUtils.isEmpty(stationParamBean.getResult().getMustHavePlanWharf())) {
                mustHavePlanWharf = stationParamBean.getResult().getMustHavePlanWharf();
            }
        }

        // Shows the live remark length and turns the counter red above 100 characters; the input
        // itself is not cut, so longer text can still be saved.
        tvRemarks.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 100) {
                    tvRemarksCount.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    tvRemarksCount.setTextColor(Color.parseColor("#151515"));
                }
                tvRemarksCount.setText(String.valueOf(editable.toString().length()));
            }
        });


        //注册最大吃水的监听
        DraftActionListener listener = new DraftActionListener();
        etMaxDraft.setOnFocusChangeListener(listener);
        etMaxDraft.setOnEditorActionListener(listener);

        // Starts three asynchronous loads; until they complete, the channel, cargo and field-staff
        // pickers show empty lists.
        initData();

        // Viewing the certificate and switching trade type are wired here, outside setListener;
        // removeListener disables the trade buttons, but the certificate preview stays clickable.
        domesticShow.setOnClickListener(this);

        rbTrade1.setOnClickListener(this);
        rbTrade2.setOnClickListener(this);
    }

    /**
     * Each registered id must resolve to a LinearLayout in the host activity's layout, because the
     * lookup result is cast directly.
     */
    private void addClickableLine(Integer id) {
        clickableLinearLayout.put(id, (LinearLayout) context.findViewById(id));
    }

    /**
     * Read-only mode: detaches every row listener, disables all inputs and the pilot checkbox, and
     * hides the certificate delete icon.
     */
    public void removeListener() {

        for (LinearLayout line : clickableLinearLayout.values()) {
            line.setOnClickListener(null);
        }
        rbTrade1.setEnabled(false);
        rbTrade2.setEnabled(false);
        rbFangan1.setEnabled(false);
        rbFangan2.setEnabled(false);
        etMaxDraft.setEnabled(false);
        etFrontDraft.setEnabled(false);
        etBackDraft.setEnabled(false);
        needPilot.setEnabled(false);
        tvRemarks.setEnabled(false);
        tvLoadWeight.setEnabled(false);

        needPilot.setOnClickListener(null);
        domesticDelete.setOnClickListener(null);
        domesticDelete.setVisibility(View.GONE);
    }

    /**
     * Edit mode, the reverse of removeListener; it reads jobBean, so it must be called after
     * setData has received a bean.
     */
    public void setListener() {
        for (LinearLayout line : clickableLinearLayout.values()) {
            line.setOnClickListener(this);
        }
        rbTrade1.setEnabled(true);
        rbTrade2.setEnabled(true);
        rbFangan1.setEnabled(true);
        rbFangan2.setEnabled(true);
        etMaxDraft.setEnabled(true);
        etFrontDraft.setEnabled(true);
        etBackDraft.setEnabled(true);
        needPilot.setEnabled(true);
        tvRemarks.setEnabled(true);
        tvLoadWeight.setEnabled(true);

        needPilot.setOnClickListener(this);
        domesticDelete.setOnClickListener(this);
        domesticDelete.setVisibility(View.VISIBLE);

        // Without a pilot, this matches the unchecked-pilot branch of onClick: trade type 1 is
        // forced, type 2 is disabled, "no plan" is selected and the required-side marker is
        // hidden.
        if (jobBean.getIsPilot() == 0) {
            rbTrade1.setChecked(true);
            //不需要引航员后 内贸只能选择境内，境外无方案
            rbTrade2.setEnabled(false);
            rbFangan2.setChecked(true);
            tvSideHong.setVisibility(View.INVISIBLE);
        }
    }

    //时间选择目标 1：计划抵达时间
    private int timePickerWhich = 0;

    /**
     * For target 1 the picker opens at the job's current time; if that time fails to parse, the
     * empty catch keeps the current clock time.
     */
    void selectTime(int which) {
        timePickerWhich = which;
        long current = System.currentTimeMillis();
        if (timePickerWhich == 1) {
            try {
                current = TimeUtil.getDate(jobBean.getJobTime(), "yyyy-MM-dd HH:mm:ss").getTime();
            } catch (Exception e) {
            }
        }

        showTimePicker(current);
    }

    //时间选择完成后的回调
    @Override
    public void onDateSet(TimePickerDialog timePickDialog, long millseconds) {
        // The label drops seconds ("yyyy-MM-dd HH:mm"), while the bean stores the full "yyyy-MM-dd
        // HH:mm:ss" form that selectTime and setData parse back.
        if (timePickerWhich == 1) {
            tvJobTime.setText(TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm"));
            jobBean.setJobTime(TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm:ss"));
        }
        timePickerWhich = 0;
    }

    /**
     * which 0码头/起始泊位 1目的/到达泊位
     *
     * @param which
     */
    private void selectAddress(int which) {
        // The berth picker is scoped to the destination port, so it is not opened until the job
        // has an aim port.
        if (jobBean == null || TextUtils.isEmpty(jobBean.getAimPort())) {
            ToastUtils.showLongToast("暂无数据");
            return;
        }

        Intent intent = new Intent(context, AddressSelectActivity_.class);
        AddressSelectBean addressSelectBean = new AddressSelectBean();
        addressSelectBean.setAimportId(jobBean.getAimPort());
        // Type "0" or "1" travels in the AddressSelectBean and comes back in the result, which is
        // how setAddress knows which end of the job to update.
        if (which == 0) {
            addressSelectBean.setType("0");
            addressSelectBean.setTitle(jobBean.getStartPath());
            addressSelectBean.setSiteId(jobBean.getStartSite());
            addressSelectBean.setPoint(tvStartBert.getText().toString());
        } else {
            addressSelectBean.setType("1");
            addressSelectBean.setTitle(jobBean.getAimPath());
            addressSelectBean.setSiteId(jobBean.getArrivalBerth());
            addressSelectBean.setPoint(tvEndBerth.getText().toString());
        }

        // The max draft is passed as raw, unparsed text, so it may be empty or malformed.
        intent.putExtra("draftMax", etMaxDraft.getText().toString());

        intent.putExtra("address", gson.toJson(addressSelectBean));
        // The host activity receives the result under request code 126; setAddress is the entry
        // point for writing the chosen berth back.
        context.startActivityForResult(intent, 126);
    }

    /**
     * Updates the bean fields and the label for whichever end the selection's type names. It keeps
     * the wharf for the plan check and then reruns checkPlanStatus, because the plan requirement
     * depends on both chosen wharfs.
     */
    public void setAddress(AddressSelectBean selectBean) {

        if ("0".equals(selectBean.getType())) {
            jobBean.setStartPath(selectBean.getTitle());
            jobBean.setStartSite(selectBean.getSiteId());
            jobBean.setStartSiteName(selectBean.getPoint());
            tvStartBert.setText(selectBean.getPoint());
            if (TextUtils.isEmpty(selectBean.getWharf())) {
                selectStartWharf = "";
            } else {
                selectStartWharf = selectBean.getWharf();
            }
        } else {
            jobBean.setAimPath(selectBean.getTitle());
            jobBean.setArrivalBerth(selectBean.getSiteId());
            jobBean.setAimSiteName(selectBean.getPoint());
            tvEndBerth.setText(selectBean.getPoint());
            if (TextUtils.isEmpty(selectBean.getWharf())) {
                selectAimWharf = "";
            } else {
                selectAimWharf = selectBean.getWharf();
            }
        }
        checkPlanStatus();
    }

    /**
     * 下一港
     */

    private void selectNextPort() {
        // Opens the global port picker with from = 1; its result returns to the host activity
        // under request code 1 and is applied through setNextPort.
        Intent intent = new Intent(context, SelectGlobalPortActivity_.class);
        intent.putExtra("from", 1);
        context.startActivityForResult(intent, 1);
    }

    //下一港回调
    public void setNextPort(String portName, String portId) {
        // Only the port id goes into the bean; the name is used for the label, and checkForm later
        // tests that label for job type 3.
        tvNextPort.setText(portName);
        jobBean.setNextPort(portId);
    }

    //航道
    void selectChannel() {
        // Items come from channelListBeanList as loaded at that moment. The channel id is stored,
        // while setData later turns ids back into names through getChannelName.
        ActionSheetDialog dialog = new ActionSheetDialog(context).builder().setTitle("请选择航道").setCancelable(false).setCanceledOnTouchOutside(true);
        for (final ChannelListBean bean : channelListBeanList) {
            dialog.addSheetItem(bean.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tvChannel.setText(bean.getName());
                    jobBean.setChannelId(bean.getId());
                }
            });
        }
        dialog.show();
    }

    //靠离泊船位
    void selectSide() {
        ActionSheetDialog dialog = new ActionSheetDialog(context).builder().setTitle("请选择靠离泊船位").setCancelable(false).setCanceledOnTouchOutside(true);
        // Options come from a string-array resource, and the chosen text is stored as-is in
        // shipSide.
        for (final String side : Arrays.asList(context.getResources().getStringArray(R.array.port_applysidetype))) {
            dialog.addSheetItem(side, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tvSide.setText(side);
                    jobBean.setShipSide(side);
                }
            });
        }
        dialog.show();
    }

    //货物类型
    void selectLoadType() {
        // The right-hand "新增" button opens createCargo. A chosen item dismisses the sheet
        // explicitly and stores the cargo name, not an id.
        ActionSheetDialog dialog = new ActionSheetDialog(context).builder().setTitle("请选择进港载货类型").setCancelable(false).setCanceledOnTouchOutside(true).setRight("新增", view -> createCargo(1));
        for (final Pair pair : cargoList) {
            dialog.addSheetItem(pair.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tvGoods.setText(pair.getName());
                    jobBean.setCargoName(pair.getName());
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Rejects an empty name, and rejects a name equal (case-sensitive) to an existing cargo by
     * dismissing with a toast. Only after both checks does it create the cargo on the server.
     */
    private void createCargo(int which) {
        CreateCargoDialog dialog = new CreateCargoDialog(context, R.style.MyDialog);
        dialog.setTitle("");
        dialog.setYesOnclickListener("确定", () -> {
            String name = dialog.getName();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showLongToast("请输入要添加的载货类型");
                return;
            }
            for (Pair pair : cargoList) {
                if (name.equals(pair.getName())) {
                    ToastUtils.showLongToast("已有载货类型无需重复添加");
                    dialog.dismiss();
                    return;
                }
            }

            CreateCargoRequest createCargoRequest = new CreateCargoRequest();
            createCargoRequest.setCname(name);
            // Once the server call returns, the new name is applied to the job and the cargo list
            // is reloaded, so the new type appears the next time the sheet opens.
            BasicDataServiceImpl.createCargo(createCargoRequest, response1 -> {
                dialog.dismiss();
                tvGoods.setText(name);
                jobBean.setCargoName(name);
                requestCargoList();
            });
        });
        dialog.setNoOnclickListener("取消", () -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    //载况
    void selectLoadCondition() {
        ActionSheetDialog dialog = new ActionSheetDialog(context).builder().setTitle("请选择载况").setCancelable(false).setCanceledOnTouchOutside(true);
        for (final String side : Arrays.asList(context.getResources().getStringArray(R.array.port_load_condition))) {
            dialog.addSheetItem(side, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tvLoadCon.setText(side);
                    jobBean.setLoadCondition(side);
                }
            });
        }
        dialog.show();
    }

    //外勤
    void selectOutWork() {
        // The list given to the dialog is the bean's own list object, so confirming clears and
        // refills it in place before setting it back.
        List<CompanyUserBean.ListBean> selectUserList = jobBean.getOuterWork();

        FieldDialog dialog = new FieldDialog(context, R.style.MyDialog, companyUserList, selectUserList);
        dialog.show();
        dialog.setYesOnclickListener("确定", new FieldDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                selectUserList.clear();
                selectUserList.addAll(dialog.selectData());
                // The label is built from the refilled list, using the same space-joined real
                // names that setData shows.
                tvOutWork.setText(parseOuterWork(selectUserList));
                jobBean.setOuterWork(selectUserList);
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

    //拖轮
    void selectTug() {
        // The current tug selection is passed only when it is non-empty. The result returns under
        // request code 5, and setSelectTugs applies it.
        Intent intent = new Intent(context, SelectTugActivity_.class);
        ArrayList<TugInfoBean> tugInfoList = new ArrayList<>();
        if (jobBean.getTugCompanyList() != null && jobBean.getTugCompanyList().size() > 0) {
            tugInfoList.addAll(jobBean.getTugCompanyList());
            intent.putExtra("tugInfo", tugInfoList);
        }
        context.startActivityForResult(intent, 5);
    }

    public void setSelectTugs(ArrayList<TugInfoBean> selectedList) {
        // Both the label and the bean's tug list are cleared in place first, so a null or empty
        // selection leaves the job with no tugs.
        tvTug.setText("");
        jobBean.getTugCompanyList().clear();
        if (selectedList != null && selectedList.size() > 0) {
            tvTug.setText(parseTug(selectedList));
            jobBean.getTugCompanyList().addAll(selectedList);
        }
    }

    //移除内贸凭证
    void removeDomesticImage() {
        // An empty path is what lets uploadImage open the picker again, and it also makes
        // checkForm demand a certificate when the feature applies.
        jobBean.setDomesticCertificate("");
        domesticAdd.setVisibility(View.VISIBLE);
        domesticShow.setVisibility(View.GONE);
    }

    private void showImage(String image) {
        if (image.endsWith(".pdf")) {
            Map<String, String> map = new HashMap<>();
            map.put("url", image);
            map.put("ActivityName", "PortApplyActivity");
            map.put("type", "2");
            ActivityHelper.showActivity(context, WebActivity_.class, map);
        } else {
            ArrayList<String> images = new ArrayList<>();
            if (image.startsWith("http")) {
                images.add(image);
            } else {
                images.add("file://" + image);
            }
            Intent intent = new Intent(context, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", images);
            intent.putExtra("image_index", 0);
            intent.putExtra("image_save_path", "/内贸凭证/");
            context.startActivity(intent);
        }
    }

    /**
     * Selection buffer handed to the picture selector; it is cleared before each pick so earlier
     * picks are not carried over.
     */
    private List<LocalMedia> domesticPaths = new ArrayList<>();

    void uploadImage() {
        // Without camera permission this asks for it under request code 100 and returns; the user
        // has to tap again after granting it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(context, permissions, 100);
            return;
        }
        // The picker opens only when no certificate is set, so an existing one must be deleted
        // first.
        if (TextUtils.isEmpty(jobBean.getDomesticCertificate())) {
            domesticPaths.clear();
            PictureSelectorUtils.PictureSelectorImage(context, 1, domesticPaths);
        }
    }

    /**
     * Receives a locally picked image path, previews it through an orientation-corrected bitmap
     * and stores the local path. saveJob treats any path not starting with "http" as needing
     * upload.
     */
    public void setDomesticFile(String path) {
        Bitmap bitmap = OrientationImage.getOrientation(path);
        // Glide is tied to whatever activity ActivityManager reports as current, not to the
        // context field.
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        Glide.with(activity).load(bitmap).into(domesticImage);
        domesticAdd.setVisibility(View.GONE);
        domesticShow.setVisibility(View.VISIBLE);
        jobBean.setDomesticCertificate(path);
    }

    //填充数据
    public void setData(final JobTickentBean.ListBean bean) {
        if (bean != null) {
            // Serializing and parsing back yields a separate instance, so edits never touch the
            // caller's bean.
            String string = gson.toJson(bean);
            Log.i("JobBean", string);
            jobBean = gson.fromJson(string, JobTickentBean.ListBean.class);
            linRow.setVisibility(View.VISIBLE);
            linEmpty.setVisibility(View.GONE);

            Date date;
            try {
                // If the stored time does not parse, the raw string is shown instead.
                date = TimeUtil.getDate(jobBean.getJobTime(), "yyyy-MM-dd HH:mm:ss");
                tvJobTime.setText(TimeUtil.dateToString(date, "yyyy-MM-dd HH:mm"));
            } catch (Exception e) {
                tvJobTime.setText(jobBean.getJobTime());
            }

            // Any trade type other than 1 or 2 leaves both buttons unchecked, so checkForm will
            // ask the user to pick one.
            if (jobBean.getTradeType() == 1) {
                rbTrade1.setChecked(true);
            } else if (jobBean.getTradeType() == 2) {
                rbTrade2.setChecked(true);
            }

            // Any plan flag other than 1 selects the "no plan" button.
            if (jobBean.getPlanFlag() == 1) {
                rbFangan1.setChecked(true);
            } else {
                rbFangan2.setChecked(true);
            }

            etMaxDraft.setText(number2Format.format(jobBean.getMaxDraught()));
            etFrontDraft.setText(number2Format.format(jobBean.getFrontDraught()));
            etBackDraft.setText(number2Format.format(jobBean.getBackDraught()));

            tvStartBert.setText(jobBean.getStartSiteName());

            tvEndBerth.setText(jobBean.getAimSiteName());

            tvNextPort.setText(jobBean.getNextPortName());
            // The name is looked up in the channel list loaded at this moment, so the label stays
            // empty if setData runs before that request returns.
            tvChannel.setText(getChannelName(jobBean.getChannelId()));

            tvSide.setText(jobBean.getShipSide());

            tvGoods.setText(jobBean.getCargoName());

            tvLoadWeight.setText(number2Format.format(jobBean.getCargoWeight()));

            tvLoadCon.setText(jobBean.getLoadCondition());

            tvOutWork.setText(parseOuterWork(jobBean.getOuterWork()));

            tvRemarks.setText(jobBean.getRemarks());
            // setText accepts null, but length() does not, so a null remark is counted as "0"
            // separately.
            if (jobBean.getRemarks() == null) {
                tvRemarksCount.setText("0");
            } else {
                tvRemarksCount.setText(String.valueOf(jobBean.getRemarks().length()));
            }
            // The pilot flag decides which desk the application is sent to, according to the text
            // shown, and whether the plan hint is visible.
            if (jobBean.getIsPilot() == 1) {
                needPilot.setChecked(true);
                needPilotTv.setText("申请单将提交给引航站。");
                tvNeedPlan.setVisibility(View.VISIBLE);
            } else {
                needPilot.setChecked(false);
                needPilotTv.setText("申请单将提交给港调中心。");
                tvNeedPlan.setVisibility(View.INVISIBLE);
            }

            // The certificate section appears only when the feature is on and the trade type is 1,
            // which matches the condition checkForm uses to require it.
            if (showDomesticCertificate && jobBean.getTradeType() == 1) {
                parseDomesticImage(jobBean.getDomesticCertificate());
            } else {
                domesticLin.setVisibility(View.GONE);
                domesticShow.setVisibility(View.GONE);
                domesticAdd.setVisibility(View.GONE);
            }

            if ("1".equals(isLoadConditionShow)) {
                loadConditionLin.setVisibility(View.VISIBLE);
                loadConditionLinView.setVisibility(View.VISIBLE);
            } else {
                loadConditionLin.setVisibility(View.GONE);
                loadConditionLinView.setVisibility(View.GONE);
            }

            // The red side marker follows the same rule checkForm enforces: job type 1 with a
            // pilot requires a berthing side.
            if (bean.getJobType() == 1 && bean.getIsPilot() == 1) {
                tvSideHong.setVisibility(View.VISIBLE);
            } else {
                tvSideHong.setVisibility(View.INVISIBLE);
            }

            // The next-port row is shown only for job type 3, the only type for which checkForm
            // requires a next port.
            if (bean.getJobType() == 3) {
                nextPortLin.setVisibility(View.VISIBLE);
                nextPortLinView.setVisibility(View.VISIBLE);
            } else {
                nextPortLin.setVisibility(View.GONE);
                nextPortLinView.setVisibility(View.GONE);
            }

            // Cached berths fill siteDataList right away, and the network request overwrites them
            // when it succeeds.
            initBerthWithCache(jobBean.getAimPort());
            requestBerthList(jobBean.getAimPort());
        } else {
            linRow.setVisibility(View.GONE);
            linEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses between the add button and the preview. With an image set it hides the delete icon,
     * which setListener shows again, so in edit mode setListener has to run after this.
     */
    private void parseDomesticImage(String path) {
        if (TextUtils.isEmpty(path)) {
            domesticAdd.setVisibility(View.VISIBLE);
            domesticShow.setVisibility(View.GONE);
        } else {
            domesticAdd.setVisibility(View.GONE);
            domesticShow.setVisibility(View.VISIBLE);
            domesticDelete.setVisibility(View.GONE);
            Activity activity = ActivityManager.getInstance().getCurrentActivity();
            Glide.with(activity).load(path).into(domesticImage);
        }
    }

    /**
     * Joins real names with a leading space each and then drops the first character; for example
     * [A, B] builds " A B" and returns "A B". A null or empty list returns "".
     */
    private String parseOuterWork(List<CompanyUserBean.ListBean> datas) {
        String content = "";
        if (datas != null && datas.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (CompanyUserBean.ListBean data : datas) {
                sb.append(" ");
                sb.append(data.getRealName());
            }
            if (sb.length() > 0) {
                content = sb.substring(1);
            }
        }
        return content;
    }

    /**
     * Joins company names with "、" and adds the count in parentheses only when it is positive; for
     * example X with 2 and Y with 0 gives "X(2)、Y".
     */
    private String parseTug(List<TugInfoBean> datas) {
        String content = "";
        if (datas != null && datas.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (TugInfoBean data : datas) {
                if (data.getTugCount() > 0) {
                    sb.append("、");
                    sb.append(data.getCompanyName());
                    sb.append("(");
                    sb.append(data.getTugCount());
                    sb.append(")");
                } else {
                    sb.append("、");
                    sb.append(data.getCompanyName());
                }
            }
            if (sb.length() > 0) {
                content = sb.substring(1);
            }
        }
        return content;
    }

    /**
     * Linear search over the loaded channels; a null id or an id not in the list gives "".
     */
    private String getChannelName(String id) {
        if (id != null) {
            for (ChannelListBean channelBean : channelListBeanList) {

                if (id.equals(channelBean.getId())) {
                    return channelBean.getName();
                }
            }
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chk_need_pilot:
                // A CheckBox toggles before its click listener runs, so isChecked already holds
                // the new state here.
                if (needPilot.isChecked()) {
                    needPilotTv.setText("申请单将提交给引航站。");
                    tvNeedPlan.setVisibility(View.VISIBLE);
                    tvSideHong.setVisibility(View.VISIBLE);
                    jobBean.setIsPilot(1);
                    // Re-enables trade type 2, which is disabled whenever the pilot is switched
                    // off.
                    rbTrade2.setEnabled(true);
                } else {
                    needPilotTv.setText("申请单将提交给港调中心。");
                    tvNeedPlan.setVisibility(View.INVISIBLE);
                    tvSideHong.setVisibility(View.INVISIBLE);
                    jobBean.setIsPilot(0);

                    //不需要引航员后 内贸只能选择境内，境外无方案
                    rbTrade1.setChecked(true);
                    rbTrade2.setEnabled(false);

                }
                break;
            case R.id.img_arrive_time:
                selectTime(1);
                break;
            case R.id.lin_berth_start:
                selectAddress(0);
                break;
            case R.id.img_berth_dropdown:
                //选择目的地（泊位）
                selectAddress(1);
                break;
            case R.id.next_port_of:
                //选择下一港
                selectNextPort();
                break;
            case R.id.ll_channel:
                //航道
                selectChannel();
                break;
            case R.id.img_enterprice_dropdown:
                //靠离泊船位
                selectSide();
                break;
            case R.id.img_load_type_dropdown:
                //货物类型
                selectLoadType();
                break;
            case R.id.ll_load_condition:
                //载况
                selectLoadCondition();
                break;
            case R.id.lin_out_work:
                //外勤
                selectOutWork();
                break;
            case R.id.lin_tug_apply:
                //拖轮
                selectTug();
                break;
            case R.id.rl_domestic:
                //内贸凭证上传
                uploadImage();
                break;
            case R.id.delete_domestic:
                //删除上传的内贸凭证
                removeDomesticImage();
                break;
            case R.id.rl_domestic_show:
                //显示内贸凭证
                showImage(jobBean.getDomesticCertificate());
                break;
            case R.id.rb_trade_type1:
                // Re-showing the certificate section follows the same feature switch as setData;
                // the plan rule is then re-evaluated for the new trade type.
                if (showDomesticCertificate) {
                    domesticLin.setVisibility(View.VISIBLE);
                    parseDomesticImage(jobBean.getDomesticCertificate());
                }
                checkPlanStatus();
                break;
            case R.id.rb_trade_type2:
                // Trade type 2 never uses the certificate, so all of its views are hidden.
                domesticLin.setVisibility(View.GONE);
                domesticAdd.setVisibility(View.GONE);
                domesticShow.setVisibility(View.GONE);

                checkPlanStatus();
                break;
        }
    }

    /**
     * Forces the plan when a chosen wharf is in the station's list, the job type is 1 or 3 and
     * trade type 2 is checked: "plan needed" is selected and "no plan" is disabled. For example,
     * with list "W1,W2" and start wharf "W2", indexOf returns 3, so a type-1 job with trade type 2
     * gets the plan forced. Every other path re-enables "no plan" and clears the selection, so the
     * user must pick again before checkForm passes for a piloted job.
     */
    private void checkPlanStatus() {
        if (TextUtils.isEmpty(mustHavePlanWharf)) {
            return;
        }
        // Empty wharfs are excluded because indexOf("") returns 0 for any string and would
        // otherwise always match.
        if (mustHavePlanWharf.indexOf(selectStartWharf) > -1 && !TextUtils.isEmpty(selectStartWharf)
                || mustHavePlanWharf.indexOf(selectAimWharf) > -1 && !TextUtils.isEmpty(selectAimWharf)) {
            if (jobBean.getJobType() == 1 || jobBean.getJobType() == 3) {
                if (rbTrade2.isChecked()) {
                    rbFangan2.setEnabled(false);
                    rgPlan.check(R.id.rb_trade_type3);
                } else {
                    rbFangan2.setEnabled(true);
                    rgPlan.clearCheck();
                }
            } else {
                rbFangan2.setEnabled(true);
                rgPlan.clearCheck();
            }
        } else {
            rbFangan2.setEnabled(true);
            rgPlan.clearCheck();
        }
    }

    /**
     * 校验表单并写入任务数据
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(tvStartBert.getText())) {
            ToastUtils.showLongToast("作业起始地不能为空");
            return false;
        }
        if (TextUtils.isEmpty(tvEndBerth.getText())) {
            ToastUtils.showLongToast("作业目的地不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etMaxDraft.getText())) {
            ToastUtils.showLongToast("最大吃水不能为空");
            return false;
        } else {
            try {
                // Double.parseDouble accepts input such as "7.5" but rejects "7,5", which leads to
                // the format toast.
                jobBean.setMaxDraught(Double.parseDouble(etMaxDraft.getText().toString()));
            } catch (Exception e) {
                ToastUtils.showLongToast("最大吃水格式不正确");
                return false;
            }
        }
        if (TextUtils.isEmpty(etFrontDraft.getText())) {
            ToastUtils.showLongToast("前吃水不能为空");
            return false;
        } else {
            try {
                jobBean.setFrontDraught(Double.parseDouble(etFrontDraft.getText().toString()));
            } catch (Exception e) {
                ToastUtils.showLongToast("前吃水格式不正确");
                return false;
            }
        }
        if (TextUtils.isEmpty(etBackDraft.getText())) {
            ToastUtils.showLongToast("后吃水不能为空");
            return false;
        } else {
            try {
                jobBean.setBackDraught(Double.parseDouble(etBackDraft.getText().toString()));
            } catch (Exception e) {
                ToastUtils.showLongToast("后吃水格式不正确");
                return false;
            }
        }
        if (TextUtils.isEmpty(tvLoadWeight.getText())) {
            ToastUtils.showLongToast("载货量不能为空");
            return false;
        } else {
            try {
                jobBean.setCargoWeight(Double.parseDouble(tvLoadWeight.getText().toString()));
            } catch (Exception e) {
                ToastUtils.showLongToast("载货量格式不正确");
                return false;
            }
        }

        if (rbTrade1.isChecked()) {
            jobBean.setTradeType(1);
        } else if (rbTrade2.isChecked()) {
            jobBean.setTradeType(2);
        } else {
            ToastUtils.showLongToast("请选择贸易类型");
            return false;
        }

        // A certificate is required only for trade type 1 with the feature on; the upload itself
        // happens later in saveJob.
        if (rbTrade1.isChecked() && showDomesticCertificate && TextUtils.isEmpty(jobBean.getDomesticCertificate())) {
            ToastUtils.showLongToast("请上传内贸凭证");
            return false;
        }

        // The plan choice is required only for piloted jobs; without a pilot the flag is always
        // stored as 0.
        if (jobBean.getIsPilot() == 1) {
            if (rbFangan1.isChecked()) {
                jobBean.setPlanFlag(1);
            } else if (rbFangan2.isChecked()) {
                jobBean.setPlanFlag(0);
            } else {
                ToastUtils.showLongToast("请选择是否需要引航方案");
                return false;
            }
        } else {
            jobBean.setPlanFlag(0);
        }

        // Berthing side is required only for job type 1 with a pilot, matching the red marker
        // shown in setData.
        if (jobBean.getJobType() == 1) {
            if (jobBean.getIsPilot() == 1) {
                if (TextUtils.isEmpty(tvSide.getText())) {
                    ToastUtils.showLongToast("请选择靠离泊船位");
                    return false;
                }
            }
        }

        if (TextUtils.isEmpty(tvGoods.getText())) {
            ToastUtils.showLongToast("请选择货物类型");
            return false;
        }

        if (TextUtils.isEmpty(tvOutWork.getText())) {
            ToastUtils.showLongToast("请选择外勤");
            return false;
        }

        if (jobBean.getJobType() == 3 && TextUtils.isEmpty(tvNextPort.getText())) {
            ToastUtils.showLongToast("请选择下一港");
            return false;
        }
        //备注
        jobBean.setRemarks(tvRemarks.getText().toString());
        return true;
    }

    /**
     * Returns true as soon as validation passes. Upload and save then finish asynchronously, and
     * their outcome is reported only through toasts.
     */
    public boolean saveJob() {
        if (!checkForm()) return false;

        if (showDomesticCertificate && rbTrade1.isChecked() && !TextUtils.isEmpty(jobBean.getDomesticCertificate())) {
            // A path starting with "http" has already been uploaded and is sent as-is; anything
            // else is a local file that must be uploaded first.
            if (!jobBean.getDomesticCertificate().startsWith("http")) {
                UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
                    @Override
                    public void onSuccess(Response<QiniuTokenResponse> response) {
                        // The upload token is fetched fresh for each save.
                        final String token = response.getResult().getToken();
                        // The object key is unique per millisecond and always ends in .png,
                        // whatever the original file type.
                        String coverPath = "image/domestic_certificate/Android/" + System.currentTimeMillis() + ".png";
                        MyApplication.uploadManager.put(jobBean.getDomesticCertificate(), coverPath, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    // Replacing the local path with its public URL before sending
                                    // means a second save will not upload again. If the upload
                                    // fails, no save request is sent.
                                    jobBean.setDomesticCertificate("http://files.example/" + coverPath);
                                    sendSaveRequest();
                                } else {
                                    ToastUtils.showLongToastSafe("上传内贸凭证失败");
                                }
                            }
                        }, null);
                    }
                });
            } else {
                sendSaveRequest();
            }
        } else {
            sendSaveRequest();
        }

        return true;
    }

    private void sendSaveRequest() {
        // The progress dialog is hidden in both callbacks.
        HttpDialogHelper.getInstance().show();

        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).setNewImJobV3(jobBean, UserCacheManager.getToken()).enqueue(new Callback<Response<String>>() {

            @Override
            public void onResponse(Call<Response<String>> call,
                                   retrofit2.Response<Response<String>> response) {
                HttpDialogHelper.getInstance().hide();
                // The refresh event is posted for every HTTP response, including error statuses,
                // so listeners reload whatever the save result was.
                EventBus.getDefault().post(new FreshEvent(PredictionJobView.class.getName()));
                if (response.isSuccessful()) {
                    // Success is decided by the status field in the body; any other status shows
                    // the server's message. A response that is not HTTP-successful shows no toast.
                    if (response.body().getStatus() == 200) {
                        ToastUtils.showLongToast("计划修改成功！");
                    } else {
                        ToastUtils.showLongToast(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {
                ToastUtils.showLongToast(t.toString());
                HttpDialogHelper.getInstance().hide();
            }
        });
    }


    private TimePickerDialog pickerDialog;

    /**
     * Builds a full date-and-time picker limited to one year either side of now; a start time
     * below 1 falls back to now.
     */
    private void showTimePicker(long timeStart) {
        if (timeStart < 1) {
            timeStart = System.currentTimeMillis();
        }
        pickerDialog = new TimePickerDialog.Builder().setCallBack(this).setCancelStringId("取消").setSureStringId("确定").setTitleStringId("选择时间").setYearText("年").setMonthText("月").setDayText("日").setHourText("时").setMinuteText("分").setCyclic(true).setMinMillseconds(System.currentTimeMillis() - oneYear).setMaxMillseconds(System.currentTimeMillis() + oneYear).setCurrentMillseconds(timeStart).setThemeColor(Color.parseColor("#001F5D")).setType(Type.ALL).setWheelItemTextNormalColor(Color.parseColor("#001F5D")).setWheelItemTextSelectorColor(Color.parseColor("#001F5D")).setWheelItemTextSize(12).build();
        pickerDialog.show(context.getSupportFragmentManager(), "all");

    }

    /**
     * 1000 × 60 × 60 × 24 × 365 = 31,536,000,000 ms, which is more than an int can hold; the
     * leading 1000L makes the whole product long.
     */
    long oneYear = 1000L * 60 * 60 * 24 * 365;

    /**
     * The three requests are independent and each fills its own list whenever it returns.
     */
    private void initData() {
        requestChannelList();
        requestCargoList();
        requestCompanyUser();
    }

    /**
     * 请求公司人员
     */
    private void requestCompanyUser() {
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(FeeInterfaceService.class)
                .getCompanyUser(UserCacheManager.getToken()).enqueue(new Callback<CompanyUserBean>() {
            @Override
            public void onResponse(Call<CompanyUserBean> call,
                                   retrofit2.Response<CompanyUserBean> response) {
                // The user list is replaced only on a successful response. This request does not
                // write the cache, so the fallback below reads whatever cache was stored under
                // that key.
                if (response.isSuccessful()) {
                    companyUserList.clear();
                    companyUserList.addAll(response.body().getList());
                }
            }

            @Override
            public void onFailure(Call<CompanyUserBean> call, Throwable arg1) {
                initUsersWithCache();
            }
        });
    }

    private void initUsersWithCache() {
        try {
            // The cache key is per user. If the read or parse throws before the clear, the list
            // stays as it was.
            CompanyUserBean companyUsers = (CompanyUserBean) SQLiteUtils.getInstance().getCache(60, UserCacheManager.getUserId() + "_company_user_list", CompanyUserBean.class);
            companyUserList.clear();
            companyUserList.addAll(companyUsers.getList());
        } catch (Exception e) {
        }
    }

    /**
     * 获取航道列表
     */
    private void requestChannelList() {
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class)
                .getChannelList(UserCacheManager.getToken()).enqueue(new Callback<List<ChannelListBean>>() {
            @Override
            public void onResponse(Call<List<ChannelListBean>> call,
                                   retrofit2.Response<List<ChannelListBean>> response) {
                // On success, the channel list is replaced and its cache entry is rewritten
                // (delete, then add) so initChannelWithCache has recent data to fall back on.
                if (response.isSuccessful() && response != null) {
                    channelListBeanList.clear();
                    channelListBeanList.addAll(response.body());
                    SQLiteUtils.getInstance().deleteCache(60, "channel_list");
                    SQLiteUtils.getInstance().addCache(gson.toJson(response.body()), 60, "channel_list");
                }
            }

            @Override
            public void onFailure(Call<List<ChannelListBean>> call, Throwable arg1) {
                initChannelWithCache();
            }

        });
    }

    /**
     * 获取泊位列表
     */
    public void requestBerthList(String aimportId) {
        // Only an exact empty string skips the request; the id is also used to build the per-port
        // cache key.
        if ("".equals(aimportId)) {
            return;
        }
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class)
                .getSiteList(aimportId, UserCacheManager.getToken()).enqueue(new Callback<List<PortApplyDialogBean>>() {
            @Override
            public void onResponse(Call<List<PortApplyDialogBean>> call,
                                   retrofit2.Response<List<PortApplyDialogBean>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    siteDataList.clear();
                    siteDataList.addAll(response.body());
                    // Berth caches are stored per port under the key aimportId + "_berth_list",
                    // which initBerthWithCache reads back.
                    SQLiteUtils.getInstance().deleteCache(60, aimportId + "_berth_list");
                    SQLiteUtils.getInstance().addCache(gson.toJson(response.body()), 60, aimportId + "_berth_list");
                }
            }

            @Override
            public void onFailure(Call<List<PortApplyDialogBean>> call, Throwable arg1) {
                initBerthWithCache(aimportId);
            }

        });
    }

    /**
     * Reads the cached JSON and parses it; any failure, such as no cache entry, is swallowed and
     * the list stays unchanged.
     */
    private void initChannelWithCache() {
        try {
            String channelListBeans = (String) SQLiteUtils.getInstance().getCache(60, "channel_list", String.class);
            List<ChannelListBean> listBeans = gson.fromJson(channelListBeans, new TypeToken<List<ChannelListBean>>() {
            }.getType());
            channelListBeanList.clear();
            channelListBeanList.addAll(listBeans);
        } catch (Exception e2) {

        }
    }

    private void requestCargoList() {
        BasicDataServiceImpl.listCargo(response -> {
            // An error with a non-empty message switches to the cached cargo list; otherwise the
            // returned list replaces the current one and is cached.
            if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                initCargoWithCache();
            } else {
                List<Pair> listBeans = response.getList();
                cargoList.clear();
                cargoList.addAll(listBeans);
                SQLiteUtils.getInstance().deleteCache(60, "cargo_list");
                SQLiteUtils.getInstance().addCache(gson.toJson(listBeans), 60, "cargo_list");
            }
        });
    }

    private void initCargoWithCache() {
        try {
            String channelCargoBeans = (String) SQLiteUtils.getInstance().getCache(60, "cargo_list", String.class);
            List<Pair> pairs = gson.fromJson(channelCargoBeans, new TypeToken<List<Pair>>() {
            }.getType());
            cargoList.clear();
            cargoList.addAll(pairs);
        } catch (Exception e2) {

        }
    }

    private void initBerthWithCache(String aimPortId) {
        try {
            // The cache key must match the one requestBerthList writes, so the same port id has to
            // be used in both places.
            String berthBeans = (String) SQLiteUtils.getInstance().getCache(60, aimPortId + "_berth_list", String.class);
            List<PortApplyDialogBean> listBeans = gson.fromJson(berthBeans, new TypeToken<List<PortApplyDialogBean>>() {
            }.getType());
            siteDataList.clear();
            siteDataList.addAll(listBeans);
        } catch (Exception e2) {

        }
    }

    /**
     * Clears any chosen start or destination berth that the typed max draft rules out, checking
     * when the field loses focus or when the IME done action is pressed.
     */
    private class DraftActionListener implements TextView.OnEditorActionListener, View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                checkInput();
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME_NULL covers the hardware Enter key. The method returns true for every action, so
            // the editor never gets default handling.
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                checkInput();
                SoftInputUtil.hideSoftInput(context, v);
            }
            return true;
        }

        /**
         * Text that does not parse as a number counts as a draft of 0. A berth is cleared when its
         * site is not found in siteDataList or when canUseByDraft rejects the draft, so if the
         * berth list has not loaded yet, both berths are cleared.
         */
        void checkInput() {
            float draft = 0;
            try {
                draft = Float.parseFloat(etMaxDraft.getText().toString());
            } catch (Exception e) {
            }

            PortApplyDialogBean.ChildrenBean site1 = findSiteData(jobBean.getStartSite());
            if (site1 == null || !site1.canUseByDraft(draft)) {
                jobBean.setStartPath("");
                jobBean.setStartSite("");
                jobBean.setStartSiteName("");
                tvStartBert.setText("");
            }
            PortApplyDialogBean.ChildrenBean site2 = findSiteData(jobBean.getArrivalBerth());
            if (site2 == null || !site2.canUseByDraft(draft)) {
                jobBean.setAimPath("");
                jobBean.setArrivalBerth("");
                jobBean.setAimSiteName("");
                tvEndBerth.setText("");
            }
        }

        /**
         * Searches the child tree of each top-level entry in siteDataList and returns the first
         * match, or null when no entry contains the id.
         */
        private PortApplyDialogBean.ChildrenBean findSiteData(String id) {
            PortApplyDialogBean.ChildrenBean bean = null;
            for (PortApplyDialogBean siteData : siteDataList) {
                if (siteData.getChildren() != null) {
                    bean = findSiteData(siteData.getChildren(), id);
                }
                if (bean != null) {
                    break;
                }
            }
            return bean;
        }

        /**
         * Depth-first search: a node whose value equals the id is returned; otherwise its children
         * are searched, and the loop stops at the first match. Each node's value must be non-null
         * for the equals call.
         */
        private PortApplyDialogBean.ChildrenBean findSiteData(List<PortApplyDialogBean.ChildrenBean> siteData, String id) {
            PortApplyDialogBean.ChildrenBean bean = null;
            for (PortApplyDialogBean.ChildrenBean child : siteData) {
                if (child.getValue().equals(id)) {
                    bean = child;
                } else if (child.getChildren() != null) {
                    bean = findSiteData(child.getChildren(), id);
                }
                if (bean != null) {
                    break;
                }
            }
            return bean;
        }
    }
}
