/*
 * Holds a public refresh flag, set from the constructor or from the setRefresh(flag) factory.
 */
package com.dorlarix.yangjiang.eventbus;

public class FeeEventBus {
    public boolean isRefresh = true;
    public FeeEventBus(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
    public static FeeEventBus setRefresh(boolean flag) {
        return new FeeEventBus(flag);
    }
}
