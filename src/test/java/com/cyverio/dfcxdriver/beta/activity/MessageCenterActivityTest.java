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
import com.cyverio.standin.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** System messages open their notice and can be deleted; station messages open in full. */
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
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("?id=77"));

        rowOf(findText(root, "春节期间奖励规则")).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), center.getString(R.string.dialog_confirm)).performClick();
        idleUntil("the message gone", () -> findText(root, "春节期间奖励规则") == null);
        assertEquals(0, AppTestSupport.call(cb -> center.getApi().selectDriverMessage(
                center.getPreferenceHelper().getToken(), 0, 10, cb)).getJSONArray("messageList").length());

        ((ViewPager) center.findViewById(R.id.messagecenter_viewpager)).setCurrentItem(1);
        idleUntil("the station message listed", () -> findText(root, "年检提醒") != null);
        rowOf(findText(root, "年检提醒")).performClick();
        MessageDetailActivity detail = AppTestSupport.next(center, MessageDetailActivity.class);
        assertNotNull(findText(detail.getWindow().getDecorView(), "请于本月底前完成车辆年检"));
    }
}
