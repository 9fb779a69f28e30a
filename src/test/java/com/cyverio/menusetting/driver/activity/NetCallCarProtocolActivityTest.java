/*
 * Checks that a driver whom the server flags as needing the agreement lands on the agreement page
 * after login. The driver must not be able to leave that page with Back. Once the page's script
 * bridge, registered under the name app, is told to accept, the driver must be sent on to the home
 * screen. Acceptance is checked three ways: the local driver record's agreement set to 1, the next
 * started activity, and the page finishing.
 */
package com.cyverio.menusetting.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** A franchised driver must accept the franchise agreement before the home screen. */
@RunWith(RobolectricTestRunner.class)
public class NetCallCarProtocolActivityTest {

    @Test
    public void theAgreementHoldsTheDriverUntilAccepted() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13800000002", "李四", "京B23456");
        server.drivers.requireAgreement("13800000002");

        NetCallCarProtocolActivity page = AppTestSupport.next(AppTestSupport.login(server, "13800000002"),
                NetCallCarProtocolActivity.class);
        ShadowWebView web = shadowOf(page.mCustomWebView);
        // The loaded URL is passed as the failure message, so a mismatch shows what was actually
        // loaded.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("franchiseAgreement.html"));
        page.onBackPressed();
        assertFalse(page.isFinishing());

        NetCallCarProtocolActivity.AndroidJavaScripObject app =
                (NetCallCarProtocolActivity.AndroidJavaScripObject) web.getJavascriptInterface("app");
        // The bridge methods are called directly, as the page's script would call them, instead of
        // running script inside the shadow web view.
        assertEquals("1", app.isFirstLaunch());
        app.accept();
        assertEquals(1, (int) page.getDbHelper().getDriver().getAgreement());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
