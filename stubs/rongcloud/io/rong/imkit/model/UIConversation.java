// Stand-in for RongCloud IMKit 2.x io.rong.imkit.model.UIConversation (not served by any registry).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/**
 * One row of a conversation list: the conversation with its title, summary of the latest message,
 * time and unread count, as ConversationListFragment builds them.
 */
public class UIConversation {

    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String uiConversationTitle;
    private String conversationContent;
    private long uiConversationTime;
    private int unReadMessageCount;
    private Conversation.ConversationNotificationStatus notificationStatus;

    public UIConversation(Conversation.ConversationType conversationType, String conversationTargetId, String uiConversationTitle,
                          String conversationContent, long uiConversationTime, int unReadMessageCount,
                          Conversation.ConversationNotificationStatus notificationStatus) {
        this.conversationType = conversationType;
        this.conversationTargetId = conversationTargetId;
        this.uiConversationTitle = uiConversationTitle;
        this.conversationContent = conversationContent;
        this.uiConversationTime = uiConversationTime;
        this.unReadMessageCount = unReadMessageCount;
        this.notificationStatus = notificationStatus;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public String getConversationContent() {
        return conversationContent;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }
}
