/*
 * Creates an appointment order that starts an hour from now and accepts it through the app's API
 * as the signed-in driver. It waits until the server shows status 2 for the order. The
 * appointed-order screen must then list that order alone, and tapping its row must start the
 * appointment trip screen with the order id. The app's database copy must also be at status 2.
 */
package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.activity.order.AppointOrderTripActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The driver's accepted appointments are listed, and one opens on its trip screen. */
@RunWith(RobolectricTestRunner.class)
public class AppointedOrderActivityTest {

    @Test
    public void acceptedAppointmentIsListedAndOpened() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13800000001", "张师傅", "京A12345");
        AppTestSupport.signIn(server, "13800000001");
        // The departure time is an hour ahead (3600 * 1000 ms). The final 0 passed with the accept
        // below is not otherwise used here.
        long id = server.orders.createOrder(Orders.APPOINT, "13900000002", "李女士", "火车站", 30.51, 114.31,
                "机场", 30.7, 114.2, System.currentTimeMillis() + 3600 * 1000L);
        DriverApplication app = DriverApplication.getInstance();
        // The accept uses the real API client with a bare CallbackHandler, so the test learns the
        // result by polling the server and not through a callback.
        app.getApi().acceptOrder(app.getPreferenceHelper().getToken(), id, "13800000001", 0, new CallbackHandler());
        idleUntil("the appointment accepted", () -> server.orders.order(id).get("status").getAsInt() == 2);

        // The screen is built only after the accept is recorded, so its first load already
        // includes the accepted appointment.
        AppointedOrderActivity screen = Robolectric.buildActivity(AppointedOrderActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_order);
        idleUntil("the appointment listed", () -> list.getChildCount() == 1);
        assertEquals("火车站", ((TextView) list.getChildAt(0).findViewById(R.id.tv_start_address)).getText().toString());

        list.getChildAt(0).performClick();
        // The click may start the trip screen only after asynchronous work, so the test peeks
        // until an intent is queued before taking it.
        idleUntil("the trip screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent trip = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppointOrderTripActivity.class.getName(), trip.getComponent().getClassName());
        // The order id is passed as a long extra named orderId, and 0 is the fallback if the extra
        // is missing.
        assertEquals(id, trip.getLongExtra("orderId", 0));
        // Reading status 2 from the app's database shows that the accepted state also reached
        // local storage.
        assertEquals(2, app.getDbHelper().getNewOrderById(id).getIStatus());
    }
}
