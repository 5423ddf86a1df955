/*
 * RecyclerView adapter over the month list of a visa history. Each tab shows the month number
 * parsed from the bean's month string and the visa count with a unit suffix. The check state
 * appears as the selected state plus a text colour. The adapter keeps no selection itself:
 * selection lives in each bean's isCheck, and taps go out through the listener.
 */
package com.dorlarix.yangjiang.adapter.visa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.VisaHistoryBean;

import java.util.List;

/**
 * Horizontal month tabs of the visa history: the month and its visa count, the checked month
 * highlighted. A tap reports the position.
 */
public class VisaHistoryMonthAdapter extends RecyclerView.Adapter<VisaHistoryMonthAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; the checked month is whichever beans have isCheck set.
     */
    private List<VisaHistoryBean.MonthListBean> monthList;
    /**
     * Null until set, and read at tap time, so it may be set after binding; until then taps are
     * ignored.
     */
    private OnItemClickListener onItemClickListener;

    public VisaHistoryMonthAdapter(Context context, List<VisaHistoryBean.MonthListBean> monthList) {
        this.context = context;
        this.monthList = monthList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_visa_history_month, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        VisaHistoryBean.MonthListBean bean = monthList.get(position);
        // The month arrives as "yyyyMM"; the tab shows the month number.
        String month = bean.getMonth();
        // Characters 4 and 5 are the month, and parseInt drops a leading zero, so a month part of
        // 03 shows as 3月. A null or short value falls back to position + 1, so the first tab then
        // reads 1月.
        if (month != null && month.length() >= 6) {
            holder.tv_month.setText(Integer.parseInt(month.substring(4, 6)) + "月");
        } else {
            holder.tv_month.setText((position + 1) + "月");
        }
        // The count is followed by the fixed 单 suffix.
        holder.tv_month_count.setText(bean.getCount() + "单");
        // The selected state lets the item layout's drawables react to the check.
        holder.itemView.setSelected(bean.isCheck());
        // Both texts take the same colour, picked by the check state.
        int color = context.getResources().getColor(bean.isCheck() ? R.color.color_visa_month_checked : R.color.color_visa_month_normal);
        holder.tv_month.setTextColor(color);
        holder.tv_month_count.setTextColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the holder's current index, not the one it was
                    // bound at. While a change is pending it can be RecyclerView.NO_POSITION (-1).
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return monthList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_month;
        private TextView tv_month_count;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_month_count = itemView.findViewById(R.id.tv_month_count);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped tab.
         */
        void onItemClick(int position);
    }
}
