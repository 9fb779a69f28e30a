/*
 * Walks the settings screen with one signed-in driver. The two toggle rows must flip their stored
 * preferences, and the navigation screen must store choice 1 and show its label. Safe exit must
 * refuse while a running order is in the local database, and sign off once that order is removed.
 * Sign-off is seen three ways: the local driver record becoming null, a start intent whose action
 * names the app start activity, and a null token. Every step shares the same preference and
 * database helpers, so the order of steps matters.
 */
package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.clickText;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.findText;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.menusetting.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Voice and navigation settings are kept; safe exit signs off, but not during an order. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsAreKeptAndSafeExitSignsOff() throws Exception {
        AppTestSupport.signIn(AppTestSupport.startServer(), "13900000032");
        PreferenceHelper prefs = BaseApplication.getInstance().getPreferenceHelper();
        DBHelper db = BaseApplication.getInstance().getDbHelper();
        AppTestSupport.agreePrivacy();
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // Each toggle is compared with its own value before the click, so the test holds whatever
        // the stored default is.
        boolean speech = prefs.getSpeechOpen();
        settings.findViewById(R.id.rl_speech).performClick();
        assertEquals(!speech, prefs.getSpeechOpen());
        boolean floating = prefs.getFloatWindowOpen();
        settings.findViewById(R.id.rl_speech1).performClick();
        assertEquals(!floating, prefs.getFloatWindowOpen());
        // Clearing the queue of started activities makes sure the next one read comes from the
        // navigation row.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        settings.findViewById(R.id.rl_navi).performClick();
        NaviSettingActivity navi = AppTestSupport.next(settings, NaviSettingActivity.class);
        navi.findViewById(R.id.tv_type).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), navi.getString(R.string.text_gaode_map));
        assertEquals(1, prefs.getNaviTypePreference());
        assertEquals("高德", ((TextView) navi.findViewById(R.id.tv_type)).getText().toString());

        // A hand-built order saved in the local database is what safe exit must treat as current.
        // These field values are the ones that make the refusal dialog appear.
        NewOrder running = new NewOrder();
        running.setId(77L);
        running.setOrderId(77L);
        running.setOrderMode(0);
        running.setOrderType(3);
        running.setStatus(3);
        db.insertOrUpdateNewOrder(running);
        settings.findViewById(R.id.tv_safe_exit).performClick();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                settings.getString(com.cyverio.dfcxdriver.beta.R.string.text_logout_has_current_order)));
        // The driver's phone still being present proves the local driver record was not cleared.
        assertEquals("no sign-off during an order", "13900000032", db.getDriver().getPhone());

        db.deleteAllNewOrder();
        settings.findViewById(R.id.tv_safe_exit).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.dialog_confirm));
        // The sign-off is polled rather than asserted at once, so sign-off work that runs after
        // the click still passes.
        idleUntil("the sign-off", () -> db.getDriver() == null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cyverio.dfcxdriver.beta.activity.AppStartActivity", start.getAction());
        assertNull(prefs.getToken());
    }
}
