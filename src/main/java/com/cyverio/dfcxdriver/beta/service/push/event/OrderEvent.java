/*
 * Generic event pairing an integer eventType, normally one of the constants below, with a payload
 * of any type. OrderEventSendUtils builds these and posts them through EventUtil.
 */
package com.cyverio.dfcxdriver.beta.service.push.event;

/**
 * @des 订单事件
 */
public class OrderEvent<T> {

    public static final int CONFIRM_ORDER = 1;
    public static final int OPEN_POLLING_USABLE_ORDER = 4;
    public static final int CLOSE_POLLING_USABLE_ORDER = 5;
    public static final int OPEN_POLLING_ORDER_TASK = 6;
    public static final int OPEN_CHECK_REPORT_LOC_SERVICE_TASK = 13;
    public static final int CLOSE_CHECK_REPORT_LOC_SERVICE_TASK = 14;
    public static final int START_QUERY_ONLINE_TIME_TASK = 15;
    public static final int STOP_QUERY_ONLINE_TIME_TASK = 16;
    public static final int START_QUERY_INCOME_MONEY_TASK = 17;
    public static final int START_QUERY_INCOME_REMIND_TASK = 18;
    public static final int QUERY_ORDER_DETAIL = 19;

    public static final int OPEN_POLLING_GRAB_ORDER = 20;
    public static final int QUERY_APPOINTED_ORDER_COUNT = 22;
    public static final int QUERY_APPOINTED_ORDER_WAIT_COUNT = 23;

    /**
     * The payload type depends on the event type. CONFIRM_ORDER carries a boxed long order id,
     * QUERY_ORDER_DETAIL carries a NewOrder, and the other senders pass an empty string.
     */
    public int eventType;
    public T params;

    public OrderEvent(int eventType, T params) {
        this.eventType = eventType;
        this.params = params;
    }

}
