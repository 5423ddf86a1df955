/*
 * Event object holding a single refresh flag; setRefresh(flag) just builds a new instance carrying
 * it.
 */
package com.dorlarix.yangjiang.eventbus;

public class AgentFeeEventBus {
    public boolean isRefresh = true;
    public AgentFeeEventBus(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
    public static AgentFeeEventBus setRefresh(boolean flag) {
        return new AgentFeeEventBus(flag);
    }
}
