/*
 * Holds one chat group as read back from the server: its id, name, owner, mute setting and member
 * list.
 */
package com.dorlarix.yangjiang.httpinterface.im;

import java.util.List;

/**
 * A chat group as GET im/groups/{id} returns it. mute is 1 for do-not-disturb and 0 otherwise.
 */
public class IMGroupInfo {
    private String group_id;
    private String name;    //群名称
    private String owner_id;    //群主ID
    /**
     * An int, not a boolean. Code that tests for 1 treats any other value as not muted, including
     * the 0 left when the key is absent.
     */
    private int mute;    //1：免打扰
    /**
     * Reuses IMCreateGroupUser, so each member also carries the screen-only checked flag, false
     * until a screen sets it.
     */
    private List<IMCreateGroupUser> users;    //群成员

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    /**
     * Null until setUsers runs or the reply fills the list, so iterate only after a check.
     */
    public List<IMCreateGroupUser> getUsers() {
        return users;
    }

    public void setUsers(List<IMCreateGroupUser> users) {
        this.users = users;
    }
}
