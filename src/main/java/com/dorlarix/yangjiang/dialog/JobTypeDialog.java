/*
 * Shows a modal dialog inside an IMJobActivity where the user fills in one job: job type 1, 2 or
 * 3, pilot need, trade type, time, berth, cargo, weight and front and back draught. On creation it
 * loads the berth list from BasicDataServiceImpl and, once that arrives, prefills the form from
 * the matching IMJob in allJobs. Picking a job type radio button refills the form from a job of
 * that type. The cargo list is fetched when the cargo row is tapped, and new cargo types can be
 * added there. The host reads the form through getRequest, usually from its yes listener.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMJobActivity;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.agent.BasicDataServiceImpl;
import com.dorlarix.yangjiang.httpinterface.agent.BerathListRequest;
import com.dorlarix.yangjiang.httpinterface.agent.CreateCargoRequest;
import com.dorlarix.yangjiang.httpinterface.agent.Pair;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.ImJobAddRequest;
import com.dorlarix.yangjiang.httpinterface.im.PreJobInfo;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The dialog receives its own row, radio and checkbox clicks through onClick and the chosen time
 * through onDateSet. Form state lives in the widgets plus selectTime and selectedBerth, which
 * getRequest combines into an ImJobAddRequest.
 */
public class JobTypeDialog extends Dialog implements View.OnClickListener, OnDateSetListener {

    private CheckBox chk_need_pilot;
    private RadioGroup rg_job_type;
    private RadioButton rb_job_type1, rb_job_type2, rb_job_type3;
    private RadioButton rb_trade_type1, rb_trade_type2;
    private LinearLayout lin_time, lin_berth, lin_load, lin_leave, lin_weight;
    private TextView tv_berth_label, tv_time, tv_berth, tv_load;
    private EditText tv_front_draught, tv_back_draught, tv_weight;
    private Button yes, no;
    private String yesStr, noStr;
    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    private PreJobInfo leaveInfo;
    private IMJobActivity context;
    private TimePickerDialog pickerDialog;
    /**
     * Replaced by the caller's list in the constructor; it is only read, to prefill the form from
     * existing jobs.
     */
    private List<IMJob> allJobs = new ArrayList<>();

    /**
     * 设置取消按钮的显示内容和监听
     *
     * @param str
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null str leaves the previous text in place. This must be called before the dialog is
        // first shown, because initData reads noStr once in onCreate and hides the button if it is
        // still null.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     *
     * @param str
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // The same rule as the cancel button applies: yesStr is only read in onCreate, and a null
        // value there hides the confirm button.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * Called with no arguments when the cancel button is pressed; the dialog does not dismiss
     * itself, so the listener decides.
     */
    public interface onNoOnclickListener {
        void onNoClick();
    }

