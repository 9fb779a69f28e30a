package com.cyverio.dfcxdriver.beta.commonlib.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.standin.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The driver configuration the server holds is stored when the work screens start. */
@RunWith(RobolectricTestRunner.class)
public class TaskServiceTest {

    /**
     * A fresh server for each test; its drivers.config JSON is the configuration the app is
     * expected to fetch and store.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void theServersConfigurationIsStored() throws Exception {
        AppTestSupport.signIn(server, "13800000001");
        // These edits are made after signIn and before the service and the screen start. They map
        // as follows: uploadInterval to getUploadInterval, grabOrderCountdown to
        // getGrabOrderCountdown, checkDeviceTime to getEnableBroad, and the first
        // driverAdjustFieldList entry's upperLimit to getAddMileLimit as a float.
        server.drivers.config.getAsJsonObject("positionUploadConfig").addProperty("uploadInterval", 4);
        JsonObject common = server.drivers.config.getAsJsonObject("commonConfig");
        common.addProperty("grabOrderCountdown", 15);
        common.addProperty("checkDeviceTime", 1);
        server.drivers.config.getAsJsonArray("driverAdjustFieldList").get(0).getAsJsonObject().addProperty("upperLimit", 8);

        // As the login does: the service starts, then the work screen.
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, TaskService.class));
        // Under Robolectric, startService only records the intent; AppTestSupport.startServices is
        // relied on to run the started service.
        AppTestSupport.startServices();
        Robolectric.buildActivity(HomeActivity.class).setup();
        PreferenceHelper prefs = DriverApplication.getInstance().getPreferenceHelper();
        // Waits on the upload interval alone, then reads the other three values at once, on the
        // basis that they arrive from the same stored config.
        AppTestSupport.idleUntil("the configuration", () -> prefs.getUploadInterval() == 4);
        assertEquals(15, prefs.getGrabOrderCountdown());
        // A delta of 0 means the float limit must be exactly 8.
        assertEquals(8f, prefs.getAddMileLimit(), 0);
        // A checkDeviceTime of 1 is read back through getEnableBroad, and the same value also
        // brings up the dialog checked below.
        assertEquals(1, prefs.getEnableBroad());
        // The server asks for the phone's time to be checked: a screen tells the driver.
        AppTestSupport.idleUntil("the time check dialog", () -> ShadowDialog.getLatestDialog() != null
                && AppTestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.dialog_check_time)));
    }
}
