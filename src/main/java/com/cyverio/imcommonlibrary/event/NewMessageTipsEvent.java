/*
 * Event naming the chat that has a new message to flag.
 */
package com.cyverio.imcommonlibrary.event;

public class NewMessageTipsEvent {
    public String chatId;

    public NewMessageTipsEvent(String chatId) {
        this.chatId = chatId;
    }
}
