/*
 * Turns timestamps into text. It offers pattern constants, one shared formatter for any pattern,
 * an elapsed-time clock string, and a chat label whose detail depends on how recent the time is.
 * getTime and its current-time wrappers reuse one static SimpleDateFormat and switch it to each
 * caller's pattern under the class lock. getChatTimeStr builds its own formatters instead.
 */
package com.cyverio.imlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {


    public static final String DEFAULT_PATTERN = "MM-dd HH:mm:ss"; // 默认模版时间格式

    public static final String PATTERN_Y_M_D = "yyyy-MM-dd"; // 年月日

    public static final String PATTERN_Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss"; // 年月日时分秒

    public static final String PATTERN_Y_M_D_H_M = "yyyy-MM-dd HH:mm"; // 年月日时分

    public static final String PATTERN_H_M = "HH:mm"; // 时分

    public static final String PATTERN_H_M_S = "HH:mm:ss"; // 时分秒

    /**
     * Created on the first getTime call and then reused. Its pattern changes on every call.
     */
    public static SimpleDateFormat simpleDateFormat;


    /**
     * Synchronized because applyPattern and format both change the shared formatter; without the
     * lock, two threads could format with each other's pattern. time is in epoch milliseconds.
     */
    public static synchronized String getTime(final long time, final String pattern) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat(pattern);
        } else {
            simpleDateFormat.applyPattern(pattern);
        }
        return simpleDateFormat.format(new Date(time));
    }

    public static String getTime(final long time) {
        return getTime(time, DEFAULT_PATTERN);
    }

    public static long getCurTimeInLong() {
        return System.currentTimeMillis();
    }

    public static String getCurTimeInString() {
        return getTime(getCurTimeInLong());
    }

    public static String getCurTimeInString(String pattern) {
        return getTime(getCurTimeInLong(), pattern);
    }

    /**
     * 更新实时墙钟时间
     */
    public static String updateWallTime(long totalSecond) {
        // Splits the seconds into hours, minutes and seconds. For example, 3725 gives 1 hour with
        // 125 left, which is 2 minutes and 5 seconds, shown as "01:02:05".
        long hour = totalSecond / 3600; // 小时
        long hour_leave = totalSecond % 3600;
        long minu = hour_leave / 60; // 分钟
        long minu_leave = hour_leave % 60;
        long second = minu_leave; // 秒

        String hourInString;
        if (hour < 10)
            hourInString = "0" + hour;
        else
            hourInString = hour + "";
        String minuInString;
        if (minu < 10)
            minuInString = "0" + minu;
        else
            minuInString = minu + "";
        String secondInString;
        if (second < 10)
            secondInString = "0" + second;
        else
            secondInString = second + "";
        // Hours are dropped when zero, so 125 gives "02:05". Hours of 100 or more print in full.
        if (hourInString.equals("00")) {
            return minuInString
                    + ":" + secondInString;
        }
        return hourInString + ":" + minuInString
                + ":" + secondInString;
    }

    /**
     * times is in seconds and is multiplied by 1000 below. Zero means no time and returns an empty
     * string.
     */
    public static String getChatTimeStr(long times) {
        if (times == 0) {
            return "";
        }
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(times * 1000);
        Date time = other.getTime();
        Calendar nowCalendar = Calendar.getInstance();
        // A time later than now also shows only the clock time.
        if (nowCalendar.before(other)) {
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
            return sf.format(time);
        }
        // Moves the reference to midnight today. Anything after it is today and shows HH:mm.
        nowCalendar.set(Calendar.HOUR_OF_DAY, 0);
        nowCalendar.set(Calendar.MINUTE, 0);
        nowCalendar.set(Calendar.SECOND, 0);
        nowCalendar.set(Calendar.MILLISECOND, 0);

        if (nowCalendar.before(other)) {
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
            return sf.format(time);
        }

        // Midnight yesterday. Times between it and midnight today get the yesterday prefix.
        nowCalendar.add(Calendar.DATE, -1);
        if (nowCalendar.before(other)) {
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
            return "昨天 " + sf.format(time);
        }
        //同一年
        nowCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Day 1 followed by month 0 gives midnight on January 1st of this year. Earlier times this
        // year show month and day, and older ones show the full year.
        nowCalendar.set(Calendar.MONTH, 0);
        if (nowCalendar.before(other)) {
            SimpleDateFormat sf = new SimpleDateFormat("M月d日 HH:mm");
            return sf.format(time);
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return sf.format(time);
    }
}
