/*
 * Binds an on-screen form to one VisaNoBean.ListBean record and writes every edit straight back
 * into that record. init looks up the views and attaches click, touch and text listeners; setData
 * then stores the record and fills the views from it. Time fields open a date picker; onDateSet
 * checks start-before-end ordering before saving the choice, and a right-side clear icon lets four
 * optional times be emptied. The record and clickComponentId are shared by all handlers, so
 * setData with a non-null record must come before the user touches the form.
 */
package com.dorlarix.yangjiang.activity.visa.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.view.BaseView;
import com.dorlarix.yangjiang.activity.visa.VisaTugSelectActivity_;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.inter.TextWatcherWrapper;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener for every tappable field and as the picker's date callback, so
 * both paths route by view id.
 */
public class VisaJobHorizontalView extends BaseView implements View.OnClickListener, OnDateSetListener {
    private TextView tv_start_site; //起始点
    private TextView tv_aim_site; //终止点

    private TextView tv_start_time; //总时间开始
    private TextView tv_end_time; //总时间结束
    private TextView tv_detention_start; //滞留时间开始
    private TextView tv_detention_end; //滞留时间结束
    private EditText et_alteration; //流转相关
    private CheckBox cb_visa_over_area; //超界
    private CheckBox cb_visa_power; //非动力
    private TextView tv_tug_name; //拖轮名称
    private TextView tv_tug_start; //拖轮开始时间
    private TextView tv_tug_end; //拖轮结束时间
    private EditText et_remark; //其它
    private LinearLayout ll_tug;
    private LinearLayout ll_over_area;
    private LinearLayout ll_unpower;

    /**
     * One drawable instance is shared by all clearable time fields; whether a field shows it is
     * what marks that field as clearable.
     */
    private Drawable timeViewClearIcon; //文字时间清除

    private TimePickerDialog pickerDialog; //时间选择器
    private VisaNoBean.ListBean visaData;
    /**
     * fullFormat is the stored form of every time in the record, while showFormat is only for
     * display: hour 9 and minute 5 render as 0905 followed by month/day.
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //全时间
    private DateFormat showFormat = new SimpleDateFormat("HHmm MM/dd"); //显示时间

    /**
     * Remembers which view opened the picker, because onDateSet receives only the chosen millis
     * and must know which field to update; 0 means no pending pick.
     */
    private int clickComponentId = 0; //点击时间选择的id
    /**
     * 365*24*60*60 is computed as int (31,536,000), and multiplying by 1000L widens to long,
     * giving 31,536,000,000 ms.
     */
    long oneYear = 365 * 24 * 60 * 60 * 1000L;

    public VisaJobHorizontalView(BaseActivity context) {
        super(context);
    }

    @Override
    public void init() {
        timeViewClearIcon = context.getResources().getDrawable(R.drawable.icon_text_clean);
        // setCompoundDrawables draws with the drawable's own bounds rather than intrinsic size, so
        // the bounds must be set once here or the icon would have zero size.
        timeViewClearIcon.setBounds(0, 0, timeViewClearIcon.getMinimumWidth(), timeViewClearIcon.getMinimumHeight());
        tv_start_site = (TextView) context.findViewById(R.id.tv_start_site);
        tv_aim_site = (TextView) context.findViewById(R.id.tv_aim_site);

        tv_start_time = (TextView) context.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) context.findViewById(R.id.tv_end_time);
        tv_detention_start = (TextView) context.findViewById(R.id.tv_detention_start);
        tv_detention_end = (TextView) context.findViewById(R.id.tv_detention_end);

        et_alteration = (EditText) context.findViewById(R.id.et_alteration);
        cb_visa_over_area = (CheckBox) context.findViewById(R.id.cb_visa_over_area);
        cb_visa_power = (CheckBox) context.findViewById(R.id.cb_visa_power);
        tv_tug_name = (TextView) context.findViewById(R.id.tv_tug_name);
        tv_tug_start = (TextView) context.findViewById(R.id.tv_tug_start);
        tv_tug_end = (TextView) context.findViewById(R.id.tv_tug_end);

        et_remark = (EditText) context.findViewById(R.id.et_remark);
        ll_tug = (LinearLayout) context.findViewById(R.id.ll_tug);
        ll_over_area = (LinearLayout) context.findViewById(R.id.ll_over_area);
        ll_unpower = (LinearLayout) context.findViewById(R.id.ll_unpower);

        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_detention_start.setOnClickListener(this);
        tv_detention_end.setOnClickListener(this);
        tv_tug_start.setOnClickListener(this);
        tv_tug_end.setOnClickListener(this);
        // Both the checkboxes and their surrounding rows get clicks; onClick handles each
        // differently because a checkbox toggles itself but a row does not.
        cb_visa_over_area.setOnClickListener(this);
        cb_visa_power.setOnClickListener(this);
        ll_tug.setOnClickListener(this);
        ll_over_area.setOnClickListener(this);
        ll_unpower.setOnClickListener(this);

