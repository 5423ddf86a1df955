/*
 * Handles the push SDK's notification broadcasts. On arrival it may play a sound, then stores the
 * unread count from the notification's extra JSON and shows it on the home screen. On a tap by a
 * logged-in user it routes by the JSON "type" field. It either loads an IM job and opens its group
 * chat through a URI, or shows the agent deposit screen.
 */
package com.dorlarix.yangjiang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dorlarix.yangjiang.activity.fee.agent.AgentFeeActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.fragment.HomeFragment;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.ActivityManager;
import com.dorlarix.yangjiang.utils.Tool;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)) {
            // The sound plays before the extras are checked, so a notification without usable JSON
            // still plays it when the cached flag is "1".
            if ("1".equals(UserCacheManager.getPushFlag())) {
                Tool.play(context);
            }
            // A missing extra or an unparsable payload ends handling here with no count change.
            JSONObject jsonObject = JSONObject.parseObject(extras.getString(JPushInterface.EXTRA_EXTRA));
            if (jsonObject == null) {
                return;
            }
            String count = jsonObject.getString("count");
            if (TextUtils.isEmpty(count)) {
                return;
            }
            UserCacheManager.setMessageCount(count);
            try {
                // A count that is not an integer, or a home fragment that has no instance, throws
                // here and is ignored, but the cached count is already stored.
                HomeFragment.instance.flushCount(Integer.parseInt(count));
            } catch (Exception e) {
            }
        } else if (intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
            // Taps are ignored until a user id is cached.
            if (TextUtils.isEmpty(UserCacheManager.getUserId())) {
                return;
            }
            JSONObject jsonObject = JSONObject.parseObject(extras.getString(JPushInterface.EXTRA_EXTRA));
            if (jsonObject == null) {
                return;
            }
            String type = jsonObject.getString("type");
            String orderId = jsonObject.getString("jobId");
            if (type == null || "".equals(type)) {
                return;
            }
            if ("A01".equals(type)) {
                //IM工单组消息
                IMJobServiceImpl.getImJob(orderId, new CallHandler<IMJob>() {
                    @Override
                    public void onSuccess(Response<IMJob> re) {
                        IMJob im = re.getResult();
                        if (im != null) {
                            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                                    .appendPath("jobgroup")
                                    .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase(Locale.US))
                                    .appendQueryParameter("targetId", im.getId())
                                    .appendQueryParameter("history", String.valueOf(false))
                                    .appendQueryParameter("data", new Gson().toJson(im)).build();
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Needed because the receiver's context is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
            } else if ("A02".equals(type)) {
                //网点押金消息
                ActivityHelper.showActivity(ActivityManager.getInstance().getCurrentActivity(), AgentFeeActivity_.class);
            }
        }
    }
}
