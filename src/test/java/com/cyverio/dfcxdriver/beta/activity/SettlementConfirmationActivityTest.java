/*
 * Runs the settlement screen for an accepted grab order that has been driven to its destination.
 * The bill starts at 10.00, and a parking fee of 5 entered by the driver raises it to 15.00.
 * Confirming collects the bill. The test then checks the server order (status 6, payable 15.0),
 * that the local order row is gone and that HomeActivity starts next. TaskService has to run
 * first, and the test waits for its configuration to be stored before the screen opens.
 */
package com.cyverio.dfcxdriver.beta.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.service.TaskService;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** At the destination the driver adds a parking fee to the bill and collects it. */
@RunWith(RobolectricTestRunner.class)
public class SettlementConfirmationActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13800000001");
    }

    @Test
    public void addsTheParkingFeeAndCollectsTheBill() throws Exception {
        NewOrder order = AppTestSupport.acceptedOrder(server, Orders.GRAB);
        AppTestSupport.driveToDestination(order);
        // The adjustment limits come with the driver's configuration, fetched at start.
        Robolectric.buildService(TaskService.class).create();
        // A parking-fee order type appearing in the preference helper marks the fetched
        // configuration as stored.
        AppTestSupport.idleUntil("the configuration", () ->
                BaseApplication.getInstance().getPreferenceHelper().getParkingFeeOrderType() != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementConfirmationActivity.class)
                .putExtra("orderId", order.getIOrderId()).putExtra("appointType", 0);
        SettlementConfirmationActivity activity = Robolectric.buildActivity(SettlementConfirmationActivity.class, intent)
                .setup().get();
        TextView total = activity.findViewById(R.id.tv_total_fee);
        AppTestSupport.idleUntil("the bill", () -> total.getText().length() > 0);
        assertEquals("10.00", total.getText().toString());

        // ll_settlement_view3 must be visible before the fee is entered.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_settlement_view3).getVisibility());
        EditText parking = activity.findViewById(R.id.et_input_parking_fee);
        parking.requestFocus();
        parking.setText("5");
        long t = SystemClock.uptimeMillis();
        // One ACTION_DOWN at (1, 1) on the total-fee row, with the current uptime as both down and
        // event time; after it the test waits for 10.00 + 5 = 15.00.
        activity.findViewById(R.id.rl_total_fee).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppTestSupport.idleUntil("the new bill", () -> "15.00".equals(total.getText().toString()));

        activity.findViewById(R.id.btn_confirm).performClick();
        // Confirming asks again in a dialog, and its confirm text is clicked to go ahead.
        AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.dialog_confirm));
        AppTestSupport.idleUntil("the collection", activity::isFinishing);
        // The server order must reach status 6 with payable equal to the 15.00 shown.
        assertEquals(6, server.orders.order(order.getIOrderId()).get("status").getAsInt());
        assertEquals(15.0, server.orders.order(order.getIOrderId()).get("payable").getAsDouble(), 0.001);
        // The collected order no longer exists in the local database.
        assertNull(BaseApplication.getInstance().getDbHelper().getNewOrderById(order.getIOrderId()));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
