/*
 * An event that carries one order in a public mutable field, which its constructor sets without
 * checks.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;

public class UncompletedOrderEvent {
    public IOrder order;

    public UncompletedOrderEvent(IOrder order) {
        this.order = order;
    }
}
