/*
 * Opens, one after another, screens that are started only by their intent, for a driver signed in
 * on the test server, and checks what each shows. These are the registration page, a driver's-home
 * page built from url and title extras, and the notice list added as a fragment, whose item opens
 * an article. They also include two order dialogs, filled from a stored order or from setters, and
 * the IM library's MainActivity. The loaded helper reads the last URL given to a screen's WebView.
 */
package com.cyverio.dfcxdriver.beta.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.findText;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.dialog.OrderInfoDialogFragment;
import com.cyverio.dfcxdriver.beta.fragment.ActivityNoticesFragment;
import com.cyverio.dfcxdriver.beta.fragment.RideInfoDialogFragment;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.imlibrary.activity.MainActivity;
import com.cyverio.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens no code starts work when started by their intent (registration, driver's home, notices, order info, IM demo). */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    @Test
    public void theScreensOpen() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13900000039");
        server.drivers.addNotice("春运通知", "春运期间加价规则");

        DriverRegisterActivity register = Robolectric.setupActivity(DriverRegisterActivity.class);
        // Only the start of the registration URL is checked.
        assertTrue(loaded(register).startsWith(ServerApiUrl.getRegisterUrl()));

        DriversHomeActivity home = Robolectric.buildActivity(DriversHomeActivity.class, new Intent()
                .putExtra("url", "https://h5.example/home").putExtra("title", "司机之家")).setup().get();
        assertEquals("https://h5.example/home", loaded(home));

        // commitNow attaches the fragment at once, so its RecyclerView can be found on the next
        // line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ActivityNoticesFragment()).commitNow();
        RecyclerView notices = home.findViewById(R.id.rv_messagecenter);
        // The single item is the notice added on the server above.
        idleUntil("the notices", () -> notices.getAdapter().getItemCount() == 1);
        // The list gets no real layout pass in the test; measuring it and laying it out at 320 by
        // 480 creates the child views so the first one can be clicked.
        notices.measure(0, 0);
        notices.layout(0, 0, 320, 480);
        notices.getChildAt(0).performClick();
        NoticeArticlesDetailActivity article = AppTestSupport.next(home, NoticeArticlesDetailActivity.class);
        // The article URL ends in the notice's id as a query parameter.
        assertTrue(loaded(article).startsWith(ServerApiUrl.getActivityDetails() + "?id="));

        NewOrder order = new NewOrder();
        order.setId(39L);
        order.setStartAddress("火车站");
        order.setDestAddress("机场");
        order.setStatus(3);
        order.setOtherFee(5.0);
        order.setTotalCost(42.0);
        order.setLoadDistance(12.3);
        DBHelper db = BaseApplication.getInstance().getDbHelper();
        // Stored first and read back by id, so the dialog gets the order as the database returns
        // it.
        db.insertNewOrder(order);
        RideInfoDialogFragment ride = new RideInfoDialogFragment();
        ride.setOrder(db.getNewOrderById(39L));
        ride.show(home.getSupportFragmentManager(), "ride");
        // show commits the fragment asynchronously, and idling lets the dialog exist before
        // getDialog is used.
        shadowOf(Looper.getMainLooper()).idle();
        View rideView = ride.getDialog().getWindow().getDecorView();
        assertNotNull(findText(rideView, "火车站"));
        // For this order, with status 3, the cancel button is visible.
        assertEquals(View.VISIBLE, rideView.findViewById(R.id.btn_cancel_order).getVisibility());

        OrderInfoDialogFragment info = new OrderInfoDialogFragment().setOwnerName("李女士").setOtherFee(3).setTransportFee(12.5);
        info.show(home.getSupportFragmentManager(), "info");
        shadowOf(Looper.getMainLooper()).idle();
        // The transport fee of 12.5 shows with two decimals after the currency sign.
        assertNotNull(findText(info.getDialog().getWindow().getDecorView(), "¥12.50"));

        MainActivity im = Robolectric.setupActivity(MainActivity.class);
        assertEquals("13800000001", ((TextView) im.findViewById(com.cyverio.imlibrary.R.id.tv_crt_user)).getText().toString());
    }

    /**
     * Expects a WebView with id webView on the screen and returns the last URL it loaded, as
     * recorded by its Robolectric shadow.
     */
    private static String loaded(android.app.Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
