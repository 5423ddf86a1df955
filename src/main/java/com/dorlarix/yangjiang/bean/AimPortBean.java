package com.dorlarix.yangjiang.bean;

/**
 * One port area of the station's basic parameters, as listed for the arrival application: its id
 * and the name shown in the choice sheet.
 */
public class AimPortBean {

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
