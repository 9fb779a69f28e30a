/*
 * Static helpers for dates and times. They split a millisecond span into days, hours, minutes and
 * seconds, write a minute count as hours and minutes, and label a timestamp relative to today (前天
 * through 后天). Otherwise they format dates with patterns from AndyConstants under the CHINA
 * locale. The class keeps no shared state. Each formatting call builds its own SimpleDateFormat or
 * Calendar, so results follow the device's default time zone at the moment of the call. getDate
 * finds its offset with differentDays on midnight-truncated calendars. formatShortDate instead
 * compares formatted day strings from the getXxxDateString helpers.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import com.cyverio.dfcxdriver.beta.commonlib.repo.AndyConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 一个java项目中的时间的通用工具类
 */
public class TimeUtil {

    /**
     * 给定两个时间值的时间差
     *
     * @param minTime 毫秒单位的long数
     * @param maxTime 毫秒单位的long数
     * @return Map<TIME_TYPE, Long>
     */
    public static Map<TIME_TYPE, Long> dateDiff(long minTime, long maxTime) {
        // 计算差多少毫秒
        long diff = maxTime - minTime;
        // 计算差多少天
        long day = diff / (24 * 60 * 60 * 1000);
        // 计算不足一天的小时数
        long hour = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        // 计算不足一小时的分钟数
        long min = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
        // 计算不足一分钟的秒数
        long sec = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / 1000;
        // The map always holds all four keys, and leftover milliseconds are dropped. Example: a
        // diff of 90,061,000 ms gives 1 day, remainder 3,661,000, so 1 hour, 1 minute and 1
        // second. If minTime is greater than maxTime, each part is zero or negative, because
        // Java's division and remainder keep the sign.
        Map<TIME_TYPE, Long> map = new HashMap<>();
        map.put(TIME_TYPE.DAY, day);
        map.put(TIME_TYPE.HOUR, hour);
        map.put(TIME_TYPE.MINUTE, min);
        map.put(TIME_TYPE.SECOND, sec);
        return map;
    }


    /**
     * 将分钟数转成"x小时x分钟"形式的字符串
     */
    public static String formatminuteToTimeStr(double minutes) {
        // The cast binds before the remainder, so fractions are truncated. Example: 125.7 gives
        // hour 2 and minute (int)125.7 % 60 = 5, which returns "2小时5分钟".
        int _hour = (int) (minutes / 60);
        int _minute = (int) minutes % 60;

        // Under 60 minutes the hour part is left out, so 45.0 returns "45分钟".
        if (_hour != 0) {
            return _hour + "小时" + getTwoLength(_minute) + "分钟";
        } else {
            return getTwoLength(_minute) + "分钟";
        }
    }

    /**
     * Both branches return the plain decimal text, so 5 becomes "5" with no zero padding.
     */
    private static String getTwoLength(final int data) {
        if (data < 10) {
            return "" + data;
        } else {
            return data + "";
        }
    }


    /**
     * Keys of the map returned by dateDiff.
     */
    public enum TIME_TYPE {
        DAY, HOUR, MINUTE, SECOND
    }


