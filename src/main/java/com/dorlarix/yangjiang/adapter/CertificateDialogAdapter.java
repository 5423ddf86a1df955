/*
 * Lists certificates in a dialog, one row each, and picks an overdue block, an expiring block or
 * neither from the row's days value. The list passed to the constructor is held by reference, so
 * changes the caller makes to it are seen on the next bind.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.CertificateListBean;

import java.util.ArrayList;
import java.util.List;

public class CertificateDialogAdapter extends RecyclerView.Adapter<CertificateDialogAdapter.ViewHolder> {
    private List<CertificateListBean.ListBean> dataList = new ArrayList<>();
    private Context context;
    /**
     * Scratch value for the parsed days of the row being bound; it is overwritten on every bind
     * whose days value is not empty.
     */
    int day;


    public CertificateDialogAdapter(Context context, List<CertificateListBean.ListBean> list) {
        this.context = context;
        this.dataList = list;
    }


    @Override
    public CertificateDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_dialog_certificate, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CertificateDialogAdapter.ViewHolder holder, final int position) {

        // A null or empty days value shows neither block.
        holder.ll_yuqi.setVisibility(View.GONE);
        // Hiding both blocks first means a recycled row never keeps the block from the row it
        // showed before.
        holder.guoqi.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(dataList.get(position).getDays())) {
            // A non-empty days value must be an integer string, since parseInt throws otherwise.
            day = Integer.parseInt(dataList.get(position).getDays());
            // Below 0 fills the overdue block with the name. 0 to 179 fills the expiring block
            // with the name and day count. 180 or more shows neither block.
            if (day < 0) {
                holder.ll_yuqi.setVisibility(View.VISIBLE);
                holder.item_name.setText(dataList.get(position).getName());
            }else if (day<180){

                holder.guoqi.setVisibility(View.VISIBLE);
                holder.name.setText(dataList.get(position).getName());
                // The raw days string is shown, not the parsed value, so "45" is displayed exactly
                // as 45.
                holder.tianshu.setText(dataList.get(position).getDays());
            }
        }


    }

    @Override
    public int getItemCount() {
        // Rows with 180 or more days still count here and appear as rows with both blocks hidden.
        return dataList.size();
    }


    /**
     * Caches both blocks and their text views, found once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_yuqi;
        private TextView tianshu;
        private TextView name;
        private LinearLayout guoqi;
        private TextView item_name;


        public ViewHolder(View itemView) {
            super(itemView);
            guoqi = (LinearLayout) itemView.findViewById(R.id.guoqi);
            ll_yuqi = (LinearLayout) itemView.findViewById(R.id.ll_yuqi);
            name = (TextView) itemView.findViewById(R.id.name);
            tianshu = (TextView) itemView.findViewById(R.id.tianshu);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
        }
    }

}
