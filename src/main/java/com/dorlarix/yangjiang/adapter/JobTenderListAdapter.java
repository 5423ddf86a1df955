/*
 * Shows a list of groups, where each row holds its own three-column grid of selectable names, and
 * reports taps as a pair of group and name positions. The outer adapter owns the group list. Each
 * bind of a row builds a new inner JobTenderItemAdapter, which reads that group's children by
 * position. Nothing here changes a child's isCheck flag; a tap only reaches onItemCheck, so the
 * listener has to update the flags and refresh.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.JobTenderListBean;

import java.util.ArrayList;
import java.util.List;

public class JobTenderListAdapter extends RecyclerView.Adapter<JobTenderListAdapter.ViewHolder> {

    private Context context;
    private JobTenderListAdapter.onItemCheck itemCheck;
    /**
     * Group list owned by the adapter; inner adapters index into it by the row position they were
     * built with.
     */
    private List<JobTenderListBean.ListBeanX> jobTenderBeanList = new ArrayList<JobTenderListBean.ListBeanX>();

    public JobTenderListAdapter(Context context, JobTenderListAdapter.onItemCheck itemCheck) {
        this.context = context;
        this.itemCheck = itemCheck;
    }

    /**
     * Replaces every group without notifying the RecyclerView, so the caller must call a notify
     * method afterwards for the rows to redraw.
     */
    public void addDataList(List<JobTenderListBean.ListBeanX> list) {
        jobTenderBeanList.clear();
        jobTenderBeanList.addAll(list);
    }

    @NonNull
    @Override
    public JobTenderListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jobtuglist, viewGroup, false);
        return new JobTenderListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JobTenderListAdapter.ViewHolder viewHolder, int i) {
        // A new grid manager and inner adapter are set on every bind, so a recycled row view shows
        // the group at its current position, not the one it held before.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        viewHolder.tug_recycler.setLayoutManager(gridLayoutManager);
        viewHolder.tug_recycler.setAdapter(new JobTenderItemAdapter(i));
    }

    @Override
    public int getItemCount() {
        return jobTenderBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView tug_recycler;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tug_recycler = itemView.findViewById(R.id.tug_recycler);
        }
    }

    public class JobTenderItemAdapter extends RecyclerView.Adapter<JobTenderItemAdapter.ViewHolder> {

        private List<JobTenderListBean.ListBeanX.ListBean> tugList = new ArrayList<JobTenderListBean.ListBeanX.ListBean>();
        private int itemPosition;

        public JobTenderItemAdapter(int i) {
            itemPosition = i;
            // The child list is fetched once, when the inner adapter is built, so a replaced list
            // shows only after the row is bound again.
            tugList = jobTenderBeanList.get(itemPosition).getList();
        }

        @NonNull
        @Override
        public JobTenderItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_jobtugitem, viewGroup, false);
            return new JobTenderItemAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull JobTenderItemAdapter.ViewHolder viewHolder, int i) {
            // Both branches set the selected state and the text colour, so a recycled view carries
            // no stale look.
            if (tugList.get(i).isCheck()) {
                viewHolder.item_tugName.setSelected(true);
                viewHolder.item_tugName.setTextColor(context.getResources().getColor(R.color.colorEEE));
            } else {
                viewHolder.item_tugName.setSelected(false);
                viewHolder.item_tugName.setTextColor(context.getResources().getColor(R.color.color_text_dialog));
            }
            viewHolder.item_tugName.setText(tugList.get(i).getName());
            viewHolder.item_tugName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the group position fixed at construction and the child position bound
                    // here; a tap on the third name of the second group sends (1, 2).
                    itemCheck.itenCheck(itemPosition, i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tugList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView item_tugName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                item_tugName = itemView.findViewById(R.id.item_tugName);
            }
        }
    }

    public interface onItemCheck {
        /**
         * Receives the group index and the index of the tapped name within that group.
         */
        void itenCheck(int position, int childPosition);
    }
}
