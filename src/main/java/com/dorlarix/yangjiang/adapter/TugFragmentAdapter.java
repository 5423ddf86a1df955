/*
 * Shows terminal contacts, each with a company abbreviation, a real name and a phone number, in
 * item_terminal rows. Tapping a row's phone area opens the dialer prefilled with that row's
 * number. addAll replaces the data as a whole.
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

import java.util.ArrayList;
import java.util.List;

public class TugFragmentAdapter extends RecyclerView.Adapter<TugFragmentAdapter.ViewHolder> {
    /**
     * The adapter owns this list; addAll copies entries into it, so later changes to the caller's
     * list do not show up here.
     */
    private List<TerminalBean.ListBean> dataList = new ArrayList<>();
    private ItemCheck itemCheck;
    private Context context;

    public TugFragmentAdapter(Context context) {
        this.context = context;
        this.itemCheck = itemCheck;
    }

    /**
     * A null argument keeps the current rows but still refreshes; an empty list clears every row.
     */
    public void addAll(List<TerminalBean.ListBean> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_terminal, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_title.setText(dataList.get(position).getCompanyAbbr());
        holder.tv_name.setText(dataList.get(position).getRealName());
        holder.tv_phone.setText(dataList.get(position).getPhone());
       holder.ll_phone.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               Intent intent = new Intent();

               // ACTION_DIAL only opens the dialer with the number filled in; the user still has
               // to place the call.
               intent.setAction(Intent.ACTION_DIAL);

               Uri data = Uri.parse("tel:" + dataList.get(position).getPhone());

               intent.setData(data);

               context.startActivity(intent);
           }
       });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Each view is looked up once per holder, so binding a row does no view searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item,ll_phone;
        private TextView tv_title, tv_yuqi, tv_payment_days, tv_name, tv_phone;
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
            ll_phone = itemView.findViewById(R.id.ll_phone);
        }
    }

    public interface ItemCheck {
        void onItemCheck(String shippingId);
    }
}
