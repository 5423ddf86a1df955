/*
 * Shows past job records with a one-character job type badge, ship name, start and end points with
 * their times, ship size, submission time and a pilotage type icon. Row taps are reported by
 * position. Times arrive as "yyyy-MM-dd HH:mm:ss" strings and are reformatted through TimeUtil for
 * display. setData swaps in a new list and redraws every row; otherwise the list is held by
 * reference.
 */
package com.dorlarix.yangjiang.adapter.visa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.VisaHistoryBean;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.listener.OnItemClickListener;

import java.util.Date;
import java.util.List;

/**
 * 任务历史适配器
 */

public class VisaHistoryListAdapter extends RecyclerView.Adapter<VisaHistoryListAdapter.ViewHolder> {
    private Context context;
    /**
     * May be null, which shows an empty list; setData replaces it as a whole.
     */
    private List<VisaHistoryBean.ListBean> gasList;
    private OnItemClickListener listener;

    public VisaHistoryListAdapter(Context context, List<VisaHistoryBean.ListBean> gasList, OnItemClickListener listener) {
        this.context = context;
        this.gasList = gasList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VisaHistoryListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visa_history_select, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull VisaHistoryListAdapter.ViewHolder holder, final int position) {
        String jobTypeName = gasList.get(position).getJobTypeName();
        // getJobTypeName must not return null, since a switch on a null String throws
        // NullPointerException. Each known job type gets a single character and a coloured
        // background, and any other name shows "未" on yellow.
        switch (jobTypeName){
            case "进港":
                holder.type.setText("进");
                holder.type.setBackgroundResource(R.drawable.bg_conner_yellow);
                break;
            case "出港":
                holder.type.setText("出");
                holder.type.setBackgroundResource(R.drawable.bg_conner_blue);
                break;
            case "过驳":
                holder.type.setText("驳");
                holder.type.setBackgroundResource(R.drawable.bg_conner_yellow);
                break;
            case "移泊":
                holder.type.setText("移");
                holder.type.setBackgroundResource(R.drawable.bg_conner_green);
                break;
            case "海上引航":
                holder.type.setText("海");
                holder.type.setBackgroundResource(R.drawable.bg_conner_blue);
                break;
            case "锚泊":
                holder.type.setText("锚");
                holder.type.setBackgroundResource(R.drawable.bg_conner_green);
                break;
            case "靠母船":
                holder.type.setText("靠");
                holder.type.setBackgroundResource(R.drawable.bg_conner_green);
                break;
             default:
                 holder.type.setText("未");
                 holder.type.setBackgroundResource(R.drawable.bg_conner_yellow);
                 break;
        }
        holder.ship_name.setText(gasList.get(position).getChn_name());
        holder.from_site.setText(gasList.get(position).getStart_point());
        // Only the day of month and the time are kept for the start and end times, while the
        // submit time below also shows the month.
        final Date startTimeDate = TimeUtil.getDate(gasList.get(position).getStart_time_abbr(), "yyyy-MM-dd HH:mm:ss");
        String fromTime = TimeUtil.dateToString(startTimeDate, "dd/HH:mm");
        holder.from_time.setText(fromTime);
        holder.to_site.setText(gasList.get(position).getEnd_point());
        final Date entTimeAbbr = TimeUtil.getDate(gasList.get(position).getEnd_time_abbr(), "yyyy-MM-dd HH:mm:ss");
        String toTime = TimeUtil.dateToString(entTimeAbbr, "dd/HH:mm");
        holder.to_time.setText(toTime);
        // Length and width are joined with a slash; for example, values 120 and 20 give "120/20".
        holder.ship_info.setText(gasList.get(position).getShip_long()+"/"+gasList.get(position).getShip_wide());
        //提交时间，解析失败时用结束时间
        Date submitTime;
        // The fallback covers any exception thrown while parsing or formatting the create time,
        // and it reuses the end date already parsed above.
        try {
            submitTime = TimeUtil.getDate(gasList.get(position).getCreate_time(), "yyyy-MM-dd HH:mm:ss");
            holder.submit_time.setText(TimeUtil.dateToString(submitTime, "MM-dd/HH:mm") + " 提交");
        }catch (Exception e){
            holder.submit_time.setText(TimeUtil.dateToString(entTimeAbbr, "MM-dd/HH:mm") + " 提交");
        }
        //引航类型图标
        switch (gasList.get(position).getType()){
            // Every branch sets the visibility explicitly because holders are recycled. Type "1"
            // hides the icon with GONE so it takes no space, "2" and "3" show their own icons, and
            // any other code shows a generic one. getType must not be null, for the same reason as
            // the job type switch.
            case "1":
                holder.tvPerson.setVisibility(View.GONE);
                break;
            case "2":
                holder.tvPerson.setVisibility(View.VISIBLE);
                holder.tvPerson.setBackgroundResource(R.drawable.secondary_citation);
                break;
            case "3":
                holder.tvPerson.setVisibility(View.VISIBLE);
                holder.tvPerson.setBackgroundResource(R.drawable.icon_assistant);
                break;
                default:
                    holder.tvPerson.setVisibility(View.VISIBLE);
                    holder.tvPerson.setBackgroundResource(R.drawable.other_icon);
                    break;
        }
        // The listener goes on the row's root layout and reports the position captured at bind
        // time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return gasList==null?0:gasList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView type;
        TextView ship_name;
        TextView num;
        TextView from_site;
        TextView to_site;
        TextView from_time;
        TextView to_time;
        TextView ship_info;
        TextView submit_time;
        LinearLayout rootView;
        ImageView tvPerson;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view with the rootView id must be a LinearLayout in the item layout, or this
            // cast throws ClassCastException.
            rootView = (LinearLayout) itemView.findViewById(R.id.rootView);
            type = (TextView) itemView.findViewById(R.id.type);
            ship_name = (TextView) itemView.findViewById(R.id.ship_name);
            num = (TextView) itemView.findViewById(R.id.num);
            from_site = (TextView) itemView.findViewById(R.id.from_site);
            to_site = (TextView) itemView.findViewById(R.id.to_site);
            from_time = (TextView) itemView.findViewById(R.id.from_time);
            to_time = (TextView) itemView.findViewById(R.id.to_time);
            ship_info = (TextView) itemView.findViewById(R.id.ship_info);
            submit_time = (TextView) itemView.findViewById(R.id.tv_submit_time);
            tvPerson = itemView.findViewById(R.id.tvPerson);
        }
    }

    /**
     * Replaces the list reference and redraws every row; passing null is allowed and shows no
     * rows.
     */
    public void setData(List<VisaHistoryBean.ListBean> gasList){
        this.gasList = gasList;
        notifyDataSetChanged();
    }
}
