/*
 * Lists port search results from SearchPortApplyBean and hands the tapped port's name and code
 * back through getItemChick. The type string fixed at construction picks the label format.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.SearchPortApplyBean;

import java.util.ArrayList;
import java.util.List;

public class SearchPortApplyAdapter extends RecyclerView.Adapter<SearchPortApplyAdapter.ViewHolder> {
    private Context context;
    private List<SearchPortApplyBean> dataList = new ArrayList<>();
    getItemChick onChick;
    /**
     * Must not be null, since onBindViewHolder calls equals on it; "1" adds the English name in
     * brackets.
     */
    private String type;

    public SearchPortApplyAdapter(Context context, getItemChick onChick, String type) {
        this.context = context;
        this.onChick = onChick;
        this.type = type;
    }

    /**
     * Replaces the whole list and redraws, so each new result set fully supersedes the last; a
     * null list makes addAll throw.
     */
    public void addData(List<SearchPortApplyBean> searchList) {
        this.dataList.clear();
        this.dataList.addAll(searchList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_searchportapply, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (type.equals("1")) {
            // For example, name "A" and ename "B" give "A(B)"; any other type shows the name
            // alone.
            holder.portName.setText(dataList.get(position).getName() + "(" + dataList.get(position).getEname() + ")");
        } else {
            holder.portName.setText(dataList.get(position).getName());

        }
        holder.item_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the values rather than the position, so the callback needs no access to
                // this adapter's list.
                onChick.itemChick(dataList.get(position).getName(), dataList.get(position).getCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView portName;
        private LinearLayout item_id;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            portName = itemView.findViewById(R.id.item_portName);
            item_id = itemView.findViewById(R.id.item_id);
        }
    }

    public interface getItemChick {
        void itemChick(String name, String code);
    }
}
