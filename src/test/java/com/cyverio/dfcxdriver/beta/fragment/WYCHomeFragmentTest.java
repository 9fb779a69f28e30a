package com.cyverio.dfcxdriver.beta.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.menusetting.driver.activity.CheckPosActivity;
import com.cyverio.standin.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's work button takes the driver online and offline. */
@RunWith(RobolectricTestRunner.class)
public class WYCHomeFragmentTest {

    private static final String PHONE = "13800000001";
    /**
     * A fresh server from setUp for each test; tests add drivers and read their at-work state
     * through server.drivers.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The local view of the work state: the isWork flag on the driver row in the app's database.
     */
    private static boolean working() {
        return DriverApplication.getInstance().getDbHelper().getDriver().isWork();
    }

    @Test
    public void workButtonGoesOnlineAfterThePositionCheckAndOffline() throws Exception {
        AppTestSupport.signIn(server, PHONE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View screen = home.getWindow().getDecorView();
        AppTestSupport.idleUntil("the work button", () -> AppTestSupport.shows(screen, home.getString(R.string.button_go_work)));

        // The first tap shows the position check; the driver comes back and taps again.
        home.findViewById(R.id.btn_work).performClick();
        // next() picks up the CheckPosActivity that the first click started; finishing it acts as
        // the driver coming back to the home screen.
        AppTestSupport.next(home, CheckPosActivity.class).finish();
        home.findViewById(R.id.btn_work).performClick();
        AppTestSupport.idleUntil("going online", () -> AppTestSupport.shows(screen, home.getString(R.string.label_driver_listening)));
        // Both sides must agree: the server has the driver at work, and the local row has isWork
        // set.
        assertTrue(server.drivers.driver(PHONE).atWork());
        assertTrue(working());

        // Going offline uses a different view, recover_work, rather than btn_work.
        home.findViewById(R.id.recover_work).performClick();
        // Waits on the local flag first, then checks that the work label is back and the listening
        // label is gone.
        AppTestSupport.idleUntil("going offline", () -> !working());
        assertTrue(AppTestSupport.shows(screen, home.getString(R.string.button_go_work)));
        assertFalse(AppTestSupport.shows(screen, home.getString(R.string.label_driver_listening)));
        assertFalse(server.drivers.driver(PHONE).atWork());
    }

    @Test
    public void aCarAlreadyOnlineWithAnotherDriverKeepsTheDriverOffline() throws Exception {
        // Both drivers are added with the same plate, which links them in the server's records.
        server.drivers.addDriver(PHONE, "张师傅", "京A12345");
        server.drivers.addDriver("13800000002", "李师傅", "京A12345");
        AppTestSupport.signIn(server, "13800000002");
        DriverApplication app = DriverApplication.getInstance();
        // Puts the second driver online through the API directly, using the token from that
        // driver's sign-in. The wait below confirms that the server recorded it.
        app.getApi().updateDriverWorkStatus(app.getPreferenceHelper().getToken(), "13800000002", 1, 30, 120,
                new CallbackHandler());
        AppTestSupport.idleUntil("the other driver online", () -> server.drivers.driver("13800000002").atWork());
        AppTestSupport.signIn(server, PHONE);
        // Position check turned off, so this first click is not taken by CheckPosActivity as it is
        // in the first test.
        app.getPreferenceHelper().setShowCheckPos(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.btn_work).performClick();
        // The expected text is dialog_no_out_driver filled with the other driver's name.
        AppTestSupport.idleUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && AppTestSupport.shows(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.dialog_no_out_driver, "李师傅")));
        // The request was refused: neither the local row nor the server shows the first driver at
        // work.
        assertFalse(working());
        assertFalse(server.drivers.driver(PHONE).atWork());
    }
}
