/*
 * Exercises the message center against the test server for a signed-in driver. A system message
 * opens its notice page with the message id in the URL. A long press and confirm removes the
 * message from the list and from the server. The second tab lists station messages, which open a
 * detail screen. The second test checks paging: when the next page comes back empty, the messages
 * already shown stay on screen.
 */
package com.cyverio.dfcxdriver.beta.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.findText;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.MessageUtils;
import com.cyverio.dfcxdriver.beta.fragment.SystemMessageFragment;
import com.cyverio.refreshlayout.RefreshLayout;
import com.cyverio.standin.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** System messages open their notice, can be deleted and load page by page; station messages open in full. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @Test
    public void readsAndDeletesMessages() throws Exception {
        String phone = "13800000020";
        AppTestSupport.signIn(server, phone);
        server.drivers.sendMessage(phone, "新的通知", "春节期间奖励规则", MessageUtils.Type.NOTICE, 77);
        server.drivers.addStationMessage("年检提醒", "请于本月底前完成车辆年检");
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        View root = center.getWindow().getDecorView();
        idleUntil("the system message listed", () -> findText(root, "春节期间奖励规则") != null);

        rowOf(findText(root, "春节期间奖励规则")).performClick();
        NoticeArticlesDetailActivity notice = AppTestSupport.next(center, NoticeArticlesDetailActivity.class);
        assertNotNull(findText(notice.getWindow().getDecorView(), "新的通知"));
        WebView web = notice.findViewById(R.id.webView);
        // The notice loads into a WebView, and the last argument of sendMessage (77) must appear
        // as the id query parameter; the loaded URL doubles as the failure message.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("?id=77"));

        rowOf(findText(root, "春节期间奖励规则")).performLongClick();
        // The long press shows a confirmation dialog, and idling the main looper lets it appear
        // before ShadowDialog.getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), center.getString(R.string.dialog_confirm)).performClick();
        idleUntil("the message gone", () -> findText(root, "春节期间奖励规则") == null);
        // Asks the server directly for the first ten messages with the stored token, so the
        // deletion is proven on the server and not only in the list.
        assertEquals(0, AppTestSupport.call(cb -> center.getApi().selectDriverMessage(
                center.getPreferenceHelper().getToken(), 0, 10, cb)).getJSONArray("messageList").length());

        ((ViewPager) center.findViewById(R.id.messagecenter_viewpager)).setCurrentItem(1);
        // After the ViewPager moves to page 1, the station list loads asynchronously, hence the
        // wait.
        idleUntil("the station message listed", () -> findText(root, "年检提醒") != null);
        rowOf(findText(root, "年检提醒")).performClick();
        MessageDetailActivity detail = AppTestSupport.next(center, MessageDetailActivity.class);
        assertNotNull(findText(detail.getWindow().getDecorView(), "请于本月底前完成车辆年检"));
    }

    @Test
    public void anEmptyNextPageKeepsTheShownMessages() throws Exception {
        String phone = "13800000021";
        AppTestSupport.signIn(server, phone);
        long newest = 0;
        // If a page holds ten, eleven messages leave one for the second page, and deleting any one
        // leaves ten; newest keeps the id the server returned for the last send.
        for (int i = 1; i <= 11; i++) {
            newest = server.drivers.sendMessage(phone, "通知" + i, "第" + i + "条消息", MessageUtils.Type.NOTICE, 0).get("id").getAsLong();
        }
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        View root = center.getWindow().getDecorView();
        idleUntil("the first page listed", () -> findText(root, "第11条消息") != null);
        // A message goes before the second page is asked for, so that page comes back empty.
        long gone = newest;
        AppTestSupport.call(cb -> center.getApi().delectDriverMessage(center.getPreferenceHelper().getToken(), gone, cb));

        // Picks the system message fragment among those attached; get() fails the test if none is
        // found.
        SystemMessageFragment list = (SystemMessageFragment) center.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof SystemMessageFragment).findFirst().get();
        ((RefreshLayout) list.getView().findViewById(R.id.messagecenter_refresh_layout)).autoLoadMore();
        // Read right after autoLoadMore: the fragment's indexPage has already moved on to 1.
        assertEquals(1, list.indexPage);
        // The wait ends either when indexPage falls back to 0 or when the shown message vanishes,
        // so it stops whichever way the empty page is handled; the assertion after it tells the
        // two apart.
        idleUntil("the second page", () -> list.indexPage == 0 || findText(root, "第11条消息") == null);
        assertNotNull("the shown messages stay", findText(root, "第11条消息"));
    }
}
