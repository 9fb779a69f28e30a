/*
 * Serializable holder for an order's id, status, mode, type, appointment type and handle time.
 * Every field is a boxed type, so each getter returns null until set.
 */
package com.cyverio.dfcxdriver.beta.commonlib.model;

import java.io.Serializable;

public class OrderBean implements Serializable{

    /**
     * Boxed rather than primitive, so unboxing an unset value into a long throws
     * NullPointerException.
     */
    private Long orderId;

    private Integer status;

    private Integer orderMode;
    private Integer orderType;
    private Integer orderAppointType;

    /**
     * Also boxed, with the same null-until-set rule as the other fields.
     */
    private Long handleTime;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(Integer orderMode) {
        this.orderMode = orderMode;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getOrderAppointType() {
        return orderAppointType;
    }

    public void setOrderAppointType(Integer orderAppointType) {
        this.orderAppointType = orderAppointType;
    }

    public Long getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Long handleTime) {
        this.handleTime = handleTime;
    }
}
