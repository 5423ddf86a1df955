package com.dorlarix.yangjiang.bean;

/**
 * One country or port found by the search of the arrival application: name, English name and
 * code.
 */
public class SearchPortApplyBean {

    private String name;
    private String ename;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
