/*
 * Plain holder of four string fields (a time, a name, a photo and a user id), each read and
 * written only through its own getter and setter. Nothing validates or defaults them, so a field
 * that is never set stays null, and the underscored names must be used exactly by any code that
 * binds them by name.
 */
package com.dorlarix.yangjiang.httpinterface.moment;

public class MomentLikeUser {
    private String time;
    private String use_name;
    private String use_photo;
    private String user_id;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
