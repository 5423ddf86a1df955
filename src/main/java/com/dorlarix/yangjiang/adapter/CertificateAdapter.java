/*
 * Lists certificates as cards in a RecyclerView. addAllData replaces the rows and notifies the
 * view. onBindViewHolder picks a card background from the type, reformats the expiry date, chooses
 * a status image from the remaining days, and blanks rows whose isWork is not 1. Tapping a card
 * sends the row's id and its position as a string to the OnItemClickListener.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.CertificateListBean;
import com.dorlarix.yangjiang.inter.OnItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CertificateAdapter extends RecyclerView.Adapter<CertificateAdapter.ViewHolder> {
    private List<CertificateListBean.ListBean> dataList = new ArrayList<>();
    private Context context;
    OnItemClickListener onItemClickListener;
    /**
     * Parses validDate strings in yyyy-MM-dd form; date and timeData below are scratch fields
     * overwritten on each bind of an uploaded row.
     */
    SimpleDateFormat  format = new SimpleDateFormat("yyyy-MM-dd");
    Date date = new Date();
    private String timeData;


    public CertificateAdapter(Context context,OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    // 添加数据
    public void addAllData(List<CertificateListBean.ListBean> data) {
        // Clearing before adding makes this a full replacement, and the notify redraws every row.
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }
    // 清除数据
    public void clearData(){
        // Swaps in a new empty list but, unlike addAllData, does not notify the RecyclerView.
        dataList = new ArrayList<>();
    }


    @Override
    public CertificateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_certificatelist, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CertificateAdapter.ViewHolder holder, final int position) {

        // Only isWork 1 fills the card; any other value clears the background, both texts and the
        // status image.
        if (dataList.get(position).getIsWork()==1){
            int type = dataList.get(position).getType();
            // Types 1 to 4 each choose a card background; any other type leaves the background the
            // holder already had.
            if (type==1){
                holder.rl_bg.setBackgroundResource(R.mipmap.dachuanzhegnshu);
            }else if (type==2){
                holder.rl_bg.setBackgroundResource(R.mipmap.sixiaozhegnshu);
            }else if (type==3){
                holder.rl_bg.setBackgroundResource(R.mipmap.jiankangzhengshu);
            }else if (type==4){
                holder.rl_bg.setBackgroundResource(R.mipmap.dengjizhegnshu);
            }
            holder.item_certificate_name.setText(dataList.get(position).getName());
            if (dataList.get(position).getIsUpload()==1){
                try {
                    // validDate must match yyyy-MM-dd and is shown in a year, month, day pattern.
                    // On a ParseException the stack trace is printed and item_time keeps its
                    // previous text.
                    date = format.parse(dataList.get(position).getValidDate());
                    SimpleDateFormat endDateF = new SimpleDateFormat("yyyy年MM月dd日");
                    timeData = endDateF.format(date);
                    holder.item_time.setText("有效期至："+ timeData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // days must be an integer string, since parseInt throws on anything else. Negative
                // days shows one status image, 0 to 179 shows another, and 180 or more hides it:
                // -3, 30 and 200 fall into those three branches in that order.
                int days = Integer.parseInt(dataList.get(position).getDays());
                if (days<0){
                    holder.item_state_image.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.mipmap.yiyuqitwo).into(holder.item_state_image);
                }else if (days<180){
                    holder.item_state_image.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.mipmap.jijiangyuqi).into(holder.item_state_image);
                }else {
                    holder.item_state_image.setVisibility(View.GONE);
                }
            }else {
                // A certificate that is not uploaded always shows a third status image and a
                // pending text in place of a date.
                holder.item_state_image.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.daitianjia).into(holder.item_state_image);
                holder.item_time.setText("有效期至："+"待添加");
            }
        }else {
            // Resource 0 removes the background, so a recycled card keeps nothing from its
            // previous row.
            holder.rl_bg.setBackgroundResource(0);
            holder.item_certificate_name.setText("");
            holder.item_time.setText("");
            holder.item_state_image.setVisibility(View.GONE);
        }
        holder.rl_checkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind time. The listener gets it as a string
                // together with the row's id.
                onItemClickListener.OnClickListener(dataList.get(position).getId(),String.valueOf(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }



    /**
     * Caches the card's views, found once when the holder is created, so each bind skips the
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_checkItem;
        private TextView item_time;
        private TextView item_certificate_name;
        private RelativeLayout rl_bg;
        private ImageView item_state_image;
        public ViewHolder(View itemView) {
            super(itemView);
            item_state_image = (ImageView) itemView.findViewById(R.id.item_state_image);
            rl_bg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            item_certificate_name = (TextView) itemView.findViewById(R.id.item_certificate_name);
            item_time = (TextView) itemView.findViewById(R.id.item_time);
            rl_checkItem = (RelativeLayout) itemView.findViewById(R.id.rl_checkItem);
        }
    }

}
