/*
 * Shows the contact list for adding members to an existing group, with photo, name, identity,
 * station and a check mark on each row. Users already in the group are held in joinedUsers by user
 * id; they show as checked and cannot be toggled. Other rows flip their item's checked flag and
 * report the change to the activity through addSelectUser and removeSelectUser. The sort-letter
 * lookups map an index letter to list positions when data is grouped by letter, and tapping a
 * photo opens the profile screen.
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
import com.dorlarix.yangjiang.activity.im.IMGroupAddUserActivity;
import com.dorlarix.yangjiang.activity.im.IMPersonalActivity_;
import com.dorlarix.yangjiang.httpinterface.im.IMCreateGroupUser;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录列表Adapter
 */
public class ImGroupAddAllUserAdapter extends RecyclerView.Adapter<ImGroupAddAllUserAdapter.ViewHolder> {

    /**
     * Owned by the adapter: addllData copies into it. getDataList returns this same list, so
     * callers see the checked flags that taps change.
     */
    private List<IMCreateGroupUser> data = new ArrayList<>();

    // 已加入群组的用户
    Map<String ,IMCreateGroupUser> joinedUsers = new HashMap<String, IMCreateGroupUser>();

    /**
     * Serves as the Glide and inflation context and also receives selection changes and profile
     * navigation.
     */
    private IMGroupAddUserActivity context;

    /**
     * joinedUsers is kept by reference, so entries the activity adds later affect rows as they
     * rebind.
     */
    public ImGroupAddAllUserAdapter(IMGroupAddUserActivity context, Map<String ,IMCreateGroupUser> joinedUsers) {
        this.context = context;
        this.joinedUsers = joinedUsers;
    }

    // 添加列表数据
    public void addllData(List<IMCreateGroupUser> list) {
        // The list must not be null, since addAll throws on null; notifyDataSetChanged then
        // rebinds every row.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<IMCreateGroupUser> getDataList() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's layout_* attributes from the XML are not
        // resolved against the RecyclerView.
        View rootView = View.inflate(context, R.layout.im_group_create_all_item_layout,null);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_realname.setText(data.get(position).getRealName());

        // 处理用户头像
        if (!TextUtils.isEmpty(data.get(position).getPhotoUrl())){
            Glide.with(context).load(data.get(position).getPhotoUrl()).into(holder.img_photo);
        } else {
            // Clearing first cancels any Glide load still pending for this recycled view, which
            // would otherwise replace the default picture when it finishes.
            Glide.with(context).clear(holder.img_photo);
            holder.img_photo.setImageResource(R.drawable.group_user_photo);
        }

        holder.tv_type.setText(data.get(position).getIdentityName());

        holder.tv_address.setText(data.get(position).getStationName());

        // 处理选中状态显示
        if (data.get(position).isChecked()){
            holder.img_checked.setVisibility(View.VISIBLE);
            holder.img_unchecked.setVisibility(View.GONE);
        }else {
            holder.img_checked.setVisibility(View.GONE);
            holder.img_unchecked.setVisibility(View.VISIBLE);
        }

        // 已经添加成功的群组人员
        if (joinedUsers.containsKey(data.get(position).getUserId())){
            // Runs after the checked-flag branch so that membership wins: a joined user shows the
            // check mark even when its isChecked is false.
            holder.img_checked.setVisibility(View.VISIBLE);
            holder.img_unchecked.setVisibility(View.GONE);
        }


        // 条目点击置选
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joined users are turned away before the toggle, so their flag and the activity's
                // selection stay unchanged.
                if (joinedUsers.containsKey(data.get(position).getUserId())){
                    ToastUtils.showLongToast("当前用户已在群中");
                    return;
                }
                // The holder's views are updated directly, so the tap shows without a notify call.
                if (data.get(position).isChecked()){
                    data.get(position).setChecked(false);
                    holder.img_checked.setVisibility(View.GONE);
                    holder.img_unchecked.setVisibility(View.VISIBLE);

                    // The activity receives the item object itself, the same instance held in
                    // data.
                    context.removeSelectUser(data.get(position));
                }else {
                    data.get(position).setChecked(true);
                    holder.img_checked.setVisibility(View.VISIBLE);
                    holder.img_unchecked.setVisibility(View.GONE);
                    context.addSelectUser(data.get(position));
                }
            }
        };
        holder.lin_check.setOnClickListener(clickListener);
        holder.lin_name.setOnClickListener(clickListener);

        // 条目点击查看个人信息
        holder.img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, IMPersonalActivity_.class);
                // The profile screen gets getTypeName as user_role, while the row's type label
                // shows getIdentityName.
                intent.putExtra("user_id",data.get(position).getUserId());
                intent.putExtra("user_photo",data.get(position).getPhotoUrl());
                intent.putExtra("user_name",data.get(position).getRealName());
                intent.putExtra("user_role",data.get(position).getTypeName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns null on an empty list; any other out-of-range position throws.
     */
    public String getSortLetters(int position) {
        if (data!=null && (!data.isEmpty())){
            return data.get(position).getLetter();
        }
        return null;
    }

    /**
     * 跳转至首字母列表第一个的位置
     */
    public int getSortLettersFirstPosition(String letters) {
        // Linear scan that returns the first match. With letters A, A, B, asking for "B" gives 2;
        // no match or an empty list gives -1. Each scanned item's letter must be non-null.
        if (data!=null && (!data.isEmpty())) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getLetter().equals(letters)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 跳转至下一个字母显示位置
     */
    public int getNextSortLetterPosition(int position) {
        // With letters A, A, B, C, position 0 gives 2 and position 2 gives 3. Position 3 gives -1
        // because the size check needs an item after it. On a list not grouped by letter the
        // result is just the next differing entry.
        if (data!=null && (!data.isEmpty()) && data.size() > position+1) {
            for (int i = position + 1; i < data.size(); i++) {
                if (!data.get(position).getLetter().equals(data.get(i).getLetter())){
                    return i;
                }
            }
        }
        return -1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView img_photo;

        private LinearLayout lin_name,lin_check;
        private TextView tv_realname,tv_type,tv_address;

        private ImageView img_checked,img_unchecked;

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
