/*
 * Caches the views of a month page (date label, calendar, calendar layout, state layout and list),
 * looking each one up once from the given view.
 */
package com.cyverio.menusetting.driver.holder;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyverio.menusetting.driver.R;
import com.cyverio.statelayout.StateLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class CurrentMonthViewHolder extends BaseHolder {
    public ListView listView;
    public View view;
    public TextView tvDate;
    public CalendarView calendarView;
    public CalendarLayout calendarLayout;
    public StateLayout stateLayout;
    /**
     * The root view is kept as well; any id missing from that layout leaves its field null.
     */
    public CurrentMonthViewHolder(View view) {
        this.view = view;
        tvDate = view.findViewById(R.id.tv_date);
        calendarView = view.findViewById(R.id.calendarView);
        stateLayout = view.findViewById(R.id.state_layout);
        calendarLayout = view.findViewById(R.id.calendarLayout);
        listView = view.findViewById(R.id.list_view);
    }
}
