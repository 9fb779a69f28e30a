package com.cyverio.dfcxdriver.beta.commonlib.widget.weekpicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A week from Monday to Sunday. Its number is the week of the year of its Sunday, weeks starting
 * on Monday and the week holding 1 January being week 1, so a week across New Year is week 1 of
 * the new year.
 */
public class Week {

    private final Date weekBeginDate;
    private final Date weekEndDate;
    private final int weekNum;

    /**
     * The week that holds the given day.
     */
    public Week(Calendar day) {
        Calendar calendar = newCalendar();
        calendar.setTimeInMillis(day.getTimeInMillis());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        weekBeginDate = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        weekEndDate = calendar.getTime();
        weekNum = calendar.get(Calendar.WEEK_OF_YEAR);
    }

    static Calendar newCalendar() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        return calendar;
    }

    public Date getWeekEndDate() {
        return weekEndDate;
    }

    public String getWeekNum() {
        return String.valueOf(weekNum);
    }

    /**
     * e.g. "2024-01-01~2024-01-07".
     */
    public String getSelectWeekBeginAndEnd() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(weekBeginDate) + "~" + format.format(weekEndDate);
    }
}
