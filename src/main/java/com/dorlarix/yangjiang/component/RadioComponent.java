/*
 * Shows a two-option single choice bound to the model's list string, whose entries are comma
 * separated "label:value" pairs. setData splits the list into parallel label and value lists and
 * shows up to two options, checking the one whose value equals the model's value. Tapping an
 * option's row checks it, unchecks the other, writes its value to the model and hides the empty
 * error marker. selectInput shows or hides that marker along with the group's selected state, and
 * getValue returns the checked option's value or an empty string.
 */
package com.dorlarix.yangjiang.component;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlarix.yangjiang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 作用描述 单选
 */
public class RadioComponent extends AbstractCustomerComponent {


    private LinearLayout lin_radio, lin_radio1, lin_radio2;
    private RadioGroup rg_radio;
    private RadioButton rb_radio1, rb_radio2;
    private TextView tv_radio1, tv_radio2;
    /**
     * Parallel lists: index 0 belongs to the first option and index 1 to the second.
     */
    private List<String> labels = new ArrayList<>();
    private List<String> values = new ArrayList<>();
    private View emptyError;

    public RadioComponent(AppCompatActivity context, View v) {
        super(context, v);
        init();
    }

    @Override
    public void init() {
        super.init();
        lin_radio = mView.findViewById(R.id.lin_radio);
        rg_radio = mView.findViewById(R.id.rg_radio);
        rb_radio1 = mView.findViewById(R.id.rb_radio1);
        rb_radio2 = mView.findViewById(R.id.rb_radio2);
        tv_radio1 = mView.findViewById(R.id.tv_radio1);
        tv_radio2 = mView.findViewById(R.id.tv_radio2);
        lin_radio1 = mView.findViewById(R.id.lin_radio1);
        lin_radio2 = mView.findViewById(R.id.lin_radio2);
        emptyError = mView.findViewById(R.id.view_empty);

        // The buttons cannot be clicked themselves, so only the row listeners change the checked
        // state, and each listener unchecks the other button by hand.
        rb_radio1.setEnabled(false);
        rb_radio1.setClickable(false);
        rb_radio2.setEnabled(false);
        rb_radio2.setClickable(false);

        lin_radio1.setOnClickListener(v -> {
            rb_radio1.setChecked(true);
            rb_radio2.setChecked(false);
            // The model gets the option's value, not its label.
            model.setValue(values.get(0));
            rg_radio.setSelected(false);
            emptyError.setVisibility(View.INVISIBLE);
        });

        lin_radio2.setOnClickListener(v -> {
            rb_radio1.setChecked(false);
            rb_radio2.setChecked(true);
            model.setValue(values.get(1));
            rg_radio.setSelected(false);
            emptyError.setVisibility(View.INVISIBLE);
        });

    }


    @Override
    public void setData(CustomerComponentModel model) {
        super.setData(model);

        try {
            initRadio();
        } catch (Exception e) {
            Log.e("RadioComponent", e.getMessage());
        }

    }


    private void initRadio() {
        // For "Yes:1,No:0" this gives labels Yes and No with values 1 and 0; only the first two
        // entries are shown.
        String list[] = model.getList().split(",");
        // Clearing first keeps a repeated setData from adding to the previous options.
        labels.clear();
        values.clear();
        for (String s : list) {
            // An entry without a colon, such as "A", uses "A" as both label and value; in "a:b:c"
            // only "a" and "b" are used.
            String[] f = s.split(":");
            labels.add(f[0]);
            if (f.length > 1) {
                values.add(f[1]);
            } else {
                values.add(f[0]);
            }
        }
        if (labels.size() > 0) {
            rb_radio1.setVisibility(View.VISIBLE);
            tv_radio1.setVisibility(View.VISIBLE);
            tv_radio1.setText(labels.get(0));
            // The model's value is matched against option values, not labels.
            if (values.get(0).equals(model.getValue())) {
                rb_radio1.setChecked(true);
            }
        } else {
            rb_radio1.setVisibility(View.GONE);
            tv_radio1.setVisibility(View.GONE);
        }
        // With a single entry the second option is hidden.
        if (labels.size() > 1) {
            rb_radio2.setVisibility(View.VISIBLE);
            tv_radio2.setVisibility(View.VISIBLE);
            tv_radio2.setText(labels.get(1));
            if (values.get(1).equals(model.getValue())) {
                rb_radio2.setChecked(true);
            }
        } else {
            rb_radio2.setVisibility(View.GONE);
            tv_radio2.setVisibility(View.GONE);
        }
    }

    @Override
    public String getValue() {
        // The size checks keep a checked but unfilled option from indexing past the value list.
        if (rb_radio1.isChecked() && values.size() > 0) {
            return values.get(0);
        }
        if (rb_radio2.isChecked() && values.size() > 1) {
            return values.get(1);
        }
        // Neither option checked gives an empty string.
        return "";
    }

    @Override
    public void selectInput(boolean bool) {
        // INVISIBLE rather than GONE keeps the marker's space in the layout when hidden.
        if (bool) {
            emptyError.setVisibility(View.VISIBLE);
        } else {
            emptyError.setVisibility(View.INVISIBLE);
        }
        rg_radio.setSelected(bool);
    }
}
