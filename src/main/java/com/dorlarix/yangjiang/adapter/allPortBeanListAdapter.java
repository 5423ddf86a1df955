/*
 * Shows ports from CommonlyUsedBean in a RecyclerView, each row with the port name and a second
 * line that joins the English name and the country name. A tap reports the row position through
 * the onCheck callback. Each item carries a sort letter, and three helpers read it: the letter of
 * one row, the first row with a given letter, and the next row whose letter differs from a given
 * row.
 */
package com.dorlarix.yangjiang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.CommonlyUsedBean;

import java.util.ArrayList;
import java.util.List;

public class allPortBeanListAdapter extends RecyclerView.Adapter<allPortBeanListAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount works before addData; addData then replaces it with the
     * caller's own list, which getDataList hands back, so both sides share one list.
     */
    private List<CommonlyUsedBean.ResultBean.AllPortBean> allPortBeanList = new ArrayList<>();
    private onCheck onCheck;

    public allPortBeanListAdapter(Context context, onCheck onCheck) {
        this.context = context;
        this.onCheck = onCheck;
    }

    public List<CommonlyUsedBean.ResultBean.AllPortBean> getDataList() {
        return allPortBeanList;
    }

    /**
     * Keeps the given reference instead of copying it, and does not notify, so the caller must
     * refresh the view.
     */
    public void addData(List<CommonlyUsedBean.ResultBean.AllPortBean> allPortBeanList) {
        this.allPortBeanList = allPortBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_global_port_right, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The second line joins English name and country name with no separator, so "ABC" and
        // "XYZ" show as "ABCXYZ".
        holder.name.setText(allPortBeanList.get(position).getName());
        //Ename
        holder.name_tow.setText(allPortBeanList.get(position).getEname() + allPortBeanList.get(position).getCountryName());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the index captured when this row was bound.
                onCheck.onItemCheck(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return allPortBeanList.size();
    }

    /**
     * Returns null for an empty list; otherwise the position must be in range or get throws.
     */
    public String getSortLetters(int position) {
        if (allPortBeanList != null && !allPortBeanList.isEmpty()) {
            return allPortBeanList.get(position).getLetter();
        }
        return null;
    }

    /**
     * Linear scan that returns the first index whose letter equals letters, or -1 when nothing
     * matches or the list is empty. For letters A, A, B, C and "B" it returns 2.
     */
    public int getSortLettersFirstPosition(String letters) {
        if (allPortBeanList != null && !allPortBeanList.isEmpty()) {
            for (int i = 0; i < allPortBeanList.size(); i++) {
                if (allPortBeanList.get(i).getLetter().equals(letters)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Finds where the next letter group starts after position. For letters A, A, B and position 0
     * it checks index 1 (A, same) and then index 2 (B), and returns 2. It returns -1 when position
     * is the last row or when every later row shares its letter.
     */
    public int getNextSortLetterPosition(int position) {
        if (allPortBeanList != null && !allPortBeanList.isEmpty() && allPortBeanList.size() > position + 1) {
            for (int i = position + 1; i < allPortBeanList.size(); i++) {
                if (!allPortBeanList.get(position).getLetter().equals(allPortBeanList.get(i).getLetter())) {
                    return i;
                }
            }
        }
        return -1;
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

    /**
     * Tap callback that receives the adapter position of the tapped row.
     */
    public interface onCheck {
        void onItemCheck(int position);
    }
}
