/* Stand-in for Tencent IM's TIMConversation: one user's (the owner's) messages with one peer, kept in memory
   by the TIMManager stand-in, with how far the owner has read. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final String mOwner;
    private final TIMConversationType mType;
    private final String mPeer;
    private final List<TIMMessage> mMessages = new ArrayList<>();
    private long mReadSeq;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        mOwner = owner;
        mType = type;
        mPeer = peer;
    }

    public String getPeer() {
        return mPeer;
    }

    public TIMConversationType getType() {
        return mType;
    }

    String getOwner() {
        return mOwner;
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager.getInstance().send(this, message, callBack);
    }

    /** Up to count messages older than lastMsg (all when it is null), newest first. */
    public void getLocalMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> result = new ArrayList<>();
        for (int i = mMessages.size() - 1; i >= 0 && result.size() < count; i--) {
            TIMMessage message = mMessages.get(i);
            if (lastMsg == null || message.getSeq() < lastMsg.getSeq()) {
                result.add(message);
            }
        }
        TIMManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    public void setReadMessage() {
        setReadMessage(null);
    }

    /** Marks read up to lastMsg, or every message when it is null. */
    public void setReadMessage(TIMMessage lastMsg) {
        long upTo = lastMsg != null ? lastMsg.getSeq() : lastSeq();
        if (upTo > mReadSeq) {
            mReadSeq = upTo;
            TIMManager.getInstance().read(this);
        }
    }

    public long getUnreadMessageNum() {
        long unread = 0;
        for (TIMMessage message : mMessages) {
            if (!message.isSelf() && message.getSeq() > mReadSeq) {
                unread++;
            }
        }
        return unread;
    }

    void add(TIMMessage message) {
        mMessages.add(message);
    }

    boolean remove(TIMMessage message) {
        return mMessages.remove(message);
    }

    boolean isReadByPeer(long seq) {
        TIMConversation peers = TIMManager.getInstance().find(mPeer, mOwner);
        return peers != null && peers.mReadSeq >= seq;
    }

    private long lastSeq() {
        return mMessages.isEmpty() ? 0 : mMessages.get(mMessages.size() - 1).getSeq();
    }
}
