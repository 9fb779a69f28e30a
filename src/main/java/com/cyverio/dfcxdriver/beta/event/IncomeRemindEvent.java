/*
 * Carries an order id and a message as strings; note that the constructor takes orderId first.
 */
package com.cyverio.dfcxdriver.beta.event;

public class IncomeRemindEvent {
    public String msg;
    public String orderId;

    public IncomeRemindEvent(String orderId,String msg) {
        this.orderId = orderId;
        this.msg = msg;
    }
}
