/*
 * Pairs an integer message type with a NewOrder so that order pushes can be queued and later
 * dispatched by type. The nested Type class holds the codes that OrderMsgProcessor switches on.
 * The fields are public and mutable, and the getters and setters reach the same two fields.
 */
package com.cyverio.dfcxdriver.beta.service.push;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

public class OrderMsg {
    public int type;
    public NewOrder order;

    public OrderMsg(int type, NewOrder order) {
        this.type = type;
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NewOrder getOrder() {
        return order;
    }

    public void setOrder(NewOrder order) {
        this.order = order;
    }

    /**
     * Each code is used as a case label in OrderMsgProcessor's switch, so the values must stay
     * distinct or that switch stops compiling. A message whose code has no case there falls to the
     * default branch and is dropped without any handling.
     */
    public static class Type {
        // 实时订单消息类型  EXECUTE执行
        public static final int REAL_TIME_ORDER_ASSIGN = 10001;
        public static final int REAL_TIME_ORDER_EXECUTE = 10002;
        public static final int REAL_TIME_ORDER_CANCEL = 10003;
        // 修改订单推送
        public static final int REAL_TIME_ORDER_CHANGE = 10004;
        // 预约单消息类型
        // 预约单广播
        public static final int APPOINT_ORDER_BROAD = 20001;
        // 预约单执行
        public static final int APPOINT_ORDER_EXECUTE = 20002;
        // 预约单取消
        public static final int APPOINT_ORDER_CANCEL = 20003;
        // 预约单移除
        public static final int APPOINT_ORDER_REMOVE = 20004;
        // 预约单指派
        public static final int APPOINT_ORDER_ASSIGN = 20005;
        //指定司机改派广播
        public static final int REASSIGNMENT_DRIVER_ORDER_BROAD = 20006;

        // 抢单广播
        public static final int GRAB_ORDER_BROAD = 100010;
        // 抢单移除
        public static final int GRAB_ORDER_REMOVE = 10011;
    }
}
