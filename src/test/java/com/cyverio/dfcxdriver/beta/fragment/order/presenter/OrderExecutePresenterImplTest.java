package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

/** J10: each trip step sends its call and moves the trip screen on; a refusal reaches its Fail method. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class OrderExecutePresenterImplTest {
    private static final long ORDER_ID = 9007199254740993L;

    private EnvelopeServer server;
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    private OrderExecutePresenterImpl presenter;

    @Before
    public void setUp() throws Exception {
        server = new EnvelopeServer();
        System.setProperty(ServerApiUrl.SERVER_URL_PROPERTY, server.url());
        DriverApplication.getInstance().initServerApi();
        DriverApplication.getInstance().getPreferenceHelper().putToken("token-7");
        presenter = new OrderExecutePresenterImpl();
        presenter.viewAttach(new RecordingView());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerApiUrl.SERVER_URL_PROPERTY);
    }

    @Test
    public void eachStepSendsItsCallAndMovesTheViewOn() throws Exception {
        server.reply("/arrivedEnd", 20000, "", "{\"order\":{\"status\":53,\"totalCost\":36.5}}");

        presenter.handleOrder(ORDER_ID, 1);
        assertSent("/wyc/", "/peppa/walker/startOrder");
        assertEquals("handleOrderSucceed", next());

        presenter.arrivedStart(ORDER_ID, 1);
        assertSent("/wyc/", "/peppa/walker/arrivedBeg");
        assertEquals("arrivedStartSucceed", next());

        presenter.gotoEnd(ORDER_ID, 1);
        assertSent("/wyc/", "/peppa/walker/handleOrder");
        assertEquals("gotoEndSucceed", next());

        presenter.arrivedEnd(ORDER_ID, 1);
        assertSent("/wyc/", "/peppa/walker/arrivedEnd");
        assertEquals("arrivedEndSucceed 53 36.5", next());
    }

    @Test
    public void aRefusalReachesTheStepsFailMethod() throws Exception {
        for (String path : new String[]{"/startOrder", "/arrivedBeg", "/handleOrder", "/arrivedEnd"}) {
            server.reply(path, 50006, "state changed", "{}");
        }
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
    public void currentCostComesFromTheFirstOrder() throws Exception {
        server.reply("/getCurrentCost", 20000, "", "{\"orders\":[{\"orderId\":5,\"totalCost\":18.2}]}");
        presenter.getCurrentCost(ORDER_ID, 1);
        assertSent("/wyc/", "/peppa/walker/getCurrentCost");
        assertEquals("getCurrentCostSucceed 5 18.2", next());
    }

    @Test
    public void aDetachedViewHearsNothing() throws Exception {
        presenter.viewDetach();
        presenter.handleOrder(ORDER_ID, 0);
        server.nextRequest();
        assertEquals(null, next(1000));
    }

    private void assertSent(String service, String pathEnd) throws InterruptedException {
        String request = server.nextRequest();
        String path = request.substring(0, request.indexOf(' '));
        assertTrue(request, path.contains(service) && path.endsWith(pathEnd));
        assertTrue(request, request.contains("\"orderId\":" + ORDER_ID) && request.contains("\"appointType\":1"));
    }

    private String next() throws InterruptedException {
        return next(5000);
    }

    /** Answers reach the view on the main thread, as on a device: the main looper is pumped meanwhile. */
    private String next(long millis) throws InterruptedException {
        for (long until = System.currentTimeMillis() + millis; heard.isEmpty() && System.currentTimeMillis() < until; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return heard.poll();
    }

    private class RecordingView implements IOrderExecuteView {
        @Override
        public void handleOrderSucceed() {
            heard.add("handleOrderSucceed");
        }

        @Override
        public void handleOrderFail(int code, String msg) {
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