    /**
     * 判断是不是当前的年份
     */
    public static Boolean isCurYear(long milliSecond) {
        // Takes the text before the first "-" of the KEY_FORMAT_DAY output as the year and
        // compares it with the current Calendar year. This relies on that pattern putting the year
        // first. Any exception is printed and the result stays false.
        Boolean iscur = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat(AndyConstants.KEY_FORMAT_DAY, Locale.CHINA);
            String year = format.format(new Date(milliSecond)).split("-")[0];
            Calendar calendar = Calendar.getInstance();
            if (("" + calendar.get(Calendar.YEAR)).equalsIgnoreCase(year)) {
                iscur = true;
            } else {
                iscur = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iscur;
    }

    /**
     * 获得时间
     * 昨天、今天、明天、后天，其余返回 MM-dd
     */
    public static String getDate(long alterTime) {
        // Both calendars are cut to midnight so that differentDays counts calendar days, not
        // 24-hour spans. For example, 23:00 yesterday seen at 01:00 today gives -1, even though
        // only two hours passed.
        Calendar alter = Calendar.getInstance();
        alter.setTimeInMillis(alterTime);
        alter.set(Calendar.HOUR_OF_DAY, 0);
        alter.set(Calendar.MINUTE, 0);
        alter.set(Calendar.SECOND, 0);
        alter.set(Calendar.MILLISECOND, 0);

        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        int day = differentDays(now, alter);
        // Only offsets -1 to 2 get a word. Any other offset falls through to the MM-dd text of the
        // truncated date.
        switch (day) {
            case -1:
                return "昨天";
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                break;
        }

        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(alter.getTime());
    }

    /**
     * 两个时间相差的天数
     */
    public static int differentDays(Calendar day1, Calendar day2) {
        // Returns day2 minus day1 in calendar days. It uses DAY_OF_YEAR plus whole-year lengths
        // under the Gregorian leap rule. Example: day1 is 31 Dec 2023 (day 365) and day2 is 1 Jan
        // 2024 (day 1). The first loop adds 365 for 2023, giving 365 + (1 - 365) = 1.
        int day11 = day1.get(Calendar.DAY_OF_YEAR);
        int day22 = day2.get(Calendar.DAY_OF_YEAR);

        int year1 = day1.get(Calendar.YEAR);
        int year2 = day2.get(Calendar.YEAR);
        if (year1 != year2)  //不同年
        {
            int timeDistance = 0;
            for (int year = year1; year < year2; year++) {
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    timeDistance += 366;
                } else {
                    timeDistance += 365;
                }
            }
            // Runs only when day2 is in an earlier year, so at most one of the two loops adds
            // anything.
            for (int year = year2; year < year1; year++) {
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    timeDistance -= 366;
                } else {
                    timeDistance -= 365;
                }
            }
            return timeDistance + (day22 - day11);
        } else {
            // Only the same-year path prints to standard output.
            System.out.println("判断day2 - day1 : " + (day22 - day11));
            return day22 - day11;
        }
    }


    /**
     * 得到格式化的日期
     *
     * @param date -- 时间
     */
    public static String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AndyConstants.KEY_FORMAT_DAY_TIME, Locale.CHINA);
        return simpleDateFormat.format(date);
    }


    /**
     * 毫秒转成String
     */
    public static String toDate(Long date) {
        // A null argument throws NullPointerException when it is unboxed for setTime.
        Date date1 = new Date();
        date1.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AndyConstants.KEY_FORMAT_DAY_2, Locale.CHINA);
        return simpleDateFormat.format(date1);
    }

    //获得当前天的时间字符串
    public static String getDateInfo() {
        Date nowTime = new Date();
        SimpleDateFormat week = new SimpleDateFormat(AndyConstants.KEY_FORMAT_WEEK, Locale.CHINA);
        SimpleDateFormat time = new SimpleDateFormat(AndyConstants.KEY_FORMAT_DATE, Locale.CHINA);
        // Result is the KEY_FORMAT_DATE text, a space, then the KEY_FORMAT_WEEK text, for the same
        // instant.
        return time.format(nowTime) + " " + week.format(nowTime);
    }

    //返回后天的时间字符串
    public static String getAfterTomorrowDateString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AndyConstants.KEY_FORMAT_DAY, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over month and year ends, so 31 Dec plus 2 becomes 2 Jan.
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        return simpleDateFormat.format(calendar.getTime());
    }

    //返回明天的时间字符串
    public static String getTomorrowDateString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AndyConstants.KEY_FORMAT_DAY, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return simpleDateFormat.format(calendar.getTime());
    }

    //返回前天的时间字符串
    public static String getBeforeYesterdayDateString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AndyConstants.KEY_FORMAT_DAY, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        return simpleDateFormat.format(calendar.getTime());
    }

    //返回昨天的时间字符串
    public static String getYesterdayDateString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AndyConstants.KEY_FORMAT_DAY, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return simpleDateFormat.format(calendar.getTime());
    }

    //时间转换，前天、昨天、今天、明天、后天加时间，其余返回完整日期时间
    public static String formatShortDate(long time) {
        return formatShortDate(new Date(time));
    }

    /**
     * Compares the KEY_FORMAT_DAY text of the date against today, yesterday, the day before,
     * tomorrow and the day after, in that order. A match gets the word plus KEY_FORMAT_HOUR time.
     * Anything else gets the full KEY_FORMAT_DAY_TIME_3 text.
     */
    public static String formatShortDate(Date date) {
        Date dateNow = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(AndyConstants.KEY_FORMAT_DAY, Locale.CHINA);
        SimpleDateFormat hourFormat = new SimpleDateFormat(AndyConstants.KEY_FORMAT_HOUR, Locale.CHINA);
        SimpleDateFormat dayTimeFormat = new SimpleDateFormat(AndyConstants.KEY_FORMAT_DAY_TIME_3, Locale.CHINA);

        String nowDate = dateFormat.format(dateNow); //今天
        String thatDate = dateFormat.format(date);
        String yesterdayDate = getYesterdayDateString();
        String beforeYesterdayDate = getBeforeYesterdayDateString();
        String tomorrowDate = getTomorrowDateString();
        String afterTomorrowDate = getAfterTomorrowDateString();

        if (nowDate.equals(thatDate)) {
            return "今天" + hourFormat.format(date);
        } else if (yesterdayDate.equals(thatDate)) {
            return "昨天" + hourFormat.format(date);
        } else if (beforeYesterdayDate.equals(thatDate)) {
            return "前天" + hourFormat.format(date);
        } else if (tomorrowDate.equals(thatDate)) {
            return "明天" + hourFormat.format(date);
        } else if (afterTomorrowDate.equals(thatDate)) {
            return "后天" + hourFormat.format(date);
        } else {
            return dayTimeFormat.format(date);
        }
    }

    /**
     * Same output as formatDate(Date), using the KEY_FORMAT_DAY_TIME pattern.
     */
    public static String formatDate(long time) {
        return formatDate(new Date(time));
    }


    /**
     * 得到格式化的日期
     */
    public static String formatDate(long time, String format) {
        // An invalid or null pattern is caught and printed, and the method then returns the empty
        // string.
        String date = "";
        try {
            date = new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

}
