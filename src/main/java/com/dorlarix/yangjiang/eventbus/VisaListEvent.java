/*
 * Holds one refresh flag from the constructor; setRefresh(flag) creates a new VisaListEvent with
 * it.
 */
package com.dorlarix.yangjiang.eventbus;

public class VisaListEvent {
    public boolean isRefresh = true;
    public VisaListEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
    public static VisaListEvent setRefresh(boolean flag) {
        return new VisaListEvent(flag);
    }

}
