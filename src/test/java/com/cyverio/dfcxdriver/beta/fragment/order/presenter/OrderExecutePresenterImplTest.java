/*
 * Drives the trip-step presenter against a server started in the test, which answers each step
 * path with an envelope of code, message and data, and records every view callback as a string in
 * a queue. setUp points the app's API at that server through a system property, re-initialises the
 * API, stores a token and only then builds the presenter and attaches the recording view; tearDown
 * stops the server and clears the property. Each test calls a presenter step and reads the queue,
 * pumping the main looper until a callback has arrived.
 */
package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IOrderExecuteView;
import com.cyverio.dfcxdriver.beta.model.CarBill;
import com.cyverio.dfcxdriver.beta.model.OrderTripInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** A refusal of a trip step reaches its Fail method; a detached view hears nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class OrderExecutePresenterImplTest {
    /**
     * Equals 2^53 + 1, a long that a double cannot hold exactly; the assertions here check only
     * which callback runs, not how the id is sent.
     */
    private static final long ORDER_ID = 9007199254740993L;

    private EnvelopeServer server;
    /**
     * Filled by RecordingView and drained by next() or poll(); a LinkedBlockingQueue, so adds and
     * polls on different threads need no extra locking.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    private OrderExecutePresenterImpl presenter;

    @Before
    public void setUp() throws Exception {
        server = new EnvelopeServer();
        // Set before initServerApi is called, so the API it builds can pick up this server's url;
        // tearDown clears it again.
        System.setProperty(ServerApiUrl.SERVER_URL_PROPERTY, server.url());
        DriverApplication.getInstance().initServerApi();
        DriverApplication.getInstance().getPreferenceHelper().putToken("token-7");
        presenter = new OrderExecutePresenterImpl();
        // Attached before any step is called; aDetachedViewHearsNothing undoes this to test the
        // detached path.
        presenter.viewAttach(new RecordingView());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerApiUrl.SERVER_URL_PROPERTY);
    }

    @Test
    public void aRefusalReachesTheStepsFailMethod() throws Exception {
        for (String path : new String[]{"/startOrder", "/arrivedBeg", "/handleOrder", "/arrivedEnd"}) {
            // The same refusal, code 50006 with message "state changed", is queued for each step's
            // path, so the assertions below differ only in the callback name.
            server.reply(path, 50006, "state changed", "{}");
        }
        // The pairing checked is handleOrder to handleOrderFail, arrivedStart to arrivedStartFail,
        // gotoEnd to gotoEndFail and arrivedEnd to arrivedEndFail; each next() waits for one
        // callback before the following step is sent.
        presenter.handleOrder(ORDER_ID, 0);
        assertEquals("handleOrderFail 50006 state changed", next());
        presenter.arrivedStart(ORDER_ID, 0);
        assertEquals("arrivedStartFail 50006 state changed", next());
        presenter.gotoEnd(ORDER_ID, 0);
        assertEquals("gotoEndFail 50006 state changed", next());
        presenter.arrivedEnd(ORDER_ID, 0);
        assertEquals("arrivedEndFail 50006 state changed", next());
    }

    @Test
    public void aDetachedViewHearsNothing() throws Exception {
        presenter.viewDetach();
        presenter.handleOrder(ORDER_ID, 0);
        // Waits until the request has reached the server, so the sleep and the looper pump below
        // cover the answer's return; a null poll then means no callback ran.
        server.nextRequest();
        // Gives the HTTP reply time to come back before the main looper is drained.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, heard.poll());
    }

    /** The next view call; answers reach the view on the main thread, so the main looper is pumped. */
    private String next() throws InterruptedException {
        // idleUntil keeps pumping until the queue holds an entry, then the head is taken, so one
        // call consumes exactly one recorded callback.
        AppTestSupport.idleUntil("a view call", () -> !heard.isEmpty());
        return heard.poll();
    }

    private class RecordingView implements IOrderExecuteView {
        @Override
        public void handleOrderSucceed() {
            heard.add("handleOrderSucceed");
        }

        @Override
        public void handleOrderFail(int code, String msg) {
            // Fail callbacks record code and message in the exact form the assertions compare, for
            // example "gotoEndFail 50006 state changed".
            heard.add("handleOrderFail " + code + " " + msg);
        }

        @Override
        public void arrivedStartSucceed() {
            heard.add("arrivedStartSucceed");
        }

        @Override
        public void arrivedStartFail(int code, String msg) {
            heard.add("arrivedStartFail " + code + " " + msg);
        }

        @Override
        public void arrivedEndSucceed(CarBill carBill) {
            heard.add("arrivedEndSucceed " + carBill.getStatus() + " " + carBill.getTotalCost());
        }

        @Override
        public void arrivedEndFail(int code, String msg) {
            heard.add("arrivedEndFail " + code + " " + msg);
        }

        @Override
        public void getCurrentCostSucceed(OrderTripInfo orderTripInfo) {
            heard.add("getCurrentCostSucceed " + orderTripInfo.getOrderId() + " " + orderTripInfo.getTotalCost());
        }

        @Override
        public void getOrderCostDetailSucceed(CarBill carBill) {
            heard.add("getOrderCostDetailSucceed");
        }

        @Override
        public void getOrderCostDetailFail(int code, String msg) {
            // Records only the code, unlike the other Fail methods, so a comparison here must
            // leave out the message.
            heard.add("getOrderCostDetailFail " + code);
        }

        @Override
        public void gotoEndSucceed() {
            heard.add("gotoEndSucceed");
        }

        @Override
        public void gotoEndFail(int code, String msg) {
            heard.add("gotoEndFail " + code + " " + msg);
        }
    }
}
