/*
 * A field-less event type; the no-argument constructor is its only member, so the type alone is
 * the message.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 刷新首页正在执行的订单列表
 */
public class RefreshOrderListEvent {

    public RefreshOrderListEvent() {
    }
}
