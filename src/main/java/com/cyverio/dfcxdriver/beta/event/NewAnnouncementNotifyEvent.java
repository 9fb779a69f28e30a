/*
 * Wraps one Announcement in a public field, storing exactly the reference that the constructor is
 * given.
 */
package com.cyverio.dfcxdriver.beta.event;

import com.cyverio.dfcxdriver.beta.commonlib.model.Announcement;

public class NewAnnouncementNotifyEvent {
    public Announcement announcement;

    public NewAnnouncementNotifyEvent(Announcement announcement) {
        this.announcement = announcement;
    }
}
