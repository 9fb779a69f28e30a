/* Stand-in for the Baidu Map SDK's PolylineOptions: builds a Polyline. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {

    private List<LatLng> mPoints;
    private int mWidth = 5;
    private boolean mDottedLine;
    private BitmapDescriptor mTexture;
    private int mZIndex;

    public PolylineOptions width(int width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        mPoints = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        mDottedLine = dottedLine;
        return this;
    }

    public PolylineOptions customTexture(BitmapDescriptor texture) {
        mTexture = texture;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (mPoints == null || mPoints.size() < 2) {
            throw new IllegalArgumentException("a polyline needs at least 2 points");
        }
        Polyline polyline = new Polyline();
        polyline.mPoints = mPoints;
        polyline.mWidth = mWidth;
        polyline.mDottedLine = mDottedLine;
        polyline.mTexture = mTexture;
        polyline.mZIndex = mZIndex;
        return polyline;
    }
}
