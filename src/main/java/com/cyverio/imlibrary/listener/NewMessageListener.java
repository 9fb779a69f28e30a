/*
 * Relays each incoming SDK message to EventBus as a NewMessageEvent wrapping the Message built
 * from it. The constructor adds the instance to TIMManager's message listeners, which happens on
 * the first getInstance call.
 */
package com.cyverio.imlibrary.listener;

import com.cyverio.imlibrary.event.NewMessageEvent;
import com.cyverio.imlibrary.model.Message;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NewMessageListener implements TIMMessageListener {
    private NewMessageListener() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static NewMessageListener getInstance() {
        return LazyHolder.INSTANCE;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // The list is iterated without a null check. Events are posted non-sticky, so only
        // subscribers registered at that moment receive them, in list order.
        for (TIMMessage msg : list) {
            Message message = Message.getMessage(msg);
            NewMessageEvent event = new NewMessageEvent(message);
            EventBus.getDefault().post(event);
        }
        return false;
    }

    public static class LazyHolder {
        private static final NewMessageListener INSTANCE = new NewMessageListener();
    }

}
