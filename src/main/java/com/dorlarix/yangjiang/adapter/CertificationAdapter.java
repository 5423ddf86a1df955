/*
 * Feeds a RecyclerView with the administrator contacts: each list entry is bound to one
 * item_certification row showing its real name and phone.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.CertidicationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the station administrators a company can contact, each with name and phone.
 */
public class CertificationAdapter extends RecyclerView.Adapter<CertificationAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so the list shows no rows until allData is called.
     */
    private List<CertidicationBean.ListBean> dataList = new ArrayList<>();

    public CertificationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself; the caller notifies.
     */
    public void allData(List<CertidicationBean.ListBean> dataList) {
        // The list is kept as given rather than copied. A null list would make getItemCount throw.
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching it, so the row's layout parameters come
        // from the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_certification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are bound by position alone; the holder keeps no per-row state.
        CertidicationBean.ListBean bean = dataList.get(position);
        holder.tv_admin_name.setText(bean.getRealName());
        holder.tv_admin_phone.setText(bean.getPhone());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_admin_name;
        private TextView tv_admin_phone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_admin_name = itemView.findViewById(R.id.tv_admin_name);
            tv_admin_phone = itemView.findViewById(R.id.tv_admin_phone);
        }
    }
}
