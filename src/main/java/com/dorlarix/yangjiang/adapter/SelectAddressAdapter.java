/*
 * Shows PortApplyDialogBean labels as selectable item_jobticket text items and marks those whose
 * getSelectCheck is true. Taps go by position to the SelectTiele listener registered through
 * onChoose. The owner changes the selection flags and refreshes the adapter.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.PortApplyDialogBean;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.ViewHolder> {

    private List<PortApplyDialogBean> dataList = new ArrayList<>();
    private SelectTiele selectTiele;
    private Context context;

    public SelectAddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items into the adapter's own list and replaces the earlier ones; null leaves the
     * current items untouched. No notify is sent, so the caller must refresh afterwards.
     */
    public void onAddData(List<PortApplyDialogBean> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_jobticket, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // setSelected drives the view's selected state, and both branches set the text colour so a
        // recycled view never keeps the previous item's state.
        if (dataList.get(position).getSelectCheck()){
            holder.item_jobticket_tv.setSelected(true);
            holder.item_jobticket_tv.setTextColor(context.getResources().getColor(R.color.color_EFEFEF));
        }else{
            holder.item_jobticket_tv.setSelected(false);
            holder.item_jobticket_tv.setTextColor(context.getResources().getColor(R.color.size_color));
        }
        holder.item_jobticket_tv.setText(dataList.get(position).getLabel());
        holder.item_jobticket_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onChoose must have been called before any tap, since selectTiele stays null
                // until then.
                selectTiele.onselectItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_jobticket_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_jobticket_tv = itemView.findViewById(R.id.item_jobticket_tv);
        }
    }

    public interface SelectTiele {
        void onselectItem(int position);
    }

    /**
     * Registers the tap listener; call it before the list is shown.
     */
    public void onChoose(SelectTiele selectTiele) {
        this.selectTiele = selectTiele;
    }

}
