/*
 * Intercepts outgoing messages. A text message that starts with an all-members mention tag is
 * marked as mentioning everyone, using the member list given at construction. Every other message
 * passes through unchanged.
 */
package com.dorlarix.yangjiang.activity.im;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

public class MySendMessageListener implements RongIM.OnSendMessageListener {

    /**
     * Stored by reference, so later changes to the caller's list show up in new mentions.
     */
    List<String> users;

    public MySendMessageListener(List<String> users) {
        this.users = users;
    }

    @Override
    public Message onSend(Message message) {

        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();

            // The prefix test is case-sensitive and applies only at the start of the text. For
            // example, "@all hi" and "@allen" match, while "hi @all" and "@ALL" do not.
            if (textMessage.getContent().startsWith("@所有人") || textMessage.getContent().startsWith("@All") || textMessage.getContent().startsWith("@all")) {
                MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, users, ((TextMessage) message.getContent()).getContent());
                textMessage.setMentionedInfo(mentionedInfo);
            }
        }
        // The same message object is returned, modified in place when it matched.
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        return false;
    }
}
