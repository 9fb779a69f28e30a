/*
 * Event wrapping a system message to be added; the message field is public and mutable.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;

public class AddMessageEvent {

    public SystemMessage message;

    public AddMessageEvent(SystemMessage message) {
        this.message = message;
    }
}
