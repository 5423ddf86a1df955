package com.dorlarix.yangjiang.httpinterface.moment;

import java.util.List;

/**
 * Result of a like toggle (POST moments/{moment_id}/like): whether the moment is now liked, the
 * like count and the users who like it.
 */
public class MomentLikeResponse {
    private boolean status;    //true：已点赞
    private int count;    //点赞数
    private List<MomentLikeUser> likes;    //点赞人

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MomentLikeUser> getLikes() {
        return likes;
    }

    public void setLikes(List<MomentLikeUser> likes) {
        this.likes = likes;
    }
}
