/*
 * Holds a single order id as a long, set by its only constructor.
 */
package com.cyverio.dfcxdriver.beta.event;

public class ReportAcceptOrderEvent {
    public long orderId;

    public ReportAcceptOrderEvent(long orderId) {
        this.orderId = orderId;
    }
}
