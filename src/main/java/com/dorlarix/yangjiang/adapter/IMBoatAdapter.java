/*
 * Lists one selectable label per entry, numbered from 1 in list order, and reports each tap to a
 * selectCheck callback given at construction. Selection lives in each entry's isSelect flag, and
 * the adapter only mirrors it. For a tap to show, the callback owner must update the flags and
 * notify the adapter. addData replaces the rows without notifying.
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
import com.dorlarix.yangjiang.bean.IMlashBean;

import java.util.ArrayList;
import java.util.List;

public class IMBoatAdapter extends RecyclerView.Adapter<IMBoatAdapter.ViewHolder> {
    private Context context;
    private List<IMlashBean.ResultBean.ListBean> lashList = new ArrayList<>();
    /**
     * Receives the bound position of each tapped label.
     */
    private IMBoatAdapter.selectCheck check;
    public IMBoatAdapter(Context context,selectCheck check) {
        this.context = context;
        this.check = check;
    }

    /**
     * Null input keeps the current rows; otherwise the new entries are copied in place of the old
     * ones.
     */
    public void addData(List<IMlashBean.ResultBean.ListBean> listBeans) {
        if (listBeans!=null){
            lashList.clear();
            lashList.addAll(listBeans);
        }

    }



    @NonNull
    @Override
    public IMBoatAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jobticket, viewGroup, false);
        return new IMBoatAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IMBoatAdapter.ViewHolder viewHolder, final int position) {
      // Both the selected state and the text color are set in each branch because a recycled
      // holder keeps the look of the row it showed before.
      if (lashList.get(position).isSelect()){
          viewHolder.item_jobticket_tv.setSelected(true);
          viewHolder.item_jobticket_tv.setTextColor(context.getResources().getColor(R.color.color_EFEFEF));
      }else {
          viewHolder.item_jobticket_tv.setSelected(false);
          viewHolder.item_jobticket_tv.setTextColor(context.getResources().getColor(R.color.color_text_dialog));
      }
      // The integer addition happens before the concatenation, so position 0 shows "1载" and
      // position 2 shows "3载".
      viewHolder.item_jobticket_tv.setText(position+1+"载");
      viewHolder.item_jobticket_tv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // position is the index captured at bind time, not looked up again at tap time.
              check.selectCheck(position);
          }
      });
    }



    @Override
    public int getItemCount() {
        return lashList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_jobticket_tv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_jobticket_tv = itemView.findViewById(R.id.item_jobticket_tv);
        }
    }
    /**
     * Implemented by the host to handle taps; the position argument indexes the list last passed
     * to addData.
     */
    public interface selectCheck{
        void selectCheck(int position);
    }

}
