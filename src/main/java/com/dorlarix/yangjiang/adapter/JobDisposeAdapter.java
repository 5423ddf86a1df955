/*
 * Lists job types as selectable tiles in a RecyclerView, and each tile shows the name
 * JobTypeSelectutils.jobType finds in jobTypeList. Selection comes from each bean's isCheck, and a
 * tap only reports the position through the selectCheck callback, so the owner must update the
 * beans and refresh. addData and addJobTypeList replace their lists without notifying, so callers
 * must refresh the adapter afterwards.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.JobDisposeBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;

import java.util.ArrayList;
import java.util.List;

public class JobDisposeAdapter extends RecyclerView.Adapter<JobDisposeAdapter.ViewHolder> {
    private Context context;
    private List<JobDisposeBean.ListBean> dataLis = new ArrayList<>();
    private selectCheck selectCheck;
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    /**
     * The given entries are copied into this adapter's own list; a null jobTypeList1 leaves that
     * list empty.
     */
    public JobDisposeAdapter(Context context, JobDisposeAdapter.selectCheck selectCheck,List<JobTypeListBean.DataBean.ListBean> jobTypeList1) {
        this.context = context;
        this.selectCheck = selectCheck;
        if (jobTypeList1 != null) {
            jobTypeList.clear();
            jobTypeList.addAll(jobTypeList1);
        }
    }

    /**
     * dataLis1 must not be null, since addAll throws on null.
     */
    public void addJobTypeList(List<JobTypeListBean.DataBean.ListBean> dataLis1) {
        jobTypeList.clear();
        jobTypeList.addAll(dataLis1);
    }

    /**
     * Builds an adapter with no callback and an empty type list.
     */
    public JobDisposeAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<JobDisposeBean.ListBean> dataLis1) {
        dataLis.clear();
        dataLis.addAll(dataLis1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_jobticket, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Checked tiles are marked selected and use color_EFEFEF text; unchecked ones use
        // color_text_dialog. Both branches set the state because holders are reused.
        if (dataLis.get(position).isCheck()) {
            holder.item_jobticket_tv.setSelected(true);
            holder.item_jobticket_tv.setTextColor(context.getResources().getColor(R.color.color_EFEFEF));
        } else {
            holder.item_jobticket_tv.setSelected(false);
            holder.item_jobticket_tv.setTextColor(context.getResources().getColor(R.color.color_text_dialog));
        }

        holder.item_jobticket_tv.setText(JobTypeSelectutils.jobType(dataLis.get(position).getJobType(),jobTypeList));

        holder.item_jobticket_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not change isCheck here; the callback receives the bind-time
                // position.
                selectCheck.selectCheck(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataLis.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_jobticket_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_jobticket_tv = (TextView) itemView.findViewById(R.id.item_jobticket_tv);

        }
    }

    /**
     * Receives the position of a tapped tile.
     */
    public interface selectCheck {
        void selectCheck(int position);
    }
}
