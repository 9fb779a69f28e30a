/*
 * Wraps one OrderTripInfo in a public field, storing the reference the constructor is given.
 */
package com.cyverio.dfcxdriver.beta.event;

import com.cyverio.dfcxdriver.beta.model.OrderTripInfo;

public class OrderTripInfoEvent {
	public OrderTripInfo orderTripInfo;

	public OrderTripInfoEvent(OrderTripInfo orderTripInfo) {
		this.orderTripInfo = orderTripInfo;
	}
}
