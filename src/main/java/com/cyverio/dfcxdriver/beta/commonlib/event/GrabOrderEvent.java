/*
 * Event announcing that a free-grab order was added or removed. Its Type value, Add or Remove,
 * tells receivers which of the two changes occurred.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

/**
 * 类描述：自由抢单订单加入或减少事件
 */
public class GrabOrderEvent {

    public NewOrder order;

    public Type type;

    public enum Type {
        Add, Remove
    }

    public GrabOrderEvent(NewOrder order, Type type) {
        this.order = order;
        this.type = type;
    }
}
