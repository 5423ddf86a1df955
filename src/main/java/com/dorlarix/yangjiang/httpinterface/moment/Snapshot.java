/*
 * Holds one snapshot report: who reported it (id, name, role, unit, avatar), what they wrote,
 * when, and the attached media. The class only stores values; its getters and setters do no checks
 * or conversion. Field names keep their underscores, so the accessors are named getUser_id,
 * setSnapshot_id and so on.
 */
package com.dorlarix.yangjiang.httpinterface.moment;

import java.util.List;

/**
 * One snapshot report (GET snapshots), with its author, text, time and pictures or video.
 */
public class Snapshot {
    /**
     * Identifies this report; the class never reads it itself.
     */
    private String snapshot_id;
    private String user_id;
    private String user_name;    //上报人
    private String user_role;    //身份
    private String user_site;    //所属单位
    private String user_photo;    //头像
    private String content;    //内容
    /**
     * The report time is kept as the text it was given; nothing here parses it into a date.
     */
    private String time;    //上报时间
    /**
     * Each entry's type tells a picture (1) from a video (2). Nothing sets a default, so this is
     * null until setPictures is called.
     */
    private List<MomentPicture> pictures;    //图片/视频

    public String getSnapshot_id() {
        return snapshot_id;
    }

    public void setSnapshot_id(String snapshot_id) {
        this.snapshot_id = snapshot_id;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this snapshot.
     */
    public List<MomentPicture> getPictures() {
        return pictures;
    }

    public void setPictures(List<MomentPicture> pictures) {
        this.pictures = pictures;
    }
}
