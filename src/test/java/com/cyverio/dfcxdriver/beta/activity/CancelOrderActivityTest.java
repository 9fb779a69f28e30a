package com.cyverio.dfcxdriver.beta.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.order.RealTimeOrderTripActivity;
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
import org.robolectric.shadows.ShadowToast;

/** The driver gives up an accepted order with a reason, from the trip screen. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts signed in as the same phone number on the
        // server it has just started.
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13800000001");
    }

    /**
     * Reaches the cancel screen the way the app does. The trip screen is built with the orderId
     * extra and its tv_right view is clicked. AppTestSupport.next then returns the activity that
     * click started.
     */
    private CancelOrderActivity openCancel(NewOrder order) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeOrderTripActivity.class)
                .putExtra("orderId", order.getIOrderId());
        RealTimeOrderTripActivity trip = Robolectric.buildActivity(RealTimeOrderTripActivity.class, intent).setup().get();
        trip.findViewById(R.id.tv_right).performClick();
        return AppTestSupport.next(trip, CancelOrderActivity.class);
    }

    @Test
    public void cancelsWithTheChosenReason() throws Exception {
        NewOrder order = AppTestSupport.acceptedOrder(server, Orders.GRAB);
        CancelOrderActivity cancel = openCancel(order);
        ListView reasons = cancel.findViewById(R.id.lv_cancel_reason);
        // Position 2 is the third reason; the assertion below reads the same index from
        // R.array.cancel_reason to build the expected remark.
        shadowOf(reasons).performItemClick(2);
        ((EditText) cancel.findViewById(R.id.tv_other_reason)).setText("电话关机");
        // Runs the queued main-looper work so the previous click's frame has passed before the
        // cancel tap is taken.
        shadowOf(Looper.getMainLooper()).idle();
        cancel.findViewById(R.id.tv_cancel_order).performClick();
        // The activity finishing is what shows the cancellation went through, so the test idles
        // until isFinishing is true.
        AppTestSupport.idleUntil("the cancellation", cancel::isFinishing);

        JsonObject cancelled = server.orders.order(order.getIOrderId());
        assertEquals(-2, cancelled.get("status").getAsInt());
        String third = cancel.getResources().getStringArray(R.array.cancel_reason)[2];
        // The remark joins the chosen reason and the typed text with a full-width colon: the third
        // reason, then ：电话关机.
        assertEquals(third + "：电话关机", cancelled.get("remark").getAsString());
        // The cancelled order must also be gone from the local store, and HomeActivity must be the
        // next screen started.
        assertNull(BaseApplication.getInstance().getDbHelper().getNewOrderById(order.getIOrderId()));
        assertEquals(HomeActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedCancelKeepsTheOrder() throws Exception {
        NewOrder order = AppTestSupport.acceptedOrder(server, Orders.GRAB);
        CancelOrderActivity cancel = openCancel(order);
        // Meanwhile the passenger got in: the server refuses, and the stored order is as before.
        AppTestSupport.driveToDestination(order);
        // Lets the previous frame pass before the tap, as in the other test.
        shadowOf(Looper.getMainLooper()).idle();
        cancel.findViewById(R.id.tv_cancel_order).performClick();
        // The refusal is seen only through a toast, so the test waits until one exists and then
        // checks its text.
        AppTestSupport.idleUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("乘客已上车，无法取消", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The locally stored order still has status 2 after the refused cancel.
        assertEquals(2, BaseApplication.getInstance().getDbHelper().getNewOrderById(order.getIOrderId()).getIStatus());
    }
}
