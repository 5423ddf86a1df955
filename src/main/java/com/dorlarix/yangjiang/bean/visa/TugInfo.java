package com.dorlarix.yangjiang.bean.visa;

/**
 * A tug of the basic data, offered when picking the tugs of a visa. checked marks the tugs
 * picked on screen.
 */
public class TugInfo {

    private String id;
    private String name;
    private String company;
    private boolean checked;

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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
