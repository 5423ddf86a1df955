/*
 * A single-choice row: on each bind it parses the model's option list into labels and values,
 * wires a tap to an action sheet of the labels, and shows the label of the current value. Picking
 * an item writes the mapped value into the model and shows the label. Parsing and wiring are
 * redone on every bind, because the holder may be reused for another model.
 */
package com.dorlarix.yangjiang.component;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DropdownComponent extends AbstractCustomerComponent{

    private LinearLayout lin_drop;

    private TextView tv_value;

    /**
     * Holds the labels in list order, which is the order the action sheet shows them.
     */
    private List<String> labels = new ArrayList<>();

    /**
     * Maps each label to the value stored in the model.
     */
    private Map<String, String> values = new HashMap<>();

    public DropdownComponent(AppCompatActivity context, View convertView) {
        super(context, convertView);
        init();
    }

    @Override
    public void init() {
        super.init();
        lin_drop = mView.findViewById(R.id.lin_drop);
        tv_value = mView.findViewById(R.id.tv_value);
    }

    @Override
    public void setData(CustomerComponentModel model) {
        super.setData(model);
        try {
            initDroplist();
        } catch (Exception e) {
            Log.e("DropdownComponent", e.getMessage());
        }
    }

    private void initDroplist() {
        lin_drop.setVisibility(View.VISIBLE);
        // The list is "label:value" pairs split on commas. For example, "Yes:1,No:0" gives labels
        // Yes and No, with Yes mapping to 1; a part with no colon such as "Maybe" maps to itself.
        // A repeated label appears twice in the sheet, but the map keeps its last value.
        String[] options = model.getList().split(",");
        labels.clear();
        values.clear();
        for(String option : options) {
            String[] opt = option.split(":");
            labels.add(opt[0]);
            if(opt.length > 1) {
                values.put(opt[0], opt[1]);
            } else {
                values.put(opt[0], opt[0]);
            }
        }
        lin_drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetDialog dialog = new ActionSheetDialog(context).builder().setTitle(model.getTitle())
                        .setCancelable(false).setCanceledOnTouchOutside(true);
                for(String label : labels) {
                    // Each item sets the shown label, stores the mapped value and clears the error
                    // highlight.
                    dialog.addSheetItem(label, ActionSheetDialog.SheetItemColor.Blue, which -> {
                        tv_value.setText(label);
                        model.setValue(values.get(label));
                        tv_value.setSelected(false);
                    });
                }
                dialog.show();
            }
        });

        tv_value.setHint(model.getHint());
        // Clearing the text first stops a recycled row from showing the previous model's label
        // when the new value has no match.
        tv_value.setText("");
        // The model's value is looked up to show its label. If several labels share
        // that value, the HashMap's iteration order decides which one appears.
        if(!TextUtils.isEmpty(model.getValue())) {
            for(String key : values.keySet()) {
                if(model.getValue().equals(values.get(key))) {
                    tv_value.setText(key); break;
                }
            }
        }
    }

    @Override
    public String getValue() {
        // Returns the shown label, not the stored value.
        return tv_value.getText().toString();
    }

    @Override
    public void selectInput(boolean selected) {
        tv_value.setSelected(selected);
    }
}
