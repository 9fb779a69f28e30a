/*
 * Holds a single order id as a long, set by its only constructor.
 */
package com.cyverio.dfcxdriver.beta.event;

public class OrderStatusEvent {
    public long orderId;

    public OrderStatusEvent(long orderId) {
        this.orderId = orderId;
    }
}
