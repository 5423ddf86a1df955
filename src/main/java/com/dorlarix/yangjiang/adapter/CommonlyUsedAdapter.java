/*
 * Shows a list of commonly used port names, each a single text view whose font size shrinks as the
 * name gets longer. addData replaces the backing list, and a tap on a name reports its position
 * through the onItemcheeck callback.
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
import com.dorlarix.yangjiang.bean.CommonlyUsedBean;

import java.util.ArrayList;
import java.util.List;

public class CommonlyUsedAdapter extends RecyclerView.Adapter<CommonlyUsedAdapter.ViewHolder> {
    private Context context;
    private List<CommonlyUsedBean.ResultBean.HistoryPortBean> rightTopList=new ArrayList<>();
    private onItemcheeck onCheeck;

    public CommonlyUsedAdapter(Context context,onItemcheeck onCheeck) {
        this.context = context;
        this.onCheeck=onCheeck;
    }
    /**
     * Keeps the caller's list itself and does not notify RecyclerView, so the caller must refresh
     * after calling this.
     */
    public void addData(List<CommonlyUsedBean.ResultBean.HistoryPortBean> data){
        this.rightTopList=data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_global,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The font size is chosen by name length: 10 or more characters gives 10sp, 5 to 9 gives
        // 12sp, and 4 or fewer gives 14sp. A 7-character name gets 12. The last branch is reached
        // only for lengths under 5, so it is always true there.
        if(rightTopList.get(position).getName().length()>=10){
            holder.item_globalName.setTextSize(10);
        }else if(rightTopList.get(position).getName().length()>=5){
            holder.item_globalName.setTextSize(12);
        }else if(rightTopList.get(position).getName().length()<=4){
            holder.item_globalName.setTextSize(14);
        }
        holder.item_globalName.setText(rightTopList.get(position).getName());
        holder.item_globalName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position, and the caller looks the port up in its own copy of the
                // list.
                onCheeck.onitem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rightTopList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView item_globalName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_globalName=itemView.findViewById(R.id.item_globalName);
        }
    }
    /**
     * Callback that receives the tapped row's position.
     */
    public interface onItemcheeck{
        void onitem(int position);
    }
}
