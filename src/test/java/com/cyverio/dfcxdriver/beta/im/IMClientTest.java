/*
 * Runs the in-app chat end to end: a driver signs in, a trip order is created on the server and
 * the passenger's chat id is read from the order. The IM client logs in and its service is created
 * from the recorded start intent; a message sent from the passenger's side must then raise one
 * notification and one unread count. Opening the chat from a throwaway activity shows the message
 * and clears the count, and the driver's reply, typed and sent on the chat screen, leaves one
 * unread message on the passenger's side.
 */
package com.cyverio.dfcxdriver.beta.im;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.findText;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.imlibrary.R;
import com.cyverio.imlibrary.activity.ChatActivity;
import com.cyverio.imlibrary.service.IMService;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The passenger's message is notified and counted unread; the chat (opened as the trip screen opens it)
 * shows it and the driver's answer reaches the passenger.
 */
@RunWith(RobolectricTestRunner.class)
public class IMClientTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @Test
    public void chatsWithThePassengerOfTheTrip() throws Exception {
        DriverApplication app = DriverApplication.getInstance();
        Driver driver = AppTestSupport.signIn(server, "13800000019");
        // An appointment order an hour ahead; its owner object carries the passenger's chat id,
        // used below as the conversation peer.
        long orderId = server.orders.createOrder(Orders.APPOINT, "13900000019", "李女士", "东站", 30.0, 120.0,
                "西湖", 30.05, 120.05, System.currentTimeMillis() + 3600000);
        String passenger = server.orders.order(orderId).getAsJsonObject("owner").get("chatId").getAsString();
        // As AppStartActivity does after its login; the IM service it starts is created as Android would.
        IMClient.getInstance().login();
        Intent started;
        // Robolectric only records started services, so the queue is drained until the IM
        // service's intent turns up; other started services are skipped, and a null ends the loop
        // so the assertion reports the miss.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(IMService.class.getName()));
        assertNotNull("IM service started", started);
        // Creating the service from the recorded intent does what Android would do on the start;
        // idleUntil then waits for the login to report success.
        Robolectric.buildService(IMService.class, started).create();
        idleUntil("IM logged in", () -> IMClient.getInstance().isLoginSucc());

        // Sent on the passenger-to-driver conversation, so it arrives as an incoming message for
        // the driver.
        passengerSays(passenger, driver.getChatId(), "我在东门等你");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil("the message notified", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        // Exactly one unread message for this peer before the chat is opened.
        assertEquals(1, IMClient.getInstance().getIMUnReadMsgNum(passenger));

        // The caller activity only needs to exist; the chat is started from it with the peer and
        // order id, and the started intent is then replayed into a real ChatActivity.
        IMClient.getInstance().toChatActivity(Robolectric.buildActivity(Activity.class).setup().get(), passenger, orderId);
        idleUntil("the chat opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = chat.getWindow().getDecorView();
        idleUntil("the passenger's message shown", () -> findText(root, "我在东门等你") != null);
        // Showing the message on the chat screen must bring the driver's unread count for this
        // peer back to zero.
        assertEquals(0, IMClient.getInstance().getIMUnReadMsgNum(passenger));

        ((EditText) chat.findViewById(R.id.input)).setText("马上到");
        chat.findViewById(R.id.btn_send).performClick();
        idleUntil("the answer shown", () -> findText(root, "马上到") != null);
        // Read from the passenger's side: the passenger-to-driver conversation now holds the reply
        // as its one unread message.
        assertEquals(1, TIMManager.getInstance().getConversationOf(passenger, driver.getChatId()).getUnreadMessageNum());
    }

    private static void passengerSays(String passenger, String driver, String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        TIMManager.getInstance().getConversationOf(passenger, driver).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // A failed send ends the test with an AssertionError carrying the description.
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
            }
        });
    }
}
