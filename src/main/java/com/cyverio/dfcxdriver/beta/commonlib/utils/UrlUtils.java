/*
 * Builds share-page addresses by appending award, driver and type as query parameters to the
 * server's base page URLs.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;

/**
 * 拼接 H5 页面地址
 */
public class UrlUtils {

    /** 推荐司机的分享页 **/
    public static String getRecommandDriversUrl(Long awardId, Long driverId, int type) {
        return withParams(ServerApiUrl.getRecommandDrivers(), awardId, driverId, type);
    }

    /** 推荐乘客的分享页 **/
    public static String getRecommandPassengerUrl(Long awardId, Long driverId, int type) {
        return withParams(ServerApiUrl.getRecomandPassengers(), awardId, driverId, type);
    }

    private static String withParams(String url, Long awardId, Long driverId, int type) {
        // For example, awardId 5, driverId 7 and type 1 append "?awardId=5&driverId=7&type=1".
        return url + "?awardId=" + awardId + "&driverId=" + driverId + "&type=" + type;
    }
}
