/*
 * Shows a job's attachments, one per string in data, where each string is a file URL. PDFs get a
 * fixed icon and open WebActivity_ through ActivityHelper; other entries load as images through
 * Glide and open ImagePagerActivity. The pager gets the separate imgList together with a start
 * index looked up in map by adapter position. The constructor casts the context to Activity, so it
 * has to be given an Activity.
 */
package com.dorlarix.yangjiang.adapter.scheduling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.WebActivity_;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.ActivityHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobDetailListAdapter extends RecyclerView.Adapter<JobDetailListAdapter.JobDetailItemHolder> {
    private Context mContext;
    private List<String> data;
    private Activity activity;
    /**
     * Maps an adapter position to that row's index in imgList; PDF rows need no entry because only
     * image taps read it.
     */
    private Map<Integer, Integer> map;
    private ArrayList<String> imgList;


    public JobDetailListAdapter(Context mContext, List<String> data, Map<Integer, Integer> map,ArrayList<String> imgList) {
        this.mContext = mContext;
        activity = (Activity) mContext;
        this.data = data;
        this.map = map;
        this.imgList = imgList;
    }

    @NonNull
    @Override
    public JobDetailItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ship_particular, parent, false);
        return new JobDetailItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JobDetailItemHolder holder, int position) {
        final String item = data.get(position);
        // 判断是否为pdf，是pdf格式的文件展示出 pdf图标
        if (item.endsWith(".pdf")) {
            Glide.with(mContext).load(R.mipmap.icon_ship_particular_pdf).into(holder.ship_detail_item);
        } else {
            // Any other string, even one without an image extension, is handed to Glide as a URL
            // or path.
            Glide.with(mContext).load(item).into(holder.ship_detail_item);
        }
        holder.ship_detail_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是 pdf，点击跳转详情
                if (item.endsWith(".pdf")) {
                    // This local map shadows the map field in this branch; it carries the url plus
                    // the fixed ActivityName and type values.
                    Map<String, String> map = new HashMap<>();
                    map.put("url",item);
                    map.put("ActivityName", "PortApplyActivity");
                    map.put("type", "2");
                    ActivityHelper.showActivity(activity, WebActivity_.class, map);
                } else {
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putStringArrayListExtra("image_urls",imgList );
                    // map here is the field; a position with no entry gives null. With data
                    // [a.jpg, b.pdf, c.jpg] and imgList [a.jpg, c.jpg], map would be {0→0, 2→1},
                    // so tapping row 2 opens the pager at c.jpg.
                    intent.putExtra("image_index", (Serializable)map.get(position));
                    intent.putExtra("image_save_path", "/进港申请/" );
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null data list counts as zero rows.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Swaps the list and redraws every row; imgList and map are left as they are, so the caller
     * must keep them matching the new data.
     */
    public void setData(List<String> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    class JobDetailItemHolder extends RecyclerView.ViewHolder {
        ImageView ship_detail_item;

        public JobDetailItemHolder(@NonNull View itemView) {
            super(itemView);
            ship_detail_item =itemView.findViewById(R.id.ship_detail_item);
        }
    }
}
