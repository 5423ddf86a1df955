/*
 * Shows tide stations by name as a selectable list. The entry whose check flag is set gets the
 * highlight background, a visible marker image and the accent text colour; the others get the
 * plain look. A tap sends the row's position to the onItemcheeck callback given at construction.
 * This adapter never changes the check flags, so the caller updates the beans and refreshes to
 * move the highlight.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.SelectTidesPortBean;

import java.util.ArrayList;
import java.util.List;

public class SelectTidesPortAdapter extends RecyclerView.Adapter<SelectTidesPortAdapter.ViewHolder> {
    private onItemcheeck itemcheeck;
    /**
     * Public, so outside code can read or replace the list without going through allData.
     */
    public List<SelectTidesPortBean.ResultBean> dataList = new ArrayList<>();
    public Context context;

    public SelectTidesPortAdapter(Context context, onItemcheeck itemcheeck) {
        this.context = context;
        this.itemcheeck = itemcheeck;
    }


    /**
     * Stores the caller's list itself, not a copy, and does not notify the RecyclerView.
     */
    public void allData(List<SelectTidesPortBean.ResultBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public SelectTidesPortAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_global_port_left, viewGroup, false);
        return new SelectTidesPortAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectTidesPortAdapter.ViewHolder holder, int position) {
        holder.name.setText(dataList.get(position).getStation_name());
        // Each branch sets background, marker and text colour, so a reused holder carries nothing
        // over from its previous row.
        if (dataList.get(position).isCheck()) {
            holder.rl_bage.setBackgroundColor(context.getResources().getColor(R.color.colorEEE));
            holder.image_left.setVisibility(View.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.color_72A8FF));
        } else {
            holder.rl_bage.setBackgroundColor(context.getResources().getColor(R.color.colorGray));
            // INVISIBLE rather than GONE keeps the marker's space, so names line up the same in
            // checked and unchecked rows.
            holder.image_left.setVisibility(View.INVISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.color_text_dialog));
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed is the one captured at bind time.
                itemcheeck.onitem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_bage;
        private ImageView image_left;
        private LinearLayout item;
        private TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_bage = itemView.findViewById(R.id.rl_bage);
            image_left = itemView.findViewById(R.id.image_left);
            name = itemView.findViewById(R.id.name);
            item = itemView.findViewById(R.id.item);
        }
    }

    /**
     * Callback the owner supplies to learn which station row was tapped.
     */
    public interface onItemcheeck {
        void onitem(int position);
    }
}
