/*
 * Drives the custom-field form: each model in dataList becomes one row, and its type picks both
 * the layout and the matching component. Binding hands the model to the holder and records which
 * holder shows which model, so isValidModel() can highlight rows that are bound. isValidModel()
 * checks required and regex rules on each model's value, and buildExtend() turns every non-empty
 * value into an id, value and column JSON object. Validation and export read the models, not the
 * views, so rows that are scrolled off still count.
 */
package com.dorlarix.yangjiang.component;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dorlarix.yangjiang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComponentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AppCompatActivity mContext;
    private List<CustomerComponentModel> dataList;
    /**
     * Keyed by model, so each model maps to at most one holder, and the binding step also drops a
     * holder's older entry.
     */
    private Map<CustomerComponentModel, CustomerComponentHolder> holders = new HashMap<>();

    public ComponentRecyclerViewAdapter(AppCompatActivity context, List<CustomerComponentModel> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public boolean isValidModel() {
        boolean valid = true;
        // There is no early exit, so every row's highlight is updated in a single pass, even after
        // a failure.
        for (CustomerComponentModel model : this.dataList) {
            if(model.isNeed()) {
                if(TextUtils.isEmpty(model.getValue())) {
                    selectComponent(model, true);
                    valid = false;
                } else {
                    valid &= checkRegular(model);
                }
            } else {
                // An empty optional field passes and has its highlight cleared.
                if(TextUtils.isEmpty(model.getValue())) {
                    selectComponent(model, false);
                } else {
                    valid &= checkRegular(model);
                }
            }
        }
        return valid;
    }

    /**
     * Models with a null or empty value are left out, so the list can be shorter than dataList.
     */
    public List<JSONObject> buildExtend() {
        List<JSONObject> list = new ArrayList<>();
        if(this.dataList != null) {
            for (CustomerComponentModel model : this.dataList) {
                if(model != null) {
                    if(!TextUtils.isEmpty(model.getValue())) {
                        JSONObject js = new JSONObject();
                        js.put("id", model.getId());
                        js.put("value", model.getValue());
                        js.put("column", model.getColumn());
                        list.add(js);
                    }
                }
            }
        }
        return list;
    }

    private boolean checkRegular(CustomerComponentModel model) {
        boolean valid = true;
        if(TextUtils.isEmpty(model.getRegular())) {
            // 无配置都当作通过
            selectComponent(model, false);
        } else {
            try {
                Pattern pattern  = Pattern.compile(model.getRegular());
                Matcher matcher  = pattern.matcher(model.getValue());
                // find() accepts a match anywhere in the value. For example, the regex \d{3}
                // passes "ab1234" because "123" occurs inside it.
                valid = matcher.find();
                selectComponent(model, !valid);
            } catch (Exception e) {
                selectComponent(model, false);
            }
        }
        return valid;
    }

    private void selectComponent(CustomerComponentModel model, boolean selected) {
        // A model whose row has never been bound has no holder, so its highlight is skipped,
        // though the result still counts.
        if(holders.containsKey(model)) {
            holders.get(model).selectInput(selected);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // These type codes must stay in step with the component choice in
        // CustomerComponentHolder's constructor, and any other code falls back to the normal input
        // layout.
        if(viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.customer_component_dropdown,parent,false);
        } else if(viewType == 2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.customer_component_time,parent,false);
        } else if(viewType == 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.customer_component_number,parent,false);
        } else if(viewType == 4) {
            view = LayoutInflater.from(mContext).inflate(R.layout.customer_component_radio,parent,false);
        } else if(viewType == 5) {
            view = LayoutInflater.from(mContext).inflate(R.layout.customer_component_multiple,parent,false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.customer_component_normal,parent,false);
        }
        return new CustomerComponentHolder(mContext, view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The model is applied first, which sets its value to the default if it has none, and
        // then the holder is recorded for later highlighting.
        if(holder instanceof Componentable) {
            ((Componentable)holder).setComponentModel(dataList.get(position));
        }
        if(holder instanceof CustomerComponentHolder) {
            // A recycled holder may still be mapped under the model it showed before. Removing
            // that entry first keeps the old model from highlighting a row that now shows
            // something else.
            holders.values().remove(holder);
            holders.put(dataList.get(position), (CustomerComponentHolder)holder);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if dataList is null.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }

}
