/*
 * Lists scheduling jobs from SchedulingBean.ListBean. Each row shows a colored job-type tag, the
 * ship name, the start and destination sites, and the job time split into a clock time and a date.
 * The type given to the constructor picks which screen a tap opens: 0, 1 and 2 each lead to a
 * different schedule activity. The row's jobId, portId, chnName and predictionId are sent as
 * string extras through ActivityHelper. The list passed in is used as is, without a copy.
 */
package com.dorlarix.yangjiang.adapter.scheduling;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.scheduling.ScheduleManagementDetailsActivity_;
import com.dorlarix.yangjiang.activity.scheduling.ScheduleManagementHistoryActivity_;
import com.dorlarix.yangjiang.activity.scheduling.ScheduledManagementDetailsActivity_;
import com.dorlarix.yangjiang.bean.SchedulingBean;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.XDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchedulingManagementAdapter extends RecyclerView.Adapter<SchedulingManagementAdapter.ViewHolder> {

    private Activity context;
    private List<SchedulingBean.ListBean> dataList = new ArrayList<>();
    /**
     * Screen mode fixed at construction; any value other than 0, 1 or 2 makes row taps build the
     * extras and then open nothing.
     */
    private int type;

    public SchedulingManagementAdapter(Activity activity, int type, List<SchedulingBean.ListBean> listBean) {
        this.context = activity;
        this.dataList = listBean;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_scheduling, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //按作业类型设置背景色
        String type = dataList.get(position).getJobType();
        // A null or empty job type gets the orange tag, as does any value other than "2" (green)
        // and "3" (blue); for example "1" gives orange.
        if (TextUtils.isEmpty(type)) {
            holder.tv_type.setBackgroundResource(R.drawable.bg_conner_orange);
        } else {
            switch (type) {
                case "2":
                    holder.tv_type.setBackgroundResource(R.drawable.bg_conner_green);
                    break;
                case "3":
                    holder.tv_type.setBackgroundResource(R.drawable.bg_conner_blue);
                    break;
                default:
                    holder.tv_type.setBackgroundResource(R.drawable.bg_conner_orange);
                    break;
            }
        }
        holder.tv_type.setText(dataList.get(position).getJobTypeShortName());
        holder.tv_shipname.setText(dataList.get(position).getChnName());
        holder.tv_starport.setText(dataList.get(position).getStartSite());
        holder.tv_endport.setText(dataList.get(position).getAimSite());
        // The same jobTime string is parsed twice through XDateUtils, once for the HH:mm text here
        // and once for the yyyy-MM-dd text below.
        holder.tv_time.setText(XDateUtils.date2String(XDateUtils.string2Date(dataList.get(position).getJobTime()), "HH:mm"));
        // A receive flag of 1 colors the time with color_00B994; any other value uses the dialog
        // text color. Both branches set the color so a recycled row resets it.
        int sfflag = dataList.get(position).getReceiveFlag();
        if (sfflag == 1) {
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.color_00B994));
        } else {
            holder.tv_time.setTextColor(context.getResources().getColor(R.color.color_text_dialog_text));
        }
        holder.tv_time_all.setText(XDateUtils.date2String(XDateUtils.string2Date(dataList.get(position).getJobTime()), "yyyy-MM-dd"));
        // The handler reads dataList at the position captured at bind time, when the tap happens.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("jobId", dataList.get(position).getJobId());//任务ID
                map.put("portId", dataList.get(position).getPortId());
                map.put("chnName", dataList.get(position).getChnName());
                map.put("predictionId", dataList.get(position).getPredictionId());
                // Qualified with the outer class because the local String type in onBindViewHolder
                // shadows the field. Unqualified, the name would refer to the job-type string
                // instead of the screen mode.
                switch (SchedulingManagementAdapter.this.type) {
                    case 0:
                        // 跳转到调度详情
                        ActivityHelper.showActivity(context, ScheduleManagementDetailsActivity_.class, map);
                        break;
                    case 1:
                        // 跳转到已调度详情
                        ActivityHelper.showActivity(context, ScheduledManagementDetailsActivity_.class, map);
                        break;
                    case 2:
                        // 跳转到调度历史详情
                        ActivityHelper.showActivity(context, ScheduleManagementHistoryActivity_.class, map);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's views once per inflated row for reuse on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private TextView tv_shipname, tv_type, tv_time, tv_starport, tv_endport, tv_time_all;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_shipname = itemView.findViewById(R.id.tv_shipname);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_starport = itemView.findViewById(R.id.tv_starport);
            tv_endport = itemView.findViewById(R.id.tv_endport);
            tv_time_all = itemView.findViewById(R.id.tv_time_all);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }
}
