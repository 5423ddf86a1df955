/*
 * Carries a single refresh flag; setRefresh(flag) is shorthand for new PaycostEvent(flag).
 */
package com.dorlarix.yangjiang.eventbus;

public class PaycostEvent {
    public boolean isRefresh = true;
    public PaycostEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
    public static PaycostEvent setRefresh(boolean flag) {
        return new PaycostEvent(flag);
    }

}
