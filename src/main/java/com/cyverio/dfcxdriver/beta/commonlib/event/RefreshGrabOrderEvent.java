/*
 * Event marked deprecated that pairs an order with a refresh type: NEW_ORDER, APPOINTED_ORDER or
 * GRAB_ORDER. The constructor stores both as given.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

/**
 * 类描述：实时订单刷新广播
 *
 */
@Deprecated
public class RefreshGrabOrderEvent {

    public enum Type{
        NEW_ORDER,//新的订单
        APPOINTED_ORDER,//已帮抢的订单
        GRAB_ORDER
    }
    public NewOrder order;
    public Type type;

    public RefreshGrabOrderEvent(NewOrder order, Type type) {
        this.order = order;
        this.type = type;
    }
}
