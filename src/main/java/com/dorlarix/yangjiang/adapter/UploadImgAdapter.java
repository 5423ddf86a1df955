/*
 * Shows up to nine picked file paths as thumbnails, plus a trailing add cell while fewer than nine
 * are present. Image paths load through Glide, and PDF paths show a fixed icon with no delete
 * button. Taps on a thumbnail, its delete button or the add cell go to listeners registered
 * through the setters. The adapter itself never changes the list.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;

import java.util.ArrayList;
import java.util.List;

public class UploadImgAdapter extends RecyclerView.Adapter<UploadImgAdapter.ViewHolder> {
    addDataListener addDataListener;
    checkClickListener checkListener;
    deleteListener deleteListener;
    /**
     * Replaced by the caller's list in the constructor, so changes the caller makes appear after a
     * notify.
     */
    private List<String> addViewed = new ArrayList<>();
    private Context context;
    /**
     * normalView and footerView hold the view inflated last, so the ViewHolder constructor can
     * tell by identity which layout it got; onCreateViewHolder sets the field just before building
     * the holder.
     */
    private View normalView;
    private View footerView;
    private final int Normal = 1;
    private final int FooterNum = 2;

    public UploadImgAdapter(List<String> addViewed, Context context) {
        this.addViewed = addViewed;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FooterNum) {
            footerView = View.inflate(parent.getContext(), R.layout.item_uploadimg_no, null);
            ViewHolder viewHolder = new ViewHolder(footerView);
            return viewHolder;
        } else {
            normalView = View.inflate(parent.getContext(), R.layout.item_uploadimg, null);
            ViewHolder viewHolder = new ViewHolder(normalView);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The add cell sits at position size() and has no thumbnail views, so it gets nothing
        // bound.
        if (addViewed.size() != position) {
            // The suffix check is case-sensitive: "a.pdf" gets the icon with no delete button and
            // no background, while "a.PDF" goes down the image branch.
            if (addViewed.get(position).endsWith(".pdf")) {
                Glide.with(context).load(R.mipmap.icon_uploadimg).into(holder.uploadImg);
                holder.imagedelete.setVisibility(View.GONE);
                holder.item_uploading_rv.setBackground(null);
            } else {
                Glide.with(context).load(addViewed.get(position)).into(holder.uploadImg);
                holder.imagedelete.setVisibility(View.VISIBLE);
                holder.item_uploading_rv.setBackground(context.getResources().getDrawable(R.mipmap.bg_certificate_item));
            }
            holder.uploadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both click handlers use the position captured at bind time.
                    checkListener.onCheck(addViewed.get(position));
                }
            });
            holder.imagedelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteListener.onDelete(addViewed.get(position), position);
                }
            });
        }
    }

    /**
     * Three paths give four items, the last one being the add cell; nine paths give nine items and
     * no add cell.
     */
    @Override
    public int getItemCount() {
        //根据数据源的大小，判断是否应该添加Footer
        if (addViewed.size() < 9) {
            return addViewed.size() + 1;
        } else {
            return addViewed.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        //同样对Footer进行判断
        if (position == addViewed.size()) {
            return FooterNum;
        } else {
            return Normal;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_uploading_rv;
        private ImageView add_uploadImg;

        private ImageView uploadImg, imagedelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are compared by identity to choose which set of children to look up.
            if (itemView == normalView) {
                uploadImg = itemView.findViewById(R.id.uploadImg);
                imagedelete = itemView.findViewById(R.id.image_delete);
                item_uploading_rv = itemView.findViewById(R.id.item_uploading_rv);
            } else {
                add_uploadImg = itemView.findViewById(R.id.add_uploadImg);
                add_uploadImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add cell's layout position equals the current number of paths, for
                        // example 3 when three are shown.
                        addDataListener.onAddDataListener(getLayoutPosition());

                    }
                });
            }
        }
    }

    public interface addDataListener {
        void onAddDataListener(int position);

    }

    public void setAddDataListener(addDataListener mainActivity) {
        this.addDataListener = mainActivity;
    }

    public interface checkClickListener {
        void onCheck(String pathUrl);
    }

    public void setCheckListener(checkClickListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface deleteListener {
        void onDelete(String pathUrl, int position);
    }

    public void setDeleteListener(deleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
