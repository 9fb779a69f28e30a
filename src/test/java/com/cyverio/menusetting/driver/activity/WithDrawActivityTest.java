/*
 * Runs withdrawals against a server started before each test, with one trip per test. The first
 * test creates a paid trip, reads the balance through the app's api, and drives the form. It picks
 * the bank mode on a second screen and hands that result back, fills in the card number and bank
 * name, confirms the location picker, then submits and confirms. The shown balance must fall to
 * 0.00. The history must list the amount and card, and, through the detail page, the trip's id and
 * income. The second test creates a billed, unpaid trip and expects the screen to offer settling
 * it from the balance.
 */
package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.findText;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.StandInServer;

import java.text.DecimalFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The driver withdraws the income of a paid trip to a bank card and finds it in the history. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @Test
    public void withdrawsTheBalanceAndListsIt() throws Exception {
        Driver driver = AppTestSupport.signIn(server, "13800000021");
        long orderId = AppTestSupport.paidTrip(server, driver);
        BaseApplication app = BaseApplication.getInstance();
        String token = app.getPreferenceHelper().getToken();
        // Alipay was authorised before (the authorisation stand-in grants none).
        AppTestSupport.call(cb -> app.getApi().alipayUserInfo(token, "auth", cb));
        // The balance is read from the server after the trip, so the expected text follows
        // whatever the trip paid in.
        double balance = AppTestSupport.call(cb -> app.getApi().getBalance(token, cb)).getDouble("balance");
        WithDrawActivity screen = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The label string is put in front of a two-decimal amount, so a balance of 12.5 is looked
        // for as the label followed by 12.50.
        String shownBalance = screen.getString(R.string.label_RMB) + String.format("%.2f", balance);
        idleUntil("the balance shown", () -> findText(root, shownBalance) != null);

        screen.findViewById(R.id.tv_blank_type).performClick();
        ChooseBankTypeActivity choose = AppTestSupport.next(screen, ChooseBankTypeActivity.class);
        idleUntil("the modes listed", () -> findText(choose.getWindow().getDecorView(), "银行卡") != null);
        ((View) findText(choose.getWindow().getDecorView(), "银行卡").getParent()).performClick();
        // The chooser must set RESULT_OK itself. Robolectric does not carry a result from one
        // activity to another, so the result intent is delivered to the withdraw screen by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        shadowOf(screen).receiveResult(new Intent(screen, ChooseBankTypeActivity.class), Activity.RESULT_OK,
                shadowOf(choose).getResultIntent());
        ((EditText) screen.findViewById(R.id.et_bank_car_number)).setText("6222000011112222");
        ((EditText) screen.findViewById(R.id.et_bank_name)).setText("示例银行城东支行");
        screen.findViewById(R.id.tv_bank_location).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming the picker without changing it fills in the location with its default choice.
        findText(picker, "确定").performClick();
        // An enabled submit button is taken to show that mode, card, name and location are all
        // filled in.
        assertTrue(screen.findViewById(R.id.btn_submit).isEnabled());
        screen.findViewById(R.id.btn_submit).performClick();
        // Idling lets the confirmation dialog show before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // A shown balance of 0.00 after confirmation means the whole balance was withdrawn.
        idleUntil("the withdrawal done", () -> findText(root, screen.getString(R.string.label_RMB) + "0.00") != null);

        findText(root, screen.getString(R.string.label_withdraw_list)).performClick();
        HistoryWithdrawActivity history = AppTestSupport.next(screen, HistoryWithdrawActivity.class);
        View list = history.getWindow().getDecorView();
        // The history shows the double's own toString followed by the unit, not two decimals. A
        // balance of 12.5 is therefore looked for as 12.5元, unlike the formatted lookups above.
        idleUntil("the withdrawal listed", () -> findText(list, balance + "元") != null);
        assertNotNull(findText(list, "6222000011112222"));
        View row = rowOf(findText(list, balance + "元"));
        row.performClick();
        WithdrawWebViewActivity detail = AppTestSupport.next(history, WithdrawWebViewActivity.class);
        findText(detail.getWindow().getDecorView(), detail.getString(R.string.action_withdraw_order_details)).performClick();
        WithDrawOrdersActivity orders = AppTestSupport.next(detail, WithDrawOrdersActivity.class);
        // The trip id written as plain digits ties the withdrawal back to the trip created at the
        // start.
        idleUntil("the trip's income listed", () -> findText(orders.getWindow().getDecorView(), String.valueOf(orderId)) != null);
        // The order list uses the ¥ sign and two decimals. This requires the one trip's income to
        // equal the whole balance withdrawn.
        assertNotNull(findText(orders.getWindow().getDecorView(), "¥" + String.format("%.2f", balance)));
    }

    @Test
    public void unpaidFaresAreSettledFromTheBalance() throws Exception {
        Driver driver = AppTestSupport.signIn(server, "13800000022");
        long orderId = AppTestSupport.billedTrip(server, driver);
        WithDrawActivity screen = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        // Opening the screen alone must bring up the unpaid-fares dialog. Its text names one
        // unpaid order, matching the single billed trip.
        idleUntil("the unpaid fares told", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1笔订单乘客未支付") != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                screen.getString(R.string.text_update_unpaid_order_info)).performClick();
        // The wait is on the server's own order record, for paymentStatus to reach 1 after the
        // click.
        idleUntil("the fare settled", () -> server.orders.order(orderId).get("paymentStatus").getAsInt() == 1);
        double balance = AppTestSupport.call(cb -> screen.getApi().getBalance(screen.getPreferenceHelper().getToken(), cb))
                .getDouble("balance");
        // The new balance is formatted with the pattern 0.00, so 7.5 becomes 7.50, and the screen
        // is polled until it shows that text.
        idleUntil("the balance after settling", () -> findText(screen.getWindow().getDecorView(),
                new DecimalFormat("0.00").format(balance)) != null);
    }
}
