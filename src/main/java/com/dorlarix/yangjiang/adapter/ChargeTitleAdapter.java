/*
 * Draws a row of job-type tabs above the charge details, labelling each tab from its jobType code
 * and marking it checked from the bean's isCheck flag. A tap only reports the tab's position
 * through TitleCheck. The listener decides which bean is checked, and the tabs change only after
 * the data is rebound.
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
import com.dorlarix.yangjiang.bean.ChargedetailBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeTitleAdapter extends RecyclerView.Adapter<ChargeTitleAdapter.ViewHolder> {

    private Context context;
    public List<ChargedetailBean.ResultBean.ListBeanXX> dataList = new ArrayList<>();
    private TitleCheck titleCheck;

    /**
     * Callback for tab taps; p is the adapter position captured when the tab was bound.
     */
    public interface TitleCheck{
        void isCheck(int p);
    }

    public ChargeTitleAdapter(Context context,TitleCheck titlecheck) {
        this.context = context;
        this.titleCheck =titlecheck;
    }

    /**
     * Keeps the caller's list without copying it or notifying, so new data appears only after the
     * caller notifies this adapter.
     */
    public void allData(List<ChargedetailBean.ResultBean.ListBeanXX> datalist){
        dataList = datalist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chargefetail_title,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.title_name.setText(selectTitle(dataList.get(position).getJobType()));
        // A checked tab shows title_boom and the dialog text colour; unchecked tabs hide it with
        // INVISIBLE, which keeps its space so the tab height does not change.
        if(dataList.get(position).isCheck()){
            viewHolder.title_boom.setVisibility(View.VISIBLE);
            viewHolder.title_name.setTextColor(context.getResources().getColor(R.color.color_text_dialog));
        }else {
            viewHolder.title_name.setTextColor(context.getResources().getColor(R.color.color_6E85AF));
            viewHolder.title_boom.setVisibility(View.INVISIBLE);
        }
        viewHolder.title_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleCheck.isCheck(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title_name;
        private TextView title_boom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title_name = (TextView)itemView.findViewById(R.id.title_name);
            title_boom = (TextView)itemView.findViewById(R.id.title_boom);
        }
    }

    /**
     * Maps jobType codes to tab labels: 1, 2, 3, 4 and 6 have labels, while 5 and any other code
     * give an empty string, so selectTitle(5) returns "".
     */
    public static String selectTitle(int jobtype){
        String title = "";
        switch (jobtype){
            case 1 :
                title = "进港";
                break;
            case 2 :
                title = "移泊";
                break;
            case 3 :
                title = "出港";
                break;
            case 4 :
                title = "锚泊";
                break;
            case 6 :
                title = "过驳";
                break;
            default :
                title = "";
                break;
        }
        return title;
    }
}