        et_alteration.addTextChangedListener(new MyTextWatcherWrapper(R.id.et_alteration));
        et_remark.addTextChangedListener(new MyTextWatcherWrapper(R.id.et_remark));

        // Only the four optional times get touch listeners, so the total start and end times can
        // be changed but never cleared.
        tv_detention_start.setOnTouchListener(new MyOnTouchListener(tv_detention_start));
        tv_detention_end.setOnTouchListener(new MyOnTouchListener(tv_detention_end));
        tv_tug_start.setOnTouchListener(new MyOnTouchListener(tv_tug_start));
        tv_tug_end.setOnTouchListener(new MyOnTouchListener(tv_tug_end));
    }

    /**
     * A null argument is ignored and the previously stored record stays in use.
     */
    public void setData(VisaNoBean.ListBean visaData) {
        if (visaData != null) {
            // Assigned before the setText calls below, so the text watchers those calls trigger
            // write into this new record rather than a stale one.
            this.visaData = visaData;
            tv_start_site.setText(visaData.getStart_point());
            tv_aim_site.setText(visaData.getEnd_point());
            // The total start and end times go through showTime directly and never get the clear
            // icon.
            tv_start_time.setText(showTime(visaData.getStart_time()));
            tv_end_time.setText(showTime(visaData.getEnd_time()));
            setTimeTextView(tv_detention_start, visaData.getRetentionStartTime());
            setTimeTextView(tv_detention_end, visaData.getRetentionEndTime());
            setTimeTextView(tv_tug_start, visaData.getTugStartTime());
            setTimeTextView(tv_tug_end, visaData.getTugEndTime());

            et_remark.setText(visaData.getComment());
            et_alteration.setText(visaData.getRevocation());
            // Flags are stored as ints; only the value 1 checks the box, any other value leaves it
            // unchecked.
            cb_visa_power.setChecked(visaData.getUnpower() == 1);
            cb_visa_over_area.setChecked(visaData.getOver_area() == 1);

            tv_tug_name.setText(buildTugNames(visaData.getTugList()));
        }
    }

    //设置滞留时间、拖轮开始时间、拖轮结束时间
    private void setTimeTextView(TextView textView, String timeVlue) {
        // An empty, null or unparseable stored time yields "", which blanks the field and removes
        // the icon so MyOnTouchListener ignores touches on it.
        String time = showTime(timeVlue);
        if (TextUtils.isEmpty(time)) { //时间为空
            textView.setText("");
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            textView.setText(time);
            textView.setCompoundDrawables(null, null, timeViewClearIcon, null);
        }
    }

    /**
     * Joins tug names with commas by prefixing each with one and then dropping the first
     * character: tugs A and B build ",A,B" and return "A,B". Null or empty lists give "".
     */
    private String buildTugNames(List<VisaNoBean.TugInfo> tugList) {
        if (tugList != null && tugList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (VisaNoBean.TugInfo info : tugList) {
                sb.append(",");
                sb.append(info.getTugName());
            }
            if (sb.length() != 0) {
                return sb.substring(1);
            } else {
                return "";
            }
        } else {
            return "";
        }

    }

    @Override
    public void onClick(View v) {
        // Falls back to the current time when the stored value is missing or fails to parse, since
        // each parse failure below is swallowed.
        long showTimeStamp = new Date().getTime();
        // Stored before branching so onDateSet can route the picked time to the same field.
        clickComponentId = v.getId();
        if (clickComponentId == R.id.tv_start_time) { //开始时间
            try {
                showTimeStamp = fullFormat.parse(visaData.getStart_time()).getTime();
            } catch (Exception ignored) {

            }
            showTimePicker(showTimeStamp);
        } else if (clickComponentId == R.id.tv_end_time) { //结束时间
            try {
                showTimeStamp = fullFormat.parse(visaData.getEnd_time()).getTime();
            } catch (Exception ignored) {

            }
            showTimePicker(showTimeStamp);
        } else if (clickComponentId == R.id.tv_detention_start) { //滞留开始时间
            try {
                showTimeStamp = fullFormat.parse(visaData.getRetentionStartTime()).getTime();
            } catch (Exception ignored) {

            }
            showTimePicker(showTimeStamp);
        } else if (clickComponentId == R.id.tv_detention_end) { //滞留结束时间
            try {
                showTimeStamp = fullFormat.parse(visaData.getRetentionEndTime()).getTime();
            } catch (Exception ignored) {

            }
            showTimePicker(showTimeStamp);
        } else if (clickComponentId == R.id.tv_tug_start) { //拖轮开始时间
            try {
                showTimeStamp = fullFormat.parse(visaData.getTugStartTime()).getTime();
            } catch (Exception ignored) {

            }
            showTimePicker(showTimeStamp);
        } else if (clickComponentId == R.id.tv_tug_end) { //拖轮结束时间
            try {
                showTimeStamp = fullFormat.parse(visaData.getTugEndTime()).getTime();
            } catch (Exception ignored) {

            }
            showTimePicker(showTimeStamp);
        } else if (clickComponentId == R.id.cb_visa_over_area) {
            if (cb_visa_over_area.isChecked()) {
                visaData.setOver_area(1);
            } else {
                visaData.setOver_area(0);
            }
        } else if (clickComponentId == R.id.cb_visa_power) {
            if (cb_visa_power.isChecked()) {
                visaData.setUnpower(1);
            } else {
                visaData.setUnpower(0);
            }
        } else if (clickComponentId == R.id.ll_tug) { //选择拖轮
            // Sends the whole record as JSON under the "visaData" extra; the result arrives at the
            // hosting activity's onActivityResult with request code 129, not at this view.
            Intent intent = new Intent(context, VisaTugSelectActivity_.class);
            intent.putExtra("visaData", new Gson().toJson(visaData));
            context.startActivityForResult(intent, 129);
        } else if (clickComponentId == R.id.ll_over_area) { //超界
            if (cb_visa_over_area.isChecked()) {
                cb_visa_over_area.setChecked(false);
                visaData.setOver_area(0);
            } else {
                cb_visa_over_area.setChecked(true);
                visaData.setOver_area(1);
            }
        } else if (clickComponentId == R.id.ll_unpower) { //非动力
            if (cb_visa_power.isChecked()) {
                cb_visa_power.setChecked(false);
                visaData.setUnpower(0);
            } else {
                cb_visa_power.setChecked(true);
                visaData.setUnpower(1);
            }
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Date date = new Date(millseconds);

        if (clickComponentId == R.id.tv_start_time) { //开始时间
            if (validSelectTime(millseconds, visaData.getEnd_time(), 3)) {
                tv_start_time.setText(showFormat.format(date));
                // The abbreviated start time is given the same full-format string as the start
                // time itself.
                visaData.setStart_time(fullFormat.format(date));
                visaData.setStart_time_abbr(fullFormat.format(date));
            } else {
                ToastUtils.showLongToast("开始时间必须小于结束时间！");
            }
        } else if (clickComponentId == R.id.tv_end_time) { //结束时间
            if (validSelectTime(millseconds, visaData.getStart_time(), 1)) {
                tv_end_time.setText(showFormat.format(date));
                visaData.setEnd_time(fullFormat.format(date));
                visaData.setEnd_time_abbr(fullFormat.format(date));
            } else {
                ToastUtils.showLongToast("结束时间必须大于开始时间！");
            }
        } else if (clickComponentId == R.id.tv_detention_start) { //滞留开始时间
            if (validSelectTime(millseconds, visaData.getRetentionEndTime(), 3)) {
                tv_detention_start.setText(showFormat.format(date));
                visaData.setRetentionStartTime(fullFormat.format(date));
                // Showing the icon after a successful pick makes the field clearable from then on.
                tv_detention_start.setCompoundDrawables(null, null, timeViewClearIcon, null);
            } else {
                ToastUtils.showLongToast("开始时间必须小于结束时间！");
            }
        } else if (clickComponentId == R.id.tv_detention_end) { //滞留结束时间
            if (validSelectTime(millseconds, visaData.getRetentionStartTime(), 1)) {
                tv_detention_end.setText(showFormat.format(date));
                visaData.setRetentionEndTime(fullFormat.format(date));
                tv_detention_end.setCompoundDrawables(null, null, timeViewClearIcon, null);
            } else {
                ToastUtils.showLongToast("结束时间必须大于开始时间！");
            }
        } else if (clickComponentId == R.id.tv_tug_start) { //拖轮开始时间
            if (validSelectTime(millseconds, visaData.getTugEndTime(), 3)) {
                tv_tug_start.setText(showFormat.format(date));
                visaData.setTugStartTime(fullFormat.format(date));
                tv_tug_start.setCompoundDrawables(null, null, timeViewClearIcon, null);
            } else {
                ToastUtils.showLongToast("开始时间必须小于结束时间！");
            }
        } else if (clickComponentId == R.id.tv_tug_end) { //拖轮结束时间
            if (validSelectTime(millseconds, visaData.getTugStartTime(), 1)) {
                tv_tug_end.setText(showFormat.format(date));
                visaData.setTugEndTime(fullFormat.format(date));
                tv_tug_end.setCompoundDrawables(null, null, timeViewClearIcon, null);
            } else {
                ToastUtils.showLongToast("结束时间必须大于开始时间！");
            }
        }
        // Reset even when validation failed, so a later stray callback cannot update the last
        // field.
        clickComponentId = 0;
    }

    /**
     * Builds a fresh dialog on each open with a selectable range of one year either side of the
     * current moment, starting on the given timestamp.
     */
    private void showTimePicker(long showTimeStamp) {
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
                .setCurrentMillseconds(showTimeStamp)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12)
                .build();

        // Shown through the activity's support fragment manager under the tag "all"; the choice
        // comes back via onDateSet.
        pickerDialog.show(context.getSupportFragmentManager(), "all");
    }

    /**
     * Any parse exception, including the NullPointerException a null string produces, is caught
     * and turned into an empty display string.
     */
    private String showTime(String fullTimeString) {
        try {
            Date date = fullFormat.parse(fullTimeString);
            return showFormat.format(date);
        } catch (Exception ignored) {
        }
        return "";
    }

    //时间校验
    private boolean validSelectTime(long selectTimeStamp, String compareTime, int type) {
        if (TextUtils.isEmpty(compareTime)) return true;
        try {
            long compareTimeStamp = fullFormat.parse(compareTime).getTime();
            if (type == 1) { //大于
                return selectTimeStamp > compareTimeStamp;
            } else if (type == 2) { //大于等于
                return selectTimeStamp >= compareTimeStamp;
            } else if (type == 3) { //小于
                return selectTimeStamp < compareTimeStamp;
            } else if (type == 4) { //小于等于
                return selectTimeStamp <= compareTimeStamp;
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    public boolean checkInput() {
        return false;
    }

    /**
     * Clears one optional time when its right-side icon is tapped, both on screen and in the
     * record.
     */
    private class MyOnTouchListener implements View.OnTouchListener {
        private TextView view;

        public MyOnTouchListener(TextView view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Index 2 of getCompoundDrawables is the right-hand drawable; null means the field is
            // empty and not clearable.
            Drawable clearIcon = view.getCompoundDrawables()[2];
            if (clearIcon == null) return false;
            // Returning false for down and move events lets the view handle them normally, so an
            // ordinary tap still opens the picker.
            if (event.getAction() != MotionEvent.ACTION_UP) return false;
            if (visaData == null) return false;

            // Hit test for the icon area: with width 300, right padding 10 and icon width 40, only
            // taps with x above 250 clear the field.
            if (event.getX() > view.getWidth() - view.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                view.setText("");
                view.setCompoundDrawables(null, null, null, null);
                if (view.getId() == R.id.tv_detention_start) { //滞留时间开始
                    visaData.setRetentionStartTime("");
                } else if (view.getId() == R.id.tv_detention_end) { //滞留时间结束
                    visaData.setRetentionEndTime("");
                } else if (view.getId() == R.id.tv_tug_start) { //拖轮时间开始
                    visaData.setTugStartTime("");
                } else if (view.getId() == R.id.tv_tug_end) { //拖轮时间结束
                    visaData.setTugEndTime("");
                }
                // Consuming the up event keeps the click listener from also opening the picker
                // after a clear.
                return true;
            }
            return false;
        }
    }

    //    文字变化事件
    private class MyTextWatcherWrapper extends TextWatcherWrapper {
        private int viewId = 0;

        public MyTextWatcherWrapper(int id) {
            viewId = id;
        }

        // 在文字变化后的哪个字段
        @Override
        public void afterTextChanged(Editable s) {
            if (viewId == R.id.et_remark) { //其它
                // Skipped until setData has supplied a record, since text can change before then.
                if (visaData != null) {
                    visaData.setComment(s.toString());
                }
            } else if (viewId == R.id.et_alteration) { //流转相关
                if (visaData != null) {
                    visaData.setRevocation(s.toString());
                }
            }
        }
    }


}
