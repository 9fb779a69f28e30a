/*
 * One selectable cancellation reason for a list. It pairs the reason text with whether the user
 * ticked it, and the one-argument constructor leaves checked false.
 */
package com.cyverio.dfcxdriver.beta.commonlib.model;

/**
 * 取消订单原因
 */
public class OrderCancelReason {
    private String msg;
    private boolean checked;

    public OrderCancelReason(String msg) {
        this.msg = msg;
    }

    public OrderCancelReason(String msg, boolean checked) {
        this.msg = msg;
        this.checked = checked;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
