/* Stand-in for the Baidu Map SDK's Polyline: a line through points, kept on the map until removed. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {

    List<LatLng> mPoints;
    int mWidth;
    boolean mDottedLine;
    BitmapDescriptor mTexture;
}
