package com.cyverio.dfcxdriver.beta.commonlib.utils;

import de.greenrobot.event.EventBus;

/**
 * 事件总线工具（EventBus 2.4：订阅方法名 onEvent / onEventMainThread ...）
 * <p>
 * sendEvent posts sticky, so a subscriber that registers later still gets the last event of
 * its type; the handler then calls removeEvent. sendNormalEvent reaches only current
 * subscribers.
 */
public class EventUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().registerSticky(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void sendNormalEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void removeEvent(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }
}
