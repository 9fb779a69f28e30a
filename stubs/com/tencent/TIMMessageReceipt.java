/* Stand-in for Tencent IM's TIMMessageReceipt: the conversation in which the peer read the user's messages. */
package com.tencent;

public class TIMMessageReceipt {

    private final TIMConversation mConversation;

    TIMMessageReceipt(TIMConversation conversation) {
        mConversation = conversation;
    }

    public TIMConversation getConversation() {
        return mConversation;
    }
}
