/*
 * Static helpers turn location timestamps to and from text, using a pattern the caller gives and
 * the China locale. They also turn the integer location-type codes of the Baidu and AMap location
 * SDKs into Chinese descriptions. The methods hold no state and do not call each other.
 */
package com.cyverio.dfcxdriver.beta.commonlib.location;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 定位结果的格式化：时间与定位类型说明（百度、高德的定位类型码）
 */
public class LocationUtils {

    /**
     * A new SimpleDateFormat is built on every call, so callers on different threads never share
     * one formatter. The time is rendered in the device's default time zone.
     */
    public static String formatTimeMillis(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /** 解析时间文字，格式不符时为 0 **/
    public static long parseTimeMillis(String time, String pattern) {
        try {
            // A null time or a null pattern throws NullPointerException, and text that does not
            // match the pattern throws ParseException. Both are caught below and give 0, the same
            // value the epoch itself would give.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** 百度定位 BDLocation.getLocType() 的说明 **/
    public static String getBDLocTypeStr(int locType) {
        // Any code not listed, for example 65, falls to the default branch and returns the
        // unknown-type prefix followed by 65.
        switch (locType) {
            case 61:
                return "GPS定位结果";
            case 62:
                return "无法获取有效定位依据，定位失败";
            case 63:
                return "网络异常，没有成功向服务器发起请求";
            case 66:
                return "离线定位结果";
            case 67:
                return "离线定位失败";
            case 68:
                return "网络连接失败时，查找本地离线定位时对应的返回结果";
            case 161:
                return "网络定位结果";
            case 162:
                return "请求串密文解析失败";
            case 167:
                return "服务端定位失败";
            case 505:
                return "AK不存在或者非法";
            default:
                return "未知定位类型: " + locType;
        }
    }

    /** 高德定位 AMapLocation.getLocationType() 的说明 **/
    public static String getAMapLocTypeStr(int locType) {
        // Codes 3 and 7 are absent here, so like any other unlisted value they return the
        // unknown-type text with the number appended.
        switch (locType) {
            case 0:
                return "定位失败";
            case 1:
                return "GPS定位结果";
            case 2:
                return "前次定位结果";
            case 4:
                return "缓存定位结果";
            case 5:
                return "Wifi定位结果";
            case 6:
                return "基站定位结果";
            case 8:
                return "离线定位结果";
            case 9:
                return "最后位置缓存";
            default:
                return "未知定位类型: " + locType;
        }
    }
}
