/*
 * Shows instant-messaging groups as rows with a rounded portrait and the group name, and passes a
 * tapped row's group id and name to an OnItemClickListener. The group list comes from the
 * constructor and is held by reference. Changes the caller makes to that list therefore appear
 * once the adapter is notified. Portraits load with Glide, with a bundled fallback image.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.inter.OnItemClickListener;

import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

public class ImBusinessAdapter extends RecyclerView.Adapter<com.dorlarix.yangjiang.adapter.ImBusinessAdapter.ViewHolder> {

    /**
     * Replaced in the constructor by the caller's list, so this initial empty list is never shown.
     */
    private List<Group> getDataList = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * The listener is called on every row tap, so it must not be null.
     */
    public ImBusinessAdapter(List<Group> getDataList, Context context, OnItemClickListener itemClickListener) {
        this.getDataList = getDataList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView image;
        TextView title;
        LinearLayout llayout;

        public ViewHolder(View view) {
            super(view);
            image = (RoundedImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            llayout = (LinearLayout) view.findViewById(R.id.llayout);

        }
    }

    @Override
    public com.dorlarix.yangjiang.adapter.ImBusinessAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row's layout parameters are
        // resolved for the RecyclerView without adding the view to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imbusiness, parent, false);

        return new com.dorlarix.yangjiang.adapter.ImBusinessAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(com.dorlarix.yangjiang.adapter.ImBusinessAdapter.ViewHolder holder,final int position) {
        holder.title.setText(getDataList.get(position).getName());
        // Uses the bundled default picture when the portrait URI is missing or its text is empty.
        // Otherwise Glide loads the URI into the rounded image.
        Uri portrait = getDataList.get(position).getPortraitUri();
        if (portrait != null
                && !TextUtils.isEmpty(portrait.toString())) {
            Glide.with(context).load(portrait).into(holder.image);
        }else {
            Glide.with(context).load(R.mipmap.moren).into(holder.image);
        }


        holder.llayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupId = getDataList.get(position).getId();
                // Reads the id and name at tap time from the index bound to this holder. Both come
                // from the same entry as long as the list has not shifted since binding.
                itemClickListener.OnClickListener(getDataList.get(position).getId(),getDataList.get(position).getName());

            }
        });

    }

    @Override
    public int getItemCount() {
        return getDataList.size();
    }

}
