/*
 * Shows a date or time field that opens a picker dialog when tapped. init starts selectTime at the
 * current time; setData adds the row's click handler and shows the model's value and hint. The
 * picker's wheels follow the model's data type and start at selectTime. onDateSet stores the
 * chosen time in selectTime, so the next opening starts there, then formats it and writes the same
 * string to the text view and the model.
 */
package com.dorlarix.yangjiang.component;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.utils.TimeUtil;

/**
 * @Description: 作用描述  时间组件
 */
public class TimeComponent extends AbstractCustomerComponent implements OnDateSetListener {

    private LinearLayout lin_time;
    private TextView tv_time;
    private long selectTime;
    private TimePickerDialog pickerDialog;

    public TimeComponent(AppCompatActivity context, View v) {
        super(context, v);
        init();
    }

    @Override
    public void init() {
        super.init();
        // Until a time is picked, the picker opens at the moment init ran.
        selectTime = System.currentTimeMillis();
        lin_time = mView.findViewById(R.id.lin_time);
        tv_time = mView.findViewById(R.id.tv_time);
    }

    @Override
    public void setData(CustomerComponentModel model) {
        super.setData(model);

        try {
            initTime();
        } catch (Exception e) {
            Log.e("TimeComponent", e.getMessage());
        }
    }

    private void initTime() {
        // The click handler is only added in setData, since showTimePicker reads the model.
        lin_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        // The value is shown as text only and is not parsed into selectTime.
        tv_time.setText(model.getValue());
        tv_time.setHint(model.getHint());

    }

    private void showTimePicker() {
        // Data type 2 shows year, month and day; 3 shows month, day, hour and minute; any other
        // value shows all fields.
        Type type = Type.ALL;
        if (model.getDataType() == 2) {
            type = Type.YEAR_MONTH_DAY;
        } else if (model.getDataType() == 3) {
            type = Type.MONTH_DAY_HOUR_MIN;
        }

        // A new dialog is built on every tap, with cyclic wheels and the model's title.
        pickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(model.getTitle())
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(true)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(type)
                .setCurrentMillseconds(selectTime)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize( 12).build();
        // The dialog is shown as a fragment under the tag "all" through the activity's fragment
        // manager.
        pickerDialog.show(context.getSupportFragmentManager(), "all");
    }


    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        selectTime = millseconds;
        // By default the chosen time becomes text such as "2000-01-02 03:04:05".
        String dateTime = TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm:ss");
        try {
            // A data format, when set, replaces the default pattern; if formatting with it throws,
            // the default text is kept.
            if (!TextUtils.isEmpty(model.getDataFormat())) {
                dateTime = TimeUtil.format(millseconds, model.getDataFormat());
            }
        } catch (Exception e) {
            Log.e("TimeComponent", e.getMessage());
        }

        tv_time.setText(dateTime);
        // A successful pick clears the selected state set by selectInput.
        tv_time.setSelected(false);
        model.setValue(dateTime);
    }

    @Override
    public String getValue() {
        // Returns the text view's contents, so a value shown from the model counts even if nothing
        // was picked.
        return tv_time.getText().toString();
    }

    @Override
    public void selectInput(boolean bool) {
        tv_time.setSelected(bool);
    }
}
