package com.dorlarix.yangjiang.httpinterface.agent;

/**
 * An id and a display name, as the basic-data lists (berths, cargo, ship types, companies,
 * areas) return them. Screens also build fixed option lists from it.
 */
public class Pair {
    private String id;
    private String name;

    public Pair() {
    }

    public Pair(String id, String name) {
        this.id = id;
        this.name = name;
    }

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
