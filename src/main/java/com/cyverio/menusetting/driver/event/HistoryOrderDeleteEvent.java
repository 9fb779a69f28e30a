/*
 * Plain event that holds one order in a public field set by its constructor.
 */
package com.cyverio.menusetting.driver.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

/**
 * 历史订单删除事件
 */
public class HistoryOrderDeleteEvent {
    public NewOrder order;
    public HistoryOrderDeleteEvent(NewOrder order) {
        this.order = order;
    }
}
