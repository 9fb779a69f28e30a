/*
 * Event for a broadcast order, tagged with one of four actions: ADD, REMOVE, GRAB or CANCEL.
 * Receivers branch on type to decide what to do with the order.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

/**
 * 类描述：有新的播单推送
 */
public class ComeBroadOrderEvent {

    public NewOrder order;

    public Type type;

    public enum Type {
        ADD, REMOVE, GRAB, CANCEL
    }

    public ComeBroadOrderEvent(Type type, NewOrder order) {
        this.type = type;
        this.order = order;
    }
}
