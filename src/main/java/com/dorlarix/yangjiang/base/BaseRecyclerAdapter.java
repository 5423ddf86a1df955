/*
 * Keeps the item list behind a RecyclerView and redraws the whole list after each change;
 * subclasses supply view holder creation and binding.
 */
package com.dorlarix.yangjiang.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    private List<T> mItems = new ArrayList<T>();
    protected Context mContext;

    public BaseRecyclerAdapter(Context context) {
        super();
        mContext = context;
    }

    /**
     * Returns the live list, so changes made through it skip notifyDataSetChanged.
     */
    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public void addItems(List<T> items) {
        // Appends after the existing items; a null list makes addAll throw.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // Replaces the contents in place instead of swapping the list reference.
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        mItems.clear();
        notifyDataSetChanged();
    }
}
