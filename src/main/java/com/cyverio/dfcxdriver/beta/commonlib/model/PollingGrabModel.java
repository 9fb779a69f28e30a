/*
 * Pairs an appointment type with a string of order ids. The string is stored as given and not
 * parsed here.
 */
package com.cyverio.dfcxdriver.beta.commonlib.model;

public class PollingGrabModel {
    /**
     * A primitive int, so it reads 0 until set, whereas orderIds reads null.
     */
    private int orderAppointedType;

    private String orderIds;

    public int getOrderAppointedType() {
        return orderAppointedType;
    }

    public void setOrderAppointedType(int orderAppointedType) {
        this.orderAppointedType = orderAppointedType;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }
}
