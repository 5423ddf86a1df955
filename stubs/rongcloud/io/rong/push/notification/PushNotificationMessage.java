// Stand-in for RongCloud Push 2.x io.rong.push.notification.PushNotificationMessage (not served by
// any registry); a plain stand-in for the push service.
package io.rong.push.notification;

import java.io.Serializable;

import io.rong.push.RongPushClient;

/**
 * A pushed notification: its conversation, title and text.
 */
public class PushNotificationMessage implements Serializable {

    private RongPushClient.ConversationType conversationType;
    private String targetId;
    private String pushTitle;
    private String pushContent;

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(RongPushClient.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }
}
