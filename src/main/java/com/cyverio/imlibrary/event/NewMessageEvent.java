/*
 * Event wrapping a single newly received Message for the screens that display incoming messages.
 */
package com.cyverio.imlibrary.event;

import com.cyverio.imlibrary.model.Message;

/**
 * 收到新消息后通知屏幕消息接收
 */

public class NewMessageEvent {
    public Message message;

    public NewMessageEvent(Message message) {
        this.message = message;
    }
}
