/*
 * Drives a picker grid in a RecyclerView. Cells at positions below the list size show a picked
 * item, with its delete button and, for one media type code, a duration. While the list holds
 * fewer than selectMax items, one extra cell at the end is the add cell. The list is shared with
 * the caller, so a delete here removes the item from the caller's list before the caller's delete
 * listener is told. Taps on the add cell, an item and a delete button go to three separate
 * listeners.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.dorlarix.yangjiang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures and videos, each with a delete button, followed by an "add" cell
 * while fewer than the maximum are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View types: TYPE_CAMERA is the trailing add cell and TYPE_PICTURE is a picked item. Both use
     * the same layout.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9. Once the list reaches this size, the add cell is no longer counted.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mOnDeleteListener;
    private OnItemClickListener mItemClickListener;

    /**
     * deleteListener is told the position after a cell's delete button removed its item.
     */
    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, OnItemClickListener deleteListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.mOnDeleteListener = deleteListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list itself, so removals here show in the caller's list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // For example, with selectMax 9 and 4 items the grid has 5 cells, and cell 4 is the add
        // cell. With 9 items it has 9 cells and no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the grid is full, no position equals list.size(), so every cell is a picture.
        if (position == list.size()) {
            return TYPE_CAMERA;
        }
        return TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.fiv.setImageResource(R.drawable.grid_image_add);
            // INVISIBLE rather than GONE keeps the delete button's space, so the add cell keeps
            // the same size as the others.
            holder.ll_del.setVisibility(View.INVISIBLE);
            holder.tv_duration.setVisibility(View.GONE);
            holder.fiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        // The delete button and its listener are reset on each bind, because a recycled view may
        // have been an add cell.
        holder.ll_del.setVisibility(View.VISIBLE);
        holder.ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped rather than taken from the bind. Earlier
                // deletions shift items, and the stale bound position could remove the wrong one.
                int index = holder.getAdapterPosition();
                // The check skips taps on a holder that has left the adapter, and taps arriving
                // after the list shrank past it.
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    if (list.size() == selectMax - 1) {
                        // the grid was full: the add cell comes back at its end
                        notifyItemInserted(list.size());
                    }
                    // Rebinds the cells from index onward so the items that moved up show in their
                    // new places with current listeners.
                    notifyItemRangeChanged(index, list.size());
                    if (mOnDeleteListener != null) {
                        // The listener gets the removed position after the item is already gone
                        // from the list.
                        mOnDeleteListener.onItemClick(index, v);
                    }
                }
            }
        });
        LocalMedia media = list.get(position);
        // Uses the compressed file once compression has run, and the original path otherwise.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        // When the library's type code for the mime type is 2, the cell shows the duration
        // formatted from getDuration. Otherwise the duration label is hidden, so a recycled cell
        // does not keep an old value.
        if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
            holder.tv_duration.setVisibility(View.VISIBLE);
            holder.tv_duration.setText(DateUtils.formatDurationTime(media.getDuration()));
        } else {
            holder.tv_duration.setVisibility(View.GONE);
        }
        // Glide loads from the cell's own context, center-crops the image into the square, and
        // shows the background color until the image arrives.
        Glide.with(holder.itemView.getContext()).load(path).centerCrop()
                .placeholder(R.color.color_grid_image_bg).into(holder.fiv);
        holder.fiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Passes the position at tap time, so it stays correct after deletions.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fiv;
        LinearLayout ll_del;
        TextView tv_duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fiv = itemView.findViewById(R.id.fiv);
            ll_del = itemView.findViewById(R.id.ll_del);
            tv_duration = itemView.findViewById(R.id.tv_duration);
        }
    }

    /**
     * Called when the "add" cell is tapped.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
