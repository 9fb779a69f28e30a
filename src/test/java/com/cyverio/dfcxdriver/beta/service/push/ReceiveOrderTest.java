package com.cyverio.dfcxdriver.beta.service.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.dfcxdriver.beta.activity.order.RealTimeOrderTripActivity;
import com.cyverio.dfcxdriver.beta.commonlib.widget.NewOrderDialog;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderService;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J9: an order offered by push is shown in the new-order dialog, grabbed, confirmed and announced. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveOrderTest {

    @Test
    public void pushedOrderIsGrabbedAndConfirmed() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13800000001", "张师傅", "京A12345");
        AppTestSupport.signIn(server, "13800000001");
        AppTestSupport.goToWork(30.5, 114.3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(OrderService.class.getName()));
        Robolectric.buildService(OrderService.class, started).create().startCommand(0, 1);

        long id = server.orders.createOrder(Orders.GRAB, "13900000002", "李女士", "火车站", 30.51, 114.31,
                "机场", 30.7, 114.2, 0);
        AppTestSupport.idleUntil("the new-order dialog",
                () -> home.getSupportFragmentManager().findFragmentByTag("NewOrderDialog") != null);
        NewOrderDialog dialog = (NewOrderDialog) home.getSupportFragmentManager().findFragmentByTag("NewOrderDialog");
        assertEquals("火车站", ((TextView) dialog.getView().findViewById(R.id.tv_start_address)).getText().toString());

        dialog.getView().findViewById(R.id.accept).performClick();
        AppTestSupport.idleUntil("the accepted-order countdown",
                () -> home.getSupportFragmentManager().findFragmentByTag("RealtimeAcceptSuccessDialog") != null);
        assertEquals(2, server.orders.order(id).get("status").getAsInt());
        assertEquals(id, home.getDbHelper().getCurrentOrder().getIOrderId());
        AppTestSupport.idleUntil("the trip screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent trip = shadowOf(home).getNextStartedActivity();
        assertEquals(RealTimeOrderTripActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals(id, trip.getLongExtra("orderId", 0));
    }
}
