package com.dorlarix.yangjiang.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Station parameters read as a plain key/value map (for example visaStationNameCn). It is kept
 * in the preferences, so it is Serializable.
 */
public class StationParam implements Serializable {

    private Map<String, String> result;

    public Map<String, String> getResult() {
        return result;
    }

    public void setResult(Map<String, String> result) {
        this.result = result;
    }
}
