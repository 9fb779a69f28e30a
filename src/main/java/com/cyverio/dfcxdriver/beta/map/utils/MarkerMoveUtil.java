/*
 * Moves a marker along a straight segment in small steps, and computes the heading of a segment.
 * The line is treated in plain degree space, with longitude as x and latitude as y, and described
 * by a slope and an intercept; Double.MAX_VALUE marks a vertical line. moverMarker blocks the
 * calling thread, sleeping 80 ms between steps.
 */
package com.cyverio.dfcxdriver.beta.map.utils;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 标记物移动控制类
 */
public class MarkerMoveUtil {
    private static final int TIME_INTERVAL = 80;
    /**
     * Step length along the line, in degrees.
     */
    private static final double DISTANCE = 0.0001;
    /**
     * In meters; longer jumps skip the animation.
     */
    private static final double MAX_DISTANCE = 220; //移动的最大距离

    public static double getInterception(double slope, LatLng end) {
        // Intercept b of latitude = slope · longitude + b for the line through the given point.
        return end.latitude - slope * end.longitude;
    }

    public static double getSlope(LatLng start, LatLng end) {
        if (end.longitude == start.longitude) {
            // Same longitude means a vertical segment, and callers compare exactly against this
            // sentinel.
            return Double.MAX_VALUE;
        } else {
            return (end.latitude - start.latitude) / (end.longitude - start.longitude);
        }
    }

    public static double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }

        // Latitude component of a step of length DISTANCE along the line: 0.0001·|k|/√(1+k²). For
        // slope 1 that is about 0.0000707.
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    public static boolean isAvailable(LatLng latLng) {
        if (latLng == null) {
            return false;
        }
        try {
            double lat = latLng.latitude;
            double lgn = latLng.longitude;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 移动marker，距离太大则直接移动
     *
     * @param marker 要移动的marker
     * @param start  起点
     * @param end    终点
     */
    public static void moverMarker(Marker marker, LatLng start, LatLng end) {
        if (marker == null) {
            return;
        }

        // Without a usable start, the marker jumps straight to the end.
        if (!isAvailable(start)) {
            marker.setPosition(end);
            return;
        }
        Double distance = Location2Range.GetDistance(start.longitude, start.latitude, end.longitude, end.latitude);

        // Zero distance, or more than 220 m, also jumps directly.
        if (distance == 0 || distance > MAX_DISTANCE) {
            marker.setPosition(end);
            return;
        }

        double slope = getSlope(start, end);

        double xMoveDistance = getXMoveDistance(slope);
        // Horizontal segments jump directly, because stepping only advances latitude.
        if (slope == 0) {
            marker.setPosition(end);
            return;
        }
        marker.setPosition(start);
        boolean isDecline = start.latitude > end.latitude;
        double interception = getInterception(slope, start);

        // The step is positive when heading south, because the loop subtracts it from the
        // latitude.
        double x = (isDecline ? xMoveDistance : -xMoveDistance);
        double y = start.latitude;
        // Loops while the latitude is still on the start side of the end. For example, start
        // latitude 30.0000, end 29.9996 and slope 1 give steps of about 0.0000707, so six
        // positions are set, each followed by an 80 ms sleep.
        while ((y > end.latitude) == isDecline) {
            LatLng latLng;
            if (slope != Double.MAX_VALUE) {
                // Longitude is solved from the line equation for the current latitude.
                double nextX = (y - interception) / slope;
                latLng = new LatLng(y, nextX);
            } else {
                // Vertical segments keep the start longitude.
                latLng = new LatLng(y, start.longitude);
            }
            marker.setPosition(latLng);
            try {
                Thread.sleep(TIME_INTERVAL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            y -= (x);
        }
    }

    /**
     * 获取线路上的marker当前 方向
     *
     * @param index    线路第几个点
     * @param latLngs  线路集合
     *                 以北边为0度， 顺时针
     */
    public static double getAngle(int index, List<LatLng> latLngs) {
        // The point needs a following point, so an index at or past the last point throws.
        if ((index + 1) >= latLngs.size()) {
            throw new RuntimeException("index out of bonds");
        }

        LatLng startPoint = latLngs.get(index);
        LatLng endPoint = latLngs.get(index + 1);

        return getAngle(startPoint, endPoint);
    }

    /**
     * 根据给定的线段，返回该线段的方向(北边为0度，顺时针)
     *
     * @param start 起点坐标
     * @param end   终点坐标
     * @return 旋转角度
     */
    public static double getAngle(LatLng start, LatLng end) {
        double slope = getSlope(start, end);
        // Vertical segments return 0 when the end is further north and 180 otherwise, including
        // for identical points.
        if (slope == Double.MAX_VALUE) {
            if (end.latitude > start.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        // The product is negative when latitude and longitude both change and longitude decreases,
        // and then 180 is added. Examples: north-east with slope 1 gives 45 − 90 = −45, north-west
        // with slope −1 gives −45 + 180 − 90 = 45, and south-west gives 135.
        if ((end.latitude - start.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

}
