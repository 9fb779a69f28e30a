/*
 * Wraps the NewOrder whose address changed in a public field, storing the given reference.
 */
package com.cyverio.dfcxdriver.beta.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

//订单地址变更事件
public class OrderAddressChangeEvent {
    public NewOrder order;

    public OrderAddressChangeEvent(NewOrder order) {
        this.order = order;
    }
}
