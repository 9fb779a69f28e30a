/*
 * Wraps one NewOrder in a public field, storing the reference it is given.
 */
package com.cyverio.dfcxdriver.beta.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

public class HandleOrderEvent {
    public NewOrder order;

    public HandleOrderEvent(NewOrder order) {
        this.order = order;
    }
}
