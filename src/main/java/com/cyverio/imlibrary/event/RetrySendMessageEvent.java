/*
 * Event wrapping one Message that subscribers should try to send again.
 */
package com.cyverio.imlibrary.event;

import com.cyverio.imlibrary.model.Message;

/**
 * 重新发送消息
 */

public class RetrySendMessageEvent {
    public Message message;

    public RetrySendMessageEvent(Message message) {
        this.message = message;
    }
}
