// Stand-in for RongCloud IMLib 2.x io.rong.imlib.model.MessageContent (not served by any registry).
package io.rong.imlib.model;

/**
 * Base of every message content. When RongIM's setMessageAttachedUserInfo(true) is on, sent
 * contents carry the sender's UserInfo, which the conversation screen shows as the sender name.
 */
public abstract class MessageContent {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
