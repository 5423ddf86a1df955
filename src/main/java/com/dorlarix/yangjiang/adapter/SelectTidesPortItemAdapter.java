/*
 * Shows tide areas as tappable cells labelled with each area's key. Text gets smaller as the key
 * gets longer. A cell whose selectCheck flag is set is drawn with a different background and text
 * colour. Taps pass the position to the onItemcheeck callback, and allData swaps in the caller's
 * list by reference without refreshing.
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
import com.dorlarix.yangjiang.bean.SelectTidesPortBean;

import java.util.ArrayList;
import java.util.List;

public class SelectTidesPortItemAdapter extends RecyclerView.Adapter<SelectTidesPortItemAdapter.ViewHolder> {
    private onItemcheeck onCheeck;
    private Context context;
    private List<SelectTidesPortBean.ResultBean.TideAreaBean> itemList = new ArrayList<>();

    public SelectTidesPortItemAdapter(Context context, onItemcheeck onCheeck) {
        this.context = context;
        this.onCheeck = onCheeck;
    }

    public void allData(List<SelectTidesPortBean.ResultBean.TideAreaBean> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public SelectTidesPortItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_global, viewGroup, false);
        return new SelectTidesPortItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectTidesPortItemAdapter.ViewHolder holder, int position) {

        // Picks a text size (sp) from the key length: 10 or more characters get 10, 5 to 9 get 12,
        // and up to 4 get 14. For example, a 7-character key fails the first test and gets 12.
        // Every length matches one branch, so a reused holder always gets a fresh size.
        if (itemList.get(position).getKey().length() >= 10) {
            holder.item_globalName.setTextSize(10);
        } else if (itemList.get(position).getKey().length() >= 5) {
            holder.item_globalName.setTextSize(12);
        } else if (itemList.get(position).getKey().length() <= 4) {
            holder.item_globalName.setTextSize(14);
        }
        // Unselected areas use the shadowed white background with the blue text. Selected ones use
        // the other drawable and a lighter text colour.
        if (!itemList.get(position).isSelectCheck()) {
            holder.item_globalName.setBackground(context.getResources().getDrawable(R.drawable.bt_white_shadow));
            holder.item_globalName.setTextColor(context.getResources().getColor(R.color.color_blue));
        } else {
            holder.item_globalName.setBackground(context.getResources().getDrawable(R.drawable.bt_white_not_global));
            holder.item_globalName.setTextColor(context.getResources().getColor(R.color.colorEEE));
        }
        holder.item_globalName.setText(itemList.get(position).getKey());
        holder.item_globalName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the bound position. Any change to selectCheck is left to the callback's
                // owner, followed by a refresh.
                onCheeck.onitem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_globalName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_globalName = itemView.findViewById(R.id.item_globalName);
        }
    }

    public interface onItemcheeck {
        void onitem(int position);
    }


}
