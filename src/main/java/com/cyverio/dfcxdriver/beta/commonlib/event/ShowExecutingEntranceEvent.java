/*
 * A field-less event type; it carries no flag, so whether to show or hide is not part of the
 * event.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * event 显示/隐藏 正在执行的订单入口
 */
public class ShowExecutingEntranceEvent {

    public ShowExecutingEntranceEvent() {
    }
}
