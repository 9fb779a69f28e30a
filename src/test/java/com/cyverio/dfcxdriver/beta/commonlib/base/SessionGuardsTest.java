/*
 * Checks how the server's refusals of a session reach the app. The test server is made to expire
 * the token (40105), freeze the account (40030) or require a newer version (40108), and refusal
 * makes one getWalkerInfo call to read back the code. For the first two, a dialog appears over the
 * screen in front; confirming the expired-token dialog starts AppStartActivity by action and
 * clears the stored driver. The forced update starts DownloadService instead.
 */
package com.cyverio.dfcxdriver.beta.commonlib.base;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.service.DownloadService;
import com.cyverio.menusetting.driver.activity.AboutActivity;
import com.cyverio.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The server's session codes reach the screen in front as a dialog that logs the driver out. */
@RunWith(RobolectricTestRunner.class)
public class SessionGuardsTest {

    private static final String PHONE = "13800000002";
    private StandInServer server;
    private final DriverApplication app = DriverApplication.getInstance();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, PHONE);
    }

    /** Calls the server as any screen does (as the stored driver) and returns the code it refused with. */
    private int refusal() throws Exception {
        // Only onError is overridden, so the list fills only on a refusal, and a success would not
        // end the wait below.
        final List<Integer> codes = new ArrayList<>();
        app.getApi().getWalkerInfo(app.getPreferenceHelper().getToken(), app.getDbHelper().getDriver().getPhone(),
                new CallbackHandler() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        codes.add(errorCode);
                    }
                });
        idleUntil("the refusal", () -> !codes.isEmpty());
        // Only the first code is returned.
        return codes.get(0);
    }

    @Test
    public void expiredTokenAndFrozenAccountLogTheDriverOut() throws Exception {
        // Sets up a screen in front for the dialog to show over.
        BaseActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        server.drivers.expireToken(PHONE);
        assertEquals(40105, refusal());
        Dialog expired = ShadowDialog.getLatestDialog();
        View root = expired.getWindow().getDecorView();
        assertNotNull(find(root, screen.getString(R.string.text_please_login_agin)));
        find(root, screen.getString(R.string.confirm)).performClick();
        // Idling lets the confirm click's work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent logout = shadowOf(screen).getNextStartedActivity();
        // The logout intent is matched by action and custom category, not by component.
        assertEquals("com.cyverio.dfcxdriver.beta.activity.AppStartActivity", logout.getAction());
        assertTrue(logout.hasCategory("com.cyverio.category.ACTIVITY"));
        assertNull("the stored driver is cleared", app.getDbHelper().getDriver());

        // A second driver signs in after the logout, so the freeze is tested on a fresh session.
        AppTestSupport.signIn(server, "13800000003");
        server.drivers.setFrozen("13800000003", true);
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertEquals(40030, refusal());
        // The freeze must show a new dialog, not the expired one left from before.
        assertNotEquals(expired, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aForcedUpdateStartsTheUpdateCheck() throws Exception {
        Robolectric.buildActivity(AboutActivity.class).setup();
        server.drivers.requireVersion("6.5.0");
        assertEquals(40108, refusal());
        // The update check is a service started through the application, so it is read from the
        // application's shadow.
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), check.getComponent().getClassName());
    }
}
