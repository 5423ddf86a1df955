package com.dorlarix.yangjiang.httpinterface.im;

/**
 * One member of a job group (GET basic/im/member/{groupId}), shown in the call bar of the job
 * chat.
 */
public class IMGroupUser {
    private String userId;
    private String realName;    //真实姓名
    private String photoUrl;    //头像
    private String phone;    //电话

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
