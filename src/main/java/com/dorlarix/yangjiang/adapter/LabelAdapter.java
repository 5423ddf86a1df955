/*
 * Shows tappable labels whose text colour and selected state follow each LabelBean's check flag,
 * and passes the tapped position to onCheck. The item layout depends on index. The constructor
 * without index leaves it at 0, which picks item_label2, while any other value keeps item_label.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {
    private Context context;
    private List<LabelBean> labelList = new ArrayList<LabelBean>();
    private onCheck check;
    /**
     * Picks the item layout: 0 gives item_label2, and any other value gives item_label.
     */
    private int index;

    public LabelAdapter(Context context, int index, onCheck check) {
        this.context = context;
        this.check = check;
        this.index = index;
    }

    public LabelAdapter(Context context, onCheck check) {
        this.context = context;
        this.check = check;
    }

    /**
     * A null list leaves the current labels unchanged; otherwise the labels are replaced and the
     * whole list is redrawn.
     */
    public void addAllData(List<LabelBean> list) {
        if (list != null) {
            labelList.clear();
            labelList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_label, parent, false);
        // viewType is not consulted, so every row in one adapter uses the same layout.
        if (index == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_label2, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.item_tv_around_name.setText(labelList.get(position).getContent());
        // The colour and the selected state both follow isCheck, so a recycled view is always
        // reset.
        if (labelList.get(position).isCheck()) {
            holder.item_tv_around_name.setTextColor(context.getResources().getColor(R.color.colorEEE));
        } else {
            holder.item_tv_around_name.setTextColor(context.getResources().getColor(R.color.color_text_dialog));
        }
        holder.item_tv_around_name.setSelected(labelList.get(position).isCheck());
        holder.item_tv_around_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position bound at this time; the listener has to change the flags and
                // reload them through addAllData.
                check.onItemcheck(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labelList.size();
    }

    public interface onCheck {
        void onItemcheck(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView item_tv_around_name;

        public ViewHolder(View itemView) {
            super(itemView);
            item_tv_around_name = itemView.findViewById(R.id.item_tv_around_name);
        }
    }
}
