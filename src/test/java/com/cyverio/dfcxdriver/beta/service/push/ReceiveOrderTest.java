/*
 * Tests two ways a new order reaches the driver. In the first, a grab order created near the
 * driver at work appears in the new-order dialog; accepting it sets the server order's status to
 * 2, stores it as the current order, shows the acceptance countdown and starts the trip screen
 * with the order id. In the second, one driver's dispatch order is redirected by that driver to a
 * second driver, whose screen shows it with the designation label and takes it over. home()
 * repeats the login's startup order, and runStartedServices runs the services Robolectric only
 * records.
 */
package com.cyverio.dfcxdriver.beta.service.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.dfcxdriver.beta.activity.order.RealTimeOrderTripActivity;
import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.widget.NewOrderDialog;
import com.cyverio.dfcxdriver.beta.service.ReportLocationService;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderService;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Orders offered by push or polling are shown in the new-order dialog and taken. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveOrderTest {

    @Test
    public void pushedOrderIsGrabbedAndConfirmed() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13800000001", "张师傅", "京A12345");
        AppTestSupport.signIn(server, "13800000001");
        // Puts the driver to work 0.01 degrees in latitude and longitude from the order's start at
        // 30.51, 114.31.
        AppTestSupport.goToWork(30.5, 114.3);
        HomeActivity home = home();

        long id = server.orders.createOrder(Orders.GRAB, "13900000002", "李女士", "火车站", 30.51, 114.31,
                "机场", 30.7, 114.2, 0);
        NewOrderDialog dialog = newOrderDialog(home);
        assertEquals("火车站", ((TextView) dialog.getView().findViewById(R.id.tv_start_address)).getText().toString());

        dialog.getView().findViewById(R.id.accept).performClick();
        AppTestSupport.idleUntil("the accepted-order countdown",
                () -> home.getSupportFragmentManager().findFragmentByTag("RealtimeAcceptSuccessDialog") != null);
        // Status 2 is what the server holds for the order once the accept has reached it.
        assertEquals(2, server.orders.order(id).get("status").getAsInt());
        // The accepted order is also kept locally as the current order, under the same id.
        assertEquals(id, home.getDbHelper().getCurrentOrder().getIOrderId());
        // Polled for rather than read at once, since the trip screen may start some time after the
        // countdown shows.
        AppTestSupport.idleUntil("the trip screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent trip = shadowOf(home).getNextStartedActivity();
        assertEquals(RealTimeOrderTripActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals(id, trip.getLongExtra("orderId", 0));
    }

    @Test
    public void orderDesignatedByAnotherDriverIsPolledAndTaken() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13800000002", "王师傅", "京B22222");
        AppTestSupport.signIn(server, "13800000002");
        AppTestSupport.goToWork(30.51, 114.31);
        DriverApplication app = DriverApplication.getInstance();
        // The first driver's token is kept, because the second sign-in replaces the stored token
        // and the designation must be sent as the first driver.
        String otherToken = app.getPreferenceHelper().getToken();
        // Created while only the first driver is signed in and at work at the start point.
        long id = server.orders.createOrder(Orders.DISPATCH, "13900000002", "李女士", "火车站", 30.51, 114.31,
                "机场", 30.7, 114.2, 0);
        server.drivers.addDriver("13800000001", "张师傅", "京A12345");
        AppTestSupport.signIn(server, "13800000001");
        AppTestSupport.goToWork(30.5, 114.3);
        // The first driver names the second driver's phone; the answer is not inspected here, and
        // the test instead waits until the server's order carries the designation.
        app.getApi().alterOrderAppointDriver(otherToken, id, "13800000001", new CallbackHandler());
        AppTestSupport.idleUntil("the designation", () -> server.orders.order(id).has("appointDriverOrder"));

        HomeActivity home = home();
        NewOrderDialog dialog = newOrderDialog(home);
        // The label is expected to contain the designating driver's name as given to addDriver
        // above.
        assertEquals("王师傅司机改派", ((TextView) dialog.getView().findViewById(R.id.tvDesignateDriverName)).getText().toString());
        dialog.getView().findViewById(R.id.accept).performClick();
        // Taken over once the server's walkerPhone for the order equals the second driver's phone.
        AppTestSupport.idleUntil("the order taken over", () -> "13800000001".equals(
                server.orders.order(id).get("walkerPhone").getAsString()));
    }

    /**
     * The work screen as the login opens it: the order push and tasks started first (their service running),
     * then the screen with the services it starts.
     */
    private static HomeActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        // Push starts first for the stored driver's phone, as on the login path, so its services
        // are already requested before the screen exists.
        PushController.getController().start(DriverApplication.getInstance().getDbHelper().getDriver().getPhone());
        // Run before the screen and again after it, since both the push start and the screen's
        // setup ask for services.
        runStartedServices(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runStartedServices(app);
        return home;
    }

    private static void runStartedServices(Application app) {
        // Drains the recorded starts; only the order and location services are created and given a
        // start command, and any others are dropped.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            String name = started.getComponent().getClassName();
            if (name.equals(OrderService.class.getName())) {
                // startCommand(0, 1) passes no flags and start id 1, so onStartCommand runs as for
                // a first start.
                Robolectric.buildService(OrderService.class, started).create().startCommand(0, 1);
            } else if (name.equals(ReportLocationService.class.getName())) {
                Robolectric.buildService(ReportLocationService.class, started).create().startCommand(0, 1);
            }
        }
    }

    private static NewOrderDialog newOrderDialog(HomeActivity home) throws InterruptedException {
        // Looked up by tag, the same tag the cast below depends on.
        AppTestSupport.idleUntil("the new-order dialog",
                () -> home.getSupportFragmentManager().findFragmentByTag("NewOrderDialog") != null);
        return (NewOrderDialog) home.getSupportFragmentManager().findFragmentByTag("NewOrderDialog");
    }
}
