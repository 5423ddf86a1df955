/*
 * Passes each message received by the RongIM client to every listener registered by name, and
 * separately sets the notification status of one SYSTEM conversation. getInstance creates a single
 * shared instance on first call, and listeners register on it through addListner. A listener
 * registered under a name that is already present replaces the earlier one. onReceived calls each
 * stored listener, logs any exception a listener throws, and returns false in every case.
 */
package com.dorlarix.yangjiang.utils;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class IMGlobalReceiveMessageAdapter implements RongIMClient.OnReceiveMessageListener{
    /**
     * Keyed by name, so each name holds one listener; HashMap iteration gives listeners no fixed
     * call order.
     */
    private Map<String, RongIMClient.OnReceiveMessageListener> listenerList = new HashMap<>();
    private static IMGlobalReceiveMessageAdapter instance;


    private IMGlobalReceiveMessageAdapter() {
    }

    /**
     * 获取单例。
     */
    public final static IMGlobalReceiveMessageAdapter getInstance() {
        if (instance == null) {
            instance = new IMGlobalReceiveMessageAdapter();
        }
        return instance;
    }

    public void addListner(String name, RongIMClient.OnReceiveMessageListener listener){
        if(listenerList != null){
            listenerList.put(name, listener);
        }
    }

    /**
     * Ignores what each listener returns, and returns false whatever the listeners report.
     */
    @Override
    public boolean onReceived(Message message, int i) {
        if(listenerList != null){
            Collection<RongIMClient.OnReceiveMessageListener> listeners = listenerList.values();
            for(RongIMClient.OnReceiveMessageListener listener : listeners){
                // The try sits inside the loop so that an exception from one listener is logged
                // and the remaining listeners are still called.
                try {
                    listener.onReceived(message, i);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("onReceived", String.valueOf(e.getMessage()));
                }
            }
        }
        return false;
    }

    /**
     * True selects DO_NOT_DISTURB and false selects NOTIFY, applied to the SYSTEM conversation
     * with the fixed target id; the async result is only logged, never returned to the caller.
     */
    public static void rongNotifyStatus(boolean isDND){
        Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;
        if (isDND) {
            status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        }
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.SYSTEM, "智慧港航",  status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                Log.d("NotifyStatus", conversationNotificationStatus.name());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("NotifyStatus error", errorCode.getMessage());
            }
        });
    }
}
