/*
 * Event carrying the order accepted successfully for a real-time order; the field holds that
 * reference.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

/**
 * 类描述：实时订单时，接单成功
 */
public class RealtimeAcceptSuccessEvent {

    public NewOrder order;

    public RealtimeAcceptSuccessEvent(NewOrder order) {
        this.order = order;
    }
}
