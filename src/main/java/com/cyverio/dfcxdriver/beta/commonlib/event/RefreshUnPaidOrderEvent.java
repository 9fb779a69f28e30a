/*
 * A field-less event type; the no-argument constructor is its only member, so nothing is passed
 * besides the type.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 刷新未支付订单
 */
public class RefreshUnPaidOrderEvent {

    public RefreshUnPaidOrderEvent() {
    }
}
