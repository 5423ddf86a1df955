/*
 * Wraps a refresh flag; setRefresh(flag) is a static shorthand for new ChargingEvent(flag).
 */
package com.dorlarix.yangjiang.eventbus;

public class ChargingEvent {
    public boolean isRefresh = true;
    public ChargingEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
    public static ChargingEvent setRefresh(boolean flag) {
        return new ChargingEvent(flag);
    }

}
