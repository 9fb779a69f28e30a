/*
 * Tests position reporting and the server-forced offline path. setUp signs a driver in, switches
 * off the position check, fixes the device position and shortens the report interval to 2 seconds;
 * tearDown clears the position and stops the server. goOnline builds the home screen, starts its
 * services and taps the work button, then waits until the server marks the driver at work. One
 * test moves the device and waits for each position to reach the server; the other forces the
 * driver offline and checks that the notice, the stored state and the home panel follow and that
 * reports stop.
 */
package com.cyverio.dfcxdriver.beta.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.baidu.location.DevicePosition;
import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.standin.server.Drivers;
import com.cyverio.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** While the driver is online, the device's position reaches the server; the server can set the driver offline (J7: the home panel follows). */
@RunWith(RobolectricTestRunner.class)
public class ReportLocationServiceTest {

    private static final String PHONE = "13800000001";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        AppTestSupport.signIn(server, PHONE);
        DriverApplication.getInstance().getPreferenceHelper().setShowCheckPos(false);
        // The tests compare these exact lat and lng values with what the server stores, so a
        // change here must be mirrored in the assertions.
        DevicePosition.set(30.5928, 114.3055, 36, 90);
        // A report every 2 s, as the remote configuration may set it, keeps the test short.
        DriverApplication.getInstance().getPreferenceHelper().setUploadInterval(2);
    }

    @After
    public void tearDown() {
        // Cleared so a later test does not start with this position still set.
        DevicePosition.clear();
        server.stop();
    }

    /** The home screen starts its services and the driver goes online. */
    private HomeActivity goOnline() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Started after the screen is built, so the services it asked for during setup are run.
        AppTestSupport.startServices();
        home.findViewById(R.id.btn_work).performClick();
        AppTestSupport.idleUntil("going online", () -> server.drivers.driver(PHONE).atWork());
        return home;
    }

    @Test
    public void theDevicePositionReachesTheServer() throws Exception {
        goOnline();
        Drivers.Driver atServer = server.drivers.driver(PHONE);
        // Compared with ==, so the server must hold exactly the values set; the second wait needs
        // a report sent after the position moved.
        AppTestSupport.idleUntil("a position report", () -> atServer.lat == 30.5928 && atServer.lng == 114.3055);
        DevicePosition.set(30.6, 114.31, 36, 90);
        AppTestSupport.idleUntil("the next report", () -> atServer.lat == 30.6 && atServer.lng == 114.31);
    }

    @Test
    public void theServerSettingTheDriverOfflineStopsWork() throws Exception {
        HomeActivity home = goOnline();
        AppTestSupport.idleUntil("a position report", () -> server.drivers.driver(PHONE).lat == 30.5928);
        server.drivers.forceOffline(PHONE);
        // Both the dialog and its text are checked, since any dialog alone would satisfy the first
        // condition.
        AppTestSupport.idleUntil("the offline notice", () -> ShadowDialog.getLatestDialog() != null
                && AppTestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.text_unwork_content)));
        AppTestSupport.idleUntil("the driver offline", () -> !DriverApplication.getInstance().getDbHelper().getDriver().isWork());
        // The home panel shows the driver offline.
        assertEquals(home.getString(R.string.button_go_work), ((TextView) home.findViewById(R.id.tv_listening)).getText().toString());
        // Reporting has stopped: a new position does not reach the server.
        DevicePosition.set(30.6, 114.31, 36, 90);
        // 5 s spans more than two 2-second upload intervals, so a report would have been due had
        // reporting continued.
        long later = System.currentTimeMillis() + 5000;
        AppTestSupport.idleUntil("two upload intervals", () -> System.currentTimeMillis() > later);
        // A delta of 0: the stored latitude must still be exactly the first position's.
        assertEquals(30.5928, server.drivers.driver(PHONE).lat, 0);
    }
}
