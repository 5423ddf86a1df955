// Stand-in for RongCloud IMLib 2.x io.rong.imlib.RongIMClient (not served by any registry): an IM
// client that lives in this process, with no network.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The in-process IM client. It keeps the conversations of this device in memory, each with its
 * messages, unread count and notification status.
 * <ul>
 * <li>connect(token, callback): an empty or null token answers onTokenIncorrect. Any other token
 * connects and answers onSuccess(userId), where the user id is the token up to its first ':' (the
 * whole token when it has none), so a token "u42:abc" or "u42" belongs to user "u42". Connecting
 * again is harmless. RongIM.setCurrentUserInfo(...) later sets the current user id to that
 * UserInfo's id, which is the sender id of the messages sent from here.</li>
 * <li>{@link #deliverFromServer(Message)} stands for the IM server delivering a message to this
 * client: give the message its conversation type, target id (for a private message, the sender's
 * id), sender user id and content (sent time is filled in when 0). It is stored, the unread count
 * of its conversation rises (unless a conversation screen shows that conversation, or the sender
 * is the current user), and the receive listener's onReceived(message, left) runs. Messages
 * delivered while not connected wait and arrive at the next connect, as offline messages do.</li>
 * <li>Sending (through RongIM) needs a connection; it stores the message and reports it.</li>
 * <li>logout() disconnects; the stored conversations stay, as they would on the device.</li>
 * </ul>
 * State changes happen at once; every callback (connect, results, receive, change listeners) is
 * posted to the main looper, as a device delivers them.
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();
    private final List<Message> pendingMessages = new ArrayList<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private OnReceiveMessageListener receiveMessageListener;
    private boolean connected;
    private String token;
    private String currentUserId;
    private String openConversationKey;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        synchronized (INSTANCE) {
            INSTANCE.receiveMessageListener = listener;
        }
    }

    /**
     * Stands for the IM server delivering {@code message} to this client (see the class comment).
     */
    public static void deliverFromServer(Message message) {
        synchronized (INSTANCE) {
            if (!INSTANCE.connected) {
                INSTANCE.pendingMessages.add(message);
                return;
            }
        }
        INSTANCE.receive(message, 0);
    }

    private void doConnect(String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        final String userId = token.contains(":") ? token.substring(0, token.indexOf(':')) : token;
        List<Message> offline;
        synchronized (this) {
            if (!connected || !token.equals(this.token)) {
                currentUserId = userId;
            }
            this.token = token;
            connected = true;
            offline = new ArrayList<>(pendingMessages);
            pendingMessages.clear();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
        for (int i = 0; i < offline.size(); i++) {
            receive(offline.get(i), offline.size() - 1 - i);
        }
    }

    private void receive(final Message message, final int left) {
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        final OnReceiveMessageListener listener;
        synchronized (this) {
            String key = key(message.getConversationType(), message.getTargetId());
            Conversation conversation = obtainConversation(message.getConversationType(), message.getTargetId());
            messagesOf(key).add(message);
            conversation.setLatestMessage(message);
            boolean own = currentUserId != null && currentUserId.equals(message.getSenderUserId());
            if (!key.equals(openConversationKey) && !own) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
            listener = receiveMessageListener;
        }
        notifyChanged();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceived(message, left);
                }
            }
        });
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void logout() {
        synchronized (this) {
            connected = false;
            token = null;
        }
        notifyChanged();
    }

    /**
     * Stores a message sent from this client as the current user's, if connected, and reports it.
     */
    public void sendMessage(final Message message, final IRongCallback.ISendMessageCallback callback) {
        boolean sent;
        synchronized (this) {
            sent = connected;
            if (sent) {
                message.setSenderUserId(currentUserId);
                message.setSentTime(System.currentTimeMillis());
                String key = key(message.getConversationType(), message.getTargetId());
                messagesOf(key).add(message);
                obtainConversation(message.getConversationType(), message.getTargetId()).setLatestMessage(message);
            }
        }
        if (!sent) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(message, ErrorCode.NOT_CONNECTED);
                    }
                }
            });
            return;
        }
        notifyChanged();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
            }
        });
    }

    /**
     * The conversations of the given types (all types when none are given), latest first.
     */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (types == null || types.length == 0 || contains(types, conversation.getConversationType())) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(timeOf(b), timeOf(a));
            }
        });
        return list;
    }

    /**
     * The messages of one conversation, oldest first.
     */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /**
     * The sum of the unread counts of the conversations of the given types.
     */
    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversationList(types)) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    public synchronized Conversation.ConversationNotificationStatus getConversationNotificationStatus(Conversation.ConversationType type, String targetId) {
        Conversation.ConversationNotificationStatus status = notificationStatus.get(key(type, targetId));
        return status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status;
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  final Conversation.ConversationNotificationStatus status,
                                                  final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            String key = key(type, targetId);
            notificationStatus.put(key, status);
            Conversation conversation = conversations.get(key);
            if (conversation != null) {
                conversation.setNotificationStatus(status);
            }
        }
        notifyChanged();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(status);
                }
            }
        });
    }

    /**
     * Marks the conversation that a conversation screen shows (null when none): its unread count is
     * cleared, and messages that arrive for it while shown stay read.
     */
    public void setOpenConversation(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            if (type == null) {
                openConversationKey = null;
                return;
            }
            openConversationKey = key(type, targetId);
            Conversation conversation = conversations.get(openConversationKey);
            if (conversation == null || conversation.getUnreadMessageCount() == 0) {
                return;
            }
            conversation.setUnreadMessageCount(0);
        }
        notifyChanged();
    }

    public synchronized boolean isOpenConversation(Conversation.ConversationType type, String targetId) {
        return key(type, targetId).equals(openConversationKey);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        synchronized (this) {
            String key = key(type, targetId);
            messages.remove(key);
            Conversation conversation = conversations.get(key);
            if (conversation != null) {
                conversation.setLatestMessage(null);
                conversation.setUnreadMessageCount(0);
            }
        }
        notifyChanged();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        });
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        final boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
        }
        notifyChanged();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(removed);
                }
            }
        });
    }

    /**
     * Listeners run on the main looper after any change of conversations, messages, counts or the
     * user and group caches.
     */
    public synchronized void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public synchronized void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    public void notifyChanged() {
        final List<Runnable> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(changeListeners);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Runnable listener : listeners) {
                    listener.run();
                }
            }
        });
    }

    private Conversation obtainConversation(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            Conversation.ConversationNotificationStatus status = notificationStatus.get(key);
            if (status != null) {
                conversation.setNotificationStatus(status);
            }
            conversations.put(key, conversation);
        }
        return conversation;
    }

    private List<Message> messagesOf(String key) {
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        return list;
    }

    private static long timeOf(Conversation conversation) {
        return conversation.getLatestMessage() == null ? 0 : conversation.getLatestMessage().getSentTime();
    }

    private static boolean contains(Conversation.ConversationType[] types, Conversation.ConversationType type) {
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getValue() + "/" + targetId;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Answers a connect: onTokenIncorrect for an empty token, else onSuccess(userId).
     */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /**
     * Answers an operation with its result or an error code.
     */
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * Called for each message delivered to this client; left is how many more follow at once.
     */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /**
     * Why an operation failed.
     */
    public enum ErrorCode {
        NOT_CONNECTED("未连接");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
