/*
 * Carries one refresh flag; the field's default of true is always replaced by the constructor
 * argument.
 */
package com.dorlarix.yangjiang.eventbus;

public class CalculateBillsEvent {
    public boolean isRefresh = true;
    public CalculateBillsEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
    public static CalculateBillsEvent setRefresh(boolean flag) {
        return new CalculateBillsEvent(flag);
    }
}
