/*
 * Event carrying the conversation after a read receipt is requested, so screens can refresh their
 * messages.
 */
package com.cyverio.imlibrary.event;

import com.tencent.TIMConversation;

/**
 * 请求已读回执之后通知屏幕消息接收
 */

public class MessageReceiptEvent {
    public TIMConversation conversation;

    public MessageReceiptEvent(TIMConversation conversation) {
        this.conversation = conversation;
    }
}
