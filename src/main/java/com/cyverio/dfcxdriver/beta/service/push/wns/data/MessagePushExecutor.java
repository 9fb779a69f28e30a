/*
 * Parses buspool_order content into an Announcement with a new Gson instance. The same object is
 * posted in two events, NewAnnouncementNotifyEvent first and then NewAnnouncementEvent; any other
 * tag returns false.
 */
package com.cyverio.dfcxdriver.beta.service.push.wns.data;

import com.cyverio.dfcxdriver.beta.commonlib.event.NewAnnouncementEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.Announcement;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.event.NewAnnouncementNotifyEvent;
import com.cyverio.dfcxdriver.beta.push.BaseWnsDataExecutor;
import com.google.gson.Gson;

public class MessagePushExecutor extends BaseWnsDataExecutor {

    private static final String BUS_POOL_ORDER = "buspool_order";

    @Override
    public boolean executorEvent(String msgTag, String msgContent) {

        if (BUS_POOL_ORDER.equals(msgTag)) {

            // Gson returns null for empty content, and that result is passed on unchanged to both
            // events.
            Announcement orderPush = parseAnnouncement(msgContent);
            EventUtil.sendEvent(new NewAnnouncementNotifyEvent(orderPush));
            EventUtil.sendEvent(new NewAnnouncementEvent(orderPush));

            return true;
        }

        return false;
    }

    private Announcement parseAnnouncement(String msg) {
        // A fresh Gson is created on each call and used only for this one conversion.
        return new Gson().fromJson(msg, Announcement.class);
    }
}
