/*
 * Holds one refresh flag, always taken from the constructor; setRefresh(flag) builds the event.
 */
package com.dorlarix.yangjiang.eventbus;

public class LocationEvent {
    public boolean isRefresh = true;
    public LocationEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
    public static LocationEvent setRefresh(boolean flag) {
        return new LocationEvent(flag);
    }

}
