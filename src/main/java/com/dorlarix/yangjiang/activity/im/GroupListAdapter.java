/*
 * Adapts the conversation list so each row inflates im_rc_item_conversation and shows only the
 * unread message count. newView builds the row and stores a ViewHolder in its tag, and bindView
 * reads that tag back, so bindView relies on every row it gets having come from newView.
 */
package com.dorlarix.yangjiang.activity.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class GroupListAdapter extends ConversationListAdapter {
    LayoutInflater mInflater;

    public GroupListAdapter(Context context){
        super(context);
        mInflater= LayoutInflater.from(context);
    }


    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View view = mInflater.inflate(R.layout.im_rc_item_conversation,null);
        ViewHolder holder = new ViewHolder();
        holder.tv_message_count  = (TextView) view.findViewById(R.id.tv_message_count);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // A null conversation leaves the count text unchanged, so a reused row keeps whatever
        // count it showed before.
        if (data!=null){
           holder.tv_message_count.setText(String.valueOf(data.getUnReadMessageCount()));
        }
    }

    protected class ViewHolder {
        TextView tv_message_count;
    }

}
