// Stand-in for RongCloud IMKit 2.x io.rong.imkit.widget.adapter.ConversationListAdapter (not served by any registry).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * The rows of a conversation list. getView makes a row with newView when there is none to reuse
 * and fills it with bindView; subclasses may override both. The default row, built in code, shows
 * the title, the time, the latest message and the unread count.
 */
public class ConversationListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<UIConversation> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    /**
     * This stub builds a fixed row in code, whereas the IMKit adapter inflates its own item layout
     * and has the conversation provider registered for the conversation's type fill it in.
     */
    protected View newView(Context context, int position, ViewGroup group) {
        int padding = dp(context, 12);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        RowHolder holder = new RowHolder();
        holder.title = new TextView(context);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.title.setTypeface(Typeface.DEFAULT_BOLD);
        holder.title.setSingleLine(true);
        holder.title.setEllipsize(TextUtils.TruncateAt.END);
        top.addView(holder.title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        holder.time = new TextView(context);
        holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.time.setTextColor(Color.GRAY);
        top.addView(holder.time);
        row.addView(top);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        holder.content = new TextView(context);
        holder.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        holder.content.setTextColor(Color.GRAY);
        holder.content.setSingleLine(true);
        holder.content.setEllipsize(TextUtils.TruncateAt.END);
        bottom.addView(holder.content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        holder.unread = new TextView(context);
        holder.unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.unread.setTextColor(Color.WHITE);
        holder.unread.setBackgroundColor(Color.RED);
        holder.unread.setGravity(Gravity.CENTER);
        holder.unread.setPadding(dp(context, 6), 0, dp(context, 6), 0);
        bottom.addView(holder.unread);
        row.addView(bottom);

        row.setTag(holder);
        return row;
    }

    protected void bindView(View v, int position, UIConversation data) {
        RowHolder holder = (RowHolder) v.getTag();
        holder.title.setText(data.getUIConversationTitle());
        String time = data.getUIConversationTime() == 0 ? "" : formatTime(data.getUIConversationTime());
        if (data.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
            time = time + " 免打扰";
        }
        holder.time.setText(time);
        holder.content.setText(data.getConversationContent());
        int count = data.getUnReadMessageCount();
        holder.unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private static String formatTime(long time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        boolean today = day.format(new Date(time)).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(time));
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    private static class RowHolder {
        TextView title;
        TextView time;
        TextView content;
        TextView unread;
    }
}
