/*
 * Edits and submits a plan for one job: on creation it fetches any saved plan for the job's id and
 * fills the time, pilot, berth, tug and weather fields, using the job's own data or fixed defaults
 * for any field the server leaves empty. The user changes the time, pilot and berth through
 * pickers and types weather and tug details. Save and Generate both check that all five fields are
 * filled and then post them through one request method, which a type of 2 or 1 tells apart. The
 * `state` field links the calls: it starts from the fetched plan, Generate sets it to "1", a
 * successful save turns any value except "1" into "0", and Preview opens only when it is
 * non-empty.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMJobActivity;
import com.dorlarix.yangjiang.activity.im.WebActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.agent.BasicDataServiceImpl;
import com.dorlarix.yangjiang.httpinterface.agent.BerathListRequest;
import com.dorlarix.yangjiang.httpinterface.agent.Pair;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;
import com.dorlarix.yangjiang.httpinterface.im.PiloterPerson;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.JsonUtil;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreceptDialog extends Dialog implements OnDateSetListener, View.OnClickListener {
    /**
     * Kept as IMJobActivity rather than a plain Context because the time picker is shown through
     * its support fragment manager.
     */
    private IMJobActivity context;
    /**
     * Same pattern the picker's output is formatted with in onDateSet, so a time shown in
     * text_time can be parsed back to seed the picker.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm"); //yyyy-MM-dd HH:mm

    private TextView text_time;//作业时间
    private LinearLayout ll_time;
    String selectTime = "";
    private TextView text_pilot;//引航员
    private RelativeLayout rl_pilot;
    private List<PiloterPerson> piloterPeople = new ArrayList<>();
    private TextView text_berth;//泊位
    private LinearLayout ll_berth;
    private EditText weather;//天气信息
    private EditText tugboat;//拖轮信息
    private Button generate;//生成方案
    private Button save; //保存方案
    private Button preview;
    private ImageView delete;
    private IMJob data;

    private TimePickerDialog pickerDialog;

    /**
     * Plan status sent with each save and used to gate Preview; empty until the plan fetch answers
     * or a save or generate runs.
     */
    private String state = "";
    private String pdfUrl = "";
    private String jobId;
    private String job_id = "";




    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();

    public PreceptDialog(@NonNull IMJobActivity context, int themeResId, IMJob data) {
        super(context, themeResId);
        this.context = context;
        this.data = data;
        // The job id is cached once here and used for the plan fetch, every save and the preview
        // URL parameters.
        jobId = data.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_precept);
        init();
        // The fetch runs only after init, because its callback writes into the views found there.
        http_getqueryPlanByJobId();
    }

    private void init() {
        text_time = (TextView) findViewById(R.id.text_time);
        text_pilot = (TextView) findViewById(R.id.text_pilot);
        text_berth = (TextView) findViewById(R.id.text_berth);
        weather = (EditText) findViewById(R.id.weather);
        tugboat = (EditText) findViewById(R.id.tugboat);
        save = (Button) findViewById(R.id.save);
        generate = (Button) findViewById(R.id.generate);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        rl_pilot = (RelativeLayout) findViewById(R.id.rl_pilot);
        ll_berth = (LinearLayout) findViewById(R.id.ll_berth);
        delete = (ImageView) findViewById(R.id.delete);
        preview = findViewById(R.id.preview);
        ll_time.setOnClickListener(this);
        rl_pilot.setOnClickListener(this);
        ll_berth.setOnClickListener(this);
        preview.setOnClickListener(this);
        save.setOnClickListener(this);
        delete.setOnClickListener(this);

        // Without the privilege the Generate button is hidden and gets no click listener, so the
        // only way to send type 1 is gone.
        if (AppPrivilegeUtil.hasPrivilege("im页面,生成方案")) {
            generate.setVisibility(View.VISIBLE);
            generate.setOnClickListener(this);
        } else
            generate.setVisibility(View.GONE);

    }

    /**
     * Worked value: 365 * 24 * 60 * 60 = 31,536,000 fits in an int, and multiplying by 1000L
     * widens to long, giving 31,536,000,000 ms.
     */
    long oneYear = 365 * 24 * 60 * 60 * 1000L;

    /**
     * Opens a date-and-time wheel limited to one year either side of now, starting at currentTime;
     * the result comes back through onDateSet because this dialog is set as the callback.
     */
    private void showTimePicker(long currentTime) {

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
                .setCurrentMillseconds(currentTime)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12)
                .build();

        pickerDialog.show(context.getSupportFragmentManager(), "all");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Writes the picked time in the same pattern fullFormat parses, so reopening the picker
        // starts at the last chosen time.
        String text = TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm");
        text_time.setText(text);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time://选择时间
                // Falls back to now when the field is empty or unparseable, since the parse then
                // throws and the catch leaves this default.
                long mSelectTime = System.currentTimeMillis();
                try {

                    selectTime = text_time.getText().toString();
                    mSelectTime = fullFormat.parse(selectTime).getTime();
                } catch (Exception e) {
                }
                showTimePicker(mSelectTime);
                break;
            case R.id.ll_berth://选择泊位
                getBerth();

                break;
            case R.id.save://保存方案
                // The same five checks guard both Save and Generate; the first empty field shows a
                // toast and stops the click before any request.
                if (TextUtils.isEmpty(text_time.getText().toString().trim())) {
                    ToastUtils.showLongToast("请选择，作业时间。");
                    return;
                }
                if (TextUtils.isEmpty(text_pilot.getText().toString().trim())) {
                    ToastUtils.showLongToast("请选择，引航员。");
                    return;
                }
                if (TextUtils.isEmpty(text_berth.getText().toString().trim())) {
                    ToastUtils.showLongToast("请选择，泊位。");
                    return;
                }
                if (TextUtils.isEmpty(weather.getText().toString().trim())) {
                    ToastUtils.showLongToast("请填写，天气信息。");
                    return;
                }
                if (TextUtils.isEmpty(tugboat.getText().toString().trim())) {
                    ToastUtils.showLongToast("请填写，拖轮信息。");
                    return;
                }
                http_setSavePlan(2);
                break;
            case R.id.generate://生成方案
                if (TextUtils.isEmpty(text_time.getText().toString().trim())) {
                    ToastUtils.showLongToast("请选择，作业时间。");
                    return;
                }
                if (TextUtils.isEmpty(text_pilot.getText().toString().trim())) {
                    ToastUtils.showLongToast("请选择，引航员。");
                    return;
                }
                if (TextUtils.isEmpty(text_berth.getText().toString().trim())) {
                    ToastUtils.showLongToast("请选择，泊位。");
                    return;
                }
                if (TextUtils.isEmpty(weather.getText().toString().trim())) {
                    ToastUtils.showLongToast("请填写，天气信息。");
                    return;
                }
                if (TextUtils.isEmpty(tugboat.getText().toString().trim())) {
                    ToastUtils.showLongToast("请填写，拖轮信息。");
                    return;
                }
                // Set before the request so the generate call sends state "1"; it stays "1" even
                // if the request fails.
                state = "1";
                http_setSavePlan(1);

                // The tracking event is sent right after the request is queued, not after it
                // succeeds.
                buriedpointUtils.getBuriedpoint(context, "IM_saveScheme");
                break;
            case R.id.delete://手动关闭
                dismiss();
                break;
            case R.id.rl_pilot:
                // The pilot list is fetched again on every click and replaces piloterPeople before
                // the picker is built from it.
                IMJobServiceImpl.getPilotList(new CallListHandler<PiloterPerson>() {
                    @Override
                    public void onSuccess(PagableResponse<PiloterPerson> response) {
                        if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                            ToastUtils.showLongToast("获取引航员错误：" + response.getError().getMessage());

                        } else {
                            piloterPeople.clear();
                            piloterPeople.addAll(response.getList());
                            selectMainPilot();
                        }
                    }
                });
                break;
            case R.id.preview://预览
                // An empty state means no plan is known yet, either none was fetched or nothing
                // was saved or generated in this dialog.
                if (!TextUtils.isEmpty(state)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("job_id", jobId);
                    // Opens the web page with the job id and type "3"; the saved fields are not
                    // sent, only the job id.
                    params.put("type", "3");
                    ActivityHelper.showActivity(context, WebActivity_.class, params);
                    buriedpointUtils.getBuriedpoint(context, "IM_previewScheme");
                } else {
                    ToastUtils.showLongToast("请先保存或生成方案");
                }
                break;

        }
    }

    /**
     * Builds a one-choice sheet of pilots from piloterPeople, skipping any with level 8 or 9;
     * picking a name writes it to text_pilot and the "清除" button clears it.
     */
    void selectMainPilot() {
        final ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder()
                .setTitle("请选择引航员")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);

        dialog.setCancel("清除", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                text_pilot.setText("");
            }
        });

        List<PiloterPerson> pilotList = new ArrayList<>();

        for (int i = 0; i < piloterPeople.size(); i++) {
            // For example, levels 3, 8 and 9 leave only the level-3 pilot in the sheet.
            if (piloterPeople.get(i).getLevel() == 8 || piloterPeople.get(i).getLevel() == 9) {
                continue;
            } else {
                pilotList.add(piloterPeople.get(i));
            }
        }

        for (final PiloterPerson pair : pilotList) {

            dialog.addSheetItem(pair.getName(), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            text_pilot.setText(pair.getName());
                        }
                    });
        }
        dialog.show();
    }


    /**
     * Fetches berths with a default request each time and shows their names in a sheet; a pick
     * overwrites text_berth, and an error message in the response shows a toast instead.
     */
    private void getBerth() {

        BerathListRequest request = new BerathListRequest();
        BasicDataServiceImpl.listBerth(request, new CallListHandler<Pair>() {
            @Override
            public void onSuccess(PagableResponse<Pair> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取泊位错误：" + response.getError().getMessage());
                } else {
                    final ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
                            .setTitle("请选择泊位")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true);
                    for (final Pair pair : response.getList()) {
                        dialog.addSheetItem(pair.getName(),
                                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        text_berth.setText(pair.getName());
                                    }
                                });
                    }
                    dialog.show();
                }
            }
        });


    }


    //保存方案
    private void http_setSavePlan(int type) {
        // A shared loading indicator is shown here and hidden in both onResponse and onFailure, so
        // it cannot stay up after the call ends.
        HttpDialogHelper.getInstance().show();
        Map<String, String> params = new HashMap<>();
        params.put("job_id", jobId);
        params.put("time", text_time.getText().toString());
        params.put("main_pilot", text_pilot.getText().toString());
        params.put("berth_name", text_berth.getText().toString());
        params.put("weather", weather.getText().toString());
        params.put("tug_name", tugboat.getText().toString());
        params.put("state", state);// 【状态】 0:待制作  ;  1:已完成


        Tool.getInterface().setSavePlan(params, UserCacheManager.getToken())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call,
                                           Response<JsonObject> response) {
                        HttpDialogHelper.getInstance().hide();
                        JsonObject jo = response.body();
                        if (jo != null) {
                            // Any "error" key in the body counts as failure, whatever its value.
                            if (jo.has("error")) {
                                if (1 == type)
                                    ToastUtils.showLongToast("生成方案失败");
                                else
                                    ToastUtils.showLongToast("保存方案失败");
                            } else {
                                if (1 == type)
                                    ToastUtils.showLongToast("生成方案成功");
                                else {
                                    // A successful plain save marks the plan as saved ("0") unless
                                    // it was already generated ("1"), which unlocks Preview.
                                    if (!state.equals("1")) {
                                        state = "0";
                                    }
                                    ToastUtils.showLongToast("保存方案成功");
                                }
                                // Only a successful generate closes the dialog; a save leaves it
                                // open for further edits or a preview.
                                if (type == 1) {
                                    dismiss();
                                }
                            }
                        } else {
                            // A null body, as with a non-2xx response, is reported as failure,
                            // just like an "error" key.
                            if (1 == type)
                                ToastUtils.showLongToast("生成方案失败");
                            else
                                ToastUtils.showLongToast("保存方案失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        HttpDialogHelper.getInstance().hide();
                        ToastUtils.showLongToast("网络错误" + t);

                    }
                });

    }

    //获取方案信息
    private void http_getqueryPlanByJobId() {
        // Unlike the save call this request shows no loading indicator, and a null body leaves all
        // fields and state unchanged.
        Tool.getInterface().getqueryPlanByJobId(jobId, UserCacheManager.getToken())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call,
                                           Response<JsonObject> response) {
                        JsonObject jo = response.body();
                        if (jo != null) {
                            // For each field the saved server value wins; the fallbacks below fill
                            // only the fields the server leaves empty.
                            if (TextUtils.isEmpty(JsonUtil.getProperty(jo, "time"))) {

                                try {

                                    // Parsing and reformatting trims the job time to minutes; if
                                    // it does not match the pattern the exception is swallowed and
                                    // the time field stays empty.
                                    Date date = fullFormat.parse(data.getJobTime());
                                    text_time.setText(fullFormat.format(date));


                                } catch (Exception e) {

                                }
                            } else {
                                text_time.setText(JsonUtil.getProperty(jo, "time"));
                            }
                            if (TextUtils.isEmpty(JsonUtil.getProperty(jo, "main_pilot"))) {
                                // When several pilots are listed only the first is used, for
                                // example "A,B" gives "A".
                                if (data.getPiloter().contains(",")) {
                                    String[] times = data.getPiloter().split(",");
                                    text_pilot.setText(times[0]);
                                } else {
                                    text_pilot.setText(data.getPiloter());
                                }
                            } else {
                                text_pilot.setText(JsonUtil.getProperty(jo, "main_pilot"));
                            }

                            if (TextUtils.isEmpty(JsonUtil.getProperty(jo, "berth_name"))) {
                                text_berth.setText(data.getEndPoint());
                            } else {
                                text_berth.setText(JsonUtil.getProperty(jo, "berth_name"));
                            }
                            if (TextUtils.isEmpty(JsonUtil.getProperty(jo, "tug_name"))) {
                                if (!TextUtils.isEmpty(data.getTugName())) {
                                    tugboat.setText(data.getTugName());
                                } else {
                                    // With neither a saved nor a job tug name the field gets the
                                    // literal "空" so the non-empty check on save passes.
                                    tugboat.setText("空");
                                }
                            } else {
                                tugboat.setText(JsonUtil.getProperty(jo, "tug_name"));
                            }
                            if (TextUtils.isEmpty(JsonUtil.getProperty(jo, "weather"))) {
                                weather.setText("能见度1000米以上");
                            } else {
                                weather.setText(JsonUtil.getProperty(jo, "weather"));
                            }

                            pdfUrl = JsonUtil.getProperty(jo, "pdfUrl");

                            // Overwrites any local state with the server's value, which decides
                            // whether Preview is allowed.
                            state = JsonUtil.getProperty(jo, "state");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        ToastUtils.showLongToast("网络错误" + t);
                    }
                });
    }
}
