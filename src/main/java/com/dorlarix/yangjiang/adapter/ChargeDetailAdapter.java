/*
 * Shows charge details as a list of fee groups, each with a title row and a nested list of its
 * line items. allData supplies the group list. onBindViewHolder gives each row its own
 * LinearLayoutManager and a new ChargeDetailItemAdapter built for that row's position, and that
 * inner adapter reads the group's sub-list from the outer datalist when it is constructed. Tapping
 * a group's title opens a ChargeDetailDialog for that group's fee type.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.ChargedetailBean;
import com.dorlarix.yangjiang.dialog.ChargeDetailDialog;
import com.dorlarix.yangjiang.utils.BigDecimalUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargeDetailAdapter extends RecyclerView.Adapter<ChargeDetailAdapter.ViewHolder> {

    private Context context;
    private List<ChargedetailBean.ResultBean.ListBeanXX.ListBeanX> datalist = new ArrayList<>();

    public ChargeDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy and sends no change notification, so rows
     * update only when the caller notifies this adapter; later edits to that list show up on the
     * next bind.
     */
    public void allData(List<ChargedetailBean.ResultBean.ListBeanXX.ListBeanX> dataList){
        datalist = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chargedetail,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.money_title.setText(datalist.get(position).getFeeName());
        // A new manager and adapter are set on every bind, so a recycled row never shows the
        // previous group's items.
        holder.item_recycler.setLayoutManager(new LinearLayoutManager(context));
        holder.item_recycler.setAdapter(new ChargeDetailItemAdapter(position));
        holder.ll_money_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the dialog uses the fee type of the group
                // that filled this row when it was last bound.
                ChargeDetailDialog dialog = new ChargeDetailDialog(context, R.style.MyDialog, datalist.get(position).getFeeType());
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout ll_money_title;
        private TextView money_title;
        private RecyclerView item_recycler;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_money_title = (LinearLayout)itemView.findViewById(R.id.ll_money_title);
            money_title = (TextView)itemView.findViewById(R.id.money_title);
            item_recycler = (RecyclerView)itemView.findViewById(R.id.item_recycler);
        }
    }


    /**
     * A non-static inner class, so it can read the outer datalist and context; it lists the items
     * of one group.
     */
    public class ChargeDetailItemAdapter extends RecyclerView.Adapter<ChargeDetailItemAdapter.ViewHolder> {
        private List<ChargedetailBean.ResultBean.ListBeanXX.ListBeanX.ListBean> itemDataList = new ArrayList<>();
        private int itemposition;

        public ChargeDetailItemAdapter(int position) {
            itemposition = position;
            // Takes the group's list reference at construction, so it shows that group's list as
            // it stands at each later bind; a null sub-list makes getItemCount throw.
            itemDataList = datalist.get(itemposition).getList();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_item_chargedetail,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Shows the tonnage passed through BigDecimalUtils.BigFecimal with a 吨 suffix, the
            // rate string as received, and the fee string after a ¥ sign.
            holder.item_shipNetSeg.setText(BigDecimalUtils.BigFecimal(String.valueOf(itemDataList.get(position).getShipNetSeg()))+"吨");
            holder.item_rateStr.setText(itemDataList.get(position).getRateStr());
            holder.item_shipNetSegFeesStr.setText("¥"+itemDataList.get(position).getShipNetSegFeesStr());
        }

        @Override
        public int getItemCount() {
            return itemDataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            private TextView item_shipNetSeg;
            private TextView item_rateStr;
            private TextView item_shipNetSegFeesStr;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                item_shipNetSeg = (TextView)itemView.findViewById(R.id.item_shipNetSeg);
                item_rateStr = (TextView)itemView.findViewById(R.id.item_rateStr);
                item_shipNetSegFeesStr = (TextView)itemView.findViewById(R.id.item_shipNetSegFeesStr);
            }
        }
    }
}
