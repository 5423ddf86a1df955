/*
 * Shows moment notifications in a RecyclerView, one row per entry, with the sender's avatar, name
 * and time, either a zan icon or comment text, and either the moment's text or its image.
 * addAllData replaces the whole list and refreshes it, and each bind reads only the entry at its
 * own position.
 */
package com.dorlarix.yangjiang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.MomentMassageListBean;
import com.dorlarix.yangjiang.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MomentMassageListAdapter extends RecyclerView.Adapter<MomentMassageListAdapter.ViewHolder> {
    /**
     * Public and backed by this adapter's own ArrayList; addAllData copies into it rather than
     * keeping the caller's list.
     */
    public List<MomentMassageListBean.ListBean> list = new ArrayList<>();
    private Context context;

    public MomentMassageListAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<MomentMassageListBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Swaps in a new empty list; no change notification is sent here.
        list = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout_ attributes from the XML are not
        // applied as layout params.
        View view = View.inflate(context, R.layout.item_moment_massagelist, null);
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With no photo URL, the Glide request is cleared first so a load started for a recycled
        // row cannot land on this one, then the default group avatar is set.
        if(!TextUtils.isEmpty(list.get(position).getPhoto_url())){
            Glide.with(context).load(list.get(position).getPhoto_url()).into(holder.image);
        }else {
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.group_user_photo);
        }
        holder.name.setText(list.get(position).getName());
        // "0".endsWith(type) is true for type "0" and also for an empty string; those rows show
        // the zan icon and hide the comment, and all others show the comment text.
        if("0".endsWith(list.get(position).getType())){
            holder.zan.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
        }else {
            holder.zan.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(list.get(position).getComment());
        }
        holder.time.setText(StringUtil.formatTime(list.get(position).getTime()));
        // An empty moment text means the image is shown instead, loaded from getImg; otherwise the
        // text is shown and the image hidden.
        if(TextUtils.isEmpty(list.get(position).getContent())){
            holder.info_content.setVisibility(View.GONE);
            Glide.with(context).load(list.get(position).getImg()).into(holder.info_image);
            holder.info_image.setVisibility(View.VISIBLE);
        }else {
            holder.info_image.setVisibility(View.GONE);
            holder.info_content.setText(list.get(position).getContent());
            holder.info_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the row views, looked up once at creation so that binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView name;
        private TextView content;
        private ImageView zan;
        private TextView time;
        private TextView info_content;
        private ImageView info_image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_moment);
            name = view.findViewById(R.id.item_moment_massage_name);
            content = view.findViewById(R.id.item_moment_massage_info);
            zan = view.findViewById(R.id.item_moment_massage_zan);
            time = view.findViewById(R.id.item_moment_massage_time);
            info_content = view.findViewById(R.id.item_moment_massage_content);
            info_image = view.findViewById(R.id.item_moment_massage_image);


        }

    }
}
