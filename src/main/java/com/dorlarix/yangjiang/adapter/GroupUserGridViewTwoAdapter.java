package com.dorlarix.yangjiang.adapter;

import android.content.Context;

import com.dorlarix.yangjiang.activity.im.IMJobGroupAddUserActivity_;
import com.dorlarix.yangjiang.httpinterface.im.IMCreateGroupUser;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupInfo;

import java.util.List;

/**
 * Member grid of a job group: as {@link GroupUserGridViewAdapter}, its "+" cell opening the job
 * group's screen for adding members.
 */
public class GroupUserGridViewTwoAdapter extends GroupUserGridViewAdapter {

    public GroupUserGridViewTwoAdapter(Context context, List<IMCreateGroupUser> users, int layoutId, IMGroupInfo groupInfo) {
        super(context, users, layoutId, groupInfo, IMJobGroupAddUserActivity_.class);
    }
}
