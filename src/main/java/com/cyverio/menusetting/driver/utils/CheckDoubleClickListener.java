/*
 * Click listener that forwards a click to the wrapped OnCheckDoubleClick only when more than
 * MIN_CLICK_DELAY_TIME ms have passed since the last forwarded click.
 */
package com.cyverio.menusetting.driver.utils;

import android.view.View;

import com.cyverio.menusetting.driver.holder.OnCheckDoubleClick;

import java.util.Calendar;

public class CheckDoubleClickListener implements View.OnClickListener{
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private OnCheckDoubleClick checkDoubleClick;

    public CheckDoubleClickListener(OnCheckDoubleClick onCheckDoubleClick){
        checkDoubleClick = onCheckDoubleClick;
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strict test: with the last forwarded click at 5000 ms, clicks at 5800 and 6000 are
        // dropped and one at 6001 passes; dropped clicks don't restart the window.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            checkDoubleClick.onCheckDoubleClick(v);
        }
    }
}
