/*
 * Wraps one list of JobTug entries; the setter stores the reference it receives and the getter
 * returns that same reference.
 */
package com.dorlarix.yangjiang.httpinterface.im;

import java.util.List;

public class JobTugArrival {

    private List<JobTug> list;

    public List<JobTug> getList() {
        return list;
    }

    public void setList(List<JobTug> list) {
        this.list = list;
    }
}
