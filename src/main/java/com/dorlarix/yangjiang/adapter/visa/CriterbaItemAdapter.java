/*
 * Renders one filter group's options as tappable chips and keeps their select flags consistent in
 * place. The first option acts as a catch-all that excludes every other option. Choosing it clears
 * the rest, and choosing any other option clears it. It turns back on when the last other option
 * is turned off. Because the flags live in the shared bean list, the state survives the parent
 * rebuilding this adapter.
 */
package com.dorlarix.yangjiang.adapter.visa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.visa.VisaCriteriaBean;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.List;

/**
 * 二级适配器
 */

public class CriterbaItemAdapter extends RecyclerView.Adapter<CriterbaItemAdapter.ViewHolder> {

    private Context context;
    /**
     * Taps change these beans in place, so the caller's data holds the current selection directly.
     */
    private List<VisaCriteriaBean.ResultBean.SubCriteriaBean> subCriteri;

    public CriterbaItemAdapter(Context context, List<VisaCriteriaBean.ResultBean.SubCriteriaBean> subCriteri) {
        this.context = context;
        this.subCriteri = subCriteri;
    }

    @NonNull
    @Override
    public CriterbaItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_criter_two, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CriterbaItemAdapter.ViewHolder holder,final int position) {
        holder.tv_child.setText(subCriteri.get(position).getName());
        holder.tv_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = subCriteri.get(position).isSelect();
                // A tap on the already selected first option is refused with a toast. This keeps
                // at least one option selected, provided one was selected to begin with.
                if(position==0){
                    if (select){
                        ToastUtils.showShortToast("过滤条件至少选择一项");
                    }else{
                        for (int i =1;i<subCriteri.size();i++){
                            subCriteri.get(i).setSelect(false);
                        }
                        subCriteri.get(0).setSelect(true);
                    }
                }else{
                    subCriteri.get(position).setSelect(!select);
                    boolean isSelect=false;
                    // Example with three options where only option 0 is on: tapping option 1 sets
                    // it, the OR over options 1 to 2 is true, so option 0 turns off. Tapping
                    // option 1 again leaves none of them on, so option 0 turns back on.
                    for (int i =1;i<subCriteri.size();i++){
                        isSelect = isSelect | subCriteri.get(i).isSelect();
                    }
                    subCriteri.get(0).setSelect(!isSelect);

                }

                // The whole list is redrawn because a tap can change option 0 as well as the
                // tapped option.
                CriterbaItemAdapter.this.notifyDataSetChanged();
            }
        });

        if (subCriteri.get(position).isSelect()){
            holder.tv_child.setBackground(context.getResources().getDrawable(R.drawable.bg_conner_yellow));
            holder.tv_child.setTextColor(context.getResources().getColor(R.color.colorEEE));
        }else {
            holder.tv_child.setBackground(context.getResources().getDrawable(R.drawable.bg_conner_ffffff_151515));
            holder.tv_child.setTextColor(context.getResources().getColor(R.color.size_color));
        }


    }

    @Override
    public int getItemCount() {
        return subCriteri == null?0:subCriteri.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_child;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_child = (TextView) itemView.findViewById(R.id.tv_child);

        }
    }
}
