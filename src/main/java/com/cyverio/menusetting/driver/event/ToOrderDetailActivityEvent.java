/*
 * Plain event that wraps one order in a public field set by its constructor.
 */
package com.cyverio.menusetting.driver.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

/**
 * 跳转到订单详情界面的事件
 */
public class ToOrderDetailActivityEvent {
    public NewOrder order;
    public ToOrderDetailActivityEvent(NewOrder order) {
        this.order = order;
    }
}
