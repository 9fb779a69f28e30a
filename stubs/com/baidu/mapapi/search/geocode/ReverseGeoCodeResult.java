/* Stand-in for the Baidu Map SDK's ReverseGeoCodeResult: the position looked up. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    LatLng mLocation;
}
