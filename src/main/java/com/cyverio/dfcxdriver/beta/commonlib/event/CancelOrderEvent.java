/*
 * Event reporting a cancelled order together with the reason text; both fields are public and set
 * unchanged from the constructor arguments.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;

/**
 * 类描述：取消订单消息
 */
public class CancelOrderEvent {

    public IOrder order;
    public String reason;

    public CancelOrderEvent(IOrder order, String reason) {
        this.order = order;
        this.reason = reason;
    }
}
