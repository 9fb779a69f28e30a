/*
 * Follows the app's start as the launcher does it: FlashActivity hands over to AppStartActivity,
 * which shows the privacy dialog and then the phone-and-code login. The tests share two helpers,
 * launch and agreeAndEnterCode. agreeAndEnterCode reads the code from the server's lastCode for
 * the phone, so it can enter either the right code or a deliberately wrong one. Covered are the
 * first launch and the ad shown on a later one, refusing the policy (which must exit with status
 * 0), a login followed by a relaunch that refreshes the token, and a wrong code that keeps the
 * driver on the login screen.
 */
package com.cyverio.dfcxdriver.beta.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ACache;
import com.cyverio.standin.server.StandInServer;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash, the privacy consent and the login, as the manifest starts them. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private static final String PHONE = "13800000001";
    private StandInServer server;
    private final DriverApplication app = DriverApplication.getInstance();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        server.drivers.addDriver(PHONE, "Li Lei", "A12345");
    }

    /**
     * Builds the splash, waits for it to finish on its own and returns the AppStartActivity it
     * started, as found by AppTestSupport.next.
     */
    private AppStartActivity launch() throws Exception {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        idleUntil("the splash to move on", flash::isFinishing);
        return next(flash, AppStartActivity.class);
    }

    private AppStartActivity agreeAndEnterCode(boolean rightCode) throws Exception {
        AppStartActivity login = launch();
        // Agrees by clicking btnOk on the latest dialog, the privacy dialog that AppStartActivity
        // shows after launch.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.tv_fast_login).performClick();
        // The code panel appearing marks the code request as handled, so lastCode is read only
        // after that.
        idleUntil("the code panel", () -> login.findViewById(R.id.rl_input_verification).getVisibility() == View.VISIBLE);
        String code = server.drivers.lastCode(PHONE);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(rightCode ? code : "000000".equals(code) ? "111111" : "000000");
        return login;
    }

    @Test
    public void splashWithoutDriverGoesToLoginAndWithAnAdShowsItFirst() throws Exception {
        // Nothing is stored yet, so the splash has to lead to the login.
        assertNull(app.getDbHelper().getDriver());
        launch();

        AppStartActivity login = agreeAndEnterCode(true);
        idleUntil("the login", login::isFinishing);
        // The ad image is served from the test server's base URL; the splash caches the ad under
        // the appAd key.
        server.drivers.addAd("Spring bonus", server.getBaseUrl() + "ad.png", "https://h5.example/ad");
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        idleUntil("the ad", () -> ACache.get(flash).getAsString("appAd") != null);
        assertFalse("the ad stays for its duration", flash.isFinishing());
        idleUntil("the ad to end", flash::isFinishing);
        next(flash, AppStartActivity.class);
    }

    @Test
    public void refusingThePrivacyPolicyEndsTheApp() throws Exception {
        launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The first panel shows whole, at the layout's 300dp.
        View panel = (View) privacy.findViewById(R.id.ll_privacy).getParent();
        // The width is 300dp converted to pixels; at density 2.0 that is 600.
        assertEquals(Math.round(300 * app.getResources().getDisplayMetrics().density), panel.getWidth());
        panel.measure(View.MeasureSpec.makeMeasureSpec(panel.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // Measured at the laid-out width with unbounded height, the panel gets the height its
        // content wants, and that must fit in the height it was given, so nothing is cut off.
        assertTrue(panel.getMeasuredHeight() <= panel.getHeight());
        // btnDelay is clicked first; btn_quite is then clicked on the same dialog.
        privacy.findViewById(R.id.btnDelay).performClick();
        SecurityManager before = System.getSecurityManager();
        // Allows every permission but turns System.exit into a SecurityException carrying the
        // status, so the exit is seen without stopping the JVM; the empty checkPermission lets the
        // old manager be set back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            privacy.findViewById(R.id.btn_quite).performClick();
            // Reached only if clicking quit returns without calling System.exit.
            fail("refusing goes on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run without the exit guard.
            System.setSecurityManager(before);
        }
        // Refusing leaves the agreement unrecorded.
        assertFalse(app.getPreferenceHelper().getPrivacyAgree());
    }

    @Test
    public void agreeingAndLoggingInWithTheServersCodeThenReturningByTokenRefresh() throws Exception {
        AppStartActivity login = agreeAndEnterCode(true);
        assertTrue(app.getPreferenceHelper().getPrivacyAgree());
        assertTrue("the SDKs start on agreement", Fresco.hasBeenInitialized());
        idleUntil("the work screen", login::isFinishing);
        assertEquals(PHONE, app.getDbHelper().getDriver().getPhone());
        next(login, HomeActivity.class);

        String token = app.getPreferenceHelper().getToken();
        AppStartActivity back = launch();
        idleUntil("the work screen again", back::isFinishing);
        // Relaunching with a stored driver reaches HomeActivity without a code, and the token it
        // ends with must differ from the one saved at login.
        assertNotEquals(token, app.getPreferenceHelper().getToken());
        next(back, HomeActivity.class);
    }

    @Test
    public void aWrongCodeShowsTheErrorAndStaysOnLogin() throws Exception {
        AppStartActivity login = agreeAndEnterCode(false);
        // The toast comes asynchronously; its view is read as a TextView and its text is compared
        // with toast_send_verify_error1.
        idleUntil("the error", () -> ShadowToast.getLatestToast() != null
                && login.getString(R.string.toast_send_verify_error1).equals(
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        assertFalse(login.isFinishing());
        assertNull(app.getDbHelper().getDriver());
    }
}
