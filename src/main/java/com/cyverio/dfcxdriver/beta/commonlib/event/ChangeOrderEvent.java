package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：主动取消订单成功
 */
public class ChangeOrderEvent {
    /**
     * Carries only the order's numeric id, not the order itself.
     */
    public long orderId;

    public ChangeOrderEvent(long orderId) {
        this.orderId = orderId;
    }
}
