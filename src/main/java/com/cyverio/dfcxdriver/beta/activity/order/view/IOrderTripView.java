/*
 * Callbacks for a view that follows one order trip. They cover the current cost, arriving at the
 * start, heading to and arriving at the end, confirming distance and cost with a CarBill, and the
 * order being handled, canceled or changed.
 */
package com.cyverio.dfcxdriver.beta.activity.order.view;

import com.cyverio.dfcxdriver.beta.model.CarBill;
import com.cyverio.dfcxdriver.beta.model.OrderTripInfo;

public interface IOrderTripView {

    void getCurrentCost(OrderTripInfo orderTripInfo);

    void arrivedStart();

    void gotoEnd();

    void arrivedEnd(CarBill carBill);

    void confirmDistanceAndCost(CarBill carBill);

    void handleOrder();

    void orderCanceled();

    void orderChanged();
}
