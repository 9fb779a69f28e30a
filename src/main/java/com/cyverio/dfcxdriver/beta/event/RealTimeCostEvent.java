/*
 * Wraps an OrderTripInfo just as OrderTripInfoEvent does, but as a separate class, so the two
 * differ by type.
 */
package com.cyverio.dfcxdriver.beta.event;

import com.cyverio.dfcxdriver.beta.model.OrderTripInfo;

public class RealTimeCostEvent {
    public OrderTripInfo orderTripInfo;

    public RealTimeCostEvent(OrderTripInfo orderTripInfo) {
        this.orderTripInfo = orderTripInfo;
    }
}
