/*
 * Shows ports grouped by country, with one outer row per country holding the country name and an
 * inner three-column grid of that country's ports. A tap on a port travels up through two
 * callbacks. The inner adapter's onItemcheeck supplies the port index, and the outer row's
 * anonymous handler adds its own country index before calling the caller's onCheeck. The inner
 * adapter reads its ports from the outer adapter's country list by index, so both share the list
 * given to addData.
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
import com.dorlarix.yangjiang.bean.PortSortBean;

import java.util.ArrayList;
import java.util.List;

public class GlobalPortAdapter extends RecyclerView.Adapter<GlobalPortAdapter.ViewHolder> {
    private List<PortSortBean.ListBean.CountryMapListBean> countryMapListBeanList = new ArrayList<>();
    private Context context;
    /**
     * The caller's handler for port taps. It receives the country index and the port index.
     */
    private onCheeck onCheeck;

    public GlobalPortAdapter(Context context, onCheeck onCheeck) {
        this.context = context;
        this.onCheeck = onCheeck;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, and does not call
     * notifyDataSetChanged.
     */
    public void addData(List<PortSortBean.ListBean.CountryMapListBean> countryMapListBeanList) {
        this.countryMapListBeanList = countryMapListBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_select_global_port_top, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.title.setText(countryMapListBeanList.get(position).getCountryName());
        // A fresh layout manager and inner adapter are built on every bind, so a recycled row
        // never keeps the previous country's ports.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        holder.item_select_global_port.setLayoutManager(gridLayoutManager);

        // The outer position is captured here and passed up with the inner index. Example: a tap
        // on the third port of the second country calls onCheck(1, 2).
        GlobalPortItemAdapter bulkGoodsAdapter = new GlobalPortItemAdapter(position, new onItemcheeck() {
            @Override
            public void onitem(int in) {
                onCheeck.onCheck(position, in);
            }
        });
        holder.item_select_global_port.setAdapter(bulkGoodsAdapter);
    }

    @Override
    public int getItemCount() {
        return countryMapListBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView item_select_global_port;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            item_select_global_port = itemView.findViewById(R.id.item_select_global_port);

        }
    }

    /*暴露接口用于回调*/
    public interface onCheeck {
        /**
         * fn is the country's index in the outer list, and sn is the port's index within that
         * country's port list.
         */
        void onCheck(int fn, int sn);
    }

    public interface onItemcheeck {
        void onitem(int in);
    }

    /**
     * A non-static inner class, so it can read the outer adapter's context and country list.
     */
    public class GlobalPortItemAdapter extends RecyclerView.Adapter<GlobalPortItemAdapter.ViewHolder> {
        private int itemposition;
        private onItemcheeck onItemcheeck;
        private List<PortSortBean.ListBean.CountryMapListBean.CountryPortListBean> CountryPortList = new ArrayList<>();


        private GlobalPortItemAdapter(int position, onItemcheeck onItemcheeck) {
            itemposition = position;
            this.onItemcheeck = onItemcheeck;
            // Uses the list object returned by the bean directly. Its size sets the number of grid
            // cells.
            CountryPortList = countryMapListBeanList.get(position).getCountryPortList();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_global, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Text size in sp shrinks with name length: 10 or more characters gives 10, 5 to 9
            // gives 12, and 4 or fewer gives 14. Together the three tests cover every length.
            if (CountryPortList.get(position).getName().length() >= 10) {
                holder.item_globalName.setTextSize(10);
            } else if (CountryPortList.get(position).getName().length() >= 5) {
                holder.item_globalName.setTextSize(12);
            } else if (CountryPortList.get(position).getName().length() <= 4) {
                holder.item_globalName.setTextSize(14);
            }
            holder.item_globalName.setText(CountryPortList.get(position).getName());
            holder.item_globalName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes only the port index; the outer callback adds the country index.
                    onItemcheeck.onitem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return CountryPortList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView item_globalName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                item_globalName = itemView.findViewById(R.id.item_globalName);
            }
        }
    }
}
