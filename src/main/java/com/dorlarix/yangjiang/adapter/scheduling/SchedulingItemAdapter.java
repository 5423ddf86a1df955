/*
 * Shows JobTenderListBean.ListBeanX.ListBean items as selectable text entries, where each item's
 * check flag sets the selected state and the text color (white when checked). A tap only reports
 * its position through onItemCheck; the adapter never changes the flag itself, so the listener
 * must update the data and refresh the list. The listener is null until setOnItemCheck is called,
 * so it has to be set before rows can be tapped.
 */
package com.dorlarix.yangjiang.adapter.scheduling;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.JobTenderListBean;

import java.util.ArrayList;
import java.util.List;

public class SchedulingItemAdapter extends RecyclerView.Adapter<SchedulingItemAdapter.ViewHolder> {

    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, so the adapter shares the
     * caller's list.
     */
    private List<JobTenderListBean.ListBeanX.ListBean> datalist = new ArrayList<>();
    private onItemCheck onItemCheck;

    public SchedulingItemAdapter(Context context, List<JobTenderListBean.ListBeanX.ListBean> datalist) {
        this.context = context;
        this.datalist = datalist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_tuglist_two, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Selection and color come from the same flag; both branches set the color so a recycled
        // view drops the previous row's color.
        holder.item_text.setSelected(datalist.get(position).isCheck());
        if (datalist.get(position).isCheck()) {
            holder.item_text.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.item_text.setTextColor(context.getResources().getColor(R.color.color_text_dialog_text));
        }
        holder.item_text.setText(datalist.get(position).getName());
        holder.item_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when the row was bound.
                onItemCheck.onCheck(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView item_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_text = itemView.findViewById(R.id.item_text);
        }
    }
    public void setOnItemCheck(SchedulingItemAdapter.onItemCheck onItemCheck) {
        this.onItemCheck = onItemCheck;
    }

    public interface onItemCheck {
        void onCheck(int position);
    }
}
