package com.cyverio.dfcxdriver.beta.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J6: the home dashboard shows the signed-in driver's day, the notice bar, ads and messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dashboardShowsTheDriversDay() throws Exception {
        AppTestSupport.signIn(server, "13800000001");
        server.drivers.addNotice("通知", "明日路段施工");
        server.drivers.sendMessage("13800000001", "系统消息", "欢迎加入", 0, 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView name = home.findViewById(R.id.tv_driver_name);
        TextView tips = home.findViewById(R.id.tv_tips);
        AppTestSupport.idleUntil("the notice", () -> tips.getText().length() > 0);
        assertEquals("张师傅", name.getText().toString());
        assertEquals("明日路段施工", tips.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_tips).getVisibility());
    }
}
