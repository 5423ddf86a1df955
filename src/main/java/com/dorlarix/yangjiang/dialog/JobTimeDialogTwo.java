/*
 * Lets the user set the work time for one job of an application and pick which of its three jobs
 * the time applies to. The constructor stores the clicked job, the result holding arrival, move
 * and leave entries, all jobs of the application and the job type list, and works out whether
 * editing is allowed. onCreate wires the views, then selectType highlights a button and loads that
 * job's saved time into jobTime and tv_time. Tapping the time row opens a TimePickerDialog whose
 * onDateSet callback writes the chosen time back. The yes button checks the reason and the time,
 * then hands jobTime to the yes listener.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMJobActivity;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.IMJobCompose;
import com.dorlarix.yangjiang.httpinterface.im.IMJobResult;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.AppUtils;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 申请单作业时间填写
 */

public class JobTimeDialogTwo extends Dialog implements OnDateSetListener, View.OnClickListener {

    private TextView title, tv_job_time;   //弹出框旁边提示信息

    private Button yes;//确定按钮
    private Button no;//取消按钮
    private TextView tv_time;
    private LinearLayout lin_time;
    private LinearLayout ll_job_time;
    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    private String yesStr;//确定按钮的显示内容
    private String noStr;//取消按钮的显示内容
    /**
     * Full pattern used to parse the saved job times and to format getTime; SimpleDateFormat is
     * not thread-safe, so these instances are only used from this dialog's UI callbacks.
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Display pattern: hours and minutes run together, then day/month, so 14:05 shows as "1405"
     * followed by the day and month.
     */
    private DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");
    private Date jobTime = new Date(); //作业时间
    /**
     * Overwritten from the job in the constructor and again by selectType, so the 1 here only
     * lasts until construction finishes.
     */
    private int jobType = 1;
    private String time;
    private IMJob currentJob;  //点击的申请单
    private IMJobActivity context;
    private IMJobResult jobResult;
    private LinearLayout ll_bt;
    private LinearLayout ll_reason;
    private Button bt_type1;
    private Button bt_type2;
    private Button bt_type3;
    private boolean hasPrivilege;
    private EditText et_reason;
    private int type;
    private TimePickerDialog pickerDialog;
    private List<IMJob> allJobs = new ArrayList<>();
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    /**
     * The leading 365l makes the whole product long; as int, 365*24*60*60*1000 = 31,536,000,000
     * would overflow. Used for the ±50 year picker range.
     */
    long oneYear = 365l * 24 * 60 * 60 * 1000;

    public JobTimeDialogTwo(@NonNull IMJobActivity context, @StyleRes int themeResId, IMJob job, IMJobResult jobResult, int type, List<IMJob> jobs, List<JobTypeListBean.DataBean.ListBean> list) {
        super(context, themeResId);
        this.currentJob = job;
        this.context = context;
        this.jobResult = jobResult;
        // Starting type comes from the clicked job; initView passes it to selectType to pick the
        // highlighted button.
        this.jobType = job.getJobType();
        // Editing needs the named privilege and a job that AppUtils does not report as finished;
        // when false, initEvent hides the yes button and disables the time row.
        hasPrivilege = AppPrivilegeUtil.hasPrivilege("im页面,时间,修改时间") && !AppUtils.isFinishJob(job.getState());
        this.type = type;
        this.allJobs = jobs;
        this.jobTypeList = list;
    }

    public String getTime() {
        // Returns whatever jobTime holds: a picked time, a saved time from jobResult, or the
        // moment the dialog was built if neither was loaded.
        return fullFormat.format(jobTime);
    }

    public String getReason() {
        // et_reason is only assigned in initView, so call this after the dialog has been created.
        return et_reason.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because every findViewById there reads this layout.
        this.setContentView(R.layout.dialog_job_time_two);
        //按空白处不能取消动画
        setCanceledOnTouchOutside(false);
        // Also stops the back key from cancelling, on top of the touch-outside rule above.
        setCancelable(false);
        //初始化界面控件
        initView();
        //初始化界面数据
        initData();
        //初始化界面控件的事件
        initEvent();

    }

