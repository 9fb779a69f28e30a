/* Stand-in for the haibin CalendarView library's CalendarView: a month of days (or, collapsed,
 * the selected day's week) between an optional weekday bar, for a range of months. A tap selects a
 * day, a horizontal fling moves a month (a week when collapsed); both are reported to the
 * listener. The views are the classes named by the layout's month_view, week_view and
 * week_bar_view attributes. */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyverio.dfcxdriver.beta.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    private final MonthView mMonthView;
    private final WeekView mWeekView;
    private final Calendar mToday;
    private Calendar mSelected;
    private int mMinMonth = 0;
    private int mMaxMonth = Integer.MAX_VALUE;
    private List<Calendar> mSchemes = new ArrayList<>();
    private OnDateSelectedListener mListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        View weekBar = create(a.getString(R.styleable.CalendarView_week_bar_view));
        mMonthView = (MonthView) create(a.getString(R.styleable.CalendarView_month_view));
        mWeekView = (WeekView) create(a.getString(R.styleable.CalendarView_week_view));
        a.recycle();
        if (weekBar != null) {
            addView(weekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        for (BaseView view : new BaseView[]{mMonthView, mWeekView}) {
            if (view != null) {
                view.mCalendarView = this;
                view.onPreviewHook();
                addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
        }
        if (mWeekView != null) {
            mWeekView.setVisibility(GONE);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        int month = now.get(java.util.Calendar.MONTH) + 1;
        mToday = Calendar.of(now.get(java.util.Calendar.YEAR), month, now.get(java.util.Calendar.DAY_OF_MONTH), 0, month);
        mSelected = mToday;
        refresh();
    }

    private View create(String className) {
        if (className == null) {
            return null;
        }
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalArgumentException(className, e);
        }
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    /** Limits selection and scrolling to the months from minYear-minMonth to maxYear-maxMonth. */
    public void setRange(int minYear, int minMonth, int maxYear, int maxMonth) {
        mMinMonth = minYear * 12 + minMonth;
        mMaxMonth = maxYear * 12 + maxMonth;
    }

    /** Sets the listener and reports the selected day to it at once. */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
        if (listener != null) {
            listener.onDateSelected(mSelected, false);
        }
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** Marks these days, each in its scheme colour. */
    public void setSchemeDate(List<Calendar> schemes) {
        mSchemes = schemes == null ? new ArrayList<Calendar>() : schemes;
        refresh();
    }

    Calendar schemeOf(Calendar day) {
        for (Calendar scheme : mSchemes) {
            if (scheme.isSameDay(day)) {
                return scheme;
            }
        }
        return null;
    }

    void select(Calendar day, boolean isClick) {
        int month = day.getYear() * 12 + day.getMonth();
        if (month < mMinMonth || month > mMaxMonth) {
            return;
        }
        mSelected = Calendar.of(day.getYear(), day.getMonth(), day.getDay(), 0, day.getMonth());
        refresh();
        if (mListener != null) {
            mListener.onDateSelected(mSelected, isClick);
        }
    }

    /** Moves by delta weeks when collapsed, else by delta months onto their first day (today in this month). */
    void scroll(int delta) {
        if (isWeekShown()) {
            select(Calendar.of(mSelected.getYear(), mSelected.getMonth(), mSelected.getDay(), 7 * delta, 0), false);
            return;
        }
        Calendar first = Calendar.of(mSelected.getYear(), mSelected.getMonth(), 1, 0, 0);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(first.getYear(), first.getMonth() - 1 + delta, 1);
        int year = c.get(java.util.Calendar.YEAR);
        int month = c.get(java.util.Calendar.MONTH) + 1;
        boolean thisMonth = year == mToday.getYear() && month == mToday.getMonth();
        select(Calendar.of(year, month, thisMonth ? mToday.getDay() : 1, 0, month), false);
    }

    boolean isWeekShown() {
        return mWeekView != null && mWeekView.getVisibility() == VISIBLE;
    }

    /** Collapses the calendar to the selected day's week, or expands it to the month. */
    void showWeek(boolean week) {
        if (mWeekView == null || mMonthView == null) {
            return;
        }
        mWeekView.setVisibility(week ? VISIBLE : GONE);
        mMonthView.setVisibility(week ? GONE : VISIBLE);
    }

    private void refresh() {
        int year = mSelected.getYear();
        int month = mSelected.getMonth();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int cells = (lead + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        if (mMonthView != null) {
            mMonthView.mItems.clear();
            for (int i = 0; i < cells; i++) {
                mMonthView.mItems.add(Calendar.of(year, month, 1, i - lead, month));
            }
            mMonthView.requestLayout();
            mMonthView.invalidate();
        }
        if (mWeekView != null) {
            c.set(year, month - 1, mSelected.getDay());
            int back = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
            mWeekView.mItems.clear();
            for (int i = 0; i < 7; i++) {
                mWeekView.mItems.add(Calendar.of(year, month, mSelected.getDay(), i - back, month));
            }
            mWeekView.requestLayout();
            mWeekView.invalidate();
        }
    }
}
