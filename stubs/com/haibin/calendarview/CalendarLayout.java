/* Stand-in for the haibin CalendarView library's CalendarLayout: stacks a CalendarView over the
 * content below it; an upward drag collapses the calendar to its week row, a downward drag expands
 * it to the month again. */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - mDownY;
            CalendarView calendar = findCalendar();
            if (calendar != null && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(event.getX() - mDownX)
                    && mDownY < calendar.getBottom() && (dy < 0) != calendar.isWeekShown()) {
                calendar.showWeek(dy < 0);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private CalendarView findCalendar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                return (CalendarView) getChildAt(i);
            }
        }
        return null;
    }
}
