/*
 * Carries a refresh flag; AuditFragment posts one made with setRefresh(true) after invoices are
 * submitted successfully.
 */
package com.dorlarix.yangjiang.eventbus;

public class PaymentListEvent {
    public boolean isRefresh = true;
    public PaymentListEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
    public static PaymentListEvent setRefresh(boolean flag) {
        return new PaymentListEvent(flag);
    }

}
