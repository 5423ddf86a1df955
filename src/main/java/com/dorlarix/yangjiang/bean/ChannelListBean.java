package com.dorlarix.yangjiang.bean;


/**
 * One channel (fairway) of the station's basic parameters: its id and the name shown in the
 * choice sheet. The reply is a bare list of these.
 */
public class ChannelListBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
