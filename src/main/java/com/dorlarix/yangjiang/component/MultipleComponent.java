/*
 * A multiple-choice row: it maps option labels to values, opens a MultipleSelectDialog on tap, and
 * shows the chosen labels joined by commas. The dialog builds its own selection from the model's
 * current value. Confirming writes the dialog's sorted value string into the model and its sorted
 * label string into the view.
 */
package com.dorlarix.yangjiang.component;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlarix.yangjiang.R;

import java.util.HashMap;
import java.util.Map;

public class MultipleComponent extends AbstractCustomerComponent {

    private LinearLayout lin_multi;

    private TextView tv_value;

    /**
     * Used only to turn the stored values back into labels for display; the dialog parses the list
     * again itself.
     */
    private Map<String, String> optionValues = new HashMap<>();

    public MultipleComponent(AppCompatActivity context, View convertView) {
        super(context, convertView);
        init();
    }

    @Override
    public void init() {
        super.init();
        lin_multi = mView.findViewById(R.id.lin_multi);
        tv_value = mView.findViewById(R.id.tv_value);
    }

    @Override
    public void setData(CustomerComponentModel model) {
        super.setData(model);
        try {
            initDialog();
        } catch (Exception e) {
            Log.e("MultipleComponent", e.getMessage());
        }
    }

    private void initDialog() {

        optionValues.clear();
        // An empty or null list leaves the map empty, so no stored value can be shown as a label.
        if(!TextUtils.isEmpty(model.getList())) {
            String[] options = model.getList().split(",");
            for(String option : options) {
                String[] opt = option.split(":");
                if(opt.length > 1) {
                    optionValues.put(opt[0], opt[1]);
                } else {
                    optionValues.put(opt[0], opt[0]);
                }
            }
        }
        lin_multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so it always starts from the model's value at
                // that moment rather than from an earlier, cancelled dialog.
                MultipleSelectDialog dialog = new MultipleSelectDialog(context, R.style.MyDialog, model);
                dialog.setYesOnclickListener("确定", () -> {
                    String value = dialog.getSelectValue();
                    String label = dialog.getSelectLabel();
                    tv_value.setText(label);
                    model.setValue(value);
                    // An empty selection stores "" and keeps any highlight on the row.
                    if(!TextUtils.isEmpty(value)) {
                        tv_value.setSelected(false);
                    }
                    dialog.dismiss();
                });
                dialog.setNoOnclickListener("取消", () -> { dialog.dismiss(); });
                dialog.show();
            }
        });

        tv_value.setHint(model.getHint());
        tv_value.setText("");
        // The value is a comma list of values. For example, with options a:1,b:2,c:3 a value
        // of "1,3" shows "a,c" in HashMap order. The leading comma is dropped by substring(1).
        if(!TextUtils.isEmpty(model.getValue())) {
            StringBuffer sb = new StringBuffer();
            String[] options = model.getValue().split(",");
            for(String key : optionValues.keySet()) {
                for(String option : options) {
                    if(option.equals(optionValues.get(key))) {
                        sb.append(",").append(key);
                    }
                }
            }
            if(sb.length() > 0) {
                tv_value.setText(sb.substring(1));
            }
        }
    }

    @Override
    public String getValue() {
        // Returns the shown labels, not the stored values.
        return tv_value.getText().toString();
    }

    @Override
    public void selectInput(boolean selected) {
        tv_value.setSelected(selected);
    }
}
