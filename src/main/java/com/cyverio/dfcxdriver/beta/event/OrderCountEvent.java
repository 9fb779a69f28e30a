/*
 * Holds a flag, an action code, an order id and a status. The constructor order (isCount, action,
 * orderId, status) differs from the field order, so match arguments carefully.
 */
package com.cyverio.dfcxdriver.beta.event;

public class OrderCountEvent {

    public int action;
    public int status;
    public String orderId;
    public boolean isCount;

    public OrderCountEvent(boolean isCount, int action, String orderId, int status) {
        this.action = action;
        this.status = status;
        this.orderId = orderId;
        this.isCount = isCount;
    }
}
