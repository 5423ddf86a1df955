/*
 * Draws the left-hand list of port categories, highlights entries whose isCheck flag is set, and
 * reports taps by position to an onChick callback. The adapter never changes isCheck itself. The
 * owner handles onItemCheck, updates the flags in the list and refreshes the adapter, which then
 * redraws the checked and unchecked looks.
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
import com.dorlarix.yangjiang.bean.PortSortBean;

import java.util.ArrayList;
import java.util.List;

public class PortSortAdapter extends RecyclerView.Adapter<PortSortAdapter.ViewHolder> {

    private List<PortSortBean.ListBean> portSortList = new ArrayList<>();
    private Context context;
    private onChick onChick;

    public PortSortAdapter(Context context, PortSortAdapter.onChick onChick) {
        this.context = context;
        this.onChick = onChick;
    }

    /**
     * Replaces the list reference, so the adapter reads the caller's list directly, and sends no
     * notify; the caller must call notifyDataSetChanged afterwards. A null argument makes
     * getItemCount throw.
     */
    public void allData(List<PortSortBean.ListBean> portSortList) {
        this.portSortList = portSortList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_global_port_left, viewGroup, false);
        PortSortAdapter.ViewHolder viewHolder = new PortSortAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(portSortList.get(position).getPortSort());
        // Both branches set the background, the arrow's visibility and the text colour, so a
        // recycled row never keeps the previous item's look; INVISIBLE keeps the arrow's space so
        // the names stay aligned.
        if (portSortList.get(position).isCheck()) {
            holder.rl_bage.setBackgroundColor((context.getResources().getColor(R.color.color_e5e5e5)));
            holder.image_left.setVisibility(View.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.color_72A8FF));
        } else {
            holder.rl_bage.setBackgroundColor((context.getResources().getColor(R.color.colorGray)));
            holder.image_left.setVisibility(View.INVISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.size_color));
        }

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position bound to this row; the owner decides what selecting it
                // means.
                onChick.onItemCheck(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return portSortList.size();
    }

    /**
     * Implemented by the screen that owns the list; it is called with the tapped row's index.
     */
    public interface onChick {
        void onItemCheck(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_bage;
        private ImageView image_left;
        private TextView name;
        private LinearLayout item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_bage = itemView.findViewById(R.id.rl_bage);
            image_left = itemView.findViewById(R.id.image_left);
            name = itemView.findViewById(R.id.name);
            item = itemView.findViewById(R.id.item);
        }
    }

}
