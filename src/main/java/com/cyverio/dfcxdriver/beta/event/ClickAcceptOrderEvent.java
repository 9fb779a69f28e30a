/*
 * Wraps one NewOrder in a public field, storing the reference it is given.
 */
package com.cyverio.dfcxdriver.beta.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

public class ClickAcceptOrderEvent {
    public NewOrder order;

    public ClickAcceptOrderEvent(NewOrder order) {
        this.order = order;
    }
}
