/*
 * Plain event that wraps one order in a public field set by its constructor.
 */
package com.cyverio.menusetting.driver.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

/**
 * 跳转到反馈界面的事件
 */
public class ToFeedbackActivityEvent {
    public NewOrder order;
    public ToFeedbackActivityEvent(NewOrder order){
        this.order = order;
    }
}
