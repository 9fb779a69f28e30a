/*
 * Bundles what opening a chat needs: the context to start it from, the chat id and the related
 * order id.
 */
package com.cyverio.imcommonlibrary;

import android.content.Context;

public class ToChatParams {
    public Context toChatContext;
    public String chatId;
    public long orderId;

    public ToChatParams(Context context, String chatId, long orderId) {
        this.toChatContext = context;
        this.chatId = chatId;
        this.orderId = orderId;
    }
}
