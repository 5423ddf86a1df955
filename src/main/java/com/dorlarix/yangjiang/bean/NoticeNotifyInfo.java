package com.dorlarix.yangjiang.bean;

/**
 * Payload of an announcement push (show id N01), read from the message's extra JSON: who posted it,
 * the title and the poster's photo.
 */
public class NoticeNotifyInfo {

    private String userName;
    private String title;
    private String photoUrl;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
