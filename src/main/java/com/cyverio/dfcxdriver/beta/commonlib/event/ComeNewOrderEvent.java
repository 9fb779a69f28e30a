/*
 * Event carrying a newly pushed order; the constructor stores the reference it is given, and the
 * field stays public.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

/**
 * 类描述：有新的播单推送
 */
public class ComeNewOrderEvent {

    public NewOrder order;

    public ComeNewOrderEvent(NewOrder order) {
        this.order = order;
    }
}
