/*
 * Starts the test server, signs a driver in and adds two announcements, then opens the
 * announcements screen from the start screen's message button. The screen shows its empty view
 * first and loads only when that view is tapped. The test then waits until the list has two rows
 * and checks one field in each.
 */
package com.cyverio.menusetting.driver.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.menusetting.driver.MenuSettingApplication;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The menu module's 公告 screen lists the server's announcements once its empty view is tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MenuSettingApplication.class)
public class AnnouncementActivityTest {

    @Test
    public void theAnnouncementsScreenListsTheServersAnnouncements() throws Exception {
        // The server must be started before signIn, which needs it to sign in the driver with the
        // given phone.
        StandInServer server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13900000039");
        server.drivers.addAnnouncement("春节安排", "春节期间照常接单");
        server.drivers.addAnnouncement("系统升级", "今晚零点系统升级");

        MenuStartActivity start = Robolectric.setupActivity(MenuStartActivity.class);
        start.findViewById(R.id.btn_msg).performClick();
        // next returns the AnnouncementActivity that the message button started, so the click has
        // to come first.
        AnnouncementActivity announcements = AppTestSupport.next(start, AnnouncementActivity.class);
        // A tap on the empty view's text lands on the empty view.
        ((View) AppTestSupport.find(announcements.getWindow().getDecorView(), announcements.getString(R.string.text_no_msg)).getParent()).performClick();
        RecyclerView list = announcements.findViewById(R.id.rv_msg);
        // Waits until the adapter has bound both announcements, because the list is filled
        // asynchronously after the tap.
        AppTestSupport.idleUntil("the announcements", () -> list.getChildCount() == 2);
        // The announcement added second is expected in the top row, so the list shows them in
        // reverse order of adding.
        assertEquals("系统升级", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("春节期间照常接单", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
    }
}
