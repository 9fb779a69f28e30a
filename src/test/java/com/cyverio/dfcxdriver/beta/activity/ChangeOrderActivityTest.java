package com.cyverio.dfcxdriver.beta.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The driver hands an accepted order back for dispatch with a reason (the screen is started with the order id). */
@RunWith(RobolectricTestRunner.class)
public class ChangeOrderActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server and sign-in come before each test, because the order is created on this
        // server.
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13800000001");
    }

    @Test
    public void handsTheOrderBack() throws Exception {
        NewOrder order = AppTestSupport.acceptedOrder(server, Orders.GRAB);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeOrderActivity.class)
                .putExtra("orderId", order.getIOrderId());
        ChangeOrderActivity change = Robolectric.buildActivity(ChangeOrderActivity.class, intent).setup().get();
        // Position 1 is the second reason in the list; the test does not check which reason text
        // is sent.
        shadowOf((ListView) change.findViewById(R.id.lv_change_reason)).performItemClick(1);
        // Lets the item click's frame pass so the button tap below is taken.
        shadowOf(Looper.getMainLooper()).idle();
        change.findViewById(R.id.tv_change_order).performClick();
        // Finishing is the signal that the server answered, so the test idles until then.
        AppTestSupport.idleUntil("the change", change::isFinishing);

        JsonObject handedBack = server.orders.order(order.getIOrderId());
        // After the hand-back the server's order has status 0 and acceptMode 2.
        assertEquals(0, handedBack.get("status").getAsInt());
        assertEquals(2, handedBack.get("acceptMode").getAsInt());
        assertNull(BaseApplication.getInstance().getDbHelper().getNewOrderById(order.getIOrderId()));
        assertEquals(HomeActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }
}
