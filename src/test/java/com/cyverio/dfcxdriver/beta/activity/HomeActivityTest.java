package com.cyverio.dfcxdriver.beta.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.standin.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home dashboard shows the signed-in driver's name and day, the notice bar, the messages and the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp") // a phone's screen: Robolectric's default leaves no room for the messages
public class HomeActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Location, storage and phone-state permissions are granted before any activity is built,
        // so checks for these three pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void dashboardShowsTheDriversDay() throws Exception {
        // The driver record must exist before sign-in, since the dashboard shows its name, 张师傅.
        server.drivers.addDriver("13800000001", "张师傅", "京A12345");
        AppTestSupport.signIn(server, "13800000001");
        server.drivers.addNotice("通知", "明日路段施工");
        server.drivers.sendMessage("13800000001", "系统消息", "欢迎加入", 0, 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Services are started only after the activity has been set up; the test then idles until
        // both conditions below hold.
        AppTestSupport.startServices();
        View screen = home.getWindow().getDecorView();
        TextView income = home.findViewById(R.id.tv_day_income);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        AppTestSupport.idleUntil("the day's figures and messages",
                () -> income.getText().length() > 0 && list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(1);
        // Robolectric draws only the rows in view, so the test waits until the message text is
        // found after scrolling.
        AppTestSupport.idleUntil("the message in view", () -> AppTestSupport.shows(screen, "欢迎加入"));
        assertTrue(AppTestSupport.shows(screen, "张师傅"));
        assertTrue(AppTestSupport.shows(screen, "明日路段施工"));
        // With no orders taken, income shows 0.00 and the order count shows 0.
        assertEquals("0.00", income.getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_day_order_count)).getText().toString());
        // The drawer (its sliding is not run under Robolectric) holds the driver's car.
        assertEquals("白色 经济型", ((TextView) home.findViewById(R.id.tv_driver_type)).getText().toString());
    }
}
