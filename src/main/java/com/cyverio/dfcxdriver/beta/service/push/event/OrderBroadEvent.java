/*
 * Event that carries one NewOrder in a public, mutable field.
 */
package com.cyverio.dfcxdriver.beta.service.push.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

public class OrderBroadEvent {

    public NewOrder order;

    public OrderBroadEvent(NewOrder order) {
        this.order = order;
    }

}
