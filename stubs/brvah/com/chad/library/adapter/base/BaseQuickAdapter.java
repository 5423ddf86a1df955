// Stand-in for BaseRecyclerViewAdapterHelper 1.x (not served by any registry): a RecyclerView
// adapter that inflates one item layout and hands each row to convert(). Written from the app's
// callers.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T, one item layout per row.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    private final int layoutResId;
    private final LayoutInflater layoutInflater;
    protected List<T> mData;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private boolean loadAnimation;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.layoutInflater = LayoutInflater.from(context);
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one item to its row. */
    protected abstract void convert(BaseViewHolder helper, T item);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(layoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (onRecyclerViewItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    if (onRecyclerViewItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        onRecyclerViewItemClickListener.onItemClick(v, pos);
                    }
                }
            });
        }
        convert(holder, mData.get(position));
        if (loadAnimation && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            ObjectAnimator fade = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f);
            fade.setDuration(300);
            fade.start();
        }
    }

    /** Replaces the list (the given list becomes the adapter's list). */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Appends items at the end. */
    public void addData(List<T> newData) {
        int start = mData.size();
        int count = newData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, count);
    }

    public List<T> getData() {
        return mData;
    }

    /** Fades rows in the first time each position is shown. */
    public void openLoadAnimation() {
        this.loadAnimation = true;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }

    /** Called with the row view and its position when a row is tapped. */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
