/*
 * Lists station entries by their abbreviation and shows a location marker on rows whose isSelect
 * flag is set. The tapped row's position goes to the onItemChick callback given at construction.
 * The flag is only read here, so moving the selection means updating the beans and refreshing the
 * list.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.StationListBean;

import java.util.ArrayList;
import java.util.List;

public class SelectPortAdapter extends RecyclerView.Adapter<SelectPortAdapter.ViewHolder> {
    private Context context;
    private List<StationListBean.ListBean> dataList = new ArrayList<>();
    private onItemChick chick;

    public SelectPortAdapter(Context context, onItemChick chick) {
        this.context = context;
        this.chick = chick;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy and does not refresh. Changes made
     * to that list appear after the next notify.
     */
    public void allData(List<StationListBean.ListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_port, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both branches are needed because holders are reused. GONE also removes the marker's
        // space on unselected rows.
        if (dataList.get(position).isSelect()) {
            holder.location.setVisibility(View.VISIBLE);
        } else {
            holder.location.setVisibility(View.GONE);
        }
        holder.port_name.setText(dataList.get(position).getAbbr());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured when this row was bound; the caller resolves it
                // against its own list.
                chick.onItemcheck(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item;
        private TextView port_name, location;

        public ViewHolder(View itemView) {
            super(itemView);
            port_name = itemView.findViewById(R.id.port_name);
            location = itemView.findViewById(R.id.location);
            item = itemView.findViewById(R.id.item);
        }
    }

    /**
     * Implemented by the caller to react to a tapped station.
     */
    public interface onItemChick {
        void onItemcheck(int position);
    }


}
