/*
 * Checks the first step of an accepted appointment order on AppointOrderTripActivity. The driver
 * starts off duty and the sliding button reads the flow-0 label. One slide puts the driver on duty
 * and stamps a handle time on the order, both locally and on the server. After the step's delay,
 * the label moves to flow 1.
 */
package com.cyverio.dfcxdriver.beta.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.widget.SlidingButton;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Appointment orders: an off-duty driver's first slide puts him on duty and sets off for the pickup. */
@RunWith(RobolectricTestRunner.class)
public class AppointOrderTripActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13800000001");
    }

    @Test
    public void firstSlideGoesOnDutyAndSetsOff() throws Exception {
        NewOrder order = AppTestSupport.acceptedOrder(server, Orders.APPOINT);
        DBHelper db = BaseApplication.getInstance().getDbHelper();
        // Precondition: after signIn the driver is off duty, so the slide's change of duty can be
        // seen.
        assertFalse(db.getDriver().isWork());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointOrderTripActivity.class)
                .putExtra("orderId", order.getIOrderId());
        AppointOrderTripActivity activity = Robolectric.buildActivity(AppointOrderTripActivity.class, intent).setup().get();
        SlidingButton button = activity.findViewById(R.id.sliding_button);
        TextView label = (TextView) button.getChildAt(0);
        assertEquals(activity.getString(R.string.text_btn_flow0), label.getText().toString());

        AppTestSupport.slide(button);
        // A handle time on the local order marks the slide as processed.
        AppTestSupport.idleUntil("setting off", () -> db.getNewOrderById(order.getIOrderId()).getHandleTime() != null);
        assertTrue(db.getDriver().isWork());
        // The server order must carry the handle time too.
        assertTrue(server.orders.order(order.getIOrderId()).has("handleTime"));
        // Three seconds of main-looper time go by, past the two-second step dialog, before the
        // label is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.text_btn_flow1), label.getText().toString());
    }
}
