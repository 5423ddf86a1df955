/*
 * Holds a list of TugInfo entries behind a plain getter and setter.
 */
package com.dorlarix.yangjiang.bean.visa;

import java.util.List;

public class TugContainer {

    private List<TugInfo> tugs;

    public List<TugInfo> getTugs() {
        return tugs;
    }

    public void setTugs(List<TugInfo> tugs) {
        this.tugs = tugs;
    }
}
