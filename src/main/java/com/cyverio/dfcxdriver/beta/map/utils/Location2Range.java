/*
 * Distance helpers for latitude and longitude. Great-circle distance in meters is computed with
 * the haversine formula on a sphere of radius 6378137 m and rounded to four decimals. A formatter
 * turns a distance into whole meters or kilometres with one decimal, and circle containment is
 * delegated to the map SDK.
 */
package com.cyverio.dfcxdriver.beta.map.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;

import java.text.DecimalFormat;

public class Location2Range {
    /**
     * 地球半径 m
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 経緯度から距離を求める(m)
     *
     * @param longBegin 開始点経度
     * @param latBegin  開始点緯度
     * @param longEnd   到達点経度
     * @param latEnd    到達点緯度
     * @return 距離
     */
    public static double GetDistance(double longBegin, double latBegin, double longEnd, double latEnd) {
        // For each point, the longitude argument comes before the latitude.
        double radLatBegin = rad(latBegin);
        double radLatEnd = rad(latEnd);
        double a = radLatBegin - radLatEnd;
        double b = rad(longBegin) - rad(longEnd);

        double result = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLatBegin) * Math.cos(radLatEnd)
                        * Math.pow(Math.sin(b / 2), 2)));
        result = result * EARTH_RADIUS;
        // Rounds to four decimals (0.1 mm); for example, 1234.567891 becomes 1234.5679.
        result = Math.round(result * 10000) / 10000.0;
        return result;
    }

    /**
     * Same computation as GetDistance, taking LatLng objects instead; both must be non-null.
     */
    public static double getDistance(LatLng begin, LatLng end) {
        double radLatBegin = rad(begin.latitude);
        double radLatEnd = rad(end.latitude);
        double a = radLatBegin - radLatEnd;
        double b = rad(begin.longitude) - rad(end.longitude);

        double result = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLatBegin) * Math.cos(radLatEnd)
                        * Math.pow(Math.sin(b / 2), 2)));
        result = result * EARTH_RADIUS;
        result = Math.round(result * 10000) / 10000.0;
        return result;
    }

    /**
     * 转换单位为米或者公里
     *
     * @param distance 距离(m)
     * @return 经过转换后的距离
     */
    public static String DistanceToText(double distance) {
        // Below 1000 m the value is truncated rather than rounded, so 999.9 gives "999". From 1000
        // m up it is shown in kilometres with one decimal, so 1234 gives "1.2". Neither form
        // includes a unit.
        if (distance / 1000 < 1) return String.valueOf((int) distance);
        DecimalFormat df = new DecimalFormat("0.0");
        double a = distance / 1000;
        String dis = df.format(a);
        return String.valueOf(dis);
    }

    /**
     * 経緯度から距離を求める
     *
     * @param longBegin 現在点経度
     * @param latBegin  現在点緯度
     * @param longEnd   到達点経度
     * @param latEnd    到達点緯度
     * @return 距離のテキスト
     */
    public static String getDistanceText(double longBegin, double latBegin, double longEnd, double latEnd) {
        return DistanceToText(GetDistance(longBegin, latBegin, longEnd, latEnd));
    }

    public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
        return SpatialRelationUtil.isCircleContainsPoint(center, radius, point);
    }

    /**
     * 角度换成弧度
     *
     * @param d 经度或纬度
     * @return 弧度
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
