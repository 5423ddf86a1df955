// Stand-in for RongCloud IMLib 2.x io.rong.imlib.IRongCallback (not served by any registry).
package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Callbacks of message sending.
 */
public interface IRongCallback {

    /**
     * Reports a send: onAttached once the message is stored, then onSuccess or onError.
     */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    /**
     * Reports the send of a media (file or image) message.
     */
    interface ISendMediaMessageCallback extends ISendMessageCallback {
    }
}
