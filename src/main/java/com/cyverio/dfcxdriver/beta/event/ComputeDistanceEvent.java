/*
 * Pairs a NewOrder with an untyped Object. Both are public fields, so a reader must cast event
 * itself.
 */
package com.cyverio.dfcxdriver.beta.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

public class ComputeDistanceEvent {
    public NewOrder order;
    public Object event;

    public ComputeDistanceEvent(NewOrder order, Object event) {
        this.order = order;
        this.event = event;
    }
}
