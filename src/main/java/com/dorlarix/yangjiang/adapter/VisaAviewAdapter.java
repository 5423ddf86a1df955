/*
 * Fills a RecyclerView with rows from VisaAviewBean.ListBean. Each row shows a name, an avatar
 * loaded through Glide, either a level badge with title or the assistant block, and a visa count.
 * addAllData replaces the list contents, but the adapter calls no notify method itself, so the
 * caller has to refresh the RecyclerView afterwards. A tap on a row reports that row's user id and
 * its position, as a string, to the OnItemClickListener given at construction.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.VisaAviewBean;
import com.dorlarix.yangjiang.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class VisaAviewAdapter extends RecyclerView.Adapter<VisaAviewAdapter.ViewHolder> {

    private Context context;

    /**
     * Starts empty so getItemCount returns 0 before any data arrives; addAllData fills this same
     * list, while clearData swaps in a new empty one.
     */
    private List<VisaAviewBean.ListBean> dataList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public VisaAviewAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears before copying, so repeated calls replace the rows rather than append; only the
     * elements are copied, so later adds or removes on the passed list do not reach the adapter.
     */
    public void addAllData(List<VisaAviewBean.ListBean> list) {
        dataList.clear();
        dataList.addAll(list);
    }

    public void clearData(){
        dataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_visaaview, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(dataList.get(position).getName());
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the bundled default
        // avatar.
        if (!TextUtils.isEmpty(dataList.get(position).getPicUrl())) {
            Glide.with(context).load(dataList.get(position).getPicUrl()).into(holder.image);
        } else {
            Glide.with(context).load(R.drawable.touxiang).into(holder.image);
        }
        //level 0高级 1一级 2二级 3三级 9显示ll_assistant布局
        String level = dataList.get(position).getLevel();
        int visaCount = dataList.get(position).getVisaCount();
        // Level "9" shows the assistant block in place of the pilot block. Both visibilities are
        // set in each branch because a recycled holder may come from a row of the other kind.
        if (level.equals("9")) {
            holder.ll_pilot.setVisibility(View.GONE);
            holder.ll_assistant.setVisibility(View.VISIBLE);
        } else {
            holder.ll_pilot.setVisibility(View.VISIBLE);
            holder.ll_assistant.setVisibility(View.GONE);
            // Reset to visible here because the unknown-level branch below hides them, and a
            // recycled holder would otherwise keep them hidden.
            holder.level_image.setVisibility(View.VISIBLE);
            holder.pilot_level.setVisibility(View.VISIBLE);
            if (level.equals("1")) {
                Glide.with(context).load(R.mipmap.yiji).into(holder.level_image);
                holder.pilot_level.setText("一级引航员");
            } else if (level.equals("2")) {
                Glide.with(context).load(R.mipmap.erji).into(holder.level_image);
                holder.pilot_level.setText("二级引航员");
            } else if (level.equals("3")) {
                Glide.with(context).load(R.mipmap.sanji).into(holder.level_image);
                holder.pilot_level.setText("三级引航员");
            }else if(level.equals("0")){
                Glide.with(context).load(R.mipmap.gaoji).into(holder.level_image);
                holder.pilot_level.setText("高级引航员");
            }else{
                // Any level other than 0, 1, 2, 3 or 9, for example "5", keeps the pilot block but
                // hides the badge and title with INVISIBLE. They still take their space, so the
                // row layout does not shift.
                holder.level_image.setVisibility(View.INVISIBLE);
                holder.pilot_level.setVisibility(View.INVISIBLE);
            }
        }

        // A positive count, for example 3, shows "3" in color_4A90E2 at size 18 with the close
        // icon. Zero or a negative count shows the "none yet" text in color_A9B5C3 at size 14 with
        // the right_grey icon. Text, color, size and icon are set in both branches so a recycled
        // row does not keep the other style.
        if (visaCount > 0) {
            holder.visa_number.setText(String.valueOf(visaCount));
            holder.visa_number.setTextColor(context.getResources().getColor(R.color.color_4A90E2));
            Glide.with(context).load(R.mipmap.close).into(holder.close);
            holder.visa_number.setTextSize(18);
        } else {
            holder.visa_number.setText("暂无");
            holder.visa_number.setTextColor(context.getResources().getColor(R.color.color_A9B5C3));
            Glide.with(context).load(R.mipmap.right_grey).into(holder.close);
            holder.visa_number.setTextSize(14);
        }
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, reading dataList at that
                // index at tap time.
                onItemClickListener.OnClickListener(dataList.get(position).getUserId(), String.valueOf(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once per inflated row so that every later bind reuses the same
     * references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView name;
        private LinearLayout ll_assistant, ll_pilot;
        private ImageView level_image,close;
        private TextView pilot_level, visa_number;
        private LinearLayout ll_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            ll_pilot = itemView.findViewById(R.id.ll_pilot);
            ll_assistant = itemView.findViewById(R.id.ll_assistant);
            level_image = itemView.findViewById(R.id.level_image);
            pilot_level = itemView.findViewById(R.id.pilot_level);
            visa_number = itemView.findViewById(R.id.visa_number);
            ll_item = itemView.findViewById(R.id.ll_item);
            close = itemView.findViewById(R.id.close);
        }
    }
}
