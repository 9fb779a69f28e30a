/*
 * Read-only holder for an order's id, order status, book type and payment status. Nothing in this
 * class assigns these fields, so each getter returns null until something outside sets them.
 */
package com.cyverio.dfcxdriver.beta.greendao;

/**
 * 抢单轮询返回的订单状态
 */
public class GrabOrderResultBean {

    private Long orderId;

    private Integer orderStatus;

    private Integer bookType;

    private Integer paymentStatus;

    public Long getOrderId() {
        return orderId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getBookType() {
        return bookType;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }
}
