/* Stand-in for the haibin CalendarView library's WeekBar: the row above the days that names the
 * weekdays; a subclass fills it with its own content. */
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
    }
}
