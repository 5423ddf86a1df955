/*
 * Event carrying one refresh flag; setRefresh(flag) returns a new IMGroupEventBus with that value.
 */
package com.dorlarix.yangjiang.eventbus;

public class IMGroupEventBus {
    public boolean isRefresh = true;
    public IMGroupEventBus(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
    public static IMGroupEventBus setRefresh(boolean flag) {
        return new IMGroupEventBus(flag);
    }
}
