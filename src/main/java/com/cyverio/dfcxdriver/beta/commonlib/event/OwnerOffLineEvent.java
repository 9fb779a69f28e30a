package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * Event carrying the message text for an offline notice.
 */
public class OwnerOffLineEvent {

    public String msg;

    public OwnerOffLineEvent(String msg) {
        this.msg = msg;
    }
}
