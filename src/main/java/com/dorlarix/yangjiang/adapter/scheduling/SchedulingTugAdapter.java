/*
 * Shows a list of job entries, each holding a nested four-column grid of tug names, and reports a
 * tap on a tug name through one callback. Each outer bind builds a fresh inner adapter, which
 * reads its entry's tug list from the shared dataList when it is constructed. How a tug looks
 * follows its isSelect flag, but nothing here changes that flag, so the listener has to update the
 * data and refresh the adapter itself. Register the listener with onItemCheck before tugs can be
 * tapped, because the click handler calls it directly.
 */
package com.dorlarix.yangjiang.adapter.scheduling;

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

public class SchedulingTugAdapter extends RecyclerView.Adapter<SchedulingTugAdapter.ViewHolder> {
    private Context context;
    private List<JobTugBean> dataList=new ArrayList<>();

    /**
     * The list is kept by reference, so later changes to it show up after a notify call; the empty
     * list from the field initializer is replaced here.
     */
    public SchedulingTugAdapter(Context context, List<JobTugBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_jobtuglist,null);
        return new  ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new grid manager and inner adapter are attached on each bind, so a recycled holder
        // never keeps the previous entry's tugs.
        final GridLayoutManager gridLayoutManager=new GridLayoutManager(context,4);
        holder.tug_recycler.setLayoutManager(gridLayoutManager);
        JobTugItemAdapter jobTugItemAdapter=new JobTugItemAdapter(position);
        holder.tug_recycler.setAdapter(jobTugItemAdapter);

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class JobTugItemAdapter extends RecyclerView.Adapter<JobTugItemAdapter.ViewHolder>{

        private   int itemPosition;
        private   List<JobTugBean.TugListBean> tugList=new ArrayList<>();

        public JobTugItemAdapter(int position){
            this.itemPosition = position;
            // Looked up once, at construction; a tug list swapped into the bean later is not seen
            // until the outer row is bound again.
            tugList = dataList.get(itemPosition).getTugList();

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(context,R.layout.item_tuglist,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A name of three or more characters after trimming gets the smaller size; for example
            // " AB " trims to "AB", length 2, so it stays at 16.
            if (tugList.get(position).getTugName().trim().length()>=3){
                holder.item_text.setTextSize(12);
            }else {
                holder.item_text.setTextSize(16);
            }
            holder.item_text.setSelected(tugList.get(position).isSelect());
            if (tugList.get(position).isSelect()){
                holder.item_text.setTextColor(context.getResources().getColor(R.color.colorWhite));
            }else{
                holder.item_text.setTextColor(context.getResources().getColor(R.color.color_text_dialog_text));
            }
            holder.item_text.setText(tugList.get(position).getTugName());
            holder.item_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the outer row index captured at construction and the inner index
                    // captured at this bind.
                    onItemCheck.onCheck(itemPosition,position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tugList.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder{
            private TextView item_text;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                item_text = itemView.findViewById(R.id.item_text);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView tug_recycler;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tug_recycler = itemView.findViewById(R.id.tug_recycler);

        }
    }

    private onItemCheck onItemCheck;

    /**
     * Implemented by the screen to learn which job row, and which tug within that row, was tapped.
     */
    public interface  onItemCheck{
          void onCheck(int itemPosition,int childPosition);
    }

    public void onItemCheck(onItemCheck onItemCheck){
        this.onItemCheck = onItemCheck;
    }
}
