/*
 * Event carrying the order shown in the reservation broadcast dialog; it holds the reference
 * passed in.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

/**
 * 类描述：预约接单播单弹窗
 */
public class NewOrderBroadEvent {

    public NewOrder order;

    public NewOrderBroadEvent(NewOrder order) {
        this.order = order;
    }
}
