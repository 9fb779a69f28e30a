package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J14: the driver of an order picks a free driver and designates the order to him. */
@RunWith(RobolectricTestRunner.class)
public class DesignateDriverListActvitiyTest {

    @Test
    public void orderIsDesignatedToTheChosenDriver() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13800000002", "王师傅", "京B22222");
        AppTestSupport.signIn(server, "13800000002");
        AppTestSupport.goToWork(30.6, 114.4);
        server.drivers.addDriver("13800000001", "张师傅", "京A12345");
        AppTestSupport.signIn(server, "13800000001");
        AppTestSupport.goToWork(30.5, 114.3);
        long id = server.orders.createOrder(Orders.DISPATCH, "13900000002", "李女士", "火车站", 30.51, 114.31,
                "机场", 30.7, 114.2, 0);
        assertEquals("13800000001", server.orders.order(id).get("walkerPhone").getAsString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignateDriverListActvitiy.class).putExtra("id", id);
        DesignateDriverListActvitiy screen = Robolectric.buildActivity(DesignateDriverListActvitiy.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_my_bus);
        idleUntil("the free drivers", () -> list.getChildCount() == 1);
        assertEquals("王师傅  13800000002", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.ll_content).performClick();
        screen.findViewById(R.id.tvConfirmDesignate).performClick();

        idleUntil("the designation answered", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.confirm));
        assertTrue(screen.isFinishing());
        assertTrue(server.orders.order(id).get("appointDriverOrder").getAsBoolean());
    }
}
