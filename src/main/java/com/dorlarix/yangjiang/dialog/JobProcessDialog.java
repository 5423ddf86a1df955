/*
 * Shows and edits the loading progress of one job: total tonnage, tonnage already handled, a
 * percentage slider with its label, and expected finish and leave times. The constructor parses
 * the job's time strings and reads the privilege flag. onCreate then builds the views, applies any
 * custom button labels and installs handlers, in that order. Labels and button listeners must be
 * given before the dialog is first shown, because they are read only during onCreate. Each time
 * row opens a picker that calls back into onDateSet, and selectTimeIndex records which field the
 * chosen time belongs to.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.rey.material.widget.Slider;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMJobActivity;
import com.dorlarix.yangjiang.httpinterface.im.JobProcess;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JobProcessDialog extends Dialog implements OnDateSetListener {
    TextView totalTon;
    EditText unloadTon;
    private TextView tv_current;
    private TextView tv_finish_time;
    private TextView tv_leave_time;
    Slider yp_slider;
    private TextView unloaded;
    private LinearLayout lin_finish_time;
    private LinearLayout lin_leave_time;
    private TextView yes;
    private TextView no;

    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private String noStr;
    private String yesStr;

    /**
     * Exchange format with the job: the constructor parses the job's strings with it and
     * getFinishTime and getLeaveTime produce strings with it.
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Display format; for example 14:05 on 3 March shows as "1405 03/03". onDateSet formats picked
     * times with the same pattern through TimeUtil.
     */
    private DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");

    /**
     * Set by the row click handlers just before the picker opens, and reset to 0 after every pick.
     */
    int selectTimeIndex = 0;            //0=没选时间，1=选最完成时间； 2=选最离开时间
    private Date finishTime = null;      //预完成装卸时间
    private Date leaveTime = null;       //预离开时间
    private TimePickerDialog pickerDialog;
    /**
     * The cast to long comes before the multiplications, so the product of 31,536,000,000 is
     * computed without int overflow; the picker range is fifty such years either side of now.
     */
    long oneYear = (long) 365 * 24 * 60 * 60 * 1000;

    private String time;

    private JobProcess currentJob;
    private IMJobActivity context;
    private boolean hasPrivilege;


    public interface onYesOnclickListener {
        public void onYesOnclick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public JobProcessDialog(@NonNull IMJobActivity context, @StyleRes int themeResId, JobProcess currentJob) {
        super(context, themeResId);
        this.currentJob = currentJob;
        this.context = context;

        // A null or malformed string leaves the time null, so the row shows empty text and the
        // getter returns "".
        try {
            this.finishTime = fullFormat.parse(currentJob.getPreCompleteTime());
        } catch (Exception e) {
        }

        try {
            this.leaveTime = fullFormat.parse(currentJob.getPreLeaveTime());
        } catch (Exception e) {
        }

        // Read once here; initEvent uses it to make the dialog read-only.
        this.hasPrivilege = AppPrivilegeUtil.hasPrivilege("im页面,装卸进度,修改装卸进度");
    }

    /**
     * Returns null for empty or non-numeric text, and also before onCreate, when the view is still
     * null and the exception is caught.
     */
    public Double getTotalTon(){
        try {
            return Double.parseDouble(totalTon.getText().toString());
        }catch (Exception e){
            return null;
        }
    }

    public Double getUnloadTon(){
        try {
            return Double.parseDouble(unloadTon.getText().toString());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_progress);

        // Neither the back key nor outside touches close the dialog, so closing is left to the
        // yes/no listeners.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        tv_current = findViewById(R.id.tv_current);
        tv_finish_time = findViewById(R.id.tv_finish_time);
        tv_leave_time = findViewById(R.id.tv_leave_time);
        yp_slider = findViewById(R.id.yp_slider);
        unloaded = findViewById(R.id.unloaded);
        lin_finish_time = findViewById(R.id.lin_finish_time);
        lin_finish_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeIndex = 1;
                showTimePicker(finishTime);
            }
        });
        lin_leave_time = findViewById(R.id.lin_leave_time);
        lin_leave_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeIndex = 2;
                showTimePicker(leaveTime);
            }
        });
        // Initial labels come from the times parsed in the constructor.
        if (finishTime != null) {
            tv_finish_time.setText(showFormat.format(finishTime));
        } else {
            tv_finish_time.setText("");
        }
        if (leaveTime != null) {
            tv_leave_time.setText(showFormat.format(leaveTime));
        } else {
            tv_leave_time.setText("");
        }

        totalTon = findViewById(R.id.totalTon);
        unloadTon = findViewById(R.id.unloadTon);

        // A zero tonnage leaves the field empty rather than filled.
        if (currentJob.getTotalTon()!=0){
            totalTon.setText(Tool.getNumber(currentJob.getTotalTon()));
        }
        if (currentJob.getUnloadTon()!=0){
            unloadTon.setText(Tool.getNumber(currentJob.getUnloadTon()));
        }

        // Worked example: total 40 and unloaded 10 give 10/40*100 = 25, so the slider is set to 25
        // and the label shows "25%"; the remaining tonnage is 40-10 = 30. The values are read back
        // from the text fields, so they are the formatted numbers.
        if (currentJob.getTotalTon() != 0 && currentJob.getUnloadTon() != 0) {
            int value = (int) Math.rint(Float.parseFloat(unloadTon.getText().toString()) / Float.parseFloat(totalTon.getText().toString()) * 100);
            yp_slider.setValue(value, true);
            tv_current.setText(value + "%");
            int un = (int) Math.rint(Float.parseFloat(totalTon.getText().toString()) - Float.parseFloat(unloadTon.getText().toString()));
            unloaded.setText(String.valueOf(un));

        }

        unloadTon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldTotal = totalTon.getText().toString();                //装卸量
                String oldUnload = s.toString();                                //已装卸量

                // When the unloaded amount is "0" or either field is empty, the remaining tonnage
                // shows the job's full total and the slider is left unchanged.
                if ("0".equals(oldUnload)||TextUtils.isEmpty(oldTotal) || TextUtils.isEmpty(oldUnload)) {
                    unloaded.setText(Tool.getNumber(currentJob.getTotalTon()));
                    return;
                }

                // Partial input such as "." or "-" is not a number yet; wait for more typing.
                if (getUnloadTon() == null || getTotalTon() == null) {
                    return;
                }

                // Clearing the field below fires this watcher again, and that pass takes the empty
                // branch above and restores the remaining tonnage to the total.
                if(Double.parseDouble(s.toString()) > Double.parseDouble(totalTon.getText().toString())){

                    closeKeyboard();
                    ToastUtils.showLongToast("已卸吨数不能大过全部吨数");
                    unloadTon.setText("");
                    yp_slider.setValue(0,true);
                    tv_current.setText("0%");
                    return;
                }

                // Example: total 40 and unloaded 12.5 give 27.5, which rint rounds to 28. rint
                // rounds exact halves to the even neighbour.
                int unload = (int) Math.rint(Double.parseDouble(oldTotal) - Double.parseDouble(oldUnload));

                // A negative difference is clamped to zero for display.
                if(unload <= 0)unload = 0;

                unloaded.setText(String.valueOf(unload));

                // Same example: 12.5/40*100 = 31.25, so the slider and label show 31.
                int current = (int) Math.rint(Double.parseDouble(oldUnload) / Double.parseDouble(oldTotal) * 100);
                yp_slider.setValue(current, true);
                tv_current.setText(current + "%");

            }
        });
    }

    private void closeKeyboard() {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and the focused view has a window
        // token.
        if (manager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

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

        // Runs after initView, so clearing the row handlers here overrides the ones set there.
        // Without the privilege the confirm button is hidden, cancel is relabelled as close, and
        // both tonnage fields are disabled.
        if (!hasPrivilege) {
            yes.setVisibility(View.GONE);
            no.setText("关闭");

            lin_finish_time.setOnClickListener(null);
            lin_leave_time.setOnClickListener(null);
            totalTon.setEnabled(false);
            unloadTon.setEnabled(false);
        }
    }

    private void initData() {
        // A null label leaves the layout's own text in place.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    /**
     * A null str keeps the earlier label, but the listener is always replaced; a null listener
     * makes the button do nothing.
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

    /**
     * The picker opens at the stored time, or at the current time when none is set.
     */
    private void showTimePicker(final Date showTime) {
        long currentTime = System.currentTimeMillis();
        long now = showTime == null ? currentTime : showTime.getTime();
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
                .setCurrentMillseconds(now)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12)
                .build();
        // Shown through the activity's fragment manager, which is why the constructor takes an
        // IMJobActivity rather than a plain Context.
        pickerDialog.show(context.getSupportFragmentManager(), "all");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // With index 0 the picked time is dropped, and only the reset below runs.
        if (selectTimeIndex == 1) {    //1=选最完成时间
            finishTime = new Date(millseconds);
            tv_finish_time.setText(com.dorlarix.yangjiang.utils.TimeUtil.format(millseconds,"HHmm dd/MM"));
        } else if (selectTimeIndex == 2) {     //2= 选择离开时间
            leaveTime = new Date(millseconds);
            tv_leave_time.setText(com.dorlarix.yangjiang.utils.TimeUtil.format(millseconds,"HHmm dd/MM"));
        }
        selectTimeIndex = 0;
        // Shows this dialog again once a time has been picked.
        this.show();
    }

    /**
     * Returns "" when no time is set, otherwise the time as "yyyy-MM-dd HH:mm:ss".
     */
    public String getFinishTime() {
        if (finishTime == null) {
            return "";
        } else {
            return fullFormat.format(finishTime);
        }
    }

    public String getLeaveTime() {
        if (leaveTime == null) {
            return "";
        } else {
            return fullFormat.format(leaveTime);
        }
    }

    /**
     * Reports the slider value that initView and the unloaded-amount watcher set to the rounded
     * percentage; it goes back to 0 when the entered amount exceeds the total.
     */
    public int getRate() {
        return yp_slider.getValue();
    }
}
