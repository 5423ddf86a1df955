/*
 * Lists home screen notices in a RecyclerView, each row showing a title and creation time, with
 * the first row marked by a new-file icon and badge. Tapping a row hands that notice's file URL to
 * the onCheck callback supplied by the owner.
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

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.HomeVoyageNoticeBean;

import java.util.ArrayList;
import java.util.List;

public class HomeVoyageNoticeAdapter extends RecyclerView.Adapter<HomeVoyageNoticeAdapter.ViewHolder> {
    private List<HomeVoyageNoticeBean.ResultBean> dataList = new ArrayList<>();
    private Context context;
    private onCheck check;

    /**
     * Receives the fileUrl of the tapped notice; what to do with it is left to the implementer.
     */
    public interface onCheck {
        void itemCheck(String link);
    }

    public HomeVoyageNoticeAdapter(Context context, onCheck check) {
        this.context = context;
        this.check = check;
    }

    /**
     * A null list is ignored and the old rows kept; this method does not notify the adapter, so
     * the caller has to refresh the view.
     */
    public void addData(List<HomeVoyageNoticeBean.ResultBean> list) {
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_notice_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only position 0 gets the new icon and badge; both branches set both views because
        // holders are recycled between positions.
        if (position == 0) {
            Glide.with(context).load(R.mipmap.home_newfile).into(holder.homeNoticeImage);
            holder.homeNew.setVisibility(View.VISIBLE);
        } else {
            Glide.with(context).load(R.mipmap.home_file).into(holder.homeNoticeImage);
            holder.homeNew.setVisibility(View.GONE);
        }

        holder.homeNoticeText.setText(dataList.get(position).getTitle());
        holder.homeNoticeTime.setText(dataList.get(position).getCreateTime());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to read the URL when tapped.
                check.itemCheck(dataList.get(position).getFileUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Holds the row's views, looked up once per inflated layout so binding needs no repeated
     * searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView homeNew, homeNoticeImage;
        private TextView homeNoticeText, homeNoticeTime;
        private RelativeLayout item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            homeNew = itemView.findViewById(R.id.home_new);
            homeNoticeImage = itemView.findViewById(R.id.home_notice_image);
            homeNoticeText = itemView.findViewById(R.id.home_notice_text);
            homeNoticeTime = itemView.findViewById(R.id.home_notice_time);
            item = itemView.findViewById(R.id.item);
        }
    }
}
