/* Stand-in for the Baidu Map SDK's BikingRouteResult: the riding routes found. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BikingRouteResult extends SearchResult {

    List<BikingRouteLine> mRouteLines;

    public List<BikingRouteLine> getRouteLines() {
        return mRouteLines;
    }
}
