/*
 * Shows a list of tug groups, where each row holds a three-column grid of tug names, and reports
 * taps as a group position and a tug position. Each bind of a row builds a new inner
 * JobTugItemAdapter, which reads that group's tug list from the outer list by position. Each tug's
 * isSelect flag decides how it looks, but nothing here changes it; the onItemCheck listener has to
 * update the flags and refresh.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.JobTugBean;

import java.util.ArrayList;
import java.util.List;

public class JobTugListAdapter extends RecyclerView.Adapter<JobTugListAdapter.ViewHolder> {

    private Context context;
    private onItemCheck itemCheck;
    /**
     * Group list read by every inner adapter through the enclosing instance.
     */
    private List<JobTugBean> jobTugBeanList = new ArrayList<JobTugBean>();

    public JobTugListAdapter(Context context, onItemCheck itemCheck) {
        this.context = context;
        this.itemCheck = itemCheck;
    }

    /**
     * Replaces all groups without notifying, so the caller must refresh afterwards.
     */
    public void addDataList(List<JobTugBean> list) {
        jobTugBeanList.clear();
        jobTugBeanList.addAll(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root layout params of item_jobtuglist are not applied.
        View view = View.inflate(context, R.layout.item_jobtuglist, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A new grid and inner adapter are set on each bind, so recycled row views always match
        // their current group.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        viewHolder.tug_recycler.setLayoutManager(gridLayoutManager);
        viewHolder.tug_recycler.setAdapter(new JobTugItemAdapter(i));
    }

    @Override
    public int getItemCount() {
        return jobTugBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView tug_recycler;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tug_recycler = itemView.findViewById(R.id.tug_recycler);
        }
    }

    public class JobTugItemAdapter extends RecyclerView.Adapter<JobTugItemAdapter.ViewHolder> {
        private List<JobTugBean.TugListBean> tugList = new ArrayList<JobTugBean.TugListBean>();
        private int itemPosition;

        public JobTugItemAdapter(int i) {
            itemPosition = i;
            // The tug list is fetched when the inner adapter is built, so later changes to the
            // list show only after a rebind.
            tugList = jobTugBeanList.get(itemPosition).getTugList();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = View.inflate(context, R.layout.item_jobtugitem, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            // Both branches set the selected state and the text colour, so recycled views are
            // fully reset.
            if (tugList.get(i).isSelect()) {
                viewHolder.item_tugName.setSelected(true);
                viewHolder.item_tugName.setTextColor(context.getResources().getColor(R.color.colorEEE));
            } else {
                viewHolder.item_tugName.setSelected(false);
                viewHolder.item_tugName.setTextColor(context.getResources().getColor(R.color.color_text_dialog));
            }
            viewHolder.item_tugName.setText(tugList.get(i).getTugName());
            viewHolder.item_tugName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the outer position captured at construction together with the bound
                    // child position; a tap on the first tug of group 0 sends (0, 0).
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
         * Receives the group index and the tug index within that group.
         */
        void itenCheck(int position, int childPosition);
    }
}
