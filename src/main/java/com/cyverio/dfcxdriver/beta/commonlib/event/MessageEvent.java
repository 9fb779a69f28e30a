package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;

/**
 * Event wrapping a system message; the public field holds the reference passed in.
 */
public class MessageEvent {

    public SystemMessage message;

    public MessageEvent(SystemMessage message) {
        this.message = message;
    }
}