    /**
     * 初始化界面的控件
     */
    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        // Texts given to setYesOnclickListener or setNoOnclickListener are only applied here, so
        // they must be set before the dialog is first shown.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        lin_time = (LinearLayout) findViewById(R.id.lin_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        lin_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker();
            }
        });
        ll_job_time = (LinearLayout) findViewById(R.id.ll_job_time);
        tv_job_time = (TextView) findViewById(R.id.tv_job_time);
        // Shows the current time as a placeholder; selectType below replaces or clears it for the
        // chosen job.
        tv_time.setText(showFormat.format(jobTime));
        bt_type1 = (Button) findViewById(R.id.bt_type1);
        bt_type2 = (Button) findViewById(R.id.bt_type2);
        bt_type3 = (Button) findViewById(R.id.bt_type3);
        title = (TextView) findViewById(R.id.job_title);
        ll_bt = (LinearLayout) findViewById(R.id.ll_bt);
        ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
        et_reason = (EditText) findViewById(R.id.et_reason);
        bt_type1.setOnClickListener(this);
        bt_type2.setOnClickListener(this);
        bt_type3.setOnClickListener(this);
        // Sets jobType and loads the saved time for it, overwriting the placeholder text and
        // possibly jobTime.
        selectType(jobType);
        // If the starting job maps to type "1" and has not been confirmed, the time stays blank
        // and a title asks the user to confirm the arrival work time.
        if (JobTypeSelectutils.jobSelectJobType(jobType, jobTypeList).equals("1")) {
            if (currentJob.getConfirmFlag() == 0) {
                //未点击提交
                tv_time.setText("");
                title.setVisibility(View.VISIBLE);
                title.setText("确认进港作业时间");
            }

        }

        // The reason box appears only for confirmed jobs, the same condition under which the yes
        // button demands a reason.
        if (currentJob.getConfirmFlag() == 0) {
            ll_reason.setVisibility(View.GONE);
        } else {
            ll_reason.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Loads the saved time for a job type into tv_time and jobTime. A time that fails to parse
     * falls back to now; a missing entry only blanks the text and leaves jobTime as it was, and a
     * blank text makes the yes button refuse to submit. Types "1" and "3" are matched through the
     * type list, the move case by the raw value 2, and any other type leaves both fields
     * untouched.
     */
    private void getTimeByJobType(int jobType) {
        if (JobTypeSelectutils.jobSelectJobType(jobType, jobTypeList).equals("1")) {
            if (currentJob.getConfirmFlag() == 0) {
                //未点击提交
                tv_time.setText("");
            } else {
                //拿到达时间
                if (jobResult != null && jobResult.getArrival() != null) {
                    tv_time.setText(convertDate(jobResult.getArrival().getJobTime()));
                    try {
                        jobTime = fullFormat.parse(jobResult.getArrival().getJobTime());
                    } catch (Exception ex) {
                        jobTime = new Date();
                    }
                } else {
                    tv_time.setText("");
                }
            }
        } else if (jobType == 2) {
            //移泊
            if (jobResult != null && jobResult.getMove() != null) {
                tv_time.setText(convertDate(jobResult.getMove().getJobTime()));
                try {
                    jobTime = fullFormat.parse(jobResult.getMove().getJobTime());
                } catch (Exception ex) {
                    jobTime = new Date();
                }
            } else {
                tv_time.setText("");
            }
        } else if (JobTypeSelectutils.jobSelectJobType(jobType, jobTypeList).equals("3")) {
            //出港
            if (jobResult != null && jobResult.getLeave() != null) {
                tv_time.setText(convertDate(jobResult.getLeave().getJobTime()));
                try {
                    jobTime = fullFormat.parse(jobResult.getLeave().getJobTime());
                } catch (Exception ex) {
                    jobTime = new Date();
                }
            } else {
                tv_time.setText("");
            }
        }
    }

    /**
     * time  date String类型
     */
    private String convertDate(String time) {
        // Any parse failure, including a null time string, yields an empty display string rather
        // than an exception.
        try {
            Date date = fullFormat.parse(time);
            return showFormat.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    private void initData() {
    }

    /**
     * 初始化界面控件的事件
     */
    private void initEvent() {
        this.yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no yes listener set, the click does nothing at all, not even validation.
                if (yesOnclickListener != null) {

                    // Order matters: a confirmed job must first have a non-empty reason, then any
                    // job must have a non-blank time, and only then is jobTime passed on.
                    if (!(currentJob.getConfirmFlag() == 0)) {
                        if (TextUtils.isEmpty(et_reason.getText().toString())) {
                            ToastUtils.showLongToast("请输入修改原因");
                            return;
                        }
                    }

                    if ("".equals(tv_time.getText().toString())) {
                        ToastUtils.showLongToast("请选择作业时间");
                        return;
                    }

                    yesOnclickListener.onYesOnclick(jobTime);
                }

            }
        });
        this.no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });

        // Runs after initView so it can remove the time row listener set there; without the
        // privilege the dialog becomes read-only with a single close button.
        if (!hasPrivilege) {
            yes.setVisibility(View.GONE);
            no.setText("关闭");
            lin_time.setOnClickListener(null);
        }

    }

    /**
     * 设置取消按钮的显示内容和监听
     *
     * @param str
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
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
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        // The picker opens on jobTime, spans 50 years either side of now and calls back into
        // onDateSet through setCallBack(this); it is shown through the activity's support fragment
        // manager.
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
                .setMinMillseconds(System.currentTimeMillis() - oneYear * 50)
                .setMaxMillseconds(System.currentTimeMillis() + oneYear * 50)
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
        // The full-format string is needed because getDistanceTime expects both arguments in
        // yyyy-MM-dd HH:mm:ss.
        String text = TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm:ss");
        tv_time.setText(TimeUtil.format(millseconds, "HHmm dd/MM"));
        try {
            Date startTime = new Date();
            String startDate = fullFormat.format(startTime);
            // Shows the gap from now to the chosen time; a failure here is only logged, so jobTime
            // is still updated below.
            tv_job_time.setText(getDistanceTime(startDate, text));
            ll_job_time.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        jobTime = new Date(millseconds);
        // Calls show() on this dialog again once a time is picked.
        this.show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_type1:
                // Each button is only selectable if some job in allJobs has that raw type (1, 2 or
                // 3) and none of those jobs is cancelled; otherwise a toast explains and the
                // selection stays as it was.
                if (!isJobCompose(1)) {
                    ToastUtils.showLongToast("该申请单没有这个作业");
                    return;
                } else if (isStateCancel(1)) {
                    ToastUtils.showLongToast("该作业以取消");
                    return;
                }
                selectType(1);
                break;
            case R.id.bt_type2:
                if (!isJobCompose(2)) {
                    ToastUtils.showLongToast("该申请单没有这个作业");
                    return;
                } else if (isStateCancel(2)) {
                    ToastUtils.showLongToast("该作业以取消");
                    return;
                }
                selectType(2);
                break;
            case R.id.bt_type3:
                if (!isJobCompose(3)) {
                    ToastUtils.showLongToast("该申请单没有这个作业");
                    return;
                } else if (isStateCancel(3)) {
                    ToastUtils.showLongToast("该作业以取消");
                    return;
                }
                selectType(3);
                break;
        }
    }

    /**
     * 获得当前选中的作业
     */
    public int getJobType() {
        return jobType;
    }

    /**
     * Maps the raw jobType 1, 2 or 3 to the arrival, move or leave entry; any other value, or a
     * null jobResult, returns null.
     */
    public IMJobCompose getJobCompose() {
        if (jobResult != null) {
            if (jobType == 1) {
                return jobResult.getArrival();
            } else if (jobType == 2) {
                return jobResult.getMove();
            } else if (jobType == 3) {
                return jobResult.getLeave();
            }
        }
        return null;

    }

    /**
     * 创建取消按钮的监听
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * 创建确定按钮的监听
     */
    public interface onYesOnclickListener {
        public void onYesOnclick(Date date);
    }

    /**
     * 切换作业
     *
     * @param index
     */
    private void selectType(int index) {
        // The highlight is chosen from the mapped type string: "1" lights bt_type1, "3" lights
        // bt_type3, and anything else lights bt_type2.
        jobType = index;
        if (JobTypeSelectutils.jobSelectJobType(jobType, jobTypeList).equals("1")) {
            bt_type1.setTextColor(Color.parseColor("#FFFFFF"));
            bt_type1.setBackgroundResource(R.drawable.im_job_button_select_bg);
            bt_type2.setTextColor(Color.parseColor("#001F5D"));
            bt_type2.setBackgroundResource(R.drawable.im_job_button_unselect_bg);
            bt_type3.setTextColor(Color.parseColor("#001F5D"));
            bt_type3.setBackgroundResource(R.drawable.im_job_button_unselect_bg);
        } else if (JobTypeSelectutils.jobSelectJobType(jobType, jobTypeList).equals("3")) {
            bt_type3.setTextColor(Color.parseColor("#FFFFFF"));
            bt_type3.setBackgroundResource(R.drawable.im_job_button_select_bg);
            bt_type2.setTextColor(Color.parseColor("#001F5D"));
            bt_type2.setBackgroundResource(R.drawable.im_job_button_unselect_bg);
            bt_type1.setTextColor(Color.parseColor("#001F5D"));
            bt_type1.setBackgroundResource(R.drawable.im_job_button_unselect_bg);
        } else {
            bt_type2.setTextColor(Color.parseColor("#FFFFFF"));
            bt_type2.setBackgroundResource(R.drawable.im_job_button_select_bg);
            bt_type1.setTextColor(Color.parseColor("#001F5D"));
            bt_type1.setBackgroundResource(R.drawable.im_job_button_unselect_bg);
            bt_type3.setTextColor(Color.parseColor("#001F5D"));
            bt_type3.setBackgroundResource(R.drawable.im_job_button_unselect_bg);
        }
        // Switching type reloads the stored time, so a time picked for the previous type is
        // replaced when the new type has a saved entry.
        getTimeByJobType(jobType);

    }

    //计算时间差
    public static String getDistanceTime(String str1, String str2) {
        // Both strings must use the yyyy-MM-dd HH:mm:ss pattern. The gap is counted as in
        // JobTimeDialog, which this dialog shares.
        return JobTimeDialog.getDistanceTime(str1, str2);
    }

    public boolean isJobCompose(int type) {
        // Linear scan over allJobs; an empty list returns false, so every type button is then
        // rejected.
        for (int index = 0; index < allJobs.size(); index++) {
            if (type == allJobs.get(index).getJobType()) {
                return true;
            }
        }


        return false;
    }

    /**
     * True as soon as any job of the given type has state 6, even if another job of that type is
     * not in that state.
     */
    public boolean isStateCancel(int type) {
        for (int index = 0; index < allJobs.size(); index++) {
            //是否取消（状态 6）
            if (type == allJobs.get(index).getJobType() && 6 == allJobs.get(index).getState()) {
                return true;
            }
        }
        return false;
    }

}
