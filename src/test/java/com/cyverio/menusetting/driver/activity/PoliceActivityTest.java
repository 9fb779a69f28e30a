/*
 * Exercises the emergency screen with a fixed device position. DevicePosition.set feeds a
 * coordinate and address, the location service is started by hand, and the screen's address text
 * is polled until that address shows. One test reaches the screen from a trip in progress and
 * checks that the server's alarm log carries the order id, address and coordinates, then that
 * tel:110 is dialled. The other moves the position while the screen is stopped and expects the new
 * address after restart. tearDown clears the fixed position so it cannot carry into the next test.
 */
package com.cyverio.menusetting.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.location.DevicePosition;
import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.activity.order.RealTimeOrderTripActivity;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.service.ReportLocationService;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * On a trip the driver raises the alarm: the position goes to the server, then 110 is dialled. Off duty,
 * the screen still follows the position after the driver comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PoliceActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
        DevicePosition.clear();
    }

    @Test
    public void sendsTheAlarmThenDials110() throws Exception {
        // The accepted order supplies the id that the alarm log must later carry.
        NewOrder order = AppTestSupport.acceptedOrder(server, Orders.GRAB);
        String at = "上海市黄浦区西藏中路";
        DevicePosition.set(31.2310, 121.4740, 0, 0, at);
        // The home screen has started the location service.
        Robolectric.buildService(ReportLocationService.class).create().startCommand(0, 1);
        // The trip screen is opened directly with the order id extra, not reached through the home
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeOrderTripActivity.class)
                .putExtra("orderId", order.getIOrderId());
        RealTimeOrderTripActivity trip = Robolectric.buildActivity(RealTimeOrderTripActivity.class, intent).setup().get();
        // On the trip screen this control leads to the emergency screen, as the next line
        // requires.
        trip.findViewById(com.cyverio.dfcxdriver.beta.R.id.iv_msg).performClick();
        PoliceActivity police = AppTestSupport.next(trip, PoliceActivity.class);
        TextView address = police.findViewById(R.id.tv_address);
        AppTestSupport.idleUntil("a fix", () -> at.equals(address.getText().toString()));

        police.findViewById(R.id.btn_police_phonecall).performClick();
        // Confirming the dialog is what sends the alarm. The log is then polled because the upload
        // does not finish within the click.
        AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), police.getString(R.string.dialog_confirm));
        AppTestSupport.idleUntil("the alarm", () -> !alarms().isEmpty());
        JsonObject alarm = alarms().get(0);
        assertEquals(order.getIOrderId(), alarm.get("orderId").getAsLong());
        assertEquals(at, alarm.get("address").getAsString());
        // A 1e-6 tolerance compares the coordinates as doubles after their round trip through
        // JSON.
        assertEquals(31.2310, alarm.get("lat").getAsDouble(), 1e-6);
        assertEquals(121.4740, alarm.get("lng").getAsDouble(), 1e-6);
        // The dial intent is read only after the alarm has been seen, so both effects of the
        // confirmation are checked.
        Intent dial = shadowOf(police).getNextStartedActivity();
        assertEquals("tel:110", dial.getDataString());
    }

    @Test
    public void offDutyTheScreenStillGetsFixesAfterTheDriverComesBack() throws Exception {
        String at = "上海市黄浦区西藏中路";
        DevicePosition.set(31.2310, 121.4740, 0, 0, at);
        Robolectric.buildService(ReportLocationService.class).create().startCommand(0, 1);
        // The screen is started without any order, so this path covers the screen off duty.
        ActivityController<PoliceActivity> screen = Robolectric.buildActivity(PoliceActivity.class).setup();
        TextView address = screen.get().findViewById(R.id.tv_address);
        AppTestSupport.idleUntil("a fix", () -> at.equals(address.getText().toString()));

        // The dialler covers the screen, then the driver returns to it somewhere else.
        screen.pause().stop();
        // A second, different address and position, so only a fix taken after coming back can
        // satisfy the wait.
        String moved = "上海市黄浦区南京东路";
        DevicePosition.set(31.2350, 121.4800, 0, 0, moved);
        // Restart then resume replays the driver's return to the screen. The wait fails if the
        // screen stops taking positions on stop and does not take them again on return.
        screen.restart().resume();
        AppTestSupport.idleUntil("a fix after coming back", () -> moved.equals(address.getText().toString()));
    }

    /**
     * Narrows the driver log entries to those with an emergency key, keeping their logged order,
     * so get(0) is the first alarm.
     */
    private List<JsonObject> alarms() {
        List<JsonObject> logs = server.drivers.logs();
        logs.removeIf(log -> !log.has("emergency"));
        return logs;
    }
}
