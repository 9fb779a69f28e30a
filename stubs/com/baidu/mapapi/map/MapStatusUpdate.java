/* Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of centre and zoom, applied to the
 * map's current status. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final MapStatus mStatus;
    private final LatLngBounds mBounds;
    private final int mWidth;
    private final int mHeight;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds, int width, int height) {
        mStatus = status;
        mBounds = bounds;
        mWidth = width;
        mHeight = height;
    }

    MapStatus applyTo(MapStatus current) {
        if (mBounds != null) {
            LatLng ne = mBounds.northeast;
            LatLng sw = mBounds.southwest;
            LatLng centre = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
            // Largest zoom at which the box still fits the given size; a size not laid out yet
            // keeps the zoom.
            double dx = MapStatus.worldX(ne.longitude) - MapStatus.worldX(sw.longitude);
            double dy = MapStatus.worldY(sw.latitude) - MapStatus.worldY(ne.latitude);
            float zoom = current.zoom;
            if (mWidth > 0 && mHeight > 0) {
                zoom = MapStatus.MAX_ZOOM;
                if (dx > 0) zoom = (float) Math.min(zoom, Math.log(mWidth / dx) / Math.log(2));
                if (dy > 0) zoom = (float) Math.min(zoom, Math.log(mHeight / dy) / Math.log(2));
            }
            return new MapStatus(centre, zoom);
        }
        return new MapStatus(mStatus.target != null ? mStatus.target : current.target,
                Float.isNaN(mStatus.zoom) ? current.zoom : mStatus.zoom);
    }
}
