/*
 * Binds each entry of users to one grid cell with a photo and a name. An entry with a user id
 * shows the member's photo through Glide, and a tap opens the member's card with id, photo, name
 * and role extras. An entry with an empty id shows the add icon, and a tap opens addUserScreen
 * with the group info as JSON. The list is held as given, so the add cell sits wherever the caller
 * placed the blank entry. The public constructor fixes the add screen to IMGroupAddUserActivity_,
 * and the protected one lets a subclass choose another.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMPersonalActivity_;
import com.dorlarix.yangjiang.activity.im.IMGroupAddUserActivity_;
import com.dorlarix.yangjiang.httpinterface.im.IMCreateGroupUser;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupInfo;

import java.util.List;

/**
 * Member grid of an ad-hoc chat group. A member cell opens the member's card; the trailing blank entry is the
 * "+" cell that opens the screen for adding members.
 */
public class GroupUserGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<IMCreateGroupUser> users;
    private int layoutId;
    private IMGroupInfo groupInfo;
    /**
     * Activity class started by the add cell; set once in the constructor.
     */
    private Class<?> addUserScreen;

    public GroupUserGridViewAdapter(Context context, List<IMCreateGroupUser> users, int layoutId, IMGroupInfo groupInfo) {
        // Delegates with the default add-member screen.
        this(context, users, layoutId, groupInfo, IMGroupAddUserActivity_.class);
    }

    /** The "+" cell opens addUserScreen with the group's info. */
    protected GroupUserGridViewAdapter(Context context, List<IMCreateGroupUser> users, int layoutId, IMGroupInfo groupInfo,
                                       Class<?> addUserScreen) {
        // The list is kept, not copied, so entries the caller adds or removes show after the grid
        // is told its data changed.
        this.context = context;
        this.users = users;
        this.layoutId = layoutId;
        this.groupInfo = groupInfo;
        this.addUserScreen = addUserScreen;
    }

    @Override
    public int getCount() {
        // Includes the blank add entry, since it is part of users.
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is given, and inflates layoutId only otherwise. The
        // layout must contain img_photo and tv_name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ImageView img_photo = convertView.findViewById(R.id.img_photo);
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        final IMCreateGroupUser user = users.get(position);
        // TextUtils.isEmpty treats both null and "" as empty, so either marks the add cell.
        if (TextUtils.isEmpty(user.getUserId())) {
            // The blank entry added by the screen after the members.
            img_photo.setImageResource(R.drawable.group_user_add);
            tv_name.setText("");
            // The click listener is replaced on every bind, so a recycled cell never keeps the
            // other kind's action.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, addUserScreen);
                    // The group info travels as a Gson JSON string under "groupInfo", which the
                    // opened screen must parse back.
                    intent.putExtra("groupInfo", new Gson().toJson(groupInfo));
                    context.startActivity(intent);
                }
            });
        } else {
            // The placeholder photo shows while loading, including when a reused cell previously
            // showed the add icon.
            Glide.with(context).load(user.getPhotoUrl()).placeholder(R.drawable.group_user_photo).into(img_photo);
            tv_name.setText(user.getRealName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every extra is read from the final user captured at bind time, so the tap
                    // opens the member shown in the cell.
                    Intent intent = new Intent(context, IMPersonalActivity_.class);
                    intent.putExtra("user_id", user.getUserId());
                    intent.putExtra("user_photo", user.getPhotoUrl());
                    intent.putExtra("user_name", user.getRealName());
                    intent.putExtra("user_role", user.getTypeName());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
}
