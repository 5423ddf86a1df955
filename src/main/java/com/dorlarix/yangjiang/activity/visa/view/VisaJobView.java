/*
 * Binds one visa record's job fields (route, planned times, detention and tug times, flags,
 * remarks and tug names) to the screen and writes user edits back into that same record object.
 * init must run before setData, because setData and every listener use the views it looks up.
 * Tapping a time field stores that field's id in clickComponentId and opens a picker; onDateSet
 * reads the id, checks the picked time against the paired start or end time, then updates both the
 * text and the record. Touch listeners clear an optional time when its right-hand icon is tapped,
 * and text watchers copy the remark and alteration text into the record.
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

public class VisaJobView extends BaseView implements View.OnClickListener, OnDateSetListener {
    private TextView tv_start_site, tv_aim_site;
    private TextView tv_start_time, tv_end_time;
    private TextView tv_detention_start, tv_detention_end;
    private EditText et_alteration;
    private CheckBox cb_visa_over_area;
    private CheckBox cb_visa_power;
    private TextView tv_tug_name, tv_tug_start, tv_tug_end;
    private EditText et_remark;
    private TextView et_remark_count;
    private LinearLayout ll_tug;

    private VisaNoBean.ListBean visaData; //签证数据
    private TimePickerDialog pickerDialog;
    /**
     * Shown at the right end of the four optional time fields only while they hold a value;
     * MyOnTouchListener treats a tap over it as a request to clear the field.
     */
    private Drawable timeViewClearIcon; //时间控件后面的图标

    /**
     * Storage format for every time string in the record; all parsing goes through it, and a
     * string in any other shape is treated as no time.
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Display format: 24-hour time as four digits, then month/day, so 14:05 is shown as 1405
     * followed by MM/dd.
     */
    private DateFormat showFormat = new SimpleDateFormat("HHmm MM/dd");

    /**
     * Id of the view whose picker is open: onClick sets it and onDateSet reads it and resets it to
     * 0, so a picked time applies only to the field that opened the picker.
     */
    private int clickComponentId = 0; //保存点击的控件

    /**
     * 365 days in milliseconds, 31,536,000,000; the L suffixes keep the product in long
     * arithmetic, since it does not fit in an int. It sets the picker range to one year either
     * side of now.
     */
    long oneYear = 1000L * 60L * 60L * 24L * 365L; //1年(数值为1年的毫秒数)

    public VisaJobView(BaseActivity context) {
        super(context);
    }

    @Override
    public void init() {
        //初始化控件清空图标
        timeViewClearIcon = context.getResources().getDrawable(R.drawable.icon_text_clean);
        // setCompoundDrawables draws a drawable at its own bounds, so without this call the icon
        // would have zero size.
        timeViewClearIcon.setBounds(0, 0, timeViewClearIcon.getMinimumWidth(), timeViewClearIcon.getMinimumHeight());

        //初始化控件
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
        et_remark_count = (TextView) context.findViewById(R.id.et_remark_count);
        ll_tug = (LinearLayout) context.findViewById(R.id.ll_tug);

        //初始化控件事件
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_detention_start.setOnClickListener(this);
        tv_detention_end.setOnClickListener(this);
        tv_tug_start.setOnClickListener(this);
        tv_tug_end.setOnClickListener(this);
        cb_visa_over_area.setOnClickListener(this);
        cb_visa_power.setOnClickListener(this);
        ll_tug.setOnClickListener(this);

        //输入框事件
        et_alteration.addTextChangedListener(new MyTextWatcherWrapper(R.id.et_alteration));
        et_remark.addTextChangedListener(new MyTextWatcherWrapper(R.id.et_remark));

        //时间选择框后面图标的点击事件
        tv_detention_start.setOnTouchListener(new MyOnTouchListener(tv_detention_start));
        tv_detention_end.setOnTouchListener(new MyOnTouchListener(tv_detention_end));
        tv_tug_start.setOnTouchListener(new MyOnTouchListener(tv_tug_start));
        tv_tug_end.setOnTouchListener(new MyOnTouchListener(tv_tug_end));
    }

    /**
     * 设置数据
     */
    public void setData(VisaNoBean.ListBean visaData) {
        if (visaData != null) {
            this.visaData = visaData;
            tv_start_site.setText(visaData.getStart_point());
            tv_aim_site.setText(visaData.getEnd_point());
            // showTime returns an empty string for a null or unparseable time, so the planned-time
            // fields simply show blank.
            tv_start_time.setText(showTime(visaData.getStart_time()));
            tv_end_time.setText(showTime(visaData.getEnd_time()));
            // The four optional times go through setTimeTextView so the clear icon appears only
            // when there is a time to clear.
            setTimeTextView(tv_detention_start, visaData.getRetentionStartTime());
            setTimeTextView(tv_detention_end, visaData.getRetentionEndTime());
            setTimeTextView(tv_tug_start, visaData.getTugStartTime());
            setTimeTextView(tv_tug_end, visaData.getTugEndTime());
            et_remark.setText(visaData.getComment());
            et_alteration.setText(visaData.getRevocation());
            // A box is checked only when the flag equals 1; any other value shows it unchecked.
            cb_visa_power.setChecked(visaData.getUnpower() == 1);
            cb_visa_over_area.setChecked(visaData.getOver_area() == 1);
            tv_tug_name.setText(buildTugNames(visaData.getTugList()));
        }
    }

    /**
     * 设置时间控件，有时间则显示，无时间则不显示
     */
    private void setTimeTextView(TextView tv, String time) {
        String showString = showTime(time);
        if (TextUtils.isEmpty(showString)) {
            tv.setText("");
            tv.setCompoundDrawables(null, null, null, null);
        } else {
            tv.setText(showString);
            tv.setCompoundDrawables(null, null, timeViewClearIcon, null);
        }
    }

    /**
     * 构建tug名字字符串
     */
    private String buildTugNames(List<VisaNoBean.TugInfo> tugList) {
        if (tugList == null) return "";
        // Null and empty lists both give an empty string.
        if (tugList.size() <= 0) return "";
        StringBuffer buffer = new StringBuffer();
        // A comma is written before each name and the first character is dropped below, so names A
        // and B build ",A,B" and return "A,B".
        for (VisaNoBean.TugInfo tugInfo : tugList) {
            buffer.append(",");
            buffer.append(tugInfo.getTugName());
        }
        if (buffer.length() == 0) return "";
        return buffer.substring(1);
    }

    @Override
    public void onClick(View v) {
        // The picker opens at now unless the field's stored time parses; parse failures, including
        // an empty string, are ignored so the default stays.
        long currentTime = new Date().getTime();
        clickComponentId = v.getId();
        if (clickComponentId == R.id.tv_start_time) {
            try {
                currentTime = fullFormat.parse(visaData.getStart_time()).getTime();
            } catch (Exception e) {
            }
            showTimePicker(currentTime);
        } else if (clickComponentId == R.id.tv_end_time) {
            try {
                currentTime = fullFormat.parse(visaData.getEnd_time()).getTime();
            } catch (Exception e) {
            }
            showTimePicker(currentTime);
        } else if (clickComponentId == R.id.tv_detention_start) {
            try {
                currentTime = fullFormat.parse(visaData.getRetentionStartTime()).getTime();
            } catch (Exception e) {
            }
            showTimePicker(currentTime);
        } else if (clickComponentId == R.id.tv_detention_end) {
            try {
                currentTime = fullFormat.parse(visaData.getRetentionEndTime()).getTime();
            } catch (Exception e) {
            }
            showTimePicker(currentTime);
        } else if (clickComponentId == R.id.tv_tug_start) {
            try {
                currentTime = fullFormat.parse(visaData.getTugStartTime()).getTime();
            } catch (Exception e) {
            }
            showTimePicker(currentTime);
        } else if (clickComponentId == R.id.tv_tug_end) {
            try {
                currentTime = fullFormat.parse(visaData.getTugEndTime()).getTime();
            } catch (Exception e) {
            }
            showTimePicker(currentTime);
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
        } else if (clickComponentId == R.id.ll_tug) {
            //进入拖轮选择界面，并传值数据
            Intent intent = new Intent(context, VisaTugSelectActivity_.class);
            intent.putExtra("visaData", new Gson().toJson(visaData));
            context.startActivityForResult(intent, 129);
        }
    }

    /**
     * 时间控件选中的回调
     *
     * @param timePickerView
     * @param millSeconds    毫秒数
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        // Start fields are checked with type 3 (strictly before the stored end) and end fields
        // with type 1 (strictly after the stored start). For example, with the end stored at
        // 10:00, picking a start of exactly 10:00 is rejected with a toast and nothing changes.
        Date selectDate = new Date(millSeconds);
        if (clickComponentId == R.id.tv_start_time) { //计划开始时间
            boolean valid = validSelectTime(millSeconds, visaData.getEnd_time(), 3);
            if (valid) {
                tv_start_time.setText(showFormat.format(selectDate));
                visaData.setStart_time(fullFormat.format(selectDate));
                // The planned start and end write the same full-format string to both the time
                // field and its abbreviated field.
                visaData.setStart_time_abbr(fullFormat.format(selectDate));
            } else {
                ToastUtils.showLongToast("开始时间必须小于结束时间！");
            }
        } else if (clickComponentId == R.id.tv_end_time) { //计划结束时间
            boolean valid = validSelectTime(millSeconds, visaData.getStart_time(), 1);
            if (valid) {
                tv_end_time.setText(showFormat.format(selectDate));
                visaData.setEnd_time(fullFormat.format(selectDate));
                visaData.setEnd_time_abbr(fullFormat.format(selectDate));
            } else {
                ToastUtils.showLongToast("结束时间必须大于开始时间！");
            }
        } else if (clickComponentId == R.id.tv_detention_start) { //滞留开始时间
            boolean valid = validSelectTime(millSeconds, visaData.getRetentionEndTime(), 3);
            if (valid) {
                tv_detention_start.setText(showFormat.format(selectDate));
                visaData.setRetentionStartTime(fullFormat.format(selectDate));
                // Setting an optional time brings back its clear icon, which a clear tap had
                // removed.
                tv_detention_start.setCompoundDrawables(null, null, timeViewClearIcon, null);
            } else {
                ToastUtils.showLongToast("开始时间必须小于结束时间！");
            }
        } else if (clickComponentId == R.id.tv_detention_end) { //滞留结束时间
            boolean valid = validSelectTime(millSeconds, visaData.getRetentionStartTime(), 1);
            if (valid) {
                tv_detention_end.setText(showFormat.format(selectDate));
                visaData.setRetentionEndTime(fullFormat.format(selectDate));
                tv_detention_end.setCompoundDrawables(null, null, timeViewClearIcon, null);
            } else {
                ToastUtils.showLongToast("结束时间必须大于开始时间！");
            }
        } else if (clickComponentId == R.id.tv_tug_start) { //拖轮开始时间
            boolean valid = validSelectTime(millSeconds, visaData.getTugEndTime(), 3);
            if (valid) {
                tv_tug_start.setText(showFormat.format(selectDate));
                visaData.setTugStartTime(fullFormat.format(selectDate));
                tv_tug_start.setCompoundDrawables(null, null, timeViewClearIcon, null);

            } else {
                ToastUtils.showLongToast("开始时间必须小于结束时间！");
            }
        } else if (clickComponentId == R.id.tv_tug_end) { //拖轮结束时间
            boolean valid = validSelectTime(millSeconds, visaData.getTugStartTime(), 1);
            if (valid) {
                tv_tug_end.setText(showFormat.format(selectDate));
                visaData.setTugEndTime(fullFormat.format(selectDate));
                tv_tug_end.setCompoundDrawables(null, null, timeViewClearIcon, null);
            } else {
                ToastUtils.showLongToast("结束时间必须大于开始时间！");
            }
        }
        // Reset so that a later picker callback without a new click matches no branch.
        clickComponentId = 0;
    }

    /**
     * 显示时间选择框
     *
     * @param currentTime 初始选中的毫秒数
     */
    private void showTimePicker(long currentTime) {
        // The one-year range is measured from the moment each picker opens, and every wheel, year
        // through minute, is shown.
        pickerDialog = new TimePickerDialog.Builder().setCallBack(this)
                .setCancelStringId("取消").setSureStringId("确定").setTitleStringId("选择时间").setYearText("年").setMonthText("月")
                .setDayText("日").setHourText("时").setMinuteText("分")
                .setCyclic(true).setMinMillseconds(System.currentTimeMillis() - oneYear)
                .setMaxMillseconds(System.currentTimeMillis() + oneYear)
                .setCurrentMillseconds(currentTime).setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.ALL).setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D")).setWheelItemTextSize(12).build();
        // The dialog is a fragment shown through the activity's support fragment manager under the
        // tag "all".
        pickerDialog.show(context.getSupportFragmentManager(), "all");
    }

    /**
     * 完整时间字符串转显示用时间字符串，无法解析时返回空串
     */
    private String showTime(String time) {
        try {
            // parse throws on null or malformed input; the catch turns any such failure into an
            // empty string.
            return showFormat.format(fullFormat.parse(time));
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 验证当前选中时间是否正确
     * 选中时间与比较值比较
     * 类型：
     * 1：大于
     * 2：大于等于
     * 3：小于
     * 4：小于等于
     */
    private boolean validSelectTime(long currentTime, String compareTime, int type) {
        // Empty compare time means no bound exists yet, so any pick passes. An unparseable compare
        // time or an unknown type also falls through to true. Example: type 1 with both times
        // equal returns false, because the test is strict.
        if (TextUtils.isEmpty(compareTime)) return true;
        try {
            long compTime = fullFormat.parse(compareTime).getTime();
            if (type == 1) {
                return currentTime > compTime ? true : false;
            } else if (type == 2) {
                return currentTime >= compTime ? true : false;
            } else if (type == 3) {
                return currentTime < compTime ? true : false;
            } else if (type == 4) {
                return currentTime <= compTime ? true : false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    public boolean checkInput() {
        return false;
    }

    /**
     * 输入框事件
     */
    private class MyTextWatcherWrapper extends TextWatcherWrapper {
        private int viewId;

        public MyTextWatcherWrapper(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for every edit, including the setText calls in setData; the counter shows the
            // current length over 100, for example "37/100". The record is updated only after
            // setData has stored it.
            if (viewId == R.id.et_remark) {
                if (visaData != null) {
                    visaData.setComment(s.toString());
                }
                et_remark_count.setText(s.length() + "/100");
            } else if (viewId == R.id.et_alteration) {
                if (visaData != null) {
                    visaData.setRevocation(s.toString());
                }
            }
        }
    }

    /**
     * 时间选择框后面点击图标监听器
     */
    private class MyOnTouchListener implements View.OnTouchListener {

        private TextView view;

        public MyOnTouchListener(TextView v) {
            this.view = v;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Index 2 of getCompoundDrawables is the right-hand drawable, which is where the clear
            // icon is set.
            Drawable drawable = view.getCompoundDrawables()[2];
            //如果右边没有图片，不再处理
            if (drawable == null)
                return false;
            //如果不是抬起事件，不再处理
            if (event.getAction() != MotionEvent.ACTION_UP)
                return false;
            //数据所在的对象是否存在
            if (visaData == null)
                return false;

            // A hit counts when x lies in the icon's strip at the right edge: with width 300,
            // right padding 10 and icon width 40, any x above 250 clears. Returning true consumes
            // the up event, so the view's click does not fire and no picker opens.
            if (event.getX() > view.getWidth()
                    - view.getPaddingRight() - drawable.getIntrinsicWidth()) {
                view.setText("");
                view.setCompoundDrawables(null, null, null, null);
                // An empty string is what validSelectTime reads as no bound and what setData shows
                // as a blank field.
                if (view.getId() == R.id.tv_detention_start) {
                    visaData.setRetentionStartTime("");
                } else if (view.getId() == R.id.tv_detention_end) {
                    visaData.setRetentionEndTime("");
                } else if (view.getId() == R.id.tv_tug_start) {
                    visaData.setTugStartTime("");
                } else if (view.getId() == R.id.tv_tug_end) {
                    visaData.setTugEndTime("");
                }
                return true;
            }
            return false;
        }
    }
}
