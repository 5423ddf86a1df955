// Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.ConversationListFragment (not served by any registry).
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Lists the conversations of the types that its uri names, latest first, and keeps the list up to
 * date while resumed. A type is named by a query parameter with the type's name as key (as in
 * rong://pkg/conversationlist?private=false) or by the parameter "type" (as in
 * rong://pkg/subconversationlist?type=group); a uri naming none lists every type. Without setUri
 * the hosting activity's intent data is used. A tap on a row opens the conversation through
 * rong://pkg/conversation/&lt;type&gt;?targetId=..&amp;title=..
 */
public class ConversationListFragment extends Fragment {

    private Uri uri;
    private ConversationListAdapter adapter;
    private final List<Conversation.ConversationType> types = new ArrayList<>();
    private final Runnable changeListener = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        if (getView() != null) {
            initFragment(uri);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = onResolveAdapter(getContext());
        }
        FrameLayout root = new FrameLayout(getContext());
        ListView listView = new ListView(getContext());
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView empty = new TextView(getContext());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openConversation((UIConversation) parent.getItemAtPosition(position));
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (uri == null && getActivity() != null && getActivity().getIntent() != null) {
            uri = getActivity().getIntent().getData();
        }
        initFragment(uri);
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addChangeListener(changeListener);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeChangeListener(changeListener);
        super.onPause();
    }

    /**
     * Reads the conversation types from the uri and fills the list.
     */
    protected void initFragment(Uri uri) {
        types.clear();
        if (uri != null && uri.isHierarchical()) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                // Any value of a type's parameter simply adds that type here, while in IMKit a
                // value of "true" (as in private=true) gathers that type's conversations into one
                // aggregated row and only "false" lists them one by one.
                if (uri.getQueryParameter(type.getName()) != null || type.getName().equalsIgnoreCase(uri.getQueryParameter("type"))) {
                    types.add(type);
                }
            }
        }
        refresh();
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    protected View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        List<UIConversation> items = new ArrayList<>();
        Conversation.ConversationType[] wanted = types.toArray(new Conversation.ConversationType[0]);
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(wanted)) {
            long time = conversation.getLatestMessage() == null ? 0 : conversation.getLatestMessage().getSentTime();
            String content = conversation.getLatestMessage() == null ? "" : RongIM.getContentSummary(conversation.getLatestMessage().getContent());
            items.add(new UIConversation(conversation.getConversationType(), conversation.getTargetId(),
                    RongIM.getInstance().getConversationTitle(conversation.getConversationType(), conversation.getTargetId()),
                    content, time, conversation.getUnreadMessageCount(), conversation.getNotificationStatus()));
        }
        adapter.setItems(items);
    }

    private void openConversation(UIConversation item) {
        if (getContext() == null || item == null) {
            return;
        }
        Uri conversationUri = Uri.parse("rong://" + getContext().getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(item.getConversationType().getName())
                .appendQueryParameter("targetId", item.getConversationTargetId())
                .appendQueryParameter("title", item.getUIConversationTitle())
                .build();
        startActivity(new Intent(Intent.ACTION_VIEW, conversationUri));
    }
}
