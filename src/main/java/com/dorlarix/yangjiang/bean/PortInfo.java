package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the station's port areas, offered as a filter in scheduling management.
 */
public class PortInfo {

    private List<PortInfoList> result;

    public List<PortInfoList> getResult() {
        return result;
    }

    public void setResult(List<PortInfoList> result) {
        this.result = result;
    }
}
