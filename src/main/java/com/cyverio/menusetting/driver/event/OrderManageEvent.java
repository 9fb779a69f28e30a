/*
 * Plain event carrying one int type code; its constants are 1, 3 and 2, declared out of numeric
 * order.
 */
package com.cyverio.menusetting.driver.event;

/**
 * 订单管理事件
 */
public class OrderManageEvent {
    public static final int ORDER_UNFINISHED = 1;//未完成订单
    public static final int ORDER_COMPLETED = 3;//已完成订单
    public static final int APPOINTED_ORDER_GRAB = 2;//预约抢单
    public int type;

    public OrderManageEvent(int type){
        this.type = type;
    }
}
