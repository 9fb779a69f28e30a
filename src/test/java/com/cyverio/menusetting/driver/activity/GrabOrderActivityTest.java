/*
 * Adds two appointment orders an hour ahead for a driver at work, opens the grab hall and waits
 * until both are listed. The row of the order created second is grabbed and confirmed. The hall
 * must then show only the other order and a grab toast must have appeared. The server must also
 * record the driver's phone and status 2 on the grabbed order. toasts and startOf read the texts
 * that these checks compare.
 */
package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The grab-order hall lists the open appointments, and the driver grabs one. */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderActivityTest {

    @Test
    public void openAppointmentIsGrabbed() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13800000001", "张师傅", "京A12345");
        AppTestSupport.signIn(server, "13800000001");
        AppTestSupport.goToWork(30.5, 114.3);
        // One hour ahead in milliseconds. The L makes the product a long before it is added to the
        // current time.
        long later = System.currentTimeMillis() + 3600 * 1000L;
        server.orders.createOrder(Orders.APPOINT, "13900000002", "李女士", "火车站", 30.51, 114.31, "机场", 30.7, 114.2, later);
        long id = server.orders.createOrder(Orders.APPOINT, "13900000003", "赵先生", "体育馆", 30.52, 114.32,
                "公园", 30.6, 114.4, later);

        GrabOrderActivity hall = Robolectric.buildActivity(GrabOrderActivity.class).setup().get();
        RecyclerView list = hall.findViewById(R.id.rv_order);
        idleUntil("both appointments listed", () -> list.getChildCount() == 2);
        // Rows are expected in creation order, so the order created second sits in the second row.
        assertEquals("体育馆", startOf(list.getChildAt(1)));
        list.getChildAt(1).findViewById(R.id.tv_grab).performClick();
        // The grab button only asks first, and the grab is sent only after the dialog is
        // confirmed.
        AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), hall.getString(R.string.confirm));

        // One remaining row means the grabbed order has left the hall, and that is the sign the
        // server has answered.
        idleUntil("the grab answered", () -> list.getChildCount() == 1);
        assertEquals("火车站", startOf(list.getChildAt(0)));
        assertTrue(toasts().contains(hall.getString(R.string.text_grab_order)));
        assertEquals("13800000001", server.orders.order(id).get("walkerPhone").getAsString());
        // Status 2 is the value that the appointment test also waits for after an accept.
        assertEquals(2, server.orders.order(id).get("status").getAsInt());
    }

    /** The texts of the toasts shown (the app's toasts show them in their own view). */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // Covers every toast shown in the application so far, not only the latest one.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // getView is cast straight to TextView, so a toast whose view is missing or is not a
            // TextView makes this fail.
            texts.add(((TextView) toast.getView()).getText().toString());
        }
        return texts;
    }

    private static String startOf(View row) {
        // Reads a row's start address, and the row must contain tv_start_address as a TextView.
        return ((TextView) row.findViewById(R.id.tv_start_address)).getText().toString();
    }
}
