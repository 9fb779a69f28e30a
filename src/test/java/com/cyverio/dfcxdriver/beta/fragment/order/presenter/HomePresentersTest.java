/*
 * Points the app's server API at a local EnvelopeServer through SERVER_URL_PROPERTY. It then runs
 * the notice, ads and message presenters against that server, with one view that logs every
 * callback into a queue. Each query is answered with a refusal code and message set for its path
 * end. The test checks that exactly those values reach the matching fail method. setUp sets the
 * property before calling initServerApi, and stores a token and a driver with a phone number
 * before any presenter runs. tearDown stops the server and clears the property.
 */
package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import static org.junit.Assert.assertEquals;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryAdsView;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryMessageView;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryNoticeView;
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

/** A refusal of the home page's notice, ads or messages query reaches its view's fail method. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class HomePresentersTest {
    /**
     * A new server for each test, on a free port; its url() becomes the base address.
     */
    private EnvelopeServer server;
    /**
     * The log of view callbacks as text, filled by the view methods and drained one entry at a
     * time by next().
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new EnvelopeServer();
        // Set before initServerApi, so the rebuilt API uses the local server as its host.
        System.setProperty(ServerApiUrl.SERVER_URL_PROPERTY, server.url());
        DriverApplication app = DriverApplication.getInstance();
        app.initServerApi();
        app.getPreferenceHelper().putToken("token-7");
        Driver driver = new Driver();
        driver.setPhone("13800000001");
        // A driver row with a phone number is put in the local database before any presenter runs.
        app.getDbHelper().insertDriver(driver);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerApiUrl.SERVER_URL_PROPERTY);
    }

    @Test
    public void homeQueryRefusalsReachTheirFailMethods() throws Exception {
        // Replies are matched by the end of the path. EnvelopeServer answers any other path with
        // code 20000 and empty data.
        server.reply("/notice", 40030, "frozen", "{}");
        server.reply("/ads/query", 50000, "busy", "{}");
        server.reply("/message/selectMessage", 50001, "later", "{}");
        HomeView view = new HomeView();

        QueryNoticePresenterImpl notice = new QueryNoticePresenterImpl();
        notice.viewAttach(view);
        // Each query is checked before the next presenter starts, so the queue holds one call at a
        // time and the order of the assertions is clear.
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

    /** The next view call; answers reach the view on the main thread, so the main looper is pumped. */
    private String next() throws InterruptedException {
        // idleUntil pumps the main looper until the log has an entry, and poll then takes that
        // entry.
        AppTestSupport.idleUntil("a view call", () -> !heard.isEmpty());
        return heard.poll();
    }

    /**
     * Implements all three view interfaces, so one object records every callback. The success
     * methods read only the first item of each list.
     */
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
