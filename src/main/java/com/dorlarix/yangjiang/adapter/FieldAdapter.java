/*
 * Shows company users as rows with a name and a check box, and keeps a separate list of selected
 * users that starts as a copy of the caller's check list. Checking or unchecking a row adds that
 * user to the selection or removes it, matching users by user id. Callers read the result through
 * ResuUserList.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.CompanyUserBean;

import java.util.ArrayList;
import java.util.List;

public class FieldAdapter extends RecyclerView.Adapter<FieldAdapter.ViewHolder> {
    /**
     * Rows to display. This is a private copy of the constructor's list, so later changes to the
     * caller's list are not seen here.
     */
    private List<CompanyUserBean.ListBean> dataList = new ArrayList<>();
    private Context context;
    /**
     * Current selection. It is matched to rows by user id, not by object identity, and
     * ResuUserList hands out this same list.
     */
    private List<CompanyUserBean.ListBean> selectUser = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Set as a side effect of setUser. After a hit it holds the index of the matching selected
     * user, which the check-box listener then removes.
     */
    private int deleteIndex = 0;

    public FieldAdapter(Context context, RecyclerView recyclerView, List<CompanyUserBean.ListBean> list, List<CompanyUserBean.ListBean> checkList) {
        this.context = context;
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
        }
        if (checkList != null) {
            selectUser.clear();
            selectUser.addAll(checkList);
        }
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.layout_yp_tug_item, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Detach the listener of a recycled row first, so the setChecked below does not add or
        // remove a user.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.out_name.setText(dataList.get(position).getRealName());
        holder.checkBox.setChecked(setUser(dataList.get(position).getUserId()));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setUser must run right before remove, because it leaves deleteIndex on the match
                // it found. Example: with selection [A, B], unchecking B's row makes setUser find
                // B at 1, and remove(1) drops B.
                if (!setUser(dataList.get(position).getUserId())) {
                    selectUser.add(dataList.get(position));
                } else {
                    selectUser.remove(deleteIndex);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<CompanyUserBean.ListBean> ResuUserList() {
        return selectUser;
    }

    /**
     * Scans the selection in order and reports whether the id is in it. id must be non-null,
     * because equals is called on it. On a miss, deleteIndex ends at the last index checked, or is
     * left unchanged if the selection is empty.
     */
    public boolean setUser(String id) {
        boolean isExistUser = false;
        for (int i = 0; i < selectUser.size(); i++) {
            deleteIndex = i;
            if (id.equals(selectUser.get(i).getUserId())) {
                isExistUser = true;
                break;
            }
        }
        return isExistUser;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private TextView out_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.tugName);
            out_name = itemView.findViewById(R.id.out_name);
        }
    }
}
