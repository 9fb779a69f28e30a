/*
 * On the first getInstance call, registers itself as TIMManager's refresh listener and turns both
 * refresh callbacks into a sticky RefreshEvent with no payload.
 */
package com.cyverio.imlibrary.listener;

import com.cyverio.imlibrary.event.RefreshEvent;
import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.tencent.TIMRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RefreshListener implements TIMRefreshListener {
    private RefreshListener() {
        TIMManager.getInstance().setRefreshListener(this);
    }

    public static RefreshListener getInstance() {
        return LazyHolder.INSTANCE;
    }

    @Override
    public void onRefresh() {
        RefreshEvent event = new RefreshEvent();
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> list) {
        RefreshEvent event = new RefreshEvent();
        EventBus.getDefault().postSticky(event);
    }

    public static class LazyHolder {
        private static final RefreshListener INSTANCE = new RefreshListener();
    }

}
