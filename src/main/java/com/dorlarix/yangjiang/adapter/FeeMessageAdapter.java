/*
 * Shows fee messages as rows of ship name and total amount, reading both from JSONObject items
 * through the quick-adapter convert callback. The amount is reformatted when it parses as a
 * number, and shown as received otherwise.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlarix.yangjiang.R;

import java.text.DecimalFormat;
import java.util.List;

public class FeeMessageAdapter extends BaseQuickAdapter<JSONObject> {
    private Context context;
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros: "12.50" shows as 12.5, "3.00" as
     * 3, and 7.456 as 7.46.
     */
    DecimalFormat df = new DecimalFormat("#.##");
    public FeeMessageAdapter(Context context, int layoutResId, List<JSONObject> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, JSONObject item) {
        holder.setText(R.id.tv_ship,item.getString("shipName"));//船名
        try {
            holder.setText(R.id.tv_money, df.format(Double.parseDouble(item.getString("totalAmount"))));
        } catch (Exception e) {
            holder.setText(R.id.tv_money, item.getString("totalAmount"));
        }

    }
}
