/*
 * Drives a grab order through RealTimeOrderTripActivity. The passenger's name shows and the call
 * button dials a virtual number. Three slides then move the order through statuses 3, 5 and 53,
 * each checked in the local database and on the server, before SettlementConfirmationActivity
 * opens. assertSlideMoves holds the shared step: it checks the label, slides, waits for the
 * status, then runs the clock past the step dialog.
 */
package com.cyverio.dfcxdriver.beta.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.SettlementConfirmationActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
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
import org.robolectric.shadows.ShadowDialog;

/** The driver slides the trip through its steps; the server follows and the bill screen opens. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeOrderTripActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13800000001");
    }

    @Test
    public void slidesArriveStartAndEndTheTrip() throws Exception {
        NewOrder order = AppTestSupport.acceptedOrder(server, Orders.GRAB);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeOrderTripActivity.class)
                .putExtra("orderId", order.getIOrderId());
        RealTimeOrderTripActivity activity = Robolectric.buildActivity(RealTimeOrderTripActivity.class, intent)
                .setup().get();
        SlidingButton button = activity.findViewById(R.id.sliding_button);
        // The passenger's name shows.
        assertEquals(order.getIOwner().getName(), ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        // Calling the passenger dials the order's virtual number, not the passenger's own.
        activity.findViewById(R.id.iv_call).performClick();
        // The call asks first, and the confirm text in its dialog is clicked to start the dialler.
        AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.confirm));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        AppTestSupport.idleUntil("the dialler", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // tel:170 followed by eight digits, for example tel:17012345678.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().matches("tel:170\\d{8}"));

        // The calls go in this order because each slide acts on the step the one before it
        // reached: flow1 leads to 3, flow2 to 5 and flow3 to 53.
        assertSlideMoves(activity, button, R.string.text_btn_flow1, order, 3);
        assertSlideMoves(activity, button, R.string.text_btn_flow2, order, 5);
        // On the way the fare so far shows beside the button (the start fare, as no time has passed).
        TextView fare = (TextView) ((ViewGroup) button.getChildAt(1)).getChildAt(1);
        AppTestSupport.idleUntil("the fare", () -> fare.getText().length() > 0);
        // 10.00 is put into the button_text_order_fee format before the texts are compared.
        assertEquals(activity.getString(R.string.button_text_order_fee, "10.00"), fare.getText().toString());
        assertSlideMoves(activity, button, R.string.text_btn_flow3, order, 53);
        AppTestSupport.next(activity, SettlementConfirmationActivity.class);
    }

    /**
     * label is a string resource id; status is the value the local order and the server order must
     * both reach.
     */
    private void assertSlideMoves(RealTimeOrderTripActivity activity, SlidingButton button, int label,
                                  NewOrder order, int status) throws Exception {
        assertEquals(activity.getString(label), ((TextView) button.getChildAt(0)).getText().toString());
        AppTestSupport.slide(button);
        // The local status changes asynchronously after the slide, so it is polled.
        AppTestSupport.idleUntil("status " + status, () ->
                BaseApplication.getInstance().getDbHelper().getNewOrderById(order.getIOrderId()).getIStatus() == status);
        assertEquals(status, server.orders.order(order.getIOrderId()).get("status").getAsInt());
        // The step's success dialog closes itself after two seconds and the screen moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
