/*
 * Lists a field's options as toggle cells and tracks which labels are selected. The constructor
 * parses the model's "label:value" list and preselects each label whose value appears in the
 * model's comma-separated value. Taps flip a label in or out of the selection, and the two getters
 * give the selected labels or their mapped values for the dialog to join.
 */
package com.dorlarix.yangjiang.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleOptionAdapter extends RecyclerView.Adapter<MultipleOptionAdapter.ViewHolder> {

    /**
     * Holds labels, not values, in the order they were preselected or tapped.
     */
    private List<String> selectedOption = new ArrayList<>();

    /**
     * Keeps the list's order and gives the grid position of each cell.
     */
    private List<String> optionLabels = new ArrayList<>();

    private Map<String, String> optionValues = new HashMap<>();

    private Context context;

    public MultipleOptionAdapter(Context context, CustomerComponentModel model) {
        this.context = context;
        if(!TextUtils.isEmpty(model.getList())) {
            String[] options = model.getList().split(",");
            for(String option : options) {
                String[] opt = option.split(":");
                optionLabels.add(opt[0]);
                if(opt.length > 1) {
                    optionValues.put(opt[0], opt[1]);
                } else {
                    optionValues.put(opt[0], opt[0]);
                }
            }
        }
        selectedOption.clear();
        if(!TextUtils.isEmpty(model.getValue())) {
            // Each stored value selects every label mapped to it. For example, with "a:1,b:1" a
            // value of "1" selects both a and b. Empty parts, as in "1,,2", are skipped.
            String[] values = model.getValue().split(",");
            for(String value : values) {
                if(!TextUtils.isEmpty(value)) {
                    for(String key : optionValues.keySet()) {
                        if(value.equals(optionValues.get(key))) {
                            selectedOption.add(key);
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_multiple_option, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The label is captured for this bind, so the click listener set below toggles the option
        // now shown in this cell, even on a recycled holder.
        String opt = optionLabels.get(position);
        // The selected state is set on every bind, so a recycled cell never keeps the previous
        // option's look.
        if(selectedOption.contains(opt)){
            selectItem(holder.item_name);
        } else {
            unselectItem(holder.item_name);
        }
        holder.item_name.setText(optionLabels.get(position));
        holder.item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(opt != null){
                    if(selectedOption.contains(opt)) {
                        selectedOption.remove(opt);
                        unselectItem(holder.item_name);
                    } else {
                        selectedOption.add(opt);
                        selectItem(holder.item_name);
                    }
                }
            }
        });
    }

    private void selectItem(TextView v) {
        v.setSelected(true);
        v.setTextColor(context.getResources().getColor(R.color.colorEEE));
    }

    private void unselectItem(TextView v) {
        v.setSelected(false);
        v.setTextColor(context.getResources().getColor(R.color.color_text_dialog));
    }

    @Override
    public int getItemCount() {
        return optionLabels.size();
    }

    public List<String> getSelectLabel() {
        // Returns the live list, so sorting it, as MultipleSelectDialog.getSelectLabel does,
        // reorders the adapter's own selection.
        return selectedOption;
    }

    public List<String> getSelectValue() {
        // Values follow the selection order; the labels come from the map's keys, so each one
        // finds its value.
        List<String> values = new ArrayList<>();
        for(String label : selectedOption) {
            values.add(optionValues.get(label));
        }
        return values;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView item_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_name = itemView.findViewById(R.id.item_name);
        }
    }
}
