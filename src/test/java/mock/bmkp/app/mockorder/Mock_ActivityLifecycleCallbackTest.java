/*
 * Drives the home screen's mock tool in a signed-in app against AppTestSupport's server.
 * homeWithMockTool stores the driver's work status, grants the needed permissions, starts
 * HomeActivity and taps the tool so its dialog opens. One test picks the order entry and polls
 * until the trip screen is started. The other picks the API entry and switches the app type in
 * AboutActivity. The mock state is process-wide, so @After turns it off after each test.
 */
package mock.bmkp.app.mockorder;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.dfcxdriver.beta.activity.order.RealTimeOrderTripActivity;
import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.menusetting.driver.activity.AboutActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The mock tool on the home screen runs a made-up order, and leads to About's environment switch. */
@RunWith(RobolectricTestRunner.class)
public class Mock_ActivityLifecycleCallbackTest {

    @After
    public void leaveMockState() {
        MockConfig.setMockState(false); // process-wide: later tests' trip screens are not mocked
    }

    @Test
    public void theMockToolRunsAnOrderIntoTheTripScreen() throws Exception {
        HomeActivity home = homeWithMockTool(1);
        // clickText clicks the view showing this text inside the tool's dialog; that opens a list
        // dialog, whose first item is picked next.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "mock创建订单");
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        // The tool's steps are timed in seconds (push, accept, trip check): about 5 s in all.
        Intent trip = null;
        // Polls for at most 15 s of wall time. Each pass advances the main looper 100 ms and
        // sleeps 50 ms so work on other threads can go on, which makes at most about 300 passes.
        // The loop stops as soon as an activity start is recorded.
        for (long until = System.currentTimeMillis() + 15000; trip == null && System.currentTimeMillis() < until; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            trip = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull("no trip screen", trip);
        assertEquals(RealTimeOrderTripActivity.class.getName(), trip.getComponent().getClassName());
        // The trip screen is built from the recorded intent and must not finish itself at startup,
        // so it accepted that intent.
        assertFalse(Robolectric.buildActivity(RealTimeOrderTripActivity.class, trip).setup().get().isFinishing());
        // Mock state stays on after the run, which is why leaveMockState resets it.
        assertTrue(MockConfig.inMockState());
    }

    @Test
    public void theMockToolLeadsToTheEnvironmentSwitch() throws Exception {
        HomeActivity home = homeWithMockTool(0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "change api");
        AboutActivity about = AppTestSupport.next(home, AboutActivity.class);
        about.findViewById(com.cyverio.menusetting.driver.R.id.rl_app_type).performClick();
        // This list is a platform android.app.AlertDialog, unlike the androidx one above. Picking
        // index 1 is expected to store the preview app type in preferences.
        shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        assertEquals(AppConfig.PREVIEW_APP_TYPE_CONFIG, BaseApplication.getInstance().getPreferenceHelper().getAppType());
    }

    /** A signed-in driver (at work or not) on the home screen, with the mock tool's dialog open. */
    private static HomeActivity homeWithMockTool(int workStatus) throws Exception {
        // The signed-in driver is changed and written back to the database before HomeActivity is
        // built, so the home screen starts with this work status.
        Driver driver = AppTestSupport.signIn(AppTestSupport.startServer(), "13900000037");
        driver.setWorkStatus(workStatus);
        BaseApplication.getInstance().getDbHelper().updateDriver(driver);
        AppTestSupport.agreePrivacy();
        // Granted before the home screen starts, so it has these permissions from its first
        // launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Runs the work that setup posted to the main thread before looking for the tool's view,
        // and the idle after the click lets its dialog open before callers read getLatestDialog.
        shadowOf(Looper.getMainLooper()).idle();
        home.getWindow().getDecorView().findViewWithTag(UIDelegate.MOCK_TAG).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
