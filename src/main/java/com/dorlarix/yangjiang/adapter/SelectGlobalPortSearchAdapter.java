/*
 * Draws the right-hand list of global port search results, each showing the port name over its
 * English name joined to the country name. Taps are reported by position to an onCheck callback.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.GlobalPortSearchBean;

import java.util.ArrayList;
import java.util.List;

public class SelectGlobalPortSearchAdapter extends RecyclerView.Adapter<SelectGlobalPortSearchAdapter.ViewHolder> {

    private List<GlobalPortSearchBean.ListBean> searchList = new ArrayList<>();
    private Context context;
    private onCheck onCheck;

    public SelectGlobalPortSearchAdapter(Context context, onCheck onCheck) {
        this.context = context;
        this.onCheck = onCheck;
    }

    /**
     * Keeps the caller's list itself rather than a copy and sends no notify, so the caller must
     * call notifyDataSetChanged; later changes to that list show up on the next redraw.
     */
    public void addData(List<GlobalPortSearchBean.ListBean> searchList) {
        this.searchList = searchList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_global_port_right, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(searchList.get(position).getName());
        // The two strings are joined with no separator, so ename "Foo" and country "Bar" show as
        // "FooBar".
        holder.name_tow.setText(searchList.get(position).getEname()+searchList.get(position).getCountryName());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index refers to the list last passed to addData, so the owner looks the port
                // up there.
                onCheck.onItemCheck(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    public interface onCheck {
        void onItemCheck(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, name_tow;
        private LinearLayout item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            name_tow = itemView.findViewById(R.id.name_tow);
            item = itemView.findViewById(R.id.item);
        }
    }
}
