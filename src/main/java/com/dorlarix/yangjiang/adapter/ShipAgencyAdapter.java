/*
 * Shows shipping-agency companies as cards with abbreviation, full name, contact and phone. Each
 * card has a status badge and a freeze or unfreeze button. The button is visible only when the
 * user holds the "船代管理,冻结" privilege, and a tap on it goes to the OnItemClickListener with the row
 * position as text. The details link opens ShipAgencyDetailsActivity_ for the company and station,
 * and the phone area opens the dialer. addAllData replaces the rows and refreshes the list.
 */
package com.dorlarix.yangjiang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.ShipAgencyDetailsActivity_;
import com.dorlarix.yangjiang.bean.ShipAgencyBean;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShipAgencyAdapter extends RecyclerView.Adapter<ShipAgencyAdapter.ViewHolder> {
    List<ShipAgencyBean.ListBean> dataList = new ArrayList<>();
    Activity context;
    OnItemClickListener onItemClickListener;

    public ShipAgencyAdapter(Activity context, OnItemClickListener onItemClickListener){
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Clears and refills the existing list, then notifies, so the whole list redraws with the new
     * data.
     */
    public void addAllData(List<ShipAgencyBean.ListBean> allData){
        dataList.clear();
        dataList.addAll(allData);
        notifyDataSetChanged();
    }
    /**
     * Swaps in a new empty list without notifying the RecyclerView. The next addAllData fills that
     * list and refreshes.
     */
    public void  clearData(){
        dataList = new ArrayList<>();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = View.inflate(context, R.layout.item_shipagency, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.title.setText(dataList.get(position).getCompanyAbbr());
        holder.title_info.setText(dataList.get(position).getCompanyName());
        //船代状态
        int status = dataList.get(position).getStatus();
        // An empty or null arrearFees counts as 0; any other value is parsed as a double. For
        // example, "12.5" gives 12.5, which is above 0, so a status-0 row shows the arrears badge.
        double arrearFees = TextUtils.isEmpty(dataList.get(position).getArrearFees()) ? 0 : Double.parseDouble(dataList.get(position).getArrearFees());
        // Status 1 means the company is frozen: it shows the badge and the "解冻" button. Status 0
        // shows "冻结" with one of two backgrounds, chosen by whether fees are owed.
        if(status == 1){
            Glide.with(context).load(R.mipmap.dong).into(holder.image_type);
            holder.image_type.setVisibility(View.VISIBLE);
            holder.thaw.setBackgroundResource(R.drawable.bg_dialog_shipagencyther);
            holder.thaw.setText("解冻");
        }else if(status == 0){
            // Owed fees above zero show the arrears badge and the first background. Zero or less
            // hides the badge and uses the second background.
            if(arrearFees>0){
                holder.thaw.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_shipagency));
                holder.thaw.setText("冻结");
                Glide.with(context).load(R.mipmap.qianfei).into(holder.image_type);
                holder.image_type.setVisibility(View.VISIBLE);
            }else{
                holder.image_type.setVisibility(View.GONE);
                holder.thaw.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_shipagency_two));
                holder.thaw.setText("冻结");
            }
        }

        holder.contacts.setText(dataList.get(position).getRealName());
        holder.phone.setText(dataList.get(position).getPhone());
        // Without the privilege, the button is hidden and no click listener is attached in this
        // bind.
        if(AppPrivilegeUtil.hasPrivilege("船代管理,冻结")){
            holder.thaw.setVisibility(View.VISIBLE);
            holder.thaw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first argument is always empty. The listener tells rows apart only by
                    // the position string.
                    onItemClickListener.OnClickListener("",String.valueOf(position));
                }
            });
        }else{
            holder.thaw.setVisibility(View.GONE);
        }


        holder.tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The companyId and station values are passed to ActivityHelper.showActivity
               // together with the details activity class.
               Map<String,String> bundle = new HashMap<>();
               bundle.put("companyId",dataList.get(position).getCompanyId());
               bundle.put("station",dataList.get(position).getStation());
               ActivityHelper.showActivity(context, ShipAgencyDetailsActivity_.class,bundle);
            }
        });


        holder.items_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(dataList.get(position).getPhone());
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * ACTION_DIAL opens the dialer with "tel:" plus the number already filled in. It does not
     * place the call, so no call permission is involved. The Activity held by the adapter starts
     * it.
     */
    public void callPhone(String phoneNum){
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView  title,title_info,thaw,contacts,phone,credibility,tv_details;
        ImageView image_type;
        LinearLayout items_phone;
        public ViewHolder(View inflate) {
            super(inflate);
            title = inflate.findViewById(R.id.title);
            title_info = inflate.findViewById(R.id.title_info);
            thaw = inflate.findViewById(R.id.thaw);
            contacts = inflate.findViewById(R.id.contacts);
            phone = inflate.findViewById(R.id.phone);
            credibility = inflate.findViewById(R.id.credibility);
            image_type = inflate.findViewById(R.id.image_type);
            tv_details = inflate.findViewById(R.id.tv_details);
            items_phone = inflate.findViewById(R.id.items_phone);
        }
    }

}
