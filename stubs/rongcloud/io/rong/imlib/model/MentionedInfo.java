// Stand-in for RongCloud IMLib 2.x io.rong.imlib.model.MentionedInfo (not served by any registry).
package io.rong.imlib.model;

import java.util.List;

/**
 * The "@" mention carried by a text message: whom it mentions and the text that mentions them.
 */
public class MentionedInfo {

    private MentionedType type;
    private List<String> mentionedUserIdList;
    private String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> mentionedUserIdList, String mentionedContent) {
        this.type = type;
        this.mentionedUserIdList = mentionedUserIdList;
        this.mentionedContent = mentionedContent;
    }

    public MentionedType getType() {
        return type;
    }

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }

    /**
     * ALL mentions every member; PART only the listed users.
     */
    public enum MentionedType {
        ALL,
        PART
    }
}
