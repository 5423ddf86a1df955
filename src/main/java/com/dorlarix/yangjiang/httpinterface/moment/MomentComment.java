/*
 * Holds one comment on a moment: its id, the commenter's user id, name and photo, and the text.
 */
package com.dorlarix.yangjiang.httpinterface.moment;

/**
 * One comment of a moment. The name and photo keys are use_name and use_photo, as in
 * MomentLikeUser.
 */
public class MomentComment {
    private String comment_id;
    private String user_id;
    /**
     * Keep the spelling use_name, which matches the reply's key. It differs from the user_name
     * field used in Moment.
     */
    private String use_name;    //评论人
    /**
     * Same spelling rule as use_name: the key is use_photo, not user_photo.
     */
    private String use_photo;    //头像
    private String comment;    //评论内容

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns null when the reply had no name for this commenter, so a screen should have a
     * fallback label.
     */
    public String getUse_name() {
        return use_name;
    }

    public void setUse_name(String use_name) {
        this.use_name = use_name;
    }

    public String getUse_photo() {
        return use_photo;
    }

    public void setUse_photo(String use_photo) {
        this.use_photo = use_photo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
