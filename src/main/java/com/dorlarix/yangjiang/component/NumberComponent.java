/*
 * Binds a numeric text field to a CustomerComponentModel. init finds the input and unit views and
 * adds a watcher that copies every edit into the model, reformatted by the model's data format
 * pattern when one is set. setData then sets the length limit, hint, keyboard type, initial text
 * and unit, and that initial text also passes through the watcher. getValue reads the field's own
 * text rather than the model, and selectInput toggles the field's selected state, which the next
 * edit clears.
 */
package com.dorlarix.yangjiang.component;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.inter.TextWatcherWrapper;

import java.text.DecimalFormat;

/**
 * @Description: 作用描述  数字键盘
 */
public class NumberComponent extends AbstractCustomerComponent {


    private LinearLayout lin_input;
    private EditText tv_input;
    private TextView tv_unit;

    public NumberComponent(AppCompatActivity context, View v) {
        super(context, v);
        init();
    }

    @Override
    public void init() {
        super.init();
        lin_input = mView.findViewById(R.id.lin_input);
        tv_input = mView.findViewById(R.id.tv_input);
        tv_unit = mView.findViewById(R.id.tv_unit);

        tv_input.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                // The model is null until setData runs, so typing before then is not recorded. The
                // setText in initInput comes after setData, so the shown value also passes
                // through this watcher.
                if (model != null) {
                    try {
                        if (TextUtils.isEmpty(model.getDataFormat())) {
                            model.setValue(s.toString());
                        } else {
                            // With a format of "0.00", input "3.5" is stored as "3.50"; the field
                            // itself keeps showing "3.5".
                            DecimalFormat df = new DecimalFormat(model.getDataFormat());
                            model.setValue(df.format(Double.parseDouble(s.toString())));
                        }
                    } catch (Exception e) {
                        // Text that does not parse as a number, including an empty field, makes
                        // parseDouble throw, so the raw text is stored unformatted.
                        model.setValue(s.toString());
                    }
                }
                // Any edit clears the selected state that selectInput(true) may have set.
                tv_input.setSelected(false);
            }
        });
    }

    @Override
    public void setData(CustomerComponentModel model) {
        super.setData(model);

        try {
            initInput();
        } catch (Exception e) {
            Log.e("NumberComponent", e.getMessage());
        }

    }

    private void initInput() {
        // A model length of zero or below falls back to ten characters.
        int length = 10;
        if (model.getLength() > 0) {
            length = model.getLength();
        }
        tv_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        tv_input.setHint(model.getHint());
        // Only data type 2 allows a decimal point; 1 and every other value give a digits-only
        // keyboard.
        if (model.getDataType() == 1) {
            tv_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (model.getDataType() == 2) {
            tv_input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            tv_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The length filter is set first, so an initial value longer than the limit is cut to fit.
        tv_input.setText(model.getValue());
        tv_unit.setText(model.getUnit());
    }

    @Override
    public String getValue() {
        // This is the unformatted text, which can differ from the formatted value held in the
        // model.
        return tv_input.getText().toString();
    }

    @Override
    public void selectInput(boolean bool) {
        tv_input.setSelected(bool);
    }
}
