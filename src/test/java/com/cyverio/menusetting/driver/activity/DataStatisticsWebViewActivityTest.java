/*
 * Checks the statistics screen against one paid trip. The expected income comes straight from the
 * API's income list as the first charge's fee followed by 元. The totals row must show one accepted
 * order at 100.0%. The test then moves the date back a year and expects 0.0元. After that, picking
 * the first week and confirming an unchanged month must each show the income again. After each
 * query, answered idles the main looper and waits until the loading dialog fragment is gone.
 */
package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.findText;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The statistics show the lifetime totals and the income of the day, week and month picked. */
@RunWith(RobolectricTestRunner.class)
public class DataStatisticsWebViewActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each case gets a fresh server, which it needs before it can sign a driver in.
        server = AppTestSupport.startServer();
    }

    @Test
    public void showsTotalsAndThePeriodPicked() throws Exception {
        Driver driver = AppTestSupport.signIn(server, "13800000023");
        AppTestSupport.paidTrip(server, driver);
        DataStatisticsWebViewActivity screen = Robolectric.buildActivity(DataStatisticsWebViewActivity.class).setup().get();
        // Uses the token the screen uses and builds the expected text from the first charge's fee.
        // For example, a fee of 12.5 becomes "12.5元", the form the screen is expected to show.
        String income = AppTestSupport.call(cb -> screen.getApi().incomeList(screen.getPreferenceHelper().getToken(),
                1, 0, 10, cb)).getJSONArray("charges").getJSONObject(0).getDouble("fee") + "元";
        TextView money = screen.findViewById(R.id.tv_money);
        answered(screen);
        // One trip exists and it was accepted, so the totals are expected to read a count of 1 and
        // a rate of 100.0%.
        assertEquals("1 / 100.0%", ((TextView) screen.findViewById(R.id.tv_total_accept)).getText().toString());
        assertEquals(income, money.getText().toString());

        // The same day a year ago: nothing earned.
        screen.findViewById(R.id.iv_search).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker year = firstPicker(picker);
        // The first NumberPicker found depth-first is treated as the year, so one less moves the
        // chosen date back a year.
        year.setValue(year.getValue() - 1);
        findText(picker, screen.getString(android.R.string.ok)).performClick();
        answered(screen);
        assertEquals("0.0元", money.getText().toString());

        screen.findViewById(R.id.tv_week).performClick();
        // The week tap shows its dialog through the main looper, so the looper is idled before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog weeks = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first week offered must contain the trip, since the income shown afterwards must
        // equal the trip's fee.
        shadowOf(weeks).clickOnItem(0);
        answered(screen);
        assertEquals(income, money.getText().toString());

        // Switching to month mode starts a query of its own, which must finish before the picker
        // is opened.
        screen.findViewById(R.id.tv_month).performClick();
        answered(screen);
        screen.findViewById(R.id.iv_search).performClick();
        // The month picker is confirmed with no change, so the query covers the month the trip
        // falls in.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(android.R.string.ok)).performClick();
        answered(screen);
        assertEquals(income, money.getText().toString());
    }

    /** Waits until the loading dialog of the last query is gone. */
    private static void answered(DataStatisticsWebViewActivity screen) throws InterruptedException {
        // Idling first lets the query's loading dialog be added, so the wait cannot pass before
        // loading has even begun.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil("the figures", () -> screen.getSupportFragmentManager().findFragmentByTag("DialogFragment") == null);
    }

    private static NumberPicker firstPicker(View view) {
        // Searches depth-first. A NumberPicker returns itself, and a ViewGroup tries its children
        // in order and returns the first picker any of them holds.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        // For a view that is not a ViewGroup, the instanceof test fails at once, so the loop never
        // runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Returns null when the tree holds no picker, and the caller's setValue would then throw.
        return null;
    }
}
