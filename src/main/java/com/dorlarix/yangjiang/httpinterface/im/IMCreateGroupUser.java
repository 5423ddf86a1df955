package com.dorlarix.yangjiang.httpinterface.im;

/**
 * One user as the group screens list them: the members of a group and the users who can be added.
 * letter is the initial the lists are sorted and indexed by; checked is only the screen's selection
 * mark.
 */
public class IMCreateGroupUser {
    private String userId;
    private String realName;    //真实姓名
    private String photoUrl;    //头像
    private String phone;    //电话
    private String letter;    //姓名首字母
    private String identityName;    //身份
    private String stationName;    //所属引航站
    private String typeName;    //用户类型名称
    private boolean checked;    //是否选中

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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
