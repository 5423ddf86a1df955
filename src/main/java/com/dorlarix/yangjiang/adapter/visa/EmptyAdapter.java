/*
 * Wraps a RecyclerView adapter and forwards view types, holder creation and binding to it. When
 * the wrapped adapter has zero items, this adapter reports one row of a reserved type, inflated
 * from layout_visa_empty. An observer on the wrapped adapter turns each of its change notices into
 * a full refresh here. Positions are never shifted, so row n here is item n of the wrapped
 * adapter.
 */
package com.dorlarix.yangjiang.adapter.visa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

/**
 * Wraps a list adapter and shows one "no data" row while the wrapped adapter has no items.
 */
public class EmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must differ from every view type the wrapped adapter returns, or those rows would be given
     * the empty layout.
     */
    private static final int TYPE_EMPTY = -1;
    private RecyclerView.Adapter adapter;
    private Context context;

    public EmptyAdapter(RecyclerView.Adapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
        // Changes announced by the wrapped adapter redraw this one.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full refresh is needed because the count jumps between 1 and the real size.
                // Inserting 3 items into an empty list takes this adapter from 1 row to 3, not
                // from 0 to 3, so range notices would not line up.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Redraws after the wrapped adapter's data changed.
     */
    public void notifyAdapter() {
        // Calling a notify method on the wrapped adapter has the same effect through the observer.
        notifyDataSetChanged();
    }

    private boolean isEmpty() {
        // Read live on every call, so the empty row comes and goes without any stored flag.
        return adapter.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return TYPE_EMPTY;
        }
        return adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_visa_empty, parent, false);
            // Anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty row has nothing to bind, and its position 0 has no item in the wrapped
        // adapter.
        if (!isEmpty()) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // 0 wrapped items give 1 row; 5 give 5.
        return isEmpty() ? 1 : adapter.getItemCount();
    }
}
