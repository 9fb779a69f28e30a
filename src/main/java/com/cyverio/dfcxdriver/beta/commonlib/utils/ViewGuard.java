/*
 * Puts one shared touch listener on a group of views, and it swallows any touch-down that arrives
 * within GUARD_TIME milliseconds of the group's last touch-up.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 防止重复点击：一组控件共用一个时间戳，任一控件点击后 GUARD_TIME 内组内所有控件的点击都被忽略
 */
public class ViewGuard {
    public static final long GUARD_TIME = 800;

    public static void guard(View view) {
        guard(view, new View[0]);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void guard(View view, View[] others) {
        // A one-element array lets the anonymous listener update it, and the whole group shares
        // it; the starting 0 lets the first touch through.
        final long[] lastClick = {0};
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long now = System.currentTimeMillis();
                // Consuming the down hides the gesture from the view: after an up at 1000 ms, a
                // down at 1500 ms is dropped and one at 1900 ms passes.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && now - lastClick[0] < GUARD_TIME) {
                    return true;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    lastClick[0] = now;
                }
                return false;
            }
        };
        view.setOnTouchListener(listener);
        for (View other : others) {
            other.setOnTouchListener(listener);
        }
    }
}
