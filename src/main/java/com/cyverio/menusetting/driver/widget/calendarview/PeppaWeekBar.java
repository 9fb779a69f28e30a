/*
 * Week-day header for the calendar that shows a fixed layout on a white background rather than
 * drawing its own labels.
 */
package com.cyverio.menusetting.driver.widget.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.cyverio.menusetting.driver.R;
import com.haibin.calendarview.WeekBar;

/**
 * 星期栏
 * 此项目中使用自定义布局显示
 */

public class PeppaWeekBar extends WeekBar {

    public PeppaWeekBar(Context context) {
        super(context);
        // Inflated straight into this bar, so the layout's views become its children.
        LayoutInflater.from(context).inflate(R.layout.layout_week_view, this, true);
        setBackgroundColor(Color.WHITE);
    }

}
