/*
 * Plain event holding an order and a call target, CALL_OWNER_PHONE (1) or CALL_SERVER_PHONE (2);
 * the constructor stores both without checking the type.
 */
package com.cyverio.menusetting.driver.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

/**
 * 通知拨打电话的事件
 */
public class CallPhoneEvent {
    public static final int CALL_OWNER_PHONE = 1;//拨打客户电话
    public static final int CALL_SERVER_PHONE = 2;//拨打客服电话
    public NewOrder order;
    public int callPhoneType;//拨打谁的电话
    public CallPhoneEvent(NewOrder order, int callPhoneType) {
        this.order = order;
        this.callPhoneType = callPhoneType;
    }
}
