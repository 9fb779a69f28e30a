package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryAdsView;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryMessageView;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryNoticeView;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IUpdateWorkStatusView;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;
import com.cyverio.dfcxdriver.beta.model.HomeAds;
import com.cyverio.dfcxdriver.beta.model.HomeNotice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** J6/J7: going on and off duty, and the home page's notice, ads and messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class HomePresentersTest {
    private EnvelopeServer server;
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new EnvelopeServer();
        System.setProperty(ServerApiUrl.SERVER_URL_PROPERTY, server.url());
        DriverApplication app = DriverApplication.getInstance();
        app.initServerApi();
        app.getPreferenceHelper().putToken("token-7");
        Driver driver = new Driver();
        driver.setPhone("13800000001");
        app.getDbHelper().insertDriver(driver);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerApiUrl.SERVER_URL_PROPERTY);
    }

    @Test
    public void workStatusIsSentAndTheViewHearsTheOutcome() throws Exception {
        UpdateWorkStatusPresenterImpl presenter = new UpdateWorkStatusPresenterImpl();
        presenter.viewAttach(new WorkStatusView());

        presenter.updateWorkStatus(1);
        String request = server.nextRequest();
        assertTrue(request, request.startsWith("/driver/") && request.contains("/peppa/walker/updateWorkStatus "));
        assertTrue(request, request.contains("\"workStatus\":1") && request.contains("\"phone\":\"13800000001\""));
        assertEquals("updateWorkStatusSucceed 1", next());

        server.reply("/updateWorkStatus", 44000, "{\\\"name\\\":\\\"Li\\\",\\\"phone\\\":\\\"139\\\"}", "{}");
        presenter.updateWorkStatus(0);
        assertEquals("updateWorkStatusFail 0 44000 {\"name\":\"Li\",\"phone\":\"139\"}", next());
    }

    @Test
    public void homeQueriesHandTheViewWhatTheServerSent() throws Exception {
        server.reply("/notice", 20000, "", "{\"notice\":{\"content\":\"Road works on Main St\"}}");
        server.reply("/ads/query", 20000, "", "{\"list\":[{\"subject\":\"A\"},{\"subject\":\"B\"}]}");
        server.reply("/message/selectMessage", 20000, "", "{\"messageList\":[{\"title\":\"T1\"}]}");
        HomeView view = new HomeView();

        QueryNoticePresenterImpl notice = new QueryNoticePresenterImpl();
        notice.viewAttach(view);
        notice.queryNotice();
        assertEquals("notice Road works on Main St", next());

        QueryAdsPresenterImpl ads = new QueryAdsPresenterImpl();
        ads.viewAttach(view);
        ads.queryAds();
        assertEquals("ads 2 A", next());

        QueryMessagePresenterImpl messages = new QueryMessagePresenterImpl();
        messages.viewAttach(view);
        messages.queryMessage();
        assertEquals("messages 1 T1", next());
    }

    @Test
    public void homeQueryRefusalsReachTheirFailMethods() throws Exception {
        server.reply("/notice", 40030, "frozen", "{}");
        server.reply("/ads/query", 50000, "busy", "{}");
        server.reply("/message/selectMessage", 50001, "later", "{}");
        HomeView view = new HomeView();

        QueryNoticePresenterImpl notice = new QueryNoticePresenterImpl();
        notice.viewAttach(view);
        notice.queryNotice();
        assertEquals("noticeFail 40030 frozen", next());

        QueryAdsPresenterImpl ads = new QueryAdsPresenterImpl();
        ads.viewAttach(view);
        ads.queryAds();
        assertEquals("adsFail 50000 busy", next());

        QueryMessagePresenterImpl messages = new QueryMessagePresenterImpl();
        messages.viewAttach(view);
        messages.queryMessage();
        assertEquals("messagesFail 50001 later", next());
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

    private class WorkStatusView implements IUpdateWorkStatusView {
        @Override
        public void updateWorkStatusSucceed(int workStatus) {
            heard.add("updateWorkStatusSucceed " + workStatus);
        }

        @Override
        public void updateWorkStatusFail(int workStatus, int code, String msg) {
            heard.add("updateWorkStatusFail " + workStatus + " " + code + " " + msg);
        }

        @Override
        public void queryCarStatusSucceed(int workStatus, String msg) {
            heard.add("queryCarStatusSucceed");
        }

        @Override
        public void queryCarStatusFail(int code, String msg) {
            heard.add("queryCarStatusFail");
        }
    }

    private class HomeView implements IQueryNoticeView, IQueryAdsView, IQueryMessageView {
        @Override
        public void queryNoticeSuccess(HomeNotice homeNotice) {
            heard.add("notice " + homeNotice.getContent());
        }

        @Override
        public void queryNoticeFail(int errorCode, String msg) {
            heard.add("noticeFail " + errorCode + " " + msg);
        }

        @Override
        public void queryAdsSuccess(List<HomeAds> homeAdsList) {
            heard.add("ads " + homeAdsList.size() + " " + homeAdsList.get(0).getSubject());
        }

        @Override
        public void queryAdsFail(int errorCode, String msg) {
            heard.add("adsFail " + errorCode + " " + msg);
        }

        @Override
        public void queryMessageSuccess(List<SystemMessage> messages) {
            heard.add("messages " + messages.size() + " " + messages.get(0).getTitle());
        }

        @Override
        public void queryMessageFail(int errorCode, String msg) {
            heard.add("messagesFail " + errorCode + " " + msg);
        }
    }
}
