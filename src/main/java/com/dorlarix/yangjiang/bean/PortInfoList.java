package com.dorlarix.yangjiang.bean;

/**
 * One port area as a key (its id) and value (its name). An empty key stands for all port areas.
 */
public class PortInfoList {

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
