/*
 * Runs face sign-in with the default time zone shifted so that local time is about noon, which
 * keeps slots computed from now within one day. The first case opens an all-day slot and waits for
 * the sign-in button to enable. It records a face on the liveness screen and expects the signed-in
 * text and a 已签到 entry in the statistics. The second case sets a five-minute slot that starts ten
 * minutes ahead and picks the second reminder option. It expects an alarm five minutes before the
 * slot, and firing that alarm must post a notification that names the slot and opens the alarm
 * settings.
 */
package com.cyverio.menusetting.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.location.DevicePosition;
import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.activity.LivenessActivity;
import com.cyverio.dfcxdriver.beta.service.ReportLocationService;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderService;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.StandInServer;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

/** The driver signs in by face inside a slot and finds the sign-in in the statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.Recorder.class)
public class FaceSignInActivityTest {

    /**
     * Holds the zone that was in force before each case, which tearDown restores because
     * TimeZone.setDefault changes it for the whole JVM.
     */
    private TimeZone zone;

    /** Each case runs at about noon, local time, whatever the clock says: the zone is set so that it is noon now. */
    @Before
    public void atNoon() {
        zone = TimeZone.getDefault();
        // Gives the minutes to add to UTC to reach 12:00. At 09:30 UTC (570 minutes) it is 150,
        // giving GMT+02:30, and at 15:45 UTC (945) it is -225, giving GMT-03:45. Its range is -719
        // to 720.
        int offset = 720 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60;
        // The sign, hours and minutes are formatted separately from the absolute value, so a
        // negative offset such as -225 prints as -03:45 and not as a negative minute count.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    @After
    public void tearDown() {
        DevicePosition.clear();
        TimeZone.setDefault(zone);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void signsInByFaceAndSeesItInTheStatistics() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13800000004", "赵六", "京D45678");
        // The slot runs from 00:00 to 23:59, so with the clock at noon sign-in is open whatever
        // the minute.
        server.drivers.setSignSlots("00:00,23:59");
        AppTestSupport.faceCamera();
        AppTestSupport.login(server, "13800000004");
        Robolectric.buildService(ReportLocationService.class).create();
        DevicePosition.set(39.915, 116.404, 0, 0);

        FaceSignInActivity screen = Robolectric.buildActivity(FaceSignInActivity.class).setup().get();
        // The sign-in page is the fragment in content_layout, and its view holds both the button
        // and the status text.
        View page = screen.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
        View signIn = page.findViewById(R.id.btn_sign_in);
        // A click on a disabled view does not reach its listener, so the test waits until the
        // button is enabled.
        AppTestSupport.idleUntil("sign-in to open", signIn::isEnabled);
        signIn.performClick();
        // next takes the liveness screen that the click started, and recordFace gives it a face
        // result so that the sign-in can finish.
        AppTestSupport.recordFace(AppTestSupport.next(screen, LivenessActivity.class));
        // contentEquals compares the string with the view's CharSequence, so a styled text also
        // matches.
        AppTestSupport.idleUntil("the sign-in", () -> screen.getString(R.string.text_face_had_sign_in)
                .contentEquals(((TextView) page.findViewById(R.id.tv_sign_in)).getText()));

        // The statistics are searched for inside content_layout, so they are expected in the same
        // container as the sign-in page.
        screen.findViewById(R.id.btn_statistics).performClick();
        AppTestSupport.idleUntil("today's sign-in in the statistics",
                () -> AppTestSupport.find(screen.findViewById(R.id.content_layout), "已签到") != null);
    }

    @Test
    public void theReminderComesBeforeTheNextSlot() throws Exception {
        // Seconds and nanoseconds are cleared so the time prints as HH:mm. For example, 11:52:37
        // plus ten minutes becomes 12:02 and the slot string is "12:02,12:07".
        LocalTime start = LocalTime.now().plusMinutes(10).withSecond(0).withNano(0);
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13800000005", "钱七", "京E56789");
        // The slot is five minutes long and starts ten minutes from now, so the reminder falls
        // five minutes in the future.
        server.drivers.setSignSlots(start + "," + start.plusMinutes(5));
        AppTestSupport.login(server, "13800000005");
        Robolectric.buildService(OrderService.class).create();

        FaceSignInActivity screen = Robolectric.buildActivity(FaceSignInActivity.class).setup().get();
        // The settings entry is found by its 设置 text anywhere in the window.
        AppTestSupport.find(screen.getWindow().getDecorView(), "设置").performClick();
        FaceSignInAlarmActivity alarm = AppTestSupport.next(screen, FaceSignInAlarmActivity.class);
        alarm.findViewById(R.id.rl_alarm_time).performClick();
        // Value 1 picks the second entry on the reminder wheel, and the assert below expects it to
        // mean five minutes before the slot.
        wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setValue(1);
        AppTestSupport.clickInDialog(alarm.getString(R.string.confirm));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) alarm.getSystemService(Context.ALARM_SERVICE));
        // The alarm is scheduled only after the confirm's work has run, so the test polls the
        // alarm manager until one appears.
        AppTestSupport.idleUntil("the reminder set", () -> alarms.peekNextScheduledAlarm() != null);
        // The trigger time, converted in the shifted default zone, must equal the start minus five
        // minutes. For a 12:02 slot that is 11:57.
        assertEquals(start.minusMinutes(5), LocalDateTime.ofInstant(Instant.ofEpochMilli(
                alarms.peekNextScheduledAlarm().triggerAtTime), ZoneId.systemDefault()).toLocalTime());

        // Firing delivers the alarm's intent, which must lead to a posted notification.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        NotificationManager notices = (NotificationManager) alarm.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.idleUntil("the reminder", () -> shadowOf(notices).size() > 0);
        Notification reminder = shadowOf(notices).getAllNotifications().get(0);
        // The text puts the start, printed as HH:mm with no seconds, after the 签到时间： label.
        assertEquals("签到时间：" + start, reminder.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent must open the alarm settings screen.
        assertEquals(FaceSignInAlarmActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private static NumberPicker wheel(View v) {
        // Searches depth-first like firstPicker. The loop does not run when v is itself a
        // NumberPicker, and the last line returns it.
        for (int i = 0; !(v instanceof NumberPicker) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Returns null when no picker exists, and setValue on the result would then throw.
        return v instanceof NumberPicker ? (NumberPicker) v : null;
    }
}
