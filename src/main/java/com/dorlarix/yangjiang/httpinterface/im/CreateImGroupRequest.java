package com.dorlarix.yangjiang.httpinterface.im;

import java.util.List;

/**
 * Body of the group calls: create (POST im/groups) with a name and the members, and join or quit
 * (POST/PUT im/groups/{id}/members) with only the members set.
 */
public class CreateImGroupRequest {
    private String name;    //群名称
    private List<IMCreateGroupUser> members;    //群成员

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<IMCreateGroupUser> getMembers() {
        return members;
    }

    public void setMembers(List<IMCreateGroupUser> members) {
        this.members = members;
    }
}
