/*
 * RecyclerView adapter over a list of chat UserInfo. Each row inflates item_im_life and shows the
 * name, the extra field as the phone text, and the portrait loaded by Glide. A tap hands the user
 * id and name to the OnItemClickListener given at construction.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.inter.OnItemClickListener;

import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * Search results of chat contacts: portrait, name and phone. A tap passes the user id and name to
 * the listener.
 */
public class ImLifeAdapter extends RecyclerView.Adapter<ImLifeAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so the caller's edits show after the adapter is notified.
     */
    private List<UserInfo> users;
    private Context context;
    /**
     * Must be non-null: a tap calls it with no check.
     */
    private OnItemClickListener listener;

    public ImLifeAdapter(List<UserInfo> users, Context context, OnItemClickListener listener) {
        this.users = users;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_life, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final UserInfo user = users.get(position);
        holder.tv_name.setText(user.getName());
        // The extra field is what fills the phone column.
        holder.tv_phone.setText(user.getExtra());
        // The placeholder drawable shows until the portrait loads.
        Glide.with(context).load(user.getPortraitUri()).placeholder(R.drawable.group_user_photo).into(holder.img_photo);
        // A new listener is set at each bind and captures the final user, so a recycled holder
        // reports its current user.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClickListener(user.getUserId(), user.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Holds the three views so findViewById runs once per holder instead of at every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_photo;
        private TextView tv_name;
        private TextView tv_phone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_photo = itemView.findViewById(R.id.img_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
        }
    }
}
