/*
 * Lists tug companies, each row with a checkbox and a count field that is visible only while the
 * row is checked. Each bean's check flag and tug count are the state; binding restores a recycled
 * holder's views from them, and user edits write back into the bean. selList collects the checked
 * beans as rows are bound or toggled, and getSelData hands it out.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.TugInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TugInfoAdapter extends RecyclerView.Adapter<TugInfoAdapter.ViewHolder> {
    /**
     * The caller's list is used as given, and its beans are changed in place by check and count
     * edits.
     */
    private List<TugInfoBean> list;
    private Context mContext;
    /**
     * Created on the first bind, so getSelData returns null if no row has been bound yet.
     */
    private ArrayList<TugInfoBean> selList;

    private int currentPosition;

    public TugInfoAdapter(Context mContext, List<TugInfoBean> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(View.inflate(parent.getContext(), R.layout.item_tug_info, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TugInfoBean bean = list.get(position);
        if(selList == null) selList = new ArrayList<>();
        // a recycled holder still carries the previous item's listener
        holder.item_tug_chk.setOnCheckedChangeListener(null);
        // The old count watcher is removed before setText below; otherwise setting this row's text
        // would write a count into the bean the previous binding captured.
        holder.item_tug_count.removeTextChangedListener(holder.countWatcher);
        // With the listener detached, setChecked here does not add to selList or request focus;
        // the contains check keeps a bean from being listed twice when its row is bound again.
        if(bean.isCheck()){
            holder.item_tug_chk.setChecked(true);
            holder.item_tug_count.setVisibility(View.VISIBLE);
            holder.item_tug_count_under_line.setVisibility(View.VISIBLE);
            holder.item_tug_unit.setVisibility(View.VISIBLE);
            if(!selList.contains(bean)) selList.add(bean);
        }else{
            holder.item_tug_chk.setChecked(false);
            holder.item_tug_count.setVisibility(View.INVISIBLE);
            holder.item_tug_count_under_line.setVisibility(View.INVISIBLE);
            holder.item_tug_unit.setVisibility(View.INVISIBLE);
        }
        String name = bean.getCompanyName();
        // Names longer than seven characters drop to 14sp, so an eight-character name gets the
        // smaller text.
        if(!TextUtils.isEmpty(name) && name.length() > 7){
            holder.item_tug_name.setTextSize(14);
        }
        holder.item_tug_count.clearFocus();
        holder.item_tug_name.setText(bean.getCompanyName());
        // A count of zero shows as a blank field rather than "0".
        if(bean.getTugCount() == 0){
            holder.item_tug_count.setText("");
        }else {
            holder.item_tug_count.setText(String.valueOf(bean.getTugCount()));
        }
        // Tapping the name toggles the checkbox, which fires the check listener set below.
        holder.item_tug_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.item_tug_chk.setChecked(!holder.item_tug_chk.isChecked());
            }
        });
        // When the user checks a row, the bean is added to selList and the count field takes
        // focus. When the user unchecks it, the bean leaves selList and the field is cleared, and
        // through the watcher that clears the count back to zero.
        holder.item_tug_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    bean.setCheck(true);
                    selList.add(bean);
                    holder.item_tug_count.setVisibility(View.VISIBLE);
                    holder.item_tug_count_under_line.setVisibility(View.VISIBLE);
                    holder.item_tug_unit.setVisibility(View.VISIBLE);
                    holder.item_tug_count.requestFocus();
                }else{
                    bean.setCheck(false);
                    selList.remove(bean);
                    holder.item_tug_count.setVisibility(View.INVISIBLE);
                    holder.item_tug_count_under_line.setVisibility(View.INVISIBLE);
                    holder.item_tug_unit.setVisibility(View.INVISIBLE);
                    holder.item_tug_count.setText("");
                }
            }
        });
        holder.countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is parsed as an int and blank text stores zero, so "3 " stores
                // 3 and "" stores 0.
                String count = holder.item_tug_count.getText().toString().trim();
                if(!TextUtils.isEmpty(count))
                    bean.setTugCount(Integer.valueOf(count));
                else
                    bean.setTugCount(0);
            }
        };
        // The watcher is attached last so that the setText calls above do not trigger it.
        holder.item_tug_count.addTextChangedListener(holder.countWatcher);
    }

    /**
     * Returns the live list itself, so it reflects later check changes.
     */
    public ArrayList<TugInfoBean> getSelData(){
        return selList;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox item_tug_chk;
        private TextView item_tug_name,item_tug_count,item_tug_unit;
        private View item_tug_count_under_line;
        /**
         * Kept on the holder so the next bind can remove it before reusing the field.
         */
        private TextWatcher countWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_tug_chk = itemView.findViewById(R.id.item_tug_chk);
            item_tug_name = itemView.findViewById(R.id.item_tug_name);
            item_tug_count = itemView.findViewById(R.id.item_tug_count);
            item_tug_count_under_line = itemView.findViewById(R.id.item_tug_count_under_line);
            item_tug_unit = itemView.findViewById(R.id.item_tug_unit);
        }
    }
}
