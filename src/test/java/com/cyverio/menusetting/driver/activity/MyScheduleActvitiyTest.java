/*
 * Drives the trip history screen end to end against a server started before each test. A paid trip
 * is created for a signed-in driver, and the list is polled until the trip's row appears. A click
 * on that row must open the detail screen, which must show 西湖 and the fare to two decimals. A long
 * press and a confirmation must then leave the server's history query empty. Every wait goes
 * through idleUntil, so each asserted step depends on the asynchronous load before it having
 * finished.
 */
package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.findText;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.rowOf;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The order history lists the driver's finished trip; its detail shows the fare; a long press hides it. */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleActvitiyTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @Test
    public void listsFinishedTripOpensItsDetailAndHidesIt() throws Exception {
        Driver driver = AppTestSupport.signIn(server, "13800000016");
        long orderId = AppTestSupport.paidTrip(server, driver);
        // The expected fare is read back from the server's order record rather than fixed, so the
        // detail assertion follows whatever paidTrip billed.
        double payable = server.orders.order(orderId).get("payable").getAsDouble();

        MyScheduleActvitiy list = Robolectric.buildActivity(MyScheduleActvitiy.class).setup().get();
        View root = list.getWindow().getDecorView();
        idleUntil("the trip listed", () -> findText(root, "东站") != null);
        View row = rowOf(findText(root, "东站"));
        row.performClick();
        idleUntil("the detail opened", () -> shadowOf(list).peekNextStartedActivity() != null);
        OrderContentActivity detail = AppTestSupport.next(list, OrderContentActivity.class);
        View shown = detail.getWindow().getDecorView();
        assertNotNull(findText(shown, "西湖"));
        // %.2f pads to two decimals, so a fare of 23.5 is looked for as the exact text 23.50.
        assertNotNull(findText(shown, String.format("%.2f", payable)));

        // The long press opens a confirmation dialog, and idling the main looper lets it show
        // before the latest dialog is looked up.
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.confirm)).performClick();
        // The token is read once, outside the poll, so every retry queries with the same session.
        String token = list.getPreferenceHelper().getToken();
        idleUntil("the trip hidden on the server", () -> {
            try {
                return AppTestSupport.call(cb -> list.getApi().queryHistoryOrder(token, driver.getPhone(), 3, 0, 10, cb))
                        .getJSONArray("orders").length() == 0;
            } catch (Exception e) {
                // The lambda cannot throw the checked exceptions of call. Wrapping them ends the
                // wait with the cause attached, rather than letting a failed query pass for not
                // yet hidden.
                throw new AssertionError(e);
            }
        });
    }
}
