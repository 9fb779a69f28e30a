/* Stand-in for the Baidu Map SDK's InfoWindow: a view or icon shown above a map position. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    View mView;
    BitmapDescriptor mBitmapDescriptor;
    LatLng mPosition;
    int mYOffset;
    OnInfoWindowClickListener mListener;

    public InfoWindow(View view, LatLng position, int yOffset) {
        mView = view;
        mPosition = position;
        mYOffset = yOffset;
    }

    public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        mBitmapDescriptor = bitmapDescriptor;
        mPosition = position;
        mYOffset = yOffset;
        mListener = listener;
    }
}
