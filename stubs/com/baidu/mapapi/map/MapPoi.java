/* Stand-in for the Baidu Map SDK's MapPoi: a labelled point of interest on the base map. The
 * stand-in map draws no base map, so it reports no POI clicks. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {

    private LatLng mPosition;

    public LatLng getPosition() {
        return mPosition;
    }
}
