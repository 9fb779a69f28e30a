package com.cyverio.dfcxdriver.beta.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J1-J3: the splash, the privacy consent and the login, as the manifest starts them. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AppStartActivity launch() throws Exception {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        idleUntil("the splash to move on", flash::isFinishing);
        return next(flash, AppStartActivity.class);
    }

    @Test
    public void loginWithTheCodeTheServerSent() throws Exception {
        server.drivers.addDriver("13800000001", "Li Lei", "A12345");
        AppStartActivity login = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.btnOk).performClick();
        assertTrue(DriverApplication.getInstance().getPreferenceHelper().getPrivacyAgree());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.tv_fast_login).performClick();
        idleUntil("the code panel", () -> login.findViewById(R.id.rl_input_verification).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.drivers.lastCode("13800000001"));
        idleUntil("the work screen", login::isFinishing);
        assertEquals("13800000001", DriverApplication.getInstance().getDbHelper().getDriver().getPhone());
        next(login, HomeActivity.class);
    }
}
