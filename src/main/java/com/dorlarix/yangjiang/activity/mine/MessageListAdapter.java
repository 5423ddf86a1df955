/*
 * Shows message records held as `JsonObject`s in a Gson `JsonArray`, for a `MessageListActivity`
 * that supplies the data and handles deletions. Each row shows the content with its first `<...>`
 * span highlighted, plus creation time, sender, avatar and an unread marker driven by `status`.
 * Tapping the content sends a read request and then navigates according to `pagesFlag`. When the
 * read request succeeds, `http_readMessageById` sets `status` to 1 on the same object and
 * refreshes the list. A long press asks for confirmation and, when the server deletes the message,
 * passes the row position to the activity's `delete`.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.agent.AgentFeeActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.ImageMessageDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.JsonUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

public class MessageListAdapter extends RecyclerView.Adapter {
    /**
     * Each element is read as a `JsonObject` with keys such as content, status, id and pagesFlag.
     */
    public JsonArray list = new JsonArray();
    MessageListActivity context;
    private LayoutInflater layoutInflater;

    public MessageListAdapter(MessageListActivity context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 给Adapter添加新的数据且刷新界面
     */
    public void addAllData(JsonArray newDatas) {
        // Appends rather than replaces, so calling this twice with the same batch shows each
        // record twice.
        list.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * 清空Adapter数据
     */
    public void clearData() {
        // No notify is issued here, so the view keeps its old item count until the next refresh,
        // for example from `addAllData`.
        list = new JsonArray();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MessageListAdapter.ViewHolder(layoutInflater.inflate(R.layout.activity_message_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        JsonObject item = list.get(position).getAsJsonObject();
        String content = JsonUtil.getProperty(item, "content");

        // 高亮 <...> 之间的内容
        SpannableString spannableString = new SpannableString(JsonUtil.getProperty(item, "content"));
        // Only the first `<` and the first `>` are checked. For "Job <A12> ready", top=4 and
        // bottom=8, so the span covers 4 to 9, which is "<A12>" including both brackets. If the
        // first `>` comes before the first `<`, nothing is highlighted.
        int top = content.indexOf("<");
        int bottom = content.indexOf(">");
        if (top != -1 && bottom > top) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
            spannableString.setSpan(foregroundColorSpan,top, bottom+1,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.content.setText(spannableString);
        } else {
            viewHolder.content.setText(content);
        }
        viewHolder.creatTime.setText(JsonUtil.getProperty(item, "creatTime"));
        viewHolder.msgType.setText(JsonUtil.getProperty(item, "senderName"));
        // A missing or empty URL falls back to the bundled default avatar.
        if (!TextUtils.isEmpty(JsonUtil.getProperty(item, "phontUrl"))) {
            Glide.with(context).load(JsonUtil.getProperty(item, "phontUrl")).into(viewHolder.pic);
        } else {
            Glide.with(context).load(R.drawable.yp_yinhangzhan_touxiang).into(viewHolder.pic);
        }
        // Status 0 shows the unread marker with dark text; any other value hides the marker with
        // INVISIBLE, which keeps its layout space, and greys the text.
        if (item.get("status").getAsInt() == 0) {
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.content.setTextColor(Color.parseColor("#363636"));
        } else {
            viewHolder.status.setVisibility(View.INVISIBLE);
            viewHolder.content.setTextColor(Color.parseColor("#A9B5C3"));
        }

        // The listeners are replaced on every bind, so they capture the row's current item and
        // position.
        viewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The read request is fired and not awaited, so navigation below proceeds whatever
                // its outcome.
                http_readMessageById(item);
                String pagesFlag = JsonUtil.getProperty(item, "pagesFlag");
                if ("A01".equals(pagesFlag)) {
                    // A01：打开作业群聊
                    IMJobServiceImpl.getImJob(JsonUtil.getProperty(item, "jobId"), new CallHandler<IMJob>() {
                        @Override
                        public void onSuccess(Response<IMJob> response) {
                            IMJob data = response.getResult();
                            if (data != null) {
                                Uri uri = Uri.parse("rong://" +
                                        context.getApplicationInfo().packageName).buildUpon()
                                        .appendPath("jobgroup")
                                        .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase(Locale.US))
                                        .appendQueryParameter("targetId", data.getId())
                                        .appendQueryParameter("history", String.valueOf(false))
                                        .appendQueryParameter("data", new Gson().toJson(data))
                                        .build();
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                                // Passing 0 for both animations suppresses the transition
                                // animation.
                                context.overridePendingTransition(0, 0);
                            }
                        }
                    });
                } else if ("A02".equals(pagesFlag)) {
                    // A02：跳转到代理费页面
                    ActivityHelper.showActivity(context, AgentFeeActivity_.class);
                }
                // The tracking event is recorded on every tap, for every pagesFlag value,
                // including those with no navigation.
                new BuriedpointUtils().getBuriedpoint(context, "notification_enter");
            }
        });

        viewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ImageMessageDialog confirmDialog = new ImageMessageDialog(context, R.style.MyDialog, R.drawable.agent_apply_confirm, "", "");
                confirmDialog.setMessage("是否确认删除该消息？");
                confirmDialog.setHasButton(true);
                confirmDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        confirmDialog.dismiss();
                        // The dialog closes before the request, so the user gets no further
                        // prompt; only a network failure shows a toast.
                        Tool.getInterface().deleteMessageById(JsonUtil.getProperty(item,"id"),UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                                Log.d("删除消息成功", response.toString());
                                if (response.isSuccessful()) {
                                    JsonObject data = response.body();
                                    if (data != null) {
                                        // The row is removed by the activity, using the position
                                        // captured when this row was bound.
                                        context.delete(position);

                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                Log.d("删除消息失败", JSON.toJSONString(call));
                                Log.d("删除消息失败", JSON.toJSONString(t));
                                ToastUtils.showLongToast("网络异常!");

                            }
                        });
                    }
                });

                confirmDialog.setNoOnclickListener("取消", new ImageMessageDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                // Returning true consumes the long press, so the tap handler is not also
                // triggered.
                return true;
            }
        });
    }

    /**
     * Marks one message read on the server. Only a successful response with a non-null body
     * updates local state; a failure is just logged.
     */
    void http_readMessageById(JsonObject item) {
        String id = JsonUtil.getProperty(item,"id");
        Tool.getInterface().readMessageById(id, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d("阅读本条消息成功", response.toString());
                if (response.isSuccessful()) {
                    JsonObject data = response.body();
                    if (data != null) {
                        // `item` is the same object held in `list`, so this edit changes the
                        // backing data, and the full refresh redraws the row with read styling.
                        item.addProperty("status", 1);
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("阅读本条消息失败", JSON.toJSONString(call));
                Log.d("阅读本条消息失败", JSON.toJSONString(t));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views once per inflation, so binding avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView content;
        TextView creatTime;
        TextView msgType;
        ImageView status;
        RoundedImageView pic;

        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            creatTime = itemView.findViewById(R.id.creatTime);
            msgType = itemView.findViewById(R.id.msgType);
            status = itemView.findViewById(R.id.status);
            pic = itemView.findViewById(R.id.pic);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
