/*
 * Event carrying a new order pushed to the grab hall after dispatch rules run; it holds one order
 * reference.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

/**
 * 类描述：排单策略后，抢单大厅推送过来的新单
 */
public class NewOrderSend2CenterEvent {

    public NewOrder order;

    public NewOrderSend2CenterEvent(NewOrder order) {
        this.order = order;
    }
}
