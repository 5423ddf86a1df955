package com.dorlarix.yangjiang.httpinterface.moment;

/**
 * Body of POST moments/{moment_id}/comments. momentId also fills the path.
 */
public class MomentCommentRequest {
    private String momentId;
    private String content;    //评论内容

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
