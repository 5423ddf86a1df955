/*
 * Shows every tug as a toggleable text item, pre-checking the tugs the visa already lists. The
 * constructor collects the visa's tugs by tug id. setData then copies the full tug list and sets
 * each tug's checked flag from that map. Clicks flip the flag on the shared TugInfo objects, and
 * the selecting screen reads those objects back on confirm.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.bean.visa.TugInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class VisaTugListAdapter extends RecyclerView.Adapter<VisaTugListAdapter.ViewHolder> {

    private VisaTugSelectActivity context;
    private LayoutInflater _LayoutInflater;
    /**
     * Initial selection taken from the visa and keyed by tug id; it is read only in setData, so
     * clicks never change it.
     */
    private Map<String, VisaNoBean.TugInfo> selectedTugs = new HashMap<>();
    private List<TugInfo> tugList = new ArrayList<>();

    public VisaTugListAdapter(VisaTugSelectActivity context, VisaNoBean.ListBean listBean) {
        this.context = context;
        this._LayoutInflater = LayoutInflater.from(context);
        if (listBean != null && listBean.getTugList() != null) {
            for (VisaNoBean.TugInfo tugInfo : listBean.getTugList()) {
                selectedTugs.put(tugInfo.getTugId(), tugInfo);
            }
        }
    }

    @NonNull
    @NotNull
    @Override
    public VisaTugListAdapter.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(_LayoutInflater.inflate(R.layout.activity_visa_tug_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull VisaTugListAdapter.ViewHolder holder, int position) {
        // The item's selected state mirrors the tug's checked flag, so the item's appearance
        // follows the toggle.
        holder.tv_item.setSelected(tugList.get(position).isChecked());
        holder.tv_item.setText(tugList.get(position).getName());
        // Clicking flips checked on the TugInfo object itself; setData copies references, so the
        // caller's list holds the same objects and sees the change.
        holder.tv_item.setOnClickListener(v -> {
            if (tugList.get(position).isChecked()) {
                tugList.get(position).setChecked(false);
            } else {
                tugList.get(position).setChecked(true);
            }
            // Rebinding every item redraws the toggled item's selected state.
            this.notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return tugList.size();
    }

    /**
     * Replaces the shown list and recomputes every flag, discarding earlier clicks; for example, a
     * tug whose id equals a tugId from the visa comes up checked, and any other comes up
     * unchecked.
     */
    public void setData(List<TugInfo> tugs) {
        this.tugList.clear();
        this.tugList.addAll(tugs);
        for (TugInfo tug : this.tugList) {
            if (selectedTugs.containsKey(tug.getId())) {
                tug.setChecked(true);
            } else {
                tug.setChecked(false);

            }
        }
        this.notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_item = convertView.findViewById(R.id.tv_item);
        }
    }

}
