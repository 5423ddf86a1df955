/*
 * Lists filter groups, each with a title and a four-column grid of options handled by
 * CriterbaItemAdapter. The constructor seeds every group with its first option selected, and the
 * inner adapter's at-least-one rule depends on that. Selections are stored on the beans, so the
 * new inner adapter made on each bind shows them unchanged.
 */
package com.dorlarix.yangjiang.adapter.visa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.visa.VisaCriteriaBean;

import java.util.List;

/**
 * 筛选条件一级适配器
 */

public class CriteribaAdapter extends RecyclerView.Adapter<CriteribaAdapter.ViewHolder> {

    private Context context;
    private List<VisaCriteriaBean.ResultBean> criteriaBean;

    public CriteribaAdapter(Context context, List<VisaCriteriaBean.ResultBean> criteriaBean) {
        this.context = context;
        this.criteriaBean = criteriaBean;
        // Requires a non-null list and at least one option per group, since get(0) on an empty
        // option list throws IndexOutOfBoundsException. Flags already set on other options are
        // left as they are.
        for (int i=0;i<criteriaBean.size();i++){
            criteriaBean.get(i).getSubCriteria().get(0).setSelect(true);
        }
    }

    @NonNull
    @Override
    public CriteribaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_criter_one, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CriteribaAdapter.ViewHolder holder, int position) {
        holder.tv_title_text.setText(criteriaBean.get(position).getName());
        List<VisaCriteriaBean.ResultBean.SubCriteriaBean> subCriteria = criteriaBean.get(position).getSubCriteria();
        // Rebuilt on every bind; nothing is lost because the selection state is held by the beans,
        // not the adapter.
        CriterbaItemAdapter criterbaItemAdapter = new CriterbaItemAdapter(context,subCriteria);
        holder.rv_type_cont.setLayoutManager(new GridLayoutManager(context,4));
        holder.rv_type_cont.setAdapter(criterbaItemAdapter);
    }

    @Override
    public int getItemCount() {
        return criteriaBean==null ? 0 :criteriaBean.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title_text;
        RecyclerView rv_type_cont;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title_text = (TextView) itemView.findViewById(R.id.tv_title_text);
            rv_type_cont= itemView.findViewById(R.id.rv_type_cont);
        }
    }
}
