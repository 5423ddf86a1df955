/*
 * Lists every user who can be added to a job group; each row shows photo, name, identity, station
 * and a check mark. Tapping the check or name area toggles the user's checked flag and reports the
 * change to the owning activity through addSelectUser or removeSelectUser. Users whose id is in
 * the joinedUsers map count as members already and can't be toggled. Tapping the photo opens that
 * user's personal page, and the letter lookups treat runs of the same initial letter as groups for
 * index jumps.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMJobGroupAddUserActivity;
import com.dorlarix.yangjiang.activity.im.IMPersonalActivity_;
import com.dorlarix.yangjiang.httpinterface.im.IMCreateGroupUser;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImJobGroupAddAllUserAdapter extends RecyclerView.Adapter<ImJobGroupAddAllUserAdapter.ViewHolder> {

    private IMJobGroupAddUserActivity context;
    private List<IMCreateGroupUser> data = new ArrayList<>();
    /**
     * Keyed by userId. The constructor stores the map it is given, so users the activity puts in
     * it later show as joined the next time a row binds.
     */
    Map<String,IMCreateGroupUser> joinedUsers = new HashMap<>();

    public ImJobGroupAddAllUserAdapter(IMJobGroupAddUserActivity context, Map<String, IMCreateGroupUser> joinedUsers) {
        this.context = context;
        this.joinedUsers = joinedUsers;
    }

    /**
     * Replaces the contents rather than appending, then redraws every row.
     */
    public void addllData(List<IMCreateGroupUser> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show up on the next
     * bind.
     */
    public List<IMCreateGroupUser> getDataList() {
        return data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.im_group_create_all_item_layout, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_realname.setText(data.get(position).getRealName());
        if (!TextUtils.isEmpty(data.get(position).getPhotoUrl())) {
            Glide.with(context).load(data.get(position).getPhotoUrl()).into(holder.img_photo);
        } else {
            // Clearing first cancels any load still pending for this recycled view's previous
            // user, so that load cannot replace the default picture.
            Glide.with(context).clear(holder.img_photo);
            holder.img_photo.setImageResource(R.drawable.group_user_photo);
        }
        holder.tv_type.setText(data.get(position).getIdentityName());
        holder.tv_address.setText(data.get(position).getStationName());
        if (data.get(position).isChecked()) {
            holder.img_checked.setVisibility(View.VISIBLE);
            holder.img_unchecked.setVisibility(View.GONE);

        } else {
            holder.img_checked.setVisibility(View.GONE);
            holder.img_unchecked.setVisibility(View.VISIBLE);
        }

        // users already in the group always show as checked
        if (joinedUsers.containsKey(data.get(position).getUserId())) {
            holder.img_checked.setVisibility(View.VISIBLE);
            holder.img_unchecked.setVisibility(View.GONE);
        }

        // position is fixed when the row binds, and one listener serves both the check and the
        // name areas. The icons are switched directly rather than by rebinding the row.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (joinedUsers.containsKey(data.get(position).getUserId())) {
                    ToastUtils.showLongToast("当前用户已在群中");
                    return;
                }

                if (data.get(position).isChecked()) {
                    data.get(position).setChecked(false);
                    holder.img_checked.setVisibility(View.GONE);
                    holder.img_unchecked.setVisibility(View.VISIBLE);
                    context.removeSelectUser(data.get(position));
                } else {
                    data.get(position).setChecked(true);
                    holder.img_checked.setVisibility(View.VISIBLE);
                    holder.img_unchecked.setVisibility(View.GONE);
                    context.addSelectUser(data.get(position));
                }
            }
        };
        holder.lin_check.setOnClickListener(onClickListener);
        holder.lin_name.setOnClickListener(onClickListener);
        // The role extra carries getTypeName, while the row itself shows getIdentityName.
        holder.img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IMPersonalActivity_.class);
                intent.putExtra("user_id", data.get(position).getUserId());
                intent.putExtra("user_photo", data.get(position).getPhotoUrl());
                intent.putExtra("user_name", data.get(position).getRealName());
                intent.putExtra("user_role", data.get(position).getTypeName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns null for an empty list instead of indexing into it.
     */
    public String getSortLetters(int position) {
        return (data != null && !data.isEmpty() ? data.get(position).getLetter() : null);
    }

    /**
     * Scans linearly for the first match. With letters A, A, B, asking for B gives 2; a letter
     * that is not present, or an empty list, gives -1.
     */
    public int getSortLettersFirstPosition(String sortLetter) {
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getLetter().equals(sortLetter)) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Finds where the run containing position ends. With letters A, A, B, C, position 0 gives 2
     * and position 2 gives 3; the last position gives -1 because no later row exists.
     */
    public int getNextSortLetterPosition(int position) {
        if (data != null && !data.isEmpty()) {
            if (data.size() > position + 1) {
                for (int i = position + 1; i < data.size(); i++) {
                    if (!data.get(position).getLetter().equals(data.get(i).getLetter())) {
                        return i;
                    }
                }
                return -1;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Looks up the row's views once at inflation, so binding doesn't search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView img_photo;
        private TextView tv_realname, tv_type, tv_address;
        private ImageView img_checked, img_unchecked;
        private LinearLayout lin_name,lin_check;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_photo = itemView.findViewById(R.id.img_photo);
            lin_name = itemView.findViewById(R.id.lin_name);
            lin_check = itemView.findViewById(R.id.lin_check);
            tv_realname = itemView.findViewById(R.id.tv_realname);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_address = itemView.findViewById(R.id.tv_address);
            img_checked = itemView.findViewById(R.id.img_checked);
            img_unchecked = itemView.findViewById(R.id.img_unchecked);
        }
    }
}
