/*
 * Shows the conversation list with GroupListAdapter and its own layout. onCreate obtains the
 * adapter through onResolveAdapter and hands it to the parent with setAdapter, and onCreateView
 * later attaches that same instance to the layout's listView.
 */
package com.dorlarix.yangjiang.activity.im;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorlarix.yangjiang.R;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 自定义消息列表
 */
public class GroupListFragment extends ConversationListFragment {
    ListView mList;
    GroupListAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = onResolveAdapter(getContext());
        setAdapter(mAdapter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager adds the returned
        // view itself.
        View v = inflater.inflate(R.layout.im_rc_fr_conversationlist, container, false);
        mList = (ListView) findViewById(v, R.id.listView);
        // mAdapter is already set at this point because onCreate runs before onCreateView in the
        // fragment lifecycle.
        mList.setAdapter(mAdapter);
        return v;
    }


    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);
    }

    @Override
    public GroupListAdapter onResolveAdapter(Context context) {
        return new GroupListAdapter(context);
    }

    @Override
    public void onResume() {

        super.onResume();
    }


}
