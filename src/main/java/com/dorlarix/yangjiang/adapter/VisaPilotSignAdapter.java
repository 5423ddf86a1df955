/*
 * BaseAdapter that inflates item_visa_pilot_sign for each cell and loads one signature URL into it
 * with Glide. The list from the constructor is read directly at every count and bind.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;

import java.util.List;

/**
 * Grid of the pilots' signature images of a visa, loaded from their URLs.
 */
public class VisaPilotSignAdapter extends BaseAdapter {
    private Context context;
    private List<String> signUrls;

    /**
     * Keeps the caller's list itself (it may be null until the visa has signatures).
     */
    public VisaPilotSignAdapter(Context context, List<String> signUrls) {
        this.context = context;
        this.signUrls = signUrls;
    }

    @Override
    public int getCount() {
        // A null list counts as zero, so the grid asks for no cells.
        return signUrls == null ? 0 : signUrls.size();
    }

    @Override
    public Object getItem(int position) {
        // Only called for positions below getCount, so the list is non-null here.
        return signUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_visa_pilot_sign, parent, false);
        }
        ImageView iv_pilot_sign = convertView.findViewById(R.id.iv_pilot_sign);
        // Glide ties the load to the given context's lifecycle.
        Glide.with(context).load(signUrls.get(position)).into(iv_pilot_sign);
        return convertView;
    }
}
