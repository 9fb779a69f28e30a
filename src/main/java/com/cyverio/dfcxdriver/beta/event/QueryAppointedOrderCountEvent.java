/*
 * Holds a single int count, set by its only constructor and publicly writable.
 */
package com.cyverio.dfcxdriver.beta.event;

//获取预约单数量事件
public class QueryAppointedOrderCountEvent {
    public int count;

    public QueryAppointedOrderCountEvent(int count) {
        this.count = count;
    }
}
