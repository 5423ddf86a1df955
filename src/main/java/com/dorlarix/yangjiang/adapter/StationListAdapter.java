/*
 * Shows StationListBean entries as rows with a name and a check mark for entries whose isSelect()
 * is true, and reports row taps to the caller through onItemChick. The list arrives through
 * allData, which swaps the reference without notifying. The caller changes the selection flags,
 * passes the list in and then notifies the adapter itself.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.StationListBean;

import java.util.ArrayList;
import java.util.List;

public class StationListAdapter extends RecyclerView.Adapter<StationListAdapter.ViewHolder> {

    private Context context;
    private StationListAdapter.onItemChick onItemChick;
    private String station;
    private List<StationListBean.ListBean> dataList = new ArrayList<>();

    public StationListAdapter(Context context, String station, StationListAdapter.onItemChick onItemChick) {

        this.context = context;
        this.station = station;
        this.onItemChick = onItemChick;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it appear on the next bind.
     * A null list would fail in getItemCount.
     */
    public void allData(List<StationListBean.ListBean> datas)
    {
        this.dataList = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final StationListAdapter.ViewHolder holder, final int position) {

        // Visibility is set in both branches so a recycled row does not keep the check mark of its
        // previous item.
        if (dataList.get(position).isSelect()){

            holder.image_yes.setVisibility(View.VISIBLE);

        }else{

            holder.image_yes.setVisibility(View.GONE);
        }

        holder.port_name.setText(dataList.get(position).getName());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the position captured when this row was bound. It is stale if items move
                // without this row being rebound.
                onItemChick.onItemcheck(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout item;
        private TextView port_name,port_type;
        private ImageView image_yes;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.item);
            port_name = itemView.findViewById(R.id.port_name);
            port_type = itemView.findViewById(R.id.port_type);
            image_yes = itemView.findViewById(R.id.image_yes);
        }
    }


    /**
     * Callback for row taps, given the adapter position of the tapped row.
     */
    public interface onItemChick{
        void onItemcheck(int position);
    }


}
