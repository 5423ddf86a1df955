/*
 * Lists stations in a selection dialog, showing each station's abbreviation, and reports the
 * tapped row's position through the onItemChick callback. allData swaps in the backing list, and
 * the caller must refresh the RecyclerView afterwards.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.StationListBean;

import java.util.ArrayList;
import java.util.List;

public class DialogSelectPortAdapter extends RecyclerView.Adapter<DialogSelectPortAdapter.ViewHolder> {
    private List<StationListBean.ListBean> dataList=new ArrayList<>();
    private Context context;
    private onItemChick chick;

    public DialogSelectPortAdapter(Context context, onItemChick chick) {
        this.context = context;
        this.chick = chick;
    }
    /**
     * Keeps the caller's list itself rather than a copy, so it must not be null when the count is
     * read.
     */
    public void allData(List<StationListBean.ListBean> dataBeanList){
        this.dataList=dataBeanList;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_selectport,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogSelectPortAdapter.ViewHolder holder, int position) {
        // Only the abbreviation is shown in the row.
        holder.port_name.setText(dataList.get(position).getAbbr());

        // The whole row is the tap target, and the position bound at this time is passed to the
        // callback.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            chick.onItemcheck(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView port_name,location;
        private LinearLayout item;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            port_name=itemView.findViewById(R.id.port_name);
            location=itemView.findViewById(R.id.location);
            item=itemView.findViewById(R.id.item);
        }
    }

    /**
     * Callback that receives the position of the tapped station.
     */
    public interface onItemChick{
        void onItemcheck(int position);
    }
}
