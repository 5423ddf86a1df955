/*
 * Lists TerminalBean entries with company abbreviation, real name and phone, and passes taps to an
 * ItemCheck callback after recording an event through BuriedpointUtils. addAll replaces the
 * contents and refreshes the whole list. Each bind picks one of three marker states: status 1
 * shows iv_jiedong and tv_yuqi, an outstanding bill shows the days label, and anything else shows
 * none of them. The phone area opens the dialer with the row's number.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.TerminalBean;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;

import java.util.ArrayList;
import java.util.List;

public class TerminalAdapter extends RecyclerView.Adapter<TerminalAdapter.ViewHolder> {

    private List<TerminalBean.ListBean> dataList = new ArrayList<>();
    private Context context;
    private TerminalAdapter.ItemCheck itemCheck;

    public TerminalAdapter(Context context, TerminalAdapter.ItemCheck itemCheck) {
        this.context = context;
        this.itemCheck = itemCheck;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen. A
     * null list keeps the current rows but still triggers a full refresh.
     */
    public void addAll(List<TerminalBean.ListBean> list) {
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewXml = LayoutInflater.from(context).inflate(R.layout.item_terminal, parent, false);
        return new ViewHolder(viewXml);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            holder.tv_title.setText(dataList.get(position).getCompanyAbbr());
            holder.tv_name.setText(dataList.get(position).getRealName());
            holder.tv_phone.setText(dataList.get(position).getPhone());
            // Status 1 takes precedence over the bill check: iv_jiedong and tv_yuqi show and the
            // days label hides.
            if (dataList.get(position).getStatus()==1){

                holder.iv_jiedong.setVisibility(View.VISIBLE);
                holder.tv_yuqi.setVisibility(View.VISIBLE);
                holder.tv_payment_days.setVisibility(View.GONE);
            }else {

                // 判断账期逾期时间
                if (dataList.get(position).getArrearsTime()>=0&&!"0.00".equals(dataList.get(position).getArrearFeesStr())){

                    // The days label needs arrearsTime of zero or more and a fee string other than
                    // exactly "0.00". The comparison is on text, so a string such as "0" counts as
                    // owed.
                    holder.tv_payment_days.setVisibility(View.VISIBLE);
                    holder.iv_jiedong.setVisibility(View.GONE);
                    holder.tv_yuqi.setVisibility(View.GONE);
                    // Zero days reads as today; otherwise the number is shown, so arrearsTime 5
                    // gives "账期/5天".
                    if (dataList.get(position).getArrearsTime()==0){

                        holder.tv_payment_days.setText("账期/今天");

                    }else {

                        holder.tv_payment_days.setText("账期/"+dataList.get(position).getArrearsTime()+"天");

                    }

                }else {

                    // A negative arrearsTime or a "0.00" fee hides all three markers, so a
                    // recycled row keeps none from its previous item.
                    holder.iv_jiedong.setVisibility(View.GONE);
                    holder.tv_yuqi.setVisibility(View.GONE);
                    holder.tv_payment_days.setVisibility(View.GONE);
                }

            }
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuriedpointUtils buriedpointUtils =new BuriedpointUtils();
                    buriedpointUtils.getBuriedpoint(context,"customCompany_detail");
                    // Passes the company id together with the status.
                    itemCheck.onItemCheck(dataList.get(position).getCompanyId(),dataList.get(position).getStatus());
                }
            });

            holder.iv_jiedong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuriedpointUtils buriedpointUtils =new BuriedpointUtils();
                    buriedpointUtils.getBuriedpoint(context,"customCompany_unfreeze");
                    // Passes the bound position, not the company id.
                    itemCheck.onJieDong(position);
                }
            });

        holder.ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in. It places no call by
                // itself, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + dataList.get(position).getPhone()));//tel:后紧跟电话号码
                context.startActivity(dialIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout item,ll_phone;
        private TextView tv_title ,tv_yuqi,tv_payment_days,tv_name,tv_phone;
        private ImageView iv_jiedong;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_yuqi = itemView.findViewById(R.id.tv_yuqi);
            tv_payment_days = itemView.findViewById(R.id.tv_payment_days);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            iv_jiedong = itemView.findViewById(R.id.iv_jiedong);
            ll_phone = item.findViewById(R.id.ll_phone);
        }
    }

    /**
     * Row callbacks: onItemCheck for a tap on the row, and onJieDong for a tap on the iv_jiedong
     * icon.
     */
    public interface ItemCheck{

        void  onItemCheck(String  jumpId,int status);
        void  onJieDong(int position);

    }
}
