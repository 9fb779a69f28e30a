/*
 * Runs under MenuSettingApplication. A driver is added, an SMS code is requested through the API,
 * and the test waits until the server holds it. The login screen is then filled with the phone and
 * that code and submitted. Login must finish the screen, store the driver's name in the local
 * database and start the module's start screen, whose settings button opens SettingActivity.
 */
package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.menusetting.driver.MenuSettingApplication;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The menu module's own program: its login screen signs the driver in and opens its start screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MenuSettingApplication.class)
public class MenuLoginActivityTest {

    @Test
    public void theModuleSignsInAndOpensItsStartScreen() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13900000038", "周师傅", "示B38");
        // The code is requested through the API and not the screen, with a bare handler, so the
        // server is polled for the code.
        BaseApplication.getInstance().getApi().smsCode("13900000038", new CallbackHandler());
        idleUntil("a code", () -> server.drivers.lastCode("13900000038") != null);

        // The screen is set up only after the code exists, since the password field is filled from
        // the server's copy.
        MenuLoginActivity login = Robolectric.setupActivity(MenuLoginActivity.class);
        ((EditText) login.findViewById(R.id.account)).setText("13900000038");
        ((EditText) login.findViewById(R.id.psw)).setText(server.drivers.lastCode("13900000038"));
        login.findViewById(R.id.btn).performClick();
        // The screen finishing marks the end of a successful login, because it only finishes after
        // the server has answered.
        idleUntil("the start screen", login::isFinishing);
        // The driver's name in the local database shows that login stored the server's driver
        // record.
        assertEquals("周师傅", BaseApplication.getInstance().getDbHelper().getDriver().getName());
        MenuStartActivity start = AppTestSupport.next(login, MenuStartActivity.class);
        start.findViewById(R.id.btn_setting).performClick();
        // The start is read without waiting, so the settings click must start its activity
        // synchronously.
        Intent settings = shadowOf(start).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
    }
}
