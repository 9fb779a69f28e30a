/*
 * Signs a driver in, agrees to the privacy terms, then opens the account-deletion screen and
 * checks it shows the signed-in phone. Tapping delete and confirming in the dialog must clear the
 * stored driver, remove the driver from the server and start the app's start screen by its action.
 */
package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.clickText;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The driver deletes the account: the server drops it and the app signs off. */
@RunWith(RobolectricTestRunner.class)
public class AccountDelActivityTest {

    @Test
    public void theAccountIsDeletedAndTheAppSignsOff() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13900000033");
        AppTestSupport.agreePrivacy();
        AccountDelActivity screen = Robolectric.setupActivity(AccountDelActivity.class);
        assertEquals("13900000033", ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());

        screen.findViewById(R.id.tv_safe_del).performClick();
        // The confirm button is found by its text in the latest dialog's view tree, so the string
        // resource must match the button's label.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.dialog_confirm));
        // A null stored driver marks the sign-off; the server record is checked only after it.
        idleUntil("the sign-off", () -> BaseApplication.getInstance().getDbHelper().getDriver() == null);
        assertNull(server.drivers.driver("13900000033"));
        // The start screen is opened by its action name, so the intent is compared on getAction
        // rather than on a component.
        assertEquals("com.cyverio.dfcxdriver.beta.activity.AppStartActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
