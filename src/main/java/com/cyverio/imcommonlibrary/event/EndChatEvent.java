/*
 * Event carrying the id of the order whose chat has ended.
 */
package com.cyverio.imcommonlibrary.event;

public class EndChatEvent {

    public long orderId;

    public EndChatEvent(long orderId) {
        this.orderId = orderId;
    }
}
