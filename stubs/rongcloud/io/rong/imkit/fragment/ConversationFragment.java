// Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.ConversationFragment (not served by any registry).
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * One conversation: its messages (kept up to date), an input box whose "发送" button sends the text
 * as a TextMessage through RongIM, and a "+" button that shows the extension bar with the plug-ins
 * of the registered extension modules. The uri gives the conversation: its last path segment is
 * the type name and its "targetId" parameter the target id (rong://pkg/conversation/private?targetId=..,
 * rong://pkg/jobgroup/group?targetId=..). Without setUri the hosting activity's intent data is used.
 * While resumed, the conversation counts as read.
 */
public class ConversationFragment extends Fragment {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private EditText input;
    private RongExtension extension;
    private final Runnable changeListener = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        if (uri == null) {
            return;
        }
        String typeName = uri.getLastPathSegment();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equalsIgnoreCase(typeName)) {
                conversationType = type;
            }
        }
        targetId = uri.getQueryParameter("targetId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (conversationType == null && getActivity() != null && getActivity().getIntent() != null) {
            setUri(getActivity().getIntent().getData());
        }
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        ListView listView = new ListView(context);
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setDivider(null);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setHint("请输入消息");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        inputBar.addView(more);
        Button send = new Button(context);
        send.setText("发送");
        inputBar.addView(send);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        extension = new RongExtension(context);
        extension.setConversation(this, conversationType, targetId);
        extension.setVisibility(View.GONE);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extension.setVisibility(extension.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversationType != null) {
            RongIMClient.getInstance().setOpenConversation(conversationType, targetId);
        }
        RongIMClient.getInstance().addChangeListener(changeListener);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeChangeListener(changeListener);
        if (conversationType != null && RongIMClient.getInstance().isOpenConversation(conversationType, targetId)) {
            RongIMClient.getInstance().setOpenConversation(null, null);
        }
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (extension != null) {
            extension.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.trim().isEmpty() || conversationType == null) {
            return;
        }
        input.setText("");
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "发送失败：" + errorCode.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void refresh() {
        if (adapter == null || conversationType == null) {
            return;
        }
        messages.clear();
        messages.addAll(RongIMClient.getInstance().getMessages(conversationType, targetId));
        adapter.notifyDataSetChanged();
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                Context context = parent.getContext();
                int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                TextView header = new TextView(context);
                header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                header.setTextColor(Color.GRAY);
                row.addView(header);
                TextView body = new TextView(context);
                body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.addView(body);
            }
            // Each row shows only the sender, the time and a plain-text content summary, whereas
            // IMKit's own ConversationFragment draws each message through its registered message
            // item providers, with portraits and bubbles.
            Message message = getItem(position);
            boolean own = message.getSenderUserId() != null && message.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());
            row.setGravity(own ? Gravity.END : Gravity.START);
            String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getSentTime()));
            ((TextView) row.getChildAt(0)).setText(senderName(message) + "  " + time);
            ((TextView) row.getChildAt(1)).setText(RongIM.getContentSummary(message.getContent()));
            return row;
        }

        private String senderName(Message message) {
            UserInfo attached = message.getContent() == null ? null : message.getContent().getUserInfo();
            if (attached != null && attached.getName() != null) {
                return attached.getName();
            }
            UserInfo user = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            if (user != null && user.getName() != null) {
                return user.getName();
            }
            return message.getSenderUserId() == null ? "" : message.getSenderUserId();
        }
    }
}
