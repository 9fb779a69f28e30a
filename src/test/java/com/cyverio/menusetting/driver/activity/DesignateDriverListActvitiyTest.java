/*
 * Two drivers sign in and go to work at different positions. A dispatch order is then created and
 * must go to the driver signed in last. That driver opens the designate screen, finds the other
 * driver as the only free one, selects him and confirms, and the server must mark the order as
 * designated. The chosen driver then accepts the order with his saved token, and the home screen
 * is brought back. A grab order accepted next by the current driver must open a trip screen that
 * stays open.
 */
package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.dfcxdriver.beta.activity.order.RealTimeOrderTripActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The driver of an order picks a free driver and designates the order to him; his next order's trip runs. */
@RunWith(RobolectricTestRunner.class)
public class DesignateDriverListActvitiyTest {

    @Test
    public void orderIsDesignatedToTheChosenDriverAndTheNextTripStaysOpen() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13800000002", "王师傅", "京B22222");
        AppTestSupport.signIn(server, "13800000002");
        AppTestSupport.goToWork(30.6, 114.4);
        // The token is saved now because the second sign-in replaces the one in the preferences.
        // It is used later to accept the order as the chosen driver.
        String chosenToken = BaseApplication.getInstance().getPreferenceHelper().getToken();
        server.drivers.addDriver("13800000001", "张师傅", "京A12345");
        AppTestSupport.signIn(server, "13800000001");
        // The order's start (30.51, 114.31) is next to this position and farther from the other
        // driver's (30.6, 114.4). The assert below expects the order to go to this driver.
        AppTestSupport.goToWork(30.5, 114.3);
        long id = server.orders.createOrder(Orders.DISPATCH, "13900000002", "李女士", "火车站", 30.51, 114.31,
                "机场", 30.7, 114.2, 0);
        assertEquals("13800000001", server.orders.order(id).get("walkerPhone").getAsString());

        // The home screen is behind the trip and its designation.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();
        // The order id travels as a long extra named "id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignateDriverListActvitiy.class).putExtra("id", id);
        DesignateDriverListActvitiy screen = Robolectric.buildActivity(DesignateDriverListActvitiy.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_my_bus);
        // Only one free driver is expected: the signed-in driver, who holds the order, is not
        // listed.
        idleUntil("the free drivers", () -> list.getChildCount() == 1);
        // The title joins name and phone with two spaces, so the spacing is part of what is
        // checked.
        assertEquals("王师傅  13800000002", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.ll_content).performClick();
        // A row must be selected before confirming, because the confirm designates the order to
        // the selected driver.
        screen.findViewById(R.id.tvConfirmDesignate).performClick();

        // The server's answer appears as a dialog, so the wait needs a dialog that is showing, not
        // just any dialog that has been made.
        idleUntil("the designation answered", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.confirm));
        // Tapping confirm in the dialog must finish the screen straight away, with no idling
        // before this check.
        assertTrue(screen.isFinishing());
        // The designation is checked on the server's copy of the order, not in the app.
        assertTrue(server.orders.order(id).get("appointDriverOrder").getAsBoolean());

        // The chosen driver takes the order on his phone; back on the home screen, the driver's next order
        // keeps its trip screen open.
        AppTestSupport.call(cb -> BaseApplication.getInstance().getApi().alterOrderAccept(chosenToken, id, cb));
        // Restart and resume bring the home screen back from the stopped state it was left in
        // earlier.
        home.restart().resume();
        NewOrder next = AppTestSupport.acceptedOrder(server, Orders.GRAB);
        Intent trip = new Intent(RuntimeEnvironment.getApplication(), RealTimeOrderTripActivity.class)
                .putExtra("orderId", next.getIOrderId());
        // Built with only the new order's id, the trip screen must not finish itself, even though
        // the earlier order went to another driver.
        assertFalse(Robolectric.buildActivity(RealTimeOrderTripActivity.class, trip).setup().get().isFinishing());
    }
}
