/* Stand-in for the Baidu Map SDK's CoordinateConverter: converts Baidu BD09 latitude/longitude to
 * the GCJ-02 coordinates other map apps take, with the published BD09 offset formula. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        BD09LL
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordType mFrom;
    private LatLng mCoord;

    public CoordinateConverter from(CoordType from) {
        mFrom = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        mCoord = coord;
        return this;
    }

    /** Returns null until both the source type and the point are set. */
    public LatLng convert() {
        if (mFrom != CoordType.BD09LL || mCoord == null) {
            return null;
        }
        double x = mCoord.longitude - 0.0065;
        double y = mCoord.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
