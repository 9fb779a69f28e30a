/*
 * Event carrying a newly received announcement; the constructor stores the reference it is given.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.commonlib.model.Announcement;

/**
 * 类描述：新公告
 */
public class NewAnnouncementEvent {

    public Announcement announcement;

    public NewAnnouncementEvent(Announcement announcement) {
        this.announcement = announcement;
    }
}
