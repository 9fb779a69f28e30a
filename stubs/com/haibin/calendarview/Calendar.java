/* Stand-in for the haibin CalendarView library's Calendar: one day of the calendar, with the
 * colour of the mark (scheme) set on it. */
package com.haibin.calendarview;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private int schemeColor;
    boolean currentMonth = true;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** 1 to 12. */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** Whether the day belongs to the month shown (false for the leading and trailing days). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        return isSameDay(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    boolean isSameDay(int year, int month, int day) {
        return this.year == year && this.month == month && this.day == day;
    }

    boolean isSameDay(Calendar other) {
        return other != null && isSameDay(other.year, other.month, other.day);
    }

    /** The day at offset days from year-month-day, marked as in the month inMonth or not. */
    static Calendar of(int year, int month, int day, int offset, int inMonth) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        c.add(java.util.Calendar.DAY_OF_MONTH, offset);
        Calendar result = new Calendar();
        result.year = c.get(java.util.Calendar.YEAR);
        result.month = c.get(java.util.Calendar.MONTH) + 1;
        result.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        result.currentMonth = result.month == inMonth;
        return result;
    }
}
