package com.dorlarix.yangjiang.bean;

/**
 * One station parameter as a key and value pair (for example station, staionEnglish or planFlag).
 * The list is kept in cache slot 9.
 */
public class ParamsBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