    /**
     * Called when the confirm button is pressed. The listener usually calls getRequest, which
     * returns null if validation failed.
     */
    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    /**
     * The concrete IMJobActivity is kept because the action sheets need a context and the time
     * picker needs its support fragment manager.
     */
    public JobTypeDialog(@NonNull IMJobActivity context, @StyleRes int themeResId, List<IMJob> allJobs) {
        super(context, themeResId);
        this.context = context;
        this.allJobs = allJobs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_type);
        // Outside taps and the back key cannot close the dialog, so only the two buttons, through
        // their listeners, end it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        //初始化界面控件
        initView();
        //初始化界面数据
        initData();
        //初始化界面控件的事件
        initEvent();
    }

    /**
     * This binds every widget, then routes clicks on the pilot checkbox, the three job type
     * buttons and the time, berth and cargo rows to onClick. Finally it starts the asynchronous
     * berth load.
     */
    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        chk_need_pilot = (CheckBox) findViewById(R.id.chk_need_pilot);
        rg_job_type = (RadioGroup) findViewById(R.id.rg_job_type);
        rb_job_type1 = (RadioButton) findViewById(R.id.rb_job_type1);
        rb_job_type2 = (RadioButton) findViewById(R.id.rb_job_type2);
        rb_job_type3 = (RadioButton) findViewById(R.id.rb_job_type3);
        rb_trade_type1 = (RadioButton) findViewById(R.id.rb_trade_type1);
        rb_trade_type2 = (RadioButton) findViewById(R.id.rb_trade_type2);
        lin_time = (LinearLayout) findViewById(R.id.lin_time);
        lin_berth = (LinearLayout) findViewById(R.id.lin_berth);
        tv_berth_label = (TextView) findViewById(R.id.tv_berth_label);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_berth = (TextView) findViewById(R.id.tv_berth);
        tv_front_draught = (EditText) findViewById(R.id.tv_front_draught);
        tv_back_draught = (EditText) findViewById(R.id.tv_back_draught);
        lin_load = (LinearLayout) findViewById(R.id.lin_load);
        tv_load = (TextView) findViewById(R.id.tv_load);
        tv_weight = (EditText) findViewById(R.id.tv_weight);
        lin_leave = (LinearLayout) findViewById(R.id.lin_leave);
        lin_weight = (LinearLayout) findViewById(R.id.lin_weight);
        chk_need_pilot.setOnClickListener(this);
        rb_job_type1.setOnClickListener(this);
        rb_job_type2.setOnClickListener(this);
        rb_job_type3.setOnClickListener(this);
        lin_time.setOnClickListener(this);
        lin_berth.setOnClickListener(this);
        lin_load.setOnClickListener(this);
        // The berth list arrives later, so until then list is empty and tapping the berth row
        // opens an empty sheet.
        showBerthList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chk_need_pilot:
                // Trade type 2 is only selectable while a pilot is requested. Unchecking forces
                // trade type 1 first, so no disabled option can stay selected and reach
                // getRequest.
                if (chk_need_pilot.isChecked()) {
                    rb_trade_type2.setEnabled(true);
                } else {
                    rb_trade_type1.setChecked(true);
                    rb_trade_type2.setEnabled(false);
                }
                break;
            // Type 1 labels the berth row as the destination (目的地) and shows the cargo and weight
            // rows.
            case R.id.rb_job_type1:
                tv_berth_label.setText("目的地");
                initLeaveOne();
                break;
            // Type 2 hides the cargo and weight rows. getRequest also skips their checks for this
            // type.
            case R.id.rb_job_type2:
                initLeaveJobTwo();
                break;
            // Type 3 labels the berth row as the origin (起始地).
            case R.id.rb_job_type3:
                tv_berth_label.setText("起始地");
                initLeaveJob();
                break;
            case R.id.lin_time:
                showTimePicker();
                break;
            case R.id.lin_berth:
                // The sheet lists the berths loaded by showBerthList, in list order.
                ActionSheetDialog alert = new ActionSheetDialog(context).builder().setTitle("请选择目的地").setCancelable(false)
                        .setCanceledOnTouchOutside(true);
                for (int i = 0; i < list.size(); i++) {
                    alert.addSheetItem(list.get(i).getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The code subtracts one from which, so it treats the sheet's
                            // positions as starting at 1. The first sheet item maps to
                            // list.get(0). Both the shown name and the id sent as the arrival
                            // berth are updated.
                            tv_berth.setText(list.get(which - 1).getName());
                            selectedBerth = list.get(which - 1).getId();
                        }
                    });
                }
                alert.show();
                break;
            case R.id.lin_load:
                showLoadType();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the texts given by the setters. A button whose text was never set is removed from the
     * layout with GONE.
     */
    private void initData() {
        if (yesStr != null) {
            yes.setText(yesStr);
        } else {
            yes.setVisibility(View.GONE);
        }

        if (noStr != null) {
            no.setText(noStr);
        } else {
            no.setVisibility(View.GONE);
        }
    }

    /**
     * Every job of type 1 overwrites the fields in turn, so with several such jobs the last one in
     * allJobs wins. Fields are not cleared first, so values from an earlier prefill stay if no
     * type 1 job exists.
     */
    private void initLeaveOne() {
        lin_leave.setVisibility(View.VISIBLE);
        lin_weight.setVisibility(View.VISIBLE);
        if (allJobs.size() > 0) {
            for (int i = 0; i < allJobs.size(); i++) {
                if (allJobs.get(i).getJobType() == 1) {
                    tv_load.setText(allJobs.get(i).getCargoName());
                    try {
                        // A job time that does not parse as yyyy-MM-dd HH:mm:ss is ignored, and
                        // the time text and selectTime keep their previous values.
                        dateTime = fullFormat.parse(allJobs.get(i).getJobTime());
                        tv_time.setText(showFormat.format(dateTime));
                        selectTime = dateTime;
                    } catch (Exception e) {
                    }
                    // The job's berth id is matched against the loaded berth ids. If nothing
                    // matches, tv_berth keeps whatever it showed before.
                    for (int j = 0; j < list.size(); j++) {
                        if (allJobs.get(i).getBerth().equals(list.get(j).getId())) {
                            tv_berth.setText(list.get(j).getName());
                            selectedBerth = list.get(j).getId();
                        }
                    }
                    String weight = allJobs.get(i).getLoadTon() + "";
                    String bDraugt = allJobs.get(i).getBackDraught() + "";
                    String fDraugt = allJobs.get(i).getFrontDraught() + "";
                    // Numbers are turned into text by string concatenation. Only text that is
                    // exactly "0" clears the field, so that an empty input is shown instead of a
                    // zero.
                    if ("0".equals(weight)) {
                        tv_weight.setText("");
                    } else {
                        tv_weight.setText(weight);
                    }
                    if ("0".equals(bDraugt)) {
                        tv_back_draught.setText("");
                    } else {
                        tv_back_draught.setText(bDraugt);
                    }
                    if ("0".equals(fDraugt)) {
                        tv_front_draught.setText("");
                    } else {
                        tv_front_draught.setText(fDraugt);
                    }
                }

            }
        }

    }

    /**
     * Unlike the other types, it reads the leave draughts, not the arrival draughts. Cargo and
     * weight are not touched because their rows are hidden.
     */
    private void initLeaveJobTwo() {
        lin_leave.setVisibility(View.GONE);
        lin_weight.setVisibility(View.GONE);
        tv_berth_label.setText("目的地");
        if (allJobs.size() > 0) {
            for (int i = 0; i < allJobs.size(); i++) {
                if (allJobs.get(i).getJobType() == 2) {
                    try {
                        dateTime = fullFormat.parse(allJobs.get(i).getJobTime());
                        tv_time.setText(showFormat.format(dateTime));
                        selectTime = dateTime;
                    } catch (Exception e) {
                    }
                    for (int j = 0; j < list.size(); j++) {
                        if (allJobs.get(i).getBerth().equals(list.get(j).getId())) {
                            tv_berth.setText(list.get(j).getName());
                            selectedBerth = list.get(j).getId();
                        }
                    }
                    String bDraugt = allJobs.get(i).getLeaveBackDraught();
                    String fDraugt = allJobs.get(i).getLeaveFrontDraught();
                    if ("0".equals(bDraugt)) {
                        tv_back_draught.setText("");
                    } else {
                        tv_back_draught.setText(bDraugt);
                    }
                    if ("0".equals(fDraugt)) {
                        tv_front_draught.setText("");
                    } else {
                        tv_front_draught.setText(fDraugt);
                    }
                }

            }
        }
    }

    /**
     * Becomes 1 once a type 3 job has been used for prefill. It is never set back to 0, so on
     * later calls the type 1 fallback below is skipped even if no type 3 job exists.
     */
    int count = 0;

    /**
     * Runs after the berth list loads and on each tap of job type 3. The fields are filled from
     * the leave data of a type 3 job.
     */
    private void initLeaveJob() {
        lin_leave.setVisibility(View.VISIBLE);
        lin_weight.setVisibility(View.VISIBLE);
        if (allJobs.size() > 0) {
            for (int i = 0; i < allJobs.size(); i++) {
                if (allJobs.get(i).getJobType() == 3) {
                    tv_load.setText(allJobs.get(i).getLeaveCargoName());
                    count = 1;
                    try {
                        dateTime = fullFormat.parse(allJobs.get(i).getLeaveTime());
                        tv_time.setText(showFormat.format(dateTime));
                        selectTime = dateTime;
                    } catch (Exception e) {
                    }
                    for (int j = 0; j < list.size(); j++) {
                        if (allJobs.get(i).getBerth().equals(list.get(j).getId())) {
                            tv_berth.setText(list.get(j).getName());
                            selectedBerth = list.get(j).getId();
                        }
                    }
                    String weight = allJobs.get(i).getLeaveCargoWeight();
                    String bDraugt = allJobs.get(i).getLeaveBackDraught();
                    String fDraugt = allJobs.get(i).getLeaveFrontDraught();
                    if ("0".equals(weight)) {
                        tv_weight.setText("");
                    } else {
                        tv_weight.setText(weight);
                    }
                    if ("0".equals(bDraugt)) {
                        tv_back_draught.setText("");
                    } else {
                        tv_back_draught.setText(bDraugt);
                    }
                    if ("0".equals(fDraugt)) {
                        tv_front_draught.setText("");
                    } else {
                        tv_front_draught.setText(fDraugt);
                    }
                }
            }
            // With no type 3 job yet seen, it falls back to the leave data of type 1 jobs. The
            // last such job in allJobs wins.
            if(count == 0){
                for (int i = 0; i < allJobs.size(); i++) {
                    if (allJobs.get(i).getJobType() == 1) {
                        tv_load.setText(allJobs.get(i).getLeaveCargoName());
                        try {
                            dateTime = fullFormat.parse(allJobs.get(i).getLeaveTime());
                            tv_time.setText(showFormat.format(dateTime));
                            selectTime = dateTime;
                        } catch (Exception e) {
                        }
                        for (int j = 0; j < list.size(); j++) {
                            if (allJobs.get(i).getBerth().equals(list.get(j).getId())) {
                                tv_berth.setText(list.get(j).getName());
                                selectedBerth = list.get(j).getId();
                            }
                        }
                        String weight = allJobs.get(i).getLeaveCargoWeight();
                        String bDraugt = allJobs.get(i).getLeaveBackDraught();
                        String fDraugt = allJobs.get(i).getLeaveFrontDraught();
                        if ("0".equals(weight)) {
                            tv_weight.setText("");
                        } else {
                            tv_weight.setText(weight);
                        }
                        if ("0".equals(bDraugt)) {
                            tv_back_draught.setText("");
                        } else {
                            tv_back_draught.setText(bDraugt);
                        }
                        if ("0".equals(fDraugt)) {
                            tv_front_draught.setText("");
                        } else {
                            tv_front_draught.setText(fDraugt);
                        }
                    }
                }
            }
        }

    }

    /**
     * The buttons only forward to the registered listeners. Either listener may be null, and then
     * the click does nothing.
     */
    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * 365 × 24 × 60 × 60 × 1000 = 31,536,000,000 ms. The long literal on the last factor makes the
     * final multiplication use long, since that product exceeds the int range.
     */
    long oneYear = 365 * 24 * 60 * 60 * 1000L;

    /**
     * The picker allows any time from one year before to one year after now. It opens on
     * selectTime when one exists, otherwise on the current time. It shows month, day, hour and
     * minute wheels, and calls onDateSet through setCallBack(this).
     */
    private void showTimePicker() {
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder().setCallBack(this).setCancelStringId("取消")
                .setSureStringId("确定").setTitleStringId("选择时间").setYearText("年").setMonthText("月").setDayText("日")
                .setHourText("时").setMinuteText("分").setCyclic(true)
                .setMinMillseconds(System.currentTimeMillis() - oneYear)
                .setMaxMillseconds(System.currentTimeMillis() + oneYear)
                .setCurrentMillseconds(selectTime == null ? System.currentTimeMillis() : selectTime.getTime())
                .setThemeColor(Color.parseColor("#001F5D")).setType(Type.MONTH_DAY_HOUR_MIN)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D")).setWheelItemTextSize(12);
        pickerDialog = builder.build();
        pickerDialog.show(context.getSupportFragmentManager(), "all");
    }

    /**
     * df parses the user's numeric text, and fullFormat is the time format exchanged with IMJob
     * and ImJobAddRequest. showFormat renders hours and minutes without a separator, then
     * day/month: 9:05 on the 3rd day of month 7 shows as 0905 03/07.
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");
    private Date dateTime;
    private Date selectTime;

    /**
     * The displayed text and selectTime are set from the same millisecond value, so the text
     * always matches what getRequest later sends. The dialog is then shown again.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm:ss");
        tv_time.setText(TimeUtil.format(millseconds, "HHmm dd/MM"));
        selectTime = new Date(millseconds);
        show();
    }

    /**
     * The cargo list is requested anew each time the row is tapped. An error message in the
     * response is toasted and no sheet appears.
     */
    private void showLoadType() {
        BasicDataServiceImpl.listCargo(new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取载货类型错误：" + response.getError().getMessage());
                } else {
                    ActionSheetDialog alert = new ActionSheetDialog(context).builder().setTitle("请选择载货类型").setCancelable(false)
                            .setCanceledOnTouchOutside(true).setRight("新增", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createCargo(1);
                                }
                            });
                    // Each item captures its own Pair, so the selection needs no index arithmetic.
                    // Only the name is kept, since getRequest sends cargo by name.
                    for (final Pair pair : response.getList()) {
                        alert.addSheetItem(pair.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                tv_load.setText(pair.getName());
                            }
                        });
                    }
                    alert.show();
                }
            }
        });
    }

    /**
     * Opens a small input dialog for a new cargo type name.
     */
    private void createCargo(int type) {
        final CreateCargoDialog dialog = new CreateCargoDialog(context, R.style.MyDialog);
        dialog.setTitle("");
        dialog.setYesOnclickListener("确定", new CreateCargoDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                String s = dialog.getName();// 拿到
                // An empty name keeps the dialog open with a toast and sends no request.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showLongToast("请输入要添加的载货类型");
                } else {
                    CreateCargoRequest createCargoRequest = new CreateCargoRequest();
                    createCargoRequest.setCname(s);
                    BasicDataServiceImpl.createCargo(createCargoRequest, new CallHandler<Boolean>() {
                        @Override
                        public void onSuccess(Response<Boolean> response) {
                            // Any success callback dismisses the input and reloads the cargo
                            // sheet; the Boolean in the response is not examined.
                            dialog.dismiss();
                            showLoadType();
                        }
                    });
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
     * Berths from the last successful load. Item positions are used by the berth sheet, and ids
     * are used for prefill matching.
     */
    private List<Pair> list = new ArrayList<>();
    /**
     * Id of the chosen berth, set by the sheet or by prefill. It is sent as the arrival berth and
     * stays null until one of those sets it.
     */
    private String selectedBerth;

    /**
     * On an error message the toast is shown, and list and the form stay unchanged.
     */
    private void showBerthList() {
        BerathListRequest berthListRequest = new BerathListRequest();
        BasicDataServiceImpl.listBerth(berthListRequest, new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取泊位错误：" + response.getError().getMessage());
                } else {
                    // Clearing before adding means a repeated load replaces the berths instead of
                    // adding duplicates.
                    list.clear();
                    list.addAll(response.getList());
                    // Prefill runs only after the berths arrive, because it needs berth names to
                    // show the job's berth.
                    initLeaveJob();
                }
            }
        });
    }

    /**
     * Checks run in order, and the first empty field gets a toast and a null return. The cargo and
     * weight checks are skipped when job type 2 is chosen. Only the checks use the displayed text;
     * the berth id and time come from selectedBerth and selectTime.
     */
    public ImJobAddRequest getRequest() {
        if (TextUtils.isEmpty(tv_time.getText())) {
            ToastUtils.showLongToast("请选择作业时间");
            return null;
        }
        if (TextUtils.isEmpty(tv_berth.getText())) {
            ToastUtils.showLongToast("请选择起始地");
            return null;
        }
        if (!rb_job_type2.isChecked() && TextUtils.isEmpty(tv_load.getText())) {//只有在未选择第二种作业类型时才验证
            ToastUtils.showLongToast("请选择载货类型");
            return null;
        }
        if (!rb_job_type2.isChecked() && TextUtils.isEmpty(tv_weight.getText())) {
            ToastUtils.showLongToast("请输入载货重量");
            return null;
        }
        if (TextUtils.isEmpty(tv_front_draught.getText())) {
            ToastUtils.showLongToast("请输入前吃水");
            return null;
        }
        if (TextUtils.isEmpty(tv_back_draught.getText())) {
            ToastUtils.showLongToast("请输入后吃水");
            return null;
        }
        // Each number is parsed with df, so an entry of 3.5 becomes 3.5. Text that df cannot
        // parse, including the empty weight allowed for type 2, is sent as 0.0 and raises no
        // error.
        ImJobAddRequest request = new ImJobAddRequest();
        request.setArrivalBerth(selectedBerth);
        try {
            request.setBackDraught(df.parse(tv_back_draught.getText().toString()).doubleValue());
        } catch (Exception e) {
            request.setBackDraught(0.0);
        }
        request.setCargoName(tv_load.getText().toString());
        try {
            request.setCargoWeight(df.parse(tv_weight.getText().toString()).doubleValue());
        } catch (Exception e) {
            request.setCargoWeight(0.0);
        }
        try {
            request.setFrontDraught(df.parse(tv_front_draught.getText().toString()).doubleValue());
        } catch (Exception e) {
            request.setFrontDraught(0.0);
        }
        // Checked pilot becomes 1 and unchecked becomes 0.
        request.setIsPilot(chk_need_pilot.isChecked() ? 1 : 0);
        // The time is sent in the full yyyy-MM-dd HH:mm:ss format, taken from selectTime rather
        // than from the shorter displayed text.
        request.setJobTime(fullFormat.format(selectTime));
        // Job type 1 or 2 is sent when that button is checked. Anything else, including no
        // selection, is sent as 3. Trade type is 1 when its first button is checked, otherwise 2.
        request.setJobType(rb_job_type1.isChecked() ? 1 : rb_job_type2.isChecked() ? 2 : 3);
        request.setTradeType(rb_trade_type1.isChecked() ? 1 : 2);
        return request;
    }
}
