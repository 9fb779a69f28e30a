/*
 * A field-less event type; it carries no data, so subscribers can react only to its arrival.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 刷新订单
 */
public class RefreshOrdersEvent {

    public RefreshOrdersEvent() {
    }
}
