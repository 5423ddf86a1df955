/*
 * Shows job-ticket labels and draws the checked item as selected. Each label's text is resolved
 * from the item's job type against a separately supplied job-type list. Callers load items with
 * addData and types with getJobTypeList, then refresh. Taps pass the item position to selectCheck,
 * after a time filter drops repeated taps.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.JobTickentBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;

import java.util.ArrayList;
import java.util.List;

/**
 * 派工单
 */
public class JobTicketAdapter extends RecyclerView.Adapter<JobTicketAdapter.ViewHolder> {
    private List<JobTickentBean.ListBean> dataLis = new ArrayList<JobTickentBean.ListBean>();
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<JobTypeListBean.DataBean.ListBean>();

    private Context context;
    private selectCheck selectCheck;
    /**
     * Kept only for callers through the getter and setter; the adapter itself never reads it.
     */
    private int prePosition = 0;
    //记录上一次点击时间
    private long lastClickTime = 0;

    public JobTicketAdapter(Context context, selectCheck selectCheck) {
        this.context = context;
        this.selectCheck = selectCheck;
    }

    /**
     * Replaces the items without notifying, so the caller must refresh the view.
     */
    public void addData(List<JobTickentBean.ListBean> list) {
        dataLis.clear();
        dataLis.addAll(list);
    }

    /**
     * A null list is ignored and the previous types stay in place.
     */
    public void getJobTypeList(List<JobTypeListBean.DataBean.ListBean> jobTypeLists) {
        if (jobTypeLists != null) {
            jobTypeList.clear();
            jobTypeList.addAll(jobTypeLists);
        }
    }

    public int getPrePosition() {
        return prePosition;
    }

    public void setPrePosition(int prePosition) {
        this.prePosition = prePosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the layout params of the item layout's root are not
        // applied.
        View view = View.inflate(context, R.layout.item_jobticket, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if (dataLis.get(i).isCheck()) {
            viewHolder.item_jobticket_tv.setSelected(true);
            viewHolder.item_jobticket_tv.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            viewHolder.item_jobticket_tv.setSelected(false);
            viewHolder.item_jobticket_tv.setTextColor(context.getResources().getColor(R.color.size_color));
        }
        // The text comes from JobTypeSelectutils.jobType, given this item's job type and the
        // stored type list, so the types should be loaded before binding.
        viewHolder.item_jobticket_tv.setText(JobTypeSelectutils.jobType(dataLis.get(i).getJobType(), jobTypeList));
        viewHolder.item_jobticket_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastDoubleClick()) {
                    return;
                }
                selectCheck.selectCheck(i);
            }
        });
    }

    /**
     * Returns true while the last accepted tap is under 2100 ms old, and only accepted taps move
     * lastClickTime. For example, after a tap accepted at 1000 ms, a tap at 2500 ms (gap 1500) is
     * dropped, and one at 3200 ms (gap 2200) is accepted. A gap of zero or less is also accepted.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2100) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public int getItemCount() {
        return dataLis.size();
    }

    public interface selectCheck {
        void selectCheck(int i);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_jobticket_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_jobticket_tv = itemView.findViewById(R.id.item_jobticket_tv);
        }
    }
}
