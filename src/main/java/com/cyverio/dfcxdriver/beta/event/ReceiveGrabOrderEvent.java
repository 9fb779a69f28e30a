/*
 * Holds a single order id as a long, set by its only constructor.
 */
package com.cyverio.dfcxdriver.beta.event;

public class ReceiveGrabOrderEvent {
    public long orderId;

    public ReceiveGrabOrderEvent(long orderId) {
        this.orderId = orderId;
    }
}
