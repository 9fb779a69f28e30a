/* Stand-in for the Baidu Map SDK's MapStatus: the map's centre and zoom level. Also holds the Web
 * Mercator projection the stand-in map uses (256 px world at zoom 0, doubling per level). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    static final float MIN_ZOOM = 4;
    static final float MAX_ZOOM = 21;

    public final LatLng target;
    public final float zoom;

    /** A null target or NaN zoom in a built status means "keep the map's current one". */
    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = Float.isNaN(zoom) ? zoom : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double worldX(double longitude) {
        return (longitude + 180) / 360 * 256;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256;
    }

    static LatLng fromWorld(double x, double y) {
        double n = Math.PI - 2 * Math.PI * y / 256;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / 256 * 360 - 180);
    }

    public static final class Builder {

        private LatLng mTarget;
        private float mZoom = Float.NaN;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget, mZoom);
        }
    }
}
