/*
 * Keeps the online summary values as static Strings: last online time, total online time, order
 * count, average rating, and bad and good order counts. Because they are static, one set of values
 * is shared by the whole process rather than held per object.
 */
package com.cyverio.dfcxdriver.beta.model;

/**
 *         获取在线时间
 */
public class OnLineTime {
    /**
     * 上次在线
     */
    public static String getLastTime() {
        // Returns null until setLastTime is called, and getSumTime behaves the same way; the other
        // four fields start as the string "0".
        return lastTime;
    }

    public static void setLastTime(String lastTime) {
        OnLineTime.lastTime = lastTime;
    }

    /**
     * 在线时长
     */
    public static String getSumTime() {
        return sumTime;
    }

    public static void setSumTime(String sumTime) {
        OnLineTime.sumTime = sumTime;
    }

    /**
     * 接单数
     */
    public static String getSumOrder() {
        return sumOrder;
    }

    public static void setSumOrder(String sumOrder) {
        OnLineTime.sumOrder = sumOrder;
    }

    public static String getAvgRating() {
        return avgRating;
    }

    public static void setAvgRating(String avgRating) {
        OnLineTime.avgRating = avgRating;
    }

    public static String getBadOrder() {
        return badOrder;
    }

    public static void setBadOrder(String badOrder) {
        OnLineTime.badOrder = badOrder;
    }

    public static String getGoodOrder() {
        return goodOrder;
    }

    public static void setGoodOrder(String goodOrder) {
        OnLineTime.goodOrder = goodOrder;
    }
    private static String lastTime;
    private static String sumTime;
    private static String sumOrder = "0";
    private static String avgRating = "0";
    private static String badOrder = "0";
    private static String goodOrder = "0";
}
