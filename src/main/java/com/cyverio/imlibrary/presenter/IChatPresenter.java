/*
 * Contract between a chat screen and its presenter: attach or detach the view, send messages, load
 * history pages and mark messages read on one conversation.
 */
package com.cyverio.imlibrary.presenter;

import com.cyverio.imlibrary.model.Message;
import com.cyverio.imlibrary.view.IChatView;
import com.tencent.TIMConversation;

public interface IChatPresenter {
    void viewAttach(IChatView view);
    void viewDetach();
    TIMConversation getConversation();
    boolean isSameConversation(TIMConversation timConversation);
    void sendMessage(Message message);
    void getHistoryMessage(int num, Message message, boolean refresh);
    void setReadMessage(Message message);
}
