/*
 * Wraps a boolean result, readable only within this package; setResult(result) constructs the
 * event.
 */
package com.dorlarix.yangjiang.eventbus;

public class OfflineVisaSaverEvent {
    public static OfflineVisaSaverEvent setResult(boolean result){
        return new OfflineVisaSaverEvent(result);
    }

    boolean result;

    public OfflineVisaSaverEvent(boolean result) {
        this.result = result;
    }
}
