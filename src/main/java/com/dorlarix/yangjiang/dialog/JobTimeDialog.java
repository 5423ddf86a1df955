/*
 * A modal dialog for rescheduling a job: it shows the job's time, lets the user pick a new one or
 * pick another job entry, and, when the job needs confirmation, collects a reason from free text
 * plus tappable labels. The constructor copies the current job's time, id and type and decides
 * whether editing is allowed. onCreate binds the views, requests the label list and wires the
 * buttons. The picker (onDateSet) and the entry list (the selection callback and getData) each
 * overwrite jobTime, and the entry paths also set jobId and jobType. After the yes callback fires,
 * the caller reads these through getTime, getJobId, getJobType and getReason. getData should run
 * only after onCreate, because its callback writes to the adapter and to tv_time.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.im.IMJobActivity;
import com.dorlarix.yangjiang.adapter.JobDisposeAdapter;
import com.dorlarix.yangjiang.adapter.LabelAdapter;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobDisposeBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.LabelBean;
import com.dorlarix.yangjiang.httpinterface.IMJobService;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.IMJobResult;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.AppUtils;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobTimeDialog extends Dialog implements OnDateSetListener, View.OnClickListener {
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private Button yes;
    private Button no;
    private LinearLayout lin_time;
    private LinearLayout ll_job_time;
    private TextView tv_time;
    private TextView tv_job_time;
    private TextView title;
    private LinearLayout ll_reason;
    private EditText et_reason;
    private JobDisposeAdapter adapter;
    private LabelAdapter labelAdapter;
    private String noStr;
    private String yesStr;
    /**
     * fullFormat parses server job times and produces getTime's output. showFormat is for display
     * only: hour and minute with no separator, then day/month.
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");
    /**
     * Defaults to the moment of construction and keeps that value whenever parsing the job's time
     * fails.
     */
    private Date jobTime = new Date();
    private String jobId;
    private String time;
    private int jobType = 1;
    private boolean hasPrivilege;
    private List<IMJob> allJobs = new ArrayList<>();
    private IMJobActivity context;
    private RecyclerView jobtime_recycleView;
    private RecyclerView label_recycler;
    private List<JobDisposeBean.ListBean> jobTickentList = new ArrayList<>();
    private List<JobDisposeBean.ListBean> dataList = new ArrayList<>();
    private List<LabelBean> labelList = new ArrayList<>();
    private IMJob currentJob;
    private IMJobResult jobResult;
    /**
     * A single space means no label is chosen. Chosen labels follow that space, separated by
     * commas, as in " A,B", and getReason appends this string after the typed text.
     */
    private String label = " ";
    private TimePickerDialog pickerDialog;
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    /**
     * 年
     */
    long oneYear = 365 * 1000 * 60 * 60 * 24L;

    /**
     * Takes the owning activity as its context, because the picker is shown through its support
     * fragment manager. dataListAll is kept by reference for the isJob/isState lookups, and
     * jobList fills the horizontal entry list.
     */
    public JobTimeDialog(@NonNull IMJobActivity context, @StyleRes int themeResId, IMJob currentJob, IMJobResult jobResult, List<IMJob> dataListAll,List<JobTypeListBean.DataBean.ListBean> jobList) {
        super(context, themeResId);
        this.currentJob = currentJob;
        this.context = context;
        this.jobResult = jobResult;
        this.jobType = currentJob.getJobType();
        this.jobId = currentJob.getId();
        // If parsing fails, jobTime keeps its construction-time default.
        try {
            this.jobTime = fullFormat.parse(currentJob.getJobTime());
        } catch (ParseException ignored) {
        }

        // Editing needs both the named privilege and a job that AppUtils.isFinishJob does not
        // report as finished. Without it, initEvent hides yes and removes the time picker.
        hasPrivilege = AppPrivilegeUtil.hasPrivilege("im页面,时间,修改时间") && !AppUtils.isFinishJob(currentJob.getState());
        allJobs = dataListAll;
        // A null jobList leaves jobTypeList empty, which makes initView hide the title and the
        // entry list.
        if (jobList != null) {
            jobTypeList.clear();
            jobTypeList.addAll(jobList);
        }
    }

    public String getTime() {
        return fullFormat.format(jobTime);
    }

    /**
     * Text "late" with labels " A,B" gives "late A,B". With no label chosen, the result is the
     * text plus one trailing space.
     */
    public String getReason() {
        return et_reason.getText().toString() + label;
    }

    public String getJobId() {
        return jobId;
    }

    /**
     * Back and outside taps cannot close the dialog, so closing is left to the listeners. initView
     * must run first, because initEvent uses the buttons it binds and initData's callback uses
     * labelAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_time);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        // Custom texts are applied only here, so setYesOnclickListener and setNoOnclickListener
        // must be called before the dialog is first shown.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        lin_time = findViewById(R.id.lin_time);
        tv_time = findViewById(R.id.tv_time);
        label_recycler = findViewById(R.id.label_recycler);
        lin_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        // jobTime is re-read from the job each time onCreate runs, discarding any earlier pick.
        try {
            jobTime = fullFormat.parse(currentJob.getJobTime());
        } catch (ParseException ignored) {
        }
        tv_time.setText(showFormat.format(jobTime));
        ll_job_time = findViewById(R.id.ll_job_time);
        tv_job_time = findViewById(R.id.tv_job_time);
        title = findViewById(R.id.job_title);
        ll_reason = findViewById(R.id.ll_reason);
        et_reason = findViewById(R.id.et_reason);
        jobtime_recycleView = findViewById(R.id.jobtime_recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        jobtime_recycleView.setLayoutManager(linearLayoutManager);
        // The same confirmFlag makes a reason mandatory in initEvent, so a value of 0 hides the
        // reason section.
        if (currentJob.getConfirmFlag() == 0) {
            ll_reason.setVisibility(View.GONE);
        } else {
            ll_reason.setVisibility(View.VISIBLE);

        }

        if (jobTypeList.size() == 0) {
            title.setVisibility(View.GONE);
            jobtime_recycleView.setVisibility(View.GONE);
        } else {
            // Single selection: every check is cleared, then the tapped entry is checked. Its time
            // goes into jobTime and tv_time. An empty time blanks tv_time but leaves jobTime as it
            // was, and a blank tv_time later blocks confirmation. A parse failure is swallowed,
            // leaving both unchanged.
            adapter = new JobDisposeAdapter(context, new JobDisposeAdapter.selectCheck() {
                @Override
                public void selectCheck(int position) {
                    for (int i = 0; i < jobTickentList.size(); i++) {
                        jobTickentList.get(i).setCheck(false);
                    }
                    jobTickentList.get(position).setCheck(true);
                    try {
                        if (!TextUtils.isEmpty(jobTickentList.get(position).getJobTime())) {
                            jobTime = fullFormat.parse(jobTickentList.get(position).getJobTime());
                            tv_time.setText(showFormat.format(jobTime));
                        } else {
                            tv_time.setText("");
                        }
                    } catch (Exception ie) {
                    }
                    // The whole list is handed back so the adapter redraws every check mark.
                    adapter.addData(jobTickentList);
                    adapter.notifyDataSetChanged();
                    jobId = jobTickentList.get(position).getJobId();
                    jobType = jobTickentList.get(position).getJobType();
                }
            }, jobTypeList);
            jobtime_recycleView.setAdapter(adapter);
        }

        // Label chips wrap into rows, and the list does not scroll on its own.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        label_recycler.setLayoutManager(flexboxLayoutManager);
        labelAdapter = new LabelAdapter(context, new LabelAdapter.onCheck() {
            @Override
            public void onItemcheck(int i) {
                if (labelList.get(i).isCheck()) {
                    labelList.get(i).setCheck(false);
                    // Without a comma at most one label is chosen, so replacing its text turns "
                    // A" back into " ".
                    if (label.contains(",")) {
                        // The label whose whole text matches is removed with its comma, e.g.
                        // " A,B,C" loses B as " A,C".
                        label = removeLabel(label, labelList.get(i).getContent());
                    } else {
                        label = label.replace(labelList.get(i).getContent(), "");
                    }
                } else {
                    labelList.get(i).setCheck(true);
                    // The first label follows the space directly (" " becomes " A"), and later
                    // ones follow a comma (" A,B").
                    if (" ".equals(label)) {
                        label = label + labelList.get(i).getContent();
                    } else {
                        label = label + "," + labelList.get(i).getContent();
                    }
                }
                labelAdapter.addAllData(labelList);
                Log.d("JobTimeDialog_labelList", label);
            }
        });
        label_recycler.setAdapter(labelAdapter);
    }

    /**
     * Drops the leading space, splits on commas, skips the first part equal to content, and
     * rejoins the rest behind a new leading space. A builder length above 1 means a part is
     * already present and needs a comma first. For example, removing A from " A,B" gives " B", and
     * removing the only remaining part gives " ".
     */
    static String removeLabel(String labels, String content) {
        StringBuilder sb = new StringBuilder(" ");
        boolean removed = false;
        for (String part : labels.substring(1).split(",")) {
            if (!removed && part.equals(content)) {
                removed = true;
                continue;
            }
            if (sb.length() > 1) {
                sb.append(",");
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Converts a full-format string to the display format. Any exception, including a null input,
     * yields "".
     */
    private String convertDate(String dateStr) {
        try {
            Date date = fullFormat.parse(dateStr);
            return showFormat.format(date);
        } catch (Exception e) {
        }
        return "";
    }

    private void initData() {
        // Requests the labels for module "1". They arrive asynchronously, so the label list starts
        // empty.
        getLabelList("1");
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a yes listener, tapping yes does nothing. Nothing here dismisses the
                // dialog.
                if (yesOnclickListener != null) {
                    //添加原因必填
                    if (currentJob.getConfirmFlag() != 0) {
                        // Passes when either the typed text is non-empty or the label string is no
                        // longer the lone space.
                        if (!TextUtils.isEmpty(et_reason.getText().toString()) || !" ".equals(label)) {
                        } else {
                            ToastUtils.showLongToast("请选择或输入修改原因");
                            return;
                        }
                    }
                    // tv_time is blank only after choosing an entry that has no job time, and that
                    // blocks confirmation.
                    if (!TextUtils.isEmpty(tv_time.getText().toString())) {
                    } else {
                        ToastUtils.showLongToast("请选择作业时间");
                        return;
                    }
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

        // Read-only mode. This runs after initView, so the "关闭" text replaces any custom no text,
        // and clearing the click listener stops the picker from opening.
        if (!hasPrivilege) {
            yes.setVisibility(View.GONE);
            no.setText("关闭");
            lin_time.setOnClickListener(null);
        }
    }

    /**
     * A null str keeps whatever text the button already has.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    /**
     * The picker opens at jobTime and allows a range of fifty 365-day years on either side of now.
     * Its result comes back through onDateSet.
     */
    private void showTimePicker() {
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
                .setMinMillseconds(System.currentTimeMillis() - oneYear*50)
                .setMaxMillseconds(System.currentTimeMillis() + oneYear*50)
                .setCurrentMillseconds(jobTime.getTime())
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
        String totime = TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm:ss");
        tv_time.setText(TimeUtil.format(millseconds, "HHmm dd/MM"));
        try {
            Date d = new Date();
            String startime = fullFormat.format(d);
            tv_job_time.setText(getDistanceTime(startime, totime));
            ll_job_time.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jobTime = new Date(millseconds);
        show();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public int getJobType() {
        return jobType;
    }


    // 传入两个日期，返回相差时间，如：2天21小时
    public static String getDistanceTime(String str1, String str2) {
        // The strings must be in full format. A parse failure leaves every count at 0 and returns
        // "0天0小时".
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date one;
        Date two;
        long day = 0;
        long hour = 0;
        long min = 0;
        try {
            one = df.parse(str1);
            two = df.parse(str2);
            long time1 = one.getTime();
            long time2 = two.getTime();
            long diff;
            // The order of the arguments does not matter, because the absolute difference is used.
            if (time1 < time2) {
                diff = time2 - time1;
            } else {
                diff = time1 - time2;
            }
            // For example, 2 days 20 hours 45 minutes gives day 2, hour 20 and min 45, and
            // rounding makes it "2天21小时". Exactly 30 minutes does not round.
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            // 超过半小时按一小时计
            if (min > 30 && min < 60) {
                hour = hour + 1;
            }
            // Rounding can reach a full day: 1 day 23 hours 45 minutes becomes hour 24 and is
            // carried to "2天0小时".
            if (hour == 24) {
                day++;
                hour = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day + "天" + hour + "小时";
    }

    /**
     * True when any job in allJobs has this type. An empty list gives false.
     */
    public boolean isJobCompose(int type) {
        for (int i = 0; i < allJobs.size(); i++) {
            if (type == allJobs.get(i).getJobType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when some job of this type has state 6. Other jobs of the same type do not cancel that
     * result.
     */
    public boolean isStateCancel(int type) {
        for (int i = 0; i < allJobs.size(); i++) {
            if (type == allJobs.get(i).getJobType()) {
                if (6 == allJobs.get(i).getState()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any job of this type has status 2 or a state of 3 or more.
     */
    public boolean isStateComplete(int type) {
        for (int i = 0; i < allJobs.size(); i++) {
            if (type == allJobs.get(i).getJobType()) {
                if (2 == allJobs.get(i).getStatus() || allJobs.get(i).getState() >= 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetches the entries for the current job's prediction id. Kept entries are appended to
     * jobTickentList without clearing it first, so calling this twice adds the same entries again.
     */
    public void getData() {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl())
                .create(FeeInterfaceService.class)
                .getJobParamsList(currentJob.getPredictionId(), UserCacheManager.getToken())
                .enqueue(new Callback<JobDisposeBean>() {

                    @Override
                    public void onResponse(Call<JobDisposeBean> call, Response<JobDisposeBean> response) {
                        if (response.isSuccessful() && response != null) {
                            dataList = response.body().getList();
                            for (JobDisposeBean.ListBean bean : dataList) {
                                // Keeps entries whose state is not 6 and that have a state below 3
                                // or a status other than 2.
                                if (bean.getState() != 6 && (bean.getState() < 3 || bean.getStatus() != 2)) {
                                    jobTickentList.add(bean);
                                }
                            }
                            // The first kept entry is preselected the same way the tap handler
                            // does it, and its id and type replace the constructor's values. If no
                            // entry is kept, the current job's values remain.
                            if (jobTickentList != null && jobTickentList.size() > 0) {
                                jobTickentList.get(0).setCheck(true);
                                adapter.addData(jobTickentList);
                                adapter.notifyDataSetChanged();
                                try {
                                    if (!TextUtils.isEmpty(jobTickentList.get(0).getJobTime())) {
                                        jobTime = fullFormat.parse(jobTickentList.get(0).getJobTime());
                                        tv_time.setText(showFormat.format(jobTime));
                                    } else {
                                        tv_time.setText("");
                                    }
                                } catch (Exception ie) {
                                }
                                jobId = jobTickentList.get(0).getJobId();
                                jobType = jobTickentList.get(0).getJobType();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JobDisposeBean> call, Throwable t) {
                        // The failure text is shown to the user, and the entry list stays as it
                        // was.
                        ToastUtils.showLongToast(t.toString());
                    }
                });
    }

    /**
     * Uses the biz base URL, unlike getData. Results are added to labelList, which is never
     * cleared, and then pushed to labelAdapter.
     */
    public void getLabelList(String module) {
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl())
                .create(IMJobService.class)
                .getLabelList(module, UserCacheManager.getToken())
                .enqueue(new Callback<List<LabelBean>>() {

                    @Override
                    public void onResponse(Call<List<LabelBean>> call, Response<List<LabelBean>> response) {
                        if (response.isSuccessful() && response != null) {
                            labelList.addAll(response.body());
                            labelAdapter.addAllData(labelList);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<LabelBean>> call, Throwable t) {
                        // A failure is only logged, so the label area stays empty.
                        Log.d("标签列表", t.toString());
                    }
                });
    }
}
