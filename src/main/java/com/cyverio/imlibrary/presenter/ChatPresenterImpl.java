/*
 * Presenter that ties one one-to-one TIM conversation to a chat view: it sends messages, pages
 * through locally stored history and marks messages read. The caller attaches and detaches the
 * view. Every SDK callback checks the view for null, so results that arrive after viewDetach are
 * dropped instead of delivered. All work goes through the single conversation fetched in the
 * constructor.
 */
package com.cyverio.imlibrary.presenter;

import com.cyverio.imlibrary.model.Message;
import com.cyverio.imlibrary.model.UserInfo;
import com.cyverio.imlibrary.view.IChatView;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class ChatPresenterImpl implements IChatPresenter {
    private TIMConversation mTIMConversation;
    private IChatView mChatView;

    /**
     * The C2C conversation is looked up once, with the user's id as the peer; mUserInfo must be
     * non-null, and the presenter stays bound to that peer for its lifetime.
     */
    public ChatPresenterImpl(UserInfo mUserInfo) {
        mTIMConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mUserInfo.getId());
    }

    @Override
    public void viewAttach(IChatView view) {
        this.mChatView = view;
    }

    @Override
    public void viewDetach() {
        this.mChatView = null;
    }

    @Override
    public TIMConversation getConversation() {
        return mTIMConversation;
    }

    @Override
    public boolean isSameConversation(TIMConversation timConversation) {
        // Two conversations match when their peer ids are equal; the result is false if either
        // side is null.
        return (timConversation != null && mTIMConversation != null) && timConversation.getPeer().equals(mTIMConversation.getPeer());
    }

    @Override
    public void sendMessage(Message message) {
        // A null message is ignored without any view callback, so the view hears of neither
        // success nor failure.
        if (message == null) {
            return;
        }

        mTIMConversation.sendMessage(message.getTimMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                if (mChatView != null) {
                    mChatView.sendMessageFail(i, s);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (mChatView != null) {
                    mChatView.sendMessageSuccess();
                }
            }
        });
    }

    @Override
    public void getHistoryMessage(int num, Message message, final boolean refresh) {
        TIMMessage lastMsg = null;
        if (message != null) {
            lastMsg = message.getTimMessage();
        }

        // num is the page size and lastMsg the anchor; when no message is given, a null anchor is
        // passed straight through.
        mTIMConversation.getLocalMessage(num, lastMsg, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                if (mChatView != null) {
                    mChatView.getHistoryMessageFail(i, s);
                }
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                if (mChatView != null) {
                    // Each message's time label is decided against the message before it in the
                    // SDK's list, and add(0, ...) reverses the order: for a returned [A, B, C], B
                    // is compared with A and the view receives [C, B, A]. Entries that
                    // Message.getMessage cannot convert are skipped, and a null or empty result
                    // still reaches the view as an empty list.
                    List<Message> historyMessage = new ArrayList<>();
                    if (timMessages != null && timMessages.size() > 0) {
                        for (int i = 0; i < timMessages.size(); i++) {
                            Message one = Message.getMessage(timMessages.get(i));
                            if (one != null) {
                                Message last = null;
                                if (i != 0) {
                                    last = Message.getMessage(timMessages.get(i - 1));
                                }

                                one.setTimeVisible(last);
                                historyMessage.add(0, one);
                            }
                        }
                    }

                    // refresh is only passed through, so the view decides what it means.
                    mChatView.getHistoryMessageSuccess(historyMessage, refresh);
                }
            }
        });
    }

    @Override
    public void setReadMessage(Message message) {
        TIMMessage lastMsg = null;
        if (message != null) {
            lastMsg = message.getTimMessage();
        }

        mTIMConversation.setReadMessage(lastMsg);
    }

}
