/*
 * Covers rating a passenger after a trip. Both tests take an accepted order to its destination
 * through AppTestSupport. The first test also confirms the bill through the app's API and reaches
 * the rating screen from the order detail screen. The second builds FeedbackActivity straight from
 * an intent. submit sends each rating, waits for the screen to finish and returns the server's
 * stored order, and the assertions read passengerStars and passengerTags from that order.
 */
package com.cyverio.dfcxdriver.beta.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.model.CarBill;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** From the finished order's detail the driver gives the passenger stars and a tag. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13800000001");
    }

    @Test
    public void ratesThePassengerFromTheOrderDetail() throws Exception {
        NewOrder order = AppTestSupport.acceptedOrder(server, Orders.GRAB);
        // driveToDestination returns the bill that the detail screen's intent carries below.
        CarBill bill = AppTestSupport.driveToDestination(order);
        BaseApplication app = BaseApplication.getInstance();
        String token = app.getPreferenceHelper().getToken();
        // The bill is confirmed through the app's own API with the stored token before the detail
        // screen is opened.
        AppTestSupport.call(cb -> app.getApi().confirmBill(token, order.getIOrderId(), "13800000001", 0, 0.0, 0.0, 0.0, cb));

        // The trip screen opens the order detail with the order, its passenger and the bill.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order", order).putExtra("owner", order.getOwner()).putExtra("carBill", bill);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The detail screen shows the order's start place, 人民广场.
        assertEquals("人民广场", ((TextView) detail.findViewById(R.id.tv_car_start)).getText().toString());
        detail.findViewById(R.id.btn_car_comment).performClick();
        FeedbackActivity feedback = AppTestSupport.next(detail, FeedbackActivity.class);
        // The rating screen shows the passenger passed on from the order, 李女士.
        assertEquals("李女士", ((TextView) feedback.findViewById(R.id.tv_owner_name)).getText().toString());

        // No stars: nothing is sent. (A tap is taken once the previous one's frame has passed.)
        shadowOf(Looper.getMainLooper()).idle();
        // With zero stars, the tap only raises the rate-tip toast and the screen stays open.
        feedback.findViewById(R.id.tv_feedback_function).performClick();
        assertEquals(feedback.getString(R.string.text_feedback_rate_tip), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        ViewGroup tags = feedback.findViewById(R.id.flowlayout);
        // Tags arrive asynchronously, so the test waits until the flow layout has at least one
        // child before clicking one by its text.
        AppTestSupport.idleUntil("the tags", () -> tags.getChildCount() > 0);
        ((RatingBar) feedback.findViewById(R.id.ratingbar)).setRating(5);
        AppTestSupport.clickText(tags, "热情友好");
        // Five stars and one tag are sent; the server must store exactly these.
        JsonObject rated = submit(feedback, order);
        assertEquals(5.0, rated.get("passengerStars").getAsDouble(), 0);
        assertEquals("热情友好", rated.get("passengerTags").getAsString());
        // After the rating is sent, HomeActivity is the next screen started.
        assertEquals(HomeActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTagOfAnotherRatingIsNotSent() throws Exception {
        NewOrder order = AppTestSupport.acceptedOrder(server, Orders.GRAB);
        AppTestSupport.driveToDestination(order);
        // The from extra names OrderDetailActivity, the same value used when the screen is reached
        // from the detail screen.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("from", OrderDetailActivity.class.getSimpleName())
                        .putExtra("order", order).putExtra("owner", order.getOwner())).setup().get();
        ViewGroup tags = feedback.findViewById(R.id.flowlayout);
        AppTestSupport.idleUntil("the tags", () -> tags.getChildCount() > 0);
        RatingBar stars = feedback.findViewById(R.id.ratingbar);
        stars.setRating(5);
        AppTestSupport.clickText(tags, "热情友好");
        // One star shows that rating's tags; none of them is chosen.
        stars.setRating(1);
        JsonObject rated = submit(feedback, order);
        assertEquals(1.0, rated.get("passengerStars").getAsDouble(), 0);
        // With no tag chosen, passengerTags is stored as an empty string, not left out.
        assertEquals("", rated.get("passengerTags").getAsString());
    }

    /** Sends the rating (a tap is taken once the previous one's frame has passed) and returns the order as the server keeps it. */
    private JsonObject submit(FeedbackActivity feedback, NewOrder order) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.tv_feedback_function).performClick();
        AppTestSupport.idleUntil("the rating", feedback::isFinishing);
        return server.orders.order(order.getIOrderId());
    }
}
