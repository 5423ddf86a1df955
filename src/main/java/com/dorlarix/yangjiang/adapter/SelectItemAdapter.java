/*
 * A RecyclerView adapter that shows one list of ChildrenBean entries in one of two layouts. The
 * layout is picked by a single view type that onAddData sets for the whole adapter. With type 1,
 * each row is a titled section whose nested three-column grid is filled by the inner
 * AddressItemAdapter with that entry's children. Any other type shows each entry as one selectable
 * text cell. Both kinds of row report a tap through the same SelectAddress listener, passing a
 * comma-joined title that starts with titleType. onAddData never notifies the RecyclerView, so the
 * caller refreshes it after loading data.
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
import com.dorlarix.yangjiang.bean.PortApplyDialogBean;

import java.util.ArrayList;
import java.util.List;

public class SelectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * One view type shared by every row; getItemViewType returns it for any position, so the list
     * never mixes the two layouts.
     */
    private int viewType;
    /**
     * Prefix put before the labels in the title string handed to the listener.
     */
    private String titleType;


    private List<PortApplyDialogBean.ChildrenBean> dataList = new ArrayList<>();


    public SelectItemAdapter(Context context) {
        this.context = context;
    }


    /**
     * A null list keeps the previous rows, but viewType and titleType are still replaced. A
     * non-null list is copied into dataList, so later adds or removals in the caller's list do not
     * reach this adapter.
     */
    public void onAddData(List<PortApplyDialogBean.ChildrenBean> list, int viewType, String titleType) {
        this.viewType = viewType;
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
        }
        this.titleType = titleType;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        // Type 1 inflates the section layout that holds a nested RecyclerView. Every other value,
        // including the default 0 before onAddData is called, uses the single-cell layout.
        if (type == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_jobtuglist, viewGroup, false);
            holder = new SelectItemAdapter.ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_address, viewGroup, false);
            holder = new SelectItemAdapter.TwoViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder's class was chosen in onCreateViewHolder from this same field, so the cast
        // below matches the holder that was created.
        if (viewType == 1) {
            SelectItemAdapter.ViewHolder holder1 = (SelectItemAdapter.ViewHolder) holder;
            holder1.tv_tiele.setVisibility(View.VISIBLE);
            holder1.tv_tiele.setText(dataList.get(position).getLabel());
            holder1.tv_boomline.setVisibility(View.VISIBLE);
            // A new grid and a new child adapter are built on every bind. The child adapter gets
            // the whole list plus this position, so it shows only this entry's children.
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            holder1.tug_recycler.setLayoutManager(manager);
            SelectItemAdapter.AddressItemAdapter adapter = new SelectItemAdapter.AddressItemAdapter(dataList, position);
            holder1.tug_recycler.setAdapter(adapter);
        } else {

            // selectCheck drives both the selected state and the text colour. The flag is only
            // read here, never changed by this adapter.
            if (dataList.get(position).getSelectCheck()) {
                ((TwoViewHolder) holder).item_address_tv.setSelected(true);
                ((TwoViewHolder) holder).item_address_tv.setTextColor(context.getResources().getColor(R.color.color_EFEFEF));
            } else {
                ((TwoViewHolder) holder).item_address_tv.setSelected(false);
                ((TwoViewHolder) holder).item_address_tv.setTextColor(context.getResources().getColor(R.color.size_color));
            }
            ((TwoViewHolder) holder).item_address_tv.setText(dataList.get(position).getLabel());
            ((TwoViewHolder) holder).item_address_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For the entry at position 2 with titleType "A" and label "B", the listener
                    // gets title "A,B", type "2", and empty position and tname, because there is
                    // no child level.
                    selectAddress.onSelectAddress(titleType + "," + dataList.get(position).getLabel(), dataList.get(position).getValue(), dataList.get(position).getLabel(), dataList.get(position).getElabel(), viewType, String.valueOf(position), "", "");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView tug_recycler;
        private TextView tv_tiele, tv_boomline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tug_recycler = itemView.findViewById(R.id.tug_recycler);
            tv_tiele = itemView.findViewById(R.id.tv_tiele);
            tv_boomline = itemView.findViewById(R.id.tv_boomline);

        }
    }

    public class AddressItemAdapter extends RecyclerView.Adapter<AddressItemAdapter.ViewHolder> {
        /**
         * Holds a copy of the whole outer list, but only the entry at indx is ever read.
         */
        private List<PortApplyDialogBean.ChildrenBean> dataLis = new ArrayList<>();
        int indx;

        public AddressItemAdapter(List<PortApplyDialogBean.ChildrenBean> list, int indx) {
            if (list != null) {
                dataLis.clear();
                dataLis.addAll(list);
            }
            this.indx = indx;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = View.inflate(context, R.layout.item_address, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows index into the children of entry indx, matching the count returned by
            // getItemCount.
            if (dataLis.get(indx).getChildren().get(position).getSelectCheck()) {
                holder.item_address_tv.setSelected(true);
                holder.item_address_tv.setTextColor(context.getResources().getColor(R.color.color_EFEFEF));
            } else {
                holder.item_address_tv.setSelected(false);
                holder.item_address_tv.setTextColor(context.getResources().getColor(R.color.size_color));
            }
            holder.item_address_tv.setText(dataLis.get(indx).getChildren().get(position).getLabel());
            holder.item_address_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tname = dataLis.get(indx).getLabel();
                    // With titleType "A", parent label "B", child label "C", indx 1 and position
                    // 4, the listener gets title "A,B,C", type "1", position "4" and tname "B".
                    selectAddress.onSelectAddress(titleType + "," + dataLis.get(indx).getLabel() + "," + dataLis.get(indx).getChildren().get(position).getLabel(), dataLis.get(indx).getChildren().get(position).getValue(), dataLis.get(indx).getChildren().get(position).getLabel(), dataLis.get(indx).getChildren().get(position).getElabel(), viewType, String.valueOf(indx), String.valueOf(position), tname);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataLis.get(indx).getChildren().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView item_address_tv;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                item_address_tv = (TextView) itemView.findViewById(R.id.item_address_tv);
            }
        }
    }


    class TwoViewHolder extends RecyclerView.ViewHolder {

        private TextView item_address_tv;

        public TwoViewHolder(@NonNull View itemView) {
            super(itemView);

            item_address_tv = (TextView) itemView.findViewById(R.id.item_address_tv);

        }
    }

    /**
     * Registered through selectAddress(). Taps in both kinds of row call it directly, so it must
     * be set before any row is tapped.
     */
    private SelectItemAdapter.SelectAddress selectAddress;

    public void selectAddress(SelectItemAdapter.SelectAddress selectAddress) {
        this.selectAddress = selectAddress;
    }

    public interface SelectAddress {
        /**
         * type carries the outer entry's index as text. position carries the child index, or ""
         * for single-level rows, where tname is also "".
         */
        void onSelectAddress(String title, String value, String label, String elabel, int viewType, String type, String position, String tname);
    }




}
