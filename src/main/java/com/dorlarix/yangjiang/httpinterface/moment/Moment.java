/*
 * Holds one feed post as read back from the server, with nested lists for its media, the users who
 * liked it and its comments. Nothing here keeps likes, is_like and like_users in step with each
 * other. A screen that toggles a like must update each of them itself.
 */
package com.dorlarix.yangjiang.httpinterface.moment;

import java.util.List;

/**
 * One post of the moments feed (GET moments), with its author, text, pictures or video, likes and
 * comments. format_time is the time as the server formats it for display.
 */
public class Moment {
    /**
     * This is the id that a comment call puts into the path moments/{moment_id}/comments through
     * MomentCommentRequest.momentId.
     */
    private String moment_id;
    private String user_id;
    private String user_name;    //发布人
    private String user_role;    //身份
    private String user_site;    //所属单位
    private String user_photo;    //头像
    private String content;    //内容
    /**
     * Text for showing as it stands, not a value to sort or compare posts by.
     */
    private String format_time;    //发布时间
    private String address;    //发布位置
    /**
     * Entries are MomentPicture, a type distinct from the MomentFile list that is sent when
     * creating a post.
     */
    private List<MomentPicture> pictures;    //图片/视频
    /**
     * A count kept apart from like_users. The two can disagree if only one of them is changed.
     */
    private int likes;    //点赞数
    /**
     * Says whether the current user already liked the post. The getter is isIs_like because the
     * field name itself starts with "is".
     */
    private boolean is_like;    //自己是否已点赞
    private List<MomentLikeUser> like_users;    //点赞人
    private List<MomentComment> comments;    //评论

    public String getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(String moment_id) {
        this.moment_id = moment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public String getUser_site() {
        return user_site;
    }

    public void setUser_site(String user_site) {
        this.user_site = user_site;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFormat_time() {
        return format_time;
    }

    public void setFormat_time(String format_time) {
        this.format_time = format_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<MomentPicture> getPictures() {
        return pictures;
    }

    public void setPictures(List<MomentPicture> pictures) {
        this.pictures = pictures;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    /**
     * Null, not empty, until the list is set, so check before iterating. The same holds for
     * pictures and comments.
     */
    public List<MomentLikeUser> getLike_users() {
        return like_users;
    }

    public void setLike_users(List<MomentLikeUser> like_users) {
        this.like_users = like_users;
    }

    public List<MomentComment> getComments() {
        return comments;
    }

    public void setComments(List<MomentComment> comments) {
        this.comments = comments;
    }
}
