/*
 * Shows the given TerminalDialogBean entries as plain rows of two texts, ship name and total fees
 * string, with no click handling.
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
import com.dorlarix.yangjiang.bean.TerminalDialogBean;

import java.util.ArrayList;
import java.util.List;

public class TerminalDialogAdapter extends RecyclerView.Adapter<TerminalDialogAdapter.ViewHolder> {

    private Context context;
    private List<TerminalDialogBean.ListBean> datalist = new ArrayList<>();
    /**
     * Keeps the caller's list itself, which must not be null because getItemCount calls size on
     * it. The adapter never notifies, so the caller must notify after changing the list.
     */
    public TerminalDialogAdapter(Context context, List<TerminalDialogBean.ListBean> list) {
        this.context = context;
        this.datalist = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_terminal, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Both values are shown exactly as the bean supplies them; no formatting happens here.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // 船舶名字
        holder.title.setText(datalist.get(position).getShipName());

        // 金额/元
        holder.jine.setText(datalist.get(position).getTotalFeesStr());

    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title, jine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            jine = itemView.findViewById(R.id.jine);
        }
    }
}
