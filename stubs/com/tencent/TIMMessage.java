/* Stand-in for Tencent IM's TIMMessage: one chat message, its elements, sender, time and send status. A sent
   message is kept in the sender's conversation and a copy in the receiver's (see TIMManager). */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> mElems = new ArrayList<>();
    private TIMConversation mConversation;
    private String mSender;
    private long mSeq;
    private long mTimestamp = System.currentTimeMillis() / 1000;
    private TIMMessageStatus mStatus = TIMMessageStatus.Sending;

    public void addElement(TIMElem elem) {
        mElems.add(elem);
    }

    public TIMElem getElement(int i) {
        return mElems.get(i);
    }

    public int getElementCount() {
        return mElems.size();
    }

    /** A message not sent yet is the user's own. */
    public boolean isSelf() {
        return mConversation == null || mConversation.getOwner().equals(mSender);
    }

    public boolean isPeerReaded() {
        return mConversation != null && isSelf() && mConversation.isReadByPeer(mSeq);
    }

    public boolean remove() {
        return mConversation != null && mConversation.remove(this);
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return mTimestamp;
    }

    public String getSender() {
        return mSender;
    }

    public TIMMessageStatus status() {
        return mStatus;
    }

    public TIMConversation getConversation() {
        return mConversation;
    }

    long getSeq() {
        return mSeq;
    }

    void setStatus(TIMMessageStatus status) {
        mStatus = status;
    }

    /** Stores this message as sent in the sender's conversation; seq orders the messages of the server. */
    void sent(TIMConversation conversation, long seq) {
        mConversation = conversation;
        mSender = conversation.getOwner();
        mSeq = seq;
        mTimestamp = System.currentTimeMillis() / 1000;
        mStatus = TIMMessageStatus.SendSucc;
    }

    /** The receiver's copy, in the receiver's conversation with the sender. */
    TIMMessage copyTo(TIMConversation conversation) {
        TIMMessage copy = new TIMMessage();
        copy.mElems.addAll(mElems);
        copy.mConversation = conversation;
        copy.mSender = mSender;
        copy.mSeq = mSeq;
        copy.mTimestamp = mTimestamp;
        copy.mStatus = mStatus;
        return copy;
    }
}
