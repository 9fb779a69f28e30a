/*
 * Event carrying the order whose acceptance succeeded; its field stays public and can be
 * reassigned.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

/**
 * 类描述：接单成功
 */
public class AcceptSuccessEvent {

    public NewOrder order;

    public AcceptSuccessEvent(NewOrder order) {
        this.order = order;
    }
}
