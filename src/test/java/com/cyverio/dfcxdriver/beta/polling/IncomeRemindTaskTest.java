/*
 * Signs in a driver, asks for the income reminder task and starts the order push and the app's
 * services in the order the login uses, then opens the home screen and waits until today's income
 * reads 0.00. After the server credits an order to the driver, the main looper's clock is advanced
 * 30 seconds so the scheduled polling can run, and the test waits for the shown income to change.
 */
package com.cyverio.dfcxdriver.beta.polling;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderEventSendUtils;
import com.cyverio.standin.server.StandInServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new income found by the reminder polling refreshes today's income on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class IncomeRemindTaskTest {

    private static final String PHONE = "13800000001";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Granted in setUp, so all three permissions are already held when the home screen is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void aNewIncomeRefreshesTodaysIncome() throws Exception {
        AppTestSupport.signIn(server, PHONE);
        // As the login does: the reminder task is asked for, then the order service starts before the home screen.
        OrderEventSendUtils.startQueryIcomeRemindTask();
        PushController.getController().start(PHONE);
        AppTestSupport.startServices();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView income = home.findViewById(R.id.tv_day_income);
        AppTestSupport.idleUntil("today's income", () -> "0.00".contentEquals(income.getText()));

        // Credits order 4711 with 50 on the server; the check below expects the screen to read
        // 40.00, not 50.00.
        server.drivers.creditOrder(PHONE, 4711, 50);
        // idleFor moves the looper clock forward, running every delayed post due in those 30
        // seconds without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppTestSupport.idleUntil("the income after the reminder", () -> "40.00".contentEquals(income.getText()));
    }
}
