/*
 * Monthly sign-in statistics: totals for expected, completed and missed sign-ins, and two maps
 * from a date string to that day's count. objectFromData builds an instance from a JSON string
 * through the shared Gson instance.
 */
package com.cyverio.menusetting.driver.model;

import com.cyverio.dfcxdriver.beta.commonlib.utils.GsonHelper;

import java.util.Map;

/**
 * 月度签到统计
 */
public class SignInMonthDetail {
    private int totalCount; // 应签
    private int signCount; // 签到
    private int absenceCount; // 缺勤
    private Map<String, Integer> signDayCount; // 日期 -> 签到次数
    private Map<String, Integer> absenceDayCount; // 日期 -> 缺勤次数

    public int getTotalCount() {
        return totalCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public int getAbsenceCount() {
        return absenceCount;
    }

    public Map<String, Integer> getSignDayCount() {
        return signDayCount;
    }

    public Map<String, Integer> getAbsenceDayCount() {
        return absenceDayCount;
    }

    public static SignInMonthDetail objectFromData(String str) {
        // Gson returns null for null input and throws JsonSyntaxException on malformed JSON. A map
        // missing from the JSON stays null, not empty.
        return GsonHelper.getInstance().getGson().fromJson(str, SignInMonthDetail.class);
    }
}
