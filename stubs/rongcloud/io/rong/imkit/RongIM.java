// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongIM (not served by any registry): the kit layer
// over the in-process client io.rong.imlib.RongIMClient.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * The IM kit: connection and receiving (handed to RongIMClient), the user and group caches, the
 * unread observers, sending through the OnSendMessageListener, and opening conversation screens.
 * <ul>
 * <li>Sending: onSend may change the message or return null to drop it; the message is then stored
 * by the client, shown, and onSent(message, null) reports success (a SentMessageErrorCode on
 * failure, e.g. NOT_CONNECTED before connect). Push texts are not used in-process.</li>
 * <li>User names come from refreshUserInfoCache/setCurrentUserInfo, else from the UserInfoProvider
 * (kept in the cache only when setUserInfoProvider was told to cache).</li>
 * <li>Conversation screens open with ACTION_VIEW and
 * rong://&lt;context package&gt;/conversation/&lt;type name&gt;?targetId=..&amp;title=..</li>
 * </ul>
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheProvidedUserInfo;

    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final Map<String, Group> groupCache = new HashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> reportedCounts = new HashMap<>();
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;
    private OnSendMessageListener sendMessageListener;

    private RongIM() {
        RongIMClient.getInstance().addChangeListener(new Runnable() {
            @Override
            public void run() {
                reportUnreadCounts();
            }
        });
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheProvidedUserInfo = isCacheUserInfo;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        synchronized (this) {
            currentUserInfo = userInfo;
            userCache.put(userInfo.getUserId(), userInfo);
        }
        RongIMClient.getInstance().setCurrentUserId(userInfo.getUserId());
        RongIMClient.getInstance().notifyChanged();
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        synchronized (this) {
            unreadObservers.put(observer, types);
            reportedCounts.remove(observer);
        }
        RongIMClient.getInstance().notifyChanged();
    }

    public void logout() {
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onDisconnect();
        }
        RongIMClient.getInstance().logout();
    }

    public void refreshGroupInfoCache(Group group) {
        synchronized (this) {
            groupCache.put(group.getId(), group);
        }
        RongIMClient.getInstance().notifyChanged();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (this) {
            userCache.put(userInfo.getUserId(), userInfo);
        }
        RongIMClient.getInstance().notifyChanged();
    }

    /**
     * The cached user, else the provider's answer, else null.
     */
    public UserInfo getUserInfo(String userId) {
        synchronized (this) {
            UserInfo cached = userCache.get(userId);
            if (cached != null || userId == null) {
                return cached;
            }
        }
        UserInfoProvider provider = userInfoProvider;
        UserInfo provided = provider == null ? null : provider.getUserInfo(userId);
        if (provided != null && cacheProvidedUserInfo) {
            synchronized (this) {
                userCache.put(userId, provided);
            }
        }
        return provided;
    }

    public synchronized Group getGroupInfo(String groupId) {
        return groupCache.get(groupId);
    }

    /**
     * The name shown for a conversation: the group's or user's cached name, else the target id.
     */
    public String getConversationTitle(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.GROUP) {
            Group group = getGroupInfo(targetId);
            if (group != null && group.getName() != null) {
                return group.getName();
            }
        } else if (type == Conversation.ConversationType.PRIVATE) {
            UserInfo user = getUserInfo(targetId);
            if (user != null && user.getName() != null) {
                return user.getName();
            }
        }
        return targetId;
    }

    /**
     * One line describing a message content, for lists.
     */
    public static String getContentSummary(MessageContent content) {
        if (content == null) {
            return "";
        } else if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof FileMessage) {
            return "[文件] " + ((FileMessage) content).getName();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        }
        return "[消息]";
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(message, callback);
    }

    /**
     * In this stub a media message takes the same path as any other: its callback is handled as a
     * plain ISendMessageCallback, so onProgress is never called from here. IMKit instead reports
     * upload progress through onProgress before the send finishes.
     */
    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        send(message, callback);
    }

    private void send(Message message, final IRongCallback.ISendMessageCallback callback) {
        final OnSendMessageListener listener = sendMessageListener;
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return;
            }
        }
        if (messageAttachedUserInfo && currentUserInfo != null && message.getContent() != null) {
            message.getContent().setUserInfo(currentUserInfo);
        }
        RongIMClient.getInstance().sendMessage(message, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (listener != null) {
                    listener.onSent(message, null);
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    // Every client error reaches the listener as NOT_CONNECTED in this stub,
                    // whatever errorCode says. IMKit passes a SentMessageErrorCode that follows
                    // the client's error, such as not being in the group or being blocked.
                    listener.onSent(message, SentMessageErrorCode.NOT_CONNECTED);
                }
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        });
    }

    private void reportUnreadCounts() {
        Map<IUnReadMessageObserver, Integer> changed = new LinkedHashMap<>();
        synchronized (this) {
            for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : unreadObservers.entrySet()) {
                int count = RongIMClient.getInstance().getUnreadCount(entry.getValue());
                Integer reported = reportedCounts.get(entry.getKey());
                if (reported == null || reported != count) {
                    reportedCounts.put(entry.getKey(), count);
                    changed.put(entry.getKey(), count);
                }
            }
        }
        for (Map.Entry<IUnReadMessageObserver, Integer> entry : changed.entrySet()) {
            entry.getKey().onCountChanged(entry.getValue());
        }
    }

    /**
     * Sees each message before it is sent (onSend may change it, or return null to drop it) and
     * hears how the send went (onSent, with a null error code on success).
     */
    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    /**
     * Answers the user info of a user id the kit does not know.
     */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /**
     * Why a sent message failed.
     */
    public enum SentMessageErrorCode {
        NOT_CONNECTED
    }
}
