/*
 * Shows the charge lines of one ship in a dialog. Each row shows a job-type label, a total fee
 * with two decimals, and night and holiday marks. The list is given once in the constructor and
 * read directly by position.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.DIalogShipBean;

import java.util.List;

public class DialogShipAdapter extends RecyclerView.Adapter<DialogShipAdapter.ViewHolder> {
    /**
     * Field shared by all rows, overwritten with the current row's fee on each bind.
     */
    Double money=0.00;
    List<DIalogShipBean.ChargingInfoListBean> list;
    private Context context;
    public DialogShipAdapter(Context context, List<DIalogShipBean.ChargingInfoListBean> list){
        this.context=context;
        this.list=list;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_dialogship, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogShipAdapter.ViewHolder holder, int position) {
        // Types 1, 2 and 3 get the labels 进, 移 and 出, each with its own rounded background. Any
        // other value sets neither text nor background.
        int jobType = list.get(position).getJobType();
        if(1==jobType){
            holder.jobType.setText("进");
            holder.jobType.setBackground(context.getResources().getDrawable(R.drawable.yp_radius));
        }else if(2==jobType){
            holder.jobType.setText("移");
            holder.jobType.setBackground(context.getResources().getDrawable(R.drawable.yp_radius_78ac3d));
        }else if(3==jobType){
            holder.jobType.setText("出");
            holder.jobType.setBackground(context.getResources().getDrawable(R.drawable.yp_radius_72a8ff));
        }
        money = list.get(position).getTotalFees();
        // Formats to two decimals, so 12.5 shows as "12.50".
        holder.totalFees.setText(String.format("%.2f",money));


        // Here the flags are numbers: 0 hides the mark, and any other value shows it.
        if(list.get(position).getIsNight()==0){
            holder.dialog_item_ye.setVisibility(View.GONE);
        }else{
            holder.dialog_item_ye.setVisibility(View.VISIBLE);
        }
        if(list.get(position).getIsHoliday()==0){
            holder.dialog_item_jia.setVisibility(View.GONE);
        }else{
            holder.dialog_item_jia.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the label, night mark, holiday icon and total views that each bind fills.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView jobType;
        private TextView dialog_item_ye;
        private ImageView dialog_item_jia;
        private TextView totalFees;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            jobType=itemView.findViewById(R.id.jobType);
            dialog_item_ye=itemView.findViewById(R.id.dialog_item_ye);
            dialog_item_jia=itemView.findViewById(R.id.dialog_item_jia);
            totalFees=itemView.findViewById(R.id.totalFees);
        }
    }

}
