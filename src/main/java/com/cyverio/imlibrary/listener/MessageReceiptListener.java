/*
 * Turns SDK read receipts into EventBus events. The first getInstance call builds the single
 * instance, and its constructor registers it as the TIMManager receipt listener. Each receipt then
 * becomes a sticky MessageReceiptEvent carrying that receipt's conversation.
 */
package com.cyverio.imlibrary.listener;

import com.cyverio.imlibrary.event.MessageReceiptEvent;
import com.tencent.TIMManager;
import com.tencent.TIMMessageReceipt;
import com.tencent.TIMMessageReceiptListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MessageReceiptListener implements TIMMessageReceiptListener {
    private MessageReceiptListener() {
        TIMManager.getInstance().setMessageReceiptListener(this);
    }

    public static MessageReceiptListener getInstance() {
        return LazyHolder.INSTANCE;
    }

    @Override
    public void onRecvReceipt(List<TIMMessageReceipt> receiptList) {
        // A null or empty list posts nothing. EventBus keeps one sticky event per type, so a
        // subscriber that registers later sees only the last receipt's conversation.
        if (receiptList != null && receiptList.size() > 0) {
            for (TIMMessageReceipt receipt : receiptList) {
                MessageReceiptEvent event = new MessageReceiptEvent(receipt.getConversation());
                EventBus.getDefault().postSticky(event);
            }
        }
    }

    public static class LazyHolder {
        private static final MessageReceiptListener INSTANCE = new MessageReceiptListener();
    }

}
