// Stand-in for RongCloud IMLib 2.x io.rong.message.TextMessage (not served by any registry).
package io.rong.message;

import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

/**
 * A text message: the text, an optional extra string (the app's server puts a JSON object with a
 * "code" there) and an optional mention.
 */
public class TextMessage extends MessageContent {

    private String content;
    private String extra;
    private MentionedInfo mentionedInfo;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }
}
