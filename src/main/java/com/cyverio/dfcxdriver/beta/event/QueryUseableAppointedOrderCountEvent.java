/*
 * Holds a single int count, set by its only constructor and publicly writable.
 */
package com.cyverio.dfcxdriver.beta.event;

//获取可用预约单数量事件
public class QueryUseableAppointedOrderCountEvent {
    public int count;

    public QueryUseableAppointedOrderCountEvent(int count) {
        this.count = count;
    }
}
