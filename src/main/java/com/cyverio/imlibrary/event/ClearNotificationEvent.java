/*
 * Event value pairing a chat id with a clearAll flag, for subscribers that clear notifications.
 */
package com.cyverio.imlibrary.event;

public class ClearNotificationEvent {
    public String chatId;
    public boolean clearAll;

    public ClearNotificationEvent(String chatId, boolean clearAll) {
        this.chatId = chatId;
        this.clearAll = clearAll;
    }
}
