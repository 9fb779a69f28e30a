/*
 * Wraps a payload of type T with a string tag that names its message kind. Each getX method only
 * sets the tag and returns the same instance, so a sender can chain calls such as new
 * BaseBean<NewOrder>().getPushOrder().setT(order) and a receiver can switch on getTag().
 */
package com.cyverio.dfcxdriver.beta.service.push.order.bean;

public class BaseBean<T> {
    public static final String PUSH_ORDER = "push_order";
    public static final String PUSH_ORDER_FRIEND = "push_order_friend";
    public static final String QUERY_ORDER = "query_order";
    public static final String COME_NEW_MSG = "come_new_msg";

    /**
     * Stays null until one of the four tag methods runs, and a later call overwrites it.
     */
    private String tag;
    private T t;

    public BaseBean<T> getPushOrder() {
        tag = PUSH_ORDER;
        return this;
    }

    public BaseBean<T> getPushOrderFriend() {
        tag = PUSH_ORDER_FRIEND;
        return this;
    }

    public BaseBean<T> getQueryOrder() {
        tag = QUERY_ORDER;
        return this;
    }

    public BaseBean<T> getComeNewMsg() {
        tag = COME_NEW_MSG;
        return this;
    }


    public BaseBean<T> setT(T t) {
        this.t = t;

        return this;
    }

    public String getTag() {
        return tag;
    }

    public T getT() {
        return t;
    }
}
