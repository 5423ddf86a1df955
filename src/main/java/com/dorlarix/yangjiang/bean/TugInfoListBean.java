/*
 * Wraps a list of TugInfoBean entries; the list is null until setList runs and is returned by
 * reference.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

public class TugInfoListBean {
    private List<TugInfoBean> list;

    public List<TugInfoBean> getList() {
        return list;
    }

    public void setList(List<TugInfoBean> list) {
        this.list = list;
    }
}
