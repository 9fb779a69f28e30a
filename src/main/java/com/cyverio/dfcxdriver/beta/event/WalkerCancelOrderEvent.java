/*
 * Holds an order id and an order mode. The no-argument constructor leaves both at 0 until they are
 * assigned directly.
 */
package com.cyverio.dfcxdriver.beta.event;

public class WalkerCancelOrderEvent {
    public long orderId;
    public int orderMode;

    public WalkerCancelOrderEvent() {
    }

    public WalkerCancelOrderEvent(long orderId, int orderMode) {
        this.orderId = orderId;
        this.orderMode = orderMode;
    }
}
